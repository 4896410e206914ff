package com.syvenor.ui.live.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.LiveCategoryBean;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.ui.dashboard.DashboardActivity;
import com.syvenor.ui.live.EpgManager;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.binding.ChannelsSearchBinding;
import app.binding.PopupEpgBinding;
import app.live.adapter.SearchCategoryAdapter;
import playrecord.PlayRecordManager;
import server.BackendServer;

// Live TV on a TV, opened from the dashboard's live tile after the silent sign-in.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class LiveActivityTest {
    private LiveActivity live;

    @Before
    public void setUp() {
        live = open();
    }

    /** Live TV as the dashboard's live tile opens it, after the silent sign-in. */
    public static LiveActivity open() {
        AppStart.prepare();
        // Live history and favourites live in files that outlast a test: start with none.
        PlayRecordManager.instance = null;
        RuntimeEnvironment.getApplication().deleteDatabase("play_record.db");
        LiveManager.instance = null;
        EpgManager.instance = null;
        Intent next = AppStart.launch();
        DashboardActivity dashboard = AppStart.open(DashboardActivity.class, next);
        AppStart.waitUntil(CommonUtils::isLoggedIn, 20_000);

        RecyclerView pages = (RecyclerView) dashboard.binding.vpDashboard.getChildAt(0);
        RecyclerView firstRow = (RecyclerView) pages.getChildAt(0);
        firstRow.getChildAt(0).performClick();
        Intent intent = AppStart.nextStarted(dashboard, 5000);
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        return AppStart.open(LiveActivity.class, intent);
    }

    private String playing() {
        return ((CustomLiveControl) live.binding.livePlayer.customController).binding.tvControllerChannelName.getText().toString();
    }

    private void waitPlaying(String channel) {
        try {
            AppStart.waitUntil(() -> playing().equals(channel) && live.binding.livePlayer.videoView.getPlaybackState() == 3, 20_000);
        } catch (AssertionError e) {
            throw new AssertionError("wanted " + channel + ", showing " + playing() + " in state " + live.binding.livePlayer.videoView.getPlaybackState(), e);
        }
    }

    private void key(int keyCode) {
        live.onKey(live.binding.livePlayer.gestureLayout, keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        AppStart.settle(300);
    }

    /** The side panel's category list: 0 search, 1 recent, 2 favourites, 3.. the categories. */
    private RecyclerView categories() {
        return (RecyclerView) live.binding.leftContainer.getChildAt(0);
    }

    /** The count an entry of the category list shows. */
    private int count(int position) {
        return ((LiveCategoryBean) ((SearchCategoryAdapter) categories().getAdapter()).getItem(position)).getProgramTotal();
    }

    // With no history, the first channel of the first category plays through the local proxy;
    // the play is reported and the channel joins the recent list.
    @Test
    public void firstChannelPlaysAndIsReported() {
        waitPlaying("101 Metro News");

        AppStart.waitUntil(() -> !BackendServer.events("channel_play").isEmpty(), 5000);
        Map<String, Object> play = BackendServer.events("channel_play").get(0);
        assertEquals("101", String.valueOf(play.get("channel_id")).replace(".0", ""));
        AppStart.waitUntil(() -> PlayRecordManager.getInstance(live).getHistoryChannels().size() == 1, 5000);
        AppStart.waitUntil(() -> count(1) == 1, 5000);
    }

    // Channel up/down walks the category the channel came from and wraps at both ends.
    @Test
    public void channelSwitchingWrapsAround() {
        waitPlaying("101 Metro News");
        key(KeyEvent.KEYCODE_DPAD_CENTER); // full screen, controls shown

        key(KeyEvent.KEYCODE_DPAD_DOWN); // before the first channel: the last one
        waitPlaying("102 World Report");
        key(KeyEvent.KEYCODE_DPAD_UP); // after the last channel: the first one
        waitPlaying("101 Metro News");
    }

    // The like button stores the channel and the favourites entry of the panel counts it.
    @Test
    public void likeAddsTheChannelToFavourites() {
        waitPlaying("101 Metro News");
        assertEquals(0, count(2));

        ((CustomLiveControl) live.binding.livePlayer.customController).getBtnLike().performClick();
        AppStart.settle(300);

        List<LiveChannelBean> favourites = PlayRecordManager.getInstance(live).getFavoriteChannels();
        assertEquals(1, favourites.size());
        assertEquals(101, (int) favourites.get(0).getId());
        assertEquals(1, count(2));
    }

    // The programme guide offers other days than today; moving the remote's focus to tomorrow
    // lists tomorrow's programmes, fetched for that date.
    @Test
    public void guideShowsTheChosenDay() {
        waitPlaying("101 Metro News");
        ((CustomLiveControl) live.binding.livePlayer.customController).getBtnEpg().performClick();
        AppStart.settle(500);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        PopupEpgBinding epg = PopupEpgBinding.bind(popup.getContentView());
        RecyclerView days = epg.rvEpgTitle;
        assertTrue("day tabs: " + days.getAdapter().getItemCount(), days.getAdapter().getItemCount() > 1);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime());
        int tab = -1;
        for (int i = 0; i < days.getAdapter().getItemCount(); i++) {
            if (((com.syvenor.bean.EpgGroupBean) ((live.adapter.EpgGroupAdapter) days.getAdapter()).getItem(i)).getStartTime().startsWith(date)) {
                tab = i;
            }
        }
        assertTrue("no tab for " + date, tab >= 0);
        AppStart.row(days, tab).requestFocus();

        live.adapter.EpgAdapter programmes = (live.adapter.EpgAdapter) epg.rvEpgContent.getAdapter();
        AppStart.waitUntil(() -> programmes.getItemCount() > 0, 10_000);
        for (int i = 0; i < programmes.getItemCount(); i++) {
            assertTrue(((com.syvenor.bean.LiveEpgBean) programmes.getItem(i)).getStartTime().startsWith(date));
        }
    }

    // Search from the panel's first entry: the query is kept in the history and its result plays.
    @Test
    public void searchFindsAndPlaysAChannel() {
        waitPlaying("101 Metro News");
        AppStart.row(categories(), 0).performClick();
        AppStart.settle(500);
        ChannelsSearchBinding search = ChannelsSearchBinding.bind(live.binding.contentContainer.getChildAt(0));

        search.searchEdit.setText("goal");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.waitUntil(() -> search.searchResultCount.getText().toString().equals("1"), 5000);
        assertEquals("goal", com.syvenor.utils.PreferenceStore.getInstance().getList("sp_search_history_live", String.class).get(0));

        RecyclerView page = (RecyclerView) AppStart.row((RecyclerView) search.searchResultPager.getChildAt(0), 0);
        AppStart.row(page, 0).performClick();
        waitPlaying("202 Goal Line");
    }

    // Clearing the recent channels from the menu empties the list and resets the entry's count.
    @Test
    public void clearRecentEmptiesTheRecentEntry() {
        waitPlaying("101 Metro News");
        AppStart.waitUntil(() -> count(1) == 1, 5000);
        SearchCategoryAdapter panel = (SearchCategoryAdapter) categories().getAdapter();

        live.binding.menuTab.performClick();
        AppStart.settle(300);
        live.binding.leftContainer.getChildAt(0).findViewById(xyz.netfly.R.id.tv_settings).performClick();
        live.binding.rightContainer.getChildAt(0).findViewById(xyz.netfly.R.id.layout_clean_history).performClick();
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String confirm = live.getString(xyz.netfly.R.string.confirm);
        for (int id : new int[]{xyz.netfly.R.id.btn_confirm, xyz.netfly.R.id.btn_cancel}) {
            android.view.ViewGroup button = prompt.findViewById(id);
            if (((android.widget.TextView) button.getChildAt(0)).getText().toString().equals(confirm)) {
                button.performClick();
            }
        }

        assertTrue(PlayRecordManager.getInstance(live).getHistoryChannels().isEmpty());
        assertEquals(0, ((LiveCategoryBean) panel.getItem(1)).getProgramTotal());
    }

    // A channel of a hidden category, opened as a home row opens it (channel and its category),
    // plays; the panel shows the first listed category instead.
    @Test
    public void channelOfAHiddenCategoryPlays() {
        waitPlaying("101 Metro News");
        LiveCategoryBean news = LiveManager.getInstance().categories.get(0);
        LiveManager.getInstance().selectedCategoryIds = List.of(news.getCategoryId());
        Intent intent = new Intent(live, LiveActivity.class)
                .putExtra("channel", (Parcelable) news.getChannels().get(1))
                .putExtra("groupId", news.getCategoryId());
        live = AppStart.open(LiveActivity.class, intent);
        waitPlaying("102 World Report");
    }

    // Closing the screen stops the clock it shows.
    @Test
    public void clockStopsWhenTheScreenCloses() {
        waitPlaying("101 Metro News");
        TextView clock = live.binding.menuLayout;
        assertFalse(clock.getText().toString().isEmpty());
        AppStart.closeAll();
        AppStart.settle(1500);
        String shown = clock.getText().toString();
        AppStart.settle(2500);
        assertEquals(shown, clock.getText().toString());
    }
}
