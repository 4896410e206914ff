/*
 * Holds one credit entry: a person id, character, job, name and profile path. Gson parses it from
 * JSON, and as a Parcelable it can be passed between Android components. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and the framework rebuilds
 * instances through CREATOR.
 */
package com.syvenor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CmsCredits implements Parcelable {
    /**
     * Declared as int, so a missing person_id parses as 0, not null.
     */
    @SerializedName("person_id")
    private int personId;

    @SerializedName("character")
    private String character;

    @SerializedName("job")
    private String job;

    @SerializedName("name")
    private String name;

    @SerializedName("profile_path")
    private String profilePath;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field on only one side shifts every later read.
     */
    public CmsCredits(Parcel in) {
        personId = in.readInt();
        character = in.readString();
        job = in.readString();
        name = in.readString();
        profilePath = in.readString();
    }

    /**
     * Android finds this public static field by name to recreate objects from a Parcel. newArray
     * only allocates typed arrays.
     */
    public static final Creator<CmsCredits> CREATOR = new Creator<CmsCredits>() {
        @Override
        public CmsCredits createFromParcel(Parcel in) {
            return new CmsCredits(in);
        }

        @Override
        public CmsCredits[] newArray(int size) {
            return new CmsCredits[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the fields hold no file descriptors.
        return 0;
    }

    public String getCharacter() {
        return character;
    }

    public String getJob() {
        return job;
    }

    public String getName() {
        return name;
    }

    public int getPersonId() {
        return personId;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(personId);
        dest.writeString(character);
        dest.writeString(job);
        dest.writeString(name);
        dest.writeString(profilePath);
    }
}
