package com.syvenor.ui.player.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syvenor.AppStart;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.HttpUtil;
import com.syvenor.utils.LanguageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import app.api.SdkManager;
import listener.SubtitleListener;
import server.BackendServer;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.SubtitleView;

// Offline subtitles: the downloads keep them encrypted (the proxy's me_raw_data), and the player
// decrypts them into its caption cache before parsing.
@RunWith(RobolectricTestRunner.class)
public class SubtitleControllerTest {

    @After
    public void tearDown() {
        SubtitleController.getInstance().release();
    }

    // A fresh install has no caption cache folder yet: the decrypted copy must still be written.
    @Test
    public void encryptedOfflineSubtitleIsDecryptedAndShown() throws Exception {
        String backend = BackendServer.startForTests();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig config = AppConfig.getInstance();
        config.context = activity.getApplication();
        config.appId = "netfly";
        config.appSecret = "xyz.netfly";
        config.userId = "0123456789abcdef";
        SdkManager sdk = SdkManager.getInstance(activity.getApplication());
        assertTrue(sdk.initSdk(config.getUserId(), AppUtils.getServerPort(), false));
        // The CMS config the app fetches at start holds the language names subtitles are matched by.
        ApiClient.getInstance().fetchCmsConfig();
        AppStart.waitUntil(() -> !LanguageUtils.getInstance().getLanguageName(config.getLocale()).isEmpty(), 20_000);

        // As the offline download stores it: <files>/video/<title>/<name>.srt, encrypted.
        File dir = new File(activity.getFilesDir(), "video/The Long Harbor");
        CountDownLatch done = new CountDownLatch(1);
        String url = sdk.getDownloadUrl(UUID.randomUUID().toString(), "turbo://sub-1001-en.srt") + "&me_raw_data=1";
        HttpUtil.download(url, "English.srt", dir.getPath(), new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String path) {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        String plain;
        try (InputStream in = new URL(backend + "/files/sub-1001-en.srt").openStream()) {
            plain = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertFalse(new String(java.nio.file.Files.readAllBytes(new File(dir, "English.srt").toPath()),
                StandardCharsets.UTF_8).contains("-->"));
        assertFalse(new File(activity.getCacheDir(), "captions").exists());

        SubtitleView view = new SubtitleView(activity);
        TextView loading = new TextView(activity);
        SubtitleController controller = SubtitleController.getInstance()
                .initWithOptions(activity, true, 1001, true, dir.getPath());
        controller.bindViews(activity, view, loading);

        AppStart.waitUntil(() -> view.data != null, 20_000);
        assertFalse(view.data.captions.isEmpty());
        String first = view.data.captions.values().iterator().next().content;
        assertTrue(plain.contains(first.split("\n")[0]));
    }

    // A download with no subtitle file beside it, wired as the phone video page does in a fresh
    // process (list, then views, then listener): the list is empty and the subtitle text hidden.
    @Test
    public void offlineTitleWithoutSubtitlesHidesTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView loading = new TextView(activity);
        SubtitleController controller = SubtitleController.getInstance()
                .initWithOptions(activity, true, 1004, true, activity.getFilesDir().getPath());
        controller.bindViews(activity, new SubtitleView(activity), loading);
        controller.setListener(new SubtitleListener() {
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
    }
}
