/*
 * Sets RecyclerView item gaps for a horizontal list. Every item gets space on both sides, except
 * the first item's leading side uses firstExtra and the last item's trailing side uses lastExtra.
 * Leading and trailing swap between left and right under right-to-left layout.
 */
package com.syvenor.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int space; // 项目间距
    public final int firstExtra; // 首项起始侧间距
    public final int lastExtra; // 尾项末尾侧间距

    public HorizontalSpaceDecoration(int space, int firstExtra, int lastExtra) {
        this.space = space;
        this.firstExtra = firstExtra;
        this.lastExtra = lastExtra;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Neighbouring items each add space, so two middle items with space 8 sit 16 px apart. A
        // single item matches the position 0 branch, so lastExtra is not used for it. An unbound
        // view reports -1 and takes the middle branch.
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        boolean isRTL = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (position == 0) {
            if (isRTL) {
                outRect.right = firstExtra;
                outRect.left = space;
            } else {
                outRect.left = firstExtra;
                outRect.right = space;
            }
        } else if (position == itemCount - 1) {
            if (isRTL) {
                outRect.right = space;
                outRect.left = lastExtra;
            } else {
                outRect.left = space;
                outRect.right = lastExtra;
            }
        } else {
            outRect.left = outRect.right = space;
        }

    }
}
