package com.syvenor;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the native GIF decoder of pl.droidsonroids.gif (libpl_droidsonroids_gif.so is
 * built for Android only and cannot load on the JVM). With the package instrumented, its native
 * calls answer defaults; this shadow gives a decoded 1x1 picture of one frame, so the splash GIF
 * becomes a GifDrawable as on a device.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    // The descriptor is left open: closing it needs java.io internals the JVM does not open here.
    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) {
    }

    @Implementation
    protected static int getWidth(long gifInfoPtr) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long gifInfoPtr) {
        return 1;
    }

    @Implementation
    protected static int getNumberOfFrames(long gifInfoPtr) {
        return 1;
    }

    // -1 = the animation has ended, so no further frames are scheduled.
    @Implementation
    protected static long renderFrame(long gifInfoPtr, Bitmap frameBuffer) {
        return -1;
    }
}
