package app.player.listener;

import app.player.PlayerListener;

/**
 * A no-op implementation of PlayerListener.
 * Override only the methods you need.
 */
public class NoOpPlayerListener implements PlayerListener {
    /**
     * Both callbacks ignore their event. Subclasses override either one.
     */
    @Override
    public void onAttach(PlayerListener.PlayerEvent event) {
    }

    @Override
    public void onDetach(PlayerListener.PlayerEvent event) {
    }
}
