package com.syvenor.utils;

import android.net.TrafficStats;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Download speed of the whole device, measured between two calls.
 */
public abstract class NetworkSpeedUtils {
    public static long lastBytes = -1;
    public static long lastTime;

    /**
     * Bytes per second received since the previous call, e.g. "123.00KB/s"; "0B/s" on the first
     * call or when the system gives no count.
     */
    public static synchronized String getNetworkSpeed() {
        long bytes = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        long speed = 0;
        if (bytes != TrafficStats.UNSUPPORTED && lastBytes >= 0 && now > lastTime) {
            speed = (bytes - lastBytes) * 1000 / (now - lastTime);
        }
        lastBytes = bytes;
        lastTime = now;
        return formatBytes(Math.max(0, speed)) + "/s";
    }

    public static String formatBytes(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
        return String.format(Locale.US, "%.2fMB", bytes / 1024.0 / 1024.0);
    }
}
