/*
 * Drives one live-stream player for a Flutter client. Calls on one channel create the view, start
 * playback, and query or change tracks and aspect ratio, while player callbacks and timers push
 * ints and maps back through the event sink. play() is the central path: it tears down the
 * previous stream, records url and a new session id, starts the one-second stats timer and the
 * 60-second timeout, and hands the media source to the view with this plugin as listener. Errors
 * schedule a replay of url one second later while retryCount lasts. The sink exists only while
 * Flutter listens, so every emit checks it for null.
 */
package app.liveplayer;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;


import com.google.gson.Gson;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.NetworkSpeedUtils;
import com.syvenor.utils.PlaybackReporter;

import app.api.SdkManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.misc.ExoTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.netfly.R;


/**
 * Bridges the Flutter "Player" method channel and the "com.syvenor/player" event stream to one
 * IjkVideoView. Events are plain ints (playback state, 701/702 buffering, 10000 for giving up,
 * 123/456 for track changes) or maps carrying speed data.
 */
public class LivePlayerPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, IMediaPlayer.Listener {

    //region 构造函数
    public final Activity activity;
    /**
     * The activity is used to build the view, read string resources and obtain the SdkManager
     * instance.
     */
    public LivePlayerPlugin(Activity activity) {
        this.activity = activity;
    }
    //endregion

    //region 变量
    public IjkVideoView videoView;
    /**
     * Taken from the registered texture entry; play() passes it to the view as its render target.
     */
    public SurfaceTexture surfaceTexture;
    public MethodChannel methodChannel;
    public EventChannel.EventSink eventSink;
    public TextureRegistry textureRegistry;
    /**
     * Channel id and name are forwarded, with sessionId, to the first-frame and periodic playback
     * reports.
     */
    public Integer channelId;
    public String channelName;
    public String url;
    /**
     * Starts true. When set, play() sets volume to zero and the stats timer sends no speed events.
     */
    public boolean mute = true;
    public CountDownTimer timeoutTimer;
    /**
     * Uptime stamp taken at each play() call, so reports from one attempt share it.
     */
    public String sessionId;
    /**
     * java.util.Timer runs its task on its own thread, which is why the task posts its view work
     * to the main looper.
     */
    public Timer statsTimer;
    /**
     * Sent as the "protocol" header of every media source. setPlayer stores 0 when the argument is
     * missing.
     */
    public int protocol;
    private TextureRegistry.SurfaceTextureEntry textureEntry;

    /**
     * Held by setPlayer while it creates the view, updates settings and starts playback.
     */
    public final Object lock = new Object();
    //endregion

    //region 生命周期函数
    // 注册方法通道与事件通道
    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Kept so setPlayer can create the surface texture on first use.
        textureRegistry = binding.getTextureRegistry();

        // Calls arriving on "Player" are dispatched to onMethodCall.
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), "Player");
        methodChannel.setMethodCallHandler(this);

        EventChannel eventChannel = new EventChannel(binding.getBinaryMessenger(), "com.syvenor/player");
        // Only one sink is kept. A new listen replaces it and cancel nulls it, so events emitted
        // while nobody listens are dropped.
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
                eventSink = null;
            }
        });
    }

    // 移除方法调用处理
    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Calls stop first, then the stream and every timer and posted callback are stopped. The
        // texture is released only after the player no longer uses it.
        methodChannel.setMethodCallHandler(null);
        releasePlayer();
        cancelStatsTimer();
        cancelTimeout();
        retryHandler.removeCallbacks(retryRunnable);
        mainHandler.removeCallbacks(bufferingRunnable);
        if (textureEntry != null) {
            textureEntry.release();
            textureEntry = null;
        }
    }

    /**
     * Last buffering code seen in onInfo; bufferingRunnable sends this value.
     */
    public int bufferingState;

    // 处理 Flutter 端的方法调用
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Creates the view on the first call only, then updates settings, restores the retry
        // budget and plays the given url.
        if (call.method.equals("setPlayer")) {
            synchronized (lock) {
                if (videoView == null) {
                    videoView = new IjkVideoView(activity);
                    videoView.setFocusable(false);
                    videoView.setFocusableInTouchMode(false);
                }

                String initialUrl = call.argument("url");
                Integer protocol = call.argument("protocol");
                if (protocol == null) {
                    protocol = 0;
                }
                this.protocol = protocol;
                channelId = call.argument("channelId");
                channelName = call.argument("channelName");
                // Only an explicit Boolean true mutes; a missing or false argument leaves sound
                // on.
                mute = Boolean.TRUE.equals(call.argument("mute"));

                // The texture entry is registered once and reused, and the reply is that entry's id.
                if (textureEntry == null) {
                    textureEntry = textureRegistry.createSurfaceTexture();
                }
                surfaceTexture = textureEntry.surfaceTexture();

                // Gives the new stream a fresh budget of five retries before the give-up event.
                retryCount = 5;
                play(initialUrl);

                result.success(textureEntry.id());
            }
        }

        // Stops the stream and timers but keeps the view object and texture entry, so a later
        // setPlayer reuses them.
        if (call.method.equals("closePlayer")) {
            releasePlayer();
            cancelStatsTimer();
            cancelTimeout();
            result.success(null);
        }

        // Replies with a JSON array of type-2 tracks. When there are two or more, an entry
        // labelled "auto" with index -100 goes first; for example, three tracks give four entries.
        // With zero or one track, no auto entry is added.
        if (call.method.equals("getVideoTrack")) {
            if (videoView == null) {
                result.success("[]");
                return;
            }
            List<ITrackInfo> newList = new ArrayList<>();
            List<ITrackInfo> trackInfos = videoView.getTrackInfo();
            if (trackInfos != null && !trackInfos.isEmpty()) {
                for (ITrackInfo trackInfo : trackInfos) {
                    if (trackInfo.getTrackType() == 2) {
                        newList.add(trackInfo);
                    }
                }
                if (newList.size() > 1) {
                    // -100 is the same value getSelectVideoTrack treats as auto when read from the
                    // stored bitrate.
                    newList.add(0, new ExoTrackInfo(2, -100, -100, activity.getString(
                        R.string.auto))   );
                }
            }
            Gson gson = new Gson();
            result.success(gson.toJson(newList));
        }

        // Audio tracks are rebuilt as ExoTrackInfo, with the language code replaced by the display
        // name from LanguageUtils. No auto entry is added here.
        if (call.method.equals("getAudioTrack")) {
            if (videoView == null) {
                result.success("[]");
                return;
            }
            List<ExoTrackInfo> newList = new ArrayList<>();
            List<ITrackInfo> trackInfos = videoView.getTrackInfo();
            if (trackInfos != null && !trackInfos.isEmpty()) {
                for (ITrackInfo trackInfo : trackInfos) {
                    if (trackInfo.getTrackType() == 1) {
                        String internationalName = LanguageUtils.getInstance().getLanguageName(trackInfo.getLanguage());
                        newList.add(new ExoTrackInfo(trackInfo.getTrackType(), trackInfo.getIndex(), trackInfo.getGroupIndex(), internationalName));
                    }
                }
            }
            Gson gson = new Gson();
            result.success(gson.toJson(newList));
        }

        if (call.method.equals("getSelectVideoTrack")) {
            // Replies 0 for auto (stored bitrate -100, or no view). Otherwise it replies the
            // selected index plus one, leaving 0 free for auto; for example, selected track 1
            // gives 2.
            int bitrate = PreferenceStore.getInstance().getInt("sp_live_bitrate", -100);
            if (bitrate == -100 || videoView == null) {
                // auto
                result.success(0);
            } else {
                result.success(videoView.getSelectedTrack(2) + 1);
            }
        }

        if (call.method.equals("getSelectAudioTrack")) {
            // Without a view nothing is selected: -1, as the view reports for no selection.
            int selectedGroupTrack = videoView != null ? videoView.getSelectedGroupTrack(1) : -1;
            int selectedTrack = videoView != null ? videoView.getSelectedTrack(1) : -1;

            // The reply is a JSON string, not a channel map.
            Map<String, Integer> data = new HashMap<>();
            data.put("groupIndex", selectedGroupTrack);
            data.put("trackIndex", selectedTrack);
            result.success(new Gson().toJson(data));
        }

        // A missing group or track index makes this a no-op that still replies success.
        if (call.method.equals("selectVideoTrack")) {
            Integer groupIndex = call.argument("groupIndex");
            Integer trackIndex = call.argument("trackIndex");
            if (groupIndex == null || trackIndex == null) {
                result.success(null);
                return;
            }
            videoView.selectGroupTrack(2, groupIndex, trackIndex);
            result.success(null);
        }

        if (call.method.equals("selectAudioTrack")) {
            Integer groupIndex = call.argument("groupIndex");
            Integer trackIndex = call.argument("trackIndex");
            if (groupIndex == null || trackIndex == null) {
                result.success(null);
                return;
            }
            videoView.selectGroupTrack(1, groupIndex, trackIndex);
            result.success(null);
        }

        if (call.method.equals("setVideoRatio")) {
            Integer ratio = call.argument("ratio");
            if (ratio == null) {
                result.success(null);
                return;
            }
            // Stored before applying, so every later play() reapplies it. The live view is updated
            // only if it exists.
            PreferenceStore.getInstance().putInt("sp_live_video_ratio", ratio);
            if (videoView != null) {
                videoView.setResizeMode(ratio);
            }
            result.success(null);
        }

        if (call.method.equals("getVideoRatio")) {
            // Returns 0 when no ratio has been stored.
            result.success(PreferenceStore.getInstance().getInt("sp_live_video_ratio", 0));
        }

        // Replies with JSON dimensions, or 0 by 0 when there is no view.
        if (call.method.equals("getVideoSize")) {
            Map<String, Integer> data = new HashMap<>();
            if (videoView != null) {
                data.put("width", videoView.getVideoWidth());
                data.put("height", videoView.getVideoHeight());
            } else {
                data.put("width", 0);
                data.put("height", 0);
            }
            result.success(new Gson().toJson(data));
        }
    }
    //endregion

    //region 播放操作函数
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 500 ms after buffering starts and removed when it ends, so a stall ending within half
     * a second never reaches Flutter. A 300 ms stall emits only the end code.
     */
    public final Runnable bufferingRunnable = new Runnable() {
        @Override
        public void run() {
            if (eventSink != null) {
                eventSink.success(bufferingState);
            }
        }
    };

    // region 重播
    public int retryCount;
    public final Handler retryHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run spends one retry and replays url. With a budget of 5, runs one to five replay, and
     * the sixth consecutive run without an onPrepared in between finds 0 and sends 10000. A run
     * still spends a retry when the view is null.
     */
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (retryCount > 0) {
                retryCount = retryCount - 1;
                if (videoView != null) {
                    play(url);
                }
            } else {
                if (eventSink != null) {
                    eventSink.success(10000);
                }
            }
        }
    };
    // endregion

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Restores the full retry budget once a stream prepares. The timeout is cancelled here
        // only while a sink is attached; otherwise rendering start in onInfo cancels it.
        retryCount = 5;
        if (eventSink != null) {
            eventSink.success(videoView.getPlaybackState());
            cancelTimeout();
        }
        String ts = DateUtils.uptimeWithMillis();
        PlaybackReporter.reportLiveFirstFrame(channelId, channelName, sessionId, ts);
    }

    @Override
    public void onLog(IMediaPlayer mp, String message) {

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Any pending retry is replaced by one a second later, so a burst of errors yields a
        // single replay. Returns false.
        VideoLog.logError("live play onError: " + what + ", extra: " + extra);
        synchronized (this) {
            retryHandler.removeCallbacks(retryRunnable);
            retryHandler.postDelayed(retryRunnable, 1000);
            return false;
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
    }

    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {
        // The first rendered frame ends the startup timeout and reports the current state.
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            cancelTimeout();
            if (eventSink != null) {
                eventSink.success(videoView.getPlaybackState());
            }
        }
        // 开始缓冲
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // The notification is delayed; see bufferingRunnable.
            bufferingState = IMediaPlayer.MEDIA_INFO_BUFFERING_START;
            mainHandler.postDelayed(bufferingRunnable, 500);
        }

        // 缓冲结束
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END
                || what == IMediaPlayer.MEDIA_INFO_VIDEO_SEEK_RENDERING_START) {
            // Drops a not-yet-sent start notification and emits the end code immediately, so a
            // short stall shows nothing in Flutter.
            mainHandler.removeCallbacks(bufferingRunnable);
            cancelTimeout();
            bufferingState = IMediaPlayer.MEDIA_INFO_BUFFERING_END;
            if (eventSink != null) {
                eventSink.success(IMediaPlayer.MEDIA_INFO_BUFFERING_END);
            }
        }
    }

    @Override
    public void onAudioTrackSelect(ITrackInfo audioTrackInfo) {
        // After the default handling, a fixed code tells Flutter the track changed: 456 for audio,
        // 123 for video.
        IMediaPlayer.Listener.super.onAudioTrackSelect(audioTrackInfo);
        if (eventSink != null) {
            eventSink.success(456);
        }
    }

    @Override
    public void onVideoTrackSelect(ITrackInfo videoTrackInfo) {
        IMediaPlayer.Listener.super.onVideoTrackSelect(videoTrackInfo);
        if (eventSink != null) {
            eventSink.success(123);
        }
    }

    /**
     * Nulling the field makes repeated calls harmless and lets startTimeout see that no timer is
     * running.
     */
    public final void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    public final void cancelStatsTimer() {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
    }

    /**
     * Acts only when a view exists. It tells SdkManager to drop the channel for url and cancels a
     * pending retry. The listener is detached before stop and release, so teardown callbacks don't
     * reach this plugin. The view object survives, and clearing url makes a second call skip the
     * SdkManager step.
     */
    public final void releasePlayer() {
        if (videoView != null) {
            if (url != null) {
                VideoLog.logDebug("closePlayer: " + url);
                SdkManager.getInstance(activity).deleteMeChannel(url);
            }
            retryHandler.removeCallbacks(retryRunnable);
            videoView.removeListener();
            videoView.stop();
            videoView.release();
            url = null;
        }
    }

    /**
     * Teardown always runs first. With no view, or a null or empty url, play() returns right after
     * it, leaving no timers running.
     */
    public final void play(String initialUrl) {
        cancelTimeout();
        cancelStatsTimer();
        releasePlayer();
        if (videoView == null) {
            return;
        }
        if (initialUrl == null || initialUrl.isEmpty()) {
            return;
        }
        sessionId = DateUtils.uptimeWithMillis();
        url = initialUrl;
        if (eventSink != null) {
            eventSink.success(videoView.getPlaybackState());
        }

        // Started before the source is set, and its first tick runs at once.
        startStatsTimer();

        videoView.setExoPlayer(surfaceTexture);
        videoView.decode(1);

        // 设置画面比例
        int ratio = PreferenceStore.getInstance().getInt("sp_live_video_ratio", 0);
        videoView.setResizeMode(ratio);

        // Removing before adding keeps this plugin registered exactly once across replays.
        videoView.removeListener();
        videoView.addListener(this);
        String realUrl = initialUrl;
        if (initialUrl.startsWith("turbo://")) {
            realUrl = SdkManager.getInstance(activity).getMeChannelUrl(initialUrl);
        }
        VideoLog.logDebug("initLivePlayer: " + initialUrl);
        Map<String, String> headers = new HashMap<>();
        headers.put("protocol", String.valueOf(protocol));
        MediaSource mediaSource = new MediaSource(headers, Uri.parse(realUrl));
        videoView.setMediaSourceLive(mediaSource, 0);
        if (mute) {
            videoView.setVolume(0, 0);
        } else {
            videoView.setVolume(1, 1);
        }
        // Armed last, after the source is handed to the view.
        startTimeout();
    }

    /**
     * One-shot 60-second timer with ignored ticks. If nothing cancels it first, it sends 10000,
     * the same give-up code the retry path uses. A new call replaces any running timer.
     */
    public final void startTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        timeoutTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timeoutTimer.cancel();
                if (eventSink != null) {
                    eventSink.success(10000);
                }
            }
        };
        timeoutTimer.start();
    }

    /**
     * Not reset when the stats timer restarts, so the first playing report after a new play() can
     * come sooner than 300 ticks.
     */
    public int tickCount = 0;

    /**
     * Each one-second tick does three jobs: a periodic playback report, a speed event when
     * unmuted, and a position update to SdkManager.
     */
    public final void startStatsTimer() {
        cancelStatsTimer();
        statsTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                tickCount = tickCount + 1;
                // Every 300th tick (about five minutes at one tick per second), the count restarts
                // and the current state is reported with the session id.
                if (tickCount >= 300) {
                    tickCount = 0;
                    // The view is read on the main looper rather than the timer thread.
                    new Handler(Looper.getMainLooper()).post(()->{
                        int playbackState = 0;
                        if (videoView != null) {
                            playbackState = videoView.getPlaybackState();
                        }
                        PlaybackReporter.reportLivePlaying(
                                playbackState,
                                channelId,
                                channelName,
                                sessionId
                        );
                    });
                }


                // The speed string is read on the timer thread, and only the emit is posted to the
                // main looper.
                if (videoView != null && !mute) {
                    Map<String, Object> data = new HashMap<>();
                    String tcpSpeed= NetworkSpeedUtils.getNetworkSpeed();
                    data.put("tcpSpeed", tcpSpeed);
                    new Handler(Looper.getMainLooper()).post(()->{
                        if (eventSink != null) {
                            eventSink.success(data);
                        }
                    });
                }

                // When the view reports state 3 or 4, buffered and current positions are sent as
                // JSON to SdkManager for the current url.
                new Handler(Looper.getMainLooper()).post(()->{
                    if (videoView != null &&
                            (videoView.getPlaybackState() == 3 ||
                                    videoView.getPlaybackState() == 4)) {
                        Map<String, Object> data2 = new HashMap<>();
                        data2.put("buffer_time", (int)videoView.getBufferedPosition());
                        data2.put("current_time", videoView.getCurrentPosition());
                        SdkManager.getInstance(activity).postMeChannel(url, new Gson().toJson(data2));
                    }
                });
            }
        };
        // Zero delay and a 1000 ms period.
        statsTimer.schedule(task, 0, 1000);
    }
    //endregion

    //region 其它
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // This and the remaining callbacks only defer to the listener interface's default methods.
        IMediaPlayer.Listener.super.onBufferingUpdate(mp, percent);
    }

    @Override
    public void onBitrateChange(int beforBitrate, long afterBitrate, long inBandwidth) {
        IMediaPlayer.Listener.super.onBitrateChange(beforBitrate, afterBitrate, inBandwidth);
    }

    @Override
    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        IMediaPlayer.Listener.super.onTimedText(mp, text);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
    }

    @Override
    public void onSubtitleTrackSelect(ITrackInfo subtitleTrackInfo) {
        IMediaPlayer.Listener.super.onSubtitleTrackSelect(subtitleTrackInfo);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, long percent) {
        IMediaPlayer.Listener.super.onBufferingUpdate(mp, percent);
    }
    //endregion
}
