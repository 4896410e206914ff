/*
 * Carries the state of one subtitle task as Gson parses it: task and video ids, source name,
 * target language, status, progress, start time, a message and a turbo_url link. The class has no
 * logic beyond getters and setters. Every field is a String or an Integer, so any key missing from
 * the JSON stays null.
 */
package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

public class AiSubtitleResult {
    /**
     * Each SerializedName gives the snake_case key that Gson reads and writes, so the Java field
     * names can differ from the JSON.
     */
    @SerializedName("message")
    private String message;

    @SerializedName("original_name")
    private String originalName;

    /**
     * This is Integer rather than int, so a missing progress key leaves null. Unboxing it into an
     * int without a null check throws NullPointerException.
     */
    @SerializedName("progress")
    private Integer progress;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("status")
    private String status; 

    @SerializedName("target_lang")
    private String targetLang; 

    @SerializedName("task_id")
    private String taskId; 

    @SerializedName("turbo_url")
    private String turboUrl;

    @SerializedName("video_id")
    private String videoId;

    public String getMessage() {
        return message;
    }

    public String getOriginalName() {
        return originalName;
    }

    public Integer getProgress() {
        return progress;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTargetLang() {
        return targetLang;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTurboUrl() {
        return turboUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTargetLang(String targetLang) {
        this.targetLang = targetLang;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTurboUrl(String turboUrl) {
        this.turboUrl = turboUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
