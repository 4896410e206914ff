package adapters;

import com.syvenor.ui.server.SmbActivity;

import listener.DialogListener;

/**
 * Confirm action of the "delete share server" dialog: deletes the server at the position the
 * dialog was opened for.
 */
public class DeleteConfirmListener implements DialogListener {
    public final SmbActivity activity;
    public final int position;

    public DeleteConfirmListener(SmbActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        activity.deleteServerAsync(position);
    }
}
