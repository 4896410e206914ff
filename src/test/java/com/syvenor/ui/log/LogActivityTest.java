package com.syvenor.ui.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.utils.AsyncFileLogger;
import com.syvenor.utils.LogUploader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileWriter;
import java.util.List;
import java.util.Map;

import app.api.SdkManager;
import server.BackendServer;

// The log screen (opened by ten taps on the version in the dashboard settings) shows the video
// log and uploads it to the backend, at most once an hour; a crash uploads the logs too.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class LogActivityTest {

    @Before
    public void setUp() throws Exception {
        AppStart.prepare();
        LogUploader.instance = null; // a fresh process: no upload yet
        SdkManager.instance = null; // and the SDK opens in this run's cache
        AppStart.launch();
        AsyncFileLogger.getInstance().logInfo("playback started");
        AsyncFileLogger.getInstance().executor.submit(() -> { }).get(); // the line is on disk
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    public void videoLogIsUploadedOncePerHour() {
        LogActivity log = AppStart.open(LogActivity.class, null);
        log.binding.appUploadButton.performClick();
        AppStart.waitUntil(() -> log.binding.logText.getText().toString().contains("uploaded successfully"), 20_000);
        List<Map<String, Object>> uploads = BackendServer.events("log_upload");
        assertEquals(1, uploads.size());
        assertTrue(String.valueOf(uploads.get(0).get("filename")).startsWith("video_"));

        // Within the hour a second press sends nothing.
        log.binding.appUploadButton.performClick();
        AppStart.settle(1500);
        assertEquals(1, BackendServer.events("log_upload").size());
    }

    @Test
    public void videoLogIsShown() {
        LogActivity log = AppStart.open(LogActivity.class, null);
        log.binding.appViewButton.performClick();
        Intent view = shadowOf(log).getNextStartedActivity();
        assertEquals(1, view.getIntExtra("logType", 0));
        LocalLogActivity viewer = AppStart.open(LocalLogActivity.class, view);
        // The list is drawn once the whole (short) file has been read.
        AppStart.waitUntil(() -> viewer.binding.logList.getChildCount() > 0, 10_000);
        assertTrue(viewer.logLines.stream().anyMatch(l -> l.contains("playback started")));
    }

    // The SDK's own log tells that its local proxy is up.
    @Test
    public void sdkLogIsShown() {
        LogActivity log = AppStart.open(LogActivity.class, null);
        log.binding.sdkViewButton.performClick();
        LocalLogActivity viewer = AppStart.open(LocalLogActivity.class, shadowOf(log).getNextStartedActivity());
        AppStart.waitUntil(() -> viewer.binding.logList.getChildCount() > 0, 10_000);
        assertTrue(viewer.logLines.stream().anyMatch(l -> l.contains("proxy listening on 127.0.0.1:")));
    }

    // An empty video log (nothing logged yet) still ends the loading overlay.
    @Test
    public void emptyLogEndsLoading() throws Exception {
        new FileWriter(AsyncFileLogger.getInstance().logFile).close();
        AppStart.open(LocalLogActivity.class, new Intent().putExtra("logType", 1));
        AppStart.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10_000);
    }

    @Test
    public void crashUploadsTheLogs() {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        AppStart.waitUntil(() -> BackendServer.events("log_upload").stream()
                .anyMatch(e -> String.valueOf(e.get("filename")).startsWith("video_")), 20_000);
    }
}
