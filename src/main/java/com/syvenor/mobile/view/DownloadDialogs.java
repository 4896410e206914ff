/*
 * Shows a confirmation dialog before a download on a mobile network and routes its two buttons to
 * the static handlers. showMobileNetworkDialog inflates the layout, shows the dialog, then sizes
 * and styles its window. Cancel only dismisses, while confirm goes through confirmDownload, which
 * dismisses, calls VideoCloudPlugin and then the caller's DownloadCallback. The dialog is
 * cancelable, so closing it with back or an outside tap runs neither handler and the callback is
 * not called.
 */
package com.syvenor.mobile.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.binding.CustomDialogDownloadBinding;

import analytics2.VideoCloudPlugin;

import com.syvenor.utils.DimenUtils;

import download.DownloadCallback;

import java.util.Objects;

import xyz.netfly.R;

public abstract class DownloadDialogs {
    /**
     * Dismisses before the plugin call and the callback, so onConfirmed runs with the dialog
     * already closed.
     */
    public static void confirmDownload(AlertDialog dialog, Activity activity, DownloadCallback callback, View btnConfirm) {
        dialog.dismiss();
        // Downloading off Wi-Fi is switched on (in the Dart settings) before the callback runs.
        VideoCloudPlugin.getInstance(activity).openDownloadWifi();
        callback.onConfirmed();
    }

    public static void dismissDialog(AlertDialog dialog, View btnCancel) {
        dialog.dismiss();
    }

    public static void showMobileNetworkDialog(Activity activity, DownloadCallback callback) {
        // A finishing or destroyed activity gets no dialog, because showing one needs a live
        // window.
        if (activity.isFinishing() || activity.isDestroyed()) return;

        CustomDialogDownloadBinding dialogBinding = CustomDialogDownloadBinding
                .inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.CustomDialogDownload);
        builder.setView(dialogBinding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialogBinding.tip.setText(activity.getString(R.string.open_download_tip));
        // Window attributes are changed only after show(). The width is the screen width minus
        // dpToPx(280f): if that returns 840, a 1920-pixel-wide screen gives a 1080-pixel dialog.
        WindowManager.LayoutParams params =
                Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.width =
                (int) DimenUtils.getScreenWidth(activity) - DimenUtils.dpToPx(280f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogBinding.rlCancel.setOnClickListener(v -> dismissDialog(dialog, v));
        dialogBinding.rlConfirm.setOnClickListener(v -> confirmDownload(dialog, activity, callback, v));
    }
}
