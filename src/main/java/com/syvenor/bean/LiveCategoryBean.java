package com.syvenor.bean;

import java.util.List;

/**
 * A live category. The screens add pseudo categories with negative ids: -1 favourites, -2 recent,
 * -3 search.
 */
public class LiveCategoryBean implements Cloneable {
    private Integer categoryId;
    private String name;
    private int programTotal; // channel count, -1 when not shown
    private String logoUrl;
    private List<LiveChannelBean> channels;

    public LiveCategoryBean(int categoryId, String name, int programTotal) {
        this.categoryId = categoryId;
        this.name = name;
        this.programTotal = programTotal;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public int getProgramTotal() {
        return programTotal;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public List<LiveChannelBean> getChannels() {
        return channels;
    }

    public void setChannels(List<LiveChannelBean> channels) {
        this.channels = channels;
    }

    /**
     * A shallow copy: the channel list is shared.
     */
    @Override
    public LiveCategoryBean clone() {
        try {
            return (LiveCategoryBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
