package com.syvenor.ui.live.tv.analytics;

import androidx.annotation.NonNull;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

/**
 * Collects live playback figures from the shared player's analytics events: media slices loaded,
 * bitrates, bandwidth estimate, stalls. StatsHelper adds the play time. StatsActivity reads it once
 * a second through getSnapshot.
 */
public class PlaybackStatsCollector implements AnalyticsListener {
    public static volatile PlaybackStatsCollector instance;

    /** Media slices (chunks/segments) loaded so far. */
    public int sliceCount = 0;
    /** The last loaded slice, e.g. "1048576 bytes in 420 ms". */
    public String sliceDescription = "";
    /** Bitrate (bps) of the format of the last loaded slice. */
    public long currentBitrate = 0;
    /** Download rate (bps) of the last loaded slice. */
    public long downloadBitrate = 0;
    /** The player's bandwidth estimate (bps). */
    public long estimatedBandwidth = 0;
    /** Times playback went from ready back to buffering. */
    public int stallCount = 0;
    public long totalStallDurationMs = 0;
    public long totalPlayTimeMs = 0;
    /** Start of the stall in progress (elapsed realtime ms), or -1. */
    private long stallStartMs = -1;
    private boolean wasReady = false;

    public static PlaybackStatsCollector getInstance() {
        if (instance == null) {
            synchronized (PlaybackStatsCollector.class) {
                if (instance == null) {
                    instance = new PlaybackStatsCollector();
                }
            }
        }
        return instance;
    }

    public synchronized StatsSnapshot getSnapshot() {
        StatsSnapshot snapshot = new StatsSnapshot();
        snapshot.sliceCount = sliceCount;
        snapshot.sliceDescription = sliceDescription;
        snapshot.currentBitrate = currentBitrate;
        snapshot.downloadBitrate = downloadBitrate;
        snapshot.estimatedBandwidth = estimatedBandwidth;
        snapshot.stallCount = stallCount;
        snapshot.totalStallDurationMs = totalStallDurationMs + (stallStartMs >= 0 ? android.os.SystemClock.elapsedRealtime() - stallStartMs : 0);
        snapshot.totalPlayTimeMs = totalPlayTimeMs;
        return snapshot;
    }

    /** Adds played time (StatsHelper's tick). */
    public synchronized void addPlayTime(long ms) {
        totalPlayTimeMs += ms;
    }

    @Override
    public void onLoadStarted(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) {
        if (mediaLoadData.trackFormat != null && mediaLoadData.trackFormat.bitrate > 0) {
            synchronized (this) {
                currentBitrate = mediaLoadData.trackFormat.bitrate;
            }
        }
    }

    @Override
    public synchronized void onLoadCompleted(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) {
        if (mediaLoadData.dataType != C.DATA_TYPE_MEDIA) return;
        sliceCount++;
        sliceDescription = loadEventInfo.bytesLoaded + " bytes in " + loadEventInfo.loadDurationMs + " ms";
        if (loadEventInfo.loadDurationMs > 0) {
            downloadBitrate = loadEventInfo.bytesLoaded * 8 * 1000 / loadEventInfo.loadDurationMs;
        }
        if (mediaLoadData.trackFormat != null && mediaLoadData.trackFormat.bitrate > 0) {
            currentBitrate = mediaLoadData.trackFormat.bitrate;
        }
    }

    @Override
    public synchronized void onBandwidthEstimate(@NonNull EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        estimatedBandwidth = bitrateEstimate;
    }

    /**
     * A stall is buffering after the player was ready; it ends at the next ready state.
     */
    @Override
    public synchronized void onPlayerStateChanged(@NonNull EventTime eventTime, boolean playWhenReady, int playbackState) {
        long now = eventTime.realtimeMs;
        if (playbackState == Player.STATE_BUFFERING && wasReady && stallStartMs < 0) {
            stallCount++;
            stallStartMs = now;
        } else if (playbackState != Player.STATE_BUFFERING && stallStartMs >= 0) {
            totalStallDurationMs += now - stallStartMs;
            stallStartMs = -1;
        }
        if (playbackState == Player.STATE_READY) {
            wasReady = true;
        } else if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
            wasReady = false;
        }
    }

    /**
     * The figures of one moment.
     */
    public static class StatsSnapshot {
        public int sliceCount;
        public String sliceDescription;
        public long currentBitrate;
        public long downloadBitrate;
        public long estimatedBandwidth;
        public int stallCount;
        public long totalStallDurationMs;
        public long totalPlayTimeMs;
    }
}
