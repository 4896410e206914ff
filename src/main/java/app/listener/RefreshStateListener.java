/*
 * Callback reporting a RefreshLayout's move from one RefreshState to another, with both states
 * passed.
 */
package app.listener;

import com.syvenor.library_view.refresh.layout.constant.RefreshState;

import refresh.layout.RefreshLayout;

public interface RefreshStateListener {
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
