/*
 * Static file helpers for the update flow: copying an asset out of the APK, deleting a cache tree,
 * and fetching the version config with a local cache. fetchVersionConfig sends a HEAD request that
 * names the target id the client already holds. Depending on the answer, it either reads
 * latest.config.json from the cache or downloads it again. It then blocks on a SettableFuture
 * until one of those paths sets a result or an exception. The target id in PreferenceStore is
 * written only after a download succeeds, so the stored id and the cached file stay in step.
 */
package app.update;

import android.content.Context;

import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.syvenor.data.db.bean.ExportVersionInfo;
import com.syvenor.utils.AsyncFileLogger;
import com.syvenor.utils.CmsConfigUtils;
import com.syvenor.utils.HttpUtil;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.VideoLog;

import app.api.SdkManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import okhttp3.Request;

public abstract class FileUtils {
    /**
     * Copies in 1 KB chunks. On an I/O error the partly written target is deleted, so no truncated
     * copy is left behind. try-with-resources closes both streams either way.
     */
    public static void assetsToFile(Context context, String assetsFileName, String targetFilePath) {
        try (InputStream inputStream = context.getAssets().open(assetsFileName);
             FileOutputStream outputStream = new FileOutputStream(targetFilePath)) {

            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, byteCount);
            }
            File targetFile = new File(targetFilePath);
        } catch (IOException e) {
            new File(targetFilePath).delete();
            VideoLog.logDebug("assetsToFile error: " + e.getMessage());
        }
    }

    /**
     * Deletes depth-first, children before their parent, because File.delete fails on a non-empty
     * directory. The starting directory itself is removed too. Failures are logged and the walk
     * continues.
     */
    public static void deleteDirectory(File directory) {
        try {
            if (directory == null) {
                return;
            }

            if (directory.exists()) {
                if (directory.isDirectory()) {
                    File[] files = directory.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            deleteDirectory(file);
                        }
                    }
                }

                if (!directory.delete()) {
                    VideoLog.logDebug("Failed to delete file or directory: " + directory.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            VideoLog.logDebug("deleteDir error: " + e.getMessage());
        }
    }

    public static File getLatestConfigFile(String path) {
        return new File(path, "latest.config.json");
    }

    /**
     * Lines are joined without line breaks: a file holding {, "a":1 and } on three lines reads
     * back as {"a":1}. That still parses as JSON. On an I/O error it returns an empty string.
     */
    public static String readFileText(File file) {
        try {
            StringBuilder text = new StringBuilder();
            FileInputStream fileInputStream = new FileInputStream(file);
            InputStreamReader Reader = new InputStreamReader(fileInputStream);
            BufferedReader bufferedReader = new BufferedReader(Reader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                text.append(line);
            }

            bufferedReader.close();
            return text.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void completeWithFileContent(File file, SettableFuture<String> future) {
        String content = readFileText(file);
        future.set(content);
    }

    /**
     * Reads on whatever thread calls it and completes the future directly, with no hand-off to
     * another thread.
     */
    public static void readFileAsync(File file, SettableFuture<String> future) {
        completeWithFileContent(file, future);
    }

    public static void downloadFile(Context context, String url, File file, String key, String value, SettableFuture<String> future, String taskId) {
        // The file is written under its own name in its parent directory, so file must have a
        // parent path.
        HttpUtil.download(url, file.getName(), file.getParent(), new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String responseBody) {
                SdkManager.getInstance(context).deleteDownload(taskId);
                // save new version id
                PreferenceStore.getInstance().putString(key, value);
                readFileAsync(file, future);
            }

            @Override
            public void onFailure2(Request request, Exception e) {
                VideoLog.logError("downloadFile failed: " + e.getMessage());
                SdkManager.getInstance(context).deleteDownload(taskId);
                // A failed download removes the cached file, so the next call sends no old id and
                // downloads again.
                file.delete();
                future.setException(e);
            }
        });
    }

    // success: json string, fail: null
    public static String fetchVersionConfig(Context context, String channel, String cachePath) {
        SettableFuture<String> future = SettableFuture.create();

        // Every occurrence of zoku in the channel becomes zoko before the lookup. Without a value
        // for that channel, the method returns null and sends no request.
        channel = channel.replaceAll("zoku", "zoko");
        String fid = CmsConfigUtils.getInstance().getTurboValue(channel);
        if (fid == null || fid.isEmpty()) {
            return null;
        }

        File file = getLatestConfigFile(cachePath);
        String oldTargetFileId = "";
        // The stored id is sent only when the cached file exists. Otherwise an empty id is sent,
        // and since the file is missing, onSuccess downloads it anyway.
        if (file.exists()) {
            oldTargetFileId = PreferenceStore.getInstance().getString("version_target_id", "");
        }

        SdkManager cloudApi = SdkManager.getInstance(context);
        // query target file id
        String idQueryTaskId = UUID.randomUUID().toString();
        final String url = cloudApi.getCompareDownloadUrl(idQueryTaskId, fid, oldTargetFileId);
        // The calling thread blocks on future.get until a callback completes the future. The
        // callers here reach this method from AppUpdateManager's pool threads.
        try {
            final String oldId = oldTargetFileId;
            // The HEAD response's X-Current-Target-Fid header is passed to onSuccess as the
            // current target id. If it differs, the same URL and task id are reused for the
            // download.
            HttpUtil.head2(url, "X-Current-Target-Fid", new HttpUtil.HttpCallback() {
                @Override
                public void onSuccess(String newTargetFileId) {
                    // check if the file has been updated
                    if (oldId.equals(newTargetFileId) && file.exists()) {
                        readFileAsync(file, future);
                    } else {
                        startDownloadFile(context, url, file, "version_target_id", newTargetFileId, future, idQueryTaskId);
                    }
                }

                @Override
                public void onFailure2(Request request, Exception e) {
                    AsyncFileLogger.getInstance().logInfo("head request failed: " + e.getMessage() + ", url: " + url);
                    SdkManager.getInstance(context).deleteDownload(idQueryTaskId);
                    file.delete();
                    future.setException(e);
                }
            });

            // blocking wait
            return future.get();
        } catch (Exception e) {
            // Any exception from the request setup or from the future, including a failed
            // download, ends here and the method returns null. Setting an exception on a future
            // that is already completed has no effect.
            future.setException(e);
        }

        return null;
    }

    /**
     * Returns null when the config could not be fetched or does not parse as ExportVersionInfo.
     * Parse errors are caught and printed.
     */
    public static ExportVersionInfo fetchVersionInfo(Context context, String channel, String cachePath) {
        ExportVersionInfo channelVersionInfo = null;
        try {
            String json = fetchVersionConfig(context, channel, cachePath);
            if (json != null) {
                Gson gson = new Gson();
                channelVersionInfo = gson.fromJson(json, ExportVersionInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelVersionInfo;
    }

    public static void startDownloadFile(Context context, String url, File file, String key, String value, SettableFuture<String> future, String taskId) {
        downloadFile(context, url, file, key, value, future, taskId);
    }
}
