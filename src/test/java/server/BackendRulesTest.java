package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** Rules of the backend stand-in that tests of the app rely on and that could break silently. */
public class BackendRulesTest {
    private String base;

    @Before
    public void setUp() {
        base = BackendServer.startForTests();
    }

    private Map<String, Object> call(String method, String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/api/v1/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("device-id", "test-device");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        return Json.obj(Json.parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)));
    }

    private static long num(Map<String, Object> envelope, String key) {
        return ((Number) Json.obj(envelope.get("data")).get(key)).longValue();
    }

    @Test
    public void subscriptionIsUnpaidUntilATestSetsItAndCodesAreRefused() throws Exception {
        String token = (String) Json.obj(call("POST", "email/login", "{\"email\":\"test@netfly.test\",\"password\":\"secret123\"}", null).get("data")).get("token");
        Map<String, Object> check = call("GET", "app/check", null, token);
        assertTrue(num(check, "expired_at") <= num(check, "now_ts"));
        assertEquals(400L, call("POST", "app/active", "{\"code\":\"ANY-CODE\"}", token).get("code"));
        check = call("GET", "app/check", null, token);
        assertTrue(num(check, "expired_at") <= num(check, "now_ts"));

        BackendServer.setPaid("test@netfly.test", 30);
        check = call("GET", "app/check", null, token);
        assertTrue(num(check, "expired_at") > num(check, "now_ts"));
        check = call("GET", "app/check", null, null);
        assertTrue(num(check, "expired_at") <= num(check, "now_ts"));
    }

    @Test
    public void qrCodeLogsInOnceConfirmedAndExpiresAfterFiveMinutes() throws Exception {
        assertEquals(202L, call("POST", "user/device/login", "{\"login_uuid\":\"qr-1\"}", null).get("code"));
        assertEquals(200, BackendServer.confirmQr("qr-1", "test@netfly.test"));
        Map<String, Object> login = call("POST", "user/device/login", "{\"login_uuid\":\"qr-1\"}", null);
        assertEquals(200L, login.get("code"));
        assertEquals("test@netfly.test", Json.obj(login.get("data")).get("account"));

        assertEquals(202L, call("POST", "user/device/login", "{\"login_uuid\":\"qr-2\"}", null).get("code"));
        BackendServer.advanceClock(301);
        assertEquals(410L, call("POST", "user/device/login", "{\"login_uuid\":\"qr-2\"}", null).get("code"));
        assertEquals(410, BackendServer.confirmQr("qr-2", "test@netfly.test"));
    }
}
