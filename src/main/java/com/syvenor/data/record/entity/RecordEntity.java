/*
 * Maps one row of the Room table "play_record" to an object holding a title, video and series ids,
 * play and total times, a picture string, a role id, a source type and an IMDb id. Callers that
 * create a new record use the static make factory, which leaves id null so Room assigns the key on
 * insert. Room itself builds instances from rows through the full constructor, whose parameter
 * names match the fields. Getters and setters expose each column.
 */
package com.syvenor.data.record.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "play_record")
public class RecordEntity {
    @PrimaryKey(autoGenerate = true)
    private Integer id;

    @ColumnInfo(name = "title")
    String title;
    @ColumnInfo(name = "video_id")
    Integer videoId;
    @ColumnInfo(name = "series_id")
    Integer seriesId;
    /**
     * play_time and total_time are stored as separate integers; nothing here checks that playTime
     * stays within totalTime or is non-negative.
     */
    @ColumnInfo(name = "play_time")
    Integer playTime;
    /**
     * Text column, so its format is whatever the caller supplies.
     */
    @ColumnInfo(name = "update_date")
    String updateDate;
    @ColumnInfo(name = "total_time")
    Integer totalTime;
    @ColumnInfo(name = "video_pic")
    String videoPic;
    @ColumnInfo(name = "role_id")
    String roleId;
    @ColumnInfo(name = "source_type")
    Integer sourceType;
    @ColumnInfo(name = "imdb_id")
    String imdbId;


    /**
     * Builds a not-yet-stored record by forwarding every argument to the constructor with id fixed
     * to null. For example, make("A", 5, 2, 30, d, 100, p, r, 1, i) yields an object whose getId()
     * returns null until the row is inserted and Room assigns a key.
     */
    public static RecordEntity make(
            String title,
            Integer videoId,
            Integer seriesId,
            Integer playTime,
            String updateDate,
            Integer totalTime,
            String videoPic,
            String roleId,
            Integer sourceType,
            String imdbId
    ) {
        return new RecordEntity(
                null,
                title,
                videoId,
                seriesId,
                playTime,
                updateDate,
                totalTime,
                videoPic,
                roleId,
                sourceType,
                imdbId
        );
    }


    /**
     * Parameters follow field order with id first; Room pairs them with fields by name, so
     * renaming a parameter alone would stop Room from using this constructor.
     */
    public RecordEntity(Integer id, String title, Integer videoId, Integer seriesId, Integer playTime, String updateDate, Integer totalTime, String videoPic, String roleId, Integer sourceType, String imdbId) {
        this.id = id;
        this.title = title;
        this.videoId = videoId;
        this.seriesId = seriesId;
        this.playTime = playTime;
        this.updateDate = updateDate;
        this.totalTime = totalTime;
        this.videoPic = videoPic;
        this.roleId = roleId;
        this.sourceType = sourceType;
        this.imdbId = imdbId;
    }

    public Integer getId() {
        return id;
    }

    public String getImdbId() {
        return imdbId;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public Integer getSeriesId() {
        return seriesId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setSeriesId(Integer seriesId) {
        this.seriesId = seriesId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }
}
