/*
 * Loads the live category list, attaches each category's channels and answers channel lookups and
 * searches from that list in memory. A load first reads a JSON cache file and serves it if under a
 * day old; otherwise fetchCategories requests the categories, fetchChannels requests all channels
 * and files each under its category, and the result is written back to the cache file. The loading
 * flag and pendingCallbacks, guarded by the manager's monitor, merge overlapping loads into one
 * request whose result reaches each waiting callback. Category visibility uses ids saved in
 * preferences.
 */
package com.syvenor.ui.live;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.MyApplication;
import com.syvenor.bean.LiveCategoryBean;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.PreferenceStore;

import app.api.ApiCallback;
import app.api.ApiClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.annimon.stream.Stream;

/**
 * Live 模块管理类
 * 负责频道/分类数据的获取、缓存和管理
 */
public class LiveManager {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile LiveManager instance;

    public final Gson gson;
    /**
     * Cached thread pool; the async methods each run their work on one of its threads, so
     * callbacks arrive off the calling thread.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Result of the last load: replaced by a cached list, refilled in place by fetchCategories,
     * and set to null by clearCategories.
     */
    public List<LiveCategoryBean> categories;
    /**
     * True from the moment a load starts until its callbacks are notified; while true, further
     * loads only add their callback.
     */
    public boolean loading = false;
    /**
     * Callbacks waiting for the current load; the paths that finish a load notify each one and
     * then clear the list under the same lock.
     */
    public final List<ListCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Categories with their channels as JSON; its last-modified time decides whether it is still
     * fresh.
     */
    public final File channelFile;
    /**
     * isCategoryVisible treats an id in this list as hidden, and toggleSelectedCategory adds or
     * removes ids and saves the list.
     */
    public  List<Integer> selectedCategoryIds ;


    public LiveManager() {
        gson = new Gson();
        categories = new ArrayList<>();
        // A file named live_channel.json in the app files directory is deleted on every
        // construction; the cache actually read and written is cms_channel.json.
        File file = new File(MyApplication.getAppContext().getFilesDir(), "live_channel.json");
        if (file.exists()) {
            file.delete();
        }
        channelFile = new File(MyApplication.getAppContext().getFilesDir(), "cms_channel.json");
        // isCategoryVisible and toggleSelectedCategory both accept a null list here.
        selectedCategoryIds =  PreferenceStore.getInstance().getList("sp_selected_live_category", Integer.class);
    }

    public static LiveManager getInstance() {
        if (instance == null) {
            synchronized (LiveManager.class) {
                if (instance == null) {
                    instance = new LiveManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清空分类数据
     */
    public void clearCategories() {
        if (instance == null) return;
        if (categories != null) {
            categories.clear();
            // After this, categories is null, so lookups and searches answer with empty lists
            // until a load assigns or recreates the list.
            categories = null;
        }
    }

    /**
     * 异步加载分类列表（带缓存）
     *
     * @param callback 回调
     */
    public void loadCategoriesAsync(ListCallback callback) {
        // Every call runs on the manager's one shared pool.
        executor.execute(() -> loadCategoriesFromFile(callback));
    }

    /**
     * 获取分类列表（优先使用缓存）
     */
    public final void loadCategoriesFromFile(ListCallback callback) {
        // The same callback instance is queued only once, so it is notified once. The check and
        // the flag are taken together, so two loads started at once make one request.
        synchronized (this) {
            if (callback != null && !pendingCallbacks.contains(callback)) {
                pendingCallbacks.add(callback);
            }
            // A second caller returns here; its callback is answered when the first load finishes.
            if (loading) return;
            loading = true;
        }
        try {
            // Read line by line with a newline appended, then parsed as a whole category list.
            if (channelFile.exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(channelFile));
                StringBuilder json = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    json.append(line).append("\n");
                }
                reader.close();
                String jsonData = json.toString();

                List<LiveCategoryBean> cachedCategories = gson.fromJson(jsonData,
                        new TypeToken<List<LiveCategoryBean>>() {
                        }.getType());

                if (cachedCategories != null && !cachedCategories.isEmpty()) {
                    // Assigned even when the file is stale, so if the network fetch below fails
                    // the error paths still deliver this cached list.
                    categories = cachedCategories;
                    long lastModified = channelFile.lastModified();
                    long currentTime = System.currentTimeMillis();
                    long elapsed = currentTime - lastModified;
                    // Fresh means under 24 hours: 24*60*60*1000 = 86,400,000 ms. Example: a file
                    // written three hours ago gives elapsed 10,800,000 and is served without a
                    // request.
                    if (elapsed < 24 * 60 * 60 * 1000) {
                        synchronized (this) {
                            loading = false;
                            for (ListCallback cb : pendingCallbacks) {
                                cb.onCategoriesLoaded(categories);
                            }
                            pendingCallbacks.clear();
                        }
                        return;
                    }
                }
            }
            // Reached for a missing, empty or stale file; loading stays true until a fetch path
            // resets it.
            fetchCategories(callback);

        } catch (Exception e) {
            // Any read or parse failure falls back to the network.
            fetchCategories(callback);
        }
    }


    /**
     * Leaves the loading flag as it is, relying on loadCategoriesFromFile to have set it; each
     * finishing path below sets it to false.
     */
    public void fetchCategories(ListCallback callback) {
        synchronized (this) {
            if (callback != null && !pendingCallbacks.contains(callback)) {
                pendingCallbacks.add(callback);
            }
        }
        ApiClient.getInstance().getLiveCategoryList(new ApiCallback() {
            @Override
            public void onError(String errorMessage) {
                synchronized (LiveManager.this) {
                    loading = false;
                    for (ListCallback cb : pendingCallbacks) {
                        // On failure the categories already held are delivered if any, else an
                        // empty list.
                        cb.onCategoriesLoaded(categories != null && !categories.isEmpty() ? categories :  new ArrayList<>());
                    }
                    pendingCallbacks.clear();
                }
            }

            @Override
            public void onSuccess(Object result) {
                BaseModel result1 = (BaseModel) result;
                if (result1.getCode() == 200) {
                    List<LiveCategoryBean> list = gson.fromJson(gson.toJson(result1.getData()), new TypeToken<List<LiveCategoryBean>>() {
                    }.getType());
                    if (list != null && !list.isEmpty()) {
                        synchronized (LiveManager.this) {
                            // Cleared and refilled rather than replaced, so a caller holding this
                            // list object sees the new categories.
                            if(categories == null) {
                                categories = new ArrayList<>();
                            }else{
                                categories.clear();
                            }
                            categories.addAll(list);
                        }
                        // loading stays true and callbacks stay queued; fetchChannels notifies
                        // them once channels are attached.
                        fetchChannels();
                        return;
                    }
                }
                // Non-200 code or an empty category list: deliver whatever categories are already
                // held.
                synchronized (LiveManager.this) {
                    loading = false;
                    for (ListCallback cb : pendingCallbacks) {
                        cb.onCategoriesLoaded(categories != null && !categories.isEmpty() ? categories : new ArrayList<>());
                    }
                    pendingCallbacks.clear();
                }

            }
        });
    }

    /**
     * An id in selectedCategoryIds means hidden; a null or empty list shows all. Example: with
     * [3], id 3 is hidden and id 4 visible.
     */
    public boolean isCategoryVisible(int i){
        if (selectedCategoryIds != null && !selectedCategoryIds.isEmpty()) {
            return !selectedCategoryIds.contains(i);
        }
        return true;
    }

    public void loadChannelsAsync(int categoryId, ListCallback callback) {
        // The callback is called from a pool thread.
        executor.execute(() -> getChannelsByCategory(callback, categoryId));
    }

    public final void fetchChannels() {
        // Requests all channels at once with a null argument and sorts them into categories by id.
        ApiClient.getInstance().getLiveChannelList(null, new ApiCallback() {
            @Override
            public void onError(String errorMessage) {
                synchronized (LiveManager.this) {
                    loading = false;
                    for (ListCallback cb : pendingCallbacks) {
                        cb.onCategoriesLoaded(categories != null && !categories.isEmpty() ? categories : new ArrayList<>());
                    }
                    pendingCallbacks.clear();
                }
            }

            @Override
            public void onSuccess(Object result) {
                BaseModel result1 = (BaseModel) result;
                if (result1.getCode() == 200) {
                    // A 200 with no data notifies with the categories alone and writes nothing.
                    if (result1.getData() == null) {
                        synchronized (LiveManager.this) {
                            loading = false;
                            for (ListCallback cb : pendingCallbacks) {
                                cb.onCategoriesLoaded(categories != null && !categories.isEmpty() ? categories : new ArrayList<>());
                            }
                            pendingCallbacks.clear();
                        }
                        return;
                    }
                    Gson gson = new Gson();
                    List<LiveChannelBean> channelList = gson.fromJson(gson.toJson(result1.getData()), new TypeToken<List<LiveChannelBean>>() {
                    }.getType());
                    if (channelList != null && !channelList.isEmpty()) {
                        synchronized (LiveManager.this) {
                            for (LiveChannelBean channel : channelList) {
                                // Each channel goes to the first category with the same id; a
                                // channel with no matching category is dropped. It is appended to
                                // whatever channel list the category object already has.
                                LiveCategoryBean category = Stream.of(categories).filter(c -> isSameCategory(channel, c)).findFirst().orElse(null);
                                if (category != null) {
                                    List<LiveChannelBean> categoryChannels = category.getChannels();
                                    if (categoryChannels == null) {
                                        categoryChannels = new ArrayList<>();
                                    }
                                    categoryChannels.add(channel);
                                    category.setChannels(categoryChannels);
                                }
                            }
                        }
                        synchronized (LiveManager.this) {
                            loading = false;
                            for (ListCallback cb : pendingCallbacks) {
                                cb.onCategoriesLoaded(categories != null && !categories.isEmpty() ? categories :  new ArrayList<>());
                            }
                            pendingCallbacks.clear();
                        }
                        // Written after callbacks are notified, so a write failure only loses the
                        // cache file and the next load fetches again.
                        try {
                            if (!channelFile.exists()) {
                                channelFile.createNewFile();
                            }
                            // The category list with channels is the same shape
                            // loadCategoriesFromFile reads; writing resets the file's
                            // last-modified time and so starts a new 24-hour window.
                            String newJson = gson.toJson(categories);
                            FileWriter writer = new FileWriter(channelFile);
                            writer.write(newJson);
                            writer.close();
                        } catch (Exception ee) {
                            VideoLog.logError(ee.getMessage());
                            VideoLog.logError("Error writing to channel file: " + ee.getMessage());
                        }
                        return;
                    }
                }
                // Non-200 code or an empty channel list: callbacks get the categories without
                // channels, and nothing is written.
                synchronized (LiveManager.this) {
                    loading = false;
                    for (ListCallback cb : pendingCallbacks) {
                        cb.onCategoriesLoaded(categories != null && !categories.isEmpty() ? categories :  new ArrayList<>());
                    }
                    pendingCallbacks.clear();
                }
            }
        });
    }

    private static boolean isSameCategory(LiveChannelBean channel, LiveCategoryBean c) {
        // Compared with Objects.equals, so the ids are matched by value rather than object
        // identity.
        return Objects.equals(c.getCategoryId(), channel.getCategoryId());
    }

    /**
     * 0 when no cache file exists.
     */
    public long getFileLastModified() {
        if (channelFile.exists()) {
            return channelFile.lastModified();
        }else{
            return 0;
        }
    }



    /**
     * Answers with an empty list when nothing is loaded, no category matches, or the match has no
     * channels; otherwise it hands over the category's own channel list.
     */
    public final void getChannelsByCategory(ListCallback callback, int categoryId) {
        try {
            if (categories == null || categories.isEmpty()) {
                if (callback != null) {
                    callback.onChannelsLoaded(new ArrayList<>());
                }
                return;
            }

            LiveCategoryBean category;
            synchronized (this) {
                // First category with the given id; later ones with the same id are ignored.
                category = Stream.of(categories).filter(c -> matchesCategory(categoryId, c)).findFirst().orElse(null);
            }
            List<LiveChannelBean> channels;
            if (category != null && category.getChannels() != null && !category.getChannels().isEmpty()) {
                channels = category.getChannels();
            } else {
                channels = new ArrayList<>();
            }

            if (callback != null) {
                callback.onChannelsLoaded(channels);
            }

        } catch (Exception e) {
            // Any failure still answers the callback, with an empty list.
            if (callback != null) {
                callback.onChannelsLoaded(new ArrayList<>());
            }
        }
    }

    public static boolean matchesCategory(int categoryId, LiveCategoryBean c) {
        return c.getCategoryId() == categoryId;
    }

    /**
     * 搜索频道
     *
     * @param callback 回调
     * @param query    搜索关键词
     */
    public final void searchChannels(ListCallback callback, String query) {
        try {
            if (categories == null || categories.isEmpty()) {
                if (callback != null) {
                    callback.onChannelsLoaded(new ArrayList<>());
                }
                return;
            }

            List<LiveChannelBean> result = new ArrayList<>();

            // Results follow category order, then channel order; a channel present in two
            // categories appears twice.
            synchronized (this) {
                for (LiveCategoryBean category : categories) {
                    if (category.getChannels() != null) {
                        for (LiveChannelBean ch : category.getChannels()) {
                            // Case-insensitive substring match; channels without a name are
                            // skipped, and an empty query matches every named channel. Example:
                            // query "News" matches "Sports news" since both are lowercased.
                            if (ch.getName() != null && ch.getName().toLowerCase().contains(query.toLowerCase())) {
                                result.add(ch);
                            }
                        }
                    }
                }
            }

            if (callback != null) {
                callback.onChannelsLoaded(result);
            }

        } catch (Exception e) {
            if (callback != null) {
                callback.onChannelsLoaded(new ArrayList<>());
            }
        }
    }

    public void searchChannelsAsync(String query, ListCallback callback) {
        // Runs the search on a pool thread.
        executor.execute(() -> searchChannels(callback, query));
    }


    /**
     * Does nothing before categories are loaded. Example: with [2, 5], toggling 5 leaves [2] and
     * toggling 7 then gives [2, 7]; the whole list is saved after each change.
     */
    public void toggleSelectedCategory(int canceledCategoryId) {
        synchronized (this) {
            if (categories == null || categories.isEmpty()){
                return;
            }
            if (selectedCategoryIds == null) {
                selectedCategoryIds = new ArrayList<>();
            }
            if (selectedCategoryIds.contains(canceledCategoryId)) {
                // Integer.valueOf makes this remove the element equal to the id, not the element
                // at that index.
                selectedCategoryIds.remove(Integer.valueOf(canceledCategoryId));
            }else{
                selectedCategoryIds.add(canceledCategoryId);
            }
            PreferenceStore.getInstance().putList(
                    "sp_selected_live_category" , selectedCategoryIds);
        }
    }

    /**
     * 回调接口：分类与频道加载完成
     */
    public interface ListCallback {
        /**
         * 分类加载完成
         *
         * @param categories 分类列表
         */
        default void onCategoriesLoaded(List<LiveCategoryBean> categories) {
        }

        /**
         * 频道加载完成
         *
         * @param channels 频道列表
         */
        default void onChannelsLoaded(List<LiveChannelBean> channels) {
        }
    }

}
