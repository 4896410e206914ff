/*
 * Connects the app's screens to a video SDK client. Each fetch method stores an ApiCallback under
 * a fixed string key in a shared map, serializes a ParamStruct to JSON and calls the client. The
 * client answers through the SdkCallback methods in this class. Each of those looks up the
 * callback by the same key, parses the JSON envelope with Gson, checks for the code "0000", posts
 * a success or error delivery to the main thread and then removes the key. A newer request of the
 * same kind replaces an older waiting callback. SDK setup runs through initializeSdk, while the
 * version map and the shortcut builders call the client synchronously.
 */
package com.syvenor.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.MyApplication;
import com.syvenor.SplashActivity;
import com.syvenor.bean.LanguageConfig;
import com.syvenor.bean.ProgramBean;
import com.syvenor.data.ApiCallback;
import com.syvenor.data.ProxyRequestClient;
import com.syvenor.data.db.ParamStruct;
import com.syvenor.data.db.TagVideo;
import com.syvenor.data.db.VideoJoin;
import com.syvenor.data.db.VideoSdkClient;
import com.syvenor.data.db.bean.CheckUpdateBean;
import com.syvenor.data.db.bean.KidTopic;
import com.syvenor.data.db.bean.PublicResult;
import com.syvenor.data.db.bean.VideoCategory;
import com.syvenor.data.db.bean.VideoDetailInfo;
import com.syvenor.data.db.entity.CmsCategory;
import com.syvenor.data.db.entity.CmsCredits;
import com.syvenor.data.db.entity.CmsTags;
import com.syvenor.utils.BuildChannel;
import com.syvenor.utils.LanguageManager;
import com.syvenor.utils.LocaleUtils;
import com.syvenor.utils.PreferenceHelper;
import com.syvenor.utils.ShortcutHelper;

import fc.SdkCallback;
import fc.UpdateListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared receiver for all SDK responses. The constructor registers it as the client's
 * SdkCallback, so every answer from the client arrives in one of its on-methods.
 */
public class ApiUtils implements SdkCallback {
    /**
     * Volatile so the double-checked locking in getInstance shows other threads a fully
     * constructed object rather than a partly built one.
     */
    public static volatile ApiUtils instance;
    /**
     * A single Gson instance handles every response and request body in the class. Only
     * initializeSdk builds its own Gson for the request.
     */
    public final Gson gson = new Gson();
    public final VideoSdkClient client;
    /**
     * Maps each fixed request key to the ApiCallback waiting for it. It is synchronized because
     * fetches run on caller threads while responses may arrive on SDK threads. Only one callback
     * fits per key, so calling the same fetch again before its answer overwrites the earlier
     * callback, and only the newest caller is answered.
     */
    public final Map pendingCallbacks = Collections.synchronizedMap(new HashMap());
    /**
     * Passed to the client by updateDataVersion and updateAppVersion. Its value is read when those
     * methods run, so it stays null for them unless setListener was called first.
     */
    public UpdateListener listener;
    /**
     * Every ApiCallback is invoked through this handler, so screens get results on the main thread
     * whatever thread delivered the SDK response.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    public static ApiUtils getInstance() {
        if (instance == null) {
            synchronized (ApiUtils.class) {
                if (instance == null) {
                    instance = new ApiUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Building the singleton initializes the SDK client with the application context and passes
     * this object as its callback. That is what routes every response back into this class.
     */
    public ApiUtils() {
        client = VideoSdkClient.getInstance().init(MyApplication.getContext(), this);
    }

    /**
     * Only stores the listener. It takes effect on the next update request that reads the field.
     */
    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override 
    public void onCountryCode(final String body) {
        // Looks up the callback before parsing, so a body that arrives with nothing pending under
        // this key is dropped without being parsed.
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getCountryCode");
        if (callback == null) return;
        
        // Gson returns null for a null or empty body, which sends the handler to the error branch
        // with the fixed "Unknown error!" text.
        final PublicResult res = gson.fromJson(body, PublicResult.class);
        // Success here also needs non-null data, because the delivery calls toString on it. A
        // "0000" answer with null data takes the error path and reports the server message.
        if (res != null && res.getCode().equals("0000") && res.getData() != null) {
            // The lambda captures callback and res, so removing the map entry just afterwards does
            // not affect the delivery that is still queued.
            mainHandler.post(() -> deliverCountryCode(callback, res));
        } else {
            mainHandler.post(() -> deliverCountryCodeError(callback, res));
        }
        // Removed after posting, not after delivery. The key is free for a new request even while
        // this result still waits on the main thread.
        pendingCallbacks.remove("getCountryCode");
    }

    public static void deliverCountryCode(ApiCallback callback, PublicResult res) {
        // Passes on the data's string form rather than a parsed object.
        callback.onSuccess(res.getData().toString());
    }

    public static void deliverCountryCodeError(ApiCallback callback, PublicResult res) {
        // Uses the server's message when an envelope was parsed. A null envelope falls back to a
        // fixed text.
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * The language argument is stored in the request's audio field, and yearLow and yearHigh go
     * through unchanged as strings. The callback is registered before the client call so that an
     * immediate response can find it.
     */
    public void fetchVideoList(int genreId, String yearLow, String yearHigh, String country, String language, String orderBy, int page, int pageSize, ApiCallback callback) {
        pendingCallbacks.put("getVideoList", callback);
        ParamStruct params = new ParamStruct();
        params.setGenreId(genreId);
        params.setYearLow(yearLow);
        params.setYearHigh(yearHigh);
        params.setCountry(country);
        params.setOrderBy(orderBy);
        params.setPage(page);
        params.setAudio(language);
        params.setPageSize(pageSize);
        // All parameters travel as one JSON string. Any ParamStruct field not set here keeps its
        // default value in that JSON.
        client.getVideoList(gson.toJson(params));
    }

    @Override 
    public void onVideoList(final String body) {
        // Only responses whose key was registered through fetchVideoList get this far. Without a
        // pending callback the handler returns early and the body is discarded.
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getVideoList");
        if (callback == null) return;

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        // Unlike the country-code handler, this one does not check data for null. parseList then
        // yields an empty list, so a success with no data still reaches onSuccess.
        if (res != null && res.getCode().equals("0000")) {
            // Parsing runs on the responding thread, and only the finished list is handed to the
            // main thread.
            final List<VideoJoin> list = parseList(res.getData(), VideoJoin.class);
            mainHandler.post(() -> deliverVideoList(callback, list));
        } else {
            mainHandler.post(() -> deliverVideoListError(callback, res));
        }
        // The key is removed on both branches. A failed request therefore never blocks or confuses
        // the next request of the same kind.
        pendingCallbacks.remove("getVideoList");
    }

    public static void deliverVideoList(ApiCallback callback, List<VideoJoin> list) {
        callback.onSuccess(list);
    }

    public static void deliverVideoListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    @Override 
    public void onVideoListCount(final String body) {
        // The count handlers keep the same lookup, parse, post and remove order as the list
        // handlers.
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getVideoListCount");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            mainHandler.post(() -> deliverVideoListCount(callback, res));
        } else {
            mainHandler.post(() -> deliverVideoListCountError(callback, res));
        }
        pendingCallbacks.remove("getVideoListCount");
    }

    public static void deliverVideoListCount(ApiCallback callback, PublicResult res) {
        // When the data is a number that Gson read as a Double, its string form looks like "42.0".
        // parseDouble gives 42.0 and the cast keeps 42. Any fraction is dropped, so 3.9 becomes 3.
        callback.onSuccess((int) Double.parseDouble(res.getData().toString()));
    }

    public static void deliverVideoListCountError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Builds the same request as fetchVideoList plus networkId. In the argument order, networkId
     * sits between language and orderBy, so callers must keep that order.
     */
    public void fetchSeriesList(int genreId, String yearLow, String yearHigh, String country, String language, int networkId, String orderBy , int page, int pageSize, ApiCallback callback) {
        pendingCallbacks.put("getSeriesList", callback);
        ParamStruct params = new ParamStruct();
        params.setGenreId(genreId);
        params.setYearLow(yearLow);
        params.setYearHigh(yearHigh);
        params.setCountry(country);
        params.setNetworkId(networkId);
        params.setOrderBy(orderBy);
        params.setAudio(language);
        params.setPage(page);
        params.setPageSize(pageSize);
        // Sent through getSeriesList, and the answer returns through onSeriesList under the
        // "getSeriesList" key.
        client.getSeriesList(gson.toJson(params));
    }

    @Override 
    public void onSeriesList(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getSeriesList");
        if (callback == null) {
            return;
        }
        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // The rows are read as VideoJoin from the "list" field of the data.
            final List<VideoJoin> list = parseList(res.getData(), VideoJoin.class);
            mainHandler.post(() -> deliverSeriesList(callback, list));
        } else {
            mainHandler.post(() -> deliverSeriesListError(callback, res));
        }
        pendingCallbacks.remove("getSeriesList");
    }

    public static void deliverSeriesList(ApiCallback callback, List<VideoJoin> list) {
        callback.onSuccess(list);
    }

    public static void deliverSeriesListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    @Override 
    public void onSeriesListCount(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getSeriesListCount");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            mainHandler.post(() -> deliverSeriesCount(callback, res));
        } else {
            mainHandler.post(() -> deliverSeriesCountError(callback, res));
        }

        // Removed after either post, matching every other keyed handler.
        pendingCallbacks.remove("getSeriesListCount");
    }

    public static void deliverSeriesCount(ApiCallback callback, PublicResult res) {
        // Uses the same truncating conversion as deliverVideoListCount, so a count read as 120.0
        // is delivered as the int 120.
        callback.onSuccess((int) Double.parseDouble(res.getData().toString()));
    }

    public static void deliverSeriesCountError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Takes no parameters. The client call needs no request body.
     */
    public void fetchSearchList(ApiCallback callback) {
        pendingCallbacks.put("getSearchList", callback);
        client.getSearchList();
    }

    /**
     * Answers the request made by fetchSearchList. Its items are VideoJoin rows taken from the
     * data's "list" field.
     */
    @Override // fc.SdkCallback
    public void onSearchList(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getSearchList");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            final List<VideoJoin> list = parseList(res.getData(), VideoJoin.class);
            mainHandler.post(() -> deliverSearchList(callback, list));
        } else {
            mainHandler.post(() -> deliverSearchListError(callback, res));
        }

        pendingCallbacks.remove("getSearchList");
    }

    public static void deliverSearchList(ApiCallback callback, List<VideoJoin> list) {
        callback.onSuccess(list);
    }

    public static void deliverSearchListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * The category list needs no parameters. The answer arrives in onCategoryList.
     */
    public void fetchCategoryList(ApiCallback callback) {
        pendingCallbacks.put("getCategoryList", callback);
        client.getCategoryList();
    }

    @Override 
    public void onCategoryList(String body) {
        // Here the body is parsed before the callback check, so a response with nothing pending is
        // still parsed before it is dropped. The delivered result is the same either way.
        final PublicResult res = gson.fromJson(body, PublicResult.class);
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getCategoryList");
        if (callback == null) {
            return;
        }

        if (res != null && res.getCode().equals("0000")) {
            // Each entry is read as a CmsCategory.
            final List<CmsCategory> list = parseList(res.getData(), CmsCategory.class);
            mainHandler.post(() -> deliverCategoryList(callback, list));
        } else {
            mainHandler.post(() -> deliverCategoryListError(callback, res));
        }

        pendingCallbacks.remove("getCategoryList");
    }

    public static void deliverCategoryList(ApiCallback callback, List<CmsCategory> categoryList) {
        callback.onSuccess(categoryList);
    }

    public static void deliverCategoryListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Sets only categoryId on the request.
     */
    public void fetchGenreList(int categoryId, ApiCallback callback) {
        pendingCallbacks.put("getGenreList", callback);
        ParamStruct params = new ParamStruct();
        params.setCategoryId(categoryId);
        client.getGenreList(gson.toJson(params));
    }

    @Override
    public void onGenreList(String body) {
        // Like onCategoryList, this handler parses before it looks up the callback.
        final PublicResult res = gson.fromJson(body, PublicResult.class);
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getGenreList");
        if (callback == null) {
            return;
        }

        if (res != null && res.getCode().equals("0000")) {
            // Genres come back as CmsTags entries.
            final List<CmsTags> list = parseList(res.getData(), CmsTags.class);
            mainHandler.post(() -> deliverGenreList(callback, list));
        } else {
            mainHandler.post(() -> deliverGenreListError(callback, res));
        }
        pendingCallbacks.remove("getGenreList");
    }

    public static void deliverGenreList(ApiCallback callback, List<CmsTags> list) {
        callback.onSuccess(list);
    }

    public static void deliverGenreListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Sends both id and categoryId. fetchCreators uses the same request shape but returns under a
     * different key.
     */
    public void fetchActors(int id, int categoryId, ApiCallback callback) {
        pendingCallbacks.put("getActors", callback);
        ParamStruct params = new ParamStruct();
        params.setId(id);
        params.setCategoryId(categoryId);
        client.getActors(gson.toJson(params));
    }

    @Override 
    public void onActors(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getActors");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // Actors are parsed as CmsCredits, the same element type that onCreators and
            // onCreditsSearch use.
            final List<CmsCredits> list = parseList(res.getData(), CmsCredits.class);
            mainHandler.post(() -> deliverActorsList(callback, list));
        } else {
            mainHandler.post(() -> deliverActorsError(callback, res));
        }
        pendingCallbacks.remove("getActors");
    }

    public static void deliverActorsList(ApiCallback callback, List<CmsCredits> list) {
        callback.onSuccess(list);
    }

    public static void deliverActorsError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    @Override 
    public void onCreditsSearch(String body) {
        // Waits under the "creditsSearch" key and parses the result like the other credit lists.
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("creditsSearch");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            final List<CmsCredits> list = parseList(res.getData(), CmsCredits.class);
            mainHandler.post(() -> deliverCreditsSearch(callback, list));
        } else {
            mainHandler.post(() -> deliverCreditsSearchError(callback, res));
        }
        pendingCallbacks.remove("creditsSearch");
    }

    public static void deliverCreditsSearch(ApiCallback callback, List<CmsCredits> list) {
        callback.onSuccess(list);
    }

    public static void deliverCreditsSearchError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Requests tags for a fixed set of nine ids. The id list is first serialized to its own JSON
     * array string and then stored in the request. The outer JSON therefore carries the ids as a
     * quoted string, such as "[28,35,...]", rather than as a nested array.
     */
    public void fetchGenresByIds( ApiCallback callback) {
        pendingCallbacks.put("getGenreByIdsList", callback);
        ParamStruct params = new ParamStruct();
        List<Integer> ids = new ArrayList<>();
        ids.add(28);
        ids.add(35);
        ids.add(80);
        ids.add(18);
        ids.add(10749);
        ids.add(27);
        ids.add(14);
        ids.add(37);
        ids.add(53);
        params.setIds(gson.toJson(ids));
        // The outer serialization wraps the id string along with any default ParamStruct fields.
        client.getGenreByIdsList(gson.toJson(params));
    }

    @Override 
    public void onGenreByIdsList(String body) {
        final PublicResult res = gson.fromJson(body, PublicResult.class);
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getGenreByIdsList");
        if (callback == null) {
            return;
        }

        if (res != null && res.getCode().equals("0000")) {
            // Results are parsed as CmsTags, the same type that onGenreList returns.
            final List<CmsTags> list = parseList(res.getData(), CmsTags.class);
            mainHandler.post(() -> deliverGenreByIdsList(callback, list));
        } else {
            mainHandler.post(() -> deliverGenreByIdsListError(callback, res));
        }
        pendingCallbacks.remove("getGenreByIdsList");
    }

    public static void deliverGenreByIdsList(ApiCallback callback, List<CmsTags> list) {
        callback.onSuccess(list);
    }

    public static void deliverGenreByIdsListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Uses the same request shape as fetchActors, but the answer arrives through onCreators under
     * the "getCreators" key.
     */
    public void fetchCreators(int id, int categoryId, ApiCallback callback) {
        pendingCallbacks.put("getCreators", callback);
        ParamStruct params = new ParamStruct();
        params.setId(id);
        params.setCategoryId(categoryId);
        client.getCreators(gson.toJson(params));
    }
    @Override 
    public void onCreators(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getCreators");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            final List<CmsCredits> list = parseList(res.getData(), CmsCredits.class);
            mainHandler.post(() -> deliverCreators(callback, list));
        } else {
            mainHandler.post(() -> deliverCreatorsError(callback, res));
        }
        pendingCallbacks.remove("getCreators");
    }

    public static void deliverCreators(ApiCallback callback, List<CmsCredits> list) {
        callback.onSuccess(list);
    }

    public static void deliverCreatorsError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Takes no parameters. The result arrives as TagVideo items in onTrendingNowList.
     */
    public void fetchTrendingNowList(ApiCallback callback) {
        pendingCallbacks.put("getTrendingNowList", callback);
        client.getTrendingNowList();
    }

    @Override 
    public void onTrendingNowList(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getTrendingNowList");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // Items are TagVideo, unlike the movie and TV trending lists, which parse
            // VideoDetailInfo.
            final List<TagVideo> list = parseList(res.getData(), TagVideo.class);
            mainHandler.post(() -> deliverTrendingNowList(callback, list));
        } else {
            mainHandler.post(() -> deliverTrendingNowListError(callback, res));
        }
        pendingCallbacks.remove("getTrendingNowList");
    }

    public static void deliverTrendingNowList(ApiCallback callback, List<TagVideo> list) {
        callback.onSuccess(list);
    }

    public static void deliverTrendingNowListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * The movie id goes into the general id field of the request.
     */
    public void fetchSimilarList(int movieId, ApiCallback callback) {
        pendingCallbacks.put("getSimilarList", callback);
        ParamStruct params = new ParamStruct();
        params.setId(movieId);
        client.getSimilarList(gson.toJson(params));
    }

    @Override 
    public void onSimilarList(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getSimilarList");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // Similar titles are parsed as VideoJoin, the same type as the video and series lists.
            final List<VideoJoin> list = parseList(res.getData(), VideoJoin.class);
            mainHandler.post(() -> deliverSimilarList(callback, list));
        } else {
            mainHandler.post(() -> deliverSimilarListError(callback, res));
        }
        pendingCallbacks.remove("getSimilarList");
    }

    public static void deliverSimilarList(ApiCallback callback, List<VideoJoin> list) {
        callback.onSuccess(list);
    }

    public static void deliverSimilarListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * The type argument is sent in the categoryId field, so callers pass the category the id
     * belongs to.
     */
    public void fetchVideoDetail(int movieId, int type, ApiCallback callback) {
        pendingCallbacks.put("getVideoDetail", callback);
        ParamStruct params = new ParamStruct();
        params.setId(movieId);
        params.setCategoryId(type);
        client.getVideoDetail(gson.toJson(params));
    }

    @Override 
    public void onVideoDetail(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getVideoDetail");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // The data is serialized back to JSON and then read as VideoDetailInfo, which turns
            // Gson's generic map into the typed bean. Null data serializes to "null" and gives a
            // null bean, which is still delivered through onSuccess.
            VideoDetailInfo videoDetailInfo = gson.fromJson(gson.toJson(res.getData()), VideoDetailInfo.class);
            mainHandler.post(() -> deliverVideoDetail(callback, videoDetailInfo));
        } else {
            mainHandler.post(() -> deliverVideoDetailError(callback, res));
        }

        pendingCallbacks.remove("getVideoDetail");
    }

    public static void deliverVideoDetail(ApiCallback callback, VideoDetailInfo videoDetailInfo) {
        callback.onSuccess(videoDetailInfo);
    }

    public static void deliverVideoDetailError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Takes no parameters. The answer comes back as TagVideo items.
     */
    public void fetchSeriesTagList(ApiCallback callback) {
        pendingCallbacks.put("getSeriesTagList", callback);
        client.getSeriesTagList();
    }

    @Override 
    public void onSeriesTagList(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getSeriesTagList");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            final List<TagVideo> list = parseList(res.getData(), TagVideo.class);
            mainHandler.post(() -> deliverSeriesTagList(callback, list));
        } else {
            mainHandler.post(() -> deliverSeriesTagListError(callback, res));
        }
        pendingCallbacks.remove("getSeriesTagList");
    }

    public static void deliverSeriesTagList(ApiCallback callback, List<TagVideo> list) {
        callback.onSuccess(list);
    }

    public static void deliverSeriesTagListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Takes no parameters. The kids list is answered in onKidsList.
     */
    public void fetchKidsList(ApiCallback callback) {
        pendingCallbacks.put("getKidsList", callback);
        client.getKidsList();
    }

    @Override 
    public void onKidsList(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getKidsList");
        if (callback == null) {
            return; 
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            final List<TagVideo> list = parseList(res.getData(), TagVideo.class);
            mainHandler.post(() -> deliverKidsList(callback, list));
        } else {
            mainHandler.post(() -> deliverKidsListError(callback, res));
        }
        pendingCallbacks.remove("getKidsList");
    }

    public static void deliverKidsList(ApiCallback callback, List<TagVideo> list) {
        callback.onSuccess(list);
    }

    public static void deliverKidsListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Sends only the paging fields.
     */
    public void fetchKidsPopularList(int page, int pageSize, ApiCallback callback) {
        pendingCallbacks.put("getKidsPopularList", callback);
        ParamStruct params = new ParamStruct();
        params.setPage(page);
        params.setPageSize(pageSize);

        client.getKidsPopularList(gson.toJson(params));
    }

    @Override 
    public void onKidsPopularList(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getKidsPopularList");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // Items are parsed as VideoDetailInfo rather than the TagVideo used by the plain kids
            // list.
            final List<VideoDetailInfo> list = parseList(res.getData(), VideoDetailInfo.class);
            mainHandler.post(() -> deliverKidsPopularList(callback, list));
        } else {
            mainHandler.post(() -> deliverKidsPopularListError(callback, res));
        }

        pendingCallbacks.remove("getKidsPopularList");
    }

    public static void deliverKidsPopularList(ApiCallback callback, List<VideoDetailInfo> list) {
        callback.onSuccess(list);
    }

    public static void deliverKidsPopularListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    @Override 
    public void onKidTopicConfig(String body) {
        // Waits under the "getKidTopicConfig" key.
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getKidTopicConfig");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // The data is turned into text with toString and read directly as a JSON array of
            // KidTopic. Unlike parseList, it does not look for a "list" field.
            String dataJson = res.getData().toString();
            // The parameterized type lets Gson build KidTopic elements instead of generic maps.
            Type listType = TypeToken.getParameterized(List.class, KidTopic.class).getType();
            List<KidTopic> list = gson.fromJson(dataJson, listType);
            mainHandler.post(() -> deliverKidTopicConfig(callback, list));
        } else {
            mainHandler.post(() -> deliverKidTopicConfigError(callback, res));
        }
        pendingCallbacks.remove("getKidTopicConfig");
    }

    public static void deliverKidTopicConfig(ApiCallback callback, List<KidTopic> list) {
        callback.onSuccess(list);
    }

    public static void deliverKidTopicConfigError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * The answer is reshaped from a map into a list in onLanguageConfig.
     */
    public void fetchLanguageConfig(ApiCallback callback) {
        pendingCallbacks.put("getLanguageConfig", callback);
        client.getLanguageConfig();
    }

    @Override 
    public void onLanguageConfig(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getLanguageConfig");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // 接口返回的data为Map<String, LanguageConfig>，需要转换为List<LanguageConfig>
            Map<String, Object> dataMap = gson.fromJson(res.getData().toString(), Map.class);
            // Each map entry becomes one LanguageConfig whose languageCode is the map key. For
            // example, data {"en":{...},"fr":{...}} yields two configs with codes "en" and "fr",
            // in the map's iteration order.
            List<LanguageConfig> list = new ArrayList<>();
            for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                // The value is already a generic map, so it is serialized again so that Gson can
                // bind it to LanguageConfig.
                LanguageConfig config = gson.fromJson(gson.toJson(entry.getValue()), LanguageConfig.class);
                config.setLanguageCode(entry.getKey());
                list.add(config);
            }
            mainHandler.post(() -> deliverLanguageConfig(callback, list));
        } else {
            mainHandler.post(() -> deliverLanguageConfigError(callback, res));
        }
        pendingCallbacks.remove("getLanguageConfig");
    }

    public static void deliverLanguageConfig(ApiCallback callback, List<LanguageConfig> list) {
        callback.onSuccess(list);
    }

    public static void deliverLanguageConfigError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * The answer is read as a single VideoCategory object in onVideoCategoryConfig.
     */
    public void fetchVideoCategoryConfig(ApiCallback callback) {
        pendingCallbacks.put("getVideoCategoryConfig", callback);
        client.getVideoCategoryConfig();
    }

    @Override 
    public void onVideoCategoryConfig(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getVideoCategoryConfig");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // The whole data string is read as one VideoCategory object, not as a list.
            VideoCategory videoCategory = gson.fromJson(res.getData().toString(), VideoCategory.class);
            mainHandler.post(() -> deliverVideoCategoryConfig(callback, videoCategory));
        } else {
            mainHandler.post(() -> deliverVideoCategoryConfigError(callback, res));
        }

        pendingCallbacks.remove("getVideoCategoryConfig");
    }

    public static void deliverVideoCategoryConfig(ApiCallback callback, VideoCategory videoCategory) {
        callback.onSuccess(videoCategory);
    }

    public static void deliverVideoCategoryConfigError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Looks up one title by the imdb string, which is sent in the request's imdbId field.
     */
    public void fetchVideoDetailByImdbId(String imdb, ApiCallback callback) {
        pendingCallbacks.put("getVideoDetailByImdbId", callback);
        ParamStruct params = new ParamStruct();
        params.setImdbId(imdb);
        client.getVideoDetailByImdbId(gson.toJson(params));
    }

    @Override 
    public void onVideoDetailByImdbId(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getVideoDetailByImdbId");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // Uses the same typed conversion as onVideoDetail: serialize the data, then read it as
            // VideoDetailInfo.
            VideoDetailInfo videoDetailInfo = gson.fromJson(gson.toJson(res.getData()), VideoDetailInfo.class);
            mainHandler.post(() -> deliverVideoDetailByImdbId(callback, videoDetailInfo));
        } else {
            mainHandler.post(() -> deliverVideoDetailByImdbIdError(callback, res));
        }
        pendingCallbacks.remove("getVideoDetailByImdbId");
    }

    public static void deliverVideoDetailByImdbId(ApiCallback callback, VideoDetailInfo videoDetailInfo) {
        callback.onSuccess(videoDetailInfo);
    }

    public static void deliverVideoDetailByImdbIdError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * The video id goes into the general id field. The result is a list of strings.
     */
    public void fetchVideoDisplaySubtitles(int videoId, ApiCallback callback) {
        pendingCallbacks.put("getVideoDisplaySubtitles", callback);
        ParamStruct params = new ParamStruct();
        params.setId(videoId);
        client.getVideoDisplaySubtitles(gson.toJson(params));
    }

    @Override 
    public void onVideoDisplaySubtitles(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getVideoDisplaySubtitles");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // Elements are read as plain strings from the data's "list" field.
            final List<String> list = parseList(res.getData(), String.class);
            mainHandler.post(() -> deliverVideoDisplaySubtitles(callback, list));
        } else {
            mainHandler.post(() -> deliverVideoDisplaySubtitlesError(callback, res));
        }
        pendingCallbacks.remove("getVideoDisplaySubtitles");
    }

    public static void deliverVideoDisplaySubtitles(ApiCallback callback, List<String> list) {
        callback.onSuccess(list);
    }

    public static void deliverVideoDisplaySubtitlesError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Unlike the other fetch methods, this one calls the client synchronously and uses no pending
     * key. The body is returned on the calling thread, which waits for client.getVersionMap to
     * return, and only the delivery is posted to the main thread.
     */
    public void fetchVersionMap(ApiCallback callback) {
        String body = client.getVersionMap();
        if (body != null) {
            final PublicResult res = gson.fromJson(body, PublicResult.class);
            if (res != null && res.getCode().equals("0000")) {
                // 使用TypeToken确保Gson能够正确识别Map类型
                Type mapType = new TypeToken<Map<String, Integer>>(){}.getType();
                // Values are read as Integer under string keys. For example, a data string such as
                // {"a":3} yields a map from "a" to 3.
                Map<String, Integer> videoTypeMap = gson.fromJson(res.getData().toString(), mapType);
                mainHandler.post(() -> deliverVersionMap(callback, videoTypeMap));
            } else {
                mainHandler.post(() -> deliverVersionMapError(callback, res));
            }
        } else {
            // A null body skips parsing entirely and reports the fixed unknown-error text.
            mainHandler.post(() -> deliverVersionMapUnavailable(callback));
        }
    }

    public static void deliverVersionMap(ApiCallback callback, Map<String, Integer> videoTypeMap) {
        callback.onSuccess(videoTypeMap);
    }

    public static void deliverVersionMapError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    public static void deliverVersionMapUnavailable(ApiCallback callback) {
        callback.onError("Unknown error!");
    }

    /**
     * Takes no parameters. Tags come back as TagVideo items.
     */
    public void fetchMovieTagList(ApiCallback callback) {
        pendingCallbacks.put("getMovieTagList", callback);
        client.getMovieTagList();
    }

    @Override 
    public void onMovieTagList(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getMovieTagList");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            final List<TagVideo> list = parseList(res.getData(), TagVideo.class);
            mainHandler.post(() -> deliverMovieTagList(callback, list));
        } else {
            mainHandler.post(() -> deliverMovieTagListError(callback, res));
        }

        pendingCallbacks.remove("getMovieTagList");
    }

    public static void deliverMovieTagList(ApiCallback callback, List<TagVideo> list) {
        callback.onSuccess(list);
    }

    public static void deliverMovieTagListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    public void fetchMovieTrendingNowList(ApiCallback callback) {
        pendingCallbacks.put("getMovieTrendingNowList", callback);
        client.getMovieTrendingNowList();
    }

    @Override 
    public void onMovieTrendingNowList(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getMovieTrendingNowList");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // Items are VideoDetailInfo, whereas fetchTrendingNowList yields TagVideo.
            final List<VideoDetailInfo> list = parseList(res.getData(), VideoDetailInfo.class);
            mainHandler.post(() -> deliverMovieTrendingNowList(callback, list));
        } else {
            mainHandler.post(() -> deliverMovieTrendingNowListError(callback, res));
        }

        pendingCallbacks.remove("getMovieTrendingNowList");
    }

    public static void deliverMovieTrendingNowList(ApiCallback callback, List<VideoDetailInfo> list) {
        callback.onSuccess(list);
    }

    public static void deliverMovieTrendingNowListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * The diff flag is sent along with the current listener value. The final outcome comes back
     * through onUpdateDataVersion.
     */
    public void updateDataVersion(boolean diff, ApiCallback callback) {
        pendingCallbacks.put("updateDataVersion", callback);
        ParamStruct params = new ParamStruct();
        params.setDiff(diff);
        client.updateDataVersion(gson.toJson(params), listener);
    }

    @Override 
    public void onUpdateDataVersion(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("updateDataVersion");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // Success carries only true. No response data is passed on.
            mainHandler.post(() -> deliverDataVersionUpdated(callback));
        } else {
            mainHandler.post(() -> deliverDataVersionError(callback, res));
        }
        pendingCallbacks.remove("updateDataVersion");
    }

    public static void deliverDataVersionUpdated(ApiCallback callback) {
        callback.onSuccess(true);
    }

    public static void deliverDataVersionError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * forceUpdate is sent as an int flag together with the listener field as it stands at this
     * moment.
     */
    public void updateAppVersion(int forceUpdate, ApiCallback callback) {
        pendingCallbacks.put("updateVersionApp", callback);
        ParamStruct params = new ParamStruct();
        params.setForceUpdate(forceUpdate);
        client.updateVersionApp(gson.toJson(params), listener);
    }

    // Answers whether the download started; its progress goes to listener.
    public void onUpdateVersionApp(String body) {
        // This handler has no @Override marker but follows the same keyed flow as the others.
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("updateVersionApp");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // The raw data object is delivered without conversion, directly from the lambda rather
            // than through a static deliver helper.
            mainHandler.post(() -> callback.onSuccess(res.getData()));
        } else {
            mainHandler.post(() -> callback.onError(res != null ? res.getMsg() : "Unknown error!"));
        }
        pendingCallbacks.remove("updateVersionApp");
    }

    /**
     * Empty: data-version notifications are accepted and ignored.
     */
    @Override 
    public void onDataVersion(String body) {

    }

    /**
     * Empty: play results are ignored, and no pending key is touched.
     */
    @Override 
    public void onPlayResult(String body) {

    }

    @Override 
    public void onLimitDeviceCount(String body) {
        // Waits under the "getLimitDeviceCount" key and delivers a number, not a list.
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getLimitDeviceCount");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            mainHandler.post(() -> deliverLimitDeviceCount(callback, res));
        } else {
            mainHandler.post(() -> deliverLimitDeviceCountError(callback, res));
        }
        pendingCallbacks.remove("getLimitDeviceCount");
    }

    public static void deliverLimitDeviceCount(ApiCallback callback, PublicResult res) {
        // Uses the same truncating numeric conversion as the count handlers, so 5.0 is delivered
        // as 5.
        callback.onSuccess((int) Double.parseDouble(res.getData().toString()));
    }

    public static void deliverLimitDeviceCountError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * The boolean is sent as 1 for true and 0 for false.
     */
    public void fetchRandomVideo(boolean needCertification, ApiCallback callback) {
        pendingCallbacks.put("getRandomVideo", callback);
        ParamStruct params = new ParamStruct();
        params.setNeedCertification(needCertification ? 1 : 0);
        client.getRandomVideo(gson.toJson(params));
    }

    @Override 
    public void onRandomVideo(String body) {
        // Parsed before the callback check, so even a body with nothing waiting for it is parsed.
        final PublicResult res = gson.fromJson(body, PublicResult.class);
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getRandomVideo");
        if (callback == null) {
            return;
        }
        if (res != null && res.getCode().equals("0000")) {
            // Uses the same typed conversion as onVideoDetail. A null data field delivers a null
            // VideoDetailInfo on success.
            VideoDetailInfo videoDetailInfo = gson.fromJson(gson.toJson(res.getData()), VideoDetailInfo.class);
            mainHandler.post(() -> deliverRandomVideo(callback, videoDetailInfo));
        } else {
            mainHandler.post(() -> deliverRandomVideoError(callback, res));
        }
        pendingCallbacks.remove("getRandomVideo");
    }

    public static void deliverRandomVideo(ApiCallback callback, VideoDetailInfo videoDetailInfo) {
        callback.onSuccess(videoDetailInfo);
    }

    public static void deliverRandomVideoError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Takes no parameters. TV trending items come back as VideoDetailInfo.
     */
    public void fetchTvTrendingNowList(ApiCallback callback) {
        pendingCallbacks.put("getTvTrendingNowList", callback);
        client.getTvTrendingNowList();
    }

    @Override 
    public void onTvTrendingNowList(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getTvTrendingNowList");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            final List<VideoDetailInfo> list = parseList(res.getData(), VideoDetailInfo.class);
            mainHandler.post(() -> deliverTvTrendingNowList(callback, list));
        } else {
            mainHandler.post(() -> deliverTvTrendingNowListError(callback, res));
        }

        pendingCallbacks.remove("getTvTrendingNowList");
    }

    public static void deliverTvTrendingNowList(ApiCallback callback, List<VideoDetailInfo> list) {
        callback.onSuccess(list);
    }

    public static void deliverTvTrendingNowListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    @Override 
    public void onNewAndPopularList(String body) {
        // Waits under "getNewAndPopularList" and parses TagVideo items from the "list" field.
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getNewAndPopularList");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            final List<TagVideo> list = parseList(res.getData(), TagVideo.class);
            mainHandler.post(() -> deliverNewAndPopularList(callback, list));
        } else {
            mainHandler.post(() -> deliverNewAndPopularListError(callback, res));
        }
        pendingCallbacks.remove("getNewAndPopularList");
    }

    public static void deliverNewAndPopularList(ApiCallback callback, List<TagVideo> list) {
        callback.onSuccess(list);
    }

    public static void deliverNewAndPopularListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    @Override 
    public void onNewReleaseList(String body) {
        // Waits under "getNewReleaseList". Its parsing matches onNewAndPopularList.
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getNewReleaseList");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            final List<TagVideo> list = parseList(res.getData(), TagVideo.class);
            mainHandler.post(() -> deliverNewReleaseList(callback, list));
        } else {
            mainHandler.post(() -> deliverNewReleaseListError(callback, res));
        }

        pendingCallbacks.remove("getNewReleaseList");
    }

    public static void deliverNewReleaseList(ApiCallback callback, List<TagVideo> list) {
        callback.onSuccess(list);
    }

    public static void deliverNewReleaseListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * categoryId is fixed at 1 for every recommendation request. Only the paging values change
     * from call to call.
     */
    public void fetchRecommendList(int page, int pageSize, ApiCallback callback) {
        pendingCallbacks.put("getRecommendList", callback);
        ParamStruct params = new ParamStruct();
        params.setPage(page);
        params.setPageSize(pageSize);
        params.setCategoryId(1);
        client.getRecommendList(gson.toJson(params));
    }

    @Override 
    public void onRecommendList(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getRecommendList");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            final List<TagVideo> list = parseList(res.getData(), TagVideo.class);
            mainHandler.post(() -> deliverRecommendList(callback, list));
        } else {
            mainHandler.post(() -> deliverRecommendListError(callback, res));
        }

        pendingCallbacks.remove("getRecommendList");
    }

    public static void deliverRecommendList(ApiCallback callback, List<TagVideo> list) {
        callback.onSuccess(list);
    }

    public static void deliverRecommendListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    @Override 
    public void onCreditVideoList(String body) {
        // Waits under "getCreditVideoList" and parses VideoJoin rows.
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getCreditVideoList");
        if (callback == null) {
            return;
        }
        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            final List<VideoJoin> list = parseList(res.getData(), VideoJoin.class);
            mainHandler.post(() -> deliverCreditVideoList(callback, list));
        } else {
            mainHandler.post(() -> deliverCreditVideoListError(callback, res));
        }
        pendingCallbacks.remove("getCreditVideoList");
    }

    public static void deliverCreditVideoList(ApiCallback callback, List<VideoJoin> list) {
        callback.onSuccess(list);
    }

    public static void deliverCreditVideoListError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * The caller's ids are serialized to a JSON array string before being put in the request, the
     * same nesting that fetchGenresByIds uses. For example, ids [3,7] travel as the string
     * "[3,7]".
     */
    public void fetchKidTopicsByIds(List<Integer> ids, ApiCallback callback) {
        pendingCallbacks.put("getKidTopicByIds", callback);
        ParamStruct params = new ParamStruct();
        params.setIds(gson.toJson(ids));
        client.getKidTopicByIds(gson.toJson(params));
    }

    @Override 
    public void onKidTopicByIds(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("getKidTopicByIds");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // Items are parsed as VideoDetailInfo.
            final List<VideoDetailInfo> list = parseList(res.getData(), VideoDetailInfo.class);
            mainHandler.post(() -> deliverKidTopicsByIds(callback, list));
        } else {
            mainHandler.post(() -> deliverKidTopicsByIdsError(callback, res));
        }
        pendingCallbacks.remove("getKidTopicByIds");
    }

    public static void deliverKidTopicsByIds(ApiCallback callback, List<VideoDetailInfo> list) {
        callback.onSuccess(list);
    }

    public static void deliverKidTopicsByIdsError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * The current version sent to the server is a fixed literal, the same one initializeSdk passes
     * to the client. Both need changing together when the app version changes.
     */
    public void checkAppUpdate(ApiCallback callback) {
        pendingCallbacks.put("checkVersionAppUpdate", callback);
        ParamStruct params = new ParamStruct();
        params.setCurVersion("2.1.7");
        client.checkVersionAppUpdate(gson.toJson(params));
    }

    @Override // fc.SdkCallback
    public void onCheckVersionAppUpdate(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("checkVersionAppUpdate");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // Converted into a typed CheckUpdateBean by the same serialize-then-read step used for
            // video details.
            CheckUpdateBean updateBean = gson.fromJson(gson.toJson(res.getData()), CheckUpdateBean.class);
            mainHandler.post(() -> deliverAppUpdateInfo(callback, updateBean));
        } else {
            mainHandler.post(() -> deliverAppUpdateInfoError(callback, res));
        }
        
        pendingCallbacks.remove("checkVersionAppUpdate");
    }

    public static void deliverAppUpdateInfo(ApiCallback callback, CheckUpdateBean updateBean) {
        callback.onSuccess(updateBean);
    }

    public static void deliverAppUpdateInfoError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Takes no parameters, unlike checkAppUpdate. The result arrives in onCheckVersionUpdate as
     * the same CheckUpdateBean type.
     */
    public void checkVersionUpdate(ApiCallback callback) {
        pendingCallbacks.put("checkVersionUpdate", callback);
        client.checkVersionUpdate();
    }

    @Override // fc.SdkCallback
    public void onCheckVersionUpdate(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("checkVersionUpdate");
        if (callback == null) {
            return;
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            CheckUpdateBean updateBean = gson.fromJson(gson.toJson(res.getData()), CheckUpdateBean.class);
            mainHandler.post(() -> deliverVersionUpdateInfo(callback, updateBean));
        } else {
            mainHandler.post(() -> deliverVersionUpdateInfoError(callback, res));
        }
        pendingCallbacks.remove("checkVersionUpdate");
    }

    public static void deliverVersionUpdateInfo(ApiCallback callback, CheckUpdateBean updateBean) {
        callback.onSuccess(updateBean);
    }

    public static void deliverVersionUpdateInfoError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Empty: errors reported by the client are not matched to any pending callback. Nothing is
     * delivered and no key is removed here.
     */
    @Override 
    public void onError(Exception exc, String resultCode) {

    }

    /**
     * Starts a new thread on every call, so the preference read, directory creation and client
     * call all stay off the caller's thread. Calling it twice starts two initializations under the
     * same key.
     */
    public void initSdkInBackground(ApiCallback callback) {
        new Thread(() -> initializeSdk(callback)).start();
    }

    public final void initializeSdk(ApiCallback callback) {
        ParamStruct params = new ParamStruct();

        // Uses the saved language preference, or the device default when none is stored. The same
        // value goes to the request and to LanguageManager, so the app and the SDK use one
        // language.
        String language = PreferenceHelper.getInstance().getString("sp_language", LocaleUtils.getDefaultLanguage());
        params.setLanguage(language);
        LanguageManager.getInstance().setLanguage(language);

        // Creates a "local" folder under the app's internal files directory if it does not exist,
        // and passes its absolute path to the SDK.
        File file = new File(MyApplication.getContext().getFilesDir().getAbsolutePath() + "/local");
        if (!file.exists()) {
            file.mkdirs();
        }
        params.setPath(file.getAbsolutePath());

        // Registered after the setup steps and just before initSdk, so the response can find the
        // callback.
        pendingCallbacks.put("initSdk", callback);
        // The channel name and version literal are passed as separate arguments next to the JSON
        // parameters.
        client.initSdk(new Gson().toJson(params), "netfly", "2.1.7");
    }

    @Override 
    public void onInitSdk(String body) {
        // Parsed before the callback check, like onCategoryList.
        final PublicResult res = gson.fromJson(body, PublicResult.class);

        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("initSdk");
        if (callback == null) {
            return;
        }
        if (res != null && res.getCode().equals("0000")) {
            // The proxy settings are copied from the SDK into ProxyRequestClient before success is
            // posted. By the time onSuccess runs on the main thread, the proxy client is already
            // configured.
            ProxyRequestClient.getInstance(MyApplication.getContext()).setProxyConfig(VideoSdkClient.getInstance().getProxyConfig());
            mainHandler.post(() -> deliverInitSuccess(callback));
        } else {
            // The failure text is fixed and ignores any message in res.
            mainHandler.post(() -> deliverInitFailure(callback));
        }
        pendingCallbacks.remove("initSdk");
    }

    public static void deliverInitSuccess(ApiCallback callback) {
        callback.onSuccess(true);
    }

    public static void deliverInitFailure(ApiCallback callback) {
        callback.onError("Database initialization failed!");
    }

    /**
     * The title is sent as given. Results come back as TagVideo items in onVideoSearch.
     */
    public void searchVideos(String title, ApiCallback callback) {
        pendingCallbacks.put("videoSearch", callback);
        ParamStruct params = new ParamStruct();
        params.setTitle(title);
        client.videoSearch(gson.toJson(params));
    }

    @Override 
    public void onVideoSearch(String body) {
        final ApiCallback callback = (ApiCallback) pendingCallbacks.get("videoSearch");
        if (callback == null) {
            return; 
        }

        final PublicResult res = gson.fromJson(body, PublicResult.class);
        if (res != null && res.getCode().equals("0000")) {
            // Search hits are parsed as TagVideo from the data's "list" field.
            final List<TagVideo> list = parseList(res.getData(), TagVideo.class);
            mainHandler.post(() -> deliverVideoSearch(callback, list));
        } else {
            mainHandler.post(() -> deliverVideoSearchError(callback, res));
        }
        pendingCallbacks.remove("videoSearch");
    }

    public static void deliverVideoSearch(ApiCallback callback, List<TagVideo> list) {
        callback.onSuccess(list);
    }

    public static void deliverVideoSearchError(ApiCallback callback, PublicResult res) {
        callback.onError(res != null ? res.getMsg() : "Unknown error!");
    }

    /**
     * Empty: video-source responses are ignored by this class.
     */
    @Override 
    public void onVideoSource(String body) {

    }

    /**
     * Empty: episode-list responses are ignored.
     */
    @Override 
    public void onEpisodeList(String body) {

    }

    @Override 
    public void onCreditDetail(String body) {

    }

    /**
     * Empty: user-config responses are ignored.
     */
    @Override 
    public void onUserConfig(String body) {

    }

    /**
     * Empty: sync results are ignored.
     */
    @Override 
    public void onSyncResult(String body) {

    }
    
    /**
     * 解析分页列表数据的通用方法
     * @param data 响应数据
     * @param itemType 列表项的类型
     * @return 解析后的列表对象
     */
    public <T> List<T> parseList(Object data, Class<T> itemType) {
        // Accepts only a Map whose "list" value is a List. That inner list is serialized again and
        // read back with a parameterized List<T> type, because Gson alone would leave the elements
        // as generic maps. For example, {"list":[{..},{..}]} gives two T items, while a bare
        // array, null, or a map without "list" gives a new empty list, never null.
        if (data instanceof Map) {
            Object listData = ((Map<?, ?>) data).get("list");
            if (listData instanceof List) {
                String dataJson = gson.toJson(listData);
                Type listType = TypeToken.getParameterized(List.class, itemType).getType();
                return gson.fromJson(dataJson, listType);
            }
        }
        return new ArrayList<>();
    }

    /**
     * 在后台线程发布快捷方式
     */
    public void publishShortcutsAsync() {
        // Starts a new thread on every call, so the client lookups and shortcut publishing never
        // run on the caller's thread.
        new Thread(() -> publishShortcuts()).start();
    }

    /**
     * 发布快捷方式的具体实现
     */
    public final void publishShortcuts() {
        // Any exception, whether from the client, the casts in buildProgramBeans or the helper, is
        // discarded. A failure leaves shortcuts unpublished and never reaches the caller.
        try {
            // The build channel decides which ShortcutHelper method runs. Both get the same
            // program beans, program config and SplashActivity as the launch target.
            if (BuildChannel.getChannel().equals("zoku")) {
                ShortcutHelper.getInstance(MyApplication.getContext()).publishZokuShortcuts(buildProgramBeans(), client.getProgramConfig(), SplashActivity.class);
            } else {
                ShortcutHelper.getInstance(MyApplication.getContext()).publishShortcuts(buildProgramBeans(), client.getProgramConfig(), SplashActivity.class);
            }
        } catch (Exception ignored) {}
    }

    public final List<ProgramBean> buildProgramBeans() {
        // Each item is a loose map from the client. A null list would throw in the loop, and
        // publishShortcuts catches that.
        List<Map<String, Object>> list = client.getProgramList();

        List<ProgramBean> programBeans = new ArrayList<ProgramBean>();
        for (Map<String, Object> item : list) {
            String videoPic = (String) item.get("videoPic");
            // A relative path starting with "/" gets a fixed image-host prefix that includes a
            // size segment, so "/abc.jpg" becomes that prefix followed by "/abc.jpg". Absolute
            // values and null pass through unchanged.
            if (videoPic != null && videoPic.startsWith("/")) {
                videoPic = "https://image.tmdb.org/t/p/w342" + videoPic;
            }
            String backdropPath = (String) item.get("backdropPath");
            // The backdrop path is rewritten by the same rule as videoPic.
            if (backdropPath != null && backdropPath.startsWith("/")) {
                backdropPath = "https://image.tmdb.org/t/p/w342" + backdropPath;
            }

            // The casts require videoId and sourceType to be Integer and the text fields to be
            // String. Any other runtime type throws ClassCastException.
            ProgramBean bean = new ProgramBean(
                (Integer) item.get("videoId"),
                (Integer) item.get("sourceType"),
                (String) item.get("title"),
                (String) item.get("description"),
                videoPic,
                backdropPath
            );
            programBeans.add(bean);
        }
        // The beans keep the order of the client's program list.
        return programBeans;
    }
}
