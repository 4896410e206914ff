/*
 * Returns the program airing now on a live channel, either from an in-memory per-channel cache or
 * by fetching the channel's EPG through AccountRepository on a ten-thread pool. getCurrentProgram
 * answers from the cache when it can. Otherwise it uses loadingChannels to admit one fetch per
 * channel, cancels any unfinished earlier task for that channel, and tracks the new Future in
 * pendingTasks, capped at ten. The response handler in fetchEpg frees the channel in
 * loadingChannels and parses the "list" field. It caches the list only when a current program is
 * in it and reports that program or null. cancelAll cancels and clears both kinds of tracking.
 */
package com.syvenor.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.LiveEpgBean;
import com.syvenor.data.AccountRepository;
import com.syvenor.data.ApiCallback;
import com.syvenor.utils.bean.BaseModel;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EpgManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile EpgManager instance;
    /**
     * Maps channel id to its full program list; fetchEpg fills it only with lists that held a
     * current program.
     */
    public final Map<Integer, List<LiveEpgBean>> epgCache = Collections.synchronizedMap(
            new HashMap<Integer, List<LiveEpgBean>>());
    // Thread pool with discard-oldest policy
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            10,
            10,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            new ThreadPoolExecutor.DiscardOldestPolicy()
    );
    // Pending tasks by channel, in insertion order
    public final Map<Integer, Future<?>> pendingTasks = Collections.synchronizedMap(
            new LinkedHashMap<Integer, Future<?>>());

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads that both saw null from creating two instances.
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

    // Keep track of currently loading channels to avoid duplicates
    public final Set<Integer> loadingChannels = new HashSet<>();

    /**
     * A cached list with no current entry, or a missing or empty cache entry, starts a fetch.
     */
    public void getCurrentProgram(int channelId, ApiCallback epgCallback) {
        // Check cache first
        if (epgCache.containsKey(channelId)) {
            // A null or empty entry is treated like a miss and goes on to the fetch below.
            List<LiveEpgBean> epgList = epgCache.get(channelId);
            if (epgList == null || epgList.isEmpty()) {
                // Cache exists but is empty, proceed to fetch
            } else {
                // Scans in list order and answers synchronously on the caller's thread with the
                // first entry whose start–end range contains the current time.
                Date currentDate = new Date();
                for (LiveEpgBean epg : epgList) {
                    if (CommonUtils.isTimeInRange(epg.getStartTime(), epg.getEndTime(), currentDate)) {
                        epgCallback.onSuccess(epg);
                        return;
                    }
                }
                // Cached list has no current program: fall through to a fetch
            }
        }

        // While a fetch for this channel is in flight, a second request returns here without its
        // callback being called.
        synchronized (loadingChannels) {
            if (loadingChannels.contains(channelId)) {
                return;
            }
            // The channel is marked before submitting; only fetchEpg's response handlers or
            // cancelAll remove the mark.
            loadingChannels.add(channelId);
        }

        // Cancel previous task for same channel
        Future<?> previousTask = pendingTasks.get(channelId);
        // cancel(true) interrupts the running worker; fetchEpg checks the interrupt flag before
        // and after the request.
        if (previousTask != null && !previousTask.isDone()) {
            previousTask.cancel(true);
        }

        // Submit new task
        Future<?> task = executor.submit(() -> runEpgFetch(channelId, epgCallback));

        // Track task, evicting the oldest one when full
        synchronized (pendingTasks) {
            // pendingTasks keeps insertion order, so the first key is the earliest channel
            // tracked. With ten channels tracked, an eleventh request evicts and cancels the first
            // one. A request for an already tracked channel also evicts the oldest entry before
            // overwriting its own.
            if (pendingTasks.size() >= 10) {
                Integer firstKey = pendingTasks.keySet().iterator().next();
                Future<?> oldestTask = pendingTasks.remove(firstKey);
                if (oldestTask != null && !oldestTask.isDone()) {
                    oldestTask.cancel(true);
                }
            }
            pendingTasks.put(channelId, task);
        }
    }

    /**
     * Body of the pooled task; delegates straight to fetchEpg.
     */
    public final void runEpgFetch(int channelId, ApiCallback callback) {
        fetchEpg(channelId, callback);
    }

    /**
     * Also clears loadingChannels so that channels whose fetch was cancelled can be requested
     * again.
     */
    public void cancelAll() {
        synchronized (pendingTasks) {
            for (Future<?> task : pendingTasks.values()) {
                if (task != null && !task.isDone()) {
                    task.cancel(true);
                }
            }
            pendingTasks.clear();
        }
        synchronized (loadingChannels) {
            loadingChannels.clear();
        }
    }

    public final void fetchEpg(int channelId, ApiCallback callback) {
        // Skips the request entirely if the task was cancelled before it started running.
        if (Thread.currentThread().isInterrupted()) return;

        AccountRepository.getInstance().getChannelEpg(channelId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The channel is freed before the interrupt check, so a cancelled fetch still
                // allows later requests for this channel.
                synchronized (loadingChannels) { loadingChannels.remove(channelId); }
                // Checks the interrupt flag of whichever thread delivers the response.
                if (Thread.currentThread().isInterrupted()) return;

                // Only a 200 code reaches the callback in this handler; other codes return without
                // calling it.
                BaseModel response = (BaseModel) data;
                if (response.getCode() == 200) {
                    try {
                        Gson gson = new Gson();
                        // The response data is serialized back to JSON and parsed as a map, and
                        // then its "list" value is parsed as a List<LiveEpgBean>.
                        String jsonData = gson.toJson(response.getData());
                        Map<String, Object> data2 = gson.fromJson(jsonData, new TypeToken<Map<String, Object>>() {}.getType());
                        Object listObj = data2.get("list");
                        if (listObj != null) {
                            String jsonEpg = gson.toJson(listObj);
                            List<LiveEpgBean> epgList = gson.fromJson(jsonEpg, new TypeToken<List<LiveEpgBean>>() {}.getType());
                            Date currentDate = new Date();
                            LiveEpgBean currentEpg = null;
                            if (epgList != null && !epgList.isEmpty()) {
                                for (LiveEpgBean epg : epgList) {
                                    if (CommonUtils.isTimeInRange(epg.getStartTime(), epg.getEndTime(), currentDate)) {
                                        currentEpg = epg;
                                        // Update cache
                                        epgCache.put(channelId, epgList);
                                        break;
                                    }
                                }
                            }
                            // currentEpg stays null when the list is empty or has no program
                            // spanning the current time.
                            callback.onSuccess(currentEpg);
                        } else {
                            callback.onSuccess(null);
                        }
                    } catch (Exception e) {
                        // Parse errors are logged and reported as a successful null result.
                        DebugLogger.error("getChannelEpg error: " + e.getMessage());
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                synchronized (loadingChannels) { loadingChannels.remove(channelId); }
                if (Thread.currentThread().isInterrupted()) return;
                // A request failure is also reported through onSuccess(null), so callers see "no
                // current program" rather than an error.
                callback.onSuccess(null);
            }
        });
    }
}
