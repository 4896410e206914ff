package dialog;

import android.app.Activity;

import callback.ControllerListener;

import com.syvenor.view.DialogHelper;

import listener.DialogListener;

import xyz.netfly.R;

/**
 * The playback error prompt: retry plays the video again, exit releases the player and closes the
 * screen.
 */
public class PlaybackErrorHelper {

    public static void show(Activity activity, ControllerListener listener) {
        DialogHelper.showConfirmDialog(activity, activity.getString(R.string.play_error),
                activity.getString(R.string.retry), activity.getString(R.string.exit), false,
                new DialogListener() {
                    @Override
                    public void onConfirm() {
                        listener.onRetry();
                    }

                    @Override
                    public void onCancel() {
                        listener.onMediaReleased();
                        activity.finish();
                    }
                });
    }
}
