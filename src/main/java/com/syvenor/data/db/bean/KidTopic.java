/*
 * Holds one topic as Gson reads it: an id, a name, two picture fields and a list of IMDb ids. It
 * implements Serializable so the whole object can be written with Java serialization.
 */
package com.syvenor.data.db.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KidTopic implements Serializable {

    @SerializedName("background_pic")
    private String backgroundPic;
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("topic_pic")
    private String topicPic;
    /**
     * The key here is the camelCase "imdbIds", unlike the snake_case keys above; the list is null
     * when that key is absent.
     */
    @SerializedName("imdbIds")
    private List<String> imdbIds;

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public Integer getId() {
        return id;
    }

    public List<String> getImdbIds() {
        return imdbIds;
    }

    public String getName() {
        return name;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImdbIds(List<String> imdbIds) {
        this.imdbIds = imdbIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }
}
