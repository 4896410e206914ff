/*
 * Models one playback source for a video, which Gson maps from snake_case JSON keys and
 * parseCursor builds from a database row. parseCursor pulls each column by name through
 * CursorColumnReader and passes the values to the all-fields constructor. The row's id is not
 * read, so objects made this way carry a null id until setId is called. The remaining methods are
 * plain accessors over the same fields.
 */
package com.syvenor.data.db.entity;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.syvenor.data.db.CursorColumnReader;

public class CmsVideoSource {
    private Integer id;

    @SerializedName("video_id")
    private Integer videoId;

    @SerializedName("video_source")
    private String videoSource;

    @SerializedName("source_name")
    private String sourceName;

    @SerializedName("source_quality")
    private String sourceQuality;

    @SerializedName("create_by")
    private Integer createBy;

    @SerializedName("update_by")
    private Integer updateBy;

    @SerializedName("created_at")
    private Integer createdAt;

    @SerializedName("updated_at")
    private Integer updatedAt;

    @SerializedName("deleted_at")
    private Integer deletedAt;

    @SerializedName("sort_weight")
    private Integer sortWeight;

    @SerializedName("is_default")
    private Integer isDefault;

    /**
     * Parameters are positional and nine of them are Integer, so the compiler cannot catch two
     * swapped arguments. Keep calls in this exact order, with sortWeight and isDefault last.
     */
    public CmsVideoSource(Integer videoId, String videoSource, String sourceName, String sourceQuality, Integer createBy, Integer updateBy, Integer createdAt, Integer updatedAt, Integer deletedAt, Integer sortWeight, Integer isDefault) {
        this.videoId = videoId;
        this.videoSource = videoSource;
        this.sourceName = sourceName;
        this.sourceQuality = sourceQuality;
        this.createBy = createBy;
        this.updateBy = updateBy;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
        this.sortWeight = sortWeight;
        this.isDefault = isDefault;
    }

    /**
     * Returns Object rather than CmsVideoSource, so callers must cast the result. The column names
     * it reads are the same snake_case keys Gson uses for the fields.
     */
    public static Object parseCursor(Cursor cursor) {
        // Integer columns are read into primitive ints and boxed on the way into the constructor,
        // so these fields are never null on a parsed object, whatever the column held.
        int videoId = CursorColumnReader.getInt(cursor, "video_id");
        String videoSource = CursorColumnReader.getString(cursor, "video_source");
        String sourceName = CursorColumnReader.getString(cursor, "source_name");
        String sourceQuality = CursorColumnReader.getString(cursor, "source_quality");
        // sortWeight and isDefault are read before the audit columns but passed after them, which
        // matches the constructor's parameter order rather than the read order.
        int sortWeight = CursorColumnReader.getInt(cursor, "sort_weight");
        int isDefault = CursorColumnReader.getInt(cursor, "is_default");
        int createBy = CursorColumnReader.getInt(cursor, "create_by");
        int updateBy = CursorColumnReader.getInt(cursor, "update_by");
        int createdAt = CursorColumnReader.getInt(cursor, "created_at");
        int updatedAt = CursorColumnReader.getInt(cursor, "updated_at");
        int deletedAt = CursorColumnReader.getInt(cursor, "deleted_at");

        return new CmsVideoSource(videoId, videoSource, sourceName, sourceQuality, createBy, updateBy, createdAt, updatedAt, deletedAt, sortWeight, isDefault);
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public Integer getDeletedAt() {
        return deletedAt;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public Integer getSortWeight() {
        return sortWeight;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceQuality() {
        return sourceQuality;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Integer deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setSortWeight(Integer sortWeight) {
        this.sortWeight = sortWeight;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSourceQuality(String sourceQuality) {
        this.sourceQuality = sourceQuality;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }
}
