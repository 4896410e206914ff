package com.syvenor.bean;

import java.util.List;

/**
 * A collection row that holds videos and live channels.
 */
public class CollectionAdultBean {
    private String id;
    private String title;
    private List<VideoJoin> video;
    private List<LiveChannelBean> channel;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<VideoJoin> getVideo() {
        return video;
    }

    public List<LiveChannelBean> getChannel() {
        return channel;
    }
}
