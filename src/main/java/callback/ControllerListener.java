package callback;

/**
 * Requests from the playback controller to the player screen: seek confirmed (ms) or cancelled,
 * retry, pause, play the next item, and the player released.
 */
public interface ControllerListener {
    default void onSeekConfirm(int timeMs) {
    }

    default void onSeekCancel() {
    }

    default void onRetry() {
    }

    default void onPauseRequest() {
    }

    default void onPlayNextRequest() {
    }

    default void onMediaReleased() {
    }
}
