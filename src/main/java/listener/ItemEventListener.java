package listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * Item callbacks of the D-pad lists. Every method is an empty default, so a listener overrides only
 * the events its adapter reports; onItemKey answers false, leaving the key to the default handling.
 */
public interface ItemEventListener {
    default void onItemClick(View view, int position) {
    }

    default void onItemLongClick(View view, int position) {
    }

    default void onItemLongClicked(View view, int position) {
    }

    default void onItemFocus(View view, int position) {
    }

    default void onItemFocused(View view, int position) {
    }

    default void onFocused(View view, int position) {
    }

    default void onItemFocusChange(View view, int position) {
    }

    default void onItemFocusLost(View view, int position) {
    }

    default void onItemSelected(View view, int position) {
    }

    default void onItemPreSelected(View view, int position) {
    }

    default void onItemDeselected(View view, int position) {
    }

    default void onItemUnselected(View view, int position) {
    }

    default void onItemDelete(View view, int position) {
    }

    default void onItemChildClick(View view, int position) {
    }

    default boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
        return false;
    }
}
