/*
 * Zips a cached log file and uploads it, first to the HTTP log server and then to Firebase Storage
 * if that fails. uploadIfDue (or uploadAllLogs for both kinds) limits each kind to one upload per
 * hour of uptime. It then starts a worker thread that runs compressAndUpload, which runs
 * compressFile and then uploadToServer. Type 0 means the SDK log, and any other value means the
 * video log; the type chooses the file paths and the name prefix. Outcomes are reported to the
 * single optional listener, so callers should call setListener before triggering uploads.
 */
package com.syvenor.utils;

import android.net.Uri;
import android.os.SystemClock;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Request;

public class LogUploader {
    public static volatile LogUploader instance;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock ensure
     * only one instance is created even when threads race.
     */
    public static LogUploader getInstance() {
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Writes the source as the only entry of a new zip, named after the source file, and returns
     * null instead of throwing when any read or write fails.
     */
    public final File compressFile(final File sourceFile, final File zipFile) {

        try {
            // The resources close in reverse order, so the zip stream finishes the archive before
            // the underlying output stream is closed.
            try (FileOutputStream fos = new FileOutputStream(zipFile);
                 ZipOutputStream zos = new ZipOutputStream(fos);
                 FileInputStream fis = new FileInputStream(sourceFile)) {
                ZipEntry zipEntry = new ZipEntry(sourceFile.getName());
                zos.putNextEntry(zipEntry);
                byte[] buffer = new byte[4096];
                int length;
                while ((length = fis.read(buffer)) != -1) {
                    zos.write(buffer, 0, length);
                }
                zos.closeEntry();
            }

        } catch (IOException e) {
            VideoLog.logError("compressFile failed: " + e.getMessage());
            return null;
        }

        return zipFile;
    }

    /**
     * Uptime stamps of the last accepted request per type; 0 means none yet this process.
     */
    public long lastVideoUploadTime = 0L;
    public long lastSdkUploadTime = 0L;

    public LogUploadListener listener;

    public final void onUploadSuccess(String filename, UploadTask.TaskSnapshot snapshot) {
        // callback on success
        if (listener != null) {
            listener.onUploadSuccess(filename);
        }
    }

    public final void onUploadFailure(String filename, Exception exception) {
        // callback on failed
        if (listener != null) {
            listener.onUploadFailure("Upload failed: " + filename + ", fb: " + exception.getMessage());
        }

    }

    /**
     * Runs on the thread started by uploadIfDue, so the compression and upload call stay off the
     * caller's thread.
     */
    public final void compressAndUpload(final int type, final File sourceFile) {
        // 压缩成zip格式
        File zipFile = new File(AppConfig.getInstance().getContext().getCacheDir().getAbsolutePath()
                + (type == 0 ? "/logs/sdk.zip" : "/logs/video.zip"));
        // Removes any zip left by an earlier run so the new archive starts from an empty file.
        if (zipFile.exists()) {
            zipFile.delete();
        }
        zipFile = compressFile(sourceFile, zipFile);
        if (zipFile != null) {
            File finalZipFile = zipFile;
            AppConfig appConfig = AppConfig.getInstance();
            // For user "42" and channel "a.b", this builds "sdk_42_<UTC time>.a_b.zip". replaceAll
            // takes a regex, so the escaped dot replaces only literal dots.
            String filename = type == 0 ? "sdk_" : "video_";
            filename += appConfig.getUserId() + "_";
            filename += DateUtils.nowUtcFormatted("yyyy_MM_dd_HH_mm_ss");
            filename += ".";
            filename += appConfig.getChannelId().replaceAll("\\.", "_");
            filename += (".zip");
            uploadToServer(filename, finalZipFile);
        }
    }

    public void setListener(LogUploadListener listener) {
        this.listener = listener;
    }


    public final void uploadToStorage(final String filename, final File file, final String errorMessage) {
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference reference = storage.getReference();
        StorageReference fileRef = reference.child("logs/" + filename);
        Uri uri = Uri.fromFile(file);
        UploadTask upload = fileRef.putFile(uri);
        // The failure path passes errorMessage, not filename, into onUploadFailure, so the
        // listener's text carries the earlier server error.
        upload.addOnSuccessListener(taskSnapshot -> onUploadSuccess(filename, taskSnapshot)).addOnFailureListener(e -> onUploadFailure(errorMessage, e));
    }


    public void uploadIfDue(final int type) {
        // 判断是否超过1小时，然后再上传
        if (type == 0) {
            // Example: a previous upload at uptime 1,000,000 ms and a current uptime of 2,000,000
            // ms give a difference of 1,000,000, below 3,600,000, so the call returns.
            if (lastSdkUploadTime != 0L && SystemClock.uptimeMillis() - lastSdkUploadTime < 3600000L) {
                return;
            }
            // The stamp is recorded before the file check, so a missing log still uses up that
            // hour.
            lastSdkUploadTime = SystemClock.uptimeMillis();
        } else {
            if (lastVideoUploadTime != 0L && SystemClock.uptimeMillis() - lastVideoUploadTime < 3600000L) {
                return;
            }
            lastVideoUploadTime = SystemClock.uptimeMillis();
        }
        // 压缩上传
        String sp = AppConfig.getInstance().getContext().getCacheDir().getAbsolutePath()
                + (type == 0 ? "/logs/sdk.log" : "/logs/video.log");
        File sourceFile = new File(sp);
        if (sourceFile.exists()) {
            new Thread(() -> compressAndUpload(type, sourceFile)).start();
        }
    }

    public void uploadAllLogs() {
        uploadIfDue(0);
        uploadIfDue(1);
    }


    public final void uploadToServer(final String filename, final File file) {
        // The filename is appended without URL encoding, so it must contain only characters that
        // are valid in a query string.
        String url = uploadHost() + "/upload?filename=" + filename;
        HashMap<String, File> stringStringMap = MapUtils.singletonMap("file", file);
        HttpUtil.upload(url, stringStringMap, new HttpUtil.HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                VideoLog.logDebug("uploadSdk failed: " + e.getMessage());
                // A server failure falls back to Firebase Storage under "logs/" with the same
                // name; success there reaches the listener through onUploadSuccess.
                uploadToStorage(filename, file, e.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onUploadSuccess(filename);
                }
            }
        });
    }

    /**
     * The log server: the backend this machine is set to (system property netfly.backend, else env
     * NETFLY_BACKEND, else port 18080 of this machine).
     */
    public static String uploadHost() {
        String host = AuthConfig.setting("netfly.backend", "NETFLY_BACKEND");
        return host.isEmpty() ? "http://127.0.0.1:18080" : host;
    }

    public interface LogUploadListener {
        void onUploadSuccess(String filename);

        void onUploadFailure(String message);
    }
}
