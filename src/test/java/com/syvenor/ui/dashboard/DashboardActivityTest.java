package com.syvenor.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.home.OpenHome;
import app.home.category.CategoryFragment;
import app.home.featured.MoviePage;
import xyz.netfly.R;

// The TV dashboard as the splash opens it on a netfly TV (its tiles, the silent SN login, exit).
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class DashboardActivityTest {
    private DashboardActivity dashboard;

    @Before
    public void setUp() {
        AppStart.prepare();
        Intent next = AppStart.launch();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        dashboard = AppStart.open(DashboardActivity.class, next);
        AppStart.settle(500);
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    // A VOD tile opens the Home shell on its source type (the Movies tile is the second one).
    @Test
    public void movieTileOpensHomeOnMovies() {
        RecyclerView pages = (RecyclerView) dashboard.binding.vpDashboard.getChildAt(0);
        RecyclerView firstRow = (RecyclerView) pages.getChildAt(0);
        firstRow.getChildAt(1).performClick();

        Intent home = AppStart.nextStarted(dashboard, 5000);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("sourceType", 0));

        // Home shows the Movies page, not For You.
        CategoryFragment categories = OpenHome.homeTab(OpenHome.home(home));
        assertTrue(OpenHome.page(categories, 2) instanceof MoviePage);
        assertNull(OpenHome.page(categories, 1));
    }

    // The dashboard signs the box in by its serial number and shows the account.
    @Test
    public void serialNumberLoginStoresTheSession() {
        AppStart.waitUntil(() -> PreferenceStore.getInstance().getBoolean("sp_is_login_new", false), 20_000);

        assertFalse(PreferenceStore.getInstance().getString("sp_token", "").isEmpty());
        String account = PreferenceStore.getInstance().getString("sp_account", "");
        AppStart.waitUntil(() -> dashboard.binding.tvUsername.getText().toString().equals(account.split("@")[0]), 5000);
    }

    // Back offers to leave the app; "keep watching" closes the offer and keeps the dashboard.
    @Test
    public void backAsksBeforeExit() {
        dashboard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        View keepWatching = exit.findViewById(R.id.rl_confirm);
        keepWatching.performClick();
        assertFalse(exit.isShowing());
        assertFalse(dashboard.isFinishing());
    }
}
