// Stands in for the app's backend (the server behind ApiClient's `/api/v1/` paths, which can't be had):
// a plain JDK HTTP server that answers those paths from its own data files, serves files under /files/,
// and keeps real state for accounts, tokens, QR logins and the rest.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {
    /** The server started by startForTests in this class loader. */
    private static BackendServer testInstance;

    public final File dataDir;
    public final Catalog catalog;
    public final Live live;
    public final Accounts accounts;
    public final GeoIp geoIp;
    private HttpServer http;
    /** Milliseconds added to the real clock by tests (QR expiry, now_ts, EPG "now"). */
    private volatile long clockOffsetMs;
    /** Calls the app made that tests may look at: type -> recorded bodies. */
    private final Map<String, List<Map<String, Object>>> events = new ConcurrentHashMap<>();
    /** Files written at run time (feedback images, AI subtitles): name -> bytes. */
    public final Map<String, byte[]> runtimeFiles = new ConcurrentHashMap<>();
    /** The published app version file (config.json "version"), changed by /admin/version. */
    private Map<String, Object> versionFile;
    private byte[] apk;
    /** Guards the version file and the APK (not this, which resetState holds while it resets the parts). */
    private final Object versionLock = new Object();

    public BackendServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        Map<String, Object> config = Json.obj(readJson("config.json"));
        this.catalog = new Catalog(this, Json.obj(readJson("catalog.json")), config);
        this.live = new Live(this, Json.obj(readJson("live.json")));
        this.accounts = new Accounts(this, Json.obj(readJson("accounts.json")), config);
        this.geoIp = new GeoIp(Json.list(readJson("geoip.json")));
        resetState();
    }

    // ---------------------------------------------------------------- start

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "18080"));
        BackendServer s = new BackendServer(findDataDir());
        s.start(port);
        System.out.println("backend listening on " + s.baseUrl() + " (data " + s.dataDir + ")");
    }

    /**
     * Starts one server for this class loader on a free port (first call only), resets all its state,
     * points the app at it through the system property netfly.backend and returns its base URL.
     */
    public static synchronized String startForTests() {
        try {
            if (testInstance == null) {
                BackendServer s = new BackendServer(findDataDir());
                s.start(0);
                testInstance = s;
            }
            testInstance.resetState();
            System.setProperty("netfly.backend", testInstance.baseUrl());
            return testInstance.baseUrl();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** Marks an account (by e-mail or unid; null = everybody) as paid for days days; days <= 0 = unpaid again. */
    public static void setPaid(String account, int days) {
        testInstance.accounts.setPaid(account, days);
    }

    public static String lastMailCode(String email) {
        return testInstance.accounts.lastMailCode(email);
    }

    public static List<String> pendingQrCodes() {
        return testInstance.accounts.pendingQr();
    }

    /** The second device confirms a QR login for the account with this e-mail; returns the envelope code. */
    public static int confirmQr(String loginUuid, String email) {
        return testInstance.accounts.confirmQrFor(loginUuid, email);
    }

    public static void advanceClock(long seconds) {
        testInstance.clockOffsetMs += seconds * 1000L;
    }

    public static List<Map<String, Object>> events(String type) {
        return testInstance.eventsOf(type);
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** -Dbackend.data, else stubs/server/data below the working directory, else ./data. */
    public static File findDataDir() {
        String p = System.getProperty("backend.data");
        if (p != null) return new File(p);
        File d = new File("stubs/server/data");
        if (d.isDirectory()) return d;
        return new File("data");
    }

    private Object readJson(String name) throws IOException {
        return Json.parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    synchronized void resetState() {
        clockOffsetMs = 0;
        events.clear();
        runtimeFiles.clear();
        try {
            Map<String, Object> v = Json.obj(Json.obj(readJson("config.json")).get("version"));
            synchronized (versionLock) {
                versionFile = v;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        catalog.reset();
        live.reset();
        accounts.reset();
    }

    public long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    public long nowSeconds() {
        return now() / 1000L;
    }

    public void record(String type, Map<String, Object> body) {
        Map<String, Object> e = new LinkedHashMap<>(body);
        e.put("_time", now());
        events.computeIfAbsent(type, k -> Collections.synchronizedList(new ArrayList<>())).add(e);
    }

    public List<Map<String, Object>> eventsOf(String type) {
        List<Map<String, Object>> l = events.get(type);
        if (l == null) return new ArrayList<>();
        synchronized (l) {
            return new ArrayList<>(l);
        }
    }

    /** Writes a line to the server log (stderr). */
    public static void log(String line) {
        System.err.println("[backend] " + line);
    }

    // ---------------------------------------------------------------- requests

    /** One HTTP request: method, path, merged parameters (query + JSON/form body), headers. */
    public static class Req {
        public String method;
        public String path;
        public Map<String, String> headers = new HashMap<>();
        public Map<String, Object> params = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        public String base;
        /** The caller's address. */
        public String remote;

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String str(String key) {
            Object v = params.get(key);
            if (v == null) return null;
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
            return String.valueOf(v);
        }

        public String str(String key, String def) {
            String v = str(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int integer(String key, int def) {
            String v = str(key);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String token() {
            String a = header("authorization");
            if (a == null) return null;
            a = a.trim();
            return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : null;
        }

        public String deviceId() {
            String d = header("device-id");
            return d == null || d.isEmpty() ? "unknown-device" : d;
        }
    }

    /** A response: status, content type, body and extra headers. */
    public static class Reply {
        public int status = 200;
        public String type = "application/json; charset=utf-8";
        public byte[] body;
        public Map<String, String> headers = new LinkedHashMap<>();

        public static Reply json(int status, Object value) {
            Reply r = new Reply();
            r.status = status;
            r.body = Json.write(value).getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    /** The envelope {"code":200,"msg":"success","data":data}. */
    public static Reply ok(Object data) {
        return envelope(200, "success", data);
    }

    /** A business error: still HTTP 200, with the code in the envelope. */
    public static Reply fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    public static Reply envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return Reply.json(200, m);
    }

    /** {"list":[...]} plus paging keys. */
    public static Map<String, Object> listWrap(List<?> list, Integer page, Integer pageSize, Integer total) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        if (page != null) m.put("page", page);
        if (pageSize != null) m.put("page_size", pageSize);
        if (total != null) m.put("total", total);
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = null;
        try {
            req = read(ex);
            reply = route(req);
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            reply = Reply.json(500, Collections.singletonMap("error", String.valueOf(e)));
        }
        if (reply == null) reply = Reply.json(404, envelopeMap(404, "not found"));
        if (reply.type.startsWith("application/json") && reply.body != null && req != null) {
            // data files write absolute URLs as {base}/files/...: the address this request came to
            reply.body = new String(reply.body, StandardCharsets.UTF_8).replace("{base}", req.base).getBytes(StandardCharsets.UTF_8);
        }
        if (Boolean.getBoolean("backend.verbose") && req != null) log(req.method + " " + ex.getRequestURI() + " -> " + reply.status);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        byte[] body = reply.body == null ? new byte[0] : reply.body;
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private static Map<String, Object> envelopeMap(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", null);
        return m;
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getRawPath();
        r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        String host = r.header("host");
        r.base = "http://" + (host != null && !host.isEmpty() ? host : "127.0.0.1:" + http.getAddress().getPort());
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        try (InputStream in = ex.getRequestBody()) {
            r.body = in.readAllBytes();
        }
        String ctype = r.header("content-type");
        if (r.body.length > 0 && (ctype == null || !ctype.startsWith("multipart/"))) {
            String text = new String(r.body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    r.params.putAll(Json.obj(Json.parse(text)));
                } catch (IllegalArgumentException ignored) {
                    // not JSON after all: the body stays available as bytes
                }
            } else if (ctype != null && ctype.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(text, r.params);
            }
        }
        return r;
    }

    /** Query values may arrive not URL-encoded (HttpUtil.buildUrl): a value that does not decode is kept raw. */
    private static void parseQuery(String q, Map<String, Object> into) {
        if (q == null || q.isEmpty()) return;
        for (String part : q.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private Reply route(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("/api/v1/")) {
            String api = p.substring("/api/v1/".length());
            while (api.endsWith("/")) api = api.substring(0, api.length() - 1);
            Reply reply = accounts.handle(api, r);
            if (reply == null) reply = catalog.handle(api, r);
            if (reply == null) reply = live.handle(api, r);
            return reply;
        }
        if (p.startsWith("/files/")) return file(decode(p.substring("/files/".length())), r);
        if (p.startsWith("/admin/")) return admin(p.substring("/admin/".length()), r);
        if (p.startsWith("/tmdb/3/")) return catalog.tmdb(p.substring("/tmdb/3/".length()), r);
        if (p.equals("/upload")) return accounts.handle("log/upload", r);
        if (p.equals("/telegram/sendMessage")) return telegram(r);
        return geoIp.handle(p, r);
    }

    /** A chat bot's sendMessage (TelegramLogger's reports): recorded as "telegram", answered as the bot API does. */
    private Reply telegram(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        String text = r.str("text", "");
        if (text.isEmpty()) {
            m.put("ok", false);
            m.put("error_code", 400);
            m.put("description", "Bad Request: message text is empty");
            return Reply.json(400, m);
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        synchronized (events) {
            msg.put("message_id", eventsOf("telegram").size() + 1);
            msg.put("date", nowSeconds());
            msg.put("chat", Collections.singletonMap("id", r.str("chat_id", "")));
            msg.put("text", text);
            record("telegram", msg);
        }
        m.put("ok", true);
        m.put("result", msg);
        return Reply.json(200, m);
    }

    // ---------------------------------------------------------------- admin (a run by hand)

    private Reply admin(String what, Req r) {
        switch (what) {
            case "qr/confirm": {
                int code = accounts.confirmQrFor(r.str("login_uuid"), r.str("email", ""));
                return code == 200 ? ok(null) : fail(code, "not confirmed");
            }
            case "version":
                synchronized (versionLock) {
                    Map<String, Object> app = Json.obj(versionFile.get("app"));
                    if (r.str("version") != null) app.put("version", r.str("version"));
                    if (r.str("release") != null) app.put("release", r.str("release"));
                    app.put("force_update", r.integer("force_update", 0));
                    return ok(null);
                }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- files

    /** Bytes of a served file: runtime files, the version file, the dummy APK, data/files, or a media alias. */
    public byte[] fileBytes(String name, String base) throws IOException {
        if (name.contains("..")) return null;
        byte[] b = runtimeFiles.get(name);
        if (b != null) return b;
        if (name.equals("latest.config.json")) return versionJson().getBytes(StandardCharsets.UTF_8);
        Object apkName;
        synchronized (versionLock) {
            apkName = Json.obj(versionFile.get("app")).get("file");
        }
        if (name.equals(apkName)) return apk();
        File f = new File(new File(dataDir, "files"), name);
        if (f.isFile()) {
            byte[] data = Files.readAllBytes(f.toPath());
            if (name.endsWith(".m3u") || name.endsWith(".m3u8")) {
                data = new String(data, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            }
            return data;
        }
        String target = catalog.mediaAlias(name);
        return target == null ? null : fileBytes(target, base);
    }

    private Reply file(String name, Req r) throws IOException {
        if (!r.method.equals("GET") && !r.method.equals("HEAD")) return null;
        byte[] data = fileBytes(name, r.base);
        if (data == null) return Reply.json(404, envelopeMap(404, "no such file"));
        Reply reply = new Reply();
        reply.type = contentType(name);
        reply.headers.put("Accept-Ranges", "bytes");
        reply.headers.put("X-Current-Target-Fid", name + "@" + md5(data).substring(0, 12));
        String range = r.header("range");
        if (range != null && range.startsWith("bytes=") && data.length > 0) {
            String[] se = range.substring(6).split("-", 2);
            long start = se[0].isEmpty() ? Math.max(0, data.length - Long.parseLong(se[1])) : Long.parseLong(se[0]);
            long end = se[0].isEmpty() || se.length < 2 || se[1].isEmpty() ? data.length - 1 : Math.min(Long.parseLong(se[1]), data.length - 1);
            if (start >= data.length || start > end) {
                reply.status = 416;
                reply.headers.put("Content-Range", "bytes */" + data.length);
                reply.body = new byte[0];
                return reply;
            }
            reply.status = 206;
            reply.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            byte[] part = new byte[(int) (end - start + 1)];
            System.arraycopy(data, (int) start, part, 0, part.length);
            reply.body = part;
            return reply;
        }
        reply.body = data;
        return reply;
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".srt")) return "application/x-subrip; charset=utf-8";
        if (name.endsWith(".vtt")) return "text/vtt; charset=utf-8";
        if (name.endsWith(".m3u") || name.endsWith(".m3u8")) return "audio/x-mpegurl; charset=utf-8";
        if (name.endsWith(".wav")) return "audio/wav";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** The version file (ExportVersionInfo), with the APK's md5 and size filled in. */
    private String versionJson() {
        synchronized (versionLock) {
            Map<String, Object> v = new LinkedHashMap<>(versionFile);
            Map<String, Object> app = new LinkedHashMap<>(Json.obj(versionFile.get("app")));
            byte[] a = apk();
            app.put("md5", md5(a));
            app.put("file_size", a.length);
            v.put("app", app);
            return Json.write(v);
        }
    }

    /** An APK-sized dummy (a zip of about 1 MiB), built once. */
    private byte[] apk() {
        synchronized (versionLock) {
            return apk != null ? apk : (apk = buildApk());
        }
    }

    private static byte[] buildApk() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bos)) {
                byte[] manifest = "placeholder manifest of the update dummy\n".getBytes(StandardCharsets.UTF_8);
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(manifest);
                zip.closeEntry();
                byte[] filler = new byte[1 << 20];
                long x = 12345;
                for (int i = 0; i < filler.length; i++) {
                    x = x * 6364136223846793005L + 1442695040888963407L;
                    filler[i] = (byte) (x >>> 56);
                }
                ZipEntry e = new ZipEntry("assets/filler.bin");
                e.setMethod(ZipEntry.STORED);
                e.setSize(filler.length);
                CRC32 crc = new CRC32();
                crc.update(filler);
                e.setCrc(crc.getValue());
                zip.putNextEntry(e);
                zip.write(filler);
                zip.closeEntry();
            }
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
