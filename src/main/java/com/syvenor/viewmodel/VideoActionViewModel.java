/*
 * Supplies a category and video browsing screen. Categories come from CMS config JSON, and a
 * category's tags come from the server with a config fallback. Cached top lists and collections,
 * and a filtered video list, come from the API. Tag jobs run on a single-thread executor that
 * onCleared shuts down; each job starts a thread running a FutureTask that waits up to three
 * seconds on a latch for the API callback. If the result is null, empty or fails, the job loads
 * the genre JSON from CmsConfigUtils instead. Both tag loaders replace cmsTagsResult before
 * queuing, and a job posts into whatever object the field holds when it finishes.
 */
package com.syvenor.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.CmsTags;
import com.syvenor.bean.TagVideo;
import com.syvenor.bean.VideoCategory;
import com.syvenor.bean.VideoCollectionBean;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.bean.VideoJoin;
import com.syvenor.utils.ApiDataCacheUtils;
import com.syvenor.utils.CmsConfigUtils;
import com.syvenor.utils.bean.BaseModel;

import app.api.ApiCallback;
import app.api.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class VideoActionViewModel extends BaseViewModel {
    /**
     * Final, so observers can attach before loadCategories runs.
     */
    public final MutableLiveData<VideoCategory> categoriesResult = new MutableLiveData<>();
    public LiveData<VideoCategory> categoriesLiveData = categoriesResult;
    public MutableLiveData<List<CmsTags>> cmsTagsResult;
    public LiveData<List<CmsTags>> cmsTagsLiveData;
    public MutableLiveData<List<VideoInfoBean>> categoryResult;
    public LiveData<List<VideoInfoBean>> categoryLiveData;
    public MutableLiveData<List<VideoJoin>> videoListResult;
    public LiveData<List<VideoJoin>> videoListLiveData;
    public LiveData<List<TagVideo>> cachedTagsResult;
    /**
     * fetchFilteredTags keeps tags whose getId() equals one of these values under List.contains.
     */
    public List allowedTagIds = Arrays.asList(28, 35, 80, 18, 10749, 27, 14, 37, 53);

    /**
     * One worker thread, so tag jobs run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdownNow interrupts a job blocked in get(); fetchTags and fetchFilteredTags catch
        // that and fall back to loadTagsFromConfig.
        executor.shutdownNow();
    }

    public void loadTagsAsync(int categoryId) {
        cmsTagsResult = new MutableLiveData<>();
        cmsTagsLiveData = cmsTagsResult;
        // The job reads the cmsTagsResult field when it posts, so a newer call's LiveData receives
        // the result of an older job that finishes later.
        executor.execute(() -> fetchTags(categoryId));
    }

    public void loadFilteredTagsAsync(int categoryId) {
        cmsTagsResult = new MutableLiveData();
        cmsTagsLiveData = cmsTagsResult;
        executor.execute(() -> fetchFilteredTags(categoryId));
    }

    /**
     * Wraps requestTags so it can run on its own thread while the caller waits on get().
     */
    public final FutureTask createTagTask(int categoryId) {
        return new FutureTask<>(() -> requestTags(categoryId));
    }

    public void loadCachedTags(int tagTypeId) {
        MutableLiveData liveData = new MutableLiveData();
        cachedTagsResult = liveData;
        // Each collection becomes a TagVideo with its index as tag id; a null or empty cache posts
        // nothing, and the refresh below runs anyway.
        List list = ApiDataCacheUtils.getInstance().getCollectionList(tagTypeId);
        if (list != null && !list.isEmpty()) {
            List tags = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                TagVideo tagVideo = new TagVideo();
                tagVideo.setTagId(i);
                tagVideo.setTagTitle(((VideoCollectionBean) list.get(i)).getTitle());
                tagVideo.setVideoList(((VideoCollectionBean) list.get(i)).getVideoList());
                tags.add(tagVideo);
            }
            liveData.postValue(tags);
        }
        ApiDataCacheUtils.getInstance().refreshCollection(tagTypeId);
    }

    public void loadCachedVideos(Context context, int type) {
        categoryResult = new MutableLiveData();
        categoryLiveData = categoryResult;
        // A non-empty cached top list is posted at once; the refresh for the same type follows in
        // every case.
        List list = ApiDataCacheUtils.getInstance().getTopList(type);
        if (list != null && !list.isEmpty()) {
            categoryResult.postValue(list);
        }
        ApiDataCacheUtils.getInstance().refreshTop(type);
    }

    public void loadCategories(Context context) {
        String config = CmsConfigUtils.getInstance().getConfigJson("categories_config");
        // Null, empty, the text "null" and "{}" all count as no config, and nothing is posted.
        if (config != null && !config.isEmpty() && !config.equals("null") && !config.equals("{}")) {
            try {
                VideoCategory videoCategory = new Gson().fromJson(config, VideoCategory.class);
                // setValue needs a main-thread caller.
                categoriesResult.setValue(videoCategory);
            } catch (Exception e) {
                // On a parse failure categoriesResult keeps its old value and only the error is
                // shown.
                showError(context, e.getMessage());
            }
        }
    }

    public void loadVideoList(Context context, int type, int categoryId, String area, String language, String tag, String format, int sortBy, String year, int cacheCode, int pageSize) {
        videoListResult = new MutableLiveData();
        videoListLiveData = videoListResult;
        // The API takes these in its own order: cacheCode and pageSize first, and categoryId as a
        // string.
        ApiClient.getInstance().getVideoList(cacheCode, pageSize, type, sortBy, format, tag, String.valueOf(categoryId), year, language, area, null, null, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseModel body = (BaseModel) data;
                if (body != null && body.getData() != null) {
                    Map mapRoot = new Gson().fromJson(new Gson().toJson(body.getData()), Map.class);
                    if (mapRoot != null && !mapRoot.isEmpty()) {
                        if (mapRoot.containsKey("list") && mapRoot.get("list") != null) {
                            List<VideoJoin> list = new Gson().fromJson(new Gson().toJson(mapRoot.get("list")), new TypeToken<List<VideoJoin>>() {
                            }.getType());
                            // The parsed list is posted as is, even when empty, with no reuse or
                            // copy.
                            videoListResult.postValue(list);
                        } else {
                            videoListResult.postValue(new ArrayList<>());
                        }
                    } else {
                        videoListResult.postValue(new ArrayList<>());
                    }
                } else {
                    videoListResult.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onError(String message) {
                // An empty list is posted before the error, so observers always get a value.
                videoListResult.postValue(new ArrayList<>());
                showError(context, message);
            }
        });
    }

    public final void fetchTags(int categoryId) {
        FutureTask tagTask = createTagTask(categoryId);
        // The task runs on a new thread while the executor thread blocks in get(); any exception
        // is rethrown from get() and caught below.
        new Thread(tagTask).start();
        try {
            // requestTags returns null on timeout, and null takes the same fallback as an empty
            // list.
            List result = (List) tagTask.get();
            if (result != null && !result.isEmpty()) {
                cmsTagsResult.postValue(result);
            } else {
                loadTagsFromConfig(categoryId);
            }
        } catch (Exception e) {
            // Any failure, including interruption from shutdownNow, falls back to the config tags.
            loadTagsFromConfig(categoryId);
        }
    }

    public final void fetchFilteredTags(int categoryId) {
        FutureTask tagTask = createTagTask(categoryId);
        new Thread(tagTask).start();
        try {
            List result = (List) tagTask.get();
            if (result != null && !result.isEmpty()) {
                // Keep only the allowed tags, or all tags when none of them is allowed
                List filtered = new ArrayList();
                for (Object o : result) {
                    if (allowedTagIds.contains(((CmsTags) o).getId())) {
                        filtered.add(o);
                    }
                }
                // Example: ids [28, 99, 35] give [28, 35]; ids [99, 100] match none, so all tags
                // are posted.
                if (!filtered.isEmpty()) {
                    cmsTagsResult.postValue(filtered);
                } else {
                    cmsTagsResult.postValue(result);
                }
            } else {
                loadTagsFromConfig(categoryId);
            }
        } catch (Exception e) {
            loadTagsFromConfig(categoryId);
        }
    }

    /**
     * The result travels through a holder local to this call. On timeout, the method returns
     * null.
     */
    public final List requestTags(int categoryId) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        List[] response = new List[1];
        ApiClient.getInstance().getVideoTags(categoryId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseModel body = (BaseModel) data;
                if (body != null && body.getData() != null) {
                    response[0] = new Gson().fromJson(new Gson().toJson(body.getData()), new TypeToken<List<CmsTags>>() {
                    }.getType());
                } else {
                    response[0] = new ArrayList();
                }
                // countDown comes after the response is stored, so the waiting thread reads the
                // new list.
                latch.countDown();
            }

            @Override
            public void onError(String message) {
                response[0] = new ArrayList();
                latch.countDown();
            }
        });
        // Waits at most three seconds for the response
        if (!latch.await(3000L, TimeUnit.MILLISECONDS)) {
            // null marks a timeout, while the error callback leaves an empty list; callers treat
            // both alike.
            return null;
        }
        return response[0];
    }

    public final void loadTagsFromConfig(int categoryId) {
        CmsConfigUtils.getInstance().saveGenre(null, categoryId);
        String genre = CmsConfigUtils.getInstance().getGenreJson(categoryId);
        // The same no-config checks as loadCategories; any of these cases posts an empty list.
        if (genre != null && !genre.isEmpty() && !genre.equals("null") && !genre.equals("{}")) {
            try {
                List list = new Gson().fromJson(genre, new TypeToken<List<CmsTags>>() {
                }.getType());
                cmsTagsResult.postValue(list);
            } catch (Exception e) {
                // Malformed genre JSON gives an empty list instead of an exception.
                cmsTagsResult.postValue(new ArrayList<>());
            }
        } else {
            cmsTagsResult.postValue(new ArrayList<>());
        }
    }
}
