package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * View binding for the {@code activity_feedback} layout.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView layoutTitle;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivAddImage;

  @NonNull
  public final ImageView ivDeleteImage1;

  @NonNull
  public final ImageView ivDeleteImage2;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final ImageView layoutImage1;

  @NonNull
  public final ImageView layoutImage2;

  public ActivityFeedbackBinding(@NonNull FrameLayout rootView, @NonNull TextView layoutTitle, @NonNull FrameLayout layoutContent, @NonNull TextView tvTitle, @NonNull EditText etContent, @NonNull TextView tvTip, @NonNull TextView btnSubmit, @NonNull ImageView ivBack, @NonNull ImageView ivAddImage, @NonNull ImageView ivDeleteImage1, @NonNull ImageView ivDeleteImage2, @NonNull ImageView ivImage1, @NonNull ImageView ivImage2, @NonNull ImageView layoutImage1, @NonNull ImageView layoutImage2) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.layoutContent = layoutContent;
    this.tvTitle = tvTitle;
    this.etContent = etContent;
    this.tvTip = tvTip;
    this.btnSubmit = btnSubmit;
    this.ivBack = ivBack;
    this.ivAddImage = ivAddImage;
    this.ivDeleteImage1 = ivDeleteImage1;
    this.ivDeleteImage2 = ivDeleteImage2;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.layoutImage1 = layoutImage1;
    this.layoutImage2 = layoutImage2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block with its id.
    int id;
    missingId: {
      id = R.id.layout_title;
      TextView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_add_image;
      ImageView ivAddImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImage == null) {
        break missingId;
      }

      id = R.id.iv_delete_image_1;
      ImageView ivDeleteImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteImage1 == null) {
        break missingId;
      }

      id = R.id.iv_delete_image_2;
      ImageView ivDeleteImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteImage2 == null) {
        break missingId;
      }

      id = R.id.iv_image_1;
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.iv_image_2;
      ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.layout_image_1;
      ImageView layoutImage1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage1 == null) {
        break missingId;
      }

      id = R.id.layout_image_2;
      ImageView layoutImage2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage2 == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((FrameLayout) rootView, layoutTitle, layoutContent, tvTitle, etContent, tvTip, btnSubmit, ivBack, ivAddImage, ivDeleteImage1, ivDeleteImage2, ivImage1, ivImage2, layoutImage1, layoutImage2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
