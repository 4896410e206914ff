package app.ui.mylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.MyListBean;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.home.OpenHome;
import xyz.netfly.R;

// Home's My List tab appears once the list holds a video, shows the newest first, and a long
// press removes a video; when the last one goes, Home returns to its home tab.
@RunWith(RobolectricTestRunner.class)
// A 10-inch tablet (DeviceTypeDetector takes a tablet from 7 inches on).
@Config(qualifiers = "sw800dp-w1280dp-h800dp", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class MyListFragmentTest {

    @Before
    public void setUp() {
        AppStart.prepare();
    }

    @Test
    public void newestFirstAndRemoved() {
        HomeActivity home = OpenHome.open();
        List<MyListBean> saved = new ArrayList<>();
        saved.add(new MyListBean(1002, "", "", 2, "Signal Lost", 1000L, "", "6.8"));
        saved.add(new MyListBean(2001, "", "", 3, "Harbor Lights", 2000L, "", "7.5"));
        CommonUtils.saveMyList(saved);
        AppStart.settle(300);
        assertEquals(View.VISIBLE, home.binding.llMyList.getVisibility());

        home.binding.llMyList.performClick();
        AppStart.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("my_list") != null, 5_000);
        MyListFragment page = (MyListFragment) home.getSupportFragmentManager().findFragmentByTag("my_list");
        AppStart.waitUntil(() -> page.binding.rvMyList.getChildCount() == 2, 5_000);
        View first = page.binding.rvMyList.getLayoutManager().findViewByPosition(0);
        assertEquals("Harbor Lights", ((TextView) first.findViewById(R.id.tv_video_title)).getText().toString());

        first.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppStart.settle(300);
        assertEquals(1, CommonUtils.getMyList().size());
        assertEquals(1002, CommonUtils.getMyList().get(0).getId());
        assertEquals(1, page.binding.rvMyList.getAdapter().getItemCount());

        page.binding.rvMyList.getLayoutManager().findViewByPosition(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppStart.settle(500);
        assertTrue(CommonUtils.getMyList().isEmpty());
        assertEquals(View.GONE, home.binding.llMyList.getVisibility());
        assertEquals("home", home.currentTab);
    }
}
