package com.syvenor.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import java.util.Locale;

/**
 * AppUtils plus the icon tint, path and bitrate helpers of the media screens.
 */
public class DensityUtils extends AppUtils {

    /**
     * dp to px, as dp2px; "scale" sizes are dp of the 1920-wide design too.
     */
    public static int dp(int dp) {
        return dp2px(dp);
    }

    public static int scale(int dp) {
        return dp2px(dp);
    }

    /**
     * Sets the icon and tints it with a colour resource.
     */
    public static void tintIcon(ImageView imageView, int drawableRes, int colorRes) {
        imageView.setImageResource(drawableRes);
        ImageViewCompat.setImageTintList(imageView,
                ColorStateList.valueOf(ContextCompat.getColor(imageView.getContext(), colorRes)));
    }

    /**
     * A readable path for a picked document: a copy in the cache for content:// uris, the path of
     * a file:// uri; null when it cannot be read.
     */
    public static String getPath(Activity activity, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        return copyUriToTempFile(activity, uri);
    }

    /**
     * Bits per second as "850 Kbps" or "4.20 Mbps".
     */
    public static String formatBitrate(long bitsPerSecond) {
        if (bitsPerSecond < 1_000_000) {
            return (bitsPerSecond / 1000) + " Kbps";
        }
        return String.format(Locale.US, "%.2f Mbps", bitsPerSecond / 1_000_000.0);
    }
}
