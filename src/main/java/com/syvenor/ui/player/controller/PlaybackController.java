/*
 * Runs three repeating background jobs around an IjkVideoView: a one-second speed readout, a
 * one-second progress report and a five-minute check, each calling a ChannelSelectListener. The
 * view and the listener are held weakly, so each job checks them first and does nothing once they
 * are gone or released. Paths beginning "/storage" or "/data" skip speed monitoring and progress
 * posting. Call setListener before the jobs are due, and call stopAll or release to end them.
 */
package com.syvenor.ui.player.controller;

import android.os.Handler;
import android.os.Looper;

import listener.ChannelSelectListener;

import com.google.gson.Gson;
import com.syvenor.MyApplication;
import com.syvenor.utils.AsyncFileLogger;
import com.syvenor.utils.NetworkSpeedUtils;

import app.api.SdkManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class PlaybackController {
    public WeakReference<IjkVideoView> videoViewRef;
    public WeakReference<ChannelSelectListener> listenerRef;
    public ScheduledExecutorService speedExecutor;
    public ScheduledExecutorService reportExecutor;
    public ScheduledExecutorService periodicExecutor;

    public String url;

    public PlaybackController(IjkVideoView videoView, String url) {
        this.videoViewRef = new WeakReference<>(videoView);
        this.url = url;
    }

    /**
     * Runs on the speed executor thread. A nonzero TCP speed is formatted with "/s" appended, and
     * zero falls back to NetworkSpeedUtils.getNetworkSpeed(). The listener is called on this
     * background thread.
     */
    public final void updateSpeed() {
        ChannelSelectListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener == null) return;

        IjkVideoView videoView = videoViewRef != null ? videoViewRef.get() : null;
        if (videoView == null) return;
        long bytes = videoView.getTcpSpeed();
        String download = "";
        if (bytes != 0) {
            download = NetworkSpeedUtils.formatBytes(bytes) + "/s";
        } else {
            download = NetworkSpeedUtils.getNetworkSpeed();
        }
        String title = download;
        AsyncFileLogger.getInstance().logInfo("speed = " + title);
        listener.updateSpeed(title);
    }

    /**
     * Runs on a thread started by reportProgress, and sends nothing once stopReportExecutor has
     * set reportExecutor to null. It posts the positions as JSON with keys current_time,
     * buffer_time and total_time, then posts onProgressTick back through mainHandler.
     */
    public final void postProgress(String url, int currentPosition, int bufferedPosition, int totalDuration, Handler mainHandler, ChannelSelectListener listener) {
        if (reportExecutor == null) return;
        if (url == null) return;

        Map<String,Integer> postData = new HashMap<>();
        postData.put("current_time", currentPosition);
        postData.put("buffer_time", bufferedPosition);
        postData.put("total_time", totalDuration);
        SdkManager.getInstance(MyApplication.getAppContext()).postPlay(url, new Gson().toJson(postData));
        mainHandler.post(listener::onProgressTick);
    }

    /**
     * Runs on the main thread via postReport. Local paths only tick the listener. Otherwise the
     * positions are read only in playback state 3 and narrowed to int, and the network post goes
     * to a new thread so the main thread does not wait on it.
     */
    public final void reportProgress(String url, Handler mainHandler) {
        ChannelSelectListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener == null) return;
        if (this.url.startsWith("/storage") || this.url.startsWith("/data")) {
            listener.onProgressTick();
            return;
        }

        IjkVideoView player = videoViewRef != null ? videoViewRef.get() : null;
        if (player != null && player.getPlaybackState() == 3) {

            int currentPosition = (int) player.getCurrentPosition();
            int bufferedPosition = (int) player.getBufferedPosition();
            int totalDuration = (int) player.getDuration();

            new Thread(() -> {
                postProgress(url, currentPosition, bufferedPosition, totalDuration, mainHandler, listener);
            }).start();
        }
    }

    /**
     * Called each second from the report executor, and moves the position reads onto the main
     * looper.
     */
    public final void postReport(String url) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> reportProgress(url, mainHandler));
    }

    public final void periodicCheck() {
        ChannelSelectListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener == null) return;
        listener.onPeriodicCheck();
    }

    public void stopSpeedExecutor() {
        // startSpeedMonitor never creates a speed executor for local paths, so there is nothing to
        // stop.
        if(this.url.startsWith("/storage") || this.url.startsWith("/data")) return;
        if (speedExecutor == null) return;

        // shutdownNow interrupts a running task, and setting the field to null lets the matching
        // start method build a new executor.
        speedExecutor.shutdownNow();
        speedExecutor = null;
    }

    public void stopReportExecutor() {
        if (reportExecutor == null) return;
        reportExecutor.shutdownNow();
        reportExecutor = null;
    }

    public void stopPeriodicExecutor() {
        if (periodicExecutor == null) return;
        periodicExecutor.shutdownNow();
        periodicExecutor = null;
    }

    public void startSpeedMonitor() {
        if (this.url == null) return;
        if(this.url.startsWith("/storage") || this.url.startsWith("/data")) return;

        // A live executor blocks a second schedule, so repeated starts never run the task twice.
        if (speedExecutor != null && !speedExecutor.isShutdown()) return;

        speedExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first run is immediate, and each later run begins one second after the previous one
        // ends.
        speedExecutor.scheduleWithFixedDelay(() -> {
            updateSpeed();
        }, 0, 1, TimeUnit.SECONDS);
    }

    // 启动进度上报循环
    public void startReporting(String url) {
        if (reportExecutor != null && !reportExecutor.isShutdown()) return;

        reportExecutor = Executors.newSingleThreadScheduledExecutor();
        reportExecutor.scheduleWithFixedDelay(() -> {
            postReport(url);
        }, 0, 1, TimeUnit.SECONDS);  // 每秒上报
    }

    // 启动周期检查
    public void startPeriodicCheck() {
        if (periodicExecutor != null && !periodicExecutor.isShutdown()) return;

        periodicExecutor = Executors.newSingleThreadScheduledExecutor();
        periodicExecutor.scheduleWithFixedDelay(() -> {
            // The first check runs after five minutes, then five minutes after each check ends.
            periodicCheck();
        }, 5, 5, TimeUnit.MINUTES);  // 每5分钟检查一次
    }

    // 全部停止
    public void stopAll() {
        stopSpeedExecutor();
        stopReportExecutor();
        stopPeriodicExecutor();
    }

    public void release() {
        // Stops the jobs before clearing the references, so a task that is still running finds
        // null references and returns.
        stopAll();
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }
        if (videoViewRef != null) {
            videoViewRef.clear();
            videoViewRef = null;
        }
    }

    // 设置监听器
    public void setListener(ChannelSelectListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
