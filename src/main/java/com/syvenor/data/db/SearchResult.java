package com.syvenor.data.db;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

class SearchResult {

    @SerializedName("id")
    private int videoId;
    @SerializedName("video_pic")
    private String videoPic;
    @SerializedName("title")
    private String title;
    @SerializedName("source_type")
    private int sourceType;

    public SearchResult(int videoId, String title, String videoPic, int sourceType) {
        this.videoId = videoId;
        this.title = title;
        this.videoPic = videoPic;
        this.sourceType = sourceType;
    }
    /**
     * Reads only the row the cursor is on and does not move it, so the caller must position it
     * first. The column names match the JSON keys above, so one shape serves both database rows
     * and Gson.
     */
    public static Object parseCursor(Cursor cursor) {
        int videoId = CursorColumnReader.getInt(cursor, "id");
        String title = CursorColumnReader.getString(cursor, "title");
        String videoPic = CursorColumnReader.getString(cursor, "video_pic");
        int sourceType = CursorColumnReader.getInt(cursor, "source_type");
        // The constructor takes title before videoPic, unlike the field order. Both are Strings,
        // so swapping them would still compile.
        return  new SearchResult(videoId, title,videoPic, sourceType);
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }
}
