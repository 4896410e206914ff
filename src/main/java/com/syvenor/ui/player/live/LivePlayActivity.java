/*
 * Plays one live channel full screen on an IjkVideoView and switches between channels. initView
 * takes the channel from the field or from the "channel" intent extra, then sets up LiveController
 * and channel loading. startPlayback then releases the previous player, configures the view from
 * preferences and starts a new LivePlayerHelper. Player callbacks drive the loading and error
 * views: errors restart playback while retryCount lasts, and after that an error screen takes over
 * the keys. D-pad up and down, the picker result and onChannelSelected all release the player,
 * report a stop, assign the new channel, clear channelReported and rerun initView.
 */
package com.syvenor.ui.player.live;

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

import com.syvenor.data.TurboProxy;
import com.syvenor.data.db.entity.CmsLiveChannel;
import com.syvenor.ui.live.LiveController;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppLogger;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DisplayUtils;
import com.syvenor.utils.LiveManager;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.PlaybackStats;
import com.syvenor.utils.PrefsHelper;
import com.syvenor.utils.TimeUtils;
import com.syvenor.view.VideoGestureFrameLayout;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LiveViewModel;

import ed.LivePlayerHelper;

import hc.LiveContentBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pc.ChannelSelectListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xc.BackPressListener;

import xyz.netfly.R;

/**
 * The activity is its own listener for channel selection, player events, keys and gestures.
 * initListeners re-registers them after each startPlayback, because releasePlayer detaches the
 * video view's listener.
 */
public class LivePlayActivity extends BaseActivity<LiveViewModel, LiveContentBinding> implements ChannelSelectListener, IMediaPlayer.Listener, View.OnKeyListener, BackPressListener, VideoGestureFrameLayout.VideoGestureListener {
    /**
     * The channel being played. It must be non-null whenever startPlayback runs, since that method
     * reads its URL before any null check. It is replaced on every switch before initView reruns.
     */
    public CmsLiveChannel channel;
    /**
     * A new instance is created by each startPlayback, after the previous one is released. It is
     * started there and by hideLoadingTask, and stopped in onInfo when playback resumes.
     */
    public LivePlayerHelper mediaHelper;
    /**
     * Null until the first initView takes it from the binding. Later runs stop and release the
     * same view instead of replacing it.
     */
    public IjkVideoView videoView;

    public final LiveController controller =
            new LiveController();
    /**
     * Keeps reportStart to one call per channel. It is set on the first frame-rendered event and
     * cleared on every channel change.
     */
    public boolean channelReported = false;
    /**
     * A new value is made on every initView. A stop reported just before initView on a switch
     * therefore still carries the outgoing channel's session.
     */
    public String sessionId = "";
    /**
     * Main-looper handler for the delayed loading view; onDestroy clears everything posted to it.
     */
    public final Handler handler =
            new Handler(Looper.getMainLooper());

    // Shows the loading view when buffering lasts longer than the post delay
    public final Runnable hideLoadingTask =
            new Runnable() {
                @Override
                public void run() {
                    // The task runs 500 ms after posting, and by then the activity may already be
                    // finishing or destroyed.
                    if (isFinishing() || isDestroyed() ||
                            binding == null) return;

                    ((LiveContentBinding) binding).loadingView.setVisibility(View.VISIBLE);
                    mediaHelper.start();
                }
            };

    /**
     * Retry budget, reset to 10 by initView and by each first frame; onError spends one per
     * restart. Example: starting from 10, errors one through ten each restart playback, and the
     * eleventh shows the error screen.
     */
    public int retryCount;
    /**
     * Set by a Back press. It is cleared only when that press merely hides the controls; after
     * finish it stays set, so further Back presses are swallowed.
     */
    public boolean exiting = false;

    @Override
    public LiveContentBinding createBinding() {
        return LiveContentBinding.inflate(
                getLayoutInflater()
        );
    }

    @Override
    public Class getViewModelClass() {
        return LiveViewModel.class;
    }

    /**
     * Requests the channels for the current channel id, then hands each list the view model
     * delivers to applyChannels.
     */
    private void observeChannels() {
        ((LiveViewModel)this.viewModel).loadChannels(this.channel.getId());
        ((LiveViewModel)this.viewModel).channels.d(this, (items) -> applyChannels((List) items));
    }

    public final void applyChannels(List list) {
        ((LiveViewModel) viewModel).channels.j(this);
        controller.setChannels(list);
    }

    /**
     * Runs on creation and again on every channel switch. Each step tolerates a previous run: the
     * error view, the retry budget and the session id are reset before playback starts.
     */
    @Override
    public void initView() {
        AppLogger.getInstance()
                .log(
                        "Live page setPlayer"
                );

        getWindow()
                .addFlags(
                        WindowManager
                                .LayoutParams
                                .FLAG_KEEP_SCREEN_ON
                );

        if (AppConfig.getInstance().goldTheme) {
            CommonUtils
                    .applyGoldStyle(
                            ((LiveContentBinding) binding).controlPanel
                    );
        }

        // Bitrate panel visibility follows the "flutter.spShowBitrate" preference, which defaults
        // to false.
        if (PrefsHelper
                .getInstance()
                .getBoolean(
                        "flutter.spShowBitrate",
                        Boolean.FALSE
                )) {
            ((LiveContentBinding) binding).bitrateLayout.setVisibility(View.VISIBLE);
        } else {
            ((LiveContentBinding) binding).bitrateLayout.setVisibility(View.GONE);
        }

        ((LiveContentBinding) binding).errorLayout.setVisibility(View.GONE);

        sessionId = TimeUtils.currentTime();
        retryCount = 10;
        ((LiveContentBinding) binding).gestureLayout
                .attach(
                        this,
                        null
                );

        // On the first run the channel comes from the intent. On a switch the caller has already
        // assigned it, so the extra is not read again.
        if (channel == null) {
            channel = (CmsLiveChannel) getIntent()
                    .getParcelableExtra("channel");
        }
        CmsLiveChannel ch = channel;
        // Without a channel, controller setup and channel loading are skipped, but the video view
        // handling and startPlayback below still run.
        if (ch != null) {
            controller.setup(
                    this,
                    (LiveViewModel) viewModel,
                    (LiveContentBinding) binding,
                    ch,
                    null,
                    null,
                    null
            );
            controller.showControls();

            // The thread this callback arrives on is not fixed here, so runOnUiThread moves
            // controller.loadChannels onto the main thread.
            LiveManager.getInstance()
                    .loadGroupsAsync(
                            new LiveManager.GroupCallback() {
                                @Override
                                public void onLoaded(List groups) {
                                    runOnUiThread(
                                            controller::loadChannels
                                    );
                                }
                            }
                    );

            observeChannels();
        }

        // A rerun after a switch finds the view already set and stops and releases it. The first
        // run only takes it from the binding.
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        } else {
            videoView = ((LiveContentBinding) binding).videoView;
        }

        startPlayback();
    }

    /**
     * Rebuilds playback for the current channel. It tears down the old player, applies the saved
     * resize mode, sets the player options, resolves the URL, gives it to the view, creates a
     * fresh LivePlayerHelper and re-registers listeners. onError, onCompletion and onRestart also
     * use it as their restart path.
     */
    private void startPlayback() {
        ((LiveContentBinding) binding).gestureLayout
                .requestFocus();
        ((LiveContentBinding) binding).gestureLayout
                .setFocusable(true);
        ((LiveContentBinding) binding).gestureLayout
                .setFocusableInTouchMode(true);

        ((LiveContentBinding) binding).loadingView
                .setVisibility(View.VISIBLE);

        // This release also removes the video view's listener, which is why initListeners is
        // called at the end.
        releasePlayer();

        // The saved mode, default 4, is applied as-is and also used as the key for the ratio
        // label. A mode with no entry in the map leaves the label text unchanged.
        int hd = PrefsHelper
                .getInstance()
                .getInt(
                        "sp_live_video_ratio",
                        4
                );

        videoView
                .setResizeMode(hd);

        Map<Integer, String> aspectRatios =
                CommonUtils.getAspectRatios(this);

        if (aspectRatios.containsKey(hd)) {
            ((LiveContentBinding) binding).menuBar.getRatioText()
                    .setText(
                            aspectRatios.get(
                                    hd
                            )
                    );
        }

        videoView
                .setPlayer(
                        2
                );

        videoView
                .decode(
                        1
                );

        videoView
                .setVolume(
                        1.0f, 1.0f
                );

        String url = channel.getUrl();

        if (url.startsWith("turbo://")) {
            url = TurboProxy.getInstance(this)
                    .resolveUrl(
                            url
                    );
        }

        // An empty header map, so the stream is requested without extra headers.
        Map headers = new HashMap();

        videoView
                .setMediaSourceLive(
                        new MediaSource(
                                headers,
                                Uri.parse(
                                        url
                                )
                        ),
                        0
                );

        if (channel != null) {
            // Any earlier helper is released before the field is replaced.
            if (mediaHelper != null) {
                mediaHelper.release();
            }

            mediaHelper =
                    new LivePlayerHelper(
                            this,
                            ((LiveContentBinding) binding).videoView,
                            url
                    );

            mediaHelper.start();
            mediaHelper.prepare();

            // The helper is constructed with the possibly resolved URL and then given the
            // channel's raw URL.
            mediaHelper
                    .setUrl(
                            channel.getUrl()
                    );

            mediaHelper
                    .setListener(this);
        }

        initListeners();
    }

    private void onMenuClick(View view) {
        openChannelList();
    }

    /**
     * Registers the activity with the video view, the controller and the gesture layout, and wires
     * the menu button to the channel list. detachListeners later clears the player, controller,
     * key and touch hooks.
     */
    @Override
    public void initListeners() {
        videoView
                .addListener(this);

        ((LiveContentBinding) binding).menuBar.getBtnMenu()
                .setOnClickListener(
                        view -> {
                            onMenuClick(view);
                        }
                );

        controller.setChannelListener(this);

        ((LiveContentBinding) binding).gestureLayout.setOnKeyListener(this);
        ((LiveContentBinding) binding).gestureLayout.setVideoGestureListener(this);
    }

    /**
     * Every part is null-checked, so this can run before the first playback and again after an
     * earlier release. The helper is released first, then the proxy stream, then the video view.
     */
    private void releasePlayer() {
        if (mediaHelper != null) {
            mediaHelper.release();
        }
        if (channel != null) {
            TurboProxy.getInstance(this).stopStream(channel.getUrl());
        }
        if (videoView != null) {
            videoView.removeListener();
            videoView.stop();
            videoView.release();
        }
    }

    /**
     * Called only from showPlaybackError. It stops player and key callbacks so the error screen's
     * buttons receive input, and it does not release the player itself.
     */
    private void detachListeners() {
        if (mediaHelper != null) {
            mediaHelper.setListener(null);
        }
        if (videoView != null) {
            videoView.removeListener();
        }
        controller.setChannelListener(null);
        ((LiveContentBinding) binding).gestureLayout.setOnKeyListener(null);
        ((LiveContentBinding) binding).gestureLayout.setOnTouchListener(null);
    }

    /**
     * Called when the controller reports a selected channel. A null channel is ignored and the
     * current one keeps playing.
     */
    @Override
    public void onChannelSelected(CmsLiveChannel channel) {
        if (channel == null) return;
        releasePlayer();
        // The stop is reported after the release, using the outgoing channel and its session id,
        // before initView creates a new session.
        if (this.channel != null && videoView != null) {
            PlaybackStats.reportStop(
                    videoView.getPlaybackState(),
                    this.channel.getId(),
                    this.channel.getTvgName(),
                    DisplayUtils.formatBytes(videoView.getTotalByte()),
                    sessionId
            );
        }
        this.channel = channel;
        channelReported = false;
        initView();
    }

    @Override
    public void onGestureEnd() {
    }

    /**
     * The end of a live stream triggers a restart only while retryCount is still 10, meaning no
     * error restart has happened since the last first frame or initView.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (!isFinishing() &&
                !isDestroyed() &&
                binding != null &&
                retryCount == 10) {
            if (!isFinishing() && !isDestroyed()) {
                startPlayback();
            }
        }
    }

    /**
     * Returns false on every path. If the screen is going away, it only releases the player.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (isDestroyed() || isFinishing() || binding == null) {
            releasePlayer();
            return false;
        }

        AppLogger.getInstance()
                .log(
                        "live play error:" + what + " extra:" + extra + " url: " + channel.getUrl()
                );

        // The retry decision is made inside a lock on the activity, and the lifecycle state is
        // checked again inside it.
        synchronized (this) {
            if (isDestroyed() || isFinishing()) {
                releasePlayer();
                return false;
            }

            // Retry a limited number of times before showing the error screen
            if (retryCount > 0) {
                retryCount--;
                startPlayback();
            } else {
                // The budget is used up, so the player is released, logs are uploaded and the
                // error screen replaces playback.
                releasePlayer();
                LogUploader
                        .getInstance()
                        .upload();
                showPlaybackError();
            }
        }

        return false;
    }

    @Override
    public void onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }

        // 701: buffering started; 702 / 10008: playback resumed; 3: first frame rendered
        if (what == 701) {
            // Example of the 500 ms delay: a stall that resumes after 300 ms removes the task
            // before it runs, so the loading view never appears.
            handler.postDelayed(hideLoadingTask, 500);
        } else if (
                what == 702 ||
                        what == 10008
        ) {
            handler.removeCallbacks(hideLoadingTask);
            ((LiveContentBinding) binding).loadingView.setVisibility(View.GONE);
            // Pairs with the mediaHelper.start call in hideLoadingTask.
            mediaHelper.stop();
        } else if (what == 3) {
            // A rendered frame restores the full retry budget and hides the error view, even after
            // earlier failures.
            retryCount = 10;
            ((LiveContentBinding) binding).errorLayout.setVisibility(View.GONE);

            // Only the first frame after a channel change reports a start. First frames after
            // retry restarts are skipped, because retries leave the flag set.
            if (channelReported) return;
            channelReported = true;
            String watchStartTime = TimeUtils.currentTime();
            PlaybackStats.reportStart(
                    channel.getId(),
                    channel.getTvgName(),
                    sessionId,
                    watchStartTime
            );
        }
    }

    @Override
    public void onLog(IMediaPlayer iMediaPlayer, String str) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * On prepare, this hides the loading view, lets the controller save history and refresh
     * tracks, and persists the channel.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (!isFinishing() && !isDestroyed()) {
            if (this.binding != null) {
                ((LiveContentBinding)this.binding).loadingView.setVisibility(View.GONE);

                LiveController liveController = ((LiveController)this.controller);
                if (liveController != null) {
                    liveController.saveHistoryAsync();
                    this.controller.updateTracks();
                }

                // The channel is stored under "sp_live_channel" on every prepare, including those
                // after retry restarts.
                PrefsHelper.getInstance().putObject("sp_live_channel", this.channel);
            }
        }
    }

    /**
     * The player was released in onStop, so playback is rebuilt from scratch and listeners are
     * registered again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        ((LiveContentBinding)this.binding).loadingView.setVisibility(View.VISIBLE);
        startPlayback();
        this.initListeners();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.getInstance().log("Live page onStop");
        // The player and the proxy stream are released whenever the activity stops; onRestart
        // rebuilds them.
        releasePlayer();
    }

    /**
     * The interface's default handling runs first. The label changes only when the track reports a
     * language, and a finishing activity just releases the player.
     */
    @Override
    public void onAudioTrackSelect(ITrackInfo iTrackInfo) {
        IMediaPlayer.Listener.super.onAudioTrackSelect(iTrackInfo);
        if (isFinishing() || isDestroyed()) {
            releasePlayer();
            return;
        }

        if (iTrackInfo != null && iTrackInfo.getLanguage() != null) {
            ((LiveContentBinding) binding).audioTrackText
                    .setText(
                            iTrackInfo.getLanguage()
                    );
        }
    }

    /**
     * Same flow as the audio label, applied to the subtitle label.
     */
    @Override
    public void onSubtitleTrackSelect(ITrackInfo iTrackInfo) {
        IMediaPlayer.Listener.super.onSubtitleTrackSelect(iTrackInfo);
        if (isFinishing() || isDestroyed()) {
            releasePlayer();
            return;
        }

        if (iTrackInfo != null && iTrackInfo.getLanguage() != null) {
            ((LiveContentBinding) binding).subtitleTrackText
                    .setText(
                            iTrackInfo.getLanguage()
                    );
        }
    }

    /**
     * The label reads width x height (bitrate). For example, 1920, 1080 and 4000000 give
     * "1920x1080 (4000000)". A null track leaves the label as it was.
     */
    @Override
    public void onVideoTrackSelect(ITrackInfo iTrackInfo) {
        if (isFinishing() || isDestroyed()) {
            releasePlayer();
            return;
        }

        if (iTrackInfo == null) return;

        ((LiveContentBinding) binding).videoTrackText
                .setText(
                        iTrackInfo.getWidth() +
                                "x" +
                                iTrackInfo.getHeight() +
                                " (" +
                                iTrackInfo.getBitrate() +
                                ")"
                );
    }

    /**
     * The update is posted through runOnUiThread, so it reaches the views on the main thread
     * whichever thread reports it.
     */
    @Override
    public void onBitrateChange(int bitrateKbps, long totalBytes, long currentSpeed) {
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(() -> updateBitrate(bitrateKbps, totalBytes, currentSpeed));
        }
    }

    @Override
    public void onTouchDown(MotionEvent motionEvent) {

    }

    @Override
    public void onGestureStart() {

    }

    @Override
    public void onLoadingText(String videoName) {
        ((LiveContentBinding) binding).loadingText
                .setText(
                        videoName
                );
    }

    /**
     * A single tap toggles the control panel.
     */
    @Override
    public void onSingleTap(MotionEvent motionEvent) {
        controller.toggleControls();
    }

    @Override
    public void onGestureCancel() {

    }

    /**
     * Writes the raw numbers with no units or formatting (2500 shows as "2500"), then asks the
     * controller to refresh its quality option.
     */
    public final void updateBitrate(int bitrateKbps, long totalBytes, long currentSpeed) {
        if (isFinishing() || isDestroyed()) return;

        ((LiveContentBinding) binding).bitrateText.setText("" + bitrateKbps);
        ((LiveContentBinding) binding).totalBytesText.setText("" + totalBytes);
        ((LiveContentBinding) binding).speedText.setText("" + currentSpeed);

        if (controller != null) {
            controller.updateQualityOption();
        }
    }

    /**
     * Handles the result of openChannelList (request 100). Result 100 with data switches to the
     * channel in the "channel" extra. Result 100 without data only reschedules hiding the
     * controls. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable
    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100) {
            if (resultCode == 100) {
                if (intent != null) {
                    releasePlayer();
                    if (channel != null && videoView != null) {
                        PlaybackStats.reportStop(
                                videoView.getPlaybackState(),
                                channel.getId(),
                                channel.getTvgName(),
                                DisplayUtils.formatBytes(videoView.getTotalByte()),
                                sessionId
                        );
                    }
                    this.channel =
                            intent
                                    .getParcelableExtra("channel");
                    // If the extra holds no channel, the method returns here: the player has
                    // already been released and playback is not restarted.
                    if (channel == null) return;
                    channelReported = false;
                    initView();
                } else {
                    controller.scheduleHide();
                }
            }
        }
    }

    /**
     * Hides the controls and opens SelectChannelActivity with the current channel's id, group id
     * and region. Request code 100 is the one onActivityResult handles, and channel must be
     * non-null.
     */
    public void openChannelList() {
        controller.hideControls();
        Intent intent =
                new Intent(
                        this,
                        SelectChannelActivity.class
                );
        intent
                .putExtra(
                        "id",
                        channel.getId()
                );
        intent.putExtra(
                "groupId", channel.getGroupId()
        );
        intent.putExtra("region", channel.getRegion());
        startActivityForResult(
                intent,
                100
        );
    }

    /**
     * Runs once retries are exhausted. It detaches the player and key hooks, swaps the loading
     * view for the error layout, and gives the Back and Channel buttons focus, key and click
     * handlers, with initial focus on Channel.
     */
    public final void showPlaybackError() {
        if (isFinishing() ||
                isDestroyed() ||
                binding == null) {
            return;
        }

        controller.hideControls();
        detachListeners();

        ((LiveContentBinding) binding).loadingView
                .setVisibility(View.GONE);

        ((LiveContentBinding) binding).errorLayout
                .setVisibility(View.VISIBLE);

        ((LiveContentBinding) binding).errorText1.setText(R.string.channel_error_1);
        ((LiveContentBinding) binding).errorText2.setText(R.string.channel_error_2);

        ((LiveContentBinding) binding).btnBackText.setText(R.string.back);
        ((LiveContentBinding) binding).btnChannelText.setText(R.string.channel);

        // Set listener
        ((LiveContentBinding) binding).btnBack
                .setOnFocusChangeListener(this::onTextFocusChanged);
        ((LiveContentBinding) binding).btnChannel
                .setOnFocusChangeListener(this::onChannelFocusChanged);
        ((LiveContentBinding) binding).btnBack
                .setOnKeyListener(this::onTextKey);
        ((LiveContentBinding) binding).btnChannel
                .setOnKeyListener(this::onChannelKey);
        ((LiveContentBinding) binding).btnBack
                .setOnClickListener(this::onTextClick);
        ((LiveContentBinding) binding).btnChannel
                .setOnClickListener(this::onChannelClick);

        // Set initial focus
        ((LiveContentBinding) binding).btnChannel.requestFocus();

        // The gold theme restyles both buttons and also gives the Channel button the gold rounded
        // background.
        if (AppConfig.getInstance().goldTheme) {
            CommonUtils.applyGoldStyle(
                    ((LiveContentBinding) binding).btnChannel
            );
            CommonUtils.applyGoldStyle(
                    ((LiveContentBinding) binding).btnBack
            );
            ((LiveContentBinding) binding).btnChannel.setBackgroundResource(
                    R.drawable.shape_radius_gold
            );
        }
    }

    /**
     * The Back button on the error screen closes the player.
     */
    public final void onTextClick(View view) {
        finish();
    }

    /**
     * Focused text uses color_write and unfocused text black_9; onChannelFocusChanged applies the
     * same rule to the Channel button.
     */
    public final void onTextFocusChanged(View v, boolean hasFocus) {
        ((LiveContentBinding) binding).btnBackText
                .setTextColor(
                        ContextCompat
                                .b(
                                        this,
                                        hasFocus ?
                                                R.color.color_write :
                                                R.color.black_9
                                )
                );
    }

    public final void onChannelClick(View view) {
        openChannelList();
    }

    public final void onChannelFocusChanged(View v, boolean hasFocus) {
        ((LiveContentBinding) binding).btnChannelText
                .setTextColor(
                        ContextCompat
                                .b(
                                        this,
                                        hasFocus ?
                                                R.color.color_write :
                                                R.color.black_9
                                )
                );
    }

    /**
     * Only key-down is handled. With two buttons, Left and Right both move focus to Back, Center
     * opens the channel list and Back finishes.
     */
    public final boolean onChannelKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            openChannelList();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            ((LiveContentBinding) binding).btnChannel
                    .clearFocus();
            ((LiveContentBinding) binding).btnBack.requestFocus();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            ((LiveContentBinding) binding).btnChannel
                    .clearFocus();
            ((LiveContentBinding) binding).btnBack.requestFocus();

            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            ((LiveContentBinding) binding).btnChannel
                    .clearFocus();
            finish();

            return true;
        }
        return false;
    }

    /**
     * Mirror of onChannelKey: Left and Right move focus to Channel, while Center and Back both
     * finish.
     */
    public final boolean onTextKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            ((LiveContentBinding) binding).btnBack
                    .clearFocus();
            finish();

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            ((LiveContentBinding) binding).btnBack
                    .clearFocus();
            ((LiveContentBinding) binding).btnChannel.requestFocus();

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            ((LiveContentBinding) binding).btnBack
                    .clearFocus();
            ((LiveContentBinding) binding).btnChannel.requestFocus();

            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            ((LiveContentBinding) binding).btnBack
                    .clearFocus();
            finish();

            return true;
        }
        return false;
    }

    /**
     * Branch order matters. The visible-panel check comes before the arrow keys, so while the
     * controls show, Up and Down only restart the hide timer. Example: DPAD_DOWN with the panel
     * hidden plays the next channel, but with the panel visible it only restarts the timer.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Open channel list
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER) &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            // Center and Enter are consumed either way, but they open the list only while the
            // panel is hidden.
            if (((LiveContentBinding) binding).controlPanel
                    .getVisibility() != View.VISIBLE) {
                openChannelList();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            openChannelList();
            return true;
        } else if (
                keyCode != KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN &&
                        ((LiveContentBinding) binding).controlPanel
                                .getVisibility() == View.VISIBLE
        ) {
            // Any key other than Back while the controls are visible keeps them on screen
            controller.restartHideTimer();
            return true;
        } else if (
                (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) ||
                        (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
        ) {
            // Left and Right are consumed on both down and up, but only key-down shows the
            // controls.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                controller
                        .showControls();
            }
            return true;
        } else if (
                (keyCode == KeyEvent.KEYCODE_DPAD_UP) &&
                        (event.getAction() == KeyEvent.ACTION_DOWN)
        ) {
            CmsLiveChannel prevChannel =
                    controller.getPrevChannel(
                            channel
                    );

            // A null neighbour leaves playback untouched while the key is still consumed; the Down
            // branch below behaves the same way.
            if (prevChannel != null) {
                releasePlayer();
                if (channel != null && videoView != null) {
                    PlaybackStats.reportStop(
                            videoView.getPlaybackState(),
                            channel.getId(),
                            channel.getTvgName(),
                            DisplayUtils.formatBytes(videoView.getTotalByte()),
                            sessionId
                    );
                }
                this.channel = prevChannel;
                channelReported = false;
                initView();
            }
            return true;
        } else if (
                (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) &&
                        (event.getAction() == KeyEvent.ACTION_DOWN)
        ) {
            CmsLiveChannel nextChannel =
                    controller.getNextChannel(
                            channel
                    );

            if (nextChannel != null) {
                releasePlayer();
                if (channel != null && videoView != null) {
                    PlaybackStats.reportStop(
                            videoView.getPlaybackState(),
                            channel.getId(),
                            channel.getTvgName(),
                            DisplayUtils.formatBytes(videoView.getTotalByte()),
                            sessionId
                    );
                }
                this.channel = nextChannel;
                channelReported = false;
                initView();
            }
            return true;
        } else if (
                keyCode != KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_DOWN &&
                        ((LiveContentBinding) binding).controlPanel
                                .getVisibility() != View.VISIBLE
        ) {
            controller.toggleControls();
            return true;
        }
        // Back and any unmatched key-up events fall through unhandled.
        return false;
    }

    /**
     * A Back press with the controls visible only hides them and clears exiting. With the controls
     * hidden it finishes and leaves exiting set, so later presses return true without a second
     * finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            if (exiting) {
                return true;
            }

            exiting = true;
            if (((LiveContentBinding) binding).controlPanel
                    .getVisibility() == View.VISIBLE) {
                controller.hideControls();
                exiting = false;
                return true;
            }

            finish(); // safe single call
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases first, then clears pending handler work so hideLoadingTask cannot run after
     * destruction, drops keep-screen-on, and reports the final stop before the base class tears
     * down.
     */
    @Override
    public void onDestroy() {
        releasePlayer();
        handler.removeCallbacksAndMessages(null);
        getWindow()
                .clearFlags(
                        WindowManager
                                .LayoutParams
                                .FLAG_KEEP_SCREEN_ON
                );

        if (channel != null && videoView != null) {
            PlaybackStats.reportStop(
                    videoView.getPlaybackState(),
                    channel.getId(),
                    channel.getTvgName(),
                    DisplayUtils.formatBytes(videoView.getTotalByte()),
                    sessionId
            );
        }

        super.onDestroy();
    }
}
