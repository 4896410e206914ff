package com.syvenor.library_view.refresh.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.syvenor.library_view.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

// Paging lists: load-more runs once per page until the last one; a long pull down refreshes.
@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {
    private SmartRefreshLayout layout;
    private final int[] loads = {0};
    private final int[] refreshes = {0};

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SmartRefreshLayout(activity);
        layout.addView(new View(activity));
        activity.setContentView(layout);
        layout.setOnLoadMoreListener(l -> loads[0]++);
        layout.setOnRefreshListener(l -> refreshes[0]++);
        settle();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void loadMoreOncePerPageUntilNoMoreData() {
        assertTrue(layout.autoLoadMore());
        assertFalse(layout.autoLoadMore());
        assertEquals(1, loads[0]);
        layout.finishLoadMore(100);
        settle();
        assertEquals(RefreshState.None, layout.getState());

        assertTrue(layout.autoLoadMore());
        layout.finishLoadMoreWithNoMoreData();
        settle();
        assertFalse(layout.autoLoadMore());
        layout.resetNoMoreData();
        assertTrue(layout.autoLoadMore());
        assertEquals(3, loads[0]);
    }

    @Test
    public void longPullDownRefreshes() {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 800; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        assertEquals(1, refreshes[0]);
        assertEquals(RefreshState.Refreshing, layout.getState());
        layout.finishRefresh();
        settle();
        assertEquals(RefreshState.None, layout.getState());
        assertEquals(0, layout.spinner);
    }
}
