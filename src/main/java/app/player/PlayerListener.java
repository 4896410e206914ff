package app.player;

/**
 * Attach and detach of the screen that hosts a player.
 */
public interface PlayerListener {
    default void onAttach(PlayerEvent event) {
    }

    default void onDetach(PlayerEvent event) {
    }

    /** The event handed to onAttach / onDetach. */
    class PlayerEvent {
    }
}
