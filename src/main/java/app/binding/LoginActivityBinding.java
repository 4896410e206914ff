package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import d4.a_2;
import d4.b_2;

import xyz.netfly.R;

/** Wrapper for the layout file. */
public final class LoginActivityBinding implements a_2 {
  /**
   * Binding for activity_login. Three of its fields are bindings of included layouts rather than
   * plain views.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLauncher;

  @NonNull
  public final ViewLoginBinding viewLogin;

  @NonNull
  public final SignCodeBinding viewSignCode;

  @NonNull
  public final RegisterLayoutBinding viewSignIn;

  public LoginActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLauncher,
      @NonNull ViewLoginBinding viewLogin, @NonNull SignCodeBinding viewSignCode,
      @NonNull RegisterLayoutBinding viewSignIn) {
    this.rootView = rootView;
    this.ivLauncher = ivLauncher;
    this.viewLogin = viewLogin;
    this.viewSignCode = viewSignCode;
    this.viewSignIn = viewSignIn;
  }

  @Override
  @NonNull
  public ConstraintLayout c() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps bind working on the layout root rather than the parent. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_launcher;
      ImageView ivLauncher = (ImageView) b_2.findChildViewById(rootView, id);
      if (ivLauncher == null) {
        break missingId;
      }

      // For included layouts the found view is only checked for null. It is then passed as the
      // root to the nested binding's bind.
      id = R.id.view_login;
      View viewLogin = b_2.findChildViewById(rootView, id);
      if (viewLogin == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so it has already happened even if a later view
      // turns out to be missing.
      ViewLoginBinding binding_viewLogin = ViewLoginBinding.bind(viewLogin);

      id = R.id.view_sign_code;
      View viewSignCode = b_2.findChildViewById(rootView, id);
      if (viewSignCode == null) {
        break missingId;
      }
      SignCodeBinding binding_viewSignCode = SignCodeBinding.bind(viewSignCode);

      id = R.id.view_sign_in;
      View viewSignIn = b_2.findChildViewById(rootView, id);
      if (viewSignIn == null) {
        break missingId;
      }
      RegisterLayoutBinding binding_viewSignIn = RegisterLayoutBinding.bind(viewSignIn);

      // The root must be a ConstraintLayout or this cast throws.
      return new LoginActivityBinding((ConstraintLayout) rootView, ivLauncher, binding_viewLogin,
          binding_viewSignCode, binding_viewSignIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
