/*
 * Gathers the inputs of one request into a single mutable object: list filters, sort order,
 * paging, ids and update-check values. Nothing is validated or defaulted. The int fields read 0
 * until set, and the String fields and isDiff read null. Code that reads a value must treat 0 or
 * null as "not given", and it cannot tell an explicit 0 from an unset one.
 */
package com.syvenor.data.db.bean;

public class ParamStruct {
    private String videos;
    /**
     * A boxed Boolean, so it has three states: unset (null), true and false. Code like if
     * (p.isDiff()) throws NullPointerException when it was never set.
     */
    private Boolean isDiff;
    private String path;
    /**
     * The ids categoryId, networkId, genreId, seriesId, id and ratingId are ints, so 0 stands for
     * "not set".
     */
    private int categoryId;
    private String staticHost;
    private String orderBy;
    /**
     * The year bounds are strings. A range check must parse both, and nothing here ensures that
     * yearLow is not above yearHigh.
     */
    private String yearLow;
    private String yearHigh;
    private int networkId;
    private int genreId;
    private String imdbId;
    private String country;
    private String audio;
    private String language;
    /**
     * roleId is a String, unlike the int ids beside it, so it is compared with equals, not ==.
     */
    private String roleId;
    private String title;
    private int seriesId;
    private int id;
    /**
     * page and pageSize start at 0. If they reach BeanFactory.successList unchanged, a pageSize of
     * 0 makes it omit last_page.
     */
    private int page;
    private int pageSize;
    /**
     * ids holds several values in one string, separate from the single int id; its format is not
     * defined here.
     */
    private String ids;

    private String curVersion;
    /**
     * forceUpdate is an int here, while CheckUpdateBean has a boolean and AppDTO a boxed Integer,
     * so each move between them needs an explicit conversion.
     */
    private int forceUpdate;
    private int ratingId;
    /**
     * needCertification is an int flag; certificates holds its values as one string.
     */
    private int needCertification;
    private String certificates;

    public int getCategoryId() {
        return categoryId;
    }

    public int getRatingId() {
        return ratingId;
    }

    public String getAudio() {
        return audio;
    }

    public String getCountry() {
        return country;
    }

    public int getGenreId() {
        return genreId;
    }

    public String getImdbId() {
        return imdbId;
    }

    public String getLanguage() {
        return language;
    }

    public int getNetworkId() {
        return networkId;
    }

    public int getNeedCertification() {
        return needCertification;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public int getPage() {
        return page;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getId() {
        return id;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * The is-prefix on a Boolean return type is not treated as a getter by java.beans
     * introspection, which accepts isX only for a primitive boolean.
     */
    public Boolean isDiff() {
        return isDiff;
    }

    public String getVideos() {
        return videos;
    }

    public String getPath() {
        return path;
    }

    public String getStaticHost() {
        return staticHost;
    }

    public String getYearHigh() {
        return yearHigh;
    }

    public String getYearLow() {
        return yearLow;
    }

    public String getCurVersion() {
        return curVersion;
    }

    public String getTitle() {
        return title;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getCertificates() {
        return certificates;
    }

    public String getIds() {
        return ids;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Stores the Boolean as given, null included, which puts the field back in its unset state.
     */
    public void setDiff(Boolean diff) {
        isDiff = diff;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public void setNeedCertification(int needCertification) {
        this.needCertification = needCertification;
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

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setStaticHost(String staticHost) {
        this.staticHost = staticHost;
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

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRatingId(int ratingId) {
        this.ratingId = ratingId;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setCertificates(String certificates) {
        this.certificates = certificates;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
