/*
 * Wraps the root of layout_player_back, a FrameLayout with no bound children, so bind only checks
 * for null and casts. PlayerActivityBinding calls bind on the fl_back view it finds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import xyz.netfly.R;

public final class PlayerBackBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public PlayerBackBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; the view is attached by hand when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_player_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBackBinding bind(@NonNull View rootView) {
    // There is no id lookup, so the only failures are a null root, reported as
    // NullPointerException with message rootView, and the FrameLayout cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlayerBackBinding((FrameLayout) rootView);
  }
}
