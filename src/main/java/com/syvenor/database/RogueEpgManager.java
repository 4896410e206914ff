/*
 * Copies program-guide entries from a remote host into a local database and answers per-channel
 * queries from it. init stores the database and, unless the app state reports busy, calls
 * refreshEpgIfStale. That method runs fetchRogueIp on a background thread, which picks a host
 * address from the server config and hands it to fetchEpgFromServer; after an error, a bad
 * response or a 5-second timeout it uses the stored address instead. The download is split per
 * channel into saveEpgList, whose shared totalCount and savedCount counters drive progress events
 * posted on EventBus. queryEpgList and queryCurrentEpg read stored rows, and all database access
 * needs init to have run first.
 */
package com.syvenor.database;

import org.greenrobot.eventbus.EventBus;

import com.google.gson.Gson;
import app.api.ApiCallback;
import com.syvenor.api.ApiService;
import com.syvenor.bean.LiveEpgBean;
import com.syvenor.database.entity.EpgEntity;
import com.syvenor.utils.AppState;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.bean.BaseModel;

import event.EpgSyncEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * 描述: EPG管理器,负责从服务器或本地数据库获取EPG数据
 */
public class RogueEpgManager {
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    public static volatile RogueEpgManager instance;
    
    // 内存缓存
    public final Map<String, Object> cache = Collections.synchronizedMap(new HashMap<>());
    
    // 数据库
    public AppDatabase database;
    
    // 总数量和已保存数量，用于计算进度
    public int totalCount = 0;
    /**
     * Reset at the start of fetchEpgFromServer and incremented for every bean saveEpgList handles,
     * including past entries it skips, so it measures progress rather than rows written.
     */
    public int savedCount = 0;
    
    /**
     * The first null check avoids locking once the instance exists, and the second inside the lock
     * stops two racing threads from each creating one.
     */
    public static RogueEpgManager getInstance() {
        if (instance == null) {
            synchronized (RogueEpgManager.class) {
                if (instance == null) {
                    instance = new RogueEpgManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 清除所有缓存
     */
    public void clearCache() {
        // A synchronized map uses itself as its lock, so this matches callers that lock the map
        // around compound operations or iteration.
        synchronized (cache) {
            cache.clear();
        }
    }

    // EPG 同步，带 2 天节流
    private static final String SP_ROGUE_IP_UPDATE_TIME = "sp_rogue_epg_update_time";
    /**
     * Measured in epoch seconds: 2 × 86,400 = 172,800, i.e. two days.
     */
    private static final int ROGUE_IP_UPDATE_INTERVAL = 172800; // 2 天

    /**
     * The stored time is written only after a successful parse in fetchEpgFromServer, so a failed
     * sync is retried on the next call. With a default of 0 the first run always proceeds.
     * Example: last sync at 1,000,000 and now 1,100,000 gives 100,000 < 172,800, so it returns
     * early.
     */
    public final void refreshEpgIfStale() {
        int lastTime = PreferenceStore.getInstance().getInt(SP_ROGUE_IP_UPDATE_TIME, 0);
        int now = (int) (System.currentTimeMillis() / 1000);
        if (now - lastTime < ROGUE_IP_UPDATE_INTERVAL) return;
        // A new single-thread executor per call; shutdown lets the queued fetch run to the end and
        // then lets the thread exit.
        ExecutorService refreshExecutor = Executors.newSingleThreadExecutor();
        refreshExecutor.execute(this::fetchRogueIp);
        refreshExecutor.shutdown();
    }

    public final void fetchEpgFromServer(String hostIp) {
        // Counters are shared with saveEpgList, so they are zeroed here to restart progress for
        // this sync.
        totalCount = 0;
        savedCount = 0;
        // 删除指定日期之前的节目单数据
        try {
            String sixHoursAgo = DateUtils.getOffsetDate("yyyy-MM-dd", -2);
            // Pruning failure is only logged, so the download still goes ahead.
            database.epgDao().deleteBeforeDate(sixHoursAgo);
        } catch (Exception e) {
            VideoLog.logError("deleteEpgByChannelBeforeDate error: " + e.getMessage());
        }
        // Every failure path in this callback posts EpgSyncEvent(0, true), so listeners always get
        // a finishing event.
        ApiService.getInstance().getAllEpgData(hostIp, new ApiCallback() {
            @Override
            public void onError(String e) {
                VideoLog.logError("getAllEpgDataFromServer error: " + e);
                EventBus.getDefault().post(new EpgSyncEvent(0, true));
            }

            @Override
            public void onSuccess(Object o) {
                BaseModel rspModel = (BaseModel) o;
                if (rspModel == null) {
                    EventBus.getDefault().post(new EpgSyncEvent(0, true));
                    return;
                }
                if (rspModel.getCode() == 200) {
                    try {
                        // 解析顶层数据
                        Gson gson = new Gson();
                        String jsonData = gson.toJson(rspModel.getData());
                        // Round-tripping the data object through JSON turns it into a generic map,
                        // whatever type the API model holds.
                        java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<Map<String, Object>>(){}.getType();
                        Map<String, Object> response = gson.fromJson(jsonData, type);
                        
                        // Both keys are required; without them the sync ends as a failure and the
                        // throttle time is left unchanged.
                        if (response == null || response.isEmpty() || !response.containsKey("count") || !response.containsKey("list")) {
                            EventBus.getDefault().post(new EpgSyncEvent(0, true));
                            return;
                        }
                        
                        // 获取总数量
                        Double count = (Double) response.get("count");
                        // Gson puts JSON numbers into an Object-typed map as Double, hence the
                        // cast; 1234.0 becomes 1234.
                        totalCount = count.intValue();
                        
                        // 解析list字段，包含多个频道的EPG数据
                        Map<String, Object> listData = gson.fromJson(gson.toJson(response.get("list")), type);
                        // The list is a map keyed by channel id strings. Once it is non-empty the
                        // throttle time is stored before any channel is saved, so failures on
                        // single channels still count as a completed sync.
                        if (listData == null || listData.isEmpty()) {
                            EventBus.getDefault().post(new EpgSyncEvent(0, true));
                            return;
                        } else {
                            // 发送初始状态事件
                            EventBus.getDefault().post(new EpgSyncEvent(savedCount, totalCount, 0, false));

                            // 缓存 EPG 同步成功时间（节流用，仅成功时更新）
                            PreferenceStore.getInstance().putInt(SP_ROGUE_IP_UPDATE_TIME, (int) (System.currentTimeMillis() / 1000));

                            // 遍历所有频道的EPG数据
                            for (Map.Entry<String, Object> channelEntry : listData.entrySet()) {
                                String channelIdStr = channelEntry.getKey();
                                int channelId;
                                try {
                                    // Keys that are not integers are logged and skipped; the other
                                    // channels are still processed.
                                    channelId = Integer.parseInt(channelIdStr);
                                } catch (NumberFormatException e) {
                                    VideoLog.logError("getAllEpgDataFromServer invalid channelId: " + channelIdStr);
                                    continue;
                                }
                                
                                Object epgDataList = channelEntry.getValue();
                                if (epgDataList == null) {
                                    continue;
                                }
                                
                                // Parsing and saving are caught per channel, so one malformed
                                // channel does not stop the loop.
                                try {
                                    // 将JSON数据转换为List<LiveEpgBean>
                                    String epgListJson = gson.toJson(epgDataList);
                                    java.lang.reflect.Type epgListType = new com.google.gson.reflect.TypeToken<java.util.List<LiveEpgBean>>(){}.getType();
                                    java.util.List<LiveEpgBean> epgList = gson.fromJson(epgListJson, epgListType);
                                    
                                    // An empty list is passed on; saveEpgList returns at once for
                                    // it.
                                    if (epgList == null) {
                                        epgList = new ArrayList<>();
                                    }
                                    
                                    // 保存EPG数据
                                    saveEpgList(channelId, epgList);
                                } catch (Exception e) {
                                    VideoLog.logError("getAllEpgDataFromServer parse error for channelId " + channelId + ": " + e.getMessage());
                                }
                            }
                            
                            // Posted after the loop even if some channels failed, with 1 where
                            // every failure path uses 0.
                            EventBus.getDefault().post(new EpgSyncEvent(1, true));
                        }
                    } catch (Exception e) {
                        VideoLog.logError("getAllEpgDataFromServer parse error: " + e.getMessage());
                        EventBus.getDefault().post(new EpgSyncEvent(0, true));
                    }
                } else {
                    EventBus.getDefault().post(new EpgSyncEvent(0, true));
                }

            }
        });
    }
    /**
     * 异步获取单个频道的EPG节目列表
     */
    public void getEpgListAsync(int channelId, String date, ApiCallback callback) {
        // The callback runs on this worker thread, not on the caller's thread.
        ExecutorService listExecutor = Executors.newSingleThreadExecutor();
        listExecutor.execute(() -> queryEpgList(channelId, date, callback));
        listExecutor.shutdown();
    }

    /**
     * 异步获取当前正在播放的EPG节目
     */
    public void getCurrentEpgAsync(int channelId, ApiCallback callback) {
        ExecutorService currentExecutor = Executors.newSingleThreadExecutor();
        currentExecutor.execute(() -> queryCurrentEpg(channelId, callback));
        currentExecutor.shutdown();
    }

    /**
     * 初始化数据库
     */
    public void init(AppDatabase database) {
        // The database is set before the busy check, so the queries work even when the sync is
        // skipped.
        this.database = database;
        if (AppState.getInstance().busy) return;
        refreshEpgIfStale();
    }

    /**
     * Called by the timeout task. compareAndSet lets only the first of timeout or server reply
     * start a fetch, and shutdownNow stops the scheduler in both cases.
     */
    public final void fallbackToDefaultIp(java.util.concurrent.atomic.AtomicBoolean responded, java.util.concurrent.ScheduledExecutorService executor) {
        if (responded.compareAndSet(false, true)) {
            fetchEpgFromServer(PreferenceStore.getInstance().getString("sp_rogue_ip", "203.0.113.10"));
        }
        executor.shutdownNow();
    }

    public final void fetchRogueIp() {
        final java.util.concurrent.atomic.AtomicBoolean responded = new java.util.concurrent.atomic.AtomicBoolean(false);
        final java.util.concurrent.ScheduledExecutorService executor = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
        // If the config call has not answered within 5000 ms, the stored address is used.
        final java.util.concurrent.ScheduledFuture<?> timeoutTask = executor.schedule(() -> {
            fallbackToDefaultIp(responded, executor);
        }, 5000, java.util.concurrent.TimeUnit.MILLISECONDS);

        ApiService.getInstance().getServerConfig(new ApiCallback() {
            @Override
            public void onError(String e) {
                // A reply that arrives after the timeout or after another reply is ignored.
                if (!responded.compareAndSet(false, true)) return;
                // Cancelling the pending timeout and stopping the scheduler keeps a second fetch
                // from starting.
                timeoutTask.cancel(false);
                executor.shutdownNow();
                fetchEpgFromServer(PreferenceStore.getInstance().getString("sp_rogue_ip", "203.0.113.10"));
            }

            @Override
            public void onSuccess(Object o) {
                BaseModel rspModel = (BaseModel) o;
                // The claim is made before the response is inspected, so every path below owns the
                // single fetch.
                if (!responded.compareAndSet(false, true)) return;
                timeoutTask.cancel(false);
                executor.shutdownNow();

                if (rspModel == null) {
                    fetchEpgFromServer(PreferenceStore.getInstance().getString("sp_rogue_ip", "203.0.113.10"));
                    return;
                }
                if (rspModel.getCode() == 200) {
                    String jsonData = new Gson().toJson(rspModel.getData());
                    Map<String, Object> response = new Gson().fromJson(jsonData, new com.google.gson.reflect.TypeToken<Map<String, Object>>(){}.getType());
                    // A missing or empty rogue_epg entry, or one without ip, falls back to the
                    // stored address.
                    if (response == null || response.isEmpty() || !response.containsKey("rogue_epg")) {
                        fetchEpgFromServer(PreferenceStore.getInstance().getString("sp_rogue_ip", "203.0.113.10"));
                        return;
                    } else {
                        Map<String, Object> result = new Gson().fromJson(new Gson().toJson(response.get("rogue_epg")), new com.google.gson.reflect.TypeToken<Map<String, Object>>(){}.getType());
                        if (result == null || result.isEmpty() || !result.containsKey("ip")) {
                            fetchEpgFromServer(PreferenceStore.getInstance().getString("sp_rogue_ip", "203.0.113.10"));
                            return;
                        } else {
                            String rogueIp = (String) result.get("ip");
                            // Saved so later fallbacks use the most recent address from the
                            // server.
                            PreferenceStore.getInstance().putString("sp_rogue_ip", rogueIp);
                            fetchEpgFromServer(rogueIp);
                        }
                    }
                    
                } else {
                    fetchEpgFromServer(PreferenceStore.getInstance().getString("sp_rogue_ip", "203.0.113.10"));
                }
            }
        });
    }
    /**
     * 从本地数据库查询EPG节目单
     */
    public final void queryEpgList(int channelId, String date, ApiCallback callback) {
        try {
            // The region is the first two characters of the locale, e.g. "en_US" gives "en".
            // saveEpgList stores rows with the same key, so only entries saved under the current
            // locale language match.
            String region = AppConfig.getInstance().getLocale().substring(0, 2);
            List<EpgEntity> epgEntities = database.epgDao().queryByChannel(channelId, date, region);
            if (epgEntities != null && !epgEntities.isEmpty()) {
                List<LiveEpgBean> epgBeans = new ArrayList<>();
                for (EpgEntity entity : epgEntities) {
                    LiveEpgBean bean = new LiveEpgBean(
                            entity.getEpgId(),
                            entity.getTitle(),
                            entity.getDescription(),
                            entity.getStartTime(),
                            entity.getEndTime()
                    );
                    epgBeans.add(bean);
                }
                // Returns the mapped list; no rows or an exception both end in an empty list
                // below, never null.
                callback.onSuccess(epgBeans);
                return;
            }
        } catch (Exception e) {
            VideoLog.logError("getEpgData error: " + e.getMessage());
        }
        callback.onSuccess(new ArrayList<>());
    }
    
    /**
     * 从本地数据库查询当前正在播放的EPG节目
     */
    public final void queryCurrentEpg(int channelId, ApiCallback callback) {
        try {
            String today = DateUtils.getCurrentDate("yyyy-MM-dd");
            String region = AppConfig.getInstance().getLocale().substring(0, 2);
            List<EpgEntity> epgEntities = database.epgDao().queryByChannel(channelId, today, region);
            if (epgEntities != null && !epgEntities.isEmpty()) {
                LiveEpgBean currentEpg = null;
                for (EpgEntity entity : epgEntities) {
                    // The first entry whose start and end bracket the current time is chosen, and
                    // the loop stops there.
                    if (CommonUtils.isInTimeRange(entity.getStartTime(), entity.getEndTime())) {
                        currentEpg = new LiveEpgBean(
                                entity.getEpgId(),
                                entity.getTitle(),
                                entity.getDescription(),
                                entity.getStartTime(),
                                entity.getEndTime()
                        );
                        break;
                    }
                }
                // currentEpg stays null when rows exist but none covers the current time; the
                // caller receives null in that case too.
                callback.onSuccess(currentEpg);
                return;
            }
        } catch (Exception e) {
            VideoLog.logError("getEpgData error: " + e.getMessage());
        }
        callback.onSuccess(null);
    }
    
    public final void saveEpgList(int channelId, List<LiveEpgBean> epgBeans) {
        if (epgBeans == null || epgBeans.isEmpty()) {
            return;
        }
        for (LiveEpgBean epgBean : epgBeans) {
            // 只保存当天及以后的节目单数据
            boolean isTodayOrLater = false;
            // Compares the first ten characters (yyyy-MM-dd) as strings, which for this
            // fixed-width format sorts the same as the dates. Entries with a missing or shorter
            // end time are treated as past.
            if (epgBean.getEndTime() != null && epgBean.getEndTime().length() >= 10) {
                String endDate = epgBean.getEndTime().substring(0, 10);
                String today = DateUtils.getCurrentDate("yyyy-MM-dd");
                isTodayOrLater = endDate.compareTo(today) >= 0;
            }
            
            if (!isTodayOrLater) {
                // Skipped entries still count toward savedCount but post no progress event.
                savedCount++;
                continue;
            }
            
            // The key joins channel, entry id and start time; channel 5, id 42 and start S give
            // "5_42_S". The date column takes the first ten characters of the start time, not the
            // end time.
            EpgEntity entity = new EpgEntity(
                    channelId + "_" + epgBean.getId() + "_" + epgBean.getStartTime(),
                    epgBean.getId(),
                    epgBean.getTitle(),
                    epgBean.getDescription(),
                    epgBean.getStartTime(),
                    epgBean.getEndTime(),
                    channelId,
                    epgBean.getStartTime().substring(0, 10),
                    AppConfig.getInstance().getLocale().substring(0, 2)
            );
            database.epgDao().insert(entity);
            
            // 更新已保存数量，并发送EPG同步进度事件
            savedCount++;
            // The guard avoids dividing by zero. Integer division: savedCount 50 of totalCount 200
            // gives 50 * 100 / 200 = 25 percent.
            if (totalCount > 0) {
                int percent = savedCount * 100 / totalCount;
                EventBus.getDefault().post(new EpgSyncEvent(savedCount, totalCount, percent, false));
            }
        }
    }
}
