package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.syvenor.bean.PayOrderBean;
import com.syvenor.bean.RenewalBean;
import com.syvenor.bean.WalletBean;
import com.syvenor.utils.HttpUtil;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.bean.BaseModel;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiCallback;
import app.api.ApiClient;

/**
 * Wallet of the signed-in account (backend paths wallet/...): balance and points, the payment
 * password, an order for a price and its payment from the wallet. Each request repoints its
 * LiveData to a new one, so an observer added after the call gets this answer and no older one.
 * The value is the server's answer, or null when the request failed.
 */
public class WalletViewModel extends BaseViewModel {
    public LiveData<WalletBean> walletResult;
    public LiveData<WalletBean> setPasswordResult;
    public LiveData<RenewalBean> renewalResult;
    public LiveData<PayOrderBean> orderResult;
    public LiveData<PayOrderBean> payResult;
    /** Number of the open order made by createOrder; null when there is none. */
    public String orderNumber;
    public final Gson gson = new Gson();

    public void loadWallet() {
        MutableLiveData<WalletBean> result = new MutableLiveData<>();
        walletResult = result;
        send("GET", "wallet/info", new HashMap<>(), body -> result.postValue(parse(body, WalletBean.class)));
    }

    public void setPassword(String password) {
        MutableLiveData<WalletBean> result = new MutableLiveData<>();
        setPasswordResult = result;
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        send("POST", "wallet/password", params, body -> result.postValue(parse(body, WalletBean.class)));
    }

    /**
     * The plans of the account (user/renewal), as the subscription page lists them.
     */
    public void loadRenewal() {
        MutableLiveData<RenewalBean> result = new MutableLiveData<>();
        renewalResult = result;
        ApiClient.getInstance().getRenewal(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseModel model = (BaseModel) data;
                result.postValue(model.getCode() == 200 ? gson.fromJson(gson.toJson(model.getData()), RenewalBean.class) : null);
            }

            @Override
            public void onError(String message) {
                result.postValue(null);
            }
        });
    }

    /**
     * Opens an order for the price; the answer tells whether it has been paid (code 0).
     */
    public void createOrder(RenewalBean.ServiceListDTO.PriceListDTO price) {
        MutableLiveData<PayOrderBean> result = new MutableLiveData<>();
        orderResult = result;
        Map<String, String> params = new HashMap<>();
        params.put("key", price.getKey());
        send("POST", "wallet/order", params, body -> {
            PayOrderBean order = parse(body, PayOrderBean.class);
            if (order != null && order.getOrderNumber() != null) {
                orderNumber = order.getOrderNumber();
            }
            result.postValue(order);
        });
    }

    /**
     * Cancels the open order, if any; nothing waits for the answer.
     */
    public void cancelOrder() {
        if (orderNumber == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderNumber", orderNumber);
        orderNumber = null;
        send("POST", "wallet/order/cancel", params, body -> { });
    }

    /**
     * Pays the price with the given key from the wallet, checked by the payment password.
     */
    public void payWithPassword(String key, String password) {
        MutableLiveData<PayOrderBean> result = new MutableLiveData<>();
        payResult = result;
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("password", password);
        send("POST", "wallet/pay", params, body -> result.postValue(parse(body, PayOrderBean.class)));
    }

    public interface BodyCallback {
        /** body is the answer's text, or null when the request failed. */
        void onBody(String body);
    }

    /**
     * GET sends the params in the query, POST as a JSON body; both carry ApiClient's headers
     * (device, language, Bearer token).
     */
    public final void send(String method, String path, Map<String, String> params, BodyCallback callback) {
        ApiClient client = ApiClient.getInstance();
        HttpUtil.HttpCallback httpCallback = new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                callback.onBody(body);
            }

            @Override
            public void onFailure(okhttp3.Request request, Exception e) {
                VideoLog.logError("wallet request failed: " + path + ", error: " + e.getMessage());
                callback.onBody(null);
            }
        };
        if (method.equals("GET")) {
            client.sendRequest(client.baseUrl + path, client.buildHeaders(), params, httpCallback);
        } else {
            client.sendPost(client.baseUrl + path, client.buildHeaders(), gson.toJson(params), httpCallback);
        }
    }

    public final <T> T parse(String body, Class<T> type) {
        if (body == null) {
            return null;
        }
        try {
            return gson.fromJson(body, type);
        } catch (Exception e) {
            VideoLog.logError("wallet answer not understood: " + e.getMessage());
            return null;
        }
    }
}
