package app.shortcut.holder;

/**
 * A shortcut as the shortcut listeners receive it.
 */
public class ShortcutHolder {
}
