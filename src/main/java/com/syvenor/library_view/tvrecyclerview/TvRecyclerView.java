package com.syvenor.library_view.tvrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for D-pad use: it can keep the focused item in the middle of the list, select
 * (scroll to and focus) an item by position, and space its items evenly. The V7 layout managers
 * hand child rectangle requests to it, so it decides how far to scroll when an item takes focus.
 */
public class TvRecyclerView extends RecyclerView {
    // Whether a focused item is scrolled to the middle of the list rather than just into view.
    public boolean selectedItemAtCentered;
    // Position that setSelection could not focus yet because its view was not laid out;
    // NO_POSITION when none is waiting.
    public int pendingSelection = NO_POSITION;
    // Spacing decoration from setSpacingWithMargins, kept so a second call replaces it.
    public ItemDecoration spacingDecoration;

    public TvRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public TvRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSelectedItemAtCentered(boolean selectedItemAtCentered) {
        this.selectedItemAtCentered = selectedItemAtCentered;
    }

    public boolean isSelectedItemAtCentered() {
        return selectedItemAtCentered;
    }

    /**
     * Scrolls to the item at position and gives it focus. When its view is not laid out yet the
     * focus is given after the next layout. Positions outside the adapter are ignored.
     */
    public void setSelection(int position) {
        Adapter<?> adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null && !isLayoutRequested()) {
            pendingSelection = NO_POSITION;
            holder.itemView.requestFocus();
        } else {
            pendingSelection = position;
            scrollToPosition(position);
        }
    }

    /**
     * Puts verticalSpacing between rows and horizontalSpacing between columns: each item gets half
     * of it on each side.
     */
    public void setSpacingWithMargins(int verticalSpacing, int horizontalSpacing) {
        if (spacingDecoration != null) {
            removeItemDecoration(spacingDecoration);
        }
        final int halfV = verticalSpacing / 2;
        final int halfH = horizontalSpacing / 2;
        spacingDecoration = new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull State state) {
                outRect.set(halfH, halfV, horizontalSpacing - halfH, verticalSpacing - halfV);
            }
        };
        addItemDecoration(spacingDecoration);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingSelection != NO_POSITION) {
            ViewHolder holder = findViewHolderForAdapterPosition(pendingSelection);
            if (holder != null) {
                pendingSelection = NO_POSITION;
                holder.itemView.requestFocus();
            }
        }
    }

    /**
     * The V7 layout managers hand the scroll to requestChildRectangleOnScreen; plain ones only
     * scroll a focused item into view, so in centred mode it is centred here for them.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        LayoutManager layout = getLayoutManager();
        if (selectedItemAtCentered && child != null && layout != null
                && !(layout instanceof V7LinearLayoutManager || layout instanceof V7GridLayoutManager
                || layout instanceof V7StaggeredGridLayoutManager)) {
            requestChildRectangleOnScreen(child, new Rect(0, 0, child.getWidth(), child.getHeight()), false);
        }
    }

    /**
     * Scrolls so that rect of child is shown: centred on the scrolling axis when
     * selectedItemAtCentered is on, otherwise by the least distance that brings it into view.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        LayoutManager layout = getLayoutManager();
        if (layout == null) {
            return false;
        }
        int[] scroll = getScrollAmount(child, rect);
        int dx = layout.canScrollHorizontally() ? scroll[0] : 0;
        int dy = layout.canScrollVertically() ? scroll[1] : 0;
        if (dx == 0 && dy == 0) {
            return false;
        }
        if (immediate) {
            scrollBy(dx, dy);
        } else {
            smoothScrollBy(dx, dy);
        }
        return true;
    }

    /**
     * Distance in px to scroll on each axis, {dx, dy}, for the given rectangle of a child.
     */
    public int[] getScrollAmount(View child, Rect rect) {
        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();
        int parentRight = getWidth() - getPaddingRight();
        int parentBottom = getHeight() - getPaddingBottom();
        int childLeft = child.getLeft() + rect.left - child.getScrollX();
        int childTop = child.getTop() + rect.top - child.getScrollY();
        int childRight = childLeft + rect.width();
        int childBottom = childTop + rect.height();

        if (selectedItemAtCentered) {
            // For example, a 200 px list with a 50 px item at 120 moves by 145 - 100 = 45.
            int dx = (childLeft + childRight) / 2 - (parentLeft + parentRight) / 2;
            int dy = (childTop + childBottom) / 2 - (parentTop + parentBottom) / 2;
            return new int[]{dx, dy};
        }
        int offLeft = Math.min(0, childLeft - parentLeft);
        int offTop = Math.min(0, childTop - parentTop);
        int offRight = Math.max(0, childRight - parentRight);
        int offBottom = Math.max(0, childBottom - parentBottom);
        int dx;
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            dx = offRight != 0 ? offRight : Math.max(offLeft, childRight - parentRight);
        } else {
            dx = offLeft != 0 ? offLeft : Math.min(childLeft - parentLeft, offRight);
        }
        int dy = offTop != 0 ? offTop : Math.min(childTop - parentTop, offBottom);
        return new int[]{dx, dy};
    }
}
