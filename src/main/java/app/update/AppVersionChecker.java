/*
 * Decides whether the cloud version config describes an update for this install, and downloads the
 * new APK into the cache directory. Both checkVersionAppUpdate and updateVersionApp read the
 * config through the shared VersionInfoCache, so they see the same data for up to three minutes.
 * The check builds a result map and wraps it with BeanFactory. The download returns success at
 * once and reports completion, failure and progress later through a ChannelCallback. The progress
 * field is shared by the download callbacks and the progress reports on the main thread.
 */
package app.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.syvenor.data.db.bean.BeanFactory;
import com.syvenor.data.db.bean.ExportVersionInfo;
import com.syvenor.data.db.bean.ParamStruct;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.HttpUtil;
import com.syvenor.utils.VideoLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.api.SdkManager;
import callbacks.ChannelCallback;

import okhttp3.Request;

public class AppVersionChecker {
    public static volatile AppVersionChecker instance;
    public final String cachePath;
    public final SdkManager cloudApi;
    public final VersionInfoCache infoCache;
    public final Gson gson = new Gson();
    /**
     * Last percentage reported. It is reset to 0 at the start of each download and used to drop
     * repeated progress values.
     */
    public int progress = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * channel is passed to VersionInfoCache as its flavor, which selects the config that gets
     * fetched.
     */
    public AppVersionChecker(Context context, String cachePath, String channel) {
        this.cachePath = cachePath;
        this.cloudApi = SdkManager.getInstance(context);
        this.infoCache = VersionInfoCache.getInstance(context, channel, cachePath);
    }

    /**
     * The arguments are used only on the first call. Later calls return the existing object even
     * when given a different cachePath or channel.
     */
    public static AppVersionChecker getInstance(Context context, String cachePath, String channel) {
        if (instance == null) {
            synchronized (AppVersionChecker.class) {
                if (instance == null) {
                    instance = new AppVersionChecker(context, cachePath, channel);
                }
            }
        }
        return instance;
    }

    /**
     * Gate for beta rollouts. It returns true when there is no user id, no beta rules, or no rule
     * of either kind, or when the id matches a rule. It returns false when app info is missing,
     * when nothing matches, or when evaluating the rules throws.
     */
    public final boolean isUpdateApplicable(ExportVersionInfo versionFromCos) {
        if (versionFromCos == null || versionFromCos.getApp() == null) {
            return false;
        }

        String androidId = AppConfig.getInstance().getUserId();
        if (androidId == null || androidId.isEmpty()) {
            return true;
        }

        if (versionFromCos.getBetaRules() == null) {
            return true;
        }

        // beta update
        try {
            ExportVersionInfo.BetaRulesDTO rules = versionFromCos.getBetaRules();
            if (rules.getAndroidIdLastCode() == null && rules.getAndroidIdIncludes() == null) {
                VideoLog.logDebug("checkVersionAppUpdate no beta rules");
                return true;
            }

            // androidIdLastCode
            int androidIdLastCode = 0;
            if (rules.getAndroidIdLastCode() != null &&
                rules.getAndroidIdLastCode().length == 2) {
                // Takes the last character of the user id as a hex digit. For example, an id
                // ending in b gives 11, which falls inside a range of [8, 15]. A non-hex last
                // character throws, and the catch returns false. The range is checked only when it
                // has exactly two bounds.
                androidIdLastCode = Integer.parseInt(androidId.substring(androidId.length() - 1), 16);
                if (androidIdLastCode >= rules.getAndroidIdLastCode()[0] &&
                    androidIdLastCode <= rules.getAndroidIdLastCode()[1]) {
                    VideoLog.logDebug("checkVersionAppUpdate no update androidId last code match: " + androidIdLastCode);
                    return true;
                }
            }

            // androidIdIncludes
            if (rules.getAndroidIdIncludes() != null) {
                String[] androidIncludes = rules.getAndroidIdIncludes();
                // Each listed id is compared by exact, case-sensitive equality. An id that matches
                // neither rule falls through to false.
                for (String ids : androidIncludes) {
                    if (androidId.equals(ids) ) {
                        VideoLog.logDebug("checkVersionAppUpdate beta update androidId includes match");
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            VideoLog.logDebug("checkVersionAppUpdate exception: " + e.getMessage());
            return false;
        }

        return false;
    }

    // Core business method: check version update
    public String checkVersionAppUpdate(String params) {
        try {
            ParamStruct paramStruct = gson.fromJson(params, ParamStruct.class);
            String currentVersion = paramStruct.getCurVersion();

            // get from cloud
            ExportVersionInfo versionFromCos = infoCache.getVersionInfo();

            // delete old version
            try {
                // Any previously downloaded latest.apk is deleted on every check, before the
                // version comparison. A failed delete is only logged and does not stop the check.
                File file = new File(cachePath + "latest.apk");
                if (file.exists() && file.length() > 0) {
                    if (!file.delete()) {
                        VideoLog.logError("checkVersionAppUpdate delete old apk file failed");
                    }
                }
            } catch (Exception e) {}

            // return structure
            boolean isUpdate = false;
            boolean isOnlyMobile = false;
            String newVersion = "";
            String msg = "";
            String minVersion = "";
            boolean forceUpdate = false;
            Map<String, String> updateContent = new HashMap<>();

            // check if the version is new
            boolean isUpdateApplicable = isUpdateApplicable(versionFromCos);
            // Any difference from the current version counts as an update, not only a higher one:
            // current 2.1.0 with cloud 2.0.9 still sets update to true. If the cloud version
            // string is null, equals throws and the outer catch returns an error result.
            if (versionFromCos != null &&
                versionFromCos.getApp() != null &&
                !versionFromCos.getApp().getVersion().equals(currentVersion) &&
                isUpdateApplicable) {
                isUpdate = true;
                newVersion = versionFromCos.getApp().getVersion();
                msg = versionFromCos.getApp().getRelease();
                forceUpdate = versionFromCos.getApp().getForceUpdate() != null && versionFromCos.getApp().getForceUpdate() == 1;
                isOnlyMobile = versionFromCos.getOnlyMobile() != null && versionFromCos.getOnlyMobile() == 1;
                minVersion = versionFromCos.getApp().getMinVersion();
                updateContent = versionFromCos.getApp().getUpdateContent();
            }

            // When no update applies, the map still carries every key, holding the false or empty
            // defaults set above.
            Map<String, Object> data = new HashMap<>();
            data.put("update", isUpdate);
            data.put("onlyMobile", isOnlyMobile);
            data.put("newVersion", newVersion);
            data.put("forceUpdate", forceUpdate);
            data.put("minVersion", minVersion);
            data.put("msg", msg);
            data.put("updateContent", updateContent);
            return BeanFactory.successResult(data);
        } catch (Exception e) {
            VideoLog.logError("checkVersionAppUpdate failed: " + e.getMessage());
            return BeanFactory.errorResult("check version app update failed: " + e.getMessage());
        }
    }


    // Core business method: download app update (non-throwing interface)
    public String updateVersionApp(int forceUpdate, ChannelCallback callback) {
        try {
            ExportVersionInfo versionFromCos = infoCache.getVersionInfo();

            if (versionFromCos == null || versionFromCos.getApp() == null) {
                return BeanFactory.errorResult("update version app failed: versionFromCos is null");
            }

            // progress is reset so that a first report of 0 is dropped and any other first value
            // is posted.
            progress = 0;
            // The random id names this download when asking SdkManager for its URL. It is released
            // with deleteDownload once the download succeeds or fails.
            String fileId = UUID.randomUUID().toString();
            HttpUtil.download(cloudApi.getDownloadUrl(fileId, versionFromCos.getApp().getFile()),
                "latest.apk", cachePath, new HttpUtil.HttpCallback() {
                @Override
                public void onSuccess(String responseBody) {
                    cloudApi.deleteDownload(fileId);
                    if (callback != null) {
                        callback.onSuccess(cachePath + "latest.apk");
                    }

                    // With forceUpdate 1, the callback gets onLoading with the same path right
                    // after onSuccess. Any other value stops at onSuccess.
                    if (forceUpdate == 1) {
                        if (callback != null) {
                            callback.onLoading(cachePath + "latest.apk");
                        }
                    }
                }

                @Override
                public void onFailure2(Request request, Exception exception) {
                    cloudApi.deleteDownload(fileId);
                    if (callback != null) {
                        callback.onFailure("updateAppVersion failed: " + exception.toString());
                    }
                }

                @Override
                public void onProgress(int downloadProgress) {
                    // Equal consecutive percentages are skipped, so the sequence 40, 40, 41 posts
                    // two reports.
                    if (progress == downloadProgress) {
                        return;
                    }

                    progress = downloadProgress;

                    // reportProgress reads the shared field only when it runs on the main thread.
                    // If newer values arrive before then, it reports the latest one rather than
                    // the value that triggered the post.
                    mainHandler.post(() -> reportProgress(callback));
                }

                public final void reportProgress(ChannelCallback callback) {
                    if (callback != null) {
                        callback.onSuccess(progress);
                    }
                }
            });

            // Success here means only that the download was started; the outcome arrives later
            // through the ChannelCallback.
            return BeanFactory.successResult(true);
        } catch (Exception e) {
            // Setup failures, such as the URL lookup throwing, are reported both to the callback
            // and in the returned error string.
            VideoLog.logDebug("updateVersionApp failed: " + e.getMessage());
            if (callback != null) {
                callback.onFailure("updateVersionApp failed: " + e.getMessage());
            }
            return BeanFactory.errorResult("update version app failed: " + e.getMessage());
        }
    }
}
