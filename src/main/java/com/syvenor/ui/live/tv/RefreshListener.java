/*
 * Receives the result of LiveManager.fetchCategories but ignores the list itself. On the main
 * thread, it dismisses the loading toast and sets pendingReload, so the channel panel reloads its
 * categories when it is next shown.
 */
package com.syvenor.ui.live.tv;

import androidx.appcompat.app.AppCompatActivity;

import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.CommonUtils;

import java.util.List;

final class RefreshListener implements LiveManager.ListCallback {

    private final ChannelPanelController owner;

    RefreshListener(ChannelPanelController owner) {
        this.owner = owner;
    }

    @Override
    public void onCategoriesLoaded(List categories) {
        ((AppCompatActivity) owner.activityRef.get()).runOnUiThread(() -> onRefreshRequested());
    }

    private void onRefreshRequested() {
        CommonUtils.dismissToast();
        owner.pendingReload = true;
    }
}
