/*
 * Describes a live channel entry: display name and logo, group id and title, extra text, region,
 * stream url, and update and deletion stamps. Instances are built by Gson from the annotated JSON
 * keys, by parseCursor from a database row, or from a Parcel. writeToParcel and the Parcel
 * constructor share one layout in which each boxed Integer is preceded by a presence byte. The two
 * must therefore change together, field by field.
 */
package com.syvenor.data.db.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.syvenor.data.db.CursorColumnReader;

public class CmsLiveChannel implements Parcelable {

    /**
     * id has no SerializedName, so Gson binds it to the JSON key id by its field name.
     */
    private Integer id;
    @SerializedName("tvg_name")
    private String tvgName;
    @SerializedName("tvg_logo")
    private String tvgLogo;
    @SerializedName("group_id")
    private Integer groupId;
    @SerializedName("group_title")
    private String groupTitle;
    @SerializedName("extra")
    private String extra;
    @SerializedName("region")
    private String region;
    @SerializedName("url")
    private String url;
    @SerializedName("updated_at")
    private Integer updatedAt;
    @SerializedName("deleted_at")
    private Integer deletedAt;

    /**
     * Mirrors writeToParcel: for each Integer, a zero byte means null and any other byte means an
     * int follows. For example, byte 1 then int 42 gives id 42, while a lone byte 0 gives id null
     * and the next read is tvgName.
     */
    public CmsLiveChannel(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        // Strings need no flag, because Parcel.readString returns null where writeString wrote a
        // null.
        tvgName = in.readString();
        tvgLogo = in.readString();
        if (in.readByte() == 0) {
            groupId = null;
        } else {
            groupId = in.readInt();
        }
        groupTitle = in.readString();
        extra = in.readString();
        region = in.readString();
        url = in.readString();
        if (in.readByte() == 0) {
            updatedAt = null;
        } else {
            updatedAt = in.readInt();
        }
        if (in.readByte() == 0) {
            deletedAt = null;
        } else {
            deletedAt = in.readInt();
        }
    }

    /**
     * Required by Parcelable so Android can recreate instances and arrays from a parcel.
     */
    public static final Creator<CmsLiveChannel> CREATOR = new Creator<CmsLiveChannel>() {
        @Override
        public CmsLiveChannel createFromParcel(Parcel in) {
            return new CmsLiveChannel(in);
        }

        @Override
        public CmsLiveChannel[] newArray(int size) {
            return new CmsLiveChannel[size];
        }
    };

    /**
     * Stores all ten values as given; null is allowed for every one of them.
     */
    public CmsLiveChannel(Integer id, String tvgName, String tvgLogo, Integer groupId, String groupTitle, String extra, String region, String url, Integer updatedAt, Integer deletedAt) {
        this.id = id;
        this.tvgName = tvgName;
        this.tvgLogo = tvgLogo;
        this.groupId = groupId;
        this.groupTitle = groupTitle;
        this.extra = extra;
        this.region = region;
        this.url = url;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }

    /**
     * Leaves every field null.
     */
    public CmsLiveChannel() {
    }

    /**
     * Reads the current row by column name. group_id, updated_at and deleted_at arrive as int,
     * like id, and are autoboxed. So no Integer field is null on this path, and writeToParcel will
     * emit presence byte 1 for each. The return type is Object.
     */
    public static Object parseCursor(Cursor cursor) {
        int id = CursorColumnReader.readInt(cursor, "id");
        String tvg_name = CursorColumnReader.readString(cursor, "tvg_name");
        String tvg_logo = CursorColumnReader.readString(cursor, "tvg_logo");
        int group_id = CursorColumnReader.readInt(cursor, "group_id");
        String group_title = CursorColumnReader.readString(cursor, "group_title");
        String extra = CursorColumnReader.readString(cursor, "extra");
        String region = CursorColumnReader.readString(cursor, "region");
        String url = CursorColumnReader.readString(cursor, "url");
        int updated_at = CursorColumnReader.readInt(cursor, "updated_at");
        int deleted_at = CursorColumnReader.readInt(cursor, "deleted_at");
        CmsLiveChannel cmsCategory = new CmsLiveChannel(id, tvg_name, tvg_logo, group_id, group_title, extra, region, url, updated_at, deleted_at);

        return cmsCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getDeletedAt() {
        return deletedAt;
    }

    public String getExtra() {
        return extra;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public Integer getId() {
        return id;
    }

    public String getRegion() {
        return region;
    }

    public String getTvgLogo() {
        return tvgLogo;
    }

    public String getTvgName() {
        return tvgName;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public void setDeletedAt(Integer deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTvgLogo(String tvgLogo) {
        this.tvgLogo = tvgLogo;
    }

    public void setTvgName(String tvgName) {
        this.tvgName = tvgName;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes byte 0 alone for a null id, or byte 1 followed by the value. The reader tests
        // only for zero, so the flag must come before the int.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        // writeString handles null on its own, so the strings go out with no flag.
        dest.writeString(tvgName);
        dest.writeString(tvgLogo);
        // groupId, updatedAt and deletedAt follow the same flag-then-value pattern, at fixed
        // positions among the strings.
        if (groupId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(groupId);
        }
        dest.writeString(groupTitle);
        dest.writeString(extra);
        dest.writeString(region);
        dest.writeString(url);
        if (updatedAt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(updatedAt);
        }
        if (deletedAt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(deletedAt);
        }
    }

}
