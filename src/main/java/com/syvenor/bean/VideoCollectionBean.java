package com.syvenor.bean;

import java.util.List;

/**
 * A named collection of videos (video/collection). id keys the paging state of its row.
 */
public class VideoCollectionBean {
    private String id;
    private String title;
    private List<VideoJoin> videoList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<VideoJoin> getVideoList() {
        return videoList;
    }
}
