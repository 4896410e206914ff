// Stand-in for the subtitle-converter library's FormatSCC (never published): Scenarist closed
// caption files, "HH:MM:SS:FF<tab>9420 9420 d0e5 ..." lines of CEA-608 byte pairs (odd parity),
// channel 1. Pop-on captions show from "end of caption" to the next erase; roll-up and paint-on
// lines show from their first character to the next carriage return or erase.
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.IOException;
import java.io.InputStream;

public class FormatSCC implements TimedTextFileFormat {
    // 0x11 0x30..0x3f
    private static final String SPECIAL = "®°½¿™¢£♪à èâêîôû";
    // last unshown cue after the file ends: shown this long
    private static final int TAIL_MS = 4000;

    private final StringBuilder loading = new StringBuilder();
    private final StringBuilder line = new StringBuilder();
    private boolean popOn = true;
    private String shown;
    private int shownStart;
    private int lineStart;

    @Override
    public TimedTextObject parseFile(String fileName, InputStream is) throws IOException {
        TimedTextObject tto = new TimedTextObject();
        tto.fileName = fileName;
        loading.setLength(0);
        line.setLength(0);
        popOn = true;
        shown = null;
        int last = 0;
        int lastCode = -1;
        for (String raw : TimedTextFileFormat.readLines(is)) {
            String[] parts = raw.trim().split("\\s+");
            if (parts.length < 2 || !parts[0].matches("\\d+:\\d+:\\d+[:;.,]\\d+")) {
                continue;
            }
            String[] tc = parts[0].split("[:;.,]");
            int t = ((Integer.parseInt(tc[0]) * 60 + Integer.parseInt(tc[1])) * 60 + Integer.parseInt(tc[2])) * 1000
                    + Math.round(Integer.parseInt(tc[3]) * 1000 / 29.97f);
            last = t;
            for (int i = 1; i < parts.length; i++) {
                int word = Integer.parseInt(parts[i], 16);
                int b1 = (word >> 8) & 0x7f, b2 = word & 0x7f;
                if (b1 >= 0x10 && b1 <= 0x1f) {
                    // control codes are sent twice; the repeat is skipped
                    if (word == lastCode) {
                        lastCode = -1;
                        continue;
                    }
                    lastCode = word;
                    control(tto, b1, b2, t);
                } else {
                    lastCode = -1;
                    text(b1, t);
                    text(b2, t);
                }
            }
        }
        if (shown != null) {
            tto.add(new Caption(shownStart, Math.max(last, shownStart) + TAIL_MS, shown));
        }
        if (line.length() > 0) {
            tto.add(new Caption(lineStart, Math.max(last, lineStart) + TAIL_MS, line.toString().trim()));
        }
        return tto.orNull();
    }

    private void control(TimedTextObject tto, int b1, int b2, int t) {
        if ((b1 == 0x14 || b1 == 0x1c) && b2 >= 0x20 && b2 <= 0x2f) {
            switch (b2) {
                case 0x20: popOn = true; break;                                // resume caption loading
                case 0x25: case 0x26: case 0x27: case 0x29: popOn = false; break; // roll-up, paint-on
                case 0x21: if (target().length() > 0) target().setLength(target().length() - 1); break; // backspace
                case 0x2c: endShown(tto, t); endLine(tto, t); break;            // erase displayed memory
                case 0x2d: endLine(tto, t); break;                              // carriage return
                case 0x2e: loading.setLength(0); break;                         // erase non-displayed memory
                case 0x2f:                                                      // end of caption: show loaded text
                    endShown(tto, t);
                    if (loading.length() > 0) {
                        shown = loading.toString().trim();
                        shownStart = t;
                    }
                    loading.setLength(0);
                    break;
                default: break;
            }
        } else if ((b1 == 0x11 || b1 == 0x19) && b2 >= 0x30 && b2 <= 0x3f) {
            append(SPECIAL.charAt(b2 - 0x30), t);
        } else if ((b1 == 0x11 || b1 == 0x19) && b2 >= 0x20 && b2 <= 0x2f) {
            append(' ', t);                                                     // mid-row style change
        } else if (b2 >= 0x40 && popOn && loading.length() > 0 && loading.charAt(loading.length() - 1) != '\n') {
            loading.append('\n');                                               // preamble: a new row
        }
    }

    private void text(int b, int t) {
        if (b < 0x20) {
            return;
        }
        switch (b) {
            case 0x2a: append('á', t); break;
            case 0x5c: append('é', t); break;
            case 0x5e: append('í', t); break;
            case 0x5f: append('ó', t); break;
            case 0x60: append('ú', t); break;
            case 0x7b: append('ç', t); break;
            case 0x7c: append('÷', t); break;
            case 0x7d: append('Ñ', t); break;
            case 0x7e: append('ñ', t); break;
            case 0x7f: append('█', t); break;
            default: append((char) b, t);
        }
    }

    private StringBuilder target() {
        return popOn ? loading : line;
    }

    private void append(char c, int t) {
        if (!popOn && line.length() == 0) {
            lineStart = t;
        }
        target().append(c);
    }

    private void endShown(TimedTextObject tto, int t) {
        if (shown != null && !shown.isEmpty()) {
            tto.add(new Caption(shownStart, t, shown));
        }
        shown = null;
    }

    private void endLine(TimedTextObject tto, int t) {
        if (line.toString().trim().length() > 0) {
            tto.add(new Caption(lineStart, t, line.toString().trim()));
        }
        line.setLength(0);
    }
}
