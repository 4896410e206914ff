/*
 * Links a cmsId to an imdbId string and a tmdbId number, along with a sourceType. Instances are
 * loaded by Gson through the annotated keys or by parseCursor from a database row. parseCursor
 * reads the current row by column name and passes the five values to the constructor in
 * declaration order.
 */
package com.syvenor.data.db.entity;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.syvenor.data.db.CursorColumnReader;

public class CmsExternalIds {


    private Integer id;

    @SerializedName("cms_id")
    private Integer cmsId;

    @SerializedName("imdb_id")
    private String imdbId;

    @SerializedName("tmdb_id")
    private Integer tmdbId;

    @SerializedName("source_type")
    private Integer sourceType;

    /**
     * Every argument is boxed and stored unchanged, so null is accepted for any of them.
     */
    public CmsExternalIds(Integer id, Integer cmsId, String imdbId, Integer tmdbId, Integer sourceType) {
        this.id = id;
        this.cmsId = cmsId;
        this.imdbId = imdbId;
        this.tmdbId = tmdbId;
        this.sourceType = sourceType;
    }

    /**
     * The four int reads are autoboxed, so id, cmsId, tmdbId and sourceType are never null when
     * built here. The return is typed Object, leaving the cast to the caller.
     */
    public static Object parseCursor(Cursor cursor) {
        int id = CursorColumnReader.readInt(cursor, "id");
        int cms_id = CursorColumnReader.readInt(cursor, "cms_id");
        String imdb_id = CursorColumnReader.readString(cursor, "imdb_id");
        int tmdb_id = CursorColumnReader.readInt(cursor, "tmdb_id");
        int source_type = CursorColumnReader.readInt(cursor, "source_type");
        return new CmsExternalIds(id, cms_id, imdb_id, tmdb_id, source_type);
    }

    public Integer getCmsId() {
        return cmsId;
    }

    public Integer getId() {
        return id;
    }

    public String getImdbId() {
        return imdbId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public Integer getTmdbId() {
        return tmdbId;
    }

    public void setCmsId(Integer cmsId) {
        this.cmsId = cmsId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setTmdbId(Integer tmdbId) {
        this.tmdbId = tmdbId;
    }

}
