/*
 * Pairs a banner id with the video it points at. Gson maps the JSON key video_id onto videoId and
 * matches id by its field name.
 */
package com.syvenor.data.db.entity;

import com.google.gson.annotations.SerializedName;

public class CmsBanner {


    private Integer id;
    @SerializedName("video_id")
    private Integer videoId;

    public CmsBanner(Integer id, Integer videoId) {
        this.id = id;
        this.videoId = videoId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

}
