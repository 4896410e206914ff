/*
 * Runs the periodic jobs for playback: a one-second clock that passes the network speed to the
 * listener, a one-second progress report sent under a key through SdkManager, and a check every
 * five minutes. Each start method returns at once if its job is already running, and release stops
 * all three. For file paths that start with "/storage" or "/data", the clock never starts and
 * progress is not sent, but onProgressReported still fires each second.
 */
package id;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import listener.ChannelSelectListener;

import com.google.gson.Gson;
import com.syvenor.utils.NetworkSpeedUtils;

import app.api.SdkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class VideoPlaybackTracker {
    private final Activity activity;
    private final IjkVideoView videoView;
    /**
     * Each timer is null while stopped; the stop methods set it back to null, so a later start can
     * create a new one.
     */
    private Timer progressTimer, clockTimer;
    private ChannelSelectListener playerListener;
    private String filePath;
    private ScheduledExecutorService scheduler;

    public VideoPlaybackTracker(Activity activity, IjkVideoView videoView, String filePath) {
        this.activity = activity;
        this.videoView = videoView;
        this.filePath = filePath;
    }

    public void setPlayerListener(ChannelSelectListener listener) {
        this.playerListener = listener;
    }

    public void startClock() {
        if (filePath.startsWith("/storage") || filePath.startsWith("/data")) {
            return;
        }
        if (clockTimer != null) {
            return;
        }
        clockTimer = new Timer();
        // The first run starts at once and repeats every 1000 ms. The speed is read on the timer
        // thread and handed to the listener on the UI thread.
        clockTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing() || activity.isDestroyed() || playerListener == null) {
                    return;
                }
                String netSpeed = NetworkSpeedUtils.getNetworkSpeed();
                activity.runOnUiThread(()->updateClock(netSpeed));
            }

            private void updateClock(String netSpeed) {
                if (playerListener != null) {
                    playerListener.updateNetworkSpeed(netSpeed);
                }
            }
        }, 0, 1000);
    }

    public void startProgressReporting(String key) {
        if (progressTimer != null) {
            return;
        }

        // 启动定时任务
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Each report is posted to the main looper, so reportProgress and the listener
                // callback run on the main thread.
                new Handler(Looper.getMainLooper()).post(()->{
                    reportProgress(key);
                });
            }

            private void reportProgress(String key) {
                if (filePath.startsWith("/storage") || filePath.startsWith("/data")) {
                    if (playerListener != null) {
                        playerListener.onProgressReported();
                    }
                    return;
                }
                // Sends progress only while getPlaybackState() returns 3 and the activity is still
                // alive; otherwise that tick does nothing.
                if (videoView.getPlaybackState() != 3 || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // The body is JSON with current_time, the current position, and buffer_time, the
                // buffered position cast to int.
                Map<String, Object> map = new HashMap<>();
                map.put("current_time", videoView.getCurrentPosition());
                map.put("buffer_time",(int)videoView.getBufferedPosition());
                SdkManager.getInstance(activity).postMeChannel(key,new Gson().toJson(map));

                if(playerListener!=null){
                    playerListener.onProgressReported();
                }
            }
        }, 0, 1000);
    }

    public void release() {
        stopClock();
        stopProgressTimer();
        shutdownScheduler();
    }

    public void stopClock() {
        // Returns early for local paths, matching startClock, which never creates a timer for
        // them.
        if (filePath.startsWith("/storage") || filePath.startsWith("/data")) {
            return;
        }
        if (clockTimer == null) {
            return;
        }
        clockTimer.cancel();
        clockTimer = null;
    }

    public void stopProgressTimer() {
        if (progressTimer == null) {
            return;
        }
        progressTimer.cancel();
        progressTimer = null;
    }

    public void startScheduler() {
        // A scheduler is created only when none exists or the old one is shut down. The first
        // check runs after 5 minutes, and each later one 5 minutes after the last has finished.
        if (scheduler != null && !scheduler.isShutdown()) {
            return;
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(() -> {
            if (playerListener == null) {
                return;
            }
            playerListener.onScheduledCheck();
        }, 5, 5, TimeUnit.MINUTES);
    }

    public void shutdownScheduler() {
        if (scheduler == null) {
            return;
        }
        // shutdownNow cancels the pending check and interrupts one that is running; setting the
        // field to null lets startScheduler create a new one.
        scheduler.shutdownNow();
        scheduler = null;
    }
}
