/*
 * Holds a country code with two flags, support and download, which Gson parses from the snake_case
 * JSON keys in the annotations.
 */
package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

public class SupportConfigBean {

    @SerializedName("country_code")
    private String countryCode;
    /**
     * Boolean, so a missing key leaves null. Boolean.TRUE.equals(getSupport()) treats that null as
     * false without throwing.
     */
    @SerializedName("support")
    private Boolean support;
    @SerializedName("download")
    private Boolean download;

    public String getCountryCode() {
        return countryCode;
    }

    public Boolean getDownload() {
        return download;
    }

    public Boolean getSupport() {
        return support;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDownload(Boolean download) {
        this.download = download;
    }

    public void setSupport(Boolean support) {
        this.support = support;
    }
}
