package com.syvenor.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.view.input.NumberInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.user.SignIn;
import xyz.netfly.R;

// The wallet of a signed-in account on a TV, as WalletActivity.start opens it: the payment
// password is set first (typed twice), then the plans are listed; while the wallet is empty, an
// order shows no receipt but the balance beside the price.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class WalletActivityTest {
    private WalletActivity wallet;
    private Intent intent;

    @Before
    public void setUp() {
        AppStart.prepare();
        AppStart.launch();
        SignIn.testAccount();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WalletActivity.start(host, false);
        intent = shadowOf(host).getNextStartedActivity();
        open();
    }

    private void open() {
        wallet = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        AppStart.waitUntil(() -> wallet.binding.layoutContent.getVisibility() == View.VISIBLE, 20_000);
    }

    private void type(String digits) {
        NumberInputView keypad = wallet.binding.numberKeyboard;
        for (char c : digits.toCharArray()) {
            int id = wallet.getResources().getIdentifier("number_" + c, "id", wallet.getPackageName());
            keypad.findViewById(id).performClick();
        }
        AppStart.settle(600);
    }

    @Test
    public void unpaidPaymentIsRefused() {
        assertEquals(View.VISIBLE, wallet.binding.layoutSetPassword.getVisibility());
        type("246810");
        type("246810");
        AppStart.waitUntil(() -> wallet.binding.rvServices.getChildCount() > 0, 20_000);

        View service = wallet.binding.rvServices.getLayoutManager().findViewByPosition(0);
        androidx.recyclerview.widget.RecyclerView prices = service.findViewById(R.id.rv_price);
        AppStart.waitUntil(() -> prices.getChildCount() > 0, 5_000);
        prices.getChildAt(0).performClick();
        // the order can't be paid from an empty wallet: the balance is shown beside the price
        AppStart.waitUntil(() -> wallet.confirmPanel.getRoot().getVisibility() == View.VISIBLE, 20_000);
        assertEquals(View.GONE, wallet.paymentSuccessPanel.getRoot().getVisibility());
        assertTrue(wallet.confirmPanel.tvCurrentValue.getText().toString()
                .startsWith(String.format(java.util.Locale.getDefault(), "%.4f", 0.0)));
    }

    // The password is taken only when both entries agree; otherwise the mismatch shows and nothing is set.
    @Test
    public void differingPasswordsAreNotSet() {
        type("246810");
        type("135791");
        assertEquals(View.VISIBLE, wallet.binding.tvPasswordMismatch.getVisibility());
        assertEquals(View.VISIBLE, wallet.binding.layoutConfirmPassword.getVisibility());
        // Opened again, the wallet still has no password to pay with.
        open();
        assertEquals(View.VISIBLE, wallet.binding.layoutSetPassword.getVisibility());
    }
}
