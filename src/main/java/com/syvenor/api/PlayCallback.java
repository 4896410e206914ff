/*
 * Handles replies to the play requests that RemoteApiUtils.requestPlay posts. Failures and
 * response bodies are ignored, and only the HTTP status is passed on to HttpCallback's default
 * handling.
 */
package com.syvenor.api;

import com.syvenor.utils.HttpUtils;
import com.syvenor.utils.HttpUtils.HttpCallback;

import okhttp3.Request;

public class PlayCallback implements HttpUtils.HttpCallback {

    final RemoteApiUtils outer;


    @Override
    public void onResponseCode(int code) {
        HttpCallback.super.onResponseCode(code);
    }

    public PlayCallback(RemoteApiUtils remoteApiUtils) {
        outer = remoteApiUtils;
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onResponse(String result) {

    }
}
