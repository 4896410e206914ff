/*
 * Holds episode selection state: an episode index, a list of episode titles, the chosen season and
 * episode-title positions, and the season collections. No method checks that an index falls inside
 * its list, so callers must keep the positions in range. The lists start null until their setters
 * are called.
 */
package com.syvenor.bean;

import java.util.List;

public class EpisodeCollectionBean {

    /**
     * This field has no initializer, so it starts at 0 just like the two fields below.
     */
    private int episodeIndex;

    private List<String> episodeTitles;

    private int seasonNumber = 0; // 选集index，默认选第1季
    private int episodeTitleIndex = 0; // 选集 title index，默认选第1集


    /**
     * This list is package-private and stored without copying, so callers and this object share
     * the same list.
     */
    List<SeasonCollectionBean> seasonCollections;

    public int getEpisodeIndex() {
        return episodeIndex;
    }

    public int getEpisodeTitleIndex() {
        return episodeTitleIndex;
    }

    public List<String> getEpisodeTitles() {
        return episodeTitles;
    }

    public List<SeasonCollectionBean> getSeasonCollections() {
        return seasonCollections;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setEpisodeIndex(int episodeIndex) {
        this.episodeIndex = episodeIndex;
    }

    public void setEpisodeTitleIndex(int episodeTitleIndex) {
        this.episodeTitleIndex = episodeTitleIndex;
    }

    public void setEpisodeTitles(List<String> episodeTitles) {
        this.episodeTitles = episodeTitles;
    }

    public void setSeasonCollections(List<SeasonCollectionBean> seasonCollections) {
        this.seasonCollections = seasonCollections;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }
}
