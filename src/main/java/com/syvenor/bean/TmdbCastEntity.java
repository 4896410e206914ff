package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One actor of the metadata service's credits; kept only to be stored again as JSON.
 */
public class TmdbCastEntity {
    private int id;
    private String name;
    private String character;
    @SerializedName("profile_path")
    private String profilePath;
}
