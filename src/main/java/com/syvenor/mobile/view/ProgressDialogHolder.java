/*
 * Wraps one android.app.AlertDialog with a progress layout, built once in the constructor and
 * reused for every show. setMessage writes to the message view looked up at construction, so it
 * works before or after showing. showDialog shows the dialog, then sets its window to 500 by 500
 * pixels with a black_90 background. showDialogAsync posts showDialog to the main looper for
 * callers on other threads.
 */
package com.syvenor.mobile.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Objects;

import xyz.netfly.R;

public class ProgressDialogHolder {
    public final AlertDialog dialog;
    public final TextView messageView;

    public ProgressDialogHolder(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.custom_progress_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        messageView = dialogView.findViewById(R.id.progress_message);
        dialog = builder.create();
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }


    /**
     * Each call makes a new Handler on the main looper. The post returns at once, so the dialog
     * appears after the caller has moved on.
     */
    public void showDialogAsync(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            showDialog(context);
        });
    }

    public final void showDialog(Context context) {
        dialog.show();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        WindowManager.LayoutParams params =
                Objects.requireNonNull(dialog.getWindow()).getAttributes();

        params.width = 500;
        params.height = 500;
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_90);
        dialog.getWindow().setAttributes(params);
    }
}
