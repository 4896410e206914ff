package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import xyz.netfly.R;

/**
 * Binds live_fragment: the live tab's rows of channel cards and its empty text.
 */
public final class LiveFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvLiveEmpty;

  @NonNull
  public final TvRecyclerView rvTagVideos;

  public LiveFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView tvLiveEmpty, @NonNull TvRecyclerView rvTagVideos) {
    this.rootView = rootView;
    this.tvLiveEmpty = tvLiveEmpty;
    this.rvTagVideos = rvTagVideos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragmentBinding bind(@NonNull View rootView) {
    // The first required child that is missing names the error.
    int id;
    missingId: {
      id = R.id.tv_live_empty;
      TextView tvLiveEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveEmpty == null) {
        break missingId;
      }

      id = R.id.rv_tag_videos;
      TvRecyclerView rvTagVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvTagVideos == null) {
        break missingId;
      }

      return new LiveFragmentBinding((FrameLayout) rootView, tvLiveEmpty, rvTagVideos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
