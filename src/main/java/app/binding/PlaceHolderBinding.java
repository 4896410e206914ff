/*
 * Keeps typed references to the two required children of the layout_place_holder layout, an
 * ImageView and a ShimmerFrameLayout, under a FrameLayout root. The three-argument inflate builds
 * the tree and passes it to bind. bind checks image_logo first, then shimmer_view_container, and
 * throws naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/** Wrapper for the layout file. */
public final class PlaceHolderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  public PlaceHolderBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageLogo,
      @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the new root; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_place_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_logo;
      ImageView imageLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      // The cast requires ShimmerFrameLayout or a subclass; another class under this id throws
      // ClassCastException.
      ShimmerFrameLayout shimmerViewContainer =
          (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the root is a FrameLayout.
      return new PlaceHolderBinding((FrameLayout) rootView, imageLogo, shimmerViewContainer);
    }
    // With both children absent, only image_logo is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
