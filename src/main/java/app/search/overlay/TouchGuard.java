package app.search.overlay;

import android.graphics.PointF;
import android.view.View;

import app.listener.ViewFilter;
import app.util.ViewUtils;

/**
 * Decides whether a view may be swiped, handing the decision to a delegate when one is set.
 */
public class TouchGuard implements ViewFilter {

    /**
     * Passed unchanged to the default checks; may be null.
     */
    public PointF offset;
    /** Filter used instead of the default check when set. */
    public ViewFilter delegate;
    /**
     * Only the right-swipe check reads this flag.
     */
    public boolean enabled = true;

    @Override
    public boolean canSwipeLeft(View v) {
        // A set delegate overrides the default check in both directions.
        if (delegate != null) {
            return delegate.canSwipeLeft(v);
        }
        return ViewUtils.canSwipeLeft(v, offset);
    }

    @Override
    public boolean canSwipeRight(View v) {
        if (delegate != null) {
            return delegate.canSwipeRight(v);
        }
        return ViewUtils.canSwipeRight(v, offset, enabled);
    }
}
