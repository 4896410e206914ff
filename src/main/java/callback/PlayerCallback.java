package callback;

import android.view.View;

import com.syvenor.bean.LiveChannelBean;

/**
 * Commands from the player controllers and panels to the playing screen.
 */
public interface PlayerCallback {
    default void OnBtnAudioClickListener(View view) {
    }

    default void OnBtnSubtitleClickListener(View view) {
    }

    default void onHardwareAccelChanged(int decodeType) {
    }

    default void setHardwareDecode(int decodeType) {
    }

    /** A new default source url after the source list changed. */
    default void onSourcesChanged(String url) {
    }

    default void onLocalFileFound(String filePath) {
    }

    default void playVideo(int position) {
    }

    /** Plays episode videoId from url, resuming at seekTo ms; duration and runtime as known. */
    default void playVideo(int videoId, String url, int duration, int runtime, int seekTo) {
    }

    default void setPlaySource(int sourceId, String url) {
    }

    default void startPlay() {
    }

    default void closeMenu() {
    }

    default void onChannelSelected(LiveChannelBean channel) {
    }

    default void onForwardKey() {
    }

    default void onSubtitleSettingChanged() {
    }

    default void onVideoRatioChanged(Integer ratio) {
    }
}
