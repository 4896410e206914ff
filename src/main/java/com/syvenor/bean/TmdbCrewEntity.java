package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One crew member of the metadata service's credits; kept only to be stored again as JSON.
 */
public class TmdbCrewEntity {
    private int id;
    private String name;
    private String job;
    private String department;
    @SerializedName("profile_path")
    private String profilePath;
}
