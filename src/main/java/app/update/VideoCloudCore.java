/*
 * Holds the session state behind AppUpdateManager: channel, language, database name, and the
 * version checker and cache built during init. init must run before updateVersionApp, because it
 * creates versionChecker; until then checkVersionAppUpdate simply answers no update. The checker
 * and cache are process-wide singletons, so the cache path and channel from the first init stay in
 * use for later calls.
 */
package app.update;

import android.content.Context;

import com.google.gson.Gson;
import com.syvenor.data.db.bean.BeanFactory;
import com.syvenor.data.db.bean.ParamStruct;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.VideoLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import callbacks.ChannelCallback;

public class VideoCloudCore {
    public static volatile VideoCloudCore instance;
    public final Context context;
    public AppVersionChecker versionChecker;
    public VersionInfoCache versionInfoCache;
    public String channel;
    public String databaseName;
    public String language = "en";
    public final Gson gson = new Gson();

    public VideoCloudCore(Context context) {
        // The application context is kept, so a passed Activity is not held by this singleton.
        this.context = context.getApplicationContext();
    }

    public static VideoCloudCore getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCloudCore.class) {
                if (instance == null) {
                    instance = new VideoCloudCore(context);
                }
            }
        }
        return instance;
    }

    public String checkVersionAppUpdate(String params) {
        if (versionChecker == null) {
            Map<String, Object> data = new HashMap<>();
            data.put("update", false);
            return BeanFactory.successResult(data);
        }

        return versionChecker.checkVersionAppUpdate(params);
    }

    public String init(String params) {
        ParamStruct paramStruct = gson.fromJson(params, ParamStruct.class);
        String exitPath = paramStruct.getPath();

        String cachePath = exitPath + File.separator;

        // clear cache
        File cache = new File(cachePath);
        // The whole cache directory is removed on each init, including any downloaded APK and
        // cached config, so the next config fetch downloads again.
        if (cache.exists()) {
            FileUtils.deleteDirectory(cache);
        }

        // get current channel
        channel = AppConfig.getInstance().getAppId();

        // get current language
        setLanguage(params);

        // load latest.config.json
        if (versionInfoCache == null) {
            // channel is set before setLanguage runs, because setLanguage needs it to choose the
            // database name. channel and cachePath are passed to both singletons, but only the
            // first creation of each uses them.
            versionInfoCache = VersionInfoCache.getInstance(context, channel, cachePath);
        }

        if (versionChecker == null) {
            versionChecker = AppVersionChecker.getInstance(context, cachePath, channel);
        }

        // copy video db
        if (channel.equals("zoku")) {
            // Only for the zoku channel, and only when the database file is absent, the bundled
            // video.db asset is copied into the app's database directory, so an existing database
            // is kept.
            File db = context.getDatabasePath(databaseName);
            try {
                if (!db.exists()) {
                    FileUtils.assetsToFile(context, "video.db", context.getDatabasePath(databaseName).getAbsolutePath());
                }
            } catch (Exception e) {
                VideoLog.logError("init database failed:" + e.getMessage());
            }

        }

        // back value
        Map<String, Object> data = new HashMap<>();
        return BeanFactory.successResult(data);
    }

    public String setLanguage(String params) {
        ParamStruct paramStruct = gson.fromJson(params, ParamStruct.class);
        language = paramStruct.getLanguage();
        // Chooses the database by channel first, then by language prefix. Channel zoku always uses
        // video.db; otherwise es-MX gives video_es.db, and de or any unlisted code gives
        // video_en.db. channel must already be set, which init does first.
        databaseName = channel.equals("zoku") ? "video.db" : language.startsWith("ar") ? "video_ar.db" : language.startsWith("es") ? "video_es.db" : language.startsWith("pt") ? "video_pt.db" : language.startsWith("fr") ? "video_fr.db" : "video_en.db";
        return BeanFactory.successResult("set current language success");
    }

    public String updateVersionApp(String params, ChannelCallback callback) {
        // With null params or a null parse result, the forced default stays. Otherwise the parsed
        // value is used as is, and AppVersionChecker treats only 1 as forced.
        int forceUpdate = 1; // forced update by default

        if (params != null) {
            ParamStruct paramStruct = gson.fromJson(params, ParamStruct.class);
            if (paramStruct != null) {
                forceUpdate = paramStruct.getForceUpdate();
            }
        }

        return versionChecker.updateVersionApp(forceUpdate, callback);
    }
}
