package com.syvenor.utils;

import java.util.Map;

/**
 * GET for the session-stats screen: HttpUtils with a callback that hears the status as onStatus.
 */
public class HttpHelper {

    public static void get(String url, Map<String, String> headers, HttpCallback callback) {
        HttpUtils.get(url, headers, null, callback);
    }

    public interface HttpCallback extends HttpUtils.HttpCallback {
        void onStatus(int code);

        @Override
        default void onResponseCode(int code) {
            onStatus(code);
        }
    }
}
