package dialog;

import android.app.Activity;

import callback.ControllerListener;

import com.syvenor.utils.AppUtils;
import com.syvenor.view.DialogHelper;

import listener.DialogListener;

import xyz.netfly.R;

/**
 * Asks whether a video resumes at its saved position (ms) or starts over. Back does not close the
 * prompt, so playback waits for one of the two answers.
 */
public class SeekResumeHelper {

    public static void show(Activity activity, int positionMs, ControllerListener listener) {
        String title = activity.getString(R.string.resume_from) + " " + AppUtils.formatTimeString(positionMs);
        DialogHelper.showConfirmDialog(activity, title, activity.getString(R.string.resume),
                activity.getString(R.string.start_over), false, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        listener.onSeekConfirm(positionMs);
                    }

                    @Override
                    public void onCancel() {
                        listener.onSeekCancel();
                    }
                });
    }
}
