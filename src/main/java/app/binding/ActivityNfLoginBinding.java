/*
 * Binds the login screen layout. inflate builds the view tree from activity_nf_login and hands its
 * root to bind. bind looks up the launcher image and three child views by id, and wraps each child
 * view in its own nested binding. The result holds only final references to one inflated tree.
 * bind throws NullPointerException naming the first absent id, and the root must be a
 * ConstraintLayout or the cast fails.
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

public final class ActivityNfLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLauncher;

  @NonNull
  public final LoginBinding viewLogin;

  @NonNull
  public final SignCodeBinding viewSignCode;

  @NonNull
  public final RegisterLayoutBinding viewSignIn;

  public ActivityNfLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLauncher,
      @NonNull LoginBinding viewLogin, @NonNull SignCodeBinding viewSignCode,
      @NonNull RegisterLayoutBinding viewSignIn) {
    this.rootView = rootView;
    this.ivLauncher = ivLauncher;
    this.viewLogin = viewLogin;
    this.viewSignCode = viewSignCode;
    this.viewSignIn = viewSignIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build LayoutParams that
    // suit that parent, while the returned view stays the layout root rather than the parent. A
    // null parent is allowed only when attachToParent is false, because addView is called on it
    // otherwise.
    View root = inflater.inflate(R.layout.activity_nf_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_launcher;
      ImageView ivLauncher = ViewBindings.findChildViewById(rootView, id);
      if (ivLauncher == null) {
        break missingId;
      }

      // Nested children are fetched as plain Views, and their own binding's bind builds the
      // sub-binding. The order of these lookups only decides which id is reported when several are
      // absent.
      id = R.id.view_login;
      View viewLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewLogin == null) {
        break missingId;
      }
      LoginBinding binding_viewLogin = LoginBinding.bind(viewLogin);

      id = R.id.view_sign_code;
      View viewSignCode = ViewBindings.findChildViewById(rootView, id);
      if (viewSignCode == null) {
        break missingId;
      }
      SignCodeBinding binding_viewSignCode = SignCodeBinding.bind(viewSignCode);

      id = R.id.view_sign_in;
      View viewSignIn = ViewBindings.findChildViewById(rootView, id);
      if (viewSignIn == null) {
        break missingId;
      }
      RegisterLayoutBinding binding_viewSignIn = RegisterLayoutBinding.bind(viewSignIn);

      return new ActivityNfLoginBinding((ConstraintLayout) rootView, ivLauncher, binding_viewLogin,
          binding_viewSignCode, binding_viewSignIn);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if
    // iv_launcher is found but view_login is not, the message carries the resource name of
    // view_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
