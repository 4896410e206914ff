package retry;

/**
 * Answer of the retry dialog: try again, or give up (confirm).
 */
public interface RetryCallback {
    default void onRetry() {
    }

    default void onConfirm() {
    }
}
