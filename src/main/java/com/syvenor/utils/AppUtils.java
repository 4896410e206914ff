package com.syvenor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.PopupWindow;

import com.syvenor.MyApplication;

/**
 * DimenUtils under the name most callers use. It holds only what DimenUtils lacks, so callers of
 * either name keep working.
 */
public class AppUtils extends DimenUtils {

    /**
     * Same conversion as dpToPx.
     */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * Pixels to scaled pixels, for TextView.setTextSize, which takes sp.
     */
    public static float px2sp(float px) {
        return px / MyApplication.getAppContext().getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Byte counts for the stats overlays, e.g. 1536 gives "1.50KB".
     */
    public static String formatBytes(long bytes) {
        return formatFileSize(bytes);
    }

    /**
     * Runtime in minutes as text, e.g. "90" gives "1h30m".
     */
    public static String formatRuntime(String minutes) {
        return formatMinutesToHours(minutes);
    }

    public static String formatDuration(String minutes) {
        return formatMinutesToHours(minutes);
    }

    /**
     * The brand of this build doubles as its flavor, app type and channel.
     */
    public static String getFlavor() {
        return getBrand();
    }

    public static String getAppType() {
        return getBrand();
    }

    public static String getAppBrand() {
        return getBrand();
    }

    public static String getChannel() {
        return getBrand();
    }

    public static String getDeviceId() {
        return AppConfig.getInstance().getUserId();
    }

    public static PopupWindow showBottomPopup(Activity activity, View popView, View anchorView, int height) {
        return showPopupWindow(activity, popView, anchorView, height);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtils.isWifiConnected(context);
    }

    public static void shareApp(Activity activity) {
        shareAppLink(activity);
    }

    /**
     * Immersive full screen: status and navigation bars hidden until swiped in.
     */
    public static void hideNavigationBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Mirrors the views for right-to-left languages once they are laid out.
     */
    public static void adjustViews(View... views) {
        postLayoutDirection(views);
    }

    /**
     * Text that may hold simple HTML markup (bold, line breaks) as styled text.
     */
    public static CharSequence toStyledText(Context context, String text) {
        if (text == null) return "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }

    /**
     * The backend's API base, the same one ApiClient uses.
     */
    public static String getApiUrl() {
        return app.api.ApiClient.getInstance().baseUrl;
    }
}
