/*
 * Keeps the last parsed version config in memory, and refetches it through FileUtils when it is
 * missing or older than three minutes. The double-checked lock lets readers skip synchronization
 * while the value is fresh, and lets only one thread fetch once it expires.
 */
package app.update;

import android.content.Context;

import com.syvenor.data.db.bean.ExportVersionInfo;

public class VersionInfoCache {
    public static volatile VersionInfoCache instance;
    public final Context context;
    public final String cachePath;
    public final String flavor;
    public volatile ExportVersionInfo cachedInfo;
    public long lastFetchTime = 0;

    public VersionInfoCache(Context context, String flavor, String cachePath) {
        this.context = context;
        this.flavor = flavor;
        this.cachePath = cachePath;
    }

    public static VersionInfoCache getInstance(Context context, String flavor, String cachePath) {
        if (instance == null) {
            // Locks on the AppVersionChecker class object, the same lock that class's getInstance
            // uses, so the two creations never run at the same time.
            synchronized (AppVersionChecker.class) {
                if (instance == null) {
                    instance = new VersionInfoCache(context, flavor, cachePath);
                }
            }
        }
        return instance;
    }

    public ExportVersionInfo getVersionInfo() {
        // 3-minute cache
        long currentTime = System.currentTimeMillis();
        // 180000 ms is three minutes: a fetch at t=0 serves reads until t=180000, and the first
        // read after that refetches. A null fetch result leaves cachedInfo null, so the next call
        // tries again at once.
        if (cachedInfo == null || lastFetchTime == 0 || currentTime - lastFetchTime > 180000) {
            synchronized (this) {
                currentTime = System.currentTimeMillis();
                if (cachedInfo == null || lastFetchTime == 0 || currentTime - lastFetchTime > 180000) {
                    cachedInfo = FileUtils.fetchVersionInfo(context, flavor, cachePath);
                    lastFetchTime = System.currentTimeMillis();
                }
            }
        }

        return cachedInfo;
    }
}
