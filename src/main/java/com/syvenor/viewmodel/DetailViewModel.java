/*
 * Loads the data behind a video detail screen and exposes it through LiveData: the episode list of
 * the current season, related or searched videos, the video's info and an episode's playback
 * sources. Episode lists are built on a background thread through PreVideoLoadUtils, from play
 * records or season data. The other loads go through ApiClient callbacks and turn each response
 * into typed beans with a Gson round trip. The episode list and source loads create a new LiveData
 * on each call, so observers must read those fields again after each call, while info and joins
 * keep one final instance for the view model's lifetime. The episodeCollection field is shared
 * state: each episode load passes it into the loader and replaces it with the result.
 */
package com.syvenor.viewmodel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.CmsVideoSource;
import com.syvenor.bean.EpisodeCollectionBean;
import com.syvenor.bean.EpisodeTitleCollectionBean;
import com.syvenor.bean.SeasonCollectionBean;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.bean.VideoJoin;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.utils.PreVideoLoadUtils;
import com.syvenor.utils.bean.BaseModel;

import app.api.ApiCallback;
import app.api.ApiClient;
import playrecord.PlayRecordManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailViewModel extends BaseViewModel {
    /**
     * Reassigned on every loadEpisodes call; updateVideoList compares its captured instance
     * against this field to tell whether its own load is still the newest.
     */
    public MutableLiveData<Object> videoListLive;
    public final MutableLiveData<VideoInfoBean> infoLive = new MutableLiveData<>();
    public final MutableLiveData<List<VideoJoin>> joinLive = new MutableLiveData<>();
    /**
     * Replaced by each loadVideoSources call; an older request's callback still posts to the
     * instance it captured, not to the one this field holds now.
     */
    public MutableLiveData<List<CmsVideoSource>> sourceLive;

    public LiveData<Object> videoListLiveData;
    public LiveData<VideoInfoBean> infoLiveData = infoLive;
    public LiveData<List<VideoJoin>> joinLiveData = joinLive;
    public LiveData<List<CmsVideoSource>> sourceLiveData;

    /**
     * Starts empty and is handed to each PreVideoLoadUtils load, whose return value replaces it;
     * its season number and episode title index then choose which episode list is posted.
     */
    public EpisodeCollectionBean episodeCollection = new EpisodeCollectionBean();

    /**
     * Each call replaces videoListLive and videoListLiveData, so observers must attach to
     * videoListLiveData after calling. The loads run one at a time, and one that a newer call has
     * replaced posts nothing.
     */
    public void loadEpisodes(Context context, int videoId, int playId, boolean isRecord) {
        MutableLiveData<Object> live = new MutableLiveData<>();
        videoListLive = live;
        videoListLiveData = videoListLive;
        new Thread(() -> updateVideoList(isRecord, context, videoId, playId, live)).start();
    }

    public void loadVideoJoins(Context context, List<String> videoId, int page, String search, List<Integer> isLocal) {
        if (search != null) {
            // A non-null search wins over every other argument, even an empty string, and its
            // response data is read as a plain list of VideoJoin.
            ApiClient.getInstance().searchVideos(search, new ApiCallback() {
                @Override
                public void onError(String error) { showError(context, error); }

                @Override
                public void onSuccess(Object data) {
                    BaseModel base = (BaseModel) data;
                    if (base != null && base.getData() != null) {
                        // Serialising the generic data back to JSON and parsing it with a
                        // TypeToken turns Gson's untyped maps into VideoJoin objects.
                        List<VideoJoin> list = new Gson().fromJson(new Gson().toJson(base.getData()), new TypeToken<List<VideoJoin>>(){}.getType());
                        joinLive.postValue(list);
                    } else {
                        joinLive.postValue(new ArrayList<>());
                    }
                }
            });
        } else {
            List<String> idList = null;
            List<Integer> localList = null;
            // Only one filter is sent. A non-empty isLocal list goes out with a null id list;
            // otherwise the ids go out with a null local list, so isLocal = [] sends videoId and
            // null.
            if (isLocal != null && !isLocal.isEmpty()) { localList = isLocal; } else { idList = videoId; }
            // Errors only show a message and leave joinLive at its last value; a success posts an
            // empty list whenever the data or its "list" entry is missing.
            ApiClient.getInstance().getReleasedVideos(idList, page, localList, new ApiCallback() {
                @Override
                public void onError(String error) { showError(context, error); }

                @Override
                public void onSuccess(Object data) {
                    BaseModel base = (BaseModel) data;
                    if (base != null && base.getData() != null) {
                        // The paged response wraps the items in an object, so the list is taken
                        // from its "list" key rather than from the data itself.
                        Map<String, Object> map = new Gson().fromJson(new Gson().toJson(base.getData()), Map.class);
                        if (map != null && !map.isEmpty() && map.containsKey("list") && map.get("list") != null) {
                            List<VideoJoin> list = new Gson().fromJson(new Gson().toJson(map.get("list")), new TypeToken<List<VideoJoin>>(){}.getType());
                            joinLive.postValue(list);
                        } else {
                            joinLive.postValue(new ArrayList<>());
                        }
                    } else {
                        joinLive.postValue(new ArrayList<>());
                    }
                }
            });
        }
    }

    public void loadVideoInfo(Activity activity, int videoId, int player) {
        // When the activity is finishing or destroyed, nothing is requested and nothing is posted.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) { return; }
        // Clearing the shared info first means readers of PreVideoLoadUtils see null rather than
        // the previous video's info while this request is pending; a failure or a response without
        // data leaves it null.
        PreVideoLoadUtils.getInstance().videoInfo = null;
        ApiClient.getInstance().getVideoInfo(videoId, player, new ApiCallback() {
            @Override
            public void onError(String error) { showError(activity, error); }

            @Override
            public void onSuccess(Object data) {
                BaseModel base = (BaseModel) data;
                if (base != null && base.getData() != null) {
                    VideoInfoBean info = new Gson().fromJson(new Gson().toJson(base.getData()), VideoInfoBean.class);
                    // The same parsed object is stored for PreVideoLoadUtils and posted; a
                    // response without data posts nothing.
                    PreVideoLoadUtils.getInstance().videoInfo = info;
                    infoLive.postValue(info);
                }
            }
        });
    }

    public void loadVideoSources(int videoId, int episodeId) {
        final MutableLiveData<List<CmsVideoSource>> live = new MutableLiveData<>();
        sourceLive = live;
        sourceLiveData = sourceLive;
        // Every outcome posts to the captured instance, with errors and missing data posted as an
        // empty list, so an observer of that instance always gets one value.
        ApiClient.getInstance().getEpisodeVideoSources(videoId, episodeId, new ApiCallback() {
            @Override
            public void onError(String error) { live.postValue(new ArrayList<>()); }

            @Override
            public void onSuccess(Object data) {
                BaseModel base = (BaseModel) data;
                if (base != null && base.getData() != null) {
                    List<CmsVideoSource> list = new Gson().fromJson(new Gson().toJson(base.getData()), new TypeToken<List<CmsVideoSource>>(){}.getType());
                    live.postValue(list);
                } else {
                    live.postValue(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Chooses where the episodes come from, then posts the episode list of the collection's
     * current season at its current title index. A load that has been superseded still replaces
     * episodeCollection before its post is skipped.
     */
    public final synchronized void updateVideoList(boolean isRecord, Context context, int videoId, int playId, MutableLiveData<Object> live) {
        if (isRecord) {
            // With records, the first one returned supplies the series and video ids; with none,
            // this falls back to the same season load as the non-record path.
            List<RecordEntity> records = PlayRecordManager.getInstance(context).getRecords(videoId, "");
            if (records == null || records.isEmpty()) {
                episodeCollection = PreVideoLoadUtils.getInstance().loadSeasonEpisodes(context, episodeCollection, videoId, playId);
            } else {
                RecordEntity record = records.get(0);
                // A first record with no video id leaves episodeCollection as it was, so the
                // previous collection is searched below.
                if (record != null && record.getVideoId() != null) {
                    episodeCollection = PreVideoLoadUtils.getInstance().loadEpisodes(context, episodeCollection, record.getSeriesId(), record.getVideoId());
                }
            }
        } else {
            episodeCollection = PreVideoLoadUtils.getInstance().loadSeasonEpisodes(context, episodeCollection, videoId, playId);
        }

        // Only the first season whose number equals the collection's season number is examined,
        // and the loop breaks there whether or not anything was posted.
        for (int i = 0; i < episodeCollection.getSeasonCollections().size(); i++) {
            SeasonCollectionBean season = episodeCollection.getSeasonCollections().get(i);
            if (season.getSeasonNumber() == episodeCollection.getSeasonNumber()) {
                // The title index must lie inside the list: with two title collections and index
                // 2, the check 2 > 2 fails and nothing is posted.
                if (season.getTitleCollections() != null && !season.getTitleCollections().isEmpty()
                        && season.getTitleCollections().size() > episodeCollection.getEpisodeTitleIndex()) {
                    EpisodeTitleCollectionBean episodes = season.getTitleCollections().get(episodeCollection.getEpisodeTitleIndex());
                    // A null or empty episode list posts nothing, so observers keep their previous
                    // value instead of receiving an empty list.
                    if (episodes.getVideoList() != null && !episodes.getVideoList().isEmpty() && live == videoListLive) {
                        live.postValue(episodes.getVideoList());
                    }
                }
                break;
            }
        }
    }
}
