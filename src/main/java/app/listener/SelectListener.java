/*
 * Callback fired on selection, handed the RefreshLayout it concerns.
 */
package app.listener;

import refresh.layout.RefreshLayout;

public interface SelectListener {
    void onSelect(RefreshLayout layout);
}
