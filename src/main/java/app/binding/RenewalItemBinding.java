/*
 * Binds item_renewwal, a ConstraintLayout row holding a nested subscribe ConstraintLayout, a
 * TriangleView and two renewal text views. inflate builds the tree and passes the root to bind.
 * bind looks up four ids in order and returns a binding with all of them. If an id is absent, it
 * throws NullPointerException naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.view.TriangleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class RenewalItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout nested under the root, found by layout_subscribe.
   */
  @NonNull
  public final ConstraintLayout layoutSubscribe;

  @NonNull
  public final TriangleView triangle;

  @NonNull
  public final TextView tvRenewalAfter;

  @NonNull
  public final TextView tvRenewalPre;

  public RenewalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutSubscribe, @NonNull TriangleView triangle,
      @NonNull TextView tvRenewalAfter, @NonNull TextView tvRenewalPre) {
    this.rootView = rootView;
    this.layoutSubscribe = layoutSubscribe;
    this.triangle = triangle;
    this.tvRenewalAfter = tvRenewalAfter;
    this.tvRenewalPre = tvRenewalPre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams; the row is attached by hand when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_renewwal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewalItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Each lookup sets id before searching, so a break leaves id naming the view that was not
      // found. The order decides which id is reported when several are absent.
      id = R.id.layout_subscribe;
      ConstraintLayout layoutSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubscribe == null) {
        break missingId;
      }

      id = R.id.triangle;
      // If triangle exists but is not a TriangleView, the assignment cast throws
      // ClassCastException rather than the missing-view error.
      TriangleView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.tv_renewal_after;
      TextView tvRenewalAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalAfter == null) {
        break missingId;
      }

      id = R.id.tv_renewal_pre;
      TextView tvRenewalPre = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalPre == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RenewalItemBinding((ConstraintLayout) rootView, layoutSubscribe, triangle,
          tvRenewalAfter, tvRenewalPre);
    }
    // For example, if layout_subscribe and triangle are found but tv_renewal_after is not, the
    // message carries the resource name of tv_renewal_after.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
