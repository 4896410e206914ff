/*
 * Holds app-wide settings in one lazily created singleton. init stores the ids, the secret and the
 * context, then starts the logger and the cache, writes the device files, subscribes to a
 * messaging topic and sets the analytics user id. The getters read these fields and fill the user
 * id and locale on demand. Server-derived values come from the AppInfoBean handed in through
 * setAppInfo.
 */
package com.syvenor.utils;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syvenor.utils.bean.AppInfoBean;

import java.util.Date;
import java.util.TimeZone;

public class AppConfig {
    public Context context;
    public String appId = "";
    public String channelId = "";
    public String userId = "";
    public String appSecret = "";
    public String locale = "en-US";
    public AppInfoBean appInfo;
    // Parental lock switched on (toggled by the parental-lock screen after the server agrees).
    public boolean parentalLockOn;

    public static volatile AppConfig instance;

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Filled lazily: a null or empty id is replaced by the Android ID from SystemInfoUtils and
     * kept, so later calls skip the lookup.
     */
    public String getUserId() {
        if (userId == null || userId.isEmpty()) {
            userId = SystemInfoUtils.getAndroidIdOrDefault();

        }
        return userId;
    }

    /**
     * The Android ID, which is also the user id of this device.
     */
    public String getAndroidId() {
        return getUserId();
    }

    /**
     * init gets (brand, version, package): the brand is the build channel, the second value the
     * app version.
     */
    public String getChannel() {
        return appId;
    }

    public String getAppVersion() {
        return channelId;
    }

    public String getLanguage() {
        return getLocale();
    }

    public AppInfoBean getAppInfo() {
        return appInfo;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Falls back to "1.0" until setAppInfo has supplied an AppInfoBean.
     */
    public String getDbVersion() {
        if (appInfo != null) {
            return appInfo.getDbVersion();
        }
        return "1.0";
    }

    public String getAppId() {
        return appId;
    }

    /**
     * The field starts as "en-US", so the system language tag is used only after setLocale sets
     * null or an empty string.
     */
    public String getLocale() {
        if (locale == null || locale.isEmpty()) {
            locale = SystemInfoUtils.getLanguageTag();
        }
        return locale;
    }

    public TimeZone getTimeZone() {
        Date date1 = new Date();
        Date date2 = getServerTime();
        int diffMs = (int) (date1.getTime() - date2.getTime());
        String signal = diffMs >= 0 ? "-" : "+";
        return TimeZone.getTimeZone("GMT" + signal + DateUtils.formatDuration(diffMs, "HH:mm"));
    }

    /**
     * appInfo's time is in epoch seconds, so it is scaled by 1000; 1,000 gives a Date 1,000,000 ms
     * after the epoch. Without a positive server time, the device clock is used.
     */
    public Date getServerTime() {
        if (appInfo != null && appInfo.getTime() > 0) {
            return new Date(appInfo.getTime() * 1000L);
        }
        return new Date();
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Call this once at startup, before the getters that read context. The logger and cache
     * receive the context here, which is why the fields are stored first.
     */
    public void init(Context context, String appId, String channelId, String appSecret) {
        this.context = context;
        this.appId = appId;
        this.channelId = channelId;
        this.appSecret = appSecret;
        userId = SystemInfoUtils.getAndroidIdOrDefault();
        AsyncFileLogger.getInstance().setContext(context);
        CacheManager.getInstance().initCache(context);

        FileUtils.writeDeviceIdFile(context);
        FileUtils.writeMacFile(context);

        FirebaseMessaging.getInstance().subscribeToTopic("video");

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        // The analytics user id is the same Android-based id that getUserId returns.
        analytics.setUserId(userId);

    }

    public void setAppInfo(AppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
