/*
 * Sends each message to AsyncFileLogger unconditionally, while logLevel only decides whether it is
 * also written to logcat. The default of 7 passes both the debug threshold (2) and the error
 * threshold (5).
 */
package com.syvenor.utils;

import android.util.Log;

/**
 * 日志封装类
 */
public abstract class VideoLog {

    public static int logLevel = 7;

    private static final String SYVENOR_LOG = "VideoCloud";

    public static void logDebug(String message) {
        AsyncFileLogger.getInstance().logWithTag(SYVENOR_LOG, message);
        if (logLevel >= 2) {
            Log.d(SYVENOR_LOG, message);
        }
    }

    public static void logError(String message){
        AsyncFileLogger.getInstance().logWithTag(SYVENOR_LOG, message);
        if (logLevel >= 5) {
            Log.e(SYVENOR_LOG, message);
        }
    }

    public static void error(String message) {
        logError(message);
    }

    /**
     * The file log receives only the message, not the throwable; logcat output is skipped when the
     * message is null.
     */
    public static void logException(String message, Throwable throwable){
        AsyncFileLogger.getInstance().logWithTag(SYVENOR_LOG, message);
        if (logLevel >= 5 && message != null) {
            Log.e(SYVENOR_LOG, message, throwable);
        }
    }
}
