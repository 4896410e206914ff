/*
 * Callback for an action that receives both a Context and the RefreshLayout involved.
 */
package app.listener;

import android.content.Context;

import refresh.layout.RefreshLayout;

public interface ContextActionListener {
    void onAction(Context context, RefreshLayout layout);
}
