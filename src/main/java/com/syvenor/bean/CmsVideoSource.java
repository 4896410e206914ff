/*
 * Describes one playable source for a video, mapped to JSON by Gson. It holds the source string, a
 * name, a quality, a sort weight, a default marker, and audit ids and timestamps. The constructor
 * sets every field except id, which only setId or deserialization fills. No ordering or default
 * selection happens here.
 */
package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

public class CmsVideoSource {
    /**
     * This field has no SerializedName, so Gson matches it to the JSON key id directly.
     */
    private Integer id;
    @SerializedName("video_id")
    private Integer videoId;
    /**
     * Kept as a plain String, and nothing here checks its format.
     */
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

    /**
     * Boxed Integer, so a missing sort_weight is null. Sorting with unboxing or compareTo on a
     * null value throws NullPointerException.
     */
    @SerializedName("sort_weight")
    private Integer sortWeight;

    /**
     * is_default is read as a number, not a boolean, so a JSON true or false here makes Gson
     * throw.
     */
    @SerializedName("is_default")
    private Integer isDefault;

    /**
     * The constructor takes eleven parameters, and seven Integers run in a row from createBy to
     * isDefault. Transposed values therefore compile silently, and id is not among the parameters.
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
