/*
 * Wraps the app's server calls in one lazily created singleton. Each public method builds a string
 * map of query or body values, adds headers from buildHeaders, and hands the request to
 * sendRequest (GET) or sendPost (JSON POST) with an anonymous HttpUtil.HttpCallback. Those two
 * dispatchers choose the transport from the mutable mode field: 0 sends the full URL through
 * HttpUtil, and any other value sends the key that endpointToKey maps the URL to through
 * SdkManager. Responses are parsed with the shared Gson into BaseModel and handed to the caller's
 * ApiCallback. Some methods forward every parsed model and only log non-200 codes through
 * handleFailure, while others call onSuccess only for code 200 with data and route everything else
 * to onError via handleError. A few calls have no caller callback and store their result in
 * AppConfig or CmsConfigUtils instead, and the report methods discard the response.
 */
package app.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CmsConfigUtils;
import com.syvenor.utils.DeviceInfoUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.HttpUtil;
import com.syvenor.utils.NetworkUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.ProgressUtil;
import com.syvenor.utils.StringUtils;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.bean.AppInfoBean;
import com.syvenor.utils.bean.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public class ApiClient {
    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed instance. The field is public and writable, so assigning it replaces the client
     * that every later getInstance call returns.
     */
    public static volatile ApiClient instance;
    /**
     * One Gson serves every request and every response callback. Gson instances are thread-safe,
     * so overlapping requests can share it without locking.
     */
    public final Gson gson = new Gson();
    /**
     * Must stay final with a literal initializer. That makes baseUrl + "path" a compile-time
     * constant, which is what allows endpointToKey to use those concatenations as switch case
     * labels. Every endpoint URL in this class is this prefix plus a relative path.
     */
    public final String baseUrl = "http://api.example/api/v1/";
    /**
     * Transport selector that sendRequest and sendPost read on every call. 0 sends the full URL
     * through HttpUtil; any other value, including the default 1, sends the endpointToKey key
     * through SdkManager.
     */
    public int mode = 1;

    public ApiClient() {
    }

    /**
     * Lazy double-checked singleton. The unsynchronized first check avoids locking once the
     * instance exists. The second check, inside the lock, stops two threads that both saw null
     * from each creating a client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public void getAppCode(ApiCallback callback)
    {
        // Parameterless GET. It passes null rather than an empty map as params, so the chosen
        // transport receives no parameter map at all.
        final String url = baseUrl + "app/code";

        sendRequest(url,buildHeaders(),null,new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    // The parsed model reaches the caller before its code is checked, so callers
                    // also receive non-200 responses and must inspect getCode themselves; the
                    // check below only logs. Anything thrown inside the caller's onSuccess is
                    // caught by the handler below and reported again through onError.
                    callback.onSuccess(model);
                    // For an empty body Gson returns null. In that case the caller first receives
                    // onSuccess(null); getCode then throws, so the catch also sends onError.
                    if (model.getCode() != 200) {
                        handleFailure("code", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("code", callback, e);
                }
            }
            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                // Transport failures skip parsing entirely. handleError logs them under the given
                // name and forwards only the exception message to onError.
                handleError("code", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                // Progress is not passed to the caller's ApiCallback. It goes to ProgressUtil with
                // this anonymous HttpCallback as the source.
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void activate(String code, ApiCallback callback) {
        final String url = baseUrl + "app/active";
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        // The single-entry map is serialized into a JSON object, and sendPost sends that string
        // unchanged as the request body.
        String jsonBody = gson.toJson(params);

        sendPost(url, buildHeaders(), jsonBody, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("active", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("active", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("active", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void sendEmailCode(String email, boolean isForgotPasswordFlow, ApiCallback callback) {
        // Posts the address to email/send. Parse errors, network failures and non-200 codes are
        // all logged under the name sendCode.
        final String url = baseUrl + "email/send";
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        // 根据流程判断是注册还是忘记密码
        params.put("type", isForgotPasswordFlow ? "forget_password" : "register");
        String jsonBody = gson.toJson(params);

        sendPost(url, buildHeaders(), jsonBody, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("sendCode", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("sendCode", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("sendCode", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void register(String email, String password, String authCode, ApiCallback callback) {
        final String url = baseUrl + "email/reg";
        Map<String, String> params = new HashMap<>();

        params.put("email", email);
        params.put("password", password);
        params.put("code", authCode);

        // putAll runs after the three credential puts. A device-info entry named email, password
        // or code would therefore replace the caller's value in the posted JSON.
        params.putAll(DeviceInfoUtils.getDeviceInfo());

        String jsonBody = gson.toJson(params);
        sendPost(url, buildHeaders(), jsonBody, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("register", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("register", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("register", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void resetPassword(String email, String newPassword, String code, ApiCallback callback) {
        // The reset body uses different field names from register: new_password and vcode instead
        // of password and code. Its log lines are tagged register, so search the logs under that
        // name when tracing this call.
        final String url = baseUrl + "user/password/lost";
        Map<String, String> params = new HashMap<>();

        params.put("email", email);
        params.put("new_password", newPassword);
        params.put("vcode", code);

        String jsonBody = gson.toJson(params);
        sendPost(url, buildHeaders(), jsonBody, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("register", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("register", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("register", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    /**
     * The first parameter is named phone but is sent as the email field.
     */
    public void loginByEmail(String phone, String password, ApiCallback callback) {
        final String url = baseUrl + "email/login";
        Map<String, String> params = new HashMap<>();
        params.put("email", phone);
        params.put("password", password);
        // As in register, the device info is merged after the credentials, so it wins on any key
        // clash.
        params.putAll(DeviceInfoUtils.getDeviceInfo());

        String jsonBody = gson.toJson(params);
        sendPost(url, buildHeaders(), jsonBody, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("login", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("login", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("login", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void loginBySn(String sn, String chipId, ApiCallback callback) {
        final String url = baseUrl + "user/login/sn";
        Map<String, String> params = new HashMap<>();
        // Logs in with a serial number and a chip id instead of credentials; the device-info map
        // is again merged last.
        params.put("sn", sn);
        params.put("chipId", chipId);
        params.putAll(DeviceInfoUtils.getDeviceInfo());

        String jsonBody = gson.toJson(params);
        sendPost(url, buildHeaders(), jsonBody, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("loginSn", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("loginSn", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("loginSn", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getRenewal(ApiCallback callback) {
        final String url = baseUrl + "user/renewal";

        // Sends an empty map, whereas getAppCode and checkUpdate send null. The transport
        // therefore gets a non-null params map here.
        sendRequest(url, buildHeaders(), new HashMap<>(), new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("getRenewal", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("getRenewal", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getRenewal", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void postDeviceToken(String token, ApiCallback callback) {
        // When the configured app id is exactly zoku, the method returns at once with no request
        // and never invokes the callback, so a caller waiting on that callback gets no answer.
        // getAppId must return non-null here, because equals is called on its result.
        if (AppConfig.getInstance().getAppId().equals("zoku"))
        {
            return;
        }

        final String url = baseUrl + "app/device/token";
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        String jsonBody = gson.toJson(params);

        sendPost(url, buildHeaders(), jsonBody, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    // Only this method checks the caller's callback for null before calling
                    // onSuccess; together with the null check in handleError, that lets callers
                    // pass null. A non-200 code is neither logged nor turned into an error here.
                    if (callback != null) {
                        callback.onSuccess(model);
                    }
                } catch (Exception e) {
                    handleError("postToken", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("postToken", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void uploadPushToken(String token, ApiCallback callback) {
        // Forwards straight to postDeviceToken, so the early return for the zoku app id applies
        // here too.
        postDeviceToken(token, callback);
    }

    // Start-up fetch of the server's app info (server time, db version).
    public void init() {
        // Starts getAppInfo and returns immediately. AppConfig receives the app info only when the
        // response arrives, so code that reads it right after init may still see the earlier
        // value.
        getAppInfo();
    }

    public void getAppInfo()
    {
        // Has no callback. Its only observable results are AppConfig.setAppInfo on success and an
        // error log otherwise.
        final String url = baseUrl + "app/info";
        Map<String, String> params = new HashMap<>();

        sendRequest(url, buildHeaders(),params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    // Needs both a 200 code and non-null data. Any other code, or a 200 with no
                    // data, is logged as an invalid response, and AppConfig keeps whatever app
                    // info it already had.
                    if (model.getCode() == 200 && model.getData() != null)
                    {
                        // 将data转换为AppInfoBean
                        String json = gson.toJson(model.getData());
                        // The data is serialized back to JSON and reparsed, so Gson can bind
                        // whatever BaseModel parsed it into onto the fields of AppInfoBean.
                        AppInfoBean appInfo = gson.fromJson(json, AppInfoBean.class);
                        // Gson returns null for a JSON null, and this guard keeps setAppInfo from
                        // being called with null.
                        if (appInfo != null) {
                            AppConfig.getInstance().setAppInfo(appInfo);
                        }
                    } else {
                        handleError("getAppInfo", null, new Exception("Invalid response from server: " + model.getCode()));
                    }
                } catch (Exception e) {
                    handleError("getAppInfo", null, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getAppInfo", null, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void fetchCmsConfig()
    {
        // Requests every CMS config entry with key=all and stores the result through
        // CmsConfigUtils instead of returning it; there is no callback.
        final String url = baseUrl + "config/key";
        Map<String, String> params = new HashMap<>();
        params.put("key", "all");

        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    if (model.getCode() == 200 && model.getData() != null)
                    {
                        // 保存配置到CmsConfigUtils
                        String json = gson.toJson(model.getData());
                        CmsConfigUtils.getInstance().saveConfig(json);
                    } else {
                        // Every outcome ends in a saveConfig call: bad code, missing data, a parse
                        // error or a network failure each save null, and only a valid response
                        // saves JSON.
                        CmsConfigUtils.getInstance().saveConfig(null);
                        handleFailure("getConfig", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    // 解析失败时保存空配置
                    CmsConfigUtils.getInstance().saveConfig(null);
                    handleError("getConfig", null, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                // 网络请求失败，保存空配置
                CmsConfigUtils.getInstance().saveConfig(null);
                handleError("getConfig", null, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void checkUpdate(ApiCallback callback)
    {
        // Parameterless GET, like getAppCode. The caller receives the parsed model whatever its
        // code.
        final String url = baseUrl + "app/check";

        sendRequest(url, buildHeaders(), null, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("check", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("check", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("check", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    // videos
    public void getTopVideo(int sourceType, ApiCallback callback) {
        final String url = baseUrl + "video/top";
        Map<String, String> params = new HashMap<>();
        // sourceType is sent as its decimal text under source_type, with no range check.
        params.put("source_type", String.valueOf(sourceType));

        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    // Stricter than the forward-everything methods. onSuccess fires only for code
                    // 200 with non-null data; anything else reaches the caller as onError, with a
                    // message carrying the code, such as Invalid response from server: 500.
                    if (model.getCode() == 200 && model.getData() != null) {
                        callback.onSuccess(model);
                    } else {
                        handleError("getTopVideo", callback, new Exception("Invalid response from server: " + model.getCode()));
                    }
                } catch (Exception e) {
                    handleError("getTopVideo", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getTopVideo", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getSubtitles(int videoId,ApiCallback callback) {
        final String url = baseUrl + "cms/subtitle";
        Map<String, String> params = new HashMap<>();
        params.put("video_id", String.valueOf(videoId));

        sendRequest(url, buildHeaders(), params,new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);

                    // 处理后端返回code=404的情况
                    if (model.getCode() == 404) {
                        // 用空列表作为数据
                        model.setData(new java.util.ArrayList<>());
                        // The caller never sees onError for a 404 here. The return skips the
                        // 200-and-data check below, which would otherwise reject this model.
                        callback.onSuccess(model);
                        return;
                    }

                    // 检查基本结构是否有效
                    if (model.getCode() == 200 && model.getData() != null) {
                        callback.onSuccess(model);
                    } else {
                        // Unlike the other strict methods, the error text here contains the whole
                        // response body rather than just the code, so the message the caller's
                        // onError receives can be long.
                        handleError("getSubtitles", callback, new Exception("Invalid response from server: " + body));
                    }
                } catch (Exception e) {
                    handleError("getSubtitles", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getSubtitles", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getSupportConfig(ApiCallback callback) {
        final String url = baseUrl + "support/config";
        Map<String, String> params = new HashMap<>();
        // Sends an empty params map. Any parsed model reaches onSuccess, and a non-200 code is
        // only logged.
        sendRequest(url, buildHeaders(), params,new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("getSupportConfig", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("getSupportConfig", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getSupportConfig", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getVideoEpisodes(int videoId, int seasonNumber, int page, ApiCallback callback) {
        final String url = baseUrl + "video/episodes";
        Map<String, String> params = new HashMap<>();
        params.put("video_id", String.valueOf(videoId));
        // The page size is fixed at 20. page and seasonNumber are sent as given, with no range
        // check, so zero or negative values go to the server unchanged.
        params.put("page_size", "20");
        params.put("page", String.valueOf(page));
        params.put("season_number", String.valueOf(seasonNumber));

        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    if (model.getCode() == 200 && model.getData() != null) {
                        callback.onSuccess(model);
                    } else {
                        handleError("getVideoEpisodes", callback, new Exception("Invalid response from server: " + model.getCode()));
                    }
                } catch (Exception e) {
                    handleError("getVideoEpisodes", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getVideoEpisodes", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getEpisodesBySeason(int seriesId, Integer videoId,Integer seasonNumber,ApiCallback callback) {
        final String url = baseUrl + "video/episodes/list";
        Map<String, String> params = new HashMap<>();
        // seriesId is always sent. videoId and seasonNumber are boxed so that null can mean omit:
        // (12, null, 2) sends series_id=12 and season_number=2 with no video_id.
        params.put("series_id", String.valueOf(seriesId));
        if (seasonNumber != null) {
            params.put("season_number", String.valueOf(seasonNumber));
        }
        if (videoId != null) {
            params.put("video_id", String.valueOf(videoId));
        }

        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    if (model.getCode() == 200 && model.getData() != null) {
                        callback.onSuccess(model);
                    } else {
                        handleError("getEpisodeBySeason", callback, new Exception("Invalid response from server: " + model.getCode()));
                    }
                } catch (Exception e) {
                    handleError("getEpisodeBySeason", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getEpisodeBySeason", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getEpisodeDetail(int episodeId,int videoId,ApiCallback callback) {
        final String url = baseUrl + "video/episodes/detail";
        Map<String, String> params = new HashMap<>();
        params.put("video_id", String.valueOf(videoId));
        // The episodeId argument is sent under the series_id key, next to video_id.
        // getEpisodeVideoSources uses the same two keys.
        params.put("series_id", String.valueOf(episodeId));

        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    if (model.getCode() == 200 && model.getData() != null) {
                        callback.onSuccess(model);
                    } else {
                        handleError("getEpisodeDetail", callback, new Exception("Invalid response from server: " + model.getCode()));
                    }
                } catch (Exception e) {
                    handleError("getEpisodeDetail", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getEpisodeDetail", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getEpisodeVideoSources(int episodeId,int videoId,ApiCallback callback) {
        final String url = baseUrl + "video/episodes/sources";
        Map<String, String> params = new HashMap<>();
        params.put("video_id", String.valueOf(videoId));
        // Same key layout as getEpisodeDetail, with episodeId sent as series_id. Only a 200 with
        // data reaches onSuccess.
        params.put("series_id", String.valueOf(episodeId));

        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    if (model.getCode() == 200 && model.getData() != null) {
                        callback.onSuccess(model);
                    } else {
                        handleError("getEpisodeVideoSource", callback, new Exception("Invalid response from server: " + model.getCode()));
                    }
                } catch (Exception e) {
                    handleError("getEpisodeVideoSource", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getEpisodeVideoSource", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getVideoTags(int sourceType,ApiCallback callback) {
        final String url = baseUrl + "video/tags";
        Map<String, String> params = new HashMap<>();
        params.put("source_type", String.valueOf(sourceType));

        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);

                    // Only the code is checked here, not the data, so a 200 with null data still
                    // counts as success.
                    if (model.getCode() != 200) {
                        handleError("getGenre", callback, new Exception("Invalid response from server: " + model.getCode()));
                    } else {
                        // With null data, Gson.toJson yields the text null, and that text is what
                        // saveGenre stores for this sourceType.
                        String json = gson.toJson(model.getData());
                        // The genre cache is written under its sourceType before onSuccess runs,
                        // so the data is saved even if the callback throws afterwards.
                        CmsConfigUtils.getInstance().saveGenre(json,sourceType);
                        callback.onSuccess(model);
                    }
                } catch (Exception e) {
                    handleError("getGenre", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getGenre", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getVideoTagList(int page, int pageSize, ApiCallback callback) {
        final String url = baseUrl + "video/tag/list";
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Unlike getVideoEpisodes, the page size here comes from the caller.
        params.put("page_size", String.valueOf(pageSize));

        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    if (model.getCode() == 200 && model.getData() != null) {
                        callback.onSuccess(model);
                    } else {
                        handleError("getVideoTagList", callback, new Exception("Invalid response from server: " + model.getCode()));
                    }
                } catch (Exception e) {
                    handleError("getVideoTagList", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getVideoTagList", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getVideoCollection(int sourceType,ApiCallback callback) {
        final String url = baseUrl + "video/collection";
        Map<String, String> params = new HashMap<>();
        // Strict handling: onSuccess needs a 200 code and non-null data, and anything else becomes
        // onError with the code.
        params.put("source_type", String.valueOf(sourceType));

        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    if (model.getCode() == 200 && model.getData() != null) {
                        callback.onSuccess(model);
                    } else {
                        handleError("getVideoCollection", callback, new Exception("Invalid response from server: " + model.getCode()));
                    }
                } catch (Exception e) {
                    handleError("getVideoCollection", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getVideoCollection", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getVideoCollectionKids(ApiCallback callback) {
        final String url = baseUrl + "video/collection/kids";
        // Same strict handling as getVideoCollection, but with an empty params map and no
        // source_type.
        Map<String, String> params = new HashMap<>();

        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    if (model.getCode() == 200 && model.getData() != null) {
                        callback.onSuccess(model);
                    } else {
                        handleError("getVideoCollectionKids", callback, new Exception("Invalid response from server: " + model.getCode()));
                    }
                } catch (Exception e) {
                    handleError("getVideoCollectionKids", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getVideoCollectionKids", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    /**
     * Maps each full endpoint URL to the key that SdkManager is addressed by when mode is not 0.
     * The switch compares whole strings for equality, so a URL with a trailing slash or a query
     * string attached matches no case.
     */
    public final String endpointToKey(String endpoint) {
        switch (endpoint) {
            case baseUrl + "cms/subtitle":               return "psk_app_nf_cms_stt";
            case baseUrl + "live/channels/detail":       return "psk_app_nf_detail";
            case baseUrl + "live/channels/hot":          return "psk_app_nf_c_hot";
            case baseUrl + "live/channels/list":         return "psk_app_nf_c_list";
            case baseUrl + "live/channels/search":       return "psk_app_nf_c_search";
            case baseUrl + "live/channels/play":       return "psk_app_nf_c_play";
            case baseUrl + "live/channels/properties":   return "psk_app_nf_prop";
            case baseUrl + "live/channels/epgs":         return "psk_app_nf_c_epgs";
            case baseUrl + "live/categories/list":       return "psk_app_nf_list";
            case baseUrl + "config/key":                 return "psk_app_nf_v_key";
            case baseUrl + "video/tags":                return "psk_app_nf_v_tags";
            case baseUrl + "video/tag/list":                return "psk_app_nf_v_t_list";
            case baseUrl + "video/top":                 return "psk_app_nf_v_top";
            case baseUrl + "video/info":                return "psk_app_nf_v_info";
            case baseUrl + "video/list":                return "psk_app_nf_v_list";
            case baseUrl + "video/episodes":             return "psk_app_nf_v_episodes";
            case baseUrl + "video/random":               return "psk_app_nf_v_random";
            case baseUrl + "video/search":               return "psk_app_nf_v_search";
            case baseUrl + "video/collection":           return "psk_app_nf_collection";
            case baseUrl + "video/collection/kids":      return "psk_app_nf_c_kids";
            case baseUrl + "video/episodes/sources":     return "psk_app_nf_ve_sources";
            case baseUrl + "video/episodes/detail":      return "psk_app_nf_ve_detail";
            case baseUrl + "video/episodes/list":        return "psk_app_nf_ve_list";
            case baseUrl + "search":                    return "psk_app_nf_search";
            case baseUrl + "people/search":                    return "psk_app_nf_p_search";
            case baseUrl + "app/code":                    return "psk_app_nf_code";
            case baseUrl + "app/info":                    return "psk_app_nf_info";
            case baseUrl + "support/config":                    return "psk_app_nf_s_config";
            case baseUrl + "app/join/tg":                    return "psk_app_nf_tg";
            case baseUrl + "app/check":                    return "psk_app_nf_check";
            case baseUrl + "app/active":                    return "psk_app_nf_active";
            case baseUrl + "app/device/token":                    return "psk_app_nf_token";
            case baseUrl + "email/login":                    return "psk_app_nf_e_login";
            case baseUrl + "email/send":                    return "psk_app_nf_e_send";
            case baseUrl + "email/reg":                    return "psk_app_nf_reg";
            case baseUrl + "email/reset_password":                    return "psk_app_nf_rstpw";
            case baseUrl + "translation/subtitle":                    return "psk_app_nf_subtitle";
            case baseUrl + "translation/task/progress":                    return "psk_app_nf_progress";
            case baseUrl + "app/guest":                    return "psk_app_nf_guset";
            case baseUrl + "user/info":                    return "psk_app_nf_userinfo";
            case baseUrl + "user/password/lost":                    return "psk_app_nf_lost";
            case baseUrl + "user/device/uuid":                    return "psk_app_nf_uuid";
            case baseUrl + "user/device/login":                    return "psk_app_nf_login";
            case baseUrl + "user/login/sn":                    return "psk_app_nf_sn";
            case baseUrl + "user/renewal":                    return "psk_app_nf_renewal";
            case baseUrl + "user/watcher":                    return "psk_app_nf_watcher";
            case baseUrl + "user/watchers":                    return "psk_app_nf_watchers";
            case baseUrl + "popular":                    return "psk_app_nf_popular";
            case baseUrl + "play":                    return "psk_app_nf_play";
            // Any URL not listed becomes its own key. For example, baseUrl + notification/list has
            // no case, so the full URL itself goes to SdkManager.
            default:                                     return endpoint;
        }
    }

    public final void sendRequest(String url, Map<String, String> headers,
                             Map<String, String> params, HttpUtil.HttpCallback callback) {
        // GET dispatcher for every read method in this class. When mode is 0, HttpUtil.get gets
        // the full URL. Otherwise the SdkManager instance obtained with the AppConfig context gets
        // endpointToKey(url) in its place. Headers, params and callback pass through untouched.
        if (mode == 0)
        {
            HttpUtil.get(url, headers, params, callback);
        }else
        {
            SdkManager.getInstance(AppConfig.getInstance().getContext())
                    .get(endpointToKey(url), headers, params, callback);
        }
    }

    public final void sendPost(String url, Map<String, String> headers,
                          String body, HttpUtil.HttpCallback callback) {
        // POST counterpart of sendRequest. body is an already serialized JSON string, and the same
        // mode test chooses between HttpUtil.postJson with the URL and SdkManager.post with the
        // mapped key.
        if (mode == 0)
        {
            HttpUtil.postJson(url, headers, body, callback);
        }else
        {
            SdkManager.getInstance(AppConfig.getInstance().getContext())
                    .post(endpointToKey(url), headers, body, callback);
        }
    }

    public final void handleError(String apiName, ApiCallback callback, Exception e) {
        // Shared error path: logs the API name with the exception message, then calls onError with
        // only that message when a callback exists. Null callbacks are accepted, which getAppInfo
        // and fetchCmsConfig rely on. An exception created without a message passes null to
        // onError.
        VideoLog.logError("API request failed: " + apiName + ", error: " + e.getMessage());
        if (callback != null) {
            callback.onError(e.getMessage());
        }
    }

    public final void handleFailure(String apiName, int code, String codeMsg) {
        // Only writes a log line and never touches the callback. In the forward-everything
        // methods, the caller has already received the model by the time this runs.
        VideoLog.logError("API request failed: " + apiName + ", error code: " + code + ", message: " + codeMsg);
    }

    public final Map<String, String> buildHeaders() {
        // Built fresh for every request, so locale, device id, MAC address, app name and token
        // reflect the settings at send time.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept-Language",AppConfig.getInstance().getLocale());
        headers.put("device-id",AppConfig.getInstance().getUserId());
        headers.put("mac",NetworkUtils.getWlanMacAddress());
        headers.put("app",buildAppName());

        // The token is reread from PreferenceStore key sp_token on every call. A token saved after
        // login therefore applies to the very next request.
        String token = PreferenceStore.getInstance().getString("sp_token", "");
        // An empty or missing token leaves the Authorization header out entirely, rather than
        // sending Bearer with nothing after it.
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    public final String buildAppName()
    {
        String appName = "";

        // Tablet is tested first, so it wins when both device flags are set. With app secret S and
        // app id MyApp: a tablet yields video_tablet/myapp, a phone yields S_mobile/myapp, and any
        // other device yields S/myapp.
        if (DeviceTypeDetector.getInstance().isTablet)
        {
            appName = "video_tablet/";
        }
        else if (DeviceTypeDetector.getInstance().isPhone)
        {
            appName = AppConfig.getInstance().getAppSecret() + "_mobile/";
        }
        else
        {
            appName = AppConfig.getInstance().getAppSecret() + "/";
        }
        // The lower-cased app id is appended in every branch, so getAppId must be non-null here as
        // well.
        appName += AppConfig.getInstance().getAppId().toLowerCase();
        return appName;
    }

    public void getReleasedVideos(
            List<String> certificates,
            int sourceType,
            List<Integer> originalLanguage,
            ApiCallback callback) {
        // Fixed first page of 20, sorted by release_date. The certificates are comma-joined and
        // sent as tag_ids, e.g. [A, B] becomes tag_ids=A,B. A null or empty list sends no tag
        // filter, and network 0 is dropped by getVideoList.
        getVideoList(
                1,                          // page
                20,                         // pageSize
                sourceType,                 // type
                0,                          // network
                null,                       // audiosType
                null,               // region
                (certificates != null && !certificates.isEmpty())
                        ? StringUtils.join(certificates, ",")
                        : null,               // tagIds
                "release_date",             // sort
                null, // yearMax
                null, // yearMin
                originalLanguage,
                null,
                callback
        );
    }

    public void getVideoSearch(ApiCallback callback) {
        // type and network are both 0, which getVideoList drops. The only values sent are page 1,
        // page_size 20 and sort=search.
        getVideoList(
                1,                              // page
                20,                             // pageSize
                0,                              // type
                0,                              // network
                null,                           // audiosType
                null,                   // region
                null,                   // tagIds
                "search",                       // sort
                null,     // yearMax
                null,     // yearMin
                null,
                null,
                callback
        );
    }


    public void getVideoList(int page, int pageSize, int type, int network, String audiosType, String region, String tagIds, String sort, String yearMax, String yearMin,List<Integer> originalLanguage,Integer personId,ApiCallback callback) {
        final String url = baseUrl + "video/list";
        Map<String, String> params = new HashMap<>();
        // page and page_size are always sent. Each optional filter is added only when it carries a
        // value, so zero or negative type and network, empty strings, null years and a null
        // personId are all left out.
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        if (type > 0) params.put("type", String.valueOf(type));
        if (network > 0) params.put("network", String.valueOf(network));
        if (!TextUtils.isEmpty(audiosType)) params.put("audios_type", audiosType);
        if (!TextUtils.isEmpty(region))
        {
            // all, in any letter case, means no region filter, so it is skipped just as an empty
            // region is.
            if (!region.equalsIgnoreCase("all")) params.put("region", region);
        }
        // Besides null and empty, the literal strings 0, null and -1 count as no tag selection, so
        // passing any of them sends no tag_ids.
        if (tagIds != null && !tagIds.isEmpty() && !tagIds.equals("0") && !tagIds.equals("null") && !tagIds.equals("-1")) params.put("tag_ids", tagIds);
        if (!TextUtils.isEmpty(sort)) params.put("sort", sort);
        if (yearMax != null) params.put("year_max", yearMax);
        if (yearMin != null) params.put("year_min", yearMin);
        if (personId != null) params.put("person_id", String.valueOf(personId));
        // The integers are turned into text and comma-joined into the ids parameter: [3, 17]
        // becomes ids=3,17. An empty list sends nothing.
        if (originalLanguage != null && !originalLanguage.isEmpty())
        {
            List<String> mStringList = new ArrayList<>();
            for (Integer number : originalLanguage) {
                mStringList.add(String.valueOf(number));
            }
            params.put("ids", StringUtils.join(mStringList, ","));
        }

        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    // Forward-everything handling: a non-200 model still reaches onSuccess. Every
                    // wrapper built on this method, such as getVideosByPerson or
                    // getReleasedVideos, passes that model to its own caller the same way.
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("getVideoList", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("getVideoList", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getVideoList", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getVideosByPerson(int page, int personId, ApiCallback callback) {
        // Twelve results per page, newest release first, filtered only by person_id. page comes
        // from the caller.
        getVideoList(
                page,
                12,
                0,
                0,
                null,
                null,
                null,
                "release_date",
                null, // yearMax
                null, // yearMin
                null,
                personId,
                callback
        );
    }

    public void getVideosByTags(List<String> tagIds, int sourceType, List<String> videoIds, ApiCallback callback) {
        // videoIds are parsed with Integer.valueOf before any request is made, so a non-numeric or
        // null id throws NumberFormatException to the caller and nothing is sent. The parsed ids
        // travel through getVideoList's originalLanguage argument, which sends them as ids. The
        // tags are comma-joined into tag_ids, and a null list leaves either value out.
        List<Integer> ids = null;
        if (videoIds != null) {
            ids = new ArrayList<>();
            for (String id : videoIds) {
                ids.add(Integer.valueOf(id));
            }
        }
        getVideoList(
                1,
                20,
                sourceType,
                0,
                null,
                null,
                tagIds != null ? StringUtils.join(tagIds, ",") : null,
                null,
                null, // yearMax
                null, // yearMin
                ids,
                null,
                callback
        );
    }

    public void getVideoInfo( int videoId,int sourceType,ApiCallback callback) {
        final String url = baseUrl + "video/info";
        Map<String, String> params = new HashMap<>();
        params.put("video_id", String.valueOf(videoId));
        params.put("source_type", String.valueOf(sourceType));

        // Sends video_id and source_type. The parsed model goes to the caller whatever its code,
        // and a non-200 code is only logged.
        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("getVideoInfo", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("getVideoInfo", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getVideoInfo", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void searchVideos(String query,ApiCallback callback) {
        final String url = baseUrl + "video/search";
        Map<String, String> params = new HashMap<>();
        // The query is sent as q exactly as given. Parse failures are logged under parseSearch and
        // network failures under search, which tells the two apart in the logs.
        params.put("q", query);

        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("search", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("parseSearch", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("search", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    // Related videos of a search: the search result list.
    public void getRelatedVideos(String query, ApiCallback callback) {
        // Adds no parameters or filtering of its own: the callback sees exactly what searchVideos
        // delivers.
        searchVideos(query, callback);
    }

    public void requestTranslation(String originalName, int videoId, String turboUrl, String targetLang,ApiCallback callback)
    {
        final String url = baseUrl + "translation/subtitle";
        Map<String, String> params = new HashMap<>();
        params.put("original_name", originalName);
        params.put("video_id", String.valueOf(videoId));
        params.put("turbo_url", turboUrl);
        params.put("target_lang", targetLang);
        // All four fields go out as strings in one JSON object, including video_id, which is
        // converted with String.valueOf. The parsed reply reaches the caller whatever its code.
        String jsonBody = gson.toJson(params);
        sendPost(url, buildHeaders(),jsonBody, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("translationSubtitle", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("translationSubtitle", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("translationSubtitle", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getTranslationProgress(String taskId,ApiCallback callback)
    {
        final String url = baseUrl + "translation/task/progress";
        Map<String, String> params = new HashMap<>();
        // Polls by task_id as a query parameter. Log lines for this call use the name
        // getAiTranslationResult.
        params.put("task_id", taskId);
        sendRequest(url, buildHeaders(),params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("getAiTranslationResult", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("getAiTranslationResult", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getAiTranslationResult", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getNotificationList(ApiCallback callback)
    {
        final String url = baseUrl + "notification/list";
        Map<String, String> params = new HashMap<>();
        // Always asks for the first page of ten notifications; the caller cannot choose another
        // page.
        params.put("page", "1");
        params.put("page_size", "10");

        sendRequest(url, buildHeaders(),params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("getNotificationList", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("getNotificationList", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getNotificationList", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void reportPlay(int id,int type) {
        final String url = baseUrl + "play";
        Map<String, Object> params = new HashMap<>();
        // The map holds Integer values, so Gson writes them as JSON numbers rather than quoted
        // strings, e.g. tmdb_id 550 and type 1 as bare numbers. There is no callback, and the
        // response is ignored.
        params.put("tmdb_id", id);
        params.put("type", type);

        sendPost(url, buildHeaders(), gson.toJson(params), new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                // 静默处理，不回调，不打log
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                // 静默处理，不回调，不打log
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void reportTmdbSearch(int id,int type) {
        final String url = baseUrl + "search";
        Map<String, Object> params = new HashMap<>();
        // Same numeric JSON body as reportPlay, posted to the search endpoint instead. Neither
        // success nor failure is reported anywhere.
        params.put("tmdb_id", id);
        params.put("type", type);

        sendPost(url, buildHeaders(), gson.toJson(params), new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                // 静默处理，不回调，不打log
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                // 静默处理，不回调，不打log
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void loadTmdbInfo(int id, int type) {
        // Delegates to reportPlay with the same id and type, so nothing comes back to the caller.
        reportPlay(id, type);
    }

    public void syncTmdbInfo(int id, int type) {
        // Delegates to reportTmdbSearch with the same id and type; there is no result to wait for.
        reportTmdbSearch(id, type);
    }

    public void getRandomVideo(Integer size, List<Integer> certificate, ApiCallback callback) {

        final String url = baseUrl + "video/random";
        Map<String, String> params = new HashMap<>();
        Random random = new Random();
        // nextInt can return negative values. In Java a negative odd number % 2 gives -1, so
        // testing != 0 rather than == 1 still picks 3 for every odd value, and about half the
        // calls use 2 and half use 3.
        int number = random.nextInt();
        int sourceType = 2;
        if ((number % 2) != 0)
        {
            sourceType = 3;
        }

        // size is sent only when non-null, as its decimal text.
        if (size != null) {
            params.put("size", String.valueOf(size));
        }
        // A non-empty certificate list replaces source_type, so the two are never sent together.
        // The random choice above matters only when no certificates are given.
        if (certificate != null && !certificate.isEmpty()) {
            params.put("certificate", StringUtils.join(certificate, ","));
        }else{
            params.put("source_type", String.valueOf(sourceType));
        }

        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    if (model.getCode() == 200 && model.getData() != null) {
                        callback.onSuccess(model);
                    } else {
                        handleError("getRandomVideo", callback, new Exception("Invalid response from server: " + model.getCode()));
                    }
                } catch (Exception e) {
                    handleError("getRandomVideo", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getRandomVideo", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }
//    live
public final String getTimezoneOffset() {
    // Builds the whole-hour text for the EPG timezone parameter from the raw offset, so daylight
    // saving is not applied.
    TimeZone tz = AppConfig.getInstance().getTimeZone();
    int offsetMillis = tz.getRawOffset();
    // Integer division truncates toward zero. For +5:30, 19800000 / 3600000 gives 5 and the text
    // +5; for -3:30 the result is -3; and UTC gives +0.
    int offsetHours = offsetMillis / (3600 * 1000);
    String sign = offsetHours >= 0 ? "+" : "-";
    return sign + Math.abs(offsetHours);
}

    public void getPropertiesLiveChannel(ApiCallback callback)
    {
        final String url = baseUrl + "live/channels/properties";
        Map<String, String> params = new HashMap<>();

        // Sends an empty params map. The parsed model goes to the caller whatever its code.
        sendRequest(url, buildHeaders(),params,new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("getPropertiesLiveChannel", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("getPropertiesLiveChannel", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getPropertiesLiveChannel", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getLiveChannelList(Integer categoryId,ApiCallback callback)
    {
        final String url = baseUrl + "live/channels/list";
        Map<String, String> params = new HashMap<>();
        // categoryId is optional and is sent under the camel-case key categoryId. Null requests
        // the list with no category filter.
        if (categoryId != null) {
            params.put("categoryId", String.valueOf(categoryId));
        }

        sendRequest(url, buildHeaders(), params,new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("getLiveChannelList", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("getLiveChannelList", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getLiveChannelList", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getLiveCategoryList(ApiCallback callback)
    {
        final String url = baseUrl + "live/categories/list";
        Map<String, String> params = new HashMap<>();

        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("getLiveCategoryList", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("getLiveCategoryList", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getLiveCategoryList", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getLiveChannelEpgList(int channelId, String data, ApiCallback callback)
    {
        final String url = baseUrl + "live/channels/epgs";
        Map<String, String> params = new HashMap<>();
        // channelId is sent under the camel-case key channelId, next to language and timezone.
        params.put("channelId", String.valueOf(channelId));
        // Takes the first two characters of the app locale, so en_US gives language=en. A locale
        // shorter than two characters makes substring throw before any request is made.
        params.put("language", AppConfig.getInstance().getLocale().substring(0, 2));
        params.put("timezone", getTimezoneOffset());

        // The date parameter is added only when data is non-null and non-empty; otherwise the
        // request carries no date at all.
        if (data != null && !data.isEmpty())
        {
            params.put("date", data);
        }

        sendRequest(url, buildHeaders(), params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("getLiveChannelEpgList", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("parseLiveChannelEpgList", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getLiveChannelEpgList", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void getChannelEpg(int channelId, ApiCallback callback) {
        // Same as getLiveChannelEpgList with data set to null, so no date parameter is sent.
        getLiveChannelEpgList(channelId,null,callback);
    }

    public void getHotChannelList(ApiCallback callback) {
        final String url = baseUrl + "live/channels/hot";
        Map<String, String> params = new HashMap<>();
        // Fixed page size of 30, with no page parameter.
        params.put("page_size", "30");

        sendRequest(url, buildHeaders(),params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        handleFailure("getHotChannelList", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    handleError("getHotChannelList", callback, e);
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                handleError("getHotChannelList", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void reportChannelPlay(int channelId) {
        final String url = baseUrl + "live/channels/play";
        Map<String, Object> params = new HashMap<>();
        // channel_id goes out as a JSON number, because the map holds Object values. The response
        // is ignored and there is no callback.
        params.put("channel_id", channelId);

        sendPost(url,buildHeaders(), gson.toJson(params), new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                // 静默处理，不回调，不打log
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                // 静默处理，不回调，不打log
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }

    public void deviceLogin(String loginUuid,ApiCallback callback)
    {
        final String url = baseUrl + "user/device/login";
        Map<String, String> params = new HashMap<>();
        // Posts login_uuid. Any parsed model reaches onSuccess whatever its code, and a non-200
        // code is not logged.
        params.put("login_uuid", loginUuid);

        sendPost(url, buildHeaders(), gson.toJson(params), new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    BaseModel model = gson.fromJson(body, BaseModel.class);
                    callback.onSuccess(model);
                } catch (Exception e) {
                    // A parse failure calls onError directly, without the log line handleError
                    // writes. Network failures, by contrast, go through handleError and are
                    // logged.
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure2(okhttp3.Request request, Exception e) {
                // 网络请求失败，回调错误
                handleError("deviceLogin", callback, e);
            }

            @Override
            public void onProgress(int progress) {
                ProgressUtil.reportProgress(this, progress);
            }
        });
    }
}
