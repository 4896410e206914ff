package listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key on an item of a nested row; true consumes the key.
 */
public interface ItemKeyListener {
    boolean onKey(View view, int keyCode, KeyEvent event, int rowPosition, int itemPosition);

    /** The name some rows report the same key under. */
    default boolean onItemKey(View view, int keyCode, KeyEvent event, int rowPosition, int itemPosition) {
        return onKey(view, keyCode, event, rowPosition, itemPosition);
    }
}
