/*
 * Holds one series record: a title, artwork paths, descriptive text, rating, release and language
 * fields, actor and creator text, imdbId, a network id, a status, a source type and audit stamps.
 * It is filled either by Gson, using the SerializedName keys, or from a database row by
 * parseCursor. parseCursor reads columns under the same snake_case names and passes them to the
 * single constructor in a fixed order. After that the getters and setters only read and write
 * single fields; nothing here validates, parses or joins the values.
 */
package com.syvenor.data.db.entity;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.syvenor.data.db.CursorColumnReader;

public class CmsSeries {
    /**
     * id has no SerializedName, so Gson maps it by the field name "id".
     */
    private Integer id;

    @SerializedName("title")
    private @NonNull String title;
    @SerializedName("video_pic")
    private String videoPic;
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
    @SerializedName("source_type")
    private Integer sourceType;
    @SerializedName("description")
    private String description;
    /**
     * voteAverage, releaseDate and runtime are kept as text, not as numbers or dates. Any
     * arithmetic, sorting or date handling has to parse them first.
     */
    @SerializedName("vote_average")
    private String voteAverage;
    @SerializedName("backdrop_path")
    private String backdropPath;
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("original_language")
    private String originalLanguage;

    @SerializedName("region")
    private String region;
    /**
     * videos, actors, creators, extra and audios are each a single String. The class stores
     * whatever text the source holds and does not split or decode it.
     */
    @SerializedName("videos")
    private String videos;
    @SerializedName("runtime")
    private String runtime;
    @SerializedName("actors")
    private String actors;
    @SerializedName("imdb_id")
    private String imdbId;
    @SerializedName("creators")
    private String creators;
    @SerializedName("certificate")
    private String certificate;
    @SerializedName("extra")
    private String extra;
    @SerializedName("network_id")
    private Integer networkId;
    @SerializedName("status")
    private Integer status;
    @SerializedName("audios")
    private String audios;


    /**
     * The parameter order differs from the field order: certificate comes right after videos and
     * before runtime. If a caller followed the field order instead, runtime's value would land in
     * certificate, and actors, imdbId, creators and certificate would each shift one slot. Because
     * all these parameters are String, the mistake compiles silently. The NonNull marks on title
     * and videoPic are not checked here either.
     */
    public CmsSeries(Integer id, @NonNull String title, @NonNull String videoPic, Integer createBy, Integer updateBy,
                     Integer createdAt, Integer updatedAt, Integer deletedAt, Integer sourceType,
                     String description, String voteAverage, String backdropPath,
                     String releaseDate, String originalLanguage,
                     String region, String videos, String certificate,
                     String runtime, String actors, String imdbId,
                     String creators, String extra, Integer networkId,
                     Integer status, String audios) {
        this.id = id;
        this.title = title;
        this.videoPic = videoPic;
        this.createBy = createBy;
        this.updateBy = updateBy;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
        this.sourceType = sourceType;
        this.description = description;
        this.voteAverage = voteAverage;
        this.backdropPath = backdropPath;
        this.releaseDate = releaseDate;
        this.originalLanguage = originalLanguage;
        this.region = region;
        this.videos = videos;
        this.runtime = runtime;
        this.actors = actors;
        this.imdbId = imdbId;
        this.creators = creators;
        this.certificate = certificate;
        this.extra = extra;
        this.networkId = networkId;
        this.status = status;
        this.audios = audios;
    }






    /**
     * Reads every column of the cursor's current row by name, first the integer columns and then
     * the text columns, and builds the object through the constructor. The return type is Object,
     * so callers must cast the result to CmsSeries. Renaming a column means changing both the
     * string read here and the matching SerializedName key.
     */
    public static Object parseCursor(Cursor cursor) {
        Integer id = CursorColumnReader.readInt(cursor, "id");
        String title = CursorColumnReader.readString(cursor, "title");
        String videoPic = CursorColumnReader.readString(cursor, "video_pic");
        Integer createBy = CursorColumnReader.readInt(cursor, "create_by");
        Integer updateBy = CursorColumnReader.readInt(cursor, "update_by");
        Integer createdAt = CursorColumnReader.readInt(cursor, "created_at");
        Integer updatedAt = CursorColumnReader.readInt(cursor, "updated_at");
        Integer deletedAt = CursorColumnReader.readInt(cursor, "deleted_at");
        Integer sourceType = CursorColumnReader.readInt(cursor, "source_type");

        String description = CursorColumnReader.readString(cursor, "description");
        String voteAverage = CursorColumnReader.readString(cursor, "vote_average");
        String backdropPath = CursorColumnReader.readString(cursor, "backdrop_path");
        String releaseDate = CursorColumnReader.readString(cursor, "release_date");
        String originalLanguage = CursorColumnReader.readString(cursor, "original_language");

        String region = CursorColumnReader.readString(cursor, "region");
        String videos = CursorColumnReader.readString(cursor, "videos");
        String runtime = CursorColumnReader.readString(cursor, "runtime");
        String actors = CursorColumnReader.readString(cursor, "actors");
        String imdbId = CursorColumnReader.readString(cursor, "imdb_id");
        String creators = CursorColumnReader.readString(cursor, "creators");
        String certificate = CursorColumnReader.readString(cursor, "certificate");
        String extra = CursorColumnReader.readString(cursor, "extra");
        Integer networkId = CursorColumnReader.readInt(cursor, "network_id");
        Integer status = CursorColumnReader.readInt(cursor, "status");
        String audios = CursorColumnReader.readString(cursor, "audios");

        // The arguments follow the constructor's order, not the order the locals were read in:
        // certificate is read after creators but passed right after videos.
        CmsSeries video = new CmsSeries(id, title, videoPic, createBy, updateBy, createdAt, updatedAt,
                deletedAt, sourceType,description,voteAverage,backdropPath,releaseDate,originalLanguage,region,videos,certificate,
                runtime,actors,imdbId,creators,extra,networkId,status,audios
                );
        return video;
    }

    /**
     * Nullable tells callers to expect null for actors. The same mark is on the imdbId and runtime
     * getters and setters; title and videoPic carry NonNull, and the remaining accessors carry no
     * mark.
     */
    @Nullable
    public String getActors() {
        return actors;
    }

    public String getAudios() {
        return audios;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public String getCertificate() {
        return certificate;
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public String getCreators() {
        return creators;
    }

    public Integer getDeletedAt() {
        return deletedAt;
    }

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
    }

    public Integer getId() {
        return id;
    }

    @Nullable
    public String getImdbId() {
        return imdbId;
    }

    public Integer getNetworkId() {
        return networkId;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public String getRegion() {
        return region;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    @Nullable
    public String getRuntime() {
        return runtime;
    }

    /**
     * sourceType and status are plain Integer codes; the class does not limit which values they
     * may take.
     */
    public Integer getSourceType() {
        return sourceType;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * NonNull here is a mark for callers and tools only. title holds whatever the constructor,
     * Gson or setTitle supplied, and none of them checks for null.
     */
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

    /**
     * The videoPic field itself has no null mark; the NonNull appears only on this getter, on
     * setVideoPic and on the constructor parameter. parseCursor passes the column value through
     * unchanged.
     */
    @NonNull
    public String getVideoPic() {
        return videoPic;
    }

    public String getVideos() {
        return videos;
    }

    public String getVoteAverage() {
        return voteAverage;
    }

    public void setActors(@Nullable String actors) {
        this.actors = actors;
    }

    public void setAudios(String audios) {
        this.audios = audios;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreators(String creators) {
        this.creators = creators;
    }

    public void setDeletedAt(Integer deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImdbId(@Nullable String imdbId) {
        this.imdbId = imdbId;
    }

    public void setNetworkId(Integer networkId) {
        this.networkId = networkId;
    }

    public void setOriginalLanguage(String originalLanguage) {
        this.originalLanguage = originalLanguage;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setRuntime(@Nullable String runtime) {
        this.runtime = runtime;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public void setVideoPic(@NonNull String videoPic) {
        this.videoPic = videoPic;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public void setVoteAverage(String voteAverage) {
        this.voteAverage = voteAverage;
    }
}
