package com.syvenor.utils;

import java.lang.reflect.Method;

/**
 * Identity of a set-top box from its system properties; "" where the box sets none.
 */
public abstract class SystemPropertyUtils {

    public static String getSerialNumber() {
        String sn = get("ro.serialno");
        return sn.isEmpty() ? get("ro.boot.serialno") : sn;
    }

    public static String getChipId() {
        String id = get("ro.boot.chipid");
        return id.isEmpty() ? get("ro.chipid") : id;
    }

    /**
     * android.os.SystemProperties is hidden from apps, so it is reached by reflection.
     */
    public static String get(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, "");
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
