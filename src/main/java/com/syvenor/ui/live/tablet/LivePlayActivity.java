/*
 * Plays one live channel in an IjkVideoView and switches channels by tearing down the current
 * stream and rerunning the same setup chain. initListeners resolves the channel, initialises
 * LiveController and the EPG request, then calls startPlayback, which configures the view,
 * resolves the play URL, starts a VideoPlaybackTracker and ends with initData to reattach
 * listeners. Player callbacks drive the delayed loading spinner, a retry budget held in
 * retryCount, the one-time first-frame report and the error screen. A channel switch from the
 * activity result, playChannel or the D-pad follows one order: releasePlayer, report the outgoing
 * channel, replace channel, clear firstFrameReported, rerun initListeners.
 */
package com.syvenor.ui.live.tablet;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.binding.LivePlayerBinding;

import listener.ChannelSelectListener;

import com.syvenor.bean.LiveChannelBean;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.ui.live.tv.LiveController;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.AsyncFileLogger;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.PlaybackReporter;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.view.VideoGestureFrameLayout;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LiveViewModel;

import id.VideoPlaybackTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import overlay.OverlayListener;

import app.api.SdkManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.netfly.R;

/**
 * 平板直播播放页面。
 *
 * <p>功能：播放、频道列表、画面比例、日志上报、手势操作。
 */
public class LivePlayActivity extends BaseActivity<LiveViewModel, LivePlayerBinding>
    implements ChannelSelectListener,
    IMediaPlayer.Listener,
    View.OnKeyListener,
    OverlayListener,
    VideoGestureFrameLayout.GestureCallback {

    /**
     * Channel on screen. It is null until initListeners reads the launch intent, and every switch
     * replaces it before initListeners runs again.
     */
    private LiveChannelBean channel;
    /**
     * Created once for the activity and re-initialised with the current channel on every pass
     * through initListeners; it owns the control panel, channel navigation and EPG list.
     */
    private final LiveController liveController = new LiveController();

    /**
     * Taken from the binding on the first pass through initListeners and reused afterwards;
     * releasePlayer stops and releases it but never clears the field.
     */
    private IjkVideoView videoView;
    /**
     * startPlayback releases the previous tracker before building a new one, so clock, scheduler
     * and progress reporting run for one stream at a time.
     */
    private VideoPlaybackTracker sourceMonitor;

    /**
     * Automatic restarts left after player errors. initListeners and every rendered frame set it
     * to 10, onError takes one per error, and at 0 the error screen is shown.
     */
    private int retryCount;
    /**
     * Uptime stamp taken in initListeners, so each channel switch gets a new id that links its
     * first-frame and playback reports.
     */
    private String sessionId = "";

    /**
     * Makes the first-frame report fire once per channel even when rendering restarts after
     * buffering or a retry; every switch clears it.
     */
    private boolean firstFrameReported = false;

    /** 延迟显示加载动画 */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 500 ms after buffering starts and removed when buffering ends, so short stalls never
     * show the spinner. If it does fire it also restarts the tracker's clock, and the guard skips
     * view work once the activity is closing.
     */
    private final Runnable delayedLoadingTask = new Runnable() {
        @Override public void run() {
            if (!isFinishing() && !isDestroyed() && binding != null) {
                binding.liveLoading.setVisibility(View.VISIBLE);
                sourceMonitor.startClock();
            }
        }
    };

    // ============================================================
    // 生命周期
    // ============================================================

    @Override
    public Class<LiveViewModel> getViewModelClass() {
        return LiveViewModel.class;
    }

    @Override
    public LivePlayerBinding createViewBinding() {
        return LivePlayerBinding.inflate(getLayoutInflater());
    }

    /**
     * Setup entry point, run at startup and again after every channel switch. Order matters:
     * channel must be set before the controller and EPG load use it, and videoView must be bound
     * before startPlayback.
     */
    @Override
    public void initListeners() {
        AsyncFileLogger.getInstance().logInfo("Live page setPlayer");
        // Keeps the display awake while this page is up; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if(DeviceTypeDetector.getInstance().isTablet){
            CommonUtils.adaptForTablet(binding.controlPanel);
        }

        // 控制码率显示
        if (PreferenceStore.getInstance()
            .getBoolean("flutter.spShowBitrate", false)) {
            binding.bitrateLayout.setVisibility(View.VISIBLE);
        } else {
            binding.bitrateLayout.setVisibility(View.GONE);
        }

        binding.errorLayout.setVisibility(View.GONE);
        sessionId = DateUtils.uptimeWithMillis();
        // Refills the retry budget so a newly selected channel starts with all 10 retries,
        // whatever the previous channel used.
        retryCount = 10;

        binding.gestureLayout.attach(this, null);

        // 解析频道数据
        boolean fromIntent = channel == null;
        // On the first pass the channel comes from the intent; on later passes a switch has
        // already set the field, so the intent is not read again.
        if (channel == null) {
            channel = getIntent().getParcelableExtra("channel");
        }
        if (channel != null) {
            // Falls back to the channel's own category when no groupId extra was passed. The
            // launch category applies only to the intent's channel; later switches use their own.
            int groupId = fromIntent ? getIntent().getIntExtra("groupId", channel.getCategoryId()) : channel.getCategoryId();
            // The three null arguments and the resolved groupId are passed on unchanged for every
            // channel.
            liveController.init(this, viewModel, binding, channel, null, null, null, groupId);
            liveController.showControls();
            // Categories load asynchronously; once they arrive the controller rebuilds its channel
            // list through runOnUiThread so view updates stay on the main thread.
            LiveManager.getInstance().loadCategoriesAsync(new LiveManager.ListCallback() {
                @Override public void onChannelsLoaded(List channels) {
                    // Only forwards to the interface's default; this callback does no work of its
                    // own here.
                    LiveManager.ListCallback.super.onChannelsLoaded(channels);
                }

                @Override public void onCategoriesLoaded(List categories) {
                    runOnUiThread(liveController::loadChannelList);
                }
            });
            // Starts the EPG request for the channel alongside the category load.
            loadChannelList();
        }

        // On later passes the existing view is stopped and released before reuse; on the first
        // pass it is taken from the binding. startPlayback releases it once more before setting
        // the new source.
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        } else {
            videoView = binding.videoView;
        }
        startPlayback();
    }

    /**
     * Reattaches the player, menu, controller and key/gesture listeners. startPlayback calls it
     * last each time, because releasePlayer and the error screen remove these listeners and the
     * new stream would otherwise send no callbacks here.
     */
    @Override
    public void initData() {
        videoView.addListener(this);

        // 菜单按钮：打开频道面板
        binding.controlBar.getBtnMenu().setOnClickListener(this::onMenuClick);

        // 控制器回调
        liveController.setPlayerCallback(this);
        binding.gestureLayout.setOnKeyListener(this);
        binding.gestureLayout.setVideoGestureListener(this);
    }

    private void onMenuClick(View v) {
        openChannelSelector();
    }

    /**
     * 从频道选择页面返回时（startActivityForResult）接收频道切换结果。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 100 and result code 100 is handled; any other pair
        // returns without touching playback or the auto-hide timer.
        if (requestCode != 100 || resultCode != 100) return;
        if (data != null) {
            LiveChannelBean newChannel = data.getParcelableExtra("channel");
            // Switches only when the id or the category differs; picking the same channel in the
            // same category keeps the stream playing.
            if (newChannel != null
                && (!Objects.equals(newChannel.getId(), channel.getId())
                || !Objects.equals(newChannel.getCategoryId(), channel.getCategoryId()))) {
                // The old stream is released first, and its playback state and byte total are then
                // read from videoView for the report.
                releasePlayer();
                if(Objects.nonNull(channel) && Objects.nonNull(videoView)){
                    PlaybackReporter.reportPlayback(videoView.getPlaybackState(),
                        channel.getId(),
                        channel.getName(),
                        AppUtils.formatBytes(videoView.getTotalByte()),
                        sessionId);
                }
                // Setting the field before initListeners makes it set up the new channel instead
                // of rereading the launch intent.
                this.channel = newChannel;
                this.firstFrameReported = false;
                initListeners();
            }
        } else {
            // A matching result without data keeps the channel playing and only restarts the
            // controls' auto-hide timer.
            liveController.resetHideTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AsyncFileLogger.getInstance().logInfo("Live page onStop");
        // The stream stops whenever the page leaves the screen; onRestart starts it again.
        releasePlayer();
    }

    @Override
    public void onDestroy() {
        // Release comes before the report, and pending spinner tasks are dropped so none can touch
        // views after destruction.
        releasePlayer();
        mainHandler.removeCallbacksAndMessages(null);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Final playback report for the channel on screen when the page closes, built the same way
        // switches report the outgoing channel.
        if(Objects.nonNull(channel) && Objects.nonNull(videoView)){
            PlaybackReporter.reportPlayback(videoView.getPlaybackState(),
                channel.getId(),
                channel.getName(),
                AppUtils.formatBytes(videoView.getTotalByte()),
                sessionId);
        }
        super.onDestroy();
    }

    // 返回键：控制栏显示时先隐藏，否则退出；其余按键交给父类处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exiting stops repeated BACK presses from calling finish twice; it is cleared only
            // when the press merely hides the control panel.
            if (exiting) return true;
            exiting = true;
            if (binding.controlPanel.getVisibility() == View.VISIBLE) {
                liveController.hideControls();
                exiting = false;
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ============================================================
    // 播放控制
    // ============================================================

    private void startPlayback() {
        // Without a channel nothing is set up, and initData is not reached either, so no player
        // listener is attached.
        if (channel == null) return;
        // The gesture layout takes focus so remote keys reach onKey.
        binding.gestureLayout.requestFocus();
        binding.gestureLayout.setFocusable(true);
        binding.gestureLayout.setFocusableInTouchMode(true);
        binding.liveLoading.setVisibility(View.VISIBLE);

        // Releases any previous stream and tracker, which also drops the player listener; initData
        // at the end adds it back.
        releasePlayer();

        // 恢复画面比例
        int mode = PreferenceStore.getInstance()
            .getInt("sp_live_video_ratio", 4);
        // The saved ratio mode defaults to 4 when nothing is stored. The label changes only if the
        // mode has a name in the map; otherwise the previous label stays.
        videoView.setResizeMode(mode);
        Map<Integer, String> ratioTextMap = CommonUtils.getRatioNames(this);
        if (ratioTextMap.containsKey(mode)) {
            binding.controlBar.getRatioText().setText(ratioTextMap.get(mode));
        }

        videoView.setPlayer(2);
        videoView.decode(1);
        videoView.setVolume(1F, 1F);

        final String turboUrl = channel.getTurboUrl();
        String playUrl = turboUrl;
        if (turboUrl.startsWith("turbo://")) {
            SdkManager sdkManager = SdkManager.getInstance(this);
            playUrl = sdkManager.getMeChannelUrl(turboUrl);
        }
        Map<String, String> headers = new HashMap<>();
        // The protocol goes to the player as a header string, e.g. protocol 3 becomes "3".
        headers.put("protocol", String.valueOf(channel.getProtocol()));

        videoView.setMediaSourceLive(new MediaSource(headers, Uri.parse(playUrl)), 0);

        if (sourceMonitor != null) sourceMonitor.release();
        // The tracker watches the resolved URL while its progress reports use the original turbo
        // URL.
        sourceMonitor = new VideoPlaybackTracker(this, binding.videoView, playUrl);
        sourceMonitor.startClock();
        sourceMonitor.startScheduler();
        sourceMonitor.startProgressReporting(turboUrl);
        sourceMonitor.setPlayerListener(this);

        // Reattaches the listeners removed by releasePlayer above.
        initData();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Late callbacks after the page starts closing are ignored.
        if (isFinishing() || isDestroyed() || binding == null) return;
        // The spinner hides as soon as the stream is prepared; history recording and track loading
        // wait for this point.
        binding.liveLoading.setVisibility(View.GONE);
        if (this.liveController != null) {
            this.liveController.recordHistoryAsync();
            liveController.loadTracks();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (isFinishing() || isDestroyed() || binding == null) return;
        // The stream restarts at its end only while retryCount is still 10, i.e. no error retry
        // has happened since the last rendered frame; otherwise completion does nothing here.
        if (retryCount == 10 && !isFinishing() && !isDestroyed()) {
            startPlayback();
        }
    }

    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        // If the page is closing, the failed player is only released and no retry is tried.
        if (isDestroyed() || isFinishing()|| binding == null) {
            releasePlayer();
            return false;
        }
        AsyncFileLogger.getInstance().logInfo("live play error:" + what+" extra:"+extra+" url: "+channel.getTurboUrl());
        // The lifecycle is checked again under the lock, and the lock serialises the retry
        // decision so concurrent error callbacks cannot both spend the same retry.
        synchronized (this) {
            if (isDestroyed() || isFinishing()){
                releasePlayer();
                return false;
            }
            // Each error spends one retry and restarts from scratch. Starting from 10, errors 1 to
            // 10 restart, and the 11th error with no rendered frame in between releases the
            // player, uploads logs and shows the error screen.
            if (retryCount > 0) {
                retryCount--;
                startPlayback();
            } else {
                releasePlayer();
                LogUploader.getInstance().uploadAllLogs();
                showPlaybackError();
            }
            return false;
        }
    }

    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        // Buffering start only schedules the spinner rather than showing it.
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mainHandler.postDelayed(delayedLoadingTask, 500);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END ||
            what == 10008) {
            // Buffering end, or info code 10008, cancels the pending spinner, hides it and stops
            // the tracker's clock.
            mainHandler.removeCallbacks(delayedLoadingTask);
            binding.liveLoading.setVisibility(View.GONE);
            sourceMonitor.stopClock();
        } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // A rendered frame shows the stream works, so the retry budget refills and any error
            // screen hides; this runs on every render start, not only the first.
            retryCount = 10;
            binding.errorLayout.setVisibility(View.GONE);
            // Later render starts for the same channel, such as after a retry, stop here without
            // reporting.
            if (this.firstFrameReported) return;
            this.firstFrameReported = true;

            // Uses the same uptime clock as sessionId, so both stamps in the report are
            // comparable.
            String firstRenderTimestamp = DateUtils.uptimeWithMillis();
            PlaybackReporter.reportFirstFrame(channel.getId(),
                channel.getName(),
                sessionId,
                firstRenderTimestamp);
        }
    }

    @Override public void onLog(IMediaPlayer mp, String message) {}

    /**
     * Stops tracking, frees the SDK channel for the current turbo URL and stops the player. It
     * runs on stop, destroy, each retry and each switch; each step is guarded, so calls before a
     * channel or view exists skip those steps.
     */
    private void releasePlayer() {
        if (sourceMonitor != null) sourceMonitor.release();
        if(Objects.nonNull(channel)){
            SdkManager.getInstance(this).deleteMeChannel(this.channel.getTurboUrl());
        }
        if (videoView != null) {
            videoView.removeListener();
            videoView.stop();
            videoView.release();
        }
    }

    /** 解除播放器及控制器的监听 */
    private void detachListeners() {
        // Called from the error screen so that player callbacks and gesture keys stop reaching
        // this activity while the error buttons hold focus; the next startPlayback reattaches them
        // through initData.
        if (sourceMonitor != null) sourceMonitor.setPlayerListener(null);
        if (videoView != null) videoView.removeListener();
        liveController.setPlayerCallback(null);
        // 解除按键/触摸监听
        binding.gestureLayout.setOnKeyListener(null);
        binding.gestureLayout.setOnTouchListener(null);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // After onStop released the stream, this restarts the current channel, with the spinner
        // shown until onPrepared hides it.
        binding.liveLoading.setVisibility(View.VISIBLE);
        startPlayback();
        initData();
    }

    // ============================================================
    // 错误页面
    // ============================================================

    private boolean exiting = false;

    /**
     * Reached once the retry budget is used up. It hides the controls and detaches listeners so
     * keys go to the two error buttons, whose focus, key and click handlers are wired here on each
     * call.
     */
    private void showPlaybackError() {
        if (isFinishing() || isDestroyed() || binding == null) return;
        liveController.hideControls();
        detachListeners();

        binding.liveLoading.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.error1Text.setText(R.string.channel_error_1);
        binding.error2Text.setText(R.string.channel_error_2);
        binding.backText.setText(R.string.back);
        binding.channelText.setText(R.string.channel);

        // 焦点高亮变色
        binding.backButton.setOnFocusChangeListener((v, hasFocus) -> onBackFocusChange(v, hasFocus));
        binding.channelButton.setOnFocusChangeListener((v, hasFocus) -> onChannelFocusChange(v, hasFocus));

        // D-pad 导航
        binding.backButton.setOnKeyListener(this::onBackKey);
        binding.channelButton.setOnKeyListener(this::onChannelKey);

        // 点击：返回 / 切换频道
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.channelButton.setOnClickListener(this::onChannelClick);
        // 默认聚焦"切换频道"按钮；平板设备额外调整按钮
        this.binding.channelButton.requestFocus();
        if (DeviceTypeDetector.getInstance().isTablet){

            CommonUtils.adaptForTablet(binding.channelButton);
            CommonUtils.adaptForTablet(binding.backButton);
            binding.channelButton.setBackgroundResource(R.drawable.shape_radius_gold);
        }
    }

    private void onBackFocusChange(View v, boolean hasFocus) {
        // Focused button text uses color_write, unfocused text black_9; onChannelFocusChange does
        // the same for the channel button.
        binding.backText.setTextColor(ContextCompat.getColor(this, hasFocus ? R.color.color_write :
            R.color.black_9));
    }
    private void onChannelFocusChange(View v, boolean hasFocus) {
        binding.channelText.setTextColor(ContextCompat.getColor(this, hasFocus ? R.color.color_write :
            R.color.black_9));
    }

    /** D-pad 按键处理：返回按钮 */
    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        // With only two buttons, left and right both move focus to the channel button, while
        // centre and BACK both leave the page.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.binding.backButton.clearFocus();
            finish();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.binding.backButton.clearFocus();
            binding.channelButton.requestFocus();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.binding.backButton.clearFocus();
            binding.channelButton.requestFocus();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.binding.backButton.clearFocus();
            finish();
            return true;
        }
        // Other keys and key-up events fall through to default handling.
        return false;
    }

    /** D-pad 按键处理：切换频道按钮 */
    private boolean onChannelKey(View v, int keyCode, KeyEvent event) {
        // Centre opens the selector, left and right both jump to the back button, and BACK leaves
        // the page.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            openChannelSelector();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.binding.channelButton.clearFocus();
            binding.backButton.requestFocus();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.binding.channelButton.clearFocus();
            binding.backButton.requestFocus();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.binding.channelButton.clearFocus();
            finish();
            return true;
        }
        return false;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onChannelClick(View v) {
        openChannelSelector();
    }

    public void openChannelSelector() {
        // Opens the selector with the current channel's id and category under request code 100;
        // the choice comes back through onActivityResult.
        liveController.hideControls();
        Intent intent = new Intent(this, SelectChannelActivity.class);
        intent.putExtra("id", this.channel.getId());
        intent.putExtra("groupId", this.channel.getCategoryId());
        startActivityForResult(intent, 100);
    }

    // ============================================================
    // 频道管理
    // ============================================================

    @Override
    public void playChannel(LiveChannelBean newChannel) {
        // A null channel, or the same id in the same category, keeps the current stream playing.
        if (newChannel == null) return;
        if (Objects.equals(newChannel.getId(), channel.getId())
            && Objects.equals(newChannel.getCategoryId(), channel.getCategoryId())){
            return;
        }
        // Same switch order as onActivityResult: release, report the outgoing channel, replace it,
        // clear the first-frame flag, rerun setup.
        releasePlayer();
        if(Objects.nonNull(channel) && Objects.nonNull(videoView)){
            PlaybackReporter.reportPlayback(videoView.getPlaybackState(),
                channel.getId(),
                channel.getName(),
                AppUtils.formatBytes(videoView.getTotalByte()),
                sessionId);
        }
        channel = newChannel;
        firstFrameReported = false;
        initListeners();
    }

    @Override
    public void onDpadUp() {
        // A null result from the controller leaves playback unchanged; otherwise the switch
        // follows the same order as playChannel.
        LiveChannelBean next = liveController.nextChannel(channel);
        if (next != null) {
            releasePlayer();
            if(Objects.nonNull(channel) && Objects.nonNull(videoView)){
                PlaybackReporter.reportPlayback(videoView.getPlaybackState(),
                    channel.getId(),
                    channel.getName(),
                    AppUtils.formatBytes(videoView.getTotalByte()),
                    sessionId);
            }
            channel = next;
            firstFrameReported = false;
            initListeners();
        }
    }

    @Override
    public void onDpadDown() {
        // Mirrors onDpadUp, moving to the previous channel instead of the next.
        LiveChannelBean prev = liveController.previousChannel(channel);
        if (prev != null) {
            releasePlayer();
            if(Objects.nonNull(channel) && Objects.nonNull(videoView)){
                PlaybackReporter.reportPlayback(videoView.getPlaybackState(),
                    channel.getId(),
                    channel.getName(),
                    AppUtils.formatBytes(videoView.getTotalByte()),
                    sessionId);
            }
            channel = prev;
            firstFrameReported = false;
            initListeners();
        }
    }

    @Override
    public void showChannelName(String name) {
        binding.channelNameText.setText(name);
    }

    // ============================================================
    // EPG / 频道列表
    // ============================================================

    private void loadChannelList() {
        // The observer removes itself on the first delivery, so repeated loads after switches do
        // not stack observers on epgLiveData.
        viewModel.loadEpg(channel.getId());
        viewModel.epgLiveData.observe(this, this::onChannelListLoaded);
    }

    private void onChannelListLoaded(List epgList) {
        viewModel.epgLiveData.removeObservers(this);
        liveController.updateEpgList(epgList);
    }

    // ============================================================
    // 码率回调
    // ============================================================

    @Override
    public void onBitrateChange(int videoKbps, long audioBps, long estimatedBps) {
        if (isFinishing() || isDestroyed()) return;
        // The update is posted with runOnUiThread, and updateBitrateInfo checks the lifecycle
        // again because the page may close before it runs.
        runOnUiThread(() -> updateBitrateInfo(videoKbps, audioBps, estimatedBps));
    }

    private void updateBitrateInfo(int videoKbps, long videoBytesPerSec, long estimatedBitrate) {
        if (isFinishing() || isDestroyed()) return;
        // Values are shown as raw numbers without units, e.g. 2500 becomes "2500".
        binding.videoBitrateText.setText(videoKbps + "");
        binding.byteRateText.setText(videoBytesPerSec + "");
        binding.estimatedBitrateText.setText(estimatedBitrate + "");
        // 码率变化后通知控制器
        if (liveController != null) {
            liveController.announceAutoQuality();
        }
    }

    // ============================================================
    // 音轨/字幕/视频轨回调，更新轨道信息显示
    // ============================================================

    @Override
    public void onAudioTrackSelect(ITrackInfo trackInfo) {
        // The default handler runs before the lifecycle check; a callback arriving while closing
        // releases the player instead of updating the label.
        IMediaPlayer.Listener.super.onAudioTrackSelect(trackInfo);
        if (isFinishing() || isDestroyed()) {
            releasePlayer();
            return;
        }
        // The label is left unchanged when the track or its language is missing.
        if (trackInfo != null && trackInfo.getLanguage() != null) {
            binding.audioTrackText.setText(trackInfo.getLanguage());
        }
    }

    @Override
    public void onVideoTrackSelect(ITrackInfo trackInfo) {
        if (isFinishing() || isDestroyed()) {
            releasePlayer();
            return;
        }
        if (trackInfo == null) return;
        // Shown as width x height (bitrate), e.g. 1920x1080 (4000000).
        binding.videoTrackText.setText(trackInfo.getWidth() + "x" + trackInfo.getHeight()
            + " (" + trackInfo.getBitrate() + ")");
    }

    @Override
    public void onSubtitleTrackSelect(ITrackInfo trackInfo) {
        IMediaPlayer.Listener.super.onSubtitleTrackSelect(trackInfo);
        if (isFinishing() || isDestroyed()) {
            releasePlayer();
            return;
        }
        if (trackInfo != null && trackInfo.getLanguage() != null) {
            binding.subtitleTrackText.setText(trackInfo.getLanguage());
        }
    }

    // ============================================================
    // 手势 — 单击切换控制栏
    // ============================================================

    @Override public void onDoubleTap2(MotionEvent e) {}

    @Override public void onSingleTap(MotionEvent e) {
        // Only a single tap does anything, toggling the controls; double tap and touch start or
        // end are ignored.
        liveController.toggleControls();
    }
    public void onTouchStart() {}
    public void onTouchEnd() {}

    // ============================================================
    // D-pad 遥控器按键
    // ============================================================

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 平板设备跳过遥控器按键逻辑，仅 TV 设备使用
        if (DeviceTypeDetector.getInstance().isTablet) {
            return false;
        }
        // 确认键：控制栏隐藏时打开频道选择
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
            && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With the panel hidden, centre or enter opens the channel selector; with it shown the
            // press is still consumed here but does nothing.
            if (binding.controlPanel.getVisibility()
                != View.VISIBLE) {
                openChannelSelector();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            openChannelSelector();
            return true;
        }
        // 返回键：控制栏显示时切换控制栏
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // BACK with the panel shown toggles it away; with the panel hidden BACK reaches the
            // final return false and is left to onKeyDown.
            if (binding.controlPanel.getVisibility()
                == View.VISIBLE) {
                liveController.toggleControls();
                return true;
            }
        }

        // 控制栏显示时，方向键移动焦点
        if (binding.controlPanel.getVisibility() == View.VISIBLE) {
            // While the panel is shown, up- and down-direction keys only move focus and are
            // consumed before the channel switching below.
            if (event.getAction() == KeyEvent.ACTION_DOWN && CommonUtils.isUpDirectionKey(keyCode)) {
                liveController.focusLikeButtonFallback();
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN && CommonUtils.isDownDirectionKey(keyCode)) {
                liveController.focusEpgButton();
                return true;
            }
        }
        // 左键/右键：显示控制栏
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Left and right are always consumed, but only the down event shows the controls.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                liveController.showControls();
            }
            return true;
        }
        // DPAD_DOWN plays the previous channel and DPAD_UP the next, the same switch as onDpadDown
        // and onDpadUp.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            LiveChannelBean prev = liveController.previousChannel(channel);
            if (prev != null) {
                releasePlayer();
                if(Objects.nonNull(channel) && Objects.nonNull(videoView)){
                    PlaybackReporter.reportPlayback(videoView.getPlaybackState(),
                        channel.getId(),
                        channel.getName(),
                        AppUtils.formatBytes(videoView.getTotalByte()),
                        sessionId);
                }
                channel = prev;
                firstFrameReported = false;
                initListeners();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            LiveChannelBean next = liveController.nextChannel(channel);
            if (next != null) {
                releasePlayer();
                if(Objects.nonNull(channel) && Objects.nonNull(videoView)){
                    PlaybackReporter.reportPlayback(videoView.getPlaybackState(),
                        channel.getId(),
                        channel.getName(),
                        AppUtils.formatBytes(videoView.getTotalByte()),
                        sessionId);
                }
                channel = next;
                firstFrameReported = false;
                initListeners();
            }
            return true;
        }
        // Any other key pressed while the panel is hidden shows it; with the panel shown the key
        // is left unhandled.
        if (keyCode != KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.controlPanel.getVisibility()
                != View.VISIBLE) {
                liveController.toggleControls();
                return true;
            }
        }
        return false;
    }

    // ============================================================
    // IMediaPlayer.Listener — 其余回调交由默认实现
    // ============================================================

    @Override public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // The buffering, timed-text and size callbacks only forward to the interface defaults.
        IMediaPlayer.Listener.super.onBufferingUpdate(mp, percent);
    }
    @Override public void onBufferingUpdate(IMediaPlayer mp, long bufferLengthKb) {
        IMediaPlayer.Listener.super.onBufferingUpdate(mp, bufferLengthKb);
    }
    public void onPlayerIdle() {}
    @Override public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        IMediaPlayer.Listener.super.onTimedText(mp, text);
    }
    @Override public void onVideoSizeChanged(IMediaPlayer mp, int w, int h, int sarN, int sarD) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(mp, w, h, sarN, sarD);
    }
}
