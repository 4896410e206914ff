/*
 * Runs full-screen video playback on an IjkVideoView and ties PlayerController,
 * SubtitleController, AudioController and PlaybackController to it. initListeners reads the intent
 * and picks the view, and must run before initViews, which builds the controllers from the url,
 * ids and playerView it sets. loadVideo gets play parameters from SdkManager and either prepares
 * the source through PreVideoLoadUtils or starts an already prepared player; onPrepared then calls
 * startPlayback. Player callbacks track buffering stalls, report statistics on background threads,
 * and show one retry dialog per load. Progress is saved through PlayRecordManager and
 * TvChannelManager on back, completion and episode switches, and playVideo rebuilds every
 * controller for the new episode.
 */
package com.syvenor.ui.player;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import callback.ControllerListener;
import callback.OnSourceSelectedListener;
import callback.PlayerCallback;

import listener.ChannelSelectListener;
import listener.ChoiceListener;
import listener.SubtitleListener;

import com.syvenor.MyApplication;
import com.syvenor.SplashActivity;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.ui.player.controller.AudioController;
import com.syvenor.ui.player.controller.PlaybackController;
import com.syvenor.ui.player.controller.PlayerController;
import com.syvenor.ui.player.controller.SubtitleController;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.AsyncFileLogger;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.PlaybackReporter;
import com.syvenor.utils.PreVideoLoadUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.TelegramLogger;
import com.syvenor.utils.TvChannelManager;
import com.syvenor.utils.VideoLog;
import com.syvenor.view.DialogHelper;
import com.syvenor.view.VideoGestureFrameLayout;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.BaseViewModel;

import app.binding.PlayerActivityBinding;

import dialog.PlaybackErrorHelper;
import dialog.SeekResumeHelper;

import model.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import playrecord.PlayRecordManager;

import app.api.SdkManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.netfly.R;

public class PlayerActivity
        extends BaseActivity<BaseViewModel, PlayerActivityBinding>
        implements IMediaPlayer.Listener, ChannelSelectListener, View.OnKeyListener, PlayerCallback, ControllerListener, OnSourceSelectedListener, SubtitleListener, VideoGestureFrameLayout.GestureCallback {
    /**
     * Obtained lazily in initRepository; loadVideo asks it for the play parameter map.
     */
    private SdkManager videoRepository;
    /**
     * Set once the first-screen report is sent for the current player and cleared by
     * releasePlayer, so each new player reports once; it also gates stall timing so stalls before
     * the first frame are not measured.
     */
    private boolean statsReported = false;
    private IjkVideoView playerView;
    /**
     * Session id from SdkManager; null or empty makes loadVideo request fresh parameters and
     * prepare the source again. releasePlayer passes it to deletePlay and then clears it.
     */
    private String playId;
    private String url;
    /**
     * Address actually given to the player, taken from the parameter map or from
     * PreVideoLoadUtils; only read for logging.
     */
    private String videoPlayId;
    /**
     * Position in milliseconds to start from; seeded from the intent, refreshed by onProgressTick
     * and onSourceSelected, and reset by restartPlayback.
     */
    private int seekPosition;
    private int videoId;
    private int seriesId;
    /**
     * Uptime text captured in loadVideo; the first-screen and finish reports measure from it.
     */
    private String startTime = "";
    /**
     * Limits each load to one error dialog; onError and onLog read and set it under
     * synchronized(this), and loadVideo clears it.
     */
    private boolean errorHandled = false;
    /**
     * True while the resume dialog is open; onPrepared and onSourcesChanged hold off playback
     * until onSeekConfirm or onSeekCancel clears it.
     */
    private boolean seekConfirmPending = false;
    private PlayerController playData;
    private final Handler uiHandler = new Handler();
    /**
     * Posted 500 ms after a buffering start, so stalls that end sooner never show the loader.
     * bufferStartTime is stamped here rather than at the buffering event, so the measured stall
     * excludes those first 500 ms.
     */
    private final Runnable hideOverlayRunnable = new Runnable() {
        @Override
        public void run() {
            binding.loading.setVisibility(View.VISIBLE);
            binding.playCenterButton.setVisibility(View.GONE);
            binding.subtitleView.setVisibility(View.GONE);
            if (statsReported) {
                bufferStartTime = DateUtils.uptimeWithMillis();
            }
            playbackController.startSpeedMonitor();
        }
    };
    private SubtitleController subtitleController;
    /**
     * Empty means no stall is being timed; onInfo clears it after each measurement.
     */
    private String bufferStartTime = "";
    private AudioController audioController;
    private PlaybackController playbackController;
    /**
     * Back presses counted within the two-second window of onKeyDown; lastBackTime is the time of
     * the previous press.
     */
    private int backPressCount = 0;
    private long lastBackTime = 0;
    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public PlayerActivityBinding createViewBinding() {
        return PlayerActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        // playData is built first; handleInitialSeek runs last because loadVideo uses
        // playbackController, playData and videoRepository.
        initPlayData();
        initSubtitleController();
        initAudioController();
        initPlaybackController();
        handleInitialSeek();
    }

    private void initPlayData() {
        playData = new PlayerController();
        // Set before init starts the detail load, whose source callback can come at once.
        playData.setListener(this);
        // Delay is in seconds; callers multiply by 1000 before syncing. restartPlayback overwrites
        // it with the saved value after this runs.
        double delay = getIntent().getDoubleExtra("subtitleDelay", 0.0);
        playData.init(this, binding, playerView, binding.playCenterButton, videoId, seriesId, delay);
    }

    private void initSubtitleController() {
        subtitleController = SubtitleController.getInstance();
        subtitleController.initWithActivity(this, videoId);
        subtitleController.bindViews(this, binding.subtitleView, binding.subtitleLoadingText);
        // Defaults are size 48 and background off; only a stored value of exactly 1 turns the
        // background on.
        int textSize = PreferenceStore.getInstance().getInt("sp_subtitle_size", 48);
        binding.subtitleView.setTextSize(textSize);
        int bgEnable = PreferenceStore.getInstance().getInt("sp_subtitle_bg_enable", 0);
        if (bgEnable == 1) {
            binding.subtitleView.setBackgroundColor(ContextCompat.getColor(this, R.color.subtitle_bg));
        }
        subtitleController.setListener(this);
    }

    private void initAudioController() {
        // Bound to the current playerView and button; restartPlayback builds a new one through
        // initViews.
        audioController = new AudioController(playerView, binding.seekController.getBtnAudio());
    }

    private void initPlaybackController() {
        playbackController = new PlaybackController(playerView, url);
        playbackController.setListener(this);
    }

    /**
     * Example: seekAtStart 1500 opens the resume dialog, 800 starts at 800 ms without asking, and
     * with no url nothing loads until onSourcesChanged supplies one.
     */
    private void handleInitialSeek() {
        if (seekPosition > 1000) {
            seekConfirmPending = true;
            SeekResumeHelper.show(this, seekPosition, this);
        } else if (url != null && !url.isEmpty()) {
            loadVideo();
        }
    }

    @Override
    public void onSeekConfirm(int timeMs) {
        // Reached from the resume dialog; loading waits for the answer so the chosen position is
        // used.
        AsyncFileLogger.getInstance().logInfo("onConfirmClick: seek to: " + timeMs);
        seekPosition = timeMs;
        seekConfirmPending = false;
        if (url != null && !url.isEmpty()) {
            loadVideo();
        }
    }

    @Override
    public void onSeekCancel() {
        seekConfirmPending = false;
        // Clearing playId sends loadVideo into the fresh-parameter branch, so the source is set up
        // again from position 0 instead of reusing a player prepared at the resume point.
        playId = null;
        AsyncFileLogger.getInstance().logInfo("onCancelClick: seek at start reset to 0");
        seekPosition = 0;
        if (url != null && !url.isEmpty()) {
            loadVideo();
        }
    }

    @Override
    public void initData() {
        // Also called again from restartPlayback, so listeners are attached to the current view
        // and the newly built playData.
        playerView.addListener(this);
        binding.gestureLayout.setOnKeyListener(this);
        playData.setListener(this);
        binding.gestureLayout.setVideoGestureListener(this);
        playData.setSourceCallback(this);
        binding.seekController.getIvBack().setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        // saveRecord reads the position from playerView, so it must come before destroyPlayer
        // releases the view.
        saveRecord(videoId);
        destroyPlayer();
        finish();
    }

    @Override
    public void initListeners() {
        // Cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        applyLayoutDirectionLater();
        initRepository();
        readIntentExtras();
        initVideoView();
    }

    private void initRepository() {
        if (videoRepository == null) {
            videoRepository = SdkManager.getInstance(getApplicationContext());
        }
    }

    private void readIntentExtras() {
        binding.playCenterButton.setImageResource(R.mipmap.play);
        playId = getIntent().getStringExtra("play_id");
        url = getIntent().getStringExtra("url");
        seekPosition = getIntent().getIntExtra("seekAtStart", 0);
        videoId = getIntent().getIntExtra("id", 0);
        seriesId = getIntent().getIntExtra("seriesId", 0);
    }

    /**
     * A preloaded view is reused only when its source equals this url; otherwise the cache is
     * released and playId cleared so loadVideo prepares from scratch.
     */
    private void initVideoView() {
        IjkVideoView cachedPlayer = PreVideoLoadUtils.getInstance().getPlayerView();
        String cachedUrl = PreVideoLoadUtils.getInstance().getCurrentSource();
        if (cachedPlayer != null && cachedUrl != null && url != null && cachedUrl.equals(url)) {
            playerView = cachedPlayer;
        } else {
            PreVideoLoadUtils.getInstance().release();
            playerView = new IjkVideoView(this);
            playId = null;
        }
        int playbackState = playerView.getPlaybackState();
        // The log treats states -1 and 5 as error or ended, so a fresh view replaces one left in
        // either state.
        if (playbackState == -1 || playbackState == 5) {
            VideoLog.logError("Playback state is error or ended");
            releasePlayer();
            playerView = new IjkVideoView(getApplicationContext());
        }
        // A View can have only one parent and addView throws if it already has one, so a reused
        // view is detached from its old container first.
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        binding.videoView.addView(playerView);
        binding.gestureLayout.attach(this, playerView);
    }

    private void applyLayoutDirectionLater() {
        // Posting defers the direction change until the gesture layout's queue runs, after the
        // current setup pass.
        binding.gestureLayout.post(this::applyLayoutDirection);
    }

    private void applyLayoutDirection() {
        String locale = AppConfig.getInstance().getLocale();
        // Any locale text containing "ar" switches to right-to-left; other locales keep the
        // inherited direction.
        if (locale.contains("ar")) {
            binding.gestureLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    public void updateSpeed(String text) {
        // Marshals to the UI thread so the caller may run on any thread; the text goes to the
        // loading label.
        runOnUiThread(() -> setSubtitleText(text));
    }

    private void setSubtitleText(String text) {
        binding.loadingText.setText(text);
    }

    @Override
    public void onTranslationProgress(String langCode, int progress) {
        runOnUiThread(() -> updateSubtitleProgress(progress, langCode));
    }

    /**
     * Example: langCode "English(AI)" at 40 shows "English 40%"; progress of 100 or more hides the
     * label.
     */
    private void updateSubtitleProgress(int progress, String langCode) {
        if (progress < 100) {
            binding.seekController.binding.subtitleProgress.setVisibility(View.VISIBLE);
            binding.seekController.binding.subtitleProgress.setText(langCode.replace("(AI)", "") + " " + progress + "%");
        } else {
            binding.seekController.binding.subtitleProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubtitleChange() {
        runOnUiThread(this::updateSubtitleButton);
    }

    /**
     * The button is shown on every change, but subtitles resync only while playing: position 60000
     * with a 1.5 s delay syncs to 58500.
     */
    private void updateSubtitleButton() {
        binding.seekController.getBtnSubtitle().setVisibility(View.VISIBLE);
        if (subtitleController != null && playerView != null && playerView.isPlaying()) {
            Double delaySeconds = playData.subtitleDelay;
            int delayMs = delaySeconds != null ? (int) (delaySeconds * 1000) : 0;
            subtitleController.syncSeek(playerView.getCurrentPosition() - delayMs);
        }
    }

    /**
     * Resets the error guard and loading UI, then chooses by session and player state: new
     * session, stopped or failed player, prepared player, or one still preparing.
     */
    private void loadVideo() {
        errorHandled = false;
        binding.loading.setVisibility(View.VISIBLE);
        binding.subtitleView.setVisibility(View.GONE);
        binding.playCenterButton.setVisibility(View.GONE);
        binding.seekController.binding.controlContainer.setVisibility(View.GONE);
        binding.gestureLayout.requestFocus();
        binding.gestureLayout.setFocusable(true);
        binding.gestureLayout.setFocusableInTouchMode(true);
        startTime = DateUtils.uptimeWithMillis();
        // The map's "url" entry is the playable address and "play_id" the session id adopted when
        // none is held.
        Map<String, String> playParams = videoRepository.buildPlayParams(playId, url);
        videoPlayId = playParams.get("url");
        // Stops earlier monitors before the branches below start new ones, so two loads never run
        // them together.
        playbackController.stopAll();
        if (playId == null || playId.isEmpty()) {
            playbackController.startSpeedMonitor();
            playId = playParams.get("play_id");
            AsyncFileLogger.getInstance().logInfo("setVideoView: playUrl: " + videoPlayId);
            PreVideoLoadUtils.getInstance().setupPlayer(playerView, videoPlayId, seekPosition);
            return;
        }
        // States 0, -1 and 5 mean the view has no usable source, so it is set up again at
        // seekPosition.
        if (playerView.getPlaybackState() == 0 || playerView.getPlaybackState() == -1 || playerView.getPlaybackState() == 5) {
            playbackController.startSpeedMonitor();
            AsyncFileLogger.getInstance().logInfo("setVideoView: playUrl: " + videoPlayId);
            PreVideoLoadUtils.getInstance().setupPlayer(playerView, videoPlayId, seekPosition);
            return;
        }
        // A player at state 2 or above is taken as already prepared, so playback starts directly
        // instead of waiting for onPrepared.
        if (playerView.getPlaybackState() >= 2) {
            videoPlayId = PreVideoLoadUtils.getInstance().getCurrentSource();
            AsyncFileLogger.getInstance().logInfo("setVideoView: " + PreVideoLoadUtils.getInstance().getCurrentSource());
            startPlayback();
            return;
        }
        // Remaining states, such as 1, keep the prepare in progress; onPrepared will call
        // startPlayback.
        videoPlayId = PreVideoLoadUtils.getInstance().getCurrentSource();
        AsyncFileLogger.getInstance().logInfo("setVideoView: " + PreVideoLoadUtils.getInstance().getCurrentSource());
        playbackController.startSpeedMonitor();
    }

    /**
     * Entered from onPrepared or from loadVideo for a prepared player.
     */
    private void startPlayback() {
        AsyncFileLogger.getInstance().logInfo("startPlay: seek to: " + seekPosition);
        playerView.start();
        onPlaybackStarted();
        reportStatsOnce();
    }

    private void onPlaybackStarted() {
        binding.loading.setVisibility(View.GONE);
        playData.hideControls();
        playData.setPlayIcon(true);
        binding.playCenterButton.setImageResource(R.mipmap.pause);
        binding.seekController.binding.controlContainer.setVisibility(View.VISIBLE);
        // Speed text is only needed while loading, so it stops here and the periodic check and
        // reporting for this playId take over.
        playbackController.stopSpeedExecutor();
        playbackController.startPeriodicCheck();
        playbackController.startReporting(playId);
        audioController.updateTracks();
    }

    /**
     * Called from startPlayback and from the render-start info, whichever comes first. The flag
     * keeps it to one report per player; the time is from loadVideo to that moment.
     */
    private void reportStatsOnce() {
        if (!statsReported) {
            String endTime = DateUtils.uptimeWithMillis();
            PlaybackReporter.reportFirstScreen(videoId, playData.getImdbId(), startTime, endTime, playData.getCurrentIndex(), AppUtils.formatFileSize(playerView.getTotalByte()), playData.getSeries());
            statsReported = true;
        }
    }

    /**
     * Runs on a background thread started by onError. The LinkedHashMap keeps insertion order, so
     * lines come out as "Key: value" in the order put; without videoInfo the map stays empty and
     * an empty message is sent.
     */
    private void reportPlayError(int errorCode) {
        StringBuilder shareContent = new StringBuilder();
        Map<String, String> map = new LinkedHashMap<>();
        if (playData != null && playData.videoInfo != null) {
            // Source type 2 is labelled Movie; any other type is a series and its name gains the
            // current episode, as in "Title S1E3".
            map.put("🚨" + KEY_TYPE, playData.videoInfo.getSourceType() == 2 ? "Movie" : "Series");
            map.put(KEY_VIDEO_ID, String.valueOf(playData.currentVideoId));
            map.put(KEY_NAME, playData.videoInfo.getTitle() + (playData.videoInfo.getSourceType() == 2 ? "" : " S" + playData.getSeries().get(playData.getCurrentIndex()).getSeason_number() + "E" + playData.getSeries().get(playData.getCurrentIndex()).getEpisode_number()));
            map.put(KEY_IMDB_ID, playData.videoInfo.getImdbId() != null ? playData.videoInfo.getImdbId() : "");
            map.put("Message", "Play Error");
            map.put("Error Code", String.valueOf(errorCode));
            map.put(KEY_TIME, DateUtils.formatNow("yyyy-MM-dd HH:mm:ss") + " [UTC]");
            map.put(KEY_ANDROID_ID, AppConfig.getInstance().getUserId());
            // TV is checked before tablet, so a device flagged as both reports TV.
            map.put(KEY_DEVICE, DeviceTypeDetector.getInstance().isTv ? DEVICE_TV : DeviceTypeDetector.getInstance().isTablet ? DEVICE_PAD : DEVICE_PHONE);
        }


        for (Map.Entry<String, String> entry : map.entrySet()) {
            shareContent.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }

        TelegramLogger.sendTelegramMessage(shareContent.toString());
    }

    /**
     * Runs on its own thread from onInfo, with the stall bounds passed in because bufferStartTime
     * is cleared before the thread starts.
     */
    private void reportBufferEnd(String startTime, String endTime) {
        PlaybackReporter.reportVodPlayStuck(videoId, playData.getImdbId(), startTime, endTime);
    }

    public void playEpisode(int index) {
        playData.playEpisode(index);
    }

    private static final String DEVICE_TV = "TV";
    private static final String DEVICE_PAD = "PAD";
    private static final String DEVICE_PHONE = "PHONE";
    private static final String KEY_TYPE = "Type";
    private static final String KEY_VIDEO_ID = "VideoID";
    private static final String KEY_NAME = "Name";
    private static final String KEY_IMDB_ID = "ImdbId";
    private static final String KEY_TIME = "Time";
    private static final String KEY_ANDROID_ID = "AndroidId";
    private static final String KEY_DEVICE = "Device";
    /**
     * Only reached through reportPlaybackInfoAsync, which checks playerView first; it runs after
     * the view is stopped and released.
     */
    private void reportPlayInfo() {
        PlaybackReporter.reportPlayFinish(playerView == null ? 0 : playerView.getPlaybackState(), videoId, playData.getImdbId(), playData.getCurrentIndex(), playData.getSeries(), AppUtils.formatFileSize(playerView.getTotalByte()), startTime);
    }

    /**
     * Runs on a thread started by onPeriodicCheck; a null view reports state 0.
     */
    private void reportPlayState() {
        PlaybackReporter.reportVodPlaying(playerView == null ? 0 : playerView.getPlaybackState(), videoId, playData.getImdbId(), playData.getCurrentIndex(), playData.getSeries(), startTime);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events arrive only while visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Only state 4 resumes here, from the current position clamped to at least 0, and the
        // controls are set to the playing look.
        if (playerView.getPlaybackState() == 4 && playData != null) {
            playerView.start(Math.max(playerView.getCurrentPosition(), 0));
            binding.playCenterButton.setImageResource(R.mipmap.pause);
            playData.setPlayIcon(true);
            binding.playCenterButton.setVisibility(View.GONE);
            playData.scheduleAutoHide();
        }
    }

    @Override
    public void onStop() {
        // Pauses before unregistering, so playback stops even if no event follows.
        playData.pause();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSingleTap(MotionEvent e) {
        playData.toggleControls();
    }

    @Override
    public void onDoubleTap2(MotionEvent e) {
        playData.togglePlayPause();
    }

    @Override
    public void onRetry() {
        AsyncFileLogger.getInstance().logInfo("onErrorConfirmClick: retry play");
        // releasePlayer clears playId, so the reload fetches fresh play parameters.
        releasePlayer();
        loadVideo();
    }

    @Override
    public void onMediaReleased() {
        destroyPlayer();
    }

    /**
     * Sticky delivery hands over an event posted before onStart registered; playback pauses and
     * the dialog's action closes the player.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {
        playData.pause();
        DialogHelper.showLoginExpiredDialog(this, this::closePlayer);
    }

    @Override
    public void onPauseRequest() {
        playData.pause();
    }

    @Override
    public void onPlayNextRequest() {
        playData.play();
    }

    @Override
    public void onPeriodicCheck() {
        // Reporting runs off the UI thread.
        new Thread(this::reportPlayState).start();
    }

    @Override
    public void onHardwareAccelChanged(int decodeType) {
        // Same decoder type is ignored, which avoids reloading for no change.
        if (decodeType == PreVideoLoadUtils.getInstance().decodeType) {
            return;
        }
        PreVideoLoadUtils.getInstance().decodeType = decodeType;

        releasePlayer();
        // The reload is posted to the UI thread because loadVideo changes views; it resumes from
        // seekPosition.
        runOnUiThread(this::loadVideo);
    }

    @Override
    public void onProgressTick() {
        // Only a positive position in state 3 counts, so seekPosition tracks real progress for
        // reloads after a decoder switch or retry.
        if (playerView != null && playerView.getCurrentPosition() > 0 && playerView.getPlaybackState() == 3) {
            seekPosition = playerView.getCurrentPosition();
            Double delaySeconds = playData.subtitleDelay;
            int delayMs = delaySeconds == null ? 0 : (int) (delaySeconds * 1000);
            subtitleController.syncSeek(playerView.getCurrentPosition() - delayMs);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Progress is saved before moving on; the last episode closes the player, otherwise the
        // next index plays.
        saveRecord(videoId);
        if (playData.isLastEpisode()) {
            destroyPlayer();
            finish();
        } else {
            playEpisode(playData.getCurrentIndex() + 1);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Shares errorHandled with onLog, which the player may call from another thread.
        synchronized (this) {
            // -666 marks a hardware decoder failure; retry with software decoding
            if (extra == -666) {
                VideoLog.logError("Hardware decode error, switching to software decode");
                PreVideoLoadUtils.getInstance().decodeType = 0;
                releasePlayer();
                runOnUiThread(this::loadVideo);
                return true;
            }
            if (errorHandled) {
                return true;
            }
            // The report goes out on its own thread; the guard is set before the dialog so later
            // errors for this load return early.
            new Thread(() -> reportPlayError(extra)).start();
            errorHandled = true;
            AsyncFileLogger.getInstance().logInfo("play error: " + what + " extra: " + extra + " url: " + videoPlayId);
            PlaybackErrorHelper.show(this, this);
            LogUploader.getInstance().uploadAllLogs();
            return true;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        AsyncFileLogger.getInstance().logInfo("onPrepared");
        // While the resume dialog is open, the prepared player waits; the dialog's handlers call
        // loadVideo, which starts it.
        if (seekConfirmPending) {
            return;
        }
        startPlayback();
    }

    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {
        // 701 schedules the loader; 702 or 10008 cancel it and end any stall timing; 3 marks the
        // first rendered frame.
        if (what == 701) {
            uiHandler.postDelayed(hideOverlayRunnable, 500);
        } else if (what == 702 || what == 10008) {
            uiHandler.removeCallbacks(hideOverlayRunnable);
            binding.loading.setVisibility(View.GONE);
            playbackController.stopSpeedExecutor();
            binding.subtitleView.setVisibility(View.VISIBLE);
            if (statsReported && !bufferStartTime.isEmpty()) {
                String endTime = DateUtils.uptimeWithMillis();
                // Example: overlay shown at 10.000 s uptime and buffering ends at 16.200 s gives
                // 6200 ms, above 5000, so the stall is reported.
                long elapsed = AppUtils.timeDifferenceMillis(bufferStartTime, endTime);
                if (elapsed > 5000) {
                    // Copied to a local because the field is cleared below before the thread reads
                    // it.
                    String stallStart = bufferStartTime;
                    new Thread(() -> reportBufferEnd(stallStart, endTime)).start();
                }
                bufferStartTime = "";
            }
        } else if (what == 3) {
            AsyncFileLogger.getInstance().logWithTag("IJKMEDIA", "MEDIA_INFO_VIDEO_RENDERING_START");
            // Render start also counts as first screen if startPlayback has not reported yet.
            binding.subtitleView.setVisibility(View.VISIBLE);
            reportStatsOnce();
        }
    }

    @Override
    public void onLog(IMediaPlayer mp, String log) {
        if (log == null) {
            return;
        }
        // Only log lines containing "HTTP error" raise the retry dialog, under the same
        // once-per-load guard as onError.
        if (log.contains("HTTP error")) {
            synchronized (this) {
                if (errorHandled) {
                    return;
                }
                // The "kang " text and newlines are removed so the entry stays on one log line.
                String cleanLog = log.trim().replace("kang ", "").replace("\n", "");
                AsyncFileLogger.getInstance().logWithTag("ijkPlayer", cleanLog);
                errorHandled = true;
                PlaybackErrorHelper.show(this, this);
                LogUploader.getInstance().uploadAllLogs();
            }
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, long time) {
        IMediaPlayer.Listener.super.onBufferingUpdate(mp, time);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
    }

    @Override
    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        IMediaPlayer.Listener.super.onTimedText(mp, text);
    }

    @Override
    public void OnBtnAudioClickListener(View v) {
        // Auto-hide is paused while the picker is open and scheduled again on cancel or select.
        playData.cancelAutoHide();
        DialogHelper.showPickerDialog(this, audioController.getTrackNames(), audioController.getSelectedIndex(), new ChoiceListener() {
            @Override
            public void onCancel() {
                ChoiceListener.super.onCancel();
                playData.scheduleAutoHide();
            }

            @Override
            public void onSelect(int index) {
                audioController.selectTrack(index, true);
                playData.scheduleAutoHide();
            }
        });
    }

    @Override
    public void OnBtnSubtitleClickListener(View v) {
        // Same auto-hide handling as the audio picker.
        playData.cancelAutoHide();
        DialogHelper.showPickerDialog(this, subtitleController.getTitles(), subtitleController.getSelectedIndex(), new ChoiceListener() {
            @Override
            public void onCancel() {
                ChoiceListener.super.onCancel();
                playData.scheduleAutoHide();
            }

            @Override
            public void onSelect(int index) {
                subtitleController.selectSubtitleAt(index, false);
                playData.scheduleAutoHide();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 returning result 100 reschedules auto-hide.
        if (requestCode == 100 && resultCode == 100) {
            playData.scheduleAutoHide();
        }
    }

    @Override
    public void onAudioTrackSelect(ITrackInfo info) {
        IMediaPlayer.Listener.super.onAudioTrackSelect(info);
    }

    @Override
    public void onSubtitleTrackSelect(ITrackInfo info) {
        IMediaPlayer.Listener.super.onSubtitleTrackSelect(info);
    }

    @Override
    public void onVideoTrackSelect(ITrackInfo info) {
        IMediaPlayer.Listener.super.onVideoTrackSelect(info);
    }

    @Override
    public void onSourceSelected(String selectedUrl) {
        // The position is read before releasePlayer stops the view, so the new source resumes
        // there.
        seekPosition = playerView.getCurrentPosition();
        releasePlayer();
        this.url = selectedUrl;
        // Clearing playId makes loadVideo fetch parameters for the new url.
        playId = null;
        loadVideo();
    }

    @Override
    public void onSourcesChanged(String playUrl) {
        // Only the first url is adopted; later source changes are ignored while a url is held.
        if (url == null || url.isEmpty()) {
            this.url = playUrl;
            // The url is kept, and the resume dialog's answer will load it.
            if (seekConfirmPending) {
                return;
            }
            runOnUiThread(this::loadVideo);
        }
    }

    // Both listener interfaces declare these defaults; the player has no separate subtitle source
    // and no channels.
    @Override
    public void onSubtitleSourceChanged(String subtitleUrl) {
        SubtitleListener.super.onSubtitleSourceChanged(subtitleUrl);
    }

    @Override
    public void onChannelSelected(LiveChannelBean channel) {
        PlayerCallback.super.onChannelSelected(channel);
    }

    @Override
    public void onBitrateChange(int mediaType, long oldBitRate, long newBitRate) {
        IMediaPlayer.Listener.super.onBitrateChange(mediaType, oldBitRate, newBitRate);
    }

    @Override
    public void playVideo(int id, String url, int seasonNumber, int episodeNumber, int position) {
        // The old id is kept so the outgoing episode's progress is saved under its own id before
        // switching.
        int lastVideoId = videoId;
        this.videoId = id;
        this.url = url;
        saveRecord(lastVideoId);
        playbackController.stopReportExecutor();
        // The record lookup runs off the UI thread; loadRecord then posts the restart back to it.
        new Thread(() -> loadRecord(position)).start();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        IMediaPlayer.Listener.super.onBufferingUpdate(mp, percent);
    }

    /**
     * Restores the decoder type and subtitle delay saved for videoId; without a record they
     * default to 1 and 0.0.
     */
    private void loadRecord(int seekAtStart) {
        RecordEntity record = PlayRecordManager.getInstance(this).getRecord(videoId, "");
        if (record != null) {
            PreVideoLoadUtils.getInstance().decodeType = record.getHardwareDecode();
            playData.hardwareAccel = record.getHardwareDecode();
            playData.subtitleDelay = record.getSubtitleDelay();
        } else {
            PreVideoLoadUtils.getInstance().decodeType = 1;
            playData.hardwareAccel = 1;
            playData.subtitleDelay = 0.0;
        }
        runOnUiThread(() -> restartPlayback(seekAtStart));
    }

    private void restartPlayback(int seekAtStart) {
        // Rebuilds the whole screen state for the new episode by running initViews and initData
        // again on this activity.
        subtitleController.release();
        subtitleController.bindViews(this, binding.subtitleView, binding.subtitleLoadingText);
        playData.toggleControls();
        binding.seekController.getBtnSeries().setVisibility(View.GONE);
        binding.seekController.getBtnNext().setVisibility(View.GONE);
        playData.updateCover();
        if (playerView != null) {
            playerView.removeListener();
        }
        releasePlayer();
        // Set before initViews so handleInitialSeek sees it; a saved position above 1000, such as
        // 120000, opens the resume dialog again.
        seekPosition = seekAtStart;
        // initViews creates a new PlayerController whose delay comes from the intent extra, so the
        // restored values are copied onto it afterwards.
        Double savedDelay = playData.subtitleDelay;
        int savedAccel = playData.hardwareAccel;
        playData.release();
        initViews();
        initData();
        playData.subtitleDelay = savedDelay;
        playData.hardwareAccel = savedAccel;
    }

    /**
     * Nothing is saved without videoInfo, and only a positive position writes a record and a
     * watch-next entry.
     */
    private void saveRecord(int sid) {
        int currentPosition = playerView.getCurrentPosition();
        int duration = playerView.getDuration();
        VideoInfoBean videoInfo = playData.videoInfo;
        if (videoInfo == null) {
            return;
        }
        if (currentPosition > 0) {
            RecordEntity recordEntity = RecordEntity.make(
                    videoInfo.getTitle(),
                    sid,
                    videoInfo.getSourceType() == 2 ? 0 : videoInfo.getId(),
                    currentPosition,
                    DateUtils.nowWithMillis(),
                    duration,
                    playData.coverUrl,
                    "",
                    videoInfo.getSourceType(),
                    videoInfo.getImdbId(),
                    playData.subtitleDelay,
                    videoInfo.getSourceType() == 2 ? -1 : playData.getSeries().get(playData.getCurrentIndex()).getSeason_number(),
                    videoInfo.getSourceType() == 2 ? -1 : playData.getSeries().get(playData.getCurrentIndex()).getEpisode_number(),
                    playData.hardwareAccel
            );
            PlayRecordManager.getInstance(getApplicationContext()).saveRecord(recordEntity);
            TvChannelManager.getInstance(getApplicationContext()).addWatchNext(videoInfo, sid, currentPosition, duration, SplashActivity.class);
        }
        // When position equals duration, the watch-next entry is removed right after being added,
        // so finished items leave that row.
        if (currentPosition == duration) {
            TvChannelManager.getInstance(getApplicationContext()).removeWatchNext(sid);
        }
    }

    private void hideBackHint() {
        // Also resets the counter, so a press after the hint hides starts over.
        binding.backBinding.getRoot().setVisibility(View.GONE);
        backPressCount = 0;
    }

    private void closePlayer() {
        destroyPlayer();
        finish();
    }

    /**
     * Tears down in order: listeners, views, controllers, then the player. Any exception is logged
     * rather than thrown, so callers still reach finish.
     */
    public void destroyPlayer() {
        try {
            playerView.addListener(null);
            if (playerView != null) {
                playerView.removeListener();
            }

            if (binding.videoView.isAttachedToWindow() && binding.videoView.getChildCount() > 0) {
                binding.videoView.removeAllViews();
            }

            subtitleController.release();
            audioController.release();
            playData.release();
            playbackController.release();
            playData.release();
            releasePlayer();
            AsyncFileLogger.getInstance().logInfo("destroyPlayer: videoPlayId: " + videoPlayId);
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
        }
    }

    /**
     * Clearing statsReported lets the next player send its own first-screen report; playId is
     * cleared after deletePlay so the next load starts a new session.
     */
    private void releasePlayer() {
        if (playerView != null) {
            playerView.stop();
            playerView.release();
            statsReported = false;
        }
        PreVideoLoadUtils.getInstance().release();
        SdkManager.getInstance(MyApplication.getAppContext()).deletePlay(playId);
        playId = null;
        reportPlaybackInfoAsync();
    }

    private void reportPlaybackInfoAsync() {
        if (playData != null && playerView != null) {
            new Thread(this::reportPlayInfo).start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the preloaded info so it is not reused by a later screen.
        PreVideoLoadUtils.getInstance().videoInfo = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Left and right are consumed in every case; with no known duration they do
                // nothing, otherwise a key-down shows the controls with the time bar focused.
                if (playerView.getDuration() <= 0) {
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    playData.showControlsWithTimeBarFocus();
                }
                return true;

            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Key-up falls through to return false; key-down resumes only while the controls
                // are hidden and is consumed.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    break;
                }
                if (binding.seekController.getVisibility() != View.VISIBLE) {
                    playData.resumeAfterAction();
                }
                return true;

            case KeyEvent.KEYCODE_BACK:
                // Back is not consumed here, so onKeyDown handles it.
                break;

            default:
                // Any other key-down with the controls hidden toggles them and is consumed.
                if (keyCode != KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && binding.seekController.getVisibility() != View.VISIBLE) {
                    playData.toggleControls();
                    return true;
                }
                break;
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }

        // With the controls visible, back removes the hide callbacks and is consumed without
        // closing.
        if (binding.seekController.getVisibility() == View.VISIBLE) {
            playData.removeHideCallbacks();
            return true;
        }

        // Tablets close on the first press.
        if (DeviceTypeDetector.getInstance().isTablet) {
            saveRecord(videoId);
            destroyPlayer();
            finish();
            return true;
        }

        // A second back press within two seconds closes the player
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackTime > 2000) {
            backPressCount = 1;
        } else {
            ++backPressCount;
        }
        lastBackTime = currentTime;

        // Example: presses at 0 and 1500 ms close the player; a press at 2500 ms instead resets
        // the count to 1.
        if (backPressCount > 1) {
            saveRecord(videoId);
            destroyPlayer();
            finish();
            return true;
        }

        // The first press shows the hint for 2000 ms, after which hideBackHint clears it and the
        // count.
        if (backPressCount == 1) {
            binding.backBinding.getRoot().setVisibility(View.VISIBLE);
            binding.backBinding.getRoot().postDelayed(this::hideBackHint, 2000);
        }

        return true;
    }
}
