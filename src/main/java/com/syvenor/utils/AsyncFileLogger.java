package com.syvenor.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Appends log lines to <cache>/logs/video.log on one background thread; LocalLogActivity shows
 * the file and LogUploader sends it. Until setContext is called lines go to logcat only.
 */
public class AsyncFileLogger {
    public static volatile AsyncFileLogger instance;
    // Above this size the file starts over, so the upload stays small.
    public static final long MAX_SIZE = 5L * 1024 * 1024;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public File logFile;

    public static AsyncFileLogger getInstance() {
        if (instance == null) {
            synchronized (AsyncFileLogger.class) {
                if (instance == null) {
                    instance = new AsyncFileLogger();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        File dir = new File(context.getCacheDir(), "logs");
        dir.mkdirs();
        logFile = new File(dir, "video.log");
    }

    public void logInfo(String message) {
        logWithTag(null, message);
    }

    /**
     * One line: time, tag (when given) and message.
     */
    public void logWithTag(String tag, String message) {
        String line = DateUtils.nowWithMillis() + (tag == null ? " " : " [" + tag + "] ") + message + "\n";
        File file = logFile;
        if (file == null) {
            android.util.Log.i(tag == null ? "VideoCloud" : tag, String.valueOf(message));
            return;
        }
        executor.execute(() -> write(file, line));
    }

    public final void write(File file, String line) {
        try (FileWriter writer = new FileWriter(file, file.length() < MAX_SIZE)) {
            writer.write(line);
        } catch (IOException e) {
            android.util.Log.e("VideoCloud", "log write failed: " + e.getMessage());
        }
    }
}
