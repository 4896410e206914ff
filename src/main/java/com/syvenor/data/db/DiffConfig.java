package com.syvenor.data.db;

public  class DiffConfig {

    private String url;
    private String minVer;
    private String srcVer;
    private String distVer;
    private String zipPath;
    private int rows;


    private String localPath;

    public String getDistVer() {
        return distVer;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMinVer() {
        return minVer;
    }

    public int getRows() {
        return rows;
    }

    public String getSrcVer() {
        return srcVer;
    }

    public String getUrl() {
        return url;
    }

    public String getZipPath() {
        return zipPath;
    }


    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

}
