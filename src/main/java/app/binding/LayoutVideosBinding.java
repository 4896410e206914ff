package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvenor.library_view.refresh.layout.SmartRefreshLayout;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import xyz.netfly.R;

/**
 * Binding for layout_videos: the filter bar (genre, region, order, year, network, language) and
 * the paged grid of the catalogue screen.
 */
public final class LayoutVideosBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TvRecyclerView recyclerView;

  @NonNull
  public final FrameLayout tagContainer;

  @NonNull
  public final FrameLayout regionContainer;

  @NonNull
  public final FrameLayout orderContainer;

  @NonNull
  public final FrameLayout yearContainer;

  @NonNull
  public final FrameLayout networkContainer;

  @NonNull
  public final FrameLayout languageContainer;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final ImageView tagArrow;

  @NonNull
  public final TextView regionText;

  @NonNull
  public final ImageView regionArrow;

  @NonNull
  public final TextView orderText;

  @NonNull
  public final ImageView orderArrow;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final ImageView yearArrow;

  @NonNull
  public final TextView networkText;

  @NonNull
  public final ImageView networkArrow;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final ImageView languageArrow;

  @NonNull
  public final View emptyView;

  public LayoutVideosBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TvRecyclerView recyclerView, @NonNull FrameLayout tagContainer, @NonNull FrameLayout regionContainer, @NonNull FrameLayout orderContainer, @NonNull FrameLayout yearContainer, @NonNull FrameLayout networkContainer, @NonNull FrameLayout languageContainer, @NonNull TextView tagText, @NonNull ImageView tagArrow, @NonNull TextView regionText, @NonNull ImageView regionArrow, @NonNull TextView orderText, @NonNull ImageView orderArrow, @NonNull TextView yearText, @NonNull ImageView yearArrow, @NonNull TextView networkText, @NonNull ImageView networkArrow, @NonNull TextView languageText, @NonNull ImageView languageArrow, @NonNull View emptyView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.tagContainer = tagContainer;
    this.regionContainer = regionContainer;
    this.orderContainer = orderContainer;
    this.yearContainer = yearContainer;
    this.networkContainer = networkContainer;
    this.languageContainer = languageContainer;
    this.tagText = tagText;
    this.tagArrow = tagArrow;
    this.regionText = regionText;
    this.regionArrow = regionArrow;
    this.orderText = orderText;
    this.orderArrow = orderArrow;
    this.yearText = yearText;
    this.yearArrow = yearArrow;
    this.networkText = networkText;
    this.networkArrow = networkArrow;
    this.languageText = languageText;
    this.languageArrow = languageArrow;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      TvRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tag_container;
      FrameLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.region_container;
      FrameLayout regionContainer = ViewBindings.findChildViewById(rootView, id);
      if (regionContainer == null) {
        break missingId;
      }

      id = R.id.order_container;
      FrameLayout orderContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderContainer == null) {
        break missingId;
      }

      id = R.id.year_container;
      FrameLayout yearContainer = ViewBindings.findChildViewById(rootView, id);
      if (yearContainer == null) {
        break missingId;
      }

      id = R.id.network_container;
      FrameLayout networkContainer = ViewBindings.findChildViewById(rootView, id);
      if (networkContainer == null) {
        break missingId;
      }

      id = R.id.language_container;
      FrameLayout languageContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageContainer == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.tag_arrow;
      ImageView tagArrow = ViewBindings.findChildViewById(rootView, id);
      if (tagArrow == null) {
        break missingId;
      }

      id = R.id.region_text;
      TextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      id = R.id.region_arrow;
      ImageView regionArrow = ViewBindings.findChildViewById(rootView, id);
      if (regionArrow == null) {
        break missingId;
      }

      id = R.id.order_text;
      TextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      id = R.id.order_arrow;
      ImageView orderArrow = ViewBindings.findChildViewById(rootView, id);
      if (orderArrow == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      id = R.id.year_arrow;
      ImageView yearArrow = ViewBindings.findChildViewById(rootView, id);
      if (yearArrow == null) {
        break missingId;
      }

      id = R.id.network_text;
      TextView networkText = ViewBindings.findChildViewById(rootView, id);
      if (networkText == null) {
        break missingId;
      }

      id = R.id.network_arrow;
      ImageView networkArrow = ViewBindings.findChildViewById(rootView, id);
      if (networkArrow == null) {
        break missingId;
      }

      id = R.id.language_text;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.language_arrow;
      ImageView languageArrow = ViewBindings.findChildViewById(rootView, id);
      if (languageArrow == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new LayoutVideosBinding((LinearLayout) rootView, refreshLayout, recyclerView, tagContainer, regionContainer, orderContainer, yearContainer, networkContainer, languageContainer, tagText, tagArrow, regionText, regionArrow, orderText, orderArrow, yearText, yearArrow, networkText, networkArrow, languageText, languageArrow, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
