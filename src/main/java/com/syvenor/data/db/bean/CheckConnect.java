/*
 * Models a JSON reply that Gson fills from the keys named in each @SerializedName: a numeric code,
 * a message and a nested DataDTO record. Callers read the outer code and message, then take the
 * record from getData, which stays null when the reply has no "data" key. Every field uses a
 * wrapper or reference type, so an absent key shows up as null rather than zero.
 */
package com.syvenor.data.db.bean;

import com.google.gson.annotations.SerializedName;

public class CheckConnect {

    /**
     * Boxed Integer, so a missing or null "code" key leaves null here, and unboxing getCode() into
     * an int would then throw a NullPointerException.
     */
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Holds the inner "data" object. Gson matches each field by its annotated key, so renaming a
     * Java field is harmless, but changing an annotation string breaks the mapping.
     */
    public static class DataDTO {

        @SerializedName("id")
        private Integer id;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("updated_at")
        private String updatedAt;
        /**
         * The key is "DeletedAt" with capitals, unlike its snake_case siblings, and it must match
         * the JSON exactly. Because the field is typed Object, Gson fills it with whatever JSON
         * type arrives, such as null, a string, a number or a map.
         */
        @SerializedName("DeletedAt")
        private Object deletedAt;
        @SerializedName("active")
        private Integer active;
        @SerializedName("channel")
        private String channel;
        @SerializedName("code")
        private String code;
        @SerializedName("day")
        private Integer day;
        @SerializedName("device_id")
        private String deviceId;
        @SerializedName("ssr")
        private String ssr;
        /**
         * A JSON number outside the int range makes Gson fail the whole parse rather than truncate
         * the value.
         */
        @SerializedName("expired_at")
        private Integer expiredAt;

        public Integer getActive() {
            return active;
        }

        public String getChannel() {
            return channel;
        }

        public String getCode() {
            return code;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Integer getDay() {
            return day;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public Integer getExpiredAt() {
            return expiredAt;
        }

        public Integer getId() {
            return id;
        }

        public String getSsr() {
            return ssr;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setActive(Integer active) {
            this.active = active;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDay(Integer day) {
            this.day = day;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setExpiredAt(Integer expiredAt) {
            this.expiredAt = expiredAt;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setSsr(String ssr) {
            this.ssr = ssr;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}
