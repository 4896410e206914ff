// Stand-in for the subtitle-converter library's FormatTTML (never published): W3C Timed Text
// (TTML/DFXP) XML; each <p> with begin/end (or dur) is a cue, <br/> breaks a line. Times are
// clock times (01:02:03.500, 01:02:03:12 with frames) or offsets (12.5s, 500ms, 2m, 1h, 90000t).
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class FormatTTML implements TimedTextFileFormat {
    private float frameRate = 30f;
    private float tickRate = 1f;

    @Override
    public TimedTextObject parseFile(String fileName, InputStream is) throws IOException {
        Document doc;
        try (InputStream in = is) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TTML: " + e.getMessage(), e);
        }
        TimedTextObject tto = new TimedTextObject();
        tto.fileName = fileName;
        Element root = doc.getDocumentElement();
        String fr = param(root, "frameRate"), tr = param(root, "tickRate");
        frameRate = fr.isEmpty() ? 30f : Float.parseFloat(fr);
        tickRate = tr.isEmpty() ? (fr.isEmpty() ? 1f : frameRate) : Float.parseFloat(tr);
        NodeList titles = doc.getElementsByTagNameNS("*", "title");
        if (titles.getLength() > 0) {
            tto.title = titles.item(0).getTextContent().trim();
        }
        NodeList ps = doc.getElementsByTagNameNS("*", "p");
        for (int i = 0; i < ps.getLength(); i++) {
            Element p = (Element) ps.item(i);
            if (!p.hasAttribute("begin")) {
                continue;
            }
            // times of a <p> count from the begin of the <div>/<body> around it
            int offset = 0;
            for (Node n = p.getParentNode(); n instanceof Element; n = n.getParentNode()) {
                offset += ((Element) n).hasAttribute("begin") ? time(((Element) n).getAttribute("begin")) : 0;
            }
            int start = offset + time(p.getAttribute("begin"));
            int end = p.hasAttribute("end") ? offset + time(p.getAttribute("end"))
                    : p.hasAttribute("dur") ? start + time(p.getAttribute("dur")) : -1;
            StringBuilder text = new StringBuilder();
            collectText(p, text);
            String content = text.toString().trim();
            if (end > start && !content.isEmpty()) {
                tto.add(new Caption(start, end, content));
            }
        }
        return tto.orNull();
    }

    // ttp:frameRate / ttp:tickRate on the root
    private static String param(Element root, String name) {
        String v = root.getAttributeNS("http://www.w3.org/ns/ttml#parameter", name);
        if (v.isEmpty()) v = root.getAttributeNS("http://www.w3.org/2006/10/ttaf1#parameter", name);
        return v == null ? "" : v.trim();
    }

    private static void collectText(Node node, StringBuilder sb) {
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c.getNodeType() == Node.TEXT_NODE) {
                sb.append(c.getNodeValue().replaceAll("\\s+", " "));
            } else if (c.getNodeType() == Node.ELEMENT_NODE) {
                if ("br".equals(c.getLocalName())) {
                    sb.append('\n');
                } else {
                    collectText(c, sb);
                }
            }
        }
    }

    private int time(String v) {
        v = v.trim();
        if (v.contains(":")) {
            String[] p = v.split(":");
            int ms = Integer.parseInt(p[0]) * 3600000 + Integer.parseInt(p[1]) * 60000
                    + Math.round(Float.parseFloat(p[2]) * 1000);
            // a fourth part counts frames
            return p.length > 3 ? ms + Math.round(Float.parseFloat(p[3]) * 1000 / frameRate) : ms;
        }
        String unit = v.replaceAll("[0-9.]", "");
        float n = Float.parseFloat(v.substring(0, v.length() - unit.length()));
        switch (unit) {
            case "h": return Math.round(n * 3600000);
            case "m": return Math.round(n * 60000);
            case "ms": return Math.round(n);
            case "f": return Math.round(n * 1000 / frameRate);
            case "t": return Math.round(n * 1000 / tickRate);
            default: return Math.round(n * 1000);
        }
    }
}
