/*
 * Holds the views of R.layout.view_sign_code. These are a guideline, six EditText fields bound in
 * order to et_1 through et_6, a nested ConstraintLayout and six TextViews. inflate creates the
 * layout and hands its root to bind. bind resolves fourteen ids in alphabetical order and throws
 * NullPointerException naming the first one it cannot find. The six inputs are separate fields
 * rather than an array, so code that walks them must name inputCode1 through inputCode6 in order
 * itself.
 */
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

public final class SignCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Guideline is a View that only positions constraints, yet bind still requires it; removing
   * R.id.center_line from the layout makes binding fail.
   */
  @NonNull
  public final Guideline centerLine;

  /**
   * inputCode1 to inputCode6 match et_1 to et_6 by number; the constructor takes them
   * positionally, so a swapped argument reorders the fields with no error.
   */
  @NonNull
  public final EditText inputCode1;

  @NonNull
  public final EditText inputCode2;

  @NonNull
  public final EditText inputCode3;

  @NonNull
  public final EditText inputCode4;

  @NonNull
  public final EditText inputCode5;

  @NonNull
  public final EditText inputCode6;

  /**
   * Found by R.id.ll_login, a ConstraintLayout nested inside the root.
   */
  @NonNull
  public final ConstraintLayout loginLayout;

  /**
   * Found by R.id.tv_count_down.
   */
  @NonNull
  public final TextView countDownText;

  @NonNull
  public final TextView tvHaveAccount;

  /**
   * Found by R.id.tv_resend.
   */
  @NonNull
  public final TextView resendText;

  @NonNull
  public final TextView signInFinishText;

  @NonNull
  public final TextView signInHint2Text;

  @NonNull
  public final TextView signInTitle2Text;

  /**
   * Assigns each argument as given; no null checks here, so the non-null fields depend on bind
   * calling this only after all lookups passed.
   */
  public SignCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline centerLine,
      @NonNull EditText inputCode1, @NonNull EditText inputCode2, @NonNull EditText inputCode3, @NonNull EditText inputCode4,
      @NonNull EditText inputCode5, @NonNull EditText inputCode6, @NonNull ConstraintLayout loginLayout,
      @NonNull TextView countDownText, @NonNull TextView tvHaveAccount, @NonNull TextView resendText,
      @NonNull TextView signInFinishText, @NonNull TextView signInHint2Text,
      @NonNull TextView signInTitle2Text) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.inputCode1 = inputCode1;
    this.inputCode2 = inputCode2;
    this.inputCode3 = inputCode3;
    this.inputCode4 = inputCode4;
    this.inputCode5 = inputCode5;
    this.inputCode6 = inputCode6;
    this.loginLayout = loginLayout;
    this.countDownText = countDownText;
    this.tvHaveAccount = tvHaveAccount;
    this.resendText = resendText;
    this.signInFinishText = signInFinishText;
    this.signInHint2Text = signInHint2Text;
    this.signInTitle2Text = signInTitle2Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned and handed to bind;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_sign_code, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // center_line is checked first and tv_sign_in_title2 last; if several ids are missing, only
      // the earliest in this sequence is reported.
      id = R.id.center_line;
      // The Guideline type is inferred for the lookup, so another view class under this id fails
      // with ClassCastException, not the missing-view error.
      Guideline centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.et_1;
      EditText inputCode1 = ViewBindings.findChildViewById(rootView, id);
      if (inputCode1 == null) {
        break missingId;
      }

      id = R.id.et_2;
      EditText inputCode2 = ViewBindings.findChildViewById(rootView, id);
      if (inputCode2 == null) {
        break missingId;
      }

      id = R.id.et_3;
      EditText inputCode3 = ViewBindings.findChildViewById(rootView, id);
      if (inputCode3 == null) {
        break missingId;
      }

      id = R.id.et_4;
      EditText inputCode4 = ViewBindings.findChildViewById(rootView, id);
      if (inputCode4 == null) {
        break missingId;
      }

      id = R.id.et_5;
      EditText inputCode5 = ViewBindings.findChildViewById(rootView, id);
      if (inputCode5 == null) {
        break missingId;
      }

      id = R.id.et_6;
      EditText inputCode6 = ViewBindings.findChildViewById(rootView, id);
      if (inputCode6 == null) {
        break missingId;
      }

      id = R.id.ll_login;
      ConstraintLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.tv_have_account;
      TextView tvHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveAccount == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView resendText = ViewBindings.findChildViewById(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_finish;
      TextView signInFinishText = ViewBindings.findChildViewById(rootView, id);
      if (signInFinishText == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_hint2;
      TextView signInHint2Text = ViewBindings.findChildViewById(rootView, id);
      if (signInHint2Text == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_title2;
      TextView signInTitle2Text = ViewBindings.findChildViewById(rootView, id);
      if (signInTitle2Text == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout happens only after all fourteen children were
      // found.
      return new SignCodeBinding((ConstraintLayout) rootView, centerLine, inputCode1, inputCode2, inputCode3, inputCode4, inputCode5,
          inputCode6, loginLayout, countDownText, tvHaveAccount, resendText, signInFinishText, signInHint2Text,
          signInTitle2Text);
    }
    // Reached only through a break; getResourceName turns the failed numeric id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
