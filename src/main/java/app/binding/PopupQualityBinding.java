/*
 * Binds the popup_quality layout: a FrameLayout root, plus an ImageView and a RecyclerView found
 * by id. The inflate overloads build the layout and pass its root to bind, which throws a
 * NullPointerException naming the first id it could not find.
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

public final class PopupQualityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Read from iv_speed_close. Renaming that id in the layout requires the same change in bind.
   */
  @NonNull
  public final ImageView ivSpeedClose;

  @NonNull
  public final RecyclerView rvQuality;

  public PopupQualityBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSpeedClose,
      @NonNull RecyclerView rvQuality) {
    this.rootView = rootView;
    this.ivSpeedClose = ivSpeedClose;
    this.rvQuality = rvQuality;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built detached. When attachToParent is true it is then added with addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupQualityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_speed_close;
      ImageView ivSpeedClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedClose == null) {
        break missingId;
      }

      id = R.id.rv_quality;
      RecyclerView rvQuality = ViewBindings.findChildViewById(rootView, id);
      if (rvQuality == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top element must be a FrameLayout.
      return new PopupQualityBinding((FrameLayout) rootView, ivSpeedClose, rvQuality);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view; for example, if both ids are absent, only
    // iv_speed_close is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
