/*
 * Caches typed references to the views of activity_live_player so player code can reach them
 * directly: the IjkVideoView, the two control widgets, the loading, error and debug panels, and
 * the back and channel buttons. inflate builds the layout detached, optionally attaches it, and
 * passes the root to bind. bind looks up each required id in a fixed order and either builds the
 * instance or throws an exception naming the first id it could not find. The constructor also
 * fills alias fields that point at the same view objects under a second set of names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;

import com.syvenor.ui.live.tablet.CustomLivePadControl;
import com.syvenor.ui.live.tv.CustomLiveControl;
import com.syvenor.view.VideoGestureFrameLayout;

import pl.droidsonroids.gif.GifImageView;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.netfly.R;

/**
 * Holds direct references to the views of activity_live_player so callers skip repeated lookups.
 * Once bind succeeds, every field is non-null, because bind refuses to build an instance when any
 * required child is absent. rootView and gestureLayout are the same object.
 */
public final class LivePlayerBinding implements ViewBinding {
  @NonNull
  public final VideoGestureFrameLayout rootView;

  @NonNull
  public final TextView audioTrack;

  @NonNull
  public final VideoGestureFrameLayout gestureLayout;

  @NonNull
  public final TextView bitrateEstimate;

  @NonNull
  public final TextView bytesTransferred;

  @NonNull
  public final CustomLiveControl customController;

  @NonNull
  public final CustomLivePadControl customPadController;

  @NonNull
  public final TextView elapsedMs;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView liveBitrate;

  @NonNull
  public final LinearLayout liveLoading;

  @NonNull
  public final GifImageView liveLoadingImage;

  @NonNull
  public final TextView liveLoadingText;

  @NonNull
  public final LinearLayout llAudioTrack;

  @NonNull
  public final LinearLayout llBitrate;

  @NonNull
  public final LinearLayout llBytesTransferred;

  /**
   * Bound from R.id.ll_debug.
   */
  @NonNull
  public final LinearLayout debugLayout;

  @NonNull
  public final LinearLayout llElapsedMs;

  @NonNull
  public final LinearLayout lLSubtitleTrack;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlChannel;

  @NonNull
  public final TextView subtitleTrack;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvError1;

  @NonNull
  public final TextView tvError2;

  /**
   * Looked up last in bind, so its id is reported only when every earlier view was found.
   */
  @NonNull
  public final IjkVideoView videoView;

  /** The tablet screen's names for views above: each is the same object as the field named. */
  @NonNull
  public final CustomLiveControl controlPanel;

  @NonNull
  public final CustomLivePadControl controlBar;

  /**
   * Same object as debugLayout, the view under R.id.ll_debug.
   */
  @NonNull
  public final LinearLayout bitrateLayout;

  @NonNull
  public final TextView error1Text;

  @NonNull
  public final TextView error2Text;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView channelText;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final RelativeLayout channelButton;

  /**
   * Same object as elapsedMs, the TextView under R.id.elapsedMs. Text set through either name
   * lands in that one view.
   */
  @NonNull
  public final TextView videoBitrateText;

  /**
   * Same object as bytesTransferred, bound from R.id.bytesTransferred.
   */
  @NonNull
  public final TextView byteRateText;

  /**
   * Same object as bitrateEstimate, bound from R.id.bitrateEstimate.
   */
  @NonNull
  public final TextView estimatedBitrateText;

  @NonNull
  public final TextView audioTrackText;

  /**
   * Same object as liveBitrate, the TextView under R.id.live_bitrate.
   */
  @NonNull
  public final TextView videoTrackText;

  @NonNull
  public final TextView subtitleTrackText;

  /** Channel name shown over the video (tablet screen). */
  @NonNull
  public final TextView channelNameText;

  /**
   * Stores the 28 views as given and performs no checks, so calling it directly skips bind's
   * presence checks, and rootView and gestureLayout are one object only when the caller passes one
   * object for both. Many neighbouring parameters share the type TextView or LinearLayout, so a
   * reordering that is not mirrored in bind's call would still compile and silently swap views.
   */
  public LivePlayerBinding(@NonNull VideoGestureFrameLayout rootView,
      @NonNull TextView audioTrack, @NonNull VideoGestureFrameLayout gestureLayout,
      @NonNull TextView bitrateEstimate, @NonNull TextView bytesTransferred,
      @NonNull CustomLiveControl customController,
      @NonNull CustomLivePadControl customPadController, @NonNull TextView elapsedMs,
      @NonNull LinearLayout errorLayout, @NonNull TextView liveBitrate,
      @NonNull LinearLayout liveLoading, @NonNull GifImageView liveLoadingImage,
      @NonNull TextView liveLoadingText, @NonNull LinearLayout llAudioTrack,
      @NonNull LinearLayout llBitrate, @NonNull LinearLayout llBytesTransferred,
      @NonNull LinearLayout debugLayout, @NonNull LinearLayout llElapsedMs,
      @NonNull LinearLayout lLSubtitleTrack, @NonNull RelativeLayout rlBack,
      @NonNull RelativeLayout rlChannel, @NonNull TextView subtitleTrack, @NonNull TextView tvBack,
      @NonNull TextView tvChannel, @NonNull TextView tvError1, @NonNull TextView tvError2,
      @NonNull IjkVideoView videoView, @NonNull TextView channelNameText) {
    this.rootView = rootView;
    this.audioTrack = audioTrack;
    this.gestureLayout = gestureLayout;
    this.bitrateEstimate = bitrateEstimate;
    this.bytesTransferred = bytesTransferred;
    this.customController = customController;
    this.customPadController = customPadController;
    this.elapsedMs = elapsedMs;
    this.errorLayout = errorLayout;
    this.liveBitrate = liveBitrate;
    this.liveLoading = liveLoading;
    this.liveLoadingImage = liveLoadingImage;
    this.liveLoadingText = liveLoadingText;
    this.llAudioTrack = llAudioTrack;
    this.llBitrate = llBitrate;
    this.llBytesTransferred = llBytesTransferred;
    this.debugLayout = debugLayout;
    this.llElapsedMs = llElapsedMs;
    this.lLSubtitleTrack = lLSubtitleTrack;
    this.rlBack = rlBack;
    this.rlChannel = rlChannel;
    this.subtitleTrack = subtitleTrack;
    this.tvBack = tvBack;
    this.tvChannel = tvChannel;
    this.tvError1 = tvError1;
    this.tvError2 = tvError2;
    this.videoView = videoView;
    this.channelNameText = channelNameText;
    // The 15 aliases reuse parameters already stored above instead of doing lookups of their own.
    // Keep each pairing when renaming, because code using either name expects the same widget.
    this.controlPanel = customController;
    this.controlBar = customPadController;
    this.bitrateLayout = debugLayout;
    this.error1Text = tvError1;
    this.error2Text = tvError2;
    this.backText = tvBack;
    this.channelText = tvChannel;
    this.backButton = rlBack;
    this.channelButton = rlChannel;
    this.videoBitrateText = elapsedMs;
    this.byteRateText = bytesTransferred;
    this.estimatedBitrateText = bitrateEstimate;
    this.audioTrackText = audioTrack;
    this.videoTrackText = liveBitrate;
    this.subtitleTrackText = subtitleTrack;
  }

  /**
   * Returns the root that bind received, typed as VideoGestureFrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public VideoGestureFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no parent-supplied layout params and stays detached.
   */
  @NonNull
  public static LivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for the root, and
    // leaves adding it to the explicit addView below. parent must be non-null whenever
    // attachToParent is true, or addView is called on null.
    View root = inflater.inflate(R.layout.activity_live_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * rootView must be a VideoGestureFrameLayout that contains every id below. A view that has a
   * listed id but a different class fails its cast with ClassCastException, which does not go
   * through the missing-id message.
   */
  @NonNull
  public static LivePlayerBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup. When the block is left through break, it
    // therefore names the view that was not found.
    int id;
    // Each break jumps past the return to the throw at the end, so the first missing id in lookup
    // order is the one reported. For example, if both tv_error_2 and video_view are absent, the
    // message names tv_error_2, because video_view is looked up last.
    missingId: {
      id = R.id.audio_track;
      TextView audioTrack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (audioTrack == null) {
        break missingId;
      }

      // The root is cast only after audio_track is found, so a missing audio_track is reported
      // before a wrong root type could surface.
      VideoGestureFrameLayout gestureLayout = (VideoGestureFrameLayout) rootView;

      id = R.id.bitrateEstimate;
      TextView bitrateEstimate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bitrateEstimate == null) {
        break missingId;
      }

      id = R.id.bytesTransferred;
      TextView bytesTransferred = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bytesTransferred == null) {
        break missingId;
      }

      id = R.id.custom_controller;
      CustomLiveControl customController = (CustomLiveControl) ViewBindings.findChildViewById(rootView, id);
      if (customController == null) {
        break missingId;
      }

      id = R.id.custom_pad_controller;
      CustomLivePadControl customPadController = (CustomLivePadControl) ViewBindings.findChildViewById(rootView, id);
      if (customPadController == null) {
        break missingId;
      }

      id = R.id.elapsedMs;
      TextView elapsedMs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (elapsedMs == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.live_bitrate;
      TextView liveBitrate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveBitrate == null) {
        break missingId;
      }

      id = R.id.live_loading;
      LinearLayout liveLoading = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveLoading == null) {
        break missingId;
      }

      id = R.id.live_loading_image;
      GifImageView liveLoadingImage = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveLoadingImage == null) {
        break missingId;
      }

      id = R.id.live_loading_text;
      TextView liveLoadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveLoadingText == null) {
        break missingId;
      }

      id = R.id.ll_audioTrack;
      LinearLayout llAudioTrack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAudioTrack == null) {
        break missingId;
      }

      id = R.id.ll_bitrate;
      LinearLayout llBitrate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBitrate == null) {
        break missingId;
      }

      id = R.id.ll_bytesTransferred;
      LinearLayout llBytesTransferred = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBytesTransferred == null) {
        break missingId;
      }

      id = R.id.ll_debug;
      LinearLayout debugLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (debugLayout == null) {
        break missingId;
      }

      id = R.id.ll_elapsedMs;
      LinearLayout llElapsedMs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llElapsedMs == null) {
        break missingId;
      }

      id = R.id.ll_subtitleTrack;
      LinearLayout lLSubtitleTrack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lLSubtitleTrack == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_channel;
      RelativeLayout rlChannel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlChannel == null) {
        break missingId;
      }

      id = R.id.subtitle_track;
      TextView subtitleTrack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTrack == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_error_1;
      TextView tvError1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError1 == null) {
        break missingId;
      }

      id = R.id.tv_error_2;
      TextView tvError2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError2 == null) {
        break missingId;
      }

      // Lookup order differs from the constructor's parameter order here. Only lookup order
      // decides which missing id gets reported.
      id = R.id.channel_name_text;
      TextView channelNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelNameText == null) {
        break missingId;
      }

      id = R.id.video_view;
      IjkVideoView videoView = (IjkVideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field. Both casts yield the same object that was
      // stored as gestureLayout.
      return new LivePlayerBinding((VideoGestureFrameLayout) rootView, audioTrack,
          gestureLayout, bitrateEstimate, bytesTransferred, customController,
          customPadController, elapsedMs, errorLayout, liveBitrate, liveLoading, liveLoadingImage,
          liveLoadingText, llAudioTrack, llBitrate, llBytesTransferred, debugLayout, llElapsedMs,
          lLSubtitleTrack, rlBack, rlChannel, subtitleTrack, tvBack, tvChannel, tvError1, tvError2,
          videoView, channelNameText);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It raises
    // Resources.NotFoundException instead if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
