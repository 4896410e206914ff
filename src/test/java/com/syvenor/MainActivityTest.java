package com.syvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import analytics2.VideoCloudPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import tv.danmaku.ijk.media.player.misc.ExoTrackInfo;

// The phone shell as the splash opens it: the test plays the Dart side of its channels.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class MainActivityTest {
    private String base;
    private MainActivity activity;
    private BinaryMessenger dart;
    private final List<String> dartCalls = new ArrayList<>();

    @Before
    public void setUp() {
        base = AppStart.prepare();
        // the plugin singleton keeps the first activity it was given
        VideoCloudPlugin.instance = null;
        Intent next = AppStart.launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        dart = activity.flutterEngine.getDartExecutor().dartMessenger;
        dart.setMessageHandler("common", (message, reply) -> dartCalls.add(((MethodCall) message).method));
    }

    @Test
    public void commonChannelAnswersTheDartApp() {
        assertEquals("netfly", call("common", "getFlavorName", null));
    }

    @Test
    public void liveChannelPlaysOnTheFlutterTexture() {
        List<Object> events = new ArrayList<>();
        dart.setMessageHandler("com.syvenor/player", (message, reply) -> events.add(((Object[]) message)[0]));
        dart.send("com.syvenor/player", new MethodCall("listen", null), null);
        Map<String, Object> args = new HashMap<>();
        args.put("url", base + "/files/multi-audio.m3u8");
        args.put("channelId", 101);
        args.put("channelName", "Metro News");
        args.put("mute", true);
        assertNotNull(call("Player", "setPlayer", args));
        AppStart.waitUntil(() -> events.contains(3), 15_000);
        assertTrue(events.contains(2));
        // the stream's two audio renditions
        ExoTrackInfo[] audio = new Gson().fromJson((String) call("Player", "getAudioTrack", null), ExoTrackInfo[].class);
        assertEquals(2, audio.length);
        // picking a rendition and closing the page each answer Dart's await
        AtomicReference<Object> picked = new AtomicReference<>("no reply");
        new MethodChannel(dart, "Player").invokeMethod("selectAudioTrack", Map.of("groupIndex", audio[1].groupIndex, "trackIndex", audio[1].index), result(picked));
        assertNull(picked.get());
        AtomicReference<Object> closed = new AtomicReference<>("no reply");
        new MethodChannel(dart, "Player").invokeMethod("closePlayer", null, result(closed));
        assertNull(closed.get());
    }

    // The PiP buttons reach Dart only while this page is in PiP (the video page's send the
    // same actions).
    @Test
    public void pipButtonsReachTheDartApp() {
        Intent next = new Intent("com.syvenor.action.pip_next").setPackage(activity.getPackageName());
        activity.sendBroadcast(next);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dartCalls.isEmpty());
        call("common", "enterPipMode", null);
        activity.sendBroadcast(next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("nextLiveChannel"), dartCalls);
    }

    @Test
    public void pickedFileAnswersSelectFile() {
        AtomicReference<Object> answer = new AtomicReference<>();
        new MethodChannel(dart, "common").invokeMethod("selectFile", null, result(answer));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/list.m3u")));
        assertEquals("content://docs/list.m3u", answer.get());
    }

    private Object call(String channel, String method, Object args) {
        AtomicReference<Object> answer = new AtomicReference<>();
        new MethodChannel(dart, channel).invokeMethod(method, args, result(answer));
        return answer.get();
    }

    private static MethodChannel.Result result(AtomicReference<Object> answer) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.set(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer.set("error " + errorCode);
            }

            @Override
            public void notImplemented() {
                answer.set("not implemented");
            }
        };
    }
}
