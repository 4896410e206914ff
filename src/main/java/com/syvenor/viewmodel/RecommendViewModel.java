/*
 * Feeds the recommendation screen with a random video from a cached top list, recent watch and
 * live history, pages of tagged videos and hot live channels. Each load method creates a new
 * MutableLiveData, stores it in the public LiveData field and runs the work on a four-thread pool
 * that onCleared shuts down, so observers must read the field again after each call. The history
 * load also fills the recordEntities and liveHistories fields as a side effect.
 */
package com.syvenor.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.bean.MainRecordBean;
import com.syvenor.bean.TagVideo;
import com.syvenor.bean.TagVideoListBean;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.record.entity.LiveHistory;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.utils.ApiDataCacheUtils;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.bean.BaseModel;

import app.api.ApiCallback;
import app.api.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecommendViewModel extends BaseViewModel {
    public LiveData<List<MainRecordBean>> recordsLive;
    public LiveData<List<LiveChannelBean>> liveTagsLive;
    public LiveData<List<TagVideo>> tagVideosLive;
    public LiveData<VideoInfoBean> randomVideoLive;
    /**
     * Shared by all four loads; shutdownNow in onCleared attempts to interrupt running tasks and
     * drops queued ones.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public List<RecordEntity> recordEntities;
    public List<LiveHistory> liveHistories;

    public void loadRandomVideo() {
        MutableLiveData<VideoInfoBean> live = new MutableLiveData<>();
        this.randomVideoLive = live;
        executor.execute(() -> postRandomVideo(live));
    }

    public static void postRandomVideo(MutableLiveData<VideoInfoBean> live) {
        Random rand = new Random();
        int seed = rand.nextInt();
        // An odd seed picks type 3 and an even one picks type 2. Negative odd seeds also give 3,
        // since -7 % 2 is -1, which is not 0.
        int type = seed % 2 != 0 ? 3 : 2;
        List<VideoInfoBean> list = ApiDataCacheUtils.getInstance().getTopList(type);
        // A missing or empty list posts nothing, so observers may get no value.
        if (list != null && !list.isEmpty()) {
            live.postValue(list.get(new Random().nextInt(list.size())));
        }
    }

    public void loadRecords(Context context) {
        MutableLiveData<List<MainRecordBean>> live = new MutableLiveData<>();
        this.recordsLive = live;
        executor.execute(() -> collectRecords(context, live));
    }

    public void loadTagVideos(int tagId, int req) {
        MutableLiveData<List<TagVideo>> live = new MutableLiveData<>();
        this.tagVideosLive = live;
        executor.execute(() -> postTagVideos(tagId, req, live));
    }

    public static void postTagVideos(int tagId, int req, MutableLiveData<List<TagVideo>> live) {
        List<TagVideoListBean> list = ApiDataCacheUtils.getInstance().getTagVideoPage(tagId, req);
        if (list != null && !list.isEmpty()) {
            List<TagVideo> items = new ArrayList<>();
            for (TagVideoListBean bean : list) {
                // Each cached entry becomes a TagVideo built from its tag's id and title plus its
                // videos.
                items.add(new TagVideo(bean.getTag().getId(), bean.getTag().getTitle(), bean.getVideoList()));
            }
            live.postValue(items);
        } else {
            live.postValue(new ArrayList<>());
        }
        // The cached page is posted first, or an empty list if there is none, and only then is
        // loadTagVideoPage called for the same tag and page.
        ApiDataCacheUtils.getInstance().loadTagVideoPage(tagId, req);
    }

    public void loadLiveTags() {
        MutableLiveData<List<LiveChannelBean>> live = new MutableLiveData<>();
        this.liveTagsLive = live;
        executor.execute(() -> fetchLiveTags(live));
    }

    /**
     * Synchronized, so concurrent history loads take turns writing the shared record fields.
     */
    public final synchronized void collectRecords(Context context, MutableLiveData<List<MainRecordBean>> live) {
        recordEntities = CommonUtils.getWatchHistory(context);
        List<MainRecordBean> items = new ArrayList<>();
        if (recordEntities != null && !recordEntities.isEmpty()) {
            for (RecordEntity record : recordEntities) {
                // Watch records are marked with type 2 and keep their play and total times.
                items.add(new MainRecordBean(record.getId().intValue(), record.getTitle(), record.getVideoPic(), record.getUpdateDate(), record.getPlayTime(), record.getTotalTime(), 2));
            }
        }
        // Live history is left out only on TV devices of the "netfly" brand
        if (DeviceTypeDetector.getInstance().isTv && AppUtils.getBrand().equals("netfly")) {
        } else {
            liveHistories = CommonUtils.getContinueWatching(context);
            if (liveHistories != null && !liveHistories.isEmpty()) {
                for (LiveHistory record : liveHistories) {
                    // Live history entries are marked with type 1 and carry zero play and total
                    // times.
                    items.add(new MainRecordBean(record.getId().intValue(), record.getTvgName(), record.getTvgLogo(), record.getUpdateDate(), 0, 0, 1));
                }
            }
        }
        // Sorting newest first by update date merges both kinds of history into one timeline.
        items.sort((a, b) -> compareByUpdateDate(a, b));
        // At most 20 items are posted: 25 entries give the 20 newest, while 5 give all 5.
        int limitSize = Math.min(items.size(), 20);
        live.postValue(items.subList(0, limitSize));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        executor.shutdownNow();
    }

    public static int compareByUpdateDate(MainRecordBean a, MainRecordBean b) {
        // Comparing b to a reverses the natural order, so later dates sort first.
        return b.getUpdateDate().compareTo(a.getUpdateDate());
    }

    public final void fetchLiveTags(MutableLiveData<List<LiveChannelBean>> live) {
        ApiClient.getInstance().getHotChannelList(new ApiCallback() {
            @Override
            public void onError(String error) { live.postValue(new ArrayList<>()); }

            @Override
            public void onSuccess(Object data) {
                BaseModel base = (BaseModel) data;
                // For one brand value the response is ignored and an empty list is posted.
                if (AppUtils.getBrand().equals("rogue")) {
                    live.postValue(new ArrayList<>());
                    return;
                }
                if (base.getCode() == 200) {
                    if (base.getData() == null) {
                        // A 200 response without data posts nothing. Every other outcome that
                        // yields no channels, including a non-200 code or an empty list, posts an
                        // empty list.
                        return;
                    }
                    List<LiveChannelBean> list = new Gson().fromJson(new Gson().toJson(base.getData()), new TypeToken<List<LiveChannelBean>>(){}.getType());
                    if (list != null && !list.isEmpty()) {
                        live.postValue(list);
                        return;
                    }
                }
                live.postValue(new ArrayList<>());
            }
        });
    }
}
