package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the metadata service's series search (search/tv).
 */
public class TmdbSearchTvBean {
    private List<ResultsDTO> results;

    public List<ResultsDTO> getResults() {
        return results;
    }

    public static class ResultsDTO {
        private int id;
        private String name;
        @SerializedName("poster_path")
        private String posterPath;
        @SerializedName("backdrop_path")
        private String backdropPath;
        // "yyyy-MM-dd"
        @SerializedName("first_air_date")
        private String firstAirDate;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPosterPath() {
            return posterPath;
        }

        public String getBackdropPath() {
            return backdropPath;
        }

        public String getFirstAirDate() {
            return firstAirDate;
        }
    }
}
