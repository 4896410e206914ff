package re;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.ExoPlayer;

import com.syvenor.ui.live.tv.analytics.PlaybackStatsCollector;

/**
 * Feeds the collector what the analytics events do not carry: the time the player spends
 * playing, sampled once a second on the main looper (where the player may be read).
 */
public class StatsHelper {
    private static final long TICK_MS = 1000;

    private final PlaybackStatsCollector collector;
    private final ExoPlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                collector.addPlayTime(TICK_MS);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public StatsHelper(PlaybackStatsCollector collector, ExoPlayer player) {
        this.collector = collector;
        this.player = player;
    }

    public void start() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
