package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * Binds the register panel shared by both login screens: title, hint, account and password
 * fields, error text, back and submit buttons. LoginActivity names four of the views differently;
 * those names are kept as second fields on the same views.
 */
public final class RegisterLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnSubmit;

  /** Same view as etAccount. */
  @NonNull
  public final EditText accountInput;

  /** Same view as etPassword. */
  @NonNull
  public final EditText passwordInput;

  /** Same view as tvError. */
  @NonNull
  public final TextView errorText;

  /** Same view as btnBack. */
  @NonNull
  public final TextView backButton;

  /** Same view as btnSubmit. */
  @NonNull
  public final TextView registerButton;

  public RegisterLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvHint, @NonNull EditText etAccount, @NonNull EditText etPassword,
      @NonNull TextView tvError, @NonNull TextView btnBack, @NonNull TextView btnSubmit) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvHint = tvHint;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.tvError = tvError;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.accountInput = etAccount;
    this.passwordInput = etPassword;
    this.errorText = tvError;
    this.backButton = btnBack;
    this.registerButton = btnSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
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

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      return new RegisterLayoutBinding((FrameLayout) rootView, tvTitle, tvHint, etAccount,
          etPassword, tvError, btnBack, btnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
