package com.syvenor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.ui.dashboard.DashboardActivity;
import com.syvenor.ui.log.LogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import xyz.netfly.R;

// The dashboard's settings dialog; About shows the version, and ten quick taps on it open the
// log screen.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class DebugMenuTest {
    private DashboardActivity dashboard;

    @Before
    public void setUp() {
        AppStart.prepare();
        dashboard = AppStart.open(DashboardActivity.class, AppStart.launch());
        AppStart.settle(300);
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    public void tenTapsOnTheVersionOpenTheLogScreen() {
        dashboard.binding.ivSettings.performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.layout_about).performClick();

        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("9.9.9", ((android.widget.TextView) about.findViewById(R.id.version_text)).getText().toString());
        View version = about.findViewById(R.id.version_button);
        for (int i = 0; i < 9; i++) {
            version.performClick();
        }
        assertNull(shadowOf(dashboard).peekNextStartedActivity());
        version.performClick();

        Intent log = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LogActivity.class.getName(), log.getComponent().getClassName());
    }
}
