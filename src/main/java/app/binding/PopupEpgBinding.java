/*
 * Binds the EPG popup, which has a LinearLayout root. It holds two TV recycler lists, one for
 * titles and one for content, a GIF loading image, and a no-content ConstraintLayout with a cloud
 * image. Either inflate overload builds the tree and hands it to bind. bind looks up all five
 * children and throws a NullPointerException that names the first absent one. The fields only
 * reference those views and carry no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import pl.droidsonroids.gif.GifImageView;

import xyz.netfly.R;

public final class PopupEpgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloudNoContent;

  @NonNull
  public final GifImageView liveLoadingImage;

  @NonNull
  public final ConstraintLayout noContent;

  @NonNull
  public final TvRecyclerView rvEpgContent;

  @NonNull
  public final TvRecyclerView rvEpgTitle;

  public PopupEpgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCloudNoContent,
      @NonNull GifImageView liveLoadingImage, @NonNull ConstraintLayout noContent,
      @NonNull TvRecyclerView rvEpgContent, @NonNull TvRecyclerView rvEpgTitle) {
    this.rootView = rootView;
    this.ivCloudNoContent = ivCloudNoContent;
    this.liveLoadingImage = liveLoadingImage;
    this.noContent = noContent;
    this.rvEpgContent = rvEpgContent;
    this.rvEpgTitle = rvEpgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEpgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the popup root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEpgBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      // The order is cloud image, loading GIF, no-content container, content list, then title
      // list. For example, if only rv_epg_title is missing, all four lookups before it succeed and
      // the message names that last id.
      id = R.id.iv_cloud_no_content;
      ImageView ivCloudNoContent = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudNoContent == null) {
        break missingId;
      }

      id = R.id.live_loading_image;
      // The lookup result is cast to GifImageView on assignment, so a plain ImageView with this id
      // throws ClassCastException rather than the missing-view exception.
      GifImageView liveLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (liveLoadingImage == null) {
        break missingId;
      }

      id = R.id.no_content;
      ConstraintLayout noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      id = R.id.rv_epg_content;
      TvRecyclerView rvEpgContent = ViewBindings.findChildViewById(rootView, id);
      if (rvEpgContent == null) {
        break missingId;
      }

      id = R.id.rv_epg_title;
      TvRecyclerView rvEpgTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvEpgTitle == null) {
        break missingId;
      }

      // rvEpgContent and rvEpgTitle share a type and are passed by position, so swapping them
      // still compiles but would bind each list to the other's field. The cast needs a
      // LinearLayout root.
      return new PopupEpgBinding((LinearLayout) rootView, ivCloudNoContent, liveLoadingImage,
          noContent, rvEpgContent, rvEpgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
