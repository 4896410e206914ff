package dialog;

import com.syvenor.ui.login.NFLoginActivity;

import listener.DialogListener;

/**
 * Confirm action of the forgotten-password dialog on the login screen: switches that screen to the
 * reset-password form.
 */
public class AgreementDialogCallback implements DialogListener {
    public final NFLoginActivity activity;

    public AgreementDialogCallback(NFLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        NFLoginActivity.openForgotPassword(activity);
    }
}
