package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.home.OpenHome;
import app.list.SettingsFragment;
import xyz.netfly.R;

// Home's settings, help and user tabs: settings switches between its sections and shows this
// box's id; help opens; the user tab shows the signed-in account and logs out.
@RunWith(RobolectricTestRunner.class)
// A 10-inch tablet (DeviceTypeDetector takes a tablet from 7 inches on).
@Config(qualifiers = "sw800dp-w1280dp-h800dp", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class SettingsHelpUserTabsTest {

    @Before
    public void setUp() {
        AppStart.prepare();
    }

    private <T> T open(HomeActivity home, View entry, String tag) {
        entry.performClick();
        AppStart.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null, 5_000);
        AppStart.settle(300);
        @SuppressWarnings("unchecked")
        T page = (T) home.getSupportFragmentManager().findFragmentByTag(tag);
        return page;
    }

    @Test
    public void settingsHelpAndUserTabs() {
        HomeActivity home = OpenHome.open();
        AppStart.waitUntil(CommonUtils::isLoggedIn, 20_000);

        SettingsFragment settings = open(home, home.binding.llSetting, "setting");
        assertEquals(View.VISIBLE, settings.binding.llLanguage.getVisibility());
        assertEquals("English", settings.binding.tvLanguage.getText().toString());
        settings.binding.llInfo.performClick();
        assertEquals(View.GONE, settings.binding.llLanguage.getVisibility());
        assertTrue(settings.binding.tvAndroidId.isShown());
        assertEquals(AppConfig.getInstance().getUserId(), settings.binding.tvAndroidId.getText().toString());

        HelpFragment help = open(home, home.binding.llHelp, "help");
        assertTrue(help.isVisible());
        assertEquals(home.getString(R.string.help_title), help.binding.title.titleText.getText().toString());

        UserFragment user = open(home, home.binding.llUser, "user");
        String account = PreferenceStore.getInstance().getString("sp_account", "");
        assertEquals(account, user.binding.tvAccount.getText().toString());
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // screens Home opened before: not this test's
        }
        user.binding.tvLogout.performClick();
        // The prompt's "Confirm" label sits on btn_cancel (see DialogHelper.showConfirmDialog).
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppStart.settle(300);
        assertTrue(PreferenceStore.getInstance().getString("sp_token", "").isEmpty());
        assertEquals("home", home.currentTab);
        assertEquals(CommonUtils.getLoginIntent(home).getComponent(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent());
    }
}
