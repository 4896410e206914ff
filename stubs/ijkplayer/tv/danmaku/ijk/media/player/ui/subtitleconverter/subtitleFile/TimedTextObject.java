// Stand-in for the subtitle-converter library's TimedTextObject (never published to a registry):
// the cues of one parsed subtitle file.
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.util.Map;
import java.util.TreeMap;

public class TimedTextObject {
    // file name given to parseFile
    public String fileName;
    public String title = "";
    // cues ordered by start time (ms); two cues with one start time get start, start + 1, ...
    public final TreeMap<Integer, Caption> captions = new TreeMap<>();

    public void add(Caption caption) {
        int key = caption.startMs;
        while (captions.containsKey(key)) {
            key++;
        }
        captions.put(key, caption);
    }

    /**
     * The cue shown at timeMs (the latest one that started and has not ended), or null.
     */
    public Caption captionAt(int timeMs) {
        Map.Entry<Integer, Caption> entry = captions.floorEntry(timeMs);
        while (entry != null) {
            if (entry.getValue().startMs <= timeMs && timeMs < entry.getValue().endMs) {
                return entry.getValue();
            }
            entry = captions.lowerEntry(entry.getKey());
            // cues are short; look back only over cues that could still be on screen
            if (entry != null && timeMs - entry.getValue().startMs > 60 * 60 * 1000) {
                return null;
            }
        }
        return null;
    }

    /**
     * The parse result: null when the file held no cue.
     */
    TimedTextObject orNull() {
        return captions.isEmpty() ? null : this;
    }
}
