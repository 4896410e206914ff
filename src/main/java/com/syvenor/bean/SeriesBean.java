/*
 * Carries one episode's data and implements Android's Parcelable so the platform can flatten and
 * rebuild it. writeToParcel and the Parcel constructor must handle the same ten fields in the same
 * order, because a Parcel has no field names. The six-argument constructor leaves episode number,
 * season number, progress and status at 0 until setters fill them.
 */
package com.syvenor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class SeriesBean implements Parcelable {

    int video_id;
    String name;
    String description;
    String pic;
    int runtime;
    int currentDuration;
    int episode_number;
    int season_number;
    int progress;
    int status;

    public SeriesBean(int video_id, String name, String description, String pic, int runtime, int currentDuration) {
        this.video_id = video_id;
        this.name = name;
        this.description = description;
        this.pic = pic;
        this.runtime = runtime;
        this.currentDuration = currentDuration;
    }

    /**
     * Reads in exactly the order writeToParcel writes: one int, three strings, then six ints. A
     * new field must be added at the same position in both methods, or every later value shifts
     * into the wrong field.
     */
    public SeriesBean(Parcel parcel) {
        video_id = parcel.readInt();
        name = parcel.readString();
        description = parcel.readString();
        pic = parcel.readString();
        runtime = parcel.readInt();
        currentDuration = parcel.readInt();
        episode_number = parcel.readInt();
        season_number = parcel.readInt();
        progress = parcel.readInt();
        status = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * The cover is stored in the field named pic; getCover and setCover are the accessors for it.
     */
    public String getCover() {
        return pic;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public String getDescription() {
        return description;
    }

    public int getEpisode_number() {
        return episode_number;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public int getRuntime() {
        return runtime;
    }

    public int getSeason_number() {
        return season_number;
    }

    public int getStatus() {
        return status;
    }

    public int getVideoId() {
        return video_id;
    }

    public void setCover(String pic) {
        this.pic = pic;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEpisode_number(int episode_number) {
        this.episode_number = episode_number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    public void setSeason_number(int season_number) {
        this.season_number = season_number;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVideoId(int video_id) {
        this.video_id = video_id;
    }

    /**
     * The flags argument is unused. Strings are written as they are, and readString returns null
     * for a null that was written.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeInt(video_id);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(pic);
        parcel.writeInt(runtime);
        parcel.writeInt(currentDuration);
        parcel.writeInt(episode_number);
        parcel.writeInt(season_number);
        parcel.writeInt(progress);
        parcel.writeInt(status);
    }

    /**
     * Android looks up this static field named CREATOR to rebuild SeriesBean objects. newArray
     * only allocates an array of the given size, with every slot null.
     */
    public static final Creator<SeriesBean> CREATOR = new Creator<SeriesBean>() {

        @Override
        public SeriesBean createFromParcel(Parcel parcel) {
            return new SeriesBean(parcel);
        }

        @Override
        public SeriesBean[] newArray(int i) {
            return new SeriesBean[i];
        }
    };
}
