/*
 * Models a renewal reply that Gson parses in three levels: account and tip at the top, a list of
 * services, and under each service a list of price options. Callers walk getServiceList and then
 * each service's getPriceList to reach individual prices. The nested classes are static, so Gson
 * can create them without an outer instance.
 */
package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RenewalBean {

    @SerializedName("account")
    private String account;
    @SerializedName("tip")
    private String tip;
    /**
     * Null when the reply has no "serviceList" key, because Gson leaves the field unset, so
     * callers must check it before iterating.
     */
    @SerializedName("serviceList")
    private List<ServiceListDTO> serviceList;

    public String getAccount() {
        return account;
    }

    public List<ServiceListDTO> getServiceList() {
        return serviceList;
    }

    public String getTip() {
        return tip;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setServiceList(List<ServiceListDTO> serviceList) {
        this.serviceList = serviceList;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public static class ServiceListDTO {

        @SerializedName("serviceName")
        private String serviceName;
        /**
         * Kept as the raw string from the reply; no date parsing happens in this class.
         */
        @SerializedName("expiryTime")
        private String expiryTime;
        @SerializedName("priceList")
        private List<PriceListDTO> priceList;

        public String getExpiryTime() {
            return expiryTime;
        }

        public List<PriceListDTO> getPriceList() {
            return priceList;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setPriceList(List<PriceListDTO> priceList) {
            this.priceList = priceList;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public static class PriceListDTO {

            @SerializedName("imgUrl")
            private String imgUrl;
            @SerializedName("name")
            private String name;
            /**
             * Text as received, so sums or comparisons of prices need parsing by the caller.
             */
            @SerializedName("price")
            private String price;
            /** Plan key the wallet's order and payment calls send. */
            @SerializedName("key")
            private String key;

            /**
             * key has only a getter. Gson sets the field by reflection, so parsing needs no
             * setter.
             */
            public String getKey() {
                return key;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
