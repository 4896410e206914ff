package com.syvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.syvenor.ui.dashboard.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// Without a network the splash only offers to exit; start-up and routing never begin.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        AppStart.prepare();
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    public void offlineStartShowsExitPromptAndGoesNowhere() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(false);
        shadowOf(cm).setActiveNetworkInfo(null);

        SplashActivity splash = AppStart.open(SplashActivity.class, null);
        AppStart.settle(3000);

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    // A pause and resume during start-up (home key and straight back) opens the next screen once.
    @Test
    public void resumeDuringStartUpOpensTheNextScreenOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().resume();

        Intent next = AppStart.nextStarted(splash.get(), 30_000);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        AppStart.settle(3000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
