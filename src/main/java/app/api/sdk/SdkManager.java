/*
 * Connects the app to AppUpdateManager. It registers itself as the VideoCallback, sends each
 * request to the SDK as JSON-encoded ParamStruct values, and turns each JSON reply into a success
 * or error call on an ApiCallback, run on the main thread. Each request stores its callback in the
 * callbacks map under an operation key before calling the SDK. The matching reply handler reads
 * that callback, posts the outcome and removes it, so a reply that finds no stored callback is
 * dropped. It also builds the trending-now TV channel from video items on a worker thread.
 */
package app.api.sdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.syvenor.MyApplication;
import com.syvenor.SplashActivity;
import com.syvenor.bean.BaseResult;
import com.syvenor.bean.ProgramBean;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.data.db.bean.CheckUpdateBean;
import com.syvenor.data.db.bean.ParamStruct;
import com.syvenor.utils.ApiDataCacheUtils;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.SystemInfoUtils;
import com.syvenor.utils.TvChannelManager;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.update.AppUpdateManager;

import callbacks.ChannelCallback;
import callbacks.VideoCallback;

import xyz.netfly.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkManager implements VideoCallback {

    public final AppUpdateManager sdkClient;
    public final Gson gson = new Gson();
    /**
     * Holds at most one pending callback per operation key (initSdk, checkVersionAppUpdate,
     * updateVersionApp); a second request of the same kind before its reply replaces the earlier
     * callback, which is then never called.
     */
    public final Map<String, ApiCallback> callbacks = new HashMap<>();
    /**
     * Bound to the main looper, so every ApiCallback result is delivered on the UI thread whatever
     * thread the reply arrives on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public static volatile SdkManager instance;
    public ChannelCallback listener;

    public SdkManager() {
        // Passing this as the callback makes the SDK's results come back through the on* overrides
        // below.
        sdkClient = AppUpdateManager.getInstance().initialize(MyApplication.getAppContext(), this);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see only a fully
     * built instance, and the second check inside the lock stops two threads from both
     * constructing one.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public void initSdkAsync(ApiCallback callback) {
        new Thread(() -> initSdkInternal(callback)).start();
    }

    public void setListener(ChannelCallback callback) {
        this.listener = callback;
    }

    public void forceUpdateApp(int force, ApiCallback callback) {
        callbacks.put("updateVersionApp", callback);
        ParamStruct paramStruct = new ParamStruct();
        paramStruct.setForceUpdate(force);
        // The listener reference is handed over as it is at call time, so a later setListener does
        // not change what this request received; the start or failure outcome arrives in
        // onUpdateVersionApp.
        sdkClient.updateVersionApp(gson.toJson(paramStruct), listener);
    }

    @Override
    public void onVideoInit(String code) {
        BaseResult result = gson.fromJson(code, BaseResult.class);
        ApiCallback cb = callbacks.get("initSdk");
        if (cb == null) return;

        // Only code "0000" counts as success; a null parse result, as Gson gives for an empty
        // reply, is a failure.
        if (result != null && result.getCode().equals("0000")) {
            handler.post(() -> notifyInitSuccess(cb));
        } else {
            handler.post(() -> notifyInitFailure(cb));
        }
        // Each posted lambda already captured cb, so removing the entry here does not cancel the
        // pending delivery.
        callbacks.remove("initSdk");
    }

    @Override
    public void onCheckVersionAppUpdate(String data) {
        ApiCallback cb = callbacks.get("checkVersionAppUpdate");
        if (cb == null) return;

        BaseResult result = gson.fromJson(data, BaseResult.class);
        if (result != null && result.getCode().equals("0000")) {
            // Round-trips getData() through JSON to turn whatever Gson built for that field into a
            // CheckUpdateBean.
            CheckUpdateBean model = gson.fromJson(gson.toJson(result.getData()), CheckUpdateBean.class);
            handler.post(() -> notifyUpdateSuccess(cb, model));
        } else {
            handler.post(() -> notifyUpdateFailure(cb, result));
        }
        callbacks.remove("checkVersionAppUpdate");
    }

    @Override
    public void onUpdateVersionApp(String response) {
        ApiCallback cb = callbacks.get("updateVersionApp");
        if (cb == null) return;

        // Answers whether the download started; its progress goes to listener.
        BaseResult result = gson.fromJson(response, BaseResult.class);
        if (result != null && result.getCode().equals("0000")) {
            handler.post(() -> cb.onSuccess(result.getData()));
        } else {
            handler.post(() -> notifyUpdateFailure(cb, result));
        }
        callbacks.remove("updateVersionApp");
    }

    @Override
    public void onSetLanguage(String event) {}

    @Override
    public void onError(Exception e, String msg) {
    }

    public void checkVersionAppUpdate(ApiCallback callback) {
        callbacks.put("checkVersionAppUpdate", callback);
        ParamStruct param = new ParamStruct();
        param.setCurVersion("9.9.9");
        // The reply lands in onCheckVersionAppUpdate, which delivers a CheckUpdateBean on success.
        sdkClient.checkVersionAppUpdate(gson.toJson(param));
    }

    /**
     * Runs on the worker thread started by initSdkAsync. Config fetch and cache init come first,
     * then the language stored under sp_language, or the system tag if none is stored, goes into
     * both the request and AppConfig's locale.
     */
    public final void initSdkInternal(ApiCallback callback) {
        ApiClient.getInstance().fetchCmsConfig();
        ApiDataCacheUtils.getInstance().init();
        ParamStruct param = new ParamStruct();
        String language = PreferenceStore.getInstance().getString("sp_language", SystemInfoUtils.getLanguageTag());
        param.setLanguage(language);
        AppConfig.getInstance().setLocale(language);
        File dbDir = new File(MyApplication.getAppContext().getFilesDir().getAbsolutePath() + "/local");
        // mkdirs is tried only when the directory is missing; if it fails the callback gets an
        // error and is never registered, so no onVideoInit reply can reach it.
        if (!dbDir.exists() && !dbDir.mkdirs()) {
            handler.post(() -> postInitFailure(callback));
            return;
        }
        param.setPath(dbDir.getAbsolutePath());
        // Registered before init is called, so a reply that comes back at once still finds it.
        callbacks.put("initSdk", callback);
        sdkClient.init(new Gson().toJson(param));
    }

    public static void postInitFailure(ApiCallback callback) {
        callback.onError("Database initialization failed!");
    }

    public static void notifyInitSuccess(ApiCallback callback) {
        // Success carries Boolean.TRUE, not any data from the reply.
        callback.onSuccess(Boolean.TRUE);
    }

    public static void notifyInitFailure(ApiCallback callback) {
        callback.onError("Database initialization failed!");
    }

    public static void notifyUpdateSuccess(ApiCallback callback, CheckUpdateBean model) {
        callback.onSuccess(model);
    }

    public static void notifyUpdateFailure(ApiCallback callback, BaseResult result) {
        // Falls back to a fixed message when the reply could not be parsed.
        callback.onError(result != null ? result.getMsg() : "Unknown error!");
    }

    public void publishTrending(List<VideoInfoBean> items) {
        // Null or empty lists are ignored without starting a thread.
        if (items != null && !items.isEmpty()) {
            new Thread(() -> pushTrending(items)).start();
        }
    }

    public final void pushTrending(List<VideoInfoBean> items) {
        try {
            // One brand value writes the channel as launcher JSON; every other brand adds it as a
            // TV channel. Both use the trending_now title and open SplashActivity, and any
            // exception, including one from toProgramBeans, is swallowed here.
            if (AppUtils.getBrand().equals("zoku"))
                TvChannelManager.getInstance(MyApplication.getAppContext()).writeLauncherChannelsJson(
                        toProgramBeans(items),
                        MyApplication.getAppContext().getString(R.string.trending_now),
                        SplashActivity.class);
            else
                TvChannelManager.getInstance(MyApplication.getAppContext()).addChannel(
                        toProgramBeans(items),
                        MyApplication.getAppContext().getString(R.string.trending_now),
                        SplashActivity.class);
        } catch (Exception ignored) {}
    }

    public final List<ProgramBean> toProgramBeans(List<VideoInfoBean> items) {
        List<ProgramBean> beans = new ArrayList<>();
        // One ProgramBean per item, in list order, built from six of its fields.
        for (VideoInfoBean item : items)
            beans.add(new ProgramBean(item.getId(), item.getSourceType(), item.getTitle(), item.getDescription(), item.getVideoPic(), item.getBackdropPath()));
        return beans;
    }
}
