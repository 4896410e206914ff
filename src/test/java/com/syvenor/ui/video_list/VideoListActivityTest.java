package com.syvenor.ui.video_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.VideoJoin;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.binding.LayoutVideosBinding;
import app.home.OpenHome;
import app.video.ui.VideoCardAdapter;

// The filtered movie grid, opened through CommonUtils' launcher from Home; a genre chosen in
// the picker reloads the grid with that genre only.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class VideoListActivityTest {

    /** Movies of the stub catalogue tagged Thriller (tag 2). */
    static final List<Integer> THRILLERS = Arrays.asList(1001, 1002, 1004, 1006);

    @Before
    public void setUp() {
        AppStart.prepare();
    }

    private static List<Integer> shownIds(VideoCardAdapter grid) {
        List<Integer> ids = new ArrayList<>();
        for (VideoJoin video : grid.items) {
            ids.add(video.getVideoId());
        }
        return ids;
    }

    private static boolean loaded(VideoCardAdapter grid) {
        return !grid.items.isEmpty() && grid.items.get(0) != null;
    }

    @Test
    public void gridLoadsAndGenrePickerFiltersIt() {
        HomeActivity home = OpenHome.open();
        CommonUtils.openVideoList(home, 2, -1, 0, null);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        LayoutVideosBinding videos = list.viewBinding.layoutVideos;
        VideoCardAdapter grid = (VideoCardAdapter) videos.recyclerView.getAdapter();
        AppStart.waitUntil(() -> loaded(grid), 15_000);
        assertTrue(shownIds(grid).contains(1003)); // not a thriller

        videos.tagContainer.performClick();
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(SelectTagActivity.class.getName(), pick.getComponent().getClassName());
        SelectTagActivity picker = Robolectric.buildActivity(SelectTagActivity.class, pick).setup().get();
        int thriller = pick.getStringArrayListExtra("selectList").indexOf("Thriller");
        AppStart.waitUntil(() -> picker.binding.rvSelectTag.findViewHolderForAdapterPosition(thriller) != null, 5_000);
        picker.binding.rvSelectTag.findViewHolderForAdapterPosition(thriller).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppStart.waitUntil(() -> loaded(grid) && !shownIds(grid).contains(1003), 15_000);
        assertEquals("Thriller", videos.tagText.getText().toString());
        assertFalse(shownIds(grid).isEmpty());
        assertTrue(THRILLERS.containsAll(shownIds(grid)));
    }
}
