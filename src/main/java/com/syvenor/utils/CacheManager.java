package com.syvenor.utils;

import android.content.Context;

import java.io.File;

/**
 * Creates the cache folders the app writes into: logs (app and SDK log files).
 */
public class CacheManager {
    public static volatile CacheManager instance;
    public File logDir;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public void initCache(Context context) {
        logDir = new File(context.getCacheDir(), "logs");
        if (!logDir.exists() && !logDir.mkdirs()) {
            VideoLog.logError("initCache: cannot create " + logDir);
        }
    }
}
