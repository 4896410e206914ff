package com.syvenor.ui.live.tv.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.ui.live.tv.LiveActivity;
import com.syvenor.ui.live.tv.LiveActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import xyz.netfly.R;

// The live stats overlay opened over live TV playing a channel: its figures come from the
// player the live screen plays the channel with.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class StatsActivityTest {

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    public void overlayShowsTheFiguresOfThePlayingChannel() {
        LiveActivity live = LiveActivityTest.open();
        AppStart.waitUntil(() -> live.binding.livePlayer.videoView.getPlaybackState() == 3, 20_000);

        LiveChannelBean channel = new LiveChannelBean();
        channel.setId(101);
        channel.setName("Metro News");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatsActivity.class);
        intent.putExtra("channel", (android.os.Parcelable) channel);
        StatsActivity stats = AppStart.open(StatsActivity.class, intent);
        assertEquals("Channel: 101   Metro News", ((TextView) stats.findViewById(R.id.current_channel_text)).getText().toString());

        // The player loads the channel's stream: its buffer reaches past the start, and its loads
        // are counted.
        TextView buffered = stats.binding.bufferTime;
        TextView slices = stats.findViewById(R.id.buffer_size_text);
        AppStart.waitUntil(() -> buffered.getText().toString().matches("BufferPosition: [1-9][0-9]*")
                && slices.getText().toString().matches("SliceCount: [1-9][0-9]* slices"), 15_000);
    }
}
