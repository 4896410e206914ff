package com.syvenor.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.SplashActivity;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.ui.player.controller.SubtitleController;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import playrecord.PlayRecordManager;
import server.BackendServer;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.Caption;
import xyz.netfly.R;

// The TV player as CommonUtils.playVideo opens it, with its reports, Watch Next and
// the deep link back in and AI subtitles, against the stubs/server backend. Every
// source is the backend's 500 ms sample, so the main looper's clock only moves where a test
// plays on.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class PlayerActivityTest {
    private Activity host;
    private PlayerActivity player;

    @Before
    public void setUp() throws Exception {
        AppStart.prepare();
        // Animations off, as on a test device, and short frames: each frame moves the looper clock
        // the 500 ms clips play on.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale",
                ReflectionHelpers.ClassParameter.from(float.class, 0f));
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        AppStart.launch();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The test's own call makes the account paid; the app learns it from its subscription check.
        BackendServer.setPaid(null, 30);
        CommonUtils.checkSubscription(host);
        waitFor(() -> CommonUtils.isSubscriptionValid(CommonUtils.getCheckResult()), 20_000);
        // The CMS config the home screens fetch at start (language names for the subtitles).
        ApiClient.getInstance().fetchCmsConfig();
        waitFor(() -> !LanguageUtils.getInstance().getLanguageName(AppConfig.getInstance().getLocale()).isEmpty(), 20_000);
    }

    // Waits on background work without moving the main looper's clock.
    static void waitFor(BooleanSupplier cond, long timeoutMs) {
        AppStart.waitUntil(cond, timeoutMs, 0);
    }

    static void playOn(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Closes the player the way a viewer does, so its timers and the shared player state stop
    // before the next test.
    @After
    public void tearDown() throws InterruptedException {
        // episode lists still loading in the background post to the player: let them be posted
        // (the looper is reset after the test) before the player lets go of its screen
        Thread.sleep(1000);
        if (player != null && !player.isFinishing()) {
            pressBackUntilClosed(player);
        }
    }

    private PlayerActivity play(int videoId, int seriesId) {
        CommonUtils.playVideo(host, "", videoId, seriesId, 0, null, null, 1);
        Intent intent = null;
        // Started screens are recorded app-wide: earlier ones are passed over.
        for (Intent next = shadowOf(host).getNextStartedActivity(); intent == null; next = shadowOf(host).getNextStartedActivity()) {
            if (next.getComponent().getClassName().equals(PlayerActivity.class.getName())) intent = next;
        }
        player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        return player;
    }

    static IjkVideoView view(PlayerActivity player) {
        return (IjkVideoView) player.binding.videoView.getChildAt(0);
    }

    static void pressBackUntilClosed(PlayerActivity player) {
        for (int i = 0; i < 5 && !player.isFinishing(); i++) {
            player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(player.isFinishing());
    }

    static void pick(Dialog picker, String item, List<String> items) {
        playOn(20);
        RecyclerView rows = picker.findViewById(R.id.rv_select);
        rows.findViewHolderForAdapterPosition(items.indexOf(item)).itemView.performClick();
    }

    // A movie plays from its default source, switches quality on the player's picker,
    // reports the play, and back saves its place in the play records.
    @Test
    public void movieSwitchesQualityAndSavesItsPlace() throws Exception {
        PlayerActivity player = play(1001, -1);
        waitFor(() -> view(player) != null && view(player).isPlaying()
                && player.binding.seekController.getBtnQuality().getText().toString().equals("1080P"), 20_000);
        assertEquals("turbo://movie-1001-1080.wav", ReflectionHelpers.getField(player, "url"));

        player.binding.seekController.getBtnQuality().performClick();
        List<String> qualities = new ArrayList<>();
        qualities.add("1080P");
        qualities.add("720P");
        pick(ShadowDialog.getLatestDialog(), "720P", qualities);
        waitFor(() -> "turbo://movie-1001-720.wav".equals(ReflectionHelpers.getField(player, "url"))
                && view(player).isPlaying(), 20_000);
        assertEquals("720P", PreferenceStore.getInstance().getString("sp_vod_bitrate", ""));

        playOn(200);
        pressBackUntilClosed(player);

        PlayRecordManager records = PlayRecordManager.getInstance(RuntimeEnvironment.getApplication());
        waitFor(() -> AppStart.read(() -> records.getRecord(1001, "")) != null, 5000);
        RecordEntity record = AppStart.read(() -> records.getRecord(1001, ""));
        assertTrue(record.getPlayTime() > 0);
        assertEquals(0, (int) record.getSeriesId());

        waitFor(() -> !BackendServer.events("play").isEmpty(), 10_000);
        assertEquals(501001, ((Number) BackendServer.events("play").get(0).get("tmdb_id")).intValue());
    }

    // Leaving a movie part-way puts it in the TV launcher's Watch Next; the entry opens the
    // app through the splash, which hands the video on.
    @Test
    public void watchNextEntryReopensTheVideoThroughTheSplash() throws Exception {
        TvProvider tv = Robolectric.buildContentProvider(TvProvider.class).create(TvContract.AUTHORITY).get();
        PlayerActivity player = play(1001, -1);
        waitFor(() -> view(player) != null && view(player).isPlaying(), 20_000);
        playOn(200);
        pressBackUntilClosed(player);

        assertEquals(1, tv.watchNext.size());
        ContentValues entry = tv.watchNext.get(0);
        assertEquals("The Long Harbor", entry.getAsString(TvContract.WatchNextPrograms.COLUMN_TITLE));
        Intent open = Intent.parseUri(entry.getAsString(TvContract.WatchNextPrograms.COLUMN_INTENT_URI), Intent.URI_INTENT_SCHEME);
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1001, open.getIntExtra("videoId", 0));

        // The launcher opens the entry later, in a new process.
        AppStart.prepare();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        Intent next = AppStart.nextStarted(splash, 30_000);
        assertEquals(1001, next.getIntExtra("videoId", 0));
        assertEquals(2, next.getIntExtra("sourceType", 0));
    }

    // An AI subtitle is asked for on the player's subtitle picker, its progress is polled,
    // and the translated file is shown.
    @Test
    public void aiSubtitleIsTranslatedAndShown() throws Exception {
        PlayerActivity player = play(1001, -1);
        waitFor(() -> view(player) != null && view(player).isPlaying()
                && SubtitleController.getInstance().getTitles().contains("Français(AI)")
                && player.binding.subtitleView.data != null, 20_000);

        List<String> titles = SubtitleController.getInstance().getTitles();
        player.binding.seekController.getBtnSubtitle().performClick();
        pick(ShadowDialog.getLatestDialog(), "Français(AI)", titles);
        playOn(20);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        String marker = "[" + CommonUtils.languageCodeOf("Français(AI)") + "]";
        waitFor(() -> player.binding.subtitleView.data != null && firstCaption(player).startsWith(marker), 30_000);
        assertFalse(BackendServer.events("play").isEmpty());
    }

    private static String firstCaption(PlayerActivity player) {
        Map<Integer, Caption> captions = player.binding.subtitleView.data.captions;
        return captions.isEmpty() ? "" : captions.values().iterator().next().content;
    }

    // Next episode: the end of a season's last episode goes on to the first episode of the next
    // season (the player closes only after the last season).
    @Test
    public void lastEpisodeOfASeasonGoesOnToTheNextSeason() throws Exception {
        PlayerActivity player = play(2001125, 2001);
        waitFor(() -> secondTitle(player).startsWith("S1.E25 "), 20_000);

        // The episode plays to its end while the clock runs.
        AppStart.waitUntil(() -> secondTitle(player).startsWith("S2.E1 "), 30_000);
        assertFalse(player.isFinishing());
        assertEquals(2001201, (int) ReflectionHelpers.getField(player, "videoId"));
        assertNotNull(AppStart.read(() -> PlayRecordManager.getInstance(RuntimeEnvironment.getApplication()).getRecord(2001125, "")));
    }

    private static String secondTitle(PlayerActivity player) {
        return player.binding.seekController.getSecondTitleView().getText().toString();
    }

    // The TV launcher's provider: keeps the Watch Next rows the app writes.
    public static class TvProvider extends ContentProvider {
        final List<ContentValues> watchNext = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.equals(TvContract.WatchNextPrograms.CONTENT_URI)) {
                watchNext.add(values);
            }
            return Uri.withAppendedPath(uri, String.valueOf(watchNext.size()));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
