/*
 * Groups live channels under one tag. The tag id and title map to snake_case JSON keys, while
 * videoList has no annotation and so uses its field name as the key.
 */
package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagLive {

    @SerializedName("tag_id")
    private int tagId;
    @SerializedName("tag_title")
    private String tagTitle;
    private List<LiveChannelBean> videoList;

    /**
     * Leaves videoList null. The Integer tagId is unboxed into the int field, so passing null
     * throws NullPointerException.
     */
    public TagLive(Integer tagId ,String tagTitle){
        this.tagId = tagId;
        this.tagTitle = tagTitle;
    }

    public TagLive(Integer tagId ,String tagTitle ,List<LiveChannelBean> videoList){
        this.tagId = tagId;
        this.tagTitle = tagTitle;
        this.videoList = videoList;
    }
    /**
     * Gives tagId 0 and a null title and list until the setters run.
     */
    public TagLive(){}

    public int getTagId() {
        return tagId;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public List<LiveChannelBean> getVideoList() {
        return videoList;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public void setVideoList(List<LiveChannelBean> videoList) {
        this.videoList = videoList;
    }
}
