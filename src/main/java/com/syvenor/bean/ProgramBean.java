/*
 * Holds one program entry built through its six-argument constructor. videoId and sourceType are
 * Integer, so they may be null and must be checked before unboxing.
 */
package com.syvenor.bean;

/**
 * Fields are package-private, so other classes in com.syvenor.bean can change them without
 * going through the setters.
 */
public class ProgramBean {
    Integer videoId;
    Integer sourceType;
    String title;
    String description;
    String videoPic;
    String backdropPath;

    /**
     * Arguments are stored in order. title, description, videoPic and backdropPath are four
     * Strings in a row, so a swap among them still compiles and puts each value in the wrong
     * field.
     */
    public ProgramBean(Integer videoId, Integer sourceType, String title, String description, String videoPic, String backdropPath) {
        this.videoId = videoId;
        this.sourceType = sourceType;
        this.title = title;
        this.description = description;
        this.videoPic = videoPic;
        this.backdropPath = backdropPath;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the boxed Integer. Comparing two of these with == tests identity, so equal values
     * outside -128 to 127 can compare unequal; use equals instead.
     */
    public Integer getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }
}
