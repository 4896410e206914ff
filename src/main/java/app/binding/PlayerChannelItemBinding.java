package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;

import d4.ViewBinding;
import d4.ViewBindings;

import xyz.netfly.R;

/**
 * Binds one item_player_channel_new row. All fields are fixed at construction.
 */
public final class PlayerChannelItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView liveChannelImage;

  @NonNull
  public final ShimmerFrameLayout liveChannelImageShimmer;

  @NonNull
  public final TextView liveChannelImageText;

  @NonNull
  public final TextView liveChannelTitle;

  public PlayerChannelItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView liveChannelImage,
      @NonNull ShimmerFrameLayout liveChannelImageShimmer,
      @NonNull TextView liveChannelImageText, @NonNull TextView liveChannelTitle) {
    this.rootView = rootView;
    this.liveChannelImage = liveChannelImage;
    this.liveChannelImageShimmer = liveChannelImageShimmer;
    this.liveChannelImageText = liveChannelImageText;
    this.liveChannelTitle = liveChannelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the row's XML layout params are resolved against it even when the
    // row is not attached.
    View root = inflater.inflate(R.layout.item_player_channel_new, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerChannelItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block.
    int id;
    missingId: {
      id = R.id.live_channel_image;
      ShapeableImageView liveChannelImage = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelImage == null) {
        break missingId;
      }

      id = R.id.live_channel_image_shimmer;
      ShimmerFrameLayout liveChannelImageShimmer = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelImageShimmer == null) {
        break missingId;
      }

      id = R.id.live_channel_image_text;
      TextView liveChannelImageText = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelImageText == null) {
        break missingId;
      }

      id = R.id.live_channel_title;
      TextView liveChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast runs only after all four children were found.
      return new PlayerChannelItemBinding((LinearLayout) rootView, liveChannelImage,
          liveChannelImageShimmer, liveChannelImageText, liveChannelTitle);
    }
    // id holds the ID of the lookup that returned null, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
