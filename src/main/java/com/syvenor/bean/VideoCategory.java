package com.syvenor.bean;

import java.util.List;

/**
 * The filter choices of the video library ("categories_config" in the CMS config).
 */
public class VideoCategory {
    private List<NetworkDTO> network;
    private List<RegionDTO> region;
    private List<OrderDTO> order;
    private List<YearDTO> year;

    public List<NetworkDTO> getNetwork() {
        return network;
    }

    public List<RegionDTO> getRegion() {
        return region;
    }

    public List<OrderDTO> getOrder() {
        return order;
    }

    public List<YearDTO> getYear() {
        return year;
    }

    public static class NetworkDTO {
        private int id;       // network id, passed as the network filter
        private String value; // network name, e.g. "Netflix"

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }

    public static class RegionDTO {
        private String label;
        private String value; // region code, "all" for no filter

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    public static class OrderDTO {
        private String label;
        private String value; // sort key, e.g. "release_date"

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    public static class YearDTO {
        private String value; // label shown, e.g. "2020-2024"
        private String min;   // first year of the range
        private String max;   // last year of the range

        public String getValue() {
            return value;
        }

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }
    }
}
