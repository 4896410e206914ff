/*
 * Reads network state for reporting: the wlan0 MAC address, whether any connection is usable, the
 * Wi-Fi signal bar count, and whether the active network is Wi-Fi. The methods are independent and
 * share no state. The methods that take a Context query Android system services on each call.
 */
package com.syvenor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public abstract class NetworkUtils {

    /**
     * Only an interface named wlan0 (any case) is used; if there is none, if its hardware address
     * is null, or if enumeration throws, the result is "".
     */
    public static String getWlanMacAddress() {
        String address = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] bytes = networkInterface.getHardwareAddress();
                if (bytes == null) {
                    return "";
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (byte b : bytes) {
                    // %02X formats a negative byte as its unsigned value, so 0xAB becomes "AB".
                    // For example, bytes {0x02, 0xAB} give "02:AB:", then the trailing colon is
                    // cut and the text is lower-cased to "02:ab".
                    stringBuilder.append(String.format("%02X:", b));
                }
                // Guards the trim for a zero-length hardware address, which yields "".
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                return stringBuilder.toString().toLowerCase();
            }
        } catch (Exception ex) {
        }
        return address;
    }

    /**
     * True when the device has no usable connection, so network reports are skipped.
     */
    public static boolean isBlocked() {
        return !CommonUtils.isNetworkAvailable();
    }

    // Get Wi-Fi signal strength
    public static int getWifiSignalLevel(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            // The result is a level from 0 to 4. It is computed whenever Wi-Fi is enabled, even if
            // Wi-Fi is not connected.
            return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);
        }
        return -1;
    }


    // Check if connected to Wi-Fi network
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Below API 23 the active-network query isn't used, so the method always returns false
        // there; null capabilities also give false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true;
            }
        }

        return false;
    }
}
