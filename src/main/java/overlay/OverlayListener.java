package overlay;

import com.syvenor.bean.LiveChannelBean;

/**
 * Callbacks of the live overlay to the live screen.
 */
public interface OverlayListener {
    default void playChannel(LiveChannelBean channel) {
    }

    default void onFavoriteChanged() {
    }

    default void onDpadUp() {
    }

    default void onDpadDown() {
    }

    default void onOverlayBack() {
    }
}
