package com.syvenor.utils.bean;

/**
 * Answer of app/info: the catalogue data version and the server clock.
 */
public class AppInfoBean {
    private String dbVersion; // catalogue data version, shown as spiderman_<v>
    private long time;        // server time, epoch seconds

    public String getDbVersion() {
        return dbVersion;
    }

    public long getTime() {
        return time;
    }
}
