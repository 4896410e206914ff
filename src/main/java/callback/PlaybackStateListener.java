package callback;

/**
 * The playback controller asks the player screen to report its playback state.
 */
public interface PlaybackStateListener {
    default void onStateReportRequest() {
    }
}
