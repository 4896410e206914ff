/*
 * Represents a subtitle record for a video, mapped to JSON by Gson: name, type, a turbo_url link
 * and created, updated and deleted timestamps. One constructor takes every field. The other sets
 * only name and type and leaves everything else null.
 */
package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class CmsSubtitle {
    private Integer id;

    @SerializedName("video_id")
    @NotNull
    private Integer videoId;

    @SerializedName("name")
    @NotNull
    private String name;

    @SerializedName("turbo_url")
    @NotNull
    private String turboUrl;

    @SerializedName("type")
    @NotNull
    private String type;

    /**
     * The timestamps are boxed Integers, so a missing key gives null rather than 0.
     */
    @SerializedName("created_at")
    private Integer createdAt;

    @SerializedName("updated_at")
    private Integer updatedAt;

    @SerializedName("deleted_at")
    private Integer deletedAt;

    /**
     * The arguments follow the field order. name, turboUrl and type are three Strings in a row, so
     * transposing them compiles silently.
     */
    public CmsSubtitle(Integer id, Integer videoId, String name, String turboUrl, String type, Integer createdAt, Integer updatedAt, Integer deletedAt) {
        this.id = id;
        this.videoId = videoId;
        this.name = name;
        this.turboUrl = turboUrl;
        this.type = type;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }

    public CmsSubtitle(@NotNull String name, @NotNull String type) {
        this.name = name;
        this.type = type;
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

    public String getName() {
        return name;
    }

    public String getTurboUrl() {
        return turboUrl;
    }

    public String getType() {
        return type;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public Integer getVideoId() {
        return videoId;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setTurboUrl(String turboUrl) {
        this.turboUrl = turboUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }
}
