/*
 * Binds the item_player_episodes tree, a LinearLayout root holding a GifImageView, a ProgressBar
 * and two TextViews. The single inflate overload creates the item under an optional parent and
 * passes it to bind. bind fetches the four children by ID and returns a binding only when every
 * one is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import xyz.netfly.R;

public final class PlayerEpisodeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * GifImageView comes from the pl.droidsonroids.gif library, not the platform.
   */
  @NonNull
  public final GifImageView ivPlaying;

  @NonNull
  public final ProgressBar pbVideoProgress;

  @NonNull
  public final TextView tvVideoOrder;

  @NonNull
  public final TextView tvVideoTitle;

  /**
   * Assigns the fields directly; bind does the checking.
   */
  public PlayerEpisodeItemBinding(@NonNull LinearLayout rootView,
      @NonNull GifImageView ivPlaying, @NonNull ProgressBar pbVideoProgress,
      @NonNull TextView tvVideoOrder, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.ivPlaying = ivPlaying;
    this.pbVideoProgress = pbVideoProgress;
    this.tvVideoOrder = tvVideoOrder;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than the inflater keeps the item view as the root that bind
    // receives.
    View root = inflater.inflate(R.layout.item_player_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerEpisodeItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block.
    int id;
    missingId: {
      // iv_playing is checked first, so it is the ID reported if every child is missing.
      id = R.id.iv_playing;
      GifImageView ivPlaying = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.pb_video_progress;
      ProgressBar pbVideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoProgress == null) {
        break missingId;
      }

      id = R.id.tv_video_order;
      TextView tvVideoOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoOrder == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Runs only once all four lookups have returned non-null views.
      return new PlayerEpisodeItemBinding((LinearLayout) rootView, ivPlaying, pbVideoProgress,
          tvVideoOrder, tvVideoTitle);
    }
    // id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
