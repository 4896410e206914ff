// Stand-in for the ijkplayer fork's IjkVideoView (not served; the real one renders through the ijk
// or ExoPlayer engine). This one draws nothing: it opens the source to check that it can be read
// (an http(s) source is fetched off the main thread, a file must be readable; a download is
// decrypted with its password), walks the player states, keeps the position by the clock, answers
// the track calls from an HLS master playlist, and calls its listeners on the main thread. With
// the ExoPlayer engine (player 2) it also hands the source to a media3 ExoPlayer, shared through
// ExoPlayerUtils as the fork does, and releases it with the view; a type that media3 here has no
// module for (HLS) is played by the stand-in alone.
package tv.danmaku.ijk.media.player.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.crypto.tink.aead.internal.InsecureNonceXChaCha20;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.misc.ExoTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkVideoView extends FrameLayout implements IMediaPlayer {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    // onError extra for a scheme the stand-in cannot open (rtmp, udp ...)
    public static final int MEDIA_ERROR_UNSUPPORTED = -1010;
    // the most of a playlist that is read
    private static final int MAX_PLAYLIST_BYTES = 1 << 20;
    // the most of a media file that is read to see that data comes
    private static final int PROBE_BYTES = 64 * 1024;
    private static final Pattern ATTR = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    // 1 ijk engine (VOD), 2 ExoPlayer engine (live)
    private int playerType = 1;
    private int state = STATE_IDLE;
    // start playing as soon as the source is prepared
    private boolean startWhenPrepared;
    private float speed = 1f;
    private float volume = 1f;
    private boolean subtitleEnabled;
    // audio language to pick when a source offers several
    private String preferredAudioLanguage;
    // 0 when unknown (live, or the source does not say)
    private int durationMs;
    // opened with setMediaSourceLive: a live stream has no end (duration 0, no completion)
    private boolean live;
    // bytes received from sources, and the rate of the last fetch in bytes per second
    private long totalBytes;
    private long tcpSpeed;
    private final List<ITrackInfo> tracks = new ArrayList<>();
    private final List<IMediaPlayer.Listener> listeners = new CopyOnWriteArrayList<>();
    // the ExoPlayer engine's player, from the first source of player 2 until release()
    private ExoPlayer exoPlayer;

    // position at anchorUptime, and whether render start was already reported for this source
    private long positionMs;
    private long anchorUptime;
    private boolean rendered;
    // selected position in tracks per track type (index 1 audio, 2 video, 3 text), -1 none
    private final int[] selected = {-1, -1, -1, -1};
    // bumped by every open/stop, so a late check of an old source is dropped
    private int generation;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::onReachedEnd;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // region setup
    public void setPlayer(int playerType) {
        this.playerType = playerType;
    }

    // The texture, the decoder choice and the resize mode are for drawing, which the stand-in
    // does not do.
    public void setIjkPlayer(SurfaceTexture surfaceTexture) {
        setPlayer(1);
    }

    public void setExoPlayer(SurfaceTexture surfaceTexture) {
        setPlayer(2);
    }

    public void decode(int decodeType) {
    }

    public void setResizeMode(int resizeMode) {
    }

    public void setVolume(float left, float right) {
        volume = Math.max(left, right);
        if (exoPlayer != null) exoPlayer.setVolume(volume);
    }

    public void setSpeed(float speed) {
        positionMs = getCurrentPosition();
        anchorUptime = SystemClock.uptimeMillis();
        this.speed = speed;
        if (exoPlayer != null) exoPlayer.setPlaybackSpeed(speed);
        scheduleCompletion();
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Turns subtitles on: the source's default (else first) text track is selected.
     */
    public void setSubtitleEnable() {
        subtitleEnabled = true;
        if (selected[3] < 0) {
            int pos = defaultTrack(3, null);
            if (pos >= 0) select(pos);
        }
    }

    /**
     * Shown in place of the picture (audio-only sources).
     */
    public void setDrawableArtwork(Drawable drawable) {
        setBackground(drawable);
    }

    public void addListener(IMediaPlayer.Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener() {
        listeners.clear();
    }
    // endregion

    // region sources
    /**
     * Prepares the source at startMs; playback begins with start().
     */
    public void setMediaSource(MediaSource source, int startMs, String audioLanguage) {
        if (audioLanguage != null) {
            preferredAudioLanguage = audioLanguage;
        }
        open(source, startMs, false, false, null);
    }

    public void setMediaSourceLive(MediaSource source, int startMs) {
        open(source, startMs, true, true, null);
    }

    /**
     * Plays a url or a local path from startMs. The options are for the ijk decoder, which the
     * stand-in does not have.
     */
    public void setMediaSourceStart(String path, int startMs, Map<String, String> options) {
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        open(new MediaSource(new HashMap<>(), uri), startMs, true, false, null);
    }

    /**
     * Plays a download, which is encrypted with the password (see decrypt).
     */
    public void setMediaSourceStart(File file, String password, int startMs, Map<String, String> options) {
        open(new MediaSource(new HashMap<>(), Uri.fromFile(file)), startMs, true, false, password);
    }

    private void open(MediaSource source, int startMs, boolean autoStart, boolean live, String password) {
        final int gen = ++generation;
        this.live = live;
        handler.removeCallbacks(completion);
        if (playerType == 2) {
            openExoPlayer(source, autoStart);
        } else {
            releaseExoPlayer();
        }
        tracks.clear();
        for (int i = 0; i < selected.length; i++) selected[i] = -1;
        durationMs = 0;
        positionMs = Math.max(startMs, 0);
        rendered = false;
        startWhenPrepared = autoStart;
        state = STATE_PREPARING;
        new Thread(() -> {
            Probe probe = probe(source, password);
            handler.post(() -> {
                if (gen == generation) onProbed(probe);
            });
        }, "IjkVideoView-open").start();
    }

    private void onProbed(Probe probe) {
        totalBytes += probe.bytes;
        tcpSpeed = probe.bytesPerSecond;
        if (probe.error != 0) {
            state = STATE_ERROR;
            startWhenPrepared = false;
            if (probe.httpCode > 0) {
                for (IMediaPlayer.Listener l : listeners) l.onLog(this, "HTTP error " + probe.httpCode);
            }
            for (IMediaPlayer.Listener l : listeners) l.onError(this, MEDIA_ERROR_UNKNOWN, probe.error);
            return;
        }
        durationMs = live ? 0 : probe.durationMs;
        if (durationMs > 0 && positionMs >= durationMs) positionMs = 0;
        tracks.addAll(probe.tracks);
        for (int type = 1; type <= 3; type++) {
            if (type == 3 && !subtitleEnabled) continue;
            int pos = defaultTrack(type, type == 1 ? preferredAudioLanguage : null);
            if (pos >= 0) selected[type] = pos;
        }
        state = STATE_PREPARED;
        for (IMediaPlayer.Listener l : listeners) l.onPrepared(this);
        if (getVideoWidth() > 0) {
            for (IMediaPlayer.Listener l : listeners) l.onVideoSizeChanged(this, getVideoWidth(), getVideoHeight(), 1, 1);
        }
        // a listener may have started (or released) the player inside onPrepared
        if (startWhenPrepared && state == STATE_PREPARED) {
            start();
        }
    }

    private void openExoPlayer(MediaSource source, boolean autoStart) {
        if (exoPlayer == null) {
            exoPlayer = new ExoPlayer.Builder(getContext()).build();
            exoPlayer.setVolume(volume);
            exoPlayer.setPlaybackSpeed(speed);
            ExoPlayerUtils.getInstance().exoPlayer = exoPlayer;
        }
        try {
            exoPlayer.setMediaItem(MediaItem.fromUri(source.uri));
        } catch (IllegalStateException e) {
            // this build's media3 has no module for the source's type (HLS): the stand-in plays it
            releaseExoPlayer();
            return;
        }
        // a live stream has no end: a source that ends is played again
        exoPlayer.setRepeatMode(live ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        exoPlayer.setPlayWhenReady(autoStart);
        exoPlayer.prepare();
    }

    private void releaseExoPlayer() {
        if (exoPlayer == null) return;
        if (ExoPlayerUtils.getInstance().exoPlayer == exoPlayer) ExoPlayerUtils.getInstance().exoPlayer = null;
        exoPlayer.release();
        exoPlayer = null;
    }
    // endregion

    // region control
    public void start() {
        if (state == STATE_PREPARING) {
            startWhenPrepared = true;
            return;
        }
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_PLAYBACK_COMPLETED) {
            return;
        }
        if (state == STATE_PLAYBACK_COMPLETED) positionMs = 0;
        state = STATE_PLAYING;
        if (exoPlayer != null) exoPlayer.play();
        anchorUptime = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!rendered) {
            rendered = true;
            for (IMediaPlayer.Listener l : listeners) l.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    public void start(int positionMs) {
        seekTo(positionMs);
        start();
    }

    public void pause() {
        if (state == STATE_PREPARING) {
            startWhenPrepared = false;
        } else if (state == STATE_PLAYING) {
            positionMs = getCurrentPosition();
            handler.removeCallbacks(completion);
            state = STATE_PAUSED;
        }
        if (exoPlayer != null) exoPlayer.pause();
    }

    public void stop() {
        generation++;
        handler.removeCallbacks(completion);
        state = STATE_IDLE;
        startWhenPrepared = false;
        positionMs = 0;
        if (exoPlayer != null) exoPlayer.stop();
    }

    /**
     * Frees the engine: a later source starts a fresh one (byte counts from 0).
     */
    public void release() {
        stop();
        releaseExoPlayer();
        totalBytes = 0;
        tcpSpeed = 0;
        tracks.clear();
        for (int i = 0; i < selected.length; i++) selected[i] = -1;
        durationMs = 0;
    }

    public void seekTo(int ms) {
        seekTo((long) ms);
    }

    public void seekTo(long ms) {
        if (state == STATE_IDLE || state == STATE_ERROR) return;
        positionMs = Math.max(0, durationMs > 0 ? Math.min(ms, durationMs) : ms);
        anchorUptime = SystemClock.uptimeMillis();
        if (state == STATE_PLAYBACK_COMPLETED) state = STATE_PAUSED;
        if (exoPlayer != null) exoPlayer.seekTo(positionMs);
        if (state == STATE_PLAYING) {
            scheduleCompletion();
            for (IMediaPlayer.Listener l : listeners) l.onInfo(this, MEDIA_INFO_VIDEO_SEEK_RENDERING_START, 0);
        }
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (state == STATE_PLAYING && durationMs > 0) {
            handler.postDelayed(completion, (long) Math.max(0, (durationMs - positionMs) / speed));
        }
    }

    private void onReachedEnd() {
        if (state != STATE_PLAYING) return;
        positionMs = durationMs;
        state = STATE_PLAYBACK_COMPLETED;
        for (IMediaPlayer.Listener l : listeners) l.onCompletion(this);
    }
    // endregion

    // region queries
    public int getPlaybackState() {
        return state;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getCurrentPosition() {
        if (state == STATE_IDLE || state == STATE_PREPARING) return 0;
        long pos = positionMs;
        if (state == STATE_PLAYING) {
            pos += (long) ((SystemClock.uptimeMillis() - anchorUptime) * speed);
        }
        return (int) (durationMs > 0 ? Math.min(pos, durationMs) : pos);
    }

    public int getDuration() {
        return state >= STATE_PREPARED ? durationMs : 0;
    }

    /**
     * Nothing is buffered ahead of the position: the stand-in reads no media data while playing.
     */
    public long getBufferedPosition() {
        return getCurrentPosition();
    }

    public int getVideoWidth() {
        return selected[2] >= 0 ? tracks.get(selected[2]).getWidth() : 0;
    }

    public int getVideoHeight() {
        return selected[2] >= 0 ? tracks.get(selected[2]).getHeight() : 0;
    }

    public long getTotalByte() {
        return totalBytes;
    }

    public long getTcpSpeed() {
        return tcpSpeed;
    }
    // endregion

    // region tracks
    public List<ITrackInfo> getTrackInfo() {
        return new ArrayList<>(tracks);
    }

    public boolean haveTrack(int type) {
        for (ITrackInfo t : tracks) {
            if (t.getTrackType() == type) return true;
        }
        return false;
    }

    /**
     * The ijk engine (player 1) answers the position in getTrackInfo(); the ExoPlayer engine
     * (player 2) the index inside the track's group. -1 when none is selected.
     */
    public int getSelectedTrack(int type) {
        int pos = selected[type];
        if (pos < 0) return -1;
        return playerType == 2 ? tracks.get(pos).getIndex() : pos;
    }

    public int getSelectedGroupTrack(int type) {
        int pos = selected[type];
        return pos < 0 ? -1 : tracks.get(pos).getGroupIndex();
    }

    /**
     * A negative group (the "auto" entry) returns video to the source's first variant.
     */
    public void selectGroupTrack(int type, int group, int track) {
        for (int pos = 0; pos < tracks.size(); pos++) {
            ITrackInfo t = tracks.get(pos);
            if (t.getTrackType() == type && (group < 0 || (t.getGroupIndex() == group && t.getIndex() == track))) {
                select(pos);
                return;
            }
        }
    }

    /**
     * streamIndex is the position in getTrackInfo(); persist keeps an audio choice's language
     * for the next sources.
     */
    public void selectTrack(int type, int streamIndex, boolean persist) {
        if (streamIndex < 0 || streamIndex >= tracks.size() || tracks.get(streamIndex).getTrackType() != type) return;
        if (persist && type == 1) preferredAudioLanguage = tracks.get(streamIndex).getLanguage();
        select(streamIndex);
    }

    public void deselectTrack(int type, int streamIndex) {
        if (selected[type] == streamIndex) selected[type] = -1;
    }

    private void select(int pos) {
        ITrackInfo t = tracks.get(pos);
        selected[t.getTrackType()] = pos;
        for (IMediaPlayer.Listener l : listeners) {
            if (t.getTrackType() == 1) l.onAudioTrackSelect(t);
            if (t.getTrackType() == 2) l.onVideoTrackSelect(t);
            if (t.getTrackType() == 3) l.onSubtitleTrackSelect(t);
        }
        if (t.getTrackType() == 2 && t.getWidth() > 0) {
            for (IMediaPlayer.Listener l : listeners) l.onVideoSizeChanged(this, t.getWidth(), t.getHeight(), 1, 1);
        }
    }

    // the track of this type in the wanted language, else the source's default, else the first
    private int defaultTrack(int type, String language) {
        int first = -1, byDefault = -1;
        for (int pos = 0; pos < tracks.size(); pos++) {
            ITrackInfo t = tracks.get(pos);
            if (t.getTrackType() != type) continue;
            if (language != null && !language.isEmpty() && t.getLanguage() != null
                    && (t.getLanguage().equalsIgnoreCase(language) || language.equalsIgnoreCase(t.getTitle()))) {
                return pos;
            }
            if (first < 0) first = pos;
            if (byDefault < 0 && t.getDisposition() == 1) byDefault = pos;
        }
        return byDefault >= 0 ? byDefault : first;
    }
    // endregion

    // region opening a source (worker thread)
    private static final class Probe {
        // onError extra, 0 when the source opened
        int error;
        int httpCode;
        long bytes;
        long bytesPerSecond;
        int durationMs;
        final List<ITrackInfo> tracks = new ArrayList<>();
        // a master playlist's first variant, whose media playlist gives the length
        String variant;
    }

    private Probe probe(MediaSource source, String password) {
        Probe probe = new Probe();
        Uri uri = source == null ? null : source.uri;
        String scheme = uri == null || uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        try {
            if (scheme.equals("http") || scheme.equals("https")) {
                probeHttp(uri.toString(), source.headers, probe);
            } else if (scheme.equals("file") || (scheme.isEmpty() && uri != null && uri.getPath() != null)) {
                File file = new File(uri.getPath());
                if (!file.isFile() || !file.canRead()) {
                    probe.error = MEDIA_ERROR_IO;
                } else {
                    try (InputStream in = new FileInputStream(file)) {
                        byte[] head = in.readNBytes(PROBE_BYTES);
                        probe.durationMs = wavDurationMs(password == null ? head : decrypt(head, password));
                    }
                }
            } else if (scheme.equals("content")) {
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    if (in == null) probe.error = MEDIA_ERROR_IO;
                }
            } else {
                probe.error = MEDIA_ERROR_UNSUPPORTED;
            }
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            probe.error = MEDIA_ERROR_IO;
        }
        return probe;
    }

    /**
     * A download's bytes are XChaCha20 with key md5hex(password)[0..32) and nonce [0..24), the key
     * stream restarting at every 1 MiB: the start of the file is the start of a stream.
     */
    private static byte[] decrypt(byte[] head, String password) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 255));
        }
        byte[] key = hex.toString().getBytes(StandardCharsets.UTF_8);
        return new InsecureNonceXChaCha20(Arrays.copyOf(key, 32), 0).decrypt(Arrays.copyOf(key, 24), head);
    }

    private void probeHttp(String url, Map<String, String> headers, Probe probe) throws IOException {
        long t0 = SystemClock.elapsedRealtime();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    // "protocol" tells the engine the stream type; it is no request header
                    if (!"protocol".equals(h.getKey()) && h.getValue() != null) conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                probe.httpCode = code;
                probe.error = MEDIA_ERROR_IO;
                return;
            }
            String duration = conn.getHeaderField("X-Content-Duration");
            if (duration != null) {
                try {
                    probe.durationMs = Math.round(Float.parseFloat(duration.trim()) * 1000);
                } catch (NumberFormatException ignored) {
                    // no duration
                }
            }
            String type = conn.getContentType() == null ? "" : conn.getContentType().toLowerCase();
            boolean playlist = type.contains("mpegurl") || Uri.parse(url).getPath() != null && Uri.parse(url).getPath().endsWith(".m3u8");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                int limit = playlist ? MAX_PLAYLIST_BYTES : PROBE_BYTES;
                int n;
                while (body.size() < limit && (n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
            }
            probe.bytes = body.size();
            long ms = Math.max(1, SystemClock.elapsedRealtime() - t0);
            probe.bytesPerSecond = probe.bytes * 1000 / ms;
            if (playlist) {
                parsePlaylist(new String(body.toByteArray(), StandardCharsets.UTF_8), probe);
                if (probe.durationMs == 0 && probe.variant != null) {
                    Probe media = new Probe();
                    probeHttp(new URL(new URL(url), probe.variant).toString(), headers, media);
                    probe.durationMs = media.durationMs;
                }
            } else if (probe.durationMs == 0) {
                probe.durationMs = wavDurationMs(body.toByteArray());
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * A master playlist lists the variants (one video group) and the audio and subtitle
     * renditions (one group each); a finished media playlist gives the duration (a master one
     * takes it from its first variant).
     */
    private static void parsePlaylist(String text, Probe probe) {
        List<ITrackInfo> video = new ArrayList<>(), audio = new ArrayList<>(), subtitles = new ArrayList<>();
        double seconds = 0;
        boolean ended = false;
        boolean variantNext = false;
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (variantNext && !line.isEmpty() && !line.startsWith("#")) {
                if (probe.variant == null) probe.variant = line;
                variantNext = false;
            } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                variantNext = true;
                Map<String, String> a = attributes(line);
                ExoTrackInfo t = new ExoTrackInfo(2, video.size(), 0, null);
                t.bitrate = (long) parseNumber(a.get("BANDWIDTH"));
                String res = a.get("RESOLUTION");
                if (res != null && res.contains("x")) {
                    t.width = (int) parseNumber(res.substring(0, res.indexOf('x')));
                    t.height = (int) parseNumber(res.substring(res.indexOf('x') + 1));
                }
                t.frameRate = (float) parseNumber(a.get("FRAME-RATE"));
                t.codecs = a.get("CODECS");
                t.title = t.height > 0 ? t.height + "p" : (t.bitrate / 1000) + " kbps";
                t.handlerName = t.title;
                video.add(t);
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> a = attributes(line);
                boolean isAudio = "AUDIO".equals(a.get("TYPE"));
                if (!isAudio && !"SUBTITLES".equals(a.get("TYPE"))) continue;
                ExoTrackInfo t = new ExoTrackInfo(isAudio ? 1 : 3, 0, 0, a.get("NAME"));
                t.language = a.get("LANGUAGE");
                t.disposition = "YES".equals(a.get("DEFAULT")) ? 1 : 0;
                (isAudio ? audio : subtitles).add(t);
            } else if (line.startsWith("#EXTINF:")) {
                seconds += parseNumber(line.substring(8).split(",")[0]);
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            }
        }
        // group numbers run over the whole list: the video variants, then each rendition
        int group = video.isEmpty() ? 0 : 1;
        for (ITrackInfo t : audio) ((ExoTrackInfo) t).groupIndex = group++;
        for (ITrackInfo t : subtitles) ((ExoTrackInfo) t).groupIndex = group++;
        probe.tracks.addAll(video);
        probe.tracks.addAll(audio);
        probe.tracks.addAll(subtitles);
        if (ended && probe.durationMs == 0) probe.durationMs = (int) Math.round(seconds * 1000);
    }

    /**
     * The length of a RIFF/WAVE file from its header (data size / byte rate), else 0.
     */
    private static int wavDurationMs(byte[] b) {
        if (b.length < 12 || !new String(b, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")
                || !new String(b, 8, 4, StandardCharsets.ISO_8859_1).equals("WAVE")) {
            return 0;
        }
        long byteRate = 0;
        for (int off = 12; off + 8 <= b.length; ) {
            String id = new String(b, off, 4, StandardCharsets.ISO_8859_1);
            long size = (b[off + 4] & 0xffL) | (b[off + 5] & 0xffL) << 8 | (b[off + 6] & 0xffL) << 16 | (b[off + 7] & 0xffL) << 24;
            if (id.equals("fmt ") && off + 20 <= b.length) {
                byteRate = (b[off + 16] & 0xffL) | (b[off + 17] & 0xffL) << 8 | (b[off + 18] & 0xffL) << 16 | (b[off + 19] & 0xffL) << 24;
            } else if (id.equals("data")) {
                return byteRate > 0 ? (int) (size * 1000 / byteRate) : 0;
            }
            off += 8 + size + (size & 1);
        }
        return 0;
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> map = new HashMap<>();
        Matcher m = ATTR.matcher(line.substring(line.indexOf(':') + 1));
        while (m.find()) {
            map.put(m.group(1), m.group(2).replace("\"", ""));
        }
        return map;
    }

    // 0 when missing or no number
    private static double parseNumber(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    // endregion
}
