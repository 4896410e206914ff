/*
 * Connects a Flutter method channel named "VodPlayer" to one IjkVideoView that draws into a
 * Flutter texture, and pushes player and subtitle events to Dart through an event channel as maps
 * with a "status" key. onAttachedToEngine builds the channels and the player. "createVodPlayer"
 * then makes a surface texture and calls initPlayer, which points the player at that texture and
 * sets the media source. The other method calls control or query that same player. Subtitles are
 * loaded on background threads into a cache folder, parsed, and the result is posted back on the
 * UI thread. The methods share eventSink, turboKey, downloadTaskId and bufferState.
 */
package app.liveplayer;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;


import com.syvenor.MyApplication;
import com.syvenor.utils.HttpUtil;
import com.syvenor.utils.VideoLog;

import app.api.SdkManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

import okhttp3.Request;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatASS;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSCC;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSRT;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSTL;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatTTML;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.TimedTextFileFormat;


/**
 * The plugin is also the player's listener; initPlayer registers it, so the callbacks below fire
 * only after a player has been set up.
 */
public class VodPlayerPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, IMediaPlayer.Listener {
    private final Activity activity;

    private MethodChannel channel;

    private TextureRegistry textureRegistry;

    /**
     * Created once in onAttachedToEngine and never set back to null here; each new source stops,
     * releases and reconfigures this same object.
     */
    private IjkVideoView player;

    /**
     * Set by "createVodPlayer" just before initPlayer, which passes it to setIjkPlayer.
     */
    private SurfaceTexture surfaceTexture;

    /**
     * The entry whose id was returned to Dart; it is swapped on each create and released on close
     * or detach.
     */
    private TextureRegistry.SurfaceTextureEntry textureEntry;

    private String turboKey;

    /**
     * Id of the latest subtitle download. Download callbacks clear it only when it still equals
     * their own id, so a finishing older download does not wipe a newer one.
     */
    private String downloadTaskId;

    /**
     * Cache subfolder where subtitle files are stored; isInCaptionDir requires every subtitle path
     * to resolve inside it.
     */
    private final String captionDir;

    private Timer progressTimer;

    private final Handler mainHandler = new Handler(android.os.Looper.getMainLooper());

    /**
     * Last buffering code seen by onInfo; infoPoller reads it when it runs, not when it was
     * posted.
     */
    private int bufferState;

    /**
     * Set by onListen and cleared by onCancel; every sender checks for null, so events are dropped
     * while Dart is not listening.
     */
    private EventChannel.EventSink eventSink;

    /**
     * Frees per-source resources but leaves player non-null, so a later "createVodPlayer" can
     * reuse it. onClose is sent before stop(), so its state is the one from before stopping.
     */
    private void releasePlayer() {
        if (player != null) {
            if (turboKey != null) {
                SdkManager.getInstance(activity).deletePlay(turboKey);
            }
            if (downloadTaskId != null) {
                SdkManager.getInstance(activity).deleteDownload(downloadTaskId);
                downloadTaskId = null;
            }
            if (eventSink != null) {
                Map<String, Object> event = new HashMap<>();
                event.put("state", player.getPlaybackState());
                event.put("status", "onClose");
                eventSink.success(event);
            }
            cancelTimer();
            player.stop();
            player.release();
            turboKey = null;
        }
    }

    /**
     * The activity is used for SdkManager lookups, the cache directory and runOnUiThread.
     */
    public VodPlayerPlugin(Activity activity) {
        this.activity = activity;
        this.captionDir = activity.getCacheDir().getAbsolutePath() + File.separator + "captions";
    }

    /**
     * Picks a parser from the file name suffix, with case counted: "a.srt" gets FormatSRT, while
     * "a.SRT" or "a.vtt" return null. ".xml" is read as TTML.
     */
    @Nullable
    private static TimedTextFileFormat getTimedTextFileFormat(String url) {
        TimedTextFileFormat format = null;
        if (url.endsWith(".srt")) {
            format = new FormatSRT();
        } else if (url.endsWith(".ass")) {
            format = new FormatASS();
        } else if (url.endsWith(".scc")) {
            format = new FormatSCC();
        } else if (url.endsWith(".stl")) {
            format = new FormatSTL();
        } else if (url.endsWith(".xml")) {
            format = new FormatTTML();
        }
        return format;
    }

    /**
     * Canonical paths resolve ".." and links, so a name like "../x.srt" lands outside the folder
     * and fails. The added separator stops a sibling folder such as "captions2" from matching. An
     * IOException counts as outside.
     */
    private boolean isInCaptionDir(File file) {
        try {
            String base = new File(captionDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void parseSubtitleAsync(File file, String localPath) {
        new Thread(() -> parseSubtitle(file, localPath)).start();
    }

    /**
     * The arguments are passed to loadSubtitle in a different order (name, ext, url).
     */
    public void loadSubtitleAsync(String fileUrl, String ext, String name) {
        new Thread(() -> loadSubtitle(name, ext, fileUrl)).start();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "createVodPlayer":
                // The texture is made before the arguments are checked, so it is released again
                // when they are missing.
                TextureRegistry.SurfaceTextureEntry entry = textureRegistry.createSurfaceTexture();
                surfaceTexture = entry.surfaceTexture();
                Map<String, Object> initArgs = (Map<String, Object>) call.arguments();
                if (initArgs == null) {
                    entry.release();
                    return;
                }
                // The previous entry is released only after initPlayer has run with the new
                // surface texture, and then the new entry takes its place.
                initPlayer((String) initArgs.get("url"), (Integer) initArgs.get("seekAtStart"));
                releaseTextureEntry();
                textureEntry = entry;
                result.success(entry.id());
                break;
            case "closeVodPlayer":
                // Dart receives onClose from releasePlayer and then onStop. player stays non-null,
                // so getPlaybackState can still be read here.
                releasePlayer();
                releaseTextureEntry();
                if (eventSink != null) {
                    Map<String, Object> event = new HashMap<>();
                    event.put("state", player.getPlaybackState());
                    event.put("status", "onStop");
                    eventSink.success(event);
                }
                result.success(null);
                break;
            case "pauseVodPlayer":
                if (player != null) {
                    player.pause();
                    if (eventSink != null) {
                        Map<String, Object> event = new HashMap<>();
                        event.put("state", player.getPlaybackState());
                        event.put("status", "onPause");
                        eventSink.success(event);
                    }
                }
                result.success(null);
                break;
            case "resumeVodPlayer":
                if (player != null) {
                    player.start();
                    if (eventSink != null) {
                        Map<String, Object> event = new HashMap<>();
                        event.put("state", player.getPlaybackState());
                        event.put("status", "onResume");
                        eventSink.success(event);
                    }
                }
                result.success(null);
                break;
            case "vodSeekTo":
                if (player != null) {
                    // Dart must send a number that fits in an int here; the cast would throw on
                    // other types.
                    int position = (int) call.arguments;
                    player.seekTo(position);
                }
                result.success(null);
                break;
            case "getVodBufferPosition":
                // Every getter replies only when player is set, and onAttachedToEngine sets it
                // before any call can arrive.
                if (player != null) {
                    long bufferedPosition = player.getBufferedPosition();
                    result.success(bufferedPosition);
                }
                break;
            case "getVodCurrentPosition":
                if (player != null) {
                    int currentPosition = player.getCurrentPosition();
                    result.success(currentPosition);
                }
                break;
            case "getVodDuration":
                if (player != null) {
                    int duration = player.getDuration();
                    result.success(duration);
                }
                break;
            case "getVodVideoSize":
                // With no player, the reply is width and height 0 rather than an error.
                Map<String, Object> sizeMap = new HashMap<>();
                if (player != null) {
                    sizeMap.put("width", player.getVideoWidth());
                    sizeMap.put("height", player.getVideoHeight());
                    result.success(sizeMap);
                } else {
                    sizeMap.put("width", 0);
                    sizeMap.put("height", 0);
                    result.success(sizeMap);
                }
                break;
            case "setVodSubtitle":
                Map<String, Object> subtitleArgs = (Map<String, Object>) call.arguments();
                if (player == null || subtitleArgs == null) {
                    return;
                }
                // The subtitle work runs on a new thread, and the call returns at once without
                // replying on result.
                loadSubtitleAsync((String) subtitleArgs.get("url"), (String) subtitleArgs.get("type"), (String) subtitleArgs.get("name"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // The pending infoPoller is removed so that a delayed buffering report cannot run after
        // detach.
        channel.setMethodCallHandler(null);
        releasePlayer();
        releaseTextureEntry();
        mainHandler.removeCallbacks(infoPoller);
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        textureRegistry = binding.getTextureRegistry();
        channel = new MethodChannel(binding.getBinaryMessenger(), "VodPlayer");
        channel.setMethodCallHandler(this);
        // Focus is turned off so the view cannot take key or touch focus.
        player = new IjkVideoView(activity);
        player.setFocusable(false);
        player.setFocusableInTouchMode(false);
        new EventChannel(binding.getBinaryMessenger(), "com.syvenor/vodPlayer").setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object o, EventChannel.EventSink eventSink) {
                VodPlayerPlugin.this.eventSink = eventSink;
            }

            @Override
            public void onCancel(Object o) {
                eventSink = null;
            }
        });
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (eventSink == null) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("state", player.getPlaybackState());
        event.put("status", "onCompletion");
        eventSink.success(event);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        VideoLog.logDebug("onError: " + what + ", extra: " + extra);
        if (eventSink != null) {
            Map<String, Object> event = new HashMap<>();
            event.put("state", player.getPlaybackState());
            event.put("what", what);
            event.put("extra", extra);
            event.put("status", "onError");
            eventSink.success(event);
        }
        // Every error is forwarded with its what and extra codes before returning false.
        return false;
    }

    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {
        // The first rendered frame is passed on as onInfo carrying that code.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (eventSink != null) {
                Map<String, Object> event = new HashMap<>();
                event.put("state", player.getPlaybackState());
                event.put("what", MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START);
                event.put("status", "onInfo");
                eventSink.success(event);
            }
        }
        // Buffering start schedules one state report after 500 ms. Buffering end, or the first
        // frame after a seek, cancels it if it is still pending, so the report only goes out when
        // buffering lasts at least that long.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            bufferState = MediaPlayer.MEDIA_INFO_BUFFERING_START;
            // Example: start at 0 ms and end at 300 ms gives one event, END at 300 ms. End at 800
            // ms gives START at 500 ms and END at 800 ms. A repeated start posts another runnable,
            // and removeCallbacks clears every pending one.
            mainHandler.postDelayed(infoPoller, 500);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END || what == IMediaPlayer.MEDIA_INFO_VIDEO_SEEK_RENDERING_START) {
            mainHandler.removeCallbacks(infoPoller);
            bufferState = MediaPlayer.MEDIA_INFO_BUFFERING_END;
            if (eventSink != null) {
                Map<String, Object> onInfo = new HashMap<>();
                onInfo.put("state", player.getPlaybackState());
                onInfo.put("what", bufferState);
                onInfo.put("status", "onInfo");
                eventSink.success(onInfo);
            }
        }
    }

    @Override
    public void onLog(IMediaPlayer iMediaPlayer, String s) {
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (eventSink != null) {
            Map<String, Object> event = new HashMap<>();
            event.put("state", player.getPlaybackState());
            event.put("status", "onPrepared");
            eventSink.success(event);
        }
    }

    private void releaseTextureEntry() {
        if (textureEntry != null) {
            textureEntry.release();
            textureEntry = null;
        }
    }

    private void cancelTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Posted with a 500 ms delay from onInfo; it reports whatever bufferState holds when it fires.
     */
    private final Runnable infoPoller = new Runnable() {
        @Override
        public void run() {
            if (eventSink != null) {
                Map<String, Object> onInfo = new HashMap<>();
                onInfo.put("state", player.getPlaybackState());
                onInfo.put("what", bufferState);
                onInfo.put("status", "onInfo");
                eventSink.success(onInfo);
            }
        }
    };

    /**
     * A null or empty url returns before anything changes, so the previous source keeps playing.
     */
    private void initPlayer(String url, Integer seekAtStart) {
        if (player == null) return;

        if (url == null || url.isEmpty()) {
            return;
        }

        if (eventSink != null) {
            Map<String, Object> event = new HashMap<>();
            event.put("status", "onInit");
            eventSink.success(event);
        }

        // The player is stopped and released, then attached to the current surfaceTexture.
        // Removing listeners before adding this one keeps repeated inits from registering it
        // twice.
        player.stop();
        player.release();
        player.setIjkPlayer(surfaceTexture);
        player.decode(1);
        player.removeListener();
        player.addListener(this);

        // The old key is deleted before a new one can be made, so only one key is active at a
        // time.
        if (turboKey != null) {
            SdkManager.getInstance(activity).deletePlay(turboKey);
            turboKey = null;
        }

        // Handle turbo:// scheme
        if (url.startsWith("turbo://")) {
            turboKey = UUID.randomUUID().toString();
            url = SdkManager.getInstance(activity).getPlayUrl(turboKey, url);
        }

        VideoLog.logDebug("initPlayer: " + url);
        MediaSource mediaSource = new MediaSource(new HashMap<>(), Uri.parse(url));
        // A null seekAtStart starts from 0.
        player.setMediaSource(mediaSource, seekAtStart != null ? seekAtStart : 0, null);
    }

    private void sendSubtitleSuccess() {
        if (eventSink == null) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("result", "success");
        event.put("message", "Subtitle parsed successfully");
        event.put("status", "onSubtitle");
        eventSink.success(event);
    }

    private void sendSubtitleUnsupported(String localPath) {
        if (eventSink == null) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("result", "error");
        event.put("message", "Subtitle format not supported: " + localPath);
        event.put("status", "onSubtitle");
        eventSink.success(event);
    }

    private void sendSubtitleParseError(Exception e) {
        if (eventSink == null) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("result", "error");
        event.put("message", "Parse failed: " + e.getMessage());
        event.put("status", "onSubtitle");
        eventSink.success(event);
    }

    /**
     * The parser is chosen from localPath, the cache name, and not from the File. Success needs
     * parseFile to return non-null. Results are posted to the UI thread because this runs on a
     * worker thread.
     */
    private void parseSubtitle(File file, String localPath) {
        try (FileInputStream inputStream = new FileInputStream(file)) {
            TimedTextFileFormat timedTextFileFormat = getTimedTextFileFormat(localPath);
            if ((timedTextFileFormat != null ? timedTextFileFormat.parseFile(file.getName(), inputStream) : null) != null) {
                activity.runOnUiThread(this::sendSubtitleSuccess);
            } else {
                // No parser for this extension, or nothing was parsed
                activity.runOnUiThread(() -> sendSubtitleUnsupported(localPath));
            }
        } catch (Exception e) {
            VideoLog.logDebug("parseSubtitle error: " + e);
            // Only a throwing parse deletes the file, so a broken file is not reused as a cache
            // hit later. A file with an unsupported suffix is kept.
            file.delete();
            activity.runOnUiThread(() -> sendSubtitleParseError(e));
            VideoLog.logError(e.getMessage());
        }
    }

    /**
     * The file name adds ext unless ext is null or empty or name already ends with it:
     * ("movie","srt") gives "movie.srt", and ("movie.srt","srt") stays "movie.srt".
     */
    private void loadSubtitle(String name, String ext, String fileUrl) {
        // check cache
        String fileName = (ext == null || ext.isEmpty() || name.endsWith("." + ext)) ? name : name + "." + ext;
        File file = new File(captionDir + File.separator + fileName);
        if (!isInCaptionDir(file)) {
            activity.runOnUiThread(() -> sendSubtitleUnsupported(fileName));
            return;
        }
        // A cached file of at least 100 bytes is parsed without downloading again; a shorter or
        // missing file is fetched.
        if (file.exists() && file.length() >= 100) {
            parseSubtitleAsync(file, fileName);
            return;
        }
        downloadSubtitle(fileUrl, ext, name);
    }

    private void downloadSubtitle(String fileUrl, String ext, String name) {
        // Builds the same file name as loadSubtitle, so the download target and the cache lookup
        // match.
        String ext2 = (ext == null || ext.isEmpty() || name.endsWith("." + ext)) ? name : name + "." + ext;
        if (!isInCaptionDir(new File(captionDir + File.separator + ext2))) {
            activity.runOnUiThread(() -> sendSubtitleUnsupported(ext2));
            return;
        }
        // Each attempt, retries included, gets a new id that replaces downloadTaskId.
        String taskId = UUID.randomUUID().toString();
        downloadTaskId = taskId;

        // URLs starting with "http" (https included) are used as they are. Any other URL is turned
        // into a download URL by SdkManager under this task id.
        String reportUrl = fileUrl.startsWith("http") ? fileUrl :
                SdkManager.getInstance(MyApplication.getAppContext()).getDownloadUrl(taskId, fileUrl);

        File file = new File(captionDir + File.separator + ext2);
        // Parsing later uses the path built here from captionDir and ext2, not the filePath given
        // to onSuccess.
        HttpUtil.download(reportUrl, ext2, captionDir, new HttpUtil.HttpCallback() {
            @Override
            public void onFailure2(Request request, Exception e) {
                // The task is deleted on every failure. A message containing "timeout" or "time
                // out", in any letter case, restarts the download while the activity is alive.
                // Other failures are reported as a download error.
                SdkManager.getInstance(MyApplication.getAppContext()).deleteDownload(taskId);
                if (taskId.equals(downloadTaskId)) {
                    downloadTaskId = null;
                }
                if (e != null && e.getMessage() != null && (e.getMessage().toLowerCase(Locale.ROOT).contains("timeout") || e.getMessage().toLowerCase(Locale.ROOT).contains("time out"))) {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        downloadSubtitle(fileUrl, ext, name);
                    }
                } else {
                    activity.runOnUiThread(() -> showDownloadError(e));
                }
            }
            @Override
            public void onSuccess(String filePath) {
                // On success the task is deleted and its id cleared if it is still current, then
                // the file is parsed on a new thread.
                SdkManager.getInstance(MyApplication.getAppContext()).deleteDownload(taskId);
                if (taskId.equals(downloadTaskId)) {
                    downloadTaskId = null;
                }
                parseSubtitleAsync(file, ext2);
            }
            // Runs on the UI thread through runOnUiThread and sends the exception message as an
            // onSubtitle error.
            private void showDownloadError(Exception e) {
                if (eventSink != null) {
                    Map<String, Object> event = new HashMap<>();
                    event.put("result", "error");
                    event.put("message", "Download failed: " + e.getMessage());
                    event.put("status", "onSubtitle");
                    eventSink.success(event);
                }
            }
        });
    }
}
