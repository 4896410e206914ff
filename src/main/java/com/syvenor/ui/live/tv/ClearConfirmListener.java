/*
 * Handles the clear-recent-channels prompt: confirming calls the controller's clearRecentChannels,
 * which empties the stored history and the recent category.
 */
package com.syvenor.ui.live.tv;

import listener.DialogListener;

class ClearConfirmListener implements DialogListener {

    private final ChannelPanelController owner;

    ClearConfirmListener(ChannelPanelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        owner.clearRecentChannels();
    }
}
