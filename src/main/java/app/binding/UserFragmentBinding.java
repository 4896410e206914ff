/*
 * Collects the views of the fragment_user tree. Its ConstraintLayout root holds a nested
 * ConstraintLayout, an ImageView, ten TextViews and an included title layout exposed as its own
 * TitleLayoutBinding. inflate creates the tree and calls bind, which walks thirteen IDs in order.
 * The title view goes to TitleLayoutBinding.bind as soon as it is found, and the binding is built
 * only after the remaining lookups also succeed.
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

public final class UserFragmentBinding implements ViewBinding {
  /**
   * Distinct from layoutUserHead, which is a nested ConstraintLayout found by ID.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUserHeader;

  @NonNull
  public final ConstraintLayout layoutUserHead;

  @NonNull
  public final TextView preAccount;

  @NonNull
  public final TextView preDate;

  @NonNull
  public final TextView prePlan;

  @NonNull
  public final TextView preUid;

  /**
   * A binding rather than a view. The child with ID title is wrapped by TitleLayoutBinding.bind,
   * so its own children are reached through this object.
   */
  @NonNull
  public final TitleLayoutBinding title;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  /**
   * Fourteen references stored as passed; the caller has already built the nested title binding.
   */
  public UserFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivUserHeader,
      @NonNull ConstraintLayout layoutUserHead, @NonNull TextView preAccount,
      @NonNull TextView preDate, @NonNull TextView prePlan, @NonNull TextView preUid,
      @NonNull TitleLayoutBinding title, @NonNull TextView tvAccount,
      @NonNull TextView tvExpireDate, @NonNull TextView tvLogout, @NonNull TextView tvPlan,
      @NonNull TextView tvUserId, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserHeader = ivUserHeader;
    this.layoutUserHead = layoutUserHead;
    this.preAccount = preAccount;
    this.preDate = preDate;
    this.prePlan = prePlan;
    this.preUid = preUid;
    this.title = title;
    this.tvAccount = tvAccount;
    this.tvExpireDate = tvExpireDate;
    this.tvLogout = tvLogout;
    this.tvPlan = tvPlan;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, then added by addView only if asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block.
    int id;
    missingId: {
      id = R.id.iv_user_header;
      ImageView ivUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHeader == null) {
        break missingId;
      }

      id = R.id.layout_user_head;
      // Typed ConstraintLayout, so the view with this ID must be that class or a subclass.
      ConstraintLayout layoutUserHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserHead == null) {
        break missingId;
      }

      id = R.id.pre_account;
      TextView preAccount = ViewBindings.findChildViewById(rootView, id);
      if (preAccount == null) {
        break missingId;
      }

      id = R.id.pre_date;
      TextView preDate = ViewBindings.findChildViewById(rootView, id);
      if (preDate == null) {
        break missingId;
      }

      id = R.id.pre_plan;
      TextView prePlan = ViewBindings.findChildViewById(rootView, id);
      if (prePlan == null) {
        break missingId;
      }

      id = R.id.pre_uid;
      TextView preUid = ViewBindings.findChildViewById(rootView, id);
      if (preUid == null) {
        break missingId;
      }

      id = R.id.title;
      // Kept as a plain View because it is not stored directly; only the binding built from it is.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Called before tv_account and the later IDs are checked. Any exception
      // TitleLayoutBinding.bind raises therefore surfaces first, even if one of those later views
      // is also missing.
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_expire_date;
      TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_plan;
      TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root cast requires fragment_user's top element to be a ConstraintLayout.
      return new UserFragmentBinding((ConstraintLayout) rootView, ivUserHeader, layoutUserHead,
          preAccount, preDate, prePlan, preUid, binding_title, tvAccount, tvExpireDate, tvLogout,
          tvPlan, tvUserId, tvUserName);
    }
    // If the title child itself is absent, the message names the title ID; failures inside its
    // layout come from TitleLayoutBinding.bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
