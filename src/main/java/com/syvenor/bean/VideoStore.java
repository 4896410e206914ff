package com.syvenor.bean;

public class VideoStore {
    /**
     * Fields are package-private, so code in com.syvenor.bean can change them without the
     * setters. updateAt is a String, unlike the int timestamps of VideoJoin.
     */
    int videoID;
    int viewCount;
    int sourceType;
    String updateAt;

    public VideoStore(int videoID, int viewCount, int sourceType, String updateAt) {
        this.videoID = videoID;
        this.viewCount = viewCount;
        this.sourceType = sourceType;
        this.updateAt = updateAt;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public int getVideoID() {
        return videoID;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public void setVideoID(int videoID) {
        this.videoID = videoID;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
