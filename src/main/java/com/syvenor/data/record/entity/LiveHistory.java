package com.syvenor.data.record.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "live_history")
public class LiveHistory {
    /**
     * Boxed Integer so null can mean "not yet inserted"; Room generates the value for such rows
     * and keeps any non-null value as given.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;

    /**
     * Package-private, as is updateDate, so same-package code can reach it without the accessor;
     * Room still stores it as the channel_id column.
     */
    @ColumnInfo(name = "channel_id")
    Integer channelId;

    @ColumnInfo(name = "tvg_name")
    private String tvgName;

    @ColumnInfo(name = "tvg_logo")
    private String tvgLogo;

    @ColumnInfo(name = "group_id")
    private Integer groupId;

    @ColumnInfo(name = "group_title")
    private String groupTitle;

    @ColumnInfo(name = "extra")
    private String extra;

    @ColumnInfo(name = "region")
    private String region;

    @ColumnInfo(name = "url")
    private String url;

    /**
     * Integer column updated_at and String column update_date are separate; setting one never
     * changes the other.
     */
    @ColumnInfo(name = "updated_at")
    private Integer updatedAt;
    @ColumnInfo(name = "role_id")
    private String roleId;
    @ColumnInfo(name = "update_date")
    String updateDate;

    /**
     * Every column, including id, is passed in here; because Room pairs parameters with fields by
     * name, the parameter names must stay equal to the field names.
     */
    public LiveHistory(Integer id, Integer channelId,
                       String tvgName, String tvgLogo,
                       Integer groupId, String groupTitle,
                       String extra, String region,
                       String url, Integer updatedAt,
                       String roleId, String updateDate
    ) {
        this.id = id;
        this.channelId = channelId;
        this.tvgName = tvgName;
        this.tvgLogo = tvgLogo;
        this.groupId = groupId;
        this.groupTitle = groupTitle;
        this.extra = extra;
        this.region = region;
        this.url = url;
        this.updatedAt = updatedAt;
        this.roleId = roleId;
        this.updateDate = updateDate;
    }


    public Integer getChannelId() {
        return channelId;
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

    public String getRoleId() {
        return roleId;
    }

    public String getTvgLogo() {
        return tvgLogo;
    }

    public String getTvgName() {
        return tvgName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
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

    /**
     * Changing id on an already stored object redirects later updates or deletes to whichever row
     * has the new id.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setTvgLogo(String tvgLogo) {
        this.tvgLogo = tvgLogo;
    }

    public void setTvgName(String tvgName) {
        this.tvgName = tvgName;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
