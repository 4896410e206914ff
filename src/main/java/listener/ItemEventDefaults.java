package listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * The default bodies of ItemEventListener as static methods, for listeners that forward to them.
 */
public class ItemEventDefaults {
    public static void onItemClick(ItemEventListener listener, View view, int position) {
    }

    public static void onItemLongClick(ItemEventListener listener, View view, int position) {
    }

    public static void onItemLongClicked(ItemEventListener listener, View view, int position) {
    }

    public static void onItemFocus(ItemEventListener listener, View view, int position) {
    }

    public static void onItemFocused(ItemEventListener listener, View view, int position) {
    }

    public static void onItemFocusChange(ItemEventListener listener, View view, int position) {
    }

    public static void onItemSelected(ItemEventListener listener, View view, int position) {
    }

    public static void onItemDeselected(ItemEventListener listener, View view, int position) {
    }

    public static boolean onItemKey(ItemEventListener listener, View view, int keyCode, KeyEvent event, int position) {
        return false;
    }
}
