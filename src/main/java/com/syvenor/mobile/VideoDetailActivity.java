/*
 * Plays one on-demand video or series episode in a portrait page that can switch to fullscreen or
 * picture-in-picture, driving an IjkVideoView through a VideoController that holds the video info,
 * episode list, decode mode and subtitle delay. setPlaySource and onSourceSelected store videoUrl
 * and resumePosition and call startPlayback, which tears down and rebuilds the player each time.
 * Player callbacks then drive the spinner, subtitle visibility and first-frame reporting. Episode
 * changes run off the main thread through switchEpisode and loadEpisodeAsync, then return to the
 * UI thread in switchSeries, with the new episode's saved record carried in pendingRecord and
 * resumePosition. Progress is saved in onStop and before each episode switch, and stats go out
 * through PlaybackReporter keyed by playSessionId.
 */
package com.syvenor.mobile;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import callback.OnSourceSelectedListener;
import callback.PlayerCallback;
import callback.RelatedListener;
import cd.PlaybackListener;
import listener.ChannelSelectListener;
import listener.SubtitleListener;
import retry.RetryCallback;

import com.annimon.stream.Stream;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.bean.SeriesBean;
import com.syvenor.library_view.autosize.AutoSize;
import com.syvenor.library_view.autosize.AutoSizeConfig;
import com.syvenor.library_view.autosize.internal.CustomAdapt;
import com.syvenor.library_view.autosize.utils.ScreenUtils;
import com.syvenor.mobile.view.MobileLogActivity;
import com.syvenor.mobile.view.RetryDialogs;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.ui.player.controller.PlayerHelper;
import com.syvenor.ui.player.controller.SubtitleController;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.AsyncFileLogger;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.PlaybackReporter;
import com.syvenor.utils.PreVideoLoadUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.TelegramLogger;
import com.syvenor.utils.VideoLog;
import com.syvenor.view.DialogHelper;
import com.syvenor.view.VideoGestureFrameLayout;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.BaseViewModel;

import ec.PipActionFactory;
import ec.PipParamsFactory;

import analytics2.VideoCloudPlugin;

import playrecord.PlayRecordManager;

import app.api.SdkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.binding.VideoDetailMobileBinding;

import app.download.DownloadManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import model.ValueEvent;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.netfly.R;

/**
 * The activity implements every listener itself, so the controller, gesture container, player,
 * dialogs and subtitle controller all call back into this one object. CustomAdapt lets AutoSize
 * scale this page by the width returned from getSizeInDp.
 */
public class VideoDetailActivity extends BaseActivity<BaseViewModel, VideoDetailMobileBinding> implements ChannelSelectListener,
        VideoGestureFrameLayout.GestureCallback, IMediaPlayer.Listener, RelatedListener, PlaybackListener, SubtitleListener, PlayerCallback, RetryCallback, CustomAdapt, OnSourceSelectedListener {
    
    /** 控制器 */
    public VideoController controller;
    /** 播放器 */
    public IjkVideoView videoView;
    /** 解析后的播放地址 */
    public String localPath;
    /** 播放 URL */
    public String videoUrl;
    /** 会话 ID */
    public String playSessionId = "";
    /** 统计上报标记 */
    public boolean statsReported = false;
    /** 是否在我的列表 */
    public boolean isInMyList = false;
    /** 方向监听 */
    public OrientationEventListener orientationListener;
    /** 字幕控制器 */
    public SubtitleController subtitleController;
    /** 上一次方向：1 竖屏 | 2 横屏 */
    public int lastOrientation = -1;
    /** 是否手动暂停 */
    public boolean pausedByUser = false;
    /** 从哪个位置开始播放 */
    public int resumePosition;
    /** 播放器主 Handler */
    public final Handler handler = new Handler();
    /** 缓冲超时任务 */
    public final Runnable bufferingTimeoutTask = new Runnable() {
        // onInfo 701 posts this with a 500 ms delay, and 702 or 10008 removes it. A stall shorter
        // than half a second is therefore cancelled before the spinner or the helper timers ever
        // appear.
        @Override
        public void run() {
            //缓冲超过0.5秒 显示正在加载小图标
            binding.loading.setVisibility(View.VISIBLE);

            // The subtitle view stays hidden for the stall, and onInfo shows it again when
            // buffering ends.
            binding.subtitleViewVer.setVisibility(View.GONE);
            // playerHelper is created in setPlaySource, so this assumes a source was set before
            // the player could report buffering.
            playerHelper.startTimers();
        }
    };
    /** 是否进入画中画 */
    public boolean enteringPip = false;
    /** 播放辅助类 */
    public PlayerHelper playerHelper;
    /** 结果启动器 */
    public ActivityResultLauncher<Intent> resultLauncher;
    /** PiP 播放控制广播接收器 */
    public PipActionReceiver pipReceiver;
    /** 待应用到新剧集的播放记录 */
    private RecordEntity pendingRecord;

    
    @Override
    public VideoDetailMobileBinding createViewBinding() {
        return VideoDetailMobileBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public void preInit() {
        super.preInit();
        // 尺寸设置
        AutoSizeConfig.getInstance()
                .setDesignWidthInDp(1080)
                .setDesignHeightInDp(1920);
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AnalyticsLogger.logScreenView("MobilePlayActivity");
        //设置无底部导航栏
        AppUtils.hideNavigationBar(this);
    }

    @Override
    public void initData() {
        // Each view is bound to a method reference, not always one named after it. llShare goes to
        // onFullscreenClick, which shares the app; layoutDownloadProgress goes to onSkipClick;
        // tvTitle finishes the page on a tap and opens the log screen on a long press.
        binding.videoContainer.setVideoGestureListener(this);
        binding.controller.getBtnPlay().setOnClickListener(this::onPlayButtonClick);
        binding.controllerFull.getBtnPlay().setOnClickListener(this::onTogglePlayClick);
        binding.ivPip.setOnClickListener(this::onFullscreenPipClick);
        binding.controllerFull.getBtnPip().setOnClickListener(this::onPipRequestClick);
        binding.controllerFull.getBtnFeed().setOnClickListener(this::onFeedbackClick);
        binding.btnLocked.setOnClickListener(this::onLockClick);
        binding.ivAirplay.setOnClickListener(this::openAirplayGuide);
        binding.ivFeedback.setOnClickListener(this::openFeedback);
        binding.llMyList.setOnClickListener(this::toggleFavorite);
        binding.ivBack.setOnClickListener(this::onCloseClick);
        binding.llShare.setOnClickListener(this::onFullscreenClick);
        binding.layoutDownloadProgress.setOnClickListener(this::onSkipClick);
        binding.tvTitle.setOnClickListener(this::onBackClick);
        binding.tvTitle.setOnLongClickListener(this::onLogLongClick);
    }

    @Override
    public void initListeners() {
        // 列表选集结果
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onVideoPicked);

        // A language code containing "ar" mirrors the episode arrow and the back icon for
        // right-to-left reading.
        if (AppConfig.getInstance().getLanguage().contains("ar")) {
            binding.arrowEpisodes.setScaleX(-1f);
            binding.ivBack.setScaleX(-1f);
        }

        AppUtils.adjustViews(new View[]{binding.rootLayout, binding.tvTitle, binding.controller.getSeekBar(), binding.controllerFull.getSeekBar()});
        // The height is 9/16 of the shorter screen side. On a 1080 x 2400 px screen that is 1080 *
        // 9 / 16.0 = 607.5, cast to 607 px. The same height goes to the video view, the video
        // frame and the gesture container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (Math.min(AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this)) * 9 / 16.0));
        params.gravity = Gravity.CENTER;
        binding.videoView.setLayoutParams(params);
        binding.videoFrame.setLayoutParams(params);
        // 竖屏时设置视频容器为屏幕宽度的9:16比例
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (Math.min(AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this)) * 9 / 16.0));
        binding.videoContainer.setLayoutParams(containerParams);
        // The gesture container is given the video view it drives, and scrolling gestures are
        // enabled right after.
        binding.videoContainer.attach(this, binding.videoView);
        binding.videoContainer.setScrollEnable(true);
        videoView = binding.videoView;
        // isCollected and isInMyList start from the same intent extra, default false; later only
        // isInMyList is flipped, by toggleFavorite.
        boolean isCollected = isInMyList = getIntent().getBooleanExtra("isMyList", false);
        binding.ivMyList.setImageResource(isCollected ? R.mipmap.icon_my_list_remove : R.mipmap.icon_my_list_add);
        //是否支持下载？
        binding.llDownload.setVisibility(getIntent().getBooleanExtra("canDownload", false) ? View.VISIBLE : View.GONE);


        // initController must run after resultLauncher is registered, since the launcher is passed
        // into controller.initialize.
        initController();
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Sensor angles are bucketed into two groups. 330..30 and 150..210 degrees count
                // as portrait (1), and 60..120 and 240..300 as landscape (2). A reading in the
                // gaps, such as 45, returns without touching lastOrientation; 90 gives 2.
                if (orientation == ORIENTATION_UNKNOWN) return;
                int current;
                if (orientation >= 330 || orientation <= 30) current = 1; // portrait
                else if ((orientation >= 60 && orientation <= 120) || (orientation >= 240 && orientation <= 300))
                    current = 2; // landscape
                else if (orientation >= 150 && orientation <= 210) current = 1; // reverse portrait -> treat as portrait
                else return;

                // Only a change of bucket acts, so repeated readings in the same bucket never
                // toggle fullscreen twice.
                if (current != lastOrientation) {
                    lastOrientation = current;
                    boolean isFs = controller.isFullscreen;
                    if (current == 1) { // portrait
                        // Turning back to portrait leaves fullscreen only when the screen is not
                        // locked, while turning to landscape enters fullscreen whatever the lock
                        // state.
                        if (isFs && !controller.isLocked) {
                            controller.toggleFullScreen();
                            // The listener is switched off right after the toggle and re-enabled
                            // 1500 ms later, so sensor readings in that window cannot toggle
                            // fullscreen again.
                            orientationListener.disable();//关闭监听
                            //延时打开监听
                            new Handler().postDelayed(() -> enableOrientationIfAllowed(), 1500);
                        }
                    } else { // landscape
                        if (!isFs) {
                            controller.toggleFullScreen();
                            orientationListener.disable();//关闭监听
                            //延时打开监听
                            new Handler().postDelayed(() -> enableOrientationIfAllowedAlt(), 1500);
                        }
                    }
                }
            }

            /** 传感器可用时重新启用方向监听 */
            private void enableOrientationIfAllowedAlt() {
                // The null check matters because onDestroy nulls orientationListener, and this
                // delayed task may run after that.
                if (orientationListener != null && orientationListener.canDetectOrientation()) {
                    orientationListener.enable();
                }
            }

            /** 传感器可用时重新启用方向监听 */
            private void enableOrientationIfAllowed() {
                if (orientationListener != null && orientationListener.canDetectOrientation()) {
                    orientationListener.enable();
                }
            }
        };
        // When the system auto-rotate setting is off, sensor turns never switch fullscreen; only
        // the buttons do.
        if (AppUtils.isAutoRotateDisabled(this)) {
            orientationListener.disable();
        } else {
            if (orientationListener.canDetectOrientation()) orientationListener.enable();
        }
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth returning true, AutoSize scales this page so its width equals 1080
        // dp, the same design width set in preInit.
        return 1080;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    public final void onPlayButtonClick(View v) {
        togglePlayPause();
    }

    public final void onTogglePlayClick(View v) {
        togglePlayPause();
    }

    /**
     * 全屏画中画点击
     */
    public final void onFullscreenPipClick(View v) {
        // Picture-in-picture exists only from Android 8.0 (O), so on older devices the tap does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        enterPip();
    }

    /**
     * 画中画点击
     */
    public final void onPipRequestClick(View v) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        // From the fullscreen controller, fullscreen is toggled off first, and PiP is requested
        // 300 ms later, after that layout change has started.
        controller.toggleFullScreen();

        new Handler().postDelayed(() -> enterPip(), 300);
    }

    public final void onFeedbackClick(View v) {
        RetryDialogs.showFeedDialog(this);
    }

    /**
     * 解锁
     */
    public final void onLockClick(View v) {
        controller.unlockScreen();
    }

    public final void onSkipClick(View v) {
        // A download state of exactly 45 goes to the controller's playOrDownload. Any other state
        // plays the stored copy through DownloadManager, using controller.videoId.
        if (controller.downloadState == 45) {
            controller.playOrDownload();
        } else {
            DownloadManager.getInstance(this).playLocalVideo(controller.videoId);
        }
    }

    public final boolean onLogLongClick(View v) {
        Intent i = new Intent(VideoDetailActivity.this, MobileLogActivity.class);
        startActivity(i);
        return true;
    }

    public final void onBackClick(View v) {
        finish();
    }

    public final void onFullscreenClick(View v) {
        AppUtils.shareApp(this);
    }

    public final void onCloseClick(View v) {
        finish();
    }

    /** 打开 AirPlay 引导页 */
    public final void openAirplayGuide(View v) {
        startActivity(new Intent(this, AirplayGuideActivity.class));
    }

    /** 意见反馈 */
    public final void openFeedback(View v) {
        Intent intent = new Intent(this, FeedbackPopActivity.class);
        if (controller.videoInfo != null) {
            // The id sent is the page's intent id, not the current episode's videoId. Series
            // titles gain " S<season>E<episode>", for example "Show S1E3", while movies
            // (sourceType 2) send the plain title. Nothing opens while videoInfo is null.
            intent.putExtra("id", String.valueOf(getIntent().getIntExtra("id", 0)));
            intent.putExtra("title", controller.videoInfo.getTitle() + (controller.sourceType == 2 ? "" : " S" + controller.currentEpisode.getSeason_number() + "E" + controller.currentEpisode.getEpisode_number()));
            intent.putExtra("imdbId", controller.videoInfo.getImdbId());
            startActivity(intent);
        }
    }

    /** 切换收藏状态 */
    public final void toggleFavorite(View v) {
        // The flag and icon flip right after the plugin call, without waiting for any result. The
        // confirmation toast appears only when adding.
        if (isInMyList) {
            VideoCloudPlugin.getInstance(this).notifyRemoveMyList(controller.videoInfo.getId());
        } else {
            DialogHelper.showToastDialog(this, getString(R.string.add_to_favorite));
            VideoCloudPlugin.getInstance(this).notifyAddMyList(controller.videoInfo.getId(), videoUrl, controller.videoInfo.getVideoPic(), controller.videoInfo.getBackdropPath(), controller.sourceType, controller.videoInfo.getTitle());
        }
        isInMyList = !isInMyList;
        binding.ivMyList.setImageResource(isInMyList ? R.mipmap.icon_my_list_remove : R.mipmap.icon_my_list_add);
    }

    /** 画中画回调 */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPip, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPip, newConfig);
        // In PiP the orientation listener is off, so tilting the device cannot toggle fullscreen,
        // and the controls, toolbar and information panel are hidden.
        if (isInPip) {
            orientationListener.disable();//关闭监听
            controller.hideControls();
            binding.llToolbar.setVisibility(View.GONE);
            binding.llInformation.setVisibility(View.GONE);
        } else {
            // Leaving PiP makes the video view fill its parent again and restores the same
            // auto-rotate handling as initListeners.
            videoView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            binding.llToolbar.setVisibility(View.VISIBLE);
            binding.llInformation.setVisibility(View.VISIBLE);
            if (AppUtils.isAutoRotateDisabled(this)) {
                orientationListener.disable();
            } else {
                if (orientationListener.canDetectOrientation()) orientationListener.enable();
            }
            // 画中画标记已被重置时退出画中画即结束页面
            if (!enteringPip) {
                finish();
            } else {
                enteringPip = false;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //延时调整布局
        binding.subtitleViewVer.setVisibility(View.GONE);
        new Handler(Looper.getMainLooper()).postDelayed(() -> updateScreenLayout(newConfig), 500);

        super.onConfigurationChanged(newConfig);
    }

    /**
     * 横竖屏切换后更新屏幕尺寸与字幕、视频布局
     */
    public final void updateScreenLayout(Configuration newConfig) {
        binding.subtitleViewVer.setVisibility(View.VISIBLE);
        // In landscape the two values from getScreenSize are swapped before going to AutoSize, the
        // same rule onResume applies when the controller is fullscreen.
        int[] size = ScreenUtils.getScreenSize(this);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖向为基准
            AutoSizeConfig.getInstance().setScreenWidth(size[0]);
            AutoSizeConfig.getInstance().setScreenHeight(size[1]);
        } else {//横屏 以横向为基准
            AutoSizeConfig.getInstance().setScreenWidth(size[1]);
            AutoSizeConfig.getInstance().setScreenHeight(size[0]);
        }
        FrameLayout.LayoutParams layoutParams;
        View target;
        // In PiP both the subtitle view and the video view get the raw screen size. Otherwise only
        // the subtitle view changes, filling its parent with a 20 dp bottom margin, and the video
        // view keeps its current layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode()) {
            // 画中画模式：字幕与视频按屏幕尺寸布局
            layoutParams = new FrameLayout.LayoutParams(size[0], size[1]);
            binding.subtitleViewVer.setLayoutParams(layoutParams);
            target = videoView;
        } else {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.bottomMargin = AppUtils.dp2px(20f);
            target = binding.subtitleViewVer;
        }
        target.setLayoutParams(layoutParams);
    }

    public final void updatePipActions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For sourceType 3 the actions end up as [previous, pause/play, next], because
            // previous is inserted at index 0. Every other type gets only pause/play. enterPip
            // builds the same list; this copy re-applies it after the receiver toggles playback.
            int sourceType = getIntent().getIntExtra("sourceType", 0);
            List<RemoteAction> actions = new ArrayList<>();
            actions.add(buildPauseAction());
            if (sourceType == 3) {
                actions.add(0, buildPreEpisodeAction());
                actions.add(buildNextEpisodeAction());
            }
            PictureInPictureParams.Builder builder = PipParamsFactory.create();
            builder.setActions(actions);
            setPictureInPictureParams(builder.build());
        }
    }

    @Override
    public void onUserLeaveHint() {
        // Pressing Home or switching apps while this page is on top requests PiP. enterPip returns
        // early if the video size is not known yet.
        super.onUserLeaveHint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 离开页面时进入画中画
            enterPip();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //事件总线注册
        EventBus.getDefault().register(this);

        //注册画中画广播
        if (pipReceiver != null) unregisterReceiver(pipReceiver);
        pipReceiver = new PipActionReceiver();
        IntentFilter filter = new IntentFilter("com.syvenor.action.pip_center");
        filter.addAction("com.syvenor.action.pip_pre");
        filter.addAction("com.syvenor.action.pip_next");
        // From Android 13 (TIRAMISU) a receiver registered at runtime must declare whether it is
        // exported, and this one is registered as exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pipReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(pipReceiver, filter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int[] size = ScreenUtils.getScreenSize(this);
        // When the controller is fullscreen, the two screen dimensions are swapped for AutoSize,
        // matching the landscape branch of updateScreenLayout.
        if (controller != null && controller.isFullscreen) {
            //横屏 以横向为基准
            AutoSizeConfig.getInstance().setScreenWidth(size[1]);
            AutoSizeConfig.getInstance().setScreenHeight(size[0]);
        } else {
            AutoSizeConfig.getInstance().setScreenWidth(size[0]);
            AutoSizeConfig.getInstance().setScreenHeight(size[1]);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Progress is saved on every stop, and the PiP flag is cleared before the event bus is
        // unregistered.
        reportProgress();
        // 重置画中画进入标记
        enteringPip = false;
        //事件总线解注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        AutoSize.autoConvertDensityOfGlobal(this);
        //切到后台 会停止播放 再切换回前台要继续播放
        if (videoView.getPlaybackState() == 0) {
            startPlayback();
        }
        if (videoView.getPlaybackState() == 4 && !pausedByUser) {//页面需要显示，状态是暂停，手动暂停时 不会还原播放
            resumePlayback();
        }
    }

    @Override
    public void onDestroy() {
        // orientationListener is nulled here, so the delayed re-enable tasks, which check for
        // null, do nothing after destroy.
        orientationListener.disable();//关闭监听
        orientationListener = null;
        //移除屏幕常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //释放下载回调
        DownloadManager.getInstance(this).releaseListener();
        //注销画中画广播
        if (pipReceiver != null) {
            unregisterReceiver(pipReceiver);
            pipReceiver = null;
        }
        // releasePlayer also reports final stats and removes the play session before
        // super.onDestroy runs.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onAudioTrackSelect(ITrackInfo audioTrack) {
        // The track, bitrate, buffering, size and timed-text callbacks only forward to the
        // interface defaults.
        IMediaPlayer.Listener.super.onAudioTrackSelect(audioTrack);
    }

    @Override
    public void onBitrateChange(int bitRate, long totalBytes, long bytesPerSecond) {
        IMediaPlayer.Listener.super.onBitrateChange(bitRate, totalBytes, bytesPerSecond);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, long totalBytes) {
        IMediaPlayer.Listener.super.onBufferingUpdate(iMediaPlayer, totalBytes);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percentage) {
        IMediaPlayer.Listener.super.onBufferingUpdate(iMediaPlayer, percentage);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        //视频播放完成 ，将字幕消失
        binding.subtitleViewVer.setStop();

        controller.playNextEpisode();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Errors that arrive while the page is finishing or destroyed are returned unhandled.
        if (isFinishing() || isDestroyed()) return false;
        VideoLog.logError("onError: what=" + what + ", extra=" + extra);
        // When extra is -666, PreVideoLoadUtils' decodeType is set to 0 and playback is rebuilt at
        // once, with no retry dialog. Any other error waits 1000 ms on the main looper before
        // handlePlaybackError. Both paths return true, marking the error handled.
        if (extra == -666) {
            PreVideoLoadUtils.getInstance().decodeType = 0;
            videoView.stop();
            videoView.release();
            runOnUiThread(this::startPlayback);
            return true;
        }
        
        // 视频播放失败，延时处理错误
        new Handler(Looper.getMainLooper()).postDelayed(() -> handlePlaybackError(extra), 1000);
        return true;
    }

    @Override
    public void onInfo(IMediaPlayer iMediaPlayer, int type, int extra) {
        // 701 and 702 are the media player's buffering start and end info codes, and 3 is video
        // rendering start; 10008 is treated the same as 702.
        switch (type) {
            case 701:
                handler.postDelayed(bufferingTimeoutTask, 500L);
                break;
            case 702:
            case 10008:
                handler.removeCallbacks(bufferingTimeoutTask);
                binding.loading.setVisibility(View.GONE);
                playerHelper.hideLoading();
                binding.subtitleViewVer.setVisibility(View.VISIBLE);
                break;
            case 3:
                // The PiP buttons become visible only from the first rendered frame, once the
                // video width and height that enterPip needs are known.
                binding.ivPip.setVisibility(View.VISIBLE);
                binding.controllerFull.getBtnPip().setVisibility(View.VISIBLE);
                binding.subtitleViewVer.setVisibility(View.VISIBLE);
                // 首帧渲染后上报首次播放
                reportPlayStart();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLog(IMediaPlayer iMediaPlayer, String text) {
        if (text == null) return;
        // Each native log line is trimmed, stripped of every "kang " and every newline, and then
        // written under the tag "ijkPlayer".
        String s = text.trim().replace("kang ", "").replace("\n", "");
        AsyncFileLogger.getInstance().logWithTag("ijkPlayer", s);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        binding.loading.setVisibility(View.GONE);
        controller.releaseViews();
        controller.setPlayIcon(true);
        // The text size depends on the video view's measured size, so it is posted to the view's
        // queue rather than computed inside this callback.
        videoView.post(this::updateSubtitleTextSize);
        binding.subtitleViewVer.setVisibility(View.VISIBLE);
        playerHelper.hideLoading();
        playerHelper.stopTimers();
        // The helper receives the controller's sessionId only once preparation has succeeded.
        playerHelper.setSessionId(controller.sessionId);
        //手动刷新一次
        controller.progressUpdater.refresh();
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
    }

    @Override
    public void onVideoTrackSelect(ITrackInfo videoTrack) {
        IMediaPlayer.Listener.super.onVideoTrackSelect(videoTrack);
    }

    @Override
    public void onSubtitleTrackSelect(ITrackInfo subtitleTrack) {
        IMediaPlayer.Listener.super.onSubtitleTrackSelect(subtitleTrack);
    }

    @Override
    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        IMediaPlayer.Listener.super.onTimedText(mp, text);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in priority order. An open list (listShown, closed through
        // toggleRatioPanel) goes first, then the speed panel, then the lock, then fullscreen, and
        // only then finish. Each step consumes the key, so one press undoes only the topmost
        // state.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (controller.listShown) {
                controller.toggleRatioPanel();
                return true;
            }
            if (controller.speedShown) {
                controller.toggleSpeedPanel();
                return true;
            }
            if (controller.isLocked) {
                controller.toggleControls();
                return true;
            }
            // 全屏时先退出全屏，而非直接finish
            if (controller.isFullscreen) {
                controller.toggleFullScreen();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ========== 手势 ==========

    @Override
    public void onSingleTap(MotionEvent event) {
        controller.toggleControls();
    }

    @Override
    public void onDoubleTap2(MotionEvent event) {
        togglePlayPause();
    }

    @Override
    public void onRetry() {
        startPlayback();
    }

    @Override
    public void setHardwareDecode(int code) {
        // The code argument is not read. The rebuilt player takes its decode mode from
        // controller.hardwareDecode inside startPlayback.
        if (videoView != null) {
            videoView.stop();
            videoView.release();
            startPlayback();
        }
    }

    @Override
    public void onPauseRequested() {
        pausePlayback();
    }

    @Override
    public void onResumeRequested() {
        resumePlayback();
    }

    @Override
    public void onStopRequested() {
    }

    @Override
    public void onPeriodicCheck() {
        // The checks here cover what reportPlaybackState reads without its own null checks, and
        // each periodic check starts a fresh thread for the report.
        if (videoView != null && controller != null && controller.videoInfo != null) {
            new Thread(this::reportPlaybackState).start();
        }
    }

    /** PlayerCallback and ChannelSelectListener both declare it; the video page has no channels. */
    @Override
    public void onChannelSelected(LiveChannelBean channel) {
    }

    // ========== selectSource ==========

    @Override
    public void setPlaySource(int resumePos, String videoUrl) {
        this.resumePosition = resumePos;
        this.videoUrl = videoUrl;
        // Each selection builds a new PlayerHelper bound to the new URL. onSourceSelected(String) keeps the
        // existing one and resumes from the current position.
        playerHelper = new PlayerHelper(videoView, videoUrl);
        playerHelper.setListener(this);
        startPlayback();
    }

    @Override
    public void onSourceSelected(String videoUrl) {
        this.videoUrl = videoUrl;
        // A source change keeps the current position: at 125000 ms, the new URL starts from
        // 125000.
        this.resumePosition = videoView.getCurrentPosition();
        startPlayback();
    }

    @Override
    public void onSubtitleSourceChanged(String subtitleUrl) {
        // Timers stop before the new subtitle loads. Nothing happens before a source has created
        // playerHelper.
        if (playerHelper != null) {
            playerHelper.stopTimers();
            playerHelper.loadSubtitle(subtitleUrl);
        }
    }

    // ========== 选集与字幕同步 ==========

    @Override
    public void playVideo(int videoId) {
        switchEpisode(videoId);
    }

    @Override
    public void onSubtitleChange() {
        Double delay = controller.subtitleDelay;
        // The delay is in seconds and becomes an offset in milliseconds. A delay of 1.5 gives
        // 1500, so at 60000 ms subtitles seek to 58500; a negative delay moves them ahead, and a
        // null delay gives 0.
        int offset = delay == null ? 0 : (int) (delay * 1000.0);
        subtitleController.syncSeek(videoView.getCurrentPosition() - offset);
    }

    @Override
    public void onProgressTick() {
        Double delay = controller.subtitleDelay;
        int offset = delay == null ? 0 : (int) (delay * 1000.0);
        // This is the same offset calculation as onSubtitleChange, repeated on each progress tick
        // to keep subtitles aligned with the video.
        int seekPos = videoView.getCurrentPosition() - offset;
        subtitleController.syncSeek(seekPos);
    }

    // ========== 播放控制 ==========

    public final void startPlayback() {
        // Every call releases the current player and builds a new one. The same path serves the
        // first start, retry, a decode change, a source change and an episode switch.
        if (isFinishing() || isDestroyed()) return;
        binding.subtitleViewVer.setVisibility(View.GONE);

        // Clearing statsReported lets reportPlayStart send a first-frame report for this new
        // session.
        statsReported = false;
        binding.loading.setVisibility(View.VISIBLE);
        //设置宽高比
        int currentAspectRatio = PreferenceStore.getInstance().getInt("sp_vod_video_ratio", 0);
        videoView.setResizeMode(currentAspectRatio);
        videoView.release();
        videoView.setPlayer(1);
        videoView.decode(controller.hardwareDecode);
        localPath = controller.resolvePlayUrl(videoUrl);
        // Offline playback forces fullscreen and turns off sensor rotation for the rest of the
        // session.
        if (controller.fromDownload) {
            controller.enterFullScreen();
            orientationListener.disable();
        }

        // A resolved path starting with "/data" is played as a local encrypted file, using the
        // password from SdkManager. Anything else goes to setMediaSourceStart as a plain path or
        // URL. Both start at resumePosition.
        if (localPath.startsWith("/data")){//本地加密视频
            String password = SdkManager.getInstance(this).getPassword();
            File file = new File(localPath);
            videoView.setMediaSourceStart(file, password, resumePosition, CommonUtils.getMediaOptions());
        } else {
            videoView.setMediaSourceStart(localPath, resumePosition, CommonUtils.getMediaOptions());
        }

        // The listener is added again on every start, and releasePlayer removes it.
        videoView.addListener(this);

        // 新会话：生成新的 sessionCode
        playSessionId = DateUtils.now();

        // playerHelper is null until setPlaySource runs, so an earlier start gets no timers or
        // progress updates.
        if (playerHelper != null) {
            playerHelper.startTimers();
            playerHelper.startProgressUpdates();
        }
    }

    private void resumePlayback() {
        if (videoView == null) return;
        // Resuming clears pausedByUser whatever asked for it, whether a button, a PiP action or
        // onRestart.
        videoView.start();
        pausedByUser = false;
        controller.setPlayIcon(true);
        controller.onPlaybackResumed();
    }

    private void pausePlayback() {
        // Pausing acts only while playing, so repeated requests leave the icon alone. It never
        // sets pausedByUser; only togglePlayPause does.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            controller.setPlayIcon(false);
            controller.onPlaybackPaused();
        }
    }

    public final void togglePlayPause() {
        // Taps at playback state 2 or lower are ignored. This is the only path that marks a pause
        // as the user's, which onRestart checks before auto-resuming.
        if (videoView.getPlaybackState() <= 2) return;
        if (videoView.isPlaying()) {
            controller.showControls();
            pausedByUser = true;
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    // ========== 初始化与释放 ==========

    /**
     * 获取字幕文件目录
     */
    public final String getSubtitleDir() {
        // Movies (sourceType 2) map to filesDir/video/<title>. Other types map to
        // filesDir/video/<title>/<title>S<season>E<episode>, for example
        // ".../video/Show/ShowS1E3".
        String name = controller.sourceType == 2 ? controller.videoInfo.getTitle() : controller.videoInfo.getTitle() + "S" + controller.currentEpisode.getSeason_number() + "E" + controller.currentEpisode.getEpisode_number();
        String dir = controller.sourceType == 2 ? getFilesDir().getAbsolutePath() + "/" + "video/" : getFilesDir().getAbsolutePath() + "/" + "video/" + controller.videoInfo.getTitle() + File.separator;
        return dir + name;
    }

    public final void initController() {
        // A new controller receives the intent extras, the launcher and this activity as its
        // listeners. openVideo later re-initializes this same controller instead of creating
        // another.
        controller = new VideoController();
        controller.setPlayerListener(this);
        controller.initialize(this, binding, getIntent().getIntExtra("id", 0), getIntent().getIntExtra("lastPlayId", 0), getIntent().getIntExtra("sourceType", 0), getIntent().getStringExtra("searchName"), getIntent().getStringExtra("videoIds"), getIntent().getBooleanExtra("isFromSearch", false), getIntent().getBooleanExtra("isFromDownload", false), resultLauncher);
        controller.setRelatedListener(this);
        controller.setQualityListener(this);
        //字幕背景
        boolean backgroundTransparency = PreferenceStore.getInstance().getBoolean("flutter.subtitleBackground", Boolean.FALSE);
        if (backgroundTransparency) {
            binding.subtitleViewVer.setBackgroundColor(ContextCompat.getColor(this, R.color.subtitle_bg));
        }
    }

    /**
     * 播放器释放方法
     */
    private void releasePlayer() {
        // Teardown order is listener removal first, then the helper's loading view and timers,
        // then stopping and releasing the player.
        if (videoView != null) {
            videoView.removeListener();
        }
        if (playerHelper != null) {
            playerHelper.hideLoading();
            playerHelper.stopTimers();
        }
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        }
        //播放结束，上报
        reportStatsAsync();

        // deletePlay for the controller's sessionId is skipped when localPath starts with
        // "/storage" or videoUrl starts with "/data".
        if (controller.sessionId != null && !localPath.startsWith("/storage") && !videoUrl.startsWith("/data")) {
            SdkManager.getInstance(this).deletePlay(controller.sessionId);
        }

        //字幕控制器
        if (subtitleController != null) {
            subtitleController.release();
        }
    }

    // ========== 辅助方法 ==========

    /**
     * 同步上报播放统计（阻塞式，仅在后台线程中调用）
     */
    public final void reportPlaybackStats() {
        // This call blocks; reportStatsAsync and switchEpisode run it on their own threads.
        if (videoView != null && controller != null && controller.videoInfo != null) {
            PlaybackReporter.reportPlayFinish(videoView.getPlaybackState(), controller.videoInfo.getId(), controller.videoInfo.getImdbId(), controller.episodeIndex, controller.episodes, AppUtils.formatBytes(videoView.getTotalByte()), playSessionId);
        }
    }

    /**
     * 上报播放指标
     */
    public final void reportPlaybackState() {
        // Unlike reportPlaybackStats there are no null checks here, so onPeriodicCheck checks
        // before starting it.
        PlaybackReporter.reportVodPlaying(videoView.getPlaybackState(), controller.videoInfo.getId(), controller.videoInfo.getImdbId(), controller.episodeIndex, controller.episodes, playSessionId);
    }

    /**
     * 在后台线程上报播放统计
     */
    public final void reportStatsAsync() {
        new Thread(this::reportPlaybackStats).start();
    }

    public final void reportPlayStart() {
        // At most one report is sent per session. statsReported is set only after a report with
        // videoInfo present, so a first frame that arrives before videoInfo loads leaves it false
        // for a later try.
        if (statsReported) return;
        String t1 = DateUtils.now();
        if (controller != null && controller.videoInfo != null) {
            PlaybackReporter.reportFirstScreen(controller.videoInfo.getId(), controller.videoInfo.getImdbId(), playSessionId, t1, controller.episodeIndex, AppUtils.formatBytes(videoView.getTotalByte()), controller.episodes);
            statsReported = true;
        }
    }

    // ========== PiP ==========

    public final void enterPip() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        // Without a known video size the request is dropped, which also keeps the ratio below from
        // dividing by zero.
        if (videoView.getVideoWidth() == 0 || videoView.getVideoHeight() == 0) return;
        try {
            // 标记主动进入画中画
            enteringPip = true;
            Rational aspectRatio;
            // Ratios outside 0.42 to 2.38 fall back to 16:9 or 9:16 so the value stays within what
            // the platform accepts for PiP. For example, 1920x800 (2.4) becomes 16/9, 400x1000
            // (0.4) becomes 9/16, and 1920x1080 is kept as is.
            if (videoView.getVideoWidth() / (double) videoView.getVideoHeight() > 2.38 || videoView.getVideoWidth() / (double) videoView.getVideoHeight() < 0.42) {
                aspectRatio = new Rational(videoView.getVideoWidth() > videoView.getVideoHeight() ? 16 : 9, videoView.getVideoWidth() <= videoView.getVideoHeight() ? 16 : 9);
            } else {
                aspectRatio = new Rational(videoView.getVideoWidth(), videoView.getVideoHeight());
            }
            int sourceType = getIntent().getIntExtra("sourceType", 0);
            List<RemoteAction> actions = new ArrayList<>();
            actions.add(buildPauseAction());
            if (sourceType == 3) {
                actions.add(0, buildPreEpisodeAction());
                actions.add(buildNextEpisodeAction());
            }
            PictureInPictureParams.Builder builder = PipParamsFactory.create();
            builder.setAspectRatio(aspectRatio);
            builder.setActions(actions);
            enterPictureInPictureMode(builder.build());
        } catch (Exception e) {
            // Any exception while entering PiP is logged and swallowed; enteringPip then stays
            // true until onStop.
            VideoLog.logError("enterPipModel error: " + e.getMessage());
        }
    }

    /**
     * 切换剧集
     */
    public final void switchEpisode(int videoId) {
        List<SeriesBean> episodes = controller.episodes;
        // An empty episode list makes this a no-op. If videoId is not in the list, index is -1,
        // which loadEpisodeAsync turns into 0.
        if (episodes.isEmpty()) return;
        int index = Stream.of(episodes).map(SeriesBean::getVideoId).toList().indexOf(videoId);
        //之前视频上报结束状态
        // The previous episode's stats are reported on the load thread before it loads, so the
        // report still reads the old episode index.
        new Thread(() -> {
            reportPlaybackStats();
            loadEpisodeAsync(videoId, index, episodes);
        }).start();
    }

    /**
     * 异步加载新剧集数据
     */
    public final void loadEpisodeAsync(int videoId, int index, List<SeriesBean> episodes) {
        // 一次性获取启用路线列表，复用于 setSources 和 selectDefaultSourceUrl
        List enabledList = CommonUtils.getSourceList(controller.videoInfo.getId(), videoId);

        //将所有源添加到列表中
        controller.qualityHelper.setSources(enabledList);

        // The source list reaches qualityHelper even when it is null or empty. Only then does the
        // empty check post a toast on the UI thread and stop.
        if (enabledList == null || enabledList.isEmpty()) {
            runOnUiThread(this::showNoSourceToast);
            return;
        }

        //重置统计标记
        statsReported = false;

        // An id missing from the list (-1) falls back to the first episode.
        controller.episodeIndex = index == -1 ? 0 : index;
        //获取最新在PreferenceStore里的 roles
        String selectRoles = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
        // The record lookup is keyed by the new videoId and the "flutter.selectRoles" preference,
        // default "".
        RecordEntity playRecord = PlayRecordManager.getInstance(this).getRecord(videoId, selectRoles);
        // The position defaults to 0. A saved record's hardware decode and subtitle delay are
        // applied in switchSeries after the old episode's progress is saved.
        resumePosition = 0;
        pendingRecord = playRecord;
        if (playRecord != null) {
            resumePosition = playRecord.getPlayTime();
        }

        //获取默认视频链接
        String sourceUrl = CommonUtils.selectDefaultSourceUrl(enabledList);
        // With no default URL the switch stops here, although episodeIndex, resumePosition and
        // pendingRecord were already updated.
        if (sourceUrl == null || sourceUrl.isEmpty()) return;

        // A URL equal to the current one ends here without a switch, after resumePosition was
        // already applied.
        if (videoUrl.equals(sourceUrl)) {
            return;
        }

        // videoUrl changes on this loading thread, and the rest of the switch is posted to the UI
        // thread.
        this.videoUrl = sourceUrl;
        // 发布到主线程执行 UI 操作
        runOnUiThread(() -> switchSeries(episodes, videoId));
    }

    /**
     * 切换为新的剧集
     */
    public final void switchSeries(List<SeriesBean> episodes, int videoId) {
        controller.hideControls();
        // reportProgress runs while currentEpisode and videoId still describe the old episode, so
        // the saved position belongs to the episode that was playing. Only then is pendingRecord's
        // decode mode and subtitle delay applied, once, and cleared.
        reportProgress();
        if (pendingRecord != null) {
            controller.hardwareDecode = pendingRecord.getHardwareDecode();
            controller.subtitleDelay = pendingRecord.getSubtitleDelay();
            pendingRecord = null;
        }

        // 重置视图状态
        videoView.stop();
        videoView.release();

        // This is the same session removal as in releasePlayer, but videoUrl here already holds
        // the new episode's URL.
        if (controller.sessionId != null && !localPath.startsWith("/storage") && !videoUrl.startsWith("/data")) {
            SdkManager.getInstance(this).deletePlay(controller.sessionId);
        }

        // playerHelper must already exist here; it comes from setPlaySource.
        playerHelper.hideLoading();
        playerHelper.stopTimers();
        // The new episode is read by the episodeIndex that loadEpisodeAsync set.
        controller.currentEpisode = episodes.get(controller.episodeIndex);
        controller.videoId = controller.currentEpisode.getVideoId();
        controller.setSeason(episodes.get(controller.episodeIndex).getSeason_number());
        // Only a non-empty backdropUrl is replaced, by the wide backdrop or, if that is empty, the
        // plain backdrop path. A null or empty value goes to setBackdrop unchanged.
        String backdrop = controller.backdropUrl;
        if (backdrop != null && !backdrop.isEmpty()) {
            backdrop = controller.videoInfo.getWideBackdropPath();
            if (backdrop == null || backdrop.isEmpty()) {
                backdrop = controller.videoInfo.getBackdropPath();
            }
        }
        controller.setBackdrop(backdrop);

        // 重新初始化字幕控制器
        subtitleController.release();
        // A fresh controller for the new episode's directory, wired the same way as in
        // startPlay.
        subtitleController = SubtitleController.getInstance();
        // getSubtitleDir now reads the new currentEpisode, so the fresh subtitle controller points
        // at the new episode's folder.
        subtitleController.initWithOptions(this, controller.fromDownload, videoId, true, getSubtitleDir());
        subtitleController.bindViews(this, binding.subtitleViewVer, binding.tvSubtitleLoading);
        subtitleController.setListener(this);
        controller.setSubtitleController(subtitleController);

        // startPlayback picks up the new videoUrl and the resumePosition set in loadEpisodeAsync.
        startPlayback();
    }

    @Override
    public void startPlay() {
        subtitleController = SubtitleController.getInstance();
        String path;
        if (controller.fromDownload) {//离线
            // Offline subtitles use the folder of videoUrl, so "/a/b/ep.mp4" gives "/a/b". Online
            // playback uses getSubtitleDir.
            path = videoUrl.substring(0, videoUrl.lastIndexOf("/"));
        } else {
            path = getSubtitleDir();
        }

        subtitleController.initWithOptions(this, controller.fromDownload, controller.videoId, true, path);
        subtitleController.bindViews(this, binding.subtitleViewVer, binding.tvSubtitleLoading);
        subtitleController.setListener(this);
        controller.setSubtitleController(subtitleController);
    }

    public final void updateSubtitleTextSize() {
        // The subtitle size scales with the video's shorter side. For example, 600 px times a
        // getSubtitleSize of 0.05 gives 30 px, which is then converted to sp.
        binding.subtitleViewVer.setTextSize(AppUtils.px2sp(Math.min(videoView.getHeight(), videoView.getWidth()) * controller.getSubtitleSize()));
    }

    @Override
    public void onSubtitleProgress(String file, int progress) {
        // Progress may be reported off the UI thread, so the view update is posted with
        // runOnUiThread.
        runOnUiThread(() -> showSubtitleProgress(progress, file));
    }

    public final void showSubtitleProgress(int progress, String file) {

        // Below 100 the view shows, for example, "English 45%", with "(AI)" removed from the file
        // name. At 100 or more it is hidden.
        if (progress < 100) {
            binding.controllerFull.getSubtitleProgressView().setVisibility(View.VISIBLE);
            String sanitize = file.replace("(AI)", "");
            binding.controllerFull.getSubtitleProgressView().setText(sanitize + " " + progress + "%");
        } else {
            binding.controllerFull.getSubtitleProgressView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubtitleFinished(String f) {
    }

    public final void showNoSourceToast() {
        Toast.makeText(getApplicationContext(), R.string.no_video_source, Toast.LENGTH_SHORT).show();
    }

    /**
     * 画中画时 下一集、上一集
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final RemoteAction buildNextEpisodeAction() {
        // 通过广播在PiP 中播放上/下一集，
        Intent intent = new Intent("com.syvenor.action.pip_next");
        // Next and previous share request code 1, but their actions differ, so the system keeps
        // them as separate PendingIntents; pause/play uses 0. Android 12 and later require each
        // PendingIntent to state its mutability.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_IMMUTABLE);

        final Icon icon = Icon.createWithResource(this, R.mipmap.pip_next);
        return PipActionFactory.create(icon, "Next Episode", "Next Episode", pendingIntent);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final RemoteAction buildPreEpisodeAction() {
        // 通过广播在PiP 中播放上/下一集，
        Intent intent = new Intent("com.syvenor.action.pip_pre");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_IMMUTABLE);

        final Icon icon = Icon.createWithResource(this, R.mipmap.pip_pre);
        return PipActionFactory.create(icon, "Pre Episode", "Pre Episode", pendingIntent);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final RemoteAction buildPauseAction() {
        // 通过广播在PiP 中播放暂停/播放,
        Intent intent = new Intent("com.syvenor.action.pip_center");
        int flag = PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, flag);

        // The icon is always the pause image, whatever the playback state.
        final Icon icon = Icon.createWithResource(this, R.mipmap.pause);
        return PipActionFactory.create(icon, "Pause/Play", "Pause/Play", pendingIntent);
    }

    public final void reportProgress() {
        // Saving stops here only when the position is negative and differs from the duration, for
        // example -1 against 5000. Any other value, including 0, passes.
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();

        // 跳过无效进度
        if (position < 0 && position != duration) return;

        if (controller == null || controller.videoInfo == null) return;

        // saveRecord is given 0 instead of videoInfo's id when sourceType is 2.
        String videoTitle = controller.videoInfo.getTitle();
        int season = -1;
        int episode = -1;
        // For series (sourceType 3) the title becomes "<title>_<season>_<episode>", for example
        // "Show_1_3". An empty episode list skips saving. An episode not found in the list keeps
        // the plain title, with season and episode left at -1.
        if (controller.sourceType == 3) {
            List<SeriesBean> episodes = controller.episodes;
            if (episodes == null || episodes.isEmpty()) return;
            SeriesBean bean = this.findSeriesBean(episodes);
            if (bean != null) {
                videoTitle = controller.videoInfo.getTitle() + "_" + bean.getSeason_number() + "_" + bean.getEpisode_number();
                season = bean.getSeason_number();
                episode = bean.getEpisode_number();
            }
        }
        //保存视频播放记录
        VideoCloudPlugin.getInstance(this).saveRecord(videoTitle, controller.videoId, controller.sourceType == 2 ? 0 : controller.videoInfo.getId(), videoView.getCurrentPosition(), videoView.getDuration(), controller.backdropUrl, controller.sourceType, controller.videoInfo.getImdbId(), controller.subtitleDelay, season, episode, controller.hardwareDecode);
    }

    /**
     * 在集数列表中查找当前正在播放的 SeriesBean
     */
    private SeriesBean findSeriesBean(List<SeriesBean> episodes) {
        // Episodes are matched by videoId against controller.currentEpisode; the first match wins,
        // and null comes back when none matches.
        return Stream.of(episodes).filter(this::isSameEpisode).findFirst().orElse(null);
    }

    public final boolean isSameEpisode(SeriesBean e) {
        return e.getVideoId() == controller.currentEpisode.getVideoId();
    }

    /**
     * IjkPlayer报加载失败，上传播放日志
     */
    public final void handlePlaybackError(int errorCode) {

        // The report goes out on its own thread, while the retry dialog and the log upload start
        // from the main-looper post that onError scheduled.
        new Thread(() -> reportPlayError(errorCode)).start();

        RetryDialogs.showRetryDialogAsync(this, this);
        LogUploader.getInstance().uploadAllLogs();
    }

    public final void reportPlayError(int errorCode) {
        // LinkedHashMap keeps insertion order, so the lines come out in the order they were put,
        // each as "key: value". Without videoInfo the map stays empty and an empty message is
        // sent.
        Map<String, String> maps = new LinkedHashMap<>();
        StringBuilder sb = new StringBuilder();
        if (controller != null && controller.videoInfo != null) {
            maps.put("\ud83d\udea8Type", controller.sourceType == 2 ? "Movie" : "Series");
            maps.put("VideoID", String.valueOf(getIntent().getIntExtra("id", 0)));
            maps.put("Name", controller.videoInfo.getTitle() + (controller.sourceType == 2 ? "" : " S" + controller.currentEpisode.getSeason_number() + "E" + controller.currentEpisode.getEpisode_number()));
            maps.put("ImdbId", controller.videoInfo.getImdbId() != null ? controller.videoInfo.getImdbId() : "");
            maps.put("Message", "Play Error");
            maps.put("Error Code", String.valueOf(errorCode));
            maps.put("Time", DateUtils.formatUtcNow("yyyy-MM-dd HH:mm:ss") + " [UTC]");
            maps.put("AndroidId", AppConfig.getInstance().getUserId());
            // The device is reported as TV if isTv is set, else PAD if isTablet is set, else
            // PHONE.
            maps.put("Device", DeviceTypeDetector.getInstance().isTv ? "TV" : DeviceTypeDetector.getInstance().isTablet ? "PAD" : "PHONE");
            for (Map.Entry<String, String> entry : maps.entrySet()) {
                sb.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
            }
        }

        TelegramLogger.sendTelegramMessage(sb.toString());
    }

    /**
     * 处理选集页面返回的结果
     * 通过返回数据中的ID直接切换播放
     */
    public final void onVideoPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            // Missing extras give -1 for both ids, and these are passed on unchanged.
            int newVideoId = data.getIntExtra("videoId", -1);
            int newSourceId = data.getIntExtra("sourceType", -1);
            openVideo(newVideoId, newSourceId);
        }
    }

    /**
     * The current playback is released, with its stats reported, before the existing controller is
     * re-initialized for the new ids. The re-initialization passes no last play id (-1), no search
     * name or id list, and false for the from-search and from-download flags.
     */
    @Override
    public void openVideo(int newVideoId, int newSourceId) {
        // 1. 释放当前播放器
        releasePlayer();

        // 2. 重新初始化控制器，传入新的ID
        controller.initialize(this, binding, newVideoId, -1, newSourceId, null, null, false, false, resultLauncher);
    }

    /**
     * PiP 播放控制广播接收器：
     * - com.syvenor.action.pip_center → 切换暂停/播放
     * - com.syvenor.action.pip_next → 下一集
     * - com.syvenor.action.pip_pre → 上一集
     */
    public class PipActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The three actions are checked independently. Previous and next act only with a
            // non-null controller on a series (sourceType 3), while pause/play does not check the
            // controller.
            if ("com.syvenor.action.pip_center".equals(intent.getAction())) {
                if (videoView.isPlaying()) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
                // After each toggle the PiP action list is built and applied again.
                updatePipActions();
            }
            if ("com.syvenor.action.pip_pre".equals(intent.getAction()) && controller != null && controller.sourceType == 3) {
                controller.playPreviousEpisode();
            }
            if ("com.syvenor.action.pip_next".equals(intent.getAction()) && controller != null && controller.sourceType == 3) {
                controller.playNextEpisode();
            }
        }
    }

    /**
     * Sticky, so an event posted before the registration in onStart is still delivered. The value
     * "2" closes the page; a push without a type posts a null value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ValueEvent event) {
        // Any other value, including null, leaves the page open.
        if ("2".equals(event.value)) {
            finish();
        }
    }


}
