/*
 * Callback pair notified when a shortcut holder is added or removed.
 */
package app.shortcut;

import app.shortcut.holder.ShortcutHolder;

public interface ConnectionListener {
    void onAdded(ShortcutHolder shortcutInfo);

    void onRemoved(ShortcutHolder shortcutInfo);
}
