package com.syvenor.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * File helpers of this package; the asset and read helpers are app.update.FileUtils' under the
 * names the callers here use.
 */
public abstract class FileUtils extends app.update.FileUtils {

    public static void copyAssetToFile(Context context, String assetName, String targetPath) {
        assetsToFile(context, assetName, targetPath);
    }

    public static String readFileToString(File file) {
        return readFileText(file);
    }

    /**
     * Replaces the file's content; parent folders are created.
     */
    public static void writeStringToFile(File file, String text) {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileWriter writer = new FileWriter(file, false)) {
            writer.write(text == null ? "" : text);
        } catch (IOException e) {
            VideoLog.logError("writeStringToFile: " + e.getMessage());
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text, 32 characters.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * files/device_id holds the device id the local SDK reads.
     */
    public static void writeDeviceIdFile(Context context) {
        writeStringToFile(new File(context.getFilesDir(), "device_id"), AppConfig.getInstance().getUserId());
    }

    /**
     * files/mac holds the Wi-Fi MAC address the local SDK reads.
     */
    public static void writeMacFile(Context context) {
        writeStringToFile(new File(context.getFilesDir(), "mac"), NetworkUtils.getWlanMacAddress());
    }
}
