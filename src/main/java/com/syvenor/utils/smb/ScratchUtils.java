/*
 * Scans media server folders, matches the videos it finds against the TMDB metadata service and
 * stores showcase items, resources and detail records through DatabaseHelper. startScan saves one
 * server row per requested item, then pruneStaleResources walks each tree with scanServerItems,
 * which enqueues one ScratchEntity per media file while the walk goes on. dispatchNext hands
 * entities one at a time to a single-thread executor. runTask runs processEntry, which reuses or
 * searches a showcase item, merges season numbers and saves resources, then clears currentEntity
 * and dispatches the next entity. The scan ends, and onFinished fires, once scanFinished is set
 * and both the queue and the in-flight slot are empty. The fetch methods separately load movie or
 * series details, certification, credits and logo for a known TMDB id.
 */
package com.syvenor.utils.smb;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.MediaServerEntity;
import com.syvenor.bean.ScratchEntity;
import com.syvenor.bean.ScratchFileEntity;
import com.syvenor.bean.TmdbCastEntity;
import com.syvenor.bean.TmdbCrewEntity;
import com.syvenor.bean.TmdbImages;
import com.syvenor.bean.TmdbMovieEntity;
import com.syvenor.bean.TmdbSearchMovieBean;
import com.syvenor.bean.TmdbSearchTvBean;
import com.syvenor.bean.TmdbSeasonEntity;
import com.syvenor.bean.TmdbSeriesEntity;
import com.syvenor.database.entity.EpisodeDetail;
import com.syvenor.database.entity.MovieDetail;
import com.syvenor.database.entity.ResourceEntity;
import com.syvenor.database.entity.SeriesDetail;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.HttpUtils;
import com.syvenor.utils.AuthConfig;
import com.syvenor.utils.StringUtils;
import com.syvenor.database.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

/**
 * Counters, flags and the queue are shared state of one instance, so one instance runs one scan at
 * a time; startScan refuses to start while scanning is true.
 */
public class ScratchUtils {
    /**
     * Created lazily by getInstance with double-checked locking; volatile, so a thread that sees
     * it non-null also sees its constructed fields.
     */
    public static volatile ScratchUtils instance = null;

    /**
     * count is savedCount, the number of resources built so far; onFinished gets the milliseconds
     * since scanStartTime. Callbacks come from the walking thread or the executor thread,
     * whichever made the change.
     */
    public interface ProgressListener {
        void onProgress(int count, int videoCount, int folderCount);

        void onFinished(long timeCountMillis, int videoCount, int folderCount);
    }

    /**
     * Sent with every TMDB request: a bearer token and a JSON content type, both filled once in
     * the constructor.
     */
    public final Map headers = new HashMap<String, String>();

    public static ScratchUtils getInstance() {
        if (instance == null) {
            synchronized (ScratchUtils.class) {
                if (instance == null) {
                    instance = new ScratchUtils();
                }
            }
        }
        return instance;
    }

    public ScratchUtils() {
        headers.put("Authorization", "Bearer " + AuthConfig.TMDB_ACCESS_TOKEN);
        headers.put("Content-type", "application/json");
    }

    /**
     * True from the start of startScan until dispatchNext sees the queue drained after
     * scanFinished; it keeps a second scan from starting meanwhile.
     */
    public volatile boolean scanning = false;
    /**
     * videoCount counts video, subtitle and image files found, folderCount counts subfolders
     * walked, and savedCount counts resources built; all three are reset before each walk.
     */
    public int videoCount = 0;
    public int folderCount = 0;
    public int savedCount = 0;
    public long scanStartTime = 0;
    /**
     * A single thread, so entities are processed strictly one at a time in queue order while the
     * folder walk continues on the scanning thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set only after the walk of all servers ends; until then an empty queue just means processing
     * has caught up with the walk.
     */
    public volatile boolean scanFinished = false;
    // Set by scanServerItems when a folder of the current server could not be listed.
    public boolean listFailed = false;
    /**
     * Pending entities in insertion order; because it is a set, an entity equal to one already
     * pending is not added again. All access is synchronized on this set, which also guards
     * currentEntity.
     */
    public final LinkedHashSet<ScratchEntity> pendingQueue = new LinkedHashSet<>();
    /**
     * The entity handed to the executor and not yet finished; while it is non-null, dispatchNext
     * starts nothing else.
     */
    public ScratchEntity currentEntity = null;

    public ProgressListener progressListener;
    /**
     * Read once when the instance is built; used in every TMDB query and, through its first two
     * characters, to choose a logo.
     */
    public final String language = AppConfig.getInstance().getLanguage();

    /**
     * Address of the metadata service: the setting tmdb.base (env TMDB_BASE), else the public one.
     */
    public static String tmdbBase() {
        String base = AuthConfig.setting("tmdb.base", "TMDB_BASE");
        return base.isEmpty() ? "https://api.themoviedb.org/3" : base;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Runs startScan on a thread from a new cached pool, so the caller returns at once.
     */
    public void scanAsync(List<MediaServerEntity.MediaServerItems> items) {
        Executors.newCachedThreadPool().execute(() -> startScan(items));
    }

    /**
     * The check and the setting of scanning happen under the instance lock, so two callers can't
     * both start; a refused or empty call still reports onFinished(0, 0, 0).
     */
    public final void startScan(List<MediaServerEntity.MediaServerItems> items) {
        List<MediaServerEntity> serverEntities = new ArrayList<>();
        synchronized (this) {
            if (scanning || items.isEmpty()) {
                if (progressListener != null)
                    progressListener.onFinished(0, 0, 0);
                return;
            }
            scanning = true;
        }

        if (progressListener != null)
            progressListener.onProgress(0, 0, 0);
        for (MediaServerEntity.MediaServerItems item : items) {
            MediaServerEntity mediaServerEntity = new MediaServerEntity();
            // Each item becomes its own server row with a random id and current timestamps in
            // seconds. It is wrapped in a MediaServerEntity that holds just that item and the id
            // returned by the save.
            ServerEntity server = new ServerEntity(new Random().nextInt(50_000_000), ServerRegistry.getInstance().serverUuid, (int) (System.currentTimeMillis() / 1000), (int) (System.currentTimeMillis() / 1000), item.getPath(), ServerRegistry.getInstance().serverName, ServerRegistry.getInstance().serverAddress, ServerRegistry.getInstance().clientDeviceId, ServerRegistry.getInstance().userId, item.getId(), 2);
            mediaServerEntity.setServerId(DatabaseHelper.getInstance().saveServer(server).getId());
            mediaServerEntity.setPath(item.getPath());
            mediaServerEntity.setTotalRecordCount(1);
            List<MediaServerEntity.MediaServerItems> newItems = new ArrayList<>();
            newItems.add(item);
            mediaServerEntity.setItems(newItems);
            serverEntities.add(mediaServerEntity);
        }


        // Counters are reset only after the server rows are saved, just before the walk begins.
        if (!serverEntities.isEmpty()) {
            scanning = true;
            savedCount = 0;
            videoCount = 0;
            scanStartTime = System.currentTimeMillis();
            folderCount = 0;
            scanFinished = false;
        } else {
            if (progressListener != null) {
                progressListener.onFinished(0, 0, 0);
            }
            return;
        }

        // Walks and prunes on this thread; entities enqueued during the walk may already be
        // processing on the executor.
        pruneStaleResources(serverEntities);
        scanFinished = true;
        // The last entity may have finished before the flag was set: check for the end now.
        dispatchNext();
    }

    /**
     * Walks each server's tree, then deletes the showcase item of every stored resource whose path
     * was not seen in the walk. If a listing fails, the stored resources of that server are kept;
     * a folder that lists empty still counts its stored resources as missing.
     */
    public final void pruneStaleResources(List<MediaServerEntity> serverEntities) {
        savedCount = 0;

        for (MediaServerEntity server : serverEntities) {
            List<ScratchFileEntity> allFiles = new ArrayList<>();
            // Cleared for each server, so a failed listing skips pruning only for its own server;
            // since scanServerItems recurses, a failure anywhere in the subtree sets it.
            listFailed = false;

            for (MediaServerEntity.MediaServerItems item : server.getItems()) {
                // The item id is passed as the folder to list; the result holds every entity found
                // under it, nested folders included, and each was already enqueued.
                List<ScratchEntity> roots = scanServerItems(item.getId(), item.getPath(), server.getServerId());
                if (roots.isEmpty()) continue;

                for (ScratchEntity root : roots)
                    allFiles.addAll(root.getFiles());
            }

            if (listFailed) continue;

            List<ResourceEntity> dbResources = DatabaseHelper.getInstance().getResourcesByServerId(server.getServerId());
            if (dbResources == null || dbResources.isEmpty()) continue;

            // Exact path matching: each stored resource is compared with every file seen, so the
            // cost grows as resources times files.
            for (ResourceEntity dbRes : dbResources) {
                boolean found = false;

                for (ScratchFileEntity fileEntity : allFiles) {
                    if (Objects.equals(fileEntity.getPath(), dbRes.getPath())) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    ShowcaseItems showcase = DatabaseHelper.getInstance().getShowcaseItemById(dbRes.getShowcaseId());
                    if (showcase != null)
                        DatabaseHelper.getInstance().deleteShowcaseItem(showcase, false);
                }
            }
        }
    }

    /**
     * Adds under the queue lock and then tries to dispatch outside it; if an entity is already in
     * flight, dispatchNext returns and runTask picks this one up later.
     */
    public final void enqueue(ScratchEntity scratchEntity) {
        synchronized (pendingQueue) {
            pendingQueue.add(scratchEntity);
        }
        dispatchNext();
    }

    /**
     * Called from enqueue, from runTask after each entity, and once by startScan after the walk.
     * It moves the oldest pending entity into currentEntity under the lock and submits it after
     * the lock is released. With nothing pending and scanFinished true, it ends the scan; clearing
     * scanning under the lock means this path reports onFinished once per scan, however many
     * callers arrive.
     */
    public final void dispatchNext() {
        ScratchEntity next = null;
        synchronized (pendingQueue) {
            if (currentEntity != null) return;
            Iterator<ScratchEntity> iterator = pendingQueue.iterator();
            if (iterator.hasNext()) {
                next = iterator.next();
                iterator.remove();
                currentEntity = next;
            } else {
                // 队列为空时，检查是否扫描已完成
                if (scanFinished) {
                    // A caller arriving after the end finds scanning false and returns without
                    // reporting again.
                    if (!scanning) {
                        return;
                    }
                    synchronized (pendingQueue) {
                        if (scanFinished && pendingQueue.isEmpty() && currentEntity == null) {
                            scanning = false;
                            long elapsed = System.currentTimeMillis() - scanStartTime;
                            if (progressListener != null) {
                                progressListener.onFinished(elapsed, videoCount, folderCount);
                            }
                        }
                    }
                }
            }
        }
        // Submitted after the lock is released; currentEntity is already set, so no other caller
        // can submit a second entity in the meantime.
        if (next != null) {
            ScratchEntity finalNext = next;
            executor.execute(() -> runTask(finalNext));
        }
    }

    /**
     * The finally block clears the in-flight slot and dispatches even when processEntry throws, so
     * one failing entity does not stall the queue or keep the end of the scan from being reported.
     */
    public final void runTask(ScratchEntity scratchEntity) {
        try {
            processEntry(scratchEntity);
        } finally {
            synchronized (pendingQueue) {
                currentEntity = null;
            }
            dispatchNext();
        }
    }

    /**
     * Progress is reported even when no showcase item could be resolved; in that case the entity's
     * files are not saved as resources.
     */
    public final void processEntry(ScratchEntity scratchEntity) {
        ShowcaseItems showcase = resolveShowcaseItems(scratchEntity);
        if (showcase != null) {
            // Season numbers are deduplicated in first-seen order and joined by ",", e.g. files in
            // seasons 2, 1, 2 give "2,1" and a count of 2. The seasons the showcase already holds,
            // from other entities of the same folder, come first. The showcase is saved again only
            // when at least one season was parsed.
            List<Integer> seasonNumbers = new ArrayList<>();
            if (showcase.getSeasons() != null && !showcase.getSeasons().isEmpty()) {
                // The stored seasons must be comma-separated integers, because Integer.valueOf
                // throws on anything else.
                for (String season : showcase.getSeasons().split(",")) seasonNumbers.add(Integer.valueOf(season));
            }
            for (ScratchFileEntity file : scratchEntity.getFiles()) {
                if (file.getSeasonNumber() != null && !seasonNumbers.contains(file.getSeasonNumber()))
                    seasonNumbers.add(file.getSeasonNumber());
            }
            if (!seasonNumbers.isEmpty()) {
                showcase.setSeasons(StringUtils.join(seasonNumbers, ","));
                showcase.setSeasonCount(seasonNumbers.size());
                DatabaseHelper.getInstance().saveShowcaseItem(showcase);
            }
            saveResources(scratchEntity.getFiles(), showcase);
        }

        if (progressListener != null)
            progressListener.onProgress(savedCount, videoCount, folderCount);
    }

    /**
     * An item found by the entity's folder path and name is reused without another search.
     * Otherwise the first video file is searched on TMDB, and the search always stores some item:
     * a match or a fallback.
     */
    public ShowcaseItems resolveShowcaseItems(ScratchEntity scratchEntity) {
        if (scratchEntity.getFiles().isEmpty()) return null;

        ShowcaseItems existingItem = DatabaseHelper.getInstance().findShowcaseItem(scratchEntity.getPath(), scratchEntity.getName());
        if (existingItem != null) return existingItem;

        ScratchFileEntity targetFileEntity = null;
        for (ScratchFileEntity scratchFileEntity : scratchEntity.getFiles()) {
            if (Objects.equals(scratchFileEntity.getType(), "video")) {
                targetFileEntity = scratchFileEntity;
                break;
            }
        }
        // The loop found no video here, so this first file fails the type check below and the
        // method returns null; entities made only of subtitles or images get no showcase item.
        if (targetFileEntity == null)
            targetFileEntity = scratchEntity.getFiles().get(0);

        if (Objects.equals(targetFileEntity.getType(), "video"))
            return searchTmdb(targetFileEntity);

        return null;
    }

    /**
     * Builds one resource per file, linked to the showcase item's id and TMDB id and stamped with
     * the current time in seconds. The whole batch is saved in a single call at the end;
     * savedCount and progress advance per file before anything is written.
     */
    public final void saveResources(List<ScratchFileEntity> files, ShowcaseItems showcaseItems) {
        List<ResourceEntity> resources = new ArrayList<>();

        for (ScratchFileEntity fileEntity : files) {
            String url = ServerRegistry.getInstance().getFileUrl(fileEntity.getId());
            // Image files have their URL passed through getImageUrl with the file name; other
            // types keep the plain file URL.
            if (Objects.equals(fileEntity.getType(), "image"))
                url = ServerRegistry.getInstance().getImageUrl(url, fileEntity.getName());

            resources.add(new ResourceEntity(
                    fileEntity.getSize(), showcaseItems.getId(), fileEntity.getServerId(),
                    url, fileEntity.getPath(), fileEntity.getType(), showcaseItems.getTmdbId(),
                    fileEntity.getEpisodeNumber(), fileEntity.getSeasonNumber(),
                    (int) (System.currentTimeMillis() / 1000), fileEntity.getExtension(), fileEntity.getName()));

            savedCount++;
            if (progressListener != null)
                progressListener.onProgress(savedCount, videoCount, folderCount);
        }

        DatabaseHelper.getInstance().saveResources(resources);
    }

    /**
     * A recursive depth-first walk. Each video, subtitle or image becomes its own one-file
     * ScratchEntity and is enqueued at once, so processing overlaps the walk. Other non-folder
     * items are neither counted nor kept. The callers pass an item id as the first argument, and
     * listFolder receives it together with the item path.
     */
    public final List<ScratchEntity> scanServerItems(String path, String rootPath, int serverId) {
        List<ScratchEntity> videos = new ArrayList<>();
        MediaServerEntity models = ServerRegistry.getInstance().listFolder(path, rootPath);
        // listFolder gives null when the listing fails (not for an empty folder).
        if (models == null) listFailed = true;
        if (models == null || models.getItems() == null) return videos;

        for (MediaServerEntity.MediaServerItems mediaItem : models.getItems()) {
            if (Objects.equals(mediaItem.getType(), "video") || Objects.equals(mediaItem.getType(), "subtitle") || Objects.equals(mediaItem.getType(), "image")) {
                videoCount++;
                if (progressListener != null)
                    progressListener.onProgress(savedCount, videoCount, folderCount);

                ScratchFileEntity fileEntity = buildFileEntity(mediaItem, serverId);
                // Search key example: with parent path '/media/Show Name' and both season and
                // episode parsed, the key is 'Show Name'. If either number is missing, the file
                // name is used instead, and cleanName then tidies whichever was chosen.
                String resultString = fileEntity.getParentPath().split("/")[fileEntity.getParentPath().split("/").length - 1];
                String defaultTitle = fileEntity.getName();

                if (fileEntity.getEpisodeNumber() == null || fileEntity.getSeasonNumber() == null)
                    resultString = defaultTitle;
                String tmdbSearchKey = MediaNameParser.cleanName(resultString);
                // Random id in [0, 50,000,000); the folder path becomes the entity path, which
                // resolveShowcaseItems later uses for its lookup.
                ScratchEntity scratchEntity = new ScratchEntity(new Random().nextInt(50_000_000), tmdbSearchKey, fileEntity.getParentPath(), new ArrayList<>());
                scratchEntity.getFiles().add(fileEntity);
                videos.add(scratchEntity);

                enqueue(scratchEntity);

            } else if (mediaItem.isFolder()) {
                folderCount++;
                if (progressListener != null)
                    progressListener.onProgress(savedCount, videoCount, folderCount);

                videos.addAll(scanServerItems(mediaItem.getId(), mediaItem.getPath(), serverId));
            }
        }

        return videos;
    }

    /**
     * Season and episode numbers come first from the content URI, when there is one, and otherwise
     * from the item path with spaces removed, so 'Show S01 E02.mkv' is parsed as 'ShowS01E02.mkv'.
     */
    public final ScratchFileEntity buildFileEntity(MediaServerEntity.MediaServerItems mediaItem, int serverId) {
        String url = ServerRegistry.getInstance().getFileUrl(mediaItem.getId());
        String parentPath = MediaNameParser.getParentPath(mediaItem.getPath());

        Integer season = null;
        Integer episode = null;
        String path = mediaItem.getPath();

        // For content URIs the URL is percent-decoded and only the text after its last colon is
        // parsed. The stored path is decoded too, and the parent path is computed from the part
        // after its last colon, e.g. 'TV/Show/ep1.mkv' from decoded 'x:TV/Show/ep1.mkv'.
        if (url.startsWith("content://")) {
            String decodeUrl = Uri.decode(url);
            String processedUrl = afterLastColon(decodeUrl);

            season = MediaNameParser.parseSeason(processedUrl);
            episode = MediaNameParser.parseEpisode(processedUrl);
            path = Uri.decode(mediaItem.getPath());
            parentPath = MediaNameParser.getParentPath(afterLastColon(path));
        }

        if (season == null)
            season = MediaNameParser.parseSeason(mediaItem.getPath().replaceAll(" ", ""));
        if (episode == null)
            episode = MediaNameParser.parseEpisode(mediaItem.getPath().replaceAll(" ", ""));

        return new ScratchFileEntity(
                mediaItem.getName(), mediaItem.getExtension(), mediaItem.getId(), path,
                mediaItem.getType(), url, parentPath, season, episode, mediaItem.getSize(), serverId);
    }

    /**
     * Returns the text after the last ':', so 'a:b:c' gives 'c'. With no colon, or with a colon as
     * the last character as in 'abc:', the input comes back unchanged; null gives null.
     */
    public static String afterLastColon(String str) {
        if (str == null) return null;
        int idx = str.lastIndexOf(':');
        if (idx >= 0 && idx + 1 < str.length())
            return str.substring(idx + 1);
        return str;
    }

    /**
     * Closes only responses that carry a body; used on the failure paths, since success paths read
     * the body with string(), which in OkHttp also closes it.
     */
    private static void closeQuietly(Response response) {
        if (response != null && response.body() != null)
            response.close();
    }

    /**
     * Picks the same name as scanServerItems: the last parent folder segment when the file has
     * both season and episode numbers, otherwise the file name. Having both numbers selects a
     * series search; anything else selects a movie search, and parseName's map supplies the
     * 'title' and 'year' used there.
     */
    public ShowcaseItems searchTmdb(ScratchFileEntity scratchFileEntity) {
        String parentPath = scratchFileEntity.getParentPath().split("/")[scratchFileEntity.getParentPath().split("/").length - 1];
        String defaultTitle = scratchFileEntity.getName();
        if (scratchFileEntity.getSeasonNumber() == null || scratchFileEntity.getEpisodeNumber() == null)
            parentPath = defaultTitle;

        Map regMap = MediaNameParser.parseName(parentPath);
        VideoLog.logDebug("ScratchUtils searchTmdb: " + parentPath + ", regMap:" + regMap);
        if (scratchFileEntity.getSeasonNumber() != null && scratchFileEntity.getEpisodeNumber() != null)
            return searchSeries(scratchFileEntity, regMap);
        return searchMovie(scratchFileEntity, regMap);
    }

    /**
     * A failed request, an unreadable body or an empty result list stores a fallback item instead
     * of a match. The query title is parseName's title when it is non-empty, otherwise the file
     * name.
     */
    public final ShowcaseItems searchMovie(ScratchFileEntity scratchFileEntity, Map regMap) {
        String title = scratchFileEntity.getName();
        if (regMap.get("title") != null && !Objects.requireNonNull(((String) regMap.get("title"))).isEmpty())
            title = ((String) regMap.get("title"));

        String year = (String) regMap.get("year");


        String url = tmdbBase() + "/search/movie?language=" + language + "&query=" + Uri.encode(title) + "&page=1&include_adult=true";
        Response response = HttpUtils.get(url, headers, null);
        if (response != null && response.isSuccessful() && response.body() != null) {
            TmdbSearchMovieBean bean = null;
            try {
                bean = (new Gson()).fromJson(response.body().string(), TmdbSearchMovieBean.class);
            } catch (IOException e) {
                VideoLog.logError("searchMovieTmdb error: " + e);
            }

            if (bean == null || bean.getResults() == null || bean.getResults().isEmpty())
                return createFallbackItem(scratchFileEntity, title);

            TmdbSearchMovieBean.ResultsDTO movie = bean.getResults().get(0);
            // With a year, the first result whose release date contains it wins, so year '2010'
            // matches '2010-07-16'; if none matches, the top result stays.
            if (year != null) {
                for (TmdbSearchMovieBean.ResultsDTO entity : bean.getResults()) {
                    if (entity.getReleaseDate() != null && entity.getReleaseDate().contains(year)) {
                        movie = entity;
                        break;
                    }
                }

            }

            // Type 2 marks a movie, the same value getCertification treats as a movie; both
            // timestamps are the current time in seconds. A non-positive id from the save makes
            // the method return null rather than the unsaved item.
            ShowcaseItems items = new ShowcaseItems(movie.getTitle(), movie.getPosterPath(), movie.getBackdropPath(), (int) (System.currentTimeMillis() / 1000), (int) (System.currentTimeMillis() / 1000), 2, "", 0, 0, movie.getId(), movie.getReleaseDate(), MediaNameParser.normalize(title), MediaNameParser.normalize(scratchFileEntity.getParentPath()), scratchFileEntity.getServerId());
            int id = DatabaseHelper.getInstance().saveShowcaseItem(items);
            if (id > 0) {
                items.setId(id);
                return items;
            }
            return null;
        }
        closeQuietly(response);
        return createFallbackItem(scratchFileEntity, title);
    }

    /**
     * Same flow as searchMovie against the TV search: the year is matched against the first air
     * date, and the stored item has type 3.
     */
    public final ShowcaseItems searchSeries(ScratchFileEntity scratchFileEntity, Map regMap) {
        String title = scratchFileEntity.getName();
        if (regMap.get("title") != null && !Objects.requireNonNull(((String) regMap.get("title"))).isEmpty())
            title = ((String) regMap.get("title"));

        String year = (String) regMap.get("year");


        String url = tmdbBase() + "/search/tv?language=" + language + "&query=" + Uri.encode(title) + "&page=1&include_adult=true";
        Response response = HttpUtils.get(url, headers, null);
        if (response != null && response.isSuccessful() && response.body() != null) {
            TmdbSearchTvBean bean = null;
            try {
                bean = (new Gson()).fromJson(response.body().string(), TmdbSearchTvBean.class);
            } catch (IOException e) {
                VideoLog.logError("searchSeriesTmdb error: " + e);
            }

            if (bean == null || bean.getResults() == null || bean.getResults().isEmpty())
                return createFallbackItem(scratchFileEntity, title);

            TmdbSearchTvBean.ResultsDTO tvshow = bean.getResults().get(0);
            if (year != null) {
                for (TmdbSearchTvBean.ResultsDTO entity : bean.getResults()) {
                    if (entity.getFirstAirDate() != null && entity.getFirstAirDate().contains(year)) {
                        tvshow = entity;
                        break;
                    }
                }

            }
            ShowcaseItems items = new ShowcaseItems(tvshow.getName(), tvshow.getPosterPath(), tvshow.getBackdropPath(), (int) (System.currentTimeMillis() / 1000), (int) (System.currentTimeMillis() / 1000), 3, "", 0, 0, tvshow.getId(), tvshow.getFirstAirDate(), MediaNameParser.normalize(title), MediaNameParser.normalize(scratchFileEntity.getParentPath()), scratchFileEntity.getServerId());
            int id = DatabaseHelper.getInstance().saveShowcaseItem(items);
            if (id > 0) {
                items.setId(id);
                return items;
            }
            return null;
        }

        closeQuietly(response);
        return createFallbackItem(scratchFileEntity, title);
    }

    /**
     * Stores an item of type 99 with the title, a TMDB id of 0 and empty poster, backdrop and
     * date, so the files still get a showcase item to attach to; null if the save gives no
     * positive id.
     */
    public ShowcaseItems createFallbackItem(ScratchFileEntity scratchFileEntity, String title) {
        boolean isVideo = Objects.equals(scratchFileEntity.getType(), "video");
        ShowcaseItems items = new ShowcaseItems(title, "", "", (int) (System.currentTimeMillis() / 1000), (int) (System.currentTimeMillis() / 1000), 99, "", 0, 0, 0, "", MediaNameParser.normalize(title), MediaNameParser.normalize(scratchFileEntity.getParentPath()), scratchFileEntity.getServerId());
        int id = DatabaseHelper.getInstance().saveShowcaseItem(items);
        if (id > 0) {
            items.setId(id);
            return items;
        }
        return null;
    }

    /**
     * Makes one request for the series, three more for certification, credits and logo, then one
     * per listed season; the detail row is saved before the season requests start. Genres and
     * production countries are stored as JSON strings, and release date and runtime come from the
     * last aired episode, or null without one. Any exception in the body returns null, even after
     * the row was saved.
     */
    public SeriesDetail fetchSeriesDetail(int tmdbId) {
        String url = tmdbBase() + "/tv/" + tmdbId + "?language=" + language;
        Response response = HttpUtils.get(url, headers, null);
        if (response == null || !response.isSuccessful() || response.body() == null) {
            closeQuietly(response);
            return null;
        }

        try {
            TmdbSeriesEntity tvDetailEntity = null;
            try {
                tvDetailEntity = (new Gson()).fromJson(response.body().string(), TmdbSeriesEntity.class);
            } catch (IOException e) {
                VideoLog.logError("getTvDetail error: " + e);
            }
            if (tvDetailEntity == null) return null;
            String certification = getCertification(tmdbId, 3);
            Map castAndCrew = getCastAndCrew(tmdbId, 3);
            TmdbImages.LogosDTO logo = getLogo(tmdbId, 3);
            SeriesDetail seriesDetail = new SeriesDetail();
            seriesDetail.setTmdbId(tvDetailEntity.getId());
            seriesDetail.setBackdropPath(tvDetailEntity.getBackdropPath());
            seriesDetail.setGenres((new Gson()).toJson(tvDetailEntity.getGenres()));
            seriesDetail.setOriginalLanguage(tvDetailEntity.getOriginalLanguage());
            seriesDetail.setOriginalCountry((new Gson()).toJson(tvDetailEntity.getProductionCountries()));
            seriesDetail.setOriginalTitle(tvDetailEntity.getOriginalName());
            seriesDetail.setOverview(tvDetailEntity.getOverview());
            seriesDetail.setPosterPath(tvDetailEntity.getPosterPath());
            seriesDetail.setReleaseDate(tvDetailEntity.getLastEpisodeToAir() != null ? tvDetailEntity.getLastEpisodeToAir().getAirDate() : null);
            seriesDetail.setTitle(tvDetailEntity.getName());
            seriesDetail.setRuntime(tvDetailEntity.getLastEpisodeToAir() != null ? tvDetailEntity.getLastEpisodeToAir().getRuntime() : null);
            seriesDetail.setVoteAverage(tvDetailEntity.getVoteAverage());
            seriesDetail.setCertification(certification);
            seriesDetail.setCast((String) castAndCrew.get("cast"));
            seriesDetail.setCrew((String) castAndCrew.get("crew"));
            seriesDetail.setLogo(logo != null ? logo.getFilePath() : null);
            seriesDetail.setLogoAspectRatio(logo != null ? logo.getAspectRatio() : null);
            DatabaseHelper.getInstance().saveSeriesDetail(seriesDetail);
            if (tvDetailEntity.getSeasons() == null)
                return seriesDetail;
            for (TmdbSeriesEntity.SeriesDetailSeasons season : tvDetailEntity.getSeasons()) {
                saveSeasonEpisodes(tmdbId, season.getSeasonNumber(), season.getName());
            }

            return seriesDetail;
        } catch (Exception e) {
            VideoLog.logError("getTvDetail error: " + e);
            return null;
        }
    }

    /**
     * Saves one EpisodeDetail per episode, with the season's own id, the current language and the
     * given season name; a failed request or an empty episode list saves nothing.
     */
    public final void saveSeasonEpisodes(int tmdbId, int seasonNumber, String seasonName) {
        String url = tmdbBase() + "/tv/" + tmdbId + "/season/" + seasonNumber + "?language=" + language;
        Response response = HttpUtils.get(url, headers, null);
        if (response == null || !response.isSuccessful() || response.body() == null) {
            closeQuietly(response);
            return;
        }

        TmdbSeasonEntity tmdbSeasonEntity = null;

        try {
            tmdbSeasonEntity = (new Gson()).fromJson(response.body().string(), TmdbSeasonEntity.class);
        } catch (IOException e) {
            VideoLog.logError("getEpisodeDetail error: " + e);
        }

        if (tmdbSeasonEntity == null || tmdbSeasonEntity.getEpisodes() == null || tmdbSeasonEntity.getEpisodes().isEmpty())
            return;
        for (TmdbSeasonEntity.SeasonEpisodes episode : tmdbSeasonEntity.getEpisodes()) {
            EpisodeDetail episodeEntity = new EpisodeDetail(episode.getId(), tmdbSeasonEntity.getId(), language, tmdbId, episode.getEpisodeNumber(), seasonName, seasonNumber, episode.getAirDate(), episode.getName(), episode.getOverview(), episode.getStillPath(), "", "", "", episode.getVoteAverage(), episode.getRuntime());
            DatabaseHelper.getInstance().saveEpisodeDetail(episodeEntity);
        }
    }

    /**
     * The same four requests as fetchSeriesDetail but with no season step; release date and
     * runtime come straight from the movie, and a missing logo leaves the aspect ratio at 1.0
     * rather than null.
     */
    public MovieDetail fetchMovieDetail(int tmdbId) {
        String url = tmdbBase() + "/movie/" + tmdbId + "?language=" + language;
        Response response = HttpUtils.get(url, headers, null);

        if (response == null || !response.isSuccessful() || response.body() == null) {
            closeQuietly(response);
            return null;
        }

        try {
            TmdbMovieEntity movieDetailEntity = null;

            try {
                movieDetailEntity = (new Gson()).fromJson(response.body().string(), TmdbMovieEntity.class);
            } catch (IOException e) {
                VideoLog.logError("getMovieDetail error: " + e);
            }
            if (movieDetailEntity == null) return null;
            String certification = getCertification(tmdbId, 2);

            Map castAndCrew = getCastAndCrew(tmdbId, 2);

            TmdbImages.LogosDTO logo = getLogo(tmdbId, 2);

            MovieDetail movieDetail = new MovieDetail();

            movieDetail.setTmdbId(movieDetailEntity.getId());
            movieDetail.setBackdropPath(movieDetailEntity.getBackdropPath());
            movieDetail.setGenres((new Gson()).toJson(movieDetailEntity.getGenres()));
            movieDetail.setImdbId(movieDetailEntity.getImdbId());
            movieDetail.setOriginalLanguage(movieDetailEntity.getOriginalLanguage());
            movieDetail.setOriginalCountry((new Gson()).toJson(movieDetailEntity.getProductionCountries()));
            movieDetail.setOriginalTitle(movieDetailEntity.getOriginalTitle());
            movieDetail.setOverview(movieDetailEntity.getOverview());
            movieDetail.setPosterPath(movieDetailEntity.getPosterPath());
            movieDetail.setReleaseDate(movieDetailEntity.getReleaseDate());
            movieDetail.setTitle(movieDetailEntity.getTitle());
            movieDetail.setRuntime(movieDetailEntity.getRuntime());
            movieDetail.setVoteAverage(movieDetailEntity.getVoteAverage());
            movieDetail.setCertification(certification);
            movieDetail.setCast((String) castAndCrew.get("cast"));
            movieDetail.setCrew((String) castAndCrew.get("crew"));
            movieDetail.setLogo(logo != null ? logo.getFilePath() : null);
            movieDetail.setLogoAspectRatio(logo != null ? logo.getAspectRatio() : 1.0);
            DatabaseHelper.getInstance().saveMovieDetail(movieDetail);

            return movieDetail;
        } catch (Exception e) {
            VideoLog.logError("getMovieDetail error: " + e);
            return null;
        }
    }

    // mediaType 2 is movie, any other value is series
    public final String getCertification(int tmdbId, int mediaType) {
        // Defaults returned on any failure or when nothing matches: 'default' for movies and
        // 'TV-MA' for series. Only entries whose iso_3166_1 equals the device locale's country are
        // used, so locale en_US compares against 'US'.
        String dateLimit = "default", url = tmdbBase() + "/movie/" + tmdbId + "/release_dates";
        if (mediaType != 2) {
            url = tmdbBase() + "/tv/" + tmdbId + "/content_ratings";
            dateLimit = "TV-MA";
        }


        Response response = HttpUtils.get(url, headers, null);
        if (response == null || !response.isSuccessful() || response.body() == null) {
            closeQuietly(response);
            return dateLimit;
        }

        Map resultMap = null;
        try {
            resultMap = (new Gson()).fromJson(response.body().string(), new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            VideoLog.logError("getCertification error: " + e);
        }
        if (resultMap == null) return dateLimit;
        if (!resultMap.containsKey("results")) return dateLimit;
        // Round-trips through JSON to turn Gson's untyped parse of 'results' into a list of maps.
        List<Map<String, Object>> releaseDateList = (new Gson()).fromJson((new Gson()).toJson(resultMap.get("results")), new TypeToken<List<Map<String, Object>>>() {
        }.getType());

        if (releaseDateList.isEmpty()) return dateLimit;
        String countryCode = Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
        for (Map<String, Object> result : releaseDateList) {
            if (!result.containsKey("iso_3166_1") || !Objects.equals(result.get("iso_3166_1"), countryCode))
                continue;
            // Movies take the first non-empty certification among that country's release dates,
            // and a later entry for the same country can replace it; series return the country's
            // rating at once.
            if (mediaType == 2) {
                if (!result.containsKey("release_dates")) continue;
                List<Map<String, Object>> releaseDatesList = (new Gson()).fromJson((new Gson()).toJson(result.get("release_dates")), new TypeToken<List<Map<String, Object>>>() {
                }.getType());
                for (Map<String, Object> releaseDates : releaseDatesList) {
                    if (!releaseDates.containsKey("certification"))
                        continue;
                    if (!Objects.requireNonNull(releaseDates.get("certification")).toString().isEmpty()) {
                        dateLimit = Objects.requireNonNull(releaseDates.get("certification")).toString();
                        break;
                    }
                }

            } else {
                if (!result.containsKey("rating")) continue;
                return Objects.requireNonNull(result.get("rating")).toString();
            }

        }

        return dateLimit;
    }

    /**
     * Returns a map whose 'cast' and 'crew' values are JSON array strings, '[]' when the request
     * fails or a key is absent. Parsing each list into TmdbCastEntity or TmdbCrewEntity and
     * serializing it again keeps only the fields those classes declare.
     */
    public Map getCastAndCrew(int tmdbId, int mediaType) {
        String url = tmdbBase() + "/movie/" + tmdbId + "/credits";
        if (mediaType != 2) url = tmdbBase() + "/tv/" + tmdbId + "/credits";
        Response response = HttpUtils.get(url, headers, null);
        String castAndCrew = "[]";

        Map resultMap = new HashMap<String, Object>();
        resultMap.put("cast", castAndCrew);
        resultMap.put("crew", castAndCrew);
        if (response == null || !response.isSuccessful() || response.body() == null) {
            closeQuietly(response);
            return resultMap;
        }

        Map<String, Object> map = null;
        try {
            map = (new Gson()).fromJson(response.body().string(), new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (IOException e) {
            VideoLog.logError("getCastAndCrew error: " + e);
        }

        if (map == null) return resultMap;
        if (map.containsKey("cast")) {
            List<TmdbCastEntity> cast = (new Gson()).fromJson((new Gson()).toJson(map.get("cast")), new TypeToken<List<TmdbCastEntity>>() {
            }.getType());
            resultMap.put("cast", (new Gson()).toJson(cast));
        }
        if (map.containsKey("crew")) {
            List<TmdbCrewEntity> crew = (new Gson()).fromJson((new Gson()).toJson(map.get("crew")), new TypeToken<List<TmdbCrewEntity>>() {
            }.getType());
            resultMap.put("crew", (new Gson()).toJson(crew));
        }

        return resultMap;
    }

    /**
     * Returns the first logo whose language code equals the first two characters of language
     * ('en-US' gives 'en') and that has a file path and an aspect ratio, with a path not ending in
     * 'svg'; otherwise null. language must be at least two characters long.
     */
    public final TmdbImages.LogosDTO getLogo(int tmdbId, int mediaType) {
        String url = tmdbBase() + "/movie/" + tmdbId + "/images";

        if (mediaType != 2) url = tmdbBase() + "/tv/" + tmdbId + "/images";
        Response response = HttpUtils.get(url, headers, null);
        if (response == null || !response.isSuccessful() || response.body() == null) {
            closeQuietly(response);
            return null;
        }

        TmdbImages tmdbImages = null;
        try {
            tmdbImages = (new Gson()).fromJson(response.body().string(), TmdbImages.class);
        } catch (IOException e) {
            VideoLog.logError("getLogo error: " + e);
        }

        if (tmdbImages == null) return null;

        if (tmdbImages.getLogos() == null || tmdbImages.getLogos().isEmpty()) return null;

        for (TmdbImages.LogosDTO logos : tmdbImages.getLogos()) {
            if (!language.substring(0, 2).equals(logos.getIso6391()))
                continue;

            if (logos.getFilePath() == null || logos.getAspectRatio() == null)
                continue;

            if (logos.getFilePath().endsWith("svg"))
                continue;
            return logos;
        }

        return null;
    }
}
