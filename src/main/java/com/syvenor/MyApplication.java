package com.syvenor;

import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;

import androidx.multidex.MultiDexApplication;

import com.syvenor.utils.ActivityTracker;
import com.syvenor.utils.AsyncFileLogger;
import com.syvenor.utils.ImageCopier;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.PreferenceStore;

import java.util.Arrays;

import revengi.dcc.DCCLoader;

public class MyApplication extends MultiDexApplication {
    public static Context appContext;

    static {

        // This static initializer runs when the class loads, before any instance code, including
        // onCreate.
        DCCLoader.initDcc();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // getAppContext returns null until this line has run.
        appContext = getApplicationContext();

        PreferenceStore.getInstance().init(this);

        ActivityTracker.init(this);

        ImageCopier.copyDefaultImage(this);


        // This replaces the process-wide handler. The handler set here logs and uploads, and then
        // passes the crash to the earlier handler, if any, which ends the process. The log line
        // and the uploads run on other threads, so they get a few seconds first.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            handleUncaughtException(thread, e);
            if (previousHandler != null) {
                SystemClock.sleep(3000);
                previousHandler.uncaughtException(thread, e);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static void handleUncaughtException(Thread thread, Throwable e) {
        // If the throwable has no message, the logged text starts with "null".
        AsyncFileLogger.getInstance().logInfo(e.getMessage() + "\n" + Arrays.toString(e.getStackTrace()));

        LogUploader.getInstance().uploadAllLogs();
    }
}
