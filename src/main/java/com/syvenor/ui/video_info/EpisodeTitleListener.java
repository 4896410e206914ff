/*
 * Handles clicks, focus and D-pad keys on the episode-title row, reading and writing the selection
 * held in the activity's view model. A click on a new title stores its index, marks it in the
 * adapter and asks the activity to reload episodes. Focus scrolls the page to the item. Keys keep
 * focus inside the row at both ends and send up-presses to the season row or the play button.
 */
package com.syvenor.ui.video_info;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listener.ItemEventDefaults;
import listener.ItemEventListener;

import com.syvenor.bean.SeasonCollectionBean;
import com.syvenor.utils.CommonUtils;
import com.syvenor.viewmodel.DetailViewModel;

import app.videoinfo.adapter.EpisodeTitleAdapter;

import app.binding.ActivityVideoInfoBinding;

import java.util.List;
import java.util.Objects;

import com.annimon.stream.Stream;

public class EpisodeTitleListener implements ItemEventListener {
   public final VideoInfoActivity activity;
   public final List episodeTitles;
   public final EpisodeTitleAdapter adapter;

   public EpisodeTitleListener(VideoInfoActivity activity, List episodeTitles, EpisodeTitleAdapter adapter) {
      this.activity = activity;
      this.episodeTitles = episodeTitles;
      this.adapter = adapter;
   }

   @Override
   public void onItemClick(View view, int position) {
      // Clicking the title that is already selected does nothing, so no reload runs. With all
      // three flags false, the reload neither fetches sources nor rebuilds the title row.
      if (this.activity.viewModel.episodeCollection.getEpisodeTitleIndex() != position) {
         this.activity.viewModel.episodeCollection.setEpisodeTitleIndex(position);
         this.adapter.setSelectedIndex(position);
         this.activity.loadEpisodes(false, false, false);
      }
   }

   @Override
   public void onFocused(View view, int position) {
      if (view != null) {
         CommonUtils.scrollToViewWhenReady(this.activity.binding.scroll, view);
      }
   }

   @Override
   public void onItemLongClick(View view, int position) {
      ItemEventDefaults.onItemLongClick(this, view, position);
   }

   @Override
   public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
      // Forward on the last title and back on the first are consumed, so focus cannot leave either
      // end of the row; other keys fall through.
      if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == this.episodeTitles.size() - 1) {
         return true;
      } else if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) {
         return true;
      } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
         // With one season or none there is no season row to move to, so focus returns to the play
         // button and the page scrolls to the top.
         if (this.activity.viewModel.episodeCollection.getSeasonCollections().size() <= 1) {
            this.activity.binding.playButton.requestFocus();
            this.activity.binding.scroll.smoothScrollTo(0, 0);
            return true;
         } else {
            // This branch runs only with two or more seasons, so the eagerly evaluated fallback
            // get(0) always exists. A season number that matches no collection falls back to the
            // first season.
            SeasonCollectionBean seasonCollection = (SeasonCollectionBean)Stream.of(this.activity.viewModel.episodeCollection.getSeasonCollections()).filter(season -> this.isSelectedSeason((SeasonCollectionBean) season)).findFirst().orElse((SeasonCollectionBean)this.activity.viewModel.episodeCollection.getSeasonCollections().get(0));
            int seasonIndex = this.activity.viewModel.episodeCollection.getSeasonCollections().indexOf(seasonCollection);
            RecyclerView.LayoutManager layoutManager = this.activity.binding.seasonList.getLayoutManager();
            Objects.requireNonNull(layoutManager);
            // findViewByPosition returns null when the season item is not laid out, and returning
            // false then leaves the key to the default focus search. requireNonNull throws if the
            // season list has no layout manager.
            View child = layoutManager.findViewByPosition(seasonIndex);
            if (child != null) {
               child.requestFocus();
               return true;
            } else {
               return false;
            }
         }
      } else {
         return false;
      }
   }

   public final boolean isSelectedSeason(SeasonCollectionBean season) {
      return season.getSeasonNumber() == this.activity.viewModel.episodeCollection.getSeasonNumber();
   }
}
