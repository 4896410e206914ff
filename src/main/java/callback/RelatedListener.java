package callback;

/**
 * Opens a related video by id and source type.
 */
public interface RelatedListener {
    default void openVideo(int videoId, int sourceType) {
    }
}
