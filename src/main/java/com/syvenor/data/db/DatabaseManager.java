/*
 * Answers video-catalog requests from a SQLCipher database through one lazily created singleton.
 * Most public methods take a JSON parameter string and parse it with Gson into ParamStruct. They
 * then run one or more queries, each built by QueryFactory or DatabaseUtils and run by
 * DatabaseUtils inside a labelled CursorColumnReader.query call, and return a JSON string produced
 * by BeanFactory. The build*Tags methods group query rows into TagVideo rows, which the
 * new-and-popular, recommend, kids and trending requests combine and page. initDatabase or
 * initOrRecoverDatabase must run first: they set the directory, database type and
 * language-specific file names, create the version helper and VideoDataManager, and, for the
 * "zoku" type, open the database that DatabaseUtils and the data manager share.
 */
package com.syvenor.data.db;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syvenor.data.db.bean.BeanFactory;
import com.syvenor.data.db.bean.ExportVersionInfo;
import com.syvenor.data.db.bean.VideoDetailInfo;
import com.syvenor.data.db.entity.CmsCategory;
import com.syvenor.data.db.entity.CmsCredits;
import com.syvenor.data.db.entity.CmsExternalIds;
import com.syvenor.data.db.entity.CmsMutilLanguage;
import com.syvenor.data.db.entity.CmsSeries;
import com.syvenor.data.db.entity.CmsTags;
import com.syvenor.data.db.entity.CmsVersion;
import com.syvenor.data.db.entity.CmsVideo;
import com.syvenor.data.db.entity.CmsVideoSource;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import stream.StreamCollector;
import stream.StreamHelper;

/**
 * Holds the per-process query state: the open database handle, the current language and file
 * names, and a trending cache that setLanguage invalidates.
 */
public class DatabaseManager {
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed manager.
     */
    public static volatile DatabaseManager instance;
    /**
     * Stores the application context rather than the caller's context, so the long-lived singleton
     * does not keep a shorter-lived context reachable.
     */
    public final Context appContext;
    public final DatabaseUtils databaseUtils;
    public final DatabaseOpener databaseOpener;
    public final Gson gson = new Gson();
    /**
     * Set only by initDatabase on the "zoku" path or by the recovery branch of
     * initOrRecoverDatabase; for other database types it stays null in this class.
     */
    public SQLiteDatabase database;
    public VersionInfoHelper versionInfoHelper;
    /**
     * Always ends with File.separator once an init method has run, so getDbFullPath can append a
     * file name directly.
     */
    public String dbDirectory;
    /**
     * Chosen by setLanguage from dbType and the language prefix, for example "video_es.db" for
     * "es-MX"; the init methods read it right after calling setLanguage.
     */
    public String dbFileName;
    public String latestDbFileName;
    public String dbType;
    public String version;
    public VideoDataManager dataManager;
    /**
     * Defaults to "en" until setLanguage replaces it; getRecommendList compares it with "ar" to
     * decide whether to prepend the Arabic row.
     */
    public String language = "en";
    /**
     * Holds the result of buildTrendingTags for getTrendingCached; null means "build on next
     * request", and setLanguage resets it to null.
     */
    public List trendingCache;
    /**
     * One-shot guard for initOrRecoverDatabase: once a delete-and-reopen has been attempted, later
     * init failures return an error instead of deleting the database again.
     */
    public boolean databaseRecovered = false;
    public final QueryFactory queryFactory = QueryFactory.getInstance();

    public DatabaseManager(Context context) {
        // The singleton keeps this context; DatabaseUtils and DatabaseOpener get the caller's
        // context and their own singletons decide what to keep.
        appContext = context.getApplicationContext();
        databaseUtils = DatabaseUtils.getInstance(context);
        databaseOpener = DatabaseOpener.getInstance(context);
    }

    /**
     * The context is used only when the first instance is created; later calls ignore it and
     * return the existing manager.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Errors here are logged and turned into an empty success list, not an error result, so
     * callers cannot tell a failure from a person with no credits.
     */
    public String getCreators(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            int id = paramStruct.getId();
            // The categoryId field of the request is passed to findCredits as its sourceType
            // argument.
            int categoryId = paramStruct.getCategoryId();
            List<CmsCredits> credits = CursorColumnReader.query(
                () -> findCredits(id, categoryId),
                "getCreators"
            );
            return BeanFactory.successList(credits);
        } catch (Exception e) {
            databaseUtils.logError(e, "get credits failed");
        }
        return BeanFactory.successList(new ArrayList<>());
    }

    public String getCreditVideos(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            int creditsId = paramStruct.getId();
            List<VideoJoin> credits = CursorColumnReader.query(
                () -> findCreditVideos(creditsId),
                "getCreditVideoList"
            );
            return BeanFactory.successList(credits);
        } catch (Exception e) {
            databaseUtils.logError(e, "get CreditVideoList failed");
        }
        return BeanFactory.successList(new ArrayList<>());
    }

    /**
     * Two queries in sequence: first the tag ids linked to the category, then the tag rows for
     * those ids. Unlike getCreators, a failure returns an error result.
     */
    public String getGenres(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            int categoryId = paramStruct.getCategoryId();

            List<Integer> tagIds = CursorColumnReader.query(
                () -> findCategoryTagIds(categoryId),
                "getCategoryTagIds"
            );
            List<CmsTags> genres = CursorColumnReader.query(
                () -> findTagsByIds(tagIds),
                "getTagsByIds"
            );

            return BeanFactory.successList(genres);
        } catch (Exception e) {
            databaseUtils.logError(e, "get genre list failed");
            return BeanFactory.errorResult("GetGenre failed:"+e.getMessage());
        }
    }

    /**
     * Returns three kid-popular rows in a fixed order: all five ratings, then TV-Y alone, then the
     * remaining four. Each row uses tag id 5, so callers can tell them apart only by position.
     * Each is page 1 with up to 40 videos; a missing tag-5 title makes every part empty and the
     * result an empty list.
     */
    public String getKidsByRating() {
        try {
            List<String> allAgesRatings = ListOfFive.of("TV-Y","TV-7","TV-G","G","PG");
            List<String> macAgesRatings = ListOfOne.of("TV-Y");
            List<String> sixAgesRatings = ListOfFour.of("TV-7","TV-G","G","PG");

            List<TagVideo> popular = buildKidPopularTags(allAgesRatings,1,40);
            List<TagVideo> macPopular = buildKidPopularTags(macAgesRatings,1,40);
            List<TagVideo> sixPopular = buildKidPopularTags(sixAgesRatings,1,40);

            List<TagVideo> result = new ArrayList<>();
            result.addAll(popular);
            result.addAll(macPopular);
            result.addAll(sixPopular);

            return BeanFactory.successList(result);
        } catch (Exception e) {
            databaseUtils.logError(e, "get kids popular list failed");
            return BeanFactory.errorResult("GetKidsPopularList failed: " + e.getMessage());
        }
    }

    /**
     * Pages the kid-popular videos for the configured ratings, then loads full details for the
     * shows and movies in that page and returns them as one list ordered by vote average.
     */
    public String getKidsPopularList(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            int page = paramStruct.getPage();
            int count = paramStruct.getPageSize();

            // kid popular tags
            List<String> allRating = databaseUtils.getKidsPopular();
            // When buildKidPopularTags returns an empty list (tag-5 title or video query missing),
            // the get(0) calls below throw and the catch returns an error result.
            List<TagVideo> tags = buildKidPopularTags(allRating,page,count);

            // details of all tv shows
            List<Integer> tvIds = StreamHelper.of(tags.get(0).getVideoList()).filter(DatabaseManager::isTvShow).map(VideoJoin::getVideoId).collect(StreamCollector.toList());
            // Show details come first and movie details are appended after, but the sort that
            // follows reorders the merged list, so the type grouping does not survive.
            List<CmsSeries> series = findSeriesByIds(tvIds);
            List<VideoDetailInfo> result = new ArrayList<>(databaseUtils.buildSeriesDetails(series,true));

            // details of all movies
            List<Integer> movieIds = StreamHelper.of(tags.get(0).getVideoList()).filter(DatabaseManager::isMovie).map(VideoJoin::getVideoId).collect(StreamCollector.toList());
            List<CmsVideo> videos = findVideosByIds(movieIds);
            result.addAll(databaseUtils.buildVideoDetails(videos,true));
            // Descending by vote average, using VideoDetailInfo's vote-average compareTo with the
            // right item first.
            Collections.sort(result, (v1, v2) -> compareVoteAverageDesc(v1, v2));

            return BeanFactory.successList(result);
        } catch (Exception e) {
            databaseUtils.logError(e, "get kids popular list failed");
            return BeanFactory.errorResult("GetKidsPopularList failed: " + e.getMessage());
        }
    }

    /**
     * The ids field holds a JSON array encoded as a string, which is parsed a second time. Gson
     * returns null for a null string, so a request without ids makes the loop throw and yields an
     * error result.
     */
    public String getKidsTopicByIds(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            String idsArray = paramStruct.getIds();
            Type types = new TypeToken<List<String>>() {
            }.getType();
            List<String> videoIds = gson.fromJson(idsArray,types);

            List<VideoDetailInfo> videoList = new ArrayList<>();
            // Each id is looked up as a series first and only then as a video, so when both tables
            // match, the series wins. Null entries are skipped; ids with no match add nothing.
            for (String imdbId : videoIds) {
                if (imdbId == null) continue;
                // findSeriesByImdbId wraps the id in % on both sides, unlike getVideoDetailByImdb,
                // which passes the id unchanged.
                CmsSeries series = CursorColumnReader.query(
                    () -> findSeriesByImdbId(imdbId),
                    "getSeriesByImdbId"
                );
                if (series != null) {
                    VideoDetailInfo detail = new VideoDetailInfo(series, null, null, null, databaseUtils.parseAudioList(series.getAudios()), null, null);
                    videoList.add(detail);
                    continue;
                }

                CmsVideo video = CursorColumnReader.query(
                    () -> findVideoByImdbId(imdbId),
                    "getVideoByImdbId"
                );
                if (video != null) {
                    VideoDetailInfo detail = new VideoDetailInfo(video, null, null, null, databaseUtils.parseAudioList(video.getAudios()), null, null);
                    videoList.add(detail);
                }
            }

            return BeanFactory.successList(videoList);
        } catch (Exception e) {
            databaseUtils.logError(e, "get kids topic by ids failed");
            return BeanFactory.errorResult("getKidsTopicByIds failed: " + e.getMessage());
        }
    }

    /**
     * Returns "0" when there is no export version info or it has no limit. Any exception,
     * including versionInfoHelper still being null before initialisation, yields a success result
     * carrying null rather than an error.
     */
    public String getDeviceLimit() {
        try {
            ExportVersionInfo vInfo = versionInfoHelper.getExportVersionInfo();
            if (vInfo == null) {
                return BeanFactory.successResult("0");
            }
            Integer deviceCount = vInfo.getLimitDeviceCount();
            if (deviceCount == null){
                return BeanFactory.successResult("0");
            }
            return BeanFactory.successResult(deviceCount.toString());
        } catch (Exception e) {
            databaseUtils.logError(e, "get limit device config failed");
            return BeanFactory.successResult(null);
        }
    }

    /**
     * Resolves TMDB ids to lightweight VideoJoin entries via the external-ids table. An empty or
     * missing ids array short-circuits to an empty success list without touching the database.
     */
    public String getVideosByTmdbIds(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            String idsArray = paramStruct.getIds();
            Type listType = new TypeToken<List<Integer>>() {
            }.getType();
            List<Integer> tmdbIds = gson.fromJson(idsArray, listType);
            if (tmdbIds == null || tmdbIds.isEmpty()) {
                return BeanFactory.successList(new ArrayList<>());
            }

            // getExternalIdsList returns null on a query failure; buildVideoJoins then throws on
            // the null list and the catch turns that into an error result.
            List<CmsExternalIds> externalIds = getExternalIdsList(tmdbIds);
            List<VideoJoin> videos = buildVideoJoins(externalIds);
            return BeanFactory.successList(videos);
        } catch (Exception e) {
            databaseUtils.logError(e, "get video by tmdb ids failed");
            return BeanFactory.errorResult("getVideoByTmdbIds failed: " + e.getMessage());
        }
    }

    /**
     * Returns the localized title row for a tag id, or whatever the query yields (possibly null);
     * the build*Tags methods treat a null title as "skip this row".
     */
    public CmsMutilLanguage getTagTitle(int tagId) {
        return CursorColumnReader.query(
            () -> findTagTitle(tagId),
            "getNewReleaseTitle"
        );
    }

    /**
     * dbType must already be set, since dbType.equals would throw on null; both init methods
     * assign it before calling here. A null language makes startsWith throw, and this method has
     * no catch.
     */
    public String setLanguage(String param) {
        // Cleared first so that the next getTrendingCached call rebuilds the trending row with the
        // new language's titles and data.
        trendingCache = null;
        ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
        language = paramStruct.getLanguage();

        // File-name choice, traced: dbType "zoku" always gives video.db/latest.db whatever the
        // language; otherwise "ar-EG" gives video_ar.db/latest_ar.db, and an unmatched language
        // such as "de" falls to video_en.db with latest.db.
        if (dbType.equals("zoku")) {
            dbFileName = "video.db";
            latestDbFileName = "latest.db";
        } else if (language.startsWith("ar")) {
            dbFileName = "video_ar.db";
            latestDbFileName = "latest_ar.db";
        } else if (language.startsWith("es")) {
            dbFileName = "video_es.db";
            latestDbFileName = "latest_es.db";
        } else if (language.startsWith("pt")) {
            dbFileName = "video_pt.db";
            latestDbFileName = "latest_pt.db";
        } else if (language.startsWith("fr")) {
            dbFileName = "video_fr.db";
            latestDbFileName = "latest_fr.db";
        } else {
            dbFileName = "video_en.db";
            latestDbFileName = "latest.db";
        }

        // The cache reset comes before the new language is handed to DatabaseUtils and
        // QueryFactory, so no cached value from the previous language is served with queries for
        // the new one.
        databaseUtils.resetCache();
        databaseUtils.setLanguage(language);
        queryFactory.setLanguage(language);

        // During the first init call dataManager is still null, so nothing is switched; the init
        // method then creates it with these same language and file names.
        if (dataManager != null) {
            dataManager.switchLanguage(language, dbFileName, latestDbFileName);
        }

        return BeanFactory.successResult("set current language success");
    }

    /**
     * findVideoSources returns null rather than throwing on failure, so a query error reaches the
     * caller as a success result built from null.
     */
    public String getVideoSource(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            int videoId = paramStruct.getId();
            List<CmsVideoSource> videoSources = findVideoSources(videoId);
            return BeanFactory.successList(videoSources);
        } catch (Exception e) {
            databaseUtils.logError(e, "get video source failed");
            return BeanFactory.errorResult("GetVideoSource failed: " + e.getMessage());
        }
    }

    /**
     * Like getVideosByTmdbIds, but builds full detail objects through DatabaseUtils instead of
     * VideoJoin summaries.
     */
    public String listDetailsByTmdbIds(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            String idsArray = paramStruct.getIds();
            Type listType = new TypeToken<List<Integer>>() {
            }.getType();
            List<Integer> tmdbIds = gson.fromJson(idsArray, listType);
            if (tmdbIds == null || tmdbIds.isEmpty()) {
                return BeanFactory.successList(new ArrayList<>());
            }

            // query external ids
            List<CmsExternalIds> externalIds = getExternalIdsList(tmdbIds);
            List<VideoDetailInfo> videos = buildDetailsFromIds(externalIds);

            return BeanFactory.successList(videos);
        } catch (Exception e) {
            databaseUtils.logError(e, "getListDetailByTmdbIds");
            return BeanFactory.errorResult("getListDetailByTmdbIds failed: " + e.getMessage());
        }
    }

    public void setDatabaseRecovered(boolean recovered) {
        this.databaseRecovered = recovered;
    }

    /**
     * The pageSize field is used as the number of random items; the string from getRandomDetails
     * is returned as it is, without a BeanFactory wrapper.
     */
    public String getRandomVideo(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            int count = paramStruct.getPageSize();
            return databaseUtils.getRandomDetails(count);
        } catch (Exception e) {
            databaseUtils.logError(e, "get random video failed");
            return BeanFactory.errorResult("getRandomVideo failed: " + e.getMessage());
        }
    }

    /**
     * Before initialisation there is no data manager, and the result is a success carrying an
     * empty map. The diff flag comes from the request's isDiff field.
     */
    public String getDiffData(String param, sync.UpdateCallback callback) {
        if (dataManager == null) {
            return BeanFactory.successResult(new HashMap<>());
        }
        ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
        return dataManager.getDiffData(paramStruct.isDiff(),callback);
    }

    /**
     * Takes the trending row, keeps only the entries with source type 2 and reloads those as full
     * video details. An empty trending result makes get(0) throw, which the catch reports as an
     * error.
     */
    public String getTrendingNow() {
        try {
            new ArrayList<>();
            List<TagVideo> allMovieItem = buildTrendingTags();
            List<Integer> movieIds =
                StreamHelper.of(allMovieItem.get(0).getVideoList()).filter(DatabaseManager::isMovieSource).map(VideoJoin::getVideoId).collect(StreamCollector.toList());
            List<CmsVideo> videos = findVideosByIds(movieIds);

            List<VideoDetailInfo> result = databaseUtils.buildVideoDetails(videos,true);
            return BeanFactory.successList(result);
        } catch (Exception e) {
            databaseUtils.logError(e, "get trending now failed");
            return BeanFactory.errorResult("getTrendingNow failed: " + e.getMessage());
        }
    }

    /**
     * forceUpdate defaults to 1 when param is null or parses to null. Unlike checkUpdate,
     * dataManager is not null-checked here, so an init method must have run first.
     */
    public String syncVideos(String param, sync.UpdateCallback callback) {
        int forceUpdate = 1;
        if (param != null) {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            if (paramStruct != null) {
                forceUpdate = paramStruct.getForceUpdate();
            }
        }
        return dataManager.syncVideos(forceUpdate, callback);
    }

    /**
     * Pages over the tag rows of category 4. Page 1 also gets the TV-shows and maybe-like rows
     * when tag ids 3 or 4 are among them.
     */
    public String getNewAndPopularList(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            List<TagVideo> tagsList = new ArrayList<>();
            int page = paramStruct.getPage();
            int pageCount = paramStruct.getPageSize();
            // Worked paging: page 2, pageSize 10 gives start 10; with 15 built rows end is min(20,
            // 15) = 15, so subList(10, 15) returns five rows. Page 0 gives a negative start,
            // subList throws, and the catch returns an error.
            int start = (page-1) * pageCount;
            List<Integer> tagIds =  CursorColumnReader.query(
                () -> findNewAndPopularTagIds(),
                "getCategoryTagIds"
            );
            if (!tagIds.isEmpty()) {
                tagsList = buildTagVideos(tagIds);
                // size counts built rows, not tag ids: buildTagVideos drops tags that have no
                // videos, so later pages can run out sooner than the id count suggests.
                int size = tagsList.size();
                int end = Math.min(pageCount * page, size);
                // start equal to size is not caught here, but subList(size, size) is simply empty,
                // so both branches yield no rows past the end.
                if (start > size) {
                    tagsList.clear();
                } else {
                    tagsList = tagsList.subList(start, end);
                }
            }
            // The extra rows are appended after the page on page 1 only, so they never repeat on
            // later pages.
            if (page == 1) {
                if (tagIds.contains(3)) {
                    List<TagVideo> custTv = buildTvTags();
                    tagsList.addAll(custTv);
                }

                if (tagIds.contains(4)) {
                    List<TagVideo> custTv = buildMaybeLikeTags();
                    tagsList.addAll(custTv);
                }
            }
            return BeanFactory.successList(tagsList);
        } catch (Exception e) {
            databaseUtils.logError(e, "get new and popular list failed");
            return BeanFactory.errorResult("getNewAndPopularList failed: " + e.getMessage());
        }
    }

    /**
     * Only JsonSyntaxException is caught here; any other runtime exception from the queries or
     * builders propagates to the caller instead of becoming an error result.
     */
    public String videoSearch(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            List<TagVideo> tagVideos = new ArrayList<>();

            List<SearchResult> searchResults = CursorColumnReader.query(
                () -> searchVideos(paramStruct),
                "videoSearch"
            );
            List<VideoJoin> movieResults = new ArrayList<>();
            List<VideoJoin> tvResults = new ArrayList<>();

            if (searchResults != null) {
                for (SearchResult entry : searchResults) {
                    // Source type 3 becomes a TV-show join with status 0; every other type is
                    // treated as a movie with source type 2 and a null status. Both get an empty
                    // vote average.
                    if (entry.getSourceType() == 3) {
                        VideoJoin tvJoin = VideoJoin.setVideoJoin(entry.getVideoId(), entry.getTitle(), entry.getVideoPic(), 3, "", 0);
                        tvResults.add(tvJoin);
                        continue;
                    }
                    VideoJoin movieJoin = VideoJoin.setVideoJoin(entry.getVideoId(), entry.getTitle(), entry.getVideoPic(), 2, "", null);
                    movieResults.add(movieJoin);
                }
            }

            // The "All" row (id 1) holds shows and then movies, re-sorted by updatedAt, newest
            // first. The "TV Shows" (3) and "Movies" (2) rows are added only when they have
            // entries.
            if (!tvResults.isEmpty() || !movieResults.isEmpty()) {
                List<VideoJoin> combined = new ArrayList<>();
                combined.addAll(tvResults);
                combined.addAll(movieResults);
                Collections.sort(combined, (v1, v2) -> compareSearchByUpdatedAt(v1, v2));
                tagVideos.add(new TagVideo(1, "All", combined));
            }

            if (!tvResults.isEmpty()) {
                tagVideos.add(new TagVideo(3, "TV Shows", tvResults));
            }

            if (!movieResults.isEmpty()) {
                tagVideos.add(new TagVideo(2, "Movies", movieResults));
            }

            List<SearchResult> matchedTitles = CursorColumnReader.query(
                () -> searchVideoTitles(paramStruct),
                "videoSearch"
            );
            // A null related-title result returns the direct results alone. An empty list goes on
            // and simply adds no Maybe Like row.
            if (matchedTitles == null) {
                return BeanFactory.successList(tagVideos);
            }

            List<VideoJoin> potentialVideos = new ArrayList<>();
            // Dedup by video id, traced: with direct show ids {7, 9}, a related show 9 matches and
            // is skipped, while 12 is added. A second 12 is caught either by the list check or by
            // addTvShowIfAbsent. The id check ignores source type, so a related movie whose id
            // equals an added show's id is skipped too.
            for (SearchResult result : matchedTitles) {
                if (result.getSourceType() == 3) {
                    // When tvResults is empty the stream finds nothing, so the decision falls
                    // entirely to addTvShowIfAbsent's own check against potentialVideos.
                    StreamHelper.of(tvResults).filter(v -> isSameVideoOrInList(result, potentialVideos, v)).findFirst().ifPresentOrElse(DatabaseManager::ignoreJoin, () -> addTvShowIfAbsent(potentialVideos, result));
                } else {
                    StreamHelper.of(movieResults).filter(v -> matchesSearchInList(result, potentialVideos, v)
                    ).findFirst().ifPresentOrElse(DatabaseManager::ignoreJoinVote, () -> addMovieIfAbsent(potentialVideos, result));
                }
            }

            // Row id 4 is added only if at least one related title survived deduplication.
            if (!potentialVideos.isEmpty()) {
                tagVideos.add(new TagVideo(4, "Maybe Like", potentialVideos));
            }

            return BeanFactory.successList(tagVideos);
        } catch (JsonSyntaxException e) {
            databaseUtils.logError(e, "video search failed");
            return BeanFactory.errorResult("videoSearch failed:" + e.getMessage());
        }
    }

    /**
     * buildNewReleaseTags returns null, not an empty list, when the tag-2 title is missing, and
     * that null is passed straight to successList.
     */
    public String getNewRelease() {
        try {
            List<TagVideo> result = buildNewReleaseTags();
            return BeanFactory.successList(result);
        } catch (Exception e) {
            databaseUtils.logError(e, "get trending now failed");
            return BeanFactory.errorResult("getNewRelease failed: " + e.getMessage());
        }
    }

    /**
     * Pages over the category's tag rows. On page 1 it also puts the new-release row, and for
     * language "ar" the Arabic row, in front of them.
     */
    public String getRecommendList(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            int page = paramStruct.getPage();
            int count = paramStruct.getPageSize();
            int categoryId = paramStruct.getCategoryId();
            List<TagVideo> tagsList = new ArrayList<>();

            List<Integer> tagIds = CursorColumnReader.query(
                () -> findCategoryTagIdsById(categoryId),
                ("getCategoryTagIds: " + categoryId)
            );
            // The casts make these remove-by-value calls (tag ids 1 and 2) rather than
            // remove-by-index; without them the list would lose its second and third elements.
            tagIds.remove((Integer) 1);
            tagIds.remove((Integer) 2);
            // Paging is applied to tag ids before any rows are built. Example: page 3, count 4, 10
            // ids gives index 8, end min(12, 10) = 10, so ids 8 and 9 are built. An index of 10 or
            // more returns an empty page at once.
            int index =(page-1) * count;
            if (!tagIds.isEmpty()) {
                if (index >= tagIds.size()) {
                    return BeanFactory.successList(tagsList,page, count, 0);
                }
                int end = Math.min(index + count, tagIds.size());
                List<Integer> partIds = tagIds.subList(index, end);
                tagsList = buildTagVideos(partIds);
            }

            if (page == 1) {
                //New Release Tags
                List<TagVideo> newReleaseTags = buildNewReleaseTags();
                // The null check is needed because buildNewReleaseTags returns null when its tag
                // title is missing.
                if (newReleaseTags != null && !newReleaseTags.isEmpty()) {
                    tagsList.addAll(0, newReleaseTags);
                }
                //arabic tags
                if (language.equalsIgnoreCase("ar")) {
                    // Inserted at index 0 after the new-release rows, so the Arabic row ends up
                    // first and the new-release row second.
                    List<TagVideo> arabicTags = buildArabicTags();
                    tagsList.addAll(0, arabicTags);
                }
            }
            return BeanFactory.successList(tagsList,page, count, 0);
        } catch (Exception e) {
            databaseUtils.logError(e, "get recommend list failed");
            return BeanFactory.errorResult("GetRecommendList failed: " + e.getMessage());
        }
    }

    /**
     * Returns the first 25 shows and the first 25 movies merged and ordered by updatedAt, newest
     * first.
     */
    public String getSearchList() {
        try {
            List<VideoJoin> tvJoins = CursorColumnReader.query(
                () -> findTvVideos(),
                "getTvList"
            );
            List<VideoJoin> movieJoins = CursorColumnReader.query(
                () -> findMovieVideos(),
                "getMovieList"
            );

            List<VideoJoin> combinedList = new ArrayList<>();
            combinedList.addAll(tvJoins);
            combinedList.addAll(movieJoins);

            Collections.sort(combinedList, (v1, v2) -> compareSearchListByUpdatedAt(v1, v2));
            return BeanFactory.successList(combinedList);
        } catch (Exception e) {
            databaseUtils.logError(e, "get search list failed");
            return BeanFactory.errorResult("GetRecommendList failed: " + e.getMessage());
        }
    }

    /**
     * queryFilteredList turns the request into query text for source type 3. countSeries calls the
     * same builder with true and passes the result to countRows.
     */
    public String getSeriesList(String param) {
        try {
            String query = databaseUtils.queryFilteredList(param, 3, false);
            List<VideoJoin> videos = CursorColumnReader.query(
                () -> findSeriesVideos(query),
                "getSeriesList"
            );
            return BeanFactory.successList(videos);
        } catch (Exception e) {
            databaseUtils.logError(e, "get series list failed");
            return BeanFactory.errorResult("get series failed:" + e.getMessage());
        }
    }

    public String getSeriesListCount(String param) {
        try {
            // A null count would throw on intValue; the catch reports that as an error result.
            Integer count = CursorColumnReader.query(
                () -> countSeries(param),
                "getSeriesListCount"
            );
            return BeanFactory.successResult(count.intValue());
        } catch (Exception e) {
            databaseUtils.logError(e, "get series list count failed");
            return BeanFactory.errorResult("get series count failed:" + e.getMessage());
        }
    }

    /**
     * The parsed request goes to DatabaseUtils in full, which decides how to look up the detail.
     */
    public String getVideoDetail(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            return BeanFactory.successResult(databaseUtils.getDetailByParam(paramStruct));
        } catch (Exception e) {
            databaseUtils.logError(e, "get video detail failed");
            return BeanFactory.errorResult("GetVideoDetail failed:"+e.getMessage());
        }
    }

    /**
     * Looks up the id with no wildcards, series first and then videos. The build methods return
     * finished result strings, so they are returned unwrapped; no match in either table gives an
     * error result.
     */
    public String getVideoDetailByImdb(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            String imdbId = paramStruct.getImdbId();

            //try query series first
            CmsSeries series = CursorColumnReader.query(
                () -> findSeriesExact(imdbId),
                "getSeriesByImdbId"
            );
            if (series != null) {
                String detail = databaseUtils.buildSeriesResult(series, false,false);
                return detail;
            }

            //try query video
            CmsVideo video = CursorColumnReader.query(
                () -> findVideoExact(imdbId),
                "getVideoByImdbId"
            );
            if (video != null) {
                String detail = databaseUtils.buildVideoResult(video, true,false);
                return detail;
            }
            return BeanFactory.errorResult("GetVideoDetail failed: video is empty");
        } catch (Exception e) {
            databaseUtils.logError(e, "get video detail failed");
            return BeanFactory.errorResult("GetVideoDetail failed:"+e.getMessage());
        }
    }

    public String getSimilarList(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            int id = paramStruct.getId();

            List<VideoJoin> similarItems = databaseUtils.getSimilarVideos(id);
            return BeanFactory.successList(similarItems);
        } catch (Exception e) {
            databaseUtils.logError(e, "get similar list failed");
            return BeanFactory.errorResult("GetSimilarList failed: " + e.getMessage());
        }
    }

    /**
     * The first call builds and stores the trending row. An empty result is cached as well and is
     * served until setLanguage clears the cache.
     */
    public String getTrendingCached() {
        try {
            if (trendingCache == null) {
                trendingCache = buildTrendingTags();
            }
            return BeanFactory.successList(trendingCache);
        } catch (Exception e) {
            databaseUtils.logError(e, "get trending now failed");
            return BeanFactory.errorResult("getTrendingNow failed: " + e.getMessage());
        }
    }

    /**
     * Same pattern as getSeriesList with source type 2; countVideos calls the builder with true
     * for the matching count.
     */
    public String getVideoList2(String param) {
        try {
            String query = databaseUtils.queryFilteredList(param, 2, false);
            List<VideoJoin> videos = CursorColumnReader.query(
                () -> findVideoJoins(query),
                "getVideoList"
            );
            return BeanFactory.successList(videos);
        } catch (Exception e) {
            databaseUtils.logError(e, "get video list failed");
            return BeanFactory.errorResult("GetVideoList failed: " + e.getMessage());
        }
    }

    /**
     * The series twin of getTrendingNow: it keeps source type 3 entries of the trending row and
     * loads them as series details.
     */
    public String getTrendingNowSeries() {
        try {
            List<TagVideo> allMovieItem = buildTrendingTags();
            List<Integer> tvIds =
                StreamHelper.of(allMovieItem.get(0).getVideoList()).filter(DatabaseManager::isTvShowSource).map(VideoJoin::getVideoId).collect(StreamCollector.toList());

            List<CmsSeries> videos = findSeriesByIds(tvIds) ;
            List<VideoDetailInfo> result = databaseUtils.buildSeriesDetails(videos,true);
            return BeanFactory.successList(result);
        } catch (Exception e) {
            databaseUtils.logError(e, "get trending now failed");
            return BeanFactory.errorResult("getTrendingNow failed: " + e.getMessage());
        }
    }

    /**
     * Returns null on any failure, so callers must handle null as well as a missing row.
     */
    public CmsExternalIds getExternalIds(int id) {
        try {
            CmsExternalIds extId = CursorColumnReader.query(
                () -> findExternalIds(id),
                "getCmsExternalIds"
            );
            return extId;
        } catch (Exception e) {
            databaseUtils.logError(e, "get tmdb id failed");
            return null;
        }
    }

    /**
     * Returns null on failure rather than an empty list; getVideosByTmdbIds and
     * listDetailsByTmdbIds call it and rely on their own catch blocks.
     */
    public List<CmsExternalIds> getExternalIdsList(List<Integer> ids) {
        try {
            return CursorColumnReader.query(
                () -> findExternalIdsList(ids),
                "getCmsExternalIds"
            );
        } catch (Exception e) {
            databaseUtils.logError(e, "get tmdb id failed");
            return null;
        }
    }

    /**
     * Each external-id row is resolved by its CMS id in the table its source type points to; null
     * rows and ids with no matching row are skipped. The output keeps the order of the list it is
     * given.
     */
    public List<VideoJoin> buildVideoJoins(List<CmsExternalIds> externalIds) {
        List<VideoJoin> result = new ArrayList<>();
        for (CmsExternalIds ext : externalIds) {
            if (ext == null) {
                continue;
            }
            int videoId;
            String title;
            String videoPic;
            int sourceType;
            String voteAverage;
            // Source type 2 reads the video table and every other value reads the series table. A
            // null source type would throw on intValue.
            if (ext.getSourceType().intValue() == 2) {
                CmsVideo video = CursorColumnReader.query(
                    () -> findVideoByExternalId(ext),
                    "getVideoById"
                );
                if (video == null) {
                    continue;
                }
                videoId = video.getId();
                title = video.getTitle();
                videoPic = video.getVideoPic();
                sourceType = video.getSourceType();
                voteAverage = video.getVoteAverage();
            } else {
                CmsSeries series = CursorColumnReader.query(
                    () -> findSeriesByExternalId(ext),
                    "getSeriesById"
                );
                if (series == null) {
                    continue;
                }
                videoId = series.getId();
                title = series.getTitle();
                videoPic = series.getVideoPic();
                sourceType = series.getSourceType();
                voteAverage = series.getVoteAverage();
            }
            // The vote average is carried over, but the last argument of setVideoJoin is null
            // here, whereas buildTvTags passes the row's status.
            result.add(VideoJoin.setVideoJoin(videoId, title, videoPic, sourceType, voteAverage, null));
        }
        return result;
    }

    /**
     * Same routing and skipping as buildVideoJoins, but each hit is converted to a full detail
     * object with both flags set to true.
     */
    public List<VideoDetailInfo> buildDetailsFromIds(List<CmsExternalIds> externalIds) {
        List<VideoDetailInfo> result = new ArrayList<>();
        for (CmsExternalIds ext : externalIds) {
            if (ext == null) {
                continue;
            }
            VideoDetailInfo detail;
            if (ext.getSourceType().intValue() == 2) {
                CmsVideo video = CursorColumnReader.query(
                    () -> findVideoByCmsId(ext),
                    "getVideoById"
                );
                if (video == null) {
                    continue;
                }
                detail = databaseUtils.toVideoDetailInfo(video, true, true);
            } else {
                CmsSeries series = CursorColumnReader.query(
                    () -> findSeriesByCmsId(ext),
                    "getSeriesById"
                );
                if (series == null) {
                    continue;
                }
                detail = databaseUtils.toSeriesDetailInfo(series, true, true);
            }
            result.add(detail);
        }
        return result;
    }

    /**
     * The count query runs before the request is parsed for the filter fields. A null yearLow,
     * yearHigh or country in the request throws, and that becomes an error result.
     */
    public String getVideoListCount(String param) {
        try {
            int total = CursorColumnReader.query(
                () -> countVideos(param),
                "getVideoListCount"
            );
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            String yearLow = paramStruct.getYearLow();
            String yearHigh = paramStruct.getYearHigh();
            // This local hides the language field: only the request's language counts in the test
            // below, and the manager's current language is not consulted.
            String language = paramStruct.getLanguage();
            String country = paramStruct.getCountry();
            int genreId = paramStruct.getGenreId();
            int networkId = paramStruct.getNetworkId();

            // The request counts as unfiltered only when all six values are at these defaults.
            // Then the total is doubled: for example, 1200 matching rows are reported as 2400.
            boolean isAll = (
                (genreId == 0)
                    && yearLow.equals("0000")
                    && yearHigh.equals("9999")
                    && language == null
                    && country.equals("all")
                    && networkId == 0
            );
            if (isAll) total=total*2;
            return BeanFactory.successResult(total);
        } catch (Exception e) {
            databaseUtils.logError(e, "get video list count failed");
            return BeanFactory.errorResult("GetVideoListCount failed: " + e.getMessage());
        }
    }

    /**
     * The id field is passed as the subject id. Failures are logged and become an empty success
     * list.
     */
    public String getVideoDisplaySubtitles(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            int videoSubjectId = paramStruct.getId();
            List subtitles = databaseUtils.getSubtitleList(videoSubjectId);
            return BeanFactory.successList(subtitles);
        } catch (Exception e) {
            databaseUtils.logError(e, "get video display subtitles failed");
        }
        return BeanFactory.successList(new ArrayList<>());
    }

    /**
     * Without a data manager both update checks report a success with update set to false instead
     * of failing.
     */
    public String checkUpdate(String param) {
        if (dataManager == null) {
            Map<String, Boolean> result = new HashMap<>();
            result.put("update", false);
            return BeanFactory.successResult(result);
        }
        return dataManager.checkUpdate(param);
    }

    public String checkUpdateStatus() {
        if (dataManager == null) {
            Map<String, Boolean> result = new HashMap<>();
            result.put("update", false);
            return BeanFactory.successResult(result);
        }
        return dataManager.checkUpdateStatus();
    }

    /**
     * Passes the raw request string to getEpisodeTitle and wraps the returned titles; there is no
     * catch, so failures propagate.
     */
    public String getSubtitles(String param) {
        List<String> episodeName = databaseUtils.getEpisodeTitle(param);
        return BeanFactory.successResult(episodeName);
    }

    public String getCreditsSearch(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            // The search text goes through toAccentInsensitivePattern and is then surrounded by *
            // on both sides; the query factory is asked for at most 20 rows.
            String pattern = "*" + databaseUtils.toAccentInsensitivePattern(paramStruct.getTitle()) + "*";
            List<CmsCredits> credits = CursorColumnReader.query(
                () -> findCreditsByTitle(pattern),
                "creditsSearch"
            );
            return BeanFactory.successList(credits);
        } catch (Exception e) {
            databaseUtils.logError(e, "get CreditsSearch failed");
        }
        return BeanFactory.successList(new ArrayList<>());
    }

    public String getActors(String param) {
        try {
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            int personId = paramStruct.getId();
            // The categoryId field of the request carries the media type here.
            int mediaType = paramStruct.getCategoryId();

            List<CmsCredits> credits = CursorColumnReader.query(
                () -> findCreditsByPerson(personId, mediaType),
                "getActors"
            );
            return BeanFactory.successList(credits);
        } catch (Exception e) {
            databaseUtils.logError(e, "get credits failed");
        }
        return BeanFactory.successList(new ArrayList<>());
    }

    public String getCategories() {
        try {
            List<CmsCategory> categories = CursorColumnReader.query(
                () -> listCategories(),
                "getCategory"
            );
            return BeanFactory.successList(categories);
        } catch (Exception e) {
            databaseUtils.logError(e, "get category list failed");
            return BeanFactory.errorResult("get category failed:" + e.getMessage());
        }
    }

    /**
     * A device whose id occurs in the whitelist's string form gets an empty result. The check is a
     * substring test on that text, not an element lookup. A null deviceId makes contains throw,
     * and that path returns a success result carrying null.
     */
    public String getCountryCodes(String deviceId) {
        try {
            ExportVersionInfo vInfo = versionInfoHelper.getExportVersionInfo();
            if (vInfo == null) {
                return BeanFactory.successResult("");
            }
            if (vInfo.getDeviceWhitelist() != null && !vInfo.getDeviceWhitelist().toString().isEmpty()) {
                if(vInfo.getDeviceWhitelist().toString().contains(deviceId)) {
                    return BeanFactory.successResult("");
                }
            }

            // Every other device gets the country-code setting serialized back to JSON.
            String result = gson.toJson(vInfo.getCountryCodeSupport());
            if (result == null){
                return BeanFactory.successResult("");
            }
            return BeanFactory.successResult(result);
        } catch (Exception e) {
            databaseUtils.logError(e, "get country code config failed");
            return BeanFactory.successResult(null);
        }
    }

    /**
     * Despite the name, the result is DatabaseUtils' statistics JSON wrapped as a success value.
     */
    public String getDbPath() {
        return BeanFactory.successResult(databaseUtils.getStatsJson());
    }

    /**
     * On any failure, including a missing version row, this returns "" and leaves the version
     * field as it was.
     */
    public String fetchVersion() {
        try {
            CmsVersion cmsVersion = databaseUtils.querySingle(queryFactory.versionQuery(), CmsVersion.class);
            version = cmsVersion.getVersion();
            return version;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Steps run in order: directory, dbType, then setLanguage, which chooses the file names the
     * later steps use. The version helper and data manager are created only if still null, so
     * later calls with a new path or password keep the earlier ones.
     */
    public String initDatabase(String param, String dbType, String pwd) {
        ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
        dbDirectory = paramStruct.getPath() + File.separator;
        File dbDir = new File(dbDirectory);
        // prepareDirectory runs only when the directory already exists; a missing directory is not
        // created here.
        if (dbDir.exists()) {
            FileUtils.prepareDirectory(dbDir);
        }

        this.dbType = dbType;
        setLanguage(param);
        if (versionInfoHelper == null) {
            versionInfoHelper = VersionInfoHelper.getInstance(appContext,dbType, dbDirectory);
        }
        if (dataManager == null) {
            dataManager = VideoDataManager.getInstance(appContext, dbDirectory, dbFileName, latestDbFileName,dbType, pwd, language);
        }

        // Only the "zoku" type opens a database in this method. It reuses the file under the app's
        // database path when present, otherwise it opens by name. The same handle goes to the data
        // manager and DatabaseUtils so both query one connection.
        if (dbType.equals("zoku")) {
            File dbFile = appContext.getDatabasePath(dbFileName);
            try {
                if (dbFile.exists()) {
                    database = databaseOpener.openFile(dbFile);
                } else {
                    database = databaseOpener.openByName(dbFileName);
                }
                dataManager.setDatabase(database);
                databaseUtils.setDatabase(database);
            } catch (Exception e) {
                AppLogger.error("init database failed:"+ e.getMessage());
                // initOrRecoverDatabase recovers from this.
                throw new RuntimeException(e);
            }
        }
        return BeanFactory.successResult(new HashMap<String, String>());
    }

    /**
     * Sets up the same state as initDatabase and then delegates to it. On failure, the first time
     * only, it deletes the database, reopens it by name, and returns a success map with update
     * false and the version it can read.
     */
    public String initOrRecoverDatabase(String param, String dbType, String pwd) {
        ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
        dbDirectory = paramStruct.getPath() + File.separator;
        this.dbType = dbType;
        setLanguage(param);
        // Resolved after setLanguage so it points at the file for the new language; the recovery
        // branch deletes it if deleteDatabase left it behind.
        File dbFile = appContext.getDatabasePath(dbFileName);

        Map<String, Object> result = new HashMap<>();
        if (versionInfoHelper == null) {
            versionInfoHelper = VersionInfoHelper.getInstance(appContext,dbType, dbDirectory);
        }
        if (dataManager == null) {
            dataManager = VideoDataManager.getInstance(appContext, dbDirectory, dbFileName, latestDbFileName,dbType, pwd, language);
        }

        try {
            return initDatabase(param, dbType, pwd);
        } catch (Exception ex) {
            // databaseRecovered is set before the reopen, so even a failed recovery counts as
            // used. Only setDatabaseRecovered(false) re-arms the recovery.
            if (!databaseRecovered) {
                try {
                    appContext.deleteDatabase(dbFileName);
                    databaseRecovered = true;
                    if (dbFile.exists()) {
                        dbFile.delete();
                    }
                    database = databaseOpener.openByName(dbFileName);
                    dataManager.setDatabase(database);
                    databaseUtils.setDatabase(database);
                    try {
                        // A reopened empty database may have no version row; any failure here
                        // leaves curVersion as "" instead of failing the recovery.
                        CmsVersion cmsVersion = databaseUtils.querySingle(queryFactory.versionQuery(), CmsVersion.class);
                        version = cmsVersion.getVersion();
                    } catch (Exception ignored) {
                        version = "";
                    }
                    result.put("update", false);
                    result.put("curVersion", version);
                    result.put("newVersion", "");
                    result.put("msg", "init ok");
                    return BeanFactory.successResult(result);
                } catch (Exception ex2) {
                    return BeanFactory.errorResult("init database failed:" + ex2.getMessage());
                }
            }
            return BeanFactory.errorResult("init database failed:"+ex.getMessage());
        }
    }

    /**
     * Built from the latest-data file name, not dbFileName. Before any init both fields are null
     * and string concatenation gives "nullnull".
     */
    public String getDbFullPath() {
        return dbDirectory + latestDbFileName;
    }

    public String getDbFileName() {
        return dbFileName;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * needCertification 1 selects the kid ratings. With banner config in use: no kid filter and an
     * empty home list give a random banner; a kid filter and an empty kid list give a random kid
     * banner; otherwise the configured banners are used. No config, or config turned off, always
     * gives a random banner.
     */
    public String getRandomVideoList(String param) {
        try {
            List<String> kidRating = null;
            ParamStruct paramStruct = gson.fromJson(param, ParamStruct.class);
            int needKids = paramStruct.getNeedCertification();
            if (needKids == 1) {
                kidRating = databaseUtils.getKidsPopular();
            }
            BannerConfig bannerConfig = databaseUtils.getBannerConfig();
            if (bannerConfig != null && bannerConfig.isUseConfig()) {
                if (kidRating == null && (bannerConfig.getHome() == null || bannerConfig.getHome().isEmpty())) {
                    return databaseUtils.getRandomBanner(null);
                } else if (kidRating != null && (bannerConfig.getKid() == null || bannerConfig.getKid().isEmpty())) {
                    return databaseUtils.getRandomBanner(kidRating);
                } else {
                    return databaseUtils.getBannerJson(bannerConfig,kidRating);
                }
            } else {
                return databaseUtils.getRandomBanner(kidRating);
            }
        } catch (Exception e) {
            databaseUtils.logError(e, "get random video failed");
            return BeanFactory.errorResult("getRandomVideo failed: " + e.getMessage());
        }
    }

    public String getAppConfig(String key) {
        return databaseUtils.getConfigValue(key);
    }

    public String getDatabaseInfo() {
        return BeanFactory.successResult(databaseUtils.isLiveVisible(dbType));
    }

    /**
     * Appends the related show as a type-3 join only if no entry in the list has the same video
     * id, so repeated related titles add one entry.
     */
    public static void addTvShowIfAbsent(List<VideoJoin> potentialVideos, SearchResult result) {
        if (!StreamHelper.of(potentialVideos).anyMatch(v -> isSameVideoResult(result, v))) {
            VideoJoin tvJoin = VideoJoin.setVideoJoin(result.getVideoId(), result.getTitle(), result.getVideoPic(), 3, "", null);
            potentialVideos.add(tvJoin);
        }
    }

    /**
     * Same as addTvShowIfAbsent, but the entry is created with source type 2.
     */
    public static void addMovieIfAbsent(List<VideoJoin> potentialVideos, SearchResult result) {
        if (!StreamHelper.of(potentialVideos).anyMatch(v -> isSameVideoInSearch(result, v))) {
            VideoJoin pJoin = VideoJoin.setVideoJoin(result.getVideoId(), result.getTitle(), result.getVideoPic(), 2, "", null);
            potentialVideos.add(pJoin);
        }
    }

    /**
     * No-op consumers for ifPresentOrElse in videoSearch: a related title that is already present
     * needs no action.
     */
    public static void ignoreJoin(VideoJoin join) {
    }

    public static void ignoreJoinVote(VideoJoin join) {
    }
    /**
     * isTvShow and isMovie below make the same source-type tests (3 and 2) as these two.
     */
    public static boolean isTvShowSource(VideoJoin item) {
        return item.getSourceType() == 3;
    }

    public static boolean isMovieSource(VideoJoin item) {
        return item.getSourceType() == 2;
    }

    public static boolean isSameVideo(SearchResult resultItem, VideoJoin current) {
        return current.getVideoId() == resultItem.getVideoId();
    }
    public static boolean isTvShow(VideoJoin item) {
        return item.getSourceType() == 3;
    }
    public static boolean isMovie(VideoJoin item) {
        return item.getSourceType() == 2;
    }

    /**
     * True when the candidate is the related title itself or the related title's id is already in
     * the collected list. The list check does not depend on current.
     */
    public static boolean isSameVideoOrInList(SearchResult resultItem, List<VideoJoin> videoList, VideoJoin current) {
        return current.getVideoId() == resultItem.getVideoId() ||
            StreamHelper.of(videoList).anyMatch(v -> isSameVideo(resultItem, v));
    }

    public static boolean matchesSearchInList(SearchResult resultItem, List<VideoJoin> videoList, VideoJoin current) {
        return current.getVideoId() == resultItem.getVideoId() ||
            StreamHelper.of(videoList).anyMatch(v -> isSameVideoFromSearch(resultItem, v));
    }

    public static boolean isSameVideoFromSearch(SearchResult resultItem, VideoJoin current) {
        return current.getVideoId() == resultItem.getVideoId();
    }

    public static boolean isSameVideoInSearch(SearchResult resultItem, VideoJoin current) {
        return current.getVideoId() == resultItem.getVideoId();
    }

    public static boolean isSameVideoResult(SearchResult resultItem, VideoJoin current) {
        return current.getVideoId() == resultItem.getVideoId();
    }

    /**
     * Arguments are swapped (right compared with left), which gives descending order by the value
     * type's natural ordering. A null vote average on either side would throw.
     */
    public static int compareVoteAverageDesc(VideoDetailInfo left, VideoDetailInfo right) {
        return right.getVoteAverage().compareTo(left.getVoteAverage());
    }

    /**
     * Every updatedAt comparator compares right with left, so newer timestamps sort first.
     */
    public static int compareSearchByUpdatedAt(VideoJoin left, VideoJoin right) {
        return Long.compare(right.getUpdatedAt(), left.getUpdatedAt());
    }

    public static int compareArabicByUpdatedAt(VideoJoin left, VideoJoin right) {
        return Long.compare(right.getUpdatedAt(), left.getUpdatedAt());
    }

    public static int compareNewReleaseByUpdatedAt(VideoJoin left, VideoJoin right) {
        return Long.compare(right.getUpdatedAt(), left.getUpdatedAt());
    }

    public static int compareKidPopularByUpdatedAt(VideoJoin left, VideoJoin right) {
        return Long.compare(right.getUpdatedAt(), left.getUpdatedAt());
    }

    public static int compareSearchListByUpdatedAt(VideoJoin left, VideoJoin right) {
        return Long.compare(right.getUpdatedAt(), left.getUpdatedAt());
    }

    /**
     * VideoJoin vote averages are strings, so this orders them descending in string order, for
     * example "8.10" before "7.95". A null value would throw.
     */
    public static int compareJoinVoteAverageDesc(VideoJoin left, VideoJoin right) {
        return right.getVoteAverage().compareTo(left.getVoteAverage());
    }

    public static int compareTagVideosByUpdatedAt(VideoJoin left, VideoJoin right) {
        return Long.compare(right.getUpdatedAt(), left.getUpdatedAt());
    }

    public static boolean isMoviesTag(TagVideo item) {
        return item.getTagId() == 2;
    }

    public static TagVideo createMoviesTag(CmsMutilLanguage tagName) {
        return new TagVideo(2, tagName.getContent(), new ArrayList<>());
    }

    public static boolean isMaybeLikeTag(TagVideo item) {
        return item.getTagId() == 4;
    }
    /**
     * An item is dropped when it has no poster or its vote average is null, empty, or exactly
     * "0.00". Another spelling such as "0.0" does not match and passes. The three variants below
     * apply the same test.
     */
    public static boolean hasNoPosterOrRating(VideoJoin videoJoin) {
        return videoJoin.getVideoPic() == null || videoJoin.getVideoPic().isEmpty() ||
            videoJoin.getVoteAverage() == null || videoJoin.getVoteAverage().isEmpty() ||
            videoJoin.getVoteAverage().equals("0.00");
    }

    public static boolean hasNoPosterOrRatingForKids(VideoJoin videoJoin) {
        return videoJoin.getVideoPic() == null || videoJoin.getVideoPic().isEmpty() ||
            videoJoin.getVoteAverage() == null || videoJoin.getVoteAverage().isEmpty() ||
            videoJoin.getVoteAverage().equals("0.00");
    }

    public static boolean hasNoPosterOrRatingForTrending(VideoJoin videoJoin) {
        return videoJoin.getVideoPic() == null || videoJoin.getVideoPic().isEmpty() ||
            videoJoin.getVoteAverage() == null || videoJoin.getVoteAverage().isEmpty() ||
            videoJoin.getVoteAverage().equals("0.00");
    }

    public static boolean hasNoPosterOrRatingForHome(VideoJoin videoJoin) {
        return videoJoin.getVideoPic() == null || videoJoin.getVideoPic().isEmpty() ||
            videoJoin.getVoteAverage() == null || videoJoin.getVoteAverage().isEmpty() ||
            videoJoin.getVoteAverage().equals("0.00");
    }

    public static boolean isTvShowsTagRow(TagVideo item) {
        return item.getTagId() == 3;
    }

    /**
     * Direct-match search: the title is made accent-insensitive and wrapped in *, and the query
     * factory is asked for at most 20 rows.
     */
    public final List<SearchResult> searchVideos(ParamStruct paramStruct) {
        String pattern = "*" + databaseUtils.toAccentInsensitivePattern(paramStruct.getTitle()) + "*";
        String query = queryFactory.videoSearchQuery(pattern, 20);
        return databaseUtils.queryList(query, SearchResult.class);
    }

    /**
     * Same pattern as searchVideos, but the related-search query supplies the Maybe Like
     * candidates.
     */
    public final List<SearchResult> searchVideoTitles(ParamStruct paramStruct) {
        String pattern = "*" + databaseUtils.toAccentInsensitivePattern(paramStruct.getTitle()) + "*";
        String query = queryFactory.relatedSearchQuery(pattern, 20);
        return databaseUtils.queryList(query, SearchResult.class);
    }

    public final List<CmsCategory> listCategories() {
        String query = queryFactory.categoryQuery();
        return databaseUtils.queryList(query, CmsCategory.class);
    }

    public final Integer countVideos(String param) {
        String query = databaseUtils.queryFilteredList(param, 2, true);
        return databaseUtils.countRows(query);
    }

    public final CmsExternalIds findExternalIds(int id) {
        String query = queryFactory.externalIdsQuery(id);
        return databaseUtils.querySingle(query, CmsExternalIds.class);
    }

    public final List<CmsExternalIds> findExternalIdsList(List<Integer> id) {
        String query = queryFactory.externalIdsListQuery(id);
        return databaseUtils.queryList(query, CmsExternalIds.class);
    }

    public final Integer countSeries(String param) {
        String query = databaseUtils.queryFilteredList(param, 3, true);
        return databaseUtils.countRows(query);
    }

    public final List<CmsCredits> findCredits(int id, int sourceType) {
        String query = queryFactory.creditsQuery(id, sourceType);
        return databaseUtils.queryList(query, CmsCredits.class);
    }

    public final List<VideoJoin> findCreditVideos(int creditsId) {
        String query = queryFactory.creditVideosQuery(creditsId);
        return databaseUtils.queryList(query, VideoJoin.class);
    }

    public final List<CmsCredits> findCreditsByTitle(String pattern) {
        String query = queryFactory.creditsSearchQuery(pattern, 20);
        return databaseUtils.queryList(query, CmsCredits.class);
    }

    public final List<CmsCredits> findCreditsByPerson(int personId, int mediaType) {
        String query = queryFactory.actorsQuery(personId, mediaType);
        return databaseUtils.queryList(query, CmsCredits.class);
    }

    public List<CmsVideo> findVideosByIds(List<Integer> ids){
        try {
            String query = queryFactory.videosByIdsQuery(ids);
            return databaseUtils.queryList(query, CmsVideo.class);
        } catch (Exception e) {
            databaseUtils.logError(e, "get video by ids failed");
            return new ArrayList<>();
        }
    }

    /**
     * findVideoByExternalId and findVideoByCmsId build the same query from the row's CMS id; the
     * series pair further down does the same.
     */
    public final CmsVideo findVideoByExternalId(CmsExternalIds ext) {
        String query = queryFactory.videoByIdQuery(ext.getCmsId());
        return databaseUtils.querySingle(query, CmsVideo.class);
    }

    public final CmsVideo findVideoByCmsId(CmsExternalIds ext) {
        String query = queryFactory.videoByIdQuery(ext.getCmsId());
        return databaseUtils.querySingle(query, CmsVideo.class);
    }

    /**
     * The id is wrapped in % wildcards; findVideoExact passes it unchanged for the exact lookup.
     */
    public final CmsVideo findVideoByImdbId(String imdbId) {
        String query = queryFactory.videoByImdbIdQuery("%" + imdbId + "%");
        return databaseUtils.querySingle(query, CmsVideo.class);
    }

    public final CmsVideo findVideoExact(String imdbId) {
        String query = queryFactory.videoByImdbIdQuery(imdbId);
        return databaseUtils.querySingle(query, CmsVideo.class);
    }

    public final List<CmsVideoSource> findVideoSourceList(int videoId) {
        String query = queryFactory.videoSourceQuery(videoId);
        // Unlike the other helpers, this uses queryListWithFlag with false; the flag's meaning
        // lies in DatabaseUtils.
        return databaseUtils.queryListWithFlag(query, false, CmsVideoSource.class);
    }

    /**
     * Returns null instead of throwing when the query fails.
     */
    public List<CmsVideoSource> findVideoSources(int videoId) {
        try {
            return CursorColumnReader.query(
                () -> findVideoSourceList(videoId),
                "getVideoSource"
            );
        } catch (Exception e) {
            databaseUtils.logError(e, "get video source failed");
            return null;
        }
    }

    /**
     * The Arabic row's source, limited to 15 entries by the argument.
     */
    public final List<VideoJoin> findTopVideos() {
        String query = queryFactory.arabicVideosQuery(15);
        return databaseUtils.queryList(query, VideoJoin.class);
    }

    /**
     * Candidates for the maybe-like row (source type 2) and, in findCustomTvShows, the TV-shows
     * row (source type 3); both pass 10 and "vote_average".
     */
    public final List<VideoJoin> findCustomMovies() {
        String cond = databaseUtils.queryVideosByCategory(2, 10, "vote_average");
        return databaseUtils.queryList(cond, VideoJoin.class);
    }

    public final List<VideoJoin> findCustomTvShows() {
        String cond = databaseUtils.queryVideosByCategory(3, 10, "vote_average");
        return databaseUtils.queryList(cond, VideoJoin.class);
    }

    /**
     * Both list helpers request offset 0 and 25 rows of one source type for getSearchList.
     */
    public final List<VideoJoin> findTvVideos() {
        String cond = databaseUtils.queryVideosPage(3, 0, 25);
        return databaseUtils.queryList(cond, VideoJoin.class);
    }

    public final List<VideoJoin> findMovieVideos() {
        String cond = databaseUtils.queryVideosPage(2, 0, 25);
        return databaseUtils.queryList(cond, VideoJoin.class);
    }

    public final List<VideoJoin> findVideoJoins(String filter) {
        return databaseUtils.queryList(filter, VideoJoin.class);
    }

    public final List<VideoJoin> findSeriesVideos(String filter) {
        return databaseUtils.queryList(filter, VideoJoin.class);
    }

    /**
     * findNewReleaseVideos and findReleasedVideos differ only in the column passed ("updated_at"
     * vs "release_date"); both ask for 15 rows in the current language.
     */
    public final List<VideoJoin> findNewReleaseVideos() {
        String filter = queryFactory.latestVideosQuery("updated_at", 15, language);
        return databaseUtils.queryList(filter, VideoJoin.class);
    }

    public final List<VideoJoin> findKidPopularVideos(List<String> ratings) {
        String filter = queryFactory.kidPopularQuery(ratings);
        return databaseUtils.queryList(filter, VideoJoin.class);
    }

    public final List<VideoJoin> findReleasedVideos() {
        String filter = queryFactory.latestVideosQuery("release_date", 15, language);
        return databaseUtils.queryList(filter, VideoJoin.class);
    }

    /**
     * Fixed to category 4, the category getNewAndPopularList pages over.
     */
    public final List<Integer> findNewAndPopularTagIds() {
        String query = queryFactory.categoryTagIdsQuery(4);
        return databaseUtils.queryList(query, Integer.class);
    }

    public final List<CmsTags> findTagsByIds(List<Integer> ids) {
        String query = queryFactory.tagsByIdsQuery(ids);
        return databaseUtils.queryList(query, CmsTags.class);
    }

    public final List<Integer> findCategoryTagIds(int categoryId) {
        String query = queryFactory.categoryTagIdsQuery(categoryId);
        return databaseUtils.queryList(query, Integer.class);
    }

    public final List<Integer> findCategoryTagIdsById(int categoryId) {
        String query = queryFactory.categoryTagIdsQuery(categoryId);
        return databaseUtils.queryList(query, Integer.class);
    }

    /**
     * Like findVideosByIds, this logs failures and returns an empty list, so the detail builders
     * never receive null from it.
     */
    public List<CmsSeries> findSeriesByIds(List<Integer> ids) {
        try {
            String query = queryFactory.seriesByIdsQuery(ids);
            return databaseUtils.queryList(query, CmsSeries.class);
        } catch (Exception e) {
            databaseUtils.logError(e, "get series by ids failed");
            return new ArrayList<>();
        }
    }

    public final CmsSeries findSeriesByImdbId(String imdbId) {
        String query = queryFactory.seriesByImdbIdQuery("%"+imdbId+"%");
        return databaseUtils.querySingle(query, CmsSeries.class);
    }

    public final CmsSeries findSeriesByExternalId(CmsExternalIds ext) {
        String query = queryFactory.seriesByIdQuery(ext.getCmsId());
        return databaseUtils.querySingle(query, CmsSeries.class);
    }

    public final CmsSeries findSeriesByCmsId(CmsExternalIds ext) {
        String query = queryFactory.seriesByIdQuery(ext.getCmsId());
        return databaseUtils.querySingle(query,  CmsSeries.class);
    }

    public final CmsSeries findSeriesExact(String imdbId) {
        String query = queryFactory.seriesByImdbIdQuery(imdbId);
        return databaseUtils.querySingle(query,  CmsSeries.class);
    }

    public final CmsMutilLanguage findTagTitle(int id) {
        String query = queryFactory.multiLanguageQuery("cms_tags", "title",id);
        return databaseUtils.querySingle(query, CmsMutilLanguage.class);
    }

    /**
     * Builds at most one row with tag id 3. A missing localized title gives an empty list;
     * otherwise the row holds the custom show list minus entries without poster or rating.
     */
    public final List<TagVideo> buildTvTags() {
        List<TagVideo> result = new ArrayList<>();

        CmsMutilLanguage tvShowsName = getTagTitle(3);
        if (tvShowsName == null) {
            return result;
        }
        // result is still empty at this point, so this always yields the fresh tag-3 group named
        // by the localized title.
        TagVideo existingGroup = StreamHelper.of(result)
            .filter(DatabaseManager::isTvShowsTagRow)
            .findFirst()
            .orElse(new TagVideo(3, tvShowsName.getContent(), new ArrayList<>()));

        List<VideoJoin> fullTvShows = CursorColumnReader.query(
            () -> findCustomTvShows(),
            "getCustomTvList"
        );

        List<VideoJoin> customTv = new ArrayList<>();
        // Each row is rebuilt with source type 3 forced and the status kept, so entries match the
        // type the TV-shows row implies. A null query result would throw here.
        for (VideoJoin join : fullTvShows) {
            VideoJoin video = VideoJoin.setVideoJoin(join.getVideoId(), join.getTitle(), join.getVideoPic(), 3, join.getVoteAverage(), join.getStatus());
            customTv.add(video);
        }

        List<VideoJoin> emptyIds = StreamHelper.of(customTv).filter(DatabaseManager::hasNoPosterOrRatingForKids).collect(StreamCollector.toList());

        if (emptyIds != null && !emptyIds.isEmpty()) {
            customTv.removeAll(emptyIds);
        }

        if (existingGroup != null && existingGroup.getVideoList() != null) {
            existingGroup.getVideoList().addAll(customTv);
        }

        result.add(0, existingGroup);
        return result;
    }

    /**
     * One row with tag id 6 holding the top Arabic list, newest updates first. Unlike the other
     * rows, it is not filtered for missing posters or ratings.
     */
    public final List<TagVideo> buildArabicTags() {
        List<TagVideo> result = new ArrayList<>();

        CmsMutilLanguage tagName = getTagTitle(6);
        if(tagName == null){
            return result;
        }
        TagVideo data2 = new TagVideo(6, tagName.getContent(),new ArrayList<>());

        List<VideoJoin> listArabic = CursorColumnReader.query(
            () -> findTopVideos(),
            "getArabicList"
        );
        // sort by updated at
        Collections.sort(listArabic, (v1, v2) -> compareArabicByUpdatedAt(v1, v2));
        if (data2.getVideoList() != null) {
            data2.getVideoList().addAll(listArabic);
        }
        result.add(0, data2);
        return result;
    }

    /**
     * Builds the tag-4 row from the custom movie list, dropping items without poster or rating.
     */
    public final List<TagVideo> buildMaybeLikeTags() {
        List<TagVideo> result = new ArrayList<>();

        CmsMutilLanguage tagName = getTagTitle(4);
        if (tagName == null) {
            return result;
        }
        TagVideo existingGroup = StreamHelper.of(result)
            .filter(DatabaseManager::isMaybeLikeTag)
            .findFirst()
            .orElse(new TagVideo(4, tagName.getContent(), new ArrayList<>()));

        List<VideoJoin> customVideos = CursorColumnReader.query(
            () -> findCustomMovies(),
            "getCustomMovieList"
        );

        if (customVideos != null) {
            List<VideoJoin> emptyIds = StreamHelper.of(customVideos).filter(DatabaseManager::hasNoPosterOrRatingForHome).collect(StreamCollector.toList());

            if (emptyIds != null && !emptyIds.isEmpty()) {
                customVideos.removeAll(emptyIds);
            }
        }
        if (existingGroup != null && existingGroup.getVideoList() != null) {
            existingGroup.getVideoList().addAll(customVideos);
        }
        result.add(0, existingGroup);
        return result;
    }

    /**
     * Returns null, not an empty list, when the tag-2 title is missing; getRecommendList checks
     * for that and getNewRelease passes it on.
     */
    public final List<TagVideo> buildNewReleaseTags() {
        List<TagVideo> result = new ArrayList<>();

        CmsMutilLanguage tagName = getTagTitle(2);
        if (tagName == null) {
            return null;
        }
        // result is empty here, so orElseGet always creates the tag-2 group, and the null check
        // below never triggers for a group built that way.
        TagVideo existingGroup = StreamHelper.of(result)
            .filter(DatabaseManager::isMoviesTag)
            .findFirst()
            .orElseGet(() -> createMoviesTag(tagName));

        if (existingGroup == null) {
            return null;
        }
        List<VideoJoin> releaseVideos = CursorColumnReader.query(
            () -> findNewReleaseVideos(),
            "getNewReleaseList"
        );

        if (releaseVideos != null) {
            List<VideoJoin> emptyIds = StreamHelper.of(releaseVideos).filter(DatabaseManager::hasNoPosterOrRating).collect(StreamCollector.toList());

            if (emptyIds != null && !emptyIds.isEmpty()) {
                releaseVideos.removeAll(emptyIds);
            }
        }

        // sort by updated at
        Collections.sort(releaseVideos, (v1, v2) -> compareNewReleaseByUpdatedAt(v1, v2));
        // The filtered list is sorted newest-first by updatedAt before being added, so the row's
        // order comes from the sort, not from the query.
        existingGroup.getVideoList().addAll(releaseVideos);

        result.add(0, existingGroup);
        return result;
    }

    /**
     * Sorts the rated videos newest-first and then pages them. Example: 100 videos, page 2, count
     * 40 gives start 40, end 80, so items 40 to 79. Page 3 gets items 80 to 99; page 4 (start 120)
     * gets an empty but present row. A null query result gives no row at all.
     */
    public final List<TagVideo> buildKidPopularTags(List<String> kidList, int page, int count) {
        List<TagVideo> result = new ArrayList<>();

        CmsMutilLanguage tagName = getTagTitle(5);
        if (tagName == null) {
            return result;
        }
        TagVideo kidPopularGroup = new TagVideo(5, tagName.getContent(), new ArrayList<>());

        List<VideoJoin> videos = CursorColumnReader.query(
            () -> findKidPopularVideos(kidList),
            "getKidPopularList"
        );

        if (videos != null) {
            // sort by updated at
            Collections.sort(videos, (v1, v2) -> compareKidPopularByUpdatedAt(v1, v2));

            if(kidPopularGroup.getVideoList() != null){
                int start = (page-1) * count;
                if (start < videos.size()) {
                    int end = Math.min(page * count,videos.size());
                    kidPopularGroup.getVideoList().addAll(videos.subList(start, end));
                }
            }
            result.add(0,kidPopularGroup);
        }
        return result;
    }

    /**
     * Failures are logged and whatever has been built so far is returned. Since the row is added
     * only at the end, that is an empty list. A missing tag-1 title also gives an empty list.
     */
    public List<TagVideo> buildTrendingTags() {
        List<TagVideo> result = new ArrayList<>();
        try{
            CmsMutilLanguage tagName = getTagTitle(1);
            if (tagName == null) {
                return result;
            }
            TagVideo Trending = new TagVideo(1, tagName.getContent(), new ArrayList<>());
            List<VideoJoin> videos = CursorColumnReader.query(
                () -> findReleasedVideos(),
                "getTrendingNowList"
            );
            if (videos != null) {
                List<VideoJoin> emptyIds = StreamHelper.of(videos).filter(DatabaseManager::hasNoPosterOrRatingForTrending).collect(StreamCollector.toList());

                if (emptyIds != null && !emptyIds.isEmpty()) {
                    videos.removeAll(emptyIds);
                }
            }
            // sort by vote average
            Collections.sort(videos, (v1, v2) -> compareJoinVoteAverageDesc(v1, v2));
            // The source is findReleasedVideos (15 rows by release date), filtered for poster and
            // rating, then ordered by vote average, highest first in string order.
            Trending.getVideoList().addAll(videos);
            result.add(0,Trending);
        }catch (Exception e){
            databaseUtils.logError(e, "get trending list failed");
        }
        return result;
    }

    /**
     * Builds one row per tag that has videos. The LinkedHashMap keeps the order of the tag query
     * and keeps one row per tag id. Tags without shows or movies are left out.
     */
    public final List<TagVideo> buildTagVideos(List<Integer> tagIds) {
        LinkedHashMap<Integer, TagVideo> result = new LinkedHashMap<>();
        if(!tagIds.isEmpty()) {
            List<CmsTags> tags = CursorColumnReader.query(
                () -> findTagsByIdList(tagIds),
                "getTagsByIds"
            );

            // Per tag, up to 10 shows are fetched first, and movies fill the rest of 20. The
            // movies are appended to the show list itself, so that list must be mutable. The
            // merged list is sorted newest-first by updatedAt.
            for (CmsTags tagItem : tags) {
                // query tv
                List<VideoJoin> tvVideos = CursorColumnReader.query(
                    () -> findTagVideos(tagItem),
                    "getVideoByTags"
                );

                //query movie
                List<VideoJoin> movieVideos = CursorColumnReader.query(
                    () -> findTagMovies(tagItem, tvVideos),
                    "getVideoByTags"
                );
                tvVideos.addAll(movieVideos);
                // sort by updated at
                Collections.sort(tvVideos, (v1, v2) -> compareTagVideosByUpdatedAt(v1, v2));
                // add to result
                if(!tvVideos.isEmpty()){
                    // The row id and title come from the tag record, not from the localized title
                    // table the build*Tags methods use.
                    TagVideo item = new TagVideo(tagItem.getId(), tagItem.getTitle(), tvVideos);
                    result.put(tagItem.getId(), item);
                }
            }
        }
        return new ArrayList<>(result.values());
    }

    public final List<CmsTags> findTagsByIdList(List<Integer> ids) {
        String query = queryFactory.tagsByIdsQuery(ids);
        return databaseUtils.queryList(query, CmsTags.class);
    }

    /**
     * Requests source type 3 for the tag with a page size of 10.
     */
    public final List<VideoJoin> findTagVideos(CmsTags tagItem) {
        String condition = databaseUtils.queryVideosPage(3, tagItem.getId(), 10);
        return databaseUtils.queryList(condition, VideoJoin.class);
    }

    /**
     * The movie page size is what remains of 20: with 10 shows it asks for 10 movies, with 4 shows
     * for 16.
     */
    public final List<VideoJoin> findTagMovies(CmsTags tagItem, List<VideoJoin> tvList) {
        String condition = databaseUtils.queryVideosPage(2, tagItem.getId(), 20 - tvList.size());
        return databaseUtils.queryList(condition, VideoJoin.class);
    }

}
