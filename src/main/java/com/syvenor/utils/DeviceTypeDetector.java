/*
 * Classifies the device as phone, tablet, TV, watch or car from the UI mode, system features,
 * screen size and build names. init stores the context and caches every flag. getDeviceType
 * rechecks TV, car and watch live but reads the cached isTablet, so init must run first. Every
 * check also needs the context that init stores. The class is a lazily created double-checked
 * singleton.
 */
package com.syvenor.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceTypeDetector {
    public Context context;
    public boolean isTv = false;
    // Same as isTv.
    public boolean isTV = false;
    public boolean isTablet = false;
    public boolean isAuto = false;
    public boolean isWatch = false;
    public boolean isPhone = false;
    public boolean isCarMode = false;

    public final String[] tvKeywords = new String[]{
            "amlogic", "rockchip", "dolphin", "rk", "allwinner",
            "sun8i", "hisilicon", "hi3798", "mitv", "tcl", "skyworth",
            "coocaa", "changhong", "hisense", "dangbei", "xgimi", "jmgo", "tmbox",
            "alitech", "yunos", "ott", "tvbox", "box", "stb", "atv", "gospell", "cibn", "bestv", "wasu", "nano"
    };

    public static volatile DeviceTypeDetector instance = null;

    public static DeviceTypeDetector getInstance() {
        if (instance == null) {
            synchronized (DeviceTypeDetector.class) {
                if (instance == null) {
                    instance = new DeviceTypeDetector();
                }
            }
        }
        return instance;
    }

    /**
     * Order settles overlaps: a device passing several checks gets the first match, tablet before
     * TV before car and watch.
     */
    public String getDeviceType() {
        if (isTablet) {
            return "Tablet";
        } else if (isTvDevice()) {
            return "TV";
        } else if (isAutoMode()) {
            return "Auto";
        } else if (isWatchDevice()) {
            return "Watch";
        } else {
            return "Phone";
        }
    }

    public void init(Context context) {
        this.context = context;

        // 缓存常见判断结果
        isTv = isTvDevice();
        isTV = isTv;
        isTablet = isTabletDevice();
        isAuto = isAutoMode();
        isWatch = isWatchDevice();
        isPhone = isPhoneDevice();
        isCarMode = isCarModeActive();
    }

    public boolean isAutoMode() {
        UiModeManager uiManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }

    /**
     * Same test as isAutoMode, plus a null check on the UiModeManager, giving false when the
     * service is unavailable.
     */
    public boolean isCarModeActive() {
        UiModeManager uiManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiManager != null && uiManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }


    /**
     * A plain substring match on the lower-cased model, brand and manufacturer, so a short keyword
     * also matches inside a longer name.
     */
    public boolean containsTvBrandKeyword() {
        String model = Build.MODEL.toLowerCase();
        String brand = Build.BRAND.toLowerCase();
        String manufacturer = Build.MANUFACTURER.toLowerCase();

        for (String keyword : tvKeywords) {
            if (model.contains(keyword) || brand.contains(keyword) || manufacturer.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPhoneDevice() {
        // 如果不是平板、不是电视、不是手表、不是 Auto 模式、也不是车载模式，就认为是手机
        return !isTabletDevice() && !isTvDevice() && !isWatchDevice() && !isAutoMode() && !isCarModeActive();
    }

    /**
     * Any single signal is enough: TV UI mode, the leanback feature, no touchscreen, HDMI-CEC, or
     * a TV brand keyword on a device without telephony, which leaves phones from such brands out.
     */
    public boolean isTvDevice() {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        PackageManager pm = context.getPackageManager();

        boolean isTelevision = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        boolean hasLeanback = pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        boolean noTouchscreen = !pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
        boolean hasHdmiCec = pm.hasSystemFeature("android.hardware.hdmi.cec");

        return isTelevision
                || hasLeanback
                || noTouchscreen
                || hasHdmiCec
                || (containsTvBrandKeyword() && !pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
    }

    public boolean isTabletDevice() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // Pixels divided by dots per inch give inches per side; 1080 x 1920 at 400 dpi is 2.7 x
        // 4.8, a diagonal of about 5.5, below the 7-inch mark.
        double screenWidthInch = dm.widthPixels / dm.xdpi;
        double screenHeightInch = dm.heightPixels / dm.ydpi;
        double diagonalInches = Math.sqrt(Math.pow(screenWidthInch, 2) + Math.pow(screenHeightInch, 2));

        // 平板一般尺寸在 7 英寸及以上
        boolean isLarge = diagonalInches >= 7.0;

        // 排除电视设备
        return (isLarge && !isTvDevice()) || isCarModeActive(); // 如果是车载模式也视为平板
    }

    public boolean isWatchDevice() {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_WATCH);
    }

}
