package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Images of a movie or series from the metadata service ({type}/{id}/images); only the logos are
 * read.
 */
public class TmdbImages {
    private List<LogosDTO> logos;

    public List<LogosDTO> getLogos() {
        return logos;
    }

    public static class LogosDTO {
        @SerializedName("file_path")
        private String filePath;
        @SerializedName("aspect_ratio")
        private Double aspectRatio;
        // Two-letter language of the logo, e.g. "en".
        @SerializedName("iso_639_1")
        private String iso6391;

        public String getFilePath() {
            return filePath;
        }

        public Double getAspectRatio() {
            return aspectRatio;
        }

        public String getIso6391() {
            return iso6391;
        }
    }
}
