package tag;

import android.app.Activity;

import listener.DialogListener;

/**
 * Confirm action of the "login expired" dialog on the tag picker: closes that screen.
 */
public class TagDialogCallback implements DialogListener {
    public final Activity activity;

    public TagDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
