/*
 * Binds the item_player_channel_new tree: a LinearLayout root with a ShapeableImageView, a
 * ShimmerFrameLayout and two TextViews. Only the three-argument inflate exists, so the caller
 * always gives the parent and the attach choice. It inflates, optionally attaches, then calls
 * bind, which resolves the four IDs or throws naming the first one missing.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class PlayerChannelItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView channelImage;

  @NonNull
  public final ShimmerFrameLayout channelImageShimmer;

  @NonNull
  public final TextView channelImageText;

  @NonNull
  public final TextView channelTitle;

  /**
   * No validation here; bind passes only views it has already found.
   */
  public PlayerChannelItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView channelImage,
      @NonNull ShimmerFrameLayout channelImageShimmer,
      @NonNull TextView channelImageText, @NonNull TextView channelTitle) {
    this.rootView = rootView;
    this.channelImage = channelImage;
    this.channelImageShimmer = channelImageShimmer;
    this.channelImageText = channelImageText;
    this.channelTitle = channelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the item itself is the root handed to bind. With attachToParent
    // false the caller must add it later; true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_player_channel_new, parent, false);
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
      // The image and its shimmer are looked up as separate views, each under its own ID.
      id = R.id.live_channel_image;
      ShapeableImageView channelImage = ViewBindings.findChildViewById(rootView, id);
      if (channelImage == null) {
        break missingId;
      }

      id = R.id.live_channel_image_shimmer;
      ShimmerFrameLayout channelImageShimmer = ViewBindings.findChildViewById(rootView, id);
      if (channelImageShimmer == null) {
        break missingId;
      }

      id = R.id.live_channel_image_text;
      TextView channelImageText = ViewBindings.findChildViewById(rootView, id);
      if (channelImageText == null) {
        break missingId;
      }

      id = R.id.live_channel_title;
      TextView channelTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelTitle == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a LinearLayout.
      return new PlayerChannelItemBinding((LinearLayout) rootView, channelImage,
          channelImageShimmer, channelImageText, channelTitle);
    }
    // Builds the message from the resource name of the first failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
