/*
 * Binds the view_control_live layout to one object whose final fields give callers direct access
 * to each view. The layout is a FrameLayout root with eighteen required children: image views,
 * LinearLayout rows, a TvRecyclerView and text views. inflate creates the layout and calls bind,
 * which resolves each child by id in a fixed order and throws, naming the first id it cannot find.
 * The root is cast to FrameLayout only after every child is found. Callers then read views from
 * the fields and reach the layout through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * Every field is final and set once in the constructor, so a binding points at the same views for
 * its whole life. A newly inflated layout needs its own bind call.
 */
public final class ViewControlLiveBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as ShapeableImageView. If the layout declares iv_channel_icon as a different class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivChannelIcon;

  @NonNull
  public final ImageView ivKeyLeft;

  @NonNull
  public final ImageView ivKeyRight;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final LinearLayout layoutControl;

  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final LinearLayout llEpg;

  @NonNull
  public final LinearLayout llFavorite;

  @NonNull
  public final LinearLayout llQuality;

  @NonNull
  public final LinearLayout llSubtitle;

  @NonNull
  public final TvRecyclerView rvLiveList;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvChannelIcon;

  @NonNull
  public final TextView tvControllerChannelName;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSwitchChannel;

  /**
   * Takes the root and eighteen views in the same order in which bind resolves them. Several
   * parameters share a type, such as the six LinearLayouts and the six TextViews, so a swapped
   * argument compiles but binds the wrong view.
   */
  public ViewControlLiveBinding(@NonNull FrameLayout root, @NonNull ImageView ivBack,
      @NonNull ShapeableImageView ivChannelIcon, @NonNull ImageView ivKeyLeft,
      @NonNull ImageView ivKeyRight, @NonNull ImageView ivLike,
      @NonNull LinearLayout layoutControl, @NonNull LinearLayout llAudio,
      @NonNull LinearLayout llEpg, @NonNull LinearLayout llFavorite,
      @NonNull LinearLayout llQuality, @NonNull LinearLayout llSubtitle,
      @NonNull TvRecyclerView rvLiveList, @NonNull TextView tvAudio,
      @NonNull TextView tvChannelIcon, @NonNull TextView tvControllerChannelName,
      @NonNull TextView tvQuality, @NonNull TextView tvSubtitle, @NonNull TextView tvSwitchChannel) {
    this.root = root;
    this.ivBack = ivBack;
    this.ivChannelIcon = ivChannelIcon;
    this.ivKeyLeft = ivKeyLeft;
    this.ivKeyRight = ivKeyRight;
    this.ivLike = ivLike;
    this.layoutControl = layoutControl;
    this.llAudio = llAudio;
    this.llEpg = llEpg;
    this.llFavorite = llFavorite;
    this.llQuality = llQuality;
    this.llSubtitle = llSubtitle;
    this.rvLiveList = rvLiveList;
    this.tvAudio = tvAudio;
    this.tvChannelIcon = tvChannelIcon;
    this.tvControllerChannelName = tvControllerChannelName;
    this.tvQuality = tvQuality;
    this.tvSubtitle = tvSubtitle;
    this.tvSwitchChannel = tvSwitchChannel;
  }

  /**
   * Returns the same FrameLayout held in root, so ViewBinding callers get the layout root through this
   * method.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewControlLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the inflated FrameLayout while attach stays false. The
    // explicit addView below attaches only when attachToParent is true, and it then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_control_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a child can throw after the root is already
    // in parent's view tree.
    return bind(root);
  }

  @NonNull
  public static ViewControlLiveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each id is written to id before its lookup, so a break leaves id on the view that failed.
      // Because the eighteen checks run in sequence, only the first missing view is ever reported.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_channel_icon;
      ShapeableImageView ivChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelIcon == null) {
        break missingId;
      }

      id = R.id.iv_key_left;
      ImageView ivKeyLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyLeft == null) {
        break missingId;
      }

      id = R.id.iv_key_right;
      ImageView ivKeyRight = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyRight == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.layout_control;
      LinearLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.ll_audio;
      LinearLayout llAudio = ViewBindings.findChildViewById(rootView, id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.ll_epg;
      LinearLayout llEpg = ViewBindings.findChildViewById(rootView, id);
      if (llEpg == null) {
        break missingId;
      }

      id = R.id.ll_favorite;
      LinearLayout llFavorite = ViewBindings.findChildViewById(rootView, id);
      if (llFavorite == null) {
        break missingId;
      }

      id = R.id.ll_quality;
      LinearLayout llQuality = ViewBindings.findChildViewById(rootView, id);
      if (llQuality == null) {
        break missingId;
      }

      id = R.id.ll_subtitle;
      LinearLayout llSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitle == null) {
        break missingId;
      }

      // The list is checked after all six LinearLayouts. If ll_subtitle and rv_live_list are both
      // missing, the message names ll_subtitle.
      id = R.id.rv_live_list;
      TvRecyclerView rvLiveList = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveList == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_channel_icon;
      TextView tvChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelIcon == null) {
        break missingId;
      }

      id = R.id.tv_controller_channel_name;
      TextView tvControllerChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvControllerChannelName == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_switch_channel;
      TextView tvSwitchChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchChannel == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups have returned non-null views. The FrameLayout cast
      // comes last, so a wrong root type surfaces as ClassCastException, not as the missing-view
      // error.
      return new ViewControlLiveBinding((FrameLayout) rootView, ivBack, ivChannelIcon, ivKeyLeft,
          ivKeyRight, ivLike, layoutControl, llAudio, llEpg, llFavorite, llQuality, llSubtitle,
          rvLiveList, tvAudio, tvChannelIcon, tvControllerChannelName, tvQuality, tvSubtitle,
          tvSwitchChannel);
    }
    // getResourceName turns the numeric id into its full resource name, so the message below names
    // the view instead of giving a bare number. For example, the name ends in id/tv_switch_channel
    // if the last check failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
