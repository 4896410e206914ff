/*
 * Gathers the details of one title into a single object. It can be built by Gson from server JSON,
 * from a Parcel, or from a CmsVideo or CmsSeries entity plus a separately supplied category name,
 * tag, subtitle and audio lists, logo and wide backdrop. The entity constructors copy the shared
 * metadata field by field; the full variants add the lists and images, while the one-argument
 * variants leave them null. writeToParcel and the Parcel constructor define one fixed layout that
 * must be read in the order it was written.
 */
package com.syvenor.data.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.syvenor.data.db.entity.CmsSeries;
import com.syvenor.data.db.entity.CmsVideo;

import java.io.Serializable;
import java.util.List;

/**
 * Implements both Parcelable and Serializable. The two mechanisms are independent, and only the
 * Parcel path follows the hand-written field order below.
 */
public class VideoDetailInfo implements Parcelable, Serializable {

    @SerializedName("id")
    private Integer id;
    @SerializedName("title")
    private String title;
    @SerializedName("video_pic")
    private String videoPic;
    @SerializedName("create_by")
    private Integer createBy;
    @SerializedName("update_by")
    private Integer updateBy;
    /**
     * createdAt, updatedAt and deletedAt are Integers, so Gson needs numeric JSON values for them;
     * a non-numeric string or a value outside the int range fails the parse.
     */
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
     * Kept as a String, so comparing or averaging scores needs parsing by the caller; runtime
     * below is stored the same way.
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
     * Filled only by Gson, by the Parcel path and by the full CmsSeries constructor; the other
     * three entity constructors leave it null.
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
    /**
     * extra, networkId and status come only from JSON, from a Parcel or from their setters; no
     * entity constructor copies them.
     */
    @SerializedName("extra")
    private String extra;
    @SerializedName("network_id")
    private Integer networkId;
    @SerializedName("status")
    private Integer status;
    /**
     * Set from JSON, from the argument of the full entity constructors, or from a Parcel; the
     * one-argument constructors leave it null.
     */
    @SerializedName("wide_backdrop_path")
    private String wideBackdropPath;

    private String categoryName;
    private String logo;

    /**
     * tags is never written to or read from a Parcel, so an instance rebuilt from a Parcel always
     * has null tags, even when the sender had some.
     */
    private List<VideoTagsInfo> tags;
    private List<String> subtitles;
    private List<String> audios;


    /**
     * Copies every shared entity field and stores the caller's lists by reference, so later
     * changes to those lists show through this object. videos, extra, networkId and status are not
     * copied and stay null.
     */
    public VideoDetailInfo(CmsVideo cmsVideo, String categoryName, List<VideoTagsInfo> tags, List<String> subTitle, List<String> audios, String logo, String wideBackdropPath) { //định nghĩa 1 ít constructor đẻ tạo VideoDetailInfo
        this.id = cmsVideo.getId();
        this.title = cmsVideo.getTitle();
        this.videoPic = cmsVideo.getVideoPic();
        this.createBy = cmsVideo.getCreateBy();
        this.updateBy = cmsVideo.getUpdateBy();
        this.createdAt = cmsVideo.getCreatedAt();
        this.updatedAt = cmsVideo.getUpdatedAt();
        this.deletedAt = cmsVideo.getDeletedAt();
        this.sourceType = cmsVideo.getSourceType();
        this.description = cmsVideo.getDescription();
        this.voteAverage = cmsVideo.getVoteAverage();
        this.backdropPath = cmsVideo.getBackdropPath();
        this.releaseDate = cmsVideo.getReleaseDate();
        this.originalLanguage = cmsVideo.getOriginalLanguage();
        this.region = cmsVideo.getRegion();
        this.tags = tags;
        this.subtitles = subTitle;
        this.runtime = cmsVideo.getRuntime();
        this.actors = cmsVideo.getActors();
        this.imdbId = cmsVideo.getImdbId();
        this.creators = cmsVideo.getCreators();
        this.certificate = cmsVideo.getCertificate();
        this.categoryName = categoryName;
        this.audios = audios;
        this.logo = logo;
        this.wideBackdropPath = wideBackdropPath;
    }

    /**
     * Makes the same copy as the full CmsVideo constructor but without the extras. tags,
     * subtitles, categoryName and audios are set to null explicitly, and logo and wideBackdropPath
     * stay null by default.
     */
    public VideoDetailInfo(CmsVideo cmsVideo) {
        this.id = cmsVideo.getId();
        this.title = cmsVideo.getTitle();
        this.videoPic = cmsVideo.getVideoPic();
        this.createBy = cmsVideo.getCreateBy();
        this.updateBy = cmsVideo.getUpdateBy();
        this.createdAt = cmsVideo.getCreatedAt();
        this.updatedAt = cmsVideo.getUpdatedAt();
        this.deletedAt = cmsVideo.getDeletedAt();
        this.sourceType = cmsVideo.getSourceType();
        this.description = cmsVideo.getDescription();
        this.voteAverage = cmsVideo.getVoteAverage();
        this.backdropPath = cmsVideo.getBackdropPath();
        this.releaseDate = cmsVideo.getReleaseDate();
        this.originalLanguage = cmsVideo.getOriginalLanguage();
        this.region = cmsVideo.getRegion();
        this.tags = null;
        this.subtitles = null;
        this.runtime = cmsVideo.getRuntime();
        this.actors = cmsVideo.getActors();
        this.imdbId = cmsVideo.getImdbId();
        this.creators = cmsVideo.getCreators();
        this.certificate = cmsVideo.getCertificate();
        this.categoryName = null;
        this.audios = null;
    }

    /**
     * Mirrors the full CmsVideo constructor and also copies the series' videos string.
     */
    public VideoDetailInfo(CmsSeries cmsVideo, String categoryName, List<VideoTagsInfo> tags, List<String> subTitle, List<String> audios, String logo, String wideBackdropPath) {
        this.id = cmsVideo.getId();
        this.title = cmsVideo.getTitle();
        this.videoPic = cmsVideo.getVideoPic();
        this.createBy = cmsVideo.getCreateBy();
        this.updateBy = cmsVideo.getUpdateBy();
        this.createdAt = cmsVideo.getCreatedAt();
        this.updatedAt = cmsVideo.getUpdatedAt();
        this.deletedAt = cmsVideo.getDeletedAt();
        this.sourceType = cmsVideo.getSourceType();
        this.description = cmsVideo.getDescription();
        this.voteAverage = cmsVideo.getVoteAverage();
        this.backdropPath = cmsVideo.getBackdropPath();
        this.releaseDate = cmsVideo.getReleaseDate();
        this.originalLanguage = cmsVideo.getOriginalLanguage();
        this.region = cmsVideo.getRegion();
        this.tags = tags;
        this.videos = cmsVideo.getVideos();
        this.subtitles = subTitle;
        this.runtime = cmsVideo.getRuntime();
        this.actors = cmsVideo.getActors();
        this.imdbId = cmsVideo.getImdbId();
        this.creators = cmsVideo.getCreators();
        this.certificate = cmsVideo.getCertificate();
        this.categoryName = categoryName;
        this.audios = audios;
        this.logo = logo;
        this.wideBackdropPath = wideBackdropPath;
    }

    /**
     * Unlike the full CmsSeries constructor, this does not copy videos, so a caller that needs
     * that value must set it afterwards.
     */
    public VideoDetailInfo(CmsSeries cmsVideo) {
        this.id = cmsVideo.getId();
        this.title = cmsVideo.getTitle();
        this.videoPic = cmsVideo.getVideoPic();
        this.createBy = cmsVideo.getCreateBy();
        this.updateBy = cmsVideo.getUpdateBy();
        this.createdAt = cmsVideo.getCreatedAt();
        this.updatedAt = cmsVideo.getUpdatedAt();
        this.deletedAt = cmsVideo.getDeletedAt();
        this.sourceType = cmsVideo.getSourceType();
        this.description = cmsVideo.getDescription();
        this.voteAverage = cmsVideo.getVoteAverage();
        this.backdropPath = cmsVideo.getBackdropPath();
        this.releaseDate = cmsVideo.getReleaseDate();
        this.originalLanguage = cmsVideo.getOriginalLanguage();
        this.region = cmsVideo.getRegion();
        this.tags = null;
        this.subtitles = null;
        this.runtime = cmsVideo.getRuntime();
        this.actors = cmsVideo.getActors();
        this.imdbId = cmsVideo.getImdbId();
        this.creators = cmsVideo.getCreators();
        this.certificate = cmsVideo.getCertificate();
        this.categoryName = null;
        this.audios = null;
    }


    /**
     * Leaves every field null. Because a no-argument constructor exists, Gson calls it before
     * filling fields, so keys missing from the JSON stay null.
     */
    public VideoDetailInfo() {

    }

    /**
     * Must read in exactly the order that writeToParcel writes. Each boxed Integer is preceded by
     * a flag byte: 0 means null and no int follows, and any other value means an int follows. For
     * example, id = 42 is stored as byte 1 then int 42, while id = null is stored as byte 0 alone,
     * after which the next read is the title.
     */
    public VideoDetailInfo(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readInt();
        }
        this.title = in.readString();
        this.videoPic = in.readString();
        if (in.readByte() == 0) {
            this.createBy = null;
        } else {
            this.createBy = in.readInt();
        }
        if (in.readByte() == 0) {
            this.updateBy = null;
        } else {
            this.updateBy = in.readInt();
        }
        if (in.readByte() == 0) {
            this.createdAt = null;
        } else {
            this.createdAt = in.readInt();
        }
        if (in.readByte() == 0) {
            this.updatedAt = null;
        } else {
            this.updatedAt = in.readInt();
        }
        if (in.readByte() == 0) {
            this.deletedAt = null;
        } else {
            this.deletedAt = in.readInt();
        }
        if (in.readByte() == 0) {
            this.sourceType = null;
        } else {
            this.sourceType = in.readInt();
        }
        // Strings need no flag byte, because Parcel's writeString and readString carry a null
        // value on their own.
        this.description = in.readString();
        this.voteAverage = in.readString();
        this.backdropPath = in.readString();
        this.releaseDate = in.readString();
        this.originalLanguage = in.readString();
        this.region = in.readString();
        this.videos = in.readString();
        this.runtime = in.readString();
        this.actors = in.readString();
        this.imdbId = in.readString();
        this.creators = in.readString();
        this.certificate = in.readString();
        this.extra = in.readString();
        if (in.readByte() == 0) {
            this.networkId = null;
        } else {
            this.networkId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.status = null;
        } else {
            this.status = in.readInt();
        }
        // audios comes before subtitles on both sides, so swapping the order on only one side
        // would silently exchange the two lists. A null list comes back as null, because
        // writeStringList records it with a negative length.
        this.audios = in.createStringArrayList();
        this.subtitles = in.createStringArrayList();
        this.categoryName = in.readString();
        this.logo = in.readString();
        this.wideBackdropPath = in.readString();
    }

    /**
     * The framework locates this factory by the name CREATOR, so it must remain public static
     * final.
     */
    public static final Creator<VideoDetailInfo> CREATOR = new Creator<VideoDetailInfo>() {
        @Override
        public VideoDetailInfo createFromParcel(Parcel in) {
            return new VideoDetailInfo(in);
        }

        @Override
        public VideoDetailInfo[] newArray(int size) {
            return new VideoDetailInfo[size];
        }
    };

    @Nullable
    public String getActors() {
        return actors;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller alter this
     * object.
     */
    public List<String> getAudios() {
        return audios;
    }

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

    public List<String> getSubtitles() {
        return subtitles;
    }

    public List<VideoTagsInfo> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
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

    public String getVideos() {
        return videos;
    }

    public String getVoteAverage() {
        return voteAverage;
    }

    public String getWideBackdropPath() {
        return wideBackdropPath;
    }

    public void setActors(@Nullable String actors) {
        this.actors = actors;
    }

    public void setAudios(List<String> audios) {
        this.audios = audios;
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

    public void setSubtitles(List<String> subtitles) {
        this.subtitles = subtitles;
    }

    public void setTags(List<VideoTagsInfo> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public void setVoteAverage(String voteAverage) {
        this.voteAverage = voteAverage;
    }

    public void setWideBackdropPath(String wideBackdropPath) {
        this.wideBackdropPath = wideBackdropPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Writes a flag byte before each boxed Integer so that a null is never unboxed: 0 for null
        // with nothing after it, or 1 followed by the int value.
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(id);
        }
        parcel.writeString(title);
        parcel.writeString(videoPic);
        if (createBy == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(createBy);
        }
        if (updateBy == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(updateBy);
        }
        if (createdAt == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(createdAt);
        }
        if (updatedAt == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(updatedAt);
        }
        if (deletedAt == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(deletedAt);
        }
        if (sourceType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(sourceType);
        }
        // The field order here is the layout: any field that is added, removed or moved must
        // change at the same position in the Parcel constructor, or every later read takes a
        // neighbour's bytes.
        parcel.writeString(description);
        parcel.writeString(voteAverage);
        parcel.writeString(backdropPath);
        parcel.writeString(releaseDate);
        parcel.writeString(originalLanguage);
        parcel.writeString(region);
        parcel.writeString(videos);
        parcel.writeString(runtime);
        parcel.writeString(actors);
        parcel.writeString(imdbId);
        parcel.writeString(creators);
        parcel.writeString(certificate);
        parcel.writeString(extra);
        if (networkId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(networkId);
        }
        if (status == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(status);
        }
        parcel.writeStringList(audios);
        parcel.writeStringList(subtitles);
        // These three plain strings come last, and the reader takes them in the same order after
        // both lists.
        parcel.writeString(categoryName);
        parcel.writeString(logo);
        parcel.writeString(wideBackdropPath);
    }
}
