/*
 * Binds popup_video_setting, a LinearLayout root holding minus and plus images, a delay text, a
 * hardware-acceleration image, a subtitle-background image and a title. It also holds small,
 * medium and large text views, each with a matching plain View. bind resolves all twelve children
 * in order and throws for the first one that is missing. The one-argument inflate creates the
 * views with no parent.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class PopupVideoSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * ibMinus and ibPlus are typed as ImageView, so the layout may declare them as ImageView or any
   * subclass of it.
   */
  @NonNull
  public final ImageView ibMinus;

  @NonNull
  public final ImageView ibPlus;

  @NonNull
  public final ImageView ivHardwareAcceleration;

  @NonNull
  public final ImageView ivSubtitleBg;

  @NonNull
  public final TextView tvDelay;

  @NonNull
  public final TextView tvLarge;

  @NonNull
  public final TextView tvMedium;

  @NonNull
  public final TextView tvPopupTitle;

  @NonNull
  public final TextView tvSmall;

  /**
   * The three size views are typed as plain View, so any view class in the layout satisfies the
   * binding.
   */
  @NonNull
  public final View viewLarge;

  @NonNull
  public final View viewMedium;

  @NonNull
  public final View viewSmall;

  /**
   * Several parameters share the TextView or View type; swapping two arguments compiles without
   * error, so the call in bind must stay in line with this signature.
   */
  public PopupVideoSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ibMinus,
      @NonNull ImageView ibPlus, @NonNull ImageView ivHardwareAcceleration,
      @NonNull ImageView ivSubtitleBg, @NonNull TextView tvDelay, @NonNull TextView tvLarge,
      @NonNull TextView tvMedium, @NonNull TextView tvPopupTitle, @NonNull TextView tvSmall,
      @NonNull View viewLarge, @NonNull View viewMedium, @NonNull View viewSmall) {
    this.rootView = rootView;
    this.ibMinus = ibMinus;
    this.ibPlus = ibPlus;
    this.ivHardwareAcceleration = ivHardwareAcceleration;
    this.ivSubtitleBg = ivSubtitleBg;
    this.tvDelay = tvDelay;
    this.tvLarge = tvLarge;
    this.tvMedium = tvMedium;
    this.tvPopupTitle = tvPopupTitle;
    this.tvSmall = tvSmall;
    this.viewLarge = viewLarge;
    this.viewMedium = viewMedium;
    this.viewSmall = viewSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root has no layout params until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.popup_video_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVideoSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start with ib_minus; id is overwritten before each search, so the exception
      // reports exactly the step that returned null.
      id = R.id.ib_minus;
      ImageView ibMinus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ibMinus == null) {
        break missingId;
      }

      id = R.id.ib_plus;
      ImageView ibPlus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ibPlus == null) {
        break missingId;
      }

      id = R.id.iv_hardware_acceleration;
      ImageView ivHardwareAcceleration = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHardwareAcceleration == null) {
        break missingId;
      }

      id = R.id.iv_subtitle_bg;
      ImageView ivSubtitleBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitleBg == null) {
        break missingId;
      }

      id = R.id.tv_delay;
      TextView tvDelay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDelay == null) {
        break missingId;
      }

      id = R.id.tv_large;
      TextView tvLarge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLarge == null) {
        break missingId;
      }

      id = R.id.tv_medium;
      TextView tvMedium = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMedium == null) {
        break missingId;
      }

      id = R.id.tv_popup_title;
      TextView tvPopupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      id = R.id.tv_small;
      TextView tvSmall = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSmall == null) {
        break missingId;
      }

      id = R.id.view_large;
      // There is no cast here, so this step can only fail by returning null, never with
      // ClassCastException.
      View viewLarge = ViewBindings.findChildViewById(rootView, id);
      if (viewLarge == null) {
        break missingId;
      }

      id = R.id.view_medium;
      View viewMedium = ViewBindings.findChildViewById(rootView, id);
      if (viewMedium == null) {
        break missingId;
      }

      id = R.id.view_small;
      View viewSmall = ViewBindings.findChildViewById(rootView, id);
      if (viewSmall == null) {
        break missingId;
      }

      // Only the root cast is left, and it throws if rootView is not a LinearLayout.
      return new PopupVideoSettingBinding((LinearLayout) rootView, ibMinus, ibPlus,
          ivHardwareAcceleration, ivSubtitleBg, tvDelay, tvLarge, tvMedium, tvPopupTitle, tvSmall,
          viewLarge, viewMedium, viewSmall);
    }
    // For example, if view_small is absent, all eleven earlier lookups have passed and id equals
    // R.id.view_small, so its full name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
