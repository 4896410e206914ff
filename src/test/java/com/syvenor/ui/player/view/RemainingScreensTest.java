package com.syvenor.ui.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.ui.history.HistoryActivity;
import com.syvenor.ui.main.LoadingActivity;
import com.syvenor.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.api.SdkManager;
import lc.LoadingEvent;
import listener.OnTrackSelectedListener;
import playrecord.PlayRecordManager;

// Registered screens the program starts from nowhere else: the play session panel polls the
// local proxy's statistics, the TV track picker hands back the chosen track, the progress screen
// follows LoadingEvents, the old history screen lists the movies watched.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class RemainingScreensTest {
    private String backend;
    private Application app;

    @Before
    public void setUp() {
        backend = AppStart.prepare();
        AppStart.launch();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    public void sessionPanelShowsWhatThePlayMoved() throws Exception {
        Map<?, ?> play = SdkManager.getInstance(app).buildPlayParams(null, "turbo://movie-1001-1080.wav");
        try (InputStream in = new URL((String) play.get("url")).openStream()) {
            in.readAllBytes();
        }
        Intent open = new Intent(app, PlaySessionActivity.class).putExtra("play_id", (String) play.get("play_id"));
        PlaySessionActivity panel = AppStart.open(PlaySessionActivity.class, open);
        AppStart.waitUntil(() -> panel.binding.tvPeers.getText().toString().equals("ACTIVE PEERS(1)"), 10_000);
        assertTrue(panel.binding.tvRecvBytes.getText().length() > 0);
    }

    @Test
    public void trackPickerHandsBackTheSubtitle() {
        int[] chosen = {-1};
        SelectActivity.itemCallback = new OnTrackSelectedListener() {
            @Override
            public void onSubtitleSelected(int position) {
                chosen[0] = position;
            }
        };
        Intent open = new Intent(app, SelectActivity.class)
                .putExtra("titleSubtitle", "Subtitles")
                .putStringArrayListExtra("listSubtitle", new ArrayList<>(Arrays.asList("Off", "English", "Spanish (AI)")))
                .putExtra("selectIndexSubtitle", 1);
        SelectActivity picker = AppStart.open(SelectActivity.class, open);
        AppStart.settle(300);
        assertEquals(3, picker.binding.rvList.getChildCount());
        picker.binding.rvList.getChildAt(2).performClick();
        assertEquals(2, chosen[0]);
        assertEquals(100, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void progressScreenFollowsTheLoadingEvents() {
        LoadingEvent step = new LoadingEvent();
        step.progress = 42;
        EventBus.getDefault().postSticky(step);
        LoadingActivity loading = AppStart.open(LoadingActivity.class, null);
        assertEquals("42%", loading.binding.tvProgress.getText().toString());

        LoadingEvent done = new LoadingEvent();
        done.finished = true;
        EventBus.getDefault().postSticky(done);
        assertTrue(loading.isFinishing());
    }

    @Test
    public void historyScreenListsTheMoviesAndRemovesInEditMode() {
        PlayRecordManager records = PlayRecordManager.getInstance(app);
        records.saveRecord(RecordEntity.make("The Long Harbor", 1001, 0, 600, DateUtils.now(), 5400,
                backend + "/files/poster.png", "", 2, null, null, null, null, 1));
        records.fetchAllRecords(); // queued after the save

        HistoryActivity history = AppStart.open(HistoryActivity.class, null);
        history.binding.movieTab.requestFocus();
        AppStart.waitUntil(() -> history.movieFragment.binding != null
                && history.movieFragment.binding.liveList.getChildCount() == 1, 10_000);
        assertEquals("history_movie", history.currentType);

        history.binding.editButton.performClick();
        history.movieFragment.binding.liveList.getChildAt(0).performClick();
        AppStart.settle(300);
        assertEquals(View.VISIBLE, history.movieFragment.binding.emptyView.getVisibility());
        assertTrue(records.fetchAllRecords().isEmpty());
    }
}
