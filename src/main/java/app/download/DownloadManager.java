/*
 * Manages video downloads. It starts or resumes a transfer through DownloadHelper with a proxied
 * URL and keeps an in-memory list of DownloadFile records that is mirrored in a database. It turns
 * progress broadcasts into record updates, notifications and listener callbacks. DownloadReceiver
 * matches each broadcast's file path against the list and calls dispatchStatus, and handleStatus
 * then updates the record and schedules a save. Each save runs listener and analytics calls on the
 * main thread, then hands the database write to the executor. The list stays null until
 * queryDownloadTasks runs, and the receiver, startDownload, resumeDownload, playLocalVideo and
 * deleteDownload all read it.
 */
package app.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import analytics2.VideoCloudPlugin;

import app.api.SdkManager;

import listener.DownloadProgressListener;

import com.syvenor.SplashActivity;
import com.syvenor.bean.CmsSubtitle;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.download.DownloadDatabase;
import com.syvenor.download.DownloadFile;
import com.syvenor.download.FileInfo;
import com.syvenor.utils.DimenUtils;
import com.syvenor.utils.HttpUtil;
import com.syvenor.utils.ProgressUtil;
import com.syvenor.utils.SubtitleUtils;
import com.syvenor.utils.VideoLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import service.DownloadService;

import okhttp3.Request;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

public class DownloadManager {

    /**
     * Volatile so the double-checked locking in getInstance gives other threads a fully built
     * manager.
     */
    public static volatile DownloadManager instance;
    private final Context appContext;
    private DownloadDatabase database;
    private DownloadProgressListener listener;
    private DownloadRepository repository;
    private final Handler mainHandler;
    /**
     * Built by queryDownloads as a CopyOnWriteArrayList, so the receiver can iterate it while
     * workers add or remove entries.
     */
    private List<DownloadFile> files;
    private final BroadcastReceiver receiver;
    /**
     * The record last started, reused or read back after insert; replaced by startDownload and
     * loadRecordByUrl.
     */
    private DownloadFile currentFile;
    private final ExecutorService executor;
    /**
     * Keyed by episode id, or by video id when there is none. An entry of false makes
     * downloadSubtitles stop, and fetchSubtitles removes the entry so fetching can run again.
     */
    private final Map<Integer, Boolean> cancelFlags = new HashMap<>();

    public DownloadManager(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        receiver = new DownloadReceiver(this);
        this.appContext = context;
        // Ten workers run queries, deletes, inserts and update submissions off the caller's
        // thread.
        executor = Executors.newFixedThreadPool(10);
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                // Checked again under the lock so that two threads passing the first check build
                // only one manager.
                if (instance == null) {
                    // The manager lives as long as the process: it keeps the application context,
                    // and opens its database and registers its receiver when first used.
                    instance = new DownloadManager(context.getApplicationContext());
                    instance.registerReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * Read by DownloadReceiver to find the record whose file path matches a broadcast.
     */
    List<DownloadFile> getFiles() {
        return files;
    }

    /**
     * Package-private entry point for DownloadReceiver, called on the thread that delivers the
     * broadcast.
     */
    void dispatchStatus(int status, int percent, float currentSize,
                        float totalSize, String downloadId, DownloadFile currentBean) {
        handleStatus(status, percent, currentSize, totalSize, downloadId, currentBean);
    }

    /**
     * Each call gets a URL from SdkManager under a new random request id, then appends the
     * me_raw_data=1 parameter.
     */
    private String buildProxyUrl(String url) {
        return SdkManager.getInstance(appContext).getDownloadUrl(
                UUID.randomUUID().toString(), url
        ) + "&me_raw_data=1";
    }

    /**
     * Sets the database and repository before registering, so receiver callbacks and later queries
     * find them ready. On Android 8 and later the receiver is registered as not exported.
     */
    public void registerReceiver() {
        database = DownloadDatabase.getDatabase(appContext);
        repository = database.getDownloadFileDao();
        IntentFilter filter = new IntentFilter();
        filter.addAction("download_movie_helper_first_action");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * Hands a new record to the main thread, where notifyProgress reports it and queues its
     * insert.
     */
    private void postUpdate(DownloadFile file) {

        mainHandler.post(() -> notifyProgress(file));
    }

    /**
     * Runs on a worker. It stops the transfer, deletes the row asynchronously, drops the record
     * from the list, and marks its id false so a running subtitle loop stops before its next file.
     * If the video file exists, it is deleted, then every file in its folder (subtitles included),
     * then the folder itself. If the video file is missing, nothing is removed from disk.
     */
    private void deleteDownload(Integer id) {
        DownloadFile bean = Stream.of(files).filter(file -> file.getId().equals(id)).findFirst().orElse(null);
        if (bean == null) {
            return;
        }

        DownloadService.getInstance(appContext).cancel(bean.getDownloadId());
        database.runAsync(() -> deleteRecord(bean));
        files.remove(bean);
        File file = new File(bean.getFilePath());
        cancelFlags.put(bean.getEpisodeId() == null ? bean.getVideoId() : bean.getEpisodeId(), false);
        if (file.exists()) {
            file.delete();
            File parentFile = file.getParentFile();
            if (parentFile != null && parentFile.exists()) {
                File[] files = parentFile.listFiles();
                if (files != null) {
                    for (File f : files) {
                        f.delete();
                    }
                }

                // A directory can only be deleted once it is empty, so the loop above has to run
                // first.
                parentFile.delete();
            }
        }
    }

    private void deleteInBackground(Integer id) {
        executor.submit(() -> deleteDownload(id));
    }

    /**
     * Called back from SubtitleUtils with the fetched list. Entries without a name are skipped,
     * and the flag is checked before each download. A missing entry or true lets the loop
     * continue, while false, set by a deletion, ends it.
     */
    private void downloadSubtitles(int id, String parentPath, List<CmsSubtitle> subtitles) {
        if (!subtitles.isEmpty()) {
            for (CmsSubtitle subtitle : subtitles) {
                if (subtitle.getName() == null || subtitle.getName().isEmpty()) {
                    continue;
                }

                if (Boolean.FALSE.equals(cancelFlags.get(id))) {
                    return;
                }
                downloadSubtitle(parentPath, subtitle.getTurboUrl(), subtitle.getType(), subtitle.getName());
            }
        }
    }

    private void deleteRecord(DownloadFile record) {
        repository.deleteRecord(record);
    }

    private void updateRecord(DownloadFile record) {
        repository.updateRecord(record);
    }

    /**
     * A new download: its row is written first (on this worker), so findByUrl reads it back with
     * its id before the file joins the list the receiver matches against.
     */
    private void loadRecordByUrl(DownloadFile record) {
        insertRecord(record);
        currentFile = repository.findByUrl(record.getDownloadUrl());
        files.add(currentFile);
    }

    /**
     * Reports a new record to the listener under its episode id, or under its video id when there
     * is none, then queues its insert on a worker.
     */
    private void notifyProgress(DownloadFile file) {
        if (listener != null) {
            listener.onProgress(file.getEpisodeId() == null ? file.getVideoId() : file.getEpisodeId(), file.getStatus(), file.getProgress());
        }
        executor.submit(() -> loadRecordByUrl(file));
    }


    public void setListener(DownloadProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on a worker. It rebuilds the list from the database and matches each record by path to
     * the helper's FileInfo. A match supplies the status and fills a missing download id. When
     * airplane is true, any status other than 46 becomes 45, and on a match the helper is updated
     * too. Every record is then queued for saving. If the helper returns null, the list comes back
     * without this reconciling.
     */
    private List<DownloadFile> queryDownloads(boolean airplane) {
        files = new CopyOnWriteArrayList<>(repository.queryAll());
        List<FileInfo> fileInfos = DownloadHelper.getInstance().queryFileInfos(appContext);
        if (fileInfos == null) {
            return files;
        }

        for (DownloadFile file : files) {
            Optional<FileInfo> optional = Stream.of(fileInfos)
                    .filter(f -> f.getFilePath().equals(file.getFilePath()))
                    .findFirst();

            optional.ifPresentOrElse(fileInfo -> {
                if (file.getDownloadId() == null) {
                    file.setDownloadId(fileInfo.getId());
                }

                file.setStatus(fileInfo.getDownloadStatus());
                // For example, with airplane true a helper status of 44 becomes 45, while 46 is
                // kept.
                if (file.getStatus() != 46 && airplane) {
                    file.setStatus(45);
                    DownloadService.getInstance(appContext).updateStatus(file.getFilePath(), 45);
                }

                scheduleSave(file);
            }, () -> {
                if (airplane && file.getStatus() != 46) {
                    file.setStatus(45);
                }
                scheduleSave(file);
            });


        }

        return files;
    }

    public List<DownloadFile> queryDownloadTasks(boolean airplane) {
        // Blocks the caller until the worker finishes; returns null if the query throws or the
        // wait is interrupted.
        Future<List<DownloadFile>> future = executor.submit(() -> queryDownloads(airplane));
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            VideoLog.logDebug("queryDownloadTask error: " + e.getMessage());
            VideoLog.logError(e.getMessage());
            return null;
        }
    }

    /**
     * 删除本地视频文件
     */
    public void scheduleDelete(Integer id) {
        // Posts to the main thread first, then to a worker, so the caller returns at once and file
        // work never runs on the calling thread.
        mainHandler.post(() -> deleteInBackground(id));
    }

    /**
     * Statuses 46 and 43 post a notification at 100, which shows "100%" but no bar. Statuses 45
     * and 44 copy the sizes and percent and notify with a pause or download icon. Status 42 stores
     * the helper's download id, and 47 stores only the status. Any other status is ignored.
     */
    private void handleStatus(int status, int percent, float currentSize,
                              float totalSize, String downloadId, DownloadFile currentBean) {
        switch (status) {
            case 46, 43 -> {
                int progress = 100;
                showNotification(appContext, currentBean.getFileName(), progress,
                        android.R.drawable.stat_sys_download_done);
                currentBean.setStatus(status);
                scheduleSave(currentBean);
            }
            case 45 -> {
                currentBean.setStatus(status);
                // Sizes arrive in megabytes from the receiver, and the int cast drops the
                // fraction, so 1.9 is stored as 1.
                currentBean.setCurrentBytes((int) currentSize);
                currentBean.setTotalBytes((int) totalSize);
                currentBean.setProgress(percent);
                scheduleSave(currentBean);
                showNotification(appContext, currentBean.getFileName(), percent,
                        android.R.drawable.ic_media_pause);
            }
            case 44 -> {
                currentBean.setStatus(status);
                currentBean.setProgress(percent);
                currentBean.setTotalBytes((int) totalSize);
                currentBean.setCurrentBytes((int) currentSize);
                scheduleSave(currentBean);
                showNotification(appContext, currentBean.getFileName(), percent,
                        android.R.drawable.stat_sys_download);
            }
            case 42 -> {
                currentBean.setDownloadId(downloadId);
                currentBean.setStatus(status);
                scheduleSave(currentBean);
            }
            case 47 -> {
                currentBean.setStatus(status);
                scheduleSave(currentBean);
            }
        }

    }

    /**
     * Every call uses notification id 1, so each notification replaces the last one. The text is
     * the percent, or empty for 0 and below, and a bar appears only for 1 to 99.
     */
    public void showNotification(Context ctx, String title, int progress, int icon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "download_channel")
                .setContentTitle(title)
                .setContentText(progress > 0 ? progress + "%" : "")
                .setSmallIcon(icon)
                .setAutoCancel(true);

        // 点击通知跳转到 App
        Intent intent = new Intent(ctx, SplashActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12. FLAG_UPDATE_CURRENT
        // reuses a matching PendingIntent and refreshes its extras.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, flags);
        builder.setContentIntent(pendingIntent);

        if (progress > 0 && progress < 100) {
            builder.setProgress(100, progress, false);
        }

        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist from Android 8 on, or the notification is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not add a second channel.
            manager.createNotificationChannel(new NotificationChannel("download_channel", "Download", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(1, builder.build());
    }


    /**
     * Every record change comes through here, so listener and analytics calls always run on the
     * main thread.
     */
    private void scheduleSave(DownloadFile file) {
        mainHandler.post(() -> persistProgress(file));
    }

    private void insertRecord(DownloadFile record) {
        repository.saveRecord(record);
    }

    /**
     * Runs on the main thread. It notifies the listener with the same id choice as notifyProgress,
     * sends the progress to VideoCloudPlugin, then submits a task that passes the update to
     * database.runAsync.
     */
    private void persistProgress(DownloadFile file) {
        if (listener != null) {
            listener.onProgress(file.getEpisodeId() == null ? file.getVideoId() : file.getEpisodeId(), file.getStatus(), file.getProgress());
        }
        VideoCloudPlugin.getInstance(appContext).sendDownloadProgress(file.getId(), file.getProgress(),
                file.getStatus(), file.getCurrentBytes(), file.getTotalBytes());
        // Every file reported here already has its row (from queryAll or findByUrl).
        executor.submit(() -> database.runAsync(() -> updateRecord(file)));
    }

    public void fetchSubtitles(String parentPath, int id) {
        // Removing the entry clears an earlier delete mark for this id, so a restarted download
        // fetches subtitles again.
        cancelFlags.remove(id);
        SubtitleUtils.getInstance().fetchSubtitlesAsync(id, cmsSubtitles -> downloadSubtitles(id, parentPath, cmsSubtitles));
    }

    /**
     * The folder is filesDir/video/fileName, or filesDir/video/showId/fileName when showId is set;
     * with no showId and fileName abc, the video goes to filesDir/video/abc/abc.mp4. The new
     * record starts at status 42 with an empty download id. If the list already holds a record
     * with the same episode id, or the same video id when that record has no episode id, the
     * transfer restarts but the old record is kept. Otherwise the new record goes through
     * postUpdate to be stored.
     */
    public void startDownload(VideoInfoBean bean, Integer id, String backdropPath, Integer seasonNumber, String landscapeImg,
                              String downloadUrl, String showId, String fileName, String language) {
        String urlWithToken = buildProxyUrl(downloadUrl);
        File folder;
        if (showId == null) {
            folder = new File(appContext.getFilesDir().getAbsolutePath() + "/video/" + fileName);
        } else {
            folder = new File(appContext.getFilesDir().getAbsolutePath() + "/video/" + showId + File.separator + fileName);
        }

        if (!folder.exists()) {
            folder.mkdirs();
        }

        String videoPath = folder.getAbsolutePath() + File.separator + fileName + ".mp4";
        File toFile = new File(videoPath);
        currentFile = new DownloadFile(bean.getId(), id, "",
                downloadUrl, videoPath, fileName, 42, bean.getSourceType(), 0, 0, 0,
                bean.getBackdropPath(), backdropPath, seasonNumber, bean.getTitle(), DimenUtils.formatMinutesToHours(landscapeImg), language);
        Optional<DownloadFile> optional = Stream.of(files)
                .filter(file -> file.getEpisodeId() != null ? Objects.equals(file.getEpisodeId(), id)
                        : Objects.equals(file.getVideoId(), bean.getId()))
                .findFirst();

        optional.ifPresentOrElse(d -> {
            DownloadHelper.getInstance().start(urlWithToken, toFile, "download_movie_helper_first_action")
                    .send(appContext);
            // Subtitles go into the video folder under the episode id, or the video id when no
            // episode id is given.
            fetchSubtitles(folder.getAbsolutePath(), id == null ? bean.getId() : id);
            currentFile = d;
            // Removing and re-adding moves the existing record to the end of the list.
            files.remove(d);
            files.add(currentFile);
            scheduleSave(d);
        }, () -> {
            DownloadHelper.getInstance().start(urlWithToken, toFile, "download_movie_helper_first_action")
                    .send(appContext);

            fetchSubtitles(folder.getAbsolutePath(), id == null ? bean.getId() : id);
            postUpdate(currentFile);
        });

    }

    /**
     * Finds the record by episode id, or by video id when there is none, and asks the helper to
     * open its local file. Logs and returns when nothing matches.
     */
    public void playLocalVideo(Integer movieId) {
        DownloadFile bean = Stream.of(files)
                .filter(file -> (file.getEpisodeId() != null ? file.getEpisodeId() : file.getVideoId()).equals(movieId))
                .findFirst()
                .orElse(null);

        if (bean == null) {
            VideoLog.logDebug("localVideo is null");
            return;
        }

        File currentFile = new File(bean.getFilePath());
        DownloadHelper.getInstance().open(bean.getDownloadUrl(), currentFile, "download_movie_helper_first_action")
                .send(appContext);
    }

    public void releaseListener() {
        listener = null;
    }

    /**
     * Uses the same lookup as playLocalVideo. It sets status 42, restarts the transfer to the
     * stored path with a newly proxied URL, then fetches subtitles into that file's folder.
     */
    public void resumeDownload(Integer movieId) {
        DownloadFile bean = Stream.of(files)
                .filter(file -> (file.getEpisodeId() != null ? file.getEpisodeId() : file.getVideoId()).equals(movieId))
                .findFirst()
                .orElse(null);

        if (bean == null) {
            VideoLog.logDebug("localVideo is null");
            return;
        }

        String urlWithToken = buildProxyUrl(bean.getDownloadUrl());
        File toFile = new File(bean.getFilePath());
        bean.setStatus(42);
        DownloadHelper.getInstance().start(urlWithToken, toFile, "download_movie_helper_first_action")
                .send(appContext);

        fetchSubtitles(toFile.getParent(), movieId);
        scheduleSave(bean);
    }

    /**
     * Adds the type as an extension unless the name already ends with it, so subs with srt becomes
     * subs.srt. Files that already exist with at least 100 bytes are skipped. A URL not starting
     * with http goes through SdkManager, and its request id is released when the request succeeds
     * or fails.
     */
    private void downloadSubtitle(final String parentPath, String url, String type, String name) {
        if (!name.endsWith("." + type)) {
            name = name + "." + type;
        }

        File file = new File(parentPath + File.separator + name);
        if (!file.exists() || file.length() < 100) {
            String requestId = UUID.randomUUID().toString();
            if (!url.startsWith("http")) {
                url = SdkManager.getInstance(appContext).getDownloadUrl(requestId, url) + "&me_raw_data=1";
            }

            HttpUtil.download(url, name, parentPath, new HttpUtil.HttpCallback() {

                @Override
                public void onSuccess(String t) {

                    SdkManager.getInstance(appContext).deleteDownload(requestId);
                }

                @Override
                public void onFailure2(Request request, Exception e) {
                    SdkManager.getInstance(appContext).deleteDownload(requestId);
                }

                @Override
                public void onProgress(int progress) {
                    ProgressUtil.reportProgress(this, progress);
                }
            });
        }
    }
}
