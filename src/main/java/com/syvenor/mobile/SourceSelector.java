/*
 * Keeps the list of video sources, picks the first one to use and shows its label. setSources,
 * often run on a loader thread, refills the list, chooses selectedIndex from a saved quality, then
 * a default flag, then the first source, and posts view changes to the main thread. selectSource
 * changes the choice, saves its quality under the same preference key and notifies the listener.
 * The methods that touch sources and selectedIndex are synchronized so loader and UI calls do not
 * interleave.
 */
package com.syvenor.mobile;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.OnSourceSelectedListener;

import com.syvenor.bean.CmsVideoSource;
import com.syvenor.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import com.annimon.stream.Stream;

public class SourceSelector {
    /**
     * Cleared and refilled in place by setSources, so the list object itself never changes.
     */
    public final List<CmsVideoSource> sources = new ArrayList<>();
    public Activity activity;
    public int selectedIndex = 0;
    /**
     * May be null, in which case selectSource only updates the label and the saved quality.
     */
    public OnSourceSelectedListener listener;

    public final LinearLayout sourceLayout;
    public final TextView sourceLabel;



    public SourceSelector(Activity activity,
                          LinearLayout layoutSource,
                          TextView tvSource) {
        this.activity = activity;
        this.sourceLayout = layoutSource;
        this.sourceLabel = tvSource;
    }

    /**
     * Called only after savedQuality was checked for null and empty; a source with a null quality
     * never matches.
     */
    public static boolean matchesQuality(String savedQuality, CmsVideoSource s) {
        return savedQuality.equals(s.getSourceQuality());
    }

    public static boolean isDefaultSource(CmsVideoSource s) {
        return s.getIsDefault() == 1;
    }

    public static boolean isDefault(CmsVideoSource cmsVideoSource) {
        return cmsVideoSource.getIsDefault() == 1;
    }

    /**
     * One label per source, in list order. Qualities ["720p", null] give ["720p", "Source - 2"].
     */
    public synchronized List<String> getSourceNames() {
        return Stream.of(sources).map(this::describeSource).toList();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Falls back to "Source - " with the one-based position found by indexOf.
     */
    public final synchronized String describeSource(CmsVideoSource source) {
        String quality = source.getSourceQuality();
        return quality != null && !quality.isEmpty() ? quality : "Source - " + (sources.indexOf(source) + 1);
    }

    public final void hideSourceList() {
        sourceLayout.setVisibility(View.GONE);
    }

    public final void collapseSourceList() {
        sourceLayout.setVisibility(View.GONE);
    }

    public final void showSourceList() {
        sourceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same label rule as describeSource, applied to the selected source; needs a non-empty list.
     */
    public final synchronized void updateLabel() {
        sourceLabel.setText(sources.get(selectedIndex).getSourceQuality() != null && !sources.get(selectedIndex).getSourceQuality().isEmpty() ? sources.get(selectedIndex).getSourceQuality() : "Source - " + (selectedIndex + 1));
    }
    /**
     * Called off the main thread through loadSourcesAsync or from a loader thread, so view changes are posted with
     * runOnUiThread. Zero sources hide the list and one collapses it. Both return early and leave
     * selectedIndex unchanged.
     */
    public final synchronized void setSources(List<CmsVideoSource> sources1) {
        this.sources.clear();
        if (sources1 == null || sources1.isEmpty()) {
            activity.runOnUiThread(this::hideSourceList);
            return;
        }

        this.sources.addAll(sources1);

        if (this.sources.size() == 1) {
            activity.runOnUiThread(this::collapseSourceList);
            return;
        }

        activity.runOnUiThread(this::showSourceList);

        // The key selectSource writes; an empty saved value counts as no preference.
        String savedVodBitrate = PreferenceStore.getInstance().getString("sp_vod_bitrate", null);

        // Prefer the saved quality, then the default source, then the first one
        if (savedVodBitrate != null && !savedVodBitrate.isEmpty()) {
            // With saved "720p" and sources [480p, 720p], the match is at position 1. With no
            // match, the first source whose default flag is 1 is used, otherwise position 0.
            CmsVideoSource match = Stream.of(this.sources).filter(s -> matchesQuality(savedVodBitrate, s)).findFirst().orElse(null);

            selectedIndex = match != null
                    ? this.sources.indexOf(match)
                    : this.sources.indexOf(Stream.of(this.sources).filter(SourceSelector::isDefaultSource).findFirst().orElse(this.sources.get(0)));
        } else {
            selectedIndex = this.sources.indexOf(Stream.of(this.sources).filter(SourceSelector::isDefault).findFirst().orElse(this.sources.get(0)));
        }

        // Queued after showSourceList, so the list is shown before its label is set.
        activity.runOnUiThread(this::updateLabel);
    }

    /**
     * index must be a valid position. The label is set directly, so this must run on the main
     * thread.
     */
    public synchronized void selectSource(int index) {
        selectedIndex = index;
        CmsVideoSource selected = sources.get(index);
        sourceLabel.setText(selected.getSourceQuality() != null && !selected.getSourceQuality().isEmpty() ? selected.getSourceQuality() : "Source - " + (selectedIndex + 1));
        // A source without quality is saved as an empty string, which setSources treats as no
        // saved choice.
        PreferenceStore.getInstance().putString("sp_vod_bitrate", selected.getSourceQuality() != null && !selected.getSourceQuality().isEmpty() ? selected.getSourceQuality() : "");
        if (listener != null) {
            listener.onSourceSelected(selected.getVideoSource());
        }
    }

    public void setListener(OnSourceSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a new thread per call. Because setSources is synchronized, overlapping loads run one
     * after another and the last one to run decides the list.
     */
    public void loadSourcesAsync(List<CmsVideoSource> sources) {

        new Thread(() -> setSources(sources)).start();
    }

}
