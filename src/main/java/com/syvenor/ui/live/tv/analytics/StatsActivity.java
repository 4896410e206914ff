/*
 * Shows a live statistics panel for the shared ExoPlayer and refreshes it once a second. initData
 * takes the player from ExoPlayerUtils and registers the PlaybackStatsCollector instance and this
 * activity as analytics listeners. It then starts a StatsHelper built from the collector and
 * player, binds the views, and begins a main-looper loop. On each tick the loop copies one
 * collector snapshot and the player's current and buffered positions into text views. Every
 * AnalyticsListener callback here hands its arguments to the interface default. onDestroy ends the
 * loop, detaches both listeners and stops the helper, undoing what initData set up.
 */
package com.syvenor.ui.live.tv.analytics;

import ae.ActivityStatsBinding;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import com.syvenor.bean.LiveChannelBean;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.DensityUtils;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.ServerViewModel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import re.StatsHelper;
import tv.danmaku.ijk.media.player.ui.ExoPlayerUtils;
import xyz.netfly.R;

/**
 * Activity built on BaseActivity with a ServerViewModel and a view-binding type. It implements
 * AnalyticsListener so the player can call it directly. The binding field used in updateStats is
 * not declared here and comes from the superclass.
 */
public class StatsActivity extends BaseActivity<ServerViewModel, ActivityStatsBinding> implements AnalyticsListener {
    // UI组件
    private TextView deviceIdText;
    /**
     * deviceIdText and currentChannelText are written once in bindViews. The remaining text fields
     * are rewritten on every tick of updateStats.
     */
    private TextView currentChannelText;
    private TextView currentTimeText;
    private TextView bufferSizeText;
    private TextView bufferDescText;
    private TextView playingBitrateText;
    private TextView downloadBitrateText;
    private TextView bandwidthText;
    private TextView stallCountText;
    private TextView stallDurationText;
    private TextView playDurationText;


    // 数据更新
    private Handler handler;
    /**
     * Kept as a field because removeCallbacks in onDestroy only cancels pending posts of this same
     * Runnable instance.
     */
    private Runnable updateTask;
    /**
     * SimpleDateFormat keeps mutable state, but it is only used from updateStats on the main
     * looper, so calls never overlap.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Borrowed from ExoPlayerUtils rather than created here. For that reason onDestroy detaches
     * listeners from it instead of releasing it.
     */
    private ExoPlayer exoPlayer;
    /**
     * Supplies the StatsSnapshot read on each tick and is itself registered as a listener on
     * exoPlayer.
     */
    private PlaybackStatsCollector statsCollector;
    /**
     * Built in initData from the collector and player. Its start and stop calls are paired across
     * initData and onDestroy.
     */
    private StatsHelper statsHelper;

    @NonNull
    @Override
    public ActivityStatsBinding createBinding() {
        // Inflated with no parent and not attached to one; placing the root view is left to the
        // caller.
        return ActivityStatsBinding.inflate(getLayoutInflater(), null, false);
    }

    /**
     * Order matters here. Listeners and the helper are set up first, then views are bound before
     * startStatsUpdates. The first tick writes to those view fields, so they must already be found
     * by then.
     */
    @Override
    public void initData() {
        // Every use of exoPlayer below depends on this lookup returning the shared instance.
        exoPlayer = getExoPlayer();
        statsCollector = PlaybackStatsCollector.getInstance();
        // The helper receives the same collector and player that the listeners are attached to, so
        // all of them observe one playback.
        statsHelper = new StatsHelper(statsCollector, exoPlayer);
        // The collector is attached to the player directly, so it receives every event itself.
        exoPlayer.addAnalyticsListener(statsCollector);
        // 启动监控
        statsHelper.start();
        bindViews();
        startStatsUpdates();
        initPlaceholder();

        if (exoPlayer != null) {
            // Registers this activity for the callbacks below; onDestroy removes it again with
            // removeAnalyticsListener(this).
            exoPlayer.addAnalyticsListener(this);
            exoPlayer.addAnalyticsListener(statsCollector);
        }
    }

    /**
     * Resolves each TextView by id and fills the two fixed lines. The per-tick fields only receive
     * text in updateStats.
     */
    private void bindViews() {
        deviceIdText = findViewById(R.id.device_id_text);
        currentChannelText = findViewById(R.id.current_channel_text);
        currentTimeText = findViewById(R.id.current_time_text);
        bufferSizeText = findViewById(R.id.buffer_size_text);
        bufferDescText = findViewById(R.id.buffer_desc_text);
        playingBitrateText = findViewById(R.id.playing_bitrate_text);
        downloadBitrateText = findViewById(R.id.download_bitrate_text);
        bandwidthText = findViewById(R.id.bandwidth_text);
        stallCountText = findViewById(R.id.stall_count_text);
        stallDurationText = findViewById(R.id.stall_duration_text);
        playDurationText = findViewById(R.id.play_duration_text);

        // 设置固定显示内容
        deviceIdText.setText("AndroidId: " + AppConfig.getInstance().getAndroidId());
        // The channel label comes from the "channel" Parcelable extra of the launching Intent,
        // read through getChannelTitle.
        currentChannelText.setText("Channel: " + getChannelTitle());
    }

    private void initPlaceholder() {
    }

    /**
     * The Handler is tied to the main Looper, so updateStats runs on the UI thread where setText
     * is allowed.
     */
    private void startStatsUpdates() {
        handler = new Handler(Looper.getMainLooper());
        updateTask = new Runnable() {
            @Override
            public void run() {
                updateStats();
                // Rescheduling happens after the work, so ticks are roughly 1000 ms plus the time
                // updateStats takes. The loop only stops when updateTask is removed from the
                // handler.
                handler.postDelayed(this, 1000);
            }
        };
        // post runs the first tick on a later pass of the main loop, not synchronously inside
        // initData.
        handler.post(updateTask);
    }

    /**
     * Returns before touching any view when statsCollector is null. exoPlayer is not checked here,
     * so this relies on initData having obtained a player.
     */
    private void updateStats() {
        if (statsCollector == null) return;
        // Wall-clock time is formatted with timeFormat's pattern in the default locale, so the
        // line changes every second even when the statistics do not.
        currentTimeText.setText("Time: " + timeFormat.format(new Date()));

        // 更新统计数据
        PlaybackStatsCollector.StatsSnapshot snapshot = statsCollector.getSnapshot();

        // Slice count and description are printed as the snapshot holds them, with no formatting.
        bufferSizeText.setText("SliceCount: " + snapshot.sliceCount + " slices");
        bufferDescText.setText("SliceDescription: " + snapshot.sliceDescription);

        // getCurrentPosition is the playback position in milliseconds and is printed as a bare
        // number without a unit.
        binding.playTime.setText("CurrentPosition: " + exoPlayer.getCurrentPosition());

        // getBufferedPosition is also in milliseconds. Its gap from CurrentPosition is how far
        // ahead the player has buffered.
        binding.bufferTime.setText("BufferPosition: " + exoPlayer.getBufferedPosition());

        // currentBitrate is concatenated raw, unlike the download and bandwidth values, which go
        // through formatBitrate.
        playingBitrateText.setText("CurrentBitrate: " + snapshot.currentBitrate);
        downloadBitrateText.setText("DownloadBitrate: " + formatBitrate(snapshot.downloadBitrate));
        bandwidthText.setText("EstimatedBandwidth: " + formatBitrate(snapshot.estimatedBandwidth));

        // Stall count, stall duration and play time are shown exactly as accumulated by the
        // collector; the durations get a literal "ms" suffix.
        stallCountText.setText("StallCount: " + snapshot.stallCount);
        stallDurationText.setText("TotalStallDuration: " + snapshot.totalStallDurationMs + " ms");
        playDurationText.setText("TotalPlayTime: " + snapshot.totalPlayTimeMs + " ms");
    }

    /**
     * Values of zero or below return "0 Kbps" without calling DensityUtils. For example, 0 or -1
     * both show "0 Kbps". Positive values such as 2500000 are passed to DensityUtils.formatBitrate
     * unchanged.
     */
    private String formatBitrate(long bitrateBps) {
        if (bitrateBps <= 0) return "0 Kbps";
        return DensityUtils.formatBitrate(bitrateBps);
    }

    /**
     * Builds the label from the Intent's LiveChannelBean as id, three spaces, then name. For
     * example, id 12 and name News give "12   News". With no extra, the fixed fallback label is
     * returned instead.
     */
    private String getChannelTitle() {
        LiveChannelBean channel = getIntent().getParcelableExtra("channel");
        return channel != null ?
                channel.getId() + "   " + channel.getName() :
                "未知频道";
    }

    /**
     * Reads the exoPlayer field of the ExoPlayerUtils instance at call time, so the result
     * reflects whatever player that object currently holds.
     */
    private ExoPlayer getExoPlayer() {
        return ExoPlayerUtils.getInstance().exoPlayer;
    }

    @Override
    public Class getViewModelClass() {
        // Matches the ServerViewModel type parameter given to BaseActivity.
        return ServerViewModel.class;
    }

    /**
     * Every callback from here on hands its arguments to the AnalyticsListener default. statsCollector
     * is attached to the player directly and receives the events itself.
     */
    @Override
    public void onAudioAttributesChanged(@NonNull EventTime eventTime, @NonNull AudioAttributes audioAttributes) {
        AnalyticsListener.super.onAudioAttributesChanged(eventTime, audioAttributes);
    }

    @Override
    public void onAudioCodecError(@NonNull EventTime eventTime, @NonNull Exception exception) {
        AnalyticsListener.super.onAudioCodecError(eventTime, exception);
    }

    @Override
    public void onAudioDecoderInitialized(@NonNull EventTime eventTime, @NonNull String s, long l) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, s, l);

    }

    /**
     * Deprecated four-argument overload, overridden next to the three-argument form so both
     * signatures forward to their defaults.
     */
    @SuppressLint("UnsafeOptInUsageError")
    @Deprecated
    @Override
    public void onAudioDecoderInitialized(@NonNull EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onAudioDecoderReleased(@NonNull EventTime eventTime, @NonNull String s) {
        AnalyticsListener.super.onAudioDecoderReleased(eventTime, s);
    }

    @Override
    public void onAudioDisabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {
        AnalyticsListener.super.onAudioDisabled(eventTime, decoderCounters);
    }

    @Override
    public void onAudioEnabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {
        AnalyticsListener.super.onAudioEnabled(eventTime, decoderCounters);
    }

    @Override
    public void onAudioInputFormatChanged(@NonNull EventTime eventTime, @NonNull Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation);
    }

    @Override
    public void onAudioPositionAdvancing(@NonNull EventTime eventTime, long l) {
        AnalyticsListener.super.onAudioPositionAdvancing(eventTime, l);
    }

    @Override
    public void onAudioSessionIdChanged(@NonNull EventTime eventTime, int i) {
        AnalyticsListener.super.onAudioSessionIdChanged(eventTime, i);
    }

    /**
     * The lint suppression covers media3 APIs marked unstable. It does not change behavior, since
     * the body only forwards.
     */
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onAudioSinkError(@NonNull EventTime eventTime, @NonNull Exception exception) {
        AnalyticsListener.super.onAudioSinkError(eventTime, exception);
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onAudioTrackInitialized(@NonNull EventTime eventTime, @NonNull AudioSink.AudioTrackConfig audioTrackConfig) {
        AnalyticsListener.super.onAudioTrackInitialized(eventTime, audioTrackConfig);
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onAudioTrackReleased(@NonNull EventTime eventTime, @NonNull AudioSink.AudioTrackConfig audioTrackConfig) {
        AnalyticsListener.super.onAudioTrackReleased(eventTime, audioTrackConfig);
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onAudioUnderrun(@NonNull EventTime eventTime, int i, long l, long l1) {
        AnalyticsListener.super.onAudioUnderrun(eventTime, i, l, l1);
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onAvailableCommandsChanged(@NonNull EventTime eventTime, Player.Commands availableCommands) {
        AnalyticsListener.super.onAvailableCommandsChanged(eventTime, availableCommands);
    }

    @Override
    public void onBandwidthEstimate(@NonNull EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        // The bandwidth shown on screen is not taken from this callback; updateStats reads it from
        // the collector's snapshot.
        AnalyticsListener.super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);

    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onCues(@NonNull EventTime eventTime, @NonNull CueGroup cueGroup) {
        AnalyticsListener.super.onCues(eventTime, cueGroup);
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Deprecated
    @Override
    public void onCues(@NonNull EventTime eventTime, @NonNull List<Cue> cues) {
        AnalyticsListener.super.onCues(eventTime, cues);
    }

    @UnstableApi
    @Override
    public void onDeviceInfoChanged(@NonNull EventTime eventTime, @NonNull DeviceInfo deviceInfo) {
        AnalyticsListener.super.onDeviceInfoChanged(eventTime, deviceInfo);
    }

    @UnstableApi
    @Override
    public void onDeviceVolumeChanged(@NonNull EventTime eventTime, int i, boolean b) {
        AnalyticsListener.super.onDeviceVolumeChanged(eventTime, i, b);
    }

    @Override
    public void onDownstreamFormatChanged(@NonNull EventTime eventTime, @NonNull MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onDownstreamFormatChanged(eventTime, mediaLoadData);
    }

    @Override
    public void onDrmKeysLoaded(@NonNull EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysLoaded(eventTime);
    }

    @Override
    public void onDrmKeysRemoved(@NonNull EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRemoved(eventTime);
    }

    @Override
    public void onDrmKeysRestored(@NonNull EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRestored(eventTime);
    }

    @UnstableApi
    @Deprecated
    @Override
    public void onDrmSessionAcquired(@NonNull EventTime eventTime, int state) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime, state);

    }

    @Override
    public void onDrmSessionAcquired(@NonNull EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime);
    }

    @Override
    public void onDrmSessionManagerError(@NonNull EventTime eventTime, @NonNull Exception exception) {
        AnalyticsListener.super.onDrmSessionManagerError(eventTime, exception);
    }

    @Override
    public void onDrmSessionReleased(@NonNull EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionReleased(eventTime);
    }

    @Override
    public void onDroppedVideoFrames(@NonNull EventTime eventTime, int i, long l) {
        AnalyticsListener.super.onDroppedVideoFrames(eventTime, i, l);
    }

    /**
     * onEvents receives the player and the batch of events after their individual callbacks have
     * run. Here it only forwards.
     */
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onEvents(@NonNull Player player, @NonNull Events events) {
        AnalyticsListener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(@NonNull EventTime eventTime, boolean b) {
        AnalyticsListener.super.onIsLoadingChanged(eventTime, b);
    }

    @Override
    public void onIsPlayingChanged(@NonNull EventTime eventTime, boolean b) {
        AnalyticsListener.super.onIsPlayingChanged(eventTime, b);
    }

    @Override
    public void onLoadCanceled(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);

    }

    /**
     * Left to the default, since statsCollector gets this event from the player directly.
     */
    @Override
    public void onLoadCompleted(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) {
        // Load completions reach the collector through its own registration, so nothing here feeds
        // the snapshot.
        AnalyticsListener.super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadError(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData, @NonNull IOException error, boolean wasCanceled) {
        AnalyticsListener.super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
    }


    @Override
    public void onLoadStarted(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadingChanged(@NonNull EventTime eventTime, boolean b) {
        AnalyticsListener.super.onLoadingChanged(eventTime, b);
    }

    @Deprecated
    @Override
    public void onMaxSeekToPreviousPositionChanged(@NonNull EventTime eventTime, long l) {
        AnalyticsListener.super.onMaxSeekToPreviousPositionChanged(eventTime, l);
    }

    @Override
    public void onMediaItemTransition(@NonNull EventTime eventTime, @Nullable MediaItem mediaItem, int reason) {
        AnalyticsListener.super.onMediaItemTransition(eventTime, mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(@NonNull EventTime eventTime, @NonNull MediaMetadata mediaMetadata) {
        AnalyticsListener.super.onMediaMetadataChanged(eventTime, mediaMetadata);
    }

    @Override
    public void onMetadata(@NonNull EventTime eventTime, @NonNull Metadata metadata) {
        AnalyticsListener.super.onMetadata(eventTime, metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(@NonNull EventTime eventTime, boolean b, int i) {
        AnalyticsListener.super.onPlayWhenReadyChanged(eventTime, b, i);
    }

    @Override
    public void onPlaybackParametersChanged(@NonNull EventTime eventTime, @NonNull PlaybackParameters playbackParameters) {
        AnalyticsListener.super.onPlaybackParametersChanged(eventTime, playbackParameters);
    }

    @Override
    public void onPlaybackStateChanged(@NonNull EventTime eventTime, int playbackState) {
        AnalyticsListener.super.onPlaybackStateChanged(eventTime, playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(@NonNull EventTime eventTime, int playbackSuppressionReason) {
        AnalyticsListener.super.onPlaybackSuppressionReasonChanged(eventTime, playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(@NonNull EventTime eventTime, @NonNull PlaybackException error) {
        AnalyticsListener.super.onPlayerError(eventTime, error);
    }

    /**
     * Both parameters are nullable; a null error means the player's error has been cleared.
     */
    @Override
    public void onPlayerErrorChanged(@Nullable EventTime eventTime, @Nullable PlaybackException error) {
        AnalyticsListener.super.onPlayerErrorChanged(eventTime, error);
    }

    @Override
    public void onPlayerReleased(@NonNull EventTime eventTime) {
        AnalyticsListener.super.onPlayerReleased(eventTime);
    }

    /**
     * Left to the default, since statsCollector gets this event from the player directly.
     */
    @Override
    public void onPlayerStateChanged(@NonNull EventTime eventTime, boolean playWhenReady, int playbackState) {
        AnalyticsListener.super.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(@NonNull EventTime eventTime, @NonNull MediaMetadata mediaMetadata) {
        AnalyticsListener.super.onPlaylistMetadataChanged(eventTime, mediaMetadata);
    }

    @Deprecated
    @Override
    public void onPositionDiscontinuity(@NonNull EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
    }

    @Override
    public void onPositionDiscontinuity(@NonNull EventTime eventTime, int i) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, i);
    }

    @Override
    public void onRenderedFirstFrame(@NonNull EventTime eventTime, @NonNull Object output, long renderTimeMs) {
        AnalyticsListener.super.onRenderedFirstFrame(eventTime, output, renderTimeMs);
    }


    @Override
    public void onRepeatModeChanged(@NonNull EventTime eventTime, int repeatMode) {
        AnalyticsListener.super.onRepeatModeChanged(eventTime, repeatMode);
    }

    @Override
    public void onSeekBackIncrementChanged(@NonNull EventTime eventTime, long l) {
        AnalyticsListener.super.onSeekBackIncrementChanged(eventTime, l);
    }

    @Override
    public void onSeekForwardIncrementChanged(@NonNull EventTime eventTime, long l) {
        AnalyticsListener.super.onSeekForwardIncrementChanged(eventTime, l);
    }

    @Override
    public void onSeekStarted(@NonNull EventTime eventTime) {
        AnalyticsListener.super.onSeekStarted(eventTime);
    }

    @Override
    public void onShuffleModeChanged(@NonNull EventTime eventTime, boolean b) {
        AnalyticsListener.super.onShuffleModeChanged(eventTime, b);
    }

    @Override
    public void onSkipSilenceEnabledChanged(@NonNull EventTime eventTime, boolean b) {
        AnalyticsListener.super.onSkipSilenceEnabledChanged(eventTime, b);
    }

    /**
     * Deprecated surface-size callback, forwarded like the rest. Surface sizes do not appear in
     * the panel.
     */
    @Deprecated
    @Override
    public void onSurfaceSizeChanged(@NonNull EventTime eventTime, int width, int height) {
        AnalyticsListener.super.onSurfaceSizeChanged(eventTime, width, height);

    }

    @Override
    public void onTimelineChanged(@NonNull EventTime eventTime, int reason) {
        AnalyticsListener.super.onTimelineChanged(eventTime, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(@NonNull EventTime eventTime, @NonNull TrackSelectionParameters trackSelectionParameters) {
        AnalyticsListener.super.onTrackSelectionParametersChanged(eventTime, trackSelectionParameters);
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onTracksChanged(@NonNull EventTime eventTime, @NonNull Tracks tracks) {
        AnalyticsListener.super.onTracksChanged(eventTime, tracks);
    }

    @Override
    public void onUpstreamDiscarded(@NonNull EventTime eventTime, @NonNull MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onUpstreamDiscarded(eventTime, mediaLoadData);
    }

    @Override
    public void onVideoCodecError(@NonNull EventTime eventTime, @NonNull Exception exception) {
        AnalyticsListener.super.onVideoCodecError(eventTime, exception);
    }

    @Override
    public void onVideoDecoderInitialized(@NonNull EventTime eventTime, @NonNull String s, long l) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, s, l);
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onVideoDecoderInitialized(@NonNull EventTime eventTime, @NonNull String s, long l, long l1) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, s, l, l1);
    }

    @Override
    public void onVideoDecoderReleased(@NonNull EventTime eventTime, @NonNull String s) {
        AnalyticsListener.super.onVideoDecoderReleased(eventTime, s);
    }

    @Override
    public void onVideoDisabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {
        AnalyticsListener.super.onVideoDisabled(eventTime, decoderCounters);
    }

    @Override
    public void onVideoEnabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {
        AnalyticsListener.super.onVideoEnabled(eventTime, decoderCounters);
    }

    @Override
    public void onVideoFrameProcessingOffset(@NonNull EventTime eventTime, long l, int i) {
        AnalyticsListener.super.onVideoFrameProcessingOffset(eventTime, l, i);
    }

    @Override
    public void onVideoInputFormatChanged(@NonNull EventTime eventTime, @NonNull Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation);
    }

    @Override
    public void onVideoSizeChanged(@NonNull EventTime eventTime, @NonNull VideoSize videoSize) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, videoSize);
    }

    /**
     * Deprecated form of onVideoSizeChanged with separate width, height, rotation and ratio
     * arguments. The VideoSize form above covers the same change.
     */
    @Override
    public void onVideoSizeChanged(@NonNull EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onVolumeChanged(@NonNull EventTime eventTime, float volume) {
        AnalyticsListener.super.onVolumeChanged(eventTime, volume);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // getAttributes returns the window's current layout params. Changes only take effect once
        // they are passed back through setAttributes below.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Both sizes are given in dp and converted to pixels by DensityUtils, so the window is
        // 1920 by 1080 dp centered on screen.
        params.width = DensityUtils.dpToPx(1920.0F);
        params.height = DensityUtils.dpToPx(1080.0F);
        getWindow().setAttributes(params);

    }

    /**
     * The player is shared through ExoPlayerUtils and never released here, so both listeners are
     * detached to keep it from holding this activity. removeCallbacks ends the one-second refresh
     * loop, and statsHelper.stop pairs with the start in initData.
     */
    @Override
    public void onDestroy() {
        // The cleanup below still runs after super.onDestroy, and each step checks for null in
        // case initData did not reach that field.
        super.onDestroy();
        // Without this, the self-reposting updateTask would keep running and writing to views
        // after the activity is gone.
        if (handler != null) handler.removeCallbacks(updateTask);
        if (exoPlayer != null) {
            exoPlayer.removeAnalyticsListener(this);
            // Detaching the collector stops it from receiving player events for as long as the
            // shared player outlives this activity.
            exoPlayer.removeAnalyticsListener(statsCollector);
        }
        if (statsHelper != null) {
            // Matches statsHelper.start in initData; skipped when initData never created the
            // helper.
            statsHelper.stop();
        }
    }
}
