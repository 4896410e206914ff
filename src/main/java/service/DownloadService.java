package service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.syvenor.download.FileInfo;
import com.syvenor.utils.VideoLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The file downloader. app.download.DownloadHelper sends it start and pause requests; each task
 * downloads one url into one file (resuming with a Range request where the server allows it) and
 * reports its FileInfo as a broadcast of the action the request named, extra
 * "syvenor_download_extra". Status: 42 started, 44 downloading, 45 paused, 46 done, 47 failed.
 * The service the system starts hands its intents to the one instance getInstance keeps.
 */
public class DownloadService extends Service {
    public static final String EXTRA_INFO = "syvenor_download_extra";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_ACTION = "action";
    public static final String COMMAND_START = "start";
    public static final String COMMAND_PAUSE = "pause";

    public static DownloadService instance;
    /** Application context the broadcasts go out on. */
    public Context context;
    /** Tasks by file path (one file, one task). */
    public final Map<String, Task> tasks = new ConcurrentHashMap<>();
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized DownloadService getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadService();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            getInstance(this).handle(intent);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void handle(Intent intent) {
        String path = intent.getStringExtra(EXTRA_PATH);
        String url = intent.getStringExtra(EXTRA_URL);
        String action = intent.getStringExtra(EXTRA_ACTION);
        if (path == null) return;
        if (COMMAND_START.equals(intent.getStringExtra(EXTRA_COMMAND))) {
            start(url, path, action);
        } else if (COMMAND_PAUSE.equals(intent.getStringExtra(EXTRA_COMMAND))) {
            pause(url, path, action);
        }
    }

    public void start(String url, String path, String action) {
        Task task = tasks.get(path);
        if (task == null) {
            task = new Task(new FileInfo(UUID.randomUUID().toString(), path, url), action);
            tasks.put(path, task);
        } else if (task.running) {
            return;
        }
        // A resumed task may come with a new proxy url.
        task.url = url;
        task.action = action;
        task.paused = false;
        task.running = true;
        task.info.setDownloadStatus(42);
        send(task);
        Task t = task;
        executor.execute(() -> download(t));
    }

    public void pause(String url, String path, String action) {
        Task task = tasks.get(path);
        if (task == null) {
            // Nothing runs for it (e.g. after a restart): report what the file holds as paused.
            task = new Task(new FileInfo(UUID.randomUUID().toString(), path, url), action);
            task.info.setDownloadLocation(new File(path).length());
            tasks.put(path, task);
        }
        // A finished file stays finished.
        if (task.info.getDownloadStatus() == 46) return;
        task.paused = true;
        if (!task.running) {
            task.info.setDownloadStatus(45);
            send(task);
        }
    }

    /** Stops the task of this id and forgets it. */
    public void cancel(String id) {
        Task task = findById(id);
        if (task != null) {
            task.paused = true;
            task.cancelled = true;
            tasks.remove(task.info.getFilePath());
        }
    }

    /** Forgets a finished task of this id. */
    public void removeTask(String id) {
        Task task = findById(id);
        if (task != null && !task.running) {
            tasks.remove(task.info.getFilePath());
        }
    }

    public void updateStatus(String path, int status) {
        Task task = tasks.get(path);
        if (task != null) {
            if (status == 45) task.paused = true;
            task.info.setDownloadStatus(status);
        }
    }

    /** Copies of the tasks' FileInfo. */
    public List<FileInfo> getFileInfos() {
        List<FileInfo> list = new ArrayList<>();
        for (Task task : tasks.values()) {
            list.add(copy(task.info));
        }
        return list;
    }

    public final Task findById(String id) {
        for (Task task : tasks.values()) {
            if (task.info.getId().equals(id)) return task;
        }
        return null;
    }

    public final void download(Task task) {
        FileInfo info = task.info;
        File file = new File(info.getFilePath());
        HttpURLConnection connection = null;
        try {
            long done = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (done > 0) connection.setRequestProperty("Range", "bytes=" + done + "-");
            int code = connection.getResponseCode();
            long length = connection.getContentLengthLong();
            boolean append;
            if (code == 206) {
                append = true;
                info.setSize(length >= 0 ? done + length : 0);
            } else if (code == 200) {
                // The whole file again (the server ignored the range).
                append = false;
                done = 0;
                info.setSize(Math.max(length, 0));
            } else if (code == 416 && done > 0) {
                // Nothing left to fetch: the file is complete.
                info.setSize(done);
                finish(task, 46, done);
                return;
            } else {
                throw new Exception("HTTP " + code);
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            info.setDownloadLocation(done);
            int lastPercent = -1;
            long lastSent = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (task.paused) {
                        out.flush();
                        finish(task, task.cancelled ? 47 : 45, done);
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    info.setDownloadLocation(done);
                    // Progress goes out when the percent moves (or every MiB when the size is unknown).
                    int percent = info.getSize() > 0 ? (int) (done * 100 / info.getSize()) : -1;
                    if (percent != -1 ? percent != lastPercent : done - lastSent >= 1024 * 1024) {
                        lastPercent = percent;
                        lastSent = done;
                        info.setDownloadStatus(44);
                        send(task);
                    }
                }
            }
            if (info.getSize() <= 0) info.setSize(done);
            finish(task, 46, done);
        } catch (Exception e) {
            VideoLog.logError("download failed: " + info.getFilePath() + " " + e.getMessage());
            finish(task, task.paused && !task.cancelled ? 45 : 47, file.length());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    public final void finish(Task task, int status, long done) {
        task.running = false;
        task.info.setDownloadLocation(done);
        task.info.setDownloadStatus(status);
        if (!task.cancelled) send(task);
    }

    public final void send(Task task) {
        if (task.action == null) return;
        Intent intent = new Intent(task.action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_INFO, copy(task.info));
        context.sendBroadcast(intent);
    }

    public static FileInfo copy(FileInfo info) {
        FileInfo c = new FileInfo(info.getId(), info.getFilePath(), info.getDownloadUrl());
        c.setDownloadStatus(info.getDownloadStatus());
        c.setSize(info.getSize());
        c.setDownloadLocation(info.getDownloadLocation());
        return c;
    }

    /** One file being downloaded. */
    public static class Task {
        public final FileInfo info;
        public volatile String url;
        public volatile String action;
        public volatile boolean running;
        public volatile boolean paused;
        public volatile boolean cancelled;

        public Task(FileInfo info, String action) {
            this.info = info;
            this.url = info.getDownloadUrl();
            this.action = action;
        }
    }
}
