package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import com.syvenor.view.CustomImageView;
import xyz.netfly.R;

/**
 * Binding for featured: the header of the movies and series pages (poster row, details panel of
 * the focused poster, genre or network row).
 */
public final class FeaturedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TvRecyclerView posterList;

  @NonNull
  public final CustomImageView logoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final TvRecyclerView categoryList;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final FrameLayout detailsLayout;

  @NonNull
  public final CustomImageView backdropImage;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final ImageView subtitleIcon;

  @NonNull
  public final ImageView audioIcon;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView releaseDateText;

  @NonNull
  public final TextView certificateText;

  @NonNull
  public final View badgeView;

  @NonNull
  public final TextView audioText;

  @NonNull
  public final TextView runtimeText;

  @NonNull
  public final TextView ratingText;

  public FeaturedBinding(@NonNull FrameLayout rootView, @NonNull TvRecyclerView posterList, @NonNull CustomImageView logoImage, @NonNull TextView titleText, @NonNull RecyclerView tagList, @NonNull TvRecyclerView categoryList, @NonNull View placeholderView, @NonNull View loadingView, @NonNull FrameLayout detailsLayout, @NonNull CustomImageView backdropImage, @NonNull TextView sectionTitle, @NonNull ImageView subtitleIcon, @NonNull ImageView audioIcon, @NonNull TextView descriptionText, @NonNull TextView releaseDateText, @NonNull TextView certificateText, @NonNull View badgeView, @NonNull TextView audioText, @NonNull TextView runtimeText, @NonNull TextView ratingText) {
    this.rootView = rootView;
    this.posterList = posterList;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.tagList = tagList;
    this.categoryList = categoryList;
    this.placeholderView = placeholderView;
    this.loadingView = loadingView;
    this.detailsLayout = detailsLayout;
    this.backdropImage = backdropImage;
    this.sectionTitle = sectionTitle;
    this.subtitleIcon = subtitleIcon;
    this.audioIcon = audioIcon;
    this.descriptionText = descriptionText;
    this.releaseDateText = releaseDateText;
    this.certificateText = certificateText;
    this.badgeView = badgeView;
    this.audioText = audioText;
    this.runtimeText = runtimeText;
    this.ratingText = ratingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.poster_list;
      TvRecyclerView posterList = ViewBindings.findChildViewById(rootView, id);
      if (posterList == null) {
        break missingId;
      }

      id = R.id.logo_image;
      CustomImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.category_list;
      TvRecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.placeholder_view;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.details_layout;
      FrameLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.backdrop_image;
      CustomImageView backdropImage = ViewBindings.findChildViewById(rootView, id);
      if (backdropImage == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.subtitle_icon;
      ImageView subtitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subtitleIcon == null) {
        break missingId;
      }

      id = R.id.audio_icon;
      ImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioIcon == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.release_date_text;
      TextView releaseDateText = ViewBindings.findChildViewById(rootView, id);
      if (releaseDateText == null) {
        break missingId;
      }

      id = R.id.certificate_text;
      TextView certificateText = ViewBindings.findChildViewById(rootView, id);
      if (certificateText == null) {
        break missingId;
      }

      id = R.id.badge_view;
      View badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.audio_text;
      TextView audioText = ViewBindings.findChildViewById(rootView, id);
      if (audioText == null) {
        break missingId;
      }

      id = R.id.runtime_text;
      TextView runtimeText = ViewBindings.findChildViewById(rootView, id);
      if (runtimeText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      return new FeaturedBinding((FrameLayout) rootView, posterList, logoImage, titleText, tagList, categoryList, placeholderView, loadingView, detailsLayout, backdropImage, sectionTitle, subtitleIcon, audioIcon, descriptionText, releaseDateText, certificateText, badgeView, audioText, runtimeText, ratingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
