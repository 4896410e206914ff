/*
 * Shares one player view and one SDK play session across the app so a video can be prepared before
 * it is shown, and fills an EpisodeCollectionBean with pages of episodes from the API.
 * preparePlayer asks SdkManager for a play URL and id, then setupPlayer resets the view and loads
 * that URL at a start position; release tears down both the view and the play. loadEpisodes and
 * loadSeasonEpisodes block the caller on a latch until the API callback answers, merge saved play
 * progress from PlayRecordManager into each episode, and store the episodes per range inside the
 * matching season. All state lives in the fields of the single getInstance object.
 */
package com.syvenor.utils;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.MyApplication;
import com.syvenor.bean.EpisodeCollectionBean;
import com.syvenor.bean.EpisodeTitleCollectionBean;
import com.syvenor.bean.SeasonCollectionBean;
import com.syvenor.bean.SeriesBean;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.utils.bean.BaseModel;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.SdkManager;
import playrecord.PlayRecordManager;
import com.annimon.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

/**
 * 视频预加载工具类
 * 负责处理视频的预加载、剧集信息加载、播放器初始化等
 * 实现单例模式的工具类，避免重复创建实例
 */
public class PreVideoLoadUtils {

    /**
     * Created lazily by getInstance under a double-checked lock; volatile makes the built object
     * visible to other threads.
     */
    public static volatile PreVideoLoadUtils instance;
    public VideoInfoBean videoInfo;
    /**
     * Held weakly, so a view owned by a screen and passed to setupPlayer can be collected along
     * with that screen.
     */
    public WeakReference<IjkVideoView> playerRef;
    public String currentSource = "";
    public int decodeType = 1;
    /**
     * Id of the SDK play behind the current URL. It is deleted through SdkManager before a new one
     * is built and on release.
     */
    public String playId = "";
    // Keeps a player created here for preloading reachable until release().
    private IjkVideoView preloadPlayer;

    public static PreVideoLoadUtils getInstance() {
        if (instance == null) {
            synchronized (PreVideoLoadUtils.class) {
                if (instance == null) {
                    instance = new PreVideoLoadUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 释放资源
     */
    public void release() {
        // The view is stopped only if the weak reference still yields it; when the view was
        // already collected, playerRef is left as it is.
        IjkVideoView player = playerRef != null ? playerRef.get() : null;
        if (player != null) {
            player.stop();
            player.release();
            if (playerRef != null) {
                playerRef.clear();
                playerRef = null;
            }
        }
        // The SDK play is dropped even when no view is left.
        if (playId != null && !playId.isEmpty()) {
            SdkManager.getInstance(MyApplication.getAppContext()).deletePlay(playId);
        }
        playId = null;
        preloadPlayer = null;
    }

    /**
     * 加载剧集信息
     *
     * @param context        上下文
     * @param seriesCollection 剧集集合
     * @param seriesId       剧集ID
     * @param vodId          视频ID
     * @return 包含更新后剧集信息的集合，失败则返回原集合
     */
    public EpisodeCollectionBean loadEpisodes(Context context, EpisodeCollectionBean seriesCollection, int seriesId, int vodId) {
        // Latch of one: the caller waits at await below until a callback path sets result and
        // counts down.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final AtomicReference<EpisodeCollectionBean> result = new AtomicReference<>();

        // Null input returns null without making a request.
        if (seriesCollection == null) {
            return null;
        }

        ApiClient.getInstance().getEpisodeDetail(seriesId, vodId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleEpisodes((BaseModel) data);
            }

            @Override
            public void onError(String error) {
                result.set(seriesCollection);
                countDownLatch.countDown();
            }

            // Each return path stores either the filled collection or the unchanged input before
            // releasing the latch.
            private void handleEpisodes(BaseModel data) {
                if (data == null || data.getData() == null) {
                    result.set(seriesCollection);
                    countDownLatch.countDown();
                    return;
                }
                // The round trip through JSON turns the response into plain maps and lists, where
                // Gson holds every number as a Double; that is why page is cast to Double.
                Map<String, Object> allMap = new Gson().fromJson(new Gson().toJson(data.getData()), Map.class);
                if (allMap == null || allMap.isEmpty() || !allMap.containsKey("list") || allMap.get("list") == null) {
                    result.set(seriesCollection);
                    countDownLatch.countDown();
                    return;
                }

                int page = 0;
                if (allMap.get("page") != null) {
                    // The server's 1-based page becomes a 0-based range index, so page 2 gives 1;
                    // a missing page means 0.
                    page = Objects.requireNonNull((Double) allMap.get("page")).intValue() - 1;
                }
                Map<String, Object> listMap = new Gson().fromJson(new Gson().toJson(allMap.get("list")), new TypeToken<Map<String, Object>>() { }.getType());

                List<SeriesBean> episodes = new Gson().fromJson(new Gson().toJson(listMap.get("episodes")), new TypeToken<List<SeriesBean>>() { }.getType());
                List<String> episode_ranges = new Gson().fromJson(new Gson().toJson(listMap.get("episode_ranges")), new TypeToken<List<String>>() { }.getType());

                if (episodes == null || episodes.isEmpty()) {
                    result.set(seriesCollection);
                    countDownLatch.countDown();
                    return;
                }
                // Index of the first episode whose video id equals vodId, or 0 when none matches,
                // since the fallback is the first element. Ids [101, 102, 103] with vodId 102 give
                // 1.
                int index = episodes.indexOf(Stream.of(episodes)
                        .filter((e) -> {
                            return matchVideoId(vodId, e);
                        }).findFirst().orElse(episodes.get(0)));

                seriesCollection.setEpisodeIndex(index);
                seriesCollection.setEpisodeTitleIndex(page);
                seriesCollection.setEpisodeTitles(episode_ranges);

                // Each episode takes its play time and total time from the first saved record with
                // the same video id and series id.
                List<RecordEntity> records = PlayRecordManager.getInstance(context).getRecords(seriesId, "");
                if (records != null && !records.isEmpty()) {
                    for (int i = 0; i < episodes.size(); i++) {
                        int finalI = i;
                        RecordEntity record = Stream.of(records)
                                .filter(e -> matchRecord(episodes, finalI, seriesId, e))
                                .findFirst()
                                .orElse(null);
                        if (record != null) {
                            episodes.get(i).setCurrentDuration(record.getPlayTime());
                            episodes.get(i).setRuntime(record.getTotalTime());
                        }
                    }
                }

                // Rebuilds only the first season whose number equals the first episode's season.
                // It gets one title per range, and only the range at page holds these episodes;
                // the others start empty for loadSeasonEpisodes to fill. With ranges
                // ["1-50","51-100"] and page 1, the episodes go under "51-100".
                for (int i = 0; i < seriesCollection.getSeasonCollections().size(); i++) {
                    SeasonCollectionBean season = seriesCollection.getSeasonCollections().get(i);
                    if (Objects.equals(episodes.get(0).getSeason_number(), season.getSeasonNumber())) {
                        season.setTitleCollections(new ArrayList<>());
                        for (int j = 0; j < episode_ranges.size(); j++) {
                            EpisodeTitleCollectionBean episodeTitle = new EpisodeTitleCollectionBean();
                            episodeTitle.setTitle(episode_ranges.get(j));
                            episodeTitle.setVideoList(new ArrayList<>());
                            if (j == page) {
                                episodeTitle.getVideoList().addAll(episodes);
                            }
                            season.getTitleCollections().add(episodeTitle);
                        }
                        break;
                    }
                }
                // loadSeasonEpisodes later uses this number to pick the season.
                seriesCollection.setSeasonNumber(episodes.get(0).getSeason_number());
                result.set(seriesCollection);
                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await();
            return result.get();
        } catch (Exception exception) {
            // Restores the interrupt flag that await cleared, then falls back to the input
            // collection.
            if (exception instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            VideoLog.logError(exception.getMessage());
            return seriesCollection;
        }
    }

    /**
     * Objects.equals boxes vodId, so an episode with a null id never matches.
     */
    private static boolean matchVideoId(int vodId, SeriesBean e) {
        return Objects.equals(e.getVideoId(), vodId);
    }

    /**
     * 加载剧集信息
     *
     * @param context        上下文
     * @param seriesCollection 剧集集合
     * @param seriesId       剧集ID
     * @param seasonNumber   分集标题序号（从1开始）
     * @return 包含更新后剧集信息的集合，失败则返回原集合
     */
    public EpisodeCollectionBean loadSeasonEpisodes(Context context, EpisodeCollectionBean seriesCollection, int seriesId, int seasonNumber) {

        // A collection with no seasons also returns null here.
        if (seriesCollection == null || seriesCollection.getSeasonCollections() == null || seriesCollection.getSeasonCollections().isEmpty()) {
            return null;
        }

        // Cache check on the collection's current season. If its range at seasonNumber - 1 already
        // holds videos, the method returns at once without a request; for example seasonNumber 2,
        // three titles, and videos under the second. Any missing piece breaks out to the network
        // path.
        for (int i = 0; i < seriesCollection.getSeasonCollections().size(); i++) {
            SeasonCollectionBean season = seriesCollection.getSeasonCollections().get(i);
            if (season.getSeasonNumber() == seriesCollection.getSeasonNumber()) {
                // seasonNumber is 1-based, so a title list shorter than it means that range was
                // never built.
                if (season.getTitleCollections() == null || season.getTitleCollections().isEmpty() || season.getTitleCollections().size() < seasonNumber) {
                    break;
                }
                EpisodeTitleCollectionBean title = season.getTitleCollections().get(seasonNumber - 1);
                if (title.getVideoList() == null || title.getVideoList().isEmpty()) {
                    break;
                }
                seriesCollection.setEpisodeIndex(0);
                // Titles are taken from the cached collections so they stay aligned with the range
                // index.
                seriesCollection.setEpisodeTitles(Stream.of(season.getTitleCollections()).map(e -> e.getTitle()).toList());
                seriesCollection.setEpisodeTitleIndex(seasonNumber - 1);
                return seriesCollection;
            }
        }

        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final AtomicReference<EpisodeCollectionBean> result = new AtomicReference<>();

        // Requests one range, chosen by seasonNumber, of the collection's current season; the
        // caller again blocks at await until a callback sets result.
        ApiClient.getInstance().getVideoEpisodes(seriesId, seriesCollection.getSeasonNumber(), seasonNumber, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleEpisodes((BaseModel) data);
            }

            @Override
            public void onError(String error) {
                result.set(seriesCollection);
                countDownLatch.countDown();
            }

            private void handleEpisodes(BaseModel data) {
                if (data == null || data.getData() == null) {
                    result.set(seriesCollection);
                    countDownLatch.countDown();
                    return;
                }
                Map<String, Object> allMap = new Gson().fromJson(new Gson().toJson(data.getData()), Map.class);
                if (allMap == null || allMap.isEmpty() || !allMap.containsKey("list") || allMap.get("list") == null) {
                    result.set(seriesCollection);
                    countDownLatch.countDown();
                    return;
                }
                Map<String, Object> listMap = new Gson().fromJson(new Gson().toJson(allMap.get("list")), new TypeToken<Map<String, Object>>() { }.getType());

                List<SeriesBean> episodes = new Gson().fromJson(new Gson().toJson(listMap.get("episodes")), new TypeToken<List<SeriesBean>>() { }.getType());
                List<String> episode_ranges = new Gson().fromJson(new Gson().toJson(listMap.get("episode_ranges")), new TypeToken<List<String>>() { }.getType());

                if (episodes == null || episodes.isEmpty()) {
                    result.set(seriesCollection);
                    countDownLatch.countDown();
                    return;
                }
                seriesCollection.setEpisodeIndex(0);
                seriesCollection.setEpisodeTitles(episode_ranges);
                seriesCollection.setEpisodeTitleIndex(seasonNumber - 1);

                List<RecordEntity> records = PlayRecordManager.getInstance(context).getRecords(seriesId, "");
                if (records != null && !records.isEmpty()) {
                    for (int i = 0; i < episodes.size(); i++) {
                        int finalI = i;
                        RecordEntity record = Stream.of(records)
                                .filter(e -> matchRecord(episodes, finalI, seriesId, e))
                                .findFirst()
                                .orElse(null);
                        if (record != null) {
                            // A null play time or total time is stored as 0.
                            episodes.get(i).setCurrentDuration(record.getPlayTime() != null ? record.getPlayTime().intValue() : 0);
                            episodes.get(i).setRuntime(record.getTotalTime() != null ? record.getTotalTime().intValue() : 0);
                        }
                    }
                }

                for (int i = 0; i < seriesCollection.getSeasonCollections().size(); i++) {
                    SeasonCollectionBean season = seriesCollection.getSeasonCollections().get(i);
                    if (Objects.equals(episodes.get(0).getSeason_number(), season.getSeasonNumber())) {
                        // A season without titles is built fresh, as in loadEpisodes. Otherwise
                        // only the requested range's list is replaced in place, so ranges loaded
                        // earlier keep their videos; that branch indexes existing titles by
                        // position in episode_ranges, so the season must already hold at least
                        // that many.
                        if (season.getTitleCollections() == null || season.getTitleCollections().isEmpty()) {
                            season.setTitleCollections(new ArrayList<>());
                            for (int j = 0; j < episode_ranges.size(); j++) {
                                EpisodeTitleCollectionBean episodeTitle = new EpisodeTitleCollectionBean();
                                episodeTitle.setTitle(episode_ranges.get(j));
                                episodeTitle.setVideoList(new ArrayList<>());
                                if (j == seasonNumber - 1) {
                                    episodeTitle.getVideoList().addAll(episodes);
                                }
                                season.getTitleCollections().add(episodeTitle);
                            }
                        } else {
                            for (int j = 0; j < episode_ranges.size(); j++) {
                                EpisodeTitleCollectionBean episodeTitle = season.getTitleCollections().get(j);
                                if (j == seasonNumber - 1) {
                                    episodeTitle.getVideoList().clear();
                                    episodeTitle.getVideoList().addAll(episodes);
                                }
                            }
                        }
                        break;
                    }
                }
                result.set(seriesCollection);
                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await();
            return result.get();
        } catch (Exception exception) {
            // Logs the failure and returns the input collection when waiting fails.
            VideoLog.logError(exception.getMessage());
            return seriesCollection;
        }
    }

    /**
     * A record matches the episode at finalI only when both the video id and the series id agree.
     */
    private static boolean matchRecord(List<SeriesBean> episodes, int finalI, int seriesId, RecordEntity e) {
        return Objects.equals(e.getVideoId(), episodes.get(finalI).getVideoId()) && Objects.equals(e.getSeriesId(), seriesId);
    }

    public String getCurrentSource(){
        return currentSource;
    }
    /**
     * Null when no view was set or the weak reference was collected.
     */
    public IjkVideoView getPlayerView(){
        return playerRef == null ? null : playerRef.get();
    }

    public String getPlayId() {
        return playId;
    }
    /**
     * 预加载播放器
     *
     * @param videoSource           视频源
     * @param currentPosition     当前播放位置
     */
    public void preparePlayer(String videoSource, int currentPosition) {
        // A new view is created only when none is alive. It is built on the application context
        // and held strongly in preloadPlayer, so the weak reference cannot lose it before use.
        if (playerRef == null || playerRef.get() == null) {
            IjkVideoView player = new IjkVideoView(MyApplication.getAppContext());
            playerRef = new WeakReference<>(player);
            preloadPlayer = player;
        }
        currentSource = videoSource;
        // The previous play is deleted before playId is overwritten below, so its id is not left
        // behind.
        if (playId != null && !playId.isEmpty()) {
            SdkManager.getInstance(MyApplication.getAppContext()).deletePlay(playId);
        }
        // The returned map must carry "url" and "play_id"; the URL goes to the view and the id is
        // kept for a later delete.
        Map<String, Object> playParams = SdkManager.getInstance(MyApplication.getAppContext()).buildPlayParams(null, videoSource);
        String playUrl = (String) playParams.get("url");
        playId = (String) playParams.get("play_id");
        VideoLog.logDebug("preparePlayer: playUrl = " + playUrl);
        setupPlayer(playerRef.get(), playUrl, currentPosition);
    }


    /**
     * Makes the given view current and loads playUrl starting at currentPosition. A null view
     * returns without changing any state.
     */
    public void setupPlayer(IjkVideoView player, String playUrl, int currentPosition) {
        if (player == null) {
            return;
        }
        if (playerRef != null && playerRef.get() != null) {
            // Clearing drops only the old reference, not the old view.
            playerRef.clear();
        }
        playerRef = new WeakReference<>(player);
        // Adopting a view other than the preloaded one lets go of the strong hold on the preloaded
        // view.
        if (preloadPlayer != player) {
            preloadPlayer = null;
        }
        // Stop and release come first, so any previous source is torn down before the new one is
        // configured.
        player.stop();
        player.release();
        player.setPlayer(1);
        player.decode(decodeType);
        // The resize mode comes from the stored "sp_vod_video_ratio" preference, or 0 when it is
        // unset.
        player.setResizeMode(PreferenceStore.getInstance().getInt("sp_vod_video_ratio", 0));
        player.setMediaSource(
                new MediaSource(
                        new HashMap<>(),
                        Uri.parse(playUrl)
                ),
                currentPosition,
                CommonUtils.getAudioLanguage()
        );
    }
}
