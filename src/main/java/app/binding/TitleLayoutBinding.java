package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.view.TriangleView;

import d4.a_2;
import d4.b_2;

import xyz.netfly.R;

/**
 * Binding for layout_title. All four children are required.
 */
public final class TitleLayoutBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llRemainTime;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvRemainTime;

  @NonNull
  public final TriangleView tvTriangle;

  public TitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llRemainTime, @NonNull TextView tvPageTitle,
      @NonNull TextView tvRemainTime, @NonNull TriangleView tvTriangle) {
    this.rootView = rootView;
    this.llRemainTime = llRemainTime;
    this.tvPageTitle = tvPageTitle;
    this.tvRemainTime = tvRemainTime;
    this.tvTriangle = tvTriangle;
  }

  @Override
  @NonNull
  public ConstraintLayout c() {
    return rootView;
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. When attachToParent is true it must be
    // non-null.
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
      ConstraintLayout llRemainTime = b_2.findChildViewById(rootView, id);
      if (llRemainTime == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = b_2.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      TextView tvRemainTime = b_2.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      id = R.id.tv_triangle;
      // tvTriangle holds a TriangleView, not a TextView, and both the lookup and the field use
      // that type.
      TriangleView tvTriangle = b_2.findChildViewById(rootView, id);
      if (tvTriangle == null) {
        break missingId;
      }

      // Cast to ConstraintLayout after every child is found, so a different root type throws
      // ClassCastException only here.
      return new TitleLayoutBinding((ConstraintLayout) rootView, llRemainTime, tvPageTitle,
          tvRemainTime, tvTriangle);
    }
    // The message carries the resource name of the earliest missing child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
