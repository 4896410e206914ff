/*
 * Builds or wraps the select-tag layout and exposes its close image and its TV recycler list as
 * final fields. Either inflate overload creates the view tree and passes it to bind. bind can also
 * be called directly on a tree that is already inflated. All required children are looked up and
 * checked in bind. The binding holds nothing beyond the view references captured when it is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import xyz.netfly.R;

public final class ActivitySelectTagBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TvRecyclerView rvSelectTag;

  public ActivitySelectTagBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull TvRecyclerView rvSelectTag) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvSelectTag = rvSelectTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. Attaching
    // is done by hand below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_select_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectTagBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Each break leaves the labelled block and skips the return, so control reaches the error path
    // with id still holding the child that was not found.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_select_tag;
      TvRecyclerView rvSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectTag == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, because any other root type throws
      // ClassCastException here even when both children exist.
      return new ActivitySelectTagBinding((FrameLayout) rootView, ivClose, rvSelectTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
