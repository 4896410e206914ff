package ec;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

import androidx.annotation.RequiresApi;

/**
 * Builds the buttons of the picture-in-picture window (RemoteAction exists from Android 8).
 */
@RequiresApi(26)
public class PipActionFactory {
    public static RemoteAction create(Icon icon, CharSequence title, CharSequence description, PendingIntent intent) {
        return new RemoteAction(icon, title, description, intent);
    }
}
