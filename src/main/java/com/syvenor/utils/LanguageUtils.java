/*
 * Keeps three string maps loaded from JSON and answers loose, case-insensitive lookups over them.
 * loadMappings, or loadMappingsAsync on a worker thread, has to run before the lookups give useful
 * answers. Until then matchKey returns null, resolveAlias returns its input, getLanguageName
 * returns "" and getSubtitleName returns the bare file name. Each lookup scans entries and returns
 * on the first hit, so when several keys match, ConcurrentHashMap's unspecified iteration order
 * decides which one wins.
 */
package com.syvenor.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LanguageUtils {
    /**
     * Created lazily by getInstance under a double-checked lock; volatile makes the fully built
     * object visible to other threads.
     */
    public static volatile LanguageUtils instance;
    /**
     * Maps a locale code to a display name; getLanguageName and getSubtitleName read it.
     */
    public final Map<String, String> locales = new ConcurrentHashMap<>();
    public final Map<String, String> subtitleNames = new ConcurrentHashMap<>();
    /**
     * matchKey searches the values and returns a key, while resolveAlias searches the keys and
     * returns a value.
     */
    public final Map<String, String> aliases = new ConcurrentHashMap<>();

    public static LanguageUtils getInstance() {
        if (instance == null) {
            synchronized (LanguageUtils.class) {
                if (instance == null) {
                    instance = new LanguageUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the key of the first alias whose value occurs inside the word, ignoring case. With
     * {"en":"english"}, "English (US)" lowercases to "english (us)", which contains "english", so
     * the result is "en"; null, empty or unmatched input gives null.
     */
    public String matchKey(String word) {
        if (word != null && !word.isEmpty()) {
            for (Map.Entry<String, String> item : aliases.entrySet()) {
                if (word.toLowerCase().contains(item.getValue().toLowerCase())) {
                    return item.getKey();
                }
            }
        }
        return null;
    }

    /**
     * Tries an exact case-insensitive key first, then any key that contains the argument, so "EN"
     * finds key "en" and "en" can still reach key "en-us"; with no hit the argument comes back
     * unchanged. The second pass lowercases the argument, so it must be non-null whenever aliases
     * is non-empty.
     */
    public String resolveAlias(String aliaseName) {
        for (Map.Entry<String, String> item : aliases.entrySet()) {
            if (item.getKey().equalsIgnoreCase(aliaseName)) {
                return item.getValue();
            }
        }
        for (Map.Entry<String, String> item : aliases.entrySet()) {
            if (item.getKey().toLowerCase().contains(aliaseName.toLowerCase())) {
                return item.getValue();
            }
        }
        return aliaseName;
    }

    /**
     * Loosens the match over three passes. "pt-BR" against key "pt" fails the exact pass and the
     * contains pass, then is split to "pt" and matches in the third; null or empty input gives "".
     */
    public String getLanguageName(String localeCode) {
        if (localeCode != null && !localeCode.isEmpty()) {
            for (Map.Entry<String, String> item : locales.entrySet()) {
                if (item.getKey().equalsIgnoreCase(localeCode)) {
                    return item.getValue();
                }
            }

            for (Map.Entry<String, String> item : locales.entrySet()) {
                // Case is kept in this pass, so "en" finds key "en-US" but "EN" does not.
                if (item.getKey().contains(localeCode)) {
                    return item.getValue();
                }
            }

            for (Map.Entry<String, String> item : locales.entrySet()) {
                // The prefix before the first "-" is not lowercased, so "PT-br" finds nothing in
                // this pass.
                if (item.getKey().toLowerCase().contains(localeCode.split("-")[0])) {
                    return item.getValue();
                }
            }
            return "";
        } else {
            return "";
        }
    }

    /**
     * Looks for a locale code between separators in the file name, from the strictest pattern to
     * the loosest, and appends "(CC)" for closed-caption files; "movie.en.srt" with key "en" hits
     * ".en." in the first pass. With no hit it returns the name without its last extension
     * ("movie.srt" gives "movie"); null or empty input gives null.
     */
    public String getSubtitleName(String fileName) {
        if (fileName != null && !fileName.isEmpty()) {
            String subtitleName = "";
            if (fileName.contains("_cc.") || fileName.contains(".closedcaptions")) {
                subtitleName = "(CC)"; //字幕
            }

            for (Map.Entry<String, String> item3 : locales.entrySet()) {
                if (fileName.toLowerCase().contains("." + item3.getKey().toLowerCase() + ".")) {
                    return item3.getValue() + subtitleName;
                }
            }

            for (Map.Entry<String, String> item3 : locales.entrySet()) {
                // The key is lowercased here, as in the first pass, so keys stored in any case can
                // match this pattern.
                if (fileName.toLowerCase().contains("_" + item3.getKey().toLowerCase() + ".")) {
                    return item3.getValue() + subtitleName;
                }
            }

            // Without the trailing dot, a code at the start of a longer segment also matches, such
            // as ".en" inside ".eng.srt".
            for (Map.Entry<String, String> item3 : locales.entrySet()) {
                if (fileName.toLowerCase().contains("." + item3.getKey().toLowerCase())) {
                    return item3.getValue() + subtitleName;
                }
            }

            for (Map.Entry<String, String> item3 : locales.entrySet()) {
                if (fileName.toLowerCase().contains("_" + item3.getKey().toLowerCase())) {
                    return item3.getValue() + subtitleName;
                }
            }

            for (Map.Entry<String, String> item3 : locales.entrySet()) {
                if (fileName.toLowerCase().contains("[" + item3.getKey().toLowerCase())) {
                    return item3.getValue() + subtitleName;
                }
            }

            for (Map.Entry<String, String> item : locales.entrySet()) {
                // Matches when the whole base name is the code, as in "en.srt".
                if (fileName.contains(".") && fileName.substring(0, fileName.lastIndexOf(".")).equalsIgnoreCase(item.getKey())) {
                    return item.getValue() + subtitleName;
                }
            }
            return fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
        } else {
            return null;
        }
    }

    /**
     * Parses each non-empty JSON object into a string map and merges it in, keeping values that
     * are already present, so the first load of a key wins. Any exception, such as malformed JSON,
     * is caught and dropped; entries merged before it stay and the remaining maps are skipped.
     */
    public final void loadMappings(String localesJson, String aliasesJson, String subtitleNamesJson) {
        try {
            Gson gson = new Gson();
            if (localesJson != null && !localesJson.isEmpty()) {
                Type type = (new TypeToken<Map<String, String>>() {
                }).getType();
                Map<String, String> loadedLocales = gson.fromJson(localesJson, type);
                for (Map.Entry<String, String> entry : loadedLocales.entrySet()) {
                    // The check looks up the key as given, the same key that put stores, so an
                    // existing key stops a later load from writing the same key.
                    if (!locales.containsKey(entry.getKey())) {
                        locales.put(entry.getKey(), entry.getValue());
                    }
                }
            }

            if (aliasesJson != null && !aliasesJson.isEmpty()) {
                Type type = (new TypeToken<Map<String, String>>() {
                }).getType();
                Map<String, String> loadedAliases = gson.fromJson(aliasesJson, type);
                for (Map.Entry<String, String> entry : loadedAliases.entrySet()) {
                    if (!aliases.containsKey(entry.getKey())) {
                        aliases.put(entry.getKey(), entry.getValue());
                    }
                }
            }

            if (subtitleNamesJson != null && !subtitleNamesJson.isEmpty()) {
                Type type = (new TypeToken<Map<String, String>>() {
                }).getType();
                Map<String, String> loadedSubtitleNames = gson.fromJson(subtitleNamesJson, type);
                for (Map.Entry<String, String> entry : loadedSubtitleNames.entrySet()) {
                    if (!subtitleNames.containsKey(entry.getKey())) {
                        subtitleNames.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns at once. shutdown lets the queued task finish and then ends the thread, so lookups
     * made meanwhile may see partly filled maps.
     */
    public void loadMappingsAsync(String localesJson, String aliasesJson, String subtitleNamesJson) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> loadMappings(localesJson, aliasesJson, subtitleNamesJson));
        executor.shutdown();
    }
}
