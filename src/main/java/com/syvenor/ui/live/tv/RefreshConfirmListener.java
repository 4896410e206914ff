/*
 * Handles the refresh-channels prompt: confirming calls reloadChannels, which shows a loading
 * toast and starts fetching categories through LiveManager.
 */
package com.syvenor.ui.live.tv;

import listener.DialogListener;

public final class RefreshConfirmListener implements DialogListener {
    private final ChannelPanelController owner;

    public RefreshConfirmListener(ChannelPanelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        owner.reloadChannels();
    }
}
