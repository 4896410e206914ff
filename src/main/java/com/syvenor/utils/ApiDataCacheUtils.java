/*
 * Keeps three CMS data sets in memory: top video lists and collections keyed by tab id as strings,
 * plus one flat tag list. Each set is backed by a JSON file in the app files directory, which is
 * seeded from a bundled asset when it is missing or empty. init must run first to set the file
 * paths, and after that the getters parse a file lazily while its field is still null. The refresh
 * methods allow one request per tab every ten minutes and hand the fetch to a single-thread
 * executor. A successful response replaces one tab's entry and rewrites the whole file.
 */
package com.syvenor.utils;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.TagVideoListBean;
import com.syvenor.bean.VideoCollectionBean;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.utils.bean.BaseModel;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.sdk.SdkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiDataCacheUtils {
    /**
     * Set once through double-checked locking in getInstance; volatile so other threads see a
     * fully constructed object.
     */
    public static volatile ApiDataCacheUtils instance;
    private static final long REFRESH_INTERVAL_MS = 10 * 60 * 1000L; // 10分钟
    /**
     * Uptime in milliseconds of the last refreshTop request for each tab id; a concurrent map
     * because refresh calls may come from several threads.
     */
    public final Map<Integer, Long> topRequestTimes = new ConcurrentHashMap<>();
    /**
     * Same throttle bookkeeping, kept for refreshCollection.
     */
    public final Map<Integer, Long> collectionRequestTimes = new ConcurrentHashMap<>();
    public File topFile;
    public File collectionFile;
    public File tagListFile;
    /**
     * Keyed by tab id as a string because the file stores a JSON object, whose keys are strings;
     * null until a non-empty file has been parsed.
     */
    public Map<String, List<VideoInfoBean>> topMap;
    public Map<String, List<VideoCollectionBean>> collectionMap;
    /**
     * Flat list of tag entries in page order; getTagVideoPage slices it and loadTagVideoPage
     * patches it in place.
     */
    public List<TagVideoListBean> tagList;
    /**
     * One worker thread, so queued fetch calls start in the order they were submitted.
     */
    private final ExecutorService requestExecutor = Executors.newSingleThreadExecutor();
    public static ApiDataCacheUtils getInstance() {
        if (instance == null) {
            synchronized (ApiDataCacheUtils.class) {
                if (instance == null) {
                    instance = new ApiDataCacheUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the tab has no entry or the data could not be loaded; while collectionMap
     * stays null, every call retries the load.
     */
    public List<VideoCollectionBean> getCollectionList(int tabId) {
        if (collectionMap == null) {
            initCollectionData();
        }
        if (collectionMap != null && collectionMap.containsKey(String.valueOf(tabId))) {
            return collectionMap.get(String.valueOf(tabId));
        }
        return null;
    }

    /**
     * Newest modification time of the three cache files, or 0 when none exist or init has not set
     * them.
     */
    public long getLastModified() {
        long topLastModified = topFile != null && topFile.exists() ? topFile.lastModified() : 0;
        long collectionLastModified = collectionFile != null && collectionFile.exists() ? collectionFile.lastModified() : 0;
        long tagListLastModified = tagListFile != null && tagListFile.exists() ? tagListFile.lastModified() : 0;
        return Math.max(topLastModified, Math.max(collectionLastModified, tagListLastModified));
    }

    /**
     * Pages are 1-based. Example with 25 cached entries and pageSize 10: page 3 gives startIndex
     * 20 and endIndex min(30, 25) = 25, so five entries; page 4 gives startIndex 30, past the end,
     * so null.
     */
    public List<TagVideoListBean> getTagVideoPage(int page,int pageSize) {
        if (tagList == null) {
            initTagList();
        }
        if (tagList == null || tagList.isEmpty()) {
            return null;
        }
        int startIndex = (page - 1) * pageSize;
        if (startIndex >= tagList.size()) {
            return null;
        }
        int endIndex = Math.min(startIndex + pageSize, tagList.size());
        // subList returns a view backed by tagList, so later writes by loadTagVideoPage show
        // through it.
        return tagList.subList(startIndex, endIndex);
    }

    /**
     * Same lazy load and null-on-miss rules as getCollectionList, applied to the top lists.
     */
    public List<VideoInfoBean> getTopList(int tabId){
        if (topMap == null) {
            initTopData();
        }
        if (topMap != null && topMap.containsKey(String.valueOf(tabId))) {
            return topMap.get(String.valueOf(tabId));
        }
        return null;
    }

    /**
     * Must run before any init method or getter, because those read the file fields; a null field
     * raises an exception that the init methods catch and log, and the data stays null.
     */
    public void init() {
        topFile = new File(AppConfig.getInstance().getContext().getFilesDir(),"cms_top.json");
        collectionFile = new File(AppConfig.getInstance().getContext().getFilesDir(),"cms_collection.json");
        tagListFile = new File(AppConfig.getInstance().getContext().getFilesDir(),"cms_tag_list.json");
        initTopData();
        initCollectionData();
        initTagList();
    }
    /**
     * Loads collectionMap from disk; on any failure it logs the error and leaves the previous map,
     * possibly null, in place.
     */
    public final void initCollectionData() {
        try {
            if (!collectionFile.exists()) {
                // 如果文件不存在，尝试从assets中复制
                FileUtils.copyAssetToFile(AppConfig.getInstance().getContext(), "cms_collection.json", collectionFile.getAbsolutePath());
            }
            String json = FileUtils.readFileToString(collectionFile);
            // A file that exists but is empty gets the asset copied over it once more and is read
            // again.
            if (json.isEmpty()) {
                FileUtils.copyAssetToFile(AppConfig.getInstance().getContext(), "cms_collection.json", collectionFile.getAbsolutePath());
                json = FileUtils.readFileToString(collectionFile);
            }
            // The literal null or an empty JSON object counts as no data, so collectionMap stays
            // as it was instead of becoming null or empty.
            if (json.isEmpty() || json.equals("null") || json.equals("{}")) {
                return;
            }
            collectionMap = new Gson().fromJson(json, new TypeToken<Map<String,List<VideoCollectionBean>>>(){}.getType());
        } catch (Exception e) {
            VideoLog.logError("initCollectionData error: " + e.getMessage());
        }
    }
    /**
     * Same load steps as initCollectionData, for topMap, plus a side effect on TV devices.
     */
    public final void initTopData() {
        try {
            if (!topFile.exists()) {
                // 如果文件不存在，尝试从assets中复制
                FileUtils.copyAssetToFile(AppConfig.getInstance().getContext(), "cms_top.json", topFile.getAbsolutePath());
            }
            String json = FileUtils.readFileToString(topFile);
            if (json.isEmpty()) {
                FileUtils.copyAssetToFile(AppConfig.getInstance().getContext(), "cms_top.json", topFile.getAbsolutePath());
                json = FileUtils.readFileToString(topFile);
            }
            if (json.isEmpty() || json.equals("null") || json.equals("{}")) {
                return;
            }
            topMap = new Gson().fromJson(json, new TypeToken<Map<String,List<VideoInfoBean>>>(){}.getType());
            // On TV, and only when the lists under keys "2" and "3" are both non-empty, the two
            // are joined in that order and passed to publishTrending; this repeats on every load.
            List<VideoInfoBean> moviesList = topMap.get(String.valueOf(2));
            List<VideoInfoBean> tvShowsList = topMap.get(String.valueOf(3));
            if (DeviceTypeDetector.getInstance().isTV) {
                if (moviesList != null && !moviesList.isEmpty() && tvShowsList != null && !tvShowsList.isEmpty()) {
                    List<VideoInfoBean> hotList = new ArrayList<>();
                    hotList.addAll(moviesList);
                    hotList.addAll(tvShowsList);
                    SdkManager.getInstance().publishTrending(hotList);
                }
            }
        } catch (Exception e) {
            VideoLog.logError("initTopData error: " + e.getMessage());
        }
    }
    public final void initTagList() {
        try {
            if (!tagListFile.exists()) {
                // 如果文件不存在，尝试从assets中复制
                FileUtils.copyAssetToFile(AppConfig.getInstance().getContext(), "cms_tag_list.json", tagListFile.getAbsolutePath());
            }
            String json = FileUtils.readFileToString(tagListFile);
            if (json.isEmpty()) {
                FileUtils.copyAssetToFile(AppConfig.getInstance().getContext(), "cms_tag_list.json", tagListFile.getAbsolutePath());
                json = FileUtils.readFileToString(tagListFile);
            }
            if (json.isEmpty() || json.equals("null") || json.equals("{}")) {
                return;
            }
            tagList = new Gson().fromJson(json, new TypeToken<List<TagVideoListBean>>(){}.getType());
        } catch (Exception e) {
            VideoLog.logError("initVideoTagList error: " + e.getMessage());
        }
    }

    /**
     * The request does not carry tabId; it is used only as the map key for the stored result.
     * Failures are dropped silently.
     */
    public final void fetchCollection(int tabId) {
        ApiClient.getInstance().getVideoCollectionKids(new ApiCallback() {
            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void onSuccess(Object data) {
                // Casts the callback payload to BaseModel; any other type throws
                // ClassCastException here.
                handleModel((BaseModel) data);
            }

            public void handleModel(BaseModel data) {
                if (data == null || data.getData() == null) {
                    return;
                }
                // Round-trips the payload through JSON to turn Gson's generic structure into a
                // map, so the "list" field can be read.
                Map<String, Object> map = new Gson().fromJson(new Gson().toJson(data.getData()), new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map.get("list") == null) {
                    return;
                }
                List<VideoCollectionBean> list = new Gson().fromJson(new Gson().toJson(map.get("list")), new TypeToken<List<VideoCollectionBean>>() {
                }.getType());
                // Results are applied only to a map already loaded from disk; if collectionMap is
                // null, the fetched list is discarded.
                if (list == null || list.isEmpty() || collectionMap == null) {
                    return;
                }
                // Replaces this tab's whole entry, then rewrites the entire file with every tab's
                // data.
                collectionMap.put(String.valueOf(tabId), list);
                String s = new Gson().toJson(collectionMap);
                FileUtils.writeStringToFile(collectionFile, s);
            }
        });
    }

    /**
     * Same handling as fetchCollection, except that the request carries the tab id.
     */
    public final void fetchCollectionPage(int tabId) {
        ApiClient.getInstance().getVideoCollection(tabId,new ApiCallback() {
            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void onSuccess(Object data) {
                handleModel((BaseModel) data);
            }

            public void handleModel(BaseModel data) {
                if (data == null || data.getData() == null) {
                    return;
                }
                Map<String, Object> map = new Gson().fromJson(new Gson().toJson(data.getData()), new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map.get("list") == null) {
                    return;
                }
                List<VideoCollectionBean> list = new Gson().fromJson(new Gson().toJson(map.get("list")), new TypeToken<List<VideoCollectionBean>>() {
                }.getType());
                if (list == null || list.isEmpty() || collectionMap == null) {
                    return;
                }
                collectionMap.put(String.valueOf(tabId), list);
                String s = new Gson().toJson(collectionMap);
                FileUtils.writeStringToFile(collectionFile, s);
            }
        });
    }

    /**
     * Requests random videos filtered by the given content ratings and expects the payload to be
     * the array itself, not an object with a "list" field.
     */
    public final void fetchTopList(List contentRatingList,int tabId) {
        ApiClient.getInstance().getRandomVideo(null, contentRatingList,new ApiCallback() {
            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void onSuccess(Object data) {
                handleModel((BaseModel) data);
            }

            public void handleModel(BaseModel data) {
                // Unlike the other handlers, this one also requires code 200.
                if (data.getCode() != 200 ||data.getData() == null) {
                    return;
                }
                List<VideoInfoBean> list = new Gson().fromJson(new Gson().toJson(data.getData()), new TypeToken<List<VideoInfoBean>>() {
                }.getType());
                if (list == null || list.isEmpty() || topMap == null) {
                    return;
                }
                topMap.put(String.valueOf(tabId), list);
                String s = new Gson().toJson(topMap);
                FileUtils.writeStringToFile(topFile, s);
            }
        });
    }

    /**
     * Same parsing path as fetchCollectionPage, storing into topMap and topFile.
     */
    public final void fetchTopPage(int tabId) {
        ApiClient.getInstance().getTopVideo(tabId,new ApiCallback() {
            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void onSuccess(Object data) {
                handleModel((BaseModel) data);
            }

            public void handleModel(BaseModel data) {
                if (data == null || data.getData() == null) {
                    return;
                }
                Map<String, Object> map = new Gson().fromJson(new Gson().toJson(data.getData()), new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map.get("list") == null) {
                    return;
                }
                List<VideoInfoBean> list = new Gson().fromJson(new Gson().toJson(map.get("list")), new TypeToken<List<VideoInfoBean>>() {
                }.getType());
                if (list == null || list.isEmpty() || topMap == null) {
                    return;
                }
                topMap.put(String.valueOf(tabId), list);
                String s = new Gson().toJson(topMap);
                FileUtils.writeStringToFile(topFile, s);
            }
        });
    }
    /**
     * Example: a last request at uptime 1,000,000 ms and a call at 1,500,000 ms give 500,000 <
     * 600,000, so the call returns; a call at 1,600,000 ms runs and records the new time.
     */
    public void refreshCollection(int tabId) {
        // 若距离上次请求不足10分钟则不重复请求
        long now = SystemClock.uptimeMillis();
        if (collectionRequestTimes.containsKey(tabId)) {
            Long last = collectionRequestTimes.get(tabId);
            if (now - (last == null ? 0 : last) < REFRESH_INTERVAL_MS) {
                return;
            }
        }
        // The time is recorded before the request is queued, so a request that fails still blocks
        // retries for the full interval.
        collectionRequestTimes.put(tabId, now);
        // tabId 为 5 时使用单独的请求
        if (tabId == 5) {
            // A shared single-thread executor runs the request off the calling thread.
            requestExecutor.execute(() -> fetchCollection(tabId));
        } else {
            requestExecutor.execute(() -> fetchCollectionPage(tabId));
        }
    }

    /**
     * Fetches one page from the server and merges it into tagList at that page's offset, creating
     * the list if none is loaded, then rewrites the tag list file.
     */
    public void loadTagVideoPage(int page,int pageSize) {
        ApiClient.getInstance().getVideoTagList(page, pageSize, new ApiCallback() {
            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void onSuccess(Object data) {
                handleModel((BaseModel) data);
            }

            public void handleModel(BaseModel data) {
                if (data.getCode() != 200 ||data.getData() == null) {
                     return;
                    }
                Map<String, Object> map = new Gson().fromJson(new Gson().toJson(data.getData()), new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map.get("list") == null) {
                    return;
                }
                List<TagVideoListBean> list = new Gson().fromJson(new Gson().toJson(map.get("list")), new TypeToken<List<TagVideoListBean>>() {
                }.getType());
                if (list == null || list.isEmpty()) {
                    return;
                }
                if (tagList == null) {
                    tagList = new ArrayList<>();
                }
                for (int i = 0; i < list.size(); i++) {
                    // Overwrites existing slots and appends the ones just past the end. Example:
                    // page 2 with pageSize 20 writes indices 20 to 39.
                    int index = (page - 1) * pageSize + i;
                    // Entries that would land beyond the current end are skipped. For example,
                    // page 3 with pageSize 20 on a 20-entry list yields indices 40 onward, so none
                    // are stored, yet the file is still rewritten.
                    if (index < tagList.size()) {
                        tagList.set(index, list.get(i));
                    } else if (index == tagList.size()) {
                        tagList.add(list.get(i));
                    }
                }
                String s = new Gson().toJson(tagList);
                FileUtils.writeStringToFile(tagListFile, s);
            }
        });
    }
    /**
     * Same ten-minute per-tab throttle as refreshCollection, recorded in topRequestTimes.
     */
    public void refreshTop(int tabId) {
        // 若距离上次请求不足10分钟则不重复请求
        long now = SystemClock.uptimeMillis();
        if (topRequestTimes.containsKey(tabId)) {
            Long last = topRequestTimes.get(tabId);
            if (now - (last == null ? 0 : last) < REFRESH_INTERVAL_MS) {
                return;
            }
        }
        topRequestTimes.put(tabId, now);
        // tabId 为 5 时使用单独的请求
        if (tabId == 5) {
            // Tab 5 uses the filtered random-video request with this fixed rating list; every
            // other tab uses the paged top request.
            final List contentRatingList = ListFactory.listOf("TV-Y", "TV-7", "TV-G", "G", "PG");
            requestExecutor.execute(() -> fetchTopList(contentRatingList,tabId));
        } else {
            requestExecutor.execute(() -> fetchTopPage(tabId));
        }
    }
}
