/*
 * Pairs one CmsTags entry with its videos, which Gson reads from the keys "tag" and "video". The
 * list field is named videoList, and it can be renamed safely because the annotation keeps the
 * key.
 */
package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagVideoListBean {

    @SerializedName("tag")
    private CmsTags tag;
    @SerializedName("video")
    private List<VideoJoin> videoList;

    public CmsTags getTag() {
        return tag;
    }

    public List<VideoJoin> getVideoList() {
        return videoList;
    }

    public void setTag(CmsTags tag) {
        this.tag = tag;
    }

    public void setVideoList(List<VideoJoin> videoList) {
        this.videoList = videoList;
    }

}
