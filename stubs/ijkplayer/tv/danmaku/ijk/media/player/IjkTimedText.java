// Stand-in for the ijkplayer fork's IjkTimedText (not served): only a parameter type of
// IMediaPlayer.Listener.onTimedText; the stand-in player renders no embedded text.
package tv.danmaku.ijk.media.player;

public final class IjkTimedText {
}
