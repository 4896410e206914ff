/*
 * Mirrors a JSON document of app and database package entries, read through Gson's @SerializedName
 * keys. It has one app entry, six database entries that share the DbDTO shape (db plus db_ar,
 * db_en, db_es, db_fr and db_pt), a pair of beta-rule arrays, and device limits. The outer class
 * and each nested DTO are plain holders whose getters return fields directly, maps and arrays
 * included, so callers see the stored objects. Every field is an object type, so any entry missing
 * from the JSON reads back as null.
 */
package com.syvenor.data.db.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ExportVersionInfo {

    @SerializedName("app")
    private AppDTO app;
    @SerializedName("beta_rules")
    private BetaRulesDTO betaRules;
    /**
     * country_code_support and device_whitelist are typed Object, so Gson fills them with its
     * generic forms: LinkedTreeMap for objects, ArrayList for arrays, Double for numbers, or
     * String or Boolean. Callers must check the type before casting.
     */
    @SerializedName("country_code_support")
    private Object countryCodeSupport;
    @SerializedName("db")
    private DbDTO db;
    @SerializedName("db_ar")
    private DbDTO dbAr;
    @SerializedName("db_en")
    private DbDTO dbEn;
    @SerializedName("db_es")
    private DbDTO dbEs;
    @SerializedName("db_fr")
    private DbDTO dbFr;
    @SerializedName("db_pt")
    private DbDTO dbPt;
    @SerializedName("device_whitelist")
    private Object deviceWhitelist;
    /**
     * Boxed, so an absent limit_device_count is null, not 0. Unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("limit_device_count")
    private Integer limitDeviceCount;
    /**
     * The JSON key is onli_mobile while the field is onlyMobile. The key must stay spelled as the
     * payload has it, or this field stays null. The value is an Integer here, unlike the boolean
     * onlyMobile in CheckUpdateBean.
     */
    @SerializedName("onli_mobile")
    private Integer onlyMobile;

    public AppDTO getApp() {
        return app;
    }

    public BetaRulesDTO getBetaRules() {
        return betaRules;
    }

    public Object getCountryCodeSupport() {
        return countryCodeSupport;
    }

    public DbDTO getDb() {
        return db;
    }

    public DbDTO getDbAr() {
        return dbAr;
    }

    public DbDTO getDbEn() {
        return dbEn;
    }

    public DbDTO getDbEs() {
        return dbEs;
    }

    public DbDTO getDbFr() {
        return dbFr;
    }

    public DbDTO getDbPt() {
        return dbPt;
    }

    public Object getDeviceWhitelist() {
        return deviceWhitelist;
    }

    public Integer getLimitDeviceCount() {
        return limitDeviceCount;
    }

    public Integer getOnlyMobile() {
        return onlyMobile;
    }

    public void setApp(AppDTO app) {
        this.app = app;
    }

    public void setBetaRules(BetaRulesDTO betaRules) {
        this.betaRules = betaRules;
    }

    public void setCountryCodeSupport(Object countryCodeSupport) {
        this.countryCodeSupport = countryCodeSupport;
    }

    public void setDb(DbDTO db) {
        this.db = db;
    }

    public void setDbAr(DbDTO dbAr) {
        this.dbAr = dbAr;
    }

    public void setDbEn(DbDTO dbEn) {
        this.dbEn = dbEn;
    }

    public void setDbEs(DbDTO dbEs) {
        this.dbEs = dbEs;
    }

    public void setDbFr(DbDTO dbFr) {
        this.dbFr = dbFr;
    }

    public void setDbPt(DbDTO dbPt) {
        this.dbPt = dbPt;
    }

    public void setDeviceWhitelist(Object deviceWhitelist) {
        this.deviceWhitelist = deviceWhitelist;
    }

    public void setLimitDeviceCount(Integer limitDeviceCount) {
        this.limitDeviceCount = limitDeviceCount;
    }

    public void setOnlyMobile(Integer onlyMobile) {
        this.onlyMobile = onlyMobile;
    }

    /**
     * Has the same keys as DbDTO plus update_content. The two are separate classes, so a key added
     * to one is not picked up by the other.
     */
    public static class AppDTO {

        @SerializedName("build_time")
        private String buildTime;
        @SerializedName("file")
        private String file;
        /**
         * Gson reads this as an int, so a JSON value above 2147483647 fails to parse.
         */
        @SerializedName("file_size")
        private Integer fileSize;
        /**
         * force_update is a number here, not a boolean. A JSON true or false in this key fails to
         * parse.
         */
        @SerializedName("force_update")
        private Integer forceUpdate;
        /**
         * Stored as text only; nothing in this class computes or compares a digest.
         */
        @SerializedName("md5")
        private String md5;
        /**
         * Version strings need a segment-wise comparison; "1.10" sorts before "1.9" as plain text.
         */
        @SerializedName("min_version")
        private String minVersion;
        @SerializedName("release")
        private String release;
        /**
         * Gson builds this map from a JSON object. Number or boolean values become strings, but a
         * nested object or array as a value fails to parse.
         */
        @SerializedName("update_content")
        private Map<String,String> updateContent;
        @SerializedName("version")
        private String version;

        public String getBuildTime() {
            return buildTime;
        }

        public String getFile() {
            return file;
        }

        public Integer getFileSize() {
            return fileSize;
        }

        public Integer getForceUpdate() {
            return forceUpdate;
        }

        public String getMd5() {
            return md5;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getRelease() {
            return release;
        }

        public Map<String, String> getUpdateContent() {
            return updateContent;
        }

        public String getVersion() {
            return version;
        }

        public void setBuildTime(String buildTime) {
            this.buildTime = buildTime;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setFileSize(Integer fileSize) {
            this.fileSize = fileSize;
        }

        public void setForceUpdate(Integer forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public void setUpdateContent(Map<String, String> updateContent) {
            this.updateContent = updateContent;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * The arrays are returned and stored directly, so a caller can change them in place. An
     * Integer[] element is null where the JSON array holds null, and unboxing it throws.
     */
    public static class BetaRulesDTO {
        @SerializedName("android_id_last_code")
        private Integer[] androidIdLastCode;
        @SerializedName("android_id_includes")
        private String[] androidIdIncludes;

        public String[] getAndroidIdIncludes() {
            return androidIdIncludes;
        }

        public Integer[] getAndroidIdLastCode() {
            return androidIdLastCode;
        }

        public void setAndroidIdIncludes(String[] androidIdIncludes) {
            this.androidIdIncludes = androidIdIncludes;
        }

        public void setAndroidIdLastCode(Integer[] androidIdLastCode) {
            this.androidIdLastCode = androidIdLastCode;
        }
    }

    /**
     * One class serves all six database fields, so a key added here appears on each of them.
     */
    public static class DbDTO {

        @SerializedName("build_time")
        private String buildTime;
        @SerializedName("file")
        private String file;
        @SerializedName("file_size")
        private Integer fileSize;
        /**
         * Like AppDTO.forceUpdate, this is a boxed number; null when the key is absent.
         */
        @SerializedName("force_update")
        private Integer forceUpdate;
        @SerializedName("md5")
        private String md5;
        @SerializedName("min_version")
        private String minVersion;
        @SerializedName("release")
        private String release;
        @SerializedName("version")
        private String version;

        public String getBuildTime() {
            return buildTime;
        }

        public String getFile() {
            return file;
        }

        public Integer getFileSize() {
            return fileSize;
        }

        public Integer getForceUpdate() {
            return forceUpdate;
        }

        public String getMd5() {
            return md5;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getRelease() {
            return release;
        }

        public String getVersion() {
            return version;
        }

        public void setBuildTime(String buildTime) {
            this.buildTime = buildTime;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setFileSize(Integer fileSize) {
            this.fileSize = fileSize;
        }

        public void setForceUpdate(Integer forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
