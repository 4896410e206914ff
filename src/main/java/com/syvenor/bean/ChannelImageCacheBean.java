/*
 * Pairs an image URL with an int color as a channel image cache entry. Both fields are
 * package-private, so code in the same package can read them without the getters.
 */
package com.syvenor.bean;

public class ChannelImageCacheBean {
    String imageUrl;
    int color;

    public ChannelImageCacheBean(String imageUrl, int color) {
        this.imageUrl = imageUrl;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
