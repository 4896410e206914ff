/*
 * Receives a login reply through Gson: each private field is filled from the JSON key in its
 * annotation, and the getters expose the values. No constructor is declared, so the default one is
 * used.
 */
package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @SerializedName("token")
    private String token;
    @SerializedName("expire")
    private String expire;
    @SerializedName("unid")
    private String unid;
    /**
     * These are Boolean rather than boolean, so a reply that omits "is_new" or "success" leaves
     * null here. Unboxing that null into a boolean throws NullPointerException.
     */
    @SerializedName("is_new")
    private Boolean isNew;
    @SerializedName("success")
    private Boolean success;
    @SerializedName("account")
    private String account;

    public String getAccount() {
        return account;
    }

    public String getExpire() {
        return expire;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }

    public String getUnid() {
        return unid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }
}
