/*
 * Reads the system screen brightness setting through the content resolver of the context given at
 * construction, and returns 255 when the setting is absent.
 */
package com.syvenor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class BrightnessReader {

    public final ContentResolver resolver;

    public BrightnessReader(Context context) {
        resolver = context.getContentResolver();
    }

    public int getBrightness() {
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
    }

}
