package com.syvenor.download;

import java.io.Serializable;

/**
 * State of one file download, sent in broadcasts under "syvenor_download_extra". Status codes:
 * 42 started, 43 waiting, 44 downloading, 45 paused, 46 done, 47 failed.
 */
public class FileInfo implements Serializable {
    private String id;              // download task id
    private String filePath;        // target file
    private String downloadUrl;
    private int downloadStatus;
    private long size;              // total bytes, 0 while unknown
    private long downloadLocation;  // bytes downloaded so far

    public FileInfo(String id, String filePath, String downloadUrl) {
        this.id = id;
        this.filePath = filePath;
        this.downloadUrl = downloadUrl;
    }

    public String getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public long getSize() {
        return size;
    }

    public long getDownloadLocation() {
        return downloadLocation;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDownloadLocation(long downloadLocation) {
        this.downloadLocation = downloadLocation;
    }
}
