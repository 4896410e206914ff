package app.input;

import android.view.View;

/**
 * Callbacks of the search keyboard: the query typed so far, focus on the input, and a key that
 * leaves it toward the result list (true when the list took the focus).
 */
public interface InputListener {
    default void onQueryChanged(String query) {
    }

    default void onInputFocused(View view) {
    }

    default boolean onKeyDownToList(View view) {
        return false;
    }

    default void onQuerySubmitted(String query) {
    }
}
