package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvenor.utils.HttpUtil;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.bean.BaseModel;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;

/**
 * Parental lock of the signed-in account (backend paths user/parental/...). The verification
 * codes go by e-mail to the account. Each request repoints its LiveData to a new one, so an
 * observer added after the call gets this answer and no older one; the value is the server's
 * answer (code 200 = done), or null when the request failed.
 */
public class ParentalLockViewModel extends BaseViewModel {
    /** Whether the lock is on; null when the state could not be read. */
    public LiveData<Boolean> lockStateData;
    public LiveData<BaseModel> sendCodeResult;
    public LiveData<BaseModel> checkCodeResult;
    public LiveData<BaseModel> updatePasswordResult;
    public final Gson gson = new Gson();

    public void loadLockState() {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        lockStateData = result;
        send("GET", "user/parental/state", new HashMap<>(), model -> {
            Boolean enabled = null;
            if (model != null && model.getCode() == 200 && model.getData() != null) {
                JsonObject data = gson.toJsonTree(model.getData()).getAsJsonObject();
                enabled = data.has("enabled") && data.get("enabled").getAsBoolean();
            }
            result.postValue(enabled);
        });
    }

    /**
     * E-mails a verification code to the account.
     */
    public void sendVerificationCode() {
        MutableLiveData<BaseModel> result = new MutableLiveData<>();
        sendCodeResult = result;
        send("POST", "user/parental/send", new HashMap<>(), result::postValue);
    }

    /**
     * Checks the lock password; the right one turns the lock on or off.
     */
    public void checkCode(String password) {
        MutableLiveData<BaseModel> result = new MutableLiveData<>();
        checkCodeResult = result;
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        send("POST", "user/parental/check", params, result::postValue);
    }

    /**
     * Sets the lock password, allowed by the e-mailed code.
     */
    public void updatePassword(String password, String code) {
        MutableLiveData<BaseModel> result = new MutableLiveData<>();
        updatePasswordResult = result;
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("code", code);
        send("POST", "user/parental/password", params, result::postValue);
    }

    public interface ModelCallback {
        /** model is the server's answer, or null when the request failed. */
        void onModel(BaseModel model);
    }

    /**
     * GET sends the params in the query, POST as a JSON body; both carry ApiClient's headers
     * (device, language, Bearer token).
     */
    public final void send(String method, String path, Map<String, String> params, ModelCallback callback) {
        ApiClient client = ApiClient.getInstance();
        HttpUtil.HttpCallback httpCallback = new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                BaseModel model = null;
                try {
                    model = gson.fromJson(body, BaseModel.class);
                } catch (Exception e) {
                    VideoLog.logError("parental lock answer not understood: " + e.getMessage());
                }
                callback.onModel(model);
            }

            @Override
            public void onFailure(okhttp3.Request request, Exception e) {
                VideoLog.logError("parental lock request failed: " + path + ", error: " + e.getMessage());
                callback.onModel(null);
            }
        };
        if (method.equals("GET")) {
            client.sendRequest(client.baseUrl + path, client.buildHeaders(), params, httpCallback);
        } else {
            client.sendPost(client.baseUrl + path, client.buildHeaders(), gson.toJson(params), httpCallback);
        }
    }
}
