package app.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.RenewalBean;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.home.OpenHome;
import server.BackendServer;
import xyz.netfly.R;

// Home's subscription tab, behind its sign-in: the plans from the server (VIP first, the
// longest first) with the first plan's payment code, the days left, and an activation code.
@RunWith(RobolectricTestRunner.class)
// A 10-inch tablet (DeviceTypeDetector takes a tablet from 7 inches on).
@Config(qualifiers = "sw800dp-w1280dp-h800dp", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class SubscriptionFragmentTest {

    @Before
    public void setUp() {
        AppStart.prepare();
    }

    private SubscriptionFragment openTab(HomeActivity home) {
        AppStart.waitUntil(CommonUtils::isLoggedIn, 20_000);
        home.binding.llSubscription.performClick();
        AppStart.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("subscription") != null, 5_000);
        SubscriptionFragment page = (SubscriptionFragment) home.getSupportFragmentManager().findFragmentByTag("subscription");
        AppStart.waitUntil(() -> page.binding != null && !page.priceList.isEmpty(), 10_000);
        return page;
    }

    @Test
    public void plansDaysLeftAndRefusedCode() {
        // Paid until four days from now, one hour of which has passed: three whole days are left.
        BackendServer.setPaid(null, 4);
        BackendServer.advanceClock(3600);
        HomeActivity home = OpenHome.open();
        SubscriptionFragment page = openTab(home);

        assertEquals("VIP 12 months", ((RenewalBean.ServiceListDTO.PriceListDTO) page.priceList.get(0)).getName());
        assertEquals("VIP 1 month", ((RenewalBean.ServiceListDTO.PriceListDTO) page.priceList.get(1)).getName());
        assertEquals(View.VISIBLE, page.binding.subscribeQrLayout.getVisibility());
        String threeDays = "3 " + home.getString(R.string.remaining_days);
        AppStart.waitUntil(() -> threeDays.equals(page.binding.remainDaysText.getText().toString()), 10_000);
        assertEquals(View.VISIBLE, page.binding.remainDaysText.getVisibility());

        page.binding.codeEditText.setText("NF-2024-TEST");
        page.binding.rechargeButton.performClick();
        AppStart.waitUntil(() -> page.binding.errorMsgText.getText().length() > 0, 10_000);
        assertEquals("Invalid activation code", page.binding.errorMsgText.getText().toString());
        assertFalse(page.pendingExpiryToast);
    }

    // More than a week left: the days-left counters stay hidden.
    @Test
    public void daysLeftHiddenBeyondAWeek() {
        BackendServer.setPaid(null, 30);
        HomeActivity home = OpenHome.open();
        SubscriptionFragment page = openTab(home);
        AppStart.waitUntil(() -> page.binding.expireDateText.getText().length() > 0, 10_000);
        assertEquals(View.GONE, page.binding.remainDaysText.getVisibility());
        assertEquals(View.GONE, page.binding.remainDaysSubscribeText.getVisibility());
    }
}
