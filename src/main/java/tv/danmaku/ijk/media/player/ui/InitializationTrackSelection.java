package tv.danmaku.ijk.media.player.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.chunk.MediaChunk;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;
import androidx.media3.exoplayer.trackselection.BaseTrackSelection;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.FixedTrackSelection;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import com.google.common.collect.Iterables;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.VideoLog;

import java.util.List;

@UnstableApi
public class InitializationTrackSelection extends BaseTrackSelection {


    /**
     * 用于传递起始码率
     */
    private final long latestBitrateEstimate;
    /**
     * Factory for {@link InitializationTrackSelection} instances.
     */
    public static class Factory implements ExoTrackSelection.Factory {

        private final int minDurationForQualityIncreaseMs;
        private final int maxDurationForQualityDecreaseMs;
        private final float bufferedFractionToLiveEdgeForQualityIncrease;
        private final Clock clock;

        /**
         * Creates an adaptive track selection factory.
         */
        public Factory(
                int minDurationForQualityIncreaseMs,
                int maxDurationForQualityDecreaseMs) {

            this(
                    minDurationForQualityIncreaseMs,
                    maxDurationForQualityDecreaseMs,
                    DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE,
                    Clock.DEFAULT);
        }

        /**
         * @param minDurationForQualityIncreaseMs Equivalent to {@code
         *     minDurationForQualityIncreaseMs} in {@link
         *     #InitializationTrackSelection(TrackGroup, int[],int, long, long, float, Clock)}.
         * @param maxDurationForQualityDecreaseMs Equivalent to {@code
         *     maxDurationForQualityDecreaseMs} in {@link
         *     #InitializationTrackSelection(TrackGroup, int[], int,long, long, float, Clock)}.
         * @param bufferedFractionToLiveEdgeForQualityIncrease Equivalent to {@code
         *     bufferedFractionToLiveEdgeForQualityIncrease} in {@link
         *     #InitializationTrackSelection(TrackGroup, int[], int,long, long, float, Clock)}.
         * @param clock A {@link Clock}.
         */
        public Factory(
                int minDurationForQualityIncreaseMs,
                int maxDurationForQualityDecreaseMs,
                float bufferedFractionToLiveEdgeForQualityIncrease,
                Clock clock) {

            this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs;
            this.maxDurationForQualityDecreaseMs = maxDurationForQualityDecreaseMs;
            this.bufferedFractionToLiveEdgeForQualityIncrease =
                    bufferedFractionToLiveEdgeForQualityIncrease;
            this.clock = clock;
        }

        // Track selection creation.

        public InitializationTrackSelection createAdaptiveTrackSelection(
                TrackGroup group, int[] tracks, int type) {

            return new InitializationTrackSelection(
                    group,
                    tracks,
                    type,
                    minDurationForQualityIncreaseMs,
                    maxDurationForQualityDecreaseMs,
                    bufferedFractionToLiveEdgeForQualityIncrease,
                    clock);
        }

        @NonNull
        @Override
        public final ExoTrackSelection[] createTrackSelections(
                @NonNull Definition[] definitions,
                @NonNull BandwidthMeter bandwidthMeter,
                @NonNull MediaSource.MediaPeriodId mediaPeriodId,
                @NonNull Timeline timeline) {

            // Null definitions and definitions without tracks leave a null slot. A single track
            // gets a FixedTrackSelection, since there is nothing to adapt between.
            ExoTrackSelection[] selections = new ExoTrackSelection[definitions.length];
            for (int i = 0; i < definitions.length; i++) {
                Definition definition = definitions[i];
                if (definition != null) {
                    int[] tracks = definition.tracks;
                    if (tracks.length == 0) {
                        continue;
                    }
                    selections[i] =
                            tracks.length == 1
                                    ? new FixedTrackSelection(definition.group, tracks[0], definition.type)
                                    : createAdaptiveTrackSelection(definition.group, tracks, definition.type);
                }
            }
            return selections;
        }
    }

    /**
     * The default fraction of the duration from the playback position to the end of the live window
     * that needs to be buffered for the minimum duration for increasing the quality to apply.
     */
    public static final float DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE = 0.75f;

    // 抖动控制参数
    private static final long MIN_UP_SWITCH_INTERVAL_MS = 30000; // 上切冷却期30秒
    private static final long MIN_TIME_AFTER_UP_BEFORE_DOWN_MS = 8000; // 上切后8秒内不下切
    private static final long MIN_DOWN_SWITCH_INTERVAL_MS = 5000; // 降档冷却期
    private long lastUpSwitchTimeMs = C.TIME_UNSET;

    private final long minDurationForQualityIncreaseUs;
    private final long maxDurationForQualityDecreaseUs;
    private final float bufferedFractionToLiveEdgeForQualityIncrease;
    private final Clock clock;

    private int selectedIndex;
    private int reason;

    private long lastDownSwitchTimeMs = C.TIME_UNSET;


    /**
     * @param group The {@link TrackGroup}.
     * @param tracks The indices of the selected tracks in the {@link TrackGroup}. Must not be empty.
     * @param type A custom value to store into the selection.
     * @param minDurationForQualityIncreaseMs The minimum duration of buffered data required for the
     *     selected track to switch to one of higher quality.
     * @param maxDurationForQualityDecreaseMs The maximum duration of buffered data required for the
     *     selected track to switch to one of lower quality.
     * @param bufferedFractionToLiveEdgeForQualityIncrease For live streaming, the fraction of the
     *     duration from current playback position to the live edge that has been buffered before the
     *     selected track can be switched to one of higher quality. This parameter is only applied when
     *     the playback position is closer to the live edge than {@code
     *     minDurationForQualityIncreaseMs}, which would otherwise prevent switching to a higher
     *     quality from occurring. This parameter is ignored for non-live streaming.
     * @param clock A {@link Clock}.
     */
    public InitializationTrackSelection(
            TrackGroup group,
            int[] tracks,
            int type,
            long minDurationForQualityIncreaseMs,
            long maxDurationForQualityDecreaseMs,
            float bufferedFractionToLiveEdgeForQualityIncrease,
            Clock clock) {

        super(group, tracks, type);
        // Milliseconds converted to microseconds to match the buffered durations passed to
        // updateSelectedTrack.
        this.minDurationForQualityIncreaseUs = minDurationForQualityIncreaseMs * 1000L;
        this.maxDurationForQualityDecreaseUs = maxDurationForQualityDecreaseMs * 1000L;
        this.bufferedFractionToLiveEdgeForQualityIncrease =
                bufferedFractionToLiveEdgeForQualityIncrease;
        this.clock = clock;
        // 10000 表示尚未完成初始选择
        this.reason = 10000;

        // Never reassigned, so getLatestBitrateEstimate always reports this sentinel.
        this.latestBitrateEstimate = -2147483647L;

        // 设置初始码率
        this.selectedIndex = findClosestTrackIndex((long) (getHistoryBitrate() * 0.8));
        // 如果有锁定码率，则使用锁定的码率
        if (AbrController.getInstance().sGlobalLockedBitrate != -2147483647L) {
            this.selectedIndex = findClosestTrackIndex(AbrController.getInstance().sGlobalLockedBitrate);
            AbrController.getInstance().sGlobalLockedIndex = this.selectedIndex;
        }
        // Publishing the starting bitrate clears the controller's bitrateLock.
        AbrController.getInstance().setCurrentBitrate(getFormat(this.selectedIndex).bitrate);
    }

    /**
     * BaseTrackSelection orders tracks by decreasing bitrate, so the first index at or below the
     * target is the best fit. With 4 tracks and a target of 0 or less, index 2 is returned. Any
     * exception falls back to index 0, the highest bitrate.
     */
    private int findClosestTrackIndex(long targetBitrate) {
        try {
            if (targetBitrate <= 0) {
                return length / 2; // 默认中间码率
            }

            // 从高到低查找，找到第一个小于等于目标码率的轨道
            for (int i = 0; i < length; i++) {
                Format format = group.getFormat(tracks[i]);
                if (format.bitrate <= targetBitrate) {
                    return i;
                }
            }

            return length - 1; // 如果都大于目标码率，返回最低码率
        } catch (Exception e) {
            VideoLog.logError("findClosestTrackIndex error: " + e.getMessage());
            return 0;
        }
    }

    private long getHistoryBitrate() {
        // A missing key reads as "0", and unparsable text also gives 0. Both lead to the
        // middle-track default.
        String userBitrateStr = PreferenceStore.getInstance().getString("sp_history_bitrate", "0");

        try {
            return Long.parseLong(userBitrateStr);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @CallSuper
    @Override
    public void enable() {
        // Do nothing.
    }

    @CallSuper
    @Override
    public void disable() {
        // Do nothing.
    }

    @Override
    public long getLatestBitrateEstimate() {
        return latestBitrateEstimate;
    }

    /**
     * Order matters here. A valid global lock pins the track before anything else runs, so no
     * cooldown timer or reason changes while it holds. An out-of-range locked index is ignored and
     * normal adaptation runs.
     */
    @Override
    public void updateSelectedTrack(
            long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, @NonNull List<? extends MediaChunk> queue, @NonNull MediaChunkIterator[] mediaChunkIterators) {
        // 检查是否有锁定的索引
        int lockedIndex = AbrController.getInstance().sGlobalLockedIndex;
        if (lockedIndex >= 0 && lockedIndex < length) {
            this.selectedIndex = lockedIndex;
            AbrController.getInstance().setCurrentBitrate(getFormat(this.selectedIndex).bitrate);
            return;
        }
        long nowMs = clock.elapsedRealtime();
        // 计算下一切片时长us
        long nextChunkDurationUs = getNextChunkDurationUs(mediaChunkIterators, queue);
        // 如果处于初始选择状态，不立即切换
        if (reason == 10000) {
            // 第一次进入或尝试切换，如果没有足够的数据可供分析可以考虑延迟初始选择
            if (queue.isEmpty()) {
                // 如果无可用片段，则等待更多片段
                return;
            }
            // 一旦有了可用片段，结束初始状态，允许后续正常切换逻辑但避免立即切换
            reason = C.SELECTION_REASON_INITIAL;
            return;
        }
        int previousSelectedIndex = selectedIndex;
        int previousReason = reason;
        // 获取队列最后一个片段的采样流中轨道对应的索引作为最后切换到的截片索引
        int currentSelectedIndex =
                queue.isEmpty() ? C.INDEX_UNSET : indexOf(Iterables.getLast(queue).trackFormat);
        // When the newest queued chunk already uses the selected track, its recorded reason is
        // carried forward instead of the stored one.
        if (currentSelectedIndex != C.INDEX_UNSET && currentSelectedIndex == selectedIndex && reason != 10000) {
            previousReason = Iterables.getLast(queue).trackSelectionReason;
            previousSelectedIndex = currentSelectedIndex;
        }
        // Find the highest track below or at the ideal track.
        // 推荐的码率索引,为了决策码率索引是否要降低或者提高，idealSelectedIndex变量的值可能会被修改,最终的selectedIndex会被赋值为idealSelectedIndex
        int idealSelectedIndex = determineIdealSelectedIndex(nowMs);
        // 如果当前轨道被排除，直接选择理想轨道
        if (idealSelectedIndex != previousSelectedIndex && !isTrackExcluded(previousSelectedIndex, nowMs)) {
            // Obtain the current configured format and ideal format
            Format previousSelectedFormat = getFormat(previousSelectedIndex);
            Format idealFormat = getFormat(idealSelectedIndex);
            long minDurationForQualityIncreaseUs =
                    minDurationForQualityIncreaseUs(availableDurationUs, nextChunkDurationUs);
            if (idealFormat.bitrate > previousSelectedFormat.bitrate) {
                // 上升
                // 如果上升刚刚发生，则在冷却期内禁止上升，防止闪烁
                long timeSinceLastUpSwitch =
                        lastUpSwitchTimeMs == C.TIME_UNSET
                                ? Long.MAX_VALUE
                                : (nowMs - lastUpSwitchTimeMs);

                // 上升防抖机制
                if (timeSinceLastUpSwitch < MIN_UP_SWITCH_INTERVAL_MS
                        || bufferedDurationUs < minDurationForQualityIncreaseUs) {
                    idealSelectedIndex = selectedIndex;
                } else {
                    // 记录上升切换成功的时间
                    lastUpSwitchTimeMs = nowMs;
                }
            } else if (idealFormat.bitrate < previousSelectedFormat.bitrate) {
                // 下降
                long bufferedDurationMs = bufferedDurationUs / 1000;

                // 防止在上升后立即下降的机制
                boolean recentlyUpgraded =
                        lastUpSwitchTimeMs != C.TIME_UNSET
                                && (nowMs - lastUpSwitchTimeMs)
                                < MIN_TIME_AFTER_UP_BEFORE_DOWN_MS;

                // 如果最近刚升级过且缓冲充足(>1秒)，延迟下降以避免频繁切换
                if (recentlyUpgraded && bufferedDurationMs > 1000) {
                    idealSelectedIndex = previousSelectedIndex;
                } else if (bufferedDurationMs <= 4000) {
                    // 缓冲紧急情况，仍需遵守下切冷却期
                    if (lastDownSwitchTimeMs == C.TIME_UNSET
                            || (nowMs - lastDownSwitchTimeMs) >= MIN_DOWN_SWITCH_INTERVAL_MS) {
                        lastDownSwitchTimeMs = nowMs;
                    } else {
                        // 冷却期内禁止降档
                        idealSelectedIndex = previousSelectedIndex;
                    }
                } else if (bufferedDurationUs >= maxDurationForQualityDecreaseUs) {
                    // 缓冲充足，保持当前码率
                    idealSelectedIndex = previousSelectedIndex;
                } else {
                    // 正常降低，但需要尊重冷却期
                    if (lastDownSwitchTimeMs == C.TIME_UNSET
                            || (nowMs - lastDownSwitchTimeMs) >= MIN_DOWN_SWITCH_INTERVAL_MS) {
                        lastDownSwitchTimeMs = nowMs;
                    } else {
                        // 冷却期内禁止降档
                        idealSelectedIndex = previousSelectedIndex;
                    }
                }
            }
        }
        // Assign the selected track.
        // 记录选择原因
        if (idealSelectedIndex != previousSelectedIndex) {
            previousReason = C.SELECTION_REASON_ADAPTIVE;
        }
        selectedIndex = idealSelectedIndex;
        reason = previousReason;
        //  状态更新, 更新当前选择格式
        AbrController.getInstance().setCurrentBitrate(getFormat(selectedIndex).bitrate);
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getSelectionReason() {
        return this.reason;
    }

    @Nullable
    @Override
    public Object getSelectionData() {
        return null;
    }

    /**
     * Called from {@link #updateSelectedTrack} to determine the format of the ideal track to be
     * selected based on current conditions.
     *
     * @param nowMs The current time in the timebase of {@link Clock#elapsedRealtime()}, or {@link
     *     Long#MIN_VALUE} to ignore blacklisting.
     * @return index in the set of tracks for the ideal track selection.
     */
    private int determineIdealSelectedIndex(long nowMs) {
        long bitrateEstimate = AbrController.getInstance().bitrateEstimate;
        // 添加检查，如果估算码率为0或无效,根据历史携带的用户码率进行一个初始的码率查找
        if (bitrateEstimate <= 0) {
            // 无效码率可能是用户没有操作也可能是刚刚起播初始阶段
            return this.findClosestTrackIndex(this.getHistoryBitrate());
        }
        for (int i = 0; i < length; i++) {
            // Long.MIN_VALUE disables the exclusion check. Tracks with a non-positive bitrate are
            // never chosen here.
            if (nowMs == Long.MIN_VALUE || !isTrackExcluded(i, nowMs)) {
                Format format = getFormat(i);
                // 确保 ExoPlayer 的码率也有效且合理
                if (format.bitrate > 0 && format.bitrate <= bitrateEstimate) {
                    return i;
                }
            }
        }
        // If nothing fits the estimate, the lowest track is returned even when it is excluded.
        return length - 1;
    }

    /**
     * Determines whether a candidate track can be selected.
     *
     * @param format The {@link Format} of the candidate track.
     * @param trackBitrate An estimate of the data rate for the track, in bits per second.
     * @param effectiveBitrate The bitrate available to this selection.
     * @return Whether this {@link Format} can be selected.
     */
    public boolean canSelectFormat(Format format, int trackBitrate, long effectiveBitrate) {
        // Format is not consulted; only the two bitrates are compared.
        return trackBitrate <= effectiveBitrate;
    }

    /**
     * Computes the duration of media that needs to be buffered for a switch to a higher quality track
     * to be considered.
     *
     * @param availableDurationUs The duration of media currently buffered from the current playback
     *     position, in microseconds.
     * @param lastChunkDurationUs Chunk duration in microseconds or {@link C#TIME_UNSET} if the
     *     duration is unknown.
     * @return The minimum duration of media that needs to be buffered for an upswitch in
     *     microseconds.
     */
    private long minDurationForQualityIncreaseUs(
            long availableDurationUs, long lastChunkDurationUs) {
        // The flag is true when the available duration is known; only then is a live-edge bound
        // computed.
        boolean isAvailableDurationTooShort = (availableDurationUs != C.TIME_UNSET);
        if (!isAvailableDurationTooShort) {
            return minDurationForQualityIncreaseUs;
        }
        long resultDurationUs = availableDurationUs;
        if (lastChunkDurationUs != C.TIME_UNSET) {
            // 扣除一个切片的时长
            resultDurationUs -= lastChunkDurationUs;
        }
        // The compound assignment truncates the float product back to long. Example: 20 s
        // available, a 4 s chunk and a fraction of 0.75 give 12 s, then the smaller of that and
        // the configured minimum is used.
        resultDurationUs *= bufferedFractionToLiveEdgeForQualityIncrease;
        return Math.min(resultDurationUs, minDurationForQualityIncreaseUs);
    }

    private long getLastChunkDurationUs(List<? extends MediaChunk> mediaChunks) {
        if (mediaChunks.isEmpty()) {
            return C.TIME_UNSET;
        }
        MediaChunk lastChunk = Iterables.getLast(mediaChunks);
        return (lastChunk.startTimeUs != C.TIME_UNSET && lastChunk.endTimeUs != C.TIME_UNSET)
                ? (lastChunk.endTimeUs - lastChunk.startTimeUs)
                : C.TIME_UNSET;
    }

    private long getNextChunkDurationUs(
            MediaChunkIterator[] mediaChunkIterators, List<? extends MediaChunk> mediaChunks) {
        // next() advances the iterator. The selected track's iterator is tried first, then any
        // iterator with a chunk, then the last queued chunk. The result may be C.TIME_UNSET.
        if (selectedIndex < mediaChunkIterators.length && mediaChunkIterators[selectedIndex].next()) {
            return mediaChunkIterators[selectedIndex].getChunkEndTimeUs()
                    - mediaChunkIterators[selectedIndex].getChunkStartTimeUs();
        }
        for (MediaChunkIterator mediaChunkIterator : mediaChunkIterators) {
            // 当前可用队列中，有byte片段可用就直接给下一切片时长赋值
            if (mediaChunkIterator.next()) {
                return mediaChunkIterator.getChunkEndTimeUs() - mediaChunkIterator.getChunkStartTimeUs();
            }
        }
        // 不可用情况，返回上一个chunk的时长
        return getLastChunkDurationUs(mediaChunks);
    }
}
