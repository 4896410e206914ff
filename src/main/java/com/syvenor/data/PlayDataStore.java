package com.syvenor.data;

import android.content.Context;

import java.util.Map;

import api.RequestType;
import app.api.ApiClient;
import app.api.SdkManager;

/**
 * Synchronous backend requests through the local SDK proxy, and the URL of a play session's
 * statistics on that proxy. Call from a worker thread.
 */
public class PlayDataStore {
    public static volatile PlayDataStore instance;
    public final Context context;

    public PlayDataStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PlayDataStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayDataStore.class) {
                if (instance == null) {
                    instance = new PlayDataStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Sends body to apiUrl + the type's path with the app's API headers. Returns the proxy's
     * "status\nheader\nbody" text.
     */
    public String request(String method, String apiUrl, RequestType type, String body, int timeoutMillis) {
        StringBuilder header = new StringBuilder();
        for (Map.Entry<String, String> e : ApiClient.getInstance().buildHeaders().entrySet()) {
            if (header.length() > 0) {
                header.append(';');
            }
            header.append(e.getKey()).append('=').append(e.getValue());
        }
        return SdkManager.getInstance(context).proxyRequest(method, header.toString(), apiUrl + type.path, body, timeoutMillis);
    }

    /**
     * Statistics of one play session (SessionBean JSON), served by the local proxy.
     */
    public String getSessionUrl(String playId) {
        return SdkManager.getInstance(context).getBaseUrl() + "/play/" + playId + "/session";
    }
}
