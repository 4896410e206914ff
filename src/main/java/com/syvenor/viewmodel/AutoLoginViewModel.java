/*
 * Runs the automatic login and the SDK's async init, and exposes each outcome as Boolean LiveData.
 * autoLogin first checks the device brand and then a stored login flag, and calls the server only
 * when both checks pass. On a 200 reply it saves the token, account and unid in PreferenceStore
 * and sets that flag, so later calls return at once. Each method creates a fresh LiveData, so
 * observers must subscribe after calling it.
 */
package com.syvenor.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.syvenor.bean.LoginModel;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.BaseModel;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.sdk.SdkManager;

public class AutoLoginViewModel extends BaseViewModel {

    /**
     * Created by init; initReady points to the same object as a read-only view.
     */
    public MutableLiveData<Boolean> loginResult;
    /** The SDK data init has finished; true when it succeeded. */
    public LiveData<Boolean> initReady;
    /**
     * Replaced on every autoLogin call; accountChecked points to the same object.
     */
    public MutableLiveData<Boolean> autoLoginResult;
    /** The account check (auto login) has finished; true when logged in. */
    public LiveData<Boolean> accountChecked;
    public void autoLogin() {
        autoLoginResult = new MutableLiveData<>();
        accountChecked = autoLoginResult;
        // Any brand other than the one compared here gets false with no network call.
        if (!AppUtils.getBrand().equals("netfly")) {
            autoLoginResult.postValue(false);
            return;
        }
        // A successful login below writes this flag, so once it is set every later call posts true
        // without a request.
        if (PreferenceStore.getInstance().getBoolean("sp_is_login_new", false)) {
            autoLoginResult.postValue(true);
            return;
        }
        // Logs in with empty strings for both the serial number and the chip id.
        ApiClient.getInstance().loginBySn("", "", new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                // Only code 200 posts a value; any other code leaves autoLoginResult without a new
                // value.
                if (data.getCode() == 200) {
                    // Turns the payload into a LoginModel by writing it to JSON and parsing it
                    // back.
                    LoginModel loginBean = new Gson().fromJson(new Gson().toJson(data.getData()), LoginModel.class);
                    PreferenceStore.getInstance().putString("sp_token", loginBean.getToken());
                    PreferenceStore.getInstance().putBoolean("sp_is_login_new", true);
                    PreferenceStore.getInstance().putString("sp_account", loginBean.getAccount());
                    PreferenceStore.getInstance().putString("sp_unid", loginBean.getUnid());
                    autoLoginResult.postValue(true);
                }
            }

            @Override
            public void onError(String message) {
                autoLoginResult.postValue(false);
            }
        });
    }

    public void init(Context context) {
        loginResult = new MutableLiveData<>();
        initReady = loginResult;
        SdkManager.getInstance().initSdkAsync(new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isLogin) {
                // LiveData allows setValue only on the main thread.
                loginResult.setValue(isLogin);
            }

            @Override
            public void onError(String message) {
                // The error text goes to the shared message LiveData and a toast; loginResult gets
                // no value.
                showError(context,message);
            }
        });
    }
}
