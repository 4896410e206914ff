/*
 * Gives every RecyclerView item the same top, bottom, left and right offsets in pixels, fixed at
 * construction. Neighbouring offsets add up: with top 8 and bottom 8, two stacked items are 16
 * pixels apart, while the first and last items get only 8 at the list ends.
 */
package com.syvenor.mobile.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int top;
    public final int bottom;
    public final int left;
    public final int right;

    public SpacingItemDecoration(int top, int bottom, int left, int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = top;
        outRect.bottom = bottom;
        outRect.left = left;
        outRect.right = right;
    }
}
