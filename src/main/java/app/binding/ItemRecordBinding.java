/*
 * Binds item_record, a ConstraintLayout row with delete and live-logo frames, two shapeable
 * images, a custom video image, a progress bar and a title. inflate builds the tree and passes the
 * root to bind. bind finds seven views by id in a fixed order. It returns a binding with all of
 * them or throws NullPointerException naming the first id that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.syvenor.view.CustomImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class ItemRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final FrameLayout flLiveLogo;

  @NonNull
  public final ShapeableImageView ivLogo;

  /**
   * Typed as CustomImageView, so a view of another class under iv_video makes the lookup's
   * assignment cast throw ClassCastException.
   */
  @NonNull
  public final CustomImageView ivVideo;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvVideoTitle;

  /**
   * Despite its name, this field is a ShapeableImageView bound to view_content.
   */
  @NonNull
  public final ShapeableImageView viewContent;

  public ItemRecordBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flDelete,
      @NonNull FrameLayout flLiveLogo, @NonNull ShapeableImageView ivLogo,
      @NonNull CustomImageView ivVideo, @NonNull ProgressBar pbProgress,
      @NonNull TextView tvVideoTitle, @NonNull ShapeableImageView viewContent) {
    this.rootView = rootView;
    this.flDelete = flDelete;
    this.flLiveLogo = flLiveLogo;
    this.ivLogo = ivLogo;
    this.ivVideo = ivVideo;
    this.pbProgress = pbProgress;
    this.tvVideoTitle = tvVideoTitle;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; the row is attached by hand when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The lookup order only decides which id is reported when several are absent. For example,
      // if both fl_delete and pb_progress are missing, only fl_delete is named.
      id = R.id.fl_delete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.fl_live_logo;
      FrameLayout flLiveLogo = ViewBindings.findChildViewById(rootView, id);
      if (flLiveLogo == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      // If iv_logo exists but is not a ShapeableImageView, the generic result's cast throws
      // ClassCastException instead of taking the missing-view branch.
      ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_video;
      CustomImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.view_content;
      ShapeableImageView viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemRecordBinding((ConstraintLayout) rootView, flDelete, flLiveLogo, ivLogo,
          ivVideo, pbProgress, tvVideoTitle, viewContent);
    }
    // id still holds the lookup that broke out, so exactly one view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
