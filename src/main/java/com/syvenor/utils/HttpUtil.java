/*
 * Wraps one shared OkHttp client to send asynchronous GET, HEAD, form POST, JSON POST, multipart
 * upload and file download requests, and reports each outcome through an HttpCallback. The static
 * helpers forward to the singleton from getInstance. Its constructor builds the client with the
 * platform trust store, OkHttp's hostname verifier, a connection pool and five-minute timeouts.
 * Each request method builds a Request, enqueues it on that client, logs the outcome through
 * AsyncFileLogger, and passes the body, header value, file path or error to dispatchSuccess,
 * dispatchProgress or dispatchFailure. Results of enqueued calls arrive on OkHttp's background
 * threads, while failures found before enqueueing are reported on the caller's thread.
 */
package com.syvenor.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

public class HttpUtil {
    // 静态成员变量
    public static HttpUtil instance = new HttpUtil();
    /**
     * Static and shared by every instance. Each constructor run replaces it, and the request
     * methods read it when they are called, so they use the client built last.
     */
    public static OkHttpClient client;


    /**
     * Cancels both queued and running calls on the shared dispatcher. OkHttp then reports each
     * cancelled call to its Callback's onFailure, which leads to dispatchFailure for that request.
     * Any exception, such as one from a null client, is printed and not rethrown.
     */
    public static void cancelAll2() {
        try {
            client.dispatcher().cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends paramsMap as a URL-encoded form body. A null map sends an empty form.
     */
    public static void post2(String url, Map<String, String> paramsMap, HttpCallback callback) {
        getInstance().postForm(url, paramsMap, callback);
    }

    /**
     * The callback gets the value of the headKey response header, not the body.
     */
    public static void head2(String url, String headKey, HttpCallback callback) {
        getInstance().headRequest(url, headKey, callback);
    }

    public static void fetchHeader(String url, String headKey, HttpCallback callback) {
        head2(url, headKey, callback);
    }




    /**
     * paramsMap may be null and is then treated as empty. headers gets no such substitution and
     * goes straight to Headers.of.
     */
    public static void get(String url, Map<String, String> headers, Map<String, String> paramsMap, HttpCallback callback) {
        getInstance().getWithHeaders(url, headers, paramsMap, callback);
    }


    /**
     * fileName is resolved inside localPath. Success delivers the absolute path of the written
     * file.
     */
    public static void download(String url, String fileName, String localPath, HttpCallback callback) {
        getInstance().downloadFile(url, fileName, localPath, callback);
    }



    /**
     * Map values may be File objects, which are sent as file parts, or any other object, which is
     * sent as text.
     */
    public static void upload(String url, Map<String, ?> paramsMap, HttpCallback callback) {
        getInstance().uploadFiles(url, paramsMap, callback);
    }

    /**
     * jsonParams is sent as-is as the request body; it is not checked or serialized here.
     */
    public static void postJson(String url, Map<String, String> headers, String jsonParams, HttpCallback callback) {
        getInstance().postJsonBody(url, headers, jsonParams, callback);
    }



    /**
     * Starts from a default client, so if the TLS setup below throws, client still holds a working
     * instance with OkHttp's defaults. The exception is only printed.
     */
    public HttpUtil() {
        client = new OkHttpClient();

        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default set of trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManager = trustManagerFactory.getTrustManagers();

            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers means no client certificate is offered during the handshake.
            sslContext.init(null, trustManager, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // newBuilder derives a new client from the default one. Proxy.NO_PROXY makes every
            // connection go direct and ignore system proxy settings.
            HttpUtil.client = client.newBuilder()
                    .cache(null)
                    .proxy(Proxy.NO_PROXY)
                    .callTimeout(5, TimeUnit.MINUTES) // 最大5分钟
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManager[0])
                    .hostnameVerifier((String s, SSLSession sslSession) -> verifyHostname(s, sslSession))

                    // 连接池，实现连接复用，减少请求时间。
                    .connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES))
                    .retryOnConnectionFailure(true)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * instance is already set by its field initializer, so the null branch runs only after a
     * caller assigns null to the public field. That branch also rebuilds the shared static client.
     */
    public static HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * Delegates to OkHttp's standard verifier, which checks the requested host name against the
     * names in the server certificate.
     */
    public static boolean verifyHostname(String s, SSLSession sslSession) {
        // 校验证书中的主机名
        return OkHostnameVerifier.INSTANCE.verify(s, sslSession);
    }


    // 下载文件到指定目录，并回调下载进度
    public final void downloadFile(String url, String fileName, final String dirPath, HttpCallback callback) {
        // Any existing file at this path is deleted before the request is sent, even if the
        // download later fails.
        File currentFile = new File(dirPath, fileName);

        // A directory that cannot be created, or an old file that cannot be deleted, is reported
        // at once with a null request, and no request is sent.
        if (!new File(dirPath).exists() && !new File(dirPath).mkdirs()) {
            dispatchFailure(null, new IOException("mkdirs failed"), callback);
            return;
        }

        if (currentFile.exists() && !currentFile.delete()) {
            dispatchFailure(null, new IOException("delete file failed"), callback);
            return;
        }

        final File target = new File(dirPath, fileName);

        final Request request = new Request.Builder().url(url).build();

        // Used only to log the elapsed milliseconds in each outcome line.
        final long startTime = System.currentTimeMillis();
        Call call = HttpUtil.client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AsyncFileLogger.getInstance().logWithTag("okhttp", "download error | " + target.getAbsolutePath() + " | " + (System.currentTimeMillis() - startTime) + "ms | " + url + " | " + e);
                HttpUtil.this.dispatchFailure(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only 200 counts as a normal download, so other 2xx codes take this branch too.
                // The body is closed first. 204 goes to dispatchSuccess without writing a file,
                // and every other code becomes a failure that carries the status.
                if (response.code() != 200) {
                    AsyncFileLogger.getInstance().logWithTag("okhttp", "download failed" + response.code() + " | " + target.getAbsolutePath() + " | " + (System.currentTimeMillis() - startTime) + "ms | " + url + " | " + " | " + response.message());
                    response.close();
                    if (response.code() == 204)
                        dispatchSuccess(response.header(""), callback);
                    else
                        dispatchFailure(request, new Exception("download failed: " + response.code()), callback);
                    return;
                }

                // Each read moves at most 2,048 bytes. Each read also produces one progress
                // callback.
                byte[] buffer = new byte[2048];
                InputStream is = null;
                FileOutputStream fos = null;
                boolean reported = false;
                try {
                    long totalLen = 0;
                    if (response.body() != null) {
                        // contentLength is -1 when the server gives no length. Such bodies still
                        // stream to disk but send no progress.
                        totalLen = response.body().contentLength();
                    }
                    long totalSize = 0;
                    // Only an explicit length of zero takes this path. It reports success with the
                    // target path without creating the file.
                    if (totalLen == 0) {
                        dispatchSuccess(target.getAbsolutePath(), callback);
                        return;
                    }
                    is = response.body().byteStream();
                    fos = new FileOutputStream(target);
                    int readLength;
                    while ((readLength = is.read(buffer)) != -1) {
                        totalSize += readLength;
                        fos.write(buffer, 0, readLength);//边下载边io
                        // Computed in long before the cast, so large files do not overflow. For
                        // example, 1,024 of 4,096 bytes gives 25. It fires once per chunk read when
                        // the length is known, so the same percentage can repeat.
                        if (totalLen > 0) dispatchProgress((int) (totalSize * 100 / totalLen), callback); // 进度回调
                    }
                    fos.flush();
                    AsyncFileLogger.getInstance().logWithTag("okhttp", "download success | " + response.code() + " | " + target.getAbsolutePath() + " | " + (System.currentTimeMillis() - startTime) + "ms | size:" + totalLen + "byte | " + url + " | " + response.message());
                    // Set before dispatching, so a later error while closing the streams in
                    // finally cannot report a second outcome.
                    reported = true;
                    dispatchSuccess(target.getAbsolutePath(), callback);
                } catch (Exception e) {
                    // A partly written file stays on disk. Setting reported here stops a close
                    // error from sending a second failure.
                    VideoLog.logError(e.toString());
                    reported = true;
                    dispatchFailure(request, e, callback);
                } finally {
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException ex) {
                        VideoLog.logError(ex.toString());
                        // A close error becomes a failure only when no outcome was reported yet.
                        if (!reported) dispatchFailure(request, ex, callback);
                    }
                }
            }
        });
    }


    // 基础的get请求
    public final void getWithHeaders(String url, Map<String, String> headersMap, Map<String, String> paramsMap, HttpCallback callback) {

        // With an empty map buildUrl returns url unchanged.
        String finalUrl = buildUrl(url, paramsMap == null ? new HashMap<>() : paramsMap);

        Request request = new Request.Builder()
                .headers(Headers.of(headersMap))
                .url(finalUrl)
                .build();
        client.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        dispatchFailure(request, e, callback);
                        AsyncFileLogger.getInstance().logWithTag("okhttp", "get failed | " + finalUrl + " | " + e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // isSuccessful accepts any 2xx code.
                        if (response.isSuccessful()) {
                            AsyncFileLogger.getInstance().logWithTag("okhttp", "get success | " + finalUrl + " | " + response.code() + " | " + response.message());
                            // string() reads the whole body into memory and closes the response.
                            // requireNonNull throws NullPointerException when there is no body.
                            String str = Objects.requireNonNull(response.body()).string();
                            dispatchSuccess(str, callback);
                        } else {
                            AsyncFileLogger.getInstance().logWithTag("okhttp", "get failed | " + finalUrl + " | " + response.code() + " | " + response.message());
                            response.close();
                            // The failure message joins code and reason, for example "404, Not
                            // Found".
                            dispatchFailure(request, new Exception(response.code() + ", " + response.message()), callback);
                        }
                    }
                });
    }

    /**
     * Appends key=value pairs in the map's iteration order, without URL-encoding, and a null value
     * appends "null". For example, ("a?x=1", {b=2}) gives "a?x=1&b=2", and ("a", {b=2, c=3}) gives
     * "a?b=2&c=3" when b iterates first.
     */
    public final String buildUrl(String url, Map<String, String> paramsMap) {
        StringBuilder finalUrl = new StringBuilder(url);
        boolean first = true;
        for (Map.Entry<String, String> param : paramsMap.entrySet()) {
            // first turns false only when '?' is added. So when url already contains '?', every
            // entry, including the first, is prefixed with '&'.
            if (first && !url.contains("?")) {
                finalUrl.append("?"); // 第一次要判断是否有“？”
                first = false;
            } else {
                finalUrl.append("&");
            }

            finalUrl.append(param.getKey()); // 将每个key都拼到url上面去
            finalUrl.append("=");
            finalUrl.append(param.getValue());
        }
        return finalUrl.toString();
    }

    // head请求，回调指定响应头的值
    public final void headRequest(String url, String headKey, HttpCallback callback) {

        // A HEAD response has headers but no body.
        Request request = new Request.Builder().url(url).head().build();//设置为head请求方式
        client.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        dispatchFailure(request, e, callback);
                        AsyncFileLogger.getInstance().logWithTag("okhttp", "head failed | " + url + " | " + e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Any status, including 4xx and 5xx, reaches onSuccess. Only an exception
                        // thrown here becomes a failure.
                        try {
                            // OkHttp returns the last value for a repeated header name, or null
                            // when the header is absent.
                            String str = response.header(headKey);
                            AsyncFileLogger.getInstance().logWithTag("okhttp", "head success | " + url + " | " + response.code() + " | " + response.message() + " | " + headKey + ": " + str);
                            dispatchSuccess(str, callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AsyncFileLogger.getInstance().logWithTag("okhttp", "head error | " + url + " | " + e);
                            dispatchFailure(request, e, callback);
                        }
                    }
                });
    }


    /**
     * File values become file parts with no media type. Other values are sent as text, with null
     * sent as an empty string. Errors while building the request are logged and reported through
     * the callback with a null request.
     */
    public final void uploadFiles(final String url, final Map<String, ?> paramsMap, HttpCallback callback) {
        try {
            //创建MultipartBody.Builder，用于添加请求的数据
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM); //表单类型

            // A null paramsMap throws NullPointerException here. The outer catch turns it into a
            // failure with a null request.
            for (String key : paramsMap.keySet()) { //对文件进行遍历，添加到request里面
                Object val = paramsMap.get(key);
                if (val instanceof File) {
                    File file = (File) val;
                    builder.addFormDataPart(key, file.getName(), RequestBody.create(file, null));
                } else {
                    builder.addFormDataPart(key, val == null ? "" : val.toString());
                }
            }

            MultipartBody multipartBody = builder.build();

            Request request = new Request.Builder().url(url).post(multipartBody).build();
            // The derived client shares the shared client's connection pool and dispatcher. It
            // lowers only the write timeout, to 50 seconds, for this upload.
            client.newBuilder()
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .build()
                    .newCall(request).enqueue(
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            AsyncFileLogger.getInstance().logWithTag("okhttp", "upload error | " + url + " | " + e);
                            dispatchFailure(request, e, callback);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // A success with no body delivers null to onSuccess.
                                String str = response.body() != null ? response.body().string() : null;
                                dispatchSuccess(str, callback);
                            } else {
                                AsyncFileLogger.getInstance().logWithTag("okhttp", "upload failed | " + url + " | " + response.code() + " | " + response.message());
                                response.close();
                                dispatchFailure(request, new Exception(response.code() + " " + response.message()), callback);
                            }
                        }
                    });
        } catch (Exception e) {
            VideoLog.logError(e.toString());
            dispatchFailure(null, e, callback);
        }
    }

    // 提交json
    public final void postJsonBody(String url, Map<String, String> headersMap, String jsonParams, HttpCallback callback) {
        // The JSON string is encoded as UTF-8.
        RequestBody body = RequestBody.create(jsonParams, MediaType.parse("application/json"));
        final Request request = new Request.Builder()
                .headers(Headers.of(headersMap))
                .url(url)
                .post(body) //传递请求体
                .build();
        client.newCall(request).enqueue(
                new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        dispatchFailure(request, e, callback);
                        AsyncFileLogger.getInstance().logWithTag("okhttp", "post json failed | " + url + " | " + e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String str = response.body() != null ? response.body().string() : null;
                            dispatchSuccess(str, callback);
                            AsyncFileLogger.getInstance().logWithTag("okhttp", "post json success | " + url + " | " + response.code() + " | " + response.message());
                        } else {
                            response.close();
                            // Unlike the other request methods, this failure carries only the
                            // reason phrase and not the status code.
                            dispatchFailure(request, new Exception(response.message()), callback);
                            AsyncFileLogger.getInstance().logWithTag("okhttp", "post json failed | " + url + " | " + response.code() + " | " + response.message());
                        }
                    }
                });
    }


    // 提交表单
    public final void postForm(String url, Map<String, String> paramsMap, HttpCallback callback) {
        // A null map sends an empty form body.
        Map<String, String> params = paramsMap == null ? new HashMap<>() : paramsMap;

        //3.1创建FormBody.Builder
        FormBody.Builder builder = new FormBody.Builder();
        //3.2遍历params添加参数
        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
            // Null values are sent as empty strings. FormBody URL-encodes names and values.
            builder.add(stringStringEntry.getKey(), stringStringEntry.getValue() == null ? "" : stringStringEntry.getValue());
        }
        ////3.3 创建请求体
        RequestBody formBody = builder.build();
        //3.4 创建一个Resquest
        final Request request = new Request.Builder().url(url).post(formBody).build();

        client.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        dispatchFailure(request, e, callback);
                        AsyncFileLogger.getInstance().logWithTag("okhttp", "post failed | " + url + " | " + e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            AsyncFileLogger.getInstance().logWithTag("okhttp", "post success | " + url + " | " + response.code() + " | " + response.message());
                            // A success with no body delivers null to onSuccess.
                            String str = response.body() != null ? response.body().string() : null;
                            dispatchSuccess(str, callback);
                        } else {
                            response.close();
                            dispatchFailure(request, new Exception(response.code() + " " + response.message()), callback);
                            AsyncFileLogger.getInstance().logWithTag("okhttp", "post failed | " + url + " | " + response.code() + " | " + response.message());
                        }
                    }
                });
    }

    /**
     * An exception thrown by onSuccess is printed and swallowed, so it cannot disturb the request
     * code that called this.
     */
    public final void dispatchSuccess(final String str, final HttpCallback callback) {
        if (callback != null) {
            try {
                callback.onSuccess(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Receives the percentage computed in downloadFile. Callback exceptions are printed and
     * swallowed.
     */
    public final void dispatchProgress(final int progress, final HttpCallback callback) {
        if (callback != null) {
            try {
                callback.onProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other dispatchers, this one does not catch exceptions thrown by the callback.
     * They reach whoever called it.
     */
    public final void dispatchFailure(final Request request, final Exception e, final HttpCallback callback) {
        if (callback != null) {
            callback.onFailure2(request, e);
        }
    }

    /**
     * Implementers must write only onSuccess. Failure and progress handling do nothing by default.
     */
    public interface  HttpCallback {
        void onSuccess(String str);

        // Implementers override onFailure2 or onFailure; the dispatcher calls onFailure2.
        default void onFailure2(Request request, Exception e) {
            onFailure(request, e);
        }

        default void onFailure(Request request, Exception e) {
        }

        /**
         * Called only by dispatchProgress during downloads of known length.
         */
        default void onProgress(int progress) {
        }
    }



}
