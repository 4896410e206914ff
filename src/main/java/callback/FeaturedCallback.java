package callback;

/**
 * Page callbacks of the home tabs, on top of the focus hand-off.
 */
public interface FeaturedCallback extends FocusCallback {
    default void onPageSelected(int position) {
    }

    default void onPageHidden() {
    }

    default void focusCurrentTab() {
    }

    default void requestTopFocus() {
    }

    default void onPosterFocused() {
    }

    default void hideBackToTop() {
    }

    /** Vertical scroll of the page content, in pixels. */
    default void onScrolled(int dy) {
    }

    default void onListScrolled(int dy) {
    }

    default void onContentScroll(int dy) {
    }

    default void onContentScrolled(int dy) {
    }

    default void onReachTop() {
    }
}
