/*
 * Pairs a season number with its list of episode title collections. There is no constructor, so a
 * new instance starts at season 0 with a null list until the setters run.
 */
package com.syvenor.bean;

import java.util.List;

public class SeasonCollectionBean {

    private int seasonNumber;
    private List<EpisodeTitleCollectionBean> titleCollections;

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public List<EpisodeTitleCollectionBean> getTitleCollections() {
        return titleCollections;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setTitleCollections(List<EpisodeTitleCollectionBean> titleCollections) {
        this.titleCollections = titleCollections;
    }


}
