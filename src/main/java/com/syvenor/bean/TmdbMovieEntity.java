package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Movie details from the metadata service (movie/{id}). Genres and countries are kept as parsed
 * JSON and stored again as JSON text.
 */
public class TmdbMovieEntity {
    private int id;
    @SerializedName("backdrop_path")
    private String backdropPath;
    private List<Object> genres;
    @SerializedName("imdb_id")
    private String imdbId;
    @SerializedName("original_language")
    private String originalLanguage;
    @SerializedName("production_countries")
    private List<Object> productionCountries;
    @SerializedName("original_title")
    private String originalTitle;
    private String overview;
    @SerializedName("poster_path")
    private String posterPath;
    @SerializedName("release_date")
    private String releaseDate;
    private String title;
    // minutes
    private Integer runtime;
    @SerializedName("vote_average")
    private Double voteAverage;

    public int getId() {
        return id;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public List<Object> getGenres() {
        return genres;
    }

    public String getImdbId() {
        return imdbId;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public List<Object> getProductionCountries() {
        return productionCountries;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public String getOverview() {
        return overview;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getTitle() {
        return title;
    }

    public Integer getRuntime() {
        return runtime;
    }

    public Double getVoteAverage() {
        return voteAverage;
    }
}
