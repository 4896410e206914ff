package com.syvenor.database.entity;

import java.io.Serializable;

/**
 * One title of the local media library (a movie, a series, or an unmatched file), as the
 * showcase grid shows it. Serializable: it travels in Intent extras.
 */
public class ShowcaseItems implements Serializable {
    private int id;
    private String title;
    private String posterPath;
    private String backdropPath;
    // epoch seconds
    private int createdAt;
    private int updatedAt;
    // 2 movie, 3 series, 99 no metadata found
    private int sourceType;
    // Season numbers found on the server, e.g. "2,1".
    private String seasons;
    private int seasonCount;
    private int episodeCount;
    private int tmdbId;
    private String releaseDate;
    // Searched title and parent folder, normalised by MediaNameParser (how a rescan finds the item).
    private String normalizedTitle;
    private String normalizedParentPath;
    private int serverId;

    public ShowcaseItems(String title, String posterPath, String backdropPath, int createdAt, int updatedAt, int sourceType,
                         String seasons, int seasonCount, int episodeCount, int tmdbId, String releaseDate,
                         String normalizedTitle, String normalizedParentPath, int serverId) {
        this.title = title;
        this.posterPath = posterPath;
        this.backdropPath = backdropPath;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.sourceType = sourceType;
        this.seasons = seasons;
        this.seasonCount = seasonCount;
        this.episodeCount = episodeCount;
        this.tmdbId = tmdbId;
        this.releaseDate = releaseDate;
        this.normalizedTitle = normalizedTitle;
        this.normalizedParentPath = normalizedParentPath;
        this.serverId = serverId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getSeasons() {
        return seasons;
    }

    public void setSeasons(String seasons) {
        this.seasons = seasons;
    }

    public int getSeasonCount() {
        return seasonCount;
    }

    public void setSeasonCount(int seasonCount) {
        this.seasonCount = seasonCount;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public int getTmdbId() {
        return tmdbId;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getNormalizedTitle() {
        return normalizedTitle;
    }

    public String getNormalizedParentPath() {
        return normalizedParentPath;
    }

    public int getServerId() {
        return serverId;
    }
}
