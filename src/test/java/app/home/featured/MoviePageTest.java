package app.home.featured;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.TagVideo;
import com.syvenor.bean.VideoJoin;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.ui.video_list.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.home.OpenHome;
import app.home.category.CategoryFragment;
import app.video.ui.VideoCardAdapter;
import xyz.netfly.R;

// The Movies page of the home tab: the trending poster row with its details, the genre row
// (the first entry is "all") and the movie collections below; a genre opens the filtered grid.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class MoviePageTest {

    @Before
    public void setUp() {
        AppStart.prepare();
    }

    @Test
    public void showsPostersGenresAndCollectionsAndOpensAGenre() {
        HomeActivity home = OpenHome.open();
        CategoryFragment categories = OpenHome.homeTab(home);
        OpenHome.select(categories, 2);
        MoviePage movies = OpenHome.page(categories, 2);

        app.video.ui.TagAdapter cards = (app.video.ui.TagAdapter) movies.binding.videoList.getAdapter();
        RecyclerView posters = cards.headerView.findViewById(R.id.poster_list);
        RecyclerView genres = cards.headerView.findViewById(R.id.category_list);
        AppStart.waitUntil(() -> !cards.tags.isEmpty() && genres.getAdapter().getItemCount() > 1
                && ((VideoCardAdapter) posters.getAdapter()).items.get(0) != null, 15_000);

        for (TagVideo row : cards.tags) {
            for (VideoJoin video : row.getVideoList()) {
                assertEquals(2, video.getSourceType());
            }
        }
        assertEquals(View.VISIBLE, cards.headerView.findViewById(R.id.details_layout).getVisibility());
        assertEquals(home.getString(R.string.all), ((TextView) genres.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.item_title)).getText().toString());

        genres.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("sourceType", 0));
        assertTrue(open.getIntExtra("categoryId", 0) > 0);
    }
}
