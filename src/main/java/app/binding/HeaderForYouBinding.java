/*
 * Gives typed access to the thirty required child views of the header_for_you layout and to its
 * ConstraintLayout root. Only the three-argument inflate exists, so callers always state a parent
 * and whether to attach; it inflates the tree and passes it to bind. bind looks each child up by
 * id in declaration order and throws a NullPointerException naming the first id it cannot find, so
 * a returned binding never holds a null field. The fields are final and public, are set once in
 * the constructor, and all point into the one view tree rooted at rootView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import com.syvenor.view.CustomImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/** Wrapper for the layout file. */
public final class HeaderForYouBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns; every field below is a view found somewhere inside
   * it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flContent;

  @NonNull
  public final ImageView ivAudio;

  /**
   * ivBanner and ivLogo are declared as CustomImageView, while ivAudio, ivStar and ivSubtitle are
   * plain ImageViews. bind casts each view to its declared type, so the layout must use these
   * classes or bind throws ClassCastException.
   */
  @NonNull
  public final CustomImageView ivBanner;

  @NonNull
  public final CustomImageView ivLogo;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView ivSubtitle;

  /**
   * line1 to line3 are typed as plain View, so bind stores them without a cast and accepts any
   * view class under these ids.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final ConstraintLayout llInfo;

  @NonNull
  public final ConstraintLayout llInfoSkeleton;

  /**
   * rvRecent and rvTopChannel are TvRecyclerView, while rvTags is a plain RecyclerView. The casts
   * in bind fail if the layout changes one of these classes.
   */
  @NonNull
  public final TvRecyclerView rvRecent;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TvRecyclerView rvTopChannel;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvCertification;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvRecently;

  @NonNull
  public final TextView tvReleaseYear;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopChannels;

  /**
   * Like the line fields, view1 to view5 are plain Views and need no cast in bind.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  public HeaderForYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flContent, @NonNull ImageView ivAudio,
      @NonNull CustomImageView ivBanner, @NonNull CustomImageView ivLogo,
      @NonNull ImageView ivStar, @NonNull ImageView ivSubtitle, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull ConstraintLayout llInfo,
      @NonNull ConstraintLayout llInfoSkeleton, @NonNull TvRecyclerView rvRecent,
      @NonNull RecyclerView rvTags, @NonNull TvRecyclerView rvTopChannel,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TextView tvAudio,
      @NonNull TextView tvCertification, @NonNull TextView tvDescription,
      @NonNull TextView tvDuration, @NonNull TextView tvRating, @NonNull TextView tvRecently,
      @NonNull TextView tvReleaseYear, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTopChannels, @NonNull View view1, @NonNull View view2,
      @NonNull View view3, @NonNull View view4, @NonNull View view5) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivAudio = ivAudio;
    this.ivBanner = ivBanner;
    this.ivLogo = ivLogo;
    this.ivStar = ivStar;
    this.ivSubtitle = ivSubtitle;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.llInfo = llInfo;
    this.llInfoSkeleton = llInfoSkeleton;
    this.rvRecent = rvRecent;
    this.rvTags = rvTags;
    this.rvTopChannel = rvTopChannel;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvAudio = tvAudio;
    this.tvCertification = tvCertification;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvRating = tvRating;
    this.tvRecently = tvRecently;
    this.tvReleaseYear = tvReleaseYear;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTopChannels = tvTopChannels;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the View return type of ViewBinding to ConstraintLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static HeaderForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false because LayoutInflater would otherwise return the parent rather
    // than the new root. A non-null parent still lets the inflater build fitting layout params.
    // The manual addView below requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.header_for_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static HeaderForYouBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so breaking out leaves it holding the id that was not
    // found; the code after this block depends on that.
    missingId: {
      id = R.id.fl_content;
      // Each lookup searches inside rootView, and the result is cast to the field's type. A view
      // with the right id but a different class throws ClassCastException rather than reaching the
      // missing-id path.
      ConstraintLayout flContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      CustomImageView ivBanner = (CustomImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      CustomImageView ivLogo = (CustomImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.iv_subtitle;
      ImageView ivSubtitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitle == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ll_info;
      ConstraintLayout llInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_info_skeleton;
      ConstraintLayout llInfoSkeleton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInfoSkeleton == null) {
        break missingId;
      }

      id = R.id.rv_recent;
      TvRecyclerView rvRecent = (TvRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRecent == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView rvTags = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.rv_top_channel;
      TvRecyclerView rvTopChannel = (TvRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTopChannel == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer =
          (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_certification;
      TextView tvCertification = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCertification == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_recently;
      TextView tvRecently = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecently == null) {
        break missingId;
      }

      id = R.id.tv_release_year;
      TextView tvReleaseYear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseYear == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_channels;
      TextView tvTopChannels = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopChannels == null) {
        break missingId;
      }

      // The checks run in field order, so when several views are missing the message names only
      // the first. For example, with both tv_title and view_5 absent it reports tv_title.
      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view_5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException if bind is given a tree
      // with a different root class. This cast is reached only once every child lookup has
      // succeeded.
      return new HeaderForYouBinding((ConstraintLayout) rootView, flContent, ivAudio, ivBanner,
          ivLogo, ivStar, ivSubtitle, line1, line2, line3, llInfo, llInfoSkeleton, rvRecent, rvTags,
          rvTopChannel, shimmerViewContainer, tvAudio, tvCertification, tvDescription, tvDuration,
          tvRating, tvRecently, tvReleaseYear, tvSubtitle, tvTitle, tvTopChannels, view1, view2,
          view3, view4, view5);
    }
    // Reached only through a break. getResourceName turns the id into "package:id/entry" form, so
    // a missing rv_tags gives a message ending ":id/rv_tags".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
