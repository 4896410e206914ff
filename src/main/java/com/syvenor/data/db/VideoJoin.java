package com.syvenor.data.db;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

public class VideoJoin {


    public VideoJoin(int videoId, String title, String videoPic, int sourceType, int updatedAt, String voteAverage, Integer status) {

        this.videoId = videoId;
        this.videoPic = videoPic;
        this.title = title;
        this.sourceType = sourceType;
        this.updatedAt = updatedAt;
        this.voteAverage = voteAverage;
        this.status = status;

    }
    /**
     * Reads only the cursor's current row and leaves its position unchanged; the caller moves the
     * cursor.
     */
    public static VideoJoin parseCursor(Cursor cursor) {
        int videoId = CursorColumnReader.getInt(cursor, "id");
        String title = CursorColumnReader.getString(cursor, "title");
        String videoPic = CursorColumnReader.getString(cursor, "video_pic");
        int sourceType = CursorColumnReader.getInt(cursor, "source_type");
        int updatedAt = CursorColumnReader.getInt(cursor, "updated_at");
        String voteAverage = CursorColumnReader.getString(cursor, "vote_average");
        Integer status = CursorColumnReader.getInt(cursor, "status");

        return new VideoJoin(videoId, title, videoPic,sourceType,updatedAt,voteAverage, status);
    }
    /**
     * Factory for values built outside a query. updatedAt is fixed at 0, so anything reading it
     * sees 0 for such objects.
     */
    public static VideoJoin setVideoJoin(int videoId, String title, String videoPic, int sourceType, String voteAverage, Integer status){
        return new VideoJoin(videoId, title, videoPic,sourceType,0,voteAverage, status);
    }

    @SerializedName("id")
    private int videoId;
    @SerializedName("source_type")
    private int sourceType;
    /**
     * Boxed, unlike sourceType, so JSON without status leaves this null; check it before unboxing.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("title")
    private String title;
    @SerializedName("updated_at")
    private int updatedAt;
    @SerializedName("video_pic")
    private String videoPic;
    @SerializedName("vote_average")
    private String voteAverage;

    public int getSourceType() {
        return sourceType;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public String getVoteAverage() {
        return voteAverage;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(int updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public void setVoteAverage(String voteAverage) {
        this.voteAverage = voteAverage;
    }
}
