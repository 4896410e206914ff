package com.syvenor.utils;

/**
 * Look-and-feel switches of the media, wallet and lock screens, taken from the device kind when
 * first asked for.
 */
public class AppConfig2 {
    public static volatile AppConfig2 instance;

    // Remote-control UI: back buttons shown, first control focused.
    public boolean tvMode;
    // Finger UI: back buttons shown, controls focusable in touch mode.
    public boolean touchMode;
    public boolean showBackButton;
    public boolean isDarkTheme = true;
    // Rows load more cards when scrolled to their end.
    public boolean scrollLoadEnabled = true;
    public boolean scrollPagingEnabled = true;
    // Number pads drawn with the focus-aware button background.
    public boolean customViewStyle;

    public static AppConfig2 getInstance() {
        if (instance == null) {
            synchronized (AppConfig2.class) {
                if (instance == null) {
                    AppConfig2 config = new AppConfig2();
                    config.tvMode = DeviceTypeDetector.getInstance().isTv;
                    config.touchMode = !config.tvMode;
                    config.showBackButton = config.touchMode;
                    config.customViewStyle = config.tvMode;
                    instance = config;
                }
            }
        }
        return instance;
    }
}
