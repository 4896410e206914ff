/*
 * Deletes a server from the grid after the user confirms, triggered by a long click or the menu
 * key on an item. The position from the event is kept until the dialog confirms, and then indexes
 * IptvActivity's servers.
 */
package com.syvenor.ui.iptv;

import android.view.KeyEvent;
import android.view.View;

import com.syvenor.view.ConfirmDialog;

import listener.ItemEventListener;

import manager.ServerManager;

import xyz.netfly.R;

public class ServerDeleteListener implements ItemEventListener {
    private final IptvActivity activity;

    public ServerDeleteListener(IptvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(View view, int position) {
        ConfirmDialog.show(activity, activity.getString(R.string.delete_server_hint), () -> removeServer(position));
    }

    @Override
    public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
        // Menu key-down reuses the long-click path; other keys fall through to the interface's
        // default.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            onItemLongClick(view, position);
            return true;
        }
        return ItemEventListener.super.onItemKey(view, keyCode, event, position);
    }

    public final void removeServer(int index) {
        // The server's id is read from the list entry, so the ServerManager delete must come
        // before the local removal.
        ServerManager.getInstance().deleteServer(activity.servers.get(index).getId());
        activity.servers.remove(index);
        activity.adapter.notifyItemRemoved(index);
        // When the removed entry was not last, the items after it are refreshed so they rebind
        // with their new positions. For example, deleting index 4 of 5 leaves a size of 4 and
        // skips this step.
        if (index != activity.servers.size()) {
            activity.adapter.notifyItemRangeChanged(index, activity.servers.size());
        }
        // Removing the last server switches the screen to the empty panel.
        if (activity.servers.isEmpty()) {
            activity.updateListVisibility();
        }
    }
}
