/*
 * Inflates the popup_speed layout, rooted in a FrameLayout, and exposes its close icon, speed list
 * and SeekBar. bind looks them up in that order and builds the holder only when all three exist.
 * The first missing one is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class PopupSpeedBinding implements ViewBinding {

  @NonNull public final FrameLayout rootView;

  @NonNull public final ImageView ivSpeedClose;

  @NonNull public final RecyclerView rvSpeed;

  @NonNull public final SeekBar seekSpeed;

  public PopupSpeedBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSpeedClose,
      @NonNull RecyclerView rvSpeed, @NonNull SeekBar seekSpeed) {
    this.rootView = rootView;
    this.ivSpeedClose = ivSpeedClose;
    this.rvSpeed = rvSpeed;
    this.seekSpeed = seekSpeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params, while attachment happens only through
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSpeedBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_speed_close;
      ImageView ivSpeedClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedClose == null) {
        break missingId;
      }

      id = R.id.rv_speed;
      RecyclerView rvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rvSpeed == null) {
        break missingId;
      }

      // Checked last, so if seek_speed and rv_speed are both missing, the message names rv_speed.
      id = R.id.seek_speed;
      SeekBar seekSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekSpeed == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new PopupSpeedBinding((FrameLayout) rootView, ivSpeedClose, rvSpeed, seekSpeed);
    }
    // id still names the lookup that returned null, resolved here to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
