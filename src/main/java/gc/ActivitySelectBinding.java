package gc;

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
 * View binding for the {@code activity_select} layout.
 */
public final class ActivitySelectBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TvRecyclerView rvList;

  @NonNull
  public final View layoutAudio;

  @NonNull
  public final TvRecyclerView rvAudio;

  public ActivitySelectBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvAudioTitle, @NonNull TvRecyclerView rvList, @NonNull View layoutAudio, @NonNull TvRecyclerView rvAudio) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvAudioTitle = tvAudioTitle;
    this.rvList = rvList;
    this.layoutAudio = layoutAudio;
    this.rvAudio = rvAudio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block with its id.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.rv_list;
      TvRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      View layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }

      id = R.id.rv_audio;
      TvRecyclerView rvAudio = ViewBindings.findChildViewById(rootView, id);
      if (rvAudio == null) {
        break missingId;
      }

      return new ActivitySelectBinding((FrameLayout) rootView, tvTitle, tvAudioTitle, rvList, layoutAudio, rvAudio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
