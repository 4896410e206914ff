package com.syvenor.utils;

import java.io.File;
import java.util.HashMap;

public abstract class MapUtils {
    /**
     * A mutable map holding the one entry, e.g. the file part of an upload.
     */
    public static HashMap<String, File> singletonMap(String key, File value) {
        HashMap<String, File> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
