package com.syvenor.ui.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.utils.AsyncFileLogger;
import com.syvenor.utils.LogUploader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import server.BackendServer;

// J31: the log screen (opened by ten taps on the version in the dashboard settings) uploads the
// video log to the backend, at most once an hour; a crash uploads the logs too.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class LogActivityTest {

    @Before
    public void setUp() {
        AppStart.prepare();
        LogUploader.instance = null; // a fresh process: no upload yet
        AppStart.launch();
        AsyncFileLogger.getInstance().logInfo("playback started");
    }

    @Test
    public void videoLogIsUploadedOncePerHour() {
        LogActivity log = Robolectric.buildActivity(LogActivity.class).setup().get();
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
    public void crashUploadsTheLogs() {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        AppStart.waitUntil(() -> BackendServer.events("log_upload").stream()
                .anyMatch(e -> String.valueOf(e.get("filename")).startsWith("video_")), 20_000);
    }
}
