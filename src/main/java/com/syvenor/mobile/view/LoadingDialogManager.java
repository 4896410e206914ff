/*
 * Tracks one full-screen loading dialog with a message through a single process-wide instance.
 * show dismisses any showing dialog, builds a new one with createDialog, shows it and then applies
 * applyWindowStyle. dismiss closes it and forgets it. showAsync and dismissDelayed post these
 * calls to mainHandler, so calls from any thread run on the main thread in posting order. A
 * dismissDelayed posted after a showAsync therefore closes that dialog. show and dismiss
 * themselves run on the caller's thread.
 */
package com.syvenor.mobile.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syvenor.utils.VideoLog;

import java.util.Objects;

import xyz.netfly.R;

public class LoadingDialogManager {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile LoadingDialogManager instance;
    public AlertDialog dialog;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance. The second check inside the lock stops two racing threads from each creating one.
     */
    public static LoadingDialogManager getInstance() {
        if (instance == null) {
            synchronized (LoadingDialogManager.class) {
                if (instance == null) instance = new LoadingDialogManager();
            }
        }
        return instance;
    }

    public final void applyWindowStyle(AlertDialog dialog) {
        WindowManager.LayoutParams params =
                Objects.requireNonNull(dialog.getWindow()).getAttributes();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);

        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        dialog.getWindow().setBackgroundDrawableResource(R.color.black);
    }

    public final AlertDialog createDialog(Context context, String message) {
        // A null context yields null, and show then returns without displaying anything.
        if (context == null) return null;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.custom_loading_mobile, null);

        TextView messageView = dialogView.findViewById(R.id.progress_message);
        messageView.setText(message);

        builder.setView(dialogView);
        builder.setCancelable(true);
        return builder.create();
    }

    public void dismissDelayed() {
        mainHandler.post(this::dismiss);
    }

    public final void dismiss() {
        // A dialog that exists but is not showing stays in the field. IllegalArgumentException
        // from dismiss, which Android throws when the window is no longer attached, is logged, and
        // the field is still cleared.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                VideoLog.logError(e.getMessage());
            }
            dialog = null;
        }
    }

    public final void show(Context context, String message) {
        // Any exception here, including window errors from show(), is logged and not rethrown to
        // the caller.
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();

            dialog = createDialog(context, message);
            if (dialog == null) return;

            dialog.show();
            applyWindowStyle(dialog);
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
        }
    }

    public void showAsync(Context context, String message) {
        mainHandler.post(() -> show(context, message));
    }
}
