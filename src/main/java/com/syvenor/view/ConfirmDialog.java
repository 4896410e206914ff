package com.syvenor.view;

import android.app.Activity;

import listener.DialogListener;

/**
 * Yes/no question with a message; the same dialog as DialogHelper.showConfirmPrompt.
 */
public final class ConfirmDialog {

    private ConfirmDialog() {
    }

    /**
     * Confirming calls listener.onConfirm(); cancelling calls onCancel().
     */
    public static void show(Activity activity, String message, DialogListener listener) {
        DialogHelper.showConfirmPrompt(activity, message, listener);
    }
}
