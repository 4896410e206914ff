/*
 * Holds one entry of a saved list. The constructor fills every field at once, and getters and
 * setters read or replace them one at a time. Nothing here checks values, so nulls pass through
 * the String fields.
 */
package com.syvenor.bean;

public class MyListBean {
    private int id;
    private String videoPic;
    private String backdropPath;
    private int sourceType;
    private String title;
    /**
     * updateTime is a long, so values past 2147483647 fit without overflow.
     */
    private long updateTime;
    private String wideBackdropPath;
    /**
     * voteAverage is kept as text, so any numeric comparison needs parsing by the caller. Sorting
     * the raw strings would put "10" before "9".
     */
    private String voteAverage;

    /**
     * Several String arguments sit close together, so passing them in the wrong order still
     * compiles. The order is id, videoPic, backdropPath, sourceType, title, updateTime,
     * wideBackdropPath, voteAverage.
     */
    public MyListBean(int id, String videoPic, String backdropPath, int sourceType, String title, long updateTime, String wideBackdropPath,String voteAverage) {
        this.id = id;
        this.videoPic = videoPic;
        this.backdropPath = backdropPath;
        this.sourceType = sourceType;
        this.title = title;
        this.updateTime = updateTime;
        this.wideBackdropPath = wideBackdropPath;
        this.voteAverage = voteAverage;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public int getId() {
        return id;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public String getVoteAverage() {
        return voteAverage;
    }

    public String getWideBackdropPath() {
        return wideBackdropPath;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public void setVoteAverage(String voteAverage) {
        this.voteAverage = voteAverage;
    }

    public void setWideBackdropPath(String wideBackdropPath) {
        this.wideBackdropPath = wideBackdropPath;
    }
}
