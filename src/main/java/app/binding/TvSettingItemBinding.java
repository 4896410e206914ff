/*
 * Binds the item_tv_setting layout to one object with a field for each view. The layout is a
 * ConstraintLayout holding two ImageViews and two TextViews. inflate builds the item and calls
 * bind, which looks up iv_triangle_down, iv_triangle_up, tv_tip and tv_value in that order. bind
 * throws, naming the first view absent, and casts the root only after all four are found.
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

public final class TvSettingItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivTriangleDown;

  @NonNull
  public final ImageView ivTriangleUp;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvValue;

  /**
   * Stores the four children and the root with no checks. The two ImageView parameters share a
   * type, as do the two TextView parameters, so their order must match bind's call.
   */
  public TvSettingItemBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivTriangleDown, @NonNull ImageView ivTriangleUp, @NonNull TextView tvTip,
      @NonNull TextView tvValue) {
    this.root = root;
    this.ivTriangleDown = ivTriangleDown;
    this.ivTriangleUp = ivTriangleUp;
    this.tvTip = tvTip;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TvSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent before bind checks the children. A
    // missing child then throws after the view is already attached.
    View root = inflater.inflate(R.layout.item_tv_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvSettingItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_triangle_down;
      ImageView ivTriangleDown = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangleDown == null) {
        break missingId;
      }

      id = R.id.iv_triangle_up;
      ImageView ivTriangleUp = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangleUp == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new TvSettingItemBinding((ConstraintLayout) rootView, ivTriangleDown, ivTriangleUp,
          tvTip, tvValue);
    }
    // id holds the first id that failed. For example, it is R.id.tv_tip when both image lookups
    // passed and tv_tip did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
