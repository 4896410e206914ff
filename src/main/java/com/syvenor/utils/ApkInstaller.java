package com.syvenor.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer. Where this app may not install packages yet,
 * it opens the setting that allows it and keeps the path in sp_install_path, which the splash
 * installs at the next start.
 */
public class ApkInstaller {

    // The intent started; null when there is no file at apkPath.
    public static Intent install(Context context, String apkPath) {
        File apk = apkPath == null ? null : new File(apkPath);
        if (apk == null || !apk.exists()) {
            return null;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
            PreferenceStore.getInstance().putString("sp_install_path", apkPath);
            intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return intent;
    }
}
