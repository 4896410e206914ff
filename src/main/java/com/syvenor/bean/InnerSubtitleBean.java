package com.syvenor.bean;

/**
 * A subtitle file the player loads itself: its name, URL or path, and format (e.g. "srt").
 */
public class InnerSubtitleBean {
    private String name;
    private String url;
    private String type;

    public InnerSubtitleBean(String name, String url, String type) {
        this.name = name;
        this.url = url;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
