/*
 * Reports video-playback analytics events as JSON to a collector endpoint and keeps a periodic
 * heartbeat going while a video plays. One shared instance holds the session state: prepare stores
 * the trace id, a weak reference to the player and the disabled flag, and reportStart stores the
 * play id that every later event carries. Each report method builds a parameter map, adds the
 * player's current position when the player is still reachable, and hands the map to reportEvent.
 * reportEvent queues sendEvent on a three-thread pool, which stamps the common fields and posts
 * over HTTP. The heartbeat runs on its own scheduler until release shuts it down.
 */
package com.syvenor.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.HttpUtils;
import com.syvenor.utils.NetworkUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.VideoLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class ReportApiUtils {

    /**
     * getInstance reads this without locking, so volatile makes a fully built instance visible to
     * other threads once it is published.
     */
    private static volatile ReportApiUtils instance;
    /**
     * Seconds between heartbeats. A successful fetchHeartbeatInterval replaces it, and it is read
     * only when startHeartbeat creates a scheduler.
     */
    private int heartbeatInterval = 10; // 心跳间隔
    private ScheduledExecutorService scheduler; // 心跳任务
    /**
     * Held weakly so the singleton does not keep a finished player view alive. A collected or
     * released player only means events go out without current_time.
     */
    private WeakReference<IjkVideoView> playerRef; // 弱引用播放器
    private String traceId = ""; // 追踪id
    private String playId = ""; // 会话id
    /**
     * When true, reportEvent and startHeartbeat do nothing; each prepare call sets it.
     */
    private boolean disabled = false;
    /**
     * Runs both the event sends and the interval fetch, so up to three of these tasks run at once.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);


    /**
     * Double-checked locking: the synchronized block is entered only while no instance exists, and
     * the second check stops two racing threads from each creating one.
     */
    public static ReportApiUtils getInstance() {
        if (instance == null) {
            synchronized (ReportApiUtils.class) {
                if (instance == null) {
                    instance = new ReportApiUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a session and reports PLAY_PREPARE. The disabled flag is stored before the event is
     * queued, so passing true also suppresses this prepare event.
     */
    public void prepare(String traceId, IjkVideoView player, boolean disabled) {
        this.playerRef = new WeakReference<>(player);
        this.traceId = traceId;
        this.disabled = disabled;
        Map<String, Object> params = new HashMap<>();
        // Phones read the user id from a different preference key than other devices, and it
        // defaults to an empty string when unset.
        params.put("user_id", PreferenceStore.getInstance().getString(
                DeviceTypeDetector.getInstance().isPhone ? "flutter.spUnid" : "sp_unid",
                ""));
        // TV takes precedence over tablet, and a device that is neither is reported as
        // AndroidMobile.
        params.put("terminal_type", DeviceTypeDetector.getInstance().isTv ? "AndroidStb" :
                (DeviceTypeDetector.getInstance().isTablet ? "AndroidPad" : "AndroidMobile"));
        reportEvent("PLAY_PREPARE", params);
    }

    /**
     * Begins periodic PLAY_HEARTBEAT events unless the network is blocked or reporting is
     * disabled.
     */
    public void startHeartbeat() {
        if (NetworkUtils.isBlocked() || disabled) return;
        // While a scheduler is running, repeated calls do nothing; after release the field is null
        // and a new scheduler is created.
        if (scheduler != null && !scheduler.isShutdown()) return;

        scheduler = Executors.newSingleThreadScheduledExecutor();
        // An initial delay of 0 sends the first heartbeat at once; with the default of 10, each
        // later one starts 10 seconds after the previous task finished. The interval is captured
        // here, so a value fetched later applies only to the next start.
        scheduler.scheduleWithFixedDelay(this::postHeartbeat, 0, heartbeatInterval, TimeUnit.SECONDS);
    }

    /**
     * Stops heartbeats and drops the player but keeps the trace id, play id and disabled flag, so
     * events reported afterwards still carry them, without current_time.
     */
    public void release() {
        // 释放心跳任务
        if (scheduler != null) {
            // shutdownNow interrupts a pending heartbeat, and nulling the field lets
            // startHeartbeat build a fresh scheduler.
            scheduler.shutdownNow();
            scheduler = null;
        }
        // 清空弱引用播放器
        if (playerRef != null) {
            playerRef.clear();
            playerRef = null;
        }
    }

    /**
     * Runs the fetch off the caller's thread; the result affects the heartbeat only if it arrives
     * before startHeartbeat is called.
     */
    public void fetchHeartbeatIntervalAsync() {
        if (NetworkUtils.isBlocked()) return;
        executor.execute(this::fetchHeartbeatInterval);
    }

    private void fetchHeartbeatInterval() {
        String url = "https://collector.video-report.example/events/heartbeat/interval";
        HttpUtils.get(url, null, null, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // A failed request only logs, leaving the interval at its default or last fetched
                // value.
                VideoLog.logDebug("Failed to fetch heartbeat interval: " + e.getMessage());
            }

            @Override
            public void onSuccess(String body) {
                try {
                    Map<String, Object> map = new Gson().fromJson(body,
                            new TypeToken<Map<String, Object>>() {
                            }.getType());
                    // Gson maps JSON numbers in an Object-valued map to Double, so the Number
                    // check accepts them and intValue truncates, e.g. 15.7 becomes 15. A missing
                    // key or a non-number keeps the current interval.
                    if (map.containsKey("heartbeat_interval")) {
                        Object interval = map.get("heartbeat_interval");
                        if (interval instanceof Number) {
                            heartbeatInterval = ((Number) interval).intValue();
                        }
                    }
                } catch (Exception e) {
                    // 忽略解析错误，保持默认或上次值
                    VideoLog.logDebug("Invalid heartbeat interval: " + body);
                }
            }
        });
    }

    /**
     * Runs on the executor. Adds the common fields into the caller's map, overwriting any keys of
     * the same name, then serializes the map with Gson and posts it. Any exception while building
     * or sending is logged and the event is dropped, with no retry.
     */
    private void sendEvent(final Map<String, Object> parameter, final String event) {
        try {
            // The timestamp is taken when the task runs on the pool, not when the report method
            // was called.
            parameter.put("timestamp", System.currentTimeMillis());

            // 将事件类型放入参数中
            parameter.put("event_type", event);
            parameter.put("trace_id", traceId);
            parameter.put("app_version", AppConfig.getInstance().getAppVersion());

            Gson gson = new Gson();
            String params = gson.toJson(parameter);

            VideoLog.logDebug("report: " + event + ", params: " + params);

            HttpUtils.postJson("https://collector.video-report.example/events/report", params, new HttpUtils.HttpCallback() {
                @Override
                public void onFailure(Request request, Exception e) {
                    VideoLog.logDebug("Failed to report event: " + event + ", error: " + e.getMessage());
                }

                @Override
                public void onSuccess(String body) {
                    // 上报成功的回调
                }
            });
        } catch (Exception e) {
            VideoLog.logDebug("Error reporting event: " + event + ", error: " + e.getMessage());
        }
    }

    private void postHeartbeat() {
        // The scheduler thread only posts to the main looper, so the player's position is read on
        // the main thread; the send then goes back to the executor through reportEvent.
        new Handler(Looper.getMainLooper()).post(this::sendHeartbeat);
    }

    private void sendHeartbeat() {
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", playId);

        // current_time is included only while a player set by prepare is still reachable;
        // otherwise the heartbeat carries just play_id.
        if (playerRef != null && playerRef.get() != null) {
            IjkVideoView player = playerRef.get();
            params.put("current_time", player.getCurrentPosition());
        }

        reportEvent("PLAY_HEARTBEAT", params);
    }

    /**
     * 播放结束
     * ended
     */
    public void reportEnded() {
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", playId);
        if (playerRef != null && playerRef.get() != null) {
            IjkVideoView player = playerRef.get();
            params.put("current_time", player.getCurrentPosition());
        }
        reportEvent("PLAY_ENDED", params);
    }

    /**
     * 播放出错
     * error
     */
    public void reportError(String errMsg, int errCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", playId);
        params.put("err_msg", errMsg);
        params.put("err_code", errCode);
        if (playerRef != null && playerRef.get() != null) {
            IjkVideoView player = playerRef.get();
            params.put("current_time", player.getCurrentPosition());
        }
        reportEvent("PLAY_ERROR", params);
    }

    /**
     * 异步上报事件
     */
    public void reportEvent(final String event, Map<String, Object> params) {
        // Checked at call time: while the network is blocked or reporting is disabled, the event
        // is discarded, not queued for later.
        if (NetworkUtils.isBlocked() || disabled) return;
        executor.execute(() -> sendEvent(params, event));
    }

    /**
     * 播放退出
     * exit
     */
    public void reportExit() {
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", playId);
        if (playerRef != null && playerRef.get() != null) {
            IjkVideoView player = playerRef.get();
            params.put("current_time", player.getCurrentPosition());
        }
        reportEvent("PLAY_EXIT", params);
    }


    /**
     * 有数据来加载数据
     * loaded_data
     */
    public void reportLoadedData(final Map<String, Object> representation) {
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", playId);
        if (playerRef != null && playerRef.get() != null) {
            IjkVideoView player = playerRef.get();
            params.put("current_time", player.getCurrentPosition());
        }
        params.put("representation", representation);
        reportEvent("PLAY_LOADED_DATA", params);
    }

    /**
     * 播放暂停调用
     * paused
     */
    public void reportPaused() {
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", playId);
        if (playerRef != null && playerRef.get() != null) {
            IjkVideoView player = playerRef.get();
            params.put("current_time", player.getCurrentPosition());
        }
        reportEvent("PLAY_PAUSED", params);
    }


    /**
     * 视频放弃播放
     * abort
     */
    public void reportAbort() {
        // Unlike the other playback events, abort sends only play_id, without the player's
        // position.
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", playId);
        reportEvent("PLAY_ABORT", params);
    }

    /**
     * 播放调用
     * playing
     */
    public void reportPlaying() {
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", playId);
        if (playerRef != null && playerRef.get() != null) {
            IjkVideoView player = playerRef.get();
            params.put("current_time", player.getCurrentPosition());
        }
        reportEvent("PLAY_PLAYING", params);
    }

    /**
     * 改变播放倍速
     */
    public void reportRateChanged(float rate) {
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", playId);
        params.put("playback_rate", rate);
        if (playerRef != null && playerRef.get() != null) {
            IjkVideoView player = playerRef.get();
            params.put("current_time", player.getCurrentPosition());
        }
        reportEvent("PLAY_RATE_CHANGED", params);
    }


    /**
     * 切换清晰度
     */
    public void reportRepresentationSwitch(Map<String, Object> representation) {
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", playId);
        if (playerRef != null && playerRef.get() != null) {
            IjkVideoView player = playerRef.get();
            params.put("current_time", player.getCurrentPosition());
        }
        params.put("representation", representation);
        reportEvent("PLAY_REPRESENTATION_SWITCH", params);
    }

    /**
     * 继续播放
     * resumed
     */
    public void reportResumed() {
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", playId);
        if (playerRef != null && playerRef.get() != null) {
            IjkVideoView player = playerRef.get();
            params.put("current_time", player.getCurrentPosition());
        }
        reportEvent("PLAY_RESUMED", params);
    }


    /**
     * 拖拽进度完成
     */
    public void reportSeeked() {
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", playId);
        if (playerRef != null && playerRef.get() != null) {
            IjkVideoView player = playerRef.get();
            params.put("current_time", player.getCurrentPosition());
        }
        reportEvent("PLAY_SEEKED", params);
    }

    /**
     * 拖拽进度开始
     */
    public void reportSeeking() {
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", playId);
        if (playerRef != null && playerRef.get() != null) {
            IjkVideoView player = playerRef.get();
            params.put("current_time", player.getCurrentPosition());
        }
        reportEvent("PLAY_SEEKING", params);
    }


    /**
     * Start playing
     * play
     */
    public void reportStart(String id, int type, int videoId, String videoLink) {
        String videoType;
        // The play id stored here is attached to every later event, heartbeats included, until the
        // next reportStart.
        this.playId = id;
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", playId);

        // Type codes 2, 3 and 6 map to movie, tv_episodes and live; e.g. type 3 sends video_type
        // tv_episodes, while any other code leaves video_type out.
        switch (type) {
            case 2:
                videoType = "movie";
                params.put("video_type", videoType);
                break;
            case 3:
                videoType = "tv_episodes";
                params.put("video_type", videoType);
                break;
            case 6:
                videoType = "live";
                params.put("video_type", videoType);
                break;
            default:
                break;
        }
        params.put("video_link", videoLink);
        params.put("video_id", videoId);

        // Duration and playback rate are sent only with the start event, and only when the player
        // is reachable.
        if (playerRef != null && playerRef.get() != null) {
            IjkVideoView player = playerRef.get();
            params.put("current_time", player.getCurrentPosition());
            params.put("duration", player.getDuration());
            params.put("playback_rate", player.getSpeed());
        }

        reportEvent("PLAY_START", params);
    }

    /**
     * waiting 等待播放
     */
    public void reportWaiting() {
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", playId);
        if (playerRef != null && playerRef.get() != null) {
            IjkVideoView player = playerRef.get();
            params.put("current_time", player.getCurrentPosition());
        }
        reportEvent("PLAY_WAITING", params);
    }


}
