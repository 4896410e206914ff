/*
 * Holds one app version record that Gson maps from JSON keys such as "file", "md5" and
 * "file_size"; its only behaviour is plain getters and setters. The @NonNull fields are set by the
 * constructor, but the annotation is only a static hint: nothing here checks for null at runtime,
 * and Gson fills the fields by reflection rather than through this constructor.
 */
package com.syvenor.data.db.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CmsVersionApp {
    private Integer id;

    @SerializedName("file")
    @NonNull
    private String file;

    @SerializedName("md5")
    private String md5;

    /**
     * This is a primitive int, so a record without "file_size" reads as 0 rather than null, unlike
     * the Integer fields around it.
     */
    @SerializedName("file_size")
    private int fileSize;

    @SerializedName("version")
    @NonNull
    private String version;

    @SerializedName("publish")
    @NonNull
    private Integer publish;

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

    public CmsVersionApp(@NonNull String version, @NonNull String file, @NonNull Integer publish) {
        this.version = version;
        this.file = file;
        this.publish = publish;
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

    @NonNull
    public String getFile() {
        return file;
    }

    public int getFileSize() {
        return fileSize;
    }

    public Integer getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    @NonNull
    public Integer getPublish() {
        return publish;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    @NonNull
    public String getVersion() {
        return version;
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

    public void setFile(@NonNull String file) {
        this.file = file;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPublish(@NonNull Integer publish) {
        this.publish = publish;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVersion(@NonNull String version) {
        this.version = version;
    }
}
