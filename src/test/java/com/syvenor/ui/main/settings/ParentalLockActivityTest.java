package com.syvenor.ui.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.utils.AppConfig;
import com.syvenor.viewmodel.ParentalLockViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.user.SignIn;
import server.BackendServer;

// The parental lock of the signed-in account on a TV, opened by its intent: with no PIN yet, a
// PIN typed on the keypad and the code e-mailed to the account turn the lock on; with the lock on,
// a wrong PIN is refused and a forgotten one is reset.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class ParentalLockActivityTest {
    private ParentalLockActivity lock;

    @Before
    public void setUp() {
        AppStart.prepare();
        AppStart.launch();
        SignIn.testAccount();
        AppConfig.getInstance().parentalLockOn = false;
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentalLockActivity.class);
        lock = Robolectric.buildActivity(ParentalLockActivity.class, intent).setup().get();
        AppStart.waitUntil(() -> lock.binding.passwordPanel.getVisibility() == View.VISIBLE, 20_000);
    }

    private void type(String digits) {
        for (char c : digits.toCharArray()) {
            int id = lock.getResources().getIdentifier("number_" + c, "id", lock.getPackageName());
            lock.binding.numberKeyboard.findViewById(id).performClick();
        }
        AppStart.settle(600);
    }

    @Test
    public void pinConfirmedByMailedCodeTurnsLockOn() {
        open();
        assertEquals(1, lock.step);
        type("482913");
        AppStart.waitUntil(() -> lock.step == 4, 20_000);
        type(BackendServer.lastMailCode("test@netfly.test"));
        AppStart.waitUntil(lock::isFinishing, 20_000);
        assertTrue(AppConfig.getInstance().parentalLockOn);

        // Opened again, the lock is on: the screen asks for the PIN.
        open();
        assertEquals(2, lock.step);
    }

    /** The account's PIN is set and the lock turned on beforehand, through the same requests. */
    private void lockOn() {
        ParentalLockViewModel account = new ParentalLockViewModel();
        account.sendVerificationCode();
        AppStart.waitUntil(() -> account.sendCodeResult.getValue() != null, 20_000);
        account.updatePassword("482913", BackendServer.lastMailCode("test@netfly.test"));
        AppStart.waitUntil(() -> account.updatePasswordResult.getValue() != null, 20_000);
        account.loadLockState();
        AppStart.waitUntil(() -> account.lockStateData.getValue() != null, 20_000);
        if (!account.lockStateData.getValue()) {
            account.checkCode("482913");
            AppStart.waitUntil(() -> account.checkCodeResult.getValue() != null, 20_000);
        }
    }

    @Test
    public void wrongPinIsRefused() {
        lockOn();
        open();
        assertEquals(2, lock.step);
        type("111111");
        AppStart.waitUntil(() -> lock.binding.passwordError.getText().length() > 0, 20_000);
        assertEquals("Incorrect password", lock.binding.passwordError.getText().toString());
        assertFalse(lock.isFinishing());
        assertFalse(AppConfig.getInstance().parentalLockOn);
    }

    // A forgotten PIN is replaced through the code e-mailed to the account; the lock stays on.
    @Test
    public void forgottenPinResetKeepsLockOn() {
        lockOn();
        AppConfig.getInstance().parentalLockOn = true;
        open();
        lock.binding.forgotPasswordText.performClick();
        AppStart.waitUntil(() -> lock.step == 3, 5_000);
        type("135790");
        AppStart.waitUntil(() -> lock.step == 5, 20_000);
        type(BackendServer.lastMailCode("test@netfly.test"));
        AppStart.waitUntil(lock::isFinishing, 20_000);
        assertTrue(AppConfig.getInstance().parentalLockOn);

        // Opened again, the lock is still on: the screen asks for the PIN.
        open();
        assertEquals(2, lock.step);
    }
}
