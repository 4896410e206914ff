/*
 * Binds the layout_live_menu_feedback tree: a ConstraintLayout root with two ImageViews and three
 * TextViews, each found by ID in bind and kept in a final field. The inflate overloads create the
 * tree and delegate to bind. bind fails with a NullPointerException naming the first absent ID
 * instead of returning a partial binding.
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

public final class LiveMenuFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView qrTgImage;

  @NonNull
  public final ImageView qrWhatsappImage;

  @NonNull
  public final TextView tvLiveFeedbackTip;

  @NonNull
  public final TextView tvTg;

  @NonNull
  public final TextView whatsappText;

  /**
   * Takes the views as given; only bind checks that they exist.
   */
  public LiveMenuFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView qrTgImage,
      @NonNull ImageView qrWhatsappImage, @NonNull TextView tvLiveFeedbackTip,
      @NonNull TextView tvTg, @NonNull TextView whatsappText) {
    this.rootView = rootView;
    this.qrTgImage = qrTgImage;
    this.qrWhatsappImage = qrWhatsappImage;
    this.tvLiveFeedbackTip = tvLiveFeedbackTip;
    this.tvTg = tvTg;
    this.whatsappText = whatsappText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMenuFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMenuFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here. The view joins it through addView,
    // so attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.layout_live_menu_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMenuFeedbackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block.
    int id;
    // The two images are checked before the three texts, so a layout missing both iv_qr_tg and
    // tv_tg reports iv_qr_tg.
    missingId: {
      id = R.id.iv_qr_tg;
      ImageView qrTgImage = ViewBindings.findChildViewById(rootView, id);
      if (qrTgImage == null) {
        break missingId;
      }

      id = R.id.iv_qr_whatsapp;
      ImageView qrWhatsappImage = ViewBindings.findChildViewById(rootView, id);
      if (qrWhatsappImage == null) {
        break missingId;
      }

      id = R.id.tv_live_feedback_tip;
      TextView tvLiveFeedbackTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveFeedbackTip == null) {
        break missingId;
      }

      id = R.id.tv_tg;
      TextView tvTg = ViewBindings.findChildViewById(rootView, id);
      if (tvTg == null) {
        break missingId;
      }

      id = R.id.tv_whatsapp;
      TextView whatsappText = ViewBindings.findChildViewById(rootView, id);
      if (whatsappText == null) {
        break missingId;
      }

      // Construction happens only once all five children are non-null.
      return new LiveMenuFeedbackBinding((ConstraintLayout) rootView, qrTgImage, qrWhatsappImage,
          tvLiveFeedbackTip, tvTg, whatsappText);
    }
    // Reached only through a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
