package com.syvenor.utils;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Identity of this device as the server's login and register calls take it.
 */
public abstract class DeviceInfoUtils {
    public static Map<String, String> getDeviceInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("device_id", AppConfig.getInstance().getUserId());
        info.put("mac", NetworkUtils.getWlanMacAddress());
        info.put("device_model", Build.MODEL);
        info.put("device_brand", Build.BRAND);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("device_type", DeviceTypeDetector.getInstance().getDeviceType());
        info.put("app_version", "9.9.9");
        info.put("channel", AppUtils.getBrand());
        return info;
    }
}
