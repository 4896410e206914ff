/*
 * Handles the result of a server refresh. On success it refills IptvActivity's servers from
 * ServerManager and lets updateListVisibility rebuild the grid. On failure it hides the loading
 * indicator and toasts the error. Both paths run on the UI thread.
 */
package com.syvenor.ui.iptv;

import android.os.Handler;
import android.os.Looper;

import com.syvenor.utils.CommonUtils;

import manager.ServerManager;

public class ServerAddCallback implements ServerManager.ParseCallback {
    private final IptvActivity activity;

    public ServerAddCallback(IptvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParseFailed(String error) {
        new Handler(Looper.getMainLooper()).post(() -> showAddError(error));
    }

    @Override
    public void onParseSuccess(int totalItems) {
        activity.runOnUiThread(this::reloadServers);
    }

    private void reloadServers() {
        // Clearing first keeps the list from doubling entries it already held.
        activity.servers.clear();
        activity.servers.addAll(ServerManager.getInstance().getServers());
        CommonUtils.hideLoading();
        activity.updateListVisibility();
    }

    public final void showAddError(String error) {
        CommonUtils.hideLoading();
        CommonUtils.showToast(activity, error);
    }
}
