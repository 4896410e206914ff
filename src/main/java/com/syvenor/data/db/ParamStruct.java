package com.syvenor.data.db;

/**
 * Plain holder of request parameters with no validation. Every field starts at the Java default:
 * an unset int reads as 0, and an unset String or Boolean reads as null. An explicit 0 cannot be
 * told apart from an unset value.
 */
public class ParamStruct {

    private String curVersion;
    private String videos;
    private int forceUpdate;
    private String path;
    /**
     * Boxed, so it has three states: true, false, and null when never set. Unboxing the result of
     * isDiff() into a boolean throws NullPointerException while it is null.
     */
    private Boolean isDiff;

    private String certificates;
    /**
     * An int flag rather than a boolean; the setter accepts any value without a range check.
     */
    private int  needCertification ;
    private String country;
    private String language;
    private String roleId;

    private String staticHost;
    private int id;
    private String ids;
    private int seriesId;
    private int networkId;
    private int categoryId;
    private int genreId;
    private String title;
    private String imdbId;
    private String audio;
    /**
     * The year bounds are kept as Strings and never parsed here. Nothing checks that either is
     * numeric or that yearLow is not after yearHigh.
     */
    private String yearLow;
    private String yearHigh;
    private String orderBy;
    private int ratingId;
    /**
     * page and pageSize accept any int, including 0 and negatives; no bounds are enforced here.
     */
    private int page;
    private int pageSize;


    public String  getVideos() {
        return videos;
    }

    public String getAudio() {
        return audio;
    }

    public String getCertificates() {
        return certificates;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCountry() {
        return country;
    }

    public String getCurVersion() {
        return curVersion;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public int getGenreId() {
        return genreId;
    }

    public int getId() {
        return id;
    }

    public String getIds() {
        return ids;
    }

    public String getImdbId() {
        return imdbId;
    }

    public String getLanguage() {
        return language;
    }

    public int getNeedCertification() {
        return needCertification;
    }

    public int getNetworkId() {
        return networkId;
    }


    public String getOrderBy() {
        return orderBy;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }


    public String getPath() {
        return path;
    }

    public int getRatingId() {
        return ratingId;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getStaticHost() {
        return staticHost;
    }

    public String getTitle() {
        return title;
    }

    public String getYearHigh() {
        return yearHigh;
    }

    public String getYearLow() {
        return yearLow;
    }
    public Boolean isDiff() {
        return isDiff;
    }


    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCertificates(String certificates) {
        this.certificates = certificates;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    /**
     * The setter drops the "is" prefix of the field, so setDiff and isDiff are the pair for this
     * value.
     */
    public void setDiff(Boolean diff) {
        isDiff = diff;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNeedCertification(int needCertification) {
        this.needCertification = needCertification;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRatingId(int ratingId) {
        this.ratingId = ratingId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setStaticHost(String staticHost) {
        this.staticHost = staticHost;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public void setYearHigh(String yearHigh) {
        this.yearHigh = yearHigh;
    }

    public void setYearLow(String yearLow) {
        this.yearLow = yearLow;
    }
}
