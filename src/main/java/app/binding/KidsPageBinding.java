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
 * Binding for kids_page: the header of the kids page (video row with the details of the focused
 * video, skeletons while loading, and the topic grid).
 */
public final class KidsPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TvRecyclerView rvVideos;

  @NonNull
  public final RecyclerView rvTopics;

  @NonNull
  public final View skeletonBackdrop;

  @NonNull
  public final View skeletonInfo;

  @NonNull
  public final TextView skeletonTitle;

  @NonNull
  public final View layoutVideoInfo;

  @NonNull
  public final View layoutVideoDetail;

  @NonNull
  public final CustomImageView ivLogo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CustomImageView ivBackdrop;

  @NonNull
  public final ImageView ivSubtitle;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvReleaseYear;

  @NonNull
  public final TextView tvCertificate;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvAudios;

  @NonNull
  public final TextView tvRuntime;

  @NonNull
  public final TextView tvVoteAverage;

  public KidsPageBinding(@NonNull FrameLayout rootView, @NonNull TvRecyclerView rvVideos, @NonNull RecyclerView rvTopics, @NonNull View skeletonBackdrop, @NonNull View skeletonInfo, @NonNull TextView skeletonTitle, @NonNull View layoutVideoInfo, @NonNull View layoutVideoDetail, @NonNull CustomImageView ivLogo, @NonNull TextView tvTitle, @NonNull CustomImageView ivBackdrop, @NonNull ImageView ivSubtitle, @NonNull ImageView ivAudio, @NonNull TextView tvDescription, @NonNull TextView tvReleaseYear, @NonNull TextView tvCertificate, @NonNull TextView tvLanguage, @NonNull TextView tvAudios, @NonNull TextView tvRuntime, @NonNull TextView tvVoteAverage) {
    this.rootView = rootView;
    this.rvVideos = rvVideos;
    this.rvTopics = rvTopics;
    this.skeletonBackdrop = skeletonBackdrop;
    this.skeletonInfo = skeletonInfo;
    this.skeletonTitle = skeletonTitle;
    this.layoutVideoInfo = layoutVideoInfo;
    this.layoutVideoDetail = layoutVideoDetail;
    this.ivLogo = ivLogo;
    this.tvTitle = tvTitle;
    this.ivBackdrop = ivBackdrop;
    this.ivSubtitle = ivSubtitle;
    this.ivAudio = ivAudio;
    this.tvDescription = tvDescription;
    this.tvReleaseYear = tvReleaseYear;
    this.tvCertificate = tvCertificate;
    this.tvLanguage = tvLanguage;
    this.tvAudios = tvAudios;
    this.tvRuntime = tvRuntime;
    this.tvVoteAverage = tvVoteAverage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KidsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kids_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_videos;
      TvRecyclerView rvVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvVideos == null) {
        break missingId;
      }

      id = R.id.rv_topics;
      RecyclerView rvTopics = ViewBindings.findChildViewById(rootView, id);
      if (rvTopics == null) {
        break missingId;
      }

      id = R.id.skeleton_backdrop;
      View skeletonBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (skeletonBackdrop == null) {
        break missingId;
      }

      id = R.id.skeleton_info;
      View skeletonInfo = ViewBindings.findChildViewById(rootView, id);
      if (skeletonInfo == null) {
        break missingId;
      }

      id = R.id.skeleton_title;
      TextView skeletonTitle = ViewBindings.findChildViewById(rootView, id);
      if (skeletonTitle == null) {
        break missingId;
      }

      id = R.id.layout_video_info;
      View layoutVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoInfo == null) {
        break missingId;
      }

      id = R.id.layout_video_detail;
      View layoutVideoDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoDetail == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      CustomImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_backdrop;
      CustomImageView ivBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackdrop == null) {
        break missingId;
      }

      id = R.id.iv_subtitle;
      ImageView ivSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitle == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_release_year;
      TextView tvReleaseYear = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseYear == null) {
        break missingId;
      }

      id = R.id.tv_certificate;
      TextView tvCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_audios;
      TextView tvAudios = ViewBindings.findChildViewById(rootView, id);
      if (tvAudios == null) {
        break missingId;
      }

      id = R.id.tv_runtime;
      TextView tvRuntime = ViewBindings.findChildViewById(rootView, id);
      if (tvRuntime == null) {
        break missingId;
      }

      id = R.id.tv_vote_average;
      TextView tvVoteAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteAverage == null) {
        break missingId;
      }

      return new KidsPageBinding((FrameLayout) rootView, rvVideos, rvTopics, skeletonBackdrop, skeletonInfo, skeletonTitle, layoutVideoInfo, layoutVideoDetail, ivLogo, tvTitle, ivBackdrop, ivSubtitle, ivAudio, tvDescription, tvReleaseYear, tvCertificate, tvLanguage, tvAudios, tvRuntime, tvVoteAverage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
