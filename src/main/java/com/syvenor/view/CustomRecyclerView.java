/*
 * A list that shares vertical drags with an enclosing ViewPager2: while a drag moves, the pager
 * may swipe only when the list cannot scroll further in that direction. Pager input is turned back
 * on at the end of every gesture, whether the list or its parent handled it.
 */
package com.syvenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager2.widget.ViewPager2;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

public class CustomRecyclerView extends TvRecyclerView {

    public ViewPager2 viewPager2;
    public float lastTouchY = 0;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager2(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (viewPager2 != null) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down position is the reference for the whole gesture; it is not updated
                    // on later moves.
                    lastTouchY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: finger moving down from the down point (Y grows) while the list is
                    // at its top, so canScrollVertically(-1) is false, enables the pager; anywhere
                    // else in the list disables it.
                    float currentTouchY = e.getY();
                    // Hand the gesture to the pager only when this list cannot scroll further that way
                    if (lastTouchY < currentTouchY && !canScrollVertically(-1) || (lastTouchY > currentTouchY && !canScrollVertically(1))) {
                        viewPager2.setUserInputEnabled(true);
                    } else {
                        viewPager2.setUserInputEnabled(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    viewPager2.setUserInputEnabled(true);
                    break;
            }
        }
        // Only the pager's flag changes here; interception itself is left to the base class.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Once the list has taken a gesture, its up or cancel arrives here rather than in
        // onInterceptTouchEvent, so the pager is re-enabled here too.
        if (viewPager2 != null && (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)) {
            viewPager2.setUserInputEnabled(true);
        }
        return super.onTouchEvent(e);
    }
}
