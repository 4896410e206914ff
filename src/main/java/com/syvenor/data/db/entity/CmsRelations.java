/*
 * Holds one link row joining a tag id to a video id, with an optional category id, creator and
 * updater ids, and created, updated and deleted stamps. Unlike the other entity classes here, it
 * has no parseCursor. It is filled through its constructor, through its setters, or by Gson using
 * the SerializedName keys.
 */
package com.syvenor.data.db.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CmsRelations {
    private Integer id;
    /**
     * The NonNull marks on tagId and videoId are not enforced by this class. The constructor and
     * both setters store whatever value they are given.
     */
    @NonNull
    @SerializedName("tag_id")
    private Integer tagId;
    @NonNull
    @SerializedName("video_id")
    private Integer videoId;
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
    @SerializedName("category_id")
    private Integer categoryId;

    /**
     * id is not a parameter, so an object built here keeps a null id until setId is called or Gson
     * fills it. categoryId is the fifth parameter, just before the three stamps, even though it is
     * assigned last. All eight parameters are Integer, so a positional mix-up compiles without
     * error.
     */
    public CmsRelations(@NonNull Integer tagId, @NonNull Integer videoId, Integer createBy, Integer updateBy, Integer categoryId,
                        Integer createdAt, Integer updatedAt, Integer deletedAt) {
        this.tagId = tagId;
        this.videoId = videoId;
        this.createBy = createBy;
        this.updateBy = updateBy;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
        this.categoryId = categoryId;
    }

    public Integer getCategoryId() {
        return categoryId;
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

    @NonNull
    public Integer getTagId() {
        return tagId;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    @NonNull
    public Integer getVideoId() {
        return videoId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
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

    public void setTagId(@NonNull Integer tagId) {
        this.tagId = tagId;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoId(@NonNull Integer videoId) {
        this.videoId = videoId;
    }
}
