package com.syvenor.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.home.category.CategoryFragment;

// The Home shell as the splash opens it on a netfly tablet, and its first-run language
// picker.
@RunWith(RobolectricTestRunner.class)
// sw600dp on a 1024x600 dp screen: a 7-inch tablet by DeviceTypeDetector's size rule.
@Config(qualifiers = "sw600dp-w1024dp-h600dp", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        AppStart.prepare();
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    private HomeActivity openHome() {
        Intent next = AppStart.launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return AppStart.open(HomeActivity.class, next);
    }

    // After sign-in and data init the home tab shows the categories; the side menu switches tabs.
    @Test
    public void homeTabOpensAfterInitAndMenuSwitchesTab() {
        PreferenceStore.getInstance().putString("sp_language", "en-US");
        HomeActivity home = openHome();

        AppStart.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("home") != null, 30_000);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home") instanceof CategoryFragment);

        home.binding.llSearch.performClick();
        AppStart.settle(500);
        assertEquals("search", home.currentTab);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("search").isVisible());
    }

    // With no language chosen yet, Home asks for one; the choice is stored as a language tag.
    @Test
    public void firstRunAsksForTheLanguage() {
        HomeActivity home = openHome();

        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SetDefaultLanguageActivity.class.getName(), pick.getComponent().getClassName());

        SetDefaultLanguageActivity picker = AppStart.open(SetDefaultLanguageActivity.class, pick);
        picker.binding.tvLangFr.performClick();

        assertTrue(PreferenceStore.getInstance().getString("sp_language", "").startsWith("fr"));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }
}
