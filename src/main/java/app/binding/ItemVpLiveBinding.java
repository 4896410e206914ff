/*
 * Binds the live page item layout, whose root is itself a TvRecyclerView. inflate builds it from
 * item_vp_live, and bind wraps it and stores the same view in both fields.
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

public final class ItemVpLiveBinding implements ViewBinding {
  @NonNull
  public final TvRecyclerView rootView;

  @NonNull
  public final TvRecyclerView recyclerView;

  public ItemVpLiveBinding(@NonNull TvRecyclerView rootView,
      @NonNull TvRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public TvRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVpLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vp_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVpLiveBinding bind(@NonNull View rootView) {
    // Without this check, null would pass both casts below unnoticed, because casting null never
    // throws.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup because the recycler is the root. recyclerView and rootView therefore
    // name one object, and a root of another type throws ClassCastException here.
    TvRecyclerView recyclerView = (TvRecyclerView) rootView;

    return new ItemVpLiveBinding((TvRecyclerView) rootView, recyclerView);
  }
}
