/*
 * Holds one subtitle entry linked to a video by videoId, with a name, a turboUrl string, a type
 * string, and created, updated and deleted stamps. Gson fills it through the SerializedName keys,
 * or parseCursor builds it from the current database row using the same column names. The getters
 * and setters only read and write single fields.
 */
package com.syvenor.data.db.entity;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.syvenor.data.db.CursorColumnReader;

import org.jetbrains.annotations.NotNull;

public class CmsSubtitle {
    private Integer id;
    /**
     * The NotNull marks on videoId, name, turboUrl and type are annotations only. The constructor
     * parameters carry no marks, and neither the constructor nor the setters check for null.
     */
    @SerializedName("video_id")
    private @NotNull Integer videoId;
    @SerializedName("name")
    private @NotNull String name;
    @SerializedName("turbo_url")
    private @NotNull String turboUrl;
    @SerializedName("type")
    private @NotNull String type;
    @SerializedName("created_at")
    private Integer createdAt;
    @SerializedName("updated_at")
    private Integer updatedAt;
    @SerializedName("deleted_at")
    private Integer deletedAt;


    /**
     * The parameters follow the field order. name, turboUrl and type are three adjacent String
     * parameters, so swapping any two still compiles and stores the values under the wrong fields.
     */
    public CmsSubtitle(Integer id, Integer videoId, String name, String turboUrl, String type,
                       Integer createdAt, Integer updatedAt, Integer deletedAt) {
        this.id = id;
        this.videoId = videoId;
        this.name = name;
        this.turboUrl = turboUrl;
        this.type = type;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }

    /**
     * Reads the current row by column name in the constructor's parameter order and passes the
     * values unchanged. The return type is Object, so callers must cast the result to CmsSubtitle.
     */
    public static Object parseCursor(Cursor cursor) {
        Integer id = CursorColumnReader.readInt(cursor, "id");
        Integer videoId = CursorColumnReader.readInt(cursor, "video_id");
        String name = CursorColumnReader.readString(cursor, "name");
        String turboUrl = CursorColumnReader.readString(cursor, "turbo_url");
        String type = CursorColumnReader.readString(cursor, "type");
        Integer createdAt = CursorColumnReader.readInt(cursor, "created_at");
        Integer updatedAt = CursorColumnReader.readInt(cursor, "updated_at");
        Integer deletedAt = CursorColumnReader.readInt(cursor, "deleted_at");

        CmsSubtitle subtitle = new CmsSubtitle(
                id, videoId, name, turboUrl, type, createdAt, updatedAt, deletedAt
        );

        return subtitle;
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
