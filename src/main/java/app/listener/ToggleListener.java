/*
 * Callback carrying whether something should show and whether that change should animate.
 */
package app.listener;

public interface ToggleListener {
    void onToggle(boolean show, boolean animate);
}
