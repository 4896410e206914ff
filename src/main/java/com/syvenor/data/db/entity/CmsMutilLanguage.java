/*
 * Holds one text entry that pairs a table name, a field name kept as filedName and a primary id
 * with a lang code and a content string, plus created, updated and deleted stamps. Instances come
 * from Gson through the SerializedName keys, or from a database row through parseCursor, which
 * reads columns under the same names. Nothing in the class looks up the table or row those values
 * refer to; it only carries them.
 */
package com.syvenor.data.db.entity;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.syvenor.data.db.CursorColumnReader;

import org.jetbrains.annotations.NotNull;

public class CmsMutilLanguage {
    private Integer id;
    @SerializedName("created_at")
    private Integer createdAt;
    @SerializedName("updated_at")
    private Integer updatedAt;
    @SerializedName("deleted_at")
    private Integer deletedAt;
    /**
     * The NotNull marks on filedName, tableName, primaryId, lang and content are annotations only.
     * Neither the constructor nor the setters test them, so a null passed in is stored as is.
     */
    @SerializedName("filed_name")
    private @NotNull String filedName;
    @SerializedName("table_name")
    private @NotNull String tableName;
    @SerializedName("primary_id")
    private @NotNull Integer primaryId;
    @SerializedName("lang")
    private @NotNull String lang;
    @SerializedName("content")
    private @NotNull String content;

    /**
     * Arguments are stored as given, with no checks. filedName and tableName are adjacent String
     * parameters, as are lang and content. A caller that swaps either pair still compiles and
     * silently stores the values under the wrong fields.
     */
    public CmsMutilLanguage(Integer id, Integer createdAt, Integer updatedAt, Integer deletedAt, @NonNull String filedName, @NotNull String tableName, @NonNull Integer primaryId, @NonNull String lang, @NonNull String content) {
        this.id = id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
        this.filedName = filedName;
        this.tableName = tableName;
        this.primaryId = primaryId;
        this.lang = lang;
        this.content = content;
    }

    /**
     * Reads the cursor's current row by column name, in the same order as the constructor's
     * parameters, and hands the values over unchanged. It returns Object, so callers must cast the
     * result to CmsMutilLanguage.
     */
    public static Object parseCursor(Cursor cursor) {
        Integer id = CursorColumnReader.readInt(cursor, "id");
        Integer createdAt = CursorColumnReader.readInt(cursor, "created_at");
        Integer updatedAt = CursorColumnReader.readInt(cursor, "updated_at");
        Integer deletedAt = CursorColumnReader.readInt(cursor, "deleted_at");
        String filedName = CursorColumnReader.readString(cursor, "filed_name");
        String tableName = CursorColumnReader.readString(cursor, "table_name");
        Integer primaryId = CursorColumnReader.readInt(cursor, "primary_id");
        String lang = CursorColumnReader.readString(cursor, "lang");
        String content = CursorColumnReader.readString(cursor, "content");
        return new CmsMutilLanguage(id, createdAt, updatedAt, deletedAt, filedName, tableName, primaryId, lang, content);
    }

    public String getContent() {
        return content;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public Integer getDeletedAt() {
        return deletedAt;
    }

    public String getFiledName() {
        return filedName;
    }

    public Integer getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public Integer getPrimaryId() {
        return primaryId;
    }

    public String getTableName() {
        return tableName;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Integer deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setFiledName(String filedName) {
        this.filedName = filedName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPrimaryId(Integer primaryId) {
        this.primaryId = primaryId;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }
}
