package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// Each format the players pick by extension (.srt .ass .scc .stl .xml) gives the same timed cue.
public class SubtitleFormatsTest {

    @Test
    public void everyFormatParsesIntoTimedCues() throws Exception {
        assertCue(new FormatSRT(), text("1\n00:00:01,000 --> 00:00:02,500\nHello\n<i>world</i>\n\n"
                + "2\n00:00:03,000 --> 00:00:04,000\nBye\n"), "Hello\nworld", 1000, 2500);
        assertCue(new FormatASS(), text("[Script Info]\nTitle: t\n\n[Events]\n"
                + "Format: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n"
                + "Dialogue: 0,0:00:01.00,0:00:02.50,Default,,0,0,0,,{\\i1}Hello\\Nworld\n"), "Hello\nworld", 1000, 2500);
        // pop-on caption "Hello" (odd-parity bytes) shown at 1 s, erased at 3 s
        assertCue(new FormatSCC(), text("Scenarist_SCC V1.0\n\n"
                + "00:00:01:00\t9420 9420 94ae 94ae 9452 9452 c8e5 ecec ef80 942f 942f\n\n"
                + "00:00:03:00\t942c 942c\n"), "Hello", 1000, 3000);
        assertCue(new FormatSTL(), ebuStl(), "Hello\nworld", 1000, 2480);
        assertCue(new FormatTTML(), text("<tt xmlns=\"http://www.w3.org/ns/ttml\"><body><div>"
                + "<p begin=\"00:00:01.000\" end=\"00:00:02.500\">Hello<br/>world</p>"
                + "<p begin=\"3s\" dur=\"1s\">Bye</p></div></body></tt>"), "Hello\nworld", 1000, 2500);
    }

    @Test
    public void aFileWithoutCuesIsNoSubtitle() throws Exception {
        assertNull(new FormatSRT().parseFile("x.srt", text("<html>not found</html>")));
    }

    private static void assertCue(TimedTextFileFormat format, ByteArrayInputStream in, String content, int start, int end) throws Exception {
        Caption first = format.parseFile("sub", in).captions.firstEntry().getValue();
        assertEquals(content, first.content);
        assertEquals(start, first.startMs);
        assertEquals(end, first.endMs);
    }

    private static ByteArrayInputStream text(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    // a GSI block (25 fps) and one TTI block: 00:00:01:00 to 00:00:02:12, "Hello" line break "world"
    private static ByteArrayInputStream ebuStl() {
        byte[] data = new byte[1024 + 128];
        byte[] dfc = "850STL25.01".getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(dfc, 0, data, 0, dfc.length);
        int tti = 1024;
        data[tti + 3] = (byte) 0xff;
        data[tti + 7] = 1;
        data[tti + 11] = 2;
        data[tti + 12] = 12;
        Arrays.fill(data, tti + 16, tti + 128, (byte) 0x8f);
        byte[] tf = "Hello\u008aworld".getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(tf, 0, data, tti + 16, tf.length);
        return new ByteArrayInputStream(data);
    }
}
