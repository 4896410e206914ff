/*
 * Holds typed references to the six required child views of the layout_custom_dialog_2 layout and
 * to its RelativeLayout root. inflate builds the tree and passes it to bind. bind looks each child
 * up by id in a fixed order and throws on the first one it cannot find, so a returned binding has
 * every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/** Wrapper for the layout file. */
public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final RelativeLayout rlConfirm;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  public ConfirmDialogBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlCancel,
      @NonNull RelativeLayout rlConfirm, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.rlCancel = rlCancel;
    this.rlConfirm = rlConfirm;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false because LayoutInflater would otherwise return the parent, not the
    // new root. Attaching happens below by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_dialog_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. For example, a
    // layout without tv_confirm breaks at that check with id equal to R.id.tv_confirm.
    missingId: {
      id = R.id.rl_cancel;
      RelativeLayout rlCancel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.rl_confirm;
      RelativeLayout rlConfirm = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlConfirm == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new ConfirmDialogBinding((RelativeLayout) rootView, rlCancel, rlConfirm, tvCancel,
          tvConfirm, tvDialogContent, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The name comes from getResourceName in "package:id/entry" form, so the message ends like
    // ":id/tv_confirm".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
