// Stand-in for the ijkplayer fork's IMediaPlayer (not served by any registry): the info/error codes
// the app compares with and the all-in-one Listener that IjkVideoView calls.
package tv.danmaku.ijk.media.player;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public interface IMediaPlayer {
    // onInfo "what" codes
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    // first frame rendered after a seek
    int MEDIA_INFO_VIDEO_SEEK_RENDERING_START = 10008;
    // onError "what" / "extra" codes
    int MEDIA_ERROR_UNKNOWN = 1;
    int MEDIA_ERROR_IO = -1004;

    /**
     * Every player callback in one interface; the first five are always overridden.
     */
    interface Listener {
        void onPrepared(IMediaPlayer mp);

        void onCompletion(IMediaPlayer mp);

        boolean onError(IMediaPlayer mp, int what, int extra);

        void onInfo(IMediaPlayer mp, int what, int extra);

        void onLog(IMediaPlayer mp, String message);

        // percent buffered
        default void onBufferingUpdate(IMediaPlayer mp, int percent) {
        }

        // buffered position in ms
        default void onBufferingUpdate(IMediaPlayer mp, long position) {
        }

        default void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        }

        default void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        }

        default void onAudioTrackSelect(ITrackInfo trackInfo) {
        }

        default void onVideoTrackSelect(ITrackInfo trackInfo) {
        }

        default void onSubtitleTrackSelect(ITrackInfo trackInfo) {
        }

        default void onBitrateChange(int mediaType, long oldBitrate, long newBitrate) {
        }
    }
}
