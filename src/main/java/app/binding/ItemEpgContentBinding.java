/*
 * Binds one EPG content row: a LinearLayout root holding description, title and time texts, a
 * plain tag view and an icon image. inflate builds the row under the given parent and hands it to
 * bind. bind checks the five children in field order and throws a NullPointerException that names
 * the first one it cannot find. The fields that result are final references into that single row.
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

public final class ItemEpgContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemEpgDes;

  @NonNull
  public final TextView itemEpgTitle;

  @NonNull
  public final TextView itemEpgTime;

  @NonNull
  public final View itemViewEpgTag;

  @NonNull
  public final ImageView ivEpgIcon;

  public ItemEpgContentBinding(@NonNull LinearLayout rootView, @NonNull TextView itemEpgDes,
      @NonNull TextView itemEpgTitle, @NonNull TextView itemEpgTime,
      @NonNull View itemViewEpgTag, @NonNull ImageView ivEpgIcon) {
    this.rootView = rootView;
    this.itemEpgDes = itemEpgDes;
    this.itemEpgTitle = itemEpgTitle;
    this.itemEpgTime = itemEpgTime;
    this.itemViewEpgTag = itemViewEpgTag;
    this.ivEpgIcon = ivEpgIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form is declared, so every caller states a parent and whether the row
   * is attached to it. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static ItemEpgContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take the parent's layout
    // params while addView stays under this method's control.
    View root = inflater.inflate(R.layout.item_epg_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgContentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.item_epg_des;
      TextView itemEpgDes = ViewBindings.findChildViewById(rootView, id);
      if (itemEpgDes == null) {
        break missingId;
      }

      id = R.id.item_epg_title;
      TextView itemEpgTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemEpgTitle == null) {
        break missingId;
      }

      // The field itemEpgTime is bound from the id item_tv_epg_time, so an error for this view
      // names that id rather than one that matches the field.
      id = R.id.item_tv_epg_time;
      TextView itemEpgTime = ViewBindings.findChildViewById(rootView, id);
      if (itemEpgTime == null) {
        break missingId;
      }

      id = R.id.item_view_epg_tag;
      // This view is looked up as a plain View, so a widget of any type with this id passes the
      // check.
      View itemViewEpgTag = ViewBindings.findChildViewById(rootView, id);
      if (itemViewEpgTag == null) {
        break missingId;
      }

      id = R.id.iv_epg_icon;
      ImageView ivEpgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEpgIcon == null) {
        break missingId;
      }

      // The cast needs the row's root to be a LinearLayout. Any other root type throws
      // ClassCastException even when all five children are found.
      return new ItemEpgContentBinding((LinearLayout) rootView, itemEpgDes, itemEpgTitle,
          itemEpgTime, itemViewEpgTag, ivEpgIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
