// Stand-in for the subtitle-converter library's Caption (never published): one timed cue.
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

public class Caption {
    public int startMs;
    public int endMs;
    // plain text, lines separated by "\n"
    public String content;

    public Caption(int startMs, int endMs, String content) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.content = content;
    }
}
