/*
 * Inflates the layout_dialog_select layout and exposes its close icon, confirm row and
 * TvRecyclerView list. Either inflate overload ends in bind. bind finds the three children in
 * order and throws a NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import xyz.netfly.R;

public final class LayoutDialogSelectBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  @NonNull public final ImageView ivClose;

  @NonNull public final LinearLayout llConfirm;

  /**
   * The generic lookup result is assigned to this type, so a view of another class under rv_select
   * would throw ClassCastException in bind.
   */
  @NonNull public final TvRecyclerView rvSelect;

  public LayoutDialogSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llConfirm, @NonNull TvRecyclerView rvSelect) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llConfirm = llConfirm;
    this.rvSelect = rvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container-derived layout params and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater attaching; attachment is done explicitly below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSelectBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.rv_select;
      TvRecyclerView rvSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvSelect == null) {
        break missingId;
      }

      // rootView must be the LinearLayout root, or the cast throws.
      return new LayoutDialogSelectBinding((LinearLayout) rootView, ivClose, llConfirm, rvSelect);
    }
    // Reached only through break, with id naming the view that was not found, for example
    // ll_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
