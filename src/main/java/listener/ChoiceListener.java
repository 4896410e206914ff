package listener;

/**
 * Answer of a picker dialog: the chosen position, or onCancel when it closes without a choice.
 */
public interface ChoiceListener {
    void onSelect(int position);

    default void onCancel() {
    }
}
