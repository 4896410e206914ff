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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * Binds live_pad_control: the tablet live overlay (top bar, bottom bar, previous and next buttons).
 */
public final class LivePadControlBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final ImageView btnPreview;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView btnFeedback;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final LinearLayout btnAudio;

  @NonNull
  public final LinearLayout btnQuality;

  @NonNull
  public final LinearLayout btnEpg;

  @NonNull
  public final LinearLayout btnSubtitle;

  @NonNull
  public final LinearLayout btnMenu;

  @NonNull
  public final LinearLayout ratio;

  @NonNull
  public final TextView ratioText;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final TextView tvTitle;

  public LivePadControlBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomBar, @NonNull LinearLayout topBar, @NonNull ImageView btnPreview, @NonNull ImageView btnNext, @NonNull ImageView ivBack, @NonNull ImageView btnFeedback, @NonNull LinearLayout btnLike, @NonNull LinearLayout btnAudio, @NonNull LinearLayout btnQuality, @NonNull LinearLayout btnEpg, @NonNull LinearLayout btnSubtitle, @NonNull LinearLayout btnMenu, @NonNull LinearLayout ratio, @NonNull TextView ratioText, @NonNull TextView tvQuality, @NonNull TextView tvAudio, @NonNull TextView tvSubtitle, @NonNull ImageView ivLike, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.topBar = topBar;
    this.btnPreview = btnPreview;
    this.btnNext = btnNext;
    this.ivBack = ivBack;
    this.btnFeedback = btnFeedback;
    this.btnLike = btnLike;
    this.btnAudio = btnAudio;
    this.btnQuality = btnQuality;
    this.btnEpg = btnEpg;
    this.btnSubtitle = btnSubtitle;
    this.btnMenu = btnMenu;
    this.ratio = ratio;
    this.ratioText = ratioText;
    this.tvQuality = tvQuality;
    this.tvAudio = tvAudio;
    this.tvSubtitle = tvSubtitle;
    this.ivLike = ivLike;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePadControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePadControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_pad_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePadControlBinding bind(@NonNull View rootView) {
    // The first required child that is missing names the error.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      ImageView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      ImageView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_like;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_audio;
      LinearLayout btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_quality;
      LinearLayout btnQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality == null) {
        break missingId;
      }

      id = R.id.btn_epg;
      LinearLayout btnEpg = ViewBindings.findChildViewById(rootView, id);
      if (btnEpg == null) {
        break missingId;
      }

      id = R.id.btn_subtitle;
      LinearLayout btnSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (btnSubtitle == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      LinearLayout btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ratio;
      LinearLayout ratio = ViewBindings.findChildViewById(rootView, id);
      if (ratio == null) {
        break missingId;
      }

      id = R.id.ratio_text;
      TextView ratioText = ViewBindings.findChildViewById(rootView, id);
      if (ratioText == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LivePadControlBinding((FrameLayout) rootView, bottomBar, topBar, btnPreview, btnNext, ivBack, btnFeedback, btnLike, btnAudio, btnQuality, btnEpg, btnSubtitle, btnMenu, ratio, ratioText, tvQuality, tvAudio, tvSubtitle, ivLike, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
