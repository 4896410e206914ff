/*
 * Client for the app's backend: each public request method builds a parameter map, serialises it
 * with the shared Gson (a JSON body for POST, a parameter map for GET), adds headers from
 * buildHeaders, and sends through sendPost or sendGet, which pick the direct HttpUtils client or
 * the ProxyClient according to clientType. Replies arrive in anonymous HttpCallback objects that
 * parse the body into a BaseModel and hand it to the caller's ApiCallback. Network and parse
 * failures go through forwardFailure, which also informs AppSession and can restart the app, while
 * a non-200 code in the body is usually only logged by forwardError. getPopularListFiltered also
 * matches the reply against the local database and caches the matches in PrefsManager, and
 * requestPlay and requestSearch read the database before posting.
 */
package com.syvenor.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.MyApplication;
import com.syvenor.bean.BaseModel;
import com.syvenor.data.db.DatabaseManager;
import com.syvenor.data.db.entity.CmsExternalIds;
import com.syvenor.utils.AppSession;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.ConfigHolder;
import com.syvenor.utils.DeviceUtils;
import com.syvenor.utils.HttpUtils;
import com.syvenor.utils.HttpUtils.HttpCallback;
import com.syvenor.utils.Logger;
import com.syvenor.utils.PrefsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Request;

import locale.LocaleConfig;

import proxy.ProxyClient;

public class RemoteApiUtils {
    /**
     * Shared instance created lazily by getInstance. It is volatile, so a thread that sees it
     * non-null also sees it fully constructed, which the double-checked locking below relies on.
     */
    public static volatile RemoteApiUtils instance;
    public final String baseUrl = "http://api.service.example/api/v1/";
    /**
     * One Gson serves both request bodies and response parsing; Gson is thread-safe, so callers
     * and reply callbacks can use it at the same time.
     */
    public final Gson gson = new Gson();

    /**
     * Read on every sendPost and sendGet call, so a change affects only later requests; any value
     * other than 0 selects the proxy client, including the default of 1.
     */
    public int clientType = 1; // 0 表示直连，1 表示代理

    public static RemoteApiUtils getInstance() {
        if (instance == null) {
            synchronized (RemoteApiUtils.class) {
                // Second check under the lock: two threads that both saw null before locking would
                // otherwise each construct an instance.
                if (instance == null) {
                    instance = new RemoteApiUtils();
                }
            }
        }
        return instance;
    }
    /**
     * Public, so code can also build separate instances outside getInstance, each with its own
     * clientType.
     */
    public RemoteApiUtils() {}
    /**
     * Posts email and password as one JSON object. The caller receives the parsed BaseModel
     * whatever its code field holds, so it must check getCode itself.
     */
    public void login(String email, String password, ApiCallback callback) {
        // 构造请求参数
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        String json = gson.toJson(params);
        sendPost("http://api.service.example/api/v1/email/login", buildHeaders(), json, new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("login", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                // Passes the HTTP status to HttpCallback's default handling; the code inside the
                // body is checked separately in onResponse.
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    // onSuccess runs before the code check, so a reply with, say, code 401 still
                    // reaches onSuccess and is only logged by forwardError, never sent to onError.
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("login", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("login", callback, e);
                }
            }
        });
    }

    /**
     * Same flow as login, but keyed by serial number and chip id; both values and the raw reply
     * are written to the info log.
     */
    public void loginSn(String sn, String chipId, ApiCallback callback) {
        // 构造请求参数
        Map<String, String> params = new HashMap<>();
        params.put("sn", sn);
        params.put("chipId", chipId);
        Logger.info("loginSn sn: "+sn + ", chipId: "+chipId);
        String json = gson.toJson(params);
        sendPost("http://api.service.example/api/v1/user/login/sn", buildHeaders(), json, new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("loginSn", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                Logger.info("loginSn result: "+result);
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("loginSn", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("loginSn", callback, e);
                }
            }
        });
    }

    /**
     * GET with null parameters rather than an empty map; reply handling matches login.
     */
    public void fetchAppCode(ApiCallback callback) {
        sendGet("http://api.service.example/api/v1/app/code", buildHeaders(), null, new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("code", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("code", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("code", callback, e);
                }
            }
        });
    }

    /**
     * Posts the code as the single field code; a non-200 reply still reaches onSuccess and is only
     * logged under the name active.
     */
    public void activate(String code, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);

        sendPost("http://api.service.example/api/v1/app/active", buildHeaders(), gson.toJson(params), new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("active", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("active", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("active", callback, e);
                }
            }
        });
    }

    /**
     * Parameterless GET using the same onSuccess-then-log handling as login.
     */
    public void checkAppUpdate(ApiCallback callback) {
        sendGet("http://api.service.example/api/v1/app/check", buildHeaders(), null, new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("check", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("check", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("check", callback, e);
                }
            }
        });
    }

    /**
     * Unlike most methods here, this one accepts a null callback on both success and failure, and
     * it never logs a non-200 code.
     */
    public void postDeviceToken(String token, ApiCallback callback) {
        // For this one channel the method returns before any request is made, so the callback is
        // never called.
        if(AppUtils.getChannel().equals("zoku"))
            return;
        Map<String, String> params = new HashMap<>();
        params.put("token", token);

        sendPost("http://api.service.example/api/v1/app/device/token", buildHeaders(), gson.toJson(params), new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("postToken", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    if (callback != null) {
                        callback.onSuccess(model);
                    }
                } catch (Exception e) {
                    forwardFailure("postToken", callback, e);
                }
            }
        });
    }

    /**
     * Always asks for page 1 with 10 items; the numbers go as strings because the map is
     * String-typed.
     */
    public void getNotifications(ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("page_size", "10");

        sendGet("http://api.service.example/api/v1/notification/list", buildHeaders(), params, new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("getNotificationList", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("getNotificationList", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("getNotificationList", callback, e);
                }
            }
        });
    }

    /**
     * Sends an empty parameter map rather than null; the client that sendGet picks decides how
     * each is treated.
     */
    public void getRenewal(ApiCallback callback) {
        Map<String, String> params = new HashMap<>();

        sendGet("http://api.service.example/api/v1/user/renewal", buildHeaders(), params, new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("getRenewal", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("getRenewal", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("getRenewal", callback, e);
                }
            }
        });
    }

    /**
     * Posts login_uuid. Failures skip forwardFailure and call onError directly, so they are not
     * logged, not reported to AppSession and never trigger the restart check; non-200 codes are
     * not logged either.
     */
    public void deviceLogin(String loginUuid, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("login_uuid", loginUuid);

        sendPost("http://api.service.example/api/v1/user/device/login", buildHeaders(), gson.toJson(params), new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // e.getMessage() can be null, and onError then receives that null.
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                } catch (Exception e) {
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * Posts email, password and verification code. Inside the anonymous callback, the parameter of
     * onResponseCode named code hides this method's code argument, so there it means the HTTP
     * status.
     */
    public void register(String email, String password, String code, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("code", code);

        sendPost("http://api.service.example/api/v1/email/reg", buildHeaders(), gson.toJson(params), new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("register", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("register", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("register", callback, e);
                }
            }
        });
    }

    /**
     * Delegates with bySearch false.
     */
    public void getPopularList(List certificates, Integer type, ApiCallback callback) {
        getPopularListFiltered(certificates, type, false, callback);
    }

    /**
     * Asks for the first 50 popular entries, looks up their tmdb_id values in the local database
     * and caches the matching videos in PrefsManager under a key chosen by the filters. The
     * callback gets onSuccess only when at least one local video matched.
     */
    public void getPopularListFiltered(List certificates, Integer type, boolean bySearch, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("page_size", "50");
        if (type != null) {
            params.put("type", String.valueOf(type));
        }
        if (certificates != null && !certificates.isEmpty()) {
            // Certificates are joined with commas into one parameter; a null or empty list leaves
            // the parameter out.
            params.put("certificate", AppUtils.join(certificates, ","));
        }
        if (bySearch) {
            // The sort parameter is added only in search mode; the same flag also selects the
            // cache key below.
            params.put("sort", "search");
        }

        sendGet("http://api.service.example/api/v1/popular", buildHeaders(), params, new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("getPopularList", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    // Unlike most methods here, a non-200 code or missing data counts as a failure
                    // and never reaches onSuccess.
                    if (model.getCode() != 200 || model.getData() == null) {
                        forwardFailure("getPopularList", callback, new Exception("Invalid response from server: " + model.getCode()));
                        return;
                    }
                    // getData() is turned back into JSON and parsed as a Map so it can be read by
                    // key, whatever object type Gson first produced for it; the list is reached
                    // the same way below.
                    Map<String, Object> data = getGson().fromJson(getGson().toJson(model.getData()), new TypeToken<Map<String, Object>>() {}.getType());
                    Object listObj = data.get("list");
                    if (listObj == null) {
                        forwardFailure("getPopularList", callback, new Exception("No list found in response"));
                        return;
                    }
                    List<Map<String, Object>> list = getGson().fromJson(getGson().toJson(listObj), new TypeToken<List<Map<String, Object>>>() {}.getType());
                    List<Integer> tmdbIds = new ArrayList<>();
                    for (Map<String, Object> item : list) {
                        // When the target is Object, Gson parses JSON numbers as Double, hence the
                        // Number cast and intValue: 550 arrives as 550.0 and becomes 550, and 12.9
                        // would become 12. Missing ids are skipped, and a non-numeric id throws
                        // ClassCastException and lands in the catch.
                        Number idNum = (Number) item.get("tmdb_id");
                        Integer id = idNum != null ? idNum.intValue() : null;
                        if (id != null) {
                            tmdbIds.add(id);
                        }
                    }
                    // 执行查询
                    List videos = DatabaseManager.getInstance(MyApplication.getContext()).getVideosByTmdbIds(tmdbIds);
                    // If none of the ids exist locally, the call fails even though the server
                    // replied 200.
                    if (videos == null || videos.isEmpty()) {
                        forwardFailure("getPopularList", callback, new Exception("No matching videos found"));
                        return;
                    }
                    // 查询成功
                    if (certificates != null && !certificates.isEmpty()) {
                        // The first matching branch wins: certificates beat bySearch, which beats
                        // type. For example, certificates with type 2 are cached only under the
                        // kid key, while no certificates, bySearch false and type 5 cache nothing
                        // but still call onSuccess.
                        PrefsManager.getInstance().putList("sp_kid_trending_list", videos);
                    } else if (bySearch) {
                        PrefsManager.getInstance().putList("sp_search_trending_list", videos);
                    } else if (type == null) {
                        PrefsManager.getInstance().putList("sp_trending_list", videos);
                    } else if (type == 2) {
                        PrefsManager.getInstance().putList("sp_movie_trending_list", videos);
                    } else if (type == 3) {
                        PrefsManager.getInstance().putList("sp_tv_trending_list", videos);
                    }
                    // The callback gets the server model, not the list of matched videos.
                    callback.onSuccess(model);
                } catch (Exception e) {
                    forwardFailure("getPopularList", callback, e);
                }
            }
        });
    }

    /**
     * Sends video_id as a parameter; only a 200 reply with non-null data reaches onSuccess.
     */
    public void getSubtitles(int videoId, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", String.valueOf(videoId));
        sendGet("http://api.service.example/api/v1/cms/subtitle", buildHeaders(), params, new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("getSubtitles", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    if (model.getCode() == 200 && model.getData() != null) {
                        callback.onSuccess(model);
                    } else {
                        // The failure message carries the whole response text, so both the log
                        // line and onError include the raw body.
                        forwardFailure("getSubtitles", callback, new Exception("Invalid response from server: " + result));
                    }
                } catch (Exception e) {
                    forwardFailure("getSubtitles", callback, e);
                }
            }
        });
    }

    /**
     * Asks for one task's progress by task_id; logs use the name getAiTranslationResult rather
     * than the method name.
     */
    public void getTranslationProgress(String taskId, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskId);

        sendGet("http://api.service.example/api/v1/translation/task/progress", buildHeaders(), params, new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("getAiTranslationResult", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("getAiTranslationResult", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("getAiTranslationResult", callback, e);
                }
            }
        });
    }

    /**
     * The type field is forget_password when forgotPassword is true and register otherwise; the
     * same endpoint serves both.
     */
    public void sendVerificationCode(String email, boolean forgotPassword, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("type", forgotPassword ? "forget_password" : "register");

        sendPost("http://api.service.example/api/v1/email/send", buildHeaders(), gson.toJson(params), new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("sendCode", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("sendCode", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("sendCode", callback, e);
                }
            }
        });
    }

    /**
     * Starts a new thread on each call so the database lookup in requestPlay runs off the caller's
     * thread; nothing reports back, because PlayCallback ignores the reply.
     */
    public void requestPlayAsync(int tmdbId, int type) {
        new Thread(() -> requestPlay(tmdbId, type)).start();
    }
    /**
     * Same as requestPlayAsync but for requestSearch, whose SearchCallback also ignores the reply.
     */
    public void requestSearchAsync(int tmdbId, int type) {
        new Thread(() -> requestSearch(tmdbId, type)).start();
    }


    /**
     * Posts the four values as strings, videoId included, and handles the reply with the same
     * onSuccess-then-log flow.
     */
    public void requestSubtitleTranslation(String originalName, int videoId, String turboUrl, String targetLang, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("original_name", originalName);
        params.put("video_id", String.valueOf(videoId));
        params.put("turbo_url", turboUrl);
        params.put("target_lang", targetLang);

        sendPost("http://api.service.example/api/v1/translation/subtitle", buildHeaders(), gson.toJson(params), new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("translationSubtitle", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("translationSubtitle", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("translationSubtitle", callback, e);
                }
            }
        });
    }


    /**
     * Reads the database on the calling thread; requestPlayAsync wraps this in a new thread.
     */
    public final void requestPlay(int tmdbId, int type) {
        CmsExternalIds video = DatabaseManager.getInstance(MyApplication.getContext()).getExternalIds(tmdbId);
        // With no local external-id row for tmdbId, nothing is sent and nothing is reported.
        if (video != null) {
            Map<String, Object> params = new HashMap<>();
            // The id sent is the one stored in the row. The map is Object-typed, so tmdb_id and
            // type serialise as JSON numbers rather than strings.
            params.put("tmdb_id", video.getTmdbId());
            params.put("type", type);

            // PlayCallback is given this instance, but its handlers discard both the reply and any
            // failure.
            sendPost("http://api.service.example/api/v1/play", buildHeaders(), gson.toJson(params), new PlayCallback(this));
        }
    }

    /**
     * Mirrors requestPlay for the search endpoint, including the silent skip when the row is
     * missing.
     */
    public final void requestSearch(int tmdbId, int type) {
        CmsExternalIds video = DatabaseManager.getInstance(MyApplication.getContext()).getExternalIds(tmdbId);
        if (video != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("tmdb_id", video.getTmdbId());
            params.put("type", type);

            sendPost("http://api.service.example/api/v1/search", buildHeaders(), gson.toJson(params), new SearchCallback(this));
        }
    }
    // ==================== Live Channel API ====================

    public void getLiveCategories(ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The country code comes from preferences and defaults to empty. When empty the parameter
        // is left out; otherwise it is upper-cased, so us becomes US.
        String countryCode = PrefsManager.getInstance().getString("sp_country_code", "");
        if (!countryCode.isEmpty()) {
            params.put("country_code", countryCode.toUpperCase());
        }

        sendGet("http://api.service.example/api/v1/live/categories/list", buildHeaders(), params, new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("getLiveCategoryList", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("getLiveCategoryList", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("getLiveCategoryList", callback, e);
                }
            }
        });
    }

    public void getLiveChannels(Integer categoryId, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        // categoryId is sent only when non-null, under a camelCase key like channelId in the EPG
        // request.
        if (categoryId != null) {
            params.put("categoryId", String.valueOf(categoryId));
        }

        sendGet("http://api.service.example/api/v1/live/channels/list", buildHeaders(), params, new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("getLiveChannelList", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("getLiveChannelList", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("getLiveChannelList", callback, e);
                }
            }
        });
    }

    /**
     * Calls the dated variant with a null date, so no date parameter is sent.
     */
    public void getLiveChannelEpg(int channelId, ApiCallback callback) {
        getLiveChannelEpgByDate(channelId, null, callback);
    }

    public void getLiveChannelEpgByDate(int channelId, String date, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("channelId", String.valueOf(channelId));
        // Uses the first two characters of the language, e.g. en-US gives en; a language shorter
        // than two characters makes substring throw here, before any request is sent.
        params.put("language", LocaleConfig.language.substring(0, 2));
        params.put("timezone", CommonUtils.getTimeZone());
        // A null or empty date leaves the parameter out.
        if (date != null && !date.isEmpty()) {
            params.put("date", date);
        }

        sendGet("http://api.service.example/api/v1/live/channels/epgs", buildHeaders(), params, new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("getLiveChannelEpgList", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("getLiveChannelEpgList", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    // Parse failures are logged as parseLiveChannelEpgList and transport failures
                    // as getLiveChannelEpgList, so the two can be told apart in the logs.
                    forwardFailure("parseLiveChannelEpgList", callback, e);
                }
            }
        });
    }

    public void playLiveChannel(int channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);

        // Fire-and-forget post: the callback discards both the reply and any failure, so failures
        // never reach AppSession or the log.
        sendPost("http://api.service.example/api/v1/live/channels/play", buildHeaders(), gson.toJson(params), new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {}

            @Override
            public void onResponseCode(int code) {
                HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {}
        });
    }

    public void getPropertiesLiveChannel(ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Same country-code rule as getLiveCategories: empty means no parameter, otherwise it is
        // upper-cased.
        String countryCode = PrefsManager.getInstance().getString("sp_country_code", "");
        if (!countryCode.isEmpty()) {
            params.put("country_code", countryCode.toUpperCase());
        }
        sendGet("http://api.service.example/api/v1/live/channels/properties", buildHeaders(), params, new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("getPropertiesLiveChannel", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("getPropertiesLiveChannel", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("getPropertiesLiveChannel", callback, e);
                }
            }
        });
    }

    /**
     * Parameterless GET that relies on the bearer token buildHeaders adds when one is stored.
     */
    public void getUserInfo(ApiCallback callback) {
        sendGet("http://api.service.example/api/v1/user/info", buildHeaders(), null, new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("getUserInfo", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("getUserInfo", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("getUserInfo", callback, e);
                }
            }
        });
    }
    /**
     * Posts email, new_password and vcode.
     */
    public void resetPassword(String email, String newPassword, String vcode, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("new_password", newPassword);
        params.put("vcode",vcode);

        sendPost("http://api.service.example/api/v1/user/password/lost", buildHeaders(), gson.toJson(params), new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // Failures and non-200 codes are logged under the name register, the same name the
                // register method uses.
                forwardFailure("register", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("register", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("register", callback, e);
                }
            }
        });
    }

    /**
     * GET with an empty map; transport failures are logged as getGuest and parse failures as
     * parseGuest.
     */
    public void getGuestAccount(ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        sendGet("http://api.service.example/api/v1/app/guest", buildHeaders(), params, new HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                forwardFailure("getGuest", callback, e);
            }

            @Override
            public void onResponseCode(int code) {
                HttpUtils.HttpCallback.super.onResponseCode(code);
            }

            @Override
            public void onResponse(String result) {
                try {
                    BaseModel model = getGson().fromJson(result, BaseModel.class);
                    callback.onSuccess(model);
                    if (model.getCode() != 200) {
                        forwardError("getGuest", model.getCode(), model.getMsg());
                    }
                } catch (Exception e) {
                    forwardFailure("parseGuest", callback, e);
                }
            }
        });
    }

    /**
     * Built fresh for every request, so a token saved to preferences is used by the very next
     * call.
     */
    public final Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept-Language", LocaleConfig.language);
        headers.put("device-id", AppUtils.getDeviceId());
        headers.put("mac", DeviceUtils.getMacAddress());

        // The app header has the form type/channel; for example, a tablet on channel X sends
        // video_tablet/X.
        String type = ConfigHolder.getInstance().isTablet ? "video_tablet" : "com.example.app";
        headers.put("app", type + "/" + AppUtils.getChannel());

        // When the stored token is empty, the Authorization header is left out and the request
        // goes without credentials.
        String token = PrefsManager.getInstance().getString("sp_token", "");
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    /**
     * Routes on clientType: 0 uses HttpUtils directly, and any other value uses the ProxyClient
     * obtained with the application context.
     */
    public final void sendPost(String url, Map<String, String> headers, String body, HttpCallback callback) {
        // ✅ 根据 clientType 动态选择 HTTP 客户端
        if (clientType == 0) {
            HttpUtils.post(url, headers, body, callback);
        } else {
            ProxyClient.getInstance(MyApplication.getContext()).post(url, headers, body, callback);
        }
    }

    /**
     * Same routing rule as sendPost, with the parameter map passed through unchanged.
     */
    public final void sendGet(String url, Map<String, String> headers, Map<String, String> params, HttpCallback callback) {
        // ✅ 根据 clientType 动态选择 HTTP 客户端
        if (clientType == 0) {
            HttpUtils.get(url, headers, params, callback);
        } else {
            ProxyClient.getInstance(MyApplication.getContext()).get(url, headers, params, callback);
        }
    }

    private Gson getGson() {
        return gson;
    }

    /**
     * Shared failure path: it logs the error and prints the stack trace, passes the message to the
     * callback if there is one, tells AppSession that a request failed, and restarts the app when
     * the message is exactly restart app.
     */
    public final void forwardFailure(String apiName, ApiCallback callback, Exception e) {
        Logger.error("API request failed: " + apiName + ", error: " + e.getMessage());
        e.printStackTrace();
        // The message may be null, and onError then receives null.
        if (callback != null) {
            callback.onError(e.getMessage());
        }
        AppSession.getInstance().onRequestFailed();
        // Objects.equals accepts a null message; the restart happens only after the callback and
        // AppSession have been notified.
        if (Objects.equals(e.getMessage(), "restart app")) {
            CommonUtils.restartApp();
        }
    }

    /**
     * Only logs; the caller's callback has already received the model, so nothing more is sent to
     * it.
     */
    public final void forwardError(String apiName, int code, String message) {
        Logger.error("API request failed: " + apiName + ", error code: " + code + ", message: " + message);
    }
}
