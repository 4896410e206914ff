package listener;

import com.syvenor.bean.LiveChannelBean;

/**
 * Callbacks of a playing screen: channel changes from its panels, and the periodic ticks of the
 * playback reporters (progress report, network speed text).
 */
public interface ChannelSelectListener {
    default void onChannelSelected(LiveChannelBean channel) {
    }

    default void selectNextChannel() {
    }

    default void selectPreviousChannel() {
    }

    default void switchChannel(LiveChannelBean channel) {
    }

    default void onNextChannel() {
    }

    default void onPreviousChannel() {
    }

    default void showChannelName(String name) {
    }

    default void onProgressTick() {
    }

    default void onProgressReported() {
    }

    default void onPeriodicCheck() {
    }

    default void onScheduledCheck() {
    }

    default void updateSpeed(String speed) {
    }

    default void updateNetworkSpeed(String speed) {
    }
}
