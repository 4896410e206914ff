/*
 * Holds typed references to the views of the activity_video_info layout, so callers reach each
 * view through a field instead of repeated id lookups. Both inflate overloads create the layout
 * and pass its root to bind. bind looks up each required child by id in a fixed order and builds
 * the instance only when all of them are found. The first id with no matching view stops the
 * lookups, and bind reports it by resource name in a NullPointerException. All fields are final,
 * so a binding keeps the same view objects for its whole life.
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
 * Meets the ViewBinding contract by returning rootView from getRoot, and exposes every view as a
 * public final field rather than through getters.
 */
public final class ActivityVideoInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to ConstraintLayout, so a layout
   * whose top element has another type fails at that cast with a ClassCastException, not with the
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomImageView backdropImage;

  @NonNull
  public final ImageView audioIcon;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final CustomImageView posterImage;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView subtitleIcon;

  /**
   * Filled from the id iv_user. Field names and ids differ for most views here, so find a view in
   * the layout by the id read in bind, not by this name.
   */
  @NonNull
  public final RoundImageView bitmapImage;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final ConstraintLayout episodeLayout;

  /**
   * Filled from ll_info_skeleton.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ConstraintLayout playButton;

  @NonNull
  public final ConstraintLayout llUser;

  @NonNull
  public final TextView creatorsLabel;

  @NonNull
  public final TextView actorsLabel;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout infoPanel;

  @NonNull
  public final TvRecyclerView episodeList;

  @NonNull
  public final TvRecyclerView episodeTitleList;

  @NonNull
  public final TvRecyclerView seasonList;

  @NonNull
  public final TvRecyclerView recommendList;

  /**
   * The only list here typed as a plain RecyclerView; episodeList, episodeTitleList, seasonList
   * and recommendList are TvRecyclerView.
   */
  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Filled from shimmer_view_container. It is a ShimmerFrameLayout from the Facebook Shimmer
   * library.
   */
  @NonNull
  public final ShimmerFrameLayout loadingLayout;

  @NonNull
  public final TextView audioText;

  @NonNull
  public final TextView playText;

  @NonNull
  public final TextView certificateText;

  @NonNull
  public final TextView creatorsText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView runtimeText;

  @NonNull
  public final TextView voteText;

  /**
   * Despite its name this is a TextView, filled from tv_recommendations. The TvRecyclerView filled
   * from rv_similar is recommendList.
   */
  @NonNull
  public final TextView recommendLayout;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final TextView actorsText;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView updateText;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Unlike view1 to view4, this is typed as TextView. The element with id view_5 must therefore be
   * a TextView, or bind fails with a ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final TextView view5;

  /**
   * Stores the given views without any checks. Only bind confirms that each view exists, so code
   * that calls this constructor directly must supply non-null views itself.
   */
  public ActivityVideoInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomImageView backdropImage, @NonNull ImageView audioIcon, @NonNull ImageView backButton,
      @NonNull ImageView likeButton, @NonNull CustomImageView posterImage, @NonNull ImageView playIcon,
      @NonNull ImageView ivStar, @NonNull ImageView subtitleIcon, @NonNull RoundImageView bitmapImage,
      @NonNull ConstraintLayout infoLayout, @NonNull View line1, @NonNull View line2,
      @NonNull ConstraintLayout episodeLayout, @NonNull ConstraintLayout emptyLayout,
      @NonNull ConstraintLayout playButton, @NonNull ConstraintLayout llUser,
      @NonNull TextView creatorsLabel, @NonNull TextView actorsLabel,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout infoPanel,
      @NonNull TvRecyclerView episodeList, @NonNull TvRecyclerView episodeTitleList,
      @NonNull TvRecyclerView seasonList, @NonNull TvRecyclerView recommendList,
      @NonNull RecyclerView tagList, @NonNull NestedScrollView scroll,
      @NonNull ShimmerFrameLayout loadingLayout, @NonNull TextView audioText,
      @NonNull TextView playText, @NonNull TextView certificateText, @NonNull TextView creatorsText,
      @NonNull TextView descriptionText, @NonNull TextView runtimeText, @NonNull TextView voteText,
      @NonNull TextView recommendLayout, @NonNull TextView yearText,
      @NonNull TextView actorsText, @NonNull TextView languageText, @NonNull TextView titleText,
      @NonNull TextView updateText, @NonNull View view1, @NonNull View view2, @NonNull View view3,
      @NonNull View view4, @NonNull TextView view5) {
    // The assignments follow the parameter order, which matches the argument order in bind's
    // return. Adding a view means updating the field, this list, the parameter list and bind
    // together.
    this.rootView = rootView;
    this.backdropImage = backdropImage;
    this.audioIcon = audioIcon;
    this.backButton = backButton;
    this.likeButton = likeButton;
    this.posterImage = posterImage;
    this.playIcon = playIcon;
    this.ivStar = ivStar;
    this.subtitleIcon = subtitleIcon;
    this.bitmapImage = bitmapImage;
    this.infoLayout = infoLayout;
    this.line1 = line1;
    this.line2 = line2;
    this.episodeLayout = episodeLayout;
    this.emptyLayout = emptyLayout;
    this.playButton = playButton;
    this.llUser = llUser;
    this.creatorsLabel = creatorsLabel;
    this.actorsLabel = actorsLabel;
    this.contentLayout = contentLayout;
    this.infoPanel = infoPanel;
    this.episodeList = episodeList;
    this.episodeTitleList = episodeTitleList;
    this.seasonList = seasonList;
    this.recommendList = recommendList;
    this.tagList = tagList;
    this.scroll = scroll;
    this.loadingLayout = loadingLayout;
    this.audioText = audioText;
    this.playText = playText;
    this.certificateText = certificateText;
    this.creatorsText = creatorsText;
    this.descriptionText = descriptionText;
    this.runtimeText = runtimeText;
    this.voteText = voteText;
    this.recommendLayout = recommendLayout;
    this.yearText = yearText;
    this.actorsText = actorsText;
    this.languageText = languageText;
    this.titleText = titleText;
    this.updateText = updateText;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  /**
   * Returns the narrower ConstraintLayout type instead of View, which an overriding method may do,
   * so callers can use layout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the layout with no parent. The root gets no layout params from a parent and stays
   * detached until the caller adds it to a view tree.
   */
  @NonNull
  public static ActivityVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params for the root even when attachToParent is false. If
   * attachToParent is true and parent is null, addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from activity_video_info and searches its children for each
   * required id. It returns a binding only if every lookup succeeds.
   */
  @NonNull
  public static ActivityVideoInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the shared error code
    // below. The return inside is reached only when every lookup has found a view.
    missingId: {
      // The layout id is bg, but the field is named backdropImage. Renaming either one does not
      // update the other.
      id = R.id.bg;
      // findChildViewById searches the children of rootView. The result type comes from the
      // variable it is assigned to, so a view of the wrong class fails with a ClassCastException
      // instead of yielding null.
      CustomImageView backdropImage = ViewBindings.findChildViewById(rootView, id);
      if (backdropImage == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioIcon == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      // The id iv_pic fills posterImage. As with bg, the id and the field name differ, and many of
      // the lookups below differ in the same way.
      id = R.id.iv_pic;
      CustomImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.iv_subtitle;
      ImageView subtitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subtitleIcon == null) {
        break missingId;
      }

      // iv_user fills bitmapImage; further down, tv_user fills updateText and ll_user fills
      // llUser.
      id = R.id.iv_user;
      RoundImageView bitmapImage = ViewBindings.findChildViewById(rootView, id);
      if (bitmapImage == null) {
        break missingId;
      }

      id = R.id.layout_info;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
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

      id = R.id.ll_episodes;
      ConstraintLayout episodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (episodeLayout == null) {
        break missingId;
      }

      id = R.id.ll_info_skeleton;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.ll_play_button;
      ConstraintLayout playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.ll_user;
      ConstraintLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      // pre_creators and pre_stars fill creatorsLabel and actorsLabel, while tv_creators and
      // tv_stars below fill creatorsText and actorsText.
      id = R.id.pre_creators;
      TextView creatorsLabel = ViewBindings.findChildViewById(rootView, id);
      if (creatorsLabel == null) {
        break missingId;
      }

      id = R.id.pre_stars;
      TextView actorsLabel = ViewBindings.findChildViewById(rootView, id);
      if (actorsLabel == null) {
        break missingId;
      }

      id = R.id.rl_description;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rl_info;
      ConstraintLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.rv_episodes;
      TvRecyclerView episodeList = ViewBindings.findChildViewById(rootView, id);
      if (episodeList == null) {
        break missingId;
      }

      id = R.id.rv_episodes_title;
      TvRecyclerView episodeTitleList = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitleList == null) {
        break missingId;
      }

      id = R.id.rv_season;
      TvRecyclerView seasonList = ViewBindings.findChildViewById(rootView, id);
      if (seasonList == null) {
        break missingId;
      }

      id = R.id.rv_similar;
      TvRecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // shimmer_view_container fills loadingLayout.
      id = R.id.shimmer_view_container;
      ShimmerFrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView audioText = ViewBindings.findChildViewById(rootView, id);
      if (audioText == null) {
        break missingId;
      }

      id = R.id.tv_button;
      TextView playText = ViewBindings.findChildViewById(rootView, id);
      if (playText == null) {
        break missingId;
      }

      id = R.id.tv_certification;
      TextView certificateText = ViewBindings.findChildViewById(rootView, id);
      if (certificateText == null) {
        break missingId;
      }

      id = R.id.tv_creators;
      TextView creatorsText = ViewBindings.findChildViewById(rootView, id);
      if (creatorsText == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView runtimeText = ViewBindings.findChildViewById(rootView, id);
      if (runtimeText == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView voteText = ViewBindings.findChildViewById(rootView, id);
      if (voteText == null) {
        break missingId;
      }

      // tv_recommendations fills the TextView recommendLayout, not a layout.
      id = R.id.tv_recommendations;
      TextView recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.tv_release_year;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      id = R.id.tv_stars;
      TextView actorsText = ViewBindings.findChildViewById(rootView, id);
      if (actorsText == null) {
        break missingId;
      }

      // tv_subtitle fills languageText, while iv_subtitle near the top fills subtitleIcon.
      id = R.id.tv_subtitle;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView updateText = ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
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

      // view_5 is the only view_ id read as a TextView; the other four are read as plain View.
      id = R.id.view_5;
      TextView view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Arguments must stay in
      // the constructor's parameter order, because many neighbouring parameters share a type and a
      // swap would still compile.
      return new ActivityVideoInfoBinding((ConstraintLayout) rootView, backdropImage, audioIcon, backButton,
          likeButton, posterImage, playIcon, ivStar, subtitleIcon, bitmapImage, infoLayout, line1, line2, episodeLayout,
          emptyLayout, playButton, llUser, creatorsLabel, actorsLabel, contentLayout, infoPanel,
          episodeList, episodeTitleList, seasonList, recommendList, tagList, scroll, loadingLayout,
          audioText, playText, certificateText, creatorsText, descriptionText, runtimeText, voteText,
          recommendLayout, yearText, actorsText, languageText, titleText, updateText, view1, view2,
          view3, view4, view5);
    }
    // Reached only through a break, so id still holds the id of the lookup that failed.
    // getResourceName turns it into a package:type/entry string; for example, a missing iv_back
    // gives a name ending in id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the lookups stop there. For example, if both
    // iv_like and view_4 are absent, only iv_like appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
