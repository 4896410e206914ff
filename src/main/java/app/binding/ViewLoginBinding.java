/*
 * Binds the view_login layout: a ConstraintLayout root with fourteen required children. These are
 * text views, two EditTexts, image views (one of them a RoundImageView), a nested ConstraintLayout
 * and two plain Views. inflate produces the tree and bind resolves every child by id in a fixed
 * order before calling the constructor. The result is all-or-nothing: one missing id means no
 * binding and a NullPointerException naming that id. The holder only stores references and keeps
 * no other state.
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

import xyz.netfly.R;

public final class ViewLoginBinding implements ViewBinding {
  /**
   * getRoot returns this reference, which is the very view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivQrRefresh;

  @NonNull
  public final RoundImageView ivQrcode;

  /**
   * lineBottom and vQrCodeShadow are held only as plain View, so only the base View API is
   * available on them without a cast.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final ConstraintLayout llSignIn;

  @NonNull
  public final TextView loginHint;

  @NonNull
  public final TextView tvGetStart;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNoAccount;

  @NonNull
  public final TextView tvScanQrCode;

  @NonNull
  public final TextView tvScanQrCodeHint;

  @NonNull
  public final View vQrCodeShadow;

  /**
   * Assigns each argument to its field and checks none of them; bind is the path that proves every
   * view exists.
   */
  public ViewLoginBinding(@NonNull ConstraintLayout root, @NonNull TextView centerText,
      @NonNull EditText etAccount, @NonNull EditText etPassword, @NonNull ImageView ivQrRefresh,
      @NonNull RoundImageView ivQrcode, @NonNull View lineBottom,
      @NonNull ConstraintLayout llSignIn, @NonNull TextView loginHint, @NonNull TextView tvGetStart,
      @NonNull TextView tvLogin, @NonNull TextView tvNoAccount, @NonNull TextView tvScanQrCode,
      @NonNull TextView tvScanQrCodeHint, @NonNull View vQrCodeShadow) {
    this.root = root;
    this.centerText = centerText;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivQrRefresh = ivQrRefresh;
    this.ivQrcode = ivQrcode;
    this.lineBottom = lineBottom;
    this.llSignIn = llSignIn;
    this.loginHint = loginHint;
    this.tvGetStart = tvGetStart;
    this.tvLogin = tvLogin;
    this.tvNoAccount = tvNoAccount;
    this.tvScanQrCode = tvScanQrCode;
    this.tvScanQrCodeHint = tvScanQrCodeHint;
    this.vQrCodeShadow = vQrCodeShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens only through addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each of the fourteen steps sets id before its search, so the id left after a break is the
    // first one that was not found, in the order written here. For instance, if et_account and
    // tv_login are both absent, the block exits at et_account and tv_login is never checked.
    missingId: {
      id = R.id.center_text;
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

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

      id = R.id.iv_qr_refresh;
      ImageView ivQrRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivQrRefresh == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      RoundImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.ll_sign_in;
      ConstraintLayout llSignIn = ViewBindings.findChildViewById(rootView, id);
      if (llSignIn == null) {
        break missingId;
      }

      id = R.id.login_hint;
      TextView loginHint = ViewBindings.findChildViewById(rootView, id);
      if (loginHint == null) {
        break missingId;
      }

      id = R.id.tv_get_start;
      TextView tvGetStart = ViewBindings.findChildViewById(rootView, id);
      if (tvGetStart == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_no_account;
      TextView tvNoAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAccount == null) {
        break missingId;
      }

      id = R.id.tv_scan_qr_code;
      TextView tvScanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQrCode == null) {
        break missingId;
      }

      id = R.id.tv_scan_qr_code_hint;
      TextView tvScanQrCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQrCodeHint == null) {
        break missingId;
      }

      id = R.id.v_qr_code_shadow;
      View vQrCodeShadow = ViewBindings.findChildViewById(rootView, id);
      if (vQrCodeShadow == null) {
        break missingId;
      }

      // Reached only when all fourteen children were found. The cast throws ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      return new ViewLoginBinding((ConstraintLayout) rootView, centerText, etAccount, etPassword,
          ivQrRefresh, ivQrcode, lineBottom, llSignIn, loginHint, tvGetStart, tvLogin, tvNoAccount,
          tvScanQrCode, tvScanQrCodeHint, vQrCodeShadow);
    }
    // Resolves the failed id to its resource name so the message shows which view the layout is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
