/*
 * Carries one dashboard tile: a title, a source type, icon and background resource ids, a total
 * count and a last update time. The one constructor takes all six values, and the class has no
 * parsing or Android dependencies.
 */
package com.syvenor.bean;

public class DashboardBean {
    private String title;
    private int sourceType;
    private int iconResId;         // 图标资源ID
    private int backgroundResId;   // 背景资源ID
    private int totalCount;
    private long lastUpdateTime;
    
    /**
     * Four int parameters run in a row from sourceType to totalCount, so swapping a resource id
     * with a count or type still compiles. lastUpdateTime is the only long, so it cannot be
     * confused with them.
     */
    public DashboardBean(String title, int sourceType, int iconResId, int backgroundResId, int totalCount, long lastUpdateTime) {
        this.title = title;
        this.sourceType = sourceType;
        this.iconResId = iconResId;
        this.backgroundResId = backgroundResId;
        this.totalCount = totalCount;
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
