package com.syvenor.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.syvenor.bean.SupportConfigBean;
import com.syvenor.utils.bean.BaseModel;

import app.api.ApiCallback;
import app.api.ApiClient;
import xyz.netfly.R;

/**
 * Region lock at start: when the server (support/config) says this country is not served, the
 * region dialog is shown and its button ends the app. No answer leaves the app running.
 */
public abstract class SupportCheck {

    public static void check(Activity activity) {
        // The IP-based region lock runs beside the server's answer.
        new Thread(() -> CheckRegionUtils.checkRegion(activity)).start();
        ApiClient.getInstance().getSupportConfig(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseModel model = (BaseModel) data;
                if (model == null || model.getCode() != 200 || model.getData() == null) return;
                Gson gson = new Gson();
                SupportConfigBean config = gson.fromJson(gson.toJson(model.getData()), SupportConfigBean.class);
                if (Boolean.FALSE.equals(config.getSupport()) && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> showRegionDialog(activity));
                }
            }

            @Override
            public void onError(String message) {
                VideoLog.logError("support check: " + message);
            }
        });
    }

    /**
     * Cannot be dismissed; its only button ends the app.
     */
    public static void showRegionDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.region_error)
                .setCancelable(false)
                .setPositiveButton(R.string.exit, (dialog, which) -> System.exit(0))
                .show();
    }

    public static void recheckSupport(Activity activity) {
        check(activity);
    }
}
