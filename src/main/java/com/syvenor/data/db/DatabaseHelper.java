/*
 * Runs catalogue queries against a DatabaseManager through one process-wide helper that owns a
 * three-thread pool. Most fetch methods queue a load method and return at once; that load method
 * calls the manager on a pool thread and passes the resulting string to the matching
 * DatabaseCallback method. The other fetch and get methods submit a task and block on its Future,
 * returning the value, or null after reporting the error to the callback. initialize must run
 * before any of them, because it creates the pool, manager and callback they all use. Database
 * init also fills three language maps from stored JSON configs, and the lookup methods at the end
 * translate codes, display names and subtitle file names through them.
 */
package com.syvenor.data.db;

import callbacks.DatabaseCallback;
import callbacks.UpdateListener;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.data.db.bean.BeanFactory;
import com.syvenor.data.db.bean.VideoDetailInfo;
import com.syvenor.data.db.entity.CmsSeries;
import com.syvenor.data.db.entity.CmsVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import streams.ListStream;

/**
 * All state lives on the single shared instance, so every caller sees the same pool, manager,
 * callback and maps; the maps are written on a pool thread by loadLanguageMaps while the lookup
 * methods read them on the caller's thread.
 */
public class DatabaseHelper {

    /**
     * volatile lets a thread that reads the field outside the lock in getInstance see a fully
     * constructed helper, which the double-checked locking below relies on.
     */
    public static volatile DatabaseHelper instance;
    /**
     * Null until initialize runs; every load method dereferences it on a pool thread.
     */
    public DatabaseManager manager;
    /**
     * Null until initialize runs, so a fetch before that throws NullPointerException inside the
     * try, and the catch then dereferences the still-null callback.
     */
    public ExecutorService executor;
    /**
     * Receives both the per-query results and every onError report, each tagged with a call name.
     */
    public DatabaseCallback callback;
    /**
     * Maps a subtitle language code to its display name; filled by loadLanguageMaps from the
     * subtitle_language config and read by lookupSubtitleLanguage, resolveSubtitleName and
     * findSubtitleLanguageCode. A ConcurrentHashMap so pool-thread writes and caller-thread reads
     * can overlap; it rejects null keys and values.
     */
    public final Map<String, String> subtitleLanguages = new ConcurrentHashMap<>();
    /**
     * Filled by loadLanguageMaps from the subtitle_audio config, with the same keep-existing rule
     * as the other two maps.
     */
    public final Map<String, String> subtitleAudios = new ConcurrentHashMap<>();
    /**
     * Maps an audio language code to its display name, filled from the audio_language config and
     * read by resolveAudioLanguage and findAudioLanguageCode.
     */
    public final Map<String, String> audioLanguages = new ConcurrentHashMap<>();

    /**
     * Lazily creates the singleton; the outer null check skips the lock once the instance exists,
     * and the inner check stops two threads that both saw null from each building one.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new pool and replaces the callback, so it is meant to run once, right
     * after getInstance and before any fetch.
     */
    public DatabaseHelper initialize(Context context, DatabaseCallback callback) {
        this.callback = callback;
        // With three threads, at most three queries run at once; further tasks wait in the pool's
        // queue in submission order.
        this.executor = Executors.newFixedThreadPool(3);
        // The manager comes from its own getInstance, so repeated initialize calls with the same
        // context reuse whatever that factory returns.
        this.manager = DatabaseManager.getInstance(context);
        // Returns the static field rather than this, so chaining only yields this object when the
        // helper came from getInstance.
        return instance;
    }

    /**
     * Pattern shared by every void fetch method: hand a load method to the pool and return at
     * once, with the result arriving later through the callback.
     */
    public void fetchLimitDeviceConfig() {
        try {
            // The lambda captures its arguments and runs later on a pool thread, so anything it
            // throws never reaches the catch below.
            executor.execute(() -> loadLimitDeviceConfig());
        } catch (Exception e) {
            // Only a failure to hand the task over reaches here, such as a rejected submission or
            // a null executor; the string tags the error for the callback.
            callback.onError(e, "callGetLimitDeviceConfig");
            e.printStackTrace();
        }
    }

    public void fetchCreditsSearch(final String search) {
        try {
            executor.execute(() -> loadCreditsSearch(search));
        } catch (Exception e) {
            callback.onError(e, "callCreditsSearch");
            e.printStackTrace();
        }
    }

    public void fetchVideosByTmdbIds(final String ids) {
        try {
            executor.execute(() -> loadVideosByTmdbIds(ids));
        } catch (Exception e) {
            callback.onError(e, "callGetListByTmdbIds");
            e.printStackTrace();
        }
    }

    public void fetchDetailsByTmdbIds(String ids) {
        try {
            executor.execute(() -> loadDetailsByTmdbIds(ids));
        } catch (Exception e) {
            callback.onError(e, "callGetListDetailByTmdbIds");
            e.printStackTrace();
        }
    }

    public void fetchRandomVideo(String keyword) {
        try {
            executor.execute(() -> loadRandomVideo(keyword));
        } catch (Exception e) {
            callback.onError(e, "callGetRandomVideo");
            e.printStackTrace();
        }
    }

    public void fetchSeriesTags() {
        try {
            executor.execute(() -> loadSeriesTags());
        } catch (Exception e) {
            callback.onError(e, "callGetSeriesTagList");
            e.printStackTrace();
        }
    }

    /**
     * This and fetchTrendingNowPage, fetchTrendingNowIds and fetchTrendingNowTitles report errors
     * under the same tag, so onError cannot tell the four apart.
     */
    public void fetchTrendingNow() {
        try {
            executor.execute(() -> loadTrendingNow());
        } catch (Exception e) {
            callback.onError(e, "callGetTrendingNowList");
            e.printStackTrace();
        }
    }

    public void fetchNewAndPopular(String page) {
        try {
            executor.execute(() -> loadNewAndPopular(page));
        } catch (Exception e) {
            callback.onError(e, "callGetNewAndPopularList");
            e.printStackTrace();
        }
    }

    public void fetchTrendingNowPage() {
        try {
            executor.execute(() -> loadTrendingNowPage());
        } catch (Exception e) {
            callback.onError(e, "callGetTrendingNowList");
            e.printStackTrace();
        }
    }

    public void fetchGenreList(String page) {
        try {
            executor.execute(() -> loadGenreList(page));
        } catch (Exception e) {
            callback.onError(e, "callGetGenre");
            e.printStackTrace();
        }
    }

    public void fetchKidsPopularList() {
        try {
            executor.execute(() -> loadKidsPopularList());
        } catch (Exception e) {
            callback.onError(e, "callGetKidsPopularList");
            e.printStackTrace();
        }
    }

    /**
     * Shares its error tag with fetchKidsPopularList.
     */
    public void fetchKidsPopularByIds(String ids) {
        try {
            executor.execute(() -> loadKidsPopularByIds(ids));
        } catch (Exception e) {
            callback.onError(e, "callGetKidsPopularList");
            e.printStackTrace();
        }
    }

    public void fetchKidsTopicByIds(String ids) {
        try {
            executor.execute(() -> loadKidsTopicByIds(ids));
        } catch (Exception e) {
            callback.onError(e, "callGetKidsTopicByIds");
            e.printStackTrace();
        }
    }

    public void fetchRecommendList(String sourceType) {
        try {
            executor.execute(() -> loadRecommendList(sourceType));
        } catch (Exception e) {
            callback.onError(e, "callGetRecommendList");
            e.printStackTrace();
        }
    }

    public void fetchSearchList() {
        try {
            executor.execute(() -> loadSearchList());
        } catch (Exception e) {
            callback.onError(e, "callGetSearchList");
            e.printStackTrace();
        }
    }

    public void fetchSeriesList(String page) {
        try {
            executor.execute(() -> loadSeriesList(page));
        } catch (Exception e) {
            callback.onError(e, "callGetSeriesList");
            e.printStackTrace();
        }
    }

    public void fetchSeriesListCount(String keyword) {
        try {
            executor.execute(() -> loadSeriesListCount(keyword));
        } catch (Exception e) {
            callback.onError(e, "callGetSeriesListCount");
            e.printStackTrace();
        }
    }

    public void fetchSeriesTagNames() {
        try {
            executor.execute(() -> loadSeriesTagNames());
        } catch (Exception e) {
            callback.onError(e, "callGetSeriesTagList");
            e.printStackTrace();
        }
    }

    public void fetchTrendingNowIds() {
        try {
            executor.execute(() -> loadTrendingNowIds());
        } catch (Exception e) {
            callback.onError(e, "callGetTrendingNowList");
            e.printStackTrace();
        }
    }

    public void fetchSimilar(String videoId) {
        try {
            executor.execute(() -> loadSimilar(videoId));
        } catch (Exception e) {
            callback.onError(e, "callGetSimilar");
            e.printStackTrace();
        }
    }

    public void fetchTrendingNowTitles() {
        try {
            executor.execute(() -> loadTrendingNowTitles());
        } catch (Exception e) {
            callback.onError(e, "callGetTrendingNowList");
            e.printStackTrace();
        }
    }

    public void fetchVideoCategoryConfig() {
        try {
            executor.execute(() -> loadVideoCategoryConfig());
        } catch (Exception e) {
            callback.onError(e, "callGetVideoCategoryConfig");
            e.printStackTrace();
        }
    }

    public void fetchActors(String actors) {
        try {
            executor.execute(() -> loadActors(actors));
        } catch (Exception e) {
            callback.onError(e, "callGetActors");
            e.printStackTrace();
        }
    }

    public void fetchCategory() {
        try {
            executor.execute(() -> loadCategory());
        } catch (Exception e) {
            callback.onError(e, "callGetCategory");
            e.printStackTrace();
        }
    }

    public void fetchCountryCodeConfig(String code) {
        try {
            executor.execute(() -> loadCountryCodeConfig(code));
        } catch (Exception e) {
            callback.onError(e, "callGetCountryCodeConfig");
            e.printStackTrace();
        }
    }

    public void fetchCreators(String name) {
        try {
            executor.execute(() -> loadCreators(name));
        } catch (Exception e) {
            callback.onError(e, "callCreators");
            e.printStackTrace();
        }
    }

    public void fetchCreditVideoList(String name) {
        try {
            executor.execute(() -> loadCreditVideoList(name));
        } catch (Exception e) {
            callback.onError(e, "callGetCreditVideoList");
            e.printStackTrace();
        }
    }

    public void fetchGenres(String genre) {
        try {
            executor.execute(() -> loadGenres(genre));
        } catch (Exception e) {
            callback.onError(e, "callGetGenre");
            e.printStackTrace();
        }
    }

    public void fetchKidsTopicConfig() {
        try {
            executor.execute(() -> loadKidsTopicConfig());
        } catch (Exception e) {
            callback.onError(e, "callGetKidsTopicConfig");
            e.printStackTrace();
        }
    }

    public void fetchLanguageConfig() {
        try {
            executor.execute(() -> loadLanguageConfig());
        } catch (Exception e) {
            callback.onError(e, "callGetLanguageConfig");
            e.printStackTrace();
        }
    }

    public void fetchLanguageCountryConfig() {
        try {
            executor.execute(() -> loadLanguageCountryConfig());
        } catch (Exception e) {
            callback.onError(e, "callGetLanguageCountryConfig");
            e.printStackTrace();
        }
    }

    public void fetchRandomVideoInfo(String videoId) {
        try {
            executor.execute(() -> loadRandomVideoInfo(videoId));
        } catch (Exception e) {
            callback.onError(e, "callGetRandomVideo");
            e.printStackTrace();
        }
    }

    /**
     * Pattern shared by the value-returning fetch methods: submit to the pool and block the
     * calling thread until the task finishes.
     */
    public String fetchVideoName(String keyword) {
        try {
            // get() waits for the task; a failure inside the task comes back wrapped in
            // ExecutionException, and an interrupted wait throws InterruptedException, and both
            // land in the catch.
            return (String) executor.submit(() -> loadVideoName(keyword)).get();
        } catch (Exception e) {
            callback.onError(e, "callGetVideoName");
            e.printStackTrace();
        }
        // Null here means the query failed and has already been reported through onError, so
        // callers need a null check.
        return null;
    }

    public void fetchVideoSource(String path) {
        try {
            executor.execute(() -> loadVideoSource(path));
        } catch (Exception e) {
            callback.onError(e, "callGetVideoSource");
            e.printStackTrace();
        }
    }

    public String fetchAudioConfig() {
        try {
            return (String) executor.submit(() -> loadAudioConfig()).get();
        } catch (Exception e) {
            callback.onError(e, "callGetAudioConfig");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other blocking fetches, a failure returns an error result string built from the
     * exception message instead of null. For an ExecutionException that message is the cause's
     * toString.
     */
    public String fetchSimilarResult(String videoId) {
        try {
            // Runs the same manager query as fetchSimilar, but the string comes back to the caller
            // instead of going to onSimilar.
            return (String) executor.submit(() -> querySimilarResult(videoId)).get();
        } catch (Exception e) {
            callback.onError(e, "callGetSimilar");
            e.printStackTrace();
            return BeanFactory.errorResult(e.getMessage());
        }
    }

    public String fetchShowLive() {
        try {
            return (String) executor.submit(() -> loadShowLive()).get();
        } catch (Exception e) {
            callback.onError(e, "callGetShowLive");
            e.printStackTrace();
        }
        return null;
    }

    public String fetchSubtitleAudioConfig() {
        try {
            return (String) executor.submit(() -> loadSubtitleAudioConfig()).get();
        } catch (Exception e) {
            callback.onError(e, "callGetSubtitleAudioConfig");
            e.printStackTrace();
        }
        return null;
    }

    public String fetchSubtitleConfig() {
        try {
            return (String) executor.submit(() -> loadSubtitleConfig()).get();
        } catch (Exception e) {
            callback.onError(e, "callGetSubtitleConfig");
            e.printStackTrace();
        }
        return null;
    }

    public String fetchTotalNumbers() {
        try {
            return (String) executor.submit(() -> loadTotalNumbers()).get();
        } catch (Exception e) {
            callback.onError(e, "callGetTotalNumbers");
            e.printStackTrace();
        }
        return null;
    }

    public String fetchVideoPwd() {
        try {
            return (String) executor.submit(() -> loadVideoPwd()).get();
        } catch (Exception e) {
            callback.onError(e, "callGetLanguageConfig");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the manager's raw List unchanged, or null after a reported failure.
     */
    public List getVideoSourceList(int videoId) {
        try {
            return (List) executor.submit(() -> loadVideoSourceList(videoId)).get();
        } catch (Exception e) {
            callback.onError(e, "getVideoSource");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Used by getTagVideos, which may call it from the caller's thread while this blocks on the
     * pool.
     */
    public List getVideoById(List ids) {
        try {
            return (List) executor.submit(() -> loadVideoById(ids)).get();
        } catch (Exception e) {
            callback.onError(e, "getVideoById");
            e.printStackTrace();
        }
        return null;
    }

    public List getSeriesById(List ids) {
        try {
            return (List) executor.submit(() -> loadSeriesById(ids)).get();
        } catch (Exception e) {
            callback.onError(e, "getSeriesById");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The queued task also schedules a refill of the language maps after the manager's init
     * finishes.
     */
    public void initDatabase(String topic, String categories, String maxTitle) {
        try {
            executor.execute(() -> loadDatabaseInit(topic, categories, maxTitle));
        } catch (Exception e) {
            callback.onError(e, "callInit");
            e.printStackTrace();
        }
    }

    public void setLanguage(final String call) {
        try {
            executor.execute(() -> saveLanguage(call));
        } catch (Exception e) {
            callback.onError(e, "setLanguage");
            e.printStackTrace();
        }
    }

    /**
     * The listener is passed straight to the manager; onDataVersionUpdated fires only after the
     * manager's update call returns.
     */
    public void fetchUpdateDataVersion(final String version, final UpdateListener listener) {
        try {
            executor.execute(() -> loadUpdateDataVersion(version, listener));
        } catch (Exception e) {
            callback.onError(e, "callUpdateDataVersion");
            e.printStackTrace();
        }
    }

    public void fetchUpdateVersionApp(final String version, final UpdateListener listener) {
        try {
            executor.execute(() -> loadUpdateVersionApp(version, listener));
        } catch (Exception e) {
            callback.onError(e, "callUpdateVersionApp");
            e.printStackTrace();
        }
    }

    public void fetchVideoDetail(final String str) {
        try {
            executor.execute(() -> loadVideoDetail(str));
        } catch (Exception e) {
            callback.onError(e, "callGetVideoDetail");
            e.printStackTrace();
        }
    }

    public void fetchVideoDetailByImdbId(final String str) {
        try {
            executor.execute(() -> loadVideoDetailByImdbId(str));
        } catch (Exception e) {
            callback.onError(e, "callGetVideoDetailByImdbId");
            e.printStackTrace();
        }
    }

    public void fetchVideoDisplaySubtitles(final String videoPic) {
        try {
            executor.execute(() -> loadVideoDisplaySubtitles(videoPic));
        } catch (Exception e) {
            callback.onError(e, "callGetVideoDisplaySubtitles");
            e.printStackTrace();
        }
    }

    public void fetchVideoList(final String str) {
        try {
            executor.execute(() -> loadVideoList(str));
        } catch (Exception e) {
            callback.onError(e, "callGetVideoList");
            e.printStackTrace();
        }
    }

    public void fetchVideoListCount(final String category) {
        try {
            executor.execute(() -> loadVideoListCount(category));
        } catch (Exception e) {
            callback.onError(e, "callGetVideoListCount");
            e.printStackTrace();
        }
    }

    public void fetchVideoSearch(final String search) {
        try {
            executor.execute(() -> loadVideoSearch(search));
        } catch (Exception e) {
            callback.onError(e, "callVideoSearch");
            e.printStackTrace();
        }
    }

    public void fetchVersionAppUpdate(final String version) {
        try {
            executor.execute(() -> loadVersionAppUpdate(version));
        } catch (Exception e) {
            callback.onError(e, "callCheckVersionAppUpdate");
            e.printStackTrace();
        }
    }

    public void fetchVersionUpdate() {
        try {
            executor.execute(() -> loadVersionUpdate());
        } catch (Exception e) {
            callback.onError(e, "callCheckVersionUpdate");
            e.printStackTrace();
        }
    }

    /**
     * Reads the manager's currentLanguage field on a pool thread and waits for it, so the read
     * queues behind any tasks already waiting in the pool.
     */
    public String fetchCurrentLanguage() {
        try {
            return (String) executor.submit(() -> readCurrentLanguage()).get();
        } catch (Exception e) {
            callback.onError(e, "getCurrentLanguage");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pattern shared by the void load methods: each runs on a pool thread, so the callback is
     * invoked on that worker thread and not on the thread that called fetch.
     */
    public final void loadCreditsSearch(String search) {
        String result = manager.creditsSearch(search);
        callback.onCreditsSearch(result);
    }

    public final void loadVideosByTmdbIds(String ids) {
        String result = manager.getListByTmdbIds(ids);
        callback.onListByTmdbIds(result);
    }

    public final void loadDetailsByTmdbIds(String ids) {
        String result = manager.getListDetailByTmdbIds(ids);
        callback.onListDetailByTmdbIds(result);
    }

    public final void loadRandomVideo(String keyword) {
        String result = manager.getRandomVideo(keyword);
        callback.onRandomVideo(result);
    }

    public final void loadSeriesTags() {
        String result = manager.getSeriesTagList();
        callback.onSeriesTagList(result);
    }

    public final void loadTrendingNow() {
        String result = manager.getTrendingNowList();
        callback.onTrendingNowList(result);
    }

    public final void loadNewAndPopular(String page) {
        String result = manager.getNewAndPopularList(page);
        callback.onNewAndPopularList(result);
    }

    public final void loadTrendingNowPage() {
        String result = manager.getTrendingNowPage();
        callback.onTrendingNowPage(result);
    }

    public final void loadGenreList(String page) {
        String result = manager.getGenreList(page);
        callback.onGenreList(result);
    }

    public final void loadKidsPopularList() {
        String result = manager.getKidsPopularList();
        callback.onKidsPopularList(result);
    }

    public final void loadRecommendList(String sourceType) {
        String result = manager.getRecommendList(sourceType);
        callback.onRecommendList(result);
    }

    public final void loadSearchList() {
        String result = manager.getSearchList();
        callback.onSearchList(result);
    }

    public final void loadSeriesList(String page) {
        String result = manager.getSeriesList(page);
        callback.onSeriesList(result);
    }

    public final void loadSeriesListCount(String keyword) {
        String result = manager.getSeriesListCount(keyword);
        callback.onSeriesListCount(result);
    }

    public final void loadSeriesTagNames() {
        String result = manager.getSeriesTagNames();
        callback.onSeriesTagNames(result);
    }

    public final void loadTrendingNowIds() {
        String result = manager.getTrendingNowIds();
        callback.onTrendingNowIds(result);
    }

    public final void loadSimilar(String videoId) {
        String result = manager.getSimilar(videoId);
        callback.onSimilar(result);
    }

    /**
     * Same query as loadSimilar, but returns the string so fetchSimilarResult can hand it back
     * synchronously.
     */
    public final String querySimilarResult(String videoId) {
        return manager.getSimilar(videoId);
    }

    public final void loadTrendingNowTitles() {
        String result = manager.getTrendingNowTitles();
        callback.onTrendingNowTitles(result);
    }

    public final void loadVideoCategoryConfig() {
        // Config lookups routed to a callback are wrapped with BeanFactory.successResult, whereas
        // the blocking config loaders below return the stored string as is.
        String result = BeanFactory.successResult(manager.getConfig("categories_config"));
        callback.onVideoCategoryConfig(result);
    }

    public final void loadActors(String actors) {
        String result = manager.getActors(actors);
        callback.onActors(result);
    }

    public final void loadCategory() {
        String result = manager.getCategory();
        callback.onCategory(result);
    }

    public final void loadCountryCodeConfig(String code) {
        String result = manager.getCountryCodeConfig(code);
        callback.onCountryCodeConfig(result);
    }

    public final void loadCreators(String name) {
        String result = manager.getCreators(name);
        callback.onCreators(result);
    }

    public final void loadCreditVideoList(String name) {
        String result = manager.getCreditVideoList(name);
        callback.onCreditVideoList(result);
    }

    public final void loadGenres(String genre) {
        String result = manager.getGenre(genre);
        callback.onGenre(result);
    }

    public final void loadKidsTopicConfig() {
        String result = BeanFactory.successResult(manager.getConfig("kids_topic"));
        callback.onKidsTopicConfig(result);
    }

    public final void loadKidsPopularByIds(String ids) {
        String result = manager.getKidsPopularByIds(ids);
        callback.onKidsPopularByIds(result);
    }

    public final void loadKidsTopicByIds(String ids) {
        String result = manager.getKidsTopicByIds(ids);
        callback.onKidsTopicByIds(result);
    }

    public final void loadLanguageConfig() {
        String result = BeanFactory.successResult(manager.getConfig("language_config"));
        callback.onLanguageConfig(result);
    }

    public final void loadLanguageCountryConfig() {
        String result = BeanFactory.successResult(manager.getConfig("country_language"));
        callback.onLanguageCountryConfig(result);
    }

    public final void loadRandomVideoInfo(String videoId) {
        String result = manager.getRandomVideoInfo(videoId);
        callback.onRandomVideoInfo(result);
    }

    public final String loadVideoName(String keyword) {
        return manager.getVideoName(keyword);
    }

    public final void loadVideoSource(String videoId) {
        String result = manager.getVideoSource(videoId);
        callback.onVideoSource(result);
    }

    /**
     * Returns the raw stored JSON for audio_language, the same config loadLanguageMaps parses into
     * audioLanguages.
     */
    public final String loadAudioConfig() {
        return manager.getConfig("audio_language");
    }

    public final String loadShowLive() {
        return manager.getShowLive();
    }

    public final String loadSubtitleAudioConfig() {
        return manager.getConfig("subtitle_audio");
    }

    public final String loadSubtitleConfig() {
        return manager.getConfig("subtitle_language");
    }

    public final String loadTotalNumbers() {
        return manager.getTotalNumbers();
    }

    /**
     * Returns the stored video_pwd config string unwrapped.
     */
    public final String loadVideoPwd() {
        return manager.getConfig("video_pwd");
    }

    /**
     * Runs on the pool thread queued by fetchLimitDeviceConfig; the result goes to
     * onLimitDeviceConfig.
     */
    public final void loadLimitDeviceConfig() {
        String result = manager.getLimitDeviceConfig();
        callback.onLimitDeviceConfig(result);
    }

    public final List loadVideoSourceList(int videoId) {
        return manager.getVideoSourceList(videoId);
    }

    public final List loadVideoById(List ids) {
        return manager.getVideoById(ids);
    }

    public final List loadSeriesById(List ids) {
        return manager.getSeriesById(ids);
    }

    /**
     * Order matters: the maps are refreshed only after init, so they read the configs that init
     * has just stored.
     */
    public final void loadDatabaseInit(String topic, String categories, String maxTitle) {
        String result = manager.init(topic, categories, maxTitle);
        // This only queues loadLanguageMaps on another pool thread, so onInit below can fire while
        // the maps are still empty or partly filled.
        refreshLanguageMaps();
        callback.onInit(result);
    }

    public final void saveLanguage(final String call) {
        // The string passed in goes unchanged to the manager's setLanguage, and its result goes to
        // onLanguageSet.
        String result = manager.setLanguage(call);
        callback.onLanguageSet(result);
    }

    public final void loadUpdateDataVersion(String version, UpdateListener listener) {
        String result = manager.updateDataVersion(version, listener);
        callback.onDataVersionUpdated(result);
    }

    public final void loadUpdateVersionApp(String version, UpdateListener listener) {
        String result = manager.updateVersionApp(version, listener);
        callback.onVersionAppUpdated(result);
    }

    public final void loadVideoDetail(String str) {
        String result = manager.getVideoDetail(str);
        callback.onVideoDetail(result);
    }

    public final void loadVideoDetailByImdbId(String str) {
        String result = manager.getVideoDetailByImdbId(str);
        callback.onVideoDetailByImdbId(result);
    }

    public final void loadVideoDisplaySubtitles(String videoPic) {
        String result = manager.getVideoDisplaySubtitles(videoPic);
        callback.onVideoDisplaySubtitles(result);
    }

    public final void loadVideoList(String str) {
        String result = manager.getVideoList(str);
        callback.onVideoList(result);
    }

    public final void loadVideoListCount(String category) {
        String result = manager.getVideoListCount(category);
        callback.onVideoListCount(result);
    }

    public final void loadVideoSearch(String search) {
        String result = manager.videoSearch(search);
        callback.onVideoSearch(result);
    }

    public final void loadVersionAppUpdate(String version) {
        String result = manager.checkVersionAppUpdate(version);
        callback.onVersionAppUpdateChecked(result);
    }

    public final void loadVersionUpdate() {
        String result = manager.checkVersionUpdate();
        callback.onVersionUpdateChecked(result);
    }

    public final String readCurrentLanguage() {
        // Plain field read with no lock, made on a pool thread by fetchCurrentLanguage.
        return manager.currentLanguage;
    }

    /**
     * Fixed label, independent of the manager and of the current language.
     */
    public String getTrendingNowTitle() {
        return "Trending Now";
    }

    /**
     * Builds display maps for the first tag's videos; it runs on the caller's thread and blocks
     * twice on the pool.
     */
    public List getTagVideos() {
        // Only the first TagVideo is used, and an empty tag list makes get(0) throw out of this
        // method, because no catch surrounds this call.
        List videoJoins = ((TagVideo) manager.getTagVideoList().get(0)).getVideoList();
        List videoList = new ArrayList();
        // Collects the ids of joins whose source type makes isSeriesSource true; joins matching
        // neither predicate are dropped entirely.
        List seriesIds = ListStream.of(videoJoins).filter(videoJoin -> isSeriesSource((VideoJoin) videoJoin)).map(videoJoin -> ((VideoJoin) videoJoin).getVideoId()).toList();
        if (!seriesIds.isEmpty()) {
            try {
                // On a failed lookup getSeriesById returns null, size() then throws, and the empty
                // catch skips the series group; the video group below is still tried.
                List<CmsSeries> seriesCurrent = getSeriesById(seriesIds);
                int i = 0;
                while (i < seriesCurrent.size()) {
                    videoList.add(new VideoDetailInfo((CmsSeries) seriesCurrent.get(i)));
                    i++;
                }
            } catch (Exception e) {
            }
        }
        // The same variable now holds the ids routed to getVideoById. Example: joins of source
        // types 3, 2, 3, 5 give two series ids here, one video id here, and the 5 is ignored.
        seriesIds = ListStream.of(videoJoins).filter(videoJoin -> isVideoSource((VideoJoin) videoJoin)).map(videoJoin -> ((VideoJoin) videoJoin).getVideoId()).toList();
        if (!seriesIds.isEmpty()) {
            try {
                List<CmsVideo> videoCurrent = getVideoById(seriesIds);
                int i = 0;
                while (i < videoCurrent.size()) {
                    videoList.add(new VideoDetailInfo((CmsVideo) videoCurrent.get(i)));
                    i++;
                }
            } catch (Exception e2) {
            }
        }
        // Series entries come first and video entries after, whatever their order in the tag's
        // join list.
        return toVideoMaps(videoList);
    }

    /**
     * Source type 3 routes a join to the series lookup in getTagVideos.
     */
    public static boolean isSeriesSource(VideoJoin videoJoin) {
        return videoJoin.getSourceType() == 3;
    }

    /**
     * Source type 2 routes a join to the video lookup in getTagVideos.
     */
    public static boolean isVideoSource(VideoJoin videoJoin) {
        return videoJoin.getSourceType() == 2;
    }

    /**
     * One map per VideoDetailInfo with six fixed keys. A HashMap is used so that a null field is
     * kept as a null value.
     */
    public final List toVideoMaps(List videoCurrent) {
        // Output keeps the input order, one map per element; every element must be a
        // VideoDetailInfo or the cast throws ClassCastException.
        List result = new ArrayList();
        for (int i = 0; i < videoCurrent.size(); i++) {
            VideoDetailInfo videoDetail = (VideoDetailInfo) videoCurrent.get(i);
            Map map = new HashMap();
            map.put("videoId", videoDetail.getId());
            map.put("sourceType", videoDetail.getSourceType());
            map.put("title", videoDetail.getTitle());
            map.put("description", videoDetail.getDescription());
            map.put("videoPic", videoDetail.getVideoPic());
            map.put("backdropPath", videoDetail.getBackdropPath());
            result.add(map);
        }
        return result;
    }

    /**
     * Parses the JSON parameter on the caller's thread, then blocks while the manager builds the
     * detail on the pool.
     */
    public VideoDetailInfo getVideoDetailInfo(String param) {
        try {
            // Malformed JSON throws here and is reported under getVideoDetailInfo, with null
            // returned; a null string makes Gson return null, which is then passed on to the
            // manager.
            ParamStruct paramStruct = new Gson().fromJson(param, ParamStruct.class);
            return (VideoDetailInfo) executor.submit(() -> loadVideoDetailInfo(paramStruct)).get();
        } catch (Exception e) {
            callback.onError(e, "getVideoDetailInfo");
            e.printStackTrace();
        }
        return null;
    }

    public final VideoDetailInfo loadVideoDetailInfo(ParamStruct paramStruct) {
        return manager.getVideoDetailInfo(paramStruct);
    }

    /**
     * Runs asynchronously; callers that need the maps filled cannot wait on this, since no Future
     * is kept.
     */
    public void refreshLanguageMaps() {
        executor.execute(() -> loadLanguageMaps());
    }

    // Fills the language maps from the stored JSON configs, keeping entries already present.
    public final void loadLanguageMaps() {
        // One try covers all three configs, so an exception in an earlier block skips the later
        // ones; a null JSON value, which ConcurrentHashMap's put rejects, is one such exception.
        try {
            Gson gson = new Gson();

            // A missing or empty config leaves that map as it was.
            String subJson = manager.getConfig("subtitle_language");
            if (subJson != null && !subJson.isEmpty()) {
                // Parses the stored JSON object into string pairs, for example {"en":"English"}
                // gives key en and value English.
                Map<String, String> map = gson.fromJson(subJson, new TypeToken<Map<String, String>>() {
                }.getType());
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // The check looks up the lower-cased key while the put stores the key as read;
                    // for a lowercase key such as en the two agree, and an entry already present
                    // keeps its value.
                    if (!subtitleLanguages.containsKey(entry.getKey().toLowerCase())) {
                        subtitleLanguages.put(entry.getKey(), entry.getValue());
                    }
                }
            }

            // Same parse-and-merge steps as above, feeding audioLanguages.
            String audJson = manager.getConfig("audio_language");
            if (audJson != null && !audJson.isEmpty()) {
                Map<String, String> map = gson.fromJson(audJson, new TypeToken<Map<String, String>>() {
                }.getType());
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (!audioLanguages.containsKey(entry.getKey().toLowerCase())) {
                        audioLanguages.put(entry.getKey(), entry.getValue());
                    }
                }
            }

            // Same parse-and-merge steps, feeding subtitleAudios.
            String subAudJson = manager.getConfig("subtitle_audio");
            if (subAudJson != null && !subAudJson.isEmpty()) {
                Map<String, String> map = gson.fromJson(subAudJson, new TypeToken<Map<String, String>>() {
                }.getType());
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (!subtitleAudios.containsKey(entry.getKey().toLowerCase())) {
                        subtitleAudios.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    // Tries an exact match, then a partial match, then a match on the primary language subtag.
    public String lookupSubtitleLanguage(String languageCode) {
        // Null or empty input returns an empty string rather than null.
        if (languageCode == null || languageCode.isEmpty()) return "";
        // Pass one is a case-insensitive exact match. ConcurrentHashMap has no defined iteration
        // order, so when several keys match in one pass, which value wins is not fixed.
        for (Map.Entry<String, String> entry : subtitleLanguages.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(languageCode)) {
                return entry.getValue();
            }
        }
        // Pass two is case-sensitive and asks whether the key contains the code, so the code en
        // matches a key en-US.
        for (Map.Entry<String, String> entry : subtitleLanguages.entrySet()) {
            if (entry.getKey().contains(languageCode)) {
                return entry.getValue();
            }
        }
        // Pass three keeps only the part before the first hyphen, so pt-BR becomes pt and matches
        // any key whose lower-cased form contains it. That part is not lower-cased, so it only
        // matches when the caller passes it in lower case.
        for (Map.Entry<String, String> entry : subtitleLanguages.entrySet()) {
            if (entry.getKey().toLowerCase().contains(languageCode.split("-")[0])) {
                return entry.getValue();
            }
        }
        return "";
    }

    // Falls back to the given code when no audio language matches.
    public String resolveAudioLanguage(String languageCode) {
        // languageCode must be non-null whenever the map has entries, because the second pass
        // calls toLowerCase on it.
        for (Map.Entry<String, String> entry : audioLanguages.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(languageCode)) {
                return entry.getValue();
            }
        }
        // Partial pass, case-insensitive on both sides: the code en matches a key en-GB.
        for (Map.Entry<String, String> entry : audioLanguages.entrySet()) {
            if (entry.getKey().toLowerCase().contains(languageCode.toLowerCase())) {
                return entry.getValue();
            }
        }
        // Returning the input unchanged means an unknown code is shown as the code itself, never
        // as an empty string.
        return languageCode;
    }

    // Derives a display name from a subtitle file name by trying ever looser key patterns;
    // "(CC)" marks closed captions, and the bare file name is the last resort.
    public String resolveSubtitleName(String filename) {
        // Null or empty file names give null, unlike lookupSubtitleLanguage, which returns an
        // empty string.
        if (filename == null || filename.isEmpty()) return null;
        // The caption check is case-sensitive on the raw name, and the suffix is appended with no
        // space, so a mapped English becomes English(CC).
        String captionSuffix = (filename.contains("_cc.") || filename.contains(".closedcaptions")) ? "(CC)" : "";

        // Pass one needs the code fenced by dots, as in movie.en.srt with key en.
        for (Map.Entry<String, String> entry : subtitleLanguages.entrySet()) {
            if (filename.toLowerCase().contains("." + entry.getKey().toLowerCase() + ".")) {
                return entry.getValue() + captionSuffix;
            }
        }
        // Pass two matches an underscore before the code and a dot after, as in movie_en.srt; the
        // key is not lower-cased here, so only lowercase keys can match the lower-cased file name.
        for (Map.Entry<String, String> entry : subtitleLanguages.entrySet()) {
            if (filename.toLowerCase().contains("_" + entry.getKey() + ".")) {
                return entry.getValue() + captionSuffix;
            }
        }
        // Pass three needs only a leading dot, so key en also matches movie.english.srt.
        for (Map.Entry<String, String> entry : subtitleLanguages.entrySet()) {
            if (filename.toLowerCase().contains("." + entry.getKey())) {
                return entry.getValue() + captionSuffix;
            }
        }
        // Pass four needs only a leading underscore, as in movie_en_forced.srt.
        for (Map.Entry<String, String> entry : subtitleLanguages.entrySet()) {
            if (filename.toLowerCase().contains("_" + entry.getKey().toLowerCase())) {
                return entry.getValue() + captionSuffix;
            }
        }
        // Pass five catches bracketed tags such as movie[en].srt.
        for (Map.Entry<String, String> entry : subtitleLanguages.entrySet()) {
            if (filename.toLowerCase().contains("[" + entry.getKey().toLowerCase())) {
                return entry.getValue() + captionSuffix;
            }
        }
        // Pass six compares the whole name before the last dot with the key, so en.srt resolves to
        // the mapped name for en.
        for (Map.Entry<String, String> entry : subtitleLanguages.entrySet()) {
            if (filename.contains(".") && filename.substring(0, filename.lastIndexOf(".")).equalsIgnoreCase(entry.getKey())) {
                return entry.getValue() + captionSuffix;
            }
        }
        // No pass matched: the name minus its last extension is used, so track.srt becomes track,
        // and a name without a dot comes back unchanged below.
        if (filename.contains(".")) {
            return filename.substring(0, filename.lastIndexOf("."));
        }
        return filename;
    }

    /**
     * Reverse of the subtitle lookups: finds the code whose display name appears inside the given
     * name, so a resolved English(CC) maps back to en.
     */
    public String findSubtitleLanguageCode(String subtitleName) {
        if (subtitleName == null || subtitleName.isEmpty()) return null;
        for (Map.Entry<String, String> entry : subtitleLanguages.entrySet()) {
            // A case-insensitive substring test, so the name may carry extra text such as the (CC)
            // suffix; the first match in the map's iteration order wins.
            if (subtitleName.toLowerCase().contains(entry.getValue().toLowerCase())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Audio counterpart of findSubtitleLanguageCode, returning null for null, empty or unmatched
     * names.
     */
    public String findAudioLanguageCode(String audioName) {
        if (audioName == null || audioName.isEmpty()) return null;
        for (Map.Entry<String, String> entry : audioLanguages.entrySet()) {
            // A case-insensitive substring test against each display name, so English stereo would
            // still map to the code whose value is English.
            if (audioName.toLowerCase().contains(entry.getValue().toLowerCase())) {
                return entry.getKey();
            }
        }
        return null;
    }
}
