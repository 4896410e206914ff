package com.syvenor.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syvenor.MyApplication;

import java.util.Map;

/**
 * Screen views and named events to Firebase Analytics; each is also written to the app log.
 */
public abstract class AnalyticsLogger {

    public static void logScreenView(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName);
        send(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    public static void logEvent(String name, Map<String, ?> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send(name, bundle);
    }

    public static void send(String name, Bundle bundle) {
        AsyncFileLogger.getInstance().logWithTag("analytics", name + " " + bundle);
        FirebaseAnalytics.getInstance(MyApplication.getAppContext()).logEvent(name, bundle);
    }
}
