/*
 * Room entity for one row of the live_history table, with the same twelve fields and column names
 * as LiveFavorite. The table was created by the 5→6 migration, and update_date was added by 6→7.
 * Room reads rows back through the all-field constructor and writes them through the getters. An
 * id left null lets SQLite assign the key on insert.
 */
package com.syvenor.record.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "live_history")
public class LiveHistory {

    /**
     * Nullable Integer lets a new entity carry null, so SQLite assigns the next key instead of
     * reusing a caller-chosen one.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    /**
     * Package-private like updateDate; Room still reaches it through the getter and setter.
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
    @ColumnInfo(name = "updated_at")
    private Integer updatedAt;
    @ColumnInfo(name = "role_id")
    private String roleId;
    /**
     * Added by the 6→7 migration without a default, so history rows written before that upgrade
     * hold null here.
     */
    @ColumnInfo(name = "update_date")
    String updateDate;

    /**
     * Room matches constructor parameters to columns by name, so keeping each name equal to its
     * field is what lets query results map back into this class.
     */
    public LiveHistory(Integer id, Integer channelId, String tvgName, String tvgLogo, Integer groupId, String groupTitle, String extra, String region, String url, Integer updatedAt, String roleId, String updateDate) {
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
     * Updates and deletes through Room locate the row by this key, so it must hold the stored id
     * for them to affect anything.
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
