/*
 * Receives the result of the post-login key sync in LoginActivity. Success and failure both notify
 * the login change, set RESULT_OK and finish the activity, so a failed sync still completes
 * sign-in.
 */
package com.syvenor.ui;

import android.app.Activity;

import com.syvenor.data.ApiCallback;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.BaseModel;

public class LoginSuccessCallback implements ApiCallback {

    private final LoginActivity activity;


    public LoginSuccessCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
        CommonUtils.notifyLoginChanged();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public void onLoginSuccess(BaseModel result) {
        CommonUtils.notifyLoginChanged();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onSuccess(Object result) {
        onLoginSuccess((BaseModel) result);
    }
}
