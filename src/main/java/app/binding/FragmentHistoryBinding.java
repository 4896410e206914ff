/*
 * Gives typed, non-null references to the fragment_history layout's children under a
 * ConstraintLayout root: guidelines, containers, an image view and text views. inflate creates the
 * tree and passes the root to bind. bind resolves each child by id in a fixed order and returns a
 * binding only when every one is found; otherwise it throws with the missing id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * View binding for the {@code fragment_history} layout.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Guideline is a ConstraintLayout helper that draws nothing and only anchors constraints. bind
   * still treats it as required, so removing it from the layout makes every bind fail.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutEdit;

  @NonNull
  public final TextView menuLive;

  @NonNull
  public final TextView menuMovie;

  @NonNull
  public final TextView menuSeries;

  @NonNull
  public final TextView tvEdit;

  /**
   * Stores the references as given without checking them. bind is the path that verifies each one
   * exists before calling this.
   */
  public FragmentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull ImageView ivEditIcon, @NonNull FrameLayout layoutContent,
      @NonNull ConstraintLayout layoutEdit, @NonNull TextView menuLive,
      @NonNull TextView menuMovie, @NonNull TextView menuSeries, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivEditIcon = ivEditIcon;
    this.layoutContent = layoutContent;
    this.layoutEdit = layoutEdit;
    this.menuLive = menuLive;
    this.menuMovie = menuMovie;
    this.menuSeries = menuSeries;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Attachment is off during inflation, so the parent only supplies layout parameters. The root is
   * added manually when attachToParent is true, so a true flag needs a non-null parent.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a lookup returns null the break leaves id on
    // that view. Lookups run in declaration order, so only the first missing view is reported.
    missingId: {
      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_edit_icon;
      ImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree below the root, so views nested inside
      // containers like layoutEdit resolve the same way as direct children.
      id = R.id.layout_edit;
      ConstraintLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.menu_live;
      TextView menuLive = ViewBindings.findChildViewById(rootView, id);
      if (menuLive == null) {
        break missingId;
      }

      id = R.id.menu_movie;
      TextView menuMovie = ViewBindings.findChildViewById(rootView, id);
      if (menuMovie == null) {
        break missingId;
      }

      id = R.id.menu_series;
      TextView menuSeries = ViewBindings.findChildViewById(rootView, id);
      if (menuSeries == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout; any other type
      // throws ClassCastException.
      return new FragmentHistoryBinding((ConstraintLayout) rootView, guidelineStart, guidelineTop,
          ivEditIcon, layoutContent, layoutEdit, menuLive, menuMovie, menuSeries, tvEdit);
    }
    // getResourceName turns the numeric id into its package:type/entry name, giving a message
    // ending in :id/tv_edit when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
