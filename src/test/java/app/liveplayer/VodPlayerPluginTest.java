package app.liveplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import server.BackendServer;

// The Dart side of "VodPlayer": calls go through the engine's in-process messenger to the plugin,
// which plays through IjkVideoView and reports on "com.syvenor/vodPlayer".
@RunWith(RobolectricTestRunner.class)
public class VodPlayerPluginTest {
    private String base;
    private MethodChannel vodPlayer;
    private final List<Map<String, Object>> events = new ArrayList<>();

    @Before
    public void setUp() {
        base = BackendServer.startForTests();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(activity);
        engine.getPlugins().add(new VodPlayerPlugin(activity));
        BinaryMessenger dart = engine.getDartExecutor().dartMessenger;
        dart.setMessageHandler("com.syvenor/vodPlayer", (message, reply) -> events.add((Map<String, Object>) ((Object[]) message)[0]));
        dart.send("com.syvenor/vodPlayer", new MethodCall("listen", null), null);
        vodPlayer = new MethodChannel(dart, "VodPlayer");
    }

    @Test
    public void servedVideoIsPreparedAndPlays() {
        Object textureId = call("createVodPlayer", args(base + "/files/sample.wav"));
        assertNotNull(textureId);
        Map<String, Object> prepared = awaitStatus("onPrepared");
        assertEquals(2, prepared.get("state"));

        call("resumeVodPlayer", null);
        assertEquals(3, awaitStatus("onResume").get("state"));
        assertEquals(3, awaitStatus("onInfo").get("what"));
    }

    @Test
    public void missingVideoEndsInError() {
        call("createVodPlayer", args(base + "/files/no-such-video.mp4"));
        Map<String, Object> error = awaitStatus("onError");
        assertEquals(-1, error.get("state"));
        assertEquals(-1004, error.get("extra"));
    }

    @Test
    public void subtitleIsDownloadedAndParsed() {
        call("createVodPlayer", args(base + "/files/sample.wav"));
        awaitStatus("onPrepared");
        Map<String, Object> subtitle = new HashMap<>();
        subtitle.put("url", base + "/files/sub-1001-en.srt");
        subtitle.put("type", "srt");
        subtitle.put("name", "sub-1001-en");
        vodPlayer.invokeMethod("setVodSubtitle", subtitle);
        assertEquals("success", awaitStatus("onSubtitle").get("result"));
    }

    private static Map<String, Object> args(String url) {
        Map<String, Object> args = new HashMap<>();
        args.put("url", url);
        args.put("seekAtStart", 0);
        return args;
    }

    private Object call(String method, Object arguments) {
        AtomicReference<Object> answer = new AtomicReference<>();
        vodPlayer.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.set(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer.set(errorCode);
            }

            @Override
            public void notImplemented() {
            }
        });
        return answer.get();
    }

    private Map<String, Object> awaitStatus(String status) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Map<String, Object> e : events) {
                if (status.equals(e.get("status"))) return e;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no " + status + " event in " + events);
    }
}
