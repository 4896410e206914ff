package listener;

/**
 * Subtitle events of the players: track changes, AI translation progress (language, percent) and
 * the text to show.
 */
public interface SubtitleListener {
    default void onSubtitleChange() {
    }

    default void onTranslationRequested() {
    }

    default void onTranslationProgress(String language, int progress) {
    }

    default void onTranslationDone() {
    }

    default void onSubtitleText(String text) {
    }

    default void onSubtitleProgress(String language, int progress) {
    }

    default void onSubtitleUpdate() {
    }

    default void onSubtitleSourceChanged(String subtitleUrl) {
    }

    default void onSubtitleFinished(String file) {
    }
}
