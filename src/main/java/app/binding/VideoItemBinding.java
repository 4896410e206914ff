/*
 * Binds the ConstraintLayout root of R.layout.item_my_list to four children: an image view under
 * R.id.iv_video, a ConstraintLayout under R.id.ll_video_rating, and TextViews under
 * R.id.tv_video_rating and R.id.tv_video_title. inflate inflates the layout unattached, optionally
 * adds the root to parent and calls bind, which checks the IDs in that order and throws with the
 * first missing ID's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.view.CustomImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to R.id.iv_video, not to an ID named after the field.
   */
  @NonNull
  public final CustomImageView videoImage;

  @NonNull
  public final ConstraintLayout llVideoRating;

  @NonNull
  public final TextView tvVideoRating;

  @NonNull
  public final TextView tvVideoTitle;

  public VideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull CustomImageView videoImage,
      @NonNull ConstraintLayout llVideoRating, @NonNull TextView tvVideoRating,
      @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.videoImage = videoImage;
    this.llVideoRating = llVideoRating;
    this.tvVideoRating = tvVideoRating;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_list, parent, false);
    // parent must be non-null when this is true; since addView runs before bind, a bind that
    // throws leaves the view attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_video;
      CustomImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.ll_video_rating;
      ConstraintLayout llVideoRating = ViewBindings.findChildViewById(rootView, id);
      if (llVideoRating == null) {
        break missingId;
      }

      id = R.id.tv_video_rating;
      TextView tvVideoRating = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoRating == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the item_my_list root is not a ConstraintLayout.
      return new VideoItemBinding((ConstraintLayout) rootView, videoImage, llVideoRating,
          tvVideoRating, tvVideoTitle);
    }
    // For example, a layout without tv_video_title yields a message ending in id/tv_video_title,
    // because id was set just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
