package com.syvenor.database.entity;

/**
 * Details of a movie of the local library, from the metadata service. Genres, countries, cast
 * and crew are JSON text.
 */
public class MovieDetail {
    public int tmdbId;
    public String backdropPath;
    public String genres;
    public String imdbId;
    public String originalLanguage;
    public String originalCountry;
    public String originalTitle;
    public String overview;
    public String posterPath;
    public String releaseDate;
    public String title;
    // minutes
    public Integer runtime;
    public Double voteAverage;
    // Age rating for the device's country, e.g. "PG-13".
    public String certification;
    public String cast;
    public String crew;
    public String logo;
    public Double logoAspectRatio;

    public void setTmdbId(int tmdbId) {
        this.tmdbId = tmdbId;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public void setOriginalLanguage(String originalLanguage) {
        this.originalLanguage = originalLanguage;
    }

    public void setOriginalCountry(String originalCountry) {
        this.originalCountry = originalCountry;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRuntime(Integer runtime) {
        this.runtime = runtime;
    }

    public void setVoteAverage(Double voteAverage) {
        this.voteAverage = voteAverage;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setCrew(String crew) {
        this.crew = crew;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogoAspectRatio(Double logoAspectRatio) {
        this.logoAspectRatio = logoAspectRatio;
    }
}
