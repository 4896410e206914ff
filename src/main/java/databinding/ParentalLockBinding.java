package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.input.NumberInput33View;
import com.syvenor.view.input.PasswordView;

import xyz.netfly.R;

/**
 * View binding for the {@code parental_lock} layout.
 */
public final class ParentalLockBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView codeError;

  @NonNull
  public final TextView codeHintText;

  @NonNull
  public final PasswordView codeInput;

  @NonNull
  public final LinearLayout codePanel;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final NumberInput33View numberKeyboard;

  @NonNull
  public final TextView passwordError;

  @NonNull
  public final PasswordView passwordInput;

  @NonNull
  public final LinearLayout passwordPanel;

  @NonNull
  public final TextView resendText;

  @NonNull
  public final TextView resetError;

  @NonNull
  public final LinearLayout resetPanel;

  @NonNull
  public final PasswordView resetPasswordInput;

  @NonNull
  public final TextView titleText;

  public ParentalLockBinding(@NonNull FrameLayout rootView, @NonNull TextView backButton, @NonNull TextView codeError, @NonNull TextView codeHintText, @NonNull PasswordView codeInput, @NonNull LinearLayout codePanel, @NonNull TextView forgotPasswordText, @NonNull TextView hintText, @NonNull NumberInput33View numberKeyboard, @NonNull TextView passwordError, @NonNull PasswordView passwordInput, @NonNull LinearLayout passwordPanel, @NonNull TextView resendText, @NonNull TextView resetError, @NonNull LinearLayout resetPanel, @NonNull PasswordView resetPasswordInput, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.codeError = codeError;
    this.codeHintText = codeHintText;
    this.codeInput = codeInput;
    this.codePanel = codePanel;
    this.forgotPasswordText = forgotPasswordText;
    this.hintText = hintText;
    this.numberKeyboard = numberKeyboard;
    this.passwordError = passwordError;
    this.passwordInput = passwordInput;
    this.passwordPanel = passwordPanel;
    this.resendText = resendText;
    this.resetError = resetError;
    this.resetPanel = resetPanel;
    this.resetPasswordInput = resetPasswordInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentalLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parental_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentalLockBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block with its id.
    int id;
    missingId: {
      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.code_error;
      TextView codeError = ViewBindings.findChildViewById(rootView, id);
      if (codeError == null) {
        break missingId;
      }

      id = R.id.code_hint_text;
      TextView codeHintText = ViewBindings.findChildViewById(rootView, id);
      if (codeHintText == null) {
        break missingId;
      }

      id = R.id.code_input;
      PasswordView codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.code_panel;
      LinearLayout codePanel = ViewBindings.findChildViewById(rootView, id);
      if (codePanel == null) {
        break missingId;
      }

      id = R.id.forgot_password_text;
      TextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.number_keyboard;
      NumberInput33View numberKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (numberKeyboard == null) {
        break missingId;
      }

      id = R.id.password_error;
      TextView passwordError = ViewBindings.findChildViewById(rootView, id);
      if (passwordError == null) {
        break missingId;
      }

      id = R.id.password_input;
      PasswordView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_panel;
      LinearLayout passwordPanel = ViewBindings.findChildViewById(rootView, id);
      if (passwordPanel == null) {
        break missingId;
      }

      id = R.id.resend_text;
      TextView resendText = ViewBindings.findChildViewById(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      id = R.id.reset_error;
      TextView resetError = ViewBindings.findChildViewById(rootView, id);
      if (resetError == null) {
        break missingId;
      }

      id = R.id.reset_panel;
      LinearLayout resetPanel = ViewBindings.findChildViewById(rootView, id);
      if (resetPanel == null) {
        break missingId;
      }

      id = R.id.reset_password_input;
      PasswordView resetPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordInput == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ParentalLockBinding((FrameLayout) rootView, backButton, codeError, codeHintText, codeInput, codePanel, forgotPasswordText, hintText, numberKeyboard, passwordError, passwordInput, passwordPanel, resendText, resetError, resetPanel, resetPasswordInput, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
