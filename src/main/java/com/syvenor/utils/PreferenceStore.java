/*
 * Stores settings, and objects and lists serialized with Gson, in a SharedPreferences file opened
 * by init, behind a lazily created singleton. init must run before any read or write, since prefs
 * and editor are null until then. Writes go through one shared editor and are committed
 * synchronously, while remove uses a fresh editor and apply.
 */
package com.syvenor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class PreferenceStore {
    public volatile static PreferenceStore instance = null;
    public SharedPreferences prefs;

    public SharedPreferences.Editor editor;

    /**
     * The text must be a JSON array, with each element converted to clz separately; null, empty or
     * "null" text gives an empty list.
     */
    public static List parseJsonList(String json, Class clz) {
        List list = new ArrayList();
        if (json != null && json.length() > 0 && !json.equals("null")) {
            Gson gson = new Gson();
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, clz));
            }
        }
        return list;
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, Boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public Object getObject(String key, Class clz) {

        String value = prefs.getString(key, null);
        // Absent, empty or literally "null" values return null without calling Gson.
        if (value == null || value.equals("null") || value.equals("")) {
            return null;
        }
        Gson gson = new Gson();
        Object object = gson.fromJson(value, clz);
        return object;
    }

    public List getList(String key, Class clz) {
        List list = new ArrayList();
        String value = prefs.getString(key, null);
        if (value == null) {
            return list;
        }
        list = parseJsonList(value, clz);
        return list;
    }

    public int getInt(String key, int defVal) {
        return prefs.getInt(key, defVal);
    }

    public String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    public void init(Context context) {
        // Opened in private mode under a fixed file name, so every instance method here reads and
        // writes that one file.
        prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        // A null key is skipped silently; the other put methods pass the key straight to the
        // editor.
        if (key == null) return;
        editor.putString(key, value);
        editor.commit();
    }

    public void remove(String key) {

        prefs.edit().remove(key).apply();
    }

    public void putObject(String key, Object value) {
        Gson gson = new Gson();
        // Gson writes a null value as "null", which getObject turns back into null.
        String json = gson.toJson(value);
        editor.putString(key, json);
        editor.commit();
    }

    public void putList(String key, List value) {
        Gson gson = new Gson();
        String json = gson.toJson(value);
        editor.putString(key, json);
        editor.commit();
    }

}
