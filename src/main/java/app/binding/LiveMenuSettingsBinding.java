/*
 * Provides typed references to the ten required child views of the layout_live_menu_settings
 * layout and to its ConstraintLayout root. The children are four arrow ImageViews, four
 * ConstraintLayouts and two TextViews. inflate, with or without a parent, builds the tree and
 * passes it to bind. bind finds each child by id in a fixed order and throws on the first one
 * missing, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/** Wrapper for the layout file. */
public final class LiveMenuSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowCleanHistory;

  @NonNull
  public final ImageView arrowRefresh;

  @NonNull
  public final ImageView arrowScreenRatio;

  @NonNull
  public final ImageView arrowSubtitle;

  @NonNull
  public final ConstraintLayout layoutCleanHistory;

  @NonNull
  public final ConstraintLayout layoutRefresh;

  @NonNull
  public final ConstraintLayout layoutScreenRatio;

  @NonNull
  public final ConstraintLayout layoutSubtitleEnable;

  @NonNull
  public final TextView tvScreenRatio;

  @NonNull
  public final TextView tvSubtitleEnable;

  public LiveMenuSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowCleanHistory, @NonNull ImageView arrowRefresh,
      @NonNull ImageView arrowScreenRatio, @NonNull ImageView arrowSubtitle,
      @NonNull ConstraintLayout layoutCleanHistory, @NonNull ConstraintLayout layoutRefresh,
      @NonNull ConstraintLayout layoutScreenRatio, @NonNull ConstraintLayout layoutSubtitleEnable,
      @NonNull TextView tvScreenRatio, @NonNull TextView tvSubtitleEnable) {
    this.rootView = rootView;
    this.arrowCleanHistory = arrowCleanHistory;
    this.arrowRefresh = arrowRefresh;
    this.arrowScreenRatio = arrowScreenRatio;
    this.arrowSubtitle = arrowSubtitle;
    this.layoutCleanHistory = layoutCleanHistory;
    this.layoutRefresh = layoutRefresh;
    this.layoutScreenRatio = layoutScreenRatio;
    this.layoutSubtitleEnable = layoutSubtitleEnable;
    this.tvScreenRatio = tvScreenRatio;
    this.tvSubtitleEnable = tvSubtitleEnable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static LiveMenuSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent, nothing is added and no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMenuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false because LayoutInflater would otherwise return the parent, not the
    // new root. The addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_live_menu_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static LiveMenuSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found.
    missingId: {
      id = R.id.arrow_clean_history;
      // Each result is cast to its field's type. A view with the matching id but another class
      // throws ClassCastException instead of reaching the missing-id path.
      ImageView arrowCleanHistory = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowCleanHistory == null) {
        break missingId;
      }

      id = R.id.arrow_refresh;
      ImageView arrowRefresh = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowRefresh == null) {
        break missingId;
      }

      id = R.id.arrow_screen_ratio;
      ImageView arrowScreenRatio = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowScreenRatio == null) {
        break missingId;
      }

      id = R.id.arrow_subtitle;
      ImageView arrowSubtitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowSubtitle == null) {
        break missingId;
      }

      id = R.id.layout_clean_history;
      ConstraintLayout layoutCleanHistory = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCleanHistory == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      ConstraintLayout layoutRefresh = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layout_screen_ratio;
      ConstraintLayout layoutScreenRatio = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutScreenRatio == null) {
        break missingId;
      }

      id = R.id.layout_subtitle_enable;
      ConstraintLayout layoutSubtitleEnable =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtitleEnable == null) {
        break missingId;
      }

      id = R.id.tv_screen_ratio;
      TextView tvScreenRatio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScreenRatio == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_enable;
      TextView tvSubtitleEnable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleEnable == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException if the bound tree has a
      // different root class.
      return new LiveMenuSettingsBinding((ConstraintLayout) rootView, arrowCleanHistory, arrowRefresh,
          arrowScreenRatio, arrowSubtitle, layoutCleanHistory, layoutRefresh, layoutScreenRatio,
          layoutSubtitleEnable, tvScreenRatio, tvSubtitleEnable);
    }
    // getResourceName gives "package:id/entry" form, so a missing tv_subtitle_enable yields a
    // message ending ":id/tv_subtitle_enable".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
