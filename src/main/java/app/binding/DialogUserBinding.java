/*
 * Binds the layout_dialog_user layout: a ConstraintLayout root plus thirteen required child views,
 * among them two nested ConstraintLayouts, a plain View and nine TextViews. Callers either inflate
 * a fresh tree or pass an existing one to bind. bind resolves the children one by one and builds
 * an immutable holder through the constructor. The binding is all-or-nothing: if any single id is
 * absent, no binding is returned and a NullPointerException carries that id's resource name.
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

public final class DialogUserBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout, not a looked-up
   * child.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivUserHeader;

  @NonNull
  public final ConstraintLayout layoutUserHead;

  @NonNull
  public final ConstraintLayout layoutUserInfo;

  /**
   * Typed only as View, so callers get the generic View API here and no narrower widget type.
   */
  @NonNull
  public final View lineUserInfo;

  @NonNull
  public final TextView preAccount;

  @NonNull
  public final TextView preDate;

  @NonNull
  public final TextView prePlan;

  @NonNull
  public final TextView preUid;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  /**
   * Plain field assignment with no checks; the guarantee that none of these views is null comes
   * from bind, not from this constructor.
   */
  public DialogUserBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivUserHeader,
      @NonNull ConstraintLayout layoutUserHead, @NonNull ConstraintLayout layoutUserInfo,
      @NonNull View lineUserInfo, @NonNull TextView preAccount, @NonNull TextView preDate,
      @NonNull TextView prePlan, @NonNull TextView preUid, @NonNull TextView tvAccount,
      @NonNull TextView tvExpireDate, @NonNull TextView tvPlan, @NonNull TextView tvUserId,
      @NonNull TextView tvUserName) {
    this.root = root;
    this.ivUserHeader = ivUserHeader;
    this.layoutUserHead = layoutUserHead;
    this.layoutUserInfo = layoutUserInfo;
    this.lineUserInfo = lineUserInfo;
    this.preAccount = preAccount;
    this.preDate = preDate;
    this.prePlan = prePlan;
    this.preUid = preUid;
    this.tvAccount = tvAccount;
    this.tvExpireDate = tvExpireDate;
    this.tvPlan = tvPlan;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Equivalent to inflating with a null parent and no attaching, which gives a detached root.
   */
  @NonNull
  public static DialogUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so the inflater never adds the root itself; when attachToParent is
    // true the explicit addView does it, and that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_dialog_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in the declared order, and each one overwrites id first. When a lookup returns
    // null the break skips the remaining lookups and leaves id pointing at that view. For example,
    // a tree lacking pre_date but having everything before it exits with id equal to
    // R.id.pre_date, even if tv_plan is also missing.
    missingId: {
      id = R.id.iv_user_header;
      ImageView ivUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHeader == null) {
        break missingId;
      }

      id = R.id.layout_user_head;
      ConstraintLayout layoutUserHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserHead == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      ConstraintLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.line_user_info;
      View lineUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineUserInfo == null) {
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

      // Only reachable with all thirteen views present; casting rootView assumes the layout's top
      // view is a ConstraintLayout, otherwise ClassCastException is thrown.
      return new DialogUserBinding((ConstraintLayout) rootView, ivUserHeader, layoutUserHead,
          layoutUserInfo, lineUserInfo, preAccount, preDate, prePlan, preUid, tvAccount,
          tvExpireDate, tvPlan, tvUserId, tvUserName);
    }
    // Looks up the readable name of the failed id so the thrown message identifies which required
    // view the tree lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
