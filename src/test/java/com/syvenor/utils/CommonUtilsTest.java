package com.syvenor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.syvenor.bean.CheckResultBean;
import com.syvenor.bean.MyListBean;
import com.syvenor.bean.VideoInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import model.CheckResultHolder;
import model.ListChangedEvent;
import server.BackendServer;

// Rules of CommonUtils: the subscription check and its rule (valid iff expired_at > now_ts), the
// playback gate, and My List.
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    private Activity activity;

    @Before
    public void setUp() {
        EventBus.getDefault().removeAllStickyEvents();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void playVideoNeedsSubscriptionThatEndsAfterServerNow() {
        ShadowActivity shadow = shadowOf(activity);
        PreferenceStore.getInstance().putString("sp_check_result", "{\"expired_at\":1000,\"now_ts\":1000}");
        CommonUtils.playVideo(activity, "http://x/a.m3u8", 5, -1, 30, null, 1.5, 1);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(100, login.requestCode);
        assertEquals("com.syvenor.ui.login.NFLoginActivity", login.intent.getComponent().getClassName());

        PreferenceStore.getInstance().putString("sp_check_result", "{\"expired_at\":1001,\"now_ts\":1000}");
        CommonUtils.playVideo(activity, "http://x/a.m3u8", 5, -1, 30, null, 1.5, 1);
        Intent player = shadow.getNextStartedActivity();
        assertEquals(CommonUtils.PLAYER, player.getComponent().getClassName());
        assertEquals(5, player.getIntExtra("id", 0));
        assertEquals(30, player.getIntExtra("seekAtStart", 0));
        assertEquals(1.5, player.getDoubleExtra("subtitleDelay", 0), 0.0);
    }

    @Test
    public void myListIsNewestFirstAndTogglesOff() {
        CommonUtils.toggleMyList(activity, video(1));
        assertTrue(CommonUtils.toggleMyList(activity, video(2)));
        List<MyListBean> list = CommonUtils.getMyList();
        assertEquals(2, list.get(0).getId());
        assertEquals(1, list.get(1).getId());

        assertFalse(CommonUtils.toggleMyList(activity, video(1)));
        assertFalse(CommonUtils.isInMyList(1));
        assertTrue(CommonUtils.isInMyList(2));
        CommonUtils.removeFromMyList(2);
        assertTrue(CommonUtils.getMyList().isEmpty());
        assertNotNull(EventBus.getDefault().getStickyEvent(ListChangedEvent.class));
    }

    @Test
    public void checkSubscriptionStoresTheServerAnswer() throws Exception {
        BackendServer.startForTests();
        AppConfig config = AppConfig.getInstance();
        config.context = activity.getApplicationContext();
        config.appId = "netfly";
        config.appSecret = "xyz.netfly";
        config.userId = "0123456789abcdef";

        assertFalse(CommonUtils.isSubscriptionValid(checkAndWait()));
        BackendServer.setPaid(null, 30);
        CheckResultBean paid = checkAndWait();
        assertTrue(CommonUtils.isSubscriptionValid(paid));
        assertEquals(paid.getExpiredAt(), CommonUtils.getCheckResult().getExpiredAt());
    }

    private CheckResultBean checkAndWait() throws InterruptedException {
        EventBus.getDefault().removeStickyEvent(CheckResultHolder.class);
        CommonUtils.checkSubscription(activity);
        long end = System.currentTimeMillis() + 20_000;
        while (EventBus.getDefault().getStickyEvent(CheckResultHolder.class) == null) {
            assertTrue("no CheckResultHolder", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        return EventBus.getDefault().getStickyEvent(CheckResultHolder.class).checkResult;
    }

    private static VideoInfoBean video(int id) {
        return new Gson().fromJson("{\"id\":" + id + ",\"title\":\"v" + id + "\",\"source_type\":2}", VideoInfoBean.class);
    }
}
