package com.syvenor.utils.smb;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads titles, years, seasons and episodes out of media file and folder names, e.g.
 * "The.Long.Harbor.2019.1080p.mkv" gives title "The Long Harbor" and year "2019", and
 * "Harbor.Lights.S01E02.mkv" season 1, episode 2.
 */
public class MediaNameParser {
    // S01E02, s1e2, S01.E02
    public static final Pattern SEASON_EPISODE = Pattern.compile("[Ss](\\d{1,2})[ ._-]?[Ee](\\d{1,3})");
    // 1x02
    public static final Pattern CROSS = Pattern.compile("(?<![0-9A-Za-z])(\\d{1,2})[xX](\\d{2,3})(?![0-9])");
    // A four-digit year 1900-2099 standing alone.
    public static final Pattern YEAR = Pattern.compile("(?<![0-9])((?:19|20)\\d{2})(?![0-9])");
    // Where the title ends: season tags, a season folder name, quality and source tags.
    public static final Pattern TITLE_END = Pattern.compile(
            "(?i)([Ss]\\d{1,2}([ ._-]?[Ee]\\d{1,3})?(?![a-z])|\\b\\d{1,2}x\\d{2,3}\\b|\\bseason\\s*\\d+|\\b\\d{3,4}p\\b|\\b(4k|uhd|hdr|bluray|blu-ray|brrip|bdrip|web-?dl|webrip|hdtv|dvdrip|x26[45]|h\\.?26[45]|hevc|remux)\\b|[\\[(])");
    public static final String[] EXTENSIONS = {"mkv", "mp4", "avi", "mov", "wmv", "flv", "ts", "m2ts", "mpg", "mpeg", "webm", "m4v",
            "rmvb", "iso", "srt", "ass", "ssa", "vtt", "sub", "jpg", "jpeg", "png", "webp", "bmp", "gif"};

    public static Integer parseSeason(String text) {
        Matcher m = lastMatch(text);
        return m == null ? null : Integer.valueOf(m.group(1));
    }

    public static Integer parseEpisode(String text) {
        Matcher m = lastMatch(text);
        return m == null ? null : Integer.valueOf(m.group(2));
    }

    /**
     * The last season/episode tag of the text (the one in the file name when a folder has one too).
     */
    public static Matcher lastMatch(String text) {
        if (text == null) return null;
        Matcher found = null;
        for (Pattern p : new Pattern[]{SEASON_EPISODE, CROSS}) {
            Matcher m = p.matcher(text);
            while (m.find()) {
                if (found == null || m.start() > found.start()) {
                    found = p.matcher(text);
                    found.find(m.start());
                }
            }
        }
        return found;
    }

    /**
     * Folder part of a path without the trailing "/", e.g. "media/TV/Show/x.mkv" gives
     * "media/TV/Show"; "" for a path with no folder.
     */
    public static String getParentPath(String path) {
        if (path == null) return "";
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        int idx = p.lastIndexOf('/');
        return idx > 0 ? p.substring(0, idx) : "";
    }

    /**
     * "title" (never null, may be "") and "year" (null when the name holds none).
     */
    public static Map<String, String> parseName(String name) {
        Map<String, String> map = new HashMap<>();
        String base = stripExtension(name == null ? "" : name).replaceAll("[._]+", " ").replaceAll("\\s+", " ").trim();
        String year = null;
        Matcher y = YEAR.matcher(base);
        // A year at the very start is taken as part of the title ("2012 (2009)").
        while (y.find()) {
            if (y.start() > 0) {
                year = y.group(1);
                break;
            }
        }
        int end = base.length();
        Matcher t = TITLE_END.matcher(base);
        if (t.find() && t.start() > 0) end = t.start();
        if (year != null) end = Math.min(end, base.indexOf(year, 1));
        String title = base.substring(0, end).replaceAll("[\\s\\-]+$", "").trim();
        map.put("title", title);
        map.put("year", year);
        return map;
    }

    public static String cleanName(String name) {
        return parseName(name).get("title");
    }

    /**
     * The form titles and folders are stored and compared in: lower case, separators as single
     * spaces.
     */
    public static String normalize(String text) {
        if (text == null) return "";
        return text.toLowerCase(Locale.ROOT).replaceAll("[._\\-\\s]+", " ").trim();
    }

    public static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
            for (String e : EXTENSIONS) {
                if (e.equals(ext)) return name.substring(0, dot);
            }
        }
        return name;
    }
}
