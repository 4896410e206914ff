/*
 * Keeps the player tracks of type 1 that an IjkVideoView reports, switches between them and shows
 * a badge only when there is a choice. updateTracks rebuilds the list through loadTracks and syncs
 * selectedIndex with the player. selectTrack switches by list position and can save the chosen
 * title. selectedIndex is a position in the list, while each AudioBean's getIndex is the player's
 * own track index.
 */
package com.syvenor.ui.player.controller;

import android.view.View;
import android.widget.ImageView;

import com.syvenor.bean.AudioBean;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.PreferenceStore;

import java.util.List;

import com.annimon.stream.Stream;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class AudioController {

    public final ImageView badgeView;
    public final IjkVideoView player;
    public List<AudioBean> audioTracks = new java.util.ArrayList<>();
    public int selectedIndex = 0;

    public AudioController(IjkVideoView player, ImageView badge) {
        this.player = player;
        this.badgeView = badge;
    }

    public void release() {
        audioTracks.clear();
        audioTracks = null;
    }

    public List getTrackNames() {
        List titles = new java.util.ArrayList<>();
        for (AudioBean audio : audioTracks) {
            titles.add(audio.getTitle());
        }
        return titles;
    }

    /**
     * Builds a bean for each track of type 1 and keeps its position i in the full getTrackInfo
     * list as the player index. When LanguageUtils maps the language, the title is the mapped
     * name, plus "[Original]" if the handler name contains "original" in any case; e.g. English
     * with handler "Original Audio" gives "English[Original]". Otherwise the title is the handler
     * name.
     */
    public List loadTracks() {
        List tracks = new java.util.ArrayList<>();
        if (this.player.haveTrack(1)) {
            List<ITrackInfo> trackInfos = this.player.getTrackInfo();
            for (int i = 0; i < trackInfos.size(); i++) {
                ITrackInfo info = trackInfos.get(i);
                if (info.getTrackType() == 1) {
                    String lang = info.getLanguage();
                    String title = info.getHandlerName();
                    String canonical = LanguageUtils.getInstance().resolveAlias(lang);
                    if (canonical != null) {
                        String suffix = info.getHandlerName().toLowerCase().contains("original") ? "[Original]" : "";
                        tracks.add(new AudioBean(canonical + suffix, i, lang, info.getDisposition(), info.getHandlerName()));
                    } else {
                        tracks.add(new AudioBean(title, i, lang, info.getDisposition(), info.getHandlerName()));
                    }
                }
            }
        }
        // Reorders the beans, so list positions no longer follow player indexes.
        AppUtils.sortProvidersByLanguage(tracks);
        return tracks;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Ignores positions outside the list. It deselects the track at the old selectedIndex first,
     * so selectedIndex must point into the current list.
     */
    public void selectTrack(int index, boolean persist) {
        if (index < 0 || index >= this.audioTracks.size()) {
            return;
        }

        // Deselect current
        player.deselectTrack(1, audioTracks.get(selectedIndex).getIndex());

        // Select new
        int trackIndex = audioTracks.get(index).getIndex();
        selectedIndex = index;

        player.selectTrack(1, trackIndex, persist);

        // Persist if requested
        if (persist) {
            // Cuts any bracket suffix added by loadTracks before parentheses are stripped; e.g.
            // "English[Original]" becomes "English".
            String title = audioTracks.get(index).getTitle().split("\\[")[0];
            title = AppUtils.stripParentheses(title);
            PreferenceStore.getInstance().putString("flutter.spAudioLanguage", title);
        }
    }

    public void updateTracks() {
        audioTracks = loadTracks();

        if (audioTracks == null || audioTracks.isEmpty()) {
            this.badgeView.setVisibility(View.GONE);
            return;
        }

        // The badge shows only when there are at least two tracks.
        this.badgeView.setVisibility(audioTracks.size() == 1 ? View.GONE : View.VISIBLE);

        // Picks the bean whose player index equals the selected track, and falls back to the first
        // bean, which is position 0.
        int selected = player.getSelectedTrack(1);
        int idx = audioTracks.indexOf(
                Stream.of(audioTracks)
                        .filter(it -> matchesIndex(selected, (AudioBean) it))
                        .findFirst()
                        .orElse(audioTracks.get(0))
        );

        this.selectedIndex = idx != -1 ? idx : 0;
    }

    public static boolean matchesIndex(int index, AudioBean audio) {
        return audio.getIndex() == index;
    }
}
