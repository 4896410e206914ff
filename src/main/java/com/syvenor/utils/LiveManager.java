/*
 * Keeps live TV categories and their channels in memory as GroupInfo objects. They load from a
 * JSON cache file if it is under a day old, otherwise from the server. loadGroupsAsync runs
 * loadGroupsFromCache on a cached thread pool. That step may fall through to
 * fetchGroupsFromServer, which rebuilds the categories and then calls fetchAndSaveChannels to
 * attach channels to groups by category id. fetchAndSaveChannels reports the groups and rewrites
 * the file. The group lookup and the name search read the same channelGroups list under the
 * instance lock that the server code writes under. A persisted list of category ids marks
 * categories as hidden.
 */
package com.syvenor.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.MyApplication;
import com.syvenor.bean.LiveCategoryBean;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.data.AccountRepository;
import com.syvenor.data.ApiCallback;
import com.syvenor.data.db.bean.GroupInfo;
import com.syvenor.data.db.entity.CmsLiveChannel;
import com.syvenor.utils.bean.BaseModel;
import q4.h_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveManager {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile LiveManager instance;
    /**
     * Shared group list handed directly to callbacks; it may be null after clearGroups or an empty
     * rebuild.
     */
    public List<GroupInfo> channelGroups = new ArrayList<>();
    public final Gson gson = new Gson();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Lives in the app's files directory as live_channel.json and is rewritten in full after each
     * successful channel fetch.
     */
    public final File cacheFile;
    public List<Integer> selectedCategoryIds;

    public LiveManager() {
        cacheFile = new File(MyApplication.getInstance().getFilesDir(), "live_channel.json");
        // Ids saved under "sp_selected_live_category"; it may be null, which isCategoryVisible and
        // toggleCategorySelection both handle.
        selectedCategoryIds = PrefsHelper.getInstance().getList("sp_selected_live_category", Integer.class);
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
     * Leaves channelGroups null; readers treat null as empty, and fetchGroupsFromServer creates a
     * new list.
     */
    public void clearGroups() {
        if (instance == null) return;
        if (channelGroups != null) {
            channelGroups.clear();
            channelGroups = null;
        }
    }

    /**
     * onLoaded carries group lists; onResult carries channel lists. Note that fetchAndSaveChannels
     * reports its failure and empty cases through onResult with an empty list.
     */
    public interface ListCallback {
        void onLoaded(List<GroupInfo> groups);

        void onResult(List<CmsLiveChannel> groups);
    }

    /**
     * Returns 0 when no cache file exists, otherwise the file's modification time in milliseconds.
     */
    public long getCacheLastModified() {
        if (cacheFile.exists()) {
            return cacheFile.lastModified();
        }
        return 0;
    }

    /**
     * Load all groups from cache or API asynchronously
     */
    public void loadGroupsAsync(ListCallback callback) {
        // Run on a background thread to avoid blocking the UI
        executor.execute(() -> {
            // File reading and parsing run off the caller's thread; the server callbacks run on
            // whatever thread AccountRepository delivers them.
            loadGroupsFromCache(callback);
        });
    }

    public void fetchGroupsFromServer(ListCallback callback) {
        AccountRepository.getInstance().getLiveCategories(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseModel response = (BaseModel) data;
                if (response.getCode() == 200) {
                    // Response data is serialized back to JSON and parsed as
                    // List<LiveCategoryBean>.
                    List<LiveCategoryBean> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<LiveCategoryBean>>() {
                    }.getType());
                    if (list == null || list.isEmpty()) {
                        if (callback != null) {
                            // An empty category list keeps whatever groups are already in memory,
                            // such as a stale cache load, or else reports a new empty list.
                            callback.onLoaded(channelGroups != null && !channelGroups.isEmpty() ? channelGroups : new ArrayList<>());
                        }
                        return;
                    }
                    // Same lock as synchronized(this) in the lookup and search methods.
                    synchronized (LiveManager.this) {
                        if (channelGroups == null) {
                            channelGroups = new ArrayList<>();
                        } else {
                            // Clears in place, so a list handed earlier to callers through
                            // onLoaded is emptied and refilled rather than replaced.
                            channelGroups.clear();
                        }
                        for (LiveCategoryBean category : list) {
                            GroupInfo group = new GroupInfo(category.getCategoryId(), category.getName(), category.getLogoUrl(), category.getProgramTotal());
                            channelGroups.add(group);
                        }
                    }

                    // Load channels into memory and sync to file
                    // Pass the callback to indicate success/failure
                    fetchAndSaveChannels(callback);
                } else {
                    // API failed, but we might still have cached data
                    if (callback != null) {
                        callback.onLoaded(channelGroups != null && !channelGroups.isEmpty() ? channelGroups : new ArrayList<>());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // A network failure falls back to the groups in memory. Because
                // loadGroupsFromCache assigns even a stale file, that may be day-old data.
                if (callback != null) {
                    callback.onLoaded(channelGroups != null && !channelGroups.isEmpty() ? channelGroups : new ArrayList<>());
                }
            }
        });
    }

    /**
     * Returns true when nothing is selected; otherwise it returns false for ids in the list. For
     * example, with [3] selected, id 3 gives false and id 5 gives true.
     */
    public boolean isCategoryVisible(int categoryId) {
        // If no selection exists, all categories are visible
        if (selectedCategoryIds == null || selectedCategoryIds.isEmpty()) {
            return true;
        }
        // If selection exists, only visible if it's NOT selected (meaning it's allowed)
        return !selectedCategoryIds.contains(categoryId);
    }

    /**
     * Find channels by group ID asynchronously
     */
    public void loadChannelsForGroupAsync(int groupId, ListCallback callback) {
        // Runs the lookup on the same pool as loading and search.
        executor.execute(() -> {
            findChannelsForGroup(callback, groupId);
        });
    }

    public final void fetchAndSaveChannels(ListCallback callback) {
        AccountRepository.getInstance().getLiveChannels(null, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseModel response = (BaseModel) data;
                if (response.getCode() == 200) {
                    // A null payload and an empty list are both reported as an empty onResult, and
                    // channelGroups is left untouched.
                    if (response.getData() == null) {
                        if (callback != null) {
                            callback.onResult(new ArrayList<>());
                        }
                        return;
                    }
                    List<LiveChannelBean> list = new Gson().fromJson(new Gson().toJson(response.getData()), new TypeToken<List<LiveChannelBean>>() {
                    }.getType());
                    if (list == null || list.isEmpty()) {
                        if (callback != null) {
                            callback.onResult(new ArrayList<>());
                        }
                        return;
                    }

                    // Process all channels into memory
                    for (LiveChannelBean channelData : list) {
                        CmsLiveChannel channel = new CmsLiveChannel();
                        channel.setId(channelData.getId());
                        channel.setTvgName(channelData.getName());
                        channel.setTvgLogo(channelData.getLogo());
                        channel.setGroupId(channelData.getCategoryId());
                        // The channel's playback URL is taken from getTurboUrl.
                        channel.setUrl(channelData.getTurboUrl());

                        // The lock is taken once per channel, so readers can interleave while
                        // channels are being attached.
                        synchronized (LiveManager.this) {
                            // When this yields null, the channel's category id matched no group
                            // and the channel is not kept.
                            GroupInfo targetGroup = (GroupInfo) h_2.E(channelGroups)
                                    .i(g -> ((GroupInfo) g).getId() == channelData.getCategoryId()
                                    )
                                    .j()
                                    .i(null);

                            if (targetGroup != null) {
                                List<CmsLiveChannel> channels = targetGroup.getChannels();
                                // Creates the group's channel list on first use and stores it back
                                // on the group.
                                if (channels == null) {
                                    channels = new ArrayList<>();
                                }
                                channels.add(channel);
                                targetGroup.setChannels(channels);
                            }
                        }
                    }

                    // Notify that channels are loaded in memory
                    if (callback != null) {
                        // Callers get the shared groups before the file write, so they do not wait
                        // on disk I/O.
                        callback.onLoaded(channelGroups);
                    }

                    // Save to file after notifying
                    try {
                        // FileWriter then overwrites the whole file with the serialized groups,
                        // channels included.
                        if (!cacheFile.exists()) {
                            cacheFile.createNewFile();
                        }
                        String json = gson.toJson(channelGroups);
                        FileWriter writer = new FileWriter(cacheFile);
                        writer.write(json);
                        writer.close();
                    } catch (Exception e) {
                        // Log error locally
                        e.printStackTrace();
                        // A failed write is only logged; the in-memory groups remain and the older
                        // file, if any, stays in place.
                        DebugLogger.error("Error writing to channel file: " + e.getMessage());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onResult(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Reads the file line by line, parses it, and serves it only when it is non-empty and fresh;
     * every other path goes to the server.
     */
    public final void loadGroupsFromCache(ListCallback callback) {
        try {
            if (cacheFile.exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(cacheFile));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                reader.close();
                String json = sb.toString();
                // GroupInfoListToken supplies the List<GroupInfo> type for Gson.
                List<GroupInfo> list = gson.fromJson(json, new GroupInfoListToken(this).getType());
                if (list != null && !list.isEmpty()) {
                    // Assigned even when the file is stale, so the server fallback paths can still
                    // serve these groups.
                    channelGroups = list;
                    long lastModified = cacheFile.lastModified();
                    long now = System.currentTimeMillis();
                    long oneDay = 24 * 60 * 60 * 1000; // 1 day in milliseconds
                    // Fresh means younger than 86,400,000 ms. A file written 23 hours ago is
                    // served without a request; one written 25 hours ago is refetched.
                    if (now - lastModified < oneDay) {
                        if (callback != null) {
                            callback.onLoaded(channelGroups);
                        }
                        return;
                    }
                }
            }
            // Reached when the file is missing, parses to null or empty, or is stale.
            fetchGroupsFromServer(callback);

        } catch (Exception e) {
            // Any read or parse error also falls through to the server.
            fetchGroupsFromServer(callback);
        }
    }

    public final void findChannelsForGroup(ListCallback callback, int groupId) {
        try {
            // Null or empty groups give an empty result without scanning.
            if (channelGroups == null || channelGroups.isEmpty()) {
                if (callback != null) {
                    callback.onResult(new ArrayList<>());
                }
                return;
            }

            // Find the group by id
            GroupInfo targetGroup;
            // Taken under the same lock that fetchGroupsFromServer and fetchAndSaveChannels hold
            // while writing.
            synchronized (this) {
                targetGroup = (GroupInfo) h_2.E(channelGroups)
                        .i(g -> ((GroupInfo) g).getId() == groupId)
                        .j()
                        .i(null);
            }

            // Passes the group's own channel list, not a copy; a group with no channels gives an
            // empty list.
            if (targetGroup != null && targetGroup.getChannels() != null && !targetGroup.getChannels().isEmpty()) {
                if (callback != null) {
                    callback.onResult(targetGroup.getChannels());
                }
            } else {
                if (callback != null) {
                    callback.onResult(new ArrayList<>());
                }
            }

        } catch (Exception e) {
            // Return empty list on error to prevent crashes
            if (callback != null) {
                // Any exception is turned into an empty result instead of propagating to the pool
                // thread.
                callback.onResult(new ArrayList<>());
            }
        }
    }

    /**
     * Collects matching channels across every group in group order, under the instance lock.
     */
    public final void searchChannelsByName(ListCallback callback, String searchTerm) {
        try {
            if (channelGroups == null || channelGroups.isEmpty()) {
                if (callback != null) {
                    callback.onResult(new ArrayList<>());
                }
                return;
            }

            // Search all channels across all groups
            List<CmsLiveChannel> result = new ArrayList<>();
            synchronized (this) {
                for (GroupInfo channelGroup : channelGroups) {
                    if (channelGroup.getChannels() != null) {
                        for (CmsLiveChannel channel : channelGroup.getChannels()) {
                            // The match is a case-insensitive substring check in the default
                            // locale, so "news" matches "BBC News". Channels without a name are
                            // skipped, and an empty term matches every named channel. A null term
                            // throws, and the catch turns that into an empty result.
                            if (channel.getTvgName() != null &&
                                    channel.getTvgName().toLowerCase().contains(searchTerm.toLowerCase())) {
                                result.add(channel);
                            }
                        }
                    }
                }
            }

            if (callback != null) {
                callback.onResult(result);
            }

        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(new ArrayList<>());
            }
        }
    }

    public void searchChannelsAsync(String searchTerm, ListCallback callback) {
        // The search runs on the shared pool; the callback fires on the pool thread.
        executor.execute(() -> {
            searchChannelsByName(callback, searchTerm);
        });
    }

    /**
     * Phương thức toggle để thêm/bỏ groupId khỏi danh sách ẩn
     */
    public void toggleCategorySelection(int groupId) {
        // Does nothing until groups are loaded, so no ids are saved before then.
        synchronized (this) {
            if (channelGroups == null || channelGroups.isEmpty()) {
                return;
            }
            // Starts a new list when preferences held none.
            if (selectedCategoryIds == null) {
                selectedCategoryIds = new ArrayList<>();
            }
            // The removal casts to Integer so List.remove(Object) drops the value rather than the
            // element at that index; id 5 removes the entry 5, not position 5. The list is saved
            // after every toggle.
            if (selectedCategoryIds.contains(groupId)) {
                // Đang ẩn, nên bỏ ẩn (thêm vào danh sách hiển thị)
                selectedCategoryIds.remove((Integer) groupId);
            } else {
                // Đang hiển thị, nên ẩn (thêm vào danh sách ẩn)
                selectedCategoryIds.add(groupId);
            }
            // Lưu lại danh sách đã thay đổi
            PrefsHelper.getInstance().putList("sp_selected_live_category", selectedCategoryIds);
        }
    }
}
