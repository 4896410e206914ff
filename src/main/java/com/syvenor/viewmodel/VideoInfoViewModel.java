/*
 * Loads video details, episode lists, playback sources and related-video lists for a video page,
 * either from the local database or from the remote API, and passes each result to one of the s_2
 * fields the class exposes. Episode data builds up in one shared EpisodeCollectionBean: each
 * season holds title groups (one per episode range), and each group holds its own list of
 * SeriesBean episodes. The two range-based loaders return a group that is already filled without
 * loading it again. startLoadEpisodes picks a loader on a worker thread under episodeLock, and the
 * remote loaders block that thread on a CountDownLatch until the API callback arrives. Playback
 * records from RecordRepository are merged into each loaded episode as its current and total play
 * time.
 */
package com.syvenor.viewmodel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.q_2;
import androidx.lifecycle.s_2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.api.ApiCallback;
import com.syvenor.api.ApiClient;
import com.syvenor.bean.CmsVideoSource;
import com.syvenor.bean.EpisodeCollectionBean;
import com.syvenor.bean.EpisodeTitleCollectionBean;
import com.syvenor.bean.SeasonCollectionBean;
import com.syvenor.bean.SeriesBean;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.bean.VideoJoin;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.database.entity.ResourceEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.utils.ErrorLogger;
import com.syvenor.utils.bean.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import store.VideoInfoHolder;

import s4.h_2;

import data.DatabaseHelper;

import data.RecordRepository;

/**
 * The episode loaders read and rewrite the same episodeCollection, so they are meant to run on the
 * thread started by startLoadEpisodes, not on the thread that delivers API callbacks.
 */
public class VideoInfoViewModel extends ServerViewModel {
    public final s_2 videoInfoSource;
    /**
     * Points at the same object as videoInfoSource, as the constructor sets it; the same pairing
     * holds for videoJoins, episodeList and sourceList.
     */
    public q_2 videoInfo;

    /**
     * Holds the seasons, their title groups and the loaded episode lists across calls. Each loader
     * takes it as a parameter and returns it, mutated in place or replaced by null, and
     * startLoadEpisodes stores the return value back here.
     */
    public EpisodeCollectionBean episodeCollection = new EpisodeCollectionBean();
    public final s_2 videoJoinSource;
    public q_2 videoJoins;
    public s_2 episodeListSource;
    public q_2 episodeList;
    public s_2 sourceListSource;
    public q_2 sourceList;
    /**
     * Only startLoadEpisodes takes this lock, so two episode loads never mutate episodeCollection
     * at the same time.
     */
    private final Object episodeLock = new Object();


    /**
     * Only the video-info and related-video sources exist from construction; episodeListSource and
     * sourceListSource stay null until startLoadEpisodes or loadSources creates them.
     */
    public VideoInfoViewModel() {
        videoInfoSource = new s_2();
        videoInfo = videoInfoSource;

        videoJoinSource = new s_2();
        videoJoins = videoJoinSource;
    }


    /**
     * 加载本地视频信息
     *
     * @param showcaseItem 展示项
     */

    private void loadLocalVideoInfo(ShowcaseItems showcaseItem) {
        // Runs on the executor thread started by loadLocalVideoInfoAsync. The bean is passed to
        // videoInfoSource as returned, without a null check.
        VideoInfoBean videoInfoBean = DatabaseHelper.getInstance().getVideoInfo(showcaseItem);
        videoInfoSource.h(videoInfoBean);
    }

    /**
     * 加载本地视频源列表
     *
     * @param showcaseItem 展示项
     */
    private void loadLocalSources(ShowcaseItems showcaseItem, SeriesBean series) {
        // Looks the stored resource up by TMDB id plus the season and episode numbers of the given
        // SeriesBean.
        ResourceEntity resourceEntity = DatabaseHelper.getInstance().getResource(showcaseItem.getTmdbId(), series.getSeasonNumber(), series.getEpisodeNumber());
        // When there is no stored resource or its URL is empty, nothing is passed to
        // sourceListSource, so the source created by loadSources receives no value at all.
        if (resourceEntity == null || resourceEntity.getUrl().isEmpty()) {
            return;
        }

        // The local path always yields a one-element list that wraps the stored resource id and
        // URL.
        List<CmsVideoSource> sources = new ArrayList<>();
        sources.add(new CmsVideoSource(resourceEntity.getId(), resourceEntity.getUrl(), "Local Source", "HD", 0, 1));
        sourceListSource.h(sources);
    }

    /**
     * 加载远程剧集列表
     *
     * @param videoId  视频ID
     * @param seriesId 系列ID
     */

    public EpisodeCollectionBean loadRemoteEpisodes( EpisodeCollectionBean episodeCollectionBean, int seriesId, int videoId) {
        // The latch bridges the asynchronous API call back into a return value: exactly one of the
        // callback branches below counts it down, and the AtomicReference carries the bean across
        // threads.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<EpisodeCollectionBean> atomicCollectionBean = new AtomicReference<>();
        if (episodeCollectionBean == null) {
            return null;
        }
        // The request is for the episodes around one video, so the server picks the page (title
        // group) that contains it instead of the caller choosing one.
        ApiClient.getInstance().getEpisodesByVideo(seriesId, videoId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // Every early return in this callback still stores the input bean and counts down.
                // Without that, await would block the worker thread forever.
                BaseModel model = (BaseModel) data;
                if (model == null || model.getData() == null) {
                    atomicCollectionBean.set(episodeCollectionBean);
                    countDownLatch.countDown();
                    return;
                }
                // The data is converted to JSON and back as an untyped Map so that the "page" and
                // "list" keys can be inspected before the typed lists are parsed.
                String dataJson = new Gson().toJson(model.getData());
                Map<String, Object> dataMap = new Gson().fromJson(dataJson, Map.class);
                if (dataMap != null && !dataMap.isEmpty()) {
                    // A response without "list" leaves the bean unchanged. A response whose data
                    // map is empty skips the whole block and reaches the final set and countDown
                    // with the bean unchanged.
                    if (!dataMap.containsKey("list") || dataMap.get("list") == null) {
                        atomicCollectionBean.set(episodeCollectionBean);
                        countDownLatch.countDown();
                        return;
                    }
                    // Stays at the first group when the response has no "page".
                    int selectedEpisodeTitleIndex = 0;
                    if (dataMap.get("page") != null) {
                        Object page = dataMap.get("page");
                        Objects.requireNonNull(page);
                        // Gson reads untyped JSON numbers as Double, so a "page" of 3 arrives as
                        // 3.0 and becomes the 0-based group index 2.
                        selectedEpisodeTitleIndex = ((Double) page).intValue() - 1;
                    }
                    String dataStr = new Gson().toJson(dataMap.get("list"));
                    Map<String, Object> listData = new Gson().fromJson(dataStr, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    List<SeriesBean> serierList = new Gson().fromJson(new Gson().toJson(listData.get("episodes")), new TypeToken<List<SeriesBean>>() {
                    }.getType());

                    // The "episode_ranges" strings become both the titles shown for the groups and
                    // the labels of the title collections built below.
                    List<String> episodeRanges = new Gson().fromJson(new Gson().toJson(listData.get("episode_ranges")), new TypeToken<List<String>>() {
                    }.getType());

                    if (serierList == null || serierList.isEmpty()) {
                        atomicCollectionBean.set(episodeCollectionBean);
                        countDownLatch.countDown();
                        return;
                    }
                    // serierList.get(0) is evaluated before the lookup runs, so an empty episode
                    // list is returned above. indexOf returns -1 when the found element is not in
                    // serierList.
                    int selectedEpisodeIndex = serierList.indexOf(h_2.J(serierList).i(element -> matchesVideoId(videoId, element)).j().i(serierList.get(0)));

                    // For example, if videoId matches the third element, the episode index is 2;
                    // if no element matches, the first element is chosen, giving 0.
                    episodeCollectionBean.setEpisodeIndex(selectedEpisodeIndex);
                    episodeCollectionBean.setEpisodeTitleIndex(selectedEpisodeTitleIndex);

                    episodeCollectionBean.setEpisodeTitles(episodeRanges);


                    // Records are fetched by series id. Each episode then takes the play and total
                    // time of the first record with the same video id and series id, and episodes
                    // without a record keep whatever the API sent.
                    List<RecordEntity> localRecords = RecordRepository.getInstance().getRecords(seriesId, "");
                    if (localRecords != null && !localRecords.isEmpty()) {
                        for (int i = 0; i < serierList.size(); i++) {
                            int index = i;
                            RecordEntity record = h_2.J(localRecords).i(item -> Objects.equals(item.getVideoId(), serierList.get(index).getVideoId()) && Objects.equals(item.getSeriesId(), seriesId)).j().i(null);
                            if (record != null) {
                                serierList.get(i).setCurrentDuration(record.getPlayTime());
                                serierList.get(i).setRuntime(record.getTotalTime());
                            }
                        }
                    }

                    // Only the season whose number equals the first loaded episode's season is
                    // rebuilt. Its groups are recreated from episodeRanges, which discards any
                    // episode lists cached for that season earlier.
                    for (int i = 0; i < episodeCollectionBean.getSeasonCollections().size(); i++) {
                        SeasonCollectionBean seasonCollectionBean = episodeCollectionBean.getSeasonCollections().get(i);
                        if (Objects.equals(serierList.get(0).getSeasonNumber(), seasonCollectionBean.getSeasonNumber())) {
                            seasonCollectionBean.setTitleCollections(new ArrayList<>());
                            for (int k = 0; k < episodeRanges.size(); k++) {
                                EpisodeTitleCollectionBean titleCollectionBean = new EpisodeTitleCollectionBean();
                                titleCollectionBean.setTitle(episodeRanges.get(k));
                                titleCollectionBean.setVideoList(new ArrayList<>());

                                // Only the group reported by "page" gets the episodes; every other
                                // group starts with an empty list, which loadSeasonEpisodes later
                                // treats as not yet loaded.
                                if (k == selectedEpisodeTitleIndex) {
                                    titleCollectionBean.getVideoList().addAll(serierList);
                                }

                                seasonCollectionBean.getTitleCollections().add(titleCollectionBean);
                            }
                            break;
                        }
                    }

                    // The bean's current season follows the loaded episodes, so later calls to
                    // loadSeasonEpisodes look in this season.
                    episodeCollectionBean.setSeasonNumber(serierList.get(0).getSeasonNumber());
                }

                atomicCollectionBean.set(episodeCollectionBean);
                countDownLatch.countDown();
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failed request is treated like an empty answer: the caller gets the unchanged
                // bean rather than null.
                atomicCollectionBean.set(episodeCollectionBean);
                countDownLatch.countDown();
            }

        });
        // The wait has no timeout, so the worker thread waits as long as the API takes to call
        // back. An interrupt is logged and the input bean is returned.
        try {
            // 阻塞等待接口回调完成
            countDownLatch.await();
            return atomicCollectionBean.get();
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            return episodeCollectionBean;
        }

    }


    /**
     * 加载季节剧集列表
     *
     * @param seriesId                  系列ID
     * @param selectedEpisodeTitleIndex 剧集分组序号（从1开始）
     */

    public EpisodeCollectionBean loadSeasonEpisodes(EpisodeCollectionBean episodeCollectionBean, int seriesId, int selectedEpisodeTitleIndex) {

        // Returns null when there are no seasons at all; startLoadEpisodes stores that null back
        // into episodeCollection.
        if (episodeCollectionBean == null) {
            return null;
        }
        if (episodeCollectionBean.getSeasonCollections() == null || episodeCollectionBean.getSeasonCollections().isEmpty()) {
            return null;
        }
        // Cache check: it looks only at the bean's current season and stops after that season
        // whether or not the group is usable.
        for (int i = 0; i < episodeCollectionBean.getSeasonCollections().size(); i++) {
            SeasonCollectionBean seasonCollectionBean = episodeCollectionBean.getSeasonCollections().get(i);
            if (seasonCollectionBean.getSeasonNumber() == episodeCollectionBean.getSeasonNumber()) {
                // selectedEpisodeTitleIndex is 1-based. With 3 groups and index 2, size 3 >= 2
                // passes and get(1) reads the second group.
                if (seasonCollectionBean.getTitleCollections() != null && !seasonCollectionBean.getTitleCollections().isEmpty() && seasonCollectionBean.getTitleCollections().size() >= selectedEpisodeTitleIndex) {
                    EpisodeTitleCollectionBean titleCollectionBean = seasonCollectionBean.getTitleCollections().get(selectedEpisodeTitleIndex - 1);
                    if (titleCollectionBean.getVideoList() != null && !titleCollectionBean.getVideoList().isEmpty()) {
                        episodeCollectionBean.setEpisodeIndex(0);
                        episodeCollectionBean.setEpisodeTitles(h_2.J(seasonCollectionBean.getTitleCollections()).n(title -> title.getTitle()).N());
                        episodeCollectionBean.setEpisodeTitleIndex(selectedEpisodeTitleIndex - 1);
                        return episodeCollectionBean;
                    }
                }
                break;
            }
        }
        // Reached when the current season is missing, its groups are not built yet, or the
        // requested group has no episodes; the group is then fetched from the API.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<EpisodeCollectionBean> atomicCollectionBean = new AtomicReference<>();
        // Unlike loadRemoteEpisodes, this asks for one numbered group of the bean's current
        // season, and the series id is used directly as given.
        ApiClient.getInstance().getSeasonEpisodes(seriesId, episodeCollectionBean.getSeasonNumber(), selectedEpisodeTitleIndex, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseModel model = (BaseModel) data;
                if (model == null || model.getData() == null) {
                    atomicCollectionBean.set(episodeCollectionBean);
                    countDownLatch.countDown();
                    return;
                }
                String dataJson = new Gson().toJson(model.getData());
                Map<String, Object> dataMap = new Gson().fromJson(dataJson, Map.class);
                if (dataMap != null && !dataMap.isEmpty()) {
                    if (!dataMap.containsKey("list") || dataMap.get("list") == null) {
                        atomicCollectionBean.set(episodeCollectionBean);
                        countDownLatch.countDown();
                        return;
                    }

                    String dataStr = new Gson().toJson(dataMap.get("list"));
                    Map<String, Object> listData = new Gson().fromJson(dataStr, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    List<SeriesBean> serierList = new Gson().fromJson(new Gson().toJson(listData.get("episodes")), new TypeToken<List<SeriesBean>>() {
                    }.getType());

                    List<String> episodeRanges = new Gson().fromJson(new Gson().toJson(listData.get("episode_ranges")), new TypeToken<List<String>>() {
                    }.getType());

                    if (serierList == null || serierList.isEmpty()) {
                        atomicCollectionBean.set(episodeCollectionBean);
                        countDownLatch.countDown();
                        return;
                    }
                    // A page request always starts at the first episode of the group, and the
                    // stored title index is the 0-based form of the requested group.
                    episodeCollectionBean.setEpisodeIndex(0);
                    episodeCollectionBean.setEpisodeTitles(episodeRanges);
                    episodeCollectionBean.setEpisodeTitleIndex(selectedEpisodeTitleIndex - 1);

                    List<RecordEntity> localRecords = RecordRepository.getInstance().getRecords(seriesId, "");
                    if (localRecords != null && !localRecords.isEmpty()) {
                        for (int i = 0; i < serierList.size(); i++) {
                            int index = i;
                            RecordEntity record = h_2.J(localRecords).i(item -> Objects.equals(item.getVideoId(), serierList.get(index).getVideoId()) && Objects.equals(item.getSeriesId(), seriesId)).j().i(null);
                            if (record != null) {
                                // Null play or total times from a record become 0 here.
                                serierList.get(i).setCurrentDuration(record.getPlayTime() != null ? record.getPlayTime() : 0);
                                serierList.get(i).setRuntime(record.getTotalTime() != null ? record.getTotalTime() : 0);
                            }
                        }
                    }

                    // When the season has no groups yet, they are created from episodeRanges with
                    // only the requested group filled. Otherwise the existing groups are kept and
                    // only the requested group's list is replaced, so groups loaded earlier stay
                    // cached.
                    for (int i = 0; i < episodeCollectionBean.getSeasonCollections().size(); i++) {
                        SeasonCollectionBean seasonCollectionBean = episodeCollectionBean.getSeasonCollections().get(i);
                        if (Objects.equals(serierList.get(0).getSeasonNumber(), seasonCollectionBean.getSeasonNumber())) {
                            if (seasonCollectionBean.getTitleCollections() == null || seasonCollectionBean.getTitleCollections().isEmpty()) {
                                seasonCollectionBean.setTitleCollections(new ArrayList<>());
                                for (int k = 0; k < episodeRanges.size(); k++) {
                                    EpisodeTitleCollectionBean titleCollectionBean = new EpisodeTitleCollectionBean();
                                    titleCollectionBean.setTitle(episodeRanges.get(k));
                                    titleCollectionBean.setVideoList(new ArrayList<>());

                                    if (k == selectedEpisodeTitleIndex - 1) {
                                        titleCollectionBean.getVideoList().addAll(serierList);
                                    }

                                    seasonCollectionBean.getTitleCollections().add(titleCollectionBean);
                                }
                            } else {
                                // This walks the existing groups by position, assuming the stored
                                // groups line up with the ranges returned now.
                                for (int j = 0; j < episodeRanges.size(); j++) {
                                    EpisodeTitleCollectionBean titleCollectionBean = seasonCollectionBean.getTitleCollections().get(j);
                                    if (j == selectedEpisodeTitleIndex - 1) {
                                        titleCollectionBean.getVideoList().clear();
                                        titleCollectionBean.getVideoList().addAll(serierList);
                                    }
                                }
                            }
                            break;
                        }
                    }
                } else {

                    // An empty data map leaves the bean as it was.
                    atomicCollectionBean.set(episodeCollectionBean);
                    countDownLatch.countDown();
                    return;

                }

                atomicCollectionBean.set(episodeCollectionBean);
                countDownLatch.countDown();
            }

            @Override
            public void onFailure(String errorMsg) {
                atomicCollectionBean.set(episodeCollectionBean);
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await();
            return atomicCollectionBean.get();
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            return episodeCollectionBean;
        }

    }


    /**
     * 加载本地剧集列表
     *
     * @param showcaseItems 展示项
     * @param videoId       视频ID
     */

    public EpisodeCollectionBean loadLocalEpisodes(EpisodeCollectionBean episodeCollectionBean, ShowcaseItems showcaseItems, int videoId) {
        // The local counterpart of loadRemoteEpisodes: it reads the episodes around one video from
        // the database instead of the API.
        if (episodeCollectionBean == null) {
            return null;
        }
        // Both queries use the bean's current season number, so the season must already be set
        // before this call.
        List<SeriesBean> serierList = DatabaseHelper.getInstance().getEpisodesByVideo(showcaseItems.getTmdbId(), episodeCollectionBean.getSeasonNumber(), videoId);
        List<String> episodeRanges = DatabaseHelper.getInstance().getEpisodeRanges(showcaseItems.getTmdbId(), episodeCollectionBean.getSeasonNumber());
        if (serierList == null || serierList.isEmpty()) {
            return episodeCollectionBean;
        }
        // The chosen video's position becomes the episode index; when no element matches, the
        // first element's position is used.
        int selectedEpisodeIndex = serierList.indexOf(h_2.J(serierList).i(element -> matchesVideoId(videoId, element)).j().i(serierList.get(0)));
        episodeCollectionBean.setEpisodeIndex(selectedEpisodeIndex);
        episodeCollectionBean.setEpisodeTitles(episodeRanges);
        // The local database returns the list for the first group, so the title index is fixed at
        // 0 and only group 0 is filled below.
        episodeCollectionBean.setEpisodeTitleIndex(0);

        // Records are queried by TMDB id, but a record is applied only if its series id equals the
        // showcase item's own id and its video id matches the episode.
        List<RecordEntity> localRecords = RecordRepository.getInstance().getRecords(showcaseItems.getTmdbId(), "");
        if (localRecords != null && !localRecords.isEmpty()) {
            for (int i = 0; i < serierList.size(); i++) {
                int index = i;
                RecordEntity record = h_2.J(localRecords).i(item -> Objects.equals(item.getVideoId(), serierList.get(index).getVideoId()) && Objects.equals(item.getSeriesId(), showcaseItems.getId())).j().i(null);
                if (record != null) {
                    serierList.get(i).setCurrentDuration(record.getPlayTime());
                    serierList.get(i).setRuntime(record.getTotalTime());
                }
            }
        }

        // As in loadRemoteEpisodes, the matching season's groups are rebuilt from scratch, which
        // drops lists cached for that season earlier.
        for (int i = 0; i < episodeCollectionBean.getSeasonCollections().size(); i++) {
            SeasonCollectionBean seasonCollectionBean = episodeCollectionBean.getSeasonCollections().get(i);
            if (Objects.equals(serierList.get(0).getSeasonNumber(), seasonCollectionBean.getSeasonNumber())) {
                seasonCollectionBean.setTitleCollections(new ArrayList<>());
                for (int j = 0; j < episodeRanges.size(); j++) {
                    EpisodeTitleCollectionBean titleCollectionBean = new EpisodeTitleCollectionBean();
                    titleCollectionBean.setTitle(episodeRanges.get(j));
                    titleCollectionBean.setVideoList(new ArrayList<>());

                    if (j == 0) {
                        titleCollectionBean.getVideoList().addAll(serierList);
                    }

                    seasonCollectionBean.getTitleCollections().add(titleCollectionBean);
                }
                break;
            }
        }

        // The current season follows the loaded episodes.
        episodeCollectionBean.setSeasonNumber(serierList.get(0).getSeasonNumber());
        return episodeCollectionBean;
    }


    /**
     * 加载本地缓存记录中的剧集列表
     *
     * @param showcaseItems 展示项
     * @param videoId       剧集分组序号（从1开始）
     */

    public EpisodeCollectionBean loadEpisodesWithRecords(EpisodeCollectionBean episodeCollectionBean, ShowcaseItems showcaseItems, int videoId) {
        // The parameter named videoId is used here as a 1-based group number, as the comparisons
        // and the get(videoId - 1) calls show.
        if (episodeCollectionBean == null || episodeCollectionBean.getSeasonCollections() == null || episodeCollectionBean.getSeasonCollections().isEmpty())
            return null;

        for (int i = 0; i < episodeCollectionBean.getSeasonCollections().size(); i++) {
            SeasonCollectionBean seasonCollectionBean = episodeCollectionBean.getSeasonCollections().get(i);
            // Same cache check as loadSeasonEpisodes: a non-empty list in the requested group of
            // the current season is returned with episode index 0 and no database query.
            if (seasonCollectionBean.getSeasonNumber() == episodeCollectionBean.getSeasonNumber()) {
                if (seasonCollectionBean.getTitleCollections() != null && !seasonCollectionBean.getTitleCollections().isEmpty() && seasonCollectionBean.getTitleCollections().size() >= videoId) {
                    EpisodeTitleCollectionBean titleCollectionBean = seasonCollectionBean.getTitleCollections().get(videoId - 1);
                    if (titleCollectionBean.getVideoList() != null && !titleCollectionBean.getVideoList().isEmpty()) {
                        episodeCollectionBean.setEpisodeIndex(0);
                        episodeCollectionBean.setEpisodeTitles(h_2.J(seasonCollectionBean.getTitleCollections()).n(title -> title.getTitle()).N());
                        episodeCollectionBean.setEpisodeTitleIndex(videoId - 1);
                        return episodeCollectionBean;
                    }
                }
                break;
            }
        }
        // Loads one numbered group of the current season's episodes from the database; for
        // example, videoId 2 asks for the second range.
        List<SeriesBean> serierList = DatabaseHelper.getInstance().getEpisodesByRange(showcaseItems.getTmdbId(), episodeCollectionBean.getSeasonNumber(), videoId);
        List<String> episodeRanges = DatabaseHelper.getInstance().getEpisodeRanges(showcaseItems.getTmdbId(), episodeCollectionBean.getSeasonNumber());

        List<RecordEntity> localRecords = RecordRepository.getInstance().getRecords(showcaseItems.getTmdbId(), "");
        if (localRecords != null && !localRecords.isEmpty()) {
            for (int i = 0; i < serierList.size(); i++) {
                int index = i;
                // matchesRecord applies the same rule as loadLocalEpisodes: same video id, and
                // record series id equal to the showcase item's id.
                RecordEntity record = h_2.J(localRecords).i(item -> matchesRecord(serierList, index, showcaseItems, item)).j().i(null);
                if (record != null) {
                    serierList.get(i).setCurrentDuration(record.getPlayTime() != null ? record.getPlayTime() : 0);
                    serierList.get(i).setRuntime(record.getTotalTime() != null ? record.getTotalTime() : 0);
                }
            }
        }

        // The season is chosen by the first loaded episode's season number. New groups are built
        // only when the season has none; otherwise only the requested group's list is replaced.
        for (int i = 0; i < episodeCollectionBean.getSeasonCollections().size(); i++) {
            SeasonCollectionBean seasonCollectionBean = episodeCollectionBean.getSeasonCollections().get(i);
            if (Objects.equals(serierList.get(0).getSeasonNumber(), seasonCollectionBean.getSeasonNumber())) {
                if (seasonCollectionBean.getTitleCollections() == null || seasonCollectionBean.getTitleCollections().isEmpty()) {
                    seasonCollectionBean.setTitleCollections(new ArrayList<>());
                    for (int k = 0; k < episodeRanges.size(); k++) {
                        EpisodeTitleCollectionBean titleCollectionBean = new EpisodeTitleCollectionBean();
                        titleCollectionBean.setTitle(episodeRanges.get(k));
                        titleCollectionBean.setVideoList(new ArrayList<>());

                        if (k == videoId - 1) {
                            titleCollectionBean.getVideoList().addAll(serierList);
                        }

                        seasonCollectionBean.getTitleCollections().add(titleCollectionBean);
                    }
                } else {
                    for (int j = 0; j < episodeRanges.size(); j++) {
                        EpisodeTitleCollectionBean titleCollectionBean = seasonCollectionBean.getTitleCollections().get(j);

                        if (j == videoId - 1) {
                            titleCollectionBean.getVideoList().clear();
                            titleCollectionBean.getVideoList().addAll(serierList);
                        }
                    }
                }
                break;
            }
        }

        // These are set after the cache rebuild, so the bean always ends up pointing at the first
        // episode of the requested group.
        episodeCollectionBean.setEpisodeIndex(0);
        episodeCollectionBean.setEpisodeTitles(episodeRanges);
        episodeCollectionBean.setEpisodeTitleIndex(videoId - 1);
        return episodeCollectionBean;
    }


    /**
     * 开始加载剧集列表
     *
     * @param videoId       视频ID
     * @param showcaseItems 展示项
     * @param selectedTitle 选中的剧集分组序号
     */

    public void startLoadEpisodes(int videoId, ShowcaseItems showcaseItems, int selectedTitle, boolean isLocal) {
        // Each call creates a new source and publishes it in episodeListSource and episodeList, so
        // a caller must read those fields after calling this method.
        episodeListSource = new s_2();
        episodeList = episodeListSource;
        // The worker thread keeps this local reference, so its result goes to the source created
        // by this call even if a later call replaces the field.
        s_2 listSource = episodeListSource;
        new Thread(() -> {
            synchronized (episodeLock) {
            // A non-null showcase item selects the database loaders; a null one selects the API
            // loaders with videoId as the series id.
            if (showcaseItems != null) {
                if (isLocal) {
                    List<RecordEntity> records = RecordRepository.getInstance().getRecords(showcaseItems.getTmdbId(), "");
                    if (records != null && !records.isEmpty()) {
                        RecordEntity record = records.get(0);
                        // With local records, the first record's video decides which episodes
                        // load. If that record has no video id, nothing is loaded and the existing
                        // episodeCollection is used as is.
                        if (record != null && record.getVideoId() != null) {
                            episodeCollection = loadLocalEpisodes(episodeCollection, showcaseItems, record.getVideoId());
                        }
                    } else {
                        episodeCollection = loadEpisodesWithRecords(episodeCollection, showcaseItems, selectedTitle);
                    }
                } else {
                    episodeCollection = loadEpisodesWithRecords(episodeCollection, showcaseItems, selectedTitle);
                }
            } else {
                if (isLocal) {
                    List<RecordEntity> records = RecordRepository.getInstance().getRecords(videoId, "");
                    if (records != null && !records.isEmpty()) {
                        RecordEntity record = records.get(0);
                        if (record != null && record.getVideoId() != null) {
                            // Uses the series and video ids stored in the first record rather than
                            // the videoId argument.
                            episodeCollection = loadRemoteEpisodes(episodeCollection, record.getSeriesId(), record.getVideoId());
                        }
                    } else {
                        // Without any record, the group numbered selectedTitle (1-based) of the
                        // current season is loaded.
                        episodeCollection = loadSeasonEpisodes(episodeCollection, videoId, selectedTitle);
                    }
                } else {
                    episodeCollection = loadSeasonEpisodes(episodeCollection, videoId, selectedTitle);
                }
            }

            // The loaders leave the group to show in the current season at the 0-based
            // episodeTitleIndex; this loop passes that group's episodes on.
            for (int i = 0; i < episodeCollection.getSeasonCollections().size(); i++) {
                SeasonCollectionBean seasonCollectionBean = episodeCollection.getSeasonCollections().get(i);
                if (seasonCollectionBean.getSeasonNumber() == episodeCollection.getSeasonNumber()) {
                    // A title index equal to or beyond the group count, or a season without
                    // groups, ends the loop without a result, so the source gets no value.
                    if (seasonCollectionBean.getTitleCollections() == null || seasonCollectionBean.getTitleCollections().isEmpty() || seasonCollectionBean.getTitleCollections().size() <= episodeCollection.getEpisodeTitleIndex()) {
                        break;
                    }
                    EpisodeTitleCollectionBean titleCollectionBean = seasonCollectionBean.getTitleCollections().get(episodeCollection.getEpisodeTitleIndex());
                    if (titleCollectionBean.getVideoList() != null && !titleCollectionBean.getVideoList().isEmpty()) {
                        // Only a non-empty group is passed to listSource; an empty one leaves the
                        // source without a value.
                        listSource.h(titleCollectionBean.getVideoList());
                    }
                    break;
                }
            }
            }

        }).start();
    }


    /**
     * 加载视频关联推荐
     *
     * @param context        上下文
     * @param showcaseItemId 展示项ID列表
     * @param limit          限制
     */

    public void loadVideoJoins(Context context, List showcaseItemId, int limit, String videoId, List videoLabels) {
        // A non-null videoId asks for related videos of that one video, and the response data is
        // parsed directly as a list of VideoJoin.
        if (videoId != null) {
            ApiClient.getInstance().getVideoJoinsById(videoId, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    BaseModel model = (BaseModel) data;
                    if (model == null || model.getData() == null) {
                        videoJoinSource.h(new ArrayList<VideoJoin>());
                        return;
                    }
                    String dataJson = new Gson().toJson(model.getData());
                    List<VideoJoin> videoJoinList = new Gson().fromJson(dataJson, new TypeToken<List<VideoJoin>>() {
                    }.getType());
                    videoJoinSource.h(videoJoinList);

                }

                @Override
                public void onFailure(String errorMsg) {
                    showError(context, errorMsg);

                }
            });
        } else {
            // Labels take priority: if any labels are given, only the labels are sent and the item
            // ids are replaced by null; with no labels, only the item ids are sent.
            ApiClient.getInstance().getVideoJoinList((videoLabels != null && !videoLabels.isEmpty()) ? null : showcaseItemId, limit, (videoLabels == null || videoLabels.isEmpty()) ? null : videoLabels, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    BaseModel model = (BaseModel) data;
                    // Missing data, a missing "list" key or an empty map all yield an empty list,
                    // so observers still receive a value.
                    if (model == null || model.getData() == null) {
                        videoJoinSource.h(new ArrayList<VideoJoin>());
                        return;
                    }
                    String dataJson = new Gson().toJson(model.getData());
                    Map<String, Object> dataMap = new Gson().fromJson(dataJson, Map.class);
                    if (dataMap != null && !dataMap.isEmpty()) {
                        if (!dataMap.containsKey("list") || dataMap.get("list") == null) {
                            videoJoinSource.h(new ArrayList<VideoJoin>());
                            return;
                        }

                        List<VideoJoin> videoJoinList = new Gson().fromJson(new Gson().toJson(dataMap.get("list")), new TypeToken<List<VideoJoin>>() {
                        }.getType());
                        videoJoinSource.h(videoJoinList);
                    } else {
                        videoJoinSource.h(new ArrayList<VideoJoin>());
                    }

                }

                @Override
                public void onFailure(String errorMsg) {
                    // On failure the error is shown through showError and videoJoinSource gets no
                    // value, unlike the empty-data cases.
                    showError(context, errorMsg);

                }
            });
        }
    }

    /**
     * 获取视频信息
     *
     * @param activity       安卓活动
     * @param showcaseItemId 展示项ID
     * @param videoId        视频ID
     */
    public void fetchVideoInfo(Activity activity, int showcaseItemId, int videoId) {
        // Requests are skipped for an activity that is going away, because the failure path shows
        // its error through that activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The shared holder is cleared first, so code reading it between now and the response sees
        // null rather than the previous video's info.
        VideoInfoHolder.getInstance().videoInfo = null;
        ApiClient.getInstance().getVideoInfo(showcaseItemId, videoId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseModel model = (BaseModel) data;
                if (model == null || model.getData() == null) {
                    return;
                }
                String json = new Gson().toJson(model.getData());
                VideoInfoBean videoInfoBean = new Gson().fromJson(json, VideoInfoBean.class);
                // The holder and videoInfoSource get the same bean. When the response has no data,
                // neither is set and the holder stays null.
                VideoInfoHolder.getInstance().videoInfo = videoInfoBean;
                videoInfoSource.h(videoInfoBean);
            }

            @Override
            public void onFailure(String errorMsg) {
                showError(activity, errorMsg);
            }
        });
    }


    /**
     * 异步加载视频信息
     *
     * @param activity 安卓活动
     * @param item     展示项
     */
    public void loadLocalVideoInfoAsync(Activity activity, ShowcaseItems item) {
        // Same guard and holder reset as fetchVideoInfo, but the data comes from the local
        // database.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        VideoInfoHolder.getInstance().videoInfo = null;
        // A new single-thread executor is created for each call. shutdown lets the submitted task
        // finish and then the thread ends, so no pool is left behind.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> loadLocalVideoInfo(item));
        executor.shutdown();
    }

    /**
     * 加载视频源列表
     *
     * @param showcaseItemId 展示项ID
     * @param videoId        剧集
     * @param item           展示项
     */

    public void loadSources(int showcaseItemId, SeriesBean videoId, ShowcaseItems item) {
        // A new source is created on every call, so observers must attach to sourceListSource or
        // sourceList after calling this method.
        sourceListSource = new s_2();
        sourceList = sourceListSource;
        // A non-null item means the video is stored locally; the database lookup runs on a new
        // thread and the API is not called.
        if (item != null) {
            new Thread(() -> loadLocalSources(item, videoId)).start();
            return;
        }
        // The SeriesBean parameter named videoId supplies the video id for the API request.
        ApiClient.getInstance().getVideoSources(showcaseItemId, videoId.getVideoId(), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseModel model = (BaseModel) data;
                if (model == null || model.getData() == null) {
                    sourceListSource.h(new ArrayList<CmsVideoSource>());
                    return;
                }
                String dataJson = new Gson().toJson(model.getData());
                List<CmsVideoSource> sourceList = new Gson().fromJson(dataJson, new TypeToken<List<CmsVideoSource>>() {
                }.getType());
                sourceListSource.h(sourceList);
            }

            @Override
            public void onFailure(String errorMsg) {
                // Failures pass on an empty list, so an observer of the remote path gets a value
                // whether or not the request succeeds.
                sourceListSource.h(new ArrayList<CmsVideoSource>());
            }
        });
    }

    /**
     * Matches a record to the episode at position i by video id, and to the showcase item by
     * comparing the record's series id with the item's id.
     */
    private static boolean matchesRecord(List<SeriesBean> serierList, int i, ShowcaseItems showcaseItems, RecordEntity item) {
        return Objects.equals(item.getVideoId(), serierList.get(i).getVideoId()) && Objects.equals(item.getSeriesId(), showcaseItems.getId());
    }

    /**
     * The int videoId is boxed for Objects.equals, so the match is by value and never throws on a
     * null element video id.
     */
    private static boolean matchesVideoId(int videoId, SeriesBean element) {
        return Objects.equals(element.getVideoId(), videoId);
    }
}
