package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * Holds the views of R.layout.view_sign_code. Each view is found once in bind and kept in a final
 * field. Nothing here queries the tree again, so a view swapped into the hierarchy later is not
 * reflected.
 */
public final class SignCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerLine;

  @NonNull
  public final EditText et1;

  @NonNull
  public final EditText et2;

  @NonNull
  public final EditText et3;

  @NonNull
  public final EditText et4;

  @NonNull
  public final EditText et5;

  @NonNull
  public final EditText et6;

  @NonNull
  public final ConstraintLayout llLogin;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvHaveAccount;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvSignInFinish;

  @NonNull
  public final TextView tvSignInHint2;

  @NonNull
  public final TextView tvSignInTitle2;

  public SignCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline centerLine,
      @NonNull EditText et1, @NonNull EditText et2, @NonNull EditText et3, @NonNull EditText et4,
      @NonNull EditText et5, @NonNull EditText et6, @NonNull ConstraintLayout llLogin,
      @NonNull TextView tvCountDown, @NonNull TextView tvHaveAccount, @NonNull TextView tvResend,
      @NonNull TextView tvSignInFinish, @NonNull TextView tvSignInHint2,
      @NonNull TextView tvSignInTitle2) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.et1 = et1;
    this.et2 = et2;
    this.et3 = et3;
    this.et4 = et4;
    this.et5 = et5;
    this.et6 = et6;
    this.llLogin = llLogin;
    this.tvCountDown = tvCountDown;
    this.tvHaveAccount = tvHaveAccount;
    this.tvResend = tvResend;
    this.tvSignInFinish = tvSignInFinish;
    this.tvSignInHint2 = tvSignInHint2;
    this.tvSignInTitle2 = tvSignInTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is never asked to attach. The view is added by hand below, so the parent only
   * supplies layout parameters during inflation. With attachToParent true the parent must be
   * non-null, or addView throws.
   */
  @NonNull
  public static SignCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sign_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup. When a lookup returns null, the break leaves id naming the
    // first missing view in this order. Reordering the lookups changes which name is reported when
    // several views are absent.
    missingId: {
      id = R.id.center_line;
      Guideline centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.et_1;
      EditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et_2;
      EditText et2 = ViewBindings.findChildViewById(rootView, id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.et_3;
      EditText et3 = ViewBindings.findChildViewById(rootView, id);
      if (et3 == null) {
        break missingId;
      }

      id = R.id.et_4;
      EditText et4 = ViewBindings.findChildViewById(rootView, id);
      if (et4 == null) {
        break missingId;
      }

      id = R.id.et_5;
      EditText et5 = ViewBindings.findChildViewById(rootView, id);
      if (et5 == null) {
        break missingId;
      }

      id = R.id.et_6;
      EditText et6 = ViewBindings.findChildViewById(rootView, id);
      if (et6 == null) {
        break missingId;
      }

      id = R.id.ll_login;
      ConstraintLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_have_account;
      TextView tvHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveAccount == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_finish;
      TextView tvSignInFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInFinish == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_hint2;
      TextView tvSignInHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInHint2 == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_title2;
      TextView tvSignInTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInTitle2 == null) {
        break missingId;
      }

      // The root is cast only after all thirteen child lookups succeed. A layout whose root is not
      // a ConstraintLayout fails here with ClassCastException instead of the missing-view error.
      return new SignCodeBinding((ConstraintLayout) rootView, centerLine, et1, et2, et3, et4, et5,
          et6, llLogin, tvCountDown, tvHaveAccount, tvResend, tvSignInFinish, tvSignInHint2,
          tvSignInTitle2);
    }
    // Reached only through a break. The message carries the full resource name, of the form
    // package:id/et_3, rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
