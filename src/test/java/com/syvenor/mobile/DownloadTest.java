package com.syvenor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.syvenor.AppStart;
import com.syvenor.MainActivity;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import analytics2.VideoCloudPlugin;
import app.api.SdkManager;
import app.download.DownloadManager;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import playrecord.PlayRecordManager;
import service.DownloadService;
import xyz.netfly.R;

// A movie download started from the phone video page's download button (off Wi-Fi, after
// the mobile-data prompt), run by the downloader service, with its progress on the Dart event
// channel "com.syvenor/download" and its finished state in the Dart download list; the downloaded
// (encrypted) file plays with the movie's length.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class DownloadTest {
    private BinaryMessenger dart;
    private final List<String> dartCalls = new ArrayList<>();
    private final List<Map<?, ?>> progress = new ArrayList<>();

    @Before
    public void setUp() {
        AppStart.prepare();
        // process-wide singletons keep the application of an earlier test
        VideoCloudPlugin.instance = null;
        DownloadManager.instance = null;
        DownloadService.instance = null;
        PlayRecordManager.instance = null;
        MainActivity main = AppStart.open(MainActivity.class, AppStart.launch());
        dart = main.flutterEngine.getDartExecutor().dartMessenger;
        dart.setMessageHandler("common", (message, reply) -> dartCalls.add(((MethodCall) message).method));
        dart.setMessageHandler("com.syvenor/download", (message, reply) -> progress.add((Map<?, ?>) ((Object[]) message)[0]));
        dart.send("com.syvenor/download", new MethodCall("listen", null), null);
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    public void downloadButtonDownloadsTheMovie() {
        // the movie streams from an HLS playlist; its download holds the stream's media
        VideoDetailActivity page = VideoDetailActivityTest.play(dart, 1006, 2, 0, true);
        int streamedLength = page.videoView.getDuration();
        AppStart.waitUntil(() -> page.controller.videoInfo != null && page.binding.llDownload.isShown(), 10_000);
        page.binding.llDownload.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.rl_confirm).performClick();
        assertTrue(dartCalls.contains("openDownloadWifi"));

        // The download is in the list before the downloader reports on it.
        AppStart.waitUntil(() -> downloadList().contains("\"status\":42"), 15_000);
        Application app = RuntimeEnvironment.getApplication();
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), request.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, request).create().startCommand(0, 1);

        AppStart.waitUntil(() -> progress.stream().anyMatch(p -> ((Number) p.get("status")).intValue() == 46), 30_000);
        File movie = new File(app.getFilesDir(), "video/Cold Orbit/Cold Orbit.mp4");
        assertTrue(movie.length() > 0);
        assertEquals(page.getString(R.string.done), page.binding.tvDownload.getText().toString());
        AppStart.waitUntil(() -> downloadList().contains("\"status\":46"), 10_000);

        // The page plays a download (a path under /data on a device) from the file, with the SDK's
        // password; the controls then poll the player.
        page.videoView.setMediaSourceStart(movie, SdkManager.getInstance(page).getPassword(), 0, CommonUtils.getMediaOptions());
        AppStart.waitUntil(() -> page.videoView.getPlaybackState() == 3, 10_000);
        assertTrue(streamedLength > 0);
        assertEquals(streamedLength, page.videoView.getDuration());
        AppStart.settle(500);

        // An episode's offline page looks for its own file among the downloads: the movie's row
        // (no episode id) is not it, so the page closes.
        assertTrue(VideoDetailActivityTest.open(dart, 2001201, 3, 0, false, true).isFinishing());
    }

    // Dart's pause and resume of a movie download (by its video id): the paused state reaches the
    // page and the Dart list, and the resumed download runs to the end.
    @Test
    public void pausedDownloadResumesToTheEnd() {
        VideoDetailActivity page = VideoDetailActivityTest.play(dart, 1001, 2, 0, true);
        AppStart.waitUntil(() -> page.controller.videoInfo != null && page.binding.llDownload.isShown(), 10_000);
        page.binding.llDownload.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_confirm).performClick();
        AppStart.waitUntil(() -> downloadList().contains("\"status\":42"), 15_000);
        Application app = RuntimeEnvironment.getApplication();
        // The download request was sent but the downloader never ran it (the process went away).
        shadowOf(app).getNextStartedService();
        DownloadService.instance = null;

        new MethodChannel(dart, "common").invokeMethod("pauseDownload", Collections.singletonMap("params", 1001), null);
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        AppStart.waitUntil(() -> downloadList().contains("\"status\":45"), 10_000);
        assertEquals(page.getString(R.string.pause), page.binding.tvDownload.getText().toString());

        new MethodChannel(dart, "common").invokeMethod("resumeDownload", Collections.singletonMap("params", 1001), null);
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 3);
        AppStart.waitUntil(() -> downloadList().contains("\"status\":46"), 30_000);
        assertTrue(new File(app.getFilesDir(), "video/The Long Harbor/The Long Harbor.mp4").length() > 0);
    }

    private String downloadList() {
        AtomicReference<Object> answer = new AtomicReference<>();
        new MethodChannel(dart, "common").invokeMethod("getDownloadList", null, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.set(result);
            }

            @Override
            public void error(String code, String message, Object details) {
            }

            @Override
            public void notImplemented() {
            }
        });
        // the list is a JSON string inside the answer's JSON
        return String.valueOf(answer.get()).replace("\\", "");
    }
}
