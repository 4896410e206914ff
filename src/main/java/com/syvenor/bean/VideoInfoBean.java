/*
 * Holds one video's catalogue record, with its fields mapped to JSON keys through Gson's
 * @SerializedName. The record covers text metadata, image paths, numeric ids and timestamps, and
 * nested lists of credits, episodes, sources and tags. Every field is an object type that starts
 * as null, and the getters and setters read and write it directly with no checks. So any getter
 * can return null, not only the three marked @Nullable. Lists are stored and returned as the same
 * objects, so a caller's change to a returned list also changes this bean.
 */
package com.syvenor.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization writes every non-null field, lists included. The
 * elements of those lists must be serializable too, or writing throws NotSerializableException.
 */
public class VideoInfoBean implements Serializable{

    @SerializedName("backdrop_path")
    private String backdropPath;
    /**
     * This field has no annotation, so under Gson's default naming its key is the field name
     * categoryName itself. The same holds for id, logo and audios.
     */
    private String categoryName;
    @SerializedName("certificate")
    private String certificate;
    /**
     * The fields create_by through updated_at are boxed Integers. A key that is absent or null
     * leaves them null, and unboxing that null into an int throws NullPointerException.
     */
    @SerializedName("create_by")
    private Integer createBy;
    @SerializedName("created_at")
    private Integer createdAt;
    @SerializedName("deleted_at")
    private Integer deletedAt;
    @SerializedName("description")
    private String description;
    @SerializedName("extra")
    private String extra;
    private Integer id;
    @SerializedName("imdb_id")
    private String imdbId;
    private String logo;
    @SerializedName("network_id")
    private Integer networkId;
    @SerializedName("original_language")
    private String originalLanguage;
    @SerializedName("region")
    private String region;
    /**
     * release_date, runtime and vote_average arrive as strings. Code that needs a date or a number
     * must parse them and handle null or malformed text.
     */
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("runtime")
    private String runtime;
    @SerializedName("source_type")
    private Integer sourceType;
    @SerializedName("status")
    private Integer status;
    /**
     * subtitle_type and subtitles are two separate lists; nothing here ties an entry in one to an
     * entry in the other.
     */
    @SerializedName("subtitle_type")
    private List<String> subtitleType;
    @SerializedName("subtitles")
    private List<String> subtitles;
    @SerializedName("title")
    private String title;
    @SerializedName("tmdb_id")
    private Integer tmdbId;
    @SerializedName("update_by")
    private Integer updateBy;
    @SerializedName("updated_at")
    private Integer updatedAt;
    @SerializedName("video_pic")
    private String videoPic;
    @SerializedName("vote_average")
    private String voteAverage;
    @SerializedName("wide_backdrop_path")
    private String wideBackdropPath;
    /**
     * actors and creators share the CmsCredits element type, so the same handling code works for
     * either list.
     */
    @SerializedName("actors")
    private List<CmsCredits> actors;
    @SerializedName("creators")
    private List<CmsCredits> creators;
    @SerializedName("seasons")
    private List<Integer> seasons;
    @SerializedName("videos")
    private List<SeriesBean> videos;

    /**
     * The JSON key is videos_sources, which differs from the field name. A payload keyed
     * videoSources would leave this field null.
     */
    @SerializedName("videos_sources")
    private List<CmsVideoSource> videoSources;

    @SerializedName("tags")
    private List<CmsTags> tags;

    private List<String> audios;

    public String getBackdropPath() {
        return backdropPath;
    }

    public String getCategoryName() {
        return categoryName;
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

    public String getLogo() {
        return logo;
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

    public Integer getSourceType() {
        return sourceType;
    }

    public Integer getStatus() {
        return status;
    }

    public List<String> getSubtitleType() {
        return subtitleType;
    }

    public List<String> getSubtitles() {
        return subtitles;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTmdbId() {
        return tmdbId;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public String getVoteAverage() {
        return voteAverage;
    }

    public String getWideBackdropPath() {
        return wideBackdropPath;
    }

    /**
     * Returns the stored list itself, or null when actors was absent. Sorting or editing the
     * result changes this bean.
     */
    @Nullable
    public List<CmsCredits> getActors() {
        return actors;
    }

    public List<CmsCredits> getCreators() {
        return creators;
    }

    public List<Integer> getSeasons() {
        return seasons;
    }

    /**
     * Returns the stored list, not a copy, and it may be null.
     */
    public List<SeriesBean> getVideos() {
        return videos;
    }

    public List<String> getAudios() {
        return audios;
    }

    public List<CmsTags> getTags() {
        return tags;
    }

    public List<CmsVideoSource> getVideoSources() {
        return videoSources;
    }


    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public void setLogo(String logo) {
        this.logo = logo;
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

    public void setSubtitleType(List<String> subtitleType) {
        this.subtitleType = subtitleType;
    }

    public void setSubtitles(List<String> subtitles) {
        this.subtitles = subtitles;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmdbId(Integer tmdbId) {
        this.tmdbId = tmdbId;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public void setVoteAverage(String voteAverage) {
        this.voteAverage = voteAverage;
    }

    public void setWideBackdropPath(String wideBackdropPath) {
        this.wideBackdropPath = wideBackdropPath;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setActors(@Nullable List<CmsCredits> actors) {
        this.actors = actors;
    }

    public void setCreators(List<CmsCredits> creators) {
        this.creators = creators;
    }

    public void setSeasons(List<Integer> seasons) {
        this.seasons = seasons;
    }

    public void setVideos(List<SeriesBean> videos) {
        this.videos = videos;
    }

    public void setAudios(List<String> audios) {
        this.audios = audios;
    }

    public void setTags(List<CmsTags> tags) {
        this.tags = tags;
    }

    public void setVideoSources(List<CmsVideoSource> videoSources) {
        this.videoSources = videoSources;
    }
}
