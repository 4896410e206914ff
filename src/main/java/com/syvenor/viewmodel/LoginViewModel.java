package com.syvenor.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.syvenor.bean.LoginModel;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.BaseModel;

import app.api.ApiCallback;
import app.api.ApiClient;

/**
 * E-mail account requests of the three login screens: password login, registration with the
 * e-mailed code, sending that code, and resetting a password. Each request gets a fresh LiveData,
 * so an observer added after the call only sees that call's answer. The screens know the results
 * under different names; those fields point at the same LiveData.
 */
public class LoginViewModel extends BaseViewModel {
    /** Answer of email/login; code 200 means the session is stored. */
    public MutableLiveData<BaseModel> loginResult;
    /** LoginActivity's name for loginResult. */
    public MutableLiveData<BaseModel> passwordResult;
    /** Answer of email/reg; code 200 means the account exists and is signed in. */
    public MutableLiveData<BaseModel> accountResult;
    /** NFLoginActivity's name for accountResult. */
    public MutableLiveData<BaseModel> verifyCodeResult;
    /** RogueLoginActivity's name for accountResult. */
    public MutableLiveData<BaseModel> verifyResult;
    /** Answer of email/send; code 200 means the code was mailed. */
    public MutableLiveData<BaseModel> registerCodeResult;
    /** RogueLoginActivity's name for registerCodeResult. */
    public MutableLiveData<BaseModel> sendCodeResult;
    /** Answer of user/password/lost; code 200 means the new password is set. */
    public MutableLiveData<BaseModel> resetPasswordResult;
    /** RogueLoginActivity's name for resetPasswordResult. */
    public MutableLiveData<BaseModel> resetResult;

    public void login(Context context, String email, String password) {
        loginResult = new MutableLiveData<>();
        passwordResult = loginResult;
        MutableLiveData<BaseModel> result = loginResult;
        ApiClient.getInstance().loginByEmail(email, password, new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                if (data.getCode() == 200) {
                    saveSession(data, email);
                }
                result.postValue(data);
            }

            @Override
            public void onError(String message) {
                showError(context, message);
            }
        });
    }

    public void passwordLogin(Context context, String email, String password) {
        login(context, email, password);
    }

    /**
     * Registers the account with the code from the e-mail. An empty code is sent as it is.
     */
    public void register(Context context, String email, String code, String password) {
        accountResult = new MutableLiveData<>();
        verifyCodeResult = accountResult;
        verifyResult = accountResult;
        MutableLiveData<BaseModel> result = accountResult;
        ApiClient.getInstance().register(email, password, code, new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                if (data.getCode() == 200) {
                    saveSession(data, email);
                }
                result.postValue(data);
            }

            @Override
            public void onError(String message) {
                showError(context, message);
            }
        });
    }

    public void signIn(Context context, String email, String code, String password) {
        register(context, email, code, password);
    }

    public void verifyCode(Context context, String email, String code, String password) {
        register(context, email, code, password);
    }

    public void verifyRegistrationCode(Context context, String email, String code, String password) {
        register(context, email, code, password);
    }

    /**
     * Mails a code; forgotPassword picks the reset-password code instead of the register code.
     */
    public void sendCode(Context context, boolean forgotPassword, String email) {
        registerCodeResult = new MutableLiveData<>();
        sendCodeResult = registerCodeResult;
        MutableLiveData<BaseModel> result = registerCodeResult;
        ApiClient.getInstance().sendEmailCode(email, forgotPassword, new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                result.postValue(data);
            }

            @Override
            public void onError(String message) {
                showError(context, message);
            }
        });
    }

    public void requestCode(Context context, boolean forgotPassword, String email) {
        sendCode(context, forgotPassword, email);
    }

    /**
     * The password typed beside the e-mail is not needed to send a code.
     */
    public void sendVerificationCode(Context context, boolean forgotPassword, String email, String password) {
        sendCode(context, forgotPassword, email);
    }

    public void resetPassword(Context context, String email, String code, String newPassword) {
        resetPasswordResult = new MutableLiveData<>();
        resetResult = resetPasswordResult;
        MutableLiveData<BaseModel> result = resetPasswordResult;
        ApiClient.getInstance().resetPassword(email, newPassword, code, new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                result.postValue(data);
            }

            @Override
            public void onError(String message) {
                showError(context, message);
            }
        });
    }

    /**
     * Stores the session the same way as the QR login: token, account, unid and the login flag.
     * Nothing is stored when the answer carries no token.
     */
    public final void saveSession(BaseModel data, String email) {
        LoginModel loginModel = new Gson().fromJson(new Gson().toJson(data.getData()), LoginModel.class);
        if (loginModel == null || loginModel.getToken() == null || loginModel.getToken().isEmpty()) {
            return;
        }
        PreferenceStore.getInstance().putString("sp_token", loginModel.getToken());
        PreferenceStore.getInstance().putBoolean("sp_is_login_new", true);
        // The server's account name, else the e-mail typed in.
        PreferenceStore.getInstance().putString("sp_account", loginModel.getAccount() != null ? loginModel.getAccount() : email);
        if (loginModel.getUnid() != null) {
            PreferenceStore.getInstance().putString("sp_unid", loginModel.getUnid());
        }
    }
}
