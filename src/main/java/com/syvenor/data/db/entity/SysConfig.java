/*
 * Models one configuration entry (a key with its value and type, a front-end flag and audit
 * fields), which Gson maps from snake_case JSON keys and parseCursor builds from a database row.
 * parseCursor reads every column by name through CursorColumnReader, including "id", and passes
 * the values to the constructor, which stores them as given. The remaining methods are plain
 * getters and setters with no checks or conversion.
 */
package com.syvenor.data.db.entity;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.syvenor.data.db.CursorColumnReader;

public class SysConfig {
    private Integer id;

    @SerializedName("config_name")
    private String configName;

    @SerializedName("config_key")
    private String configKey;

    @SerializedName("config_value")
    private String configValue;

    @SerializedName("config_type")
    private String configType;

    /**
     * Kept as a String rather than a number or boolean, both from JSON and from the cursor, so any
     * test of this flag compares text.
     */
    @SerializedName("is_frontend")
    private String isFrontend;

    @SerializedName("remark")
    private String remark;

    @SerializedName("create_by")
    private Integer createBy;

    @SerializedName("update_by")
    private Integer updateBy;

    @SerializedName("created_at")
    private Integer createdAt;

    @SerializedName("updated_at")
    private Integer updatedAt;

    @SerializedName("deleted_at")
    private Integer deletedAt;

    /**
     * There are twelve positional parameters: id plus five audit values are Integer and the other
     * six are String. Two swapped arguments of the same type therefore compile without complaint,
     * and parseCursor passes them in exactly this order.
     */
    public SysConfig(Integer id, String configName, String configKey, String configValue, String configType, String isFrontend, String remark, Integer createBy, Integer updateBy, Integer createdAt, Integer updatedAt, Integer deletedAt) {
        this.id = id;
        this.configName = configName;
        this.configKey = configKey;
        this.configValue = configValue;
        this.configType = configType;
        this.isFrontend = isFrontend;
        this.remark = remark;
        this.createBy = createBy;
        this.updateBy = updateBy;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }

    /**
     * Returns Object rather than SysConfig, so callers must cast the result.
     */
    public static Object parseCursor(Cursor cursor) {
        // Integer columns land in primitive ints and are boxed on the way into the constructor, so
        // id and the audit fields are never null on a parsed object. String columns pass through
        // exactly as CursorColumnReader returns them.
        int id = CursorColumnReader.getInt(cursor, "id");
        String configName = CursorColumnReader.getString(cursor, "config_name");
        String configKey = CursorColumnReader.getString(cursor, "config_key");
        String configValue = CursorColumnReader.getString(cursor, "config_value");
        String configType = CursorColumnReader.getString(cursor, "config_type");
        String isFrontend = CursorColumnReader.getString(cursor, "is_frontend");
        String remark = CursorColumnReader.getString(cursor, "remark");
        int createBy = CursorColumnReader.getInt(cursor, "create_by");
        int updateBy = CursorColumnReader.getInt(cursor, "update_by");
        int createdAt = CursorColumnReader.getInt(cursor, "created_at");
        int updatedAt = CursorColumnReader.getInt(cursor, "updated_at");
        int deletedAt = CursorColumnReader.getInt(cursor, "deleted_at");

        return new SysConfig(id, configName, configKey, configValue, configType, isFrontend, remark, createBy, updateBy, createdAt, updatedAt, deletedAt);
    }

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigName() {
        return configName;
    }

    public String getConfigType() {
        return configType;
    }

    public String getConfigValue() {
        return configValue;
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public Integer getDeletedAt() {
        return deletedAt;
    }

    public Integer getId() {
        return id;
    }

    public String getIsFrontend() {
        return isFrontend;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Integer deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsFrontend(String isFrontend) {
        this.isFrontend = isFrontend;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }
}
