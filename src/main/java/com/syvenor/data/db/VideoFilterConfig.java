package com.syvenor.data.db;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class VideoFilterConfig {

    @SerializedName("region")
    private List<RegionOption> region;
    /**
     * Entries keep whatever JSON type they arrive with. Gson turns numbers held as Object into
     * Double, so 2020 becomes 2020.0, and callers must check each entry's type.
     */
    @SerializedName("year")
    private List<Object> year;
    @SerializedName("network")
    private List<NetworkOption> network;

    public VideoFilterConfig() {
    }

    public List<NetworkOption> getNetwork() {
        return network;
    }

    public List<RegionOption> getRegion() {
        return region;
    }

    public List<Object> getYear() {
        return year;
    }

    public void setNetwork(List<NetworkOption> network) {
        this.network = network;
    }

    public void setRegion(List<RegionOption> region) {
        this.region = region;
    }

    public void setYear(List<Object> year) {
        this.year = year;
    }

    public static class RegionOption {
        @SerializedName("value")
        private String value;
        @SerializedName("label")
        private String label;

        public String getValue() {
            return value;
        }
    }

    public static class NetworkOption {
        @SerializedName("value")
        private String value;
        /**
         * Boxed, so a missing id stays null rather than 0.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("logo")
        private String logo;

        public Integer getId() {
            return id;
        }
    }


}
