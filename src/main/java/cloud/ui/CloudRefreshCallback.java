/*
 * Dialog listener whose confirm action calls SmbActivity.clearCache and whose cancel action is
 * left to ActionDefaults.
 */
package cloud.ui;

import listener.ActionDefaults;
import listener.DialogListener;

import com.syvenor.ui.server.SmbActivity;

public final class CloudRefreshCallback implements DialogListener {
    @Override
    public void onCancel() {
        ActionDefaults.onCancel(this);
    }

    @Override
    public final void onConfirm() {
        SmbActivity.clearCache();
    }
}
