/*
 * An OverScroller that overrides both startScroll overloads so that, once forcedDuration is
 * positive, every scroll uses that duration in place of the default or the caller's value. Zero or
 * the default -1 leaves the normal behavior.
 */
package com.syvenor.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * 自定义 Scroller，用于强制设定滚动时长。
 */
public class FixedDurationScroller extends OverScroller {

    /**
     * Any value of 0 or less turns the override off.
     */
    public int forcedDuration = -1;

    public void setForcedDuration(int duration) {
        this.forcedDuration = duration;
    }

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        if (forcedDuration > 0) {
            super.startScroll(startX, startY, dx, dy, forcedDuration);
        } else {
            super.startScroll(startX, startY, dx, dy);
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (forcedDuration > 0) {
            super.startScroll(startX, startY, dx, dy, forcedDuration);
        } else {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
