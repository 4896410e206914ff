package com.syvenor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import model.ValueEvent;
import server.BackendServer;

// A push message of type 2 makes the app re-check the subscription with the backend; type 3
// fetches the notifications and leaves the subscription alone. Every message is posted as a
// ValueEvent.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class MyFirebaseMessagingServiceTest {
    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onValue(ValueEvent event) {
        posted.add(event.value);
    }

    @Before
    public void setUp() {
        AppStart.prepare();
        AppStart.launch();
        PreferenceStore.getInstance().remove("sp_check_result");
        BackendServer.setPaid(null, 30);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
        EventBus.getDefault().unregister(this);
    }

    /** FCM's delivery of a data message to the app's messaging service. */
    private void push(String type) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.putExtra("type", type);
        service.handleIntent(message);
    }

    @Test
    public void typeTwoRechecksTheSubscription() {
        push("2");
        AppStart.waitUntil(() -> CommonUtils.getCheckResult() != null, 10_000);
        assertTrue(CommonUtils.isSubscriptionValid(CommonUtils.getCheckResult()));
        assertEquals("2", posted.get(0));
    }

    @Test
    public void typeThreeLeavesTheSubscriptionAlone() {
        push("3");
        AppStart.settle(1500);
        assertNull(CommonUtils.getCheckResult());
        assertEquals("3", posted.get(0));
    }
}
