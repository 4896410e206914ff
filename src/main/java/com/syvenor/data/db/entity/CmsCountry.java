/*
 * Represents a country row: name, three alphabetic code strings, a numeric country code and a flag
 * string. It is built either by Gson from the annotated JSON keys or by parseCursor from a
 * database row. parseCursor reads all seven columns by name and hands them straight to the full
 * constructor, so the names it passes must match the table's columns.
 */
package com.syvenor.data.db.entity;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.syvenor.data.db.CursorColumnReader;

public class CmsCountry {

    /**
     * id has no SerializedName, so Gson matches it to the JSON key id by its field name.
     */
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("alpha")
    private String alpha;

    @SerializedName("alpha2")
    private String alpha2;

    @SerializedName("alpha3")
    private String alpha3;

    @SerializedName("country_code")
    private Integer countryCode;

    @SerializedName("country_flag")
    private String countryFlag;


    /**
     * The NonNull on id is for lint only. The other six arguments may be null and are stored
     * exactly as given.
     */
    public CmsCountry(@NonNull Integer id, String name, String alpha, String alpha2, String alpha3, Integer countryCode, String countryFlag) {
        this.id = id;
        this.name = name;
        this.alpha = alpha;
        this.alpha2 = alpha2;
        this.alpha3 = alpha3;
        this.countryCode = countryCode;
        this.countryFlag = countryFlag;
    }

    /**
     * Reads the cursor's current row. id and country_code come back as int and are autoboxed, so
     * on this path they are never null. The result is typed Object, so callers cast it to
     * CmsCountry.
     */
    public static Object parseCursor(Cursor cursor) {
        int id = CursorColumnReader.readInt(cursor, "id");
        String name = CursorColumnReader.readString(cursor, "name");
        String alpha = CursorColumnReader.readString(cursor, "alpha");
        String alpha2 = CursorColumnReader.readString(cursor, "alpha2");
        String alpha3 = CursorColumnReader.readString(cursor, "alpha3");
        int country_code = CursorColumnReader.readInt(cursor, "country_code");
        String country_flag = CursorColumnReader.readString(cursor, "country_flag");
        return new CmsCountry(id, name, alpha, alpha2, alpha3, country_code, country_flag);
    }


    public String getAlpha() {
        return alpha;
    }

    public String getAlpha2() {
        return alpha2;
    }

    public String getAlpha3() {
        return alpha3;
    }

    public Integer getCountryCode() {
        return countryCode;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    @NonNull
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public void setAlpha2(String alpha2) {
        this.alpha2 = alpha2;
    }

    public void setAlpha3(String alpha3) {
        this.alpha3 = alpha3;
    }

    public void setCountryCode(Integer countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public void setId(@NonNull Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
