package com.syvenor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.ui.dashboard.DashboardActivity;
import com.syvenor.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import xyz.netfly.R;

// The dashboard's avatar opens the account dialog of the signed-in box; MENU there logs out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class AccountDialogsTest {
    private DashboardActivity dashboard;

    @Before
    public void setUp() {
        AppStart.prepare();
        dashboard = AppStart.open(DashboardActivity.class, AppStart.launch());
        AppStart.waitUntil(() -> PreferenceStore.getInstance().getBoolean("sp_is_login_new", false), 20_000);
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    public void accountDialogLogsOutOnConfirm() {
        dashboard.binding.ivHeader.performClick();
        AppStart.settle(300);
        Dialog account = ShadowDialog.getLatestDialog();
        TextView accountText = account.findViewById(R.id.tv_account);
        assertEquals(PreferenceStore.getInstance().getString("sp_account", ""), accountText.getText().toString());

        View root = (View) accountText.getParent();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotSame(account, prompt);
        // The prompt's "Confirm" label sits on btn_cancel (see DialogHelper.showConfirmDialog).
        prompt.findViewById(R.id.btn_cancel).performClick();
        AppStart.settle(300);

        assertTrue(PreferenceStore.getInstance().getString("sp_token", "").isEmpty());
        assertFalse(PreferenceStore.getInstance().getBoolean("sp_is_login_new", false));
        assertFalse(account.isShowing());
        assertEquals(dashboard.getString(R.string.login), dashboard.binding.tvUsername.getText().toString());
    }
}
