/*
 * Serves the program now airing on a live channel, answering from an in-memory cache when a cached
 * entry covers the present time and otherwise fetching the channel's schedule through ApiClient.
 * getChannelEpg stores the caller's callback under the channel and queues the channel.
 * scheduleNext starts one fetch at a time on a single-thread scheduler after a one-second delay,
 * and fetchEpg hands the result to every callback stored for that channel. clearCurrentChannel
 * ends each fetch and starts the next queued channel, so currentChannel keeps at most one fetch in
 * flight. reset drops the queues and stops the scheduler; getScheduler recreates it on demand.
 */
package com.syvenor.ui.live;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.LiveEpgBean;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.bean.BaseModel;

import app.api.ApiCallback;
import app.api.ApiClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EpgManager {
    /**
     * Volatile for the double-checked locking in getInstance, so a thread that sees a non-null
     * value also sees the constructed fields.
     */
    public static volatile EpgManager instance;
    /**
     * Keyed by channel id; holds a channel's full schedule only if one entry covered the current
     * time when it was fetched. reset leaves it untouched.
     */
    public final Map<Integer, List<LiveEpgBean>> epgCache = new HashMap<>();
    /**
     * Single thread, so scheduled fetches run one after another; reset sets it to null and
     * getScheduler builds a new one.
     */
    public volatile ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Channels waiting for a fetch, in arrival order and without duplicates; scheduleNext takes
     * from the front. Its monitor also guards currentChannel.
     */
    public final LinkedHashSet<Integer> pendingChannels = new LinkedHashSet<>();
    // 每频道独立的回调列表，支持去重频道时仍通知所有等待方
    public final Map<Integer, List<ApiCallback>> pendingCallbacks = Collections.synchronizedMap(new HashMap<>());
    /**
     * Channel whose fetch is scheduled or in flight, or null when idle; while set, scheduleNext
     * starts nothing else.
     */
    public volatile Integer currentChannel = null;

    /**
     * The unsynchronized check skips the lock once the instance exists; the second check inside
     * the lock stops two threads from both constructing it.
     */
    public static EpgManager getInstance() {
        if (instance == null) {
            synchronized (EpgManager.class) {
                if (instance == null) {
                    instance = new EpgManager();
                }
            }
        }
        return instance;
    }

    /**
     * 重置内部队列与调度器。
     */
    public synchronized void reset() {
        synchronized (pendingChannels) {
            pendingChannels.clear();
        }
        synchronized (pendingCallbacks) {
            pendingCallbacks.clear();
        }
        currentChannel = null;
        // shutdownNow drops scheduled fetches that have not started and interrupts a running one;
        // callers whose callbacks were cleared above get no reply.
        ExecutorService executor = scheduler;
        if (executor != null) {
            executor.shutdownNow();
        }
        // Nulled so the next scheduleNext goes through getScheduler, which builds a fresh
        // executor.
        scheduler = null;
    }

    /**
     * 获取频道EPG数据
     */
    public void getChannelEpg(int channelId, ApiCallback callback) {
        // 检查缓存
        if (epgCache.containsKey(channelId)) {
            List<LiveEpgBean> epgList = epgCache.get(channelId);
            // A cache hit returns without queueing. If no cached entry covers now, it falls
            // through to a fetch. A null or empty cached list falls through to a fetch.
            if (epgList != null && !epgList.isEmpty()) {
                for (LiveEpgBean epg : epgList) {
                    if (CommonUtils.isNowBetween(epg.getStartTime(), epg.getEndTime())) {
                        callback.onSuccess(epg);
                        return;
                    }
                }
            }
        }
        // 加入队列，避免重复（记录回调，去重频道时仍通知所有等待方）
        synchronized (pendingChannels) {
            // Every caller's callback is stored, even for a channel already queued or in flight,
            // so one fetch answers them all. Example: two calls for channel 7 before its fetch
            // ends leave two callbacks under 7 and one queue entry.
            List<ApiCallback> list = pendingCallbacks.get(channelId);
            if (list == null) {
                list = new java.util.ArrayList<>();
                pendingCallbacks.put(channelId, list);
            }
            list.add(callback);
            // A channel is queued only when it is neither waiting nor being fetched; otherwise the
            // call returns here and the fetch already planned answers this callback.
            if (!pendingChannels.contains(channelId) && (currentChannel == null || !currentChannel.equals(channelId))) {
                pendingChannels.add(channelId);
            } else {
                return;
            }
        }
        // Starts this channel at once only if nothing is in flight; otherwise clearCurrentChannel
        // picks it up when the current fetch ends.
        scheduleNext();
    }

    public final synchronized ScheduledExecutorService getScheduler() {
        // Recreates the executor after reset or shutdown, so scheduling keeps working once reset
        // has run.
        if (scheduler == null || scheduler.isShutdown() || scheduler.isTerminated()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduler;
    }

    public final void scheduleNext() {
        final Integer nextChannel;
        synchronized (pendingChannels) {
            // Only one channel is fetched at a time; the next starts from clearCurrentChannel when
            // the current fetch ends.
            if (currentChannel != null) {
                return;
            }
            java.util.Iterator<Integer> it = pendingChannels.iterator();
            if (it.hasNext()) {
                nextChannel = it.next();
                // The channel leaves the queue and becomes current in one locked step, so two
                // threads cannot both take it.
                it.remove();
                currentChannel = nextChannel;
            } else {
                nextChannel = null;
            }
        }
        if (nextChannel != null) {
            getScheduler().schedule(() -> runFetch(nextChannel), 1, TimeUnit.SECONDS);
        }
    }

    public final void runFetch(int channelId) {
        fetchEpg(channelId);
    }

    public final void fetchEpg(int channelId) {
        // Set after shutdownNow in reset; currentChannel is released so the queue does not stay
        // blocked on this channel.
        if (Thread.currentThread().isInterrupted()) {
            clearCurrentChannel(channelId);
            return;
        }

        // The finally blocks below hand control back to clearCurrentChannel. Waiting callbacks get
        // onSuccess with the airing program, or with null for an error, a non-200 code, a missing
        // list or no program covering now.
        ApiClient.getInstance().getChannelEpg(channelId, new ApiCallback() {
            @Override
            public void onError(String errorMessage) {
                try {
                    List<ApiCallback> callbacks;
                    synchronized (pendingCallbacks) {
                        // Removing the list takes every callback registered so far; a later caller
                        // for this channel starts a new list.
                        callbacks = pendingCallbacks.remove(channelId);
                    }
                    if (callbacks != null) {
                        for (ApiCallback cb : callbacks) {
                            cb.onSuccess(null);
                        }
                    }
                } finally {
                    clearCurrentChannel(channelId);
                }
            }

            @Override
            public void onSuccess(Object result) {
                BaseModel model = (BaseModel) result;
                try {
                    if (model == null || model.getCode() != 200) {
                        List<ApiCallback> callbacks;
                        synchronized (pendingCallbacks) {
                            callbacks = pendingCallbacks.remove(channelId);
                        }
                        if (callbacks != null) {
                            for (ApiCallback cb : callbacks) {
                                cb.onSuccess(null);
                            }
                        }
                        return;
                    }

                    try {
                        Gson gson = new Gson();
                        // data is turned back into JSON and read as a generic map, then its "list"
                        // entry is read again as LiveEpgBean objects. A null or non-object payload
                        // throws here and ends in the catch below.
                        String json = gson.toJson(model.getData());
                        Map<String, Object> data = gson.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
                        Object listObj = data.get("list");
                        if (listObj != null) {
                            List<LiveEpgBean> epgList = gson.fromJson(gson.toJson(listObj), new TypeToken<List<LiveEpgBean>>() {}.getType());
                            LiveEpgBean nowEpg = null;
                            if (epgList != null && !epgList.isEmpty()) {
                                for (LiveEpgBean epg : epgList) {
                                    if (CommonUtils.isNowBetween(epg.getStartTime(), epg.getEndTime())) {
                                        // The first entry covering now is the answer and later
                                        // ones are not checked. Example: entries 08:00-09:00 and
                                        // 09:00-10:00 checked at 09:30 yield the second.
                                        nowEpg = epg;
                                        // 只有存在当前节目时才缓存
                                        epgCache.put(channelId, epgList);
                                        break;
                                    }
                                }
                            }
                            final LiveEpgBean finalNow = nowEpg;
                            List<ApiCallback> callbacks;
                            synchronized (pendingCallbacks) {
                                callbacks = pendingCallbacks.remove(channelId);
                            }
                            if (callbacks != null) {
                                for (ApiCallback cb : callbacks) {
                                    cb.onSuccess(finalNow);
                                }
                            }
                            return;
                        }
                        // Reached when data has no "list" entry.
                        List<ApiCallback> callbacks;
                        synchronized (pendingCallbacks) {
                            callbacks = pendingCallbacks.remove(channelId);
                        }
                        if (callbacks != null) {
                            for (ApiCallback cb : callbacks) {
                                cb.onSuccess(null);
                            }
                        }
                    } catch (Exception e) {
                        VideoLog.logError("getChannelEpg error: " + e.getMessage());
                        List<ApiCallback> callbacks;
                        synchronized (pendingCallbacks) {
                            callbacks = pendingCallbacks.remove(channelId);
                        }
                        if (callbacks != null) {
                            for (ApiCallback cb : callbacks) {
                                cb.onSuccess(null);
                            }
                        }
                    }
                } finally {
                    // Runs on the failed-response early return too, so the lock is released and
                    // the queue moves on.
                    clearCurrentChannel(channelId);
                }
            }
        });
    }

    /**
     * Releases the lock only for the channel that holds it. If callbacks were registered under
     * this channel after the fetch removed its list, the channel is queued again so those callers
     * get their own fetch.
     */
    public final void clearCurrentChannel(int channelId) {
        synchronized (pendingChannels) {
            if (currentChannel != null && currentChannel.equals(channelId)) {
                currentChannel = null;
                if (pendingCallbacks.containsKey(channelId)) {
                    pendingChannels.add(channelId);
                }
            }
        }
        // Called outside the lock, because scheduleNext takes the same monitor itself.
        scheduleNext();
    }
}
