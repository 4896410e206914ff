/*
 * Drives one IjkVideoView for live TV from Flutter method calls and sends playback changes back as
 * events. setPlayer parses the line list, creates a fresh Flutter texture and calls startPlayback.
 * startPlayback picks a URL, binds the view to that texture, registers this object as the player
 * listener, and arms the stats and timeout timers. Player callbacks then update shared state
 * (buffering state, first-frame flag, stall timestamps, retry count) and post delayed runnables on
 * main-thread handlers for retries and stall checks. Every restart goes through releasePlayer or
 * clearPendingCallbacks first, so runnables and Turbo streams of the old session are dropped
 * before the new one starts.
 */
package com.syvenor.plugin;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.api.ReportApiUtils;
import com.syvenor.api.TurboApi;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.ErrorLogger;
import com.syvenor.utils.DensityUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.SpUtils;
import com.syvenor.utils.NetSpeedUtils;
import com.syvenor.utils.StatsReporter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.misc.ExoTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.AbrController;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

/**
 * Connects an IjkVideoView to Flutter. Commands arrive on the "Player" method channel, and state
 * ints and stats maps go out on the "com.syvenor/player" event channel. It also handles error
 * retries, a 60 s start timeout and at most one switch to the backup line when stalls are
 * frequent.
 */
public class PlayerPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler,
        IMediaPlayer.Listener {
    /**
     * Used to build the view and to load the localized label of the auto video track.
     */
    private final Activity activity;

    /**
     * Starts as muted, but each setPlayer overwrites it: anything other than a true "mute"
     * argument means sound on. startPlayback applies it as volume 0 or 1.
     */
    private boolean muted = true;
    /**
     * Lines parsed from setPlayer's JSON, where type 0 entries are primary lines and type 1
     * entries are backups. A call that carries no list leaves the previous list in place.
     */
    private List<LiveChannelBean.PlayUrlListBean> playUrlList;
    /**
     * Sent to the player as the "protocol" header of each media source; it is 0 when setPlayer
     * omits it.
     */
    private int protocol;

    private TextureRegistry textureRegistry;
    private MethodChannel methodChannel;
    /**
     * Set only while Flutter listens on the event channel and null otherwise, so each send checks
     * it first; an event raised with no listener is not kept.
     */
    private EventChannel.EventSink eventSink;

    /**
     * Created lazily by initLive or setPlayer and reused for later sessions; stopping and
     * releasing the player between sessions does not null this field.
     */
    private IjkVideoView videoView;

    /**
     * Surface of the newest texture entry; startPlayback hands it to the view through
     * setExoPlayer.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Kept so that the next setPlayer can release it once a new entry has been created.
     */
    private TextureRegistry.SurfaceTextureEntry currentTextureEntry;

    /**
     * Serialises the setPlayer branch.
     */
    private final Object lock = new Object();
    /**
     * False from each startPlayback until the first render event. It gates the one-time
     * loaded-data report and the stall-count logic in checkStuck.
     */
    private boolean firstFrameRendered = false;
    // 当前播放的url
    private String currentUrl = "";
    // 卡顿/故障恢复机制
    private final List<Long> stuckTimestamps = new ArrayList<>();
    /**
     * Becomes true once playback moves to the backup line and stays true until the next setPlayer.
     * Retries after a switch therefore keep choosing the backup, and no second switch happens.
     */
    private boolean stuckHandled = false;

    /**
     * Last buffering event seen: -1 right after setPlayer, 701 while stalled, 702 after recovery.
     * It is used to drop repeated start or end events.
     */
    private int bufferingState;
    private int errorCode;
    private String errorMessage;
    // Turbo
    private String originalUrl;
    /**
     * Passed to setMediaSourceLive together with each new source.
     */
    private boolean isVipChannel = false;

    /**
     * Pending 60 s start timeout, or null when none is armed.
     */
    private CountDownTimer timeoutTimer;

    // Report
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Timestamp string from DateUtils, renewed on each startPlayback and sent with the stats
     * reports.
     */
    private String sessionId;
    private Timer statsTimer; // 上报定时器
    /**
     * Null when setPlayer omits channelId; it is passed as is to the reports.
     */
    private Integer channelId;
    private String channelName;
    /**
     * Seconds counted by the stats timer. At 300 it resets to 0 and a state report goes out.
     * startStatsTimer does not reset it, so the count carries across sessions.
     */
    private int reportTicks = 0;

    /**
     * Runs 200 ms after a 701 unless a 702 or 10008 removes it first, so stalls shorter than that
     * neither reach Flutter nor count toward a line switch.
     */
    private final Runnable bufferingCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // 1. 记录卡顿时间点，用于后续判定是否是频繁卡顿 (故障恢复)
            stuckTimestamps.add(SystemClock.uptimeMillis());
            // The timestamp is added before the check so that the current stall is part of the
            // count.
            checkStuck();

            // 2. 通知 Flutter 端显示菊花
            if (eventSink != null) {
                eventSink.success(bufferingState);
            }
        }
    };

    // 故障恢复
    private final Runnable stuckCheckRunnable = this::handleStuck;

    public PlayerPlugin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        textureRegistry = binding.getTextureRegistry();
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), "Player");
        methodChannel.setMethodCallHandler(this);

        EventChannel eventChannel =
                new EventChannel(
                        binding.getBinaryMessenger(), "com.syvenor/player");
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

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // releasePlayer also clears both handlers, so no delayed retry, spinner event or stall
        // switch fires after the engine detaches.
        releasePlayer();
        cancelStatsTimer();
        cancelTimeoutTimer();
        methodChannel.setMethodCallHandler(null);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra, String errorDescription) {
        ErrorLogger.logError("live play onError: " + what + ", extra: " + extra);

        // 记录错误信息，1 秒后重试
        errorCode = what;
        errorMessage = errorDescription;

        synchronized (PlayerPlugin.this) {
            // Any pending retry is removed before posting. A burst of errors within one second
            // therefore yields a single retry, one second after the last of them.
            retryHandler.removeCallbacks(retryRunnable);
            retryHandler.postDelayed(retryRunnable, 1000);
        }
        return false;
    }

    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {
        // 3: 开始渲染
        if (what == 3) {
            // Event 3 marks the start of rendering: the heartbeat begins, the start timeout is
            // cancelled and the playback state goes to Flutter.
            ReportApiUtils.getInstance().startHeartbeat();
            cancelTimeoutTimer();
            if (eventSink != null) {
                eventSink.success(videoView.getPlaybackState());
            }

            // The track is refreshed on every render event, but only the first render of a session
            // goes on to the loaded-data report.
            selectedVideoTrack = videoView.getSelectVideoTrackInfo();
            if (!firstFrameRendered) {
                firstFrameRendered = true;
            } else {
                return;
            }

            // When no track is known yet nothing is reported. The flag is already set, so a later
            // render of this session will not report either.
            if (selectedVideoTrack == null) {
                return;
            }
            Map videoRepresentations = new LinkedHashMap();
            videoRepresentations.put("width", selectedVideoTrack.getWidth());
            videoRepresentations.put("height", selectedVideoTrack.getHeight());
            videoRepresentations.put("bandwidth", selectedVideoTrack.getBitrate());
            videoRepresentations.put("frameRate", selectedVideoTrack.getFrameRate());
            videoRepresentations.put("codecs", selectedVideoTrack.getCodecs());
            ReportApiUtils.getInstance().reportLoadedData(videoRepresentations);
        }

        // 启动缓冲检测 (200ms 延迟)；701: 缓冲开始，702/10008: 缓冲结束
        if (what == 701) {
            // A second 701 during the same stall is ignored, so the 200 ms check is not posted
            // twice.
            if (bufferingState == what) {
                return;
            }
            ReportApiUtils.getInstance().reportWaiting();
            bufferingState = 701;
            mainHandler.postDelayed(bufferingCheckRunnable, 200);
        } else if (what == 702 || what == 10008) {
            // Both end codes store 702, so only a repeated 702 returns here; a 10008 always passes
            // and reports playing.
            if (bufferingState == what) {
                return;
            }
            ReportApiUtils.getInstance().reportPlaying();
            bufferingState = 702;

            // 动画结束，停止回调，停止检测
            mainHandler.removeCallbacks(bufferingCheckRunnable);
            mainHandler.removeCallbacks(stuckCheckRunnable);
            cancelTimeoutTimer();

            if (eventSink != null) {
                eventSink.success(bufferingState);
            }
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        IMediaPlayer.Listener.super.onBufferingUpdate(mp, percent);
    }

    /**
     * Can be called when no timer exists. It nulls the field so that startTimeoutTimer finds
     * nothing pending.
     */
    private void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    private void cancelStatsTimer() {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // A successful prepare restores the full five retries, so each later run of failures
        // starts again from five.
        retryCount = 5;
        if (eventSink != null) {
            eventSink.success(videoView.getPlaybackState());
            cancelTimeoutTimer();
        }
        String loadTime = DateUtils.formatNow();
        StatsReporter.reportPlayLoaded(channelId, channelName, sessionId, loadTime);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {

    }

    @Override
    public void onLog(IMediaPlayer mp, String message) {

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int pixelWidthHeightRatio, int pixelHeightToWidthRatio) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(mp, width, height, pixelWidthHeightRatio, pixelHeightToWidthRatio);
    }

    @Override
    public void onMethodCall(MethodCall call,
                             MethodChannel.Result result) {
// Lazy initialization
        if (call.method.equals("initLive") && videoView == null) {
            videoView = new IjkVideoView(activity);
            videoView.setFocusable(false);
            videoView.setFocusableInTouchMode(false);
        }
        if (call.method.equals("exitLive")) {
            ReportApiUtils.getInstance().reportExit();
            ReportApiUtils.getInstance().release();
        }

        if (call.method.equals("setPlayer")) {
            synchronized (lock) {
                // Lazy initialization
                if (videoView == null) {
                    videoView = new IjkVideoView(activity);
                    videoView.setFocusable(false);
                    videoView.setFocusableInTouchMode(false);
                }

                // Set to -1 so that the first buffering event of the new session is never taken as
                // a repeat.
                bufferingState = -1;
                stuckHandled = false;
                // Drops retries, spinner events and stall checks that the old session posted.
                clearPendingCallbacks();

                // The previous Turbo stream is stopped before originalUrl is overwritten;
                // otherwise its URL would be lost.
                if (originalUrl != null) {
                    TurboApi.getInstance().stopStream(originalUrl);
                    originalUrl = null;
                }
                originalUrl = (String) call.argument("url");

                // If this argument is absent or empty, playUrlList keeps the list from the
                // previous call.
                String playUrlListJson = call.argument("urlList");
                if (playUrlListJson != null && !playUrlListJson.isEmpty()) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LiveChannelBean.PlayUrlListBean>>() {
                    }.getType();
                    playUrlList = gson.fromJson(playUrlListJson, type);
                }
                Integer protocol = (Integer) call.argument("protocol");
                this.protocol = protocol == null ? 0 : protocol;

                channelId = (Integer) call.argument("channelId");
                channelName = (String) call.argument("channelName");
                // Boolean.TRUE.equals treats a missing or non-boolean argument as false; the same
                // holds for the next two flags.
                muted = Boolean.TRUE.equals(call.argument("mute"));
                boolean isIptv = Boolean.TRUE.equals(call.argument("isIptv"));
                isVipChannel = Boolean.TRUE.equals(call.argument("isVipChannel"));

                // Each setPlayer gets a fresh random session id for the report helper.
                ReportApiUtils.getInstance().prepare(UUID.randomUUID().toString(), videoView, isIptv);
                // The new entry is created and startPlayback runs before the old entry is
                // released. The new texture id is returned so that Flutter draws from it.
                TextureRegistry.SurfaceTextureEntry previousEntry = currentTextureEntry;
                TextureRegistry.SurfaceTextureEntry textureEntry = textureRegistry.createSurfaceTexture();
                currentTextureEntry = textureEntry;
                surfaceTexture = textureEntry.surfaceTexture();

                // 新的视频播放请求，立即重置重试计数为最大值
                retryCount = 5;
                startPlayback();
                if (previousEntry != null) {
                    previousEntry.release();
                }
                result.success(textureEntry.id());
            }
        }

        if (call.method.equals("closePlayer")) {
            releasePlayer();
            cancelStatsTimer();
            cancelTimeoutTimer();
            result.success(null);
        }

        // Only type 2 tracks are kept. With more than one of them, an auto entry with index and
        // group -100 is put first; a single track gets no auto choice. The reply is the Gson JSON
        // of the list, or "[]" when there is no view or no track.
        if (call.method.equals("getVideoTrack")) {
            if (videoView == null) {
                result.success("[]");
                return;
            }
            List<ITrackInfo> filteredList = new ArrayList<>();
            List<ITrackInfo> trackInfoList = videoView.getTrackInfo();
            if (trackInfoList != null && !trackInfoList.isEmpty()) {
                for (ITrackInfo info : trackInfoList) {
                    // 2: 视频轨道
                    if (info.getTrackType() == 2) {
                        filteredList.add(info);
                    }
                }
                if (filteredList.size() > 1) {
                    // -100: 自动
                    ExoTrackInfo auto = new ExoTrackInfo(
                            2,
                            -100, -100,
                            activity.getString(xyz.netfly.R.string.auto)
                    );
                    filteredList.add(0, auto);
                }
            }
            result.success(new Gson().toJson(filteredList));
        }

        if (call.method.equals("getAudioTrack")) {
            if (videoView == null) {
                result.success("[]");
                return;
            }
            List<ITrackInfo> filteredList = new ArrayList<>();
            List<ITrackInfo> trackInfoList = videoView.getTrackInfo();
            if (trackInfoList != null && !trackInfoList.isEmpty()) {
                for (ITrackInfo info : trackInfoList) {
                    // 1: 音频轨道
                    if (info.getTrackType() == 1) {
                        // The language is replaced by LanguageUtils' formatted form. A new
                        // ExoTrackInfo carries that form with the original type, index and group.
                        String formatted = LanguageUtils.getInstance().formatLanguage(info.getLanguage());
                        filteredList.add(new ExoTrackInfo(
                                info.getTrackType(),
                                info.getIndex(),
                                info.getGroupIndex(),
                                formatted
                        ));
                    }
                }
            }
            result.success(new Gson().toJson(filteredList));
        }

// ExoPlayer
        if (call.method.equals("getSelectVideoTrack")) {
            // Replies 0 when the saved bitrate preference is -100 (also its default) or there is
            // no view; 0 is the slot of the auto entry that getVideoTrack puts first. Otherwise it
            // replies the view's selected index plus one, shifted past that entry; for example,
            // view index 1 gives 2.
            int bitrate = SpUtils.getInstance().getInt("sp_live_bitrate", -100);
            if (bitrate == -100 || videoView == null) {
                result.success(0);
            } else {
                int index = videoView.getSelectedTrack(2);
                result.success(index + 1);
            }
        }
        if (call.method.equals("getSelectAudioTrack")) {
            // Without a view nothing is selected: -1, as the view reports for no selection.
            int groupIndex = videoView != null ? videoView.getSelectedGroupTrack(1) : -1;
            int trackIndex = videoView != null ? videoView.getSelectedTrack(1) : -1;
            Map<String, Integer> trackMap = new HashMap<>();
            trackMap.put("groupIndex", groupIndex);
            trackMap.put("trackIndex", trackIndex);
            result.success(new Gson().toJson(trackMap));
        }
        if (call.method.equals("selectVideoTrack")) {
            Integer groupIndex = (Integer) call.argument("groupIndex");
            Integer trackIndex = (Integer) call.argument("trackIndex");
            // Missing arguments make this a no-op that still replies.
            if (groupIndex == null || trackIndex == null) {
                result.success(null);
                return;
            }
            // Type 2 selects among video tracks, the same type getVideoTrack lists.
            videoView.selectGroupTrack(2, groupIndex, trackIndex);
            result.success(null);
        }
        if (call.method.equals("selectAudioTrack")) {
            Integer groupIndex = (Integer) call.argument("groupIndex");
            Integer trackIndex = (Integer) call.argument("trackIndex");
            if (groupIndex == null || trackIndex == null) {
                result.success(null);
                return;
            }
            // Type 1 selects among audio tracks, matching getAudioTrack's filter.
            videoView.selectGroupTrack(1, groupIndex, trackIndex);
            result.success(null);
        }

        if (call.method.equals("setVideoRatio")) {
            Integer ratio = (Integer) call.argument("ratio");
            if (ratio == null) {
                result.success(null);
                return;
            }
            // Saved even when there is no view, so startPlayback applies this mode on each later
            // playback start.
            SpUtils.getInstance().putInt("sp_live_video_ratio", ratio);
            if (videoView != null) {
                videoView.setResizeMode(ratio);
            }
            result.success(null);
        }
        if (call.method.equals("getVideoRatio")) {
            // Returns 0 when never set, the same default that startPlayback uses.
            int ratio = SpUtils.getInstance().getInt("sp_live_video_ratio", 0);
            result.success(ratio);
        }
        if (call.method.equals("getVideoSize")) {
            // result
            Map<String, Integer> sizeMap = new HashMap<>();
            // The reply is a Gson JSON map of width and height, with zeros when there is no view.
            if (videoView != null) {
                sizeMap.put("width", videoView.getVideoWidth());
                sizeMap.put("height", videoView.getVideoHeight());
            } else {
                sizeMap.put("width", 0);
                sizeMap.put("height", 0);
            }
            result.success(new Gson().toJson(sizeMap));
        }
    }

    // ================== 播放控制逻辑 ==================

    // 从UI中选择一个播放地址，1.当前线路；  2.备用线路；
    private String getPrimaryPlayUrl() {
        // Order of choice: the first type 0 entry; else the first entry of any type; with no list,
        // the URL that setPlayer received.
        if (playUrlList != null && !playUrlList.isEmpty()) {
            for (LiveChannelBean.PlayUrlListBean bean : playUrlList) {
                if (bean.getType() == 0) {
                    return bean.getPlayUrl();
                }
            }
            // 如果没有直播点播，使用第一个
            return playUrlList.get(0).getPlayUrl();
        }
        return originalUrl;
    }

    private String getBackupPlayUrl() {
        // Returns the first type 1 entry, or null when there is none; startPlayback then falls
        // back to the primary.
        String playUrl = null;
        if (playUrlList != null && !playUrlList.isEmpty()) {
            for (LiveChannelBean.PlayUrlListBean bean : playUrlList) {
                if (bean.getType() == 1) {
                    playUrl = bean.getPlayUrl();
                    break;
                }
            }
        }
        return playUrl;
    }

    private void startPlayback() {
        if (videoView == null) return;

        // 停止旧播放
        if (videoView.isPlaying()) {
            ReportApiUtils.getInstance().reportEnded();
        }
        // Timers and the view are stopped first and the stall history is cleared, so the old
        // session's timeout and stall counts do not carry into the new one.
        cancelTimeoutTimer();
        cancelStatsTimer();
        videoView.stop();
        videoView.release();
        stuckTimestamps.clear();

        // After a line switch the backup is chosen; if that gives nothing, the primary is used. If
        // the URL is still empty, the method returns with the view released and no timers running.
        String targetUrl = stuckHandled ? getBackupPlayUrl() : getPrimaryPlayUrl();
        currentUrl = targetUrl;
        if (targetUrl == null || targetUrl.isEmpty()) {
            currentUrl = getPrimaryPlayUrl();
        }
        if (currentUrl == null || currentUrl.isEmpty()) {
            return;
        }

        sessionId = DateUtils.formatNow();
        if (eventSink != null) {
            eventSink.success(videoView.getPlaybackState());
        }
        // The stats timer starts before the source is set, so stats flow from the first second of
        // loading.
        startStatsTimer();
        // Binds the player's output to the surface of the texture created by setPlayer.
        videoView.setExoPlayer(surfaceTexture);
        videoView.decode(1);

        // The resize mode comes from the preference that setVideoRatio saves.
        int mCurrentScreen = SpUtils.getInstance().getInt("sp_live_video_ratio", 0);
        videoView.setResizeMode(mCurrentScreen);

        // 注册监听器
        videoView.removeListener();
        // The listener is removed just before, so this object is not registered twice across
        // restarts.
        videoView.addListener(this);

        // Reset before the source is set, so the coming render event counts as the first of this
        // session.
        firstFrameRendered = false;

        // Turbo 转换
        String sourceUrl = currentUrl;
        if (sourceUrl.startsWith("turbo://")) {
            sourceUrl = TurboApi.getInstance().resolveUrl(currentUrl);
        }
        String jsonStr = UUID.randomUUID().toString();
        ReportApiUtils.getInstance().reportStart(jsonStr, 6, channelId, currentUrl);
        ErrorLogger.log("initLivePlayer: " + sourceUrl);

        // 设置数据源
        Map<String, String> headers = new HashMap<>();
        // protocol travels to the media source as a header string.
        headers.put("protocol", String.valueOf(protocol));
        MediaSource mediaSource = new MediaSource(
                headers,
                Uri.parse(sourceUrl)
        );
        videoView.setMediaSourceLive(mediaSource, isVipChannel);

        // 设置静音
        videoView.setVolume(muted ? 0 : 1, muted ? 0 : 1);
        // The timeout is armed last, so its 60 s cover the load of this source only.
        startTimeoutTimer();
    }

    private void handleStuck() {
        // Runs 5 s after a stall check that stayed below the threshold, unless the stall ended
        // first. Several such checks may be queued; this return lets only the first one switch.
        if (stuckHandled) return; // 只处理一次

        ErrorLogger.log("Stuck detected over 5 seconds.");
        // releasePlayer clears queued callbacks and stops the Turbo stream. The flag is set before
        // startPlayback so that it picks the backup line.
        releasePlayer();

        stuckHandled = true;
        startPlayback(); // 重新获取 URL
    }

    @Override
    public void onAudioTrackSelect(ITrackInfo selectedTrack) {
        IMediaPlayer.Listener.super.onAudioTrackSelect(selectedTrack);
        if (eventSink != null) {
            // 456 tells Flutter that the audio track changed.
            eventSink.success(456);
        }
    }

    @Override
    public void onBitrateChange(int bitrate, long start, long finish) {
        IMediaPlayer.Listener.super.onBitrateChange(bitrate, start, finish);
        // The finish value is kept and appears as bitrateEstimate in the stats map.
        bitrateEstimate = finish;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, long position) {
        IMediaPlayer.Listener.super.onBufferingUpdate(iMediaPlayer, position);
    }

    @Override
    public void onSubtitleTrackSelect(ITrackInfo selectedTrack) {
        IMediaPlayer.Listener.super.onSubtitleTrackSelect(selectedTrack);
    }

    @Override
    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        IMediaPlayer.Listener.super.onTimedText(mp, text);
    }

    @Override
    public void onVideoTrackSelect(ITrackInfo selectedTrack) {
        IMediaPlayer.Listener.super.onVideoTrackSelect(selectedTrack);
        if (selectedTrack == null) return;
        // 通知 Flutter 视频轨道已切换
        if (eventSink != null) {
            // 123 tells Flutter that the video track changed.
            eventSink.success(123);
        }

        // The first selection only fills the field, and equal bitrates then skip the report. Later
        // selections with a different bitrate replace it and report a switch; for example, 800000
        // followed by 2000000 gives one report.
        if (selectedVideoTrack == null) {
            selectedVideoTrack = selectedTrack;
        }
        if (selectedVideoTrack.getBitrate() != selectedTrack.getBitrate()) {
            selectedVideoTrack = selectedTrack;
            Map videoRepresentations = new LinkedHashMap();
            videoRepresentations.put("width", selectedVideoTrack.getWidth());
            videoRepresentations.put("height", selectedVideoTrack.getHeight());
            videoRepresentations.put("bandwidth", selectedVideoTrack.getBitrate());
            videoRepresentations.put("frameRate", selectedVideoTrack.getFrameRate());
            videoRepresentations.put("codecs", selectedVideoTrack.getCodecs());
            ReportApiUtils.getInstance().reportRepresentationSwitch(videoRepresentations);
        }
    }

    /**
     * 启动 60 秒超时检测
     */
    private void startTimeoutTimer() {
        // 1. 取消旧的（如果存在）
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        // 2. 创建新的 60 秒倒计时
        timeoutTimer = new CountDownTimer(60 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 不需要做任何事
            }

            @Override
            public void onFinish() {
                // 3. 60秒后回调：取消自己并通知 Flutter
                timeoutTimer.cancel();
                if (eventSink != null) {
                    // 60秒内未开始播放，直接抛错
                    eventSink.success(10000);
                }
            }
        }.start();
    }

    // 剩余重试次数
    private int retryCount;

    /**
     * Kept apart from mainHandler so that onError can replace only the pending retry;
     * clearPendingCallbacks empties both handlers.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run spends one retry. Starting from 5, five restarts happen and the sixth run
            // sends 10000. Before any setPlayer the count is 0, so a first error goes straight to
            // 10000.
            if (retryCount > 0) {
                ReportApiUtils.getInstance().reportError(errorMessage, errorCode);
                retryCount--;
                if (videoView != null) {
                    // releasePlayer stops the Turbo stream and nulls originalUrl. The URL is
                    // restored so that getPrimaryPlayUrl can still fall back on it when there is
                    // no line list.
                    String url = originalUrl;
                    releasePlayer();
                    originalUrl = url;
                    startPlayback(); // 尝试重连
                }
            } else {
                if (eventSink != null) {
                    eventSink.success(10000);
                }
            }
        }
    };

    /**
     * 开启每秒定时器，向 Flutter 发送播放统计
     */
    private void startStatsTimer() {
        // The task starts at once and repeats each second.
        cancelStatsTimer(); // 防止重复开启
        statsTimer = new Timer();
        statsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread; work that touches the view or Flutter is posted
                // to the main thread.
                reportTicks++;
                if (reportTicks >= 300) { // 每300秒上报一次状态
                    reportTicks = 0;
                    mainHandler.post(() -> {
                        // The state name comes from DensityUtils; 0 is used when there is no view.
                        String code = DensityUtils.toStateName(videoView != null ? videoView.getPlaybackState() : 0);
                        StatsReporter.reportPlaybackState(code, channelId, channelName, sessionId);
                    });
                }
                if (videoView == null) {
                    mainHandler.post(this::sendBufferStats);
                    return;
                }
                mainHandler.post(this::sendStats);
                mainHandler.post(this::sendBufferStats);
            }

            // tcpSpeed is always sent; the track, buffer and bitrate fields appear only once a
            // video track is known.
            private void sendStats() {
                Map<String, String> statsMap = new HashMap<>();
                statsMap.put("tcpSpeed", NetSpeedUtils.getTcpSpeed());
                if (selectedVideoTrack != null) {
                    statsMap.put("currentBitrate",
                            selectedVideoTrack.getWidth() + "x" + selectedVideoTrack.getHeight()
                                    + " (" + selectedVideoTrack.getBitrate() + ")");
                    // The value is buffered minus played position: for example, 12000 and 9000
                    // give 3000.
                    long bufferDuration = (videoView.getBufferedPosition() - videoView.getCurrentPosition());
                    statsMap.put("bufferDuration", String.valueOf(bufferDuration));
                    statsMap.put("bitrateEstimate", String.valueOf(bitrateEstimate));
                    statsMap.put("downloadingBitrate", AbrController.getInstance().getsGlobalSelectBitrateStr());
                }
                // 4. 发送给 Flutter
                if (eventSink != null) {
                    eventSink.success(statsMap);
                }
            }

            private void sendBufferStats() {
                // Reports only in states 3 or 4 and only on a Turbo session; the JSON of both
                // positions goes to TurboApi under originalUrl.
                if (videoView != null
                        && (videoView.getPlaybackState() == 3 || videoView.getPlaybackState() == 4)
                        && currentUrl.contains("turbo")) {
                    Map<String, Object> bufferStats = new HashMap<>();
                    bufferStats.put("buffer_time", videoView.getBufferedPosition());
                    bufferStats.put("current_time", videoView.getCurrentPosition());
                    String status = new Gson().toJson(bufferStats);
                    TurboApi.getInstance().reportStats(originalUrl, status);
                }
            }
        }, 0, 1000);
    }

    /**
     * Latest value from onBitrateChange, shown in the stats.
     */
    private long bitrateEstimate = 0;
    /**
     * Set by render events and track selection, and read by the stats and switch reports.
     */
    private ITrackInfo selectedVideoTrack;

    private void clearPendingCallbacks() {
        // Removes every callback and message on both handlers, including stats posts already
        // queued by the timer thread.
        retryHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void releasePlayer() {
        clearPendingCallbacks();
        if (videoView != null) {
            // Abort is reported only when the view is in state 1.
            if (videoView.getPlaybackState() == 1) {
                ReportApiUtils.getInstance().reportAbort();
            }
            // The Turbo stream is stopped and originalUrl is cleared, which is why retryRunnable
            // saves the URL and restores it.
            if (originalUrl != null) {
                TurboApi.getInstance().stopStream(originalUrl);
                originalUrl = null;
            }
            retryHandler.removeCallbacks(retryRunnable);
            videoView.removeListener();
            videoView.stop();
            videoView.release();
        }
    }

    /**
     * 检查卡顿频率 (故障恢复逻辑)
     */
    private void checkStuck() {
        // Stalls before the first frame are recorded but never acted on. A switch also needs at
        // least two lines and a valid backup.
        if (!firstFrameRendered) return;

        // 1. 备用线路检测 (没有有效的备用线路就不处理)
        if (playUrlList == null || playUrlList.size() < 2) return;
        String backUrl = getBackupPlayUrl();
        if (CommonUtils.isInvalidUrl(backUrl)) return;

        // 2. 清理过期时间戳 (只保留最近 60 秒内的记录)
        long now = SystemClock.uptimeMillis();
        long windowMs = 60 * 1000;

        // 移除 60秒之前的旧记录
        while (!stuckTimestamps.isEmpty() && stuckTimestamps.get(0) < now - windowMs) {
            stuckTimestamps.remove(0);
        }

        // 如果最近一分钟一次卡顿都没有，直接返回 (不需要处理)
        if (stuckTimestamps.isEmpty()) return;

        // The logged count leaves out the current stall.
        int stuckCount = stuckTimestamps.size() - 1;
        ErrorLogger.log("Recent stuck count in the last 60 seconds: " + stuckCount);

        // 3. 判断触发条件: 几次 (例如 3 次)
        if (stuckTimestamps.size() > 3 && !stuckHandled) {
            stuckHandled = true;
            releasePlayer();
            startPlayback();
        } else {
            // Below the threshold, one check is scheduled for 5 s later, and handleStuck then
            // switches lines. The 702 branch removes it when the stall ends, and
            // clearPendingCallbacks removes it too.
            mainHandler.postDelayed(stuckCheckRunnable, 5 * 1000);
        }
    }
}
