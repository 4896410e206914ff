/*
 * Inflates the popup_season layout, rooted in a FrameLayout, and exposes its loading frame, close
 * icon, season list and title. Both inflate overloads funnel into bind. bind resolves the four
 * children in a fixed order and constructs the holder only after all are found; otherwise it
 * throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class PopupSeasonBinding implements ViewBinding {

  @NonNull public final FrameLayout rootView;

  /**
   * Distinct from rootView although both are FrameLayouts; this one is the child with id
   * fl_loading.
   */
  @NonNull public final FrameLayout flLoading;

  @NonNull public final ImageView ivSeasonClose;

  @NonNull public final RecyclerView rvSeason;

  @NonNull public final TextView tvSeasonTitle;

  public PopupSeasonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flLoading,
      @NonNull ImageView ivSeasonClose, @NonNull RecyclerView rvSeason,
      @NonNull TextView tvSeasonTitle) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.ivSeasonClose = ivSeasonClose;
    this.rvSeason = rvSeason;
    this.tvSeasonTitle = tvSeasonTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the explicit addView below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSeasonBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups go fl_loading, iv_season_close, rv_season, then tv_season_title. A missing
      // rv_season is reported even if tv_season_title is also missing.
      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.iv_season_close;
      ImageView ivSeasonClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonClose == null) {
        break missingId;
      }

      id = R.id.rv_season;
      RecyclerView rvSeason = ViewBindings.findChildViewById(rootView, id);
      if (rvSeason == null) {
        break missingId;
      }

      id = R.id.tv_season_title;
      TextView tvSeasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonTitle == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or the cast throws ClassCastException.
      return new PopupSeasonBinding((FrameLayout) rootView, flLoading, ivSeasonClose, rvSeason,
          tvSeasonTitle);
    }
    // Converts the int id kept from the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
