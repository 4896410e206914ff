package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the metadata service's movie search (search/movie).
 */
public class TmdbSearchMovieBean {
    private List<ResultsDTO> results;

    public List<ResultsDTO> getResults() {
        return results;
    }

    public static class ResultsDTO {
        private int id;
        private String title;
        @SerializedName("poster_path")
        private String posterPath;
        @SerializedName("backdrop_path")
        private String backdropPath;
        // "yyyy-MM-dd"
        @SerializedName("release_date")
        private String releaseDate;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPosterPath() {
            return posterPath;
        }

        public String getBackdropPath() {
            return backdropPath;
        }

        public String getReleaseDate() {
            return releaseDate;
        }
    }
}
