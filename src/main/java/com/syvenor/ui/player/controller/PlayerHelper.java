package com.syvenor.ui.player.controller;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import listener.ChannelSelectListener;

import com.google.gson.Gson;
import com.syvenor.MyApplication;
import com.syvenor.utils.NetworkSpeedUtils;

import app.api.SdkManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

/**
 * The phone player's timers (VideoDetailActivity): the download speed shown while loading, a 1 s
 * progress report to the local proxy (play session sessionId) that also ticks the subtitle sync,
 * and a check every five minutes. The view and listener are held weakly.
 */
public class PlayerHelper {
    public WeakReference<IjkVideoView> videoViewRef;
    public WeakReference<ChannelSelectListener> listenerRef;
    /** Address being played; local files ("/storage", "/data") report nothing to the proxy. */
    public final String url;
    /** Play session id of the proxy, known once the player is prepared. */
    public String sessionId;
    public ScheduledExecutorService speedExecutor;
    public ScheduledExecutorService progressExecutor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PlayerHelper(IjkVideoView videoView, String url) {
        this.videoViewRef = new WeakReference<>(videoView);
        this.url = url == null ? "" : url;
    }

    public void setListener(ChannelSelectListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final boolean isLocal() {
        return url.startsWith("/storage") || url.startsWith("/data");
    }

    /** Speed every second while the loading indicator shows. */
    public void startTimers() {
        if (isLocal() || (speedExecutor != null && !speedExecutor.isShutdown())) return;
        speedExecutor = Executors.newSingleThreadScheduledExecutor();
        speedExecutor.scheduleWithFixedDelay(this::updateSpeed, 0, 1, TimeUnit.SECONDS);
    }

    public void stopTimers() {
        if (speedExecutor == null) return;
        speedExecutor.shutdownNow();
        speedExecutor = null;
    }

    public void hideLoading() {
        stopTimers();
    }

    public final void updateSpeed() {
        ChannelSelectListener listener = listenerRef != null ? listenerRef.get() : null;
        IjkVideoView videoView = videoViewRef.get();
        if (listener == null || videoView == null) return;
        long bytes = videoView.getTcpSpeed();
        // A TCP speed of zero falls back to the general network speed.
        String speed = bytes != 0 ? NetworkSpeedUtils.formatBytes(bytes) + "/s" : NetworkSpeedUtils.getNetworkSpeed();
        mainHandler.post(() -> listener.updateSpeed(speed));
    }

    /**
     * Progress every second and the five-minute check, until the listener or the view is gone.
     * A new start replaces the running one.
     */
    public void startProgressUpdates() {
        if (progressExecutor != null) progressExecutor.shutdownNow();
        progressExecutor = Executors.newScheduledThreadPool(1);
        progressExecutor.scheduleWithFixedDelay(() -> mainHandler.post(this::reportProgress), 1, 1, TimeUnit.SECONDS);
        progressExecutor.scheduleWithFixedDelay(() -> mainHandler.post(this::periodicCheck), 5, 5, TimeUnit.MINUTES);
    }

    public final void reportProgress() {
        ChannelSelectListener listener = listenerRef != null ? listenerRef.get() : null;
        IjkVideoView videoView = videoViewRef.get();
        if (listener == null || videoView == null) {
            progressExecutor.shutdownNow();
            return;
        }
        // Only a playing player (state 3) is reported.
        if (videoView.getPlaybackState() != 3) return;
        if (!isLocal() && sessionId != null) {
            Map<String, Integer> postData = new HashMap<>();
            postData.put("current_time", videoView.getCurrentPosition());
            postData.put("buffer_time", (int) videoView.getBufferedPosition());
            postData.put("total_time", videoView.getDuration());
            String playId = sessionId;
            new Thread(() -> SdkManager.getInstance(MyApplication.getAppContext()).postPlay(playId, new Gson().toJson(postData))).start();
        }
        listener.onProgressTick();
    }

    public final void periodicCheck() {
        ChannelSelectListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) listener.onPeriodicCheck();
    }

    /**
     * Loads a subtitle file given by its address into the shared SubtitleController (file name and
     * type from the address, e.g. ".../en.srt" gives "en.srt" and "srt").
     */
    public void loadSubtitle(String subtitleUrl) {
        if (subtitleUrl == null || subtitleUrl.isEmpty()) return;
        String name = Uri.parse(subtitleUrl).getLastPathSegment();
        if (name == null) name = String.valueOf(subtitleUrl.hashCode());
        int dot = name.lastIndexOf('.');
        String type = dot >= 0 ? name.substring(dot + 1) : "srt";
        SubtitleController.getInstance().downloadSubtitleAsync(subtitleUrl, type, name);
    }
}
