package com.syvenor.library_view.autosize;

import android.content.res.Resources;

/**
 * AutoSize for a Resources object alone (an activity's getResources(), where the resources can
 * be reset by the system, e.g. after a WebView is created).
 */
public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        boolean baseOnWidth = config.isBaseOnWidth();
        AutoSize.applyDensity(resources, baseOnWidth ? config.getDesignWidthInDp() : config.getDesignHeightInDp(),
                baseOnWidth);
    }
}
