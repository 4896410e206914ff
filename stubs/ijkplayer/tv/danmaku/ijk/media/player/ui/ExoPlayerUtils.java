// Stand-in for the ijkplayer fork's ExoPlayerUtils (not served): holder of the ExoPlayer shared by
// the live screens. IjkVideoView sets it when it opens a source with the ExoPlayer engine (player
// 2) and clears it when it releases that player.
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
