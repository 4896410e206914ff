package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Series details from the metadata service (tv/{id}).
 */
public class TmdbSeriesEntity {
    private int id;
    @SerializedName("backdrop_path")
    private String backdropPath;
    private List<Object> genres;
    @SerializedName("original_language")
    private String originalLanguage;
    @SerializedName("production_countries")
    private List<Object> productionCountries;
    @SerializedName("original_name")
    private String originalName;
    private String overview;
    @SerializedName("poster_path")
    private String posterPath;
    private String name;
    @SerializedName("vote_average")
    private Double voteAverage;
    @SerializedName("last_episode_to_air")
    private LastEpisodeToAir lastEpisodeToAir;
    private List<SeriesDetailSeasons> seasons;

    public int getId() {
        return id;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public List<Object> getGenres() {
        return genres;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public List<Object> getProductionCountries() {
        return productionCountries;
    }

    public String getOriginalName() {
        return originalName;
    }

    public String getOverview() {
        return overview;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getName() {
        return name;
    }

    public Double getVoteAverage() {
        return voteAverage;
    }

    public LastEpisodeToAir getLastEpisodeToAir() {
        return lastEpisodeToAir;
    }

    public List<SeriesDetailSeasons> getSeasons() {
        return seasons;
    }

    public static class LastEpisodeToAir {
        @SerializedName("air_date")
        private String airDate;
        // minutes
        private Integer runtime;

        public String getAirDate() {
            return airDate;
        }

        public Integer getRuntime() {
            return runtime;
        }
    }

    public static class SeriesDetailSeasons {
        @SerializedName("season_number")
        private int seasonNumber;
        private String name;

        public int getSeasonNumber() {
            return seasonNumber;
        }

        public String getName() {
            return name;
        }
    }
}
