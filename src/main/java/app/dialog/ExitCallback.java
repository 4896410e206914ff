package app.dialog;

import listener.DialogListener;

/**
 * Confirm action of the home screen's exit dialog: ends the app's process.
 */
public class ExitCallback implements DialogListener {
    @Override
    public void onConfirm() {
        System.exit(0);
    }
}
