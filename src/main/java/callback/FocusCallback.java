package callback;

/**
 * Focus hand-off between a page's content and the host screen's menu or tabs.
 */
public interface FocusCallback {
    default void onFocusRequested() {
    }

    default void focusMenu() {
    }

    default void requestMenuFocus() {
    }

    default void showMenu() {
    }

    default void onBack() {
    }

    default void onFocusOut() {
    }

    default void requestNavigationFocus() {
    }

    default void moveFocusOut() {
    }

    default void onContentFocused() {
    }

    /** Shows the top shadow with the given visibility (View.VISIBLE / GONE). */
    default void setTopShadow(int visibility) {
    }

    default void setBackgroundRes(int resId) {
    }

    default void onTabsReady() {
    }
}
