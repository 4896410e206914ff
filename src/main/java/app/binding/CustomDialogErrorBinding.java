/*
 * Binds the error dialog layout, a ConstraintLayout root with a close icon, two help icon and text
 * pairs, a confirm area with its label, and a content text. The one-argument inflate forwards with
 * no parent to the three-argument form. That form inflates layout_custom_dialog_error and hands
 * the root to bind. bind looks up eight ids in sequence and stops at the first absent one with a
 * NullPointerException naming it. Otherwise it returns a binding holding all eight views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class CustomDialogErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * ivHelp and ivHelp2 are distinct views bound to iv_help and iv_help_2; tvHelp and tvHelp2 pair
   * up the same way with tv_help and tv_help_2.
   */
  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivHelp2;

  @NonNull
  public final RelativeLayout rlConfirm;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Bound to tv_dialog_content.
   */
  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvHelp2;

  public CustomDialogErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivHelp, @NonNull ImageView ivHelp2, @NonNull RelativeLayout rlConfirm,
      @NonNull TextView tvConfirm, @NonNull TextView tvDialogContent, @NonNull TextView tvHelp,
      @NonNull TextView tvHelp2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHelp = ivHelp;
    this.ivHelp2 = ivHelp2;
    this.rlConfirm = rlConfirm;
    this.tvConfirm = tvConfirm;
    this.tvDialogContent = tvDialogContent;
    this.tvHelp = tvHelp;
    this.tvHelp2 = tvHelp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no container LayoutParams and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here. Attaching happens by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_custom_dialog_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Each lookup assigns id first so that a break leaves id set to the view that was not found.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_help_2;
      ImageView ivHelp2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp2 == null) {
        break missingId;
      }

      id = R.id.rl_confirm;
      RelativeLayout rlConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rlConfirm == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_help_2;
      TextView tvHelp2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp2 == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CustomDialogErrorBinding((ConstraintLayout) rootView, ivClose, ivHelp, ivHelp2,
          rlConfirm, tvConfirm, tvDialogContent, tvHelp, tvHelp2);
    }
    // Only reached by a break. For example, if iv_close and iv_help are found but iv_help_2 is
    // not, the message carries the resource name of iv_help_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
