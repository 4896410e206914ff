/*
 * Sets RecyclerView item gaps for a vertical list. Every item gets space above and below, except
 * the first item's top uses firstExtra and the last item's bottom uses lastExtra.
 */
package com.syvenor.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int space; // 项目间距
    public final int firstExtra; // 首项顶部间距
    public final int lastExtra; // 尾项底部间距

    public VerticalSpaceDecoration(int space, int firstExtra, int lastExtra) {
        this.space = space;
        this.firstExtra = firstExtra;
        this.lastExtra = lastExtra;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Neighbouring items each add space, so two middle items with space 10 sit 20 px apart. A
        // list with one item matches only the position 0 branch, so it gets firstExtra on top and
        // space, not lastExtra, below. An unbound view (position -1) takes the middle branch.
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();

        if (position == 0) {
            outRect.top = firstExtra;
            outRect.bottom = space;
        } else if (position == itemCount - 1) {
            outRect.top = space;
            outRect.bottom = lastExtra;
        } else {
            outRect.bottom = outRect.top = space;
        }
    }
}
