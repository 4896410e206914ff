/*
 * Describes a titled classification tied to a category, with user and timestamp fields, all mapped
 * from snake_case JSON keys through Gson. The constructor takes only the title and the category
 * id. As a result, id and every user or timestamp field start out null, to be filled later through
 * the setters or by deserialization.
 */
package com.syvenor.data.db.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CmsClassify {


    private Integer id;

    /**
     * title and categoryId carry NonNull, and their setters keep the same mark, but this is a hint
     * for lint and callers only; no runtime check enforces it.
     */
    @NonNull
    @SerializedName("title")
    private String title;

    @NonNull
    @SerializedName("category_id")
    private Integer categoryId;

    /**
     * These fields are boxed, so each can stay null when no value was given.
     */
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
     * Leaves id, createBy, updateBy, createdAt, updatedAt and deletedAt null.
     */
    public CmsClassify(@NonNull String title, @NonNull Integer categoryId) {
        this.title = title;
        this.categoryId = categoryId;
    }

    @NonNull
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
    public String getTitle() {
        return title;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setCategoryId(@NonNull Integer categoryId) {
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

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }
}
