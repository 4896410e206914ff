package com.syvenor.ui.live.tv.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.LiveChannelBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.danmaku.ijk.media.player.ui.ExoPlayerUtils;
import xyz.netfly.R;

// The live stats overlay (J23) over the shared player while it loads a live stream.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class StatsActivityTest {
    private ExoPlayer player;

    @After
    public void tearDown() {
        if (player != null) player.release();
        ExoPlayerUtils.getInstance().exoPlayer = null;
    }

    @Test
    public void overlayShowsTheChannelAndTheLoadedSlices() {
        String backend = AppStart.prepare();
        AppStart.launch(); // the splash marks the process as started
        player = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        ExoPlayerUtils.getInstance().exoPlayer = player;

        LiveChannelBean channel = new LiveChannelBean();
        channel.setId(101);
        channel.setName("Metro News");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatsActivity.class);
        intent.putExtra("channel", (android.os.Parcelable) channel);
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class, intent).setup().get();
        assertEquals("Channel: 101   Metro News", ((TextView) stats.findViewById(R.id.current_channel_text)).getText().toString());

        player.setMediaItem(MediaItem.fromUri(backend + "/files/live-101.wav"));
        player.prepare();
        TextView slices = stats.findViewById(R.id.buffer_size_text);
        AppStart.waitUntil(() -> slices.getText().toString().startsWith("SliceCount: ") && !slices.getText().toString().startsWith("SliceCount: 0 "), 15_000);
        assertTrue(((TextView) stats.findViewById(R.id.download_bitrate_text)).getText().toString().startsWith("DownloadBitrate: "));
    }
}
