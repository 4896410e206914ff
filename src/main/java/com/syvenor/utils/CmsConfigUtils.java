/*
 * Holds two CMS maps parsed from JSON files in the app files directory: a general configuration
 * map and a genre map keyed by tab id. saveConfig and saveGenre write incoming JSON to those
 * files, or fall back to bundled assets when given nothing, and then reload the maps. The getters
 * return parts of the maps as JSON text, or "" when the map or key is missing. After each reload,
 * saveConfig also passes three language entries to LanguageUtils.
 */
package com.syvenor.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CmsConfigUtils {
    public static volatile CmsConfigUtils instance;
    public Map<String, Object> configMap;
    public Map<String, Object> genreMap;
    public static CmsConfigUtils getInstance() {
        if (instance == null) {
            synchronized (CmsConfigUtils.class) {
                if (instance == null) {
                    instance = new CmsConfigUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Re-serializes whatever is stored under the key, so an object or array comes back as JSON
     * text and a string comes back quoted.
     */
    public String getConfigJson(String key){
        if (configMap == null || !configMap.containsKey(key)){
            return "";
        }
        return new Gson().toJson(configMap.get(key));
    }
    public String getTurboValue(String key){
        if (configMap == null || !configMap.containsKey("config_turbo")){
            return "";
        }
        // The nested config_turbo value is round-tripped through JSON so it can be read as a
        // string-to-string map.
        Map<String,String> configTurboMap = new Gson().fromJson(new Gson().toJson(configMap.get("config_turbo")), new TypeToken<Map<String,String>>(){}.getType());
        if (configTurboMap == null || !configTurboMap.containsKey(key)){
            return "";
        }
        return configTurboMap.get(key);
    }
    /**
     * Keys are stored as strings, so the int tab id is converted before the lookup.
     */
    public String getGenreJson(int key){
        if (genreMap == null || !genreMap.containsKey(String.valueOf(key))){
            return "";
        }
        return new Gson().toJson(genreMap.get(String.valueOf(key)));
    }

    public void saveConfig(String json) {
        File cmsConfigFile = new File(AppConfig.getInstance().getContext().getFilesDir(),"cms_config.json");
        // Empty input, the literal null or an empty object keeps the existing file and only seeds
        // it from the asset when it is absent.
        if (json == null || json.isEmpty() || json.equals("null") || json.equals("{}")){
            if (!cmsConfigFile.exists()) {
                FileUtils.copyAssetToFile(AppConfig.getInstance().getContext(), "cms_config.json", cmsConfigFile.getAbsolutePath());
            }
        }else {
            cmsConfigFile.delete();
            FileUtils.writeStringToFile(cmsConfigFile, json);
        }
        // Whenever the file exists, configMap is reloaded from it, so the map matches what is on
        // disk after either branch.
        if (cmsConfigFile.exists()) {
            String cms_config = FileUtils.readFileToString(cmsConfigFile);
            configMap = new Gson().fromJson(cms_config, new TypeToken<Map<String, Object>>() {}.getType());
            String subtitleJson = getConfigJson("subtitle_language");
            String audioJson = getConfigJson("audio_language");
            String mappingJson = getConfigJson("subtitle_audio");
            LanguageUtils.getInstance().loadMappingsAsync(subtitleJson, audioJson, mappingJson);
        }
    }

    /**
     * Stores one tab's genre JSON inside a single file shared by all tabs.
     */
    public void saveGenre(String json,int tabId) {
        File cmsGenreFile = new File(AppConfig.getInstance().getContext().getFilesDir(),"cms_genre.json");
        // With no usable input, the map is only loaded from the file, which is seeded from the
        // asset first if it is absent.
        if (json == null || json.isEmpty() || json.equals("null") || json.equals("{}")){
            if (!cmsGenreFile.exists()) {
                FileUtils.copyAssetToFile(AppConfig.getInstance().getContext(), "cms_genre.json", cmsGenreFile.getAbsolutePath());
            }
            String genre = FileUtils.readFileToString(cmsGenreFile);
            genreMap = new Gson().fromJson(genre, new TypeToken<Map<String, Object>>() {}.getType());
        }else {
            String cms_genre = FileUtils.readFileToString(cmsGenreFile);
            genreMap = new Gson().fromJson(cms_genre, new TypeToken<Map<String, Object>>() {}.getType());
            if (genreMap != null && genreMap.containsKey(String.valueOf(tabId))) {
                String s = new Gson().toJson(genreMap.get(String.valueOf(tabId)));
                // Compares exact text, so the same content with different spacing or key order
                // still counts as a change and is rewritten.
                if (Objects.equals(s, json)) {
                    return;
                }
                genreMap.put(String.valueOf(tabId), new Gson().fromJson(json,Object.class));
                String config = new Gson().toJson(genreMap);
                FileUtils.writeStringToFile(cmsGenreFile, config);
            } else{
                // An empty stored file parses to a null map, so a fresh map is started and the
                // file is written with only this tab.
                if (genreMap == null){
                    genreMap = new HashMap<>();
                }
                genreMap.put(String.valueOf(tabId), new Gson().fromJson(json,Object.class));
                String config = new Gson().toJson(genreMap);
                FileUtils.writeStringToFile(cmsGenreFile, config);
            }
        }
    }
}
