package listener;

/**
 * Callbacks of the history screen: set up listeners, reload, item count changed, restore focus.
 */
public interface HistoryListener {
    default void initListener() {
    }

    default void onRefresh() {
    }

    default void onCountChanged(int count) {
    }

    default void restoreFocus() {
    }
}
