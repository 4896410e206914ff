package listener;

import android.view.View;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

/**
 * Click on an item of a nested row: the row's position, the row's list, the item's position and
 * its view.
 */
public interface ItemClickListener {
    void onItemClick(int rowPosition, TvRecyclerView row, int itemPosition, View itemView);
}
