/*
 * Manages a native local proxy reached through the ets classes and talks to it over 127.0.0.1.
 * initSdk opens the proxy on a port and records that port. The get and post methods then send
 * requests through Ets.httpProxy on a fixed thread pool, retrying failed requests. The URL
 * builders and the fire-and-forget play, channel and download calls sign their query with ws_time
 * and ws_secret. Those calls go straight to the local HTTP port. Everything is meant to be reached
 * through the lazily created singleton from getInstance, and initSdk has to succeed before the
 * proxy answers.
 */
package app.api;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.syvenor.utils.HttpUtil;
import com.syvenor.utils.AsyncFileLogger;

import ets.Ets;
import ets.Request;
import ets.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class SdkManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile SdkManager instance;
    public final String password;
    public final Context context;
    /**
     * Starts at 63000; initSdk may replace or raise it before the proxy opens, and every URL
     * builder reads it at call time.
     */
    public int port;
    /**
     * Set only after Ets.open returns 0, so a failed initSdk can be called again and will retry
     * the open.
     */
    public boolean initialized;
    public boolean debugLogging;
    /**
     * Ten worker threads shared by get, post and every retry resubmission, so retries compete with
     * new requests.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * Per-uri failure counts, written from pool threads, hence the synchronized wrapper; an entry
     * is removed on success or on final failure.
     */
    public final Map retryCounts = Collections.synchronizedMap(new HashMap());
    /**
     * Total attempts per uri, counting the first: requestWithRetry gives up when the stored count
     * reaches 14, which happens on the fifteenth failure.
     */
    public final int maxRetries = 15;
    /**
     * Passed to the proxy as the timeout for every get and post request.
     */
    public final int timeoutMillis = 5000;

    public SdkManager(Context context) {
        this.port = 63000;
        this.initialized = false;
        this.password = "YOUR_SDK_PASSWORD";
        this.debugLogging = true;
        // The application context is kept, so the long-lived singleton does not hold on to the
        // caller's shorter-lived context.
        this.context = context.getApplicationContext();
        // Runs before any Ets call can happen, because those calls need the native library loaded.
        this.loadNativeLibrary();
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static SdkManager getInstance(Context context) {
        if (instance == null) {
            synchronized(SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager(context);
                }
            }
        }

        return instance;
    }


    /**
     * Returns 32 lowercase hex characters, or null if MD5 is unavailable; the string is encoded
     * with the platform default charset.
     */
    public String md5(String src) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] messageDigest = md.digest(src.getBytes());
            StringBuilder hexString = new StringBuilder();
            byte[] digestBytes = messageDigest;
            int length = messageDigest.length;

            for(int index = 0; index < length; ++index) {
                byte b = digestBytes[index];
                // Masking with 255 makes negative bytes print as two digits, e.g. byte -1 becomes
                // "ff" rather than a sign-extended value.
                hexString.append(String.format("%02x", b & 255));
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void sendSignedRequest(String endpoint, String data, String method) {
        String wsTime = this.getWsTime();
        String wsSecret = this.computeWsSecret(wsTime);
        String baseUrl = this.getBaseUrl();
        String fullUrl = baseUrl + endpoint + "ws_secret=" + wsSecret + "&ws_time=" + wsTime;
        (new Thread(() -> {
            this.sendHttpRequest(fullUrl, method, data);
        })).start();
    }

    /**
     * Headers travel as one "key=value;key=value" string, the format proxyRequest extends and
     * Ets.httpProxy receives. A null or empty map yields "".
     */
    public void post(String uri, Map headers, String body, HttpUtil.HttpCallback callback) {
        String headerString = "";
        if (headers != null) {
            StringBuilder tempheader = new StringBuilder(headerString);
            Iterator headerIterator = headers.keySet().iterator();

            while(headerIterator.hasNext()) {
                String key = (String)headerIterator.next();
                String value = (String)headers.get(key);
                tempheader.append(key).append("=").append(value).append(";");
            }

            headerString = tempheader.toString();
        }

        // Drops the separator left after the last pair, e.g. "a=1;b=2;" becomes "a=1;b=2".
        if (headerString.endsWith(";")) {
            headerString = headerString.substring(0, headerString.length() - 1);
        }

        this.submitTask("POST", headerString, uri, body, callback);
    }

    public void reportAppId(String appId) {
        Map tempbody = new HashMap();
        tempbody.put("app_id", appId);
        // The body is the JSON object {"app_id": appId}, sent to the local proxy once initSdk has
        // opened it.
        this.sendSignedRequest("/info?", (new JSONObject(tempbody)).toString(), "POST");
    }

    public void postMeChannel(String meUrl, String channelId) {
        // Only strings isLocalUrl rejects are reported: null, empty, "http…", "/storage…" and
        // "/data…" are skipped.
        if (!this.isLocalUrl(meUrl)) {
            this.sendSignedRequest("/live/me_channel?me_url=" + Uri.encode(meUrl) + "&", channelId, "POST");
        }
    }

    public void postPlay(String playId, String info) {
        // Only null is filtered here; an empty id still sends to "/play/?".
        if (playId != null) {
            this.sendSignedRequest("/play/" + playId + "?", info, "POST");
        }
    }

    /**
     * Callers pass the stream URL as the argument; it is handed to Ets together with the fixed
     * password before a play or download URL is built.
     */
    public final void registerPassword(String method) {
        Ets.sendPassword(method, "YOUR_SDK_PASSWORD");
    }

    public final boolean isLocalUrl(String url) {
        // Null and empty count as local, so callers treat them as pass-through without a null
        // check of their own.
        return url == null || url.isEmpty() || url.startsWith("http") || url.startsWith("/storage") || url.startsWith("/data");
    }

    public void deleteDownload(String method) {
        // DELETE requests carry no body; sendHttpRequest skips the output stream for that method.
        this.sendSignedRequest("/down/" + method + "?", "", "DELETE");
    }

    public void deleteMeChannel(String method) {
        if (!this.isLocalUrl(method)) {
            this.sendSignedRequest("/live/me_channel?me_url=" + Uri.encode(method) + "&", "", "DELETE");
        }

    }

    public void deletePlay(String method) {
        if (method != null && !method.isEmpty()) {
            this.sendSignedRequest("/play/" + method + "?", "", "DELETE");
        }

    }

    /**
     * Every get, post and retry goes through here, so requestWithRetry always runs on a pool
     * thread, never on the caller's thread.
     */
    public void submitTask(String method, String header, String uri, String body, HttpUtil.HttpCallback callback) {
        this.executor.execute(() -> {
            this.requestWithRetry(method, header, uri, body, callback);
        });
    }

    /**
     * Query parameters are joined as "key=value&" and values are not encoded, so callers must pass
     * URL-safe text.
     */
    public void get(String uri, Map headers, Map params, HttpUtil.HttpCallback callback) {
        String tempuri = uri;
        String headerString;
        if (params != null) {
            headerString = tempuri + "?";
            StringBuilder tempParams = new StringBuilder(headerString);
            Iterator paramIterator = params.keySet().iterator();

            while(paramIterator.hasNext()) {
                String key = (String)paramIterator.next();
                String value = (String)params.get(key);
                tempParams.append(key).append("=").append(value).append("&");
            }

            headerString = tempParams.toString();
            // Strips the trailing "&", e.g. "/a" with {x=1} gives "/a?x=1"; an empty map gives
            // "/a?", which is trimmed back to "/a".
            tempuri = headerString.substring(0, headerString.length() - 1);
        }

        headerString = "";
        if (headers != null) {
            StringBuilder tempheader = new StringBuilder(headerString);
            Iterator headerIterator = headers.keySet().iterator();

            while(headerIterator.hasNext()) {
                String headerkey = (String)headerIterator.next();
                String headervalue = (String)headers.get(headerkey);
                tempheader.append(headerkey).append("=").append(headervalue).append(";");
            }

            headerString = tempheader.toString();
        }

        if (headerString.endsWith(";")) {
            headerString = headerString.substring(0, headerString.length() - 1);
        }

        // GET sends a null body, so proxyRequest sets no body on the request.
        this.submitTask("GET", headerString, tempuri, (String)null, callback);
    }

    public final String getBaseUrl() {
        // Uses the current port, which initSdk may have moved past the initial one.
        return "http://127.0.0.1:" + this.port;
    }

    /**
     * Receives the status line from the proxy response as text; codes outside -100 to -106 fall
     * through to the generic message that quotes the code.
     */
    public final String getErrorMessage(String code) {
        if (Objects.equals(code, "-100")) {
            return "Oops, connection hiccup! \ud83d\ude80 Tap to retry";
        } else if (Objects.equals(code, "-101")) {
            return "Whoops, glitch detected! \u2728 Try again?";
        } else if (Objects.equals(code, "-102")) {
            return "Our servers are stretching \ufffd Try in a bit!";
        } else if (Objects.equals(code, "-103")) {
            return "Almost there! \ud83e\udd1e One more try?";
        } else if (Objects.equals(code, "-104")) {
            return "You canceled - no worries! \ud83d\ude0a Ready when you are";
        } else if (Objects.equals(code, "-105")) {
            return "Took too long \u231b Check Wi-Fi and retry?";
        } else {
            return Objects.equals(code, "-106") ? "Working on it! \u26a1 Or tap to speed things up" : "Something quirky happened \ufffd Try again? (Code: " + code + ")";
        }
    }

    /**
     * The signature is computed when the URL is built, so ws_time records the build time rather
     * than the time of use.
     */
    public String getDownloadUrl(String playId, String furl) {
        this.registerPassword(furl);
        String wsTime = this.getWsTime();
        String wsSecret = this.computeWsSecret(wsTime);
        String baseUrl = this.getBaseUrl();
        return baseUrl + "/down/" + playId + "?furl=" + Uri.encode(furl) + "&ws_secret=" + wsSecret + "&ws_time=" + wsTime;
    }

    public String getCompareDownloadUrl(String playId, String furl, String compareTarget) {
        // A null or empty compare target produces exactly the plain download URL.
        if (compareTarget != null && !compareTarget.isEmpty()) {
            this.registerPassword(furl);
            String wsTime = this.getWsTime();
            String wsSecret = this.computeWsSecret(wsTime);
            return "http://127.0.0.1:" + this.port + "/down/" + playId + "?furl=" + Uri.encode(furl) + "&compare_target=" + compareTarget + "&ws_secret=" + wsSecret + "&ws_time=" + wsTime;
        } else {
            return this.getDownloadUrl(playId, furl);
        }
    }

    /**
     * Unlike the play and download builders, this URL carries no ws_secret or ws_time; local
     * inputs come back unchanged.
     */
    public String getMeChannelUrl(String url) {
        if (this.isLocalUrl(url)) {
            return url;
        } else {
            String baseUrl = this.getBaseUrl();
            return baseUrl + "/live/me_channel?me_url=" + Uri.encode(url);
        }
    }

    public String getPlayUrl(String playId, String furl) {
        this.registerPassword(furl);
        String wsTime = this.getWsTime();
        String wsSecret = this.computeWsSecret(wsTime);
        String baseUrl = this.getBaseUrl();
        return baseUrl + "/play/" + playId + "?furl=" + Uri.encode(furl) + "&ws_secret=" + wsSecret + "&ws_time=" + wsTime;
    }

    public String getPassword() {
        return "YOUR_SDK_PASSWORD";
    }

    /**
     * Local inputs map to just "url" holding the input itself. Otherwise the map also holds
     * "play_id", which a caller can later pass to postPlay or deletePlay.
     */
    public Map buildPlayParams(String playId, String furl) {
        Map playParams = new HashMap();
        if (this.isLocalUrl(furl)) {
            playParams.put("url", furl);
            return playParams;
        } else {
            String realPlayId;
            if (playId != null && !playId.isEmpty()) {
                realPlayId = playId;
            } else {
                // A missing id gets a random UUID, so every remote play has an id to report
                // against.
                realPlayId = UUID.randomUUID().toString();
            }

            String url = this.getPlayUrl(realPlayId, furl);
            playParams.put("url", url);
            playParams.put("play_id", realPlayId);
            return playParams;
        }
    }

    // Signature: first 8 hex chars of the MD5 of the salted timestamp.
    public final String computeWsSecret(String timestamp) {
        // Null or empty input returns "" without hashing.
        if (timestamp != null && !timestamp.isEmpty()) {
            String fullString = "YOUR_SIGNING_SALT" + timestamp;
            String md5 = this.md5(fullString);
            // md5 always gives 32 characters when it succeeds, so the fallback to "" only applies
            // when it returned null.
            return md5 != null && !md5.isEmpty() && md5.length() >= 8 ? md5.substring(0, 8) : "";
        } else {
            return "";
        }
    }

    // Seconds relative to a fixed offset, as a hex string.
    public final String getWsTime() {
        // The offset is subtracted in seconds, then the difference is truncated to int and printed
        // unsigned in hex. A difference of 255 would give "ff", and a negative one gives eight hex
        // digits in two's complement.
        long currentTimeSeconds = System.currentTimeMillis() / 1000L;
        long epoch = currentTimeSeconds - 2524608000L;
        return Integer.toHexString((int)epoch);
    }

    public String proxyRequest(String method, String header, String uri, String body, int timeoutMilis) {
        Request req = new Request();
        req.setMethod(method);
        String mergeHeader = header;
        if (header != null && !header.isEmpty()) {
            // Every proxied request advertises gzip, so the response branch below has to handle
            // compressed bodies.
            mergeHeader = header + ";Accept-Encoding=gzip";
        } else {
            mergeHeader = "Accept-Encoding=gzip";
        }

        req.setHeader(mergeHeader);
        req.setUri(uri);
        if (body != null) {
            // The body is encoded with the platform default charset.
            req.setBody(body.getBytes());
        }

        req.setTimeout(timeoutMilis);
        Response res = Ets.httpProxy(req);
        String decompressedBody = "";
        String responseBody;
        if (res != null) {
            responseBody = "";
            if (res.getBody() != null && res.getBody().length > 0) {
                String contentEncoding = res.getHeader();
                // Response headers arrive in the same "key=value;" form, so a substring match on
                // "Content-Encoding=gzip" detects compression.
                if (contentEncoding != null && contentEncoding.contains("Content-Encoding=gzip")) {
                    // A corrupt gzip body throws IllegalStateException out of this method, and
                    // requestWithRetry reports it through onFailure2.
                    byte[] decompress = gunzip(res.getBody());
                    responseBody = new String(decompress);
                } else {
                    responseBody = new String(res.getBody());
                }
            }

            String headerStr = "";
            if (res.getHeader() != null) {
                headerStr = res.getHeader();
            }

            // Result format: status code, header and body, one per line.
            decompressedBody = res.getStatusCode() + "\n" + headerStr + "\n" + responseBody;
        }

        // A null response from the proxy yields "", which requestWithRetry reports as "result is
        // empty".
        return decompressedBody;
    }

    /**
     * Reads the stream in 1 KB chunks until end of stream. Any error, including a body that is not
     * gzip, is rethrown as IllegalStateException with the cause kept.
     */
    public static byte[] gunzip(byte[] content) {
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(content);
            GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            int read;
            while((read = gzipInputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            gzipInputStream.close();
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException("gzip decode failed", e);
        }
    }

    public boolean initSdk(String application, int initialPort, boolean enableLogging) {
        // Once the proxy runs, a later call keeps the port it listens on.
        if (!this.initialized) {
            this.port = initialPort;
        }
        // The logging flag is updated on every call, even after initialization.
        this.debugLogging = enableLogging;
        boolean result;
        try {
            if (!this.initialized) {
                String cacheDir = this.context.getCacheDir().getAbsolutePath();
                // The marker file is created in the cache directory, the same directory Ets.open
                // receives.
                File debugFile = new File(cacheDir, ".me_debug_0b0982f0");
                if (!debugFile.exists()) {
                    debugFile.createNewFile();
                }

                // The port is passed as a decimal string; a return of 0 means the proxy opened.
                long ec = Ets.open("prod", "YOUR_PROJECT_ID", String.valueOf(this.port), cacheDir);
                if (ec != 0L) {
                    this.log("initSdk error: " + ec);
                    result = false;
                    // Error code 4: try again on the next port.
                    if (ec == 4L) {
                        ++this.port;
                        // Recurses with the bumped port, e.g. 63000 returns 4, then 63001 is
                        // tried. This repeats while Ets.open keeps returning 4, and the final
                        // result is that of the last attempt.
                        result = this.initSdk(application, this.port, enableLogging);
                    }

                    return result;
                }

                this.initialized = true;
                // The report goes through sendSignedRequest, so it uses the port that finally
                // opened.
                this.reportAppId(application);
            }

            result = true;
        } catch (Exception e) {
            // Exceptions such as a failing createNewFile leave initialized false, so a later call
            // starts over from the port it is given.
            this.log("initSdk error: " + e.getMessage());
            result = false;
        }

        return result;
    }

    /**
     * Runs on a pool thread and reports the outcome only through callback. Status 200 succeeds.
     * -107 fails with "restart app", and -100, -101 and -104 fail at once with their messages. Any
     * other status is retried, and any exception, including a non-numeric status line, goes to
     * onFailure2.
     */
    public final void requestWithRetry(String method, String header, String uri, String body, HttpUtil.HttpCallback callback) {
        try {
            String responseString = this.proxyRequest(method, header, uri, body, this.timeoutMillis);
            if (responseString != null && !responseString.isEmpty()) {
                // The limit of 3 keeps newlines inside the body, e.g. "200\nh=1\nline1\nline2"
                // splits into "200", "h=1" and "line1\nline2".
                List arrayList = Arrays.asList(responseString.split("\n", 3));
                int statusCode = Integer.parseInt((String)arrayList.get(0));
                if (arrayList.size() >= 3 && statusCode == 200) {
                    String response = (String)arrayList.get(2);
                    // Clears the count so the next request to the same uri starts fresh.
                    this.retryCounts.remove(uri);
                    callback.onSuccess(response);
                } else if (statusCode == -107) {
                    callback.onFailure2((okhttp3.Request)null, new Exception("restart app"));
                } else if (statusCode != -100 && statusCode != -101 && statusCode != -104) {
                    // Counts are keyed by uri alone, so any requests to the same uri share one
                    // count.
                    Integer count = (Integer)this.retryCounts.get(uri);
                    if (count == null) {
                        this.retryCounts.put(uri, 1);
                        // Waits one second on the worker thread, then resubmits the task instead
                        // of looping, so the next attempt goes back through the executor.
                        Thread.sleep(1000L);
                        this.submitTask(method, header, uri, body, callback);
                    } else if (count < this.maxRetries - 1) {
                        this.retryCounts.put(uri, count + 1);
                        Thread.sleep(1000L);
                        this.submitTask(method, header, uri, body, callback);
                    } else {
                        // Removing the entry lets a later request to this uri get the full set of
                        // attempts again.
                        this.retryCounts.remove(uri);
                        callback.onFailure2((okhttp3.Request)null, new Exception(this.getErrorMessage((String)arrayList.get(0))));
                    }
                } else {
                    callback.onFailure2((okhttp3.Request)null, new Exception(this.getErrorMessage((String)arrayList.get(0))));
                }
            } else {
                callback.onFailure2((okhttp3.Request)null, new Exception("result is empty"));
            }
        } catch (Exception e) {
            callback.onFailure2((okhttp3.Request)null, e);
        }

    }

    /**
     * Talks straight to the local proxy port rather than through Ets.httpProxy. Failures are
     * logged, never thrown, and nothing reaches the caller.
     */
    public final void sendHttpRequest(String url, String method, String dataRaw) {
        HttpURLConnection httpClient = null;

        try {
            URL serverUrl = new URL(url);
            httpClient = (HttpURLConnection)serverUrl.openConnection();
            httpClient.setRequestMethod(method);
            httpClient.setDoInput(true);
            httpClient.setUseCaches(false);
            httpClient.setRequestProperty("Content-Type", "application/json");
            httpClient.setRequestProperty("Charset", "UTF-8");
            // Only non-DELETE methods write a body, so dataRaw must be non-null for POST.
            if (!method.equals("DELETE")) {
                httpClient.setDoOutput(true);
                OutputStream os = httpClient.getOutputStream();
                Throwable primaryError = null;

                try {
                    os.write(dataRaw.getBytes());
                    os.flush();
                } catch (Throwable writeError) {
                    primaryError = writeError;
                    throw writeError;
                } finally {
                    if (os != null) {
                        // If the write already failed, a failing close is attached as suppressed
                        // so the write error is the one rethrown.
                        if (primaryError != null) {
                            try {
                                os.close();
                            } catch (Throwable closeError) {
                                primaryError.addSuppressed(closeError);
                            }
                        } else {
                            os.close();
                        }
                    }

                }
            }

            // Reading the response code sends the request and waits for the reply.
            int responseCode = httpClient.getResponseCode();
            String logString;
            // A successful POST is not logged; a successful DELETE or other method is.
            if (responseCode == 200 && !method.equals("POST")) {
                logString = method + " | " + url + " | success | " + dataRaw;
                this.log(logString);
            } else if (responseCode != 200 && url.contains("play/") && !url.contains("live/") && !url.contains("down/")) {
                logString = method + " | " + url + " | error: " + responseCode + " | " + httpClient.getResponseMessage();
                this.log(logString);
            }
        } catch (Exception e) {
            this.log(method + " error: " + e.getMessage());
        } finally {
            if (httpClient != null) {
                // Disconnects on every path, including after an exception.
                httpClient.disconnect();
            }

        }

    }

    /**
     * Picks the first entry in the device's ABI list that names one of two ARM variants. For
     * example ["arm64-v8a", "armeabi-v7a"] yields arm64-v8a. A list with neither leaves arch empty
     * and goes straight to System.loadLibrary.
     */
    public void loadNativeLibrary() {
        String[] abis = Build.SUPPORTED_ABIS;
        String arch = "";
        String[] abiList = abis;
        int abiCount = abis.length;

        for(int index = 0; index < abiCount; ++index) {
            String abi = abiList[index];
            if (abi.contains("armeabi-v7a")) {
                arch = "armeabi-v7a";
                break;
            }

            if (abi.contains("arm64-v8a")) {
                arch = "arm64-v8a";
                break;
            }
        }

        boolean loaded = false;
        if (!arch.isEmpty()) {
            File soDir = new File(this.context.getFilesDir() + File.separator + arch);
            if (!soDir.exists()) {
                // The directory is created even when no library file is present in it yet.
                soDir.mkdirs();
            }

            // Prefer a library copied into the app's files directory.
            File soFile = new File(soDir.getAbsolutePath() + File.separator + "libgojni.so");
            if (soFile.exists()) {
                try {
                    System.load(soFile.getAbsolutePath());
                    loaded = true;
                    soFile.getAbsolutePath();
                } catch (Exception | UnsatisfiedLinkError e) {
                    // loaded stays false, so the guarded loadLibrary below is the fallback.
                    e.printStackTrace();
                }
            }
        }

        if (!loaded) {
            try {
                System.loadLibrary("gojni");
            } catch (UnsatisfiedLinkError e) {
                // No native SDK in this build: the ets classes on the class path serve instead.
                log("loadNativeLibrary: " + e.getMessage());
            }
        }

    }

    /**
     * Logcat output depends on debugLogging, but every message is still written to the "sdk" file
     * log.
     */
    public final void log(String msg) {
        if (this.debugLogging) {
            Log.d("SdkManager", msg);
        }

        AsyncFileLogger.getInstance().logWithTag("sdk", msg);
    }
}
