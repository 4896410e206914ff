package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.record.entity.LiveHistory;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.home.OpenHome;
import playrecord.PlayRecordManager;
import server.BackendServer;
import xyz.netfly.R;

// Home's history tab on a tablet, behind its sign-in: a channel and a movie watched today are
// listed as today's, a click resumes the movie where it stopped, a long press removes it.
@RunWith(RobolectricTestRunner.class)
// A 10-inch tablet (DeviceTypeDetector takes a tablet from 7 inches on).
@Config(qualifiers = "sw800dp-w1280dp-h800dp", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class HistoryPageTest {
    private String backend;

    @Before
    public void setUp() {
        backend = AppStart.prepare();
    }

    @Test
    public void movieOfTodayResumesAndIsRemoved() {
        BackendServer.setPaid(null, 30);
        HomeActivity home = OpenHome.open();
        AppStart.waitUntil(() -> CommonUtils.isLoggedIn() && CommonUtils.isSubscriptionValid(CommonUtils.getCheckResult()), 20_000);
        PlayRecordManager records = PlayRecordManager.getInstance(home);
        records.saveRecord(RecordEntity.make("The Long Harbor", 1001, 0, 600, DateUtils.now(), 5400,
                backend + "/files/poster.png", "", 2, null, null, null, null, 1));
        // A channel watched today, dated as the live player dates it (LiveController.addHistory).
        records.addHistory(new LiveHistory(null, 101, "Metro News", "", 1, null, "", null, "", 0, "", DateUtils.currentDateString()));
        records.fetchAllRecords(); // queued after the save

        home.binding.llHistory.performClick();
        AppStart.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("history") != null, 5_000);
        HistoryPage page = (HistoryPage) home.getSupportFragmentManager().findFragmentByTag("history");
        // The live page comes first: the channel is in today's row.
        AppStart.waitUntil(() -> page.liveFragment != null && page.liveFragment.binding != null
                && page.liveFragment.binding.liveList.getChildCount() == 1, 5_000);
        AppStart.waitUntil(() -> page.movieFragment != null && page.movieFragment.binding != null, 5_000);
        page.binding.menuMovie.performClick();
        HistoryFragment movies = page.movieFragment;
        AppStart.waitUntil(() -> movies.binding.liveList.getChildCount() == 1, 5_000);
        assertEquals("history_movie", page.currentTag);

        View card = movies.binding.liveList.getChildAt(0);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens Home opened before: not this test's
        }
        card.performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonUtils.PLAYER, play.getComponent().getClassName());
        assertEquals(1001, play.getIntExtra("id", 0));
        assertEquals(600, play.getIntExtra("seekAtStart", 0));

        card.performLongClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's "Confirm" label sits on btn_cancel (see DialogHelper.showConfirmDialog).
        prompt.findViewById(R.id.btn_cancel).performClick();
        AppStart.settle(300);
        assertEquals(View.VISIBLE, movies.binding.emptyView.getVisibility());
        assertTrue(records.fetchAllRecords().isEmpty());
    }
}
