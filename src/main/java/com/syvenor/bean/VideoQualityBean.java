/*
 * Pairs a video id with one source string; the constructor sets both, and the setters replace them
 * with no checks.
 */
package com.syvenor.bean;

public class VideoQualityBean {
    private int videoId;
    private String videoSource;

    public VideoQualityBean(int videoId, String videoSource) {
        this.videoId = videoId;
        this.videoSource = videoSource;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }
}
