package app.home.featured;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.ui.video_list.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.home.OpenHome;
import app.home.category.CategoryFragment;
import xyz.netfly.R;

// The Series page's network row begins with "all networks", keeps its entries through a
// pull-to-refresh, and its first entry opens the series grid of every network.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class SeriesPageTest {

    @Before
    public void setUp() {
        AppStart.prepare();
    }

    @Test
    public void networkRowSurvivesRefreshAndOpensAllNetworks() {
        HomeActivity home = OpenHome.open();
        CategoryFragment categories = OpenHome.homeTab(home);
        OpenHome.select(categories, 3);
        SeriesPage series = OpenHome.page(categories, 3);
        app.video.ui.TagAdapter cards = (app.video.ui.TagAdapter) series.binding.videoList.getAdapter();
        RecyclerView networks = cards.headerView.findViewById(R.id.category_list);
        AppStart.waitUntil(() -> networks.getAdapter().getItemCount() > 0, 15_000);
        int count = networks.getAdapter().getItemCount();

        assertTrue(series.binding.refreshLayout.autoRefresh());
        AppStart.settle(1500);
        assertEquals(count, networks.getAdapter().getItemCount());

        AppStart.waitUntil(() -> networks.findViewHolderForAdapterPosition(0) != null, 5_000);
        networks.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("sourceType", 0));
        assertEquals(-1, open.getIntExtra("networkId", 0));
    }
}
