package com.syvenor.bean;

import java.util.List;

/**
 * One row of the player settings panel: id 1 subtitle delay, 2 subtitle size, 3 subtitle
 * background, 4 hardware decoding.
 */
public class PlayerSettingBean {
    private int id;
    private List<String> values;  // the choices, null for the delay row
    private String defaultValue;  // the choice shown now
    private String name;          // row label

    public PlayerSettingBean(int id, List<String> values, String defaultValue, String name) {
        this.id = id;
        this.values = values;
        this.defaultValue = defaultValue;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public List<String> getValues() {
        return values;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getName() {
        return name;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
