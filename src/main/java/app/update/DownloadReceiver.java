/*
 * Listens for in-app download broadcasts and forwards them to the HttpUtil callbacks waiting on
 * the matching local file path. register must be called before any events arrive. Each event
 * carries a serialized FileInfo whose status selects success, failure or progress. A callback
 * stays in pendingCallbacks until its download ends in success or failure, and events for paths
 * with no callback are ignored. Because the receiver is registered without a handler, onReceive
 * runs on the main thread.
 */
package app.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.syvenor.download.FileInfo;
import com.syvenor.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import service.DownloadService;

public class DownloadReceiver {
    public static DownloadReceiver instance = null;
    public final Context context;
    public Handler handler = new Handler(Looper.getMainLooper());
    // file path to callback map
    public Map<String, HttpUtil.HttpCallback> pendingCallbacks = new HashMap<>();

    public DownloadReceiver(Context context) {
        this.context = context;
    }

    public static DownloadReceiver getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadReceiver.class) {
                if (instance == null) {
                    instance = new DownloadReceiver(context);
                }
            }
        }
        return instance;
    }

    /**
     * On the newer branch the receiver is registered as not exported, so only broadcasts from
     * within the app reach it.
     */
    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("download_helper_first_action");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(downloadReceiver, filter);
        }
    }

    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            switch (action) {
                case "download_helper_first_action":
                    FileInfo fileInfo;
                    // From Android 13 the typed overload of getSerializableExtra is used. Older
                    // versions need the untyped call and a cast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        fileInfo = intent.getSerializableExtra("syvenor_download_extra", FileInfo.class);
                    } else {
                        fileInfo = (FileInfo) intent.getSerializableExtra("syvenor_download_extra");
                    }

                    if (fileInfo == null) {
                        return;
                    }

                    int progress = 0;
                    if (fileInfo.getSize() > 0) {
                        // Percentage of bytes written over total size, truncated by the int cast:
                        // 512 of 2048 gives 25, and 333 of 1000 gives 33. A size of 0 or less
                        // leaves progress at 0, so there is no division by zero.
                        progress =(int)((float)((fileInfo.getDownloadLocation() * 1.0) / fileInfo.getSize()) * 100);
                    }

                    long downloaded = fileInfo.getDownloadLocation();
                    long fileSize = fileInfo.getSize();
                    int status = fileInfo.getDownloadStatus();
                    final String tid = fileInfo.getId();
                    final String downloadUrl = fileInfo.getFilePath();

                    // Events are matched to callbacks by local file path, not by task id or
                    // download URL.
                    HttpUtil.HttpCallback callback = pendingCallbacks.get(fileInfo.getFilePath());
                    if (callback == null) {
                        return;
                    }

                    // Both end states remove the entry, so later broadcasts for the same path
                    // return early above. Only success also removes the task from DownloadService.
                    if (status == 46) {
                        // download completed
                        callback.onSuccess(downloadUrl);
                        pendingCallbacks.remove(fileInfo.getFilePath());
                        DownloadService.getInstance(context).removeTask(tid);
                    } else if (status == 47) {
                        // download failed
                        callback.onFailure2(null, new Exception("download fail: " + fileInfo.getDownloadUrl()));
                        pendingCallbacks.remove(fileInfo.getFilePath());
                    } else if (status == 44) {
                        // download in progress
                        callback.onProgress(progress);
                    }

                    break;
                default:
                    break;
            }
        }
    };
} // DownloadReceiver
