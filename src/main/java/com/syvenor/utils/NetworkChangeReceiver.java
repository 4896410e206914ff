package com.syvenor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Connectivity changes while the phone shell runs; each one goes to the app log, so a playback
 * problem can be matched with a lost connection.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AsyncFileLogger.getInstance().logWithTag("network", "connected: " + CommonUtils.isNetworkAvailable()
                + ", wifi: " + NetworkUtils.isWifiConnected(context));
    }
}
