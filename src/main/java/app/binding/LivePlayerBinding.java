package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
 * required child is absent. rootView and brightnessAndVolumeControlLayout are the same object.
 */
public final class LivePlayerBinding implements d4.a_2 {
  @NonNull
  public final VideoGestureFrameLayout rootView;

  @NonNull
  public final TextView audioTrack;

  @NonNull
  public final VideoGestureFrameLayout brightnessAndVolumeControlLayout;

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

  @NonNull
  public final LinearLayout llDebug;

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

  @NonNull
  public final IjkVideoView videoView;

  /**
   * Stores the views exactly as given, with no checks. The non-null guarantee comes only from
   * bind, so a direct caller must supply real views itself.
   */
  public LivePlayerBinding(@NonNull VideoGestureFrameLayout rootView,
      @NonNull TextView audioTrack, @NonNull VideoGestureFrameLayout brightnessAndVolumeControlLayout,
      @NonNull TextView bitrateEstimate, @NonNull TextView bytesTransferred,
      @NonNull CustomLiveControl customController,
      @NonNull CustomLivePadControl customPadController, @NonNull TextView elapsedMs,
      @NonNull LinearLayout errorLayout, @NonNull TextView liveBitrate,
      @NonNull LinearLayout liveLoading, @NonNull GifImageView liveLoadingImage,
      @NonNull TextView liveLoadingText, @NonNull LinearLayout llAudioTrack,
      @NonNull LinearLayout llBitrate, @NonNull LinearLayout llBytesTransferred,
      @NonNull LinearLayout llDebug, @NonNull LinearLayout llElapsedMs,
      @NonNull LinearLayout lLSubtitleTrack, @NonNull RelativeLayout rlBack,
      @NonNull RelativeLayout rlChannel, @NonNull TextView subtitleTrack, @NonNull TextView tvBack,
      @NonNull TextView tvChannel, @NonNull TextView tvError1, @NonNull TextView tvError2,
      @NonNull IjkVideoView videoView) {
    this.rootView = rootView;
    this.audioTrack = audioTrack;
    this.brightnessAndVolumeControlLayout = brightnessAndVolumeControlLayout;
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
    this.llDebug = llDebug;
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
  }

  /**
   * Returns the root passed at construction, which is the top of the inflated tree.
   */
  @Override
  @NonNull
  public VideoGestureFrameLayout c() {
    return rootView;
  }

  /**
   * Inflates with no parent. Layout parameters declared on the root element are then not resolved
   * against any container, so the caller supplies them when adding the view.
   */
  @NonNull
  public static LivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, because inflate would then return the
    // parent rather than the new root, and bind needs the root. Attaching is done by hand below
    // instead.
    View root = inflater.inflate(R.layout.activity_live_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePlayerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it therefore names the first missing
    // view in check order.
    int id;
    // A break anywhere in this labeled block skips the return and lands on the throw at the end.
    // The block never falls through, because it ends in a return.
    missingId: {
      id = R.id.audio_track;
      TextView audioTrack = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (audioTrack == null) {
        break missingId;
      }

      // There is no lookup here: this field is the root itself. If the layout root is not a
      // VideoGestureFrameLayout, the cast fails with ClassCastException, and this step can never
      // take the missing-ID path.
      VideoGestureFrameLayout brightnessAndVolumeControlLayout = (VideoGestureFrameLayout) rootView;

      id = R.id.bitrateEstimate;
      TextView bitrateEstimate = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (bitrateEstimate == null) {
        break missingId;
      }

      id = R.id.bytesTransferred;
      TextView bytesTransferred = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (bytesTransferred == null) {
        break missingId;
      }

      id = R.id.custom_controller;
      CustomLiveControl customController = (CustomLiveControl) d4.b_2.findChildViewById(rootView, id);
      if (customController == null) {
        break missingId;
      }

      id = R.id.custom_pad_controller;
      CustomLivePadControl customPadController = (CustomLivePadControl) d4.b_2.findChildViewById(rootView, id);
      if (customPadController == null) {
        break missingId;
      }

      id = R.id.elapsedMs;
      TextView elapsedMs = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (elapsedMs == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = (LinearLayout) d4.b_2.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.live_bitrate;
      TextView liveBitrate = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (liveBitrate == null) {
        break missingId;
      }

      id = R.id.live_loading;
      LinearLayout liveLoading = (LinearLayout) d4.b_2.findChildViewById(rootView, id);
      if (liveLoading == null) {
        break missingId;
      }

      id = R.id.live_loading_image;
      GifImageView liveLoadingImage = (GifImageView) d4.b_2.findChildViewById(rootView, id);
      if (liveLoadingImage == null) {
        break missingId;
      }

      id = R.id.live_loading_text;
      TextView liveLoadingText = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (liveLoadingText == null) {
        break missingId;
      }

      id = R.id.ll_audioTrack;
      LinearLayout llAudioTrack = (LinearLayout) d4.b_2.findChildViewById(rootView, id);
      if (llAudioTrack == null) {
        break missingId;
      }

      id = R.id.ll_bitrate;
      LinearLayout llBitrate = (LinearLayout) d4.b_2.findChildViewById(rootView, id);
      if (llBitrate == null) {
        break missingId;
      }

      id = R.id.ll_bytesTransferred;
      LinearLayout llBytesTransferred = (LinearLayout) d4.b_2.findChildViewById(rootView, id);
      if (llBytesTransferred == null) {
        break missingId;
      }

      id = R.id.ll_debug;
      LinearLayout llDebug = (LinearLayout) d4.b_2.findChildViewById(rootView, id);
      if (llDebug == null) {
        break missingId;
      }

      id = R.id.ll_elapsedMs;
      LinearLayout llElapsedMs = (LinearLayout) d4.b_2.findChildViewById(rootView, id);
      if (llElapsedMs == null) {
        break missingId;
      }

      id = R.id.ll_subtitleTrack;
      LinearLayout lLSubtitleTrack = (LinearLayout) d4.b_2.findChildViewById(rootView, id);
      if (lLSubtitleTrack == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = (RelativeLayout) d4.b_2.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_channel;
      RelativeLayout rlChannel = (RelativeLayout) d4.b_2.findChildViewById(rootView, id);
      if (rlChannel == null) {
        break missingId;
      }

      id = R.id.subtitle_track;
      TextView subtitleTrack = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (subtitleTrack == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_error_1;
      TextView tvError1 = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvError1 == null) {
        break missingId;
      }

      id = R.id.tv_error_2;
      TextView tvError2 = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvError2 == null) {
        break missingId;
      }

      id = R.id.video_view;
      IjkVideoView videoView = (IjkVideoView) d4.b_2.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast a second time. This cast cannot fail, since the same cast already
      // succeeded above.
      return new LivePlayerBinding((VideoGestureFrameLayout) rootView, audioTrack,
          brightnessAndVolumeControlLayout, bitrateEstimate, bytesTransferred, customController,
          customPadController, elapsedMs, errorLayout, liveBitrate, liveLoading, liveLoadingImage,
          liveLoadingText, llAudioTrack, llBitrate, llBytesTransferred, llDebug, llElapsedMs,
          lLSubtitleTrack, rlBack, rlChannel, subtitleTrack, tvBack, tvChannel, tvError1, tvError2,
          videoView);
    }
    // id still holds the ID of the failed lookup. For example, a missing video_view is reported by
    // its full resource name in package:type/entry form, ending in id/video_view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as NullPointerException rather than a dedicated type, so code that
    // handles bind failures must catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
