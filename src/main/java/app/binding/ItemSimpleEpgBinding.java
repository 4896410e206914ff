/*
 * Inflates the item_simple_epg layout and exposes its three text views, icon, divider and two
 * linear layouts. bind resolves the seven children one by one in a fixed order, recording each id
 * before its lookup. It builds the holder only after all seven are found. The first missing id is
 * reported in a NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class ItemSimpleEpgBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  /**
   * Field names do not match ids here: this one is bound from item_epg_des, and the title and time
   * fields likewise come from item_epg_title and item_tv_epg_time.
   */
  @NonNull public final TextView tvEpgDes;

  @NonNull public final TextView tvEpgTitle;

  @NonNull public final TextView tvEpgTime;

  @NonNull public final ImageView ivEpgIcon;

  /**
   * Typed as plain View, so any view class with the live_divider id satisfies the lookup.
   */
  @NonNull public final View liveDivider;

  @NonNull public final LinearLayout llLeft;

  @NonNull public final LinearLayout llRight;

  public ItemSimpleEpgBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvEpgDes,
      @NonNull TextView tvEpgTitle, @NonNull TextView tvEpgTime,
      @NonNull ImageView ivEpgIcon, @NonNull View liveDivider, @NonNull LinearLayout llLeft,
      @NonNull LinearLayout llRight) {
    this.rootView = rootView;
    this.tvEpgDes = tvEpgDes;
    this.tvEpgTitle = tvEpgTitle;
    this.tvEpgTime = tvEpgTime;
    this.ivEpgIcon = ivEpgIcon;
    this.liveDivider = liveDivider;
    this.llLeft = llLeft;
    this.llRight = llRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent shape the layout params; an explicit addView follows
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_simple_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleEpgBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters for error reporting: with both item_epg_title and ll_right missing, the
      // message names item_epg_title.
      id = R.id.item_epg_des;
      TextView tvEpgDes = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgDes == null) {
        break missingId;
      }

      id = R.id.item_epg_title;
      TextView tvEpgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgTitle == null) {
        break missingId;
      }

      id = R.id.item_tv_epg_time;
      TextView tvEpgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgTime == null) {
        break missingId;
      }

      id = R.id.iv_epg_icon;
      ImageView ivEpgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEpgIcon == null) {
        break missingId;
      }

      id = R.id.live_divider;
      View liveDivider = ViewBindings.findChildViewById(rootView, id);
      if (liveDivider == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameter list; swapping two of the TextViews
      // here would still compile but store each view in the other's field.
      return new ItemSimpleEpgBinding((ConstraintLayout) rootView, tvEpgDes, tvEpgTitle,
          tvEpgTime, ivEpgIcon, liveDivider, llLeft, llRight);
    }
    // id holds the failed lookup's id, for example R.id.ll_left when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
