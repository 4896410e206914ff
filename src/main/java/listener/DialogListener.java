package listener;

/**
 * Answer of a confirm dialog: onConfirm for the confirm button, onCancel for cancel or back.
 */
public interface DialogListener {
    void onConfirm();

    default void onCancel() {
    }
}
