/*
 * Gives typed, non-null references to the video_detail_full_control layout, a FrameLayout-rooted
 * tree of nine image views, nine text views, six LinearLayout containers and a SeekBar. inflate
 * builds the tree and passes the root to bind. bind resolves each of the twenty-five children by
 * id in a fixed order and also reuses the root as one more field. It throws naming the first id it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * View binding for the {@code video_detail_full_control} layout.
 */
public final class VideoDetailFullControlBinding implements ViewBinding {
  /**
   * The layout root. bind also assigns this very object to playFlRoot, so the two fields are
   * interchangeable.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnAirplay;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView ivFeed;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPip;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final LinearLayout llPlayEpisode;

  @NonNull
  public final LinearLayout llPlayNext;

  @NonNull
  public final LinearLayout llPlayQuality;

  @NonNull
  public final LinearLayout llPlaySpeed;

  @NonNull
  public final LinearLayout llPlaySubtitle;

  @NonNull
  public final LinearLayout llRatio;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView playCenterBtn;

  /**
   * Not a child lookup: bind assigns the root view here, so playFlRoot and rootView are the same
   * object for every instance built by bind.
   */
  @NonNull
  public final FrameLayout playFlRoot;

  @NonNull
  public final ImageView pre;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView subtitleProgress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvEpisode;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvRatio;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Takes every reference as given without checks. Only bind verifies that each one exists, and it
   * passes the root twice, as rootView and playFlRoot.
   */
  public VideoDetailFullControlBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnAirplay, @NonNull ImageView btnClose, @NonNull TextView duration,
      @NonNull ImageView ivFeed, @NonNull ImageView ivLock, @NonNull ImageView ivPip,
      @NonNull ImageView ivSettings, @NonNull LinearLayout llPlayEpisode,
      @NonNull LinearLayout llPlayNext, @NonNull LinearLayout llPlayQuality,
      @NonNull LinearLayout llPlaySpeed, @NonNull LinearLayout llPlaySubtitle,
      @NonNull LinearLayout llRatio, @NonNull ImageView next, @NonNull ImageView playCenterBtn,
      @NonNull FrameLayout playFlRoot, @NonNull ImageView pre, @NonNull SeekBar seekBar,
      @NonNull TextView subtitleProgress, @NonNull TextView title, @NonNull TextView tvEpisode,
      @NonNull TextView tvNext, @NonNull TextView tvQuality, @NonNull TextView tvRatio,
      @NonNull TextView tvSpeed, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnAirplay = btnAirplay;
    this.btnClose = btnClose;
    this.duration = duration;
    this.ivFeed = ivFeed;
    this.ivLock = ivLock;
    this.ivPip = ivPip;
    this.ivSettings = ivSettings;
    this.llPlayEpisode = llPlayEpisode;
    this.llPlayNext = llPlayNext;
    this.llPlayQuality = llPlayQuality;
    this.llPlaySpeed = llPlaySpeed;
    this.llPlaySubtitle = llPlaySubtitle;
    this.llRatio = llRatio;
    this.next = next;
    this.playCenterBtn = playCenterBtn;
    this.playFlRoot = playFlRoot;
    this.pre = pre;
    this.seekBar = seekBar;
    this.subtitleProgress = subtitleProgress;
    this.title = title;
    this.tvEpisode = tvEpisode;
    this.tvNext = tvNext;
    this.tvQuality = tvQuality;
    this.tvRatio = tvRatio;
    this.tvSpeed = tvSpeed;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Attachment is off during inflation, so the parent only supplies layout parameters. The root is
   * added afterwards only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static VideoDetailFullControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_detail_full_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailFullControlBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, and a null result breaks out, so the id left behind is
    // the first missing view in this order. A view of the wrong class instead throws
    // ClassCastException at its assignment, because findChildViewById casts to the variable's
    // type.
    missingId: {
      id = R.id.btn_airplay;
      ImageView btnAirplay = ViewBindings.findChildViewById(rootView, id);
      if (btnAirplay == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.iv_feed;
      ImageView ivFeed = ViewBindings.findChildViewById(rootView, id);
      if (ivFeed == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_pip;
      ImageView ivPip = ViewBindings.findChildViewById(rootView, id);
      if (ivPip == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ll_play_episode;
      LinearLayout llPlayEpisode = ViewBindings.findChildViewById(rootView, id);
      if (llPlayEpisode == null) {
        break missingId;
      }

      id = R.id.ll_play_next;
      LinearLayout llPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (llPlayNext == null) {
        break missingId;
      }

      id = R.id.ll_play_quality;
      LinearLayout llPlayQuality = ViewBindings.findChildViewById(rootView, id);
      if (llPlayQuality == null) {
        break missingId;
      }

      id = R.id.ll_play_speed;
      LinearLayout llPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (llPlaySpeed == null) {
        break missingId;
      }

      id = R.id.ll_play_subtitle;
      LinearLayout llPlaySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (llPlaySubtitle == null) {
        break missingId;
      }

      id = R.id.ll_ratio;
      LinearLayout llRatio = ViewBindings.findChildViewById(rootView, id);
      if (llRatio == null) {
        break missingId;
      }

      // Short ids such as next, pre and title sit in the shared R.id space. Each search is
      // confined to this root, so the same name in another layout does not interfere.
      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play_center_btn;
      ImageView playCenterBtn = ViewBindings.findChildViewById(rootView, id);
      if (playCenterBtn == null) {
        break missingId;
      }

      // The root itself is the playFlRoot value, so no lookup or null check is needed. The cast
      // assumes a FrameLayout root. Because id is not updated at this step, a later failure still
      // reports the correct missing id.
      FrameLayout playFlRoot = (FrameLayout) rootView;

      id = R.id.pre;
      ImageView pre = ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.subtitle_progress;
      TextView subtitleProgress = ViewBindings.findChildViewById(rootView, id);
      if (subtitleProgress == null) {
        break missingId;
      }

      // R.id.title is the same resource id that fragment_help uses for its included title layout.
      // Here it must be a TextView, and since each search covers only its own root, the two
      // layouts never pick up each other's view.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      TextView tvEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisode == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      TextView tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Reaching this call means all twenty-five lookups succeeded. The argument order must match
      // the constructor's parameter list: many parameters share a type, so a swap would still
      // compile but bind the wrong views.
      return new VideoDetailFullControlBinding((FrameLayout) rootView, btnAirplay, btnClose,
          duration, ivFeed, ivLock, ivPip, ivSettings, llPlayEpisode, llPlayNext, llPlayQuality,
          llPlaySpeed, llPlaySubtitle, llRatio, next, playCenterBtn, playFlRoot, pre, seekBar,
          subtitleProgress, title, tvEpisode, tvNext, tvQuality, tvRatio, tvSpeed, tvSubtitle);
    }
    // Reached only after a break. getResourceName gives the package:type/entry name for id, for
    // example ending in :id/tv_subtitle when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
