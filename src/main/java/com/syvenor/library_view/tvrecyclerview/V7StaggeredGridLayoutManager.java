/*
 * Staggered grid layout manager that, when attached to a TvRecyclerView, hands child-rectangle
 * scroll requests to that view's own requestChildRectangleOnScreen. Attached to any other
 * RecyclerView, it behaves like the stock manager.
 */
package com.syvenor.library_view.tvrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * StaggeredGridLayoutManager that lets TvRecyclerView handle child rectangle requests itself.
 */
public class V7StaggeredGridLayoutManager extends androidx.recyclerview.widget.StaggeredGridLayoutManager {

    public V7StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public V7StaggeredGridLayoutManager(Context context, AttributeSet attrs,
                                        int defStyleAttr) {
        // Passes 0 as the default style resource, so span count and orientation come only from
        // attrs and defStyleAttr.
        super(context, attrs, defStyleAttr, 0);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                 boolean immediate, boolean focusedChildVisible) {
        if (parent instanceof TvRecyclerView) {
            // The focusedChildVisible flag is dropped because the view's three-argument overload
            // has no such parameter; its return value is passed back unchanged.
            return parent.requestChildRectangleOnScreen(child, rect, immediate);
        }
        return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }
}
