/*
 * Turns the player's audio tracks into a sorted list of AudioBean entries and tracks which list
 * position is selected. refreshSelection rebuilds audioTracks through loadAudioTracks and matches
 * the player's current audio track to a list position. switchAudioTrack turns list positions back
 * into player track numbers to move the player from one track to another. Each bean's index is its
 * position in getTrackInfo, while selectedIndex is a position in the sorted list, and the two
 * differ once sorting reorders entries.
 */
package com.syvenor.mobile;

import android.app.Activity;

import com.syvenor.bean.AudioBean;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.AppUtils;

import analytics2.VideoCloudPlugin;

import java.util.ArrayList;
import java.util.List;

import com.annimon.stream.Stream;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class AudioTrackManager {


    public final Activity activity;
    public final IjkVideoView videoView;
    /**
     * Replaced as a whole by refreshSelection, so references taken earlier keep the old list.
     */
    public List<AudioBean> audioTracks = new ArrayList<>();
    /**
     * A position in audioTracks, not a player track number; stays 0 until refreshSelection finds a
     * track.
     */
    public int selectedIndex = 0;

    public AudioTrackManager(Activity activity, IjkVideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    public static boolean matchesIndex(int i, AudioBean audioBean) {
        return audioBean.getIndex() == i;
    }

    public List<AudioBean> getAudioTracks() {
        return audioTracks;
    }

    /**
     * Each bean keeps i, its position in the full getTrackInfo list. For infos [video, audio,
     * audio] the beans get indices 1 and 2.
     */
    public List<AudioBean> loadAudioTracks() {
        List<AudioBean> list = new ArrayList<>();

        // Track type 1 is the one handled as audio here
        if(videoView.haveTrack(1)) {
            List<ITrackInfo> trackInfos = videoView.getTrackInfo();
            for (int i = 0; i < trackInfos.size(); i++) {
                if(trackInfos.get(i).getTrackType() == 1) {

                    AudioBean audioBean;
                    String language = trackInfos.get(i).getLanguage();
                    String resolved = LanguageUtils.getInstance().resolveAlias(language);

                    // With a resolved name, a handler name containing "original" in any letter
                    // case adds a suffix. "English" with handler "Original Audio" gives
                    // "English[Original]". Without one, the handler name becomes the title.
                    if(resolved != null ) {
                        String title = resolved + (trackInfos.get(i).getHandlerName().toLowerCase().contains("original") ? "[Original]" : "");
                        audioBean = new AudioBean(title, i, language, trackInfos.get(i).getDisposition(), trackInfos.get(i).getHandlerName());
                    }
                    else {
                        audioBean = new AudioBean(trackInfos.get(i).getHandlerName(), i, language, trackInfos.get(i).getDisposition(), trackInfos.get(i).getHandlerName()) ;
                    }

                    list.add(audioBean);
                }
            }
        }
        // Sorting can move beans, so list positions no longer line up with bean indices.
        AppUtils.sortProvidersByLanguage(list);
        return list;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Asks the player which audio track is active and stores the list position of the bean with
     * that index, falling back to position 0. An empty list leaves selectedIndex as it was.
     */
    public void refreshSelection() {
        audioTracks = loadAudioTracks();
        if (audioTracks != null && !audioTracks.isEmpty()) {
            int selected = videoView.getSelectedTrack(1);
            int idx = audioTracks.indexOf(Stream.of(audioTracks)
                    .filter(audioBean -> matchesIndex(selected, audioBean)).findFirst()
                    .orElse(audioTracks.get(0)));
            selectedIndex = idx != -1 ? idx : 0;
        }
    }


    /**
     * oldSelectedIndex and index are positions in list. Nothing changes unless oldSelectedIndex is
     * within the list, and index must also be a valid position.
     */
    public void switchAudioTrack(List<AudioBean> list, int oldSelectedIndex, int index, boolean manual) {
        if(oldSelectedIndex >= 0 && oldSelectedIndex < list.size()) {

            selectedIndex = index;

            videoView.deselectTrack(1, list.get(oldSelectedIndex).getIndex());

            int newIndex = list.get(index).getIndex();

            // Only a manual switch records the chosen title as the saved language.
            if(manual)
                VideoCloudPlugin.getInstance(activity).notifySaveLanguage(list.get(index).getTitle(),  null);

            videoView.selectTrack(1, newIndex, manual);
        }
    }
}
