package cd;

/**
 * Requests from the phone player's controls to its screen: reload, retry after an error code,
 * pause, resume, stop, and show playback stats.
 */
public interface PlaybackListener {
    default void onReloadRequested() {
    }

    default void onRetry(int code) {
    }

    default void onPauseRequested() {
    }

    default void onResumeRequested() {
    }

    default void onStopRequested() {
    }

    default void onStatsRequested() {
    }
}
