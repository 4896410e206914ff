/*
 * Handles clicks and D-pad keys for the rows of one search-result page in the presenter's search
 * pager. A click hands the row to presenter.selectChannel. DOWN on the last row moves to the next
 * page, wrapping to the first. UP on the first row moves to the previous page, or to the search
 * field on page 0. After a page change, the presenter's current channel is marked on the target
 * page and focus is placed in two posted steps. Other keys go to presenter.handleKeyEvent. It
 * reads the presenter's package-visible searchPages, channelPager, currentChannel and
 * searchBinding.
 */
package com.syvenor.ui.live.tv;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listener.ItemEventDefaults;
import listener.ItemEventListener;

import java.util.List;
import java.util.Objects;

import app.live.adapter.LiveChannelAdapter;

public class ChannelPageListener implements ItemEventListener {
    private final LiveChannelAdapter adapter;
    /**
     * Channel list of this page. Row positions index into it, so selectChannel can pick the
     * clicked channel.
     */
    private final List channels;
    /**
     * Position of this page in presenter.searchPages. It is compared with the page count to decide
     * whether to wrap.
     */
    private final int pageIndex;
    private final LiveTvPresenter presenter;
    
    public ChannelPageListener(LiveTvPresenter presenter, LiveChannelAdapter adapter, int pageIndex, List channels) {
        this.presenter = presenter;
        this.adapter = adapter;
        this.pageIndex = pageIndex;
        this.channels = channels;
    }
    
    @Override
    public void onItemClick(View view, int position) {
        presenter.selectChannel(position, adapter, channels);
    }
    
    @Override
    public void onItemSelected(View view, int position) {
        ItemEventDefaults.onItemSelected(this, view, position);
    }
    
    @Override
    public void onItemDeselected(View view, int position) {
        ItemEventDefaults.onItemDeselected(this, view, position);
    }
    
    @Override
    public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
        // Down on the last result: move to the next page, wrapping to the first
        if (position == adapter.getItemCount() - 1 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            int targetPage;
            // Wrap case: with 3 pages, pageIndex 2 goes to page 0, and pageIndex 1 goes to page 2.
            if (pageIndex == presenter.searchPages.size() - 1) {
                presenter.channelPager.setCurrentItem(0, false);
                targetPage = 0;
            } else {
                targetPage = pageIndex + 1;
                presenter.channelPager.setCurrentItem(targetPage, false);
            }
            // Marks the playing channel on the target page's adapter so its row is highlighted
            // before focus arrives.
            presenter.searchPages.get(targetPage).setSelectedChannel(presenter.currentChannel.getId());
            // Posted so that ViewPager2 has switched to and bound the target page before its view
            // holder is looked up.
            presenter.channelPager.post(() -> this.scheduleFocusFirst(targetPage));

            return true;
        }
        // Up on the first result: previous page, or back to the search field on the first page
        if (position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (pageIndex == 0) {
                presenter.searchBinding.searchEdit.requestFocus();
                return true;
            }
            // With 3 pages, pageIndex 2 goes to page 1. Page 0 never reaches this line because it
            // returns above.
            int targetPage = pageIndex - 1;
            presenter.channelPager.setCurrentItem(targetPage, false);
            presenter.searchPages.get(targetPage).setSelectedChannel(presenter.currentChannel.getId());
            presenter.channelPager.post(() -> this.scheduleFocusLast(targetPage));

            return true;
        }
        // Keys not handled here, such as back and forward, use the presenter's shared handling.
        return presenter.handleKeyEvent(keyCode, event);
    }
    private void scheduleFocusFirst(int targetPage) {
        // Child 0 of the ViewPager2 is its internal RecyclerView. The holder at adapter position
        // targetPage wraps the page's own RecyclerView of channel rows.
        RecyclerView.ViewHolder viewHolder = ((RecyclerView) presenter.channelPager.getChildAt(0)).findViewHolderForAdapterPosition(targetPage);
        if (viewHolder != null) {
            RecyclerView recyclerView2 = (RecyclerView) viewHolder.itemView;
            // A second post on the page's RecyclerView lets its rows lay out before
            // findViewByPosition runs. findViewByPosition gives null for rows that are not laid
            // out, and focus then stays where it was.
            recyclerView2.post(() -> focusFirstChild(recyclerView2));
        }
    }
    private static void focusFirstChild(RecyclerView recyclerView) {
        View firstChild = Objects.requireNonNull(recyclerView.getLayoutManager()).findViewByPosition(0);
        if (firstChild != null) {
            firstChild.requestFocus();
        }
    }
    private void focusLastChild(int targetPage, RecyclerView recyclerView) {
        // A new search can replace searchPages before this posted call runs. The index is checked
        // against the current page count, and an empty page has no last row to focus.
        if (targetPage >= presenter.searchPages.size() || presenter.searchPages.get(targetPage).getItemCount() == 0) {
            return;
        }
        // Row getItemCount()-1 is the last row. For example, a page of 8 results focuses row 7.
        View lastChild = Objects.requireNonNull(recyclerView.getLayoutManager()).findViewByPosition(presenter.searchPages.get(targetPage).getItemCount() - 1);
        if (lastChild != null) {
            lastChild.requestFocus();
        }
    }

    private void scheduleFocusLast(int targetPage) {
        RecyclerView.ViewHolder viewHolder = ((RecyclerView) presenter.channelPager.getChildAt(0)).findViewHolderForAdapterPosition(targetPage);
        if (viewHolder != null) {
            RecyclerView recyclerView2 = (RecyclerView) viewHolder.itemView;
            recyclerView2.post(() -> focusLastChild(targetPage, recyclerView2));
        }
    }
}
