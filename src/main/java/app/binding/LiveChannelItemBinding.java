/*
 * Binds the item_live_channel layout to one object whose final fields give direct access to each
 * view. The layout is a LinearLayout with two TextViews and a ShapeableImageView. inflate builds
 * the row and passes it to bind, which finds each child by id in order and throws, naming the
 * first missing one. The root is cast only after all three children are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class LiveChannelItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView liveChannelEpg;

  @NonNull
  public final ShapeableImageView liveChannelImage;

  @NonNull
  public final TextView liveChannelTitle;

  /**
   * Takes the views in the same order in which bind finds them; no argument is checked here.
   */
  public LiveChannelItemBinding(@NonNull LinearLayout root, @NonNull TextView liveChannelEpg,
      @NonNull ShapeableImageView liveChannelImage, @NonNull TextView liveChannelTitle) {
    this.root = root;
    this.liveChannelEpg = liveChannelEpg;
    this.liveChannelImage = liveChannelImage;
    this.liveChannelTitle = liveChannelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can set up the row's layout params. Attaching happens,
    // if at all, in the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_live_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveChannelItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order is epg, image, title. If both live_channel_epg and live_channel_title are
      // missing, the message names live_channel_epg.
      id = R.id.live_channel_epg;
      TextView liveChannelEpg = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelEpg == null) {
        break missingId;
      }

      id = R.id.live_channel_image;
      ShapeableImageView liveChannelImage = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelImage == null) {
        break missingId;
      }

      id = R.id.live_channel_title;
      TextView liveChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelTitle == null) {
        break missingId;
      }

      return new LiveChannelItemBinding((LinearLayout) rootView, liveChannelEpg, liveChannelImage,
          liveChannelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
