package dialog;

import listener.DialogListener;

/**
 * Confirm action of the start screen's "no network" prompt, whose only button is exit: ends the
 * app's process.
 */
public class ExitDialogListener implements DialogListener {
    @Override
    public void onConfirm() {
        System.exit(0);
    }
}
