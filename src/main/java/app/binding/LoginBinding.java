/*
 * Binds the login layout view_nf_login. Its ConstraintLayout root holds account and password
 * fields, image and text views, three triangle markers and seven ConstraintLayout sub-layouts.
 * inflate builds the tree and passes the root to bind. bind looks up thirty-nine required children
 * by ID in a fixed order, stops at the first one it cannot find, and otherwise hands every view to
 * the constructor. Callers then read each view from a public final field of the one binding
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.RoundImageView;
import com.syvenor.view.TriangleView;

import xyz.netfly.R;

public final class LoginBinding implements ViewBinding {
  /**
   * This is the inflated root itself. It is cast in bind and, unlike the children, has no ID
   * lookup of its own.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivHd;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivQrRefresh;

  /**
   * Declared as RoundImageView, so the view with ID iv_qrcode must be that type or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundImageView ivQrCode;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivScanQrRegister;

  @NonNull
  public final ImageView ivSync;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ConstraintLayout layoutEmailLogin;

  @NonNull
  public final ConstraintLayout layoutHd;

  @NonNull
  public final ConstraintLayout layoutLoginInput;

  @NonNull
  public final ConstraintLayout layoutRegister;

  @NonNull
  public final ConstraintLayout layoutRegisterRight;

  @NonNull
  public final ConstraintLayout layoutScan;

  @NonNull
  public final ConstraintLayout layoutScanLogin;

  /**
   * All three triangle fields carry the TriangleView type, so the same type rule as ivQrCode
   * applies to their IDs.
   */
  @NonNull
  public final TriangleView triangleEmail;

  @NonNull
  public final TriangleView triangleRegister;

  @NonNull
  public final TriangleView triangleScan;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailLoginTitle;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvHd;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginError;

  @NonNull
  public final TextView tvNoAccount;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvRegisterHint;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvScanQr;

  @NonNull
  public final TextView tvScanQrTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTroubleLogining;

  @NonNull
  public final TextView tvVip;

  /** Header text hidden for the rogue app type. */
  @NonNull
  public final TextView countDownText;

  /** Label of the register tab, beside ivUser. */
  @NonNull
  public final TextView tvUser;

  /**
   * Being public, the constructor can be called with views found some other way, but it checks
   * nothing. Only bind guarantees that each field refers to a view that was actually found.
   */
  public LoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etAccount,
      @NonNull EditText etPassword, @NonNull ImageView ivEmail, @NonNull ImageView ivHd,
      @NonNull ImageView ivLogo, @NonNull ImageView ivQrRefresh, @NonNull RoundImageView ivQrCode,
      @NonNull ImageView ivScan, @NonNull ImageView ivScanQrRegister, @NonNull ImageView ivSync,
      @NonNull ImageView ivUser, @NonNull ImageView ivVip,
      @NonNull ConstraintLayout layoutEmailLogin, @NonNull ConstraintLayout layoutHd,
      @NonNull ConstraintLayout layoutLoginInput, @NonNull ConstraintLayout layoutRegister,
      @NonNull ConstraintLayout layoutRegisterRight, @NonNull ConstraintLayout layoutScan,
      @NonNull ConstraintLayout layoutScanLogin, @NonNull TriangleView triangleEmail,
      @NonNull TriangleView triangleRegister, @NonNull TriangleView triangleScan,
      @NonNull TextView tvEmail, @NonNull TextView tvEmailLoginTitle, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvHd, @NonNull TextView tvLogin, @NonNull TextView tvLoginError,
      @NonNull TextView tvNoAccount, @NonNull TextView tvRegister,
      @NonNull TextView tvRegisterHint, @NonNull TextView tvScan, @NonNull TextView tvScanQr,
      @NonNull TextView tvScanQrTip, @NonNull TextView tvTitle,
      @NonNull TextView tvTroubleLogining, @NonNull TextView tvVip,
      @NonNull TextView countDownText, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivEmail = ivEmail;
    this.ivHd = ivHd;
    this.ivLogo = ivLogo;
    this.ivQrRefresh = ivQrRefresh;
    this.ivQrCode = ivQrCode;
    this.ivScan = ivScan;
    this.ivScanQrRegister = ivScanQrRegister;
    this.ivSync = ivSync;
    this.ivUser = ivUser;
    this.ivVip = ivVip;
    this.layoutEmailLogin = layoutEmailLogin;
    this.layoutHd = layoutHd;
    this.layoutLoginInput = layoutLoginInput;
    this.layoutRegister = layoutRegister;
    this.layoutRegisterRight = layoutRegisterRight;
    this.layoutScan = layoutScan;
    this.layoutScanLogin = layoutScanLogin;
    this.triangleEmail = triangleEmail;
    this.triangleRegister = triangleRegister;
    this.triangleScan = triangleScan;
    this.tvEmail = tvEmail;
    this.tvEmailLoginTitle = tvEmailLoginTitle;
    this.tvForgetPwd = tvForgetPwd;
    this.tvHd = tvHd;
    this.tvLogin = tvLogin;
    this.tvLoginError = tvLoginError;
    this.tvNoAccount = tvNoAccount;
    this.tvRegister = tvRegister;
    this.tvRegisterHint = tvRegisterHint;
    this.tvScan = tvScan;
    this.tvScanQr = tvScanQr;
    this.tvScanQrTip = tvScanQrTip;
    this.tvTitle = tvTitle;
    this.tvTroubleLogining = tvTroubleLogining;
    this.tvVip = tvVip;
    this.countDownText = countDownText;
    this.tvUser = tvUser;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent-free overload exists here. Pass null with false to inflate a detached tree; true
   * requires a non-null parent because addView is called on it.
   */
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that a non-null parent can still supply layout params for the root.
    // Attaching is done by addView below, so bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.view_nf_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on an existing tree whose root is this layout's ConstraintLayout and never inflates
   * anything itself.
   */
  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump to the single throw below with one break,
    // keeping one error path for all thirty-nine checks.
    missingId: {
      // Lookups run in a fixed order and stop at the first null. If et_password and tv_user are
      // both absent, the break happens at et_password and the message names it.
      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_hd;
      ImageView ivHd = ViewBindings.findChildViewById(rootView, id);
      if (ivHd == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_qr_refresh;
      ImageView ivQrRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivQrRefresh == null) {
        break missingId;
      }

      // This is the only RoundImageView lookup. A plain ImageView under iv_qrcode fails with
      // ClassCastException at this assignment, not with the missing-view error.
      id = R.id.iv_qrcode;
      RoundImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_scan_qr_register;
      ImageView ivScanQrRegister = ViewBindings.findChildViewById(rootView, id);
      if (ivScanQrRegister == null) {
        break missingId;
      }

      id = R.id.iv_sync;
      ImageView ivSync = ViewBindings.findChildViewById(rootView, id);
      if (ivSync == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      // Each of the seven sub-layout lookups that start here requires a ConstraintLayout at its
      // ID.
      id = R.id.layout_email_login;
      ConstraintLayout layoutEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmailLogin == null) {
        break missingId;
      }

      id = R.id.layout_hd;
      ConstraintLayout layoutHd = ViewBindings.findChildViewById(rootView, id);
      if (layoutHd == null) {
        break missingId;
      }

      id = R.id.layout_login_input;
      ConstraintLayout layoutLoginInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginInput == null) {
        break missingId;
      }

      id = R.id.layout_register;
      ConstraintLayout layoutRegister = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegister == null) {
        break missingId;
      }

      id = R.id.layout_register_right;
      ConstraintLayout layoutRegisterRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterRight == null) {
        break missingId;
      }

      id = R.id.layout_scan;
      ConstraintLayout layoutScan = ViewBindings.findChildViewById(rootView, id);
      if (layoutScan == null) {
        break missingId;
      }

      id = R.id.layout_scan_login;
      ConstraintLayout layoutScanLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutScanLogin == null) {
        break missingId;
      }

      // The triangle lookups come after all the sub-layouts, so a missing sub-layout is reported
      // before any triangle is checked.
      id = R.id.triangle_email;
      TriangleView triangleEmail = ViewBindings.findChildViewById(rootView, id);
      if (triangleEmail == null) {
        break missingId;
      }

      id = R.id.triangle_register;
      TriangleView triangleRegister = ViewBindings.findChildViewById(rootView, id);
      if (triangleRegister == null) {
        break missingId;
      }

      id = R.id.triangle_scan;
      TriangleView triangleScan = ViewBindings.findChildViewById(rootView, id);
      if (triangleScan == null) {
        break missingId;
      }

      // The TextView lookups from here on are the largest group. A missing one ends the bind
      // before the count-down and user labels are reached.
      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_login_title;
      TextView tvEmailLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_hd;
      TextView tvHd = ViewBindings.findChildViewById(rootView, id);
      if (tvHd == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_error;
      TextView tvLoginError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginError == null) {
        break missingId;
      }

      id = R.id.tv_no_account;
      TextView tvNoAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAccount == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_register_hint;
      TextView tvRegisterHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterHint == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tv_scan_qr;
      TextView tvScanQr = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQr == null) {
        break missingId;
      }

      id = R.id.tv_scan_qr_tip;
      TextView tvScanQrTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQrTip == null) {
        break missingId;
      }

      // R.id values are shared across the app, so tv_title is the same constant FeedbackPopBinding
      // uses. Each lookup searches only under its own root, so the two layouts do not clash.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_trouble_logining;
      TextView tvTroubleLogining = ViewBindings.findChildViewById(rootView, id);
      if (tvTroubleLogining == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.count_down_text;
      TextView countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      // tv_user is the final lookup. A layout missing only this view runs all thirty-eight earlier
      // lookups before failing.
      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup succeeds, so a wrong
      // root type surfaces as ClassCastException instead of the missing-view message. The
      // seventeen TextView and nine ImageView arguments must stay in constructor order, because
      // swapping two of the same type still compiles.
      return new LoginBinding((ConstraintLayout) rootView, etAccount, etPassword, ivEmail, ivHd,
          ivLogo, ivQrRefresh, ivQrCode, ivScan, ivScanQrRegister, ivSync, ivUser, ivVip,
          layoutEmailLogin, layoutHd, layoutLoginInput, layoutRegister, layoutRegisterRight,
          layoutScan, layoutScanLogin, triangleEmail, triangleRegister, triangleScan, tvEmail,
          tvEmailLoginTitle, tvForgetPwd, tvHd, tvLogin, tvLoginError, tvNoAccount, tvRegister,
          tvRegisterHint, tvScan, tvScanQr, tvScanQrTip, tvTitle, tvTroubleLogining, tvVip,
          countDownText, tvUser);
    }
    // getResourceName returns the full package:type/entry name, so a missing tv_user gives a
    // message ending in id/tv_user.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
