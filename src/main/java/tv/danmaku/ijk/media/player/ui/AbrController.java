/*
 * Keeps one shared bitrate estimator that turns raw bandwidth samples and buffer levels into the
 * bitrate that track selection aims for. Callers supply the track list through setTrackList and
 * bandwidth through setRawEstimate, then call updateBufferInfo on each tick. That method records
 * the buffer ahead of playback in a ten-slot window, tracks its peak, and applies buffer-tier
 * rules in adjustEstimateByRules to write bitrateEstimate. setCurrentBitrate reports the chosen
 * track back, which anchors the next estimate. Manual locks are volatile fields that
 * InitializationTrackSelection reads, and reset clears all state.
 */
package tv.danmaku.ijk.media.player.ui;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.media3.common.util.UnstableApi;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

@UnstableApi
public class AbrController {
    /**
     * Buffer tiers are counted in multiples of this value: 2 segments is 6000 ms, 4 is 12000 ms
     * and 6 is 18000 ms.
     */
    private static final long segmentDurationMs = 3000L;
    private long rawEstimate;
    public volatile long bitrateEstimate; // 估算后的码率
    private List<ITrackInfo> trackList; // 可用码率列表
    private long currentBitrate; // 当前码率

    // =============== 手动锁定码率相关 start ================
    public volatile int sGlobalLockedIndex = -1; // 全局锁定的轨道索引
    /**
     * The sentinel -2147483647 means no bitrate is locked; unlockIndex and reset restore it.
     */
    public volatile long  sGlobalLockedBitrate = -2147483647L; // 全局锁定的码率, -2147483647则默认自动切换
    private volatile long sGlobalSelectBitrate = -2147483647L; // 当前选择的码率, -2147483647表示未选择
    // =============== 手动锁定码率相关 end ================

    private static final int PEAK_WINDOW_SIZE = 10;
    /**
     * Ring buffer written at recentBufferCount % 10. The peak scans only the first min(count, 10)
     * slots, so slots not yet filled are never read.
     */
    private final long[] recentBufferWindow = new long[PEAK_WINDOW_SIZE];
    private int recentBufferCount = 0;
    private long peakBufferMs = 0L;

    // 高带宽刺激相关
    private final java.util.ArrayList<Long> highBandwidthList = new java.util.ArrayList<>();
    private static final int HIGH_BW_COUNT_THRESHOLD = 30; // 连续30次
    private int highBandwidthStableCount = 0; // 连续稳定次数

    /**
     * Set after a fast up-switch. While it is true and the buffer exceeds 12000 ms,
     * updateBufferInfo keeps the previous estimate. setCurrentBitrate, a buffer of 4 segments or
     * less, or reset clears it.
     */
    private boolean bitrateLock = false;

    public static final int LEVEL_OFF = 0;
    public static final int LEVEL_DEBUG = 2;
    /**
     * Static, so one setting controls debug logging for the whole process.
     */
    public static int logLevel = LEVEL_OFF;

    /**
     * Double-checked locking on the volatile instance field, so concurrent first calls create a
     * single object.
     */
    public static AbrController getInstance() {
        if (instance == null) {
            synchronized (AbrController.class) {
                if (instance == null) {
                    instance = new AbrController();
                }
            }
        }
        return instance;
    }

    public String getsGlobalSelectBitrateStr() {
        // Returns an empty string while no bitrate has been selected, because the sentinel is
        // negative.
        return sGlobalSelectBitrate < 0 ? "" : String.valueOf(sGlobalSelectBitrate);
    }

    public void lockIndex(int index) {
        this.sGlobalLockedIndex = index;
    }

    // 解除锁定时调用
    public void unlockIndex() {
        sGlobalLockedIndex = -1;
        // Unlocking also clears the bitrate lock, whereas lockIndex and lockBitrate each set only
        // one field.
        sGlobalLockedBitrate = -2147483647L;
    }

    public void lockBitrate(long bitrate) {
        this.sGlobalLockedBitrate = bitrate;
    }

    public synchronized void reset() {
        this.sGlobalLockedIndex = -1; // 全局锁定的轨道索引
        this.sGlobalLockedBitrate = -2147483647L; // 全局锁定的码率, -2147483647则默认自动切换
        this.sGlobalSelectBitrate = -2147483647L; // 重置本地缓存码率
        // The negative sentinel makes InitializationTrackSelection treat the estimate as absent
        // and fall back to the stored history bitrate.
        this.bitrateEstimate = -2147483647L; // 重置估算码率
        this.trackList = null;
        this.rawEstimate = 0;
        this.currentBitrate = 0;
        this.recentBufferCount = 0;
        this.peakBufferMs = 0L;
        this.highBandwidthList.clear();
        this.highBandwidthStableCount = 0;
        this.bitrateLock = false;
    }

    public void setCurrentBitrate(long currentBitrate) {
        this.currentBitrate = currentBitrate;
        // InitializationTrackSelection calls this on every update, so a bitrate lock usually lasts
        // only until the next selection update.
        this.bitrateLock = false;
        this.sGlobalSelectBitrate = currentBitrate;
        if (AbrController.logLevel == AbrController.LEVEL_DEBUG) {
            Log.d(TAG, "setCurrentBitrate: currentBitrate=" + currentBitrate);
        }
    }

    public void setRawEstimate(long rawEstimate) {
        this.rawEstimate = rawEstimate;
    }

    public void setTrackList(List<ITrackInfo> trackList) {
        this.trackList = trackList;
    }

    @SuppressLint("StaticFieldLeak")
    private static volatile AbrController instance;


    /**
     * 传入新的缓存总时长和当前播放进度，更新码率估算
     */
    public synchronized void updateBufferInfo(long bufferedDurationMs, long positionMs) {
        // 如果码率集合为空或只有一种码率，直接将rawEstimate赋值给bitrateEstimate
        if (trackList == null || trackList.isEmpty() || trackList.size() == 1) {
            // With zero or one track, the raw estimate passes through unchanged and the buffer
            // window is not touched.
            bitrateEstimate = rawEstimate;
            return;
        }
        // Buffer ahead of the playback position, clamped at zero when position exceeds buffered
        // duration.
        long bufferMs = Math.max(0, bufferedDurationMs - positionMs);
        // 维护最近10次缓存窗口
        recentBufferWindow[recentBufferCount % PEAK_WINDOW_SIZE] = bufferMs;
        recentBufferCount++;
        int validCount = Math.min(recentBufferCount, PEAK_WINDOW_SIZE);
        long peak = 0L;
        for (int i = 0; i < validCount; i++) {
            if (recentBufferWindow[i] > peak) peak = recentBufferWindow[i];
        }
        peakBufferMs = peak;
        // 码率锁定时不更新估算
        if (bitrateLock && bufferMs > 4 * segmentDurationMs) {
            if (logLevel == AbrController.LEVEL_DEBUG) {
                Log.d(TAG, "bitrate LOCKED: bitrateEstimate=" + bitrateEstimate + ", bufferMs=" + bufferMs + ", peakBufferMs=" + peakBufferMs + ", rawEstimate=" + rawEstimate);
            }
            return;
        }
        bitrateEstimate = adjustEstimateByRules(bufferMs);
        if (logLevel == AbrController.LEVEL_DEBUG) {
            Log.d(TAG, "bitrateEstimate=" + bitrateEstimate + ", bufferMs=" + bufferMs + ", peakBufferMs=" + peakBufferMs + ", rawEstimate=" + rawEstimate);
        }
    }

    private long adjustEstimateByRules(long bufferMs) {
        if (trackList == null || trackList.isEmpty()) return rawEstimate;
        int highestIdx = trackList.size() - 1;
        // Assumes tracks are ordered from highest to lowest bitrate, so the last index holds the
        // lowest bitrate despite the name highestIdx.
        long lowestBitrate = trackList.get(highestIdx).getBitrate();
        double bufferSegmentCount = (double) bufferMs / segmentDurationMs;
        // 获取当前码率对应的索引
        long refBitrate = currentBitrate > 0 ? currentBitrate : lowestBitrate;
        int curIndex = highestIdx;
        long minDiff = Long.MAX_VALUE;
        for (int i = 0; i < trackList.size(); i++) {
            long diff = Math.abs(trackList.get(i).getBitrate() - refBitrate);
            if (diff < minDiff) {
                minDiff = diff;
                curIndex = i;
            }
        }
        // 场景1：buffer <= 2个切片，清空高带宽刺激记录，返回较低码率
        if (bufferSegmentCount <= 2) {
            highBandwidthStableCount = 0;
            highBandwidthList.clear();
            bitrateLock = false;
            // Floor of 80000. Example: a lowest track of 500000 gives 250000, which is below every
            // track, so selection falls to the lowest track.
            return Math.max(80000, lowestBitrate / 2);
        }

        // 场景2：buffer在2~4个切片之间，清空高带宽刺激记录，按需下降一级
        if (bufferSegmentCount > 2 && bufferSegmentCount <= 4) {
            highBandwidthStableCount = 0;
            highBandwidthList.clear();
            bitrateLock = false;
            // 如果rawEstimate >= 2*当前码率，直接返回当前码率，否则按需下降一级
            if (rawEstimate > 0 && rawEstimate >= 2 * refBitrate) {
                return refBitrate; // 只需返回当前码率
            }
            int nextLevel = Math.min(curIndex + 1, highestIdx);
            return trackList.get(nextLevel).getBitrate();
        }

        // 场景3：峰值buffer比当前buffer大10秒，保持当前档位码率
        if (peakBufferMs > 0 && (peakBufferMs - bufferMs >= 10000L) && curIndex < highestIdx) {
            return trackList.get(curIndex).getBitrate();
        }

        // 场景4：已是最高码率，返回最低码率和当前码率中更大的
        if (curIndex == 0) {
            // Already on the top track. Since lowestBitrate is normally smaller, this returns the
            // current bitrate.
            return Math.max(refBitrate, lowestBitrate);
        }

        // 码率锁定时保持当前估算
        if (bitrateLock) {
            return bitrateEstimate;
        }

        // 场景5：连续高带宽刺激，实现快上，buffer>6个切片才进行高带宽判断
        if (bufferSegmentCount > 6 && curIndex > 0) {
            int upIdx = Math.max(0, curIndex - 1);
            long candidateBitrate = trackList.get(upIdx).getBitrate();
            int up2Idx = Math.max(0, upIdx - 1);
            long up2Bitrate = trackList.get(up2Idx).getBitrate();
            // 记录本次带宽
            highBandwidthList.add(rawEstimate);
            highBandwidthStableCount++;
            // Example: tracks 4000k, 2000k, 1000k, 500k with current 1000k give up = 2000k and up2
            // = 4000k. An average of 12000k jumps two tracks, an average of 4000k moves up one,
            // and anything lower drops the oldest sample to 29, so the next sample tests a sliding
            // window.
            if (highBandwidthStableCount == HIGH_BW_COUNT_THRESHOLD) {
                // 平均带宽与上上档*3、上一档*2比较
                long sum = 0;
                for (int i = 0; i < HIGH_BW_COUNT_THRESHOLD; i++) {
                    sum += highBandwidthList.get(i);
                }
                long avg = sum / HIGH_BW_COUNT_THRESHOLD;
                // 优先比较上上档
                if (avg >= up2Bitrate * 3) {
                    highBandwidthStableCount = 0;
                    highBandwidthList.clear();
                    bitrateLock = true;
                    if (logLevel == AbrController.LEVEL_DEBUG) {
                        Log.d(TAG, "highBW UP2 (COUNT OK): totalBandwidth=" + sum + ", count=" + HIGH_BW_COUNT_THRESHOLD + ", averageBandwidth=" + avg + ", up2Bitrate*3 =" + (up2Bitrate * 3) + ", bufferMs=" + bufferMs + ", highBandwidthStableCount=" + highBandwidthStableCount);
                    }
                    return up2Bitrate;
                }
                // 再比较上一档
                if (avg >= candidateBitrate * 2) {
                    highBandwidthStableCount = 0;
                    highBandwidthList.clear();
                    bitrateLock = true;
                    if (logLevel == AbrController.LEVEL_DEBUG) {
                        Log.d(TAG, "highBW UP (COUNT OK): totalBandwidth=" + sum + ", count=" + HIGH_BW_COUNT_THRESHOLD + ", averageBandwidth=" + avg + ", upBitrate*2 =" + (candidateBitrate * 2) + ", up2Bitrate*3 =" + (up2Bitrate * 3) + ", bufferMs=" + bufferMs + ", highBandwidthStableCount=" + highBandwidthStableCount);
                    }
                    return candidateBitrate;
                }
                // 均不满足，则移除最早一个
                highBandwidthList.remove(0);
                highBandwidthStableCount--;
                if (logLevel == AbrController.LEVEL_DEBUG) {
                    Log.d(TAG, "highBW UP (COUNT NG): totalBandwidth=" + sum + ", count=" + HIGH_BW_COUNT_THRESHOLD + ", averageBandwidth=" + avg + ", upBitrate*2 =" + (candidateBitrate * 2) + ", up2Bitrate*3 =" + (up2Bitrate * 3) + ", bufferMs=" + bufferMs + ", highBandwidthStableCount=" + highBandwidthStableCount);
                }
            }
        }

        // 其他情况，返回当前码率和最低码率中更大的
        return Math.max(refBitrate, lowestBitrate);
    }

    /**
     * Log tag for every Log.d call in this class.
     */
    private static final String TAG = "AbrController";
}
