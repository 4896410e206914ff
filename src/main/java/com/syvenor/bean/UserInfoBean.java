/*
 * Holds a user profile parsed by Gson: each field comes from the JSON key in its annotation, and
 * getters and setters give plain access. The counters and ids are boxed Integer values, so a key
 * missing from the reply leaves null, and callers must check before unboxing.
 */
package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

public class UserInfoBean {

    @SerializedName("avatar")
    private String avatar;
    @SerializedName("bio")
    private String bio;
    @SerializedName("following")
    private Integer following;
    @SerializedName("follows")
    private Integer follows;
    @SerializedName("shares")
    private Integer shares;
    /**
     * The "token" key is parsed as an Integer here; if the reply carries text under this key, Gson
     * throws JsonSyntaxException.
     */
    @SerializedName("token")
    private Integer token;
    /**
     * uid is a number and user_id is text. They are separate keys, and this class derives neither
     * one from the other.
     */
    @SerializedName("uid")
    private Integer uid;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("username")
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public String getBio() {
        return bio;
    }

    public Integer getFollowing() {
        return following;
    }

    public Integer getFollows() {
        return follows;
    }

    public Integer getShares() {
        return shares;
    }

    public Integer getToken() {
        return token;
    }

    public Integer getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setFollowing(Integer following) {
        this.following = following;
    }

    public void setFollows(Integer follows) {
        this.follows = follows;
    }

    public void setShares(Integer shares) {
        this.shares = shares;
    }

    public void setToken(Integer token) {
        this.token = token;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
