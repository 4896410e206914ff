/*
 * Drives the player screen's controls around an IjkVideoView. init wires the buttons and starts a
 * worker thread that loads the video's details, hands its sources to SourceManager and reports the
 * default source URL to the PlayerCallback listener. For episodic content it keeps the current
 * season's episode list, the index into it and the sorted season numbers; the series dialog,
 * playNext and playEpisode update these, and episode switches run on a worker guarded by an atomic
 * flag that posts UI work back with runOnUiThread. A Handler task hides the controls 5 seconds
 * after the last scheduleAutoHide. init must run before the other methods, and release drops the
 * activity and the listener.
 */
package com.syvenor.ui.player.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.media3.ui.TimeBar;

import callback.OnSourceSelectedListener;
import callback.PlayerCallback;

import listener.ChoiceListener;
import listener.ItemEventListener;
import listener.SeriesListener;

import com.annimon.stream.Stream;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.syvenor.MyApplication;
import com.syvenor.bean.CmsVideoSource;
import com.syvenor.bean.PlayerSettingBean;
import com.syvenor.bean.SeriesBean;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.ui.player.view.CustomSeekView;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.AsyncFileLogger;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PreVideoLoadUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.view.DialogHelper;
import com.syvenor.view.HorizontalSpaceDecoration;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.binding.PlayerActivityBinding;
import app.binding.PopupVideoSettingBinding;
import app.binding.TvSettingDialogBinding;

import adapter.PlayerSettingAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.netfly.R;

/**
 * 播放器控制器
 * 负责管理播放器的各种功能,如播放控制、字幕、音轨、视频源等
 */
public class PlayerController implements CustomSeekView.ControllerListener {

    /**
     * Labels shown by showSpeedDialog and parsed into a speed factor when one is chosen.
     */
    private final List<String> speedOptions = AppUtils.getSpeedOptions();
    /**
     * Episodes of the current season only. It is replaced by the series dialog and by the
     * next-season fetch, and is written on worker threads.
     */
    private List<SeriesBean> seriesList;
    // 字幕延迟,单位秒
    public Double subtitleDelay;
    // 当前集索引
    private int seriesIndex = -1;
    // 是否正在切换剧集
    private final AtomicBoolean episodeLoading = new AtomicBoolean(false);
    /**
     * Package-private so that ArtworkTarget can check the playback state and set artwork.
     */
    IjkVideoView videoView;
    // 自定义控制条
    private CustomSeekView controlView;
    // 缓存的视频源
    private SourceManager sourceSelector;
    /**
     * Null until loadDetails finishes on its worker thread; getImdbId checks for that, most other
     * readers expect it set.
     */
    public VideoInfoBean videoInfo;

    /**
     * Package-private for ArtworkTarget, which skips artwork once release has set this to null.
     */
    Activity activity;

    /**
     * Button that opened a dialog; restoreFocus returns focus to it once and clears it, and the
     * hide task also clears it.
     */
    private View lastFocusedView;
    private ImageView playButton;

    // 封面
    public String coverUrl;
    private PlayerCallback listener;
    /**
     * Created with the no-argument constructor, so it uses the constructing thread's Looper and
     * the hide task runs on that thread.
     */
    private final Handler handler = new Handler();
    private PlayerActivityBinding controllerBinding;
    // 初始播放的视频Id
    public int currentVideoId;
    // 当前播放速度索引
    private int speedIndex = 2;
    /**
     * Posted by scheduleAutoHide with a 5000 ms delay; forgetting lastFocusedView makes the next
     * restoreFocus fall back to the play button.
     */
    private final Runnable hideControlsTask = () -> {
        // 超时后隐藏控制栏
        removeHideCallbacks();
        lastFocusedView = null;
    };
    // 硬件解码类型：0-软件解码，1-硬件解码
    public int hardwareAccel = 1;
    // 季数
    private int seasonNumber;
    /**
     * Sorted ascending in loadDetails, so the last element is the highest season; playEpisodeAt
     * and isLastEpisode rely on that order.
     */
    private List<Integer> seasons = new ArrayList<>();

    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    /**
     * 初始化播放器控制器
     *
     * @param videoView  视频视图
     * @param playButton 播放按钮
     * @param videoId    电影Id
     */
    public void init(Activity activity, PlayerActivityBinding binding, IjkVideoView videoView, ImageView playButton,
                     int videoId, int seriesId, Double subtitleDelay) {
        // Fields used by bindClickListeners (controlView, playButton) must be set before it runs
        // below.
        this.controllerBinding = binding;
        this.controlView = binding.seekController;
        this.activity = activity;
        this.controlView.setVideoView(videoView);
        this.controlView.setControllerListener(this);
        this.videoView = videoView;
        this.subtitleDelay = subtitleDelay;
        this.playButton = playButton;
        this.currentVideoId = videoId;
        // Replaces the field's default of 1 with the decode type held by the preload utility.
        hardwareAccel = PreVideoLoadUtils.getInstance().decodeType;
        // SourceManager is given the quality button and later receives the source list from
        // loadDetails.
        this.sourceSelector = new SourceManager(activity, controlView.getBtnQuality());
        if (DeviceTypeDetector.getInstance().isTablet) {
            controlView.getIvBack().setVisibility(View.VISIBLE);
        }
        bindClickListeners();
        // Detail loading runs off the UI thread because fetchVideoInfo blocks on a latch until the
        // API answers. The listener is read when loading finishes, so it gets onSourcesChanged
        // only if setListener was called by then.
        new Thread(() -> loadDetails(seriesId, videoId, activity, binding)).start();
    }

    /**
     * 加载视频详细信息
     *
     * @param seriesId 电影Id,电影系列Id
     * @param videoId  视频Id
     * @param activity Activity
     */
    private void loadDetails(int seriesId, int videoId, Activity activity, PlayerActivityBinding binding) {
        // Runs on the worker thread started by init; every view change below is posted with
        // runOnUiThread.
        videoInfo = loadVideoInfo(seriesId, videoId);
        if (videoInfo == null) {
            //视频信息为空
            AsyncFileLogger.getInstance().logInfo("VideoDetailInfo is null, videoId: " + videoId);
            return;
        }
        // Prefers the wide backdrop; when it is null or empty the plain backdrop is used, e.g. a
        // wide path of "" gives the backdrop path.
        coverUrl = videoInfo.getWideBackdropPath() == null || videoInfo.getWideBackdropPath().isEmpty() ? videoInfo.getBackdropPath() : videoInfo.getWideBackdropPath();
        ApiClient.getInstance().reportPlay(videoInfo.getTmdbId(), videoInfo.getSourceType());
        // Type 2 is what loadVideoInfo requests when no series id is given; such a video brings
        // its sources inline, hides the next button and builds no episode list.
        if (videoInfo.getSourceType() == 2) {
            activity.runOnUiThread(this::hideNextButton);
            sourceSelector.setSources(videoInfo.getVideoSources());
            if (listener != null) {
                listener.onSourcesChanged(CommonUtils.selectDefaultSourceUrl(videoInfo.getVideoSources()));
            }
        } else {
            // Otherwise the episodes of the season that contains videoId are fetched, with their
            // saved progress.
            seriesList = CommonUtils.getSeriesWithProgress(videoInfo.getId(), videoId, null);
            if (seriesList == null || seriesList.isEmpty()) {
                VideoLog.logError("SeriesBean list is null or empty, seriesId: " + seriesId + ", videoId: " + videoId);
                return;
            } else {
                // The first episode's season is taken as the current season for the whole list.
                seasonNumber = seriesList.get(0).getSeason_number();
                seasons = videoInfo.getSeasons();
                Collections.sort(seasons); // 升序排列
            }
            // Finds the position of the episode whose videoId equals the requested id.
            seriesIndex = Stream.of(seriesList).findIndexed((index, element) -> isSameSeries(videoId, index, element)).get().getFirst();
            // Sources are fetched per episode, keyed by the show id and that episode's videoId.
            List<CmsVideoSource> videoSources = CommonUtils.getVideoSources(videoInfo.getId(), seriesList.get(seriesIndex).getVideoId());
            sourceSelector.setSources(videoSources);
            if (listener != null) {
                listener.onSourcesChanged(CommonUtils.selectDefaultSourceUrl(videoSources));
            }
            activity.runOnUiThread(() -> showSeriesAndNextButtons(binding));
            activity.runOnUiThread(this::updateEpisodeLabel);
        }
    }

    /**
     * 加载视频详细信息,优先使用已有或预加载的信息
     *
     * @param seriesId 系列Id,大于0时按系列加载
     * @param videoId  视频Id
     * @return 视频详细信息
     */
    private VideoInfoBean loadVideoInfo(int seriesId, int videoId) {
        // Fetches only when no info is held yet or the held info has no id. Preloaded info of the
        // same video, when present, is returned as it is and no request is made.
        if (videoInfo == null || videoInfo.getId() == null) {
            // Example: seriesId 0 and videoId 17 request id 17 with type 2; seriesId 5 requests id
            // 5 with type 3.
            int id = videoId;
            if (seriesId > 0) {
                id = seriesId;
            }
            int sourceType = seriesId > 0 ? 3 : 2;
            VideoInfoBean preInfoBean = PreVideoLoadUtils.getInstance().videoInfo;
            // The detail page keeps the info of the last video it showed: it is used only for this id.
            if (preInfoBean == null || preInfoBean.getId() == null || preInfoBean.getId() != id) {
                return fetchVideoInfo(id, sourceType);
            }
            return preInfoBean;
        }
        return videoInfo;
    }

    /**
     * 设置标题,集数
     *
     * @param sb StringBuilder
     */
    private void setTitleWithSubtitle(StringBuilder sb) {
        // The show title goes on the first line and the episode text on the second, which setTitle
        // hides when that text is empty.
        setTitle(videoInfo.getTitle(), sb.toString());
    }

    /**
     * The index argument is unused; it exists because findIndexed passes it. Matching is by
     * videoId only.
     */
    private boolean isSameSeries(int videoId, int index, SeriesBean element) {
        return element.getVideoId() == videoId;
    }

    /**
     * 显示控制界面并聚焦到进度条
     */
    public void showControlsWithTimeBarFocus() {
        // Auto-hide is restarted before showing so the bar stays 5 seconds after this call.
        scheduleAutoHide();
        controlView.show();
        controlView.getTimeBar().requestFocus();
    }

    /**
     * 隐藏控制栏
     */
    public void hideControls() {
        controlView.hide();
    }

    /**
     * 恢复窗口透明度
     */
    private void restoreWindowAlpha() {
        // Undoes the 0.5 alpha set when the settings popup opened; it runs as the popup's dismiss
        // listener.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 减少字幕延迟
     *
     * @param binding 绑定
     */
    private void decreaseSubtitleDelay(PopupVideoSettingBinding binding, View view) {
        // A null delay counts as 0. Formatting to one decimal with Locale.US and parsing back
        // keeps a dot separator and drops float error, e.g. 0.4 - 0.1 becomes exactly 0.3.
        double t = (subtitleDelay == null ? 0 : subtitleDelay) - 0.1;
        subtitleDelay = Double.valueOf(String.format(Locale.US, "%.1f", t));
        updateSubtitleDelayText(binding.tvDelay);
    }

    /**
     * 增加字幕延迟
     *
     * @param binding 绑定
     * @param view    增加字幕延迟按钮
     */
    private void increaseSubtitleDelay(PopupVideoSettingBinding binding, View view) {
        // Example: 0.2 + 0.1 gives 0.30000000000000004, which "%.1f" turns into "0.3" and then
        // 0.3.
        double t = (subtitleDelay == null ? 0 : subtitleDelay) + 0.1;
        subtitleDelay = Double.valueOf(String.format(Locale.US, "%.1f", t));
        updateSubtitleDelayText(binding.tvDelay);
    }

    /**
     * 小号字幕点击事件
     *
     * @param binding 绑定
     * @param view    小号字幕按钮
     */
    private void onSubtitleSmallClick(PopupVideoSettingBinding binding, View view) {
        // Sizes are 43 small, 48 medium and 53 large. The preference is written before
        // updateSubtitleSizeButtons because that method reads the size back from it.
        int subtitleSize = 43;
        PreferenceStore.getInstance().putInt("sp_subtitle_size", subtitleSize);
        updateSubtitleSizeButtons(binding);
        controllerBinding.subtitleView.setTextSize(subtitleSize);
    }

    /**
     * 小号字幕文本点击事件
     *
     * @param binding 绑定
     * @param view    小号字幕文本按钮
     */
    private void onSubtitleSmallTextClick(PopupVideoSettingBinding binding, View view) {
        // The label next to the small circle does the same as the circle itself.
        int subtitleSize = 43;
        PreferenceStore.getInstance().putInt("sp_subtitle_size", subtitleSize);
        updateSubtitleSizeButtons(binding);
        controllerBinding.subtitleView.setTextSize(subtitleSize);
    }

    /**
     * 中号字幕点击事件
     *
     * @param binding 绑定
     * @param view    中号字幕按钮
     */
    private void onSubtitleMediumClick(PopupVideoSettingBinding binding, View view) {
        // Medium is 48, also the default that updateSubtitleSizeButtons assumes when nothing is
        // stored.
        int subtitleSize = 48;
        PreferenceStore.getInstance().putInt("sp_subtitle_size", subtitleSize);
        updateSubtitleSizeButtons(binding);
        controllerBinding.subtitleView.setTextSize(subtitleSize);
    }

    /**
     * 中号字幕文本点击事件
     *
     * @param binding 绑定
     * @param view    中号字幕文本按钮
     */
    private void onSubtitleMediumTextClick(PopupVideoSettingBinding binding, View view) {
        // The label next to the medium circle does the same as the circle itself.
        int subtitleSize = 48;
        PreferenceStore.getInstance().putInt("sp_subtitle_size", subtitleSize);
        updateSubtitleSizeButtons(binding);
        controllerBinding.subtitleView.setTextSize(subtitleSize);
    }

    /**
     * 当焦点改变时会调用此方法
     */
    @Override
    public void onFocusChanged(View view, boolean hasFocus) {
        // Moving focus between controls restarts the 5 second timer, so the bar stays up while the
        // user navigates.
        if (hasFocus) {
            scheduleAutoHide();
        }
    }

    /**
     * 大号字幕点击事件
     *
     * @param binding 绑定
     * @param view    大号字幕按钮
     */
    private void onSubtitleLargeClick(PopupVideoSettingBinding binding, View view) {
        // Large is 53; updateSubtitleSizeButtons highlights large for any stored size other than
        // 43 or 48.
        int subtitleSize = 53;
        PreferenceStore.getInstance().putInt("sp_subtitle_size", subtitleSize);
        updateSubtitleSizeButtons(binding);
        controllerBinding.subtitleView.setTextSize(subtitleSize);
    }

    /**
     * 大号字幕文本点击事件
     *
     * @param binding 绑定
     * @param view    大号字幕文本按钮
     */
    private void onSubtitleLargeTextClick(PopupVideoSettingBinding binding, View view) {
        // The label next to the large circle does the same as the circle itself.
        int subtitleSize = 53;
        PreferenceStore.getInstance().putInt("sp_subtitle_size", subtitleSize);
        updateSubtitleSizeButtons(binding);
        controllerBinding.subtitleView.setTextSize(subtitleSize);
    }

    /**
     * 字幕背景点击事件
     *
     * @param binding 绑定
     * @param view    字幕背景按钮
     */
    private void onSubtitleBackgroundClick(PopupVideoSettingBinding binding, View view) {
        // A stored 1 turns the background off; any other value, including the default 0, turns it
        // on.
        int subtitleBg = PreferenceStore.getInstance().getInt("sp_subtitle_bg_enable", 0);
        if (subtitleBg == 1) {
            PreferenceStore.getInstance().putInt("sp_subtitle_bg_enable", 0);
            binding.ivSubtitleBg.setImageResource(R.mipmap.switch_off);
            controllerBinding.subtitleView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
        } else {
            PreferenceStore.getInstance().putInt("sp_subtitle_bg_enable", 1);
            controllerBinding.subtitleView.setBackgroundColor(ContextCompat.getColor(activity, R.color.subtitle_bg));
            binding.ivSubtitleBg.setImageResource(R.mipmap.switch_on);
        }
    }

    /**
     * 硬件解码点击事件
     *
     * @param binding 绑定
     * @param view    硬件解码按钮
     */
    private void onHardwareAccelClick(PopupVideoSettingBinding binding, View view) {
        // Flips between 1 and 0; the popup switch and the listener both receive the new value at
        // once.
        hardwareAccel = hardwareAccel == 1 ? 0 : 1;
        binding.ivHardwareAcceleration.setImageResource(hardwareAccel == 1 ? R.mipmap.switch_on : R.mipmap.switch_off);
        if (listener != null) {
            listener.onHardwareAccelChanged(hardwareAccel);
        }
    }

    /**
     * 字幕延迟,字幕背景,硬解码的弹窗
     *
     * @param view 弹窗按钮
     */
    private void onSettingButtonClick(View view) {
        // The popup covers subtitle delay, size, background and hardware decoding.
        showSubtitleSettingsPopup();
    }

    /**
     * 显示字幕设置对话框
     */
    private void showSubtitleSettingsPopup() {
        // The bar is hidden and auto-hide cancelled while the popup is open; nothing here
        // schedules hiding again.
        removeHideCallbacks();
        // 使用自定义布局创建PopupWindow
        PopupVideoSettingBinding binding = PopupVideoSettingBinding.inflate(activity.getLayoutInflater());
        // 设置PopupWindow大小
        int screenWidth = (int) (controllerBinding.getRoot().getResources().getDisplayMetrics().widthPixels * 0.4);
        // Focusable (last argument true), so the popup receives key and touch input instead of the
        // screen behind it.
        PopupWindow popupWindow = new PopupWindow(binding.getRoot(), screenWidth, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 在视图右侧显示PopupWindow
        popupWindow.showAtLocation(controllerBinding.getRoot(), Gravity.END, 0, 0);
        // 点击外部空白区域可以关闭PopupWindow
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow的背景（可以设置透明）
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 降低窗口透明度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f; // 设置透明度为半透明
        activity.getWindow().setAttributes(lp);
        // 监听PopupWindow消失时恢复窗口透明度
        popupWindow.setOnDismissListener(this::restoreWindowAlpha);
        // Keeps the navigation and status bars hidden while the popup is shown.
        binding.getRoot().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        //初始化字幕延迟
        updateSubtitleDelayText(binding.tvDelay);
        // These buttons change only the subtitleDelay field and the label; the field is public for
        // other code to read.
        binding.ibMinus.setOnClickListener(view -> decreaseSubtitleDelay(binding, view));
        binding.ibPlus.setOnClickListener(view -> increaseSubtitleDelay(binding, view));
        updateSubtitleSizeButtons(binding);
        binding.viewSmall.setOnClickListener(view -> onSubtitleSmallClick(binding, view));
        binding.tvSmall.setOnClickListener(view -> onSubtitleSmallTextClick(binding, view));
        binding.viewMedium.setOnClickListener(view -> onSubtitleMediumClick(binding, view));
        binding.tvMedium.setOnClickListener(view -> onSubtitleMediumTextClick(binding, view));
        binding.viewLarge.setOnClickListener(view -> onSubtitleLargeClick(binding, view));
        binding.tvLarge.setOnClickListener(view -> onSubtitleLargeTextClick(binding, view));
        // Switch states are drawn from the stored preference and from hardwareAccel before any
        // click can change them.
        int isEnableSubtitleBg = PreferenceStore.getInstance().getInt("sp_subtitle_bg_enable", 0);
        binding.ivSubtitleBg.setImageResource(isEnableSubtitleBg == 1 ? R.mipmap.switch_on : R.mipmap.switch_off);
        binding.ivSubtitleBg.setOnClickListener(view -> onSubtitleBackgroundClick(binding, view));
        binding.ivHardwareAcceleration.setImageResource(hardwareAccel == 1 ? R.mipmap.switch_on : R.mipmap.switch_off);
        binding.ivHardwareAcceleration.setOnClickListener(view -> onHardwareAccelClick(binding, view));
    }

    /**
     * 更新字幕延迟文本
     *
     * @param tvDelay 字幕延迟文本
     */
    private void updateSubtitleDelayText(TextView tvDelay) {
        double delay = subtitleDelay == null ? 0.0 : subtitleDelay;
        // Sign and magnitude are written separately, e.g. -0.3 gives "- 0.3 s", 0.5 gives "+ 0.5
        // s" and 0 gives " 0.0 s"; the TV settings dialog parses this same layout.
        String text = String.format("%s %s s", delay > 0 ? "+" : (delay == 0.0 ? "" : "-"), Math.abs(delay));
        tvDelay.setText(text);
    }

    /**
     * 更新字幕大小按钮
     *
     * @param binding 绑定
     */
    private void updateSubtitleSizeButtons(PopupVideoSettingBinding binding) {
        // 43 highlights small, 48 or the default highlights medium, anything else highlights
        // large.
        int subtitleSize = PreferenceStore.getInstance().getInt("sp_subtitle_size", 48);
        if (subtitleSize == 43) {
            binding.viewSmall.setBackgroundResource(R.drawable.shape_circle_subtitle_select);
            binding.viewMedium.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            binding.viewLarge.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            binding.tvSmall.setTextColor(ContextCompat.getColor(activity, R.color.white));
            binding.tvMedium.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            binding.tvLarge.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
        } else if (subtitleSize == 48) {
            binding.viewSmall.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            binding.viewMedium.setBackgroundResource(R.drawable.shape_circle_subtitle_select);
            binding.viewLarge.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            binding.tvSmall.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            binding.tvMedium.setTextColor(ContextCompat.getColor(activity, R.color.white));
            binding.tvLarge.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
        } else {
            binding.viewSmall.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            binding.viewMedium.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            binding.viewLarge.setBackgroundResource(R.drawable.shape_circle_subtitle_select);
            binding.tvSmall.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            binding.tvMedium.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            binding.tvLarge.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
    }

    /**
     * 显示质量切换对话框
     */
    private void showQualityDialog() {
        removeHideCallbacks();
        // 为对话框准备数据
        List<String> options = Stream.of(sourceSelector.sources).map(source -> buildSourceLabel(source)).toList();
        // The picker opens on the source SourceManager currently has selected.
        DialogHelper.showPickerDialog(activity, options, sourceSelector.selectedIndex, new ChoiceListener() {
            @Override
            public void onCancel() {
                ChoiceListener.super.onCancel();
                resumeAfterAction();
            }

            @Override
            public void onSelect(int which) {
                // Choosing the source already playing does nothing.
                if (sourceSelector.selectedIndex == which) {
                    return;
                }
                sourceSelector.selectedIndex = which;
                // The index is stored before the label is built so "Source - n" uses the new
                // position.
                CmsVideoSource selectedSource = sourceSelector.sources.get(which);
                // 更新质量按钮文本
                controlView.getBtnQuality().setText(selectedSource.getSourceQuality() == null || selectedSource.getSourceQuality().isEmpty() ? "Source - " + (sourceSelector.selectedIndex + 1) : selectedSource.getSourceQuality());
                // 保存质量选择
                PreferenceStore.getInstance().putString("sp_vod_bitrate", selectedSource.getSourceQuality() == null || selectedSource.getSourceQuality().isEmpty() ? "" : selectedSource.getSourceQuality());
                // The player screen reloads the chosen source through the local proxy.
                if (sourceSelector.listener != null) {
                    sourceSelector.listener.onSourceSelected(selectedSource.getVideoSource());
                }
            }
        });
    }

    /**
     * 构建视频源标签
     *
     * @param source CmsVideoSource
     * @return 视频源标签
     */
    private String buildSourceLabel(CmsVideoSource source) {
        String quality = source.getSourceQuality();
        if (quality == null || quality.isEmpty()) {
            // indexOf matches by equals, so of two equal sources both are numbered by the first
            // one's position.
            return "Source - " + (sourceSelector.sources.indexOf(source) + 1);
        } else {
            return quality;
        }
    }

    /**
     * 根据Id与类型从网络获取视频信息
     *
     * @param id   视频Id或系列Id
     * @param type 视频类型
     * @return 视频信息
     */
    public VideoInfoBean fetchVideoInfo(int id, int type) {
        // Turns the callback API into a blocking call: the calling thread waits on the latch until
        // onSuccess or onError runs, with no timeout. loadDetails calls this on its worker thread.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<VideoInfoBean> result = new AtomicReference<>();
        ApiClient.getInstance().getVideoInfo(id, type, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleModel((BaseModel) object);
            }

            @Override
            public void onError(String error) {
                // An error releases the latch with no result set, so null is returned.
                latch.countDown();

            }

            private void handleModel(BaseModel model) {
                if (model != null && model.getData() != null) {
                    // The data object is written back to JSON and parsed as VideoInfoBean,
                    // whatever type the API layer produced it as.
                    VideoInfoBean videoInfoBean = new Gson().fromJson(new Gson().toJson(model.getData()), VideoInfoBean.class);
                    result.set(videoInfoBean);
                }
                // 无数据时也要释放等待,避免线程一直阻塞
                latch.countDown();
            }
        });
        try {
            latch.await();
            return result.get();
        } catch (InterruptedException e) {
            VideoLog.logError(e.getMessage());
        }
        return null;
    }

    /**
     * 显示比例对话框
     */
    private void showRatioDialog() {
        removeHideCallbacks();
        // Labels are listed in the map's iteration order; onSelect maps an index back through
        // keySet in that same order, which lines up only because the same map is read both times.
        Map<Integer, String> ratios = CommonUtils.getAspectRatioOptions(activity);
        List<String> options = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : ratios.entrySet()) {
            options.add(entry.getValue());
        }
        // The stored mode (default 0) is looked up to preselect its label; a mode missing from the
        // map gives null and so index -1.
        int selectedIndex = options.indexOf(ratios.get(PreferenceStore.getInstance().getInt("sp_vod_video_ratio", 0)));
        DialogHelper.showPickerDialog(activity, options, selectedIndex, new ChoiceListener() {
            @Override
            public void onCancel() {
                ChoiceListener.super.onCancel();
                resumeAfterAction();
            }

            @Override
            public void onSelect(int selectedIndex) {
                Integer[] resizeModes = ratios.keySet().toArray(new Integer[0]);
                // Converts the picked position back to the resize mode key at that position.
                int selectedResizeMode = resizeModes[selectedIndex];
                // 保存比例选择
                PreferenceStore.getInstance().putInt("sp_vod_video_ratio", selectedResizeMode);
                videoView.setResizeMode(selectedResizeMode);
            }
        });
    }

    /**
     * Returns the field itself, so callers see later replacements only by calling again.
     */
    public List<SeriesBean> getSeries() {
        return seriesList;
    }


    private void showSeriesDialog() {
        // With no episodes (e.g. a type 2 video) only a toast is shown and the bar is not hidden.
        if (isSeriesEmpty()) {
            activity.runOnUiThread(PlayerController::toastNoVideoSource);
            return;
        }
        removeHideCallbacks();
        // The outgoing episode's position and duration are written into its bean so the dialog
        // shows current progress for it.
        int currentDuration = videoView.getCurrentPosition();
        int runtime = videoView.getDuration();
        seriesList.get(seriesIndex).setCurrentDuration(currentDuration);
        seriesList.get(seriesIndex).setRuntime(runtime);
        // The dialog can browse other seasons and hands back the list of the season the chosen
        // episode belongs to.
        DialogHelper.showSeasonDialog(activity, videoInfo.getId(), seasons, seasonNumber, seriesList, seriesIndex, new SeriesListener() {
            @Override
            public void onCancel() {
                SeriesListener.super.onCancel();
                resumeAfterAction();
            }

            @Override
            public void onSeriesSelected(List<SeriesBean> beans, SeriesBean seriesBean) {
                // List and season are replaced first so the index found below points into the
                // dialog's list.
                seriesList = beans;
                seasonNumber = seriesBean.getSeason_number();
                int id = Stream.of(seriesList).findIndexed((i, element) -> isSameVideo(seriesBean, i, element)).get().getFirst();
                // playEpisode returns at once when the chosen episode is the video already
                // playing.
                playEpisode(id);
            }

            private boolean isSameVideo(SeriesBean seriesBean, int index, SeriesBean element) {
                return element.getVideoId() == seriesBean.getVideoId();
            }
        });
    }

    /**
     * 显示播放速度对话框
     */
    private void showSpeedDialog() {
        // Auto-hide is cancelled and the bar hidden while the picker is open; cancel brings the
        // bar back.
        removeHideCallbacks();
        DialogHelper.showPickerDialog(activity, speedOptions, speedIndex, new ChoiceListener() {
            @Override
            public void onCancel() {
                ChoiceListener.super.onCancel();
                resumeAfterAction();
            }

            @Override
            public void onSelect(int which) {
                speedIndex = which;
                // "x" and "(Normal)" are stripped before parsing, e.g. a label "1.5x" sets speed
                // 1.5.
                videoView.setSpeed(Float.parseFloat(speedOptions.get(which).replace("x", "").replace("(Normal)", "")));
            }
        });
    }

    /**
     * 绑定各按钮的点击事件与进度条拖动监听
     */
    private void bindClickListeners() {
        // The large overlay button and the bar's play button both toggle play and pause.
        playButton.setOnClickListener(this::onPlayButtonClick);
        controlView.getBtnPlay().setOnClickListener(this::onControlPlayButtonClick);
        controlView.getBtnSubtitle().setOnClickListener(this::onSubtitleButtonClick);
        controlView.getBtnAudio().setOnClickListener(this::onAudioButtonClick);
        controlView.getBtnNext().setOnClickListener(this::onNextButtonClick);
        controlView.getBtnSeries().setOnClickListener(this::onSeriesButtonClick);
        controlView.getBtnQuality().setOnClickListener(this::onQualityButtonClick);
        controlView.getBtnSpeed().setOnClickListener(this::onSpeedButtonClick);
        controlView.getBtnRatio().setOnClickListener(this::onRatioButtonClick);
        controlView.getBtnFeedback().setOnClickListener(this::onFeedbackButtonClick);
        controlView.getBtnSetting().setOnClickListener(this::onSettingButtonClick);
        controlView.getBtnTvSetting().setOnClickListener(this::onTvSettingButtonClick);
        // Hiding is suspended while the time bar is dragged and restarted when the drag ends.
        controlView.setSeekListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar seekBar, long position) {
                // 拖动期间不自动隐藏
                handler.removeCallbacks(hideControlsTask);
            }

            @Override
            public void onScrubStop(TimeBar seekBar, long position, boolean canceled) {
                scheduleAutoHide();
            }

            @Override
            public void onScrubMove(TimeBar seekBar, long position) {
            }
        });
    }

    /**
     * 音频按设置按钮点击事件
     *
     * @param view 设置按钮
     */
    private void onAudioButtonClick(View view) {
        // Audio track choice is left entirely to the PlayerCallback listener.
        listener.OnBtnAudioClickListener(view);
    }

    /**
     * 字幕按钮点击事件
     *
     * @param view 字幕按钮
     */
    private void onSubtitleButtonClick(View view) {
        // Subtitle track choice is left entirely to the PlayerCallback listener.
        listener.OnBtnSubtitleClickListener(view);
    }

    /**
     * 播放按钮点击事件
     *
     * @param view 播放按钮
     */
    private void onPlayButtonClick(View view) {
        // 切换播放/暂停状态
        togglePlayPause();
    }

    /**
     * 控制栏播放按钮点击事件
     *
     * @param view 控制栏播放按钮
     */
    private void onControlPlayButtonClick(View view) {
        // Same toggle as the overlay button; togglePlayPause ignores it until playback is ready.
        togglePlayPause();
    }

    /**
     * 播放下一集
     *
     * @param view 下一集按钮
     */
    private void onNextButtonClick(View view) {
        // Runs the same path as reaching the next episode by other means, including moving into
        // the next season.
        playNext();
    }

    private void onSeriesButtonClick(View view) {
        // Kept so focus returns to this button when the dialog is cancelled.
        lastFocusedView = view;
        // 显示系列选择对话框
        showSeriesDialog();
    }

    private void onQualityButtonClick(View view) {
        // Kept so focus returns to this button when the dialog is cancelled.
        lastFocusedView = view;
        // 显示质量切换对话框
        showQualityDialog();
    }

    private void onSpeedButtonClick(View view) {
        // Kept so focus returns to this button when the dialog is cancelled.
        lastFocusedView = view;
        // 显示播放速度对话框
        showSpeedDialog();
    }

    /**
     * 播放比例按钮点击事件
     *
     * @param view 播放比例按钮
     */
    private void onRatioButtonClick(View view) {
        // Kept so focus returns to this button when the dialog is cancelled.
        lastFocusedView = view;
        // 显示尺寸调整对话框
        showRatioDialog();
    }

    /**
     * 反馈按钮点击事件
     *
     * @param view 反馈按钮
     */
    private void onFeedbackButtonClick(View view) {
        // Kept so restoreFocus can return to this button.
        lastFocusedView = view;
        //反馈二维码
        showFeedbackView();
    }

    /**
     * 显示系统设置对话框
     */
    private void onTvSettingButtonClick(View view) {
        // The TV settings dialog, unlike the popup, keeps edits in its rows until Enter applies
        // them.
        showSettingsDialog();
    }

    /**
     * 設置按鈕點擊
     */
    private void showSettingsDialog() {
        // No dialog is built for an activity that is gone or closing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        TvSettingDialogBinding binding = TvSettingDialogBinding.inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Dims the player to 0.4 while the dialog is up; onSettingsDialogDismiss sets it back to
        // 1.
        AppUtils.setWindowAlpha(activity, 0.4f);
        dialog.setOnDismissListener(this::onSettingsDialogDismiss);
        // 设置对话框属性
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams params = window.getAttributes();
        // The fixed size is given in dp and converted to pixels.
        params.width = AppUtils.dpToPx(1400);// 根据你的布局调整宽度
        params.height = AppUtils.dpToPx(660);// 根据你的布局调整高度
        dialog.getWindow().setAttributes(params);
        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        // Whenever the system bars change, the fixed flag value passed in is set again; the
        // reported visibility itself is not used.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> applyUiVisibility(decorView, 4102, visibility));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        HorizontalSpaceDecoration spacing = new HorizontalSpaceDecoration(AppUtils.dpToPx(10), 0, 0);
        binding.rvSettings.addItemDecoration(spacing);
        // To center the selected item regardless of its size
        binding.rvSettings.setSelectedItemAtCentered(true);
        binding.rvSettings.setAnimation(null);
        // Rows by id: 1 delay, 2 size, 3 background, 4 hardware decoding. onItemKey and
        // applySettingValue branch on these ids; row 1 has no option list and is edited as a
        // number.
        List<PlayerSettingBean> models = new ArrayList<>();
        //字幕延迟
        double delay = subtitleDelay == null ? 0.0 : subtitleDelay;
        // Same text layout as updateSubtitleDelayText; the key handler strips " s", "+" and "-" to
        // read it back.
        String title = String.format("%s %s s", delay > 0 ? "+" : (delay == 0.0 ? "" : "-"), Math.abs(delay));
        //字幕延迟
        String name = activity.getString(R.string.subtitle_delay);
        models.add(new PlayerSettingBean(1, null, title, name));
        //字幕大小
        int subtitleSize = PreferenceStore.getInstance().getInt("sp_subtitle_size", 48);
        // Options are small, medium, large; the shown value is one of these same strings, so
        // indexOf can find it when cycling.
        List<String> subtitleSize43=new ArrayList<>();
        subtitleSize43.add(activity.getString(R.string.small));
        subtitleSize43.add(activity.getString(R.string.medium));
        subtitleSize43.add(activity.getString(R.string.large));
        String titleSubtitleSize = subtitleSize == 43 ? activity.getString(R.string.small) :
                subtitleSize == 48 ? activity.getString(R.string.medium) : activity.getString(R.string.large);
        String nameSubtitleSize = activity.getString(R.string.subtitle_size);
        models.add(new PlayerSettingBean(2, subtitleSize43, titleSubtitleSize, nameSubtitleSize));
        //字幕背景
        List<String> subtitleBg=new ArrayList<>();
        subtitleBg.add(activity.getString(R.string.off));
        subtitleBg.add(activity.getString(R.string.on));
        int subtitleBgEnable = PreferenceStore.getInstance().getInt("sp_subtitle_bg_enable", 0);
        String titleSubtitleBg = subtitleBgEnable == 1 ? activity.getString(R.string.on) : activity.getString(R.string.off);
        String nameSubtitleBg = activity.getString(R.string.subtitle_bg);
        models.add(new PlayerSettingBean(3, subtitleBg, titleSubtitleBg, nameSubtitleBg));
        //硬件加速
        List<String> harewareBg=new ArrayList<>();
        harewareBg.add(activity.getString(R.string.off));
        harewareBg.add(activity.getString(R.string.on));
        String hardwareAccelText = hardwareAccel == 1 ? activity.getString(R.string.on) : activity.getString(R.string.off);
        String hardwareAccelName = activity.getString(R.string.hardware_acceleration);
        models.add(new PlayerSettingBean(4, harewareBg, hardwareAccelText, hardwareAccelName));
        PlayerSettingAdapter adapter = new PlayerSettingAdapter(models, activity);
        binding.rvSettings.setAdapter(adapter);
        // Posted so it runs after the list has laid out; before that findViewByPosition finds no
        // child.
        binding.rvSettings.post(() -> focusFirstItem(binding));
        adapter.setItemEventListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemEventListener.super.onItemClick(view, position);
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemEventListener.super.onItemFocus(view, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemEventListener.super.onItemLongClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Up on the delay row adds 0.1. Example: "- 0.3 s" strips to " 0.3", the "-" makes
                // it -0.3, adding gives -0.19999999999999998, rounding gives -0.2 and the row
                // shows "- 0.2 s".
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (models.get(position).getId() == 1) {
                        String delayValue = models.get(position).getDefaultValue().replace(" s", "").replace("+", "").replace("-", "");
                        try {
                            double delayNumber = Double.parseDouble(delayValue);
                            delayNumber = models.get(position).getDefaultValue().contains("-") ? -delayNumber : delayNumber;
                            delayNumber += 0.1;
                            delayNumber = Double.parseDouble(String.format(Locale.US, "%.1f", delayNumber));
                            String startTag = delayNumber > 0 ? "+" : (delayNumber == 0.0 ? "" : "-");
                            models.get(position).setDefaultValue(String.format("%s %s s", startTag, Math.abs(delayNumber)));
                            adapter.notifyItemChanged(position);
                        } catch (NumberFormatException e) {
                            VideoLog.logError(e.getMessage());
                        }
                    } else {
                        // Other rows step to the previous option, wrapping from the first to the
                        // last, e.g. Small goes to Large; a value not in the list also jumps to
                        // the last.
                        int currentSelectedIndex = models.get(position).getValues().indexOf(models.get(position).getDefaultValue());
                        if (currentSelectedIndex > 0) {
                            // 向前切换
                            currentSelectedIndex--;
                        } else {
                            // 向前切换到末尾
                            currentSelectedIndex = models.get(position).getValues().size() - 1;
                        }
                        // 更新选项
                        models.get(position).setDefaultValue(models.get(position).getValues().get(currentSelectedIndex));
                        adapter.notifyItemChanged(position);
                    }
                }
                // Down on the delay row subtracts 0.1, e.g. " 0.0 s" becomes "- 0.1 s".
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (models.get(position).getId() == 1) {
                        String delayValue = models.get(position).getDefaultValue().replace(" s", "").replace("+", "").replace("-", "");
                        try {
                            double delayNumber = Double.parseDouble(delayValue);
                            delayNumber = models.get(position).getDefaultValue().contains("-") ? -delayNumber : delayNumber;
                            delayNumber -= 0.1;
                            delayNumber = Double.parseDouble(String.format(Locale.US, "%.1f", delayNumber));
                            String startTag = delayNumber > 0 ? "+" : (delayNumber == 0.0 ? "" : "-");
                            models.get(position).setDefaultValue(String.format("%s %s s", startTag, Math.abs(delayNumber)));
                            adapter.notifyItemChanged(position);
                        } catch (Exception e) {
                            VideoLog.logError(e.getMessage());
                        }
                    } else {
                        int currentSelectedIndex = models.get(position).getValues().indexOf(models.get(position).getDefaultValue());
                        // Other rows step to the next option, wrapping from the last to the first,
                        // e.g. On goes back to Off.
                        if (currentSelectedIndex < models.get(position).getValues().size() - 1) {
                            // 向后切换
                            currentSelectedIndex++;
                        } else {
                            // 向后切换到起始
                            currentSelectedIndex = 0;
                        }
                        // 更新选项到下一个
                        models.get(position).setDefaultValue(models.get(position).getValues().get(currentSelectedIndex));
                        adapter.notifyItemChanged(position);
                    }
                }
                // 返回键直接关闭,不应用修改
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Discards every edit made in the rows.
                    dialog.dismiss();
                    return true;
                }
                if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // All four rows are applied together, so edits stay in the models until this
                    // key.
                    for (PlayerSettingBean bean : models) {
                        applySettingValue(bean);
                    }
                    dialog.dismiss();
                    return true;
                }
                // Keys not handled above fall back to the default handling.
                return ItemEventListener.super.onItemKey(view, keyCode, event, position);
            }
        });
    }

    /**
     * 应用设置值
     *
     * @param bean 设置对象
     */
    private void applySettingValue(PlayerSettingBean bean) {
        // Text is mapped back to a size; anything other than small or medium counts as large (53).
        if (bean.getId() == 2) {
            //字幕大小
            int subtitleSize = bean.getDefaultValue().equals(activity.getString(R.string.small)) ? 43 :
                    bean.getDefaultValue().equals(activity.getString(R.string.medium)) ? 48 : 53;
            PreferenceStore.getInstance().putInt("sp_subtitle_size", subtitleSize);
            controllerBinding.subtitleView.setTextSize(subtitleSize);
        } else if (bean.getId() == 3) {
            //字幕背景
            if (bean.getDefaultValue().equals(activity.getString(R.string.on))) {
                PreferenceStore.getInstance().putInt("sp_subtitle_bg_enable", 1);
                controllerBinding.subtitleView.setBackgroundColor(ContextCompat.getColor(activity, R.color.subtitle_bg));
            } else {
                PreferenceStore.getInstance().putInt("sp_subtitle_bg_enable", 0);
                controllerBinding.subtitleView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
            }
        } else if (bean.getId() == 4) {
            //硬件加速
            hardwareAccel = bean.getDefaultValue().equals(activity.getString(R.string.on)) ? 1 : 0;
            if (listener != null) {
                listener.onHardwareAccelChanged(hardwareAccel);
            }
        } else if (bean.getId() == 1) {
            //字幕延迟
            String delayValue = bean.getDefaultValue().replace(" s", "").replace("+", "").replace("-", "");
            try {
                double delayNumber = Double.parseDouble(delayValue);
                delayNumber = bean.getDefaultValue().contains("-") ? -delayNumber : delayNumber;
                String formattedNumber = String.format(Locale.US, "%.1f", delayNumber);
                this.subtitleDelay = Double.valueOf(formattedNumber);
            } catch (NumberFormatException e) {
                VideoLog.logError(e.getMessage());
            }
        }
    }

    /**
     * 设置dialog透明度
     *
     * @param dialog DialogInterface
     */
    private void onSettingsDialogDismiss(DialogInterface dialog) {
        // Undoes the 0.4 dimming set when the dialog was shown.
        AppUtils.setWindowAlpha(activity, 1f);
    }

    /**
     * 切换控制栏显示状态
     */
    public void toggleControls() {
        // A visible bar is hidden at once; a hidden one is shown with auto-hide and focus
        // restored, but only when playback state is above 0.
        if (controlView.getVisibility() == View.VISIBLE) {
            removeHideCallbacks();
        } else if (videoView.getPlaybackState() > 0) {
            resumeAfterAction();
        }
    }

    /**
     * 切换播放/暂停状态
     */
    public void togglePlayPause() {
        // Only playback states above 2 toggle; the overlay and the bar's play button both lead
        // here.
        if (videoView.getPlaybackState() <= 2) {
            // 尚未就绪，点击播放按钮不执行任何操作
            return;
        }
        // 播放中，点击切换暂停
        if (videoView.isPlaying()) {
            pause();
            //暂停
        } else {
            //播放
            play();
        }
    }

    /**
     * 调度自动隐藏控制栏
     */
    public void scheduleAutoHide() {
        // 取消之前调度的隐藏任务
        handler.removeCallbacks(hideControlsTask);
        // 依然调度新的隐藏任务
        handler.postDelayed(hideControlsTask, 5000);
    }

    /**
     * 取消自动隐藏
     */
    public void cancelAutoHide() {
        // Stops the timer without hiding, so the bar stays as it is.
        handler.removeCallbacks(hideControlsTask);
    }

    /**
     * 播放视频
     */
    public void play() {
        // Playback starts, both icons switch to the playing look, the overlay button hides and the
        // 5 second timer starts.
        videoView.start();
        playButton.setImageResource(R.mipmap.pause);
        setPlayIcon(true);
        playButton.setVisibility(View.GONE);
        scheduleAutoHide();
    }

    /**
     * 播放后恢复焦点
     */
    public void resumeAfterAction() {
        // Used when a dialog is cancelled: the bar comes back and focus returns to the button that
        // opened it.
        scheduleAutoHide();
        controlView.show();
        restoreFocus();
    }

    /**
     * 移除隐藏回调
     */
    public void removeHideCallbacks() {
        // Besides removing the timer this hides the bar at once; dialogs call it before opening.
        handler.removeCallbacks(hideControlsTask);
        controlView.hideImmediately();
    }

    /**
     * 恢复焦点
     */
    public void restoreFocus() {
        // lastFocusedView is used once; later calls focus the play button.
        if (lastFocusedView != null) {
            lastFocusedView.requestFocus();
            lastFocusedView = null;
        } else {
            controlView.getBtnPlay().requestFocus();
        }
    }

    /**
     * 显示反馈二维码
     */
    private void showFeedbackView() {
        removeHideCallbacks();
        // The bar is hidden before the dialog; it is not shown again here.
        DialogHelper.showQrCodeDialog(activity);
    }

    /**
     * 获取imdbId
     */
    public String getImdbId() {
        // Returns "" until loadDetails has stored the details.
        if (videoInfo == null) {
            //电影信息为空
            return "";
        }
        return videoInfo.getImdbId();
    }

    public void updateCover() {
        // Needs a loaded episode list and a valid seriesIndex; the episode's cover wins and the
        // show's backdrop is used when it is null or empty.
        coverUrl = seriesList.get(seriesIndex).getCover() == null || seriesList.get(seriesIndex).getCover().isEmpty() ? videoInfo.getBackdropPath() : seriesList.get(seriesIndex).getCover();
    }

    /**
     * 更新title中副标题的剧集
     */
    public void updateEpisodeLabel() {
        // Type 2 videos and empty lists show only the show title.
        if (seriesList == null || seriesList.isEmpty()) {
            activity.runOnUiThread(() -> setTitle(videoInfo.getTitle(), ""));
        } else {
            StringBuilder episodeTitle = new StringBuilder();
            if (seriesIndex >= 0 && seriesIndex < seriesList.size()) {
                // Episode number is position + 1, not a stored number: index 2 in season 1 named
                // "Pilot" gives "S1.E3 · Pilot".
                episodeTitle.append("S").append(seriesList.get(seriesIndex).getSeason_number()).append(".").
                        append("E").
                        append(seriesIndex + 1).append(" · ").append(seriesList.get(seriesIndex).getName() == null ? "" : seriesList.get(seriesIndex).getName());
            }
            // The text is built on the calling thread and only setTitle runs on the UI thread.
            activity.runOnUiThread(() -> setTitleWithSubtitle(episodeTitle));
        }
        // Reloads the cover from the current coverUrl each time the label changes.
        loadCover(coverUrl);
    }

    /**
     * 加载封面图像
     */
    public void loadCover(String coverUrl) {
        // Posted to the UI thread because callers include worker threads.
        activity.runOnUiThread(() -> {
            if (videoView == null) {
                return;
            }
            if (coverUrl == null || coverUrl.isEmpty()) {
                // Without a cover URL a bundled drawable is shown, again only while playback state
                // is 1 or lower.
                if (videoView.getPlaybackState() <= 1) {
                    videoView.setDrawableArtwork(AppCompatResources.getDrawable(activity, R.mipmap.bg_login));
                }
                return;
            }
            if (videoView.getPlaybackState() <= 1) {
                // Memory cache is skipped and all disk variants are kept; RGB_565 uses 2 bytes per
                // pixel instead of 4.
                RequestOptions options = new RequestOptions().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_RGB_565);
                // A path not starting with "http" is taken as relative and prefixed with a fixed
                // image base; ArtworkTarget checks the playback state again when the image
                // arrives.
                Glide.with(activity).load(coverUrl.startsWith("http") ? coverUrl : "https://image.tmdb.org/t/p/w500" + coverUrl)
                        .apply(options)
                        .into(new ArtworkTarget(this));
            }
        });
    }


    /**
     * 播放下一集
     */
    public void playNext() {
        // The bar is hidden first, whatever happens next.
        removeHideCallbacks();
        if (isSeriesEmpty()) {
            activity.runOnUiThread(this::showNoVideoSourceToast);
            return;
        }
        // Also true at the end of the last season, so a later season is not treated as finished.
        if (isLastEpisode()) {
            activity.runOnUiThread(this::showLastVideoToast);
            return;
        }
        // At a season's last episode this index equals the list size, and playEpisodeAt then moves
        // to the next season.
        playEpisode(seriesIndex + 1);
    }

    /**
     * 播放指定季数的集
     *
     * @param episodeIndex seriesList的集数索引
     */
    public void playEpisode(int episodeIndex) {
        // Auto-hide is restarted even when nothing is played.
        scheduleAutoHide();
        if (seriesList == null || seriesList.isEmpty()) {
            return;
        }
        // Selecting the video already playing does nothing; an index equal to the size skips this
        // check and goes to the next-season path.
        if (episodeIndex < seriesList.size() && currentVideoId == seriesList.get(episodeIndex).getVideoId()) {
            return;
        }
        // Playback starts on a new thread, where the next season is fetched first when needed.
        // The UI work inside it is posted to the UI thread.
        if (!episodeLoading.compareAndSet(false, true)) {
            return;
        }
        new Thread(() -> {
            try {
                playEpisodeAt(episodeIndex);
            } finally {
                // Cleared in finally so an exception on the worker does not block later switches.
                episodeLoading.set(false);
            }
        }).start();
    }

    private void playEpisodeAt(int episodeIndex) {
        // An index past the list means the next season is needed.
        if (episodeIndex >= seriesList.size()) {
            // Already in the highest season, so there is nothing later to play.
            if (seasonNumber == seasons.get(seasons.size() - 1)) {
                activity.runOnUiThread(this::showLastVideoToastOnUi);
                return;
            }
            // Finds the season after the current one in the sorted list, e.g. seasons [1, 2, 4]
            // with season 2 gives 4. If the current season is not found it stays 0 and season 0 is
            // requested.
            int nextSeason = 0;
            for (int i = 0; i < seasons.size(); i++) {
                if (seasons.get(i) == seasonNumber && i < seasons.size() - 1) {
                    nextSeason = seasons.get(i + 1);
                    break;
                }
            }
            // Requested by show id and season, with videoId 0.
            List<SeriesBean> nextSeries = CommonUtils.getSeriesWithProgress(videoInfo.getId(), 0, nextSeason);
            if (nextSeries == null || nextSeries.isEmpty()) {
                activity.runOnUiThread(this::showNoSourceToastOnUi);
                return;
            }
            // State is replaced before playback so startEpisodePlayback reads the new season's
            // list.
            seriesList = nextSeries;
            seriesIndex = 0;
            seasonNumber = nextSeason;
            // The first episode of the next season.
            episodeIndex = 0;
        }
        startEpisodePlayback(episodeIndex);
    }

    /**
     * 释放播放器资源
     */
    public void release() {
        // Afterwards ArtworkTarget drops late images and runOnUiThread calls cannot be made; the
        // controller is not reused.
        listener = null;
        activity = null;
        sourceSelector.release();
    }

    /**
     * 获取当前集
     *
     * @return 当前集
     */
    public int getCurrentIndex() {
        // -1 until loadDetails has located the current episode.
        return seriesIndex;
    }

    public boolean isSeriesEmpty() {
        return seriesList == null || seriesList.isEmpty();
    }

    /**
     * 是否是最后一集
     *
     * @return true-是最后一集 false-不是最后一集
     */
    public boolean isLastEpisode() {
        // An empty or missing list also counts as the last episode, so playNext stops. The end of
        // a season is the last episode only in the last season; otherwise the next season follows.
        return seriesList == null || seriesList.isEmpty() || (seriesIndex == seriesList.size() - 1
                && (seasons == null || seasons.isEmpty() || seasonNumber == seasons.get(seasons.size() - 1)));
    }

    /**
     * The overlay play button reappears and auto-hide is cancelled, so the bar stays up while
     * paused.
     */
    public void pause() {
        videoView.pause();
        playButton.setImageResource(R.mipmap.play);
        setPlayIcon(false);
        playButton.setVisibility(View.VISIBLE);
        cancelAutoHide();
    }

    /**
     * Forwarded to SourceManager, which the quality dialog calls when a new source is picked.
     */
    public void setSourceCallback(OnSourceSelectedListener videoSourceCallback) {
        this.sourceSelector.setSourceSelectedListener(videoSourceCallback);
    }

    public void setPlayIcon(boolean playing) {
        controlView.setPlayButtonIcon(playing);
    }

    private void showNoSourceToastOnUi() {
        // Uses the application context for the toast; the activity is still needed for the string.
        Toast.makeText(MyApplication.getAppContext(), activity.getApplicationContext()
                .getString(R.string.no_video_source), Toast.LENGTH_SHORT).show();
    }

    private void showLastVideoToastOnUi() {
        Toast.makeText(MyApplication.getAppContext(), activity
                .getApplicationContext().getString(R.string.last_video), Toast.LENGTH_SHORT).show();
    }

    private void showEpisodeNoSourceToast() {
        Toast.makeText(MyApplication.getAppContext(), activity.getApplicationContext()
                .getString(R.string.no_video_source), Toast.LENGTH_SHORT).show();
    }

    private void startEpisodePlayback(int episodeIndex) {
        // Runs on the episode worker: the default source is picked from the episode's sources, and
        // with none a toast is shown and seriesIndex is left unchanged.
        String videoSource = CommonUtils.selectDefaultSourceUrl(CommonUtils.getVideoSources(videoInfo.getId(), seriesList.get(episodeIndex).getVideoId()));
        if (videoSource == null || videoSource.isEmpty()) {
            activity.runOnUiThread(this::showEpisodeNoSourceToast);
            return;
        }
        // Position and duration are taken from the outgoing video before seriesIndex moves.
        int currentDuration = videoView.getCurrentPosition();
        int runtime = videoView.getDuration();
        seriesIndex = episodeIndex;
        int videoId = seriesList.get(episodeIndex).getVideoId();
        // Updates the label on the worker, which posts the UI change itself.
        updateEpisodeLabel();
        // Called on the worker thread, with the outgoing video's position and duration and the new
        // episode's saved progress.
        listener.playVideo(videoId, videoSource, currentDuration, runtime, seriesList.get(episodeIndex).getCurrentDuration());
    }

    public void setTitle(String title, String episodeTitle) {
        controlView.getTitleView().setText(title);
        // An empty or null episode text hides the second title line.
        if (episodeTitle == null || episodeTitle.isEmpty()) {
            controlView.getSecondTitleView().setVisibility(View.GONE);
        } else {
            controlView.getSecondTitleView().setVisibility(View.VISIBLE);
            controlView.getSecondTitleView().setText(episodeTitle);
        }
    }

    private void showNoVideoSourceToast() {
        Toast.makeText(MyApplication.getAppContext(), activity.getApplicationContext().getString(R.string.no_video_source), Toast.LENGTH_SHORT).show();
    }

    private void showLastVideoToast() {
        Toast.makeText(MyApplication.getAppContext(), activity.getApplicationContext().getString(R.string.last_video), Toast.LENGTH_SHORT).show();
    }

    private void showSeriesAndNextButtons(PlayerActivityBinding binding) {
        // Only episodic content shows the series and next buttons.
        binding.seekController.getBtnSeries().setVisibility(View.VISIBLE);
        binding.seekController.getBtnNext().setVisibility(View.VISIBLE);
    }

    private void hideNextButton() {
        // Also sets the title without an episode line and loads the cover.
        controlView.getBtnNext().setVisibility(View.GONE);
        updateEpisodeLabel();
    }

    private static void toastNoVideoSource() {
        // Uses literal text rather than a string resource like the other toasts.
        Toast.makeText(MyApplication.getAppContext(), "No video source", Toast.LENGTH_SHORT).show();
    }

    private void focusFirstItem(TvSettingDialogBinding binding) {
        RecyclerView.LayoutManager layoutManager = binding.rvSettings.getLayoutManager();
        // Null while the first row is not laid out, in which case no focus is set.
        View firstChild = Objects.requireNonNull(layoutManager).findViewByPosition(0);
        if (firstChild != null) {
            firstChild.requestFocus();
        }
    }

    /**
     * The reported visibility is ignored; the passed flags are always set.
     */
    private static void applyUiVisibility(View decorView, int option, int visibility) {
        decorView.setSystemUiVisibility(option);
    }

}
