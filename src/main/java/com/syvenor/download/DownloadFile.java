package com.syvenor.download;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One offline download of a movie or an episode. status uses the FileInfo codes (42 started ...
 * 46 done, 47 failed).
 */
@Entity(tableName = "download_file")
public class DownloadFile {
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    @ColumnInfo(name = "video_id")
    private Integer videoId;
    @ColumnInfo(name = "episode_id")
    private Integer episodeId;       // null for a movie
    @ColumnInfo(name = "download_id")
    private String downloadId;       // task id of the download service
    @ColumnInfo(name = "download_url")
    private String downloadUrl;
    @ColumnInfo(name = "file_path")
    private String filePath;
    @ColumnInfo(name = "file_name")
    private String fileName;
    @ColumnInfo(name = "status")
    private Integer status;
    @ColumnInfo(name = "source_type")
    private Integer sourceType;
    @ColumnInfo(name = "progress")
    private Integer progress;        // percent
    @ColumnInfo(name = "total_bytes")
    private Integer totalBytes;
    @ColumnInfo(name = "current_bytes")
    private Integer currentBytes;
    @ColumnInfo(name = "backdrop_path")
    private String backdropPath;
    @ColumnInfo(name = "episode_pic")
    private String episodePic;
    @ColumnInfo(name = "episode_runtime")
    private Integer episodeRuntime;
    @ColumnInfo(name = "title")
    private String title;
    @ColumnInfo(name = "duration")
    private String duration;
    @ColumnInfo(name = "role_id")
    private String roleId;
    @ColumnInfo(name = "created_at")
    private Long createdAt;          // epoch millis when the download was queued

    public DownloadFile(Integer videoId, Integer episodeId, String downloadId, String downloadUrl, String filePath, String fileName, Integer status, Integer sourceType, Integer progress, Integer totalBytes, Integer currentBytes, String backdropPath, String episodePic, Integer episodeRuntime, String title, String duration, String roleId) {
        this.videoId = videoId;
        this.episodeId = episodeId;
        this.downloadId = downloadId;
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
        this.fileName = fileName;
        this.status = status;
        this.sourceType = sourceType;
        this.progress = progress;
        this.totalBytes = totalBytes;
        this.currentBytes = currentBytes;
        this.backdropPath = backdropPath;
        this.episodePic = episodePic;
        this.episodeRuntime = episodeRuntime;
        this.title = title;
        this.duration = duration;
        this.roleId = roleId;
        this.createdAt = System.currentTimeMillis();
    }

    public Integer getId() {
        return id;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public Integer getEpisodeId() {
        return episodeId;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public Integer getProgress() {
        return progress;
    }

    public Integer getTotalBytes() {
        return totalBytes;
    }

    public Integer getCurrentBytes() {
        return currentBytes;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public String getEpisodePic() {
        return episodePic;
    }

    public Integer getEpisodeRuntime() {
        return episodeRuntime;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getRoleId() {
        return roleId;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setTotalBytes(Integer totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setCurrentBytes(Integer currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }
}
