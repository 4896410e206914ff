package com.syvenor.utils;

import android.content.Context;

import com.syvenor.MyApplication;

import java.util.Locale;

/**
 * App strings looked up by name, for keys that arrive as text. A key with no string of its name
 * (also tried in lower case with "_" for other characters, "All Regions" -> all_regions) comes
 * back unchanged.
 */
public abstract class LocaleStrings {
    public static String get(String key) {
        if (key == null || key.isEmpty()) return key == null ? "" : key;
        Context context = MyApplication.getAppContext();
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        if (id == 0) {
            String name = key.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_");
            id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        }
        return id == 0 ? key : context.getString(id);
    }
}
