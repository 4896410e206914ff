/*
 * Models a tag with an id, a title, creator and updater ids, and created, updated and deleted
 * timestamps, mapped by Gson. The full constructor sets every field. The no-arg constructor is the
 * one Gson calls when deserializing.
 */
package com.syvenor.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CmsTags {
    private Integer id;

    @SerializedName("title")
    @NonNull
    private String title;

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
     * Five Integer parameters follow the title in a row, so the compiler cannot catch swapped ids
     * or timestamps.
     */
    public CmsTags(Integer id, @NonNull String title, Integer createBy, Integer updateBy, Integer createdAt, Integer updatedAt, Integer deletedAt) {
        this.id = id;
        this.title = title;
        this.createBy = createBy;
        this.updateBy = updateBy;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }

    /**
     * With this constructor present Gson uses it instead of allocating the object without a
     * constructor. Field initializers would therefore run, and here every field starts null.
     */
    public CmsTags() {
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
