package com.syvenor.bean;

/**
 * One live channel as the backend lists it. turboUrl is either an http URL played directly or a
 * turbo:// source played through the local SDK.
 */
public class LiveChannelBean {
    private Integer id;
    private Integer categoryId;
    private String name;
    private String logo;
    private String turboUrl;
    private String url;
    /**
     * The programme now on air; the live screens fill it in from the EPG.
     */
    private String extra;
    private Integer protocol; // stream protocol, sent to the proxy as a header

    public Integer getId() {
        return id;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getTurboUrl() {
        return turboUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getExtra() {
        return extra;
    }

    public Integer getProtocol() {
        return protocol;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTurboUrl(String turboUrl) {
        this.turboUrl = turboUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * One source of a channel, as the Dart app hands it in "urlList".
     */
    public static class PlayUrlListBean {
        private int type; // 0 primary, 1 backup
        private String playUrl;

        public int getType() {
            return type;
        }

        public String getPlayUrl() {
            return playUrl;
        }
    }
}
