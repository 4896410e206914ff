/*
 * Binds the item_tag_video layout: a ConstraintLayout root holding a TvRecyclerView, a
 * ShimmerFrameLayout and a TextView. inflate builds the tree, and bind resolves the three children
 * by id. bind returns a binding only when all three are present and otherwise throws with the
 * first missing id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import xyz.netfly.R;

/**
 * View binding for the {@code item_tag_video} layout.
 */
public final class ItemTagVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TvRecyclerView rvTagVideos;

  /**
   * Typed as ShimmerFrameLayout so callers can drive its shimmer animation without casting.
   */
  @NonNull
  public final ShimmerFrameLayout tagTitleImage;

  @NonNull
  public final TextView tvTagTitle;

  public ItemTagVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TvRecyclerView rvTagVideos, @NonNull ShimmerFrameLayout tagTitleImage,
      @NonNull TextView tvTagTitle) {
    this.rootView = rootView;
    this.rvTagVideos = rvTagVideos;
    this.tagTitleImage = tagTitleImage;
    this.tvTagTitle = tvTagTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Attachment is off during inflation, so the parent only lends layout parameters. The root is
   * added to parent afterwards only for a true flag, which therefore needs a non-null parent.
   */
  @NonNull
  public static ItemTagVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tag_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagVideoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order rv_tag_videos, tag_title_image, tv_tag_title. If two are missing,
    // id still holds the earlier one when the block is left.
    missingId: {
      id = R.id.rv_tag_videos;
      TvRecyclerView rvTagVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvTagVideos == null) {
        break missingId;
      }

      id = R.id.tag_title_image;
      ShimmerFrameLayout tagTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (tagTitleImage == null) {
        break missingId;
      }

      id = R.id.tv_tag_title;
      TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      return new ItemTagVideoBinding((ConstraintLayout) rootView, rvTagVideos, tagTitleImage,
          tvTagTitle);
    }
    // Resolves the id to its resource name so the message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
