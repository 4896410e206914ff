/*
 * Listens for the download helper's broadcasts and reads their FileInfo extra. It derives a
 * percent and megabyte sizes, then forwards them to DownloadManager for the record whose file path
 * matches.
 */
package app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.syvenor.download.DownloadFile;
import com.syvenor.download.FileInfo;

import java.util.Objects;

import com.annimon.stream.Stream;

public class DownloadReceiver extends BroadcastReceiver {
    private final DownloadManager manager;

    public DownloadReceiver(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        // Intents with any other action, or with no FileInfo extra, are ignored.
        if (data == null || !Objects.equals(data.getAction(), "download_movie_helper_first_action")) {
            return;
        }
        FileInfo fileInfo;
        // Android 13 added the typed getSerializableExtra; earlier versions need the cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            fileInfo = data.getSerializableExtra("syvenor_download_extra", FileInfo.class);
        } else {
            fileInfo = (FileInfo) data.getSerializableExtra("syvenor_download_extra");
        }

            if (fileInfo == null) {
            return;
        }

                int percent = 0;
                // The percent stays 0 until a size is known; for example, 50 of 200 gives 25.
                if (fileInfo.getSize() > 0) {
            percent = (int) ((float) (fileInfo.getDownloadLocation() * 1d / fileInfo.getSize()) * 100f);
        }

        int status = fileInfo.getDownloadStatus();
        String id = fileInfo.getId();
            // Byte counts become megabytes, so 5242880 becomes 5.0.
            float currentSize = fileInfo.getDownloadLocation() / 1024f / 1024f;
            float totalSize = fileInfo.getSize() / 1024f / 1024f;
                String filePath = fileInfo.getFilePath();
                int finalPercent = percent;
                // Broadcasts for paths not in the manager's list are dropped.
                Stream.of(manager.getFiles()).filter(f -> f.getFilePath().equals(filePath))
                        .findFirst()
                        .ifPresent(f -> onProgress(status, finalPercent, currentSize, totalSize, id, f));

    }

    private void onProgress(int status, int finalPercent, float currentSize, float totalSize, String id, DownloadFile currentFile) {
        manager.dispatchStatus(status, finalPercent, currentSize, totalSize, id, currentFile);
    }
}
