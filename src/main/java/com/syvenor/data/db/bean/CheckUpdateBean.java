/*
 * Holds the outcome of an update check: the current, newest and minimum version strings, update
 * notes keyed by string, and flags for update, forced update, diff update and mobile-only. The
 * fields are package-private, so other classes in com.syvenor.data.db.bean can set them without
 * the setters. Each boolean reads false until set.
 */
package com.syvenor.data.db.bean;

import java.util.Map;

public class CheckUpdateBean {
    String message;
    /**
     * Versions are kept as text. Compare them by numeric segment, because a plain string
     * comparison puts "1.10" before "1.9".
     */
    String curVersion;
    String newVersion;
    String minVersion;
    Map<String,String> updateContent;
    /**
     * The field isDiffUpdate is read by isDiffUpdate() and written by setDiffUpdate(), so the
     * setter name drops the "is" that the field keeps.
     */
    boolean isDiffUpdate;
    boolean update;
    boolean forceUpdate;
    boolean onlyMobile;

    public String getCurVersion() {
        return curVersion;
    }

    public String getMessage() {
        return message;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    /**
     * Returns the map itself, not a copy, so changes made by the caller stay in this bean.
     */
    public Map<String, String> getUpdateContent() {
        return updateContent;
    }

    public boolean isDiffUpdate() {
        return isDiffUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isOnlyMobile() {
        return onlyMobile;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    public void setDiffUpdate(boolean diffUpdate) {
        isDiffUpdate = diffUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setOnlyMobile(boolean onlyMobile) {
        this.onlyMobile = onlyMobile;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setUpdateContent(Map<String, String> updateContent) {
        this.updateContent = updateContent;
    }
}
