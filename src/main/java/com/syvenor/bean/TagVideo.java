package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled row of videos, the VOD twin of TagLive.
 */
public class TagVideo {

    @SerializedName("tag_id")
    private int tagId;
    @SerializedName("tag_title")
    private String tagTitle;
    private List<VideoJoin> videoList = new ArrayList<>();

    public TagVideo() {
    }

    public TagVideo(Integer tagId, String tagTitle, List<VideoJoin> videoList) {
        this.tagId = tagId;
        this.tagTitle = tagTitle;
        this.videoList = videoList;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public List<VideoJoin> getVideoList() {
        return videoList;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public void setVideoList(List<VideoJoin> videoList) {
        this.videoList = videoList;
    }
}
