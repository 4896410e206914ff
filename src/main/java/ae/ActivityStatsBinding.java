package ae;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * Binds activity_stats: the live playback stats overlay (the other rows are looked up by id).
 */
public final class ActivityStatsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final TextView bufferTime;

  public ActivityStatsBinding(@NonNull FrameLayout rootView, @NonNull TextView playTime, @NonNull TextView bufferTime) {
    this.rootView = rootView;
    this.playTime = playTime;
    this.bufferTime = bufferTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatsBinding bind(@NonNull View rootView) {
    // The first required child that is missing names the error.
    int id;
    missingId: {
      id = R.id.play_time;
      TextView playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.buffer_time;
      TextView bufferTime = ViewBindings.findChildViewById(rootView, id);
      if (bufferTime == null) {
        break missingId;
      }

      return new ActivityStatsBinding((FrameLayout) rootView, playTime, bufferTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
