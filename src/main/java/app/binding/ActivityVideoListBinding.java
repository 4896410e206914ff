/*
 * Inflates or binds the activity_video_list layout and holds typed references to its back icon,
 * title, blur views and the nested videos section. inflate builds the view tree and hands it to
 * bind. bind looks up each required child by id, binds the included videos layout through
 * LayoutVideosBinding, and constructs the holder only once every lookup succeeds. Otherwise it
 * throws, naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

import xyz.netfly.R;

public final class ActivityVideoListBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView ivBack;

  /**
   * Holds a binding of its own rather than a bare view, so callers reach the included layout's
   * children through it.
   */
  @NonNull public final LayoutVideosBinding layoutVideos;

  @NonNull public final BlurTarget target;

  @NonNull public final TextView tvTitle;

  @NonNull public final BlurView vShadowContent;

  public ActivityVideoListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LayoutVideosBinding layoutVideos, @NonNull BlurTarget target,
      @NonNull TextView tvTitle, @NonNull BlurView vShadowContent) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutVideos = layoutVideos;
    this.target = target;
    this.tvTitle = tvTitle;
    this.vShadowContent = vShadowContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent inflates with no container to derive layout params from, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while leaving the add
    // to the next line; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_videos;
      View layoutVideos = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideos == null) {
        break missingId;
      }
      // Binding the included layout here means its own missing-view check runs before target is
      // looked up, so a failure inside it surfaces first.
      LayoutVideosBinding binding_layoutVideos = LayoutVideosBinding.bind(layoutVideos);

      id = R.id.target;
      BlurTarget target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_shadow_content;
      BlurView vShadowContent = ViewBindings.findChildViewById(rootView, id);
      if (vShadowContent == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityVideoListBinding((ConstraintLayout) rootView, ivBack,
          binding_layoutVideos, target, tvTitle, vShadowContent);
    }
    // id still holds the last id tried. For example, if tv_title is absent, the message ends with
    // its resource name in package:id/tv_title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
