/*
 * Links a tag to a category, along with creator, updater and timestamp fields, each mapped by Gson
 * from the snake_case JSON key in its annotation. The constructor fills everything except id. That
 * field stays null until setId is called or Gson finds an id key.
 */
package com.syvenor.data.db.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CmsCategoryTag {


    private Integer id;

    /**
     * The NonNull marks on tagId and categoryId are checked only by lint and tooling; nothing here
     * rejects a null at runtime.
     */
    @NonNull
    @SerializedName("tag_id")
    private Integer tagId;

    @NonNull
    @SerializedName("category_id")
    private Integer categoryId;

    @SerializedName("create_by")
    private Integer createBy;
    @SerializedName("update_by")
    private Integer updateBy;
    /**
     * These are boxed Integers, so each can hold null and a missing value stays distinct from
     * zero.
     */
    @SerializedName("created_at")
    private Integer createdAt;
    @SerializedName("updated_at")
    private Integer updatedAt;
    @SerializedName("deleted_at")
    private Integer deletedAt;

    /**
     * Callers supply every column except id. Passing null for any of the last five arguments
     * stores null.
     */
    public CmsCategoryTag(@NonNull Integer tagId, @NonNull Integer categoryId, Integer createBy, Integer updateBy, Integer createdAt, Integer updatedAt, Integer deletedAt) {
        this.tagId = tagId;
        this.categoryId = categoryId;
        this.createBy = createBy;
        this.updateBy = updateBy;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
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
    public Integer getTagId() {
        return tagId;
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

    public void setTagId(@NonNull Integer tagId) {
        this.tagId = tagId;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

}
