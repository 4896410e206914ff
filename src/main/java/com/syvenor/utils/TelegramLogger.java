package com.syvenor.utils;

/**
 * Text reports (feedback, playback problems) meant for the team's chat. No chat bot is set up for
 * this build, so each report goes to the app log, which LogUploader sends to the server.
 */
public abstract class TelegramLogger {
    public static void sendTelegramMessage(String text) {
        AsyncFileLogger.getInstance().logWithTag("report", text);
    }
}
