/*
 * Pairs a title with a list of SeriesBean entries. Both start null, and the list is returned as
 * stored, without a copy.
 */
package com.syvenor.bean;

import java.util.List;

public class EpisodeTitleCollectionBean {

    private String title;
    private List<SeriesBean> videoList;


    public String getTitle() {
        return title;
    }

    public List<SeriesBean> getVideoList() {
        return videoList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoList(List<SeriesBean> videoList) {
        this.videoList = videoList;
    }
}
