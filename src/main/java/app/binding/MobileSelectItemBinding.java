/*
 * Binds the ConstraintLayout root of R.layout.item_mobile_select_dialog together with two
 * children, a bottom line view and a TextView. Only the three-argument inflate exists, so callers
 * always pass a parent, possibly null, and an attach flag.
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

public final class MobileSelectItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final TextView tvItemText;

  public MobileSelectItemBinding(@NonNull ConstraintLayout rootView, @NonNull View lineBottom,
      @NonNull TextView tvItemText) {
    this.rootView = rootView;
    this.lineBottom = lineBottom;
    this.tvItemText = tvItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned root as bind's argument; with
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_mobile_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // line_bottom is checked before tv_item_text, so if both are missing only line_bottom is named
    // in the exception.
    missingId: {
      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.tv_item_text;
      TextView tvItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast is only reached after both lookups succeed.
      return new MobileSelectItemBinding((ConstraintLayout) rootView, lineBottom, tvItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of returning a binding with null fields, naming the first missing id by its
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
