/*
 * Keeps one process-wide manager over a playback-record database holding video play records,
 * favorite live channels and live play history. initialize() builds the database and its two DAOs
 * and must run before any query or write. Writes are queued with execute() on one single-thread
 * executor and return at once. Reads are submitted to that same executor while the caller blocks
 * on future.get(), so every queued task, reads included, runs one at a time in submission order,
 * and a read sees the writes queued before it. Results come back as return values or, for the
 * fetch methods, through the registered RecordCallback on the calling thread.
 */
package playrecord;

import android.content.Context;

import com.syvenor.bean.LiveChannelBean;
import com.syvenor.record.PlayRecordDatabase;
import com.syvenor.record.entity.LiveFavorite;
import com.syvenor.record.entity.LiveHistory;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PlayRecordManager {
    /**
     * volatile, so a thread that sees a non-null value in getInstance's unlocked check also sees a
     * fully constructed object.
     */
    public static volatile PlayRecordManager instance;
    public final Context context;
    /**
     * One worker thread, so a lookup and the insert or update that follows it inside one task
     * never interleave with other queued tasks.
     */
    public final ExecutorService executor;
    /**
     * Null until initialize() runs, as are both DAO fields below; any call that reaches them
     * earlier fails with a NullPointerException.
     */
    public PlayRecordDatabase database;
    public RecordDao recordDao;
    public LiveRecordDao liveDao;

    /**
     * Optional; the fetch methods deliver results only when it is set at the moment of the call.
     */
    public RecordCallback listener;

    public PlayRecordManager(Context context) {
        // Only the application context is kept, so the singleton does not hold the context passed
        // in.
        this.context = context.getApplicationContext();
        this.executor = Executors.newSingleThreadExecutor();
    }

    // 双重检查锁定单例
    public static PlayRecordManager getInstance(Context context) {
        // The context of the first call creates the instance; contexts passed to later calls are
        // ignored.
        if (instance == null) {
            synchronized (PlayRecordManager.class) {
                if (instance == null) {
                    instance = new PlayRecordManager(context);
                }
            }
        }
        return instance;
    }

    public List getHistoryChannels() {// 查询最近播放的记录
        // Blocks the caller until this task and every task queued ahead of it have finished.
        Future<List> future = executor.submit(this::queryHistoryChannels);
        try {
            return future.get();
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
            return new ArrayList<>();
        }
    }

    public void fetchRecordsByKey(String keyword) {
        Future<List> future = executor.submit(() -> queryRecordsByKey(keyword));
        // The query is queued whether or not a listener is set; without one the caller does not
        // wait and the result is dropped.
        if (listener != null) {
            try {
                // get() blocks, so the callback runs on the calling thread, not on the executor.
                listener.onRecordsByKeyLoaded(future.get());
            } catch (Exception e) {
                VideoLog.logError(e.getMessage());
            }
        }
    }

    public List fetchAllRecords() {
        Future<List> future = executor.submit(this::queryAllRecords);
        try {
            return future.get();
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
            return new ArrayList<>();
        }
    }

    public void fetchRecords(int videoId, String roleId) {
        Future<List> future = executor.submit(() -> queryRecords(videoId, roleId));
        if (listener != null) {
            try {
                listener.onRecordsByIdLoaded(future.get());
            } catch (Exception e) {
                VideoLog.logError(e.getMessage());
            }
        }
    }

    /**
     * Runs on the calling thread without the executor, so it can read before queued writes are
     * applied and has no error handling.
     */
    public List getRecords(Integer videoId, String roleId) {// 指定videoId和角色名
        return recordDao.findRecords(videoId, roleId);
    }

    public void fetchRecord(int videoId, String roleId) {// 异步查询
        Future<RecordEntity> future = executor.submit(() -> queryRecord(videoId, roleId));
        if (listener != null) {
            try {
                listener.onRecordLoaded(future.get());
            } catch (Exception e) {
                VideoLog.logError(e.getMessage());
            }
        }
    }

    /**
     * Like getRecords it reads directly on the calling thread; a null result means no match, as
     * upsertRecord treats it.
     */
    public RecordEntity getRecord(Integer videoId, String roleId) {// 指定videoId和角色名
        return recordDao.findRecord(videoId, roleId);
    }

    /**
     * Must run before any other data method; calling it again replaces the database and both DAO
     * fields.
     */
    public void initialize() {
        database = PlayRecordDatabase.buildDatabase(context);
        recordDao = database.recordDao();
        liveDao = database.liveDao();
    }

    public void addFavorite(LiveChannelBean channel) {
        // Returns immediately; the duplicate check and the insert happen later on the executor.
        executor.execute(() -> saveFavorite(channel));
    }

    public void addHistory(LiveHistory entity) {
        executor.execute(() -> upsertHistory(entity));
    }

    public void saveRecord(RecordEntity entity) {
        executor.execute(() -> upsertRecord(entity));
    }

    /**
     * True only when queryFavorite finds a row; a missing row, a failed lookup or an interrupted
     * wait all give false.
     */
    public boolean isFavorite(Integer favoriteId, String userId) {
        Future<LiveFavorite> future = executor.submit(() -> queryFavorite(favoriteId, userId));
        try {
            return future.get() != null;
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
            return false;
        }
    }

    public final void upsertRecord(RecordEntity entity) {
        // Records are matched by video id plus role id: saving video 7 for role "a" twice updates
        // the first row instead of adding a second.
        RecordEntity existing = recordDao.findRecord(entity.getVideoId(), entity.getRoleId());
        if (existing == null) {
            recordDao.insertRecord(entity);
        } else {
            // Only these eight fields are copied onto the stored row; its other fields keep their
            // stored values, and the passed entity itself is never written.
            existing.setTitle(entity.getTitle());
            existing.setPlayTime(entity.getPlayTime());
            existing.setUpdateDate(entity.getUpdateDate());
            existing.setSubtitleDelay(entity.getSubtitleDelay());
            existing.setVideoPic(entity.getVideoPic());
            existing.setSourceType(entity.getSourceType());
            existing.setImdbId(entity.getImdbId());
            existing.setHardwareDecode(entity.getHardwareDecode());
            recordDao.updateRecord(existing);
        }
    }

    public final LiveFavorite queryFavorite(Integer id, String role) {
        return liveDao.findFavorite(id, role);
    }

    public void setListener(RecordCallback listener) {
        this.listener = listener;
    }

    public void reinsertHistories() {
        // getHistories() blocks until the read completes, so the deletes queued next use that
        // snapshot.
        List<LiveHistory> entities = getHistories();
        // The deletes run later on the executor and act on exactly the list read above.
        executor.execute(() -> {
            insertHistories(entities);
        });
    }

    /**
     * Deletes each history in the list one by one and inserts nothing; a null or empty list does
     * nothing.
     */
    public final void insertHistories(final List entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // Unchecked cast: an element that is not a LiveHistory throws ClassCastException on the
        // executor thread and stops the remaining deletes.
        for (LiveHistory entity : (List<LiveHistory>) entities) {
            liveDao.deleteHistory(entity);
        }
    }

    public void removeRecordsByKey(String rName) {// 依据剧名删除播放记录
        executor.execute(() -> removeRecords(rName));
    }

    public final void removeRecords(String rTitle) {
        List<RecordEntity> records;
        // Each matching record is deleted separately and outside a transaction, so a failure
        // partway leaves the earlier deletes in place.
        records = recordDao.findRecordsByKey(rTitle);
        if (records != null && !records.isEmpty()) {
            for (RecordEntity entity : records) {
                recordDao.deleteRecord(entity);
            }
        }
    }

    public void removeFavorite(Integer id, String role) {
        executor.execute(() -> removeFavoriteById(id, role));
    }

    public final void deleteFavoriteEntity(LiveFavorite entity) {
        liveDao.deleteFavorite(entity);
    }

    /**
     * Returns quietly when no favorite matches id and role, so removing an absent favorite does
     * nothing; only the delete itself runs inside the transaction.
     */
    public final void removeFavoriteById(Integer id, String role) {
        LiveFavorite entity;
        entity = liveDao.findFavorite(id, role);
        if (entity == null) {
            return;
        }
        database.runInTransaction(() -> deleteFavoriteEntity(entity));
    }

    public final void deleteHistoryEntity(LiveHistory entity) {
        liveDao.deleteHistory(entity);
    }

    public void removeHistory(Integer id) {
        executor.execute(() -> deleteHistoryById(id));
    }

    /**
     * Same lookup-then-delete pattern as removeFavoriteById, keyed by the history id alone.
     */
    public final void deleteHistoryById(Integer id) {
        LiveHistory entity;
        entity = liveDao.findHistoryById(id);
        if (entity == null) {
            return;
        }
        database.runInTransaction(() -> deleteHistoryEntity(entity));
    }

    public final void deleteRecordEntity(RecordEntity entity) {
        recordDao.deleteRecord(entity);
    }

    public void removeRecord(Integer id) {// 依据ID删除播放记录
        executor.execute(() -> deleteRecordById(id));
    }

    /**
     * Same lookup-then-delete pattern, keyed by the record id alone.
     */
    public final void deleteRecordById(Integer id) {
        RecordEntity entity;
        entity = recordDao.findRecordById(id);
        if (entity == null) {
            return;
        }
        database.runInTransaction(() -> deleteRecordEntity(entity));
    }

    public List getFavoriteChannels() {
        Future<List> future = executor.submit(this::queryFavorites);
        try {
            // queryFavorites never returns null, so the loop also works when there are no
            // favorites.
            List<LiveFavorite> entities = future.get();
            List<LiveChannelBean> channels = new ArrayList<>();
            for (LiveFavorite entity : entities) {
                // Adding the bean before setting its fields is fine because the list holds the
                // same object; channelId maps to id, tvgName to name, tvgLogo to logo, groupId to
                // categoryId and url to turboUrl.
                LiveChannelBean channel = new LiveChannelBean();
                channels.add(channel);
                channel.setId(entity.getChannelId());
                channel.setName(entity.getTvgName());
                channel.setLogo(entity.getTvgLogo());
                channel.setCategoryId(entity.getGroupId());
                channel.setTurboUrl(entity.getUrl());
            }
            return channels;
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
            return new ArrayList<>();
        }
    }

    public List getHistories() {
        // 查询最近播放的记录
        Future<List> future = executor.submit(this::queryHistories);
        try {
            return future.get();
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
            return new ArrayList<>();
        }
    }

    //查询收藏的频道
    public final List queryFavorites() {

        try {
            // Passes an empty key; a null result or a DAO exception both become an empty list, so
            // callers never get null.
            List vs = liveDao.queryFavorites("");
            if (vs != null) {
                return vs;
            }
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
        }
        return new ArrayList<>();
    }

    public final List queryHistories() {
        try {
            // Same empty-key call and null or exception fallback as queryFavorites, applied to
            // histories.
            List vs = liveDao.queryHistories("");
            if (vs != null) {
                return vs;
            }
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
        }
        return new ArrayList<>();
    }

    public final List queryHistoryChannels() {
        try {
            List vs = liveDao.queryHistories("");
            if (vs != null) {
                List<LiveChannelBean> channels = new ArrayList<>();
                // Uses the same field mapping as getFavoriteChannels, so history and favorite
                // channel lists have the same shape.
                for (LiveHistory entity : (List<LiveHistory>) vs) {
                    LiveChannelBean channel = new LiveChannelBean();
                    channels.add(channel);
                    channel.setId(entity.getChannelId());
                    channel.setName(entity.getTvgName());
                    channel.setLogo(entity.getTvgLogo());
                    channel.setCategoryId(entity.getGroupId());
                    channel.setTurboUrl(entity.getUrl());
                }
                return channels;
            }
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
        }
        return new ArrayList<>();
    }

    public final List queryRecordsByKey(String keyword) {

        try {
            List vs = recordDao.findRecordsByKey(keyword);
            if (vs != null) {
                return vs;
            }
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
        }
        return new ArrayList<>();
    }

    public final List queryAllRecords() {

        try {
            // Differs from queryRecordsByKey only in passing an empty key instead of the caller's
            // keyword.
            List vs = recordDao.findRecordsByKey("");
            if (vs != null) {
                return vs;
            }
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
        }
        return new ArrayList<>();
    }

    public final List queryRecords(int videoId, String roleId) {
        try {
            List vs = recordDao.findRecords(videoId, roleId);
            if (vs != null) {
                return vs;
            }
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
        }
        return new ArrayList<>();
    }

    public final RecordEntity queryRecord(int videoId, String roleId) {
        try {
            RecordEntity r = recordDao.findRecord(videoId, roleId);
            if (r != null) {
                return r;
            }
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
        }
        // When nothing matches or the lookup fails, this returns an entity whose fifteen
        // constructor arguments are all null rather than null itself, so onRecordLoaded always
        // gets an object and must inspect its fields to tell the cases apart.
        return new RecordEntity(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    public final void saveFavorite(LiveChannelBean channel) {
        // 查询是否已存在相同ID的收藏
        LiveFavorite existingFavorite = liveDao.findFavorite(channel.getId(), "");
        if (existingFavorite == null) {
            // The int value is whole seconds taken from the millisecond clock, for example 5250 ms
            // gives 5250 / 1000 = 5.
            LiveFavorite favorite = new LiveFavorite(null, channel.getId(), channel.getName(), channel.getLogo(), channel.getCategoryId(), null, channel.getExtra(), null, channel.getTurboUrl(), (int) (System.currentTimeMillis() / 1000L), "", DateUtils.nowUtc());
            liveDao.insertFavorite(favorite);
        }

    }

    public final void upsertHistory(LiveHistory entity) {
        // Histories are matched by channel id plus role id, so replaying a channel for the same
        // role refreshes one row instead of adding another.
        LiveHistory existing = liveDao.findHistory(entity.getChannelId(), entity.getRoleId());
        if (existing == null) {
            liveDao.addNewHistory(entity);
        } else {
            // The role id is not copied, and the channel id is set to the value the row was looked
            // up by; stored fields not listed keep their values.
            existing.setUpdatedAt(entity.getUpdatedAt());
            existing.setTvgName(entity.getTvgName());
            existing.setTvgLogo(entity.getTvgLogo());
            existing.setGroupId(entity.getGroupId());
            existing.setGroupTitle(entity.getGroupTitle());
            existing.setRegion(entity.getRegion());
            existing.setUrl(entity.getUrl());
            existing.setChannelId(entity.getChannelId());
            existing.setUpdateDate(entity.getUpdateDate());
            liveDao.updateHistory(existing);
        }
    }
}
