/*
 * Carries one video entry through a Parcel: its id, name, description, picture, runtime, current
 * position, episode and season numbers, progress and status. writeToParcel and the Parcel
 * constructor must handle the same ten fields in the same order, because a Parcel is read back
 * purely by position.
 */
package com.syvenor.data.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class SeriesBean implements Parcelable {
    /**
     * The fields are package-private, so classes in the same package can read and write them
     * directly without going through the setters.
     */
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

    /**
     * Leaves episode_number, season_number, progress and status at 0 until their setters are
     * called.
     */
    public SeriesBean(int video_id, String name, String description, String pic, int runtime, int currentDuration) {
        this.video_id = video_id;
        this.name = name;
        this.description = description;
        this.pic = pic;
        this.runtime = runtime;
        this.currentDuration = currentDuration;
    }

    /**
     * Reads in the exact order that writeToParcel writes: one int, three strings, then six ints.
     * Adding a field to only one side shifts every later read, so each following field would pick
     * up its neighbour's value.
     */
    public SeriesBean(Parcel in) {
        this.video_id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        this.pic = in.readString();
        this.runtime = in.readInt();
        this.currentDuration = in.readInt();
        this.episode_number = in.readInt();
        this.season_number = in.readInt();
        this.progress = in.readInt();
        this.status = in.readInt();
    }

    /**
     * The framework finds this factory by the exact name CREATOR, which must stay public static
     * final; it uses the factory to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<SeriesBean> CREATOR = new Creator<SeriesBean>() {
        @Override
        public SeriesBean createFromParcel(Parcel in) {
            return new SeriesBean(in);
        }

        @Override
        public SeriesBean[] newArray(int size) {
            return new SeriesBean[size];
        }
    };

    /**
     * The cover is the pic field under another name; getCover and setCover read and write pic.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeInt(this.video_id);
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
}
