/*
 * Binds the item_similar layout. inflate creates the layout and passes its root to bind, which
 * finds five child views by id and wraps them together with the LinearLayout root. This binding
 * offers only the three-argument inflate, so every caller must supply a parent argument and an
 * attach flag. A missing view makes bind throw a NullPointerException naming the first id it could
 * not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.mobile.view.CustomMobileImageView;

import xyz.netfly.R;

public final class ItemSimilarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout frItemSimilar;

  /**
   * A CustomMobileImageView, which is a different class from the CustomImageView used in
   * ActivityVideoInfoBinding. The element with id iv_item_similar must be of this type, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final CustomMobileImageView ivItemSimilar;

  @NonNull
  public final LinearLayout llVideoRating;

  @NonNull
  public final TextView tvItemSimilarTitle;

  @NonNull
  public final TextView tvVideoRating;

  public ItemSimilarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frItemSimilar,
      @NonNull CustomMobileImageView ivItemSimilar, @NonNull LinearLayout llVideoRating,
      @NonNull TextView tvItemSimilarTitle, @NonNull TextView tvVideoRating) {
    this.rootView = rootView;
    this.frItemSimilar = frItemSimilar;
    this.ivItemSimilar = ivItemSimilar;
    this.llVideoRating = llVideoRating;
    this.tvItemSimilarTitle = tvItemSimilarTitle;
    this.tvVideoRating = tvVideoRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When a parent is passed and attachToParent is false, the root gets the parent's layout params
   * but is left for the caller to add. A true flag with a null parent throws at addView.
   */
  @NonNull
  public static ItemSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the item's own root, which bind requires to be
    // a LinearLayout.
    View root = inflater.inflate(R.layout.item_similar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimilarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, and the id variable then names the view that
    // was missing.
    missingId: {
      id = R.id.fr_item_similar;
      FrameLayout frItemSimilar = ViewBindings.findChildViewById(rootView, id);
      if (frItemSimilar == null) {
        break missingId;
      }

      id = R.id.iv_item_similar;
      CustomMobileImageView ivItemSimilar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSimilar == null) {
        break missingId;
      }

      id = R.id.ll_video_rating;
      LinearLayout llVideoRating = ViewBindings.findChildViewById(rootView, id);
      if (llVideoRating == null) {
        break missingId;
      }

      id = R.id.tv_item_similar_title;
      TextView tvItemSimilarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSimilarTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_rating;
      TextView tvVideoRating = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoRating == null) {
        break missingId;
      }

      // The cast to LinearLayout throws a ClassCastException if the layout's top element has
      // another type.
      return new ItemSimilarBinding((LinearLayout) rootView, frItemSimilar, ivItemSimilar,
          llVideoRating, tvItemSimilarTitle, tvVideoRating);
    }
    // For example, a missing ll_video_rating produces a message ending in id/ll_video_rating.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
