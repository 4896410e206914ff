package com.syvenor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One live channel as the backend lists it. turboUrl is either an http URL played directly or a
 * turbo:// source played through the local SDK.
 */
public class LiveChannelBean implements Parcelable {
    private Integer id;
    private Integer categoryId;
    private String name;
    private String logo;
    private String turboUrl;
    private String url;
    /**
     * The programme now on air; the live screens fill it in from the EPG.
     */
    private String extra;
    private Integer protocol; // stream protocol, sent to the proxy as a header

    public Integer getId() {
        return id;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getTurboUrl() {
        return turboUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getExtra() {
        return extra;
    }

    public Integer getProtocol() {
        return protocol;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTurboUrl(String turboUrl) {
        this.turboUrl = turboUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public LiveChannelBean() {
    }

    // Handed to the live screens as the "channel" intent extra.
    protected LiveChannelBean(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        categoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        logo = in.readString();
        turboUrl = in.readString();
        url = in.readString();
        extra = in.readString();
        protocol = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(categoryId);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(turboUrl);
        dest.writeString(url);
        dest.writeString(extra);
        dest.writeValue(protocol);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveChannelBean> CREATOR = new Creator<LiveChannelBean>() {
        @Override
        public LiveChannelBean createFromParcel(Parcel in) {
            return new LiveChannelBean(in);
        }

        @Override
        public LiveChannelBean[] newArray(int size) {
            return new LiveChannelBean[size];
        }
    };

    /**
     * One source of a channel, as the Dart app hands it in "urlList".
     */
    public static class PlayUrlListBean {
        private int type; // 0 primary, 1 backup
        private String playUrl;

        public int getType() {
            return type;
        }

        public String getPlayUrl() {
            return playUrl;
        }
    }
}
