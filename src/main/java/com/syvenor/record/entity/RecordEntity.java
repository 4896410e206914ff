/*
 * Room entity for the play_record table. Each row keeps a title, video and series ids, play and
 * total times, a picture, a role id, an IMDb id and player settings such as subtitle delay and
 * hardware decoding. make builds a new record with a null id so SQLite assigns the key on insert.
 * Room uses the full constructor when reading rows. Eight columns were added by migrations 1→2
 * through 10→11, so rows from older files can hold null in them. The exceptions are source_type
 * and hardware_decode, which were given defaults.
 */
package com.syvenor.record.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "play_record")
public class RecordEntity {

    /**
     * Null on objects from make; SQLite fills it on insert, and Room updates and deletes use it to
     * find the row.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    /**
     * Added by the 1→2 migration with no default, so records saved under version 1 read back null
     * here.
     */
    @ColumnInfo(name = "title")
    String title;
    /**
     * video_id through video_pic are not added by any migration, so these columns exist from
     * schema version 1 onward.
     */
    @ColumnInfo(name = "video_id")
    Integer videoId;
    @ColumnInfo(name = "series_id")
    Integer seriesId;
    @ColumnInfo(name = "play_time")
    Integer playTime;
    @ColumnInfo(name = "update_date")
    String updateDate;
    @ColumnInfo(name = "total_time")
    Integer totalTime;

    @ColumnInfo(name = "video_pic")
    String videoPic;

    @ColumnInfo(name = "role_id")
    String roleId;

    /**
     * Added in 4→5 with DEFAULT 0, so records older than that upgrade read 0 rather than null.
     */
    @ColumnInfo(name = "source_type")
    Integer sourceType;

    @ColumnInfo(name = "imdb_id")
    String imdbId;

    /**
     * Double rather than double, because the REAL column added in 8→9 has no default and older
     * rows hold null.
     */
    @ColumnInfo(name = "subtitle_delay")
    Double subtitleDelay;
    /**
     * season_number and episode_number were both added by the 9→10 migration and are null on rows
     * saved before it.
     */
    @ColumnInfo(name = "season_number")
    Integer seasonNumber;

    @ColumnInfo(name = "episode_number")
    Integer episodeNumber;

    /**
     * Records from before the 10→11 upgrade read back 1 from the column default. A new entity with
     * null here is inserted with an explicit null, so the default doesn't apply to it.
     */
    @ColumnInfo(name = "hardware_decode")
    Integer hardwareDecode;

    /**
     * Room pairs each parameter with a column through its matching field name, so a new column
     * needs a field, a parameter and a migration step that all agree.
     */
    public RecordEntity(Integer id, String title, Integer videoId, Integer seriesId, Integer playTime, String updateDate, Integer totalTime, String videoPic, String roleId, Integer sourceType, String imdbId, Double subtitleDelay, Integer seasonNumber, Integer episodeNumber, Integer hardwareDecode) {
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
        this.subtitleDelay = subtitleDelay;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.hardwareDecode = hardwareDecode;
    }

    /**
     * Takes every field except id, in the constructor's order, and passes null for id. For
     * example, inserting make("A", 5, 2, ...) leaves the key for SQLite to choose. A column added
     * to the constructor must also be added here.
     */
    public static RecordEntity make(String title, Integer videoId, Integer seriesId, Integer playTime, String updateDate, Integer totalTime, String videoPic, String roleId, Integer sourceType, String imdbId, Double subtitleDelay, Integer seasonNumber, Integer episodeNumber, Integer hardwareDecode) {
        return new RecordEntity(null, title, videoId, seriesId, playTime, updateDate, totalTime, videoPic, roleId, sourceType, imdbId, subtitleDelay, seasonNumber, episodeNumber, hardwareDecode);
    }

    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public Integer getHardwareDecode() {
        return hardwareDecode;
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

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public Integer getSeriesId() {
        return seriesId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public Double getSubtitleDelay() {
        return subtitleDelay;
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

    public void setEpisodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setHardwareDecode(Integer hardwareDecode) {
        this.hardwareDecode = hardwareDecode;
    }

    /**
     * Changing id redirects later Room updates and deletes of this object to whichever row has
     * that key.
     */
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

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setSeriesId(Integer seriesId) {
        this.seriesId = seriesId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setSubtitleDelay(Double subtitleDelay) {
        this.subtitleDelay = subtitleDelay;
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
