/*
 * Handles the result of adding a server by name and URL from the add form. On success it refills
 * IptvActivity's servers from ServerManager and slides the add form off to the right, then
 * updateListVisibility shows either the list or the empty panel. On failure it only hides the
 * loading indicator and toasts the error, leaving the form open for another try. Both paths run on
 * the UI thread.
 */
package com.syvenor.ui.iptv;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DensityUtils;

import manager.ServerManager;

public class UrlImportCallback implements ServerManager.ParseCallback {
    private final IptvActivity activity;

    public UrlImportCallback(IptvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParseFailed(String error) {
        new Handler(Looper.getMainLooper()).post(() -> showError(error));
    }

    @Override
    public void onParseSuccess(int totalItems) {
        activity.runOnUiThread(this::onImportSuccess);
    }

    private void onImportSuccess() {
        // Replaces the whole list, so it matches ServerManager after the addition.
        activity.servers.clear();
        activity.servers.addAll(ServerManager.getInstance().getServers());
        CommonUtils.hideLoading();
        activity.addPanel.getRoot().animate().translationX(DensityUtils.scale(1920))
                .setDuration(300)
                .withEndAction(this::hideImportPanel)
                .start();
        activity.binding.getRoot().animate().translationX(0)
                .setDuration(300)
                .withEndAction(() -> activity.updateListVisibility())
                .start();
    }

    private void showError(String error) {
        CommonUtils.hideLoading();
        CommonUtils.showToast(activity, error);
    }

    /**
     * Hides the add form, not the import panel, and resets its translation for the next slide.
     */
    private void hideImportPanel() {
        activity.addPanel.getRoot().setVisibility(View.GONE);
        activity.addPanel.getRoot().setTranslationX(0);
    }
}
