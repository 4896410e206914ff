/*
 * Gives typed access to the twelve child views of the activity_dashboard layout and its
 * ConstraintLayout root, so callers use fields instead of looking views up themselves. Control
 * runs inflate → bind → constructor. inflate builds the view tree. bind finds each child by id in
 * a fixed order and then either fills every field or throws, naming the first id it could not
 * find. After construction the object only holds references; it keeps no other state and changes
 * nothing.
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
import androidx.viewpager2.widget.ViewPager2;

import com.syvenor.view.TriangleView;

import xyz.netfly.R;

public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Top view of the layout. bind obtains it by casting the view it was handed, not by an id
   * lookup, and getRoot returns this same reference.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivDashDot1;

  @NonNull
  public final ImageView ivDashDot2;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivSubscription;

  @NonNull
  public final ConstraintLayout llRemainTime;

  @NonNull
  public final TextView preRemainTime;

  @NonNull
  public final TextView tvRemainTime;

  @NonNull
  public final TriangleView tvTriangle;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final ViewPager2 vpDashboard;

  /**
   * Stores the views exactly as given, with no checks of its own. bind is what ensures each one
   * was actually found, so code calling this directly must supply non-null views itself.
   */
  public ActivityDashboardBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivDashDot1,
      @NonNull ImageView ivDashDot2, @NonNull ImageView ivHeader, @NonNull ImageView ivQrCode,
      @NonNull ImageView ivSettings, @NonNull ImageView ivSubscription,
      @NonNull ConstraintLayout llRemainTime, @NonNull TextView preRemainTime,
      @NonNull TextView tvRemainTime, @NonNull TriangleView tvTriangle, @NonNull TextView tvUsername,
      @NonNull ViewPager2 vpDashboard) {
    this.root = root;
    this.ivDashDot1 = ivDashDot1;
    this.ivDashDot2 = ivDashDot2;
    this.ivHeader = ivHeader;
    this.ivQrCode = ivQrCode;
    this.ivSettings = ivSettings;
    this.ivSubscription = ivSubscription;
    this.llRemainTime = llRemainTime;
    this.preRemainTime = preRemainTime;
    this.tvRemainTime = tvRemainTime;
    this.tvTriangle = tvTriangle;
    this.tvUsername = tvUsername;
    this.vpDashboard = vpDashboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Short form for a binding with no parent: the tree is built standalone and not added to any
   * ViewGroup.
   */
  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so a non-null parent only shapes the root's layout
    // params here; the addView below does the attaching, which means attachToParent true with a
    // null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step stores its id in id before searching, so at a break id still names the view that
    // was absent. Example: if both dash dots are found but iv_header is not, id holds
    // R.id.iv_header when the block is left and the nine later lookups never run. The order of
    // steps therefore decides which id is reported when several are missing.
    missingId: {
      id = R.id.iv_dash_dot_1;
      ImageView ivDashDot1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDashDot1 == null) {
        break missingId;
      }

      id = R.id.iv_dash_dot_2;
      ImageView ivDashDot2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDashDot2 == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_subscription;
      ImageView ivSubscription = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscription == null) {
        break missingId;
      }

      id = R.id.ll_remain_time;
      ConstraintLayout llRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (llRemainTime == null) {
        break missingId;
      }

      id = R.id.pre_remain_time;
      TextView preRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (preRemainTime == null) {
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

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.vp_dashboard;
      ViewPager2 vpDashboard = ViewBindings.findChildViewById(rootView, id);
      if (vpDashboard == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast assumes the layout's top view is a
      // ConstraintLayout and throws ClassCastException if it is not.
      return new ActivityDashboardBinding((ConstraintLayout) rootView, ivDashDot1, ivDashDot2,
          ivHeader, ivQrCode, ivSettings, ivSubscription, llRemainTime, preRemainTime, tvRemainTime,
          tvTriangle, tvUsername, vpDashboard);
    }
    // Converts the numeric id into its full resource name so the exception text names the missing
    // view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
