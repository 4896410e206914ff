package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * Binds activity_rogue_login: the login, verification and register panels, each an included
 * layout with its own binding.
 */
public final class ActivityRogueLoginBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoginBinding loginLayout;

  @NonNull
  public final VerificationBinding verificationLayout;

  @NonNull
  public final RegisterBinding registerLayout;

  public ActivityRogueLoginBinding(@NonNull FrameLayout rootView, @NonNull LoginBinding loginLayout,
      @NonNull VerificationBinding verificationLayout, @NonNull RegisterBinding registerLayout) {
    this.rootView = rootView;
    this.loginLayout = loginLayout;
    this.verificationLayout = verificationLayout;
    this.registerLayout = registerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRogueLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRogueLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rogue_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRogueLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.login_layout;
      View loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }
      LoginBinding binding_loginLayout = LoginBinding.bind(loginLayout);

      id = R.id.verification_layout;
      View verificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (verificationLayout == null) {
        break missingId;
      }
      VerificationBinding binding_verificationLayout = VerificationBinding.bind(verificationLayout);

      id = R.id.register_layout;
      View registerLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerLayout == null) {
        break missingId;
      }
      RegisterBinding binding_registerLayout = RegisterBinding.bind(registerLayout);

      return new ActivityRogueLoginBinding((FrameLayout) rootView, binding_loginLayout,
          binding_verificationLayout, binding_registerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
