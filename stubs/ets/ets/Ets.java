package ets;

import com.google.crypto.tink.aead.internal.InsecureNonceXChaCha20;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Go SDK "ets" (gomobile binding of libgojni.so, which the project does not have).
 * open() starts the local proxy on 127.0.0.1:port that the app's URLs point at:
 * GET|HEAD /play/<id>?furl=, /down/<id>?furl=[&me_raw_data=1], /live/me_channel?me_url= serve the
 * source's bytes (/down of an HLS stream: its media, see hlsMedia); GET /play/<id>/session
 * reports what that play session moved; POST/DELETE on them and POST /info are accepted.
 * httpProxy() carries the app's API requests (ApiClient service keys) to <backend>/api/v1/<path>,
 * answering HTTP's status. The backend is the system property netfly.backend, else env
 * NETFLY_BACKEND, else http://127.0.0.1:18080; a source that is not an absolute http(s) URL
 * (turbo://x or a bare id) is <backend>/files/x. What it does (opens, the requests it proxies and
 * serves) goes to <cacheDir>/logs/sdk.log.
 */
public abstract class Ets {
    // Service key -> API path under <backend>/api/v1/ (the keys of ApiClient.endpointToKey).
    static final Map<String, String> PATHS = new HashMap<>();
    // Source -> password its /down bytes are encrypted with when me_raw_data=1.
    static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    static final Map<Integer, HttpServer> SERVERS = new HashMap<>();
    static final int CHUNK = 1024 * 1024;
    static volatile String lastPassword = "";
    // Play id -> {bytes from the source, bytes to the player, last request ms, first request time,
    // last connect ms}: what GET /play/<id>/session reports.
    static final Map<String, long[]> SESSIONS = new ConcurrentHashMap<>();
    // <cacheDir>/logs/sdk.log of the last open()
    static volatile File logFile;

    static {
        PATHS.put("psk_app_nf_cms_stt", "cms/subtitle");
        PATHS.put("psk_app_nf_detail", "live/channels/detail");
        PATHS.put("psk_app_nf_c_hot", "live/channels/hot");
        PATHS.put("psk_app_nf_c_list", "live/channels/list");
        PATHS.put("psk_app_nf_c_search", "live/channels/search");
        PATHS.put("psk_app_nf_c_play", "live/channels/play");
        PATHS.put("psk_app_nf_prop", "live/channels/properties");
        PATHS.put("psk_app_nf_c_epgs", "live/channels/epgs");
        PATHS.put("psk_app_nf_list", "live/categories/list");
        PATHS.put("psk_app_nf_v_key", "config/key");
        PATHS.put("psk_app_nf_v_tags", "video/tags");
        PATHS.put("psk_app_nf_v_t_list", "video/tag/list");
        PATHS.put("psk_app_nf_v_top", "video/top");
        PATHS.put("psk_app_nf_v_info", "video/info");
        PATHS.put("psk_app_nf_v_list", "video/list");
        PATHS.put("psk_app_nf_v_episodes", "video/episodes");
        PATHS.put("psk_app_nf_v_random", "video/random");
        PATHS.put("psk_app_nf_v_search", "video/search");
        PATHS.put("psk_app_nf_collection", "video/collection");
        PATHS.put("psk_app_nf_c_kids", "video/collection/kids");
        PATHS.put("psk_app_nf_ve_sources", "video/episodes/sources");
        PATHS.put("psk_app_nf_ve_detail", "video/episodes/detail");
        PATHS.put("psk_app_nf_ve_list", "video/episodes/list");
        PATHS.put("psk_app_nf_search", "search");
        PATHS.put("psk_app_nf_p_search", "people/search");
        PATHS.put("psk_app_nf_code", "app/code");
        PATHS.put("psk_app_nf_info", "app/info");
        PATHS.put("psk_app_nf_s_config", "support/config");
        PATHS.put("psk_app_nf_tg", "app/join/tg");
        PATHS.put("psk_app_nf_check", "app/check");
        PATHS.put("psk_app_nf_active", "app/active");
        PATHS.put("psk_app_nf_token", "app/device/token");
        PATHS.put("psk_app_nf_e_login", "email/login");
        PATHS.put("psk_app_nf_e_send", "email/send");
        PATHS.put("psk_app_nf_reg", "email/reg");
        PATHS.put("psk_app_nf_rstpw", "email/reset_password");
        PATHS.put("psk_app_nf_subtitle", "translation/subtitle");
        PATHS.put("psk_app_nf_progress", "translation/task/progress");
        PATHS.put("psk_app_nf_guset", "app/guest");
        PATHS.put("psk_app_nf_userinfo", "user/info");
        PATHS.put("psk_app_nf_lost", "user/password/lost");
        PATHS.put("psk_app_nf_uuid", "user/device/uuid");
        PATHS.put("psk_app_nf_login", "user/device/login");
        PATHS.put("psk_app_nf_sn", "user/login/sn");
        PATHS.put("psk_app_nf_renewal", "user/renewal");
        PATHS.put("psk_app_nf_watcher", "user/watcher");
        PATHS.put("psk_app_nf_watchers", "user/watchers");
        PATHS.put("psk_app_nf_popular", "popular");
        PATHS.put("psk_app_nf_play", "play");
    }

    public static String backend() {
        String b = System.getProperty("netfly.backend");
        if (b == null || b.isEmpty()) b = System.getenv("NETFLY_BACKEND");
        return b == null || b.isEmpty() ? "http://127.0.0.1:18080" : b;
    }

    /**
     * 0 when the proxy listens on the port (or already did), 4 when the port is taken (the caller
     * tries the next one), 1 on other errors.
     */
    public static synchronized long open(String env, String projectId, String port, String cacheDir) {
        int p = Integer.parseInt(port);
        logFile = new File(new File(cacheDir, "logs"), "sdk.log");
        logFile.getParentFile().mkdirs();
        log("open env=" + env + " project=" + projectId + " port=" + port);
        if (SERVERS.containsKey(p)) {
            log("proxy listening on 127.0.0.1:" + p);
            return 0;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
            server.createContext("/", Ets::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "ets-proxy");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            SERVERS.put(p, server);
            log("proxy listening on 127.0.0.1:" + p + ", backend " + backend());
            return 0;
        } catch (BindException e) {
            log("port " + p + " is taken");
            return 4;
        } catch (IOException e) {
            log("open failed: " + e);
            return 1;
        }
    }

    static synchronized void log(String line) {
        if (logFile == null) return;
        try (FileWriter w = new FileWriter(logFile, true)) {
            w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + line + "\n");
        } catch (IOException ignored) {
            // the log is not worth failing a request for
        }
    }

    public static void sendPassword(String source, String password) {
        PASSWORDS.put(source, password);
        lastPassword = password;
    }

    /** uri is a service key (or a URL holding /api/v1/) plus its query; header is "k=v;k=v". */
    public static Response httpProxy(Request req) {
        Response res = new Response();
        String uri = req.uri;
        String query = null;
        int q = uri.indexOf('?');
        if (q >= 0) {
            query = uri.substring(q + 1);
            uri = uri.substring(0, q);
        }
        int v1 = uri.indexOf("/api/v1/");
        String path = v1 >= 0 ? uri.substring(v1 + 8) : PATHS.getOrDefault(uri, uri);
        try {
            URI base = URI.create(backend());
            URI target = new URI(base.getScheme(), null, base.getHost(), base.getPort(), base.getPath() + "/api/v1/" + path, query, null);
            HttpURLConnection c = (HttpURLConnection) target.toURL().openConnection();
            c.setRequestMethod(req.method);
            c.setConnectTimeout((int) req.timeout);
            c.setReadTimeout((int) req.timeout);
            for (String kv : req.header.split(";")) {
                int e = kv.indexOf('=');
                // The answer goes back uncompressed, so Accept-Encoding is not passed on.
                if (e > 0 && !kv.startsWith("Accept-Encoding")) c.setRequestProperty(kv.substring(0, e), kv.substring(e + 1));
            }
            if (req.body != null) {
                c.setDoOutput(true);
                try (OutputStream os = c.getOutputStream()) {
                    os.write(req.body);
                }
            }
            res.statusCode = c.getResponseCode();
            InputStream in = res.statusCode < 400 ? c.getInputStream() : c.getErrorStream();
            res.body = in != null ? in.readAllBytes() : new byte[0];
            if (c.getContentType() != null) res.header = "Content-Type=" + c.getContentType();
        } catch (SocketTimeoutException e) {
            res.statusCode = -105;
        } catch (Exception e) {
            res.statusCode = -100;
        }
        log("api " + req.method + " " + path + " -> " + res.statusCode);
        return res;
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String method = ex.getRequestMethod();
        try {
            ex.getRequestBody().readAllBytes();
            boolean media = path.startsWith("/play/") || path.startsWith("/down/") || path.equals("/live/me_channel");
            if (path.startsWith("/play/") && path.endsWith("/session")) {
                session(ex, path.substring(6, path.length() - 8));
            } else if (media && (method.equals("GET") || method.equals("HEAD"))) {
                serve(ex, param(query, path.startsWith("/live/") ? "me_url" : "furl"), path.startsWith("/down/"),
                        "1".equals(param(query, "me_raw_data")));
            } else {
                // Progress reports (POST), session ends (DELETE) and the app id (/info) are accepted.
                if (method.equals("DELETE") && path.startsWith("/play/")) SESSIONS.remove(path.substring(6));
                ex.sendResponseHeaders(media || path.equals("/info") ? 200 : 404, -1);
            }
        } catch (Exception e) {
            log(method + " " + path + " failed: " + e);
            ex.sendResponseHeaders(502, -1);
        } finally {
            ex.close();
        }
    }

    static void serve(HttpExchange ex, String source, boolean down, boolean raw) throws Exception {
        if (source == null || source.isEmpty()) {
            ex.sendResponseHeaders(400, -1);
            return;
        }
        long start = System.currentTimeMillis();
        HttpURLConnection c = (HttpURLConnection) URI.create(resolve(source)).toURL().openConnection();
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && !down) c.setRequestProperty("Range", range);
        int code = c.getResponseCode();
        long connected = System.currentTimeMillis();
        if (code >= 400) {
            log(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + source + " -> " + code);
            ex.sendResponseHeaders(code, -1);
            return;
        }
        byte[] body;
        try (InputStream in = c.getInputStream()) {
            body = in.readAllBytes();
        }
        for (String h : new String[]{"Content-Type", "Content-Range", "Accept-Ranges"}) {
            if (c.getHeaderField(h) != null) ex.getResponseHeaders().set(h, c.getHeaderField(h));
        }
        if (down) {
            if (String.valueOf(c.getContentType()).contains("mpegurl") || c.getURL().getPath().endsWith(".m3u8")) {
                body = hlsMedia(c.getURL(), body);
            }
            // The id of the content the source now points at (its digest); it changes when the
            // source's content does.
            ex.getResponseHeaders().set("X-Current-Target-Fid", md5(body));
            if (raw) body = encrypt(body, PASSWORDS.getOrDefault(source, lastPassword));
        }
        ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        log(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + source + " -> " + code + ", " + body.length + " bytes"
                + (down && raw ? " encrypted" : ""));
        if (ex.getRequestMethod().equals("HEAD") || body.length == 0) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/play/")) {
            long[] s = SESSIONS.computeIfAbsent(path.substring(6), k -> new long[]{0, 0, 0, start, 0});
            s[0] += body.length;
            s[1] += body.length;
            s[2] = System.currentTimeMillis() - start;
            s[4] = connected - start;
        }
    }

    /**
     * What a download of a stream stores for offline play: its media, the segments of a media
     * playlist in order (a master playlist's first variant stands for it).
     */
    static byte[] hlsMedia(URL base, byte[] playlist) throws IOException {
        ByteArrayOutputStream media = new ByteArrayOutputStream();
        boolean master = false;
        for (String line : new String(playlist, StandardCharsets.UTF_8).split("\r?\n")) {
            line = line.trim();
            master |= line.startsWith("#EXT-X-STREAM-INF");
            if (line.isEmpty() || line.startsWith("#")) continue;
            URL url = new URL(base, line);
            byte[] data;
            try (InputStream in = url.openStream()) {
                data = in.readAllBytes();
            }
            if (master) return hlsMedia(url, data);
            media.writeBytes(data);
        }
        return media.toByteArray();
    }

    static void session(HttpExchange ex, String playId) throws IOException {
        long[] s = SESSIONS.get(playId);
        if (s == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        double age = Math.max(1, System.currentTimeMillis() - s[3]) / 1000.0;
        long speed = (long) (s[0] * 8 / age);
        byte[] json = String.format(Locale.US, "{\"recv_bytes\":%d,\"sent_bytes\":%d,\"buffer_bytes\":%d,\"req_sched_ms\":%d,"
                        + "\"nodes\":[{\"node_id\":\"%s\",\"type\":\"cdn\",\"protocol\":\"http\",\"status\":\"connected\","
                        + "\"connect_ms\":%d,\"age_sec\":%.1f,\"recv_bytes\":%d,\"cur_speed_bitps\":%d,\"total_speed_bitps\":%d}]}",
                s[0], s[1], s[0] - s[1], s[2], URI.create(backend()).getAuthority(), s[4], age, s[0], speed, speed)
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, json.length);
        ex.getResponseBody().write(json);
    }

    static String resolve(String source) {
        if (source.startsWith("http://") || source.startsWith("https://")) return source;
        int s = source.indexOf("://");
        String name = s >= 0 ? source.substring(s + 3) : source;
        while (name.startsWith("/")) name = name.substring(1);
        return backend() + "/files/" + name;
    }

    /**
     * The value of name in the query, decoded: it runs to the next of the proxy's own parameters,
     * so a source URL sent without encoding may hold '&' too.
     */
    static String param(String query, String name) {
        if (query == null) return null;
        String[] parts = ("&" + query).split("&(?=(furl|me_url|ws_secret|ws_time|compare_target|me_raw_data)=)");
        for (String p : parts) {
            if (p.startsWith(name + "=")) {
                return URLDecoder.decode(p.substring(name.length() + 1).replace("+", "%2B"), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    // XChaCha20 with key md5(password)[0..32) and nonce [0..24), the key stream restarting at
    // every 1 MiB chunk: what FileDecryptor undoes.
    static byte[] encrypt(byte[] data, String password) throws GeneralSecurityException {
        byte[] k = md5(password.getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        InsecureNonceXChaCha20 cipher = new InsecureNonceXChaCha20(Arrays.copyOf(k, 32), 0);
        byte[] nonce = Arrays.copyOf(k, 24);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        for (int off = 0; off < data.length; off += CHUNK) {
            out.writeBytes(cipher.encrypt(nonce, Arrays.copyOfRange(data, off, Math.min(data.length, off + CHUNK))));
        }
        return out.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b & 255));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
