/*
 * Binds the player controller overlay, which has a ConstraintLayout root. It holds an inner
 * control container, three guidelines, five texts for title, second title, duration, quality and
 * subtitle progress, a time bar and eleven image controls. Both inflate overloads hand the tree to
 * bind. bind looks up all twenty-one children in a fixed order and builds the binding only if
 * every one is found. Otherwise it throws a NullPointerException that names the first absent id.
 * The binding stores only these final view references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.ui.player.view.DefaultTimeBar;

import xyz.netfly.R;

public final class PlayerControllerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The control container is a second ConstraintLayout inside the root. It is found by id below
   * the root, so it may be a direct child or nested deeper.
   */
  @NonNull
  public final ConstraintLayout controlContainer;

  @NonNull
  public final TextView duration;

  /**
   * The guidelines are required like any other child, so removing or renaming a guideline id in
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView playAudio;

  @NonNull
  public final ImageView playControl;

  @NonNull
  public final ImageView playFeedback;

  @NonNull
  public final ImageView playNext;

  @NonNull
  public final TextView playQuality;

  @NonNull
  public final TextView playSecondTitle;

  @NonNull
  public final ImageView playSeries;

  @NonNull
  public final ImageView playSetting;

  @NonNull
  public final ImageView playSettingTv;

  @NonNull
  public final ImageView playSpeed;

  @NonNull
  public final ImageView playSubtitle;

  @NonNull
  public final TextView playTitle;

  @NonNull
  public final ImageView playVideoRatio;

  @NonNull
  public final TextView subtitleProgress;

  @NonNull
  public final DefaultTimeBar timeBar;

  /**
   * bind passes these arguments by position: eleven ImageViews, five TextViews and three
   * Guidelines among them. Reordering parameters without matching the call in bind still compiles
   * but attaches fields to the wrong views.
   */
  public PlayerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controlContainer, @NonNull TextView duration,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ImageView ivBack, @NonNull ImageView playAudio,
      @NonNull ImageView playControl, @NonNull ImageView playFeedback, @NonNull ImageView playNext,
      @NonNull TextView playQuality, @NonNull TextView playSecondTitle,
      @NonNull ImageView playSeries, @NonNull ImageView playSetting,
      @NonNull ImageView playSettingTv, @NonNull ImageView playSpeed,
      @NonNull ImageView playSubtitle, @NonNull TextView playTitle,
      @NonNull ImageView playVideoRatio, @NonNull TextView subtitleProgress,
      @NonNull DefaultTimeBar timeBar) {
    this.rootView = rootView;
    this.controlContainer = controlContainer;
    this.duration = duration;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivBack = ivBack;
    this.playAudio = playAudio;
    this.playControl = playControl;
    this.playFeedback = playFeedback;
    this.playNext = playNext;
    this.playQuality = playQuality;
    this.playSecondTitle = playSecondTitle;
    this.playSeries = playSeries;
    this.playSetting = playSetting;
    this.playSettingTv = playSettingTv;
    this.playSpeed = playSpeed;
    this.playSubtitle = playSubtitle;
    this.playTitle = playTitle;
    this.playVideoRatio = playVideoRatio;
    this.subtitleProgress = subtitleProgress;
    this.timeBar = timeBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControllerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Each miss stops the chain. For example, if play_speed is absent, the fifteen lookups before
    // it succeed, the sixteenth check breaks out with id equal to R.id.play_speed, and the five
    // ids after it are never checked.
    missingId: {
      id = R.id.control_container;
      ConstraintLayout controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.play_audio;
      ImageView playAudio = ViewBindings.findChildViewById(rootView, id);
      if (playAudio == null) {
        break missingId;
      }

      id = R.id.play_control;
      ImageView playControl = ViewBindings.findChildViewById(rootView, id);
      if (playControl == null) {
        break missingId;
      }

      id = R.id.play_feedback;
      ImageView playFeedback = ViewBindings.findChildViewById(rootView, id);
      if (playFeedback == null) {
        break missingId;
      }

      id = R.id.play_next;
      ImageView playNext = ViewBindings.findChildViewById(rootView, id);
      if (playNext == null) {
        break missingId;
      }

      id = R.id.play_quality;
      TextView playQuality = ViewBindings.findChildViewById(rootView, id);
      if (playQuality == null) {
        break missingId;
      }

      id = R.id.play_second_title;
      TextView playSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (playSecondTitle == null) {
        break missingId;
      }

      id = R.id.play_series;
      ImageView playSeries = ViewBindings.findChildViewById(rootView, id);
      if (playSeries == null) {
        break missingId;
      }

      id = R.id.play_setting;
      ImageView playSetting = ViewBindings.findChildViewById(rootView, id);
      if (playSetting == null) {
        break missingId;
      }

      // play_setting_tv is separate from play_setting above, so the layout must declare both ids.
      id = R.id.play_setting_tv;
      ImageView playSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (playSettingTv == null) {
        break missingId;
      }

      id = R.id.play_speed;
      ImageView playSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playSpeed == null) {
        break missingId;
      }

      id = R.id.play_subtitle;
      ImageView playSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (playSubtitle == null) {
        break missingId;
      }

      id = R.id.play_title;
      TextView playTitle = ViewBindings.findChildViewById(rootView, id);
      if (playTitle == null) {
        break missingId;
      }

      id = R.id.play_video_ratio;
      ImageView playVideoRatio = ViewBindings.findChildViewById(rootView, id);
      if (playVideoRatio == null) {
        break missingId;
      }

      id = R.id.subtitle_progress;
      TextView subtitleProgress = ViewBindings.findChildViewById(rootView, id);
      if (subtitleProgress == null) {
        break missingId;
      }

      // This id is written timeBar in camel case, unlike the snake_case ids above, so the layout
      // must declare it with exactly that name.
      id = R.id.timeBar;
      // The generic lookup is cast to DefaultTimeBar on assignment. A view of another class with
      // this id throws ClassCastException instead of the missing-view exception.
      DefaultTimeBar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      // The cast needs the overlay's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException even when all children are found.
      return new PlayerControllerBinding((ConstraintLayout) rootView, controlContainer, duration,
          guidelineEnd, guidelineStart, guidelineTop, ivBack, playAudio, playControl, playFeedback, playNext, playQuality,
          playSecondTitle, playSeries, playSetting, playSettingTv, playSpeed, playSubtitle,
          playTitle, playVideoRatio, subtitleProgress, timeBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
