/*
 * Holds a short summary of a video: id, title, picture, source type, update time and vote average,
 * with JSON keys set by @SerializedName. The constructor fills all six fields, and the setters
 * replace them without checks.
 */
package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

public class VideoJoin {
    /**
     * The field is videoId, but its JSON key is "id". Renaming the field leaves the JSON
     * unchanged.
     */
    @SerializedName("id")
    private int videoId;
    @SerializedName("title")
    private String title;
    @SerializedName("video_pic")
    private String videoPic;
    @SerializedName("source_type")
    private int sourceType;
    /**
     * updatedAt and sourceType are primitive ints, so an absent key leaves 0 rather than the null
     * that VideoInfoBean's Integer fields give.
     */
    @SerializedName("updated_at")
    private int updatedAt;
    @SerializedName("vote_average")
    private String voteAverage;

    public VideoJoin(int videoId, String title, String videoPic, int sourceType, int updatedAt, String voteAverage, Integer duration) {
        this.videoId = videoId;
        this.videoPic = videoPic;
        this.title = title;
        this.sourceType = sourceType;
        this.updatedAt = updatedAt;
        this.voteAverage = voteAverage;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public String getVoteAverage() {
        return voteAverage;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(int updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public void setVoteAverage(String voteAverage) {
        this.voteAverage = voteAverage;
    }
}
