package com.syvenor.database.entity;

/**
 * One episode of a series of the local library, from the metadata service.
 */
public class EpisodeDetail {
    public int episodeId;
    public int seasonId;
    // Language the texts were asked in, e.g. "en-US".
    public String language;
    public int tmdbId;
    public Integer episodeNumber;
    public String seasonName;
    public int seasonNumber;
    public String airDate;
    public String name;
    public String overview;
    public String stillPath;
    // Texts kept empty by the scan.
    public String extra1;
    public String extra2;
    public String extra3;
    public Double voteAverage;
    // minutes
    public Integer runtime;

    public EpisodeDetail(int episodeId, int seasonId, String language, int tmdbId, Integer episodeNumber, String seasonName,
                         int seasonNumber, String airDate, String name, String overview, String stillPath,
                         String extra1, String extra2, String extra3, Double voteAverage, Integer runtime) {
        this.episodeId = episodeId;
        this.seasonId = seasonId;
        this.language = language;
        this.tmdbId = tmdbId;
        this.episodeNumber = episodeNumber;
        this.seasonName = seasonName;
        this.seasonNumber = seasonNumber;
        this.airDate = airDate;
        this.name = name;
        this.overview = overview;
        this.stillPath = stillPath;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.voteAverage = voteAverage;
        this.runtime = runtime;
    }
}
