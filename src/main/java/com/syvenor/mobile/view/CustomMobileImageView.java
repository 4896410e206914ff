package com.syvenor.mobile.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Poster image of the phone screens' item rows.
 */
public class CustomMobileImageView extends AppCompatImageView {

    public CustomMobileImageView(Context context) {
        super(context);
    }

    public CustomMobileImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMobileImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
