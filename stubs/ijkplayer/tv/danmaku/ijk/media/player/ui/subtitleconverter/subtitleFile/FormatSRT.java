// Stand-in for the subtitle-converter library's FormatSRT (never published): SubRip files
// ("1", "00:00:01,000 --> 00:00:02,500", text lines, blank line).
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatSRT implements TimedTextFileFormat {
    private static final Pattern TIMES = Pattern.compile(
            "(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})");

    @Override
    public TimedTextObject parseFile(String fileName, InputStream is) throws IOException {
        TimedTextObject tto = new TimedTextObject();
        tto.fileName = fileName;
        List<String> lines = TimedTextFileFormat.readLines(is);
        for (int i = 0; i < lines.size(); i++) {
            Matcher m = TIMES.matcher(lines.get(i));
            if (!m.find()) {
                continue;
            }
            StringBuilder text = new StringBuilder();
            int j = i + 1;
            for (; j < lines.size() && !lines.get(j).trim().isEmpty(); j++) {
                if (text.length() > 0) text.append('\n');
                // drop <i>, <b>, <font ...> markup
                text.append(lines.get(j).replaceAll("<[^>]*>", ""));
            }
            tto.add(new Caption(toMs(m, 1), toMs(m, 5), text.toString()));
            i = j;
        }
        return tto.orNull();
    }

    private static int toMs(Matcher m, int g) {
        String ms = (m.group(g + 3) + "00").substring(0, 3);
        return ((Integer.parseInt(m.group(g)) * 60 + Integer.parseInt(m.group(g + 1))) * 60
                + Integer.parseInt(m.group(g + 2))) * 1000 + Integer.parseInt(ms);
    }
}
