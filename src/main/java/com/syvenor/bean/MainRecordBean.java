/*
 * Plain holder for one record row, built by its constructor and read through getters. It has no
 * serialization annotations, so any JSON mapping would use the field names as keys.
 */
package com.syvenor.bean;

public class MainRecordBean {
    private int id;
    private String name;
    private String logo;
    private String updateDate;
    /**
     * playTime and totalTime are Integer and may be null, unlike id and type. A caller that
     * unboxes them for int arithmetic must check for null first, or a NullPointerException
     * follows.
     */
    private Integer playTime;
    private Integer totalTime;
    private int type;

    /**
     * The seven arguments are stored in the order listed, so callers must pass playTime before
     * totalTime; swapping two Integers still compiles.
     */
    public MainRecordBean(int id, String name, String logo, String updateDate, Integer playTime, Integer totalTime, int type) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.updateDate = updateDate;
        this.playTime = playTime;
        this.totalTime = totalTime;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public int getType() {
        return type;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
