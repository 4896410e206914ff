/*
 * Drives the on-screen controls of the live player. init takes a phone control and a tablet
 * control from the binding, and each call picks one of them through DeviceTypeDetector. It then
 * starts a background thread that runs the clock and reports the channel play. After playback
 * starts, loadTracks sorts the player's tracks into quality, audio and subtitle lists; the picker
 * dialogs read these lists and apply a choice through selectGroupTrack. One Handler runnable hides
 * the bar 5 seconds after the last reset; opening a picker cancels it and closing restarts it. EPG
 * data from updateEpgList feeds the two-row current/next list and the day-by-day popup, while
 * channelList drives next/previous switching through the OverlayListener.
 */
package com.syvenor.ui.live.tv;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.ChoiceListener;
import listener.ItemEventListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.EpgGroupBean;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.bean.LiveEpgBean;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import com.syvenor.library_view.tvrecyclerview.V7LinearLayoutManager;
import com.syvenor.record.entity.LiveHistory;
import com.syvenor.ui.live.tablet.CustomLivePadControl;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.view.DialogHelper;
import com.syvenor.view.TopItemUpdater;
import com.syvenor.view.VerticalSpaceDecoration;
import com.syvenor.viewmodel.LiveViewModel;

import playrecord.PlayRecordManager;

import app.api.ApiCallback;
import app.api.ApiClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import live.adapter.EpgAdapter;
import live.adapter.EpgGroupAdapter;
import live.adapter.EpgListAdapter;

import app.binding.LivePlayerBinding;
import app.binding.PopupEpgBinding;

import overlay.OverlayListener;

import com.annimon.stream.Stream;

import tv.danmaku.ijk.media.player.misc.ExoTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.netfly.R;

/**
 * 直播播放器控制器类，负责管理视频播放、EPG节目单、频道切换等功能
 */
public class LiveController {

    // 主播放器控件
    private IjkVideoView videoView;
    // 根布局容器
    private LinearLayout rootView;

    // 分辨率列表
    private final List<ITrackInfo> qualityTracks = new ArrayList<>();
    // 音频轨道列表
    private final List<ITrackInfo> audioTracks = new ArrayList<>();
    // 字幕轨道列表
    private final List<ITrackInfo> subtitleTracks = new ArrayList<>();
    // 当前选中的视频质量索引
    private int qualityIndex = 0;
    // 当前选中的音频轨道索引
    private int audioIndex = 0;
    // 当前选中的字幕索引
    private int subtitleIndex = 0;

    // 自定义直播控制控件
    private CustomLiveControl phoneControl;
    // 平板控制控件
    private CustomLivePadControl padControl;

    // 收藏标志
    private boolean liked;
    // 视图模型对象
    private LiveViewModel viewModel;
    // 活动上下文
    private AppCompatActivity activity;
    // 当前频道
    private LiveChannelBean channel;
    // 频道列表类型
    private int listType;
    // 当前节目适配器
    private EpgListAdapter epgAdapter;
    // 创建一个可复用的 Handler
    private final Handler handler = new Handler();
    // EPG 列表
    private final List<LiveEpgBean> epgList = new ArrayList<>();
    // 当前频道的 EPG 列表
    private final List<LiveEpgBean> currentEpgs = new ArrayList<>();
    // 频道列表
    private final List<LiveChannelBean> channelList = new ArrayList<>();
    // 播放器控制界面的回调
    private OverlayListener callback;

    // 控制界面是否可见
    private boolean controlsVisible = false;
    // 当前播放的频道ID
    private int currentChannelId = -1;
    // 自动隐藏控制界面的定时任务
    private final Runnable hideControlsTask = this::hideControls;
    // 时钟定时器
    private Timer clockTimer;
    /**
     * Layout binding kept from init; it supplies the gesture layout that takes focus back when the
     * phone bar hides, and the root view the EPG popup is anchored to.
     */
    private LivePlayerBinding binding;
    // 当前时间
    private Date currentTime;
    // 弹窗节目列表适配器
    private EpgAdapter epgDayAdapter;
    // 当前选中的日期
    private int selectedDayIndex = -1;
    // 清晰度选择对话框
    private TopItemUpdater trackDialog;
    // 当前日期EPG数据
    private final List<LiveEpgBean> dayEpgList = new ArrayList<>();

    /**
     * 设置玩家回调接口
     */
    public void setPlayerCallback(OverlayListener callback) {
        // The stored listener receives channel switch requests, favorite changes and up/down D-pad
        // keys. toggleLike and handleDpadKey check it for null, but onNextClick and onPreviewClick
        // call it directly, so it must be set before those buttons can be pressed.
        this.callback = callback;
    }

    /**
     * 初始化媒体播放器并设置基本配置，加载频道数据
     *
     * @param hostActivity 宿主Activity，用于获取上下文和注册回调
     * @param viewModel    直播视图模型
     * @param binding      布局绑定对象，包含UI组件引用
     * @param current      当前选中的直播频道对象
     * @param rootView     根视图容器，用于视图层级管理
     * @param currentDay   当前日期显示文本框
     * @param currentTime  当前时间显示文本框
     * @param listType     频道列表类型标识（如收藏、历史等）
     */
    public void init(AppCompatActivity hostActivity, LiveViewModel viewModel, LivePlayerBinding binding, LiveChannelBean current, LinearLayout rootView, TextView currentDay,
                     TextView currentTime, int listType) {
        // 初始化绑定对象和控件
        this.binding = binding;
        // Both controls are stored whatever the device type. The button getters and most
        // visibility calls choose one of them through DeviceTypeDetector.isTablet, while
        // bindListeners also touches controls that belong to only one layout.
        this.phoneControl = binding.customController;
        this.padControl = binding.customPadController;

        // 设置Activity上下文
        this.activity = hostActivity;
        // 播放器控件
        videoView = binding.videoView;

        // 设置视图模型
        this.viewModel = viewModel;
        // 根视图容器
        this.rootView = rootView;
        // 设置频道列表类型标识
        this.listType = listType;
        // 重置视频质量索引
        this.qualityIndex = 0;
        // 重置音频轨道索引
        this.audioIndex = 0;
        // 重置字幕索引
        this.subtitleIndex = 0;
        // 清空视频质量列表
        qualityTracks.clear();
        // 清空音频轨道列表
        audioTracks.clear();
        // 清空字幕轨道列表
        subtitleTracks.clear();
        // 清空EPG列表
        epgList.clear();
        // 清空当前EPG列表
        currentEpgs.clear();

        // 验证直播频道对象有效性
        if (current == null) {
            // With no channel, everything after the reset above is skipped. No button visibility,
            // favorite state, EPG list, listener or clock thread is set up, and the lists stay
            // empty.
            return;
        }
        // 保存当前选中的直播频道对象
        if (channel == null || !Objects.equals(channel.getId(), current.getId())) {
            // The stored channel is replaced only when the id differs, so calling init again with
            // the same channel id keeps the earlier object instance.
            this.channel = current;
        }
        // 隐藏视频质量选择按钮
        getQualityButton().setVisibility(View.GONE);
        // 隐藏音频选择按钮
        getAudioButton().setVisibility(View.GONE);
        // 隐藏字幕选择按钮
        getSubtitleButton().setVisibility(View.GONE);

        // 检查收藏状态
        liked = PlayRecordManager.getInstance(hostActivity).isFavorite(current.getId(), "");

        // The EPG list, its decoration and its adapter are built once per controller. Later init
        // calls reuse the adapter, which is bound to currentEpgs, the same list cleared above.
        if (epgAdapter == null) {
            // 初始化RecyclerView
            TvRecyclerView rvEpgList = phoneControl.getRvEpg();
            rvEpgList.setVisibility(View.VISIBLE);

            // 创建垂直布局的LinearLayoutManager
            LinearLayoutManager layoutManager = new V7LinearLayoutManager(activity);
            // The item decoration is added only inside this one-time branch, so repeated init
            // calls do not stack extra spacing between rows.
            rvEpgList.addItemDecoration(new VerticalSpaceDecoration(AppUtils.dpToPx(10.0F), 0, 0));

            // 设置布局管理器为垂直方向
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvEpgList.setLayoutManager(layoutManager);

            // 创建并设置列表适配器
            EpgListAdapter adapter = new EpgListAdapter(currentEpgs, hostActivity);
            epgAdapter = adapter;
            rvEpgList.setAdapter(adapter);
            adapter.setShowDividers(false);
        }

        // 更新频道信息显示
        updateChannelInfo();

        // Listeners are bound on every init. Each setOn...Listener call replaces the previous
        // listener on that view, so repeated calls do not stack handlers.
        bindListeners();

        // Only on tablets is the back arrow shown, and it finishes the host activity directly.
        if (DeviceTypeDetector.getInstance().isTablet) {
            padControl.getIvBack().setVisibility(View.VISIBLE);
            padControl.getIvBack().setOnClickListener(v -> hostActivity.finish());
        }

        // 启动后台线程加载频道信息
        new Thread(() -> loadChannelInfo(currentDay, currentTime, current)).start();
    }

    /**
     * 在后台线程保存当前频道的观看记录
     */
    public void recordHistoryAsync() {
        // Without a channel (init returned early or was never called) there is nothing to record,
        // and addHistory is not started.
        if (channel == null) {
            return;
        }
        // The history write runs on its own thread so that PlayRecordManager storage work stays
        // off the caller's thread.
        new Thread(this::addHistory).start();
    }

    /**
     * Builds a history row from the current channel, using the current time in whole seconds (for
     * example 123456789 ms becomes 123456), the selected-roles preference and today's date string
     * from DateUtils, then hands it to PlayRecordManager. It reads channel without a null check
     * and relies on recordHistoryAsync to have checked it.
     */
    private void addHistory() {
        LiveHistory history = new LiveHistory(null, channel.getId(), channel.getName(), channel.getLogo(), channel.getCategoryId(), null,
                channel.getExtra(), null, channel.getTurboUrl(), (int) (System.currentTimeMillis() / 1000L),
                PreferenceStore.getInstance().getString("flutter.selectRoles", ""), DateUtils.currentDateString());
        PlayRecordManager.getInstance(activity).addHistory(history);
    }

    /**
     * 加载可用的媒体轨道信息，分类存储视频质量、音频和字幕轨道
     */
    public void loadTracks() {
        //轨道数据
        List<ITrackInfo> tracks = videoView.getTrackInfo();
        // 清空所有轨道列表
        qualityTracks.clear();
        audioTracks.clear();
        subtitleTracks.clear();

        // 轨道分类处理（2：视频质量，1：音频，3：字幕）
        if (tracks != null && !tracks.isEmpty()) {
            // Tracks of any type other than 1, 2 or 3 are dropped. A null or empty track list
            // leaves all three lists empty, and the branches below then hide every track button.
            for (ITrackInfo track : tracks) {
                // 根据轨道类型分类存储到不同列表
                if (track.getTrackType() == 2) {
                    qualityTracks.add(track);
                } else if (track.getTrackType() == 1) {
                    audioTracks.add(track);
                } else if (track.getTrackType() == 3) {
                    subtitleTracks.add(track);
                }
            }
        }

        // 视频质量轨道处理
        if (qualityTracks.size() > 1) {
            // 在首位添加自动选项
            qualityTracks.add(0, new ExoTrackInfo(2, -100, -100, activity.getString(R.string.auto)));
            // 显示质量选择按钮
            getQualityButton().setVisibility(View.VISIBLE);

            // 获取存储在shared preference中的比特率值
            int bitrate = PreferenceStore.getInstance().getInt("sp_live_bitrate", -100);
            //视频质量选择
            if (bitrate == -100) {
                // In the else branch, the player's selected track index is shifted by one to skip
                // the auto entry inserted at position 0. Example: with [auto, 720p, 1080p] and a
                // saved bitrate, player track 1 gives qualityIndex 2, which is 1080p.
                qualityIndex = 0;  // 自动模式
            } else {
                // 选中轨道索引 + 1（首位为自动）
                qualityIndex = videoView.getSelectedTrack(2) + 1;
            }

            // The button shows the title of the entry at qualityIndex. In auto mode that is the
            // plain auto title here, while the picker dialog adds the active track title in
            // brackets.
            if (DeviceTypeDetector.getInstance().isTablet) {
                padControl.setQualityText(qualityTracks.get(qualityIndex).getTitle());
            } else {
                phoneControl.setQualityText(qualityTracks.get(qualityIndex).getTitle());
            }
        } else {
            // 隐藏质量选择按钮
            getQualityButton().setVisibility(View.GONE);
        }

        // 音频轨道处理
        if (audioTracks.size() > 1) {
            // 显示音频选择按钮
            getAudioButton().setVisibility(View.VISIBLE);
            // 获取已选轨道
            int selTrackIndex = videoView.getSelectedTrack(1);
            // 查找已选轨道中的音频轨道
            int selectedGroupIndex = videoView.getSelectedGroupTrack(1);
            for (ITrackInfo audio : audioTracks) {
                // A track matches only when both its index and its group index equal the player's
                // selection. If none match, audioIndex keeps its previous value and the button
                // text is not changed.
                if (audio.getIndex() == selTrackIndex && audio.getGroupIndex() == selectedGroupIndex) {
                    audioIndex = audioTracks.indexOf(audio);
                    // 获取语言名称
                    String languageName = LanguageUtils.getInstance().getLanguageName(audio.getLanguage());

                    // 根据设备类型设置音频按钮文本
                    if (DeviceTypeDetector.getInstance().isTablet) {
                        // An empty language name falls back to the localized audio word plus the
                        // track's 1-based position, so the third audio track is labeled with that
                        // word followed by 3.
                        padControl.setAudioText(languageName.isEmpty() ? activity.getString(R.string.audio) + " " + (audioTracks.indexOf(audio) + 1) : languageName);
                    } else {
                        phoneControl.setAudioText(languageName.isEmpty() ? activity.getString(R.string.audio) + " " + (audioTracks.indexOf(audio) + 1) : languageName);
                    }
                    break;
                }
            }
        } else {
            // 隐藏音频选择按钮
            getAudioButton().setVisibility(View.GONE);
        }

        // 字幕轨道处理
        boolean subEnabled = PreferenceStore.getInstance().getBoolean("sp_live_subtitle_enable", Boolean.TRUE);
        // The subtitle button needs more than one subtitle track and the enable preference, which
        // counts as true when it has never been stored.
        if (subtitleTracks.size() > 1 && subEnabled) {
            // 显示字幕选择按钮
            getSubtitleButton().setVisibility(View.VISIBLE);
            // 获取已选轨道
            int selTrackIndex = videoView.getSelectedTrack(3);
            // 查找已选轨道中的字幕轨道
            int selectedGroupIndex = videoView.getSelectedGroupTrack(3);
            for (ITrackInfo subtitle : subtitleTracks) {
                // Matching works as for audio: index and group index must both equal the player's
                // current subtitle selection, otherwise subtitleIndex and the button text stay as
                // they were.
                if (subtitle.getIndex() == selTrackIndex && subtitle.getGroupIndex() == selectedGroupIndex) {
                    subtitleIndex = subtitleTracks.indexOf(subtitle);
                    // 获取语言名称
                    String languageName = LanguageUtils.getInstance().getLanguageName(subtitle.getLanguage());
                    // 根据设备类型设置字幕按钮文本
                    if (DeviceTypeDetector.getInstance().isTablet) {
                        padControl.setSubtitleText(languageName.isEmpty() ? activity.getString(R.string.subtitle) + " " + (subtitleTracks.indexOf(subtitle) + 1) : languageName);
                    } else {
                        phoneControl.setSubtitleText(languageName.isEmpty() ? activity.getString(R.string.subtitle) + " " + (subtitleTracks.indexOf(subtitle) + 1) : languageName);
                    }
                    break;
                }
            }
        } else {
            // 隐藏字幕选择按钮
            getSubtitleButton().setVisibility(View.GONE);
        }
    }

    /**
     * 根据字幕开关和字幕轨道更新字幕按钮的显示状态
     */
    public void updateSubtitleVisibility() {
        // Unlike loadTracks, which needs more than one subtitle track, a single track is enough
        // here to show the button while subtitles are enabled.
        boolean show = PreferenceStore.getInstance().getBoolean("sp_live_subtitle_enable", Boolean.TRUE) && !subtitleTracks.isEmpty();
        View btnSubtitle;
        if (DeviceTypeDetector.getInstance().isTablet) {
            btnSubtitle = padControl.getBtnSubtitle();
        } else {
            btnSubtitle = phoneControl.getBtnSubtitle();
        }
        btnSubtitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Each of these five getters returns the tablet control's button when the detector reports a
     * tablet, and the phone control's button otherwise, so the same calling code drives either
     * layout.
     */
    private LinearLayout getAudioButton() {
        if (DeviceTypeDetector.getInstance().isTablet) {
            return padControl.getBtnAudio();
        }
        return phoneControl.getBtnAudio();
    }

    private LinearLayout getEpgButton() {
        if (DeviceTypeDetector.getInstance().isTablet) {
            return padControl.getBtnEpg();
        }
        return phoneControl.getBtnEpg();
    }

    private LinearLayout getLikeButton() {
        if (DeviceTypeDetector.getInstance().isTablet) {
            return padControl.getBtnLike();
        }
        return phoneControl.getBtnLike();
    }

    private LinearLayout getQualityButton() {
        if (DeviceTypeDetector.getInstance().isTablet) {
            return padControl.getBtnQuality();
        }
        return phoneControl.getBtnQuality();
    }

    private LinearLayout getSubtitleButton() {
        if (DeviceTypeDetector.getInstance().isTablet) {
            return padControl.getBtnSubtitle();
        }
        return phoneControl.getBtnSubtitle();
    }

    /**
     * The focus helpers act on the phone control's buttons whatever the device type.
     */
    public void focusEpgButton() {
        phoneControl.getBtnEpg().requestFocus();
    }

    public void focusLikeButton() {
        phoneControl.getBtnLike().requestFocus();
    }

    /**
     * Requests focus on the same phone like button as focusLikeButton.
     */
    public void focusLikeButtonFallback() {
        phoneControl.getBtnLike().requestFocus();
    }

    /**
     * 绑定控制按钮的点击监听器
     */
    private void bindListeners() {
        //比例
        padControl.getRatio().setOnClickListener(this::onRatioClick);
        //质量
        getQualityButton().setOnClickListener(this::onQualityClick);

        //收藏
        getLikeButton().setOnClickListener(this::onLikeClick);

        //节目
        getEpgButton().setOnClickListener(this::onEpgClick);

        //音轨
        getAudioButton().setOnClickListener(this::onAudioClick);
        //字幕
        getSubtitleButton().setOnClickListener(this::onSubtitleClick);
        //反馈
        padControl.getBtnFeedback().setOnClickListener(this::onFeedbackClick);
        //预览
        padControl.getBtnPreview().setOnClickListener(this::onPreviewClick);
        // Key listeners that route up/down to the callback go on the five phone buttons only when
        // AppUtils reports a brand other than the one literal compared here. For that brand, the
        // buttons keep the default D-pad focus movement.
        if (!AppUtils.getBrand().equals("netfly")) {
            phoneControl.getBtnLike().setOnKeyListener(this::onLikeKey);
            phoneControl.getBtnQuality().setOnKeyListener(this::onQualityKey);
            phoneControl.getBtnEpg().setOnKeyListener(this::onEpgKey);
            phoneControl.getBtnAudio().setOnKeyListener(this::onAudioKey);
            phoneControl.getBtnSubtitle().setOnKeyListener(this::onSubtitleKey);
        }

        //控制界面 下一个频道
        padControl.getBtnNext().setOnClickListener(this::onNextClick);

        // 监听焦点变化（仅手机版）
        phoneControl.getBtnQuality().setOnFocusChangeListener(this::onQualityFocusChange);
        // When any of the five phone buttons gains focus, the 5-second auto-hide restarts, so
        // moving between buttons with a remote keeps the bar on screen.
        phoneControl.getBtnLike().setOnFocusChangeListener(this::onLikeFocusChange);
        phoneControl.getBtnEpg().setOnFocusChangeListener(this::onEpgFocusChange);
        phoneControl.getBtnAudio().setOnFocusChangeListener(this::onAudioFocusChange);
        phoneControl.getBtnSubtitle().setOnFocusChangeListener(this::onSubtitleFocusChange);
    }

    // 清晰度按钮点击
    private void onQualityClick(View view) {
        showQualityDialog();
    }

    // EPG按钮点击
    private void onEpgClick(View view) {

        // showEpgPanel hides the control bar itself before it opens the popup.
        showEpgPanel();

    }

    // 音频按钮点击
    private void onAudioClick(View view) {
        showAudioDialog();
    }

    // 字幕按钮点击
    private void onSubtitleClick(View view) {
        showSubtitleDialog();
    }

    // 收藏按钮点击
    private void onLikeClick(View view) {
        toggleLike();
    }

    // 反馈按钮点击
    private void onFeedbackClick(View view) {
        DialogHelper.showQrCodeDialog(activity);
    }

    // 上一个频道按钮点击
    private void onPreviewClick(View view) {
        // An empty channel list makes previousChannel return null, and then nothing is played.
        // Otherwise the callback receives a neighbour, which wraps from the first channel to the
        // last.
        LiveChannelBean previousChannel = previousChannel(channel);
        if (previousChannel != null) {
            callback.playChannel(previousChannel);
        }
    }

    // 比例按钮点击
    private void onRatioClick(View view) {
        showRatioDialog();
    }

    /**
     * 控制栏中下一个频道按钮
     */
    private void onNextClick(View view) {
        // nextChannel wraps from the last channel back to the first. It also falls back to the
        // first channel when the current one is not in the list, so this button always plays
        // something while the list is non-empty.
        LiveChannelBean nextChannel = nextChannel(channel);
        if (nextChannel != null) {

            callback.playChannel(nextChannel);
        }
    }

    /**
     * 切换收藏状态并更新UI，保存到本地数据库
     */
    private void toggleLike() {
        // The flag flips first, and the control shows the new state before storage is touched.
        // Adding shows a toast, while removal is silent. Removal uses the channel id with an empty
        // second argument, the same pair init passes to isFavorite.
        liked = !liked;
        if (DeviceTypeDetector.getInstance().isTablet) {
            // 平板设备使用专属的 padControl
            padControl.setLiked(liked);
        } else {
            // 手机设备使用 phoneControl
            phoneControl.setLiked(liked);
        }
        if (liked) {
            PlayRecordManager.getInstance(activity).addFavorite(channel);
            DialogHelper.showToastDialog(activity, activity.getString(R.string.add_like_success));
        } else {
            PlayRecordManager.getInstance(activity).removeFavorite(channel.getId(), "");
        }
        // The listener is told only after the add or remove call on PlayRecordManager has
        // returned.
        if (callback != null) {
            callback.onFavoriteChanged();
        }
    }


    /**
     * 显示分辨率选择对话框
     */
    private void showQualityDialog() {
        // 取消隐藏定时器
        cancelHideTimer();

        // 获取存储在shared preference中的比特率值
        int bitrate = PreferenceStore.getInstance().getInt("sp_live_bitrate", -100);
        //视频质量选择
        if (bitrate == -100) {
            // qualityIndex is recomputed from the preference and the player each time the dialog
            // opens, rather than reusing the value that loadTracks left.
            qualityIndex = 0;  // 自动模式
        } else {
            // 选中轨道索引 + 1（首位为自动）
            qualityIndex = videoView.getSelectedTrack(2) + 1;
        }

        // 构建分辨率选项列表
        List<String> qualityItems = new ArrayList<>();
        // An entry with a negative group index gets a computed label. In auto mode that label is
        // its title followed by the title of the player's current track shifted by one, in
        // brackets; for example, player track 1 shows the title at position 2. Other entries use
        // their title, or width x height such as 1920x1080 when the title is null.
        for (ITrackInfo track : qualityTracks) {
            if (track.getGroupIndex() < 0) {
                String qualityText;
                int ijkTrackIndex = videoView.getSelectedTrack(2);
                if (qualityIndex == 0) {
                    qualityText = track.getTitle() + " (" + qualityTracks.get(ijkTrackIndex + 1).getTitle() + ")";
                } else {
                    qualityText = track.getTitle();
                }
                qualityItems.add(qualityText);
            } else {
                // 无标题时显示分辨率
                if (track.getTitle() == null) {
                    qualityItems.add(track.getWidth() + "x" + track.getHeight());
                } else {
                    qualityItems.add(track.getTitle());
                }
            }
        }

        // 显示选择对话框
        trackDialog = DialogHelper.showPickerDialog(
                activity,
                qualityItems,
                qualityIndex,
                new ChoiceListener() {
                    @Override
                    public void onCancel() {
                        // 启动隐藏定时器
                        resetHideTimer();
                        // Clearing trackDialog on close is what stops announceAutoQuality from
                        // writing into a dialog that is gone. The same happens after a selection.
                        trackDialog = null;
                    }

                    @Override
                    public void onSelect(int i) {
                        // The button takes the same label the dialog listed. The player switches
                        // to the chosen entry's track type, group index and index, passed to
                        // selectGroupTrack unchanged, including the values the auto entry was
                        // built with.
                        qualityIndex = i;
                        // 更新清晰度按钮文本
                        if (DeviceTypeDetector.getInstance().isTablet) {
                            padControl.setQualityText(qualityItems.get(i));
                        } else {
                            phoneControl.setQualityText(qualityItems.get(i));
                        }
                        videoView.selectGroupTrack(
                                qualityTracks.get(i).getTrackType(),
                                qualityTracks.get(i).getGroupIndex(),
                                qualityTracks.get(i).getIndex()
                        );
                        // 启动隐藏定时器
                        resetHideTimer();
                        trackDialog = null;
                    }
                }
        );
    }

    /**
     * 清晰度对话框打开且处于自动模式时，更新首项显示的实际清晰度
     */
    public void announceAutoQuality() {
        // This works only while the quality dialog is open. trackDialog is non-null only between
        // showQualityDialog and that dialog's cancel or selection.
        if (trackDialog == null) {
            return;
        }
        if (qualityTracks.isEmpty()) {
            return;
        }
        if (PreferenceStore.getInstance().getInt("sp_live_bitrate", -100) == -100) {
            qualityIndex = 0;
        } else {
            qualityIndex = videoView.getSelectedTrack(2) + 1;
        }
        // When a fixed quality is in use, the dialog's first entry keeps its static text and
        // nothing is updated.
        if (qualityIndex != 0) {
            return;
        }
        // Rebuilds the labels of negative-group entries only, in list order, and writes the first
        // one into the dialog's top row. Example: if the player now reports track 0, the label
        // becomes the entry's title followed by the title at position 1 in brackets.
        List<String> autoItems = new ArrayList<>();
        for (ITrackInfo track : qualityTracks) {
            if (track.getGroupIndex() < 0) {
                int ijkTrackIndex = videoView.getSelectedTrack(2);
                String qualityText;
                if (qualityIndex == 0) {
                    qualityText = track.getTitle() + " (" + qualityTracks.get(ijkTrackIndex + 1).getTitle() + ")";
                } else {
                    qualityText = track.getTitle();
                }
                autoItems.add(qualityText);
            }
        }
        if (autoItems.isEmpty()) {
            return;
        }
        trackDialog.updateTopItem(autoItems.get(0));
    }

    /**
     * 显示视频比例选择对话框
     */
    private void showRatioDialog() {
        //取消隐藏定时器
        cancelHideTimer();

        //可选的画面比例
        Map<Integer, String> aspectRatioOptions = CommonUtils.getAspectRatioOptions(activity);

        // The labels are listed in the map's iteration order, and onSelect maps a row back to a
        // key through keySet in that same order. Both must therefore come from this one map
        // instance.
        List<String> aspectRatioList = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : aspectRatioOptions.entrySet()) {
            aspectRatioList.add(entry.getValue());
        }

        // The preselected row is found by looking up the saved mode's label and then that label's
        // position. A saved mode that is missing from the map gives indexOf -1.
        int aspectRatioIndex = aspectRatioList.indexOf(aspectRatioOptions.get(PreferenceStore.getInstance().getInt("sp_live_video_ratio", 4)));
        // 显示选择对话框
        DialogHelper.showPickerDialog(
                activity,
                aspectRatioList,
                aspectRatioIndex,
                new ChoiceListener() {
                    @Override
                    public void onCancel() {
                        ChoiceListener.super.onCancel();
                        // 启动隐藏定时器
                        resetHideTimer();

                    }

                    @Override
                    public void onSelect(int i) {
                        // Example: if the keys iterate as [0, 1, 4] and the user picks row 2, mode
                        // 4 is saved, applied to the player, and its label set on the tablet's
                        // ratio text. The tablet's text is updated whatever the device type.
                        int aspectRatioIndex = aspectRatioOptions.keySet().toArray(new Integer[0])[i];
                        PreferenceStore.getInstance().putInt("sp_live_video_ratio", aspectRatioIndex);
                        videoView.setResizeMode(aspectRatioIndex);
                        padControl.getRatioText().setText(aspectRatioOptions.get(aspectRatioIndex));
                        // 启动隐藏定时器
                        resetHideTimer();
                    }
                }
        );
    }

    /**
     * 显示音频选择对话框
     */
    private void showAudioDialog() {
        // 取消隐藏定时器
        cancelHideTimer();

        //当前音轨
        int selectedTrackIndex = videoView.getSelectedTrack(1);
        //当前分组
        int selectedGroupIndex = videoView.getSelectedGroupTrack(1);
        // Before showing, audioIndex is refreshed from the player's current selection so that the
        // preselected row matches what is playing. Without a match, the previous index stays.
        for (ITrackInfo audio : audioTracks) {
            if (audio.getIndex() == selectedTrackIndex && audio.getGroupIndex() == selectedGroupIndex) {
                audioIndex = audioTracks.indexOf(audio);
            }
        }

        // 构建音频选项列表
        List<String> audioItems = new ArrayList<>();
        // The labels use the same fallback as loadTracks: the language name, or else the localized
        // audio word plus the 1-based position.
        for (ITrackInfo audio : audioTracks) {
            String text = LanguageUtils.getInstance().getLanguageName(audio.getLanguage());
            //名称
            if (text.isEmpty()) {
                text = activity.getString(R.string.audio) + " " + (audioTracks.indexOf(audio) + 1);
            }
            audioItems.add(text);
        }

        // 显示选择对话框
        DialogHelper.showPickerDialog(
                activity,
                audioItems,
                audioIndex,
                new ChoiceListener() {
                    @Override
                    public void onCancel() {
                        // 启动隐藏定时器
                        resetHideTimer();
                    }

                    @Override
                    public void onSelect(int i) {
                        // The button text and the player both follow the chosen row, and
                        // selectGroupTrack gets the row's own type, group index and index.
                        audioIndex = i;
                        // 根据设备类型设置音频按钮文本
                        if (DeviceTypeDetector.getInstance().isTablet) {
                            padControl.setAudioText(audioItems.get(i));
                        } else {
                            phoneControl.setAudioText(audioItems.get(i));
                        }
                        videoView.selectGroupTrack(
                                audioTracks.get(i).getTrackType(),
                                audioTracks.get(i).getGroupIndex(),
                                audioTracks.get(i).getIndex()
                        );
                        // 启动隐藏定时器
                        resetHideTimer();
                    }
                }
        );
    }

    /**
     * 显示字幕选择对话框
     */
    private void showSubtitleDialog() {
        // 取消隐藏定时器
        cancelHideTimer();
        //当前字幕轨道
        int selectedTrackIndex = videoView.getSelectedTrack(3);
        //当前分组
        int selectedGroupIndex = videoView.getSelectedGroupTrack(3);
        // The preselected subtitle row comes from the player's current selection, matched on both
        // index and group index. Without a match, the previous subtitleIndex is used.
        for (ITrackInfo subtitle : subtitleTracks) {
            if (subtitle.getIndex() == selectedTrackIndex && subtitle.getGroupIndex() == selectedGroupIndex) {
                subtitleIndex = subtitleTracks.indexOf(subtitle);
            }
        }


        List<String> subtitleItems = new ArrayList<>();
        // Unlike audio, subtitle labels have no fallback, so a track with an empty language name
        // shows an empty row here and an empty button text after it is chosen.
        for (ITrackInfo subtitle : subtitleTracks) {
            // 获取语言名称
            String languageName = LanguageUtils.getInstance().getLanguageName(subtitle.getLanguage());
            subtitleItems.add(languageName);
        }

        // 显示选择对话框
        DialogHelper.showPickerDialog(
                activity,
                subtitleItems,
                subtitleIndex,
                new ChoiceListener() {
                    @Override
                    public void onCancel() {
                        // 启动隐藏定时器
                        resetHideTimer();
                    }

                    @Override
                    public void onSelect(int i) {
                        // The chosen row's label goes to the button, and its type, group index and
                        // index go to selectGroupTrack.
                        subtitleIndex = i;
                        if (DeviceTypeDetector.getInstance().isTablet) {
                            // 更新字幕按钮文本
                            padControl.setSubtitleText(subtitleItems.get(i));
                        } else {
                            // 更新字幕按钮文本
                            phoneControl.setSubtitleText(subtitleItems.get(i));
                        }
                        // 更新字幕
                        videoView.selectGroupTrack(subtitleTracks.get(i).getTrackType(), subtitleTracks.get(i).getGroupIndex(), subtitleTracks.get(i).getIndex());
                        // 启动隐藏定时器
                        resetHideTimer();
                    }
                }
        );
    }

    /**
     * 更新控制栏中的频道名称、台标和收藏状态
     */
    public void updateChannelInfo() {
        //设置频道名称号码，logo图标
        if (DeviceTypeDetector.getInstance().isTablet) {
            // The label is the channel id and name joined by a space, so id 12 and name News give
            // "12 News". liked comes from the favorite check in init or the last toggle.
            padControl.setData(channel.getId() + " " + channel.getName(), channel.getLogo(), liked);
        } else {
            phoneControl.setData(channel.getId() + " " + channel.getName(), channel.getLogo(), liked);
        }
    }

    /**
     * 获取下一个频道
     *
     * @param currentChannel 当前频道
     * @return 下一个频道，频道列表为空时返回null
     */
    public LiveChannelBean nextChannel(LiveChannelBean currentChannel) {
        if (channelList.isEmpty()) {
            return null;
        }

        // The current channel is found by comparing ids, so an object from another source still
        // locates its entry in channelList.
        LiveChannelBean currentItem = Stream.of(channelList).filter(item -> Objects.equals(item.getId(), currentChannel.getId())).findFirstOrElse(null);
        // Defaults to the first channel, which covers both the wrap after the last channel and a
        // current channel that is missing from the list. Example with ids [1, 2, 3]: current 1
        // gives 2, current 3 gives 1, and current 7 gives 1.
        LiveChannelBean nextChannel = channelList.get(0);
        if (currentItem != null) {
            int currentIndex = channelList.indexOf(currentItem);
            if (currentIndex < channelList.size() - 1) {
                // 如果不是最后一个频道，播放下一个频道
                nextChannel = channelList.get(currentIndex + 1);
            }
        }
        return nextChannel;
    }

    /**
     * 获取上一个频道
     *
     * @param currentChannel 当前频道
     * @return 上一个频道，频道列表为空时返回null
     */
    public LiveChannelBean previousChannel(LiveChannelBean currentChannel) {
        if (channelList.isEmpty()) {
            return null;
        }
        LiveChannelBean currentItem = Stream.of(channelList).filter(item -> Objects.equals(item.getId(), currentChannel.getId())).findFirstOrElse(null);

        // Example with ids [1, 2, 3]: current 2 gives 1, current 1 wraps to 3, and an id not in
        // the list gives the first channel, 1.
        LiveChannelBean previousChannel = channelList.get(0);
        if (currentItem != null) {
            int currentIndex = channelList.indexOf(currentItem);
            if (currentIndex > 0) {
                // 如果不是第一个频道，播放上一个频道
                previousChannel = channelList.get(currentIndex - 1);
            } else {
                // 如果是第一个频道，循环到最后一个频道
                previousChannel = channelList.get(channelList.size() - 1);
            }
        }
        return previousChannel;
    }


    /**
     * 保存频道EPG数据，并在控制栏中显示当前及下一个节目
     */
    public void updateEpgList(List<LiveEpgBean> epgBeanList) {
        // Until init has built the adapter, incoming EPG data is dropped entirely, including the
        // epgList that the popup panel later reads.
        if (epgAdapter == null) {
            return;
        }
        // Both lists are cleared and the adapter notified first, so a null or empty input still
        // empties the two-row view.
        epgList.clear();
        currentEpgs.clear();
        epgAdapter.notifyDataSetChanged();
        // 如果EPG数据不为空，则处理数据
        if (epgBeanList != null && !epgBeanList.isEmpty()) {
            epgList.addAll(epgBeanList);
            LiveEpgBean currentEpgItem = null;
            for (LiveEpgBean epgBean : epgBeanList) {
                // The first programme whose start-to-end window contains the current time is
                // treated as current. If none does, epgList keeps all the data but currentEpgs
                // stays empty.
                if (CommonUtils.isNowBetween(epgBean.getStartTime(), epgBean.getEndTime())) {
                    currentEpgItem = epgBean;// 找到了第一个符合条件的对象，立即终止循环
                    break;
                }
            }

            if (currentEpgItem == null) {
                return;
            }
            currentEpgs.add(currentEpgItem);
            int currentIndex = epgBeanList.indexOf(currentEpgItem);
            // The next programme is added only when the current one is not the last, so the view
            // shows two rows or one. Example: with 5 entries and index 2 current, entries 2 and 3
            // show; with index 4 current, only 4 shows.
            if (currentIndex >= 0 && currentIndex < epgBeanList.size() - 1) {
                LiveEpgBean nextEpgItem = epgBeanList.get(currentIndex + 1);
                currentEpgs.add(nextEpgItem);
            }
            epgAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 显示控制界面，启动隐藏定时器
     */
    public void showControls() {
        // Until init has stored both controls, showing, hiding and toggling do nothing.
        if (phoneControl == null || padControl == null) {
            return;
        }

        // 根布局容器
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);    // 显示UI
        }
        // The bar is marked visible and the 5-second hide timer restarts before the controls
        // appear, so the bar hides after 5 seconds unless something resets the timer.
        controlsVisible = true;
        resetHideTimer();

        // 根据设备类型显示相应的控制界面
        if (DeviceTypeDetector.getInstance().isTablet) {
            // 平板设备显示平板控制
            padControl.showAllControls();
        } else {
            // 手机设备显示手机控制
            phoneControl.show();
        }
    }

    /**
     * 隐藏控制界面，移除隐藏任务
     */
    public void hideControls() {

        if (phoneControl == null || padControl == null) {
            return;
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);    // 隐藏UI
        }

        controlsVisible = false;
        // A pending hide task is removed, so a timer started before a manual hide does not run
        // hideControls a second time.
        handler.removeCallbacks(hideControlsTask);

        // 根据设备类型隐藏相应的控制界面
        if (DeviceTypeDetector.getInstance().isTablet) {
            // 平板设备隐藏平板控制
            padControl.hideAllControls();
        } else {
            // 手机设备隐藏手机控制
            phoneControl.hide();
            // Focus goes to the gesture layout on a later pass of the message queue, after the
            // phone bar's hide call has returned.
            phoneControl.post(this::focusMainButton);// 恢复焦点
        }
    }

    /**
     * 切换控制界面的显示状态
     */
    public void toggleControls() {
        if (phoneControl == null || padControl == null) {
            return;
        }
        if (controlsVisible) {
            hideControls();
        } else {
            // Controls open only when the player reports a playback state above 0, so a tap before
            // playback has begun does nothing. Hiding has no such check.
            if (videoView.getPlaybackState() > 0) {
                showControls();
            }
        }
    }

    /**
     * Removing the task before posting keeps at most one pending hide. Each call therefore moves
     * the deadline to 5 seconds from now instead of adding another timer.
     */
    public void resetHideTimer() {
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000); // 重置为5秒
    }

    /**
     * Used while a picker dialog is open; the dialog's cancel or select callback restarts the
     * timer.
     */
    public void cancelHideTimer() {
        // 取消隐藏定时器
        handler.removeCallbacks(hideControlsTask);
    }

    /**
     * 获取频道列表
     */
    public void loadChannelList() {
        // A channel without a category id leaves channelList unchanged. next/previous then use
        // whatever list was loaded before, or return null if it is empty.
        if (channel.getCategoryId() == null) {
            return;
        }

        // -1 and -2 load at once from local storage. Any other value is passed to the view model
        // as a category, and the list is filled later in onChannelsLoaded.
        if (listType == -1) {
            channelList.clear();
            channelList.addAll(PlayRecordManager.getInstance(activity).getFavoriteChannels());// 加载我喜欢的频道列表
        } else if (listType == -2) {
            channelList.clear();
            channelList.addAll(PlayRecordManager.getInstance(activity).getHistoryChannels());// 加载最近频道列表
        } else {
            viewModel.loadCategoryChannels(listType);
            // The observer is added after the request. LiveData also delivers a value it already
            // holds as soon as the activity is active.
            viewModel.categoryChannelsLiveData.observe(activity, this::onChannelsLoaded);
        }

    }

    /**
     * After the first delivery, every observer the activity has on this LiveData is removed, so
     * one result is applied per loadChannelList call. A null or empty result keeps the previous
     * list.
     */
    private void onChannelsLoaded(List<LiveChannelBean> channels) {
        viewModel.categoryChannelsLiveData.removeObservers(activity);
        if (channels != null && !channels.isEmpty()) {
            channelList.clear();
            channelList.addAll(channels);
        }
    }

    /**
     * 启动时钟，并在频道变化时上报频道播放
     */
    private void loadChannelInfo(TextView currentDay, TextView currentTime, LiveChannelBean current) {
        // This runs on the background thread started by init. startClock posts its text changes to
        // the main looper itself.
        startClock(currentDay, currentTime);
        // 记录频道播放数据
        if (currentChannelId == current.getId()) {
            return;
        }
        // currentChannelId starts at -1, so the first init reports its channel and later inits
        // with the same id skip the report. The id is stored before the request, so the report is
        // not repeated for that channel.
        currentChannelId = current.getId();
        ApiClient.getInstance().reportChannelPlay(currentChannelId);

    }

    /**
     * 为频道按钮设置焦点变化监听器（手机版）
     */
    private void onQualityFocusChange(View v, boolean hasFocus) {
        // The five focus handlers are identical. Only gaining focus restarts the hide timer;
        // losing focus leaves the running countdown alone.
        if (hasFocus) {
            resetHideTimer(); // 获得焦点时重置定时器
        }

    }

    private void onLikeFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            resetHideTimer(); // 获得焦点时重置定时器
        }
    }

    private void onEpgFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            resetHideTimer(); // 获得焦点时重置定时器
        }
    }

    private void onAudioFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            resetHideTimer(); // 获得焦点时重置定时器
        }
    }

    private void onSubtitleFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            resetHideTimer(); // 获得焦点时重置定时器
        }
    }

    /**
     * 收藏按钮按键监听（上下键交给回调处理）
     */
    private boolean onLikeKey(View v, int keyCode, KeyEvent event) {
        // All five phone button key listeners share handleDpadKey, so up and down behave the same
        // on every button.
        return handleDpadKey(keyCode, event);
    }

    /**
     * 分辨率按钮按键监听（上下键交给回调处理）
     */
    private boolean onQualityKey(View v, int keyCode, KeyEvent event) {
        return handleDpadKey(keyCode, event);
    }

    /**
     * 节目单按钮按键监听（上下键交给回调处理）
     */
    private boolean onEpgKey(View v, int keyCode, KeyEvent event) {
        return handleDpadKey(keyCode, event);
    }

    /**
     * 音频按钮按键监听（上下键交给回调处理）
     */
    private boolean onAudioKey(View v, int keyCode, KeyEvent event) {
        return handleDpadKey(keyCode, event);
    }

    /**
     * 字幕按钮按键监听（上下键交给回调处理）
     */
    private boolean onSubtitleKey(View v, int keyCode, KeyEvent event) {
        return handleDpadKey(keyCode, event);
    }

    /**
     * 将焦点还给视频区域
     */
    private void focusMainButton() {
        // The gesture layout over the video takes focus, so remote keys reach the video area after
        // the phone bar is hidden.
        binding.gestureLayout.requestFocus();
    }

    /**
     * 通用方向键处理方法
     *
     * @param keyCode 按键码
     * @param event   事件
     * @return true表示拦截事件，false表示不拦截
     */
    private boolean handleDpadKey(int keyCode, KeyEvent event) {
        // 上下键交给回调处理
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Up and down are consumed on key-down even without a callback, so focus never moves
            // vertically off these buttons. The matching key-up events return false.
            if (callback != null) {
                callback.onDpadUp(); // 自定义上键功能
            }
            return true; // 拦截事件
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (callback != null) {
                callback.onDpadDown(); // 自定义下键功能
            }
            return true; // 拦截事件
        }
        // 其他按键不拦截
        return false;
    }

    /**
     * 启动实时时钟显示，每秒更新一次时间
     */
    private void startClock(TextView currentDay, TextView currentTime) {
        // Without both text views, the clock is neither displayed nor started.
        if (currentDay == null || currentTime == null) return;

        String dayOfWeek = DateUtils.dayOfWeekName();

        // The stored time is reset to now on each call. A timer that is already running continues
        // from this new value at its next tick.
        this.currentTime = new Date();
        String timeString = DateUtils.formatWithLocale(this.currentTime, "dd/MM/yyyy HH:mm:ss", Locale.getDefault());

        // 更新UI必须在主线程
        new Handler(Looper.getMainLooper()).post(() -> {
            currentTime.setText(timeString);
            currentDay.setText(dayOfWeek);
        });

        // The timer is created once and reused. Later calls only reset the stored time to now.
        // Each tick adds 1000 ms to the stored time and does not read the system clock. The timer
        // is cancelled at the first tick after the activity is destroyed.
        if (clockTimer == null) {
            clockTimer = new Timer();
            clockTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The clock stops with its screen.
                    if (activity.isDestroyed()) {
                        clockTimer.cancel();
                        return;
                    }
                    // Example: a stored time of 10:00:59 becomes 10:01:00. It is formatted as
                    // dd/MM/yyyy HH:mm:ss and posted to the main thread, and only the time view is
                    // refreshed.
                    long timeAdd1s = LiveController.this.currentTime.getTime() + 1000L;
                    LiveController.this.currentTime = new Date(timeAdd1s);
                    String timeString = DateUtils.formatWithLocale(LiveController.this.currentTime, "dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                    new Handler(Looper.getMainLooper()).post(() -> currentTime.setText(timeString));
                }
            }, 0, 1000);
        }
    }

    /**
     * 显示节目单面板，包含日期选择和EPG信息
     */
    private void showEpgPanel() {

        // The bar is hidden first, which also removes its pending hide task while the panel is
        // open.
        hideControls();// 隐藏控制界面
        // 加载弹窗布局
        PopupEpgBinding popupBinding = PopupEpgBinding.inflate(activity.getLayoutInflater());
        // 设置PopupWindow的宽高和焦点
        PopupWindow popupWindow = new PopupWindow(popupBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(800.0F), true);
        // The popup is focusable, spans the full width, is 800 dp tall, and sits at the bottom of
        // the player's root view.
        popupWindow.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
        // 点击其他区域关闭弹窗
        popupWindow.setOutsideTouchable(true);
        // Outside touches close the popup, and the transparent drawable leaves the dimmed window
        // as the only backdrop.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置背景遮罩层
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // The whole activity window is dimmed to half alpha while the popup is open. The dismiss
        // listener below sets it back to 1, so the popup must close through dismiss to undo the
        // dimming.
        layoutParams.alpha = 0.5f;
        activity.getWindow().setAttributes(layoutParams);

        // 当窗口关闭时恢复背景透明度
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        });

        // The popup's own root asks for fullscreen with the navigation bar hidden, so system bars
        // stay away while it has focus.
        popupBinding.getRoot().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN | // 隐藏状态栏
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
        );

        // 初始化各项数据和事件
        List<EpgGroupBean> epgGroups = CommonUtils.buildEpgGroups(activity, currentTime, epgList);
        //日期
        selectedDayIndex = -1;
        // With the day index reset to -1 above, the first click or focus on any day tab passes the
        // duplicate check and loads that day.
        popupBinding.rvEpgContent.setSelectedItemAtCentered(true);

        // 创建并设置列表适配器
        epgDayAdapter = new EpgAdapter(dayEpgList, activity);
        // The content adapter is bound to dayEpgList, which loadDayEpg clears and refills for each
        // chosen day.
        popupBinding.rvEpgContent.setAdapter(epgDayAdapter);


        epgDayAdapter.setItemListener(new ItemEventListener() {

            @Override
            public void onItemClick(View view, int position) {
                ItemEventListener.super.onItemClick(view, position);
            }


            @Override
            public void onItemSelected(View view, int position) {
                ItemEventListener.super.onItemSelected(view, position);
            }

            @Override
            public void onItemPreSelected(View view, int position) {
                ItemEventListener.super.onItemPreSelected(view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // 上方向：第一项按上键时焦点回到当前日期
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position == 0) {
                        // Up on the first programme moves focus back to the selected day tab. The
                        // key is consumed even when that tab's view is not laid out and no focus
                        // change happens.
                        View itemView = popupBinding.rvEpgTitle.getLayoutManager().findViewByPosition(selectedDayIndex);

                        if (itemView != null) {
                            itemView.requestFocus();
                        }
                        return true;
                    }
                }
                // 右方向：拦截
                if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Left and right are consumed so that focus stays in the programme column.
                    return true;
                }
                // 左方向：拦截
                if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // 下键：最后一个Item无反应
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Down on the last row is consumed, so focus cannot leave the bottom of the
                    // list.
                    int lastIndex = epgDayAdapter.getItemCount() - 1;
                    if (position == lastIndex) {
                        // 必须消费事件
                        return true;
                    }
                }
                return ItemEventListener.super.onItemKey(view, keyCode, event, position);
            }
        });
        // 水平滚动EPG日期
        popupBinding.rvEpgTitle.setSelectedItemAtCentered(true);
        EpgGroupAdapter epgGroupAdapter = new EpgGroupAdapter(epgGroups, activity);

        // The tabs cannot take focus until focusTodayGroup lifts the block set below, so the first
        // focused tab is today rather than whichever tab is laid out first.
        popupBinding.rvEpgTitle.setAdapter(epgGroupAdapter);
        // 定位到今天之前，暂时阻止子item获取焦点
        popupBinding.rvEpgTitle.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        epgGroupAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemEventListener.super.onItemClick(view, position);
                // Clicking the day that is already selected does nothing. On tablets the clicked
                // tab is also marked selected in the adapter.
                if (selectedDayIndex == position) {
                    return;
                }
                selectedDayIndex = position;
                loadDayEpg(epgGroups, position, popupBinding);
                if (DeviceTypeDetector.getInstance().isTablet) {
                    epgGroupAdapter.setSelectedPosition(position);
                }
            }

            @Override
            public void onItemFocused(View view, int position) {
                ItemEventListener.super.onItemFocused(view, position);
                // Focus alone loads a day, so moving the remote across the tabs starts a load for
                // each day it passes. The index check stops the same day from reloading.
                if (selectedDayIndex == position) {
                    return;
                }
                selectedDayIndex = position;
                loadDayEpg(epgGroups, position, popupBinding);
            }

            @Override
            public void onItemPreSelected(View view, int position) {
                ItemEventListener.super.onItemPreSelected(view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // 上方向：日期栏按上键无反应
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Up is consumed on every tab, and left on the first tab and right on the last
                    // are consumed, so focus stays inside the date row.
                    return true;
                }
                // 右方向：最后一个日期右方向无反应
                if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == epgGroups.size() - 1) {
                    return true;
                }
                // 左方向：第一个日期左方向无反应
                if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) {
                    return true;
                }
                return ItemEventListener.super.onItemKey(view, keyCode, event, position);
            }
        });

        // 定位到今天并获取焦点
        popupBinding.rvEpgTitle.post(() -> {
            // Posted so that the tab list has been laid out before it is scrolled and focused.
            focusTodayGroup(popupBinding, epgGroups, epgGroupAdapter);
        });

    }

    /**
     * 加载指定日期的节目单
     */
    private void loadDayEpg(List<EpgGroupBean> epgGroups, int position, PopupEpgBinding popupBinding) {
        // The no-content view is hidden and the list emptied before either branch, so rows from
        // the previous day do not stay visible while another day loads.
        popupBinding.noContent.setVisibility(View.GONE);

        dayEpgList.clear();
        epgDayAdapter.notifyDataSetChanged();
        // 今天的节目单直接使用已加载的数据
        if (epgGroups.get(position).getShowName().equals(activity.getString(R.string.today))) {
            if (epgList.isEmpty()) {
                popupBinding.noContent.setVisibility(View.VISIBLE);
                return;
            }
            dayEpgList.addAll(epgList);
            epgDayAdapter.notifyDataSetChanged();

            // 列表刷新后滚动到当前节目
            popupBinding.rvEpgContent.post(() -> scrollToCurrentEpg(popupBinding));
        } else {
            // Other days show a spinner and request programmes for this channel, keyed by the
            // first 10 characters of the group's start time.
            popupBinding.liveLoadingImage.setVisibility(View.VISIBLE);
            ApiClient.getInstance().getLiveChannelEpgList(channel.getId(), epgGroups.get(position).getStartTime().substring(0, 10), new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    BaseModel baseModel = (BaseModel) data;
                    // 如果当前选中的position不是此回调，则直接隐藏loading，不更新UI
                    if (selectedDayIndex != position) {
                        // A reply for a day that is no longer selected only clears the spinner.
                        // This stops a slow reply from filling the list with another day's
                        // programmes.
                        activity.runOnUiThread(() -> popupBinding.liveLoadingImage.setVisibility(View.GONE));
                        return;
                    }
                    Gson gson = new Gson();
                    // The payload is serialized back to JSON and read as a map, and its list entry
                    // is then converted to LiveEpgBean objects. A missing list entry gives an
                    // empty result.
                    Map<String, Object> map = gson.fromJson(gson.toJson(baseModel.getData()), new TypeToken<Map<String, Object>>() {
                    }.getType());
                    Object listObj = map.get("list");
                    // This local list shadows the field of the same name. Fetching other days
                    // never changes the field, which still holds today's data.
                    List<LiveEpgBean> epgList = new ArrayList<>();
                    if (listObj != null) {
                        String listJson = gson.toJson(listObj);
                        epgList = gson.fromJson(listJson, new TypeToken<List<LiveEpgBean>>() {
                        }.getType());
                    }
                    List<LiveEpgBean> finalEpgList = epgList;
                    activity.runOnUiThread(() -> {
                        popupBinding.liveLoadingImage.setVisibility(View.GONE);
                        if (finalEpgList.isEmpty()) {
                            popupBinding.noContent.setVisibility(View.VISIBLE);
                        } else {
                            // Rows are appended to dayEpgList, which was cleared when this day was
                            // chosen. The selection is cleared with -1, and the list scrolls to
                            // the top 50 ms later, after the new rows are in place.
                            dayEpgList.addAll(finalEpgList);
                            epgDayAdapter.notifyDataSetChanged();
                            epgDayAdapter.setSelectedPosition(-1);
                            popupBinding.rvEpgContent.postDelayed(() -> popupBinding.rvEpgContent.scrollToPosition(0), 50);
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    activity.runOnUiThread(() -> {
                        popupBinding.liveLoadingImage.setVisibility(View.GONE);
                        // 只有当前选中的position才显示无内容
                        if (selectedDayIndex == position) {
                            popupBinding.noContent.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        }
    }

    /**
     * 滚动当前EPG项到可视区域并设置焦点
     */
    private void scrollToCurrentEpg(PopupEpgBinding popupBinding) {
        // The position comes from epgList, which has the same order as dayEpgList because today's
        // rows were copied from it.
        LiveEpgBean currentItem = Stream.of(epgList).filter(item -> CommonUtils.isNowBetween(item.getStartTime(), item.getEndTime())).findFirst().orElse(null);
        if (currentItem == null) {
            return;
        }

        int position = epgList.indexOf(currentItem);

        // 设置选中项并滚动到该位置
        epgDayAdapter.setSelectedPosition(position);

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) popupBinding.rvEpgContent.getLayoutManager();
        if (linearLayoutManager != null) {
            // 滚动后item距列表顶部200dp
            int offset = AppUtils.dpToPx(200.0F);
            // Example: position 6 is placed 200 dp below the top of the list, which leaves earlier
            // programmes visible above it. Focus is then requested 500 ms later.
            linearLayoutManager.scrollToPositionWithOffset(position, offset);
        } else {
            // 备用方案：直接滚动到指定位置
            popupBinding.rvEpgContent.scrollToPosition(position);
        }

        // 自动获取焦点
        popupBinding.rvEpgContent.postDelayed(() -> focusEpgPosition(popupBinding, position), 500);
    }

    /**
     * 让指定位置的节目获取焦点
     */
    private void focusEpgPosition(PopupEpgBinding popupBinding, int position) {
        // findViewByPosition returns null for a row that is not laid out yet. In that case no
        // focus is requested, which is why the caller waits after scrolling.
        RecyclerView.LayoutManager layoutManager = popupBinding.rvEpgContent.getLayoutManager();
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView != null) {
            itemView.requestFocus();
        }
    }

    /**
     * 让在今天那组获取焦点
     */
    private void focusTodayGroup(PopupEpgBinding popupBinding, List<EpgGroupBean> epgGroups, EpgGroupAdapter epgGroupAdapter) {
        // 让RecyclerView本身不拦截焦点，交给子item自己处理
        popupBinding.rvEpgTitle.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Today's tab is found by its display name. Without one, the panel shows no content and no
        // tab is focused, although the tabs can now take focus.
        EpgGroupBean currentItem = Stream.of(epgGroups).filter(group -> group.getShowName().equals(activity.getString(R.string.today))).findFirst().orElse(null);

        if (currentItem == null) {
            popupBinding.noContent.setVisibility(View.VISIBLE);
            return;
        }

        int position = epgGroups.indexOf(currentItem);
        // recyclerView可用后再操作 View，防止空指针
        popupBinding.rvEpgTitle.scrollToPosition(position);
        // Focus is requested on a later pass because the tab's view may not exist until the scroll
        // has been laid out.
        popupBinding.rvEpgTitle.post(() -> {
            View childAt = popupBinding.rvEpgTitle.getLayoutManager().findViewByPosition(position);
            if (childAt != null) {
                childAt.requestFocus();
            }
        });
        // On tablets, today's programmes load here and the tab is marked selected. On other
        // devices they load when the focused tab fires onItemFocused.
        if (DeviceTypeDetector.getInstance().isTablet) {
            loadDayEpg(epgGroups, position, popupBinding);
            epgGroupAdapter.setSelectedPosition(position);
        }
    }
}
