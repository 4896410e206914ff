package com.syvenor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import server.BackendServer;

// Feedback on the phone. The sheet the video page and the Dart app open reports the text with
// the video's id and title to the team's chat bot; the full feedback form posts it to the
// backend's feedback service.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class FeedbackTest {

    @Before
    public void setUp() {
        AppStart.prepare();
        AppStart.launch();
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    public void sheetReportsTheTextWithTheVideo() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FeedbackPopActivity.class)
                .putExtra("id", "1002").putExtra("title", "Signal Lost");
        FeedbackPopActivity sheet = AppStart.open(FeedbackPopActivity.class, open);
        sheet.binding.etFeedback.setText("Sound is out of sync");
        sheet.binding.btnSubmit.performClick();
        AppStart.waitUntil(sheet::isFinishing, 10_000);
        AppStart.waitUntil(() -> !BackendServer.events("telegram").isEmpty(), 5_000);
        String report = String.valueOf(BackendServer.events("telegram").get(0).get("text"));
        assertTrue(report.contains("Message: Sound is out of sync"));
        assertTrue(report.contains("VideoId: 1002"));
        assertTrue(report.contains("Name: Signal Lost"));
    }

    @Test
    public void formPostsTheTextToTheBackend() {
        FeedbackActivity form = AppStart.open(FeedbackActivity.class, null);
        form.binding.etContent.setText("Subtitles missing on episode 3");
        form.binding.btnSubmit.performClick();
        AppStart.waitUntil(form::isFinishing, 20_000);
        List<Map<String, Object>> sent = BackendServer.events("feedback");
        assertEquals(1, sent.size());
        assertEquals("Subtitles missing on episode 3", sent.get(0).get("content"));
    }
}
