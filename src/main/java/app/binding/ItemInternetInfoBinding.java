/*
 * Wraps the item_internet_info layout, whose root is itself a single TextView, so binding needs no
 * child lookups. The only failures are a null root or a wrongly typed one.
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

/**
 * View binding for the {@code item_internet_info} layout.
 */
public final class ItemInternetInfoBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public ItemInternetInfoBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInternetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_internet_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * text is just the root cast, so both fields hold the same TextView object. A root of another
   * type throws ClassCastException, and a null root is rejected with the message rootView.
   */
  @NonNull
  public static ItemInternetInfoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;

    return new ItemInternetInfoBinding((TextView) rootView, text);
  }
}
