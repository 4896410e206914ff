/*
 * Describes a plugin as Gson reads it from JSON whose keys match the field names exactly. Every
 * value, including the version strings, stays a String, so interpreting them is left to callers.
 */
package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

public class PluginMetaBean {

    @SerializedName("layoutName")
    private String layoutName;
    /**
     * mainClass and packageName are plain strings; nothing in this class checks that they name a
     * real class or package.
     */
    @SerializedName("mainClass")
    private String mainClass;
    /**
     * Kept as text, so comparing "1.10" with "1.9" as strings gives the wrong order. A caller must
     * split the parts and compare them as numbers.
     */
    @SerializedName("minVersion")
    private String minVersion;
    @SerializedName("name")
    private String name;
    @SerializedName("otherInfo")
    private String otherInfo;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("version")
    private String version;
    @SerializedName("flag")
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public String getMainClass() {
        return mainClass;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getName() {
        return name;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public void setMainClass(String mainClass) {
        this.mainClass = mainClass;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
