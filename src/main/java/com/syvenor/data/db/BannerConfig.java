package com.syvenor.data.db;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class BannerConfig {

    @SerializedName("kid")
    private List<BannerItem> kid;
    @SerializedName("home")
    private List<BannerItem> home;
    @SerializedName("use_config")
    private boolean useConfig;

    public BannerConfig() {
    }

    public List<BannerItem> getHome() {
        return home;
    }

    public List<BannerItem> getKid() {
        return kid;
    }

    public boolean isUseConfig() {
        return useConfig;
    }

    /**
     * Static, so Gson can build items without an enclosing BannerConfig.
     */
    public static class BannerItem {
        @SerializedName("language")
        private String language;
        @SerializedName("title")
        private String title;
        @SerializedName("video_pic")
        private String videoPic;
        @SerializedName("imdb_id")
        private String imdbId;

        /**
         * Boxed, so an absent source_type stays null instead of reading as 0.
         */
        @SerializedName("source_type")
        private Integer sourceType;

        public String getImdbId() {
            return imdbId;
        }

        public String getLanguage() {
            return language;
        }

        public Integer getSourceType() {
            return sourceType;
        }

        public String getVideoPic() {
            return videoPic;
        }
    }
}
