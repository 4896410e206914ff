/*
 * Binds the item_top_channel layout to one object with a field for each view. The layout is a
 * LinearLayout holding a CustomImageView and a TextView. inflate builds the layout and hands the
 * root to bind, which finds the two children by id and throws, naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvenor.view.CustomImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class TopChannelItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CustomImageView image;

  @NonNull
  public final TextView tvVideoTitle;

  public TopChannelItemBinding(@NonNull LinearLayout root, @NonNull CustomImageView image,
      @NonNull TextView tvVideoTitle) {
    this.root = root;
    this.image = image;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TopChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView is called on parent, so parent must be non-null. When
    // it is false, the caller adds getRoot() itself.
    View root = inflater.inflate(R.layout.item_top_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopChannelItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.image;
      CustomImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point. A root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view message.
      return new TopChannelItemBinding((LinearLayout) rootView, image, tvVideoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
