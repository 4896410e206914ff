/*
 * Serves the app's video and series catalog from a SQLCipher SQLite database through one shared
 * instance. Most reads follow one path: a QueryFactory method builds the SQL, a query method maps
 * the rows to an entity class, and CursorColumnReader.runQuery runs it under a label. The results
 * are assembled into VideoDetailInfo objects carrying tags, logo, wide backdrop and audio-language
 * names, and are often wrapped as JSON by BeanFactory. Several settings from the system config
 * table are loaded lazily and kept in fields (config rows, banner config, banner limit, kids
 * ratings), and resetCache clears them together. The current language, set through setLanguage so
 * the query builder receives it too, orders the subtitle and audio lists and filters banners,
 * while the random pickers fall back from a narrow query to broader ones when a query comes back
 * empty.
 */
package com.syvenor.data.db;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.data.db.bean.BeanFactory;
import com.syvenor.data.db.bean.SeriesBean;
import com.syvenor.data.db.bean.VideoDetailInfo;
import com.syvenor.data.db.bean.VideoTagsInfo;
import com.syvenor.data.db.entity.CmsMutilLanguage;
import com.syvenor.data.db.entity.CmsSeries;
import com.syvenor.data.db.entity.CmsSubtitle;
import com.syvenor.data.db.entity.CmsVideo;
import com.syvenor.data.db.entity.SysConfig;
import com.syvenor.utils.CmsConfigUtils;
import com.syvenor.utils.LanguageUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;

import stream.StreamCollectors;
import stream.StreamHelper;

public class DatabaseUtils {
    /**
     * Holds the application context rather than the caller's, because the constructor converts it,
     * so the process-wide singleton keeps no Activity alive.
     */
    public final Context context;
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile DatabaseUtils instance;
    public final QueryFactory queryBuilder;
    /**
     * Assigned only through setDatabase; the constructor leaves it null.
     */
    public SQLiteDatabase database;

    public final Gson gson = new Gson();

    /**
     * Current UI language code. It drives getLanguagePriority, getAudioPriority, banner filtering
     * and the diff key in getTurboUrl, and it is passed into listSql. It stays "en" until
     * setLanguage is called.
     */
    public String language = "en";

    /**
     * Lazily loaded list of rating strings from "kids_popular"; null means not yet loaded, and
     * resetCache sets it back to null.
     */
    public List kidsPopular;

    public List cachedList;
    /**
     * Lazily parsed "banner_config". It stays null when parsing fails or yields nothing, so
     * getBannerConfig tries again on every call until a parse succeeds.
     */
    public BannerConfig bannerConfig;
    /**
     * The value -1 means not yet read; getBannerLimit replaces it with the parsed "banner_limit"
     * value, or with 0.
     */
    public int bannerLimit;

    /**
     * Key-to-string map parsed from the "config_turbo" setting on first use by getTurboUrl or
     * getDiffCode; resetCache does not clear it.
     */
    public Map turboConfig;

    /**
     * Config rows keyed by config key, filled all at once by reloadSysConfigs; an empty map is
     * taken to mean "not loaded".
     */
    public final Map sysConfigCache;

    public DatabaseUtils(Context context) {
        this.queryBuilder = QueryFactory.getInstance();
        this.context = context.getApplicationContext();

        this.kidsPopular = null;
        this.cachedList = null;
        this.bannerConfig = null;
        this.bannerLimit = -1;
        this.sysConfigCache = new HashMap<>();
    }

    /**
     * The unsynchronized check keeps later calls lock-free, and the second check inside the lock
     * stops two threads that both saw null from each building an instance. Only the first
     * successful call uses its context argument; later arguments are ignored.
     */
    public static DatabaseUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseUtils.class) {
                if (instance == null) {
                    instance = new DatabaseUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds the random-video SQL from the three values and maps each row to CmsVideo through
     * queryList.
     */
    public final List queryVideosRange(int categoryId, int offset, int limit) {
        String sql = queryBuilder.randomVideosSql(categoryId, offset, limit);

        return queryList(sql, CmsVideo.class);
    }


    /**
     * Same as queryVideosRange, except that the SQL is restricted to the given certificate list.
     */
    public final List queryVideosByCertificates(List certificates, int offset, int limit, int categoryId) {
        String sql = queryBuilder.randomVideosByCertificatesSql(certificates, offset, limit, categoryId);
        return queryList(sql, CmsVideo.class);
    }

    /**
     * querySeriesByRange and querySeriesRange build identical SQL with the same parameter order.
     */
    public final List querySeriesByRange(int offset, int limit, int categoryId) {
        String sql = queryBuilder.randomSeriesSql(offset, limit, categoryId);

        return queryList(sql, CmsSeries.class);
    }

    public final List querySeriesByCertificates(List certificates, int offset, int limit, int categoryId) {
        String sql = queryBuilder.randomSeriesByCertificatesSql(certificates, offset, limit, categoryId);
        return queryList(sql, CmsSeries.class);
    }

    public final List querySeriesRange(int offset, int limit, int categoryId) {
        String sql = queryBuilder.randomSeriesSql(offset, limit, categoryId);

        return queryList(sql, CmsSeries.class);
    }

    /**
     * Chooses one series at random. With null certificates the unrestricted query runs; otherwise
     * the certificate-filtered query runs. Each goes through CursorColumnReader.runQuery under its
     * own label. An empty certificate list still takes the filtered path. The method returns null
     * when the query gives null or no rows.
     */
    public final CmsSeries pickRandomSeries(List certificates, int offset, int limit, int categoryId) {
        List seriesList;
        if (certificates == null) {
            seriesList = (List) CursorColumnReader.runQuery(() -> querySeriesByRange(offset, limit, categoryId), "getRandomSeriesList");

            if (seriesList == null || seriesList.isEmpty()) {
                return null;
            }

        } else {
            seriesList = (List) CursorColumnReader.runQuery(() -> querySeriesByCertificates(certificates, offset, limit, categoryId), "getRandomSeriesListByCertificates");

            if (seriesList == null || seriesList.isEmpty()) {
                return null;
            }
        }

        // Math.random() is in [0,1), so the product truncates to a valid index; with 4 rows, 0.8
        // gives 3.2 and therefore index 3.
        return (CmsSeries) seriesList.get((int) (Math.random() * seriesList.size()));
    }

    /**
     * Video counterpart of pickRandomSeries, with the same branch on certificates and the same
     * null-or-empty rule.
     */
    public final CmsVideo pickRandomVideo(List certificates, int offset, int limit, int categoryId) {
        List videoList;
        if (certificates == null) {
            videoList = (List) CursorColumnReader.runQuery(() -> queryVideosRange(offset, limit, categoryId), "getRandomVideoList");
            if (videoList == null || videoList.isEmpty()) {
                return null;
            }
        } else {
            videoList = (List) CursorColumnReader.runQuery(() -> queryVideosByCertificates(certificates, offset, limit, categoryId), "getRandomVideoListByCertificates");

            if (videoList == null || videoList.isEmpty()) {
                return null;
            }
        }

        return (CmsVideo) videoList.get((int) (Math.random() * videoList.size()));
    }

    /**
     * Picks a random title for the banner slot. A coin flip above 0.5 tries a video; otherwise it
     * tries a series. Each attempt first uses bannerLimit, the current year minus one and 7, then
     * retries with all zeros. If both series attempts fail, the video attempts run instead, so a
     * series miss can still end in a video result. The method returns whatever JSON
     * buildVideoResult or buildSeriesResult produce, including their error JSON.
     */
    public String getRandomBanner(List certificates) {
        // Goes through the lazy getter; after the first read this only returns the cached value.
        bannerLimit = getBannerLimit();
        double random = Math.random();
        int offset = bannerLimit;
        // If currentYear returns 2025, for example, this value is 2024.
        int limit = CursorColumnReader.currentYear() - 1;
        if (random > 0.5) {
            CmsVideo video = pickRandomVideo(certificates, offset, limit, 7);

            if (video == null) {
                // The all-zero retry is the broader fallback used when the first query finds
                // nothing.
                video = pickRandomVideo(certificates, 0, 0, 0);
            }
            return buildVideoResult(video, true, true);
        } else {
            CmsSeries series = pickRandomSeries(certificates, offset, limit, 7);

            if (series == null) {
                series = pickRandomSeries(certificates, 0, 0, 0);

                if (series == null) {
                    CmsVideo video = pickRandomVideo(certificates, bannerLimit, CursorColumnReader.currentYear() - 1, 7);

                    if (video == null) {
                        video = pickRandomVideo(certificates, 0, 0, 0);
                    }

                    return buildVideoResult(video, true, true);
                }
            }

            return buildSeriesResult(series, true, true);
        }
    }

    /**
     * Lazy read of "banner_limit". getConfigValue returns "" for a missing key, so parseInt throws
     * and the limit becomes 0; a value such as "2015" becomes 2015. Once the field is no longer
     * -1, the config is not read again until resetCache runs.
     */
    public final int getBannerLimit() {
        if (bannerLimit == -1) {
            try {
                String limit = getConfigValue("banner_limit");
                bannerLimit = Integer.parseInt(limit);
            } catch (Exception e) {
                bannerLimit = 0;
            }
        }
        return bannerLimit;
    }


    /**
     * Drops every lazily loaded value so that the next getter reads the database again;
     * bannerLimit returns to -1 for the same reason. turboConfig and language keep their values.
     */
    public void resetCache() {
        kidsPopular = null;
        bannerConfig = null;
        cachedList = null;
        bannerLimit = -1;
        // 清理配置缓存
        clearConfigCache();
    }

    public int countRows(String sql) {
        return 0;
    }

    /**
     * Convenience overload that passes verifySchema as false; querySingle does the same for single
     * rows.
     */
    public List queryList(String sql, Class cls) {
        return queryListWithFlag(sql, false, cls);
    }

    public List queryListWithFlag(String sql, boolean verifySchema, Class cls) {
        return null;
    }

    public Object querySingle(String sql, Class cls) {
        return querySingleFlagged(sql, false, cls);
    }

    public Object querySingleFlagged(String sql, boolean verifySchema, Class cls) {
        return null;
    }

    /**
     * Lookup order is the in-memory cache first (loaded if empty), then a direct single-row query
     * for the key. Every path returns a non-null string. A missing row, a null value or any
     * exception yields "", and exceptions are logged rather than thrown. Callers therefore test
     * for empty, not null.
     */
    public String getConfigValue(String configKey) {
        try {
            // 优先从缓存获取
            SysConfig config = getSysConfigCached(configKey);

            if (config != null && config.getConfigValue() != null) {
                return config.getConfigValue();
            }

            // 缓存未命中，从数据库查询
            String name = "getSysConfig: " + configKey;
            // This query is reached when the bulk load skipped the key (for example because its
            // value was null) or when the bulk load failed.
            config = (SysConfig) CursorColumnReader.runQuery(() -> querySysConfig(configKey), name);

            if (config != null && config.getConfigValue() != null) {
                return config.getConfigValue();
            } else {
                return "";
            }
        } catch (Exception e) {
            logError(e, "get config value failed");
        }

        return "";
    }

    /**
     * Builds the single-key SQL and maps the one row to SysConfig.
     */
    public final SysConfig querySysConfig(String configKey) {
        return (SysConfig) querySingle(queryBuilder.sysConfigSql(configKey), SysConfig.class);
    }


    // ---------- 配置缓存读取方法（帮助方法） ----------

    /**
     * 获取缓存中的单条配置
     */
    public final SysConfig getSysConfigCached(String configKey) {
        // An empty map triggers a full reload. If the table gives no usable rows, the map stays
        // empty and every lookup reloads again.
        if (sysConfigCache.isEmpty()) {
            reloadSysConfigs();
        }

        return (SysConfig) sysConfigCache.get(configKey);
    }

    /**
     * 清空配置缓存
     */
    public final void clearConfigCache() {
        // Emptying the map is enough to force a reload, since getSysConfigCached treats an empty
        // map as not loaded.
        sysConfigCache.clear();
    }

    /**
     * 加载所有配置并存入缓存
     */
    public final void reloadSysConfigs() {
        // Replaces the cache with every row whose key and value are both non-null; when two rows
        // share a key, the later row wins.
        try {
            String name = "getAllSysConfig";
            List configs = (List) CursorColumnReader.runQuery(() -> querySysConfigs(), name);

            // The map is cleared only after the query returns, so a query that throws leaves the
            // previous contents in place. A null result list is cleared and then makes the loop
            // throw; the catch logs that and the map stays empty.
            sysConfigCache.clear();

            for (SysConfig config : (List<SysConfig>) configs) {
                if (config.getConfigKey() != null && config.getConfigValue() != null) {
                    sysConfigCache.put(config.getConfigKey(), config);
                }
            }
        } catch (Exception e) {
            logError(e, "load all configs failed");
        }
    }

    /**
     * Lazy getter. A null from loadBannerConfig is not cached, so the next call tries again.
     */
    public BannerConfig getBannerConfig() {
        if (bannerConfig == null) {
            bannerConfig = loadBannerConfig();
        }
        return bannerConfig;
    }

    /**
     * Parses the "banner_config" JSON into BannerConfig. Malformed JSON throws, is logged here,
     * and the method then returns null.
     */
    public final BannerConfig loadBannerConfig() {
        try {
            String configValue = getConfigValue("banner_config");

            return gson.fromJson(configValue, BannerConfig.class);
        } catch (Exception e) {
            logError(e, "get config banner failed");
        }

        return null;
    }

    /**
     * Builds details for a list of videos with a fixed number of queries: one each for tags (only
     * when includeTags is true), logos and wide backdrops, each covering the whole id list. The
     * rows are then joined in memory by id. The output keeps the input order and size. A null or
     * empty input returns a new empty list before any query runs.
     */
    public List buildVideoDetails(List videoList, boolean includeTags) {
        if (videoList == null || videoList.isEmpty()) {
            return new ArrayList<>();
        }

        List<VideoDetailInfo> details = new ArrayList<>();

        // 1. 提取入参所有电影ID
        List videoIds = (List) StreamHelper.of(videoList).map(given -> ((CmsVideo) given).getId())
                .collect(StreamCollectors.toList());

        // 2. 批量查询所有关联数据（核心：一次查询所有相关数据）
        Map<Integer, List<VideoTagsInfo>> movieTagsMap = new HashMap<>();
        Map<Integer, CmsMutilLanguage> movieLogoMap = new HashMap<>();
        Map<Integer, CmsMutilLanguage> movieBackdropMap = new HashMap<>();

        // 2.1 批量查询所有电影标签
        if (includeTags) {
            List<VideoTagsInfo> allMovieTags = (List<VideoTagsInfo>) CursorColumnReader.runQuery(() -> queryTagsForVideoIds(videoIds), "getVideoTagsInfoBatch");
            if (allMovieTags == null) {
                allMovieTags = new ArrayList<>();
            }

            // Groups tag rows by getVideoId so each video receives all of its tags; a video with
            // no tag rows later gets null, not an empty list.
            for (VideoTagsInfo tag : allMovieTags) {
                List<VideoTagsInfo> tagList = movieTagsMap.get(tag.getVideoId());
                if (tagList == null) {
                    tagList = new ArrayList<>();
                    movieTagsMap.put(tag.getVideoId(), tagList);
                }
                tagList.add(tag);
            }

        }

        // 2.2 批量查询所有电影Logo
        List<CmsMutilLanguage> movieLogos = (List<CmsMutilLanguage>) CursorColumnReader.runQuery(() -> queryVideoLogos(videoIds), "getMovieLogoBatch");
        if (movieLogos == null) {
            movieLogos = new ArrayList<>();
        }

        // Keyed by getPrimaryId; if two logo rows share an id, the later one overwrites the
        // earlier.
        for (CmsMutilLanguage logo : movieLogos) {
            movieLogoMap.put(logo.getPrimaryId(), logo);
        }

        // 2.3 批量查询所有电影背景图
        List<CmsMutilLanguage> movieBackdrops = (List<CmsMutilLanguage>) CursorColumnReader.runQuery(() -> queryVideoWideBackdrops(videoIds), "getMovieWideBackdropPathBatch");
        if (movieBackdrops == null) {
            movieBackdrops = new ArrayList<>();
        }
        for (CmsMutilLanguage backdrop : movieBackdrops) {
            movieBackdropMap.put(backdrop.getPrimaryId(), backdrop);
        }

        // 3. 内存中匹配数据，组装结果
        for (CmsVideo video : (List<CmsVideo>) videoList) {
            List<VideoTagsInfo> tagsInfo = null;
            if (includeTags) {
                tagsInfo = movieTagsMap.get(video.getId());
            }

            CmsMutilLanguage logo = movieLogoMap.get(video.getId());
            CmsMutilLanguage backdrop = movieBackdropMap.get(video.getId());

            // A missing logo becomes "" while a missing backdrop stays null, and tagsInfo is null
            // when includeTags is false. The audio names come from parseAudioList applied to the
            // video's audios JSON.
            VideoDetailInfo videoInfo = new VideoDetailInfo(
                    video,
                    "",
                    tagsInfo,
                    null,
                    parseAudioList(video.getAudios()),
                    logo == null ? "" : logo.getContent(),
                    backdrop == null ? null : backdrop.getContent()
            );

            details.add(videoInfo);
        }
        return details;

    }

    /**
     * Series version of buildVideoDetails, with the same three batched lookups and in-memory join.
     * The SQL targets series data: tag category 3 and the "cms_series" logo and backdrop tables.
     */
    public List buildSeriesDetails(List seriesList, boolean includeTags) {
        if (seriesList == null || seriesList.isEmpty()) {
            return new ArrayList<>();
        }

        List<VideoDetailInfo> details = new ArrayList<>();

        // 1. 提取入参所有剧集ID
        List seriesIds = (List) StreamHelper.of(seriesList).map(given -> ((CmsSeries) given).getId())
                .collect(StreamCollectors.toList());

        // 2. 批量查询所有关联数据（核心：一次查询所有相关数据）
        Map<Integer, List<VideoTagsInfo>> seriesTagsMap = new HashMap<>();
        Map<Integer, CmsMutilLanguage> movieLogoMap = new HashMap<>();
        Map<Integer, CmsMutilLanguage> movieBackdropMap = new HashMap<>();

        // 2.1 批量查询所有剧集标签
        if (includeTags) {
            List<VideoTagsInfo> allMovieTags = (List<VideoTagsInfo>) CursorColumnReader.runQuery(() -> queryTagsForSeriesIds(seriesIds), "getVideoTagsInfoBatch");
            if (allMovieTags == null) {
                allMovieTags = new ArrayList<>();
            }

            for (VideoTagsInfo tag : allMovieTags) {
                List<VideoTagsInfo> tagList = seriesTagsMap.get(tag.getVideoId());
                if (tagList == null) {
                    tagList = new ArrayList<>();
                    seriesTagsMap.put(tag.getVideoId(), tagList);
                }
                tagList.add(tag);
            }

        }

        // 2.2 批量查询所有剧集Logo
        List<CmsMutilLanguage> movieLogos = (List<CmsMutilLanguage>) CursorColumnReader.runQuery(() -> querySeriesLogos(seriesIds), "getSeriesLogoBatch");
        if (movieLogos == null) {
            movieLogos = new ArrayList<>();
        }

        for (CmsMutilLanguage logo : movieLogos) {
            movieLogoMap.put(logo.getPrimaryId(), logo);
        }

        // 2.3 批量查询所有剧集背景图
        List<CmsMutilLanguage> movieBackdrops = (List<CmsMutilLanguage>) CursorColumnReader.runQuery(() -> querySeriesWideBackdrops(seriesIds), "getWideBackdropPathBatch");
        if (movieBackdrops == null) {
            movieBackdrops = new ArrayList<>();
        }
        for (CmsMutilLanguage backdrop : movieBackdrops) {
            movieBackdropMap.put(backdrop.getPrimaryId(), backdrop);
        }

        // 3. 内存中匹配数据，组装结果
        for (CmsSeries series : (List<CmsSeries>) seriesList) {
            List<VideoTagsInfo> tagsInfo = null;
            if (includeTags) {
                tagsInfo = seriesTagsMap.get(series.getId());
            }

            CmsMutilLanguage logo = movieLogoMap.get(series.getId());
            CmsMutilLanguage backdrop = movieBackdropMap.get(series.getId());

            VideoDetailInfo videoInfo = new VideoDetailInfo(
                    series,
                    "",
                    tagsInfo,
                    null,
                    parseAudioList(series.getAudios()),
                    logo == null ? "" : logo.getContent(),
                    backdrop == null ? null : backdrop.getContent()
            );

            details.add(videoInfo);
        }

        return details;
    }

    /**
     * Fetches a pool of videos and returns up to count of them at random without repeats. A pool
     * of count or fewer is returned whole, as the same list object, and a null or empty pool
     * returns null. With count at zero or below and a non-empty pool, the loop never runs and an
     * empty list comes back.
     */
    public final List pickRandomVideoList(int categoryId, int offset, int limit, int count) {
        String name = "getRandomVideoList";
        List videoList = (List) CursorColumnReader.runQuery(() -> queryVideosRangeAlt(categoryId, offset, limit), name);

        if (videoList != null && !videoList.isEmpty()) {
            if (videoList.size() <= count) {
                return videoList;
            } else {
                List result = new ArrayList();
                List indexList = new ArrayList();
                Random random = new Random();

                // Uses rejection sampling over indices: a repeated index is skipped, so the loop
                // ends once count distinct indices are drawn. It cannot stall, because the pool is
                // larger than count here. For example, with a pool of 10 and count 3, draws 4, 7,
                // 4, 1 yield indices 4, 7, 1.
                while (result.size() < count) {
                    int val = random.nextInt(videoList.size());
                    if (indexList.contains(val) == false) {
                        result.add((CmsVideo) videoList.get(val));
                        indexList.add(val);
                    }
                }

                return result;
            }
        }

        return null;
    }

    /**
     * Series counterpart of pickRandomVideoList, with the same pool, sampling and null rules.
     */
    public final List pickRandomSeriesList(int categoryId, int offset, int limit, int count) {
        String name = "getRandomSeriesList";
        List seriesList = (List) CursorColumnReader.runQuery(() -> querySeriesRange(categoryId, offset, limit), name);

        if (seriesList != null && !seriesList.isEmpty()) {
            if (seriesList.size() <= count) {
                return seriesList;
            } else {
                List result = new ArrayList();
                List indexList = new ArrayList();
                Random random = new Random();

                while (result.size() < count) {
                    int val = random.nextInt(seriesList.size());
                    if (indexList.contains(val) == false) {
                        result.add((CmsSeries) seriesList.get(val));
                        indexList.add(val);
                    }
                }

                return result;
            }
        }

        return null;
    }

    /**
     * Builds the same SQL as queryVideosRange; pickRandomVideoList uses this one.
     */
    public final List queryVideosRangeAlt(int categoryId, int offset, int limit) {
        String sql = queryBuilder.randomVideosSql(categoryId, offset, limit);

        return queryList(sql, CmsVideo.class);
    }

    /**
     * Updates both this object's language and the query builder's, so that SQL built afterwards
     * and the in-memory priority lists agree.
     */
    public void setLanguage(String language) {
        this.language = language;

        queryBuilder.setLanguage(language);
    }

    /**
     * Resolves a URL by type. "rogue" returns a fixed value without reading configuration. Other
     * types read the lazily parsed "config_turbo" map. "diff" is first rewritten from the current
     * language prefix, so "pt-BR" becomes "diff_pt" and "fr" becomes "diff_fr", while other
     * languages keep "diff". Keys are then matched ignoring case. Because type has already been
     * rewritten, a missing "diff_pt" key gives "" rather than the plain "diff" entry.
     */
    public String getTurboUrl(String type) {
        if (type.equals("rogue")) {
            return "turbo://default.0vcmc02vl8agx9z8jqsx/d6fa3dbb787c64ca60005b533e6b0a880e9f";
        }

        // Shares this cache with getDiffCode; whichever method runs first parses the setting.
        if (turboConfig == null) {
            String jsonStr = CmsConfigUtils.getInstance().getString("config_turbo");
            Type mapType = new TypeToken<Map<String, String>>() {
            }.getType();
            turboConfig = gson.fromJson(jsonStr, mapType);
        }

        if (type.equals("diff")) {
            if (this.language.startsWith("pt")) {
                type = "diff_pt";
            } else if (this.language.startsWith("es")) {
                type = "diff_es";
            } else if (this.language.startsWith("ar")) {
                type = "diff_ar";
            } else if (this.language.startsWith("en")) {
                type = "diff_en";
            } else if (this.language.startsWith("fr")) {
                type = "diff_fr";
            }
        }

        // Scans the entries because the match ignores case, which a plain get would not do.
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) turboConfig.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(type)) {
                return entry.getValue();
            }
        }

        if (type.equals("diff")) {
            return (String) turboConfig.get("diff");
        }

        return "";
    }

    /**
     * Maps the rows of the given SQL to VideoJoin; getSimilarVideos is the caller.
     */
    public final List queryVideoJoins(String sql) {
        return this.queryList(sql, VideoJoin.class);
    }

    /**
     * Decides whether a live provider is shown. The "visible_live" setting is a JSON object
     * mapping provider name to boolean, compared ignoring case, and only the first matching entry
     * is used. The configured value counts only when the live-channel count is above zero. An
     * exception in that count, an empty setting or no matching key all give false. For example,
     * {"iptv": true} with provider "IPTV" and 5 channels gives true; with 0 channels it gives
     * false.
     */
    public boolean isLiveVisible(String provider) {
        boolean visible = false;

        String jsonStr = getConfigValue("visible_live");

        if (jsonStr != null && !jsonStr.isEmpty()) {
            Type mapType = new TypeToken<Map<String, Boolean>>() {
            }.getType();

            Map<String, Boolean> liveMap = gson.fromJson(jsonStr, mapType);

            for (Map.Entry<String, Boolean> entry : liveMap.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(provider)) {
                    try {
                        boolean exist = countRows(queryBuilder.liveChannelCountSql()) > 0;

                        if (exist) {
                            visible = entry.getValue(); // 如果存在才用后台配置
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }
        }

        return visible;
    }

    /**
     * Returns a JSON summary of counts. Both catalog counts use unfiltered count SQL: category 2
     * for movies and 3 for series, year range 0–9999, vote range -1 to 10, and no language, region
     * or network filter. The movie count is doubled, so 100 movie rows, 50 series and 10 channels
     * give movie 200 and total 260. A failing channel count becomes 0, while the other two counts
     * are not guarded.
     */
    public String getVideoCountJson() {
        int movieCount = countRows(queryBuilder.countSql(2, 0, 0, 9999, -1, 10, null, null, null)) * 2;
        int seriesCount = countRows(queryBuilder.countSql(3, 0, 0, 9999, -1, 10, null, null, null));
        int channelCount;
        try {
            channelCount = countRows(queryBuilder.liveChannelCountSql());
        } catch (Exception e) {
            e.printStackTrace();
            channelCount = 0;
        }
        int total = movieCount + seriesCount + channelCount;
        Map countMap = KeyValueMaps.of("movie", movieCount, "series", seriesCount, "total", total, "channel", channelCount);
        return gson.toJson(countMap);
    }

    // ----------------- 帮助方法 ---------------------

    public void setDatabase(SQLiteDatabase db) {
        database = db;
    }

    /**
     * A subtitle whose name is null or empty is the one getSubtitleList treats as the default.
     */
    public static boolean isSubtitleNameBlank(CmsSubtitle subtitle) {
        return subtitle.getName() == null || subtitle.getName().equalsIgnoreCase("");
    }

    /**
     * Ranks strings by their position in order. Strings absent from order get Integer.MAX_VALUE,
     * so they sort after every listed one and compare equal to each other. With ["es","en"], for
     * example, "en" at position 1 sorts before an unlisted "xx".
     */
    public static int compareBySubtitleOrder(List order, String a, String b) {
        int indexA = order.indexOf(a);
        if (indexA == -1) {
            indexA = Integer.MAX_VALUE;
        }

        int indexB = order.indexOf(b);
        if (indexB == -1) {
            indexB = Integer.MAX_VALUE;
        }

        return Integer.compare(indexA, indexB);
    }

    /**
     * Subtitle code order with the current language first and the others after it. It uses
     * contains, so "pt-BR" picks the Portuguese order. The checks run top to bottom, so a value
     * containing "en" takes the English list first. Unrecognised languages fall back to the
     * English order.
     */
    public List getLanguagePriority() {
        List languages;

        if (this.language.contains("en")) {
            languages = Arrays.asList("en", "pt", "es", "ar", "fr");
        } else if (this.language.contains("es")) {
            languages = Arrays.asList("es", "en", "pt", "ar", "fr");
        } else if (this.language.contains("pt")) {
            languages = Arrays.asList("pt", "en", "es", "ar", "fr");
        } else if (this.language.contains("ar")) {
            languages = Arrays.asList("ar", "en", "pt", "es", "fr");
        } else if (this.language.contains("fr")) {
            languages = Arrays.asList("fr", "en", "pt", "es", "ar");
        } else {
            languages = Arrays.asList("en", "pt", "es", "ar", "fr");
        }

        return languages;
    }

    /**
     * Converts the subtitle's name to a language code and then to a display name through
     * LanguageUtils.
     */
    public static String translateSubtitleName(CmsSubtitle subtitle) {
        String language = LanguageUtils.getInstance().toLanguageCode(subtitle.getName());

        return LanguageUtils.getInstance().getDisplayName(language);
    }

    public static boolean isNonEmptyValue(String val) {
        return val != null && !val.isEmpty();
    }

    /**
     * Same ranking as compareBySubtitleOrder, used for the translated names in getSubtitleList.
     */
    public static int compareByEpisodeOrder(List order, String a, String b) {
        int indexA = order.indexOf(a);
        if (indexA == -1) {
            indexA = Integer.MAX_VALUE;
        }

        int indexB = order.indexOf(b);
        if (indexB == -1) {
            indexB = Integer.MAX_VALUE;
        }

        return Integer.compare(indexA, indexB);
    }

    /**
     * Runs the subtitle query for the video. An exception is logged and gives null, which
     * getSubtitleList treats the same as having no subtitles.
     */
    public List getVideoSubtitles(int videoId) {
        try {
            String name = "getVideoSubtitle";
            List list = (List) CursorColumnReader.runQuery(() -> querySubtitles(videoId), name);

            return list;
        } catch (Exception e) {
            logError(e, "get video subtitle failed");
        }

        return null;
    }

    /**
     * provide subtitle language list
     */
    public List getSubtitleList(int videoId) {
        // Builds the list in two parts. The first part is the categories of the default subtitle
        // (the one with a blank name), read from its type field as a JSON string array, made
        // distinct and ordered by getLanguagePriority. The second part is the display names of all
        // subtitles, with blanks dropped, made distinct and ordered the same way. No subtitles
        // give a new empty list.
        List subtitleList = this.getVideoSubtitles(videoId);

        if (subtitleList != null && !subtitleList.isEmpty()) {
            List languages = this.getLanguagePriority();

            // 1. get default subtitle
            CmsSubtitle defaultSubtitle = (CmsSubtitle) StreamHelper.of(subtitleList)
                    .filter(given -> isSubtitleNameBlank((CmsSubtitle) given)).findFirst().orElse(null);

            List result = new ArrayList();
            if (defaultSubtitle != null && defaultSubtitle.getType() != null &&
                    defaultSubtitle.getType().isEmpty() == false) {
                // The type field must hold a JSON array of strings; a parse exception here is not
                // caught in this method.
                List<String> categories = gson.fromJson(defaultSubtitle.getType(), new TypeToken<List<String>>() {
                }.getType());

                List sortedByPriority = (List) StreamHelper.of(categories).distinct().sorted(new Comparator<String>() {
                    @Override
                    public int compare(String s1, String s2) {
                        return compareBySubtitleOrder(languages, s1, s2);
                    }
                }).collect(StreamCollectors.toList());

                if (sortedByPriority != null) {
                    result.addAll(sortedByPriority);
                }
            }

            // Several subtitles can translate to the same name, so distinct keeps one entry for
            // each.
            List languageNames = (List) StreamHelper.of(subtitleList)
                    .map(given -> translateSubtitleName((CmsSubtitle) given))
                    .filter(given -> isNonEmptyValue((String) given))
                    .distinct().sorted(new Comparator<String>() {
                        @Override
                        public int compare(String s1, String s2) {
                            return compareByEpisodeOrder(languages, s1, s2);
                        }
                    }).collect(StreamCollectors.toList());

            if (languageNames != null) {
                result.addAll(languageNames);
            }

            return result;
        }

        return new ArrayList();
    }

    /**
     * Returns the raw "diff" entry of the turbo map by exact key, without the language rewrite
     * that getTurboUrl applies; the result is null when the key is absent.
     */
    public String getDiffCode() {
        if (this.turboConfig == null) {
            String jsonStr = CmsConfigUtils.getInstance().getString("config_turbo");
            Type mapType = new TypeToken<Map<String, String>>() {
            }.getType();

            this.turboConfig = gson.fromJson(jsonStr, mapType);
        }

        return (String) this.turboConfig.get("diff");
    }

    /**
     * Matches "all" or the exact current language, ignoring case, so an item tagged "pt" does not
     * match "pt-BR". The item's language must be non-null.
     */
    public final boolean isBannerItemForCurrentLanguage(BannerConfig.BannerItem item) {
        return item.getLanguage().equalsIgnoreCase("all") || item.getLanguage().equalsIgnoreCase(this.language);
    }

    public final boolean isHomeBannerItemForCurrentLanguage(BannerConfig.BannerItem item) {
        return item.getLanguage().equalsIgnoreCase("all") || item.getLanguage().equalsIgnoreCase(this.language);
    }

    /**
     * A non-empty certificate list selects the kid banners; otherwise the home banners are used.
     * Either list is filtered to the current language and passed to pickBannerResult, which falls
     * back to a random title when the filtered list is empty.
     */
    public String getBannerJson(BannerConfig config, List certificates) {
        if (certificates != null && !certificates.isEmpty()) { // kids center
            List kidBanners = (List) StreamHelper.of(config.getKid())
                    .filter(given -> isBannerItemForCurrentLanguage((BannerConfig.BannerItem) given))
                    .collect(StreamCollectors.toList());

            return pickBannerResult(kidBanners, certificates);
        } else { // main center
            List homeBanners = (List) StreamHelper.of(config.getHome())
                    .filter(given -> isHomeBannerItemForCurrentLanguage((BannerConfig.BannerItem) given))
                    .collect(StreamCollectors.toList());

            return pickBannerResult(homeBanners, certificates);
        }
    }

    /**
     * Batch logo SQL for the "cms_series" table over the given ids; buildSeriesDetails passes
     * getId values here, and queryVideoLogos does the same for "cms_video".
     */
    public final List querySeriesLogos(List imdbIds) {
        String sql = this.queryBuilder.logoBatchSql("cms_series", imdbIds);

        return queryList(sql, CmsMutilLanguage.class);
    }

    public final List queryVideoLogos(List imdbIds) {
        String sql = this.queryBuilder.logoBatchSql("cms_video", imdbIds);

        return queryList(sql, CmsMutilLanguage.class);
    }

    /**
     * Tag category 3 marks series and 2 marks videos, the same codes used by getDetailByParam and
     * getSimilarVideos.
     */
    public final List queryTagsForSeriesIds(List seriesIds) {
        String sql = this.queryBuilder.tagsBatchSql(seriesIds, 3);

        return queryList(sql, VideoTagsInfo.class);
    }

    public final List queryTagsForVideoIds(List videoIds) {
        String sql = this.queryBuilder.tagsBatchSql(videoIds, 2);

        return queryList(sql, VideoTagsInfo.class);
    }

    public final List querySysConfigs() {
        String sql = this.queryBuilder.allSysConfigSql();

        List list = queryList(sql, SysConfig.class);

        return list;
    }

    /**
     * Calls the flagged query directly with verifySchema false, which is what queryList would pass
     * anyway.
     */
    public final List querySubtitles(int videoId) {
        String sql = this.queryBuilder.subtitlesSql(videoId);

        return queryListWithFlag(sql, false, CmsSubtitle.class);
    }

    public final CmsMutilLanguage querySeriesLogo(CmsSeries series) {
        String sql = this.queryBuilder.logoSql("cms_series", series.getId());

        return (CmsMutilLanguage) querySingle(sql, CmsMutilLanguage.class);
    }

    public final List querySeriesWideBackdrops(List imdbIds) {
        String sql = this.queryBuilder.wideBackdropBatchSql("cms_series", imdbIds);

        return queryList(sql, CmsMutilLanguage.class);
    }

    /**
     * querySeriesForDetail and getSeriesById build the same SQL and differ only in calling
     * querySingleFlagged directly.
     */
    public final CmsSeries querySeriesForDetail(int id) {
        String sql = this.queryBuilder.seriesByIdSql(id);

        return (CmsSeries) querySingleFlagged(sql, false, CmsSeries.class);
    }

    public final CmsMutilLanguage queryVideoLogo(CmsVideo video) {
        String sql = this.queryBuilder.logoSql("cms_video", video.getId());

        return (CmsMutilLanguage) querySingle(sql, CmsMutilLanguage.class);
    }

    public final List queryTagsOfSeries(CmsSeries series) {
        String sql = this.queryBuilder.tagsSql(series.getId(), 3);

        return queryList(sql, VideoTagsInfo.class);
    }

    public final CmsMutilLanguage querySeriesWideBackdrop(CmsSeries series) {
        String sql = this.queryBuilder.wideBackdropSql("cms_series", series.getId());

        return (CmsMutilLanguage) querySingle(sql, CmsMutilLanguage.class);
    }

    public final List queryVideoWideBackdrops(List imdbIds) {
        String sql = this.queryBuilder.wideBackdropBatchSql("cms_video", imdbIds);

        return queryList(sql, CmsMutilLanguage.class);
    }

    public final CmsSeries getSeriesById(int seriesId) {
        String sql = this.queryBuilder.seriesByIdSql(seriesId);

        return (CmsSeries) querySingle(sql, CmsSeries.class);
    }

    public final CmsVideo getVideoById(int videoId) {
        String sql = this.queryBuilder.videoByIdSql(videoId);

        return (CmsVideo) querySingle(sql, CmsVideo.class);
    }

    /**
     * Looks the series up by the banner's getImdbId value rather than by an internal id;
     * getVideoByBannerItem does the same for videos.
     */
    public final CmsSeries getSeriesByBannerItem(BannerConfig.BannerItem bannerItem) {
        String sql = this.queryBuilder.seriesByImdbIdSql(bannerItem.getImdbId());

        return (CmsSeries) querySingle(sql, CmsSeries.class);
    }

    public final CmsVideo getVideoByBannerItem(BannerConfig.BannerItem bannerItem) {
        String sql = this.queryBuilder.videoByImdbIdSql(bannerItem.getImdbId());

        return (CmsVideo) querySingle(sql, CmsVideo.class);
    }

    public final CmsMutilLanguage queryVideoWideBackdrop(CmsVideo video) {
        String sql = this.queryBuilder.wideBackdropSql("cms_video", video.getId());

        return (CmsMutilLanguage) querySingle(sql, CmsMutilLanguage.class);
    }

    /**
     * Category 3 loads a series and any other value loads a video. Both detail builders run with
     * tags and without the logo, and a missing row makes the builder return null.
     */
    public VideoDetailInfo getDetailByParam(ParamStruct param) {
        int columnIndex = param.getCategoryId();
        int movieId = param.getId();

        if (columnIndex == 3) {
            String name = "getSeriesById";

            CmsSeries series = (CmsSeries) CursorColumnReader.runQuery(() -> querySeriesForDetail(movieId), name);

            return buildSeriesDetail(series, true, false);
        } else {
            String name = "getVideoById";

            CmsVideo video = (CmsVideo) CursorColumnReader.runQuery(() -> queryVideoForDetail(movieId), name);

            return buildVideoDetail(video, true, false);
        }
    }

    public final CmsVideo queryVideoForDetail(int videoId) {
        String sql = this.queryBuilder.videoByIdSql(videoId);
        return (CmsVideo) querySingleFlagged(sql, false, CmsVideo.class);
    }

    /**
     * Returns null for a null series. Tags are loaded only when useTags is true, and then default
     * to an empty list when the query gives null; without useTags they stay null. The logo path is
     * "" unless loadLogo finds one. The wide backdrop is always queried and is null when absent.
     */
    public VideoDetailInfo buildSeriesDetail(CmsSeries series, boolean useTags, boolean loadLogo) {
        if (series != null) {
            List tagsInfo = null;

            if (useTags) {
                String name = "getVideoTagsInfo";

                tagsInfo = (List) CursorColumnReader.runQuery(() -> queryTagsOfSeries(series), name);

                if (tagsInfo == null) {
                    tagsInfo = new ArrayList();
                }
            }

            String logoPath = "";

            if (loadLogo) {
                String name = "getSeriesLogo";

                CmsMutilLanguage logo = (CmsMutilLanguage) CursorColumnReader.runQuery(() -> querySeriesLogo(series), name);

                if (logo != null) {
                    logoPath = logo.getContent();
                }
            }

            String name = "getWideBackdropPath";
            CmsMutilLanguage backdrop = (CmsMutilLanguage) CursorColumnReader.runQuery(() -> querySeriesWideBackdrop(series), name);

            VideoDetailInfo videoDetailInfo = new VideoDetailInfo(series, "", tagsInfo, null, this.parseAudioList(series.getAudios()), logoPath, backdrop == null ? null : backdrop.getContent());
            return videoDetailInfo;
        } else {
            return null;
        }
    }

    /**
     * Video counterpart of buildSeriesDetail, with the same null, tag, logo and backdrop rules.
     */
    public VideoDetailInfo buildVideoDetail(CmsVideo video, boolean useTags, boolean loadLogo) {
        if (video != null) {
            List tagsInfo = null;

            if (useTags) {
                String name = "getVideoTagsInfo";

                tagsInfo = (List) CursorColumnReader.runQuery(() -> queryVideoTagsOfVideo(video), name);
                if (tagsInfo == null) {
                    tagsInfo = new ArrayList();
                }
            }

            String logoPath = "";

            if (loadLogo) {
                String name = "getSeriesLogo";

                CmsMutilLanguage logo = (CmsMutilLanguage) CursorColumnReader.runQuery(() -> queryVideoLogo(video), name);

                if (logo != null) {
                    logoPath = logo.getContent();
                }
            }

            String name = "getWideBackdropPath";

            CmsMutilLanguage backdrop = (CmsMutilLanguage) CursorColumnReader.runQuery(() -> queryVideoWideBackdrop(video), name);
            VideoDetailInfo videoDetailInfo = new VideoDetailInfo(video, "", tagsInfo, null, this.parseAudioList(video.getAudios()), logoPath, backdrop == null ? null : backdrop.getContent());

            return videoDetailInfo;
        } else {
            return null;
        }
    }

    public final List queryVideoTagsOfVideo(CmsVideo video) {
        String sql = this.queryBuilder.tagsSql(video.getId(), 2);

        return queryList(sql, VideoTagsInfo.class);
    }

    /**
     * Reads the "kids_popular" JSON string array and stores it in the field. An empty setting
     * falls back to the built-in rating list, and malformed JSON throws to the caller.
     */
    public List loadKidsPopular() {
        String jsonStr = this.getConfigValue("kids_popular");

        if (jsonStr == null || jsonStr.isEmpty()) {
            jsonStr = "['G', 'TV-Y', 'TV-Y7', 'TV-G', 'TY-Y']";
        }

        kidsPopular = gson.fromJson(jsonStr, new TypeToken<List<String>>() {
        }.getType());
        return kidsPopular;
    }

    /**
     * Lazy getter; resetCache sets the field back to null so the next call reads it again.
     */
    public List getKidsPopular() {
        if (kidsPopular == null) {
            kidsPopular = loadKidsPopular();
        }
        return kidsPopular;
    }

    /**
     * Returns SQL text, not rows: a list query for categoryId with the given limit and order, and
     * with no genre, offset, year, vote, language, region or network filter.
     */
    public String queryVideosByCategory(int categoryId, int limit, String orderBy) {
        return this.queryBuilder.listSql(categoryId, limit, (String) this.language, 0, 0, 0, 9999, -1, 10, (String) null, (String) null, (List) null, (List) null, orderBy);
    }

    /**
     * Returns a JSON success list of count random titles, choosing videos or series on a coin
     * flip. It first samples a pool of up to count titles. If that gives fewer than count, it adds
     * single random picks whose id is not already in the list. For example, with count 5 and a
     * pool of 3, at most 50 further picks try to add the missing 2, so the result can still be
     * shorter than count. With count at 0 or below, the result is empty.
     */
    public String getRandomDetails(int count) {
        List detailInfoList = new ArrayList();
        double random = Math.random();

        if (random > 0.5) {
            int categoryId = 0;
            int offset = 2020;
            int limit = 7;

            List videoList = pickRandomVideoList(categoryId, offset, limit, count);
            int detailCount;
            if (videoList != null && videoList.isEmpty() == false) {
                for (CmsVideo v : (List<CmsVideo>) videoList) {
                    VideoDetailInfo detailInfo = this.buildVideoDetail(v, true, false);
                    detailInfoList.add(detailInfo);
                }

                // Returns early when the pool alone fills count; the pool never exceeds count
                // because pickRandomVideoList caps it.
                if (detailInfoList.size() >= count) {
                    return BeanFactory.successList(detailInfoList);
                }
            }

            // A pool with fewer distinct videos than count, or none, ends after count * 10 picks.
            int picks = 0;
            while (true) {
                detailCount = detailInfoList.size();

                // The size test comes first and short-circuits, so picks advances only for real
                // attempts. picks++ compares the old value, which allows exactly count*10
                // attempts.
                if (detailCount >= count || picks++ >= count * 10) {
                    break;
                }

                CmsVideo video = this.pickRandomVideo((List) null, 0, 2020, 0);

                // Compares ids with the entries already built, including those from the pool, so
                // the top-up never adds the same title twice.
                if (video != null && !StreamHelper.of(detailInfoList)
                        .anyMatch(given -> isSameVideoDetail(video, (VideoDetailInfo) given))) {
                    VideoDetailInfo detailInfo = this.buildVideoDetail(video, true, false);

                    detailInfoList.add(detailInfo);
                }
            }
            return BeanFactory.successList(detailInfoList);

        } else {
            int categoryId = 0;
            int offset = 2020;
            int limit = 7;

            List seriesList = this.pickRandomSeriesList(categoryId, offset, limit, count);
            int detailCount;
            if (seriesList != null && seriesList.isEmpty() == false) {
                for (CmsSeries s : (List<CmsSeries>) seriesList) {
                    VideoDetailInfo detailInfo = this.buildSeriesDetail(s, true, false);

                    detailInfoList.add(detailInfo);
                }


                // Same early return as the video branch, for a series pool that already fills
                // count.
                if (detailInfoList.size() >= count) {
                    return BeanFactory.successList(detailInfoList);
                }
            }

            // A pool with fewer distinct series than count, or none, ends after count * 10 picks.
            int picks = 0;
            while (true) {
                detailCount = detailInfoList.size();

                if (detailCount >= count || picks++ >= count * 10) {
                    break;
                }

                CmsSeries series = this.pickRandomSeries((List) null, 0, 2020, 0);

                if (series != null && !StreamHelper.of(detailInfoList)
                        .anyMatch(given -> isSameSeriesDetail(series, (VideoDetailInfo) given))) {
                    VideoDetailInfo detailInfo = this.buildSeriesDetail(series, true, false);

                    detailInfoList.add(detailInfo);
                }
            }
            return BeanFactory.successList(detailInfoList);
        }
    }

    /**
     * Objects.equals compares the ids and also handles boxed values and null.
     */
    public static boolean isSameVideoDetail(CmsVideo video, VideoDetailInfo info) {
        return Objects.equals(info.getId(), video.getId());
    }

    public static boolean isSameSeriesDetail(CmsSeries series, VideoDetailInfo info) {
        return Objects.equals(info.getId(), series.getId());
    }

    /**
     * SQL for the first page of columnOfScreen, filtered to the given genre id and ordered by
     * "updated_at"; the result is text, not rows.
     */
    public String queryVideosPage(int columnOfScreen, int categoryId, int limit) {
        return this.queryBuilder.listSql(columnOfScreen, limit, (String) this.language, categoryId, 0, 0, 9999, -1, 10, (String) null, (String) null, (List) null, (List) null, "updated_at");
    }

    /**
     * Collects up to 24 similar titles for a video. The video's tag rows supply the tag ids, and
     * the first row supplies the category (3 lists series, anything else lists videos). The first
     * pass spreads 24 across the tags by integer division: 3 tags give 8 each and 30 tags give 0
     * each. The second pass runs only when fewer than 24 were found; it takes up to 30 category-2
     * videos per tag and stops at 24. Both passes skip the source video and repeats. Any
     * exception, including a null query result, is logged and returns null.
     */
    public List getSimilarVideos(int videoId) {
        try {
            String name = "getVideoTagsInfo";
            List tagsInfo = (List) CursorColumnReader.runQuery(() -> queryVideoTagsByCategory(videoId), name);

            if (tagsInfo.isEmpty()) {
                return new ArrayList();
            } else {
                int categoryId = ((VideoTagsInfo) tagsInfo.get(0)).getCategoryId();

                List tagIds = StreamHelper.of(tagsInfo).map(given -> ((VideoTagsInfo) given).getTagId()).toList();

                List similarList = new ArrayList();
                if (tagIds.isEmpty()) {
                    return new ArrayList();
                } else {
                    for (Integer tagId : (List<Integer>) tagIds) {
                        String sql;

                        if (categoryId == 3) {
                            sql = this.queryVideosPage(3, tagId, 24 / tagIds.size());
                        } else {
                            sql = this.queryVideosPage(2, tagId, 24 / tagIds.size());
                        }

                        name = "getSimilarList";

                        // sql is a new local in each iteration, so the lambda captures an
                        // effectively final value.
                        List videoList = (List) CursorColumnReader.runQuery(() -> queryVideoJoins(sql), name);

                        if (videoList.isEmpty() == false) {
                            for (VideoJoin v : (List<VideoJoin>) videoList) {
                                if (v.getVideoId() != videoId) {
                                    if (StreamHelper.of(similarList).anyMatch(given -> isSameVideoJoin(v, (VideoJoin) given))) {
                                        continue;
                                    }

                                    similarList.add(v);
                                }
                            }
                        }
                    }

                    // The first pass adds at most 24 / n rows for each of n tags, which totals no
                    // more than 24, so reaching 24 here means the list is already full.
                    if (similarList.size() >= 24) {
                        return similarList;
                    } else {
                        Iterator tagIterator = tagIds.iterator();

                        while (tagIterator.hasNext()) {
                            int tagId = (Integer) tagIterator.next();

                            if (similarList.size() >= 24) {
                                break;
                            }

                            name = "getSimilarList";

                            List videoList = (List) CursorColumnReader.runQuery(() -> queryJoinsByCategory(tagId), name);

                            if (videoList.isEmpty() == false) {
                                Iterator videoIterator = videoList.iterator();

                                while (videoIterator.hasNext()) {
                                    VideoJoin v = (VideoJoin) videoIterator.next();

                                    if (v.getVideoId() != videoId) {
                                        if (StreamHelper.of(similarList).anyMatch(given -> isSameVideoJoinPair(v, (VideoJoin) given))) {
                                            continue;
                                        }

                                        similarList.add(v);
                                        // Checked after each add, so the list cannot grow past 24
                                        // within one tag's rows.
                                        if (similarList.size() >= 24) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        return similarList;
                    }
                }
            }
        } catch (Exception e) {
            logError(e, "get similar list failed");

            return null;
        }
    }

    /**
     * 构建过滤视频查询SQL
     */
    public String queryFilteredList(String args, int categoryId, boolean type) { // true: count sql, false: page sql
        // Builds count or page SQL from a JSON filter object. Paging is 1-based, so page 3 with
        // pageSize 20 gives start 40. A rating choice p above 0 narrows the vote range to 10-p
        // through 11-p (p 3 gives 7 to 8); otherwise the range is -1 to 10. Empty year bounds
        // become 0 and 9999, and non-numeric bounds throw to the caller.
        ParamStruct param = gson.fromJson(args, ParamStruct.class);

        int page = param.getPage();
        int pageSize = param.getPageSize();
        int preference = param.getRatingId();
        String minYear = param.getYearLow();
        String maxYear = param.getYearHigh();
        String language = param.getLanguage();
        String country = param.getCountry();
        String sortOrder = param.getOrderBy();
        String certification = param.getAudio();
        int category = param.getGenreId();
        int networkId = param.getNetworkId();

        int offset = page - 1;
        int start = offset * pageSize;
        int minVoteAvg = -1;
        int maxVoteAvg = 10;
        int minYearInt = 0;
        int maxYearInt = 9999;
        VideoFilterConfig filterConfig = null;
        List finalCertifications = null;
        List networkIds = null;
        String finalLanguage = null;

        if (minYear != null && minYear.isEmpty() == false) {
            minYearInt = Integer.parseInt(minYear);
        }

        if (maxYear != null && maxYear.isEmpty() == false) {
            maxYearInt = Integer.parseInt(maxYear);
        }

        if (preference > 0) {
            minVoteAvg = 10 - preference;
            maxVoteAvg = 11 - preference;
        }

        // The categories config is read only when it can be used: for the network list (networkId
        // 0) or for the region list (country "others").
        if ((networkId == 0 || (country != null && country.equalsIgnoreCase("others")))) {
            SysConfig config = getSysConfigCached("categories_config");

            if (config != null && config.getConfigValue() != null) {
                filterConfig = gson.fromJson(config.getConfigValue(), VideoFilterConfig.class);
            }
        }

        // Country "others" expands to every configured region value, "all" or empty means no
        // region filter, and any other value becomes a one-item list.
        if (country != null && country.isEmpty() == false) {
            if (country.equalsIgnoreCase("others")) {
                if (filterConfig != null) {
                    if (filterConfig.getRegion() != null) {
                        finalCertifications = StreamHelper.of(filterConfig.getRegion())
                                .map(given -> ((VideoFilterConfig.RegionOption) given).getValue()).toList();
                    }
                }
            } else if (country.equalsIgnoreCase("all") == false) {
                finalCertifications = Collections.singletonList(country);
            }
        }

        // Network filtering applies only to category 3. A positive id is used alone, 0 expands to
        // every configured network, and a negative id adds no filter. Exceptions here are only
        // logged as warnings.
        if (categoryId == 3) {
            try {
                if (networkId > 0) {
                    networkIds = Collections.singletonList(networkId);
                } else if (networkId == 0) {
                    if (filterConfig != null) {
                        if (filterConfig.getNetwork() != null) {
                            networkIds = StreamHelper.of(filterConfig.getNetwork())
                                    .map(given -> ((VideoFilterConfig.NetworkOption) given).getId()).toList();
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.warn("get network failed: " + e.getMessage());
            }
        }

        // "all" or empty means no language filter; other values are lowercased. This local
        // language shadows the field, and listSql receives the field (the UI language) as its
        // third argument.
        if (language != null && language.isEmpty() == false && language.equalsIgnoreCase("all") == false) {
            finalLanguage = language.toLowerCase();
        }

        // The count SQL omits paging, sorting, the UI language and the getAudio value. The page
        // SQL passes the getAudio value in the position named certification.
        if (type) {
            return this.queryBuilder.countSql(categoryId, category, minYearInt, maxYearInt, minVoteAvg, maxVoteAvg, finalLanguage, finalCertifications, networkIds);
        } else {
            return this.queryBuilder.listSql(categoryId, pageSize, this.language, category, start, minYearInt, maxYearInt, minVoteAvg, maxVoteAvg, finalLanguage, certification, finalCertifications, networkIds, sortOrder);
        }
    }

    /**
     * Wraps a video's detail (tags per withTags, logo per withFiles) as success JSON, or returns
     * error JSON when the video is null; buildSeriesResult does the same for series.
     */
    public String buildVideoResult(CmsVideo video, boolean withTags, boolean withFiles) {
        if (video != null) {
            VideoDetailInfo videoDetailInfo = this.buildVideoDetail(video, withTags, withFiles);
            if (videoDetailInfo != null) {
                return BeanFactory.successResult(videoDetailInfo);
            }
        }

        return BeanFactory.errorResult("GetRandomVideo failed: video is empty");
    }

    public String buildSeriesResult(CmsSeries series, boolean withTags, boolean withFiles) {
        if (series != null) {
            VideoDetailInfo seriesDetail = this.buildSeriesDetail(series, withTags, withFiles);

            if (seriesDetail != null) {
                return BeanFactory.successResult(seriesDetail);
            }
        }
        return BeanFactory.errorResult("GetRandomVideo failed: series is empty");
    }

    /**
     * Video page SQL (category 2, 30 rows) for one tag id, used by the second pass of
     * getSimilarVideos.
     */
    public final List queryJoinsByCategory(int categoryId) {
        String sql = this.queryVideosPage(2, categoryId, 30);

        return queryList(sql, VideoJoin.class);
    }

    // 将元音替换为包含重音变体的字符类，并转义 * 和 ?
    public String buildAccentPattern(String keyword) {
        // For example, "Café?" lowercases to "café?", then a and é become their classes, giving
        // "c[aáàäâã]f[eéèëê][?]". Each class holds only its own vowel group, so later replacements
        // never touch classes inserted earlier.
        return keyword.toLowerCase().replaceAll("[a\u00e1\u00e0\u00e4\u00e2\u00e3]", "[a\u00e1\u00e0\u00e4\u00e2\u00e3]")
                .replaceAll("[e\u00e9\u00e8\u00eb\u00ea]", "[e\u00e9\u00e8\u00eb\u00ea]")
                .replaceAll("[i\u00ed\u00ec\u00ee]", "[i\u00ed\u00ec\u00ee]")
                .replaceAll("[o\u00f3\u00f2\u00f6\u00f4\u00f5]", "[o\u00f3\u00f2\u00f6\u00f4\u00f5]")
                .replaceAll("[u\u00fa\u00f9\u00fc\u00fb]", "[u\u00fa\u00f9\u00fc\u00fb]").replace("*", "[*]")
                .replace("?", "[?]");
    }

    /**
     * Turns the audios JSON array of codes into display names. Blank codes are dropped and the
     * rest are de-duplicated and sorted by getAudioPriority, with unlisted codes last. Each code
     * is then looked up in trimmed upper-case form, and codes without a name are dropped. With
     * language "es", ["eng","spa","eng"] becomes ["spa","eng"], which then maps to those two names
     * in that order. Null or empty input gives a new empty list.
     */
    public List parseAudioList(String audiosJson) {
        if (audiosJson != null && !audiosJson.isEmpty()) {
            List audios = (List) gson.fromJson(audiosJson, new TypeToken<List<String>>() {
            }.getType());

            List languages = getAudioPriority();
            List thirdCodes = (List) StreamHelper.of(audios)
                    .map(given -> keepString((String) given))
                    .filter(given -> isNonEmptyText((String) given))
                    .distinct().sorted(new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return compareByListIndex(languages, o1, o2);
                        }
                    }).collect(StreamCollectors.toList());

            if (thirdCodes == null) {
                return new ArrayList<>();
            } else {
                List languageNames = (List) StreamHelper.of(thirdCodes)
                        .map(given -> lookupLanguage((String) given))
                        .filter(given -> hasText((String) given))
                        .distinct().collect(StreamCollectors.toList());

                return languageNames == null ? new ArrayList<>() : languageNames;
            }
        } else {
            return new ArrayList<>();
        }
    }

    public static boolean hasText(String str) {
        return str != null && !str.isEmpty();
    }

    public static String lookupLanguage(String str) {
        // Keys are upper-cased and trimmed, so " eng" and "ENG" find the same entry. The stream
        // has already filtered out null and empty codes before this runs.
        return (String) LanguageUtils.getInstance().languageNames.get(str.toUpperCase().trim());
    }

    public static boolean isNonEmptyText(String str) {
        return str != null && !str.isEmpty();
    }

    public static int compareByListIndex(List order, String a, String b) {
        int indexA = order.indexOf(a);
        if (indexA == -1) {
            indexA = Integer.MAX_VALUE;
        }

        int indexB = order.indexOf(b);
        if (indexB == -1) {
            indexB = Integer.MAX_VALUE;
        }

        return Integer.compare(indexA, indexB);
    }

    public static String keepString(String str) {
        return str;
    }

    /**
     * Three-letter counterpart of getLanguagePriority, with the same contains-based choice and
     * English fallback.
     */
    public List getAudioPriority() {
        List languages;

        if (this.language.contains("en")) {
            languages = Arrays.asList("eng", "por", "spa", "ara", "fra");
        } else if (this.language.contains("es")) {
            languages = Arrays.asList("spa", "eng", "por", "ara", "fra");
        } else if (this.language.contains("pt")) {
            languages = Arrays.asList("por", "eng", "spa", "ara", "fra");
        } else if (this.language.contains("ar")) {
            languages = Arrays.asList("ara", "eng", "por", "spa", "fra");
        } else if (this.language.contains("fr")) {
            languages = Arrays.asList("fra", "eng", "por", "spa", "ara");
        } else {
            languages = Arrays.asList("eng", "por", "spa", "ara", "fra");
        }

        return languages;
    }

    /**
     * Compares VideoJoin rows by getVideoId only, so two rows for the same video from different
     * tags count as one.
     */
    public static boolean isSameVideoJoin(VideoJoin v, VideoJoin t) {
        return Objects.equals(t.getVideoId(), v.getVideoId());
    }

    public static boolean isSameVideoJoinPair(VideoJoin v, VideoJoin t) {
        return Objects.equals(t.getVideoId(), v.getVideoId());
    }

    /**
     * getSimilarVideos passes the video id as this argument, and videoTagsSql builds the tag query
     * from it.
     */
    public final List queryVideoTagsByCategory(int tagId) {
        String sql = this.queryBuilder.videoTagsSql(tagId);

        return queryList(sql, VideoTagsInfo.class);
    }

    /**
     * Returns a display title from a JSON param. For category 3 it loads the series by seriesId.
     * If the series' videos JSON has an entry whose video id equals id, it appends season and
     * episode, so "Show" with season 2 and episode 5 gives "Show_2_5". Without a match it returns
     * the series title, and a missing series gives "". Other categories return the video's title,
     * or "".
     */
    public String getSeasonTitle(String json) {
        ParamStruct param = gson.fromJson(json, ParamStruct.class);

        int videoId = param.getId();
        int seriesId = param.getSeriesId();

        if (param.getCategoryId() == 3) {
            CmsSeries series = (CmsSeries) CursorColumnReader.runQuery(() -> getSeriesById(seriesId), "getSeriesById");
            if (series == null) {
                return "";
            }

            if (series.getVideos() != null) {
                List seriesBeanList = gson.fromJson(series.getVideos(), new TypeToken<List<SeriesBean>>() {
                }.getType());

                for (SeriesBean s : (List<SeriesBean>) seriesBeanList) {
                    if (s.getVideoId() == videoId) {
                        return series.getTitle() + "_" + s.getSeason_number() + "_" + s.getEpisode_number();
                    }
                }
            }

            return series.getTitle();
        } else {
            String name = "getVideoById";

            CmsVideo video = (CmsVideo) CursorColumnReader.runQuery(() -> getVideoById(videoId), name);
            return video == null ? "" : video.getTitle();
        }
    }

    /**
     * Picks one configured banner at random and resolves it. sourceType 2 means a video and any
     * other value means a series, both looked up by getImdbId. A non-empty videoPic replaces the
     * title's backdrop path before the detail is built with tags and logo. An empty list or a null
     * entry falls back to getRandomBanner.
     */
    public String pickBannerResult(List bannerList, List certificates) {
        if (bannerList != null && !bannerList.isEmpty()) {
            // With 3 items, a random value of 0.5 gives 1.5, which truncates to index 1.
            int randomIndex = (int) (Math.random() * (double) bannerList.size());
            BannerConfig.BannerItem banner = (BannerConfig.BannerItem) bannerList.get(randomIndex);

            if (banner == null) {
                return this.getRandomBanner(certificates);
            } else {
                if (banner.getSourceType() == 2) {
                    String name = "getVideoByImdbId";

                    CmsVideo video = (CmsVideo) CursorColumnReader.runQuery(() -> getVideoByBannerItem(banner), name);


                    if (video != null && banner.getVideoPic() != null && !banner.getVideoPic().isEmpty()) {
                        // Changes only the in-memory entity returned by this query; nothing here
                        // writes it back.
                        video.setBackdropPath(banner.getVideoPic());
                    }

                    return buildVideoResult(video, true, true);
                } else {
                    String name = "getSeriesByImdbId";
                    CmsSeries series = (CmsSeries) CursorColumnReader.runQuery(() -> getSeriesByBannerItem(banner), name);

                    if (series != null && banner.getVideoPic() != null && !banner.getVideoPic().isEmpty()) {
                        series.setBackdropPath(banner.getVideoPic());
                    }

                    return buildSeriesResult(series, true, true);
                }
            }
        } else {
            return this.getRandomBanner(certificates);
        }
    }

    /**
     * Only the exception message is logged, not the stack trace, so the tip text is what
     * identifies the failing step.
     */
    public void logError(Exception e, String tip) {
        AppLogger.error(tip + ": " + e.getMessage());
    }
}
