package listener;

/**
 * Answer of the audio/subtitle track picker: the chosen track index.
 */
public interface OnTrackSelectedListener {
    default void onAudioSelected(int position) {
    }

    default void onSubtitleSelected(int position) {
    }
}
