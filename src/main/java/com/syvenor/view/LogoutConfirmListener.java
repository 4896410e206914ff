/*
 * Confirmation listener for the logout prompt: on confirm it clears the login state and dismisses
 * the held dialog through AccountDialogs.
 */
package com.syvenor.view;

import androidx.appcompat.app.AlertDialog;

import listener.DialogListener;

public final class LogoutConfirmListener implements DialogListener {
    public final AlertDialog dialog;

    public LogoutConfirmListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        AccountDialogs.logOutAndDismiss(dialog);
    }
}
