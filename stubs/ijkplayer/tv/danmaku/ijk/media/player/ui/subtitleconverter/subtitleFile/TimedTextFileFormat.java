// Stand-in for the subtitle-converter library's TimedTextFileFormat (never published): one parser
// per subtitle file format.
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public interface TimedTextFileFormat {
    /**
     * Parses the stream (closed afterwards); null when it holds no cue.
     */
    TimedTextObject parseFile(String fileName, InputStream is) throws IOException;

    /**
     * The text lines of a UTF-8 file, without a byte order mark.
     */
    static List<String> readLines(InputStream is) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (lines.isEmpty() && line.startsWith("\uFEFF")) {
                    line = line.substring(1);
                }
                lines.add(line);
            }
        }
        return lines;
    }
}
