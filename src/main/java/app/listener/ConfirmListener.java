/*
 * Callback fired on confirmation, handed the RefreshLayout it concerns.
 */
package app.listener;

import refresh.layout.RefreshLayout;

public interface ConfirmListener {
    void onConfirm(RefreshLayout layout);
}
