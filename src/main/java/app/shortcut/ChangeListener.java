/*
 * Callback pair notified when a shortcut holder is updated or closed.
 */
package app.shortcut;

import app.shortcut.holder.ShortcutHolder;

public interface ChangeListener {
    void onUpdated(ShortcutHolder holder);

    void onClosed(ShortcutHolder holder);
}
