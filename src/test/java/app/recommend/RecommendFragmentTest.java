package app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.MainRecordBean;
import com.syvenor.bean.TagVideo;
import com.syvenor.library_view.refresh.layout.SmartRefreshLayout;
import com.syvenor.library_view.refresh.layout.constant.RefreshState;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.utils.ApiDataCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.binding.FragmentRecommendBinding;
import app.home.OpenHome;
import playrecord.PlayRecordManager;
import xyz.netfly.R;

// For You, the first page of the home tab: a featured banner, the recent row from the play
// records in Room (a record can be removed), the hot live channels and the tag rows, paged three
// rows at a time.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class RecommendFragmentTest {

    @Before
    public void setUp() {
        AppStart.prepare();
    }

    private static RecommendFragment forYou(Intent home) {
        RecommendFragment page = OpenHome.page(OpenHome.homeTab(OpenHome.home(home)), 1);
        AppStart.waitUntil(() -> page.currentVideo != null && page.videosLoaded && !page.liveChannels.isEmpty()
                && page.videos.size() == 3 && ((TagVideo) page.videos.get(0)).getVideoList().get(0) != null, 20_000);
        return page;
    }

    @Test
    public void showsBannerRecentChannelsAndTagRowsAndRemovesARecent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent next = OpenHome.launch();
        // a movie watched earlier, stored the way the player saves it
        PlayRecordManager.getInstance(app).saveRecord(RecordEntity.make("Signal Lost", 1002, 1002, 600,
                "2025-01-02 10:00:00.000", 5400, "", "", 2, "tt9001002", 0.0, 0, 0, 1));
        RecommendFragment page = forYou(next);
        AppStart.waitUntil(() -> !page.records.isEmpty(), 10_000);

        assertEquals("Drama", ((TagVideo) page.videos.get(0)).getTagTitle());
        assertEquals(View.VISIBLE, page.header.rvRecent.getVisibility());
        MainRecordBean recent = (MainRecordBean) page.records.get(0);
        assertEquals("Signal Lost", recent.getName());
        assertEquals(2, recent.getType());

        // long press on the recent card, then the prompt's action: the record leaves the row and Room
        AppStart.row(page.header.rvRecent, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppStart.settle(300);

        assertTrue(page.records.isEmpty());
        assertEquals(View.GONE, page.header.rvRecent.getVisibility());
        assertTrue(AppStart.read(() -> PlayRecordManager.getInstance(app).fetchAllRecords()).isEmpty());
    }

    // Tag rows come three per page from the cached tag list: six tags give two pages, and the
    // third request marks the end.
    @Test
    public void tagRowsPageThreeAtATimeUntilTheEnd() {
        RecommendFragment page = forYou(OpenHome.launch());
        SmartRefreshLayout refresh = ((FragmentRecommendBinding) page.binding).refreshLayout;

        assertTrue(refresh.autoLoadMore());
        AppStart.waitUntil(() -> page.videos.size() == 6 && refresh.getState() == RefreshState.None, 10_000);
        List<String> titles = new ArrayList<>();
        for (Object row : page.videos) {
            titles.add(((TagVideo) row).getTagTitle());
        }
        assertEquals(Arrays.asList("Drama", "Thriller", "Kids", "Action", "Sci-Fi", "Comedy"), titles);
        assertFalse(page.reachedEnd);

        assertTrue(refresh.autoLoadMore());
        AppStart.waitUntil(() -> page.reachedEnd, 10_000);
        assertEquals(6, page.videos.size());
        AppStart.waitUntil(() -> refresh.getState() == RefreshState.None, 5_000);
        assertFalse(refresh.autoLoadMore());
    }

    // A cached tag list shorter than the server's: the next page ends the rows for now, and the
    // page the server sends is stored for the next visit.
    @Test
    public void aShortCachedTagListStoresTheNextPage() {
        RecommendFragment page = forYou(OpenHome.launch());
        ApiDataCacheUtils cache = ApiDataCacheUtils.getInstance();
        cache.tagList = new ArrayList<>(cache.tagList.subList(0, 3));

        assertTrue(((FragmentRecommendBinding) page.binding).refreshLayout.autoLoadMore());
        AppStart.waitUntil(() -> page.reachedEnd && cache.getTagVideoPage(2, 3) != null, 10_000);
        assertEquals("Action", cache.getTagVideoPage(2, 3).get(0).getTag().getTitle());
    }
}
