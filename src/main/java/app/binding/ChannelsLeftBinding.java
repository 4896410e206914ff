package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import androidx.viewbinding.ViewBinding;

import xyz.netfly.R;

public final class ChannelsLeftBinding implements ViewBinding {
  @NonNull
  public final TvRecyclerView rootView;

  @NonNull
  public final TvRecyclerView recyclerViewAlias;

  public ChannelsLeftBinding(@NonNull TvRecyclerView rootView,
      @NonNull TvRecyclerView recyclerViewAlias) {
    this.rootView = rootView;
    this.recyclerViewAlias = recyclerViewAlias;
  }

  @Override
  @NonNull
  public TvRecyclerView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is detached; callers add getRoot() to a container
   * themselves.
   */
  @NonNull
  public static ChannelsLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelsLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_channels_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No IDs are looked up, so rootView and recyclerViewAlias hold the same instance. A root of another
   * type throws ClassCastException. A null argument throws NullPointerException despite the
   * annotation.
   */
  @NonNull
  public static ChannelsLeftBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the recycler view.
    TvRecyclerView rv = (TvRecyclerView) rootView;

    return new ChannelsLeftBinding(rv, rv);
  }
}
