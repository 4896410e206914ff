package cloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.CheckResultBean;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.ui.server.SmbActivity;
import com.syvenor.ui.server.SmbAddActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.binding.FragmentCloudBinding;
import app.home.OpenHome;
import xyz.netfly.R;

// The cloud tab of Home shows the CMS data version and its last update once a subscription
// check is stored, and opens the share screens (add a share, my shares).
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class CloudPageTest {

    @Before
    public void setUp() {
        AppStart.prepare();
    }

    @Test
    public void showsDataVersionAndOpensShareScreens() {
        HomeActivity home = OpenHome.open();
        AppStart.waitUntil(() -> PreferenceStore.getInstance().getObject("sp_check_result", CheckResultBean.class) != null, 15_000);
        home.binding.llMyCloud.performClick();
        AppStart.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("cloud") != null, 5_000);
        AppStart.settle(300);
        FragmentCloudBinding cloud = ((CloudPage) home.getSupportFragmentManager().findFragmentByTag("cloud")).binding;

        assertEquals(View.VISIBLE, cloud.llCloud.getVisibility());
        assertEquals("spiderman_" + AppConfig.getInstance().getDbVersion(), cloud.tvCloudName.getText().toString());
        assertTrue(cloud.tvLastUpdate.getText().toString().startsWith(home.getString(R.string.last_update)));

        cloud.llAddCloud.performClick();
        assertEquals(SmbAddActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        cloud.llCloud.performClick();
        assertEquals(SmbActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
