/*
 * Binds layout_title, a ConstraintLayout root holding a remaining-time ConstraintLayout, a page
 * title text, a remaining-time text and a TriangleView. inflate builds the tree and hands the root
 * to bind. bind finds four ids in a fixed order and throws NullPointerException naming the first
 * one that is absent. Otherwise it returns a binding holding all four views.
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

public final class TitleLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, so a view of another class under ll_remain_time throws
   * ClassCastException in bind.
   */
  @NonNull
  public final ConstraintLayout llRemainTime;

  /**
   * Bound to id tv_page_title, so the field name and id name differ.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvRemainTime;

  /**
   * Bound to tv_triangle but typed TriangleView.
   */
  @NonNull
  public final TriangleView tvTriangle;

  public TitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llRemainTime, @NonNull TextView titleText,
      @NonNull TextView tvRemainTime, @NonNull TriangleView tvTriangle) {
    this.rootView = rootView;
    this.llRemainTime = llRemainTime;
    this.titleText = titleText;
    this.tvRemainTime = tvRemainTime;
    this.tvTriangle = tvTriangle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching happens by hand and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ll_remain_time;
      ConstraintLayout llRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (llRemainTime == null) {
        break missingId;
      }

      // When ll_remain_time is found but tv_page_title is not, the break leaves id at
      // tv_page_title, and that id is the one reported.
      id = R.id.tv_page_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      TextView tvRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      id = R.id.tv_triangle;
      TriangleView tvTriangle = ViewBindings.findChildViewById(rootView, id);
      if (tvTriangle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TitleLayoutBinding((ConstraintLayout) rootView, llRemainTime, titleText,
          tvRemainTime, tvTriangle);
    }
    // id still holds the lookup that broke out of the block, so exactly one missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
