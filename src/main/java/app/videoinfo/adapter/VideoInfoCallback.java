package app.videoinfo.adapter;

import listener.ActionDefaults;
import listener.DialogListener;

import com.syvenor.ui.video_info.VideoInfoActivity;

/**
 * Dialog callbacks for the video info screen. Confirming the dialog finishes the whole activity.
 */
public final class VideoInfoCallback implements DialogListener {
    public final VideoInfoActivity activity;

    public VideoInfoCallback(VideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Cancelling is handled by the shared defaults.
        ActionDefaults.onCancel(this);
    }

    @Override
    public final void onConfirm() {
        this.activity.finish();
    }
}
