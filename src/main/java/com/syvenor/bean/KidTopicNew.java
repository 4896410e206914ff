package com.syvenor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so an instance can be written out whole; the videoIds list must then be a
 * serializable List implementation, or writing fails.
 */
public class KidTopicNew  implements Serializable {

    private int videoId;
    private int sourceType;
    private String name;
    private int resourceId;
    private List<Integer> videoIds;

    public KidTopicNew(int videoId, int sourceType, String name, int resourceId, List<Integer> videoIds) {
        this.videoId = videoId;
        this.sourceType = sourceType;
        this.name = name;
        this.resourceId = resourceId;
        // The list is kept by reference, not copied, so later changes to the caller's list show up
        // here.
        this.videoIds = videoIds;
    }

    public String getName() {
        return name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getVideoId() {
        return videoId;
    }

    public List<Integer> getVideoIds() {
        return videoIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoIds(List<Integer> videoIds) {
        this.videoIds = videoIds;
    }


}
