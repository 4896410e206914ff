package com.syvenor.ui.player.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The player's time bar: media3's DefaultTimeBar (position, buffered part, scrubber; D-pad left
 * and right scrub when it has focus).
 */
public class DefaultTimeBar extends androidx.media3.ui.DefaultTimeBar {

    public DefaultTimeBar(Context context) {
        super(context);
    }

    public DefaultTimeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultTimeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
