/*
 * Groups a name, a resource id, a source type, one video id and a list of video ids. The class is
 * Serializable so the whole topic can be passed as one value. The one constructor sets every
 * field.
 */
package com.syvenor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes the list. A list type that is not Serializable makes
 * writing fail with NotSerializableException.
 */
public class KidTopic implements Serializable {
    private int videoId;
    private int sourceType;
    private String name;
    private int resourceId;
    /**
     * The list is stored as given, so the caller's list and this object see each other's changes.
     */
    private List<Integer> videoIds;

    public KidTopic(int videoId, int sourceType, String name, int resourceId, List<Integer> videoIds) {
        this.videoId = videoId;
        this.sourceType = sourceType;
        this.name = name;
        this.resourceId = resourceId;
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
