package com.syvenor.utils;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.syvenor.MyApplication;

import java.util.Locale;

public abstract class SystemInfoUtils {
    /**
     * The system language as a tag, e.g. "en-US".
     */
    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * The Android ID, or "unknown" when the system has none.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidIdOrDefault() {
        String id = Settings.Secure.getString(MyApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || id.isEmpty() ? "unknown" : id;
    }
}
