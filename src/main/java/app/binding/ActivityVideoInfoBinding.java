package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import com.syvenor.view.CustomImageView;
import com.syvenor.view.RoundImageView;

import xyz.netfly.R;

/**
 * Holds the root and 45 child views of R.layout.activity_video_info. The layout must contain every
 * one of them with the declared type, or bind fails. Adding a view means a new field, a new
 * constructor parameter, a new lookup and a new argument in the final constructor call, all in
 * matching positions.
 */
public final class ActivityVideoInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomImageView background;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final CustomImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView ivSubtitle;

  @NonNull
  public final RoundImageView ivUser;

  @NonNull
  public final ConstraintLayout layoutInfo;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final ConstraintLayout llEpisodes;

  @NonNull
  public final ConstraintLayout llInfoSkeleton;

  @NonNull
  public final ConstraintLayout llPlayButton;

  @NonNull
  public final ConstraintLayout llUser;

  @NonNull
  public final TextView preCreators;

  @NonNull
  public final TextView preStars;

  @NonNull
  public final ConstraintLayout rlDescription;

  @NonNull
  public final ConstraintLayout rlInfo;

  @NonNull
  public final TvRecyclerView rvEpisodes;

  @NonNull
  public final TvRecyclerView rvEpisodesTitle;

  @NonNull
  public final TvRecyclerView rvSeason;

  @NonNull
  public final TvRecyclerView rvSimilar;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvCertification;

  @NonNull
  public final TextView tvCreators;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvRecommendations;

  @NonNull
  public final TextView tvReleaseYear;

  @NonNull
  public final TextView tvStars;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final TextView view5;

  public ActivityVideoInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomImageView background, @NonNull ImageView ivAudio, @NonNull ImageView ivBack,
      @NonNull ImageView ivLike, @NonNull CustomImageView ivPic, @NonNull ImageView ivPlay,
      @NonNull ImageView ivStar, @NonNull ImageView ivSubtitle, @NonNull RoundImageView ivUser,
      @NonNull ConstraintLayout layoutInfo, @NonNull View line1, @NonNull View line2,
      @NonNull ConstraintLayout llEpisodes, @NonNull ConstraintLayout llInfoSkeleton,
      @NonNull ConstraintLayout llPlayButton, @NonNull ConstraintLayout llUser,
      @NonNull TextView preCreators, @NonNull TextView preStars,
      @NonNull ConstraintLayout rlDescription, @NonNull ConstraintLayout rlInfo,
      @NonNull TvRecyclerView rvEpisodes, @NonNull TvRecyclerView rvEpisodesTitle,
      @NonNull TvRecyclerView rvSeason, @NonNull TvRecyclerView rvSimilar,
      @NonNull RecyclerView rvTags, @NonNull NestedScrollView scroll,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TextView tvAudio,
      @NonNull TextView tvButton, @NonNull TextView tvCertification, @NonNull TextView tvCreators,
      @NonNull TextView tvDescription, @NonNull TextView tvDuration, @NonNull TextView tvRating,
      @NonNull TextView tvRecommendations, @NonNull TextView tvReleaseYear,
      @NonNull TextView tvStars, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvUser, @NonNull View view1, @NonNull View view2, @NonNull View view3,
      @NonNull View view4, @NonNull TextView view5) {
    this.rootView = rootView;
    this.background = background;
    this.ivAudio = ivAudio;
    this.ivBack = ivBack;
    this.ivLike = ivLike;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.ivStar = ivStar;
    this.ivSubtitle = ivSubtitle;
    this.ivUser = ivUser;
    this.layoutInfo = layoutInfo;
    this.line1 = line1;
    this.line2 = line2;
    this.llEpisodes = llEpisodes;
    this.llInfoSkeleton = llInfoSkeleton;
    this.llPlayButton = llPlayButton;
    this.llUser = llUser;
    this.preCreators = preCreators;
    this.preStars = preStars;
    this.rlDescription = rlDescription;
    this.rlInfo = rlInfo;
    this.rvEpisodes = rvEpisodes;
    this.rvEpisodesTitle = rvEpisodesTitle;
    this.rvSeason = rvSeason;
    this.rvSimilar = rvSimilar;
    this.rvTags = rvTags;
    this.scroll = scroll;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvAudio = tvAudio;
    this.tvButton = tvButton;
    this.tvCertification = tvCertification;
    this.tvCreators = tvCreators;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvRating = tvRating;
    this.tvRecommendations = tvRecommendations;
    this.tvReleaseYear = tvReleaseYear;
    this.tvStars = tvStars;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvUser = tvUser;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, and attaching is done separately below. Because of
    // this, the returned binding wraps the inflated root itself, not the parent. A true
    // attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first missing view. Only that view's name is
    // reported, even if several are missing.
    missingId: {
      // The layout id is bg, but the field is named background. Renaming either one does not
      // update the other.
      id = R.id.bg;
      // The found view is cast to the declared type on assignment. A view with this id but another
      // class throws ClassCastException here, not the NullPointerException below.
      CustomImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      CustomImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.iv_subtitle;
      ImageView ivSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitle == null) {
        break missingId;
      }

      id = R.id.iv_user;
      RoundImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.layout_info;
      ConstraintLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      // The line and view_1 to view_4 entries are typed as plain View, so any view class with
      // these ids is accepted.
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

      id = R.id.ll_episodes;
      ConstraintLayout llEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (llEpisodes == null) {
        break missingId;
      }

      id = R.id.ll_info_skeleton;
      ConstraintLayout llInfoSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (llInfoSkeleton == null) {
        break missingId;
      }

      id = R.id.ll_play_button;
      ConstraintLayout llPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (llPlayButton == null) {
        break missingId;
      }

      id = R.id.ll_user;
      ConstraintLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.pre_creators;
      TextView preCreators = ViewBindings.findChildViewById(rootView, id);
      if (preCreators == null) {
        break missingId;
      }

      id = R.id.pre_stars;
      TextView preStars = ViewBindings.findChildViewById(rootView, id);
      if (preStars == null) {
        break missingId;
      }

      id = R.id.rl_description;
      ConstraintLayout rlDescription = ViewBindings.findChildViewById(rootView, id);
      if (rlDescription == null) {
        break missingId;
      }

      id = R.id.rl_info;
      ConstraintLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rv_episodes;
      TvRecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = R.id.rv_episodes_title;
      TvRecyclerView rvEpisodesTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodesTitle == null) {
        break missingId;
      }

      id = R.id.rv_season;
      TvRecyclerView rvSeason = ViewBindings.findChildViewById(rootView, id);
      if (rvSeason == null) {
        break missingId;
      }

      id = R.id.rv_similar;
      TvRecyclerView rvSimilar = ViewBindings.findChildViewById(rootView, id);
      if (rvSimilar == null) {
        break missingId;
      }

      // rv_tags must be a plain RecyclerView or subclass. The other lists must be TvRecyclerView,
      // so swapping their types in the layout fails at these assignments.
      id = R.id.rv_tags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_button;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_certification;
      TextView tvCertification = ViewBindings.findChildViewById(rootView, id);
      if (tvCertification == null) {
        break missingId;
      }

      id = R.id.tv_creators;
      TextView tvCreators = ViewBindings.findChildViewById(rootView, id);
      if (tvCreators == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_recommendations;
      TextView tvRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendations == null) {
        break missingId;
      }

      id = R.id.tv_release_year;
      TextView tvReleaseYear = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseYear == null) {
        break missingId;
      }

      id = R.id.tv_stars;
      TextView tvStars = ViewBindings.findChildViewById(rootView, id);
      if (tvStars == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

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

      // view_5 is bound as a TextView despite its id. The layout element must be a TextView or
      // subclass.
      id = R.id.view_5;
      TextView view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly. Most neighbours share a type, so a
      // swap compiles but binds the wrong view. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityVideoInfoBinding((ConstraintLayout) rootView, background, ivAudio, ivBack,
          ivLike, ivPic, ivPlay, ivStar, ivSubtitle, ivUser, layoutInfo, line1, line2, llEpisodes,
          llInfoSkeleton, llPlayButton, llUser, preCreators, preStars, rlDescription, rlInfo,
          rvEpisodes, rvEpisodesTitle, rvSeason, rvSimilar, rvTags, scroll, shimmerViewContainer,
          tvAudio, tvButton, tvCertification, tvCreators, tvDescription, tvDuration, tvRating,
          tvRecommendations, tvReleaseYear, tvStars, tvSubtitle, tvTitle, tvUser, view1, view2,
          view3, view4, view5);
    }
    // id still holds the failed lookup's id when this is reached. The name is the full resource
    // name, such as one ending in "id/tv_rating".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
