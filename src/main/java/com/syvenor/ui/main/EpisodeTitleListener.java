/*
 * Handles clicks, focus and D-pad keys for the row of episode-title tabs on a series detail page.
 * It acts on the owning VideoInfoActivity and on the seriesInfo held by its view model. A click
 * stores the new title index, marks that tab in the adapter and reloads the episode list through
 * loadSeries. Focus scrolls the page to the tab. Left and Right stop at the ends of the row, and
 * Up moves focus to the current season tab or to the play button.
 */
package com.syvenor.ui.main;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.syvenor.bean.SeasonCollectionBean;
import com.syvenor.utils.CommonUtils;

import java.util.List;
import java.util.Objects;

import listener.RecyclerItemListener;
import listener.RecyclerItemListenerHelper;

import adapter.EpisodeTitleAdapter;

public class EpisodeTitleListener implements RecyclerItemListener {

    public final VideoInfoActivity activity;
    /**
     * Only the size of this list is read, to find the last tab for the Right-key stop.
     */
    public final List<String> eps;
    public final EpisodeTitleAdapter eta;

    public EpisodeTitleListener(VideoInfoActivity activity, List<String> titles,
                                EpisodeTitleAdapter episodeTitleAdapter) {
        this.activity = activity;
        eps = titles;
        eta = episodeTitleAdapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicking the tab that is already selected does nothing, so the same episode range is not
        // loaded again.
        if (activity.viewModel.seriesInfo.getEpisodeTitleIndex() == position) return;
        activity.viewModel.seriesInfo.setEpisodeTitleIndex(position);
        eta.setSelectedPosition(position);
        // All three flags are false: no autoplay, the title row is kept, and loading does not
        // start from the first episode. loadSeries sends the new title index plus one to the view
        // model.
        activity.loadSeries(false, false, false);
    }

    @Override
    public void onItemFocus(View view, int position) {
        // With no view there is nothing to scroll to.
        if (view == null) return;
        CommonUtils.scrollToView(activity.binding.scrollView, view);
    }

    @Override
    public void onItemSelected(View view, int position) {
        RecyclerItemListenerHelper.onItemSelected(this, view, position);
    }

    @Override
    public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
        // Right on the last tab and Left on the first are consumed, so focus never leaves the row
        // sideways.
        if (CommonUtils.isRightKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN
                && position == eps.size() - 1) {
            return true;
        }
        if (CommonUtils.isLeftKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN
                && position == 0) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With one season or none, the season row has no other tab to move to, so Up goes to
            // the play button and the page scrolls to its top.
            if (activity.viewModel.seriesInfo.getSeasonCollections().size() <= 1) {
                activity.binding.playButton.requestFocus();
                activity.binding.scrollView.smoothScrollTo(0, 0);
                return true;
            }
            // If no collection matches the current season number, the first collection is used.
            // For example, season 5 with collections [1, 2] gives index 0. The list has at least
            // two entries here, so get(0) is always present.
            SeasonCollectionBean collection = Stream.of(activity.viewModel.seriesInfo.getSeasonCollections())
                    .filter(this::isSeasonMatch).findFirst().orElse(activity.viewModel.seriesInfo.getSeasonCollections().get(0));
            int index = activity.viewModel
                    .seriesInfo.getSeasonCollections().indexOf(collection);
            RecyclerView.LayoutManager layoutManager = activity.binding.seasonRecycler.getLayoutManager();
            Objects.requireNonNull(layoutManager);
            // findViewByPosition gives null when that tab is not laid out. The key then falls
            // through to false and the default focus search handles it.
            View view1 = layoutManager.findViewByPosition(index);
            if (view1 != null) {
                view1.requestFocus();
                return true;
            }
        }

        return false;
    }

    public final boolean isSeasonMatch(SeasonCollectionBean it) {
        return it.getSeasonNumber() == activity.viewModel.seriesInfo.getSeasonNumber();
    }
}
