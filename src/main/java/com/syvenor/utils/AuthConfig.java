package com.syvenor.utils;

/**
 * Keys of outside services, read from the settings of the machine (system property, else
 * environment); "" when none is set.
 */
public abstract class AuthConfig {
    // Bearer token of the movie database the media scraper asks.
    public static final String TMDB_ACCESS_TOKEN = setting("tmdb.token", "TMDB_ACCESS_TOKEN");

    public static String setting(String property, String env) {
        String value = System.getProperty(property);
        if (value == null) value = System.getenv(env);
        return value == null ? "" : value;
    }
}
