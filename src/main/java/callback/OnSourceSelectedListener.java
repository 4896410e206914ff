package callback;

/**
 * Choice of a video (or subtitle) source: the url to play, with the position to resume at.
 */
public interface OnSourceSelectedListener {
    default void onSourceSelected(String url) {
    }

    default void onSourceSelected(int resumePosition, String url) {
    }

    default void onSourceChanged(String url) {
    }

    default void onSubtitleSourceChanged(String subtitleUrl) {
    }
}
