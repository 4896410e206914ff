package com.syvenor.bean;

/**
 * One EPG programme. The times are "yyyy-MM-dd HH:mm:ss" strings.
 */
public class LiveEpgBean {
    private Integer id;
    private String title;
    private String description;
    private String startTime;
    private String endTime;

    public LiveEpgBean(Integer id, String title, String description, String startTime, String endTime) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
