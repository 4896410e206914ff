/*
 * Plays a live TV channel in an IjkVideoView and switches between a windowed player beside the
 * channel panel (listMode true) and full-screen playback with an on-screen controller. A new
 * channel arrives through onChannelSelected, playChannel, the D-pad handlers or the retry
 * runnable, and each of these calls releasePlayer, sets currentChannel, then playCurrentChannel.
 * playCurrentChannel resets the session state, requests the EPG, initialises LiveController and
 * calls startPlayer. Player callbacks drive the loading indicator, the one-time first-frame report
 * and a delayed retry that moves to another channel after repeated failures. VideoPlaybackTracker
 * sends bitrate, network speed and scheduled checks back through the PlayerCallback methods.
 */
package com.syvenor.ui.live.tv;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ActivityLiveBinding;
import app.binding.LivePlayerBinding;

import overlay.OverlayListener;
import callback.PlayerCallback;

import com.syvenor.bean.LiveChannelBean;
import com.syvenor.ui.live.EpgManager;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.AsyncFileLogger;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.PlaybackReporter;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.VideoLog;
import com.syvenor.view.VideoGestureFrameLayout;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LiveViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import listener.ChannelSelectListener;

import app.api.SdkManager;

import id.VideoPlaybackTracker;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class LiveActivity extends BaseActivity<LiveViewModel, ActivityLiveBinding> implements ChannelSelectListener, IMediaPlayer.Listener, View.OnKeyListener, PlayerCallback, OverlayListener {
    private IjkVideoView videoView;
    private LiveChannelBean currentChannel;
    /**
     * Per-playback identifier, set from DateUtils.uptimeWithMillis in playCurrentChannel and
     * passed with every PlaybackReporter event so that start, stuck, playing and finish reports
     * for one playback share it.
     */
    private String sessionId = "";
    /**
     * Set once the first frame arrives in onInfo and cleared in playCurrentChannel. It keeps the
     * first-frame report to one per playback, and releasePlayer sends a finish report only when it
     * is set.
     */
    private boolean reportedStart = false;
    /**
     * Recreated in every startPlayer call. Its clock runs while the loading indicator is shown,
     * and its listener callbacks land in this activity.
     */
    private VideoPlaybackTracker turboHelper;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while the channel panel, tabs and title bars are visible and the player sits in an
     * inset card. False in full-screen playback. toggleOverlay flips it and applyLayoutMode lays
     * out the views to match it.
     */
    private boolean listMode = true;
    private LivePlayerBinding contentBinding;
    /**
     * Read once from preferences in initListeners. It gates the debug overlay and the bitrate and
     * track text written by the update methods.
     */
    private boolean showBitrate = false;
    private final LiveController controller = new LiveController();
    private final ChannelPanelController channelPanel = new ChannelPanelController();

    @Override
    public ActivityLiveBinding createViewBinding() {
        return ActivityLiveBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class getViewModelClass() {
        return LiveViewModel.class;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The channel and group id come from the launching Intent. If the Intent has no "groupId"
        // extra, -4 is used.
        LiveChannelBean channel = getIntent().getParcelableExtra("channel");
        int contentType = getIntent().getIntExtra("groupId", -4);
        channelPanel.init(this, viewModel, binding, channel, contentType);
        channelPanel.setCallback(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Uses contentBinding, so this needs initListeners to have assigned it first. A single tap
        // hides or shows the panel in list mode and shows or hides the controller in full screen.
        // A double tap always flips the layout mode.
        contentBinding.gestureLayout.setVideoGestureListener(new VideoGestureFrameLayout.GestureCallback() {
            @Override
            public void onSingleTap(MotionEvent event) {
                if (listMode) {
                    toggleOverlay();
                } else {
                    controller.toggleControls();
                }
            }

            @Override
            public void onDoubleTap2(MotionEvent event) {
                toggleOverlay();
            }
        });
    }

    @Override
    public void initListeners() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showBitrate = PreferenceStore.getInstance().getBoolean("flutter.spShowBitrate", false);
        // contentBinding and videoView are only assigned here. Every later method that touches the
        // player view depends on this having run.
        contentBinding = binding.livePlayer;
        videoView = contentBinding.videoView;
        contentBinding.gestureLayout.attach(this, null);
        // On tablets the custom controller is made unfocusable, so it cannot take D-pad focus.
        if (DeviceTypeDetector.getInstance().isTablet) {
            CommonUtils.disableFocus(contentBinding.customController);
        }
    }

    private void observeEpg() {
        // The observer is added after the load request and removes itself in onEpgLoaded. The
        // result is one EPG delivery per playCurrentChannel call, and later calls add a fresh
        // observer.
        viewModel.loadEpg(currentChannel.getId());
        viewModel.epgLiveData.observe(this, this::onEpgLoaded);
    }

    private void startPlayer() {
        // The loading indicator is shown right away. It is hidden when onPrepared runs or when
        // onInfo reports that buffering has ended.
        contentBinding.liveLoading.setVisibility(View.VISIBLE);
        videoView.setPlayer(2);
        videoView.decode(1);
        // The stored resize mode defaults to 4 when it has never been set. onVideoRatioChanged can
        // change it later while playback runs.
        int videoRatio = PreferenceStore.getInstance().getInt("sp_live_video_ratio", 4);
        videoView.setResizeMode(videoRatio);
        videoView.setVolume(1.0F, 1.0F);
        String url = currentChannel.getTurboUrl();
        if (url.startsWith("turbo://")) {
            url = SdkManager.getInstance(this).getMeChannelUrl(url);
        }
        VideoLog.logDebug("setPlayer: " + url);

        Map<String, String> extras = new HashMap<>();
        // The channel's protocol is passed to the MediaSource as a string extra next to the parsed
        // URL.
        extras.put("protocol", String.valueOf(currentChannel.getProtocol()));
        videoView.setMediaSourceLive(new MediaSource(extras, Uri.parse(url)), 0);

        // A fresh tracker for each start; the previous one (releasePlayer has not run when
        // onCompletion restarts the stream) is released first.
        if (turboHelper != null) turboHelper.release();
        turboHelper = new VideoPlaybackTracker(this, videoView, url);
        turboHelper.startClock();
        // The tracker is built with the resolved URL, but progress reporting is keyed on the raw
        // turbo URL from the channel.
        turboHelper.startProgressReporting(currentChannel.getTurboUrl());
        turboHelper.startScheduler();
        turboHelper.setPlayerListener(this);

        // The activity registers as player listener, controller callback and key listener only
        // after the source is set. detachPlayer removes all three.
        videoView.addListener(this);
        controller.setPlayerCallback(this);
        contentBinding.gestureLayout.setOnKeyListener(this);
    }


    private void onEpgLoaded(List list) {
        // Removing the observer here means a later value posted to epgLiveData is ignored until
        // observeEpg runs again for the next channel.
        viewModel.epgLiveData.removeObservers(this);
        channelPanel.showEpgPrograms(list, listMode);
        controller.updateEpgList(list);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Tears down the current playback: it detaches callbacks, releases the tracker, sends a finish
     * report if a first frame was reported, and frees the turbo channel and the player. Every
     * channel switch calls this before it changes currentChannel, so the finish report and
     * deleteMeChannel use the outgoing channel.
     */
    private void releasePlayer() {
        detachPlayer();

        if (turboHelper != null) {
            turboHelper.release();
        }

        if (currentChannel != null) {
            if (reportedStart) {
                int playState = videoView == null ? 0 : videoView.getPlaybackState();
                // The finish report includes the player state and the total bytes received,
                // formatted by AppUtils.formatFileSize, together with the session id of the
                // playback that is ending.
                PlaybackReporter.reportLivePlayFinish(playState, currentChannel.getId(), currentChannel.getName(), AppUtils.formatFileSize(videoView.getTotalByte()), sessionId);
            }
            VideoLog.logDebug("releasePlayer: " + currentChannel.getTurboUrl());
            SdkManager.getInstance(this).deleteMeChannel(currentChannel.getTurboUrl());
        }

        if (videoView != null) {
            videoView.removeListener();
            videoView.stop();
            videoView.release();
        }
    }

    /**
     * Cuts every callback path from the old player and tracker into this activity, so late events
     * cannot act on the next channel. The player itself is not stopped here.
     */
    private void detachPlayer() {
        if (turboHelper != null) {
            turboHelper.release();
            turboHelper.setPlayerListener(null);
        }

        if (videoView != null) {
            videoView.removeListener();
        }
        controller.setPlayerCallback(null);
        contentBinding.gestureLayout.setOnKeyListener(null);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        IMediaPlayer.Listener.super.onBufferingUpdate(mp, percent);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, long position) {
        IMediaPlayer.Listener.super.onBufferingUpdate(mp, position);
    }

    @Override
    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        IMediaPlayer.Listener.super.onTimedText(mp, text);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
    }

    private void playCurrentChannel() {
        // With no channel, nothing happens. onRestart depends on this when no channel has been
        // chosen yet.
        if (currentChannel == null) return;

        observeEpg();
        contentBinding.errorLayout.setVisibility(View.GONE);
        // A new session id and a cleared reportedStart start a new reporting cycle for each
        // playback attempt, retries included.
        sessionId = DateUtils.uptimeWithMillis();
        reportedStart = false;
        // Resets the retry budget to 10. The retry runnable saves its decremented count before it
        // calls this method and restores it afterwards, so the budget keeps going down across
        // retries.
        retryCount = 10;

        // The controller is initialised again for each channel with the current channel, its
        // category and the side, info and menu layouts. In full-screen mode the controls are shown
        // straight away.
        controller.init(this, viewModel, contentBinding, currentChannel, binding.sidePanel, binding.infoLayout, binding.menuLayout, currentChannel.getCategoryId());
        if (!listMode) {
            controller.showControls();
        }

        startPlayer();
    }

    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {
        // Player events can arrive after the activity has started closing. Such events are dropped
        // before any view is touched.
        if (isFinishing() || isDestroyed() || binding == null) return;

        switch (what) {
            case 701:
                // The indicator is shown only if buffering lasts 500 ms, so short stalls do not
                // make it flash. Codes 702 and 10008 cancel this pending post and hide the
                // indicator.
                mainHandler.postDelayed(showLoadingRunnable, 500);
                break;
            case 702:
            case 10008:
                mainHandler.removeCallbacks(showLoadingRunnable);
                contentBinding.liveLoading.setVisibility(View.GONE);
                turboHelper.stopClock();
                break;
            case 3:
                // 首帧显示后上报一次开始观看事件
                retryCount = 10;
                contentBinding.errorLayout.setVisibility(View.GONE);
                if (reportedStart) return;
                reportedStart = true;
                String startPlayTime = DateUtils.uptimeWithMillis();
                PlaybackReporter.reportLiveFirstFrame(currentChannel.getId(), currentChannel.getName(), sessionId, startPlayTime);

        }
    }

    @Override
    public void onLog(IMediaPlayer mp, String log) {

    }

    /**
     * Runs 500 ms after a buffering start unless it is cancelled first. It shows the indicator and
     * restarts the tracker clock, which the buffering-end branch of onInfo stops again.
     */
    private final Runnable showLoadingRunnable = new Runnable() {
        public void run() {
            if (isFinishing() || isDestroyed() || binding == null) return;
            contentBinding.liveLoading.setVisibility(View.VISIBLE);
            turboHelper.startClock();
        }
    };

    @Override
    public void onFavoriteChanged() {
        channelPanel.refreshFavorites();
    }

    @Override
    public void onChannelSelected(LiveChannelBean livePlayBean) {
        // Choosing the channel that is already playing only flips the layout mode. The player is
        // not restarted.
        if (currentChannel != null && Objects.equals(currentChannel.getId(), livePlayBean.getId())) {
            // 如果选择的频道与当前播放的频道一致，则切换频道面板
            toggleOverlay();
            return;
        }
        // On the first selection the tab views become focusable and get their selector
        // backgrounds, and focus moves to the player.
        if (currentChannel == null) {
            contentBinding.gestureLayout.requestFocus();
            binding.secondTab.setFocusable(true);
            binding.firstTab.setFocusable(true);
            binding.secondTab.setBackgroundResource(xyz.netfly.R.drawable.selector_live_tab);
            binding.firstTab.setBackgroundResource(xyz.netfly.R.drawable.selector_live_tab);
        }
        // Both EPG views are cleared before the switch, so the old channel's programme list is not
        // shown while the new one loads.
        channelPanel.showEpgPrograms(new ArrayList<>(), listMode);
        controller.updateEpgList(new ArrayList<>());
        releasePlayer();
        currentChannel = livePlayBean;
        playCurrentChannel();
    }

    @Override
    public void onDpadDown() {
        // Asks the panel's navigator for the next channel. At the end of the list it returns null,
        // and then nothing changes. After the switch the panel is told about the new channel so
        // its selection follows the playback.
        LiveChannelBean next = channelPanel.getChannelNavigator().getNextChannel();
        if (next != null) {
            releasePlayer();
            currentChannel = next;
            playCurrentChannel();
            channelPanel.setCurrentChannel(currentChannel);
        }
    }

    @Override
    public void onDpadUp() {
        LiveChannelBean next = channelPanel.getChannelNavigator().getPreviousChannel();
        if (next != null) {
            releasePlayer();
            currentChannel = next;
            playCurrentChannel();
            channelPanel.setCurrentChannel(currentChannel);
        }
    }

    private void toggleOverlay() {
        int gone;
        // Flips listMode and sets focusability, focus and bar visibility for the new mode.
        // applyLayoutMode then sets the full layout for that mode.
        if (!listMode) {
            gone = View.VISIBLE;
            listMode = true; // 显示频道面板
            binding.firstTab.setFocusable(true);
            binding.secondTab.setFocusable(true);
            contentBinding.gestureLayout.clearFocus();
            binding.topBar.setVisibility(gone);
        } else {
            gone = View.GONE;
            binding.firstTab.setFocusable(false);
            binding.secondTab.setFocusable(false);
            listMode = false; // 隐藏频道面板
            contentBinding.gestureLayout.requestFocus();
            binding.topBar.setVisibility(gone);
        }
        binding.titleBar.setVisibility(gone);
        binding.sidePanel.setVisibility(gone);

        applyLayoutMode();
    }

    /**
     * Resizes and restyles the player container from listMode. In list mode it is an 800x450 dp
     * card anchored top and end, with a 240 dp top margin, a 60 dp end margin, rounded corners and
     * the panel visible. In full-screen mode it is 1920x1080 dp, constrained to all four parent
     * edges, with no padding, no corners and immersive system UI.
     */
    public void applyLayoutMode() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.playerContainer.getLayoutParams();
        if (listMode) {
            binding.topBar.setVisibility(View.VISIBLE);
            binding.titleBar.setVisibility(View.VISIBLE);
            contentBinding.debugLayout.setVisibility(View.GONE);
            channelPanel.updateEpgVisibility();
            controller.hideControls();
            binding.sidePanel.setVisibility(View.VISIBLE);
            binding.firstTab.setFocusable(true);
            binding.secondTab.setFocusable(true);

            // 给视图的宽高、约束、边距赋值
            lp.width = AppUtils.dpToPx(800);
            lp.height = AppUtils.dpToPx(450);
            // In ConstraintLayout a constraint value of 0 means the parent and -1 means unset.
            // Here only the top and end edges are tied to the parent, so the card stays in the
            // top-right area.
            lp.topToTop = 0;
            lp.endToEnd = 0;
            lp.startToStart = -1;
            lp.bottomToBottom = -1;
            lp.setMargins(0, AppUtils.dpToPx(240), 0, 0);
            lp.setMarginEnd(AppUtils.dpToPx(60));

            int pad = AppUtils.dpToPx(4);
            binding.playerContainer.setPadding(pad, pad, pad, pad);
            binding.playerContainer.setLayoutParams(lp);

            binding.playerCard.setRadius(AppUtils.dpToPx(24));
            binding.playerCard.setCardElevation(AppUtils.dpToPx(4));

            // Focus goes back to the panel in a post, after the new layout params have been
            // applied.
            binding.playerContainer.post(channelPanel::restoreFocus);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            // 满屏播放模式
            binding.topBar.setVisibility(View.GONE);
            binding.titleBar.setVisibility(View.GONE);
            binding.sidePanel.setVisibility(View.GONE);
            // In full screen the debug overlay follows the showBitrate preference, and focus moves
            // to the player in a post.
            contentBinding.debugLayout.setVisibility(showBitrate ? View.VISIBLE : View.GONE);
            binding.hintLayout.setVisibility(View.GONE);
            binding.sidePanel.setVisibility(View.GONE);
            binding.firstTab.setFocusable(false);
            binding.secondTab.setFocusable(false);
            contentBinding.gestureLayout.post(this::focusPlayer);

            lp.width = AppUtils.dpToPx(1920);
            lp.height = AppUtils.dpToPx(1080);

            lp.topToTop = 0;
            lp.bottomToBottom = 0;
            lp.startToStart = 0;
            lp.endToEnd = 0;
            lp.setMargins(0, 0, 0, 0);
            lp.setMarginEnd(0);

            binding.playerContainer.setPadding(0, 0, 0, 0);
            binding.playerContainer.setLayoutParams(lp);

            binding.playerCard.setRadius(0f);
            binding.playerCard.setCardElevation(0);

            binding.playerCard.setContentPadding(0, 0, 0, 0);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Entering full screen toggles the controller, so it shows or hides depending on its
            // current state.
            controller.toggleControls();
        }
    }

    private final Handler retryHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts down the retries left for the current channel. playCurrentChannel and the first frame
     * set it to 10, and onCompletion restarts the stream only while it is still 10.
     */
    private int retryCount = 0;
    /**
     * Runs 1 s after onError. It tears down the player and either retries the same channel or,
     * once the budget is used up, uploads the logs and switches to the previous channel. For
     * example, with retryCount 10 the first retry stores 9, sends a stuck report and replays the
     * channel. After ten failures in a row with no first frame, the count reaches 0 and the
     * channel changes.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed() || isFinishing() || binding == null) return;
            synchronized (this) {
                releasePlayer();
                if (retryCount > 0) {
                    // playCurrentChannel sets retryCount back to 10, so the decremented value is
                    // kept in remaining and written back afterwards.
                    int remaining = --retryCount;
                    PlaybackReporter.reportLiveStuck(currentChannel.getId(), currentChannel.getName(), sessionId);
                    playCurrentChannel();
                    retryCount = remaining;
                } else {
                    LogUploader.getInstance().uploadAllLogs();
                    // Moving to another channel goes through playCurrentChannel, which gives the
                    // new channel a full budget of 10.
                    LiveChannelBean next = channelPanel.getChannelNavigator().getPreviousChannel();
                    if (next != null) {
                        releasePlayer();
                        currentChannel = next;
                        playCurrentChannel();
                    }
                }
            }
        }
    };

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled in this listener.
        VideoLog.logError("live play error:" + what + " extra:" + extra + " url: " + currentChannel.getTurboUrl());
        // 释放已有重试Runnable，延迟重试
        synchronized (this) {
            // Removing any pending retry before posting a new one means a burst of errors leads to
            // one retry, 1 s after the last error.
            retryHandler.removeCallbacks(retryRunnable);
            retryHandler.postDelayed(retryRunnable, 1000);
            return false;
        }

    }

    @Override
    public void onBitrateChange(int delta, long take, long received) {
        if (isFinishing() || isDestroyed()) return;
        // The tracker may call this from any thread. runOnUiThread makes sure the TextViews are
        // written on the main thread.
        runOnUiThread(() -> updateBitrateText(delta, take, received));
    }

    private void updateBitrateText(int delta, long take, long received) {
        // The three values are shown as raw numbers, and only while the bitrate overlay is
        // enabled.
        if (isFinishing() || isDestroyed() || !showBitrate) return;
        contentBinding.elapsedMs.setText(String.valueOf(delta));
        contentBinding.bytesTransferred.setText(String.valueOf(take));
        contentBinding.bitrateEstimate.setText(String.valueOf(received));
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Once prepared, the loading indicator is hidden. The controller records history and loads
        // tracks, and the panel is told that the player is ready.
        if (isFinishing() || isDestroyed() || binding == null) return;
        contentBinding.liveLoading.setVisibility(View.GONE);
        if (controller != null) {
            controller.recordHistoryAsync();
            controller.loadTracks();
            channelPanel.onPlayerPrepared();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (isFinishing() || isDestroyed() || binding == null) return;
        // A finished live stream is restarted only when no retry is in progress, meaning
        // retryCount is still at its full value of 10. Otherwise the pending retry runnable is
        // left to restart playback.
        if (retryCount == 10) {
            if (!isFinishing() && !isDestroyed()) startPlayer();
        }
    }


    @Override
    public void onDestroy() {
        // Pending loading posts, retry posts and playback reports are dropped so they cannot run
        // after the activity is destroyed. The shared EpgManager is also reset.
        mainHandler.removeCallbacksAndMessages(null);
        retryHandler.removeCallbacksAndMessages(null);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EpgManager.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop released the player, so returning to the activity starts the current channel
        // again as a new session.
        playCurrentChannel();
    }

    @Override
    public void onStop() {
        super.onStop();
        AsyncFileLogger.getInstance().logInfo("Live page onStop");
        // Playback is torn down whenever the activity stops. onRestart restarts it.
        releasePlayer();
    }

    private void reportPlayback() {
        // Called through onScheduledCheck. It reports the player state for the current session, or
        // 0 if there is no player view.
        int playState = videoView == null ? 0 : videoView.getPlaybackState();
        PlaybackReporter.reportLivePlaying(playState, currentChannel.getId(), currentChannel.getName(), sessionId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides a visible controller, then leaves full screen for list mode. Only in
        // list mode does it close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (contentBinding.customController.getVisibility() == View.VISIBLE) {
                controller.hideControls();
                return true;
            }
            if (!listMode) {
                toggleOverlay();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles keys while the player view has focus, checking them in order. Center or Enter opens
     * the panel on tab 1, Menu opens it on tab 0, and Back closes a visible controller. Then,
     * except on the "acmetv" brand, arrow keys act inside a visible controller. Any other key
     * press returns focus to the controller or the panel. Left and right show the controller, and
     * up and down switch channels.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (contentBinding == null) return false;
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (contentBinding.customController.getVisibility() == View.VISIBLE) {
                controller.toggleControls();
            }
            channelPanel.switchPanel(1);
            toggleOverlay();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            channelPanel.switchPanel(0);
            toggleOverlay();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (contentBinding.customController.getVisibility() == View.VISIBLE) {
                controller.toggleControls();
                return true;
            }
        }
        // On the "acmetv" brand this block is skipped, so its arrow keys fall through to the
        // generic handling below.
        if (!AppUtils.getBrand().equals("acmetv") && contentBinding.customController.getVisibility() == View.VISIBLE && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 展示播放控制框后，遥控器左右键直接整合到控制框处理
            if (CommonUtils.isBackKey(keyCode)) {
                controller.focusLikeButtonFallback();
                return true;
            } else if (CommonUtils.isForwardKey(keyCode)) {
                controller.focusEpgButton();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                LiveChannelBean next = channelPanel.getChannelNavigator().getPreviousChannel();
                if (next != null) {
                    releasePlayer();
                    currentChannel = next;
                    playCurrentChannel();
                    channelPanel.setCurrentChannel(currentChannel);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                LiveChannelBean next = channelPanel.getChannelNavigator().getNextChannel();
                if (next != null) {
                    releasePlayer();
                    currentChannel = next;
                    playCurrentChannel();
                    channelPanel.setCurrentChannel(currentChannel);
                }
                return true;
            }
        }
        // Any key press not handled above returns focus to the controller's like button, or to the
        // panel in list mode, and is consumed. Because of this, the direction handling below only
        // runs in full screen with the controller hidden.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // 控制框展示时聚焦到喜爱按钮，频道面板展示时恢复面板焦点
            if (contentBinding.customController.getVisibility() == View.VISIBLE) {
                controller.focusLikeButton();
                return true;
            }
            if (listMode) {
                channelPanel.restoreFocus();
                return true;
            }
        }
        // 用户按前进键，展示控制框
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            controller.showControls();
            return true;
        }

        // 用户按回退键，展示控制框
        if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            controller.showControls();
            return true;
        }
        // Up moves to the previous channel and down to the next, the reverse of a numeric order.
        // The key is consumed even when no channel exists in that direction.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            LiveChannelBean next = channelPanel.getChannelNavigator().getPreviousChannel();
            if (next != null) {
                releasePlayer();
                currentChannel = next;
                playCurrentChannel();
                channelPanel.setCurrentChannel(currentChannel);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            LiveChannelBean next = channelPanel.getChannelNavigator().getNextChannel();
            if (next != null) {
                releasePlayer();
                currentChannel = next;
                playCurrentChannel();
                channelPanel.setCurrentChannel(currentChannel);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onSubtitleSettingChanged() {
        videoView.setSubtitleEnable();
        controller.updateSubtitleVisibility();
    }

    @Override
    public void closeMenu() {
        // In list mode, closing the menu returns focus to the player and switches to full screen.
        // In full-screen mode nothing happens.
        if (listMode) {
            contentBinding.gestureLayout.requestFocus();
            toggleOverlay();
        }
    }

    @Override
    public void onProgressReported() {
    }

    @Override
    public void updateNetworkSpeed(String networkSpeed) {
        contentBinding.liveLoadingText.setText(networkSpeed);
    }

    @Override
    public void onScheduledCheck() {
        // reportPlayback runs on the main thread, where videoView and currentChannel are changed.
        mainHandler.post(this::reportPlayback);
    }

    @Override
    public void playChannel(LiveChannelBean url) {
        releasePlayer();
        currentChannel = url;
        playCurrentChannel();
        channelPanel.setCurrentChannel(url);
    }

    @Override
    public void onVideoRatioChanged(Integer mode) {
        videoView.setResizeMode(mode);
    }

    @Override
    public void onAudioTrackSelect(ITrackInfo track) {
        IMediaPlayer.Listener.super.onAudioTrackSelect(track);
        if (isFinishing() || isDestroyed()) return;
        // Track language text is shown only when the track has a language and the debug overlay is
        // enabled. The video track handler posts to the UI thread in the same way as the bitrate
        // update.
        if (track == null || track.getLanguage() == null || !showBitrate) return;
        contentBinding.audioTrack.setText(track.getLanguage());
    }

    @Override
    public void onSubtitleTrackSelect(ITrackInfo track) {
        IMediaPlayer.Listener.super.onSubtitleTrackSelect(track);
        if (isFinishing() || isDestroyed()) return;
        if (track == null || track.getLanguage() == null || !showBitrate) return;
        contentBinding.subtitleTrack.setText(track.getLanguage());
    }

    @Override
    public void onVideoTrackSelect(ITrackInfo track) {
        IMediaPlayer.Listener.super.onVideoTrackSelect(track);
        if (isFinishing() || isDestroyed()) return;
        if (track == null) return;
        runOnUiThread(() -> updateVideoTrackInfo(track));
    }

    private void updateVideoTrackInfo(ITrackInfo track) {
        if (showBitrate)
            contentBinding.liveBitrate.setText(track.getWidth() + "x" + track.getHeight() + " (" + track.getBitrate() + ")");
        if (controller != null) {
            controller.announceAutoQuality();
        }
    }


    private void focusPlayer() {
        contentBinding.gestureLayout.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The hide timer is reset only when both the request code and the result code are 100.
        if (requestCode == 100 && resultCode == 100) {
            controller.resetHideTimer();
        }
    }
}
