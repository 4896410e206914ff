package com.syvenor.mobile.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import xyz.netfly.R;

/**
 * Loading dialog of the phone screens (layout custom_loading_mobile): a spinner with a message.
 * It cannot be cancelled by the user; the owner dismisses it.
 */
public class LoadingDialog {
    public final AlertDialog dialog;
    public final TextView messageView;

    public LoadingDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_loading_mobile, null);
        messageView = view.findViewById(R.id.progress_message);
        dialog = new AlertDialog.Builder(activity, R.style.CustomLoading)
                .setView(view)
                .setCancelable(false)
                .create();
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Shows the dialog unless the activity is closing or it is already showing.
     */
    public void show(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
