/*
 * Gives typed access to the children of the layout_live_menu_left tree, a ConstraintLayout root
 * holding one LinearLayout and five TextViews. Every inflate path ends in bind, which checks the
 * six IDs in a fixed order. It builds the binding only when all of them resolve, so an instance
 * never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * Binds layout_live_menu_left. homeLayout is a LinearLayout and homeText is a separate TextView, and
 * each is looked up by its own ID.
 */
public final class LiveMenuLeftBinding implements ViewBinding {
  /**
   * The same view that getRoot returns; the cast in bind requires the layout's top element to be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final TextView settingsText;

  @NonNull
  public final TextView versionText;

  /**
   * No checks here; bind supplies non-null values.
   */
  public LiveMenuLeftBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout homeLayout,
      @NonNull TextView categoryText, @NonNull TextView feedbackText, @NonNull TextView homeText,
      @NonNull TextView settingsText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.homeLayout = homeLayout;
    this.categoryText = categoryText;
    this.feedbackText = feedbackText;
    this.homeText = homeText;
    this.settingsText = settingsText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMenuLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form equal to inflate(inflater, null, false), so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMenuLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater would return the parent rather than the inflated view when attaching. Inflating
    // with attachToRoot false and adding afterwards keeps the root passed to bind equal to the
    // layout's own top element.
    View root = inflater.inflate(R.layout.layout_live_menu_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMenuLeftBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block.
    int id;
    missingId: {
      id = R.id.ll_home;
      // ll_home is resolved first, so it is the ID named whenever it is missing, whatever else is
      // missing too.
      LinearLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView settingsText = ViewBindings.findChildViewById(rootView, id);
      if (settingsText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      return new LiveMenuLeftBinding((ConstraintLayout) rootView, homeLayout, categoryText, feedbackText,
          homeText, settingsText, versionText);
    }
    // Converts the numeric id back to its resource name, so the exception names the missing view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
