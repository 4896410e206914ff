package com.syvenor.library_view.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Global AutoSize settings: the design size the layouts were drawn for (in dp) and the screen
 * size (in px) that AutoSize scales them to.
 */
public class AutoSizeConfig {
    private static volatile AutoSizeConfig instance;

    // Design size in dp. The TV layouts are drawn for a 1920 x 1080 landscape screen; the phone
    // screens set 1080 x 1920 themselves.
    public int designWidthInDp = 1920;
    public int designHeightInDp = 1080;
    // Screen size in px set by a caller; 0 means the device's current size.
    public int screenWidth;
    public int screenHeight;
    // Whether the global conversion scales by the width (else by the height).
    public boolean baseOnWidth = true;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        if (instance == null) {
            synchronized (AutoSizeConfig.class) {
                if (instance == null) {
                    instance = new AutoSizeConfig();
                }
            }
        }
        return instance;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public AutoSizeConfig setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }

    public int getScreenWidth() {
        return screenWidth > 0 ? screenWidth : systemMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return screenHeight > 0 ? screenHeight : systemMetrics().heightPixels;
    }

    /**
     * The system's own display metrics, which AutoSize never changes (e.g. density 2.0 and
     * scaledDensity 2.0 on an xhdpi device with normal font size).
     */
    public DisplayMetrics systemMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public boolean isBaseOnWidth() {
        return baseOnWidth;
    }
}
