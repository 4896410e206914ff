/*
 * Binds layout_dialog_setting, whose ConstraintLayout root holds six ConstraintLayout rows, six
 * arrow images and six text views, one of which is the dialog title. Callers reach it through the
 * one-argument inflate with no parent, the three-argument inflate, or bind on an existing root.
 * bind resolves all eighteen children in a fixed order: the arrows, then the rows, then the text
 * views. It returns an instance only when none of them is missing. The first missing id stops the
 * lookups and is reported by its full resource name in a NullPointerException.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class LayoutDialogSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * All eighteen view fields and rootView are public and final, so callers read them directly and
   * cannot reassign them.
   */
  @NonNull
  public final ImageView arrowAbout;

  @NonNull
  public final ImageView arrowAudioLanguage;

  @NonNull
  public final ImageView arrowLanguage;

  @NonNull
  public final ImageView arrowSubtitleBg;

  @NonNull
  public final ImageView arrowSubtitleLanguage;

  @NonNull
  public final ImageView arrowSubtitleSize;

  @NonNull
  public final ConstraintLayout layoutAbout;

  @NonNull
  public final ConstraintLayout layoutAudioLanguage;

  @NonNull
  public final ConstraintLayout layoutLanguage;

  @NonNull
  public final ConstraintLayout layoutSubtitleBg;

  @NonNull
  public final ConstraintLayout layoutSubtitleLanguage;

  @NonNull
  public final ConstraintLayout layoutSubtitleSize;

  @NonNull
  public final TextView tvAudioLanguage;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvSettingsTitle;

  @NonNull
  public final TextView tvSubtitleBg;

  @NonNull
  public final TextView tvSubtitleLanguage;

  @NonNull
  public final TextView tvSubtitleSize;

  /**
   * Parameter order must match the order in which bind passes its arguments; many parameters share
   * a type, so swapping two ConstraintLayout or TextView arguments would compile and silently bind
   * the wrong views.
   */
  public LayoutDialogSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowAbout, @NonNull ImageView arrowAudioLanguage,
      @NonNull ImageView arrowLanguage, @NonNull ImageView arrowSubtitleBg,
      @NonNull ImageView arrowSubtitleLanguage, @NonNull ImageView arrowSubtitleSize,
      @NonNull ConstraintLayout layoutAbout, @NonNull ConstraintLayout layoutAudioLanguage,
      @NonNull ConstraintLayout layoutLanguage, @NonNull ConstraintLayout layoutSubtitleBg,
      @NonNull ConstraintLayout layoutSubtitleLanguage,
      @NonNull ConstraintLayout layoutSubtitleSize, @NonNull TextView tvAudioLanguage,
      @NonNull TextView tvLanguage, @NonNull TextView tvSettingsTitle,
      @NonNull TextView tvSubtitleBg, @NonNull TextView tvSubtitleLanguage,
      @NonNull TextView tvSubtitleSize) {
    this.rootView = rootView;
    this.arrowAbout = arrowAbout;
    this.arrowAudioLanguage = arrowAudioLanguage;
    this.arrowLanguage = arrowLanguage;
    this.arrowSubtitleBg = arrowSubtitleBg;
    this.arrowSubtitleLanguage = arrowSubtitleLanguage;
    this.arrowSubtitleSize = arrowSubtitleSize;
    this.layoutAbout = layoutAbout;
    this.layoutAudioLanguage = layoutAudioLanguage;
    this.layoutLanguage = layoutLanguage;
    this.layoutSubtitleBg = layoutSubtitleBg;
    this.layoutSubtitleLanguage = layoutSubtitleLanguage;
    this.layoutSubtitleSize = layoutSubtitleSize;
    this.tvAudioLanguage = tvAudioLanguage;
    this.tvLanguage = tvLanguage;
    this.tvSettingsTitle = tvSettingsTitle;
    this.tvSubtitleBg = tvSubtitleBg;
    this.tvSubtitleLanguage = tvSubtitleLanguage;
    this.tvSubtitleSize = tvSubtitleSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // parent and the caller that shows it must provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling with attachToParent true and a null parent reaches parent.addView and throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_dialog_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The arrows are looked up first; if arrow_about is missing, nothing else is searched and
      // the message names arrow_about.
      id = R.id.arrow_about;
      ImageView arrowAbout = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowAbout == null) {
        break missingId;
      }

      id = R.id.arrow_audio_language;
      ImageView arrowAudioLanguage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowAudioLanguage == null) {
        break missingId;
      }

      id = R.id.arrow_language;
      ImageView arrowLanguage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowLanguage == null) {
        break missingId;
      }

      id = R.id.arrow_subtitle_bg;
      ImageView arrowSubtitleBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowSubtitleBg == null) {
        break missingId;
      }

      id = R.id.arrow_subtitle_language;
      ImageView arrowSubtitleLanguage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowSubtitleLanguage == null) {
        break missingId;
      }

      id = R.id.arrow_subtitle_size;
      ImageView arrowSubtitleSize = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowSubtitleSize == null) {
        break missingId;
      }

      id = R.id.layout_about;
      // The rows are cast to ConstraintLayout, so a row declared with another view class in the
      // layout fails here with ClassCastException instead of the missing-view message.
      ConstraintLayout layoutAbout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layout_audio_language;
      ConstraintLayout layoutAudioLanguage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioLanguage == null) {
        break missingId;
      }

      id = R.id.layout_language;
      ConstraintLayout layoutLanguage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layout_subtitle_bg;
      ConstraintLayout layoutSubtitleBg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtitleBg == null) {
        break missingId;
      }

      id = R.id.layout_subtitle_language;
      ConstraintLayout layoutSubtitleLanguage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtitleLanguage == null) {
        break missingId;
      }

      id = R.id.layout_subtitle_size;
      ConstraintLayout layoutSubtitleSize = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtitleSize == null) {
        break missingId;
      }

      // The text views come after the rows; reaching this step means all twelve earlier lookups
      // succeeded.
      id = R.id.tv_audio_language;
      TextView tvAudioLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAudioLanguage == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      // tv_settings_title is searched among the descendants like the rest, so it must sit below
      // the root and cannot be the root.
      id = R.id.tv_settings_title;
      TextView tvSettingsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_bg;
      TextView tvSubtitleBg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleBg == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_language;
      TextView tvSubtitleLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleLanguage == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_size;
      TextView tvSubtitleSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleSize == null) {
        break missingId;
      }

      // Arguments are passed in constructor parameter order; the root cast needs rootView to be a
      // ConstraintLayout.
      return new LayoutDialogSettingBinding((ConstraintLayout) rootView, arrowAbout,
          arrowAudioLanguage, arrowLanguage, arrowSubtitleBg, arrowSubtitleLanguage,
          arrowSubtitleSize, layoutAbout, layoutAudioLanguage, layoutLanguage, layoutSubtitleBg,
          layoutSubtitleLanguage, layoutSubtitleSize, tvAudioLanguage, tvLanguage, tvSettingsTitle,
          tvSubtitleBg, tvSubtitleLanguage, tvSubtitleSize);
    }
    // id still holds the failed lookup; for example, with every arrow and row present but
    // tv_language absent, id was last set to tv_language, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
