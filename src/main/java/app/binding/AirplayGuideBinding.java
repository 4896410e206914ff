/*
 * Binds the views of the activity_airplay_guide layout into one object with a final field for each
 * view. The layout is a LinearLayout holding one back ImageView and twelve TextViews. Either
 * inflate overload builds the layout and hands its root to bind. bind looks up each child by id in
 * a fixed order and throws, naming the first view it cannot find. Callers then reach the views
 * through the fields and reach the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * bind builds an instance only after every lookup has succeeded, so an instance that comes from
 * bind never holds a null view.
 */
public final class AirplayGuideBinding implements ViewBinding {
  /**
   * The LinearLayout that bind receives as rootView; getRoot returns it, and it is the view to add
   * to a window or a parent.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvGuideDesc;

  @NonNull
  public final TextView tvGuideSec1;

  @NonNull
  public final TextView tvGuideSec2;

  @NonNull
  public final TextView tvGuideSec3;

  @NonNull
  public final TextView tvGuideSec4;

  @NonNull
  public final TextView tvGuideThr1;

  @NonNull
  public final TextView tvGuideThr2;

  @NonNull
  public final TextView tvGuideThr3;

  @NonNull
  public final TextView tvGuideThr4;

  @NonNull
  public final TextView tvGuideThr5;

  @NonNull
  public final TextView tvGuideThr6;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each view as given, with no checks. The parameter order matches the order in which bind
   * passes the views, so swapping two TextView arguments still compiles but binds the wrong views.
   */
  public AirplayGuideBinding(@NonNull LinearLayout root, @NonNull ImageView ivBack,
      @NonNull TextView tvGuideDesc, @NonNull TextView tvGuideSec1, @NonNull TextView tvGuideSec2,
      @NonNull TextView tvGuideSec3, @NonNull TextView tvGuideSec4, @NonNull TextView tvGuideThr1,
      @NonNull TextView tvGuideThr2, @NonNull TextView tvGuideThr3, @NonNull TextView tvGuideThr4,
      @NonNull TextView tvGuideThr5, @NonNull TextView tvGuideThr6, @NonNull TextView tvTitle) {
    this.root = root;
    this.ivBack = ivBack;
    this.tvGuideDesc = tvGuideDesc;
    this.tvGuideSec1 = tvGuideSec1;
    this.tvGuideSec2 = tvGuideSec2;
    this.tvGuideSec3 = tvGuideSec3;
    this.tvGuideSec4 = tvGuideSec4;
    this.tvGuideThr1 = tvGuideThr1;
    this.tvGuideThr2 = tvGuideThr2;
    this.tvGuideThr3 = tvGuideThr3;
    this.tvGuideThr4 = tvGuideThr4;
    this.tvGuideThr5 = tvGuideThr5;
    this.tvGuideThr6 = tvGuideThr6;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AirplayGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container,
    // and the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirplayGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attach, so the inflater can build layout params from
    // parent while the explicit addView below does the attaching. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_airplay_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static AirplayGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so when a check breaks out, id still holds the
      // id that failed. The order of these steps decides which view is reported when several are
      // absent.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_guide_desc;
      TextView tvGuideDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideDesc == null) {
        break missingId;
      }

      id = R.id.tv_guide_sec_1;
      TextView tvGuideSec1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideSec1 == null) {
        break missingId;
      }

      id = R.id.tv_guide_sec_2;
      TextView tvGuideSec2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideSec2 == null) {
        break missingId;
      }

      id = R.id.tv_guide_sec_3;
      TextView tvGuideSec3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideSec3 == null) {
        break missingId;
      }

      id = R.id.tv_guide_sec_4;
      TextView tvGuideSec4 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideSec4 == null) {
        break missingId;
      }

      id = R.id.tv_guide_thr_1;
      TextView tvGuideThr1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideThr1 == null) {
        break missingId;
      }

      id = R.id.tv_guide_thr_2;
      TextView tvGuideThr2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideThr2 == null) {
        break missingId;
      }

      id = R.id.tv_guide_thr_3;
      TextView tvGuideThr3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideThr3 == null) {
        break missingId;
      }

      id = R.id.tv_guide_thr_4;
      TextView tvGuideThr4 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideThr4 == null) {
        break missingId;
      }

      id = R.id.tv_guide_thr_5;
      TextView tvGuideThr5 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideThr5 == null) {
        break missingId;
      }

      id = R.id.tv_guide_thr_6;
      TextView tvGuideThr6 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideThr6 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups have succeeded. A root that is not a
      // LinearLayout therefore throws ClassCastException here instead of the missing-view
      // exception.
      return new AirplayGuideBinding((LinearLayout) rootView, ivBack, tvGuideDesc, tvGuideSec1,
          tvGuideSec2, tvGuideSec3, tvGuideSec4, tvGuideThr1, tvGuideThr2, tvGuideThr3, tvGuideThr4,
          tvGuideThr5, tvGuideThr6, tvTitle);
    }
    // Example: if tv_guide_sec_2 is absent, the chain breaks at its check and id equals
    // R.id.tv_guide_sec_2. getResourceName then gives the full resource name ending in
    // id/tv_guide_sec_2, and that name is appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
