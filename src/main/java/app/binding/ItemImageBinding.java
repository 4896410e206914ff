/*
 * Binds the item_image layout, whose ConstraintLayout root holds a CustomImageView and a title
 * TextView. inflate creates the root and bind resolves both children, throwing if either one is
 * missing.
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

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomImageView itemImage;

  @NonNull
  public final TextView tvVideoTitle;

  public ItemImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomImageView itemImage, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, because it is dereferenced directly;
    // inflating without attaching and then adding the root keeps the bind step the same in both
    // cases.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order item_image, then tv_video_title; when item_image is absent, id
    // still holds it at the break, so the message names item_image.
    missingId: {
      id = R.id.item_image;
      // The found view must be a CustomImageView or a subclass, otherwise this throws
      // ClassCastException rather than the missing-view exception.
      CustomImageView itemImage = (CustomImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      return new ItemImageBinding((ConstraintLayout) rootView, itemImage, tvVideoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
