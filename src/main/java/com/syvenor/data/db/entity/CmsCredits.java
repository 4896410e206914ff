/*
 * Carries one credit entry: a person id, a character, a job, a name and a profile path. Instances
 * come from Gson via the annotated keys, from parseCursor reading a database row, or from a
 * Parcel. writeToParcel and the Parcel constructor are the two halves of one binary layout, used
 * to pass credits between Android components.
 */
package com.syvenor.data.db.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.syvenor.data.db.CursorColumnReader;

public class CmsCredits implements Parcelable {

    @SerializedName("person_id")
    private int personId;

    @SerializedName("character")
    private String character;

    @SerializedName("name")
    private String name;

    @SerializedName("profile_path")
    private String profilePath;

    @SerializedName("job")
    private String job;

    public CmsCredits(int personId, String character, String name, String profilePath, String job) {
        this.personId = personId;
        this.character = character;
        this.name = name;
        this.profilePath = profilePath;
        this.job = job;
    }


    /**
     * Reads fields in the order writeToParcel wrote them: personId, character, job, name,
     * profilePath. That order differs from the other constructor's argument order. Reordering
     * either side of the parcel pair would silently swap strings such as job and name.
     */
    public CmsCredits(Parcel in) {
        personId = in.readInt();
        character = in.readString();
        job = in.readString();
        name = in.readString();
        profilePath = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild CmsCredits instances and arrays
     * from parcels.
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

    /**
     * Leaves personId at 0 and every string null.
     */
    public CmsCredits() {

    }

    /**
     * Reads the current row by column name and passes the values to the five-argument constructor
     * in its order. Unlike the other parsers, it returns CmsCredits rather than Object.
     */
    public static CmsCredits parseCursor(Cursor cursor) {
        int personId = CursorColumnReader.readInt(cursor, "person_id");
        String character = CursorColumnReader.readString(cursor, "character");
        String name = CursorColumnReader.readString(cursor, "name");
        String profilePath = CursorColumnReader.readString(cursor, "profile_path");
        String job = CursorColumnReader.readString(cursor, "job");
        return new CmsCredits(personId, character, name, profilePath, job);
    }

    @Override
    public int describeContents() {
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
