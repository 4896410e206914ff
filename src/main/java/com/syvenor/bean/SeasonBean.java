/*
 * Groups one season number with its list of episodes. The list is kept by reference as given, so
 * changes made through getEpisodes show up in this object.
 */
package com.syvenor.bean;

import java.util.List;

public class SeasonBean {
    int seasonNumber;
    List<SeriesBean> episodes;

    public SeasonBean(int seasonNumber, List<SeriesBean> episodes) {
        this.seasonNumber = seasonNumber;
        this.episodes = episodes;
    }

    public List<SeriesBean> getEpisodes() {
        return episodes;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setEpisodes(List<SeriesBean> episodes) {
        this.episodes = episodes;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }
}
