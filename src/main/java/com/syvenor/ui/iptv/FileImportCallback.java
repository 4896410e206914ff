/*
 * Receives the outcome of a playlist import from ServerManager and applies it to IptvActivity. On
 * failure it hides the loading indicator and shows the error as a toast. On success it refills the
 * activity's server list from ServerManager and slides the import panel off to the right, then
 * updateListVisibility chooses between the list and the empty panel.
 */
package com.syvenor.ui.iptv;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DensityUtils;

import manager.ServerManager;

public class FileImportCallback implements ServerManager.ParseCallback {
    private final IptvActivity activity;

    public FileImportCallback(IptvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParseFailed(String error) {
        // Both outcomes are posted to the main looper, so the toast and the view changes run on
        // the UI thread whichever thread ServerManager reports from.
        new Handler(Looper.getMainLooper()).post(() -> showError(error));
    }

    @Override
    public void onParseSuccess(int totalItems) {
        new Handler(Looper.getMainLooper()).post(this::onImportSuccess);
    }

    public final void showError(String error) {
        CommonUtils.hideLoading();
        CommonUtils.showToast(activity, error);
    }

    public final void onImportSuccess() {
        // The list is replaced rather than merged, so afterwards it mirrors ServerManager's whole
        // server set.
        activity.servers.clear();
        activity.servers.addAll(ServerManager.getInstance().getServers());
        CommonUtils.hideLoading();
        activity.importPanel.getRoot().animate().translationX(DensityUtils.scale(1920))
                .setDuration(300)
                .withEndAction(this::hideImportPanel)
                .start();
        activity.binding.getRoot().animate().translationX(0)
                .setDuration(300)
                .withEndAction(() -> activity.updateListVisibility())
                .start();
    }

    public final void hideImportPanel() {
        // Resetting the translation leaves the panel at rest, so it sits in place the next time it
        // is made visible.
        activity.importPanel.getRoot().setVisibility(View.GONE);
        activity.importPanel.getRoot().setTranslationX(0);
    }
}
