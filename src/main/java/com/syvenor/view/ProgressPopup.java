package com.syvenor.view;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.binding.AiLoadingBinding;

/**
 * The AI subtitle loading dialog together with its views. Progress and dismissal may come from
 * a network thread, so both are posted to the main thread.
 */
public class ProgressPopup {
    public final AlertDialog dialog;
    public final AiLoadingBinding binding;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ProgressPopup(AlertDialog dialog, AiLoadingBinding binding) {
        this.dialog = dialog;
        this.binding = binding;
    }

    /**
     * Shows the translation progress in percent (0-100), e.g. "45%".
     */
    public void postProgress(int progress) {
        mainHandler.post(() -> binding.tvHint.setText(progress + "%"));
    }

    public void dismiss() {
        mainHandler.post(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }
}
