package com.syvenor.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.ui.dashboard.DashboardActivity;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ServerSocket;

import server.BackendServer;

// The netfly sign-in screen, opened from the dashboard the way its avatar button does.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class NFLoginActivityTest {
    private NFLoginActivity login;

    @Before
    public void setUp() {
        AppStart.prepare();
        DashboardActivity dashboard = AppStart.open(DashboardActivity.class, AppStart.launch());
        // The dashboard's silent serial-number sign-in finishes first, so it cannot overwrite ours.
        AppStart.waitUntil(() -> PreferenceStore.getInstance().getBoolean("sp_is_login_new", false), 20_000);
        Intent intent = CommonUtils.createLoginIntent(dashboard);
        assertEquals(NFLoginActivity.class.getName(), intent.getComponent().getClassName());
        login = AppStart.open(NFLoginActivity.class, intent);
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    // The QR code is polled until a second device confirms it; then the session is stored.
    @Test
    public void qrCodeConfirmedOnAnotherDeviceSignsIn() {
        AppStart.waitUntil(() -> !BackendServer.pendingQrCodes().isEmpty(), 20_000);
        AppStart.settle(1500);
        assertFalse(login.isFinishing());

        String uuid = BackendServer.pendingQrCodes().get(BackendServer.pendingQrCodes().size() - 1);
        BackendServer.confirmQr(uuid, "test@netfly.test");
        AppStart.waitUntil(login::isFinishing, 20_000);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("test@netfly.test", PreferenceStore.getInstance().getString("sp_account", ""));
        assertFalse(PreferenceStore.getInstance().getString("sp_token", "").isEmpty());
    }

    // A network drop while the QR code is polled does not end the polling; a later confirm signs in.
    @Test
    public void qrCodeConfirmedAfterANetworkDropSignsIn() throws IOException {
        AppStart.waitUntil(() -> !BackendServer.pendingQrCodes().isEmpty(), 20_000);
        String backend = System.getProperty("netfly.backend");
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("netfly.backend", backend.replaceFirst(":\\d+$", ":" + closedPort));
        AppStart.settle(2000);
        System.setProperty("netfly.backend", backend);

        String uuid = BackendServer.pendingQrCodes().get(BackendServer.pendingQrCodes().size() - 1);
        BackendServer.confirmQr(uuid, "test@netfly.test");
        AppStart.waitUntil(login::isFinishing, 20_000);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("test@netfly.test", PreferenceStore.getInstance().getString("sp_account", ""));
    }

    // A wrong password keeps the screen open and shows the server's message under the fields.
    @Test
    public void wrongPasswordShowsTheServerMessage() {
        login.loginBinding.etAccount.setText("test@netfly.test");
        login.loginBinding.etPassword.setText("wrong-password1");
        login.loginBinding.tvLogin.performClick();

        AppStart.waitUntil(() -> login.loginBinding.tvLoginError.getText().length() > 0, 20_000);
        assertFalse(login.isFinishing());
        assertFalse("test@netfly.test".equals(PreferenceStore.getInstance().getString("sp_account", "")));
    }
}
