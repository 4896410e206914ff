/*
 * Loads live TV data for the screens: categories with their channels, the channels of one
 * category, a channel's programme guide and channel search results. Each load method creates a new
 * MutableLiveData, points the matching LiveData field at it, and then starts an asynchronous
 * request through LiveManager or ApiClient, so observers must read the LiveData field again after
 * every call. The LiveManager callbacks implement both methods of ListCallback and pass the kind
 * of result they do not handle to ListCallbackHelper. Callbacks read the MutableLiveData field
 * when the result arrives, so a late result from an older call is posted to whatever instance the
 * field holds at that moment.
 */
package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.LiveCategoryBean;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.bean.LiveEpgBean;
import com.syvenor.bean.TagLive;
import com.syvenor.ui.live.ListCallbackHelper;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.bean.BaseModel;

import app.api.ApiCallback;
import app.api.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveViewModel extends BaseViewModel {
    public MutableLiveData<List<LiveCategoryBean>> channelLive;
    public MutableLiveData<List<TagLive>> categoryLive;
    public MutableLiveData<List<LiveChannelBean>> categoryChannelsLive;
    public MutableLiveData<List<LiveEpgBean>> epgLive;
    public MutableLiveData<List<LiveChannelBean>> searchLive;

    public LiveData<List<LiveCategoryBean>> channelLiveData;
    public LiveData<List<TagLive>> categoryLiveData;
    public LiveData<List<LiveChannelBean>> categoryChannelsLiveData;
    public LiveData<List<LiveEpgBean>> epgLiveData;
    public LiveData<List<LiveChannelBean>> searchLiveData;

    public void loadChannels() {
        channelLive = new MutableLiveData<>();
        channelLiveData = channelLive;
        // Categories are the expected result here; a null or empty list is posted as an empty
        // list, so observers always get a value.
        LiveManager.getInstance().loadCategoriesAsync(new LiveManager.ListCallback() {
            @Override
            public void onCategoriesLoaded(List<LiveCategoryBean> list) {
                if (list != null && !list.isEmpty()) {
                    channelLive.postValue(list);
                } else {
                    channelLive.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onChannelsLoaded(List<LiveChannelBean> list) {
                // Channel results are not what this load wants, so they go to the helper together
                // with this callback.
                ListCallbackHelper.notifyCategories(this, list);
            }
        });
    }

    /**
     * Errors and parsing exceptions post an empty list, but a non-200 code posts nothing.
     * Observers of this instance may therefore never receive a value.
     */
    public void loadEpg(int channelId) {
        epgLive = new MutableLiveData<>();
        epgLiveData = epgLive;
        ApiClient.getInstance().getChannelEpg(channelId, new ApiCallback() {
            @Override
            public void onError(String error) { epgLive.postValue(new ArrayList<>()); }

            @Override
            public void onSuccess(Object data) {
                BaseModel base = (BaseModel) data;
                if (base.getCode() == 200) {
                    try {
                        // The guide comes back as an object. Its "list" entry is re-parsed through
                        // JSON into LiveEpgBean and posted, and a missing entry posts an empty
                        // list.
                        Map<String, Object> map = new Gson().fromJson(new Gson().toJson(base.getData()), new TypeToken<Map<String, Object>>(){}.getType());
                        Object list = map.get("list");
                        if (list != null) {
                            List<LiveEpgBean> programs = new Gson().fromJson(new Gson().toJson(list), new TypeToken<List<LiveEpgBean>>(){}.getType());
                            epgLive.postValue(programs);
                        } else {
                            epgLive.postValue(new ArrayList<>());
                        }
                    } catch (Exception e) {
                        VideoLog.logError("getChannelEpg error: " + e.getMessage());
                        epgLive.postValue(new ArrayList<>());
                    }
                }
            }
        });
    }

    public void loadCategoryChannels(int categoryId) {
        categoryChannelsLive = new MutableLiveData<>();
        categoryChannelsLiveData = categoryChannelsLive;
        // Channels of the given category are the expected result; null or empty results become an
        // empty list.
        LiveManager.getInstance().loadChannelsAsync(categoryId, new LiveManager.ListCallback() {
            @Override
            public void onChannelsLoaded(List<LiveChannelBean> list) {
                if (list != null && !list.isEmpty()) {
                    categoryChannelsLive.postValue(list);
                } else {
                    categoryChannelsLive.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onCategoriesLoaded(List<LiveCategoryBean> list) {
                // Category results are passed to the helper instead of being posted.
                ListCallbackHelper.notifyChannels(this, list);
            }
        });
    }

    public void loadCategories() {
        categoryLive = new MutableLiveData<>();
        categoryLiveData = categoryLive;
        ApiClient.getInstance().getPropertiesLiveChannel(new ApiCallback() {
            @Override
            public void onError(String error) { categoryLive.postValue(new ArrayList<>()); }

            @Override
            public void onSuccess(Object data) {
                BaseModel base = (BaseModel) data;
                List<TagLive> list = new ArrayList<>();
                // Any code other than 200 posts the still-empty list, and so does a 200 response
                // without data.
                if (base.getCode() == 200) {
                    if (base.getData() == null) {
                        categoryLive.postValue(new ArrayList<>());
                        return;
                    }
                    // The data is a list of category objects, each holding a "category" name and a
                    // "channels" list.
                    List<Object> cats = new Gson().fromJson(new Gson().toJson(base.getData()), new TypeToken<List<Object>>(){}.getType());
                    // Only kept categories get an index, starting at 1. Categories A with 3
                    // channels, B with none and C with 2 become TagLive(1, A) and TagLive(2, C).
                    int index = 1;
                    for (Object cat : cats) {
                        Map<String, Object> map = new Gson().fromJson(new Gson().toJson(cat), new TypeToken<Map<String, Object>>(){}.getType());
                        String name = (String) map.get("category");
                        List<LiveChannelBean> channels = new Gson().fromJson(new Gson().toJson(map.get("channels")), new TypeToken<List<LiveChannelBean>>(){}.getType());
                        // A category whose channels are missing or empty is left out.
                        if (channels != null && !channels.isEmpty()) {
                            list.add(new TagLive(index++, name, channels));
                        }
                    }
                    categoryLive.postValue(list);
                } else {
                    categoryLive.postValue(list);
                }
            }
        });
    }

    public void searchChannels(String query) {
        searchLive = new MutableLiveData<>();
        searchLiveData = searchLive;
        // Search results follow the same rules as category channels: null or empty results post an
        // empty list, and category results go to the helper.
        LiveManager.getInstance().searchChannelsAsync(query, new LiveManager.ListCallback() {
            @Override
            public void onChannelsLoaded(List<LiveChannelBean> list) {
                if (list != null && !list.isEmpty()) {
                    searchLive.postValue(list);
                } else {
                    searchLive.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onCategoriesLoaded(List<LiveCategoryBean> list) {
                ListCallbackHelper.notifyChannels(this, list);
            }
        });
    }
}
