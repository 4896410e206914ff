package com.syvenor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syvenor.AppStart;
import com.syvenor.MainActivity;
import com.syvenor.ShadowGifInfoHandle;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics2.VideoCloudPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import model.ValueEvent;

// The phone video page as the Dart app opens it ("play_mobile" on the common channel
// of the phone shell), playing through the local proxy from the stubs/server backend.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class VideoDetailActivityTest {
    private BinaryMessenger dart;
    private final List<MethodCall> dartCalls = new ArrayList<>();

    @Before
    public void setUp() {
        AppStart.prepare();
        VideoCloudPlugin.instance = null;
        MainActivity main = AppStart.open(MainActivity.class, AppStart.launch());
        dart = main.flutterEngine.getDartExecutor().dartMessenger;
        dart.setMessageHandler("common", (message, reply) -> dartCalls.add((MethodCall) message));
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    /** What the Dart app sends, and the page it opens, once it plays. */
    static VideoDetailActivity play(BinaryMessenger dart, int id, int sourceType, int lastPlayId, boolean canDownload) {
        VideoDetailActivity activity = open(dart, id, sourceType, lastPlayId, canDownload, false);
        AppStart.waitUntil(() -> activity.videoView.getPlaybackState() == 3, 30_000);
        return activity;
    }

    /** The page opened for a title (or its download), started and resumed as the system does. */
    static VideoDetailActivity open(BinaryMessenger dart, int id, int sourceType, int lastPlayId, boolean canDownload, boolean fromDownload) {
        Map<String, Object> args = new HashMap<>();
        args.put("id", id);
        args.put("sourceType", sourceType);
        args.put("lastPlayId", lastPlayId);
        args.put("isMyList", false);
        args.put("canDownload", canDownload);
        args.put("isFromSearch", false);
        args.put("isFromDownload", fromDownload);
        new MethodChannel(dart, "common").invokeMethod("play_mobile", args, null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), page.getComponent().getClassName());
        return AppStart.open(VideoDetailActivity.class, page);
    }

    @Test
    public void playMobileOpensThePageAndPlaysTheMovie() {
        VideoDetailActivity page = play(dart, 1002, 2, 0, false);
        AppStart.waitUntil(() -> "Signal Lost".contentEquals(page.binding.videoTitle.getText()), 10_000);
        page.binding.llMyList.performClick();
        MethodCall added = dartCalls.stream().filter(c -> c.method.equals("addMyList")).findFirst().orElseThrow();
        assertEquals(1002, (int) added.argument("id"));
    }

    // A title the server no longer has (404 "Video not found") closes the page.
    @Test
    public void unknownTitleClosesThePage() {
        VideoDetailActivity page = open(dart, 999999, 2, 0, false, false);
        AppStart.waitUntil(page::isFinishing, 20_000);
    }

    @Test
    public void pipButtonsPauseAndGoToTheNextEpisode() {
        // With no last-played episode the page starts the latest season (2) at its first episode.
        VideoDetailActivity page = play(dart, 2001, 3, 0, false);
        assertEquals(2001201, page.controller.videoId);
        // The user leaves the page and comes back: one press still toggles once.
        page.onStop();
        page.onStart();
        page.sendBroadcast(new Intent("com.syvenor.action.pip_center").setPackage(page.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.videoView.isPlaying());
        page.sendBroadcast(new Intent("com.syvenor.action.pip_center").setPackage(page.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.videoView.isPlaying());
        page.sendBroadcast(new Intent("com.syvenor.action.pip_next").setPackage(page.getPackageName()));
        AppStart.waitUntil(() -> page.controller.videoId == 2001202 && page.videoView.getPlaybackState() == 3, 30_000);
        page.sendBroadcast(new Intent("com.syvenor.action.pip_pre").setPackage(page.getPackageName()));
        AppStart.waitUntil(() -> page.controller.videoId == 2001201 && page.videoView.getPlaybackState() == 3, 30_000);
    }

    // The push service posts every data message, "type" or not; only "2" (subscription changed)
    // closes the page.
    @Test
    public void onlyTheSubscriptionPushClosesThePage() {
        VideoDetailActivity page = play(dart, 1002, 2, 0, false);
        EventBus.getDefault().post(new ValueEvent(null));
        EventBus.getDefault().post(new ValueEvent("3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        EventBus.getDefault().post(new ValueEvent("2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
