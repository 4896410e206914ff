/*
 * Sends the app's HTTP calls to a versioned REST API and hands each parsed reply to a caller's
 * ApiCallback. Each public request method builds either a string parameter map or a JSON body,
 * attaches the headers from buildHeaders, and goes through sendGetRequest or sendPostRequest.
 * Those two choose between a direct HttpClient call and the ProxyRequestClient according to
 * requestMode, and in proxy mode toServiceKey first turns the full URL into a service key. Replies
 * are parsed into BaseModel with the shared Gson instance. Transport and parse errors go to
 * onRequestFailure, non-200 business codes are logged by onRequestErrorCode, and fetchPopularList
 * also joins the reply with local database rows and caches them in preferences.
 */
package com.syvenor.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.data.db.DatabaseManager;
import com.syvenor.data.db.entity.CmsExternalIds;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CallbackHelper;
import com.syvenor.utils.DeviceUtils;
import com.syvenor.utils.HttpClient;
import com.syvenor.utils.LanguageManager;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.PreferenceHelper;
import com.syvenor.utils.SignHelper;
import com.syvenor.utils.StringUtils;
import com.syvenor.utils.bean.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Request;

/**
 * 远程API工具类，用于处理所有网络请求
 */
public class RemoteApiUtils {
    /**
     * Declared volatile so that the double-checked locking in getInstance works: a thread that
     * reads a non-null value also sees the fully constructed object, not a partly initialised one.
     */
    public static volatile RemoteApiUtils instance;
    /**
     * Each endpoint URL is this prefix plus a relative path. toServiceKey matches the concatenated
     * full strings, so if this value changes, its case labels must change with it; otherwise every
     * lookup falls through to the default branch.
     */
    public final String baseUrl = "http://api.streaming.example/api/v1/";
    /**
     * One Gson instance both serializes request bodies and parses responses. Gson instances are
     * thread-safe, so the response callbacks, which may run off the caller's thread, can share it.
     */
    public final Gson gson = new Gson();

    // Request mode: 0 = HttpClient, 1 = ProxyRequestClient
    public int requestMode = 1;

    /**
     * The constructor is public, so getInstance does not stop other instances from being created.
     * Each instance carries its own requestMode.
     */
    public RemoteApiUtils() {
    }

    /**
     * 获取实例
     */
    public static RemoteApiUtils getInstance() {
        // This first null check skips the lock once the instance exists. The second check inside
        // the synchronized block stops two threads that both saw null from each creating an
        // instance.
        if (instance == null) {
            synchronized (RemoteApiUtils.class) {
                if (instance == null) {
                    instance = new RemoteApiUtils();
                }
            }
        }
        return instance;
    }

    /**
     * This is the common failure path for transport errors, parse errors and rejected replies. It
     * logs the API label and the message, prints the stack trace, and passes only e.getMessage()
     * to the callback, which can be null when the exception carries no message. The callback null
     * check lets fire-and-forget callers pass null.
     */
    public final void onRequestFailure(String apiName, ApiCallback callback, Exception e) {
        LogUtils.log("API request failed: " + apiName + ", error: " + e.getMessage());
        e.printStackTrace();
        if (callback != null) {
            callback.onFailure(e.getMessage());
        }
        if (Objects.equals(e.getMessage(), "restart app")) {
        }
    }

    /**
     * 处理业务层错误码（HTTP 200 但 code 非 200）
     */
    public final void onRequestErrorCode(String apiName, int code, String msg) {
        // This only writes a log line. Every caller has already handed the same model to
        // callback.onSuccess, so the callback is not told about the error here and must check
        // getCode itself.
        LogUtils.log("API request failed: " + apiName + ", error code: " + code + ", message: " + msg);
    }

    /**
     * A new map is built on every call, so the language, device data and token are read at the
     * moment the request is made. A token saved after login therefore applies to the very next
     * request without any reset.
     */
    public final Map buildHeaders() {
        Map headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept-Language", LanguageManager.getInstance().getLanguage());
        headers.put("device-id", LanguageManager.getInstance().getDeviceId());
        headers.put("mac", DeviceUtils.getMacAddress());

        // The tablet flag takes priority over the configured app name. The header joins the name
        // and the flavor with a slash, so a tablet build with flavor "x" sends "video_tablet/x".
        String appName = AppConfig.getInstance().isTablet ? "video_tablet" : LanguageManager.getInstance().getAppName();
        headers.put("app", appName +"/"+ LanguageManager.getInstance().getFlavor());

        // The token is read from preferences under "sp_token" and defaults to empty when none is
        // stored.
        String token = PreferenceHelper.getInstance().getString("sp_token", "");
        // TextUtils.isEmpty is true for both null and "". When no token is stored, the request
        // carries no Authorization header at all, not an empty bearer value.
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    /**
     * 获取支持配置
     */
    public void getSupportConfig(ApiCallback callback) {
        // This sends an empty map rather than null, so the request has no query parameters.
        HashMap<String, String> params = new HashMap<>();

        sendGetRequest(baseUrl + "support/config", buildHeaders(), params, new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    // onSuccess is called for any reply that parses, including ones whose business
                    // code is not 200. Callers of this and the similar methods must check
                    // model.getCode() themselves. The error-code log below only records the event.
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("getSupportConfig", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    // This catch also covers exceptions thrown from inside the caller's onSuccess.
                    // An error in the caller's success handler therefore also reaches
                    // callback.onFailure, after onSuccess has already run.
                    onRequestFailure("getSupportConfig", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // This handles transport-level failures reported by the client, which happen
                // before any body is parsed.
                onRequestFailure("getSupportConfig", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                // Raw HTTP status codes are passed to CallbackHelper together with this callback
                // object. Their handling is separate from the body-level business code checked in
                // onResponse.
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 重置密码
     */
    public void resetPassword(String email, String resetPassword, String vcode, ApiCallback callback) {
        // The body keys are email, new_password and vcode, serialized as JSON strings and posted
        // to user/password/lost.
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("new_password", resetPassword);
        params.put("vcode", vcode);

        sendPostRequest(baseUrl + "user/password/lost", buildHeaders(), gson.toJson(params), new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("register", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("register", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("register", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 注册
     */
    public void register(String email, String password, String code, ApiCallback callback) {
        // The registration body carries the verification code under "code"; the password-reset
        // body names it "vcode".
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("code", code);

        sendPostRequest(baseUrl + "email/reg", buildHeaders(), gson.toJson(params), new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("register", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("register", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("register", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 登录
     */
    public void login(String email, String password, ApiCallback callback) {
        // Login credentials are sent as a JSON object of string fields.
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);

        // 添加签名参数
        Map<String, String> signParams = SignHelper.getSignParams();
        // putAll runs after email and password are added. A key in the signing map with the same
        // name would replace the user's value, so the signing keys must stay distinct from "email"
        // and "password".
        params.putAll(signParams);

        sendPostRequest(baseUrl + "email/login", buildHeaders(), gson.toJson(params), new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("login", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("login", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("login", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 通过序列号和芯片ID登录
     */
    public void loginBySn(String sn, String chipId, ApiCallback callback) {
        // Device login sends the serial number and chip ID in place of email credentials, plus the
        // same signing parameters.
        Map<String, String> params = new HashMap<>();
        params.put("sn", sn);
        params.put("chipId", chipId);

        // 添加签名参数
        Map<String, String> signParams = SignHelper.getSignParams();
        // As in login, the signing map is merged last and wins on any key collision with "sn" or
        // "chipId".
        params.putAll(signParams);

        sendPostRequest(baseUrl + "user/login/sn", buildHeaders(), gson.toJson(params), new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("loginSn", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("loginSn", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("loginSn", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(ApiCallback callback) {

        // This passes null rather than an empty map when there are no query parameters; other
        // methods pass an empty map for the same case.
        sendGetRequest(baseUrl + "user/info", buildHeaders(), null, new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("getUserInfo", model.getCode(), model.getMsg());
                    }

                } catch (Exception e) {
                    onRequestFailure("getUserInfo", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("getUserInfo", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 获取视频信息
     */
    public void getVideoInfo(int videoId, int sourceType, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();

        // Both IDs are turned into decimal strings, because the parameter map holds only strings.
        params.put("video_id", String.valueOf(videoId));
        params.put("source_type", String.valueOf(sourceType));
        sendGetRequest(baseUrl + "video/info", buildHeaders(), params, new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("getVideoInfo", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("getVideoInfo", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("getVideoInfo", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 获取视频字幕列表
     */
    public void getSubtitles(int videoId, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", String.valueOf(videoId));

        // The reply handling here differs from most methods: onSuccess is called only for a usable
        // reply, and a missing subtitle set is turned into an empty result instead of an error.
        sendGetRequest(baseUrl + "cms/subtitle", buildHeaders(), params, new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    // 404 视为没有字幕，返回空列表
                    if (model.getCode() == 404) {
                        // This replaces the data with an empty ArrayList, so callers always
                        // receive a list-shaped value and can treat "no subtitles" the same as an
                        // empty list.
                        model.setData(new ArrayList<>());
                        callback.onSuccess(model);
                        return;
                    }
                    // A 200 code with null data is not accepted. It falls to the else branch
                    // together with any other code, for example 500.
                    if (model.getCode() == 200 && model.getData() != null) {
                        callback.onSuccess(model);
                    } else {
                        // The whole raw response text goes into the exception message and becomes
                        // the string the callback's onFailure receives.
                        onRequestFailure("getSubtitles", callback, new Exception("Invalid response from server: " + response));
                    }
                } catch (Exception e) {
                    onRequestFailure("getSubtitles", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("getSubtitles", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 获取流行视频列表（按用户标签过滤）
     */
    public void getPopularList(List certificates, Integer type, ApiCallback callback) {
        // This wraps fetchPopularList with search set to false. With empty certificates, a null
        // type caches under the home-page key, and type 2 or 3 caches under the movie or series
        // key.
        fetchPopularList(certificates, type, false, callback);
    }

    /**
     * 获取流行视频列表（按用户标签过滤），可选按搜索热度排序
     * @param certificates 用户认证标签，用于过滤视频
     * @param type 视频类型（可为null表示所有类型，2-电影，3-剧集）
     * @param search 是否按搜索热度排序，true则添加sort=search参数
     * @param callback 回调接口
     */
    public void fetchPopularList(List certificates, Integer type, boolean search, ApiCallback callback) {
        // Only the first page of up to 50 items is ever requested. Nothing here fetches later
        // pages.
        Map<String, String> params = new HashMap<>();

        params.put("page", "1");
        params.put("page_size", "50");

        // A null type omits the parameter entirely, so the server's default set of types is used.
        if (type != null) {
            params.put("type", String.valueOf(type));
        }
        if (certificates != null && !certificates.isEmpty()) {
            // The certificate list is joined into one comma-separated parameter with
            // StringUtils.join. A null or empty list sends no certificate filter.
            String certString = StringUtils.join(certificates, ",");
            params.put("certificate", certString);
        }
        // The sort parameter appears only when search is true, and its value is always "search".
        if (search) {
            params.put("sort", "search");
        }

        sendGetRequest(baseUrl + "popular", buildHeaders(), params, new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    // From this point on, onSuccess is reached only after the reply, the database
                    // lookup and the caching have all succeeded. Any earlier problem becomes a
                    // failure instead.
                    BaseModel model = gson.fromJson(response, BaseModel.class);

                    // 检查响应是否有效
                    if (model.getCode() != 200 || model.getData() == null) {
                        // The exception message carries only the numeric code, not the response
                        // body.
                        onRequestFailure("getPopularList", callback, new Exception("Invalid response from server: " + model.getCode()));
                        return;
                    }

                    // 解析响应数据中的list字段
                    Map<String, Object> responseMap = gson.fromJson(gson.toJson(model.getData()), new TypeToken<Map<String, Object>>() {}.getType());
                    // getData() is serialized back to JSON and re-parsed as a Map<String, Object>.
                    // This gives key access to "list" whatever object type Gson produced for the
                    // data field.
                    Object listObj = responseMap.get("list");

                    // A reply whose data has no "list" key is treated as a failure, not as an
                    // empty result.
                    if (listObj == null) {
                        onRequestFailure("getPopularList", callback, new Exception("No list found in response"));
                        return;
                    }

                    // When Gson parses into Object-typed maps, JSON numbers arrive as Double. For
                    // that reason tmdb_id is read as a Number and narrowed with intValue, so 550.0
                    // becomes 550.
                    List<Map<String, Object>> list = gson.fromJson(gson.toJson(listObj), new TypeToken<List<Map<String, Object>>>() {}.getType());
                    List<Integer> tmdbIds = new ArrayList<>();
                    for (Map<String, Object> item : list) {
                        // If tmdb_id is present but is not a number, for example a string, this
                        // cast throws ClassCastException. The outer catch then turns it into a
                        // failure for the whole list.
                        Number tmdbIdNum = (Number) item.get("tmdb_id");
                        Integer tmdbId = tmdbIdNum != null ? tmdbIdNum.intValue() : null;
                        // Items without a tmdb_id are skipped rather than failing the request. The
                        // ID list can therefore be shorter than the server list, or empty.
                        if (tmdbId != null) {
                            tmdbIds.add(tmdbId);
                        }
                    }

                        // 从数据库中查询详细的视频信息
                    DatabaseManager dbManager = DatabaseManager.getInstance(LanguageManager.getInstance().getContext());
                    // The server reply supplies only IDs; the details shown come from the local
                    // database. An ID with no local row produces nothing here.
                    List trendingList = dbManager.getTrendingList(tmdbIds);

                    // If the server returns items but none of their IDs exist locally, the whole
                    // call fails. An empty ID list reaches this check the same way.
                    if (trendingList == null || trendingList.isEmpty()) {
                        onRequestFailure("getPopularList", callback, new Exception("No trending videos found in database"));
                        return;
                    }

                    // 根据参数存储到PreferenceHelper
                    if (certificates != null && !certificates.isEmpty()) {
                        // KID用户的流行视频列表
                        PreferenceHelper.getInstance().putList("sp_kid_trending_list", trendingList);
                    } else if (search) {
                        // 搜索页面的流行视频列表
                        PreferenceHelper.getInstance().putList("sp_search_trending_list", trendingList);
                    } else if (type == null) {
                        // 首页的流行视频列表
                        PreferenceHelper.getInstance().putList("sp_trending_list", trendingList);
                    } else if (type == 2) {
                        // 电影的流行视频列表
                        PreferenceHelper.getInstance().putList("sp_movie_trending_list", trendingList);

                    } else if (type == 3) {
                        // 剧集的流行视频列表
                        PreferenceHelper.getInstance().putList("sp_tv_trending_list", trendingList);

                    }

                    // The rows have just been cached under one preference key chosen in priority
                    // order: a non-empty certificate list first, then search, then a null type,
                    // then type 2 or 3. Any other type is not cached. The callback receives the
                    // original server model, so this method passes the database rows on only
                    // through that preference entry.
                    callback.onSuccess(model);
                } catch (Exception e) {
                    // This catch covers JSON errors, the cast on tmdb_id, database errors and
                    // preference writes. It also catches exceptions thrown by the caller's
                    // onSuccess.
                    onRequestFailure("getPopularList", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("getPopularList", callback, e);
            }
            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 搜索视频
     */
    public void searchVideo(String keyword, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();

        // The keyword is sent unchanged as the "q" query parameter. Any encoding is left to the
        // request client.
        params.put("q", keyword);

        sendGetRequest(baseUrl + "video/search", buildHeaders(), params, new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("search", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    // Parse errors are logged under a different label from transport failures, so
                    // the two causes can be told apart in the log.
                    onRequestFailure("parseSearch", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("search", callback, e);
            }
            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 获取验证码
     */
    public void sendCode(String email, boolean isReset, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        // One endpoint sends both kinds of verification email. isReset selects "forget_password",
        // otherwise "register".
        params.put("type", isReset ? "forget_password" : "register");

        sendPostRequest(baseUrl + "email/send", buildHeaders(), gson.toJson(params), new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("sendCode", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("sendCode", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("sendCode", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 请求翻译字幕
     */
    public void requestTranslationSubtitle(String film, int videoId, String url, String lang, ApiCallback callback) {
        // The body carries the title, the video ID as a string, the source URL under "turbo_url"
        // and the target language.
        Map<String, String> params = new HashMap<>();
        params.put("original_name", film);
        params.put("video_id", String.valueOf(videoId));
        params.put("turbo_url", url);
        params.put("target_lang", lang);

        sendPostRequest(baseUrl + "translation/subtitle", buildHeaders(), gson.toJson(params), new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("translationSubtitle", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("translationSubtitle", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("translationSubtitle", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 查询翻译任务进度
     * @param taskId 任务ID
     * @param callback 回调接口
     */
    public void getAiTranslationResult(String taskId, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Each call makes a single progress query for one task ID. Any repeated polling is up to
        // the caller.
        params.put("task_id", taskId);

        sendGetRequest(baseUrl + "translation/task/progress", buildHeaders(), params, new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("getAiTranslationResult", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("getAiTranslationResult", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("getAiTranslationResult", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 激活应用
     */
    public void activate(String code, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The activation code is posted as the only body field.
        params.put("code", code);

        sendPostRequest(baseUrl + "app/active", buildHeaders(), gson.toJson(params), new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("active", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("active", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("active", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 注册设备token
     * @param token Device token
     * @param callback 回调接口
     */
    public void postDeviceToken(String token, ApiCallback callback) {
        // For one specific flavor value this returns before building any request, and the callback
        // is never invoked, neither success nor failure. Callers waiting on it get no reply.
        if (LanguageManager.getInstance().getFlavor().equals("zoku")){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", token);

        sendPostRequest(baseUrl + "app/device/token", buildHeaders(), gson.toJson(params), new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    // This method allows a null callback. Non-200 codes are not logged here; the
                    // model is simply passed on.
                    if (callback != null) {
                        callback.onSuccess(model);
                    }
                } catch (Exception e) {
                    onRequestFailure("postToken", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("postToken", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 获取应用码
     */
    public void getAppCode(ApiCallback callback) {
        // This passes null for the parameters, like getUserInfo and checkUpdate.
        sendGetRequest(baseUrl + "app/code", buildHeaders(), null, new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("code", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("code", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("code", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 检查应用
     */
    public void checkUpdate(ApiCallback callback) {
        sendGetRequest(baseUrl + "app/check", buildHeaders(), null, new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("check", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("check", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("check", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 获取guest令牌
     */
    public void getGuest(ApiCallback callback) {
        // The guest request has no parameters. It relies on the device headers from buildHeaders,
        // and the Authorization header is present only if a token is already stored.
        Map<String, String> params = new HashMap<>();

        sendGetRequest(baseUrl + "app/guest", buildHeaders(), params, new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("getGuest", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error is logged as "parseGuest", while a transport error is logged
                    // as "getGuest".
                    onRequestFailure("parseGuest", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("getGuest", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 获取通知列表
     * @param callback 回调接口
     */
    public void getNotificationList(ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Only the first page of up to 10 notifications is requested.
        params.put("page", "1");
        params.put("page_size", "10");

        sendGetRequest(baseUrl + "notification/list", buildHeaders(), params, new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("getNotificationList", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("getNotificationList", callback, e);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("getNotificationList", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    /**
     * 在后台线程上报播放记录
     */
    public void postPlayAsync(int cmsId, int type) {
        // postPlay runs a synchronous database lookup before sending, so starting it on a new
        // thread keeps that lookup off the caller's thread. Each call creates one new thread;
        // there is no pool or queue.
        new Thread(() -> postPlay(cmsId, type)).start();
    }

    /**
     * This is the same pattern as postPlayAsync: one new thread per call, which runs postSearch.
     */
    public void postSearchAsync(int cmsId, int type) {
        new Thread(() -> postSearch(cmsId, type)).start();
    }

    /**
     * The CMS ID is turned into the external ID through the local database. The server receives
     * tmdb_id, never cmsId.
     */
    public final void postPlay(int cmsId, int type) {
        android.content.Context ctx = LanguageManager.getInstance().getContext();
        com.syvenor.data.db.entity.CmsExternalIds record = DatabaseManager.getInstance(ctx).getCmsExternalIds(cmsId);
        // With no local mapping row the event is silently dropped. No request is sent and no error
        // is logged.
        if (record == null) return;

        // An Object-valued map makes type serialize as a JSON number, not the quoted strings
        // produced by the Map<String, String> bodies used elsewhere.
        Map<String, Object> body = new HashMap<>();
        body.put("tmdb_id", record.getTmdbId());
        body.put("type", type);
        // This is fire-and-forget: the reply and any failure are discarded by NoOpCallback, and
        // only HTTP statuses reach CallbackHelper.
        sendPostRequest(baseUrl + "play", buildHeaders(), gson.toJson(body), new NoOpCallback());
    }

    public final void postSearch(int cmsId, int type) {
        android.content.Context ctx = LanguageManager.getInstance().getContext();
        com.syvenor.data.db.entity.CmsExternalIds record = DatabaseManager.getInstance(ctx).getCmsExternalIds(cmsId);
        // As in postPlay, a missing database row means nothing is sent to the search endpoint.
        if (record == null) return;

        Map<String, Object> body = new HashMap<>();
        body.put("tmdb_id", record.getTmdbId());
        body.put("type", type);
        // This posts to the "search" endpoint, which is different from the "video/search" query
        // used by searchVideo.
        sendPostRequest(baseUrl + "search", buildHeaders(), gson.toJson(body), new IgnoreResponseCallback());
    }

    /**
     * 忽略响应和失败的回调
     */
    private static class NoOpCallback implements HttpClient.Callback {
        /**
         * This discards both the body and the failure. No log line is written for a failed report.
         */
        @Override public void onResponse(String response) {}

        @Override public void onFailure(Request request, Exception e) {}

        /**
         * HTTP statuses still go through CallbackHelper, so status handling applies even to
         * reports whose results are ignored.
         */
        @Override public void onHttpStatus(int code) { CallbackHelper.handleStatus(this, code); }
    }

    /**
     * This behaves the same as NoOpCallback: it drops the reply and the failure and forwards only
     * the HTTP status.
     */
    private static class IgnoreResponseCallback implements HttpClient.Callback {
        @Override public void onResponse(String response) {}
        @Override public void onFailure(Request request, Exception e) {}
        @Override public void onHttpStatus(int code) { CallbackHelper.handleStatus(this, code); }
    }

    public void getRenewal(ApiCallback callback) {
        // This passes a new empty map, so no query parameters are sent.
        sendGetRequest(baseUrl + "user/renewal", buildHeaders(), new HashMap<>(), new HttpClient.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("getRenewal", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("getRenewal", callback, e);
                }
            }
            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("getRenewal", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }
        });
    }

    // ========== Request dispatch methods ==========

    public final void sendGetRequest(String url, Map headers, Map params, HttpClient.Callback callback) {
        // A value of 0 sends the request directly to the full URL. Any other value, including the
        // default 1, uses the proxy client.
        if (requestMode == 0) {
            HttpClient.get(url, headers, params, callback);
        } else {
            // In proxy mode the client receives the key from toServiceKey instead of the URL, and
            // uses the context held by LanguageManager. Query parameters still travel separately
            // in params.
            ProxyRequestClient.getInstance(LanguageManager.getInstance().getContext()).get(toServiceKey(url), headers, params, callback);
        }
    }

    public final void sendPostRequest(String url, Map headers, String json, HttpClient.Callback callback) {
        if (requestMode == 0) {
            // The JSON body is passed as an already-serialized string. Each caller serializes its
            // own map with gson before this point.
            HttpClient.postJson(url, headers, json, callback);
        } else {
            ProxyRequestClient.getInstance(LanguageManager.getInstance().getContext()).post(toServiceKey(url), headers, json, callback);
        }
    }

    // 将接口地址映射为代理请求使用的服务键，未知地址原样返回
    public final String toServiceKey(String url) {
        // The match is an exact comparison on the whole string, so a URL must be exactly baseUrl
        // plus the path as callers build it. A trailing slash, a query string or a different base
        // falls to default.
        switch (url) {
            case "http://api.streaming.example/api/v1/user/device/uuid": return "psk_app_nf_uuid";
            case "http://api.streaming.example/api/v1/config/key": return "psk_app_nf_v_key";
            case "http://api.streaming.example/api/v1/user/device/login": return "psk_app_nf_login";
            case "http://api.streaming.example/api/v1/email/login": return "psk_app_nf_e_login";
            case "http://api.streaming.example/api/v1/email/reg": return "psk_app_nf_reg";
            case "http://api.streaming.example/api/v1/user/info": return "psk_app_nf_userinfo";
            case "http://api.streaming.example/api/v1/user/watcher": return "psk_app_nf_watcher";
            case "http://api.streaming.example/api/v1/user/watchers": return "psk_app_nf_watchers";
            case "http://api.streaming.example/api/v1/video/info": return "psk_app_nf_v_info";
            case "http://api.streaming.example/api/v1/video/list": return "psk_app_nf_v_list";
            case "http://api.streaming.example/api/v1/video/random": return "psk_app_nf_v_random";
            case "http://api.streaming.example/api/v1/video/search": return "psk_app_nf_v_search";
            case "http://api.streaming.example/api/v1/video/top": return "psk_app_nf_v_top";
            case "http://api.streaming.example/api/v1/video/tags": return "psk_app_nf_v_tags";
            case "http://api.streaming.example/api/v1/video/tag/list": return "psk_app_nf_v_t_list";
            case "http://api.streaming.example/api/v1/search": return "psk_app_nf_search";
            case "http://api.streaming.example/api/v1/people/search": return "psk_app_nf_p_search";
            case "http://api.streaming.example/api/v1/popular": return "psk_app_nf_popular";
            case "http://api.streaming.example/api/v1/play": return "psk_app_nf_play";
            case "http://api.streaming.example/api/v1/email/send": return "psk_app_nf_e_send";
            case "http://api.streaming.example/api/v1/email/reset_password": return "psk_app_nf_rstpw";
            case "http://api.streaming.example/api/v1/translation/subtitle": return "psk_app_nf_subtitle";
            case "http://api.streaming.example/api/v1/translation/task/progress": return "psk_app_nf_progress";
            case "http://api.streaming.example/api/v1/cms/subtitle": return "psk_app_nf_cms_stt";
            case "http://api.streaming.example/api/v1/support/config": return "psk_app_nf_s_config";
            case "http://api.streaming.example/api/v1/user/password/lost": return "psk_app_nf_lost";
            case "http://api.streaming.example/api/v1/app/check": return "psk_app_nf_check";
            case "http://api.streaming.example/api/v1/app/active": return "psk_app_nf_active";
            case "http://api.streaming.example/api/v1/app/guest": return "psk_app_nf_guset";
            case "http://api.streaming.example/api/v1/app/code": return "psk_app_nf_code";
            case "http://api.streaming.example/api/v1/app/device/token": return "psk_app_nf_token";
            case "http://api.streaming.example/api/v1/app/join/tg": return "psk_app_nf_tg";
            case "http://api.streaming.example/api/v1/user/renewal": return "psk_app_nf_renewal";
            case "http://api.streaming.example/api/v1/live/channels/list": return "psk_app_nf_c_list";
            case "http://api.streaming.example/api/v1/live/channels/hot": return "psk_app_nf_c_hot";
            case "http://api.streaming.example/api/v1/live/channels/epgs": return "psk_app_nf_c_epgs";
            case "http://api.streaming.example/api/v1/live/channels/detail": return "psk_app_nf_detail";
            case "http://api.streaming.example/api/v1/live/categories/list": return "psk_app_nf_list";
            case "http://api.streaming.example/api/v1/live/channels/properties": return "psk_app_nf_prop";
            case "http://api.streaming.example/api/v1/live/channels/play": return "psk_app_nf_c_play";
            default: return url;
        }
    }

    /**
     * 获取直播频道分类列表
     *
     * @param callback 请求回调，返回 BaseModel
     */
    public void getLiveCategoryList(ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        sendGetRequest(baseUrl + "live/categories/list", buildHeaders(), params, new HttpClient.Callback() {
            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("getLiveCategoryList", callback, e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("getLiveCategoryList", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("getLiveCategoryList", callback, e);
                }
            }
        });
    }

    /**
     * 获取指定频道的EPG节目单列表（不指定日期）
     *
     * @param channelId 频道ID
     * @param callback  请求回调，返回 BaseModel
     */
    public void getTodayEpgList(int channelId, ApiCallback callback) {
        getLiveChannelEpgList(channelId, null, callback);
    }

    /**
     * 获取指定频道、指定日期的EPG节目单
     *
     * @param channelId 频道ID
     * @param date      日期字符串，为空时不传该参数
     * @param callback  请求回调，返回 BaseModel
     */
    public void getLiveChannelEpgList(int channelId, String date, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("channelId", String.valueOf(channelId));
        // Only the first two characters of the language are sent, so "en-US" becomes "en".
        // getLanguage must return at least two characters, or substring throws before any request
        // is made.
        params.put("language", LanguageManager.getInstance().getLanguage().substring(0, 2));
        // The offset is a signed whole number of hours such as "+8" or "-5", produced by
        // getTimezoneOffset.
        params.put("timezone", getTimezoneOffset());
        // An empty date string is treated the same as null, and the date parameter is left out.
        if (date != null && !date.isEmpty()) {
            params.put("date", date);
        }
        sendGetRequest(baseUrl + "live/channels/epgs", buildHeaders(), params, new HttpClient.Callback() {
            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("getLiveChannelEpgList", callback, e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("getLiveChannelEpgList", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    // Parse errors use a separate log label from transport failures for the same
                    // endpoint.
                    onRequestFailure("parseLiveChannelEpgList", callback, e);
                }
            }
        });
    }


    /**
     * 根据分类ID获取频道列表
     *
     * @param categoryId 分类ID
     * @param callback   请求回调，返回 BaseModel
     */
    public void getLiveChannelList(Integer categoryId, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        // A null category omits the parameter, so no category filter is sent.
        if (categoryId != null) {
            params.put("categoryId", String.valueOf(categoryId));
        }
        sendGetRequest(baseUrl + "live/channels/list", buildHeaders(), params, new HttpClient.Callback() {
            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("getLiveChannelList", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("getLiveChannelList", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("getLiveChannelList", callback, e);
                }
            }
        });
    }

    /**
     * 获取热门直播频道列表（对应接口：GET live/channels/hot）
     *
     * @param callback 请求回调，返回 BaseModel
     */
    public void getHotChannelList(ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        // A single request returns at most 30 hot channels; no page number is sent.
        params.put("page_size", "30");
        sendGetRequest(baseUrl + "live/channels/hot", buildHeaders(), params, new HttpClient.Callback() {
            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("getHotChannelList", callback, e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("getHotChannelList", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("getHotChannelList", callback, e);
                }
            }
        });
    }

    /**
     * 设备登录
     * <p>
     * 对应接口：POST user/device/login
     *
     * @param uuid     登录UUID
     * @param callback 请求回调，返回 BaseModel
     */
    public void deviceLogin(String uuid, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("login_uuid", uuid);

        sendPostRequest(baseUrl + "user/device/login", buildHeaders(), gson.toJson(params), new HttpClient.Callback() {
            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("deviceLogin", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }

            @Override
            public void onResponse(String data) {
                try {
                    BaseModel model = gson.fromJson(data, BaseModel.class);
                    // Unlike most methods, this does not log a non-200 business code. The model
                    // goes to onSuccess as it is.
                    callback.onSuccess(model);
                } catch (Exception e) {
                    // A parse error, or an exception from onSuccess, goes straight to
                    // callback.onFailure. It skips onRequestFailure, so it is not logged, and
                    // there is no null check on the callback.
                    callback.onFailure(e.getMessage());
                }
            }
        });
    }

    /**
     * 记录直播频道播放
     *
     * @param channelId 频道ID
     */
    public void playLiveChannel(int channelId) {
        // channel_id is put in an Object-valued map so that it serializes as a JSON number.
        Map<String, Object> map = new HashMap<>();
        map.put("channel_id", channelId);
        // This is a fire-and-forget report. Failures and response bodies are ignored, and only
        // HTTP statuses reach CallbackHelper.
        sendPostRequest(baseUrl + "live/channels/play", buildHeaders(), gson.toJson(map), new HttpClient.Callback() {
            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }

            @Override
            public void onResponse(String data) {
            }
        });
    }

    /**
     * 获取直播频道属性 (live/channels/properties)
     *
     * @param callback 请求回调，返回 BaseModel
     */
    public void getPropertiesLiveChannel(ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // This sends an empty parameter map; the reply is handled with the usual pattern,
        // onSuccess first and then the error-code log.
        sendGetRequest(baseUrl + "live/channels/properties", buildHeaders(), params, new HttpClient.Callback() {
            @Override
            public void onFailure(Request request, Exception e) {
                onRequestFailure("getPropertiesLiveChannel", callback, e);
            }

            @Override
            public void onHttpStatus(int code) {
                CallbackHelper.handleStatus(this, code);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = gson.fromJson(response, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        onRequestErrorCode("getPropertiesLiveChannel", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    onRequestFailure("getPropertiesLiveChannel", callback, e);
                }
            }
        });
    }

    public final String getTimezoneOffset() {
        // A stored time zone ID in "sp_timezone" overrides the device default. An empty value
        // means the device's own zone is used.
        String timezoneStr = PreferenceHelper.getInstance().getString("sp_timezone", "");
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise. A bad stored ID
        // therefore yields "+0" instead of an error.
        java.util.TimeZone tz = timezoneStr.isEmpty()
                ? java.util.TimeZone.getDefault()
                : java.util.TimeZone.getTimeZone(timezoneStr);

        // The offset in force now, daylight saving included.
        int offsetMs = tz.getOffset(System.currentTimeMillis());
        // Integer division truncates toward zero, so minutes are dropped. +5:30 (19,800,000 ms)
        // becomes 5 and gives "+5", and -3:30 becomes -3 and gives "-3".
        int offsetHours = offsetMs / (1000 * 60 * 60);
        // A zero offset counts as non-negative, so UTC gives "+0". The sign is kept apart because
        // Math.abs removes it from the number.
        String sign = (offsetHours >= 0) ? "+" : "-";
        return sign + Math.abs(offsetHours);
    }
}
