/*
 * Receives the allowed countries as JSON text and, when the device's country code is not found in
 * it, shows an exit dialog on the UI thread. Empty text, "[]" or "null" means no restriction, so
 * nothing is shown.
 */
package com.syvenor.utils;

import android.app.Activity;

import com.syvenor.view.DialogHelper;

import java.util.Map;
import java.util.Objects;

import app.api.ApiCallback;
import dialog.ExitDialogListener;
import xyz.netfly.R;

public class RegionCheckCallback implements ApiCallback {
    public final Activity activity;
    public final Map regionInfo;

    public RegionCheckCallback(Map regionInfo, Activity activity) {
        this.regionInfo = regionInfo;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        checkCountry((String) result);
    }

    @Override
    public void onError(String error) {
    }

    public void checkCountry(String result) {
        if (result == null || result.isEmpty() || result.equals("[]") || result.equals("null")) {
            return;
        }
        // A substring test on the JSON text, e.g. "US" is found in ["US","CA"]; an empty code is
        // found in any text, so it always passes.
        if (!result.contains((String) Objects.requireNonNull(regionInfo.get("countryCode")))) {
            // The check can run off the main thread, so the dialog is posted to the activity's UI
            // thread.
            activity.runOnUiThread(() -> showRegionErrorDialog(activity));
        }
    }

    public static void showRegionErrorDialog(Activity activity) {
        DialogHelper.showConfirmDialog(activity, activity.getString(R.string.region_error),
                activity.getString(R.string.exit),
                null, false, new ExitDialogListener());
    }

    public static void exitApp() {
        exitProcess();
    }

    public static void exitProcess() {
        // Ends the whole process with status 0 rather than just closing the activity.
        System.exit(0);
    }
}
