// Stand-in for the subtitle-converter library's FormatSTL (never published): EBU STL (Tech 3264)
// binary files, a 1024-byte GSI block and 128-byte TTI blocks (time code in/out as h, m, s,
// frames; 112 bytes of text where 0x8a breaks a line and 0x8f pads).
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FormatSTL implements TimedTextFileFormat {
    @Override
    public TimedTextObject parseFile(String fileName, InputStream is) throws IOException {
        byte[] data = readAll(is);
        if (data.length < 1024) {
            return null;
        }
        TimedTextObject tto = new TimedTextObject();
        tto.fileName = fileName;
        // disk format code, "STL25.01" or "STL30.01"
        String dfc = new String(data, 3, 8, StandardCharsets.ISO_8859_1);
        float fps = dfc.startsWith("STL30") ? 30f : 25f;
        tto.title = new String(data, 16, 32, StandardCharsets.ISO_8859_1).trim();
        StringBuilder text = new StringBuilder();
        for (int off = 1024; off + 128 <= data.length; off += 128) {
            // comment flag 1: not a subtitle
            if (data[off + 15] == 1) {
                continue;
            }
            appendText(text, data, off + 16);
            // extension block number 0xff: last block of this subtitle
            if ((data[off + 3] & 0xff) != 0xff) {
                continue;
            }
            int start = time(data, off + 5, fps), end = time(data, off + 9, fps);
            String content = text.toString().trim();
            if (!content.isEmpty() && end > start) {
                tto.add(new Caption(start, end, content));
            }
            text.setLength(0);
        }
        return tto.orNull();
    }

    private static int time(byte[] d, int off, float fps) {
        return ((d[off] * 60 + d[off + 1]) * 60 + d[off + 2]) * 1000 + Math.round(d[off + 3] * 1000 / fps);
    }

    private static void appendText(StringBuilder sb, byte[] d, int off) {
        for (int i = off; i < off + 112; i++) {
            int b = d[i] & 0xff;
            if (b == 0x8f) {
                break;
            } else if (b == 0x8a) {
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n') sb.append('\n');
            } else if (b >= 0x20 && b < 0x7f) {
                sb.append((char) b);
            } else if (b >= 0xa0) {
                // upper half: Latin-1 letters (accents in ISO 6937 differ; shown as Latin-1)
                sb.append((char) b);
            }
            // 0x00-0x1f teletext colours and 0x80-0x85 styles carry no text
        }
    }

    private static byte[] readAll(InputStream is) throws IOException {
        try (InputStream in = is) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
