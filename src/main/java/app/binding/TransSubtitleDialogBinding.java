/*
 * Binds the layout_dialog_trans_subtitle layout to one object whose fields expose each view. The
 * layout is a ConstraintLayout with three TextViews. Either inflate overload builds the layout and
 * calls bind, which finds the children by id, starting with tv_confirm, and throws, naming the
 * first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class TransSubtitleDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public TransSubtitleDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView tvConfirm,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.root = root;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TransSubtitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-specific layout params. The returned root is
    // detached, and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransSubtitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the addView below is the only attach. That addView runs only
    // when attachToParent is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_trans_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransSubtitleDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TransSubtitleDialogBinding((ConstraintLayout) rootView, tvConfirm, tvContent,
          tvTitle);
    }
    // For example, if tv_content is absent, id stays at R.id.tv_content and the exception message
    // ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
