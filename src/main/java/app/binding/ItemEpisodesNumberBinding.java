/*
 * Inflates the item_episodes_number layout and exposes its card, download icon, play icon and
 * episode label. bind looks up the four children in a fixed order and builds the holder only when
 * all are present. The first absent child aborts the search and is named in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class ItemEpisodesNumberBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  @NonNull public final CardView cvItemEpisodes;

  @NonNull public final ImageView ivDownload;

  @NonNull public final ImageView ivPlayNow;

  @NonNull public final TextView tvEpisodes;

  public ItemEpisodesNumberBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvItemEpisodes, @NonNull ImageView ivDownload,
      @NonNull ImageView ivPlayNow, @NonNull TextView tvEpisodes) {
    this.rootView = rootView;
    this.cvItemEpisodes = cvItemEpisodes;
    this.ivDownload = ivDownload;
    this.ivPlayNow = ivPlayNow;
    this.tvEpisodes = tvEpisodes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodesNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent still supplies layout params,
    // and the root is attached below only when asked.
    View root = inflater.inflate(R.layout.item_episodes_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodesNumberBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run card, download, play, then label. If both iv_download and tv_episodes are
      // missing, only iv_download is reported, because the first failure breaks out.
      id = R.id.cv_item_episodes;
      CardView cvItemEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (cvItemEpisodes == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_play_now;
      ImageView ivPlayNow = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayNow == null) {
        break missingId;
      }

      id = R.id.tv_episodes;
      TextView tvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodes == null) {
        break missingId;
      }

      // rootView must be the LinearLayout root of this layout, otherwise the cast throws
      // ClassCastException.
      return new ItemEpisodesNumberBinding((LinearLayout) rootView, cvItemEpisodes, ivDownload,
          ivPlayNow, tvEpisodes);
    }
    // getResourceName turns the stored int id into its full name, so the message is readable
    // rather than numeric.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
