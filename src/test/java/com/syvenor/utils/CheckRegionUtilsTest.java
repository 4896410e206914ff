package com.syvenor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.ui.dashboard.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.update.VersionInfoCache;
import xyz.netfly.R;

// The region lock looks up this device's country (IP-lookup services set by netfly.geoip, else
// the backend, which maps the loopback address to US) and checks it against the countries the
// backend's version file allows; a country outside the list gets the region dialog, whose only
// button exits.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class CheckRegionUtilsTest {
    @Before
    public void setUp() {
        AppStart.prepare();
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    public void countryIsLookedUpAndCheckedAgainstTheBackendsList() {
        DashboardActivity dashboard = AppStart.open(DashboardActivity.class, AppStart.launch());
        AppStart.waitUntil(() -> VersionInfoCache.instance != null, 20_000);

        new Thread(() -> CheckRegionUtils.checkRegion(dashboard)).start();
        AppStart.waitUntil(() -> "US".equals(PreferenceStore.getInstance().getString("sp_country_code", "")), 20_000);
        assertEquals("127.0.0.1", PreferenceStore.getInstance().getString("sp_ip", ""));
        assertNotNull(VersionInfoCache.instance.getVersionInfo());
        AppStart.settle(500);
        // The backend's version file allows US, GB and FR.
        assertFalse(regionDialogShown(dashboard));
    }

    @Test
    public void countryOutsideTheListIsBlocked() {
        AppCompatActivity activity = AppStart.open(AppCompatActivity.class, null);
        new RegionCheckCallback(Collections.singletonMap("countryCode", "FR"), activity).onSuccess("[\"FR\",\"BE\"]");
        assertFalse(regionDialogShown(activity));

        new RegionCheckCallback(Collections.singletonMap("countryCode", "FR"), activity).onSuccess("[\"US\",\"GB\"]");
        assertTrue(regionDialogShown(activity));
    }

    private static boolean regionDialogShown(Activity activity) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.tv_title);
            if (d.isShowing() && title != null && activity.getString(R.string.region_error).equals(title.getText().toString())) {
                return true;
            }
        }
        return false;
    }
}
