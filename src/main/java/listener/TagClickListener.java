package listener;

import android.view.View;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

/**
 * Click on an item inside a tag row: the row's position, the row's list, the item's position and
 * its view.
 */
public interface TagClickListener {
    void onTagClick(int rowPosition, TvRecyclerView row, int itemPosition, View itemView);

    /** The name the live channel rows report the same click under. */
    default void onTagItemSelected(int rowPosition, TvRecyclerView row, int itemPosition, View itemView) {
        onTagClick(rowPosition, row, itemPosition, itemView);
    }
}
