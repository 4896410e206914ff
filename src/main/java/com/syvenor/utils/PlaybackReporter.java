/*
 * Builds analytics payloads for dashboard clicks, live channel playback and VOD playback, and
 * passes each one to AnalyticsLogger.logEvent under a fixed event name. Two helpers, live and vod,
 * create the base maps. Each report method then adds its own keys on top of them. DimenUtils turns
 * player state ints into names and pairs of timestamps into millisecond differences. Nothing is
 * kept between calls.
 */
package com.syvenor.utils;

import com.syvenor.bean.SeriesBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Playback telemetry of the players and the dashboard, sent as analytics events (and so also
 * written to the app log). Player states: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing,
 * 4 paused, 5 completed. The VOD events name the episode as "S<season>E<episode>" when the index
 * points into the episode list.
 */
public abstract class PlaybackReporter {

    /**
     * The int is logged as given; no mapping to a name happens here.
     */
    public static void reportDashboard(int sourceType) {
        Map<String, Object> p = new HashMap<>();
        p.put("source_type", sourceType);
        AnalyticsLogger.logEvent("dashboard_click", p);
    }

    // ---- live ----

    public static void reportLiveFirstFrame(Integer channelId, String channelName, String sessionId, String time) {
        // The live base map supplies channel_id, channel_name and session, so this event has those
        // three keys plus time.
        Map<String, Object> p = live(channelId, channelName, sessionId);
        p.put("time", time);
        AnalyticsLogger.logEvent("live_first_frame", p);
    }

    /**
     * Only forwards, so callers of either name produce the same live_first_frame event.
     */
    public static void reportFirstFrame(Integer channelId, String channelName, String sessionId, String time) {
        reportLiveFirstFrame(channelId, channelName, sessionId, time);
    }

    public static void reportLivePlaying(int state, Integer channelId, String channelName, String sessionId) {
        Map<String, Object> p = live(channelId, channelName, sessionId);
        p.put("state", DimenUtils.getPlayerStateName(state));
        AnalyticsLogger.logEvent("live_playing", p);
    }

    /**
     * The end of one channel's playback with the bytes it loaded.
     */
    public static void reportLivePlayFinish(int state, Integer channelId, String channelName, String loaded, String sessionId) {
        Map<String, Object> p = live(channelId, channelName, sessionId);
        p.put("state", DimenUtils.getPlayerStateName(state));
        p.put("loaded", loaded);
        AnalyticsLogger.logEvent("live_play_finish", p);
    }

    /**
     * Only forwards, so it logs live_play_finish with the same keys.
     */
    public static void reportPlayback(int state, Integer channelId, String channelName, String loaded, String sessionId) {
        reportLivePlayFinish(state, channelId, channelName, loaded, sessionId);
    }

    /**
     * Nothing is added to the base map, so this event has only the channel and session keys.
     */
    public static void reportLiveStuck(Integer channelId, String channelName, String sessionId) {
        AnalyticsLogger.logEvent("live_stuck", live(channelId, channelName, sessionId));
    }

    // ---- VOD ----

    /**
     * Time from start to the first picture: start and end are "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static void reportFirstScreen(Integer videoId, String imdbId, String start, String end, int episodeIndex,
                                         String loaded, List<SeriesBean> episodes) {
        Map<String, Object> p = vod(videoId, imdbId, episodeIndex, episodes);
        // Stored as whatever timeDifferenceMillis returns for the two formatted strings; a
        // malformed string is handled there, not here.
        p.put("first_screen_ms", DimenUtils.timeDifferenceMillis(start, end));
        p.put("loaded", loaded);
        AnalyticsLogger.logEvent("vod_first_screen", p);
    }

    public static void reportVodPlayStuck(Integer videoId, String imdbId, String bufferStart, String bufferEnd) {
        // Passing -1 and null makes vod skip the episode label, so stuck events never carry
        // episode or session keys.
        Map<String, Object> p = vod(videoId, imdbId, -1, null);
        p.put("stuck_ms", DimenUtils.timeDifferenceMillis(bufferStart, bufferEnd));
        AnalyticsLogger.logEvent("vod_stuck", p);
    }

    public static void reportVodPlaying(int state, Integer videoId, String imdbId, int episodeIndex,
                                        List<SeriesBean> episodes, String sessionId) {
        // Unlike the live events, vod does not add the session, so it is put here separately.
        Map<String, Object> p = vod(videoId, imdbId, episodeIndex, episodes);
        p.put("state", DimenUtils.getPlayerStateName(state));
        p.put("session", sessionId);
        AnalyticsLogger.logEvent("vod_playing", p);
    }

    public static void reportPlayFinish(int state, Integer videoId, String imdbId, int episodeIndex,
                                        List<SeriesBean> episodes, String loaded, String sessionId) {
        Map<String, Object> p = vod(videoId, imdbId, episodeIndex, episodes);
        p.put("state", DimenUtils.getPlayerStateName(state));
        p.put("loaded", loaded);
        p.put("session", sessionId);
        AnalyticsLogger.logEvent("vod_play_finish", p);
    }

    public static Map<String, Object> live(Integer channelId, String channelName, String sessionId) {
        // HashMap accepts null values, so a null id, name or session is stored as a key with a
        // null value rather than being left out.
        Map<String, Object> p = new HashMap<>();
        p.put("channel_id", channelId);
        p.put("channel_name", channelName);
        p.put("session", sessionId);
        return p;
    }

    public static Map<String, Object> vod(Integer videoId, String imdbId, int episodeIndex, List<SeriesBean> episodes) {
        Map<String, Object> p = new HashMap<>();
        p.put("video_id", videoId);
        p.put("imdb_id", imdbId);
        // The bounds check makes a bad index drop the label instead of throwing: with three
        // episodes, index 2 is labelled while 3 or -1 is not.
        if (episodes != null && episodeIndex >= 0 && episodeIndex < episodes.size()) {
            SeriesBean episode = episodes.get(episodeIndex);
            // Plain concatenation, so season 2 episode 5 becomes "S2E5" with no zero padding.
            p.put("episode", "S" + episode.getSeason_number() + "E" + episode.getEpisode_number());
        }
        return p;
    }
}
