/*
 * Holds one language entry read from JSON through Gson, with each field bound to a snake_case key
 * by its annotation. The constructor also lets code build entries directly, and the setters allow
 * later changes.
 */
package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

public class LanguageConfig {
    @SerializedName("language_code")
    private String languageCode;
    /**
     * The JSON key is "default", which is a reserved word in Java, so the value is stored in a
     * field with another name. The field can be renamed safely as long as the annotation keeps
     * this key.
     */
    @SerializedName("default")
    private Integer defaultX;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("short_name")
    private String shortName;

    public LanguageConfig(String languageCode, Integer defaultX, String fullName, String shortName) {
        this.languageCode = languageCode;
        this.defaultX = defaultX;
        this.fullName = fullName;
        this.shortName = shortName;
    }

    public Integer getDefaultX() {
        return defaultX;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getShortName() {
        return shortName;
    }

    public void setDefaultX(Integer defaultX) {
        this.defaultX = defaultX;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
