/*
 * Describes a channel group, built either by Gson from JSON keys such as "group_name" and
 * "channels", or from a database row through parseCursor. parseCursor fills only the id, name,
 * logo and total, and leaves the channel list null. clone makes a shallow copy, so the original
 * and the copy share one channels list.
 */
package com.syvenor.data.db.bean;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.syvenor.data.db.CursorColumnReader;
import com.syvenor.data.db.entity.CmsLiveChannel;

import java.util.List;

public class GroupInfo implements Cloneable {

    /**
     * Sets only the count; the id stays 0, and the name, logo and channels stay null.
     */
    public GroupInfo(int total) {
        this.total = total;
    }

    @NonNull
    @Override
    public GroupInfo clone() {
        try {
            // This cannot throw, because the class implements Cloneable, so the catch is
            // unreachable in practice.
            return (GroupInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    public GroupInfo(int id, String groupName, int total) {
        this.id = id;
        this.groupName = groupName;
        this.total = total;
    }

    public GroupInfo(int id, String groupName, String groupLogo, int total) {
        this.id = id;
        this.groupName = groupName;
        this.groupLogo = groupLogo;
        this.total = total;
    }

    @SerializedName("id")
    private int id;

    @SerializedName("group_name")
    private String groupName;

    @SerializedName("group_logo")
    private String groupLogo;


    @SerializedName("total")
    private int total;

    @SerializedName("channels")
    private List<CmsLiveChannel> channels;

    /**
     * Reads the four named columns from whichever row the cursor currently points at. The return
     * type is declared as Object, so callers must cast the result to GroupInfo.
     */
    public static Object parseCursor(Cursor cursor) {
        final int id = CursorColumnReader.readInt(cursor, "id");
        final String groupName = CursorColumnReader.readString(cursor, "group_name");
        final String groupLogo = CursorColumnReader.readString(cursor, "group_logo");
        final int total = CursorColumnReader.readInt(cursor, "total");
        return new GroupInfo(id,groupName,groupLogo,total);
    }

    public List<CmsLiveChannel> getChannels() {
        return channels;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getId() {
        return id;
    }

    public int getTotal() {
        return total;
    }

    public void setChannels(List<CmsLiveChannel> channels) {
        this.channels = channels;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
