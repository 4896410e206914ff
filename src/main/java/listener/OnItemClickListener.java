package listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * Click callback of the phone and picker lists; focus and key events are optional.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    default void onItemFocused(View view, int position) {
    }

    default void onItemUnfocused(View view, int position) {
    }

    default boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
        return false;
    }
}
