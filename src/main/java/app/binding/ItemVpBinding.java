/*
 * Binds the item_vp layout, whose top view is itself a TvRecyclerView. The same object is exposed
 * both as root and as recyclerView, so bind needs no child lookup and has no missing-id path.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import xyz.netfly.R;

public final class ItemVpBinding implements ViewBinding {
  @NonNull
  public final TvRecyclerView root;

  @NonNull
  public final TvRecyclerView recyclerView;

  public ItemVpBinding(@NonNull TvRecyclerView root, @NonNull TvRecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public TvRecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static ItemVpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView, so passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_vp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVpBinding bind(@NonNull View rootView) {
    // Fails fast with the parameter name when no view is given, since there is no id lookup that
    // could report a missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is cast directly; a top view that is not a TvRecyclerView throws
    // ClassCastException here.
    TvRecyclerView recyclerView = (TvRecyclerView) rootView;

    return new ItemVpBinding(recyclerView, recyclerView);
  }
}
