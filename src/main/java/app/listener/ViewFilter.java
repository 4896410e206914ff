/*
 * Decides swipes: a right swipe is judged on the current view, a left swipe on the next view.
 */
package app.listener;

import android.view.View;

public interface ViewFilter {
    boolean canSwipeRight(View current);
    boolean canSwipeLeft(View next);
}
