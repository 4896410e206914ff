// Stand-in for the ijkplayer fork's SubtitleView (not served): a TextView that shows the cue of a
// parsed subtitle file at the position the player reports through seekTo.
package tv.danmaku.ijk.media.player.ui.subtitleconverter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.Caption;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.TimedTextObject;

public class SubtitleView extends TextView {
    public TimedTextObject data;
    // 0: cues hidden, otherwise shown
    public int language = 1;

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(TimedTextObject data) {
        this.data = data;
        setText("");
    }

    public void setLanguage(int language) {
        this.language = language;
        if (language == 0) {
            setText("");
        }
    }

    /**
     * Shows the cue at positionMs, or nothing between cues.
     */
    public void seekTo(int positionMs) {
        Caption caption = data == null || language == 0 ? null : data.captionAt(positionMs);
        setText(caption == null ? "" : caption.content);
    }

    public void setStop() {
        setText("");
    }
}
