package ge;

import android.app.Activity;

import listener.DialogListener;

/**
 * Confirm action of the "login expired" dialog on the video list: closes that screen.
 */
public class LoginExpiredListener implements DialogListener {
    public final Activity activity;

    public LoginExpiredListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
