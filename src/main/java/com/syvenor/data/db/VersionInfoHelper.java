package com.syvenor.data.db;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.data.db.bean.ExportVersionInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VersionInfoHelper {


    public static volatile VersionInfoHelper instance;
    public final String fileName;
    public final Context context;
    public String folder;
    public volatile ExportVersionInfo cachedVersionInfo;
    public long lastFetchTime = 0;
    public VersionInfoHelper(Context context, String folder, String fileName) {
        this.context = context;
        this.folder = folder;
        this.fileName = fileName;
    }

    /**
     * Only the first call's context, folder and fileName take effect. Later calls return the
     * existing instance whatever they pass.
     */
    public static VersionInfoHelper getInstance( Context context, String folder,String fileName) {
        if (instance == null) {
            synchronized (VideoDataManager.class) {
                if (instance == null) {
                    instance = new VersionInfoHelper( context,folder,fileName);
                }
            }
        }
        return instance;
    }

    /**
     * Empty content, or any exception while reading or parsing, yields an empty list instead of an
     * error; exceptions are logged.
     */
    public List getDiffConfigs() {
        String content = null;
        try {
            content = FileUtils.readFileContent(context, folder, fileName, FileUtils.DEFAULT_ENCODING);
            if (content == null || content.isEmpty()) {
                return new ArrayList<>();
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<DiffConfig>>(){}.getType();
            return gson.fromJson(content, type);

        }catch (Exception e) {
            AppLogger.log("getDiffConfigBeans failed: " + e.getMessage());
            return new ArrayList<>();
        }

    }
    public ExportVersionInfo getExportVersionInfo() {
        long now = System.currentTimeMillis();

        // double-check，避免多次读取
        if (cachedVersionInfo == null || lastFetchTime == 0 || now - lastFetchTime > 3 * 60 * 1000) { // 3分钟
            synchronized (this) {
                // Re-read the clock and re-test inside the lock: a thread that waited here finds
                // the cache just refreshed and skips the file read. The window is 3 * 60 * 1000 =
                // 180000 ms.
                now = System.currentTimeMillis();
                if (cachedVersionInfo == null || lastFetchTime == 0 || now - lastFetchTime > 3 * 60 * 1000) {
                    // A null result leaves cachedVersionInfo null, so the next call reads the file
                    // again regardless of lastFetchTime.
                    cachedVersionInfo = FileUtils.readExportVersionInfo(context,folder,fileName);
                    lastFetchTime = System.currentTimeMillis();
                }
            }
        }

        return cachedVersionInfo;
    }
}
