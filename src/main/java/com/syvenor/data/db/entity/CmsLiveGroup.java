/*
 * Holds one live group record (id, name, logo, and update and delete stamps). It can be filled by
 * Gson from JSON, using the keys in the SerializedName annotations, or built from a database row
 * by parseCursor. Both paths use the same snake_case names, so renaming a column means changing
 * both the annotation and the string passed to CursorColumnReader. The getters and setters only
 * read and write single fields.
 */
package com.syvenor.data.db.entity;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.syvenor.data.db.CursorColumnReader;

public class CmsLiveGroup {
    /**
     * id has no SerializedName, so Gson matches it to the JSON key "id" through the field name
     * itself.
     */
    private Integer id;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("group_logo")
    private String groupLogo;
    @SerializedName("updated_at")
    private Integer updatedAt;
    @SerializedName("deleted_at")
    private Integer deletedAt;

    public CmsLiveGroup(Integer id, String groupName, String groupLogo, Integer updatedAt, Integer deletedAt) {
        this.id = id;
        this.groupName = groupName;
        this.groupLogo = groupLogo;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }

    /**
     * Reads the cursor's current row by column name and passes the values straight to the
     * constructor. The declared return type is Object, so callers must cast the result back to
     * CmsLiveGroup.
     */
    public static Object parseCursor(Cursor cursor) {
        Integer id = CursorColumnReader.readInt(cursor, "id");
        String groupName = CursorColumnReader.readString(cursor, "group_name");
        String groupLogo = CursorColumnReader.readString(cursor, "group_logo");
        Integer updatedAt = CursorColumnReader.readInt(cursor, "updated_at");
        Integer deletedAt = CursorColumnReader.readInt(cursor, "deleted_at");

        return new CmsLiveGroup(id, groupName, groupLogo, updatedAt, deletedAt);
    }

    public Integer getDeletedAt() {
        return deletedAt;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public String getGroupName() {
        return groupName;
    }

    public Integer getId() {
        return id;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setDeletedAt(Integer deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }
}
