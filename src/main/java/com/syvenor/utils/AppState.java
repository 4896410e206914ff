package com.syvenor.utils;

/**
 * Process-wide work flags.
 */
public class AppState {
    public static volatile AppState instance;
    // True while the EPG of all channels is being synced.
    public boolean busy;

    public static AppState getInstance() {
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }
}
