package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One season of a series from the metadata service (tv/{id}/season/{n}).
 */
public class TmdbSeasonEntity {
    private int id;
    private List<SeasonEpisodes> episodes;

    public int getId() {
        return id;
    }

    public List<SeasonEpisodes> getEpisodes() {
        return episodes;
    }

    public static class SeasonEpisodes {
        private int id;
        @SerializedName("episode_number")
        private Integer episodeNumber;
        private String name;
        @SerializedName("air_date")
        private String airDate;
        private String overview;
        @SerializedName("still_path")
        private String stillPath;
        @SerializedName("vote_average")
        private Double voteAverage;
        // minutes
        private Integer runtime;

        public int getId() {
            return id;
        }

        public Integer getEpisodeNumber() {
            return episodeNumber;
        }

        public String getName() {
            return name;
        }

        public String getAirDate() {
            return airDate;
        }

        public String getOverview() {
            return overview;
        }

        public String getStillPath() {
            return stillPath;
        }

        public Double getVoteAverage() {
            return voteAverage;
        }

        public Integer getRuntime() {
            return runtime;
        }
    }
}
