/*
 * Holds one row linking a video to a tag, with the tag's category and title. Gson can fill it from
 * the JSON keys named in the annotations, or parseCursor can fill it from a database row.
 * parseCursor reads the four columns by name and passes them through the setters. The class is
 * Serializable, so an instance can be handed around whole.
 */
package com.syvenor.data.db.bean;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.syvenor.data.db.CursorColumnReader;

import java.io.Serializable;

public class VideoTagsInfo implements Serializable {
    @SerializedName("video_id")
    private Integer videoId;
    @SerializedName("tag_id")
    private Integer tagId;
    @SerializedName("category_id")
    private Integer categoryId;
    @SerializedName("tag_title")
    private String tagTitle;

    /**
     * Reads only the cursor's current row, so the caller must position the cursor first. The three
     * int reads are autoboxed, so the ids are never null on this path. The return type is Object,
     * so callers cast the result.
     */
    public static Object parseCursor(Cursor cursor) {
        int video_id = CursorColumnReader.readInt(cursor, "video_id");
        int tag_id = CursorColumnReader.readInt(cursor, "tag_id");
        int category_id = CursorColumnReader.readInt(cursor, "category_id");
        String tag_title = CursorColumnReader.readString(cursor, "tag_title");

        VideoTagsInfo videoTagsInfo = new VideoTagsInfo();
        videoTagsInfo.setVideoId(video_id);
        videoTagsInfo.setTagId(tag_id);
        videoTagsInfo.setCategoryId(category_id);
        videoTagsInfo.setTagTitle(tag_title);
        return videoTagsInfo;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getTagId() {
        return tagId;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }
}
