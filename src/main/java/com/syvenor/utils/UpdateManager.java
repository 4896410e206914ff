package com.syvenor.utils;

import android.app.Activity;
import android.widget.Toast;

import com.syvenor.data.db.bean.CheckUpdateBean;
import com.syvenor.view.UpdateDialogHelper;

import java.util.Map;

import app.api.ApiCallback;
import app.api.sdk.SdkManager;

import xyz.netfly.R;

/**
 * App update from the screens: asks SdkManager for a newer version, offers it in the update dialog
 * and downloads it when the dialog's update button is pressed (progress and the downloaded file go
 * to the listener the dialog sets on SdkManager).
 */
public class UpdateManager {
    public static volatile UpdateManager instance;
    // Whether the update found last must be installed (force_update of the version file).
    public boolean forceUpdate;

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public void checkUpdate(Activity activity, boolean fromUser, boolean showError) {
        checkForUpdate(activity, fromUser, showError);
    }

    /**
     * fromUser: the user asked, so "no update" is said too; showError: a failed check is said.
     * Results arrive on the main thread.
     */
    public void checkForUpdate(Activity activity, boolean fromUser, boolean showError) {
        SdkManager.getInstance().checkVersionAppUpdate(new ApiCallback<CheckUpdateBean>() {
            @Override
            public void onSuccess(CheckUpdateBean bean) {
                if (activity.isFinishing()) {
                    return;
                }
                if (bean != null && bean.isUpdate()) {
                    forceUpdate = bean.isForceUpdate();
                    new UpdateDialogHelper().showUpdateDialog(activity, bean.isForceUpdate(), bean.getNewVersion(), getContent(bean), null);
                } else if (fromUser) {
                    Toast.makeText(activity, R.string.already_latest_version, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String message) {
                if (showError && !activity.isFinishing()) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // The release notes in the app's language (update_content is keyed by language code).
    public final String getContent(CheckUpdateBean bean) {
        Map<String, String> content = bean.getUpdateContent();
        String locale = AppConfig.getInstance().getLocale();
        if (content == null || locale == null) {
            return null;
        }
        return content.containsKey(locale) ? content.get(locale) : content.get(locale.split("-")[0]);
    }

    // Downloads the update the dialog accepted.
    public void checkPendingInstall() {
        SdkManager.getInstance().forceUpdateApp(forceUpdate ? 1 : 0, data -> {
        });
    }

    public void unregisterListener() {
        SdkManager.getInstance().setListener(null);
    }
}
