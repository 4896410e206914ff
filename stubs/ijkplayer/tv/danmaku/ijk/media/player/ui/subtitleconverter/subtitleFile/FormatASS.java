// Stand-in for the subtitle-converter library's FormatASS (never published): Advanced SubStation
// Alpha and SubStation Alpha files ([Events] "Format:" and "Dialogue:" lines).
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class FormatASS implements TimedTextFileFormat {
    @Override
    public TimedTextObject parseFile(String fileName, InputStream is) throws IOException {
        TimedTextObject tto = new TimedTextObject();
        tto.fileName = fileName;
        boolean inEvents = false;
        // the default column order of [Events]
        List<String> format = Arrays.asList("layer", "start", "end", "style", "name", "marginl", "marginr", "marginv", "effect", "text");
        for (String raw : TimedTextFileFormat.readLines(is)) {
            String line = raw.trim();
            if (line.startsWith("[")) {
                inEvents = line.equalsIgnoreCase("[Events]");
                continue;
            }
            if (line.regionMatches(true, 0, "Title:", 0, 6)) {
                tto.title = line.substring(6).trim();
            }
            if (!inEvents) {
                continue;
            }
            if (line.regionMatches(true, 0, "Format:", 0, 7)) {
                format = Arrays.asList(line.substring(7).replace(" ", "").toLowerCase().split(","));
            } else if (line.regionMatches(true, 0, "Dialogue:", 0, 9)) {
                // the text column is last and may hold commas
                String[] fields = line.substring(9).trim().split(",", format.size());
                int start = format.indexOf("start"), end = format.indexOf("end"), text = format.indexOf("text");
                if (fields.length < format.size() || start < 0 || end < 0 || text < 0) {
                    continue;
                }
                String content = fields[text].replaceAll("\\{[^}]*\\}", "")
                        .replace("\\N", "\n").replace("\\n", "\n").replace("\\h", " ");
                tto.add(new Caption(toMs(fields[start]), toMs(fields[end]), content));
            }
        }
        return tto.orNull();
    }

    // H:MM:SS.cc
    private static int toMs(String time) {
        String[] hms = time.trim().split(":");
        String[] sec = hms[2].split("\\.");
        int cs = sec.length > 1 ? Integer.parseInt((sec[1] + "0").substring(0, 2)) : 0;
        return ((Integer.parseInt(hms[0]) * 60 + Integer.parseInt(hms[1])) * 60 + Integer.parseInt(sec[0])) * 1000 + cs * 10;
    }
}
