/*
 * Bridges a Flutter engine and native Android features through one method channel and five event
 * streams. Dart calls arrive in onMethodCall. It answers each one at once, or from a background
 * thread via the main looper, or parks the Result in pendingResults. A parked Result is completed
 * later through replyPending, when the update manager, the record store or the file picker calls
 * back. Other asynchronous answers go out as {method, data} maps on the method stream through
 * dispatchToFlutter. attachEngine must run before any call or event, because it creates the
 * channel, the stream handlers and the managers the handlers use; since stream sinks come and go,
 * every sender checks its holder for null first.
 */
package analytics2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.syvenor.bean.BaseResult;
import com.syvenor.mobile.AirplayGuideActivity;
import com.syvenor.mobile.VideoDetailActivity;
import com.syvenor.mobile.view.MobileLogActivity;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.ApkInstaller;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AsyncFileLogger;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceInfoUtils;
import com.syvenor.utils.DimenUtils;
import com.syvenor.utils.HttpUtil;
import com.syvenor.utils.IdenticonUtils;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.NetworkSpeedUtils;
import com.syvenor.utils.NetworkUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.TvChannelManager;
import com.syvenor.utils.VideoLog;

import playrecord.PlayRecordManager;
import playrecord.RecordCallback;

import app.update.AppUpdateManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callbacks.ChannelCallback;
import callbacks.VideoCallback;

import app.download.DownloadManager;

import model.MessageEvent;

import app.api.ApiClient;
import app.api.SdkManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives Dart method calls and also serves as the listener for the update manager, the play
 * record store and the video and channel callbacks, turning their results into channel replies or
 * stream events.
 */
public class VideoCloudPlugin implements VideoCallback, RecordCallback, ChannelCallback, MethodChannel.MethodCallHandler {

    /**
     * Shared instance; volatile so that the double-checked creation in getInstance hands a fully
     * built object to other threads.
     */
    public static volatile VideoCloudPlugin instance = null;
    public final Context context;
    public MethodChannel channel;
    public PlayRecordManager recordStore;

    public AppUpdateManager sdkManager;
    /**
     * Sink for the generic stream that carries the {method, data} maps built in dispatchToFlutter.
     */
    public ResultHolder methodSink = new ResultHolder();
    /**
     * Each holder here backs one named stream registered in attachEngine; the holder object stays
     * fixed while its sink is set and cleared by the stream handler.
     */
    public final ResultHolder dataVersionSink = new ResultHolder();
    public final ResultHolder appVersionSink = new ResultHolder();
    public final ResultHolder downloadSink = new ResultHolder();
    public final ResultHolder messageSink = new ResultHolder();
    // Method results kept until the asynchronous answer arrives, keyed by method name
    public final Map pendingResults = new HashMap<String, Object>();
    /**
     * Receives enterPipMode requests; while it is null those calls are ignored.
     */
    public PipListener pipListener;

    public interface PipListener { void onPipAction(String action); }

    public VideoCloudPlugin(Context context) { this.context = context; }
    /**
     * Lazily creates the shared plugin with double-checked locking; the context matters only on
     * the first call, and later calls return the existing instance whatever context they pass.
     */
    public static VideoCloudPlugin getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCloudPlugin.class) {
                if (instance == null) instance = new VideoCloudPlugin(context);
            }
        }
        return instance;
    }

    /**
     * Both helpers just forward a string to the Result; they are run from main-looper posts, so
     * the reply happens on the main thread.
     */
    public static void replyInitResult(MethodChannel.Result result, String res) { result.success(res); }
    public static void replyTempFile(MethodChannel.Result result, String res) { result.success(res); }

    /**
     * Every direct channel call needs attachEngine to have run first, since channel stays null
     * until then.
     */
    public void exitPip() { channel.invokeMethod("exitPip", null); }

    /**
     * Sets up the managers before installing the channel handler, so incoming calls find
     * sdkManager and recordStore ready; then it registers the method channel "common" and the five
     * event streams on the engine's messenger. The isRegistered check keeps the same subscriber
     * from being registered twice, which EventBus rejects.
     */
    public void attachEngine(FlutterEngine kit) {
        sdkManager = AppUpdateManager.getInstance().initialize(context, this);
        recordStore = PlayRecordManager.getInstance(context);
        recordStore.setListener(this);
        ApiClient.getInstance().fetchCmsConfig(); ApiClient.getInstance().getAppInfo();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        BinaryMessenger messenger = kit.getDartExecutor().getBinaryMessenger();
        channel = new MethodChannel(messenger, "common");
        channel.setMethodCallHandler(this);
        registerEventChannel(messenger, "com.syvenor/method", methodSink);
        registerEventChannel(messenger, "com.syvenor/updateDataVersion", dataVersionSink);
        registerEventChannel(messenger, "com.syvenor/updateAppVersion", appVersionSink);
        registerEventChannel(messenger, "com.syvenor/download", downloadSink);
        registerEventChannel(messenger, "com.syvenor/message", messageSink);
    }

    /**
     * Rebuilds only the update manager and leaves the channel and streams as they are.
     */
    public void initPlayerSdk() { sdkManager = AppUpdateManager.getInstance().initialize(context, this); }

    /**
     * The error code "10001" is fixed and the given text becomes the error message; nothing is
     * sent while no one listens.
     */
    public final void sendDataVersionError(String code) {
        if (dataVersionSink.callback != null) dataVersionSink.callback.error("10001", code, null);
    }

    public final void sendAppVersionEvent(Object data) {
        if (appVersionSink.callback != null) appVersionSink.callback.success(data);
    }

    public final void sendAppVersionError(String code) {
        if (appVersionSink.callback != null) appVersionSink.callback.error("10001", code, null);
    }

    /**
     * Runs on the thread started for the initSdk call, where initSdk blocks; the result reaches
     * Dart as an initSdk event on the method stream, not through the Result.
     */
    public final void initSdkInBackground() {
        dispatchToFlutter("initSdk", BaseResult.successResult(SdkManager.getInstance(context).initSdk(AppConfig.getInstance().getUserId(), DimenUtils.getServerPort(), false)));
    }

    /**
     * Runs the proxied request synchronously on the calling thread with a timeout argument of
     * 5000, then answers the captured Result on the main looper, where Flutter expects replies.
     */
    public final void callSdkAsync(final String method, final String header, final String url, final String body, final MethodChannel.Result result) {
        String res = SdkManager.getInstance(context).proxyRequest(method, header, url, body, 5000);
        new Handler(Looper.getMainLooper()).post(() -> replyInitResult(result, res));
    }

    /**
     * A failed token task is dropped, so in that case Dart receives no getFirebaseToken event.
     */
    public final void onFirebaseTokenResult(Task<String> task) {
        if (!task.isSuccessful()) return;
        String token = task.getResult();
        dispatchToFlutter("getFirebaseToken", BaseResult.successResult(token));
    }

    /**
     * Copies the content URI into a temporary file off the main thread; a null path is turned into
     * an empty string so that Dart always receives a String.
     */
    public final void resolveUriAsync(final String uri, final MethodChannel.Result result) {
        String path = DimenUtils.copyUriToTempFile(context, Uri.parse(uri));
        new Handler(Looper.getMainLooper()).post(() -> replyTempFile(result, path == null ? "" : path));
    }

    /**
     * Must run on the main thread, which is why reportErrorOnMain posts it there.
     */
    public final void reportErrorToFlutter(String msg, String code) {
        channel.invokeMethod("reportError", BaseResult.successError(msg, code));
    }

    /**
     * Delivers an already built map on the method stream; it is dropped if the listener has gone
     * in the meantime.
     */
    public final void sendMethodMap(Map extra) {
        if (methodSink.callback != null) methodSink.callback.success(extra);
    }

    /**
     * Re-enters dispatchToFlutter, so a message keeps being rescheduled every 500 ms until a
     * listener is attached.
     */
    public final void retryDispatch(String method, String data) {
        dispatchToFlutter(method, data);
    }

    public void notifyNextLiveChannel() { channel.invokeMethod("nextLiveChannel", null); }

    public void openDownloadWifi() { channel.invokeMethod("openDownloadWifi", null); }

    public void notifyPreLiveChannel() { channel.invokeMethod("preLiveChannel", null); }

    /**
     * Tells Dart about list changes made on the native side; the id goes out as a map entry under
     * "id".
     */
    public void notifyRemoveMyList(int id) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("id", id);
        channel.invokeMethod("removeMyList", extra);
    }

    public void reportErrorOnMain(String msg, String code) {
        new Handler(Looper.getMainLooper()).post(() -> reportErrorToFlutter(msg, code));
    }

    public void notifyEnterPip() { channel.invokeMethod("enterPip", null); }

    public void notifyAddMyList(int id, String videoUrl, String videoPic, String backdropPath, int sourceType, String title) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("id", id);
        extra.put("videoUrl", videoUrl);
        extra.put("videoPic", videoPic);
        extra.put("backdropPath", backdropPath);
        extra.put("sourceType", sourceType);
        extra.put("title", title);
        channel.invokeMethod("addMyList", extra);
    }

    public void notifySaveLanguage(String audioLanguage, String subtitleLanguage) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("audioLanguage", audioLanguage);
        extra.put("subtitleLanguage", subtitleLanguage);
        channel.invokeMethod("saveLanguage", extra);
    }

    /**
     * Builds a record stamped with the current UTC time and tagged with the active role name from
     * "flutter.selectRoles" (empty if unset), so records are kept per role; the store reports back
     * through the RecordCallback methods.
     */
    public void saveRecord(String url, int id, int userId, int seriesId, int epiId, String tag, int state, String video, Double source, int type, int epiIndex, int epiTotal) {
        String name = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
        RecordEntity entity = RecordEntity.make(url, id, userId, seriesId, DateUtils.nowUtc(), epiId, tag, name, state, video, source, type, epiIndex, epiTotal);
        recordStore.saveRecord(entity);
    }

    /**
     * Progress events are built only while the download stream has a listener; otherwise the
     * update is discarded, not queued.
     */
    public void sendDownloadProgress(int taskId, int progress, int status, int currentBytes, int totalBytes) {
        if (downloadSink.callback != null) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("id", taskId);
            extra.put("progress", progress);
            extra.put("status", status);
            extra.put("currentBytes", currentBytes);
            extra.put("totalBytes", totalBytes);
            downloadSink.callback.success(extra);
        }
    }

    /**
     * Completes a waiting selectFile call with the picker's answer; it has no effect if no
     * selectFile Result is parked.
     */
    public void replySelectFile(String res) { replyPending("selectFile", res); }

    /**
     * The handler writes into the holder: onListen stores the sink and onCancel clears it, so the
     * holder shows whether Dart is listening right now.
     */
    public final void registerEventChannel(BinaryMessenger messenger, String name, ResultHolder holder) {
        EventChannel chan = new EventChannel(messenger, name);
        chan.setStreamHandler(new EventChannel.StreamHandler() {
            @Override public void onListen(Object args, EventChannel.EventSink events) { holder.callback = events; }
            @Override public void onCancel(Object args) { holder.callback = null; }
        });
    }

    public void setPipListener(PipListener pipListener){
        this.pipListener = pipListener;
    }

    @Override
    public void onCheckVersionAppUpdate(String opts) {
        // This and the callbacks below complete the Result parked under the matching method name
        // in onMethodCall.
        replyPending("checkVersionAppUpdate", opts);
    }

    @Override
    public void onRecordsByIdLoaded(List records) {
        replyPending("getRecordBySeriesId", BaseResult.successList(records));
    }

    /**
     * getAllRecord and getAllRecordForChannel start the same fetch, so this callback cannot tell
     * which one asked and emits the list under both names.
     */
    @Override
    public void onRecordsByKeyLoaded(List records) {
        dispatchToFlutter("getAllRecord", BaseResult.successList(records));
        dispatchToFlutter("getAllRecordForChannel", BaseResult.successList(records));
    }

    @Override
    public void onSetLanguage(String opts) {
        // After replying, the language now held by sdkManager is applied to AppConfig and saved
        // under "sp_language"; onVideoInit does the same.
        replyPending("setLanguage", opts);
        AppConfig.getInstance().setLocale(sdkManager.getLanguage());
        PreferenceStore.getInstance().putString("sp_language", sdkManager.getLanguage());
    }

    @Override
    public void onVideoInit(String zipPath) {
        replyPending("VideoInit", zipPath);
        AppConfig.getInstance().setLocale(sdkManager.getLanguage());
        PreferenceStore.getInstance().putString("sp_language", sdkManager.getLanguage());
    }

    @Override
    public void onUpdateVersionApp(String opt) {
        replyPending("updateVersionApp", opt);
    }

    @Override
    public void onSuccess(Object res) {
        // The event is posted to the main looper before it is sent; sendAppVersionEvent checks the
        // sink again because Dart may cancel between the post and its run.
        if (appVersionSink.callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> sendAppVersionEvent(res));
        }
    }

    @Override
    public void onFailure(String msg) {
        // A failure is reported on both version streams, each one only if it has a listener.
        if (dataVersionSink.callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> sendDataVersionError(msg));
        }
        if (appVersionSink.callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> sendAppVersionError(msg));
        }
    }

    @Override
    public void onRecordLoaded(RecordEntity record) {
        // Single-record lookups answer through the method stream, not through the parked Result.
        dispatchToFlutter("getRecordByVideoId", BaseResult.successResult(record));
    }

    @Override
    public void onError(Exception e, String msg) {

    }

    @Override
    public void onLoading(String apkPath) {
        // Receives the path of a downloaded package and hands it straight to the installer.
        ApkInstaller.install(context, apkPath);
    }

    /**
     * Sticky subscription on the main thread, so registering also delivers the last posted
     * MessageEvent; its data is forwarded only while the message stream has a listener.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (messageSink.callback != null) messageSink.callback.success(event.data);
    }

    /**
     * Looks up the Result parked under the key, answers it and removes the entry, so a later
     * callback for the same key cannot reply twice, which Flutter rejects. Any exception goes to
     * Dart as a reportError call with the key as its code.
     */
    public final void replyPending(String key, String value) {
        try {
            MethodChannel.Result result = (MethodChannel.Result) pendingResults.get(key);
            if (result != null) {
                result.success(value);
                pendingResults.remove(key);
            }
        } catch (Exception e) {
            getInstance(context).reportErrorOnMain(e.getMessage(), key);
        }
    }

    /**
     * Wraps method and data in a map and sends it on the method stream from the main looper;
     * without a listener the message is retried after 500 ms instead of being lost.
     */
    public final void dispatchToFlutter(String method, String data) {
        try {
            if (methodSink.callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("method", method);
                    extra.put("data", data);
                    sendMethodMap(extra);
                });
            } else {
                // No listener on the method channel yet: try again shortly
                new Handler(Looper.getMainLooper()).postDelayed(() -> retryDispatch(method, data), 500L);
            }
        } catch (Exception e) {
            getInstance(context).reportErrorOnMain(e.getMessage(), method);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Every call is parked first, even those answered at once; only the asynchronous ones are
        // later taken out by replyPending. The checks below are separate ifs, but the names
        // differ, so at most one branch runs.
        pendingResults.put(call.method, result);
        if (call.method.equals("getFlavorName")) result.success(DimenUtils.getBrand());
        if (call.method.equals("install")) ApkInstaller.install(context, call.argument("params"));
        // The blocking SDK start-up runs on its own thread, and its answer comes back as an
        // initSdk stream event.
        if (call.method.equals("initSdk")) new Thread(() -> initSdkInBackground()).start();
        if (call.method.equals("play_mobile")) {
            try {
                // The boxed values are stored as Serializable extras, so a missing argument
                // becomes a null extra; any failure while building or starting the intent is only
                // logged.
                Integer id = call.argument("id");
                Integer sourceType = call.argument("sourceType");
                Integer lastPlayId = call.argument("lastPlayId");
                Boolean isMyList = call.argument("isMyList");
                String searchName = call.argument("searchName");
                String videoIds = call.argument("videoIds");

                Intent intent = new Intent(context, VideoDetailActivity.class);
                Boolean canDownload = call.argument("canDownload");
                Boolean isFromSearch = call.argument("isFromSearch");
                Boolean isFromDownload = call.argument("isFromDownload");

                intent.putExtra("id", id);
                intent.putExtra("sourceType", sourceType);
                intent.putExtra("lastPlayId", lastPlayId);
                intent.putExtra("isMyList", isMyList);
                intent.putExtra("searchName", searchName);
                intent.putExtra("videoIds", videoIds);
                intent.putExtra("canDownload", canDownload);
                intent.putExtra("isFromSearch", isFromSearch);
                intent.putExtra("isFromDownload", isFromDownload);
                // Needed because context is not required to be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                VideoLog.logError("play video mobile failed: " + e.getMessage());
            }
        }
        if (call.method.equals("openFeedbackPop")) {
            try {
                // The feedback activity is looked up by name at run time; if that class is absent
                // the call only logs an error.
                Intent intent = new Intent(context, Class.forName("com.syvenor.mobile.FeedbackPopActivity"));
                intent.putExtra("id", (String) call.argument("id"));
                intent.putExtra("title", (String) call.argument("title"));
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                VideoLog.logError("open feedback failed: " + e.getMessage());
            }
        }
        if (call.method.equals("speed")) result.success(NetworkSpeedUtils.getNetworkSpeed());
        if (call.method.equals("removeNextPlay")) TvChannelManager.getInstance(context).removeWatchNext(call.argument("params"));
        if (call.method.equals("getAndroidId")) result.success(AppConfig.getInstance().getUserId());
        if (call.method.equals("getMacAddress")) result.success(NetworkUtils.getWlanMacAddress());
        if (call.method.equals("saveLog")) AsyncFileLogger.getInstance().logWithTag("flutter", (String) call.argument("params"));
        if (call.method.equals("wifi")) result.success(NetworkUtils.getWifiSignalLevel(context));
        if (call.method.equals("avatar")) {
            String params = call.argument("params");
            // A null params falls back to a fixed default string; the seed is the absolute hash of
            // the text, so the same input always gives the same image.
            if (params == null) params = "0xtt0";
            result.success(IdenticonUtils.generateIdenticonBase64(Math.abs(params.hashCode())));
        }
        if (call.method.equals("go_wifi")) DimenUtils.openWifiSettings(context);
        if (call.method.equals("go_bluetooth")) result.success(DimenUtils.openBluetoothSettings(context));
        if (call.method.equals("go_files")) DimenUtils.openFileChooser(context);
        if (call.method.equals("go_sound")) DimenUtils.openSoundSettings(context);
        // VideoInit and setLanguage are answered later through onVideoInit and onSetLanguage.
        if (call.method.equals("VideoInit")) sdkManager.init(call.argument("params"));
        if (call.method.equals("setLanguage")) sdkManager.setLanguage(call.argument("params"));
        if (call.method.equals("cancelDownload")) HttpUtil.cancelAll2();
        if (call.method.equals("getDownloadUrl")) {
            String playId = call.argument("playId");
            String url = call.argument("fileUrl");
            String resUrl = SdkManager.getInstance(context).getDownloadUrl(playId, url);
            Map<String, Object> extra = new HashMap<>();
            extra.put("url", resUrl);
            // Answers with a JSON object that holds the resolved address under "url".
            result.success(new Gson().toJson(extra));
        }
        if (call.method.equals("updateVersionApp")) {
            sdkManager.updateVersionApp(call.argument("params"), this);
        }
        if (call.method.equals("checkVersionAppUpdate")) {
            sdkManager.checkVersionAppUpdate(call.argument("params"));
        }
        if (call.method.equals("getDownloadList")) {
            boolean completed = false;
            // Asks for unfinished tasks, since completed is false; a null list is answered with an
            // empty string payload.
            List tasks = DownloadManager.getInstance(context).queryDownloadTasks(completed);
            if (tasks != null) {
                result.success(BaseResult.successResult(new Gson().toJson(tasks)));
            } else {
                result.success(BaseResult.successResult(""));
            }
        }
        if (call.method.equals("pauseDownload")) {
            Integer taskId = call.argument("params");
            DownloadManager.getInstance(context).playLocalVideo(taskId);
        }
        if (call.method.equals("resumeDownload")) {
            Integer taskId = call.argument("params");
            DownloadManager.getInstance(context).resumeDownload(taskId);
        }
        if (call.method.equals("deleteDownload")) {
            Integer taskId = call.argument("params");
            DownloadManager.getInstance(context).scheduleDelete(taskId);
        }
        if (call.method.equals("getAllRecord")) {
            String currentRole = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
            // Record queries are scoped to the active role, and the results arrive through the
            // RecordCallback methods.
            recordStore.fetchRecordsByKey(currentRole);
        }
        if (call.method.equals("removeAllRecord")) {
            String currentRole = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
            recordStore.removeRecordsByKey(currentRole);
        }
        if (call.method.equals("getAllRecordForChannel")) {
            String currentRole = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
            recordStore.fetchRecordsByKey(currentRole);
        }
        if (call.method.equals("getRecordByVideoId")) {
            String params = call.argument("params");
            // params must be a JSON object with an integer "id"; a null params returns without any
            // reply.
            if (params == null) return;
            int id = JsonParser.parseString(params).getAsJsonObject().get("id").getAsInt();
            String currentRole = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
            recordStore.fetchRecord(id, currentRole);
        }
        if (call.method.equals("getRecordBySeriesId")) {
            String params = call.argument("params");
            if (params == null) return;
            int seriesId = JsonParser.parseString(params).getAsJsonObject().get("id").getAsInt();
            String currentRole = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
            recordStore.fetchRecords(seriesId, currentRole);
        }
        if (call.method.equals("removeRecord")) {
            Integer id = call.argument("params");
            recordStore.removeRecord(id);
        }
        if (call.method.equals("httpProxy")) {
            String method = call.argument("method");
            String header = call.argument("header");
            String url = call.argument("url");
            String body = call.argument("body");
            // The request runs on a new thread because proxyRequest blocks; the captured Result is
            // answered from there through the main looper.
            new Thread(() -> callSdkAsync(method, header, url, body, result)).start();
        }
        if (call.method.equals("deleteImage")) {
            String uri = call.argument("params");
            if (uri == null) return;
            // Only addresses containing "turbo" lead to a deletion; all others are ignored.
            if (uri.contains("turbo")) {
                // The file name is the last path segment of the URL without its query
                String[] urls = uri.split("\\?");
                List<String> segments = Arrays.asList(urls[0].split("/"));
                // Example: "cache/turbo/img_7.jpg?v=2" gives "cache/turbo/img_7.jpg" after the
                // split at "?", and its last "/" segment is "img_7.jpg".
                String fileName = segments.get(segments.size() - 1);
                SdkManager.getInstance(context).deleteDownload(fileName);
            }
        }
        if (call.method.equals("getFirebaseToken")) {
            // The token arrives through a Task listener and is pushed as a getFirebaseToken stream
            // event.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onFirebaseTokenResult(task));
        }
        if (call.method.equals("reportPage")) {
            String pageName = call.argument("params");
            // Missing or empty page names are not logged.
            if (pageName == null || pageName.isEmpty()) return;
            AnalyticsLogger.logScreenView(pageName);
        }
        if (call.method.equals("openLog")) {
            Intent pluginIntent = new Intent(context, MobileLogActivity.class);
            pluginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pluginIntent);
        }
        if (call.method.equals("uploadLog")) LogUploader.getInstance().uploadAllLogs();
        // Unlike the other starts this one adds no new-task flag, so it relies on context being an
        // Activity.
        if (call.method.equals("openAirplay")) context.startActivity(new Intent(context, AirplayGuideActivity.class));
        // Ignored while no PiP listener is set.
        if (call.method.equals("enterPipMode") && pipListener != null) pipListener.onPipAction("enterPipMode");
        if (call.method.equals("getSecurityMap")) {
            result.success(DeviceInfoUtils.getDeviceInfo());
        }
        if (call.method.equals("selectFile")) {
            // Opens the system document picker, filtered to playlist and plain-text types. context
            // must be an Activity for the cast and for startActivityForResult. The Result parked
            // under selectFile is completed later by replySelectFile.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            String[] mimeTypes = {"application/vnd.apple.mpegurl", "application/x-mpegurl", "audio/mpegurl", "audio/x-mpegurl", "text/plain"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            ((Activity) context).startActivityForResult(intent, 1002);
        }
        if (call.method.equals("getTempFile")) {
            String uri = call.argument("uri");
            // A missing uri starts no thread and sends no reply.
            if (uri != null) new Thread(() -> resolveUriAsync(uri, result)).start();
        }
        if (call.method.equals("uploadIptvFile")) {
            String path = call.argument("params");
            if (path != null) {
                File configFile = new File(path);
                configFile.exists();
            }
        }
    }

}
