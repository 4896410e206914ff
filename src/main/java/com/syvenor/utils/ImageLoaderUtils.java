package com.syvenor.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public abstract class ImageLoaderUtils {
    /**
     * A channel card: the logo itself, and the same picture filling the card behind it.
     */
    public static void loadImage(String url, ImageView logo, ImageView backdrop) {
        Glide.with(logo).load(url).into(logo);
        Glide.with(backdrop).load(url).centerCrop().into(backdrop);
    }
}
