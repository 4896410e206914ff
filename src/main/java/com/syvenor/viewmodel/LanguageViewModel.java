/*
 * Reads the language settings stored under the language_config key, turns each entry into a
 * LanguageConfig tagged with its key as the language code, and posts the list from a background
 * thread. loadLanguages creates the LiveData that parseLanguageConfig posts to, so it must run
 * before any direct call to parseLanguageConfig.
 */
package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.LanguageConfig;
import com.syvenor.utils.CmsConfigUtils;
import com.syvenor.utils.VideoLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LanguageViewModel extends BaseViewModel {
    public MutableLiveData<List<LanguageConfig>> languageLive;
    public LiveData<List<LanguageConfig>> languageLiveData;

    public void loadLanguages() {
        languageLive = new MutableLiveData<>();
        languageLiveData = languageLive;
        new Thread(this::parseLanguageConfig).start();
    }

    public final void parseLanguageConfig() {
        try {
            String json = CmsConfigUtils.getInstance().getConfigJson("language_config");
            // Null, empty, the text "null" and an empty JSON object all count as missing; in that
            // case saveConfig(null) is called and the value is read once more.
            if (json == null || json.isEmpty() || json.equals("null") || json.equals("{}")) {
                CmsConfigUtils.getInstance().saveConfig(null);
                json = CmsConfigUtils.getInstance().getConfigJson("language_config");
            }
            if (json == null || json.isEmpty() || json.equals("null") || json.equals("{}")) {
                // If the value is still missing after the second read, nothing is posted.
                return;
            }
            Map<String, LanguageConfig> map = new Gson().fromJson(json, new TypeToken<Map<String, LanguageConfig>>(){}.getType());
            List<LanguageConfig> configs = new ArrayList<>();
            // Each map key becomes the language code of its value, and null values are skipped.
            for (String key : map.keySet()) {
                LanguageConfig config = map.get(key);
                if (config != null) {
                    config.setLanguageCode(key);
                    configs.add(config);
                }
            }
            // An empty result posts nothing, and any exception is only logged, so observers may
            // never receive a value.
            if (!configs.isEmpty()) {
                languageLive.postValue(configs);
            }
        } catch (Exception e) {
            VideoLog.logError("getLanguage error: " + e.getMessage());
        }
    }
}
