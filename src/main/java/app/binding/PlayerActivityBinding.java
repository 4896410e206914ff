/*
 * Binds the player screen, whose root is itself a VideoGestureFrameLayout rather than a child
 * found by id. The one-argument inflate passes no parent to the three-argument form, which
 * inflates activity_player and hands the root to bind. bind casts the root, then finds ten child
 * views by id in a fixed order. It wraps the back area in a PlayerBackBinding. If any id is absent
 * it throws NullPointerException naming the first one; otherwise it returns a binding holding
 * every view.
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

import com.syvenor.ui.player.view.CustomSeekView;
import com.syvenor.view.VideoGestureFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import tv.danmaku.ijk.media.player.ui.subtitleconverter.SubtitleView;

import xyz.netfly.R;

/**
 * Binding for activity_player. rootView and gestureLayout refer to the same object, because the
 * root itself is the gesture layout.
 */
public final class PlayerActivityBinding implements ViewBinding {
  @NonNull
  public final VideoGestureFrameLayout rootView;

  @NonNull
  public final VideoGestureFrameLayout gestureLayout;

  /**
   * Bound to id controller.
   */
  @NonNull
  public final CustomSeekView seekController;

  @NonNull
  public final ImageView cover;

  /**
   * Wraps the fl_back view, which PlayerBackBinding.bind casts to FrameLayout.
   */
  @NonNull
  public final PlayerBackBinding backBinding;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final GifImageView loadingImage;

  @NonNull
  public final TextView loadingText;

  /**
   * Bound to play_center_btn.
   */
  @NonNull
  public final ImageView playCenterButton;

  @NonNull
  public final SubtitleView subtitleView;

  /**
   * Bound to tv_subtitle_loading.
   */
  @NonNull
  public final TextView subtitleLoadingText;

  @NonNull
  public final FrameLayout videoView;

  public PlayerActivityBinding(@NonNull VideoGestureFrameLayout rootView,
      @NonNull VideoGestureFrameLayout gestureLayout, @NonNull CustomSeekView seekController,
      @NonNull ImageView cover, @NonNull PlayerBackBinding backBinding, @NonNull LinearLayout loading,
      @NonNull GifImageView loadingImage, @NonNull TextView loadingText,
      @NonNull ImageView playCenterButton, @NonNull SubtitleView subtitleView,
      @NonNull TextView subtitleLoadingText, @NonNull FrameLayout videoView) {
    this.rootView = rootView;
    this.gestureLayout = gestureLayout;
    this.seekController = seekController;
    this.cover = cover;
    this.backBinding = backBinding;
    this.loading = loading;
    this.loadingImage = loadingImage;
    this.loadingText = loadingText;
    this.playCenterButton = playCenterButton;
    this.subtitleView = subtitleView;
    this.subtitleLoadingText = subtitleLoadingText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public VideoGestureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams. Attaching is done by hand, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another class fails with ClassCastException
      // rather than the missing-view error. It sits inside the block so the final return can reuse
      // it.
      VideoGestureFrameLayout gestureLayout = (VideoGestureFrameLayout) rootView;

      // Each lookup sets id first, so a break leaves id naming the view that was not found.
      id = R.id.controller;
      CustomSeekView seekController = ViewBindings.findChildViewById(rootView, id);
      if (seekController == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.fl_back;
      // fl_back is fetched as a plain View. PlayerBackBinding.bind then casts it to FrameLayout,
      // so a view of another class there throws ClassCastException instead of the missing-id
      // error.
      View backBinding = ViewBindings.findChildViewById(rootView, id);
      if (backBinding == null) {
        break missingId;
      }
      PlayerBackBinding binding_flBack = PlayerBackBinding.bind(backBinding);

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_image;
      GifImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.play_center_btn;
      ImageView playCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (playCenterButton == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      // If subtitle_view is not a SubtitleView, the assignment cast throws ClassCastException.
      SubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_loading;
      TextView subtitleLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLoadingText == null) {
        break missingId;
      }

      id = R.id.video_view;
      FrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The same root is passed for both rootView and gestureLayout, so changes made through
      // either field affect the one view.
      return new PlayerActivityBinding(gestureLayout, gestureLayout,
          seekController, cover, binding_flBack, loading, loadingImage, loadingText, playCenterButton,
          subtitleView, subtitleLoadingText, videoView);
    }
    // Only reached by a break. For example, if everything up to loading_text is found but
    // play_center_btn is not, the message carries the resource name of play_center_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
