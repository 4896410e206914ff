/*
 * Binds the activity_login layout: one ImageView plus three sub-layouts, each wrapped in its own
 * binding. bind finds each container by id, then hands it to that layout's own bind, so the
 * sub-bindings are complete before this object is built. A missing container throws here, naming
 * its id. A view missing inside a sub-layout throws from the nested bind with that layout's id
 * instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/** Wrapper for the layout file. */
public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLauncher;

  @NonNull
  public final ViewLoginBinding loginBinding;

  @NonNull
  public final SignCodeBinding signCodeBinding;

  /**
   * The type is RegisterLayoutBinding, bound to the view with id view_sign_in.
   */
  @NonNull
  public final RegisterLayoutBinding signInBinding;

  public LoginActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLauncher,
      @NonNull ViewLoginBinding loginBinding, @NonNull SignCodeBinding signCodeBinding,
      @NonNull RegisterLayoutBinding signInBinding) {
    this.rootView = rootView;
    this.ivLauncher = ivLauncher;
    this.loginBinding = loginBinding;
    this.signCodeBinding = signCodeBinding;
    this.signInBinding = signInBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the new root, not the parent.
    // attachToParent true requires a non-null parent for the addView below.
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
      ImageView ivLauncher = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLauncher == null) {
        break missingId;
      }

      id = R.id.view_login;
      View loginBinding = ViewBindings.findChildViewById(rootView, id);
      if (loginBinding == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so an error inside view_login is reported
      // before view_sign_code is checked.
      ViewLoginBinding binding_viewLogin = ViewLoginBinding.bind(loginBinding);

      id = R.id.view_sign_code;
      View signCodeBinding = ViewBindings.findChildViewById(rootView, id);
      if (signCodeBinding == null) {
        break missingId;
      }
      SignCodeBinding binding_viewSignCode = SignCodeBinding.bind(signCodeBinding);

      id = R.id.view_sign_in;
      View signInBinding = ViewBindings.findChildViewById(rootView, id);
      if (signInBinding == null) {
        break missingId;
      }
      RegisterLayoutBinding binding_viewSignIn = RegisterLayoutBinding.bind(signInBinding);

      // The three nested bindings are passed in, not the raw container views found above.
      return new LoginActivityBinding((ConstraintLayout) rootView, ivLauncher, binding_viewLogin,
          binding_viewSignCode, binding_viewSignIn);
    }
    // Reached only through a break, with id naming the container that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
