package com.syvenor.utils;

import java.util.Collections;

/**
 * Text reports (feedback, playback problems) for the team's chat, posted as a bot message
 * (sendMessage) to the chat bot at the setting netfly.telegram (system property, else env
 * NETFLY_TELEGRAM), else to the backend (LogUploader.uploadHost). A failed post is noted in the
 * app log.
 */
public abstract class TelegramLogger {
    public static void sendTelegramMessage(String text) {
        String host = AuthConfig.setting("netfly.telegram", "NETFLY_TELEGRAM");
        HttpUtil.post2((host.isEmpty() ? LogUploader.uploadHost() : host) + "/telegram/sendMessage",
                Collections.singletonMap("text", text), null);
    }
}
