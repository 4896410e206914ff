package app.videoinfo.adapter;

import app.dialog.ActionDefaults;
import app.dialog.DialogListener;

import com.syvenor.ui.video_info.VideoInfoActivity;

/**
 * Dialog callbacks for the video info screen. Closing the dialog finishes the whole activity.
 */
public final class VideoInfoCallback implements DialogListener {
    public final VideoInfoActivity activity;

    public VideoInfoCallback(VideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void prepare() {
        // Preparation is handled by the shared defaults.
        ActionDefaults.prepare(this);
    }

    @Override
    public final void close() {
        this.activity.finish();
    }
}
