/*
 * Binds the activity_local_log tree, a FrameLayout root with a close ImageView and a RecyclerView.
 * inflate creates the tree and passes it to bind. bind resolves both IDs and throws with the name
 * of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class LocalLogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RecyclerView logList;

  /**
   * Stores both children without checking them.
   */
  public LocalLogBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeImage,
      @NonNull RecyclerView logList) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.logList = logList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflated root, not the parent, is what reaches
    // bind.
    View root = inflater.inflate(R.layout.activity_local_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalLogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // Checked after iv_close, so iv_close is the one reported if both are absent.
      id = R.id.rv_local_log;
      RecyclerView logList = ViewBindings.findChildViewById(rootView, id);
      if (logList == null) {
        break missingId;
      }

      // A root other than a FrameLayout throws ClassCastException here, after both lookups have
      // succeeded.
      return new LocalLogBinding((FrameLayout) rootView, closeImage, logList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
