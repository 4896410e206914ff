/*
 * Binds the log item layout, whose whole tree is a single TextView, so the binding holds only that
 * root and bind needs no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xyz.netfly.R;

public final class ItemLogBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemLogBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogBinding bind(@NonNull View rootView) {
    // This check is needed because casting null to TextView succeeds in Java. Without it, a null
    // root would silently produce a binding with a null field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemLogBinding((TextView) rootView);
  }
}
