// Stand-in for the ijkplayer fork's ExoPlayerUtils (not served): holder of the ExoPlayer shared by
// the live screens. The stand-in IjkVideoView renders nothing and creates no ExoPlayer, so the
// field stays null until something sets it.
package tv.danmaku.ijk.media.player.ui;

import androidx.media3.exoplayer.ExoPlayer;

public class ExoPlayerUtils {
    private static ExoPlayerUtils instance;

    public ExoPlayer exoPlayer;

    public static synchronized ExoPlayerUtils getInstance() {
        if (instance == null) {
            instance = new ExoPlayerUtils();
        }
        return instance;
    }
}
