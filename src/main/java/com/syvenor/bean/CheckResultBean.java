/*
 * Holds the Gson-parsed result of a check: active and free-trial values as Integers, channel,
 * code, unid, expired_at and now_ts as Integers, and a vip_expired text. The class has no logic,
 * and any key missing from the JSON leaves its field null.
 */
package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

public class CheckResultBean {
    /**
     * Declared as Integer, so the JSON must carry a number here. A true or false value makes Gson
     * throw JsonSyntaxException.
     */
    @SerializedName("active")
    private Integer active;
    
    @SerializedName("channel")
    private String channel;
    
    @SerializedName("code")
    private String code;
    
    /**
     * Boxed Integer, so an absent expired_at stays null and unboxing it throws
     * NullPointerException. The same holds for now_ts.
     */
    @SerializedName("expired_at")
    private Integer expiredAt;
    
    @SerializedName("is_free_trial")
    private Integer isFreeTrial;
    
    @SerializedName("now_ts")
    private Integer nowTs;
    
    @SerializedName("unid")
    private String unid;

    /** VIP expiry text, shown in the wallet's VIP-only mode. */
    @SerializedName("vip_expired")
    private String vipExpired;

    public String getVipExpired() {
        return vipExpired;
    }

    // Getter 方法
    public Integer getActive() {
        return active;
    }

    public String getChannel() {
        return channel;
    }

    public String getCode() {
        return code;
    }

    public Integer getExpiredAt() {
        return expiredAt;
    }

    public Integer getIsFreeTrial() {
        return isFreeTrial;
    }

    public Integer getNowTs() {
        return nowTs;
    }

    public String getUnid() {
        return unid;
    }

    // Setter 方法
    public void setActive(Integer active) {
        this.active = active;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpiredAt(Integer expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setIsFreeTrial(Integer isFreeTrial) {
        this.isFreeTrial = isFreeTrial;
    }

    public void setNowTs(Integer nowTs) {
        this.nowTs = nowTs;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }
}
