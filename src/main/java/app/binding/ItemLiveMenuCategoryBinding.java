/*
 * Binds the item_live_menu_category layout: a LinearLayout root holding an icon ImageView and a
 * title TextView. inflate creates the tree, and bind looks up both children before building the
 * holder. If either id is missing, bind throws a NullPointerException naming it.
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

public final class ItemLiveMenuCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivLiveGroupIcon;

  @NonNull
  public final TextView liveGroupTitle;

  public ItemLiveMenuCategoryBinding(@NonNull LinearLayout root,
      @NonNull ImageView ivLiveGroupIcon, @NonNull TextView liveGroupTitle) {
    this.root = root;
    this.ivLiveGroupIcon = ivLiveGroupIcon;
    this.liveGroupTitle = liveGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemLiveMenuCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true, addView does so, and
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_live_menu_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveMenuCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // icon is looked up before title, so if both are missing the message names iv_live_group_icon.
    missingId: {
      id = R.id.iv_live_group_icon;
      ImageView ivLiveGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveGroupIcon == null) {
        break missingId;
      }

      id = R.id.live_group_title;
      TextView liveGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveGroupTitle == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top view is a LinearLayout; any other type throws
      // ClassCastException.
      return new ItemLiveMenuCategoryBinding((LinearLayout) rootView, ivLiveGroupIcon,
          liveGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
