/*
 * Gives typed access to every required widget of the activity_video_detail_mobile layout, one
 * final field each. Both inflate overloads inflate that layout without attaching it, optionally
 * add it to the parent, and hand the root to bind. bind looks the views up one by one in a fixed
 * order under the root. It then either builds the binding from all of them or throws, naming the
 * first id it could not find. The root must be a LinearLayout and is held twice, as rootView and
 * rootLayout. Only iv_pip is found by scanning the direct children of video_container rather than
 * by a tree search.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.mobile.view.CircleProgressBar;
import com.syvenor.mobile.view.VideoDetailControl;
import com.syvenor.mobile.view.VideoDetailFullControl;
import com.syvenor.view.RoundImageView;
import com.syvenor.view.VideoGestureFrameLayout;

import pl.droidsonroids.gif.GifImageView;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.SubtitleView;

import xyz.netfly.R;

public final class VideoDetailMobileBinding implements ViewBinding {
  /**
   * Same object as rootLayout; getRoot returns this field.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrowEpisodes;

  @NonNull
  public final LinearLayout btnLocked;

  @NonNull
  public final VideoDetailControl controller;

  @NonNull
  public final VideoDetailFullControl controllerFull;

  @NonNull
  public final CircleProgressBar cpbDownloadProgress;

  @NonNull
  public final FrameLayout frameLocked;

  @NonNull
  public final ImageView ivAirplay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloadProgressCenter;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivMyList;

  /**
   * Picked from the direct children of video_container rather than by a search of the whole tree,
   * so it can differ from the first iv_pip view in the hierarchy.
   */
  @NonNull
  public final ImageView ivPip;

  @NonNull
  public final ImageView ivSeason;

  @NonNull
  public final RoundImageView ivServer;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final FrameLayout layoutDownloadProgress;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llEpisodes;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llInformation;

  @NonNull
  public final LinearLayout llMyList;

  @NonNull
  public final LinearLayout llSeason;

  @NonNull
  public final LinearLayout llSeries;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RelativeLayout llToolbar;

  @NonNull
  public final GifImageView loading;

  @NonNull
  public final TextView rating;

  @NonNull
  public final RecyclerView rvCastAndCrew;

  @NonNull
  public final RecyclerView rvEpisodes;

  @NonNull
  public final RecyclerView rvSimilar;

  /**
   * Not found by id: bind casts the root view itself to LinearLayout, so this is the same instance
   * as rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SubtitleView subtitleViewVer;

  @NonNull
  public final TextView tvCastAndCrew;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvEpisodes;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvLockBottom;

  @NonNull
  public final TextView tvLockTop;

  @NonNull
  public final TextView tvMyList;

  @NonNull
  public final TextView tvSeason;

  @NonNull
  public final TextView tvServerDuration;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSimilar;

  @NonNull
  public final TextView tvSubtitleLoading;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView videoCertification;

  /**
   * Same container whose direct children bind scans to find ivPip.
   */
  @NonNull
  public final VideoGestureFrameLayout videoContainer;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final TextView videoReleaseDate;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final IjkVideoView videoView;

  /**
   * Only stores references and checks nothing for null. bind supplies every argument once its
   * lookups have all succeeded, so a direct caller must pass real views in the same order.
   */
  public VideoDetailMobileBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowEpisodes,
      @NonNull LinearLayout btnLocked, @NonNull VideoDetailControl controller,
      @NonNull VideoDetailFullControl controllerFull, @NonNull CircleProgressBar cpbDownloadProgress,
      @NonNull FrameLayout frameLocked, @NonNull ImageView ivAirplay, @NonNull ImageView ivBack,
      @NonNull ImageView ivDownload, @NonNull ImageView ivDownloadProgressCenter,
      @NonNull ImageView ivFeedback, @NonNull ImageView ivMyList, @NonNull ImageView ivPip,
      @NonNull ImageView ivSeason, @NonNull RoundImageView ivServer, @NonNull ImageView ivShare,
      @NonNull FrameLayout layoutDownloadProgress, @NonNull LinearLayout llDownload,
      @NonNull LinearLayout llEpisodes, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llInformation, @NonNull LinearLayout llMyList,
      @NonNull LinearLayout llSeason, @NonNull LinearLayout llSeries,
      @NonNull LinearLayout llShare, @NonNull RelativeLayout llToolbar,
      @NonNull GifImageView loading, @NonNull TextView rating, @NonNull RecyclerView rvCastAndCrew,
      @NonNull RecyclerView rvEpisodes, @NonNull RecyclerView rvSimilar,
      @NonNull LinearLayout rootLayout, @NonNull SubtitleView subtitleViewVer,
      @NonNull TextView tvCastAndCrew, @NonNull TextView tvDescription, @NonNull TextView tvDownload,
      @NonNull TextView tvEpisodes, @NonNull TextView tvFeedback, @NonNull TextView tvLockBottom,
      @NonNull TextView tvLockTop, @NonNull TextView tvMyList, @NonNull TextView tvSeason,
      @NonNull TextView tvServerDuration, @NonNull TextView tvServerName, @NonNull TextView tvShare,
      @NonNull TextView tvSimilar, @NonNull TextView tvSubtitleLoading, @NonNull TextView tvTitle,
      @NonNull TextView videoCertification, @NonNull VideoGestureFrameLayout videoContainer,
      @NonNull TextView videoDuration, @NonNull FrameLayout videoFrame,
      @NonNull TextView videoReleaseDate, @NonNull TextView videoTitle,
      @NonNull IjkVideoView videoView) {
    this.rootView = rootView;
    this.arrowEpisodes = arrowEpisodes;
    this.btnLocked = btnLocked;
    this.controller = controller;
    this.controllerFull = controllerFull;
    this.cpbDownloadProgress = cpbDownloadProgress;
    this.frameLocked = frameLocked;
    this.ivAirplay = ivAirplay;
    this.ivBack = ivBack;
    this.ivDownload = ivDownload;
    this.ivDownloadProgressCenter = ivDownloadProgressCenter;
    this.ivFeedback = ivFeedback;
    this.ivMyList = ivMyList;
    this.ivPip = ivPip;
    this.ivSeason = ivSeason;
    this.ivServer = ivServer;
    this.ivShare = ivShare;
    this.layoutDownloadProgress = layoutDownloadProgress;
    this.llDownload = llDownload;
    this.llEpisodes = llEpisodes;
    this.llFeedback = llFeedback;
    this.llInformation = llInformation;
    this.llMyList = llMyList;
    this.llSeason = llSeason;
    this.llSeries = llSeries;
    this.llShare = llShare;
    this.llToolbar = llToolbar;
    this.loading = loading;
    this.rating = rating;
    this.rvCastAndCrew = rvCastAndCrew;
    this.rvEpisodes = rvEpisodes;
    this.rvSimilar = rvSimilar;
    this.rootLayout = rootLayout;
    this.subtitleViewVer = subtitleViewVer;
    this.tvCastAndCrew = tvCastAndCrew;
    this.tvDescription = tvDescription;
    this.tvDownload = tvDownload;
    this.tvEpisodes = tvEpisodes;
    this.tvFeedback = tvFeedback;
    this.tvLockBottom = tvLockBottom;
    this.tvLockTop = tvLockTop;
    this.tvMyList = tvMyList;
    this.tvSeason = tvSeason;
    this.tvServerDuration = tvServerDuration;
    this.tvServerName = tvServerName;
    this.tvShare = tvShare;
    this.tvSimilar = tvSimilar;
    this.tvSubtitleLoading = tvSubtitleLoading;
    this.tvTitle = tvTitle;
    this.videoCertification = videoCertification;
    this.videoContainer = videoContainer;
    this.videoDuration = videoDuration;
    this.videoFrame = videoFrame;
    this.videoReleaseDate = videoReleaseDate;
    this.videoTitle = videoTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout_ attributes into LayoutParams, so
    // the root gets default params if it is added to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When a parent is given, the inflater still uses it to
    // build the root's LayoutParams, which the addView below keeps.
    View root = inflater.inflate(R.layout.activity_video_detail_mobile, parent, false);
    // A true flag with a null parent throws NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailMobileBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view leaves its id for the error below.
    int id;
    // Every failed lookup breaks out of this block to the error code after it, so the return
    // inside is reached only when all views were found. For example, if iv_back is absent, the
    // block exits at that check with id equal to R.id.iv_back, and the views found before it are
    // dropped.
    missingId: {
      id = R.id.arrow_episodes;
      // findChildViewById searches below rootView but not rootView itself, and returns the first
      // match. The generic result is cast to the declared type on assignment, so a view of the
      // wrong class throws ClassCastException instead of producing the missing-view error.
      ImageView arrowEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (arrowEpisodes == null) {
        break missingId;
      }

      id = R.id.btn_locked;
      LinearLayout btnLocked = ViewBindings.findChildViewById(rootView, id);
      if (btnLocked == null) {
        break missingId;
      }

      id = R.id.controller;
      VideoDetailControl controller = ViewBindings.findChildViewById(rootView, id);
      if (controller == null) {
        break missingId;
      }

      id = R.id.controller_full;
      VideoDetailFullControl controllerFull = ViewBindings.findChildViewById(rootView, id);
      if (controllerFull == null) {
        break missingId;
      }

      id = R.id.cpb_download_progress;
      CircleProgressBar cpbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpbDownloadProgress == null) {
        break missingId;
      }

      id = R.id.frame_locked;
      FrameLayout frameLocked = ViewBindings.findChildViewById(rootView, id);
      if (frameLocked == null) {
        break missingId;
      }

      id = R.id.iv_airplay;
      ImageView ivAirplay = ViewBindings.findChildViewById(rootView, id);
      if (ivAirplay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_download_progress_center;
      ImageView ivDownloadProgressCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadProgressCenter == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_my_list;
      ImageView ivMyList = ViewBindings.findChildViewById(rootView, id);
      if (ivMyList == null) {
        break missingId;
      }

      // id is set before the container search, so the error names iv_pip both when video_container
      // is absent and when it has no such child.
      id = R.id.iv_pip;
      // The portrait PiP button, a direct child of video_container. The full-screen controller
      // placed before it in video_container has an iv_pip of its own, which a search of the whole
      // tree would find first.
      ViewGroup pipParent = rootView.findViewById(R.id.video_container);
      // Stays null if the container is missing or has no direct child with this id; deeper
      // descendants are never examined.
      ImageView ivPip = null;
      // The loop does not stop at a match, so if several direct children share the id, the last
      // one wins. A null pipParent ends the loop before any getChildCount call.
      for (int i = 0; pipParent != null && i < pipParent.getChildCount(); i++) {
        if (pipParent.getChildAt(i).getId() == id) {
          // A direct child with this id that is not an ImageView throws ClassCastException here.
          ivPip = (ImageView) pipParent.getChildAt(i);
        }
      }
      if (ivPip == null) {
        break missingId;
      }

      id = R.id.iv_season;
      ImageView ivSeason = ViewBindings.findChildViewById(rootView, id);
      if (ivSeason == null) {
        break missingId;
      }

      id = R.id.iv_server;
      RoundImageView ivServer = ViewBindings.findChildViewById(rootView, id);
      if (ivServer == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_download_progress;
      FrameLayout layoutDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadProgress == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.ll_episodes;
      LinearLayout llEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (llEpisodes == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_information;
      LinearLayout llInformation = ViewBindings.findChildViewById(rootView, id);
      if (llInformation == null) {
        break missingId;
      }

      id = R.id.ll_my_list;
      LinearLayout llMyList = ViewBindings.findChildViewById(rootView, id);
      if (llMyList == null) {
        break missingId;
      }

      id = R.id.ll_season;
      LinearLayout llSeason = ViewBindings.findChildViewById(rootView, id);
      if (llSeason == null) {
        break missingId;
      }

      id = R.id.ll_series;
      LinearLayout llSeries = ViewBindings.findChildViewById(rootView, id);
      if (llSeries == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      RelativeLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.loading;
      GifImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rv_cast_and_crew;
      RecyclerView rvCastAndCrew = ViewBindings.findChildViewById(rootView, id);
      if (rvCastAndCrew == null) {
        break missingId;
      }

      id = R.id.rv_episodes;
      RecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = R.id.rv_similar;
      RecyclerView rvSimilar = ViewBindings.findChildViewById(rootView, id);
      if (rvSimilar == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root that is not a LinearLayout throws ClassCastException
      // here, and only after every lookup above has found its view.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.subtitle_view_ver;
      SubtitleView subtitleViewVer = ViewBindings.findChildViewById(rootView, id);
      if (subtitleViewVer == null) {
        break missingId;
      }

      id = R.id.tv_cast_and_crew;
      TextView tvCastAndCrew = ViewBindings.findChildViewById(rootView, id);
      if (tvCastAndCrew == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_episodes;
      TextView tvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodes == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_lock_bottom;
      TextView tvLockBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvLockBottom == null) {
        break missingId;
      }

      id = R.id.tv_lock_top;
      TextView tvLockTop = ViewBindings.findChildViewById(rootView, id);
      if (tvLockTop == null) {
        break missingId;
      }

      id = R.id.tv_my_list;
      TextView tvMyList = ViewBindings.findChildViewById(rootView, id);
      if (tvMyList == null) {
        break missingId;
      }

      id = R.id.tv_season;
      TextView tvSeason = ViewBindings.findChildViewById(rootView, id);
      if (tvSeason == null) {
        break missingId;
      }

      id = R.id.tv_server_duation;
      TextView tvServerDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvServerDuration == null) {
        break missingId;
      }

      id = R.id.tv_server_name;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_similar;
      TextView tvSimilar = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilar == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_loading;
      TextView tvSubtitleLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleLoading == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_certification;
      TextView videoCertification = ViewBindings.findChildViewById(rootView, id);
      if (videoCertification == null) {
        break missingId;
      }

      // Looked up again under its declared type. If nothing below the root had this id, bind would
      // already have stopped at the iv_pip step with that id in the message, so this lookup is not
      // reached in that case.
      id = R.id.video_container;
      VideoGestureFrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_frame;
      FrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.video_release_date;
      TextView videoReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (videoReleaseDate == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      // Last lookup; getting past it means every constructor argument below is non-null.
      IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly, because many
      // neighbouring parameters share a type and a swap would still compile while binding the
      // wrong widgets.
      return new VideoDetailMobileBinding((LinearLayout) rootView, arrowEpisodes, btnLocked,
          controller, controllerFull, cpbDownloadProgress, frameLocked, ivAirplay, ivBack,
          ivDownload, ivDownloadProgressCenter, ivFeedback, ivMyList, ivPip, ivSeason, ivServer,
          ivShare, layoutDownloadProgress, llDownload, llEpisodes, llFeedback, llInformation,
          llMyList, llSeason, llSeries, llShare, llToolbar, loading, rating, rvCastAndCrew,
          rvEpisodes, rvSimilar, rootLayout, subtitleViewVer, tvCastAndCrew, tvDescription,
          tvDownload, tvEpisodes, tvFeedback, tvLockBottom, tvLockTop, tvMyList, tvSeason,
          tvServerDuration, tvServerName, tvShare, tvSimilar, tvSubtitleLoading, tvTitle,
          videoCertification, videoContainer, videoDuration, videoFrame, videoReleaseDate,
          videoTitle, videoView);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing iv_back yields
    // a message ending in id/iv_back. An id the resources do not know throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
