package com.syvenor.library_view.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.syvenor.library_view.autosize.internal.CancelAdapt;
import com.syvenor.library_view.autosize.internal.CustomAdapt;

/**
 * Scales dp so that the design size fills the screen: the density becomes screen px / design dp.
 * For example a 3840 px wide screen with a 1920 dp design gets density 2.0, so 1 dp = 2 px.
 */
public final class AutoSize {

    private AutoSize() {
    }

    /**
     * Converts with the global design size, or with the activity's own size when it implements
     * CustomAdapt. An activity that implements CancelAdapt keeps the system density.
     */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        if (activity instanceof CancelAdapt) {
            return;
        }
        if (activity instanceof CustomAdapt) {
            CustomAdapt adapt = (CustomAdapt) activity;
            autoConvertDensity(activity, adapt.getSizeInDp(), adapt.isBaseOnWidth());
            return;
        }
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        boolean baseOnWidth = config.isBaseOnWidth();
        autoConvertDensity(activity, baseOnWidth ? config.getDesignWidthInDp() : config.getDesignHeightInDp(),
                baseOnWidth);
    }

    /**
     * Converts the activity's and the application's display metrics so that sizeInDp spans the
     * screen width (isBaseOnWidth) or height.
     */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        applyDensity(activity.getResources(), sizeInDp, isBaseOnWidth);
        if (activity.getApplication() != null) {
            applyDensity(activity.getApplication().getResources(), sizeInDp, isBaseOnWidth);
        }
    }

    /**
     * Sets density, scaledDensity and densityDpi of resources for sizeInDp across the configured
     * screen side. A size of 0 or less leaves the resources unchanged.
     */
    public static void applyDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        if (resources == null || sizeInDp <= 0) {
            return;
        }
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        int screenSize = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        if (screenSize <= 0) {
            return;
        }
        float targetDensity = screenSize / sizeInDp;
        // Font scale chosen by the user is kept: scaledDensity / density stays as the system had it.
        DisplayMetrics system = config.systemMetrics();
        float fontScale = system.density > 0 ? system.scaledDensity / system.density : 1f;
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = targetDensity;
        metrics.scaledDensity = targetDensity * fontScale;
        metrics.densityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
    }
}
