/*
 * Holds a list of CmsVideoSource entries, orders them by quality, chooses the current one and
 * shows its name in a label. setSources hands the list to a new thread, where applyList sorts it,
 * picks selectedIndex from a saved quality or the default flag, and posts label changes to the UI
 * thread through the activity. The synchronized methods keep release, applyList and updateLabel
 * from interleaving on the shared list and index.
 */
package com.syvenor.ui.player.controller;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import callback.OnSourceSelectedListener;

import com.syvenor.bean.CmsVideoSource;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.PreferenceStore;

import java.util.List;

import com.annimon.stream.Stream;

public class SourceManager {
    public final TextView labelView;
    public Activity activity;
    public final List<CmsVideoSource> sources = new java.util.ArrayList<>();
    public int selectedIndex = 0;
    public OnSourceSelectedListener listener;

    public SourceManager(Activity activity, TextView label) {
        this.activity = activity;
        this.labelView = label;
    }

    public synchronized void release() {
        activity = null;
        listener = null;
        sources.clear();
        selectedIndex = 0;
    }

    public final void hide() {
        labelView.setVisibility(View.GONE);
    }

    public final void show() {
        labelView.setVisibility(View.VISIBLE);
    }

    public final synchronized void updateLabel() {
        if (sources.isEmpty()) {
            return;
        }
        // Falls back to a one-based name when the quality is null or empty; e.g. selectedIndex 1
        // gives "Source - 2".
        labelView.setText(sources.get(selectedIndex).getSourceQuality() != null && !sources.get(selectedIndex).getSourceQuality().isEmpty() ? sources.get(selectedIndex).getSourceQuality() : "Source - " + (selectedIndex + 1));
    }

    public void setSourceSelectedListener(OnSourceSelectedListener listener) {
        this.listener = listener;
    }

    public void setSources(List incoming) {
        new Thread(() -> {
            applyList(incoming);
        }).start();
    }

    public final synchronized void applyList(List incoming) {
        sources.clear();
        // Because the list is cleared first, null or empty input, or a released manager, leaves no
        // sources and the label untouched.
        if (incoming == null || incoming.isEmpty() || activity == null) {
            return;
        }

        sources.addAll(incoming);

        // With one source the label is hidden and selectedIndex keeps its old value.
        if (sources.size() == 1) {
            activity.runOnUiThread(() -> hide());
        } else {
            List order = CommonUtils.getQualityLabels();
            // Orders by the position of the upper-cased quality in CommonUtils.getQualityLabels().
            // Unlisted or null qualities get Integer.MAX_VALUE and go last in their original
            // order, since Collections.sort is stable. E.g. with "HD" listed before "SD",
            // qualities sd, xyz, HD sort to HD, sd, xyz.
            java.util.Collections.sort(sources,(a, b) -> {
                String qa = a.getSourceQuality() == null ? "" : a.getSourceQuality().toUpperCase();
                String qb = b.getSourceQuality() != null ? b.getSourceQuality().toUpperCase() : "";
                int ia = order.indexOf(qa);
                int ib = order.indexOf(qb);
                if (ia == -1) ia = Integer.MAX_VALUE;
                if (ib == -1) ib = Integer.MAX_VALUE;
                return Integer.compare(ia, ib);
            });

            activity.runOnUiThread(() -> show());

            String savedQuality = PreferenceStore.getInstance().getString("sp_vod_bitrate", null);
            int idx;

            // The saved quality must equal a source's quality exactly, case included. Failing
            // that, the first source with isDefault 1 wins, else position 0, which is the same
            // rule used when nothing is saved.
            if (savedQuality != null && !savedQuality.isEmpty()) {
                CmsVideoSource match = Stream.of(sources)
                        .filter(it -> matchesQuality(savedQuality, it))
                        .findFirst()
                        .orElse(null);

                if (match != null) {
                    idx = sources.indexOf(match);
                } else {
                    idx = sources.indexOf(
                            Stream.of(sources)
                                    .filter(it -> isDefaultSource(it))
                                    .findFirst()
                                    .orElse(sources.get(0))
                    );
                }
            } else {
                idx = sources.indexOf(
                        Stream.of(sources)
                                .filter(it -> isPrimarySource(it))
                                .findFirst()
                                .orElse(sources.get(0))
                );
            }

            this.selectedIndex = idx;

            // updateLabel is synchronized, so on the UI thread it waits for any applyList still
            // running.
            activity.runOnUiThread(() -> updateLabel());
        }
    }

    public static boolean matchesQuality(String saved, CmsVideoSource s) {
        return s.getSourceQuality() != null && s.getSourceQuality().equals(saved);
    }

    public static boolean isDefaultSource(CmsVideoSource s) {
        return s.getIsDefault() == 1;
    }

    public static boolean isPrimarySource(CmsVideoSource s) {
        return s.getIsDefault() == 1;
    }

    public static int compareByQuality(List order, CmsVideoSource a, CmsVideoSource b) {
        String qa = a.getSourceQuality() == null ? "" : a.getSourceQuality().toUpperCase();
        String qb = b.getSourceQuality() != null ? b.getSourceQuality().toUpperCase() : "";
        int ia = order.indexOf(qa);
        int ib = order.indexOf(qb);
        if (ia == -1) ia = Integer.MAX_VALUE;
        if (ib == -1) ib = Integer.MAX_VALUE;
        return Integer.compare(ia, ib);
    }
}
