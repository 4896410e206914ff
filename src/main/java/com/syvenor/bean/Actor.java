/*
 * Holds one cast entry, an actor's name and the role played, which Gson fills from the JSON keys
 * actor_name and role_name.
 */
package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

public class Actor {
    /**
     * Gson binds by the SerializedName key, so renaming the Java field leaves the JSON mapping
     * unchanged.
     */
    @SerializedName("actor_name")
    private String actorName;
    @SerializedName("role_name")
    private String roleName;

    // Getter 方法
    public String getActorName() {
        return actorName;
    }

    public String getRoleName() {
        return roleName;
    }

    // Setter 方法
    public void setActorName(String actorName) {
        this.actorName = actorName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
