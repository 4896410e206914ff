package app.kids;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.TagVideo;
import com.syvenor.ui.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.home.OpenHome;
import app.home.category.CategoryFragment;

// The Kids page of the home tab: the kids top videos with details, the eight topic tiles and
// the kids collections; a topic opens its video.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class KidsPageFragmentTest {

    @Before
    public void setUp() {
        AppStart.prepare();
    }

    @Test
    public void showsTopVideosTopicsAndCollectionsAndOpensATopic() {
        HomeActivity home = OpenHome.open();
        CategoryFragment categories = OpenHome.homeTab(home);
        OpenHome.select(categories, 5);
        KidsPageFragment kids = OpenHome.page(categories, 5);
        AppStart.waitUntil(() -> kids.topicIds.size() == 8 && !kids.videoList.isEmpty() && !kids.posterList.isEmpty(), 15_000);

        assertEquals("Little Watchers", ((TagVideo) kids.posterList.get(0)).getTagTitle());
        assertEquals(kids.videoList.get(0).getId(), kids.currentVideo.getId());

        AppStart.waitUntil(() -> kids.pageHeader.rvTopics.findViewHolderForAdapterPosition(0) != null, 5_000);
        kids.pageHeader.rvTopics.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(kids.topicList.get(0).getVideoId(), open.getIntExtra("videoId", 0));
        assertEquals(2, open.getIntExtra("sourceType", 0));
    }
}
