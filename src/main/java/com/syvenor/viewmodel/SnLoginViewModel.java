/*
 * Logs in by device serial number, much like AutoLoginViewModel, but sends the serial number and
 * chip id read from system properties and logs both. On success, a non-empty serial number
 * replaces the server's account and unid in PreferenceStore. loadLoginState runs the SDK's async
 * init, stores the outcome in isLogin and loginResult, and then calls LiveManager's
 * loadCategoriesAsync without waiting for the init result.
 */
package com.syvenor.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.syvenor.bean.LoginModel;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.AsyncFileLogger;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.SystemPropertyUtils;
import com.syvenor.utils.bean.BaseModel;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.sdk.SdkManager;

public class SnLoginViewModel extends BaseViewModel {
    /**
     * Set only by the init callback; stays false until that callback succeeds.
     */
    public boolean isLogin = false;

    public MutableLiveData<Boolean> loginResult;
    public LiveData<Boolean> loginLiveData;
    public MutableLiveData<Boolean> snLoginResult;
    public LiveData<Boolean> snLoginLiveData;
    /**
     * Replaces snLoginResult on each call, so observers attach afterwards.
     */
    public void checkSnLogin() {
        snLoginResult = new MutableLiveData<>();
        snLoginLiveData = snLoginResult;
        if (!AppUtils.getBrand().equals("netfly")) {
            snLoginResult.postValue(false);
            return;
        }
        // Uses the same flag key as AutoLoginViewModel, so a login through either class makes both
        // skip the request.
        if (PreferenceStore.getInstance().getBoolean("sp_is_login_new", false)) {
            snLoginResult.postValue(true);
            return;
        }
        String sn = SystemPropertyUtils.getSerialNumber();
        String mac = SystemPropertyUtils.getChipId();
        // The log line holds both device identifiers that are sent to the server.
        AsyncFileLogger.getInstance().logInfo("checkSnLogin sn: " + sn + ", chipId: " + mac);
        ApiClient.getInstance().loginBySn(sn, mac, new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                // Any code other than 200 posts nothing to snLoginResult.
                if (data.getCode() == 200) {
                    LoginModel loginBean = new Gson().fromJson(new Gson().toJson(data.getData()), LoginModel.class);
                    PreferenceStore.getInstance().putString("sp_token", loginBean.getToken());
                    PreferenceStore.getInstance().putBoolean("sp_is_login_new", true);
                    // The serial number, when known, serves as account and unid
                    PreferenceStore.getInstance().putString("sp_account", sn!=null && !sn.isEmpty() ? sn : loginBean.getAccount());
                    PreferenceStore.getInstance().putString("sp_unid", sn!=null && !sn.isEmpty() ? sn : loginBean.getUnid());
                    snLoginResult.postValue(true);
                }
            }

            @Override
            public void onError(String message) {
                snLoginResult.postValue(false);
            }
        });
    }

    public SnLoginViewModel() {
    }

    public void loadLoginState(Context context) {
        // Replaced on each call; loginLiveData points to the same object.
        loginResult = new MutableLiveData<>();
        loginLiveData = loginResult;
        SdkManager.getInstance().initSdkAsync(new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isLogin) {
                // The field is stored before setValue, so an observer that reads isLogin sees the
                // new value.
                SnLoginViewModel.this.isLogin = isLogin;
                loginResult.setValue(isLogin);
            }

            @Override
            public void onError(String message) {
                // On failure isLogin keeps its old value and loginResult gets nothing.
                showError(context,message);
            }
        });

        // Runs right after initSdkAsync returns, whatever the init outcome.
        LiveManager.getInstance().loadCategoriesAsync(null);
    }

}
