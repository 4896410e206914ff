package ec;

import android.app.PictureInPictureParams;

import androidx.annotation.RequiresApi;

/**
 * A new builder of picture-in-picture parameters (Android 8 and up).
 */
@RequiresApi(26)
public class PipParamsFactory {
    public static PictureInPictureParams.Builder create() {
        return new PictureInPictureParams.Builder();
    }
}
