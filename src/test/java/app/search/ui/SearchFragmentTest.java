package app.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.home.OpenHome;
import xyz.netfly.R;

// The search tab as Home's side menu opens it: trending videos before any query, results
// grouped as all / series / movies, the history kept in preferences, and an empty answer shown as
// such. Against the stubs/server backend.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class SearchFragmentTest {
    HomeActivity home;
    SearchFragment search;

    static void waitUntil(BooleanSupplier cond) {
        AppStart.waitUntil(cond, 15_000);
    }

    @Before
    public void setUp() {
        AppStart.prepare();
        home = OpenHome.open();
        home.binding.llSearch.performClick();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("search") != null);
        search = (SearchFragment) home.getSupportFragmentManager().findFragmentByTag("search");
        waitUntil(() -> !search.videos.isEmpty());
    }

    /** Submits a query as the search keyboard does and waits for its answer. */
    private void submit(String query) {
        search.selectedTag = -1;
        search.binding.emptyView.setVisibility(View.GONE);
        search.onQuerySubmitted(query);
        waitUntil(() -> search.selectedTag == 0 || search.binding.emptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void showsTrendingThenGroupedResults() {
        assertEquals(Arrays.asList(home.getString(R.string.trending)), search.tagNames);

        submit("harbor");
        assertEquals(Arrays.asList(home.getString(R.string.all), home.getString(R.string.search_tv),
                home.getString(R.string.search_movie)), search.tagNames);
        assertEquals(2, search.videos.size());
        assertEquals(Arrays.asList("harbor"), search.historyItems);
    }

    // A repeated query moves to the front of the stored history instead of appearing twice.
    @Test
    public void historyKeepsTheLatestQueryFirstOnce() {
        submit("lab");
        submit("harbor");
        submit("lab");
        assertEquals(Arrays.asList("lab", "harbor"), PreferenceStore.getInstance().getList("sp_search_history", String.class));
        assertEquals(Arrays.asList("lab", "harbor"), search.historyItems);
    }

    @Test
    public void queryWithNoResultShowsTheEmptyView() {
        submit("zzzz");
        assertEquals(View.VISIBLE, search.binding.emptyView.getVisibility());
        assertTrue(search.tags.isEmpty());
        assertTrue(search.videos.isEmpty());
    }
}
