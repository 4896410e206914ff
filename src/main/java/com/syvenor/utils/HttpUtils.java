package com.syvenor.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP calls of the scraping, region and report code, on HttpUtil's shared client. Query values
 * are appended as HttpUtil.buildUrl does.
 */
public class HttpUtils {

    public static OkHttpClient getClient() {
        HttpUtil.getInstance();
        return HttpUtil.client;
    }

    /**
     * Synchronous GET; null when the request could not be made. The caller reads and closes the
     * response.
     */
    public static Response get(String url, Map<String, String> headers, Map<String, String> params) {
        try {
            return getClient().newCall(buildGet(url, headers, params)).execute();
        } catch (Exception e) {
            VideoLog.logError("HttpUtils get failed: " + url + " | " + e);
            return null;
        }
    }

    public static void get(String url, Map<String, String> headers, Map<String, String> params, HttpCallback callback) {
        enqueue(buildGet(url, headers, params), callback);
    }

    public static void postJson(String url, String json, HttpCallback callback) {
        enqueue(new Request.Builder().url(url).post(RequestBody.create(json, MediaType.parse("application/json"))).build(), callback);
    }

    public static Request buildGet(String url, Map<String, String> headers, Map<String, String> params) {
        return new Request.Builder()
                .url(HttpUtil.getInstance().buildUrl(url, params == null ? new HashMap<>() : params))
                .headers(Headers.of(headers == null ? new HashMap<>() : headers))
                .build();
    }

    // The status code is reported first; a non-2xx answer then goes to onFailure.
    public static void enqueue(Request request, HttpCallback callback) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponseCode(response.code());
                String body = response.body() != null ? response.body().string() : "";
                if (response.isSuccessful()) {
                    callback.onResponse(body);
                } else {
                    callback.onFailure(request, new IOException(response.code() + " " + response.message()));
                }
            }
        });
    }

    public interface HttpCallback {
        void onFailure(Request request, Exception e);

        default void onResponseCode(int code) {
        }

        default void onResponse(String body) {
            onSuccess(body);
        }

        default void onSuccess(String body) {
        }
    }
}
