/*
 * Binds layout_dialog_select_series, a LinearLayout root with previous-season and next-season
 * images, a season label, an episode TvRecyclerView and a confirm container. The one-argument
 * inflate builds the content with no parent. The three-argument form and bind follow the same path
 * as the other bindings and fail with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class LayoutDialogSelectSeriesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivSeasonNext;

  @NonNull
  public final ImageView ivSeasonPre;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final TvRecyclerView rvEpisode;

  @NonNull
  public final TextView tvSeason;

  public LayoutDialogSelectSeriesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSeasonNext, @NonNull ImageView ivSeasonPre,
      @NonNull LinearLayout llConfirm, @NonNull TvRecyclerView rvEpisode,
      @NonNull TextView tvSeason) {
    this.rootView = rootView;
    this.ivSeasonNext = ivSeasonNext;
    this.ivSeasonPre = ivSeasonPre;
    this.llConfirm = llConfirm;
    this.rvEpisode = rvEpisode;
    this.tvSeason = tvSeason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSelectSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot turn the root's layout attributes into layout params,
    // so whoever places the root has to supply them; attachToParent is false, so addView is never
    // reached with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSelectSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_select_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSelectSeriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which id is reported: iv_season_next, iv_season_pre,
      // ll_confirm, rv_episode, then tv_season.
      id = R.id.iv_season_next;
      ImageView ivSeasonNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonNext == null) {
        break missingId;
      }

      id = R.id.iv_season_pre;
      ImageView ivSeasonPre = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonPre == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.rv_episode;
      // The episode list must be a TvRecyclerView or a subclass for this cast to pass.
      TvRecyclerView rvEpisode = (TvRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvEpisode == null) {
        break missingId;
      }

      id = R.id.tv_season;
      TextView tvSeason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeason == null) {
        break missingId;
      }

      // Every lookup has passed by now; only the root cast can still fail, if rootView is not a
      // LinearLayout.
      return new LayoutDialogSelectSeriesBinding((LinearLayout) rootView, ivSeasonNext, ivSeasonPre,
          llConfirm, rvEpisode, tvSeason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
