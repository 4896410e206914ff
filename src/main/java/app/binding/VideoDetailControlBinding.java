/*
 * Binds video_detail_control, a FrameLayout root with full-screen, previous, next and center-play
 * images, a seek bar, and current and total duration texts. bind looks up seven children in order
 * and throws with the first missing id. container is not looked up by id; it is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class VideoDetailControlBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnFullScreen;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView playCenterBtn;

  /**
   * Refers to the same FrameLayout object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView pre;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalDuration;

  public VideoDetailControlBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnFullScreen, @NonNull TextView duration, @NonNull ImageView next,
      @NonNull ImageView playCenterBtn, @NonNull FrameLayout container, @NonNull ImageView pre,
      @NonNull SeekBar seekBar, @NonNull TextView totalDuration) {
    this.rootView = rootView;
    this.btnFullScreen = btnFullScreen;
    this.duration = duration;
    this.next = next;
    this.playCenterBtn = playCenterBtn;
    this.container = container;
    this.pre = pre;
    this.seekBar = seekBar;
    this.totalDuration = totalDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.video_detail_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is btn_full_screen, duration, next, play_center_btn, pre, seekBar, then
      // total_duration.
      id = R.id.btn_full_screen;
      ImageView btnFullScreen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnFullScreen == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play_center_btn;
      ImageView playCenterBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playCenterBtn == null) {
        break missingId;
      }

      // No id is set or searched for container; if rootView is not a FrameLayout, this cast throws
      // ClassCastException before pre, seekBar and total_duration are checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.pre;
      ImageView pre = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // The view must be a SeekBar or a subclass for this cast to pass.
      SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.total_duration;
      TextView totalDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalDuration == null) {
        break missingId;
      }

      // rootView and container receive the same reference, so changes made through either field
      // affect one view.
      return new VideoDetailControlBinding((FrameLayout) rootView, btnFullScreen, duration, next,
          playCenterBtn, container, pre, seekBar, totalDuration);
    }
    // id names the last lookup attempted, and the container step never changes it; for example, a
    // missing total_duration gives that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
