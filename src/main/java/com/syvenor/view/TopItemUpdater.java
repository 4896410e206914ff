package com.syvenor.view;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * Handle to an open picker dialog that lets its owner rewrite the first row (e.g. "Auto (720p)")
 * while the dialog is showing.
 */
public class TopItemUpdater {
    public final AlertDialog dialog;
    public final List<String> items;
    public final TabAdapter adapter;

    public TopItemUpdater(AlertDialog dialog, List<String> items, TabAdapter adapter) {
        this.dialog = dialog;
        this.items = items;
        this.adapter = adapter;
    }

    /**
     * Replaces the first row's text; nothing happens once the dialog is closed or the list is
     * empty.
     */
    public void updateTopItem(String text) {
        if (!dialog.isShowing() || items.isEmpty()) {
            return;
        }
        items.set(0, text);
        adapter.notifyItemChanged(0);
    }
}
