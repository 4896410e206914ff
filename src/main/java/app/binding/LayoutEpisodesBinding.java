/*
 * Binds the layout_episodes layout: a LinearLayout root with six required children, two of them
 * RecyclerViews. The single-argument inflate delegates to the full form, and that form delegates
 * to bind. bind resolves the children in a fixed order and builds the holder. The first id not
 * found stops the lookups, and bind throws a NullPointerException with that id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class LayoutEpisodesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView episodesRecyclerView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDownSeason;

  @NonNull
  public final LinearLayout llSeason;

  @NonNull
  public final RecyclerView rvEpisodeIndex;

  @NonNull
  public final TextView tvSeason;

  /**
   * Stores the references without validating them; null-safety of the fields depends on callers
   * going through bind.
   */
  public LayoutEpisodesBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView episodesRecyclerView, @NonNull ImageView ivClose,
      @NonNull ImageView ivDownSeason, @NonNull LinearLayout llSeason,
      @NonNull RecyclerView rvEpisodeIndex, @NonNull TextView tvSeason) {
    this.root = root;
    this.episodesRecyclerView = episodesRecyclerView;
    this.ivClose = ivClose;
    this.ivDownSeason = ivDownSeason;
    this.llSeason = llSeason;
    this.rvEpisodeIndex = rvEpisodeIndex;
    this.tvSeason = tvSeason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root stands alone until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the root is added only through the explicit addView call, which
    // fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEpisodesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is overwritten before each search, so a break leaves it equal to the lookup that failed.
    // Example: with episodes_recycler_view and iv_close present but iv_down_season absent, the
    // block exits holding R.id.iv_down_season and skips the last three lookups.
    missingId: {
      id = R.id.episodes_recycler_view;
      RecyclerView episodesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (episodesRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_down_season;
      ImageView ivDownSeason = ViewBindings.findChildViewById(rootView, id);
      if (ivDownSeason == null) {
        break missingId;
      }

      id = R.id.ll_season;
      LinearLayout llSeason = ViewBindings.findChildViewById(rootView, id);
      if (llSeason == null) {
        break missingId;
      }

      id = R.id.rv_episode_index;
      RecyclerView rvEpisodeIndex = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodeIndex == null) {
        break missingId;
      }

      id = R.id.tv_season;
      TextView tvSeason = ViewBindings.findChildViewById(rootView, id);
      if (tvSeason == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; otherwise ClassCastException
      // is thrown.
      return new LayoutEpisodesBinding((LinearLayout) rootView, episodesRecyclerView, ivClose,
          ivDownSeason, llSeason, rvEpisodeIndex, tvSeason);
    }
    // Maps the failed numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
