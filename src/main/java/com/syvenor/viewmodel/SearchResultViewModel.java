/*
 * Backs the search screen. loadVideoList fetches a default video list and keeps it in videoList
 * for reuse, and search fetches keyword results and groups them into tabs by source type. Every
 * response path posts a list, empty on error or missing data, never null. Each load creates a new
 * MutableLiveData plus a read-only alias, so observers must attach after the call. The class also
 * builds an OkHttpClient with short timeouts when it is created.
 */
package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.TagVideo;
import com.syvenor.bean.VideoJoin;
import com.syvenor.utils.bean.BaseModel;

import app.api.ApiCallback;
import app.api.ApiClient;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import com.annimon.stream.Stream;

public class SearchResultViewModel extends BaseViewModel {
    /**
     * Each MutableLiveData below is paired with the LiveData after it, which points to the same
     * object.
     */
    public MutableLiveData<List<TagVideo>> searchResult;
    public LiveData<List<TagVideo>> searchResultLiveData;
    public MutableLiveData<List<VideoJoin>> videoListResult;
    public LiveData<List<VideoJoin>> videoListLiveData;
    public MutableLiveData<List<String>> recommendResult;
    public LiveData<List<String>> recommendLiveData;

    /**
     * Holds the last parsed default list; when it is non-empty, loadVideoList posts it with no
     * request.
     */
    public List videoList;
    /**
     * Built once per instance during field initialization.
     */
    public OkHttpClient httpClient = createHttpClient();

    public static void warmUp() {
    }

    /**
     * Passes the check to the platform's default hostname verifier.
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * No response cache and no proxy. Call, connect, read and write are each limited to 2 seconds.
     * The pool keeps up to 32 idle connections for 5 minutes. Only HTTP/1.1 is used, and
     * connection failures are retried.
     */
    public final OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .cache(null)
                .proxy(Proxy.NO_PROXY)
                .callTimeout(2, TimeUnit.SECONDS)
                .connectTimeout(2, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.SECONDS)
                .writeTimeout(2, TimeUnit.SECONDS)
                .hostnameVerifier(SearchResultViewModel::verifyHostname)
                .connectionPool(new ConnectionPool(32, 5L, TimeUnit.MINUTES))
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * Used as method-reference filters in loadSearch.
     */
    private static boolean isSourceType3(VideoJoin v) {
        return v.getSourceType() == 3;
    }

    private static boolean isSourceType2(VideoJoin v) {
        return v.getSourceType() == 2;
    }

    public void loadVideoList() {
        videoListResult = new MutableLiveData();
        videoListLiveData = videoListResult;
        // Reuse the previously loaded list if there is one
        if (videoList != null && !videoList.isEmpty()) {
            videoListResult.postValue(videoList);
            return;
        }
        // At this point videoList is null or empty; setting it to null means a failed request
        // leaves it null.
        videoList = null;
        ApiClient.getInstance().getVideoSearch(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseModel responseModel = (BaseModel) data;
                if (responseModel != null && responseModel.getData() != null) {
                    // The payload is turned into a Map through JSON, and only its "list" entry is
                    // read.
                    Map map = new Gson().fromJson(new Gson().toJson(responseModel.getData()), Map.class);
                    if (map != null && !map.isEmpty()) {
                        if (map.containsKey("list") && map.get("list") != null) {
                            // An empty parsed list is stored as well, but it fails the reuse check
                            // above, so the next call fetches again.
                            videoList = new Gson().fromJson(new Gson().toJson(map.get("list")), new TypeToken<List<VideoJoin>>() {
                            }.getType());
                            if (videoList != null && !videoList.isEmpty()) {
                                videoListResult.postValue(videoList);
                            } else {
                                videoListResult.postValue(new ArrayList<>());
                            }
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
                videoListResult.postValue(new ArrayList<>());
            }
        });
    }

    public void loadRecommend(String text) {
        recommendResult = new MutableLiveData();
        recommendLiveData = recommendResult;
        // Each call makes a new executor; shutdown lets the queued task finish, then ends its
        // thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(SearchResultViewModel::warmUp);
        executor.shutdown();
    }

    public void search(String keyword) {
        searchResult = new MutableLiveData();
        // The LiveData is created before loadSearch, which reads the field once for its callback.
        searchResultLiveData = searchResult;
        loadSearch(keyword);
    }

    public final void loadSearch(String keyword) {
        // Captured now so a reply that arrives after a newer search posts to its own LiveData, not
        // to the newer one.
        final MutableLiveData<List<TagVideo>> target = searchResult;
        ApiClient.getInstance().searchVideos(keyword, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseModel responseModel = (BaseModel) data;
                if (responseModel != null && responseModel.getData() != null) {
                    // Unlike loadVideoList, the payload itself is parsed as the list, with no
                    // "list" key.
                    List<VideoJoin> list = new Gson().fromJson(new Gson().toJson(responseModel.getData()), new TypeToken<List<VideoJoin>>() {
                    }.getType());
                    List tags;
                    if (list != null && !list.isEmpty()) {
                        // Tag 1 holds all results, tags 3 and 2 hold the results of that source type
                        tags = new ArrayList<>();
                        TagVideo allVideo = new TagVideo();
                        allVideo.setTagId(1);
                        allVideo.setVideoList(list);
                        tags.add(allVideo);

                        // Example: 5 results, 2 of source type 3 and none of type 2, give tags [1
                        // with 5 videos, 3 with 2 videos]; an empty group adds no tag.
                        List<VideoJoin> filteredType3 = Stream.of(list).filter(SearchResultViewModel::isSourceType3).toList();
                        if (!filteredType3.isEmpty()) {
                            TagVideo videoType3 = new TagVideo();
                            videoType3.setTagId(3);
                            videoType3.setVideoList(filteredType3);
                            tags.add(videoType3);
                        }

                        List<VideoJoin> filteredType2 = Stream.of(list).filter(SearchResultViewModel::isSourceType2).toList();
                        if (!filteredType2.isEmpty()) {
                            TagVideo videoType2 = new TagVideo();
                            videoType2.setTagId(2);
                            videoType2.setVideoList(filteredType2);
                            tags.add(videoType2);
                        }
                    } else {
                        tags = new ArrayList();
                    }

                    // An empty or null parse posts an empty tag list, not null.
                    target.postValue(tags);
                } else {
                    target.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onError(String message) {
                target.postValue(new ArrayList<>());
            }
        });
    }
}
