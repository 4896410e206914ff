/*
 * Wraps the three required children of the item_player_group_new layout, two TextViews and an
 * ImageView, under a LinearLayout root. Only the three-argument inflate exists, so callers always
 * give the parent and the attach flag. bind finds each child by id in a fixed order and throws on
 * the first missing one, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/** Wrapper for the layout file. */
public final class PlayerGroupItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView liveGroupContent;

  @NonNull
  public final ImageView liveGroupImage;

  @NonNull
  public final TextView liveGroupTitle;

  public PlayerGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView liveGroupContent, @NonNull ImageView liveGroupImage,
      @NonNull TextView liveGroupTitle) {
    this.rootView = rootView;
    this.liveGroupContent = liveGroupContent;
    this.liveGroupImage = liveGroupImage;
    this.liveGroupTitle = liveGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the new root. A parent still shapes the
    // layout params, and attachToParent true requires that parent to be non-null.
    View root = inflater.inflate(R.layout.item_player_group_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.live_group_content;
      TextView liveGroupContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveGroupContent == null) {
        break missingId;
      }

      id = R.id.live_group_image;
      ImageView liveGroupImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveGroupImage == null) {
        break missingId;
      }

      id = R.id.live_group_title;
      TextView liveGroupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveGroupTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the root is a LinearLayout.
      return new PlayerGroupItemBinding((LinearLayout) rootView, liveGroupContent, liveGroupImage,
          liveGroupTitle);
    }
    // getResourceName gives "package:id/entry" form, so a missing live_group_image yields a
    // message ending ":id/live_group_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
