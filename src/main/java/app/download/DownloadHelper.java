package app.download;

import android.content.Context;
import android.content.Intent;

import com.syvenor.download.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import service.DownloadService;

/**
 * Builds requests for the downloader (service.DownloadService) and sends them: start(...) queues
 * a download of url into file, open(...) a pause of that file's download; send(context) hands the
 * queued requests to the service. Progress comes back as broadcasts of the given action.
 */
public class DownloadHelper {
    private static volatile DownloadHelper instance;
    /** Requests queued until send. */
    public final List<Intent> requests = new ArrayList<>();

    public static DownloadHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    public synchronized DownloadHelper start(String url, File file, String action) {
        requests.add(request(DownloadService.COMMAND_START, url, file, action));
        return this;
    }

    public synchronized DownloadHelper open(String url, File file, String action) {
        requests.add(request(DownloadService.COMMAND_PAUSE, url, file, action));
        return this;
    }

    public synchronized void send(Context context) {
        for (Intent request : requests) {
            request.setClass(context, DownloadService.class);
            context.startService(request);
        }
        requests.clear();
    }

    /** The downloader's tasks (status, bytes done, size) of this process. */
    public List<FileInfo> queryFileInfos(Context context) {
        return DownloadService.getInstance(context).getFileInfos();
    }

    public static Intent request(String command, String url, File file, String action) {
        Intent intent = new Intent();
        intent.putExtra(DownloadService.EXTRA_COMMAND, command);
        intent.putExtra(DownloadService.EXTRA_URL, url);
        intent.putExtra(DownloadService.EXTRA_PATH, file.getAbsolutePath());
        intent.putExtra(DownloadService.EXTRA_ACTION, action);
        return intent;
    }
}
