// Stands in for the app's backend: accounts, tokens, e-mail codes, QR/SN logins, subscription, wallet,
// parental lock, push tokens, feedback and log uploads, app config answers.
package server;

import server.BackendServer.Reply;
import server.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.BackendServer.envelope;
import static server.BackendServer.fail;
import static server.BackendServer.ok;

public class Accounts {
    /** A QR code stays valid this long after the server first sees it (the TV's QrExpiryTimer is 5 minutes too). */
    public static final long QR_TTL_MS = 5 * 60 * 1000L;
    /** E-mailed codes are valid for ten minutes. */
    public static final long MAIL_CODE_TTL_MS = 10 * 60 * 1000L;
    /** Tokens are valid for 30 days. */
    public static final long TOKEN_TTL_S = 30L * 86400L;
    /** Wrong wallet passwords before the wallet locks for a day. */
    public static final int WALLET_ATTEMPTS = 5;

    private final BackendServer server;
    private final Map<String, Object> seed;
    private final Map<String, Object> config;
    private final SecureRandom random = new SecureRandom();

    /** One account: e-mail, SN/device or guest. */
    static class Account {
        String key;
        String email;
        String password;
        String unid;
        String username;
        String account;
        long createdAt;
        /** Paid until this epoch second; 0 = never paid. */
        long paidUntil;
        boolean parentalOn;
        String parentalPassword;
        String walletPassword;
        int walletFailures;
        long walletLockUntil;
        final Map<String, Map<String, Object>> watched = new LinkedHashMap<>();
    }

    static class MailCode {
        String code;
        String type;
        long expires;
    }

    static class Qr {
        String uuid;
        long created;
        Account confirmedBy;
        boolean used;
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new LinkedHashMap<>();
    private final Map<String, Long> tokenExpiry = new LinkedHashMap<>();
    private final Map<String, MailCode> mailCodes = new LinkedHashMap<>();
    private final Map<String, Qr> qrCodes = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private long globalPaidUntil;
    private int nextUnid;
    private int uploadCount;

    public Accounts(BackendServer server, Map<String, Object> seed, Map<String, Object> config) {
        this.server = server;
        this.seed = seed;
        this.config = config;
    }

    synchronized void reset() {
        accounts.clear();
        tokens.clear();
        tokenExpiry.clear();
        mailCodes.clear();
        qrCodes.clear();
        orders.clear();
        globalPaidUntil = 0;
        nextUnid = 10000100;
        uploadCount = 0;
        for (Object o : Json.list(seed.get("accounts"))) {
            Map<String, Object> m = Json.obj(o);
            Account a = newAccount("email:" + String.valueOf(m.get("email")).toLowerCase());
            a.email = String.valueOf(m.get("email")).toLowerCase();
            a.account = a.email;
            a.password = String.valueOf(m.get("password"));
            if (m.get("unid") != null) a.unid = String.valueOf(m.get("unid"));
            if (m.get("username") != null) a.username = String.valueOf(m.get("username"));
        }
    }

    private Account newAccount(String key) {
        Account a = new Account();
        a.key = key;
        a.unid = String.valueOf(nextUnid++);
        a.createdAt = server.nowSeconds();
        accounts.put(key, a);
        return a;
    }

    // ---------------------------------------------------------------- test hooks

    synchronized void setPaid(String who, int days) {
        long until = days <= 0 ? 0 : server.nowSeconds() + days * 86400L;
        if (who == null || who.isEmpty()) {
            globalPaidUntil = until;
            return;
        }
        Account a = find(who);
        if (a == null) throw new IllegalArgumentException("no account " + who);
        a.paidUntil = until;
    }

    synchronized String lastMailCode(String email) {
        MailCode best = null;
        for (Map.Entry<String, MailCode> e : mailCodes.entrySet()) {
            if (e.getKey().startsWith(email.toLowerCase() + "|")) best = e.getValue();
        }
        return best == null ? null : best.code;
    }

    synchronized List<String> pendingQr() {
        List<String> l = new ArrayList<>();
        for (Qr q : qrCodes.values()) {
            if (!q.used && q.confirmedBy == null && !expired(q)) l.add(q.uuid);
        }
        return l;
    }

    synchronized int confirmQrFor(String uuid, String email) {
        Account a = find(email);
        if (a == null) return 404;
        if (uuid == null || uuid.isEmpty()) {
            List<String> p = pendingQr();
            if (p.isEmpty()) return 404;
            uuid = p.get(p.size() - 1);
        }
        return confirmQr(uuid, a);
    }

    private Account find(String who) {
        if (who == null) return null;
        for (Account a : accounts.values()) {
            if (who.equalsIgnoreCase(a.email) || who.equals(a.unid) || who.equals(a.account)) return a;
        }
        return null;
    }

    // ---------------------------------------------------------------- routing

    synchronized Reply handle(String api, Req r) {
        switch (api) {
            // auth
            case "email/send": return sendCode(r);
            case "email/reg": return register(r);
            case "email/login": return login(r);
            case "user/password/lost":
            case "email/reset_password": return resetPassword(r);
            case "user/login/sn": return snLogin(r);
            case "user/device/login": return qrPoll(r);
            case "user/device/uuid": return qrConfirm(r);
            case "app/device/token": return pushToken(r);
            case "user/info": return userInfo(r);
            case "app/guest": return guest(r);
            // config
            case "config/key": return cmsConfig(r);
            case "app/info": return appInfo();
            case "support/config": return ok(config.get("support_config"));
            case "notification/list": return notifications(r);
            case "app/join/tg": return ok(Collections.singletonMap("url", config.get("join_tg")));
            // subscription
            case "app/check":
            case "app/code": return check(r);
            case "app/active": return fail(400, "Invalid activation code");
            case "user/renewal": return renewal(r);
            // wallet
            case "wallet/info": return walletInfo(r);
            case "wallet/password": return walletPassword(r);
            case "wallet/order": return walletOrder(r);
            case "wallet/order/cancel": return walletCancel(r);
            case "wallet/pay": return walletPay(r);
            // parental lock
            case "user/parental/state": return parentalState(r);
            case "user/parental/send": return parentalSend(r);
            case "user/parental/password": return parentalPassword(r);
            case "user/parental/check": return parentalCheck(r);
            // history kept by the server
            case "user/watcher": return watcher(r);
            case "user/watchers": return watchers(r);
            // feedback and logs
            case "feedback": return feedback(r);
            case "feedback/upload": return feedbackUpload(r);
            case "log/upload": return logUpload(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- auth

    private Account byToken(Req r) {
        String t = r.token();
        if (t == null) return null;
        Long exp = tokenExpiry.get(t);
        if (exp == null || exp < server.nowSeconds()) return null;
        return tokens.get(t);
    }

    private Map<String, Object> issueToken(Account a, boolean isNew) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        long exp = server.nowSeconds() + TOKEN_TTL_S;
        tokens.put(t.toString(), a);
        tokenExpiry.put(t.toString(), exp);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", t.toString());
        m.put("account", a.account);
        m.put("unid", a.unid);
        m.put("expire", String.valueOf(exp));
        m.put("is_new", isNew);
        m.put("success", true);
        return m;
    }

    private static boolean validEmail(String e) {
        return e != null && e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private Reply sendCode(Req r) {
        String email = r.str("email", "").trim().toLowerCase();
        String type = r.str("type", "register");
        if (!validEmail(email)) return fail(400, "Invalid email address");
        boolean exists = accounts.containsKey("email:" + email);
        if (type.equals("register") && exists) return fail(409, "Email already registered");
        if (type.equals("forget_password") && !exists) return fail(404, "Account not found");
        mail(email, type);
        return ok(null);
    }

    private void mail(String email, String type) {
        MailCode c = new MailCode();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.type = type;
        c.expires = server.now() + MAIL_CODE_TTL_MS;
        mailCodes.remove(email + "|" + type);
        mailCodes.put(email + "|" + type, c);
        BackendServer.log("[mail] to=" + email + " type=" + type + " code=" + c.code);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("email", email);
        e.put("type", type);
        e.put("code", c.code);
        server.record("mail", e);
    }

    /** True when code is the live code of this e-mail and type; a used code is gone. */
    private boolean takeCode(String email, String type, String code) {
        MailCode c = mailCodes.get(email + "|" + type);
        if (c == null || c.expires < server.now() || !c.code.equals(code)) return false;
        mailCodes.remove(email + "|" + type);
        return true;
    }

    private Reply register(Req r) {
        String email = r.str("email", "").trim().toLowerCase();
        String password = r.str("password", "");
        String code = r.str("code", "");
        if (!validEmail(email)) return fail(400, "Invalid email address");
        if (password.length() < 6) return fail(400, "Password must be at least 6 characters");
        if (accounts.containsKey("email:" + email)) return fail(409, "Email already registered");
        if (code.isEmpty()) return fail(400, "Verification code required");
        if (!takeCode(email, "register", code)) return fail(400, "Invalid or expired verification code");
        Account a = newAccount("email:" + email);
        a.email = email;
        a.account = email;
        a.password = password;
        a.username = email.substring(0, email.indexOf('@'));
        return ok(issueToken(a, true));
    }

    private Reply login(Req r) {
        String email = r.str("email", "").trim().toLowerCase();
        Account a = accounts.get("email:" + email);
        if (a == null || !a.password.equals(r.str("password", ""))) return fail(401, "Incorrect email or password");
        return ok(issueToken(a, false));
    }

    private Reply resetPassword(Req r) {
        String email = r.str("email", "").trim().toLowerCase();
        String password = r.str("new_password", r.str("password", ""));
        String code = r.str("vcode", r.str("code", ""));
        Account a = accounts.get("email:" + email);
        if (a == null) return fail(404, "Account not found");
        if (password.length() < 6) return fail(400, "Password must be at least 6 characters");
        if (!takeCode(email, "forget_password", code)) return fail(400, "Invalid or expired verification code");
        a.password = password;
        // old sessions end with the old password
        tokens.values().removeIf(x -> x == a);
        tokenExpiry.keySet().retainAll(tokens.keySet());
        return ok(null);
    }

    private Reply snLogin(Req r) {
        String sn = r.str("sn", "").trim();
        String id = sn.isEmpty() ? r.deviceId() : sn;
        String key = (sn.isEmpty() ? "device:" : "sn:") + id;
        Account a = accounts.get(key);
        boolean isNew = a == null;
        if (a == null) {
            a = newAccount(key);
            a.account = id;
            a.username = id;
            if (!sn.isEmpty()) a.unid = sn;
        }
        return ok(issueToken(a, isNew));
    }

    private Reply guest(Req r) {
        String key = "guest:" + r.deviceId();
        Account a = accounts.get(key);
        boolean isNew = a == null;
        if (a == null) {
            a = newAccount(key);
            a.account = "guest-" + a.unid;
            a.username = "Guest";
        }
        return ok(issueToken(a, isNew));
    }

    private boolean expired(Qr q) {
        return server.now() - q.created > QR_TTL_MS;
    }

    /** The TV polls with the text its QR shows: waiting (202) until a second device confirms, then a login. */
    private Reply qrPoll(Req r) {
        String uuid = r.str("login_uuid", "");
        if (uuid.isEmpty()) return fail(400, "login_uuid required");
        Qr q = qrCodes.get(uuid);
        if (q == null) {
            q = new Qr();
            q.uuid = uuid;
            q.created = server.now();
            qrCodes.put(uuid, q);
        }
        if (q.used) return fail(410, "QR code already used");
        if (expired(q)) return fail(410, "QR code expired");
        if (q.confirmedBy == null) return fail(202, "Waiting for confirmation");
        q.used = true;
        return ok(issueToken(q.confirmedBy, false));
    }

    /** The second device (logged in) confirms the code it scanned. */
    private Reply qrConfirm(Req r) {
        Account a = byToken(r);
        if (a == null) return fail(401, "Please log in");
        String uuid = r.str("login_uuid", r.str("uuid", ""));
        if (uuid.isEmpty()) return fail(400, "login_uuid required");
        int code = confirmQr(uuid, a);
        return code == 200 ? ok(null) : fail(code, code == 410 ? "QR code expired" : "QR code not found");
    }

    private int confirmQr(String uuid, Account a) {
        Qr q = qrCodes.get(uuid);
        if (q == null) {
            q = new Qr();
            q.uuid = uuid;
            q.created = server.now();
            qrCodes.put(uuid, q);
        }
        if (q.used || expired(q)) return 410;
        q.confirmedBy = a;
        return 200;
    }

    private Reply pushToken(Req r) {
        String token = r.str("token", "");
        if (token.isEmpty()) return fail(400, "token required");
        Account a = byToken(r);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("token", token);
        e.put("device", r.deviceId());
        e.put("account", a == null ? null : a.account);
        server.record("push_token", e);
        return ok(null);
    }

    private Reply userInfo(Req r) {
        Account a = byToken(r);
        if (a == null) return fail(401, "Please log in");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("avatar", "{base}/files/logo.png");
        m.put("bio", "");
        m.put("following", 0);
        m.put("follows", 0);
        m.put("shares", 0);
        m.put("token", 0);
        m.put("uid", a.unid.matches("\\d{1,9}") ? Integer.parseInt(a.unid) : 0);
        m.put("user_id", a.unid);
        m.put("username", a.username == null ? a.account : a.username);
        return ok(m);
    }

    // ---------------------------------------------------------------- config

    private Reply cmsConfig(Req r) {
        Map<String, Object> cms = Json.obj(config.get("cms_config"));
        String key = r.str("key", "all");
        if (key.equals("all")) return ok(cms);
        if (!cms.containsKey(key)) return fail(404, "No such key");
        return ok(Collections.singletonMap(key, cms.get(key)));
    }

    private Reply appInfo() {
        Map<String, Object> m = new LinkedHashMap<>(Json.obj(config.get("app_info")));
        m.put("time", server.nowSeconds());
        return ok(m);
    }

    private Reply notifications(Req r) {
        List<Object> all = Json.list(config.get("notifications"));
        int page = Math.max(1, r.integer("page", 1));
        int size = Math.max(1, r.integer("page_size", 10));
        List<Object> l = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return ok(BackendServer.listWrap(new ArrayList<>(l), page, size, all.size()));
    }

    // ---------------------------------------------------------------- subscription

    private long paidUntil(Account a) {
        return Math.max(globalPaidUntil, a == null ? 0 : a.paidUntil);
    }

    /** CheckResultBean: may watch iff expired_at > now_ts. Unpaid answers expired_at <= now_ts. */
    private Reply check(Req r) {
        Account a = byToken(r);
        long now = server.nowSeconds();
        long paid = paidUntil(a);
        boolean active = paid > now;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("active", active ? 1 : 0);
        m.put("channel", "netfly");
        m.put("code", "");
        m.put("expired_at", active ? paid : Math.min(now, paid > 0 ? paid : a == null ? 0 : a.createdAt));
        m.put("is_free_trial", 0);
        m.put("now_ts", now);
        m.put("unid", a == null ? "" : a.unid);
        return ok(m);
    }

    private Reply renewal(Req r) {
        Account a = byToken(r);
        Map<String, Object> src = Json.obj(config.get("renewal"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account", a == null ? "" : a.account);
        m.put("tip", src.get("tip"));
        long paid = paidUntil(a);
        String expiry = paid > server.nowSeconds()
                ? new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(paid * 1000L)) : "Expired";
        List<Object> services = new ArrayList<>();
        for (Object o : Json.list(src.get("serviceList"))) {
            Map<String, Object> s = new LinkedHashMap<>(Json.obj(o));
            s.put("expiryTime", expiry);
            services.add(s);
        }
        m.put("serviceList", services);
        return ok(m);
    }

    // ---------------------------------------------------------------- wallet (code 0 = ok)

    private Map<String, Object> price(String key) {
        for (Object s : Json.list(Json.obj(config.get("renewal")).get("serviceList"))) {
            for (Object p : Json.list(Json.obj(s).get("priceList"))) {
                Map<String, Object> pm = Json.obj(p);
                if (key != null && (key.equals(pm.get("key")) || key.equals(pm.get("price")) || key.equals(pm.get("name")))) return pm;
            }
        }
        return null;
    }

    private static Reply wallet(int code, String msg, Map<String, Object> flat) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        // flat like WalletBean/PayOrderBean; "data" is only ever a string (PayOrderBean.data)
        if (flat != null) m.putAll(flat);
        if (!m.containsKey("data")) m.put("data", null);
        return Reply.json(200, m);
    }

    private Reply walletInfo(Req r) {
        Account a = byToken(r);
        if (a == null) return wallet(401, "Please log in", null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balance", 0.0);
        m.put("points", 0.0);
        m.put("has_password", a.walletPassword != null);
        m.put("unid", a.unid);
        // code 1: no payment password set yet (WalletActivity then asks for one)
        return a.walletPassword == null ? wallet(1, "Payment password not set", m) : wallet(0, "success", m);
    }

    private Reply walletPassword(Req r) {
        Account a = byToken(r);
        if (a == null) return wallet(401, "Please log in", null);
        String pwd = r.str("password", r.str("pwd", ""));
        if (!pwd.matches("\\d{6}")) return wallet(1, "Password must be 6 digits", null);
        a.walletPassword = pwd;
        a.walletFailures = 0;
        return wallet(0, "success", null);
    }

    private Reply walletOrder(Req r) {
        Account a = byToken(r);
        if (a == null) return wallet(401, "Please log in", null);
        Map<String, Object> p = price(r.str("key", r.str("price", "")));
        if (p == null) return wallet(1, "Unknown price", null);
        String number = "NF" + server.now() + (orders.size() + 1);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("data", number);
        o.put("orderNumber", number);
        o.put("programName", p.get("name"));
        o.put("amount", p.get("price"));
        o.put("date", server.now());
        o.put("status", "pending");
        o.put("account", a.unid);
        orders.put(number, o);
        // the balance and points are always 0 here: MC1003, the wallet asks to confirm with the password
        return wallet(7, "MC1003", o);
    }

    private Reply walletCancel(Req r) {
        Account a = byToken(r);
        if (a == null) return wallet(401, "Please log in", null);
        Map<String, Object> o = orders.get(r.str("orderNumber", r.str("order_number", "")));
        if (o == null) return wallet(1, "Order not found", null);
        o.put("status", "cancelled");
        return wallet(0, "success", null);
    }

    private Reply walletPay(Req r) {
        Account a = byToken(r);
        if (a == null) return wallet(401, "Please log in", null);
        long now = server.now();
        if (a.walletLockUntil > now) return wallet(7, "MC1006", Collections.singletonMap("data", String.valueOf(a.walletLockUntil)));
        if (a.walletPassword == null || !a.walletPassword.equals(r.str("password", r.str("pwd", "")))) {
            a.walletFailures++;
            if (a.walletFailures >= WALLET_ATTEMPTS) {
                a.walletFailures = 0;
                a.walletLockUntil = now + 86400000L;
                return wallet(7, "MC1006", Collections.singletonMap("data", String.valueOf(a.walletLockUntil)));
            }
            return wallet(7, "MC1005", Collections.singletonMap("data", String.valueOf(WALLET_ATTEMPTS - a.walletFailures)));
        }
        a.walletFailures = 0;
        if (price(r.str("key", r.str("price", ""))) == null) return wallet(1, "Unknown price", null);
        // the balance and points are always 0 here: a payment never goes through
        return wallet(7, "Insufficient balance", null);
    }

    // ---------------------------------------------------------------- parental lock

    private Reply parentalState(Req r) {
        Account a = byToken(r);
        if (a == null) return fail(401, "Please log in");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("enabled", a.parentalOn);
        m.put("has_password", a.parentalPassword != null);
        return ok(m);
    }

    private Reply parentalSend(Req r) {
        Account a = byToken(r);
        if (a == null) return fail(401, "Please log in");
        if (a.email == null) return fail(400, "The account has no email address");
        mail(a.email, "parental");
        return ok(null);
    }

    private Reply parentalPassword(Req r) {
        Account a = byToken(r);
        if (a == null) return fail(401, "Please log in");
        String pwd = r.str("password", "");
        if (pwd.length() < 4) return fail(400, "Password must be at least 4 characters");
        if (a.email == null || !takeCode(a.email, "parental", r.str("code", r.str("vcode", "")))) {
            return fail(400, "Invalid or expired verification code");
        }
        a.parentalPassword = pwd;
        // setting the PIN turns the lock on, and a reset of a forgotten PIN leaves it on
        a.parentalOn = true;
        return ok(null);
    }

    private Reply parentalCheck(Req r) {
        Account a = byToken(r);
        if (a == null) return fail(401, "Please log in");
        if (a.parentalPassword == null) return fail(400, "Password not set");
        if (!a.parentalPassword.equals(r.str("password", r.str("code", "")))) return fail(400, "Incorrect password");
        a.parentalOn = !a.parentalOn;
        return ok(Collections.singletonMap("enabled", a.parentalOn));
    }

    // ---------------------------------------------------------------- history

    private Reply watcher(Req r) {
        Account a = byToken(r);
        if (a == null) return fail(401, "Please log in");
        String id = r.str("video_id", "");
        if (id.isEmpty()) return fail(400, "video_id required");
        Map<String, Object> m = new LinkedHashMap<>(r.params);
        m.put("updated_at", server.nowSeconds());
        a.watched.remove(id);
        a.watched.put(id, m);
        server.record("watch", m);
        return ok(null);
    }

    private Reply watchers(Req r) {
        Account a = byToken(r);
        if (a == null) return fail(401, "Please log in");
        List<Object> l = new ArrayList<>(a.watched.values());
        Collections.reverse(l);
        return ok(l);
    }

    // ---------------------------------------------------------------- feedback and logs

    private Reply feedback(Req r) {
        String content = r.str("content", "");
        if (content.trim().isEmpty()) return fail(400, "Content is empty");
        server.record("feedback", r.params);
        return ok(null);
    }

    private Reply feedbackUpload(Req r) {
        String file = r.str("file", "");
        int comma = file.indexOf(',');
        if (!file.startsWith("data:") || comma < 0) return fail(400, "file must be a data URL");
        byte[] bytes;
        try {
            // as a server does: line breaks (Base64.DEFAULT wraps lines) are skipped
            bytes = Base64.getDecoder().decode(file.substring(comma + 1).replaceAll("\\s+", ""));
        } catch (IllegalArgumentException e) {
            return fail(400, "Bad base64");
        }
        String mime = file.substring(5, file.indexOf(';') > 0 ? file.indexOf(';') : comma);
        String ext = mime.endsWith("jpeg") || mime.endsWith("jpg") ? "jpg" : mime.endsWith("png") ? "png" : "bin";
        String name = "fb-" + (++uploadCount) + "-" + BackendServer.md5(bytes).substring(0, 8) + "." + ext;
        server.runtimeFiles.put("uploads/" + name, bytes);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("filename", name);
        e.put("size", bytes.length);
        server.record("upload", e);
        return envelope(200, "success", Collections.singletonMap("filename", name));
    }

    /** Log zip upload: multipart with a part named file, file name in the query. */
    private Reply logUpload(Req r) {
        byte[] part = multipartFile(r);
        if (part == null) return fail(400, "No file part");
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("filename", r.str("filename", "upload.bin"));
        e.put("size", part.length);
        server.record("log_upload", e);
        return ok(null);
    }

    private static byte[] multipartFile(Req r) {
        String ctype = r.header("content-type");
        if (ctype == null || !ctype.contains("boundary=")) return r.body.length > 0 ? r.body : null;
        String boundary = "--" + ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        int at = 0;
        while ((at = text.indexOf(boundary, at)) >= 0) {
            int headEnd = text.indexOf("\r\n\r\n", at);
            if (headEnd < 0) break;
            String head = text.substring(at, headEnd);
            int next = text.indexOf("\r\n" + boundary, headEnd + 4);
            if (next < 0) break;
            if (head.contains("name=\"file\"")) return text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            at = next + 2;
        }
        return null;
    }
}
