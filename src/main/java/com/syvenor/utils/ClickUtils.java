/*
 * Wraps click listeners so a view ignores repeat clicks. The time of the last accepted click is
 * kept in the view's tag under key -10001, and clicks sooner than the delay after it are dropped.
 */
package com.syvenor.utils;

import android.view.View;

public abstract class ClickUtils {

    public static void onClickDebounced(long delay, View.OnClickListener listener, View v) {
        Object tag = v.getTag(-10001);
        long lastClickTime = (tag instanceof Long) ? (long) tag : 0;
        long now = System.currentTimeMillis();
        // 判断是否是 delay 毫秒以内的点击
        if ((now - lastClickTime) < delay) {
            // A dropped click leaves the stored time alone; with 1500 ms, clicks at 0, 1000 and
            // 1600 ms fire only at 0 and 1600.
            return;
        }
        v.setTag(-10001, now);
        listener.onClick(v);
    }

    public static void setDebouncedClick(View targetView, View.OnClickListener listener) {
        final View.OnClickListener proxy = v ->
                ClickUtils.onClickDebounced(1500, listener, v);
        targetView.setOnClickListener(proxy);
    }

    public static void setDebouncedClick(View targetView, View.OnClickListener listener, long delay) {
        final View.OnClickListener proxy = v ->
                ClickUtils.onClickDebounced(delay, listener, v);
        targetView.setOnClickListener(proxy);
    }

}
