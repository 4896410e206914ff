package com.syvenor.ui.video_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.SeriesBean;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.ui.player.PlayerActivity;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import playrecord.PlayRecordManager;
import server.BackendServer;
import xyz.netfly.R;

// The video page as the app's cards open it, on a TV, against the stubs/server backend.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class VideoInfoActivityTest {
    private Activity host;
    private ActivityController<VideoInfoActivity> page;

    @Before
    public void setUp() {
        AppStart.prepare();
        // The splash sets the app up (session, local SDK proxy, play records).
        AppStart.launch();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // Leaving the page releases the player it prepared (shared state of the app).
    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    private VideoInfoActivity open(int videoId, int sourceType) {
        CommonUtils.openVideoInfo(host, videoId, sourceType);
        Intent intent = nextStarted(shadowOf(host), VideoInfoActivity.class.getName());
        page = Robolectric.buildActivity(VideoInfoActivity.class, intent).setup();
        VideoInfoActivity detail = page.get();
        AppStart.waitUntil(() -> detail.videoInfo != null, 20_000);
        return detail;
    }

    private static String label(VideoInfoActivity detail) {
        return detail.binding.playText.getText().toString();
    }

    // A series opens on the season and episode watched last, with its progress; play sits
    // behind the subscription, and once the account is paid it resumes that episode in the player.
    @Test
    public void seriesResumesTheLastEpisodeOnceSubscribed() throws Exception {
        // Left by an earlier session: "Harbor Lights" S2E3, two minutes in.
        PlayRecordManager records = PlayRecordManager.getInstance(RuntimeEnvironment.getApplication());
        records.saveRecord(RecordEntity.make("Harbor Lights", 2001203, 2001, 120_000, DateUtils.nowWithMillis(),
                1_500_000, "", "", 3, "tt9002001", null, 2, 3, 1));
        AppStart.waitUntil(() -> AppStart.read(() -> records.getRecord(2001203, "")) != null, 5000);

        VideoInfoActivity detail = open(2001, 3);
        AppStart.waitUntil(() -> detail.seriesList.size() == 6 && detail.seriesList.get(0) != null
                && !label(detail).isEmpty(), 20_000);
        assertEquals("Harbor Lights", detail.binding.titleText.getText().toString());
        assertEquals(2, detail.seasonAdapter.getItemCount());
        SeriesBean third = (SeriesBean) detail.seriesList.get(2);
        assertEquals(2001203, third.getVideoId());
        assertEquals(120_000, (int) third.getCurrentDuration());
        assertEquals(host.getString(R.string.connect_to_play), label(detail));

        detail.binding.likeButton.performClick();
        assertTrue(CommonUtils.isInMyList(2001));

        ShadowActivity shadow = shadowOf(detail);
        detail.binding.playButton.performClick();
        ShadowActivity.IntentForResult login = nextForResult(shadow, CommonUtils.REQUEST_LOGIN);
        assertEquals(CommonUtils.getLoginIntent(detail).getComponent(), login.intent.getComponent());

        BackendServer.setPaid(null, 30);
        shadow.receiveResult(login.intent, Activity.RESULT_OK, null);
        AppStart.waitUntil(() -> !label(detail).equals(host.getString(R.string.connect_to_play)), 20_000);
        assertEquals(View.VISIBLE, detail.binding.playIcon.getVisibility());

        detail.binding.playButton.performClick();
        Intent player = nextStarted(shadow, PlayerActivity.class.getName());
        assertEquals(2001203, player.getIntExtra("id", 0));
        assertEquals(2001, player.getIntExtra("seriesId", 0));
        assertEquals(120_000, player.getIntExtra("seekAtStart", 0));
        assertEquals("turbo://episode-2001203-1080.wav", player.getStringExtra("url"));
    }

    // A subscription is valid only while expired_at is after the server's now_ts: one that ends
    // exactly now must not offer play.
    @Test
    public void subscriptionEndingNowDoesNotOfferPlay() throws Exception {
        PreferenceStore.getInstance().putString("sp_check_result", "{\"expired_at\":1700000000,\"now_ts\":1700000000}");

        VideoInfoActivity detail = open(1001, 2);
        AppStart.waitUntil(() -> !label(detail).isEmpty(), 20_000);

        assertEquals(host.getString(R.string.connect_to_play), label(detail));
        assertEquals(View.GONE, detail.binding.playIcon.getVisibility());
    }

    // Started screens are recorded app-wide, so earlier ones are passed over.
    static ShadowActivity.IntentForResult nextForResult(ShadowActivity shadow, int requestCode) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        AppStart.waitUntil(() -> {
            ShadowActivity.IntentForResult next;
            while (found[0] == null && (next = shadow.getNextStartedActivityForResult()) != null) {
                if (next.requestCode == requestCode) found[0] = next;
            }
            return found[0] != null;
        }, 10_000);
        return found[0];
    }

    static Intent nextStarted(ShadowActivity shadow, String className) {
        Intent[] found = new Intent[1];
        AppStart.waitUntil(() -> {
            Intent next;
            while (found[0] == null && (next = shadow.getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(className)) found[0] = next;
            }
            return found[0] != null;
        }, 10_000);
        return found[0];
    }
}
