/*
 * Groups two static hooks that each take a LiveManager.ListCallback and a raw List; being
 * abstract, the class cannot be instantiated directly.
 */
package com.syvenor.ui.live;

import java.util.List;

public abstract class ListCallbackHelper {

    public static void notifyCategories(LiveManager.ListCallback callback, List list) {
    }

    public static void notifyChannels(LiveManager.ListCallback callback, List list) {
    }
}
