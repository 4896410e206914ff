/*
 * Wraps the EPG title layout, whose root is itself a single TextView. There are no children to
 * look up, so the binding holds only that root.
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

public final class ItemEpgTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemEpgTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpgTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_epg_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgTitleBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message rootView before the cast. A
    // non-null root that is not a TextView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemEpgTitleBinding((TextView) rootView);
  }
}
