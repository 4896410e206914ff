/*
 * Drives the mobile video detail screen. It binds the portrait and fullscreen player controls,
 * loads video info and episodes on background threads, chooses the play URL and resume position,
 * and fills the detail views: title, rating, cast, episodes, related videos and download state.
 * initialize must run first, because the other methods read the activity, binding and views it
 * stores. Loading runs fetchVideoInfo, then loadCurrentEpisode for source type 3, then
 * updatePlaybackCover and loadPlaybackRecord off the main thread, and finally onPlayerReady on it.
 * Playback is delegated to the PlayerCallback set through setPlayerListener, and episodes,
 * seasons, selectedSeason and episodeIndex are state shared by the popups and the next/previous
 * logic.
 */
package com.syvenor.mobile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.DownloadProgressListener;
import listener.ItemEventDefaults;
import listener.ItemEventListener;
import listener.OnTrackSelectedListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.MyApplication;
import com.syvenor.bean.AudioBean;
import com.syvenor.bean.CmsCredits;
import com.syvenor.bean.CmsTags;
import com.syvenor.bean.CmsVideoSource;
import com.syvenor.bean.SeriesBean;
import com.syvenor.bean.SubtitleBean;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.bean.VideoJoin;
import com.syvenor.download.DownloadFile;
import com.syvenor.library_view.autosize.AutoSize;
import com.syvenor.mobile.view.DownloadDialogs;
import com.syvenor.mobile.view.LoadingDialogManager;
import com.syvenor.mobile.view.SpacingItemDecoration;
import com.syvenor.mobile.view.VideoDetailControl;
import com.syvenor.mobile.view.VideoDetailFullControl;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.ui.player.controller.SubtitleController;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.HttpUtil;
import com.syvenor.utils.IdenticonUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.view.DialogHelper;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.HorizontalSpaceDecoration;

import adapter.BoldSelectAdapter;
import adapter.CreditsAdapter;
import adapter.EpisodeAdapter;
import adapter.FontListAdapter;
import adapter.IndexedAdapter;
import adapter.SpeedAdapter;
import adapter.CreditVideoAdapter;

import callback.OnSourceSelectedListener;
import callback.PlayerCallback;
import callback.RelatedListener;

import playrecord.PlayRecordManager;

import base.BaseAdapter2;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.SdkManager;

import binding.PopupEpisodeBinding;
import app.binding.PopupQualityBinding;
import app.binding.PopupSeasonBinding;
import app.binding.PopupSpeedBinding;
import app.binding.PopupVideoSettingBinding;
import app.binding.VideoDetailMobileBinding;

import app.download.DownloadManager;

import androidx.appcompat.content.res.AppCompatResources;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.netfly.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class VideoController implements DownloadProgressListener {
    public AppCompatActivity activity;
    public VideoDetailMobileBinding binding;
    public VideoDetailControl portraitControl;
    public VideoDetailFullControl fullControl;
    public IjkVideoView videoView;

    public VideoInfoBean videoInfo;
    public SeriesBean currentEpisode;
    public SubtitleController subtitleController;
    public int startVideoId;
    public String mediaKey, mediaSubKey;
    public DownloadManager downloadManager;
    public SdkManager cacheManager;
    /**
     * The handler is bound to the looper of the thread that constructs the controller, and it is
     * used only to post and cancel hideControlsTask.
     */
    public final Handler handler = new Handler();
    public AudioTrackManager playerHelper;
    public SourceSelector qualityHelper;
    public PlayerCallback playerCallback;
    public int videoId;
    public String playUrl;
    public String backdropUrl;
    public boolean isFullscreen = false;
    public boolean isLocked = false;
    public boolean speedShown = false;
    public PopupWindow speedPopup;
    public boolean listShown = false;
    public PopupWindow episodePopup;
    public PopupWindow ratioPopup;
    /**
     * This is an index into AppUtils.getSpeedOptionsMultiline(). It starts at 2 and is changed by
     * the speed list and the speed seek bar.
     */
    public int speedIndex = 2;
    /**
     * Holds the current proxy play session from buildProxyUrl. That method deletes the previous
     * session before it creates a new one.
     */
    public String sessionId;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public int sourceType;
    /**
     * Holds the position of currentEpisode in episodes, or -1 when no episode matches or the
     * source type is 2. playNextEpisode and playPreviousEpisode step from this value.
     */
    public int episodeIndex = -1;
    /**
     * The delay is in seconds and rounded to one decimal by the +/- buttons. Null means the record
     * stored no delay, and it is shown and adjusted as 0.
     */
    public Double subtitleDelay;
    public List<CmsCredits> castAndCrew;
    /**
     * Holds the episodes of the season on display. The list is final, so it is always refilled
     * with clear and addAll rather than reassigned.
     */
    public final List<SeriesBean> episodes = new ArrayList<>();
    /**
     * Season numbers, sorted ascending in fetchVideoInfo. The field is assigned only when the
     * video's source type is 3 and it has seasons, so code that reads it assumes that path has
     * run.
     */
    public ArrayList<Integer> seasons;
    public EpisodeAdapter episodeAdapter;
    public int selectedSeason = 0;
    /**
     * Resume position from the play record. seekToRecord hands it to the player together with
     * playUrl.
     */
    public int playTime = 0;
    public boolean syncTmdb;
    /**
     * 1 turns hardware decoding on and 0 turns it off. It defaults to 1 when there is no record or
     * the record has no value.
     */
    public int hardwareDecode = 1;
    /**
     * Each scheduled hide uses this same Runnable instance, so removeCallbacks can cancel a
     * pending hide.
     */
    public final Runnable hideControlsTask = this::hideControls;
    public ActivityResultLauncher<Intent> castLauncher;
    /**
     * Shared with RelatedVideosCallback and TagVideosCallback, which append to it. The grid
     * adapter is built on this same list.
     */
    public final List<VideoJoin> relatedList = new ArrayList<>();
    public boolean fromDownload;
    public RelatedListener relatedListener;

    /**
     * Stores the activity, binding and views that every other method uses, so it must run before
     * them. A null activity or binding returns at once and leaves the controller unset.
     */
    public void initialize(AppCompatActivity activity, VideoDetailMobileBinding binding, int videoId, int startVideoId, int sourceType, String mediaKey, String mediaSubKey, boolean syncTmdb, boolean fromDownload, ActivityResultLauncher<Intent> castLauncher) {
        if (activity == null || binding == null) return;
        // The screen size is stored for exitFullScreen, which derives the portrait player height
        // from the shorter side.
        this.screenWidth = (int) AppUtils.getScreenWidth(activity);
        this.screenHeight = (int) AppUtils.getScreenHeight(activity);
        this.binding = binding;
        this.activity = activity;
        this.portraitControl = binding.controller;
        this.fullControl = binding.controllerFull;
        this.videoView = binding.videoView;
        this.videoId = videoId;
        this.startVideoId = startVideoId;
        this.sourceType = sourceType;
        this.mediaKey = mediaKey;
        this.mediaSubKey = mediaSubKey;
        this.castLauncher = castLauncher;
        this.syncTmdb = syncTmdb;
        this.fromDownload = fromDownload;
        // Both control layers drive the same video view, so switching between them does not change
        // playback.
        this.portraitControl.setVideoView(this.videoView);
        this.fullControl.setVideoView(this.videoView);

        this.downloadManager = DownloadManager.getInstance(activity);
        this.cacheManager = SdkManager.getInstance(activity);
        this.playerHelper = new AudioTrackManager(activity, videoView);
        this.qualityHelper = new SourceSelector(activity, binding.controllerFull.getBtnQuality(), binding.controllerFull.getQualityText());
        this.binding.controllerFull.setSpeedText(activity.getString(R.string.speed) + "(" + getCurrentSpeedLabel() + ")");
        this.binding.controllerFull.setEpisodeText(activity.getString(R.string.episodes));
        this.binding.controllerFull.setSubtitleText(activity.getString(R.string.audio) + " & " + activity.getString(R.string.subtitle));
        this.binding.tvDownload.setText(activity.getString(R.string.download));
        this.binding.controllerFull.setNextText(activity.getString(R.string.next) + " " + activity.getString(R.string.episode));
        this.binding.tvLockTop.setText(activity.getString(R.string.lock_content_top));
        this.binding.tvLockBottom.setText(activity.getString(R.string.lock_content_bottom));
        this.binding.tvMyList.setText(activity.getString(R.string.my_list));
        this.binding.tvShare.setText(activity.getString(R.string.share));
        this.binding.tvFeedback.setText(activity.getString(R.string.feedback));
        this.binding.tvSimilar.setText(activity.getString(R.string.similar));
        this.binding.tvCastAndCrew.setText(activity.getString(R.string.cast_crew));
        // On normal entry, the episode and cast lists are prepared and the video data loads in the
        // background through showLoading.
        if (!fromDownload) {
            setupEpisodeList();
            setupCastList();
            showLoading();
        } else {
            // When opened from downloads, only a finished local file for this video is played.
            // With no such file, the activity closes.
            this.playUrl = findCompletedDownload();
            if (playUrl == null || playUrl.isEmpty()) {
                activity.finish();
            } else {
                this.binding.controllerFull.getBtnQuality().setVisibility(View.GONE);
                // playerCallback is read here, so setPlayerListener must be called before
                // initialize for local playback to start.
                if (playerCallback != null) {
                    new Thread(() -> startPlaybackFromRecord(activity)).start();
                }
            }
        }
        bindClickListeners();
    }

    public final void bindClickListeners() {
        binding.tvDescription.setOnClickListener(this::onDescriptionClick);
        binding.llSeason.setOnClickListener(this::onSeasonButtonClick);
        binding.llEpisodes.setOnClickListener(this::onEpisodesClick);
        binding.llDownload.setOnClickListener(this::onDownloadClick);
        binding.controllerFull.getSetting().setOnClickListener(this::onSettingClick);
        binding.controllerFull.getNext().setOnClickListener(this::onNextClick);
        binding.controllerFull.getVideoRatio().setOnClickListener(this::onRatioClick);
        binding.controllerFull.getSubtitle().setOnClickListener(this::onSubtitleClick);
        binding.controllerFull.getEpisode().setOnClickListener(this::onEpisodeListClick);
        binding.controllerFull.getBtnQuality().setOnClickListener(this::onQualityClick);
        portraitControl.getBtnFullScreen().setOnClickListener(this::onFullScreenClick);
        fullControl.getBtnBack().setOnClickListener(this::onBackClick);
        portraitControl.getBtnPre().setOnClickListener(this::onRewindClick);
        portraitControl.getBtnNext().setOnClickListener(this::onForwardClick);
        fullControl.getBtnPre().setOnClickListener(this::onFullRewindClick);
        fullControl.getBtnNext().setOnClickListener(this::onFullForwardClick);
        fullControl.getLock().setOnClickListener(this::onPlaybackToggleLock);
        fullControl.getSpeed().setOnClickListener(this::onSpeedButtonClick);
    }

    /**
     * Shows the loading dialog, then runs the blocking load sequence on a new thread.
     * onPlayerReady dismisses the dialog at the end of that sequence.
     */
    public final void showLoading() {
        LoadingDialogManager.getInstance().show(activity, activity.getString(R.string.loading));
        new Thread(this::loadAndPlay).start();
    }

    /**
     * Each step depends on the previous one. The cover and the play record read currentEpisode and
     * videoId, which loadCurrentEpisode sets for source type 3. If either fetch returns false, the
     * chain stops before the UI step.
     */
    public final void loadAndPlay() {
        if (!fetchVideoInfo()) return;
        if (sourceType == 3 && !loadCurrentEpisode()) return;
        updatePlaybackCover();
        loadPlaybackRecord();
        activity.runOnUiThread(this::onPlayerReady);
    }

    /**
     * For source type 2 the artwork is the backdropUrl field, which refreshDetails assigns.
     * Otherwise it is the episode cover, then the wide backdrop, then the backdrop, taking the
     * first that is non-empty. This method also keeps episodeIndex in step with currentEpisode.
     */
    public final void updatePlaybackCover() {
        String cover;
        if (sourceType == 2) {
            episodeIndex = -1;
            cover = backdropUrl;
        } else {
            // When no episode matches, findFirst yields null and indexOf(null) gives -1.
            episodeIndex = episodes.indexOf(
                    Stream.of(episodes)
                            .filter(item -> isCurrentEpisode(item))
                            .findFirst()
                            .orElse(null)
            );
            cover = currentEpisode.getCover();
            if (cover == null || cover.isEmpty()) {
                cover = videoInfo.getWideBackdropPath();
                if (cover == null || cover.isEmpty()) {
                    cover = videoInfo.getBackdropPath();
                }
            }
        }
        setBackdrop(cover);
    }

    public final boolean isCurrentEpisode(SeriesBean item) {
        return item.getVideoId() == currentEpisode.getVideoId();
    }

    /**
     * Blocks the calling background thread until the API answers. Both the success and the failure
     * path count the latch down, so await returns once either callback fires.
     */
    public final boolean fetchVideoInfo() {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<VideoInfoBean> result = new AtomicReference<>();

        ApiClient.getInstance().getVideoInfo(videoId, sourceType, new ApiCallback() {
            @Override
            public void onSuccess(Object entity) {
                handleResult((BaseModel) entity);
            }

            public void handleResult(BaseModel model) {
                if (model != null && model.getData() != null) {
                    // The generic data payload is serialized back to JSON so Gson can map it onto
                    // VideoInfoBean.
                    VideoInfoBean info = new Gson().fromJson(new Gson().toJson(model.getData()), VideoInfoBean.class);
                    result.set(info);
                } else {
                    result.set(null);
                }
                latch.countDown();
            }

            @Override
            public void onFailure(String errorMsg) {
                result.set(null);
                latch.countDown();
            }
        });

        try {
            // An interrupted wait is caught below and returns false without closing the activity.
            latch.await();
            videoInfo = result.get();
        } catch (Exception e) {
            VideoLog.error(e.getMessage());
            return false;
        }

        // If the API gave no usable info, the screen closes and the load chain stops.
        if (videoInfo == null) {
            activity.finish();
            return false;
        }

        collectCastAndCrew();

        // These TMDB calls do not block this thread and their results are not read here. The sync
        // call runs only when the caller asked for it.
        ApiClient.getInstance().loadTmdbInfo(videoInfo.getTmdbId(), videoInfo.getSourceType());
        if (syncTmdb)
            ApiClient.getInstance().syncTmdbInfo(videoInfo.getTmdbId(), videoInfo.getSourceType());

        // Seasons are sorted ascending so that the last entry is the highest season.
        // findNextEpisode, playNextEpisode and playPreviousEpisode depend on that order.
        if (videoInfo.getSourceType() == 3 && videoInfo.getSeasons() != null) {
            seasons = (ArrayList) videoInfo.getSeasons();
            Collections.sort(seasons);
        }

        return true;
    }


    /**
     * updateSeasonVisibility reads seasons, which fetchVideoInfo has just set on this thread, and
     * it is posted to the UI thread.
     */
    public final boolean loadCurrentEpisode() {
        activity.runOnUiThread(this::updateSeasonVisibility);

        SeriesBean episode = findNextEpisode();
        // If no episode can be chosen, the screen closes and the load chain stops.
        if (episode == null) {
            activity.finish();
            return false;
        }

        currentEpisode = episode;
        // videoId switches from the show to the episode, so later record, source and download
        // lookups use the episode's id.
        videoId = episode.getVideoId();
        return true;
    }

    /**
     * If startVideoId is set, this loads the episode list for that episode and returns the
     * matching entry, or the list's first entry. An empty list returns null. Otherwise it loads
     * the highest season and returns the episode of the first play record, falling back to the
     * season's first episode.
     */
    public final SeriesBean findNextEpisode() {
        SeriesBean result = null;

        if (startVideoId > 0) {
            episodes.clear();
            List<SeriesBean> next = CommonUtils.getEpisodes(videoInfo.getId(), startVideoId, null);
            if (next != null && !next.isEmpty()) {
                episodes.addAll(next);
                result = Stream.of(episodes)
                        .filter(item -> isCurrentEpisodeStart(item))
                        .findFirst()
                        .orElse(episodes.get(0));

            }
            return result;
        }

        // This role preference is read again at each record lookup and is passed to
        // PlayRecordManager alongside the id.
        String currentRole = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
        // videoId is still the show's id here, because loadCurrentEpisode changes it only after
        // this method returns.
        List<RecordEntity> records = PlayRecordManager.getInstance(activity).getRecords(videoId, currentRole);

        // Without a start episode, begin with the latest season
        int season = seasons.get(seasons.size() - 1);
        // The season lookup needs seasons to be non-null, which holds only when fetchVideoInfo
        // found seasons for source type 3.
        List<SeriesBean> list = CommonUtils.getEpisodes(videoInfo.getId(), null, season);
        if (list == null || list.isEmpty()) return result;

        episodes.clear();
        episodes.addAll(list);
        result = episodes.get(0);

        if (records == null || records.isEmpty()) return result;

        RecordEntity record = records.get(0);
        result = Stream.of(episodes)
                .filter(item -> isRecordEpisode(record, item))
                .findFirst()
                .orElse(result);
        return result;
    }

    public final boolean isCurrentEpisodeStart(SeriesBean item) {
        return item.getVideoId() == startVideoId;
    }

    /**
     * On the first call, when castAndCrew is still null, this sets the horizontal layout and a
     * 30dp item gap. Later calls only clear the list, so the decoration is added once.
     */
    public final void setupCastList() {
        if (castAndCrew != null) {
            castAndCrew.clear();
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            binding.rvCastAndCrew.addItemDecoration(new HorizontalSpaceDecoration(AppUtils.dp2px(30.0F), 0, 0));
            binding.rvCastAndCrew.setLayoutManager(layoutManager);
        }
    }

    /**
     * An empty episodes list is treated as first use: the horizontal layout and spacing are set
     * then. A non-empty list is only cleared, so a reload does not stack decorations.
     */
    public final void setupEpisodeList() {
        if (!episodes.isEmpty()) {
            episodes.clear();
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            binding.rvEpisodes.setLayoutManager(layoutManager);
            // Locales that contain "ar" get the 30 gap on the other side from the rest.
            binding.rvEpisodes.addItemDecoration(
                    new SpacingItemDecoration(
                            0,
                            0,
                            AppConfig.getInstance().getLocale().contains("ar") ? 30 : 0,
                            AppConfig.getInstance().getLocale().contains("ar") ? 0 : 30
                    )
            );
        }
    }

    /**
     * Builds a new list each time, with creators first and actors after them. Null or empty parts
     * are skipped, so the result can be empty but never null.
     */
    public final void collectCastAndCrew() {
        castAndCrew = new ArrayList<>();
        List<CmsCredits> creators = videoInfo.getCreators();
        if (creators != null && !creators.isEmpty()) castAndCrew.addAll(creators);
        List<CmsCredits> actors = videoInfo.getActors();
        if (actors != null && !actors.isEmpty()) castAndCrew.addAll(actors);
    }

    /**
     * The three-column grid and its spacing are added only while relatedList is still empty. A new
     * adapter wraps the shared list on every call, and the fetch runs off the main thread so the
     * callbacks can fill the list later.
     */
    public final void setupRelatedList(String mediaKey, String force) {
        if (relatedList.isEmpty()) {
            GridLayoutManager grid = new GridLayoutManager(activity, 3) {
                @Override
                public boolean canScrollVertically() {
                    // Vertical scrolling is switched off on this grid.
                    return false;
                }
            };

            GridSpacingDecoration gridSpacingItemDecoration = new GridSpacingDecoration(3, 30, false);
            binding.rvSimilar.setLayoutManager(grid);
            binding.rvSimilar.addItemDecoration(gridSpacingItemDecoration);
        }
        CreditVideoAdapter adapter = new CreditVideoAdapter(relatedList, activity);
        binding.rvSimilar.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onRelatedVideoClick);
        new Thread(() -> loadRelatedVideos(mediaKey, adapter, force)).start();
    }

    /**
     * A non-null mediaKey selects the related-videos endpoint. Otherwise the tag search runs, and
     * force is parsed as a JSON string array. If the array has values, they are sent instead of
     * the video's own tag ids. If it is null or empty, the tag ids are sent and the values are
     * null.
     */
    public final void loadRelatedVideos(String mediaKey, CreditVideoAdapter adapter, String force) {
        if (mediaKey != null) {
            ApiClient.getInstance().getRelatedVideos(mediaKey, new RelatedVideosCallback(this, adapter));
        } else {
            List tags = videoInfo.getTags();
            List<String> tagIds = tags != null ? Stream.of(tags).map(item -> String.valueOf(((CmsTags) item).getId())).toList() : new ArrayList<>();
            List<String> mediaTagValues = new Gson().fromJson(force, new TypeToken<List<String>>() {
            }.getType());
            ApiClient.getInstance().getVideosByTags(mediaTagValues != null && !mediaTagValues.isEmpty() ? null : tagIds, sourceType, mediaTagValues == null || mediaTagValues.isEmpty() ? null : mediaTagValues, new TagVideosCallback(this, adapter));
        }
    }

    /**
     * Points the episode strip at currentEpisode within episodes. The adapter is created on first
     * use; afterwards it is updated in place, watched ids are cleared and the whole range is
     * notified. indexOf gives -1 when the current episode is not in this season.
     */
    public void setSeason(int season) {
        selectedSeason = season;

        int indexOfCurrentEpisodeData = Stream.of(episodes)
                .map(SeriesBean::getVideoId).toList()
                .indexOf(currentEpisode.getVideoId());

        if (episodeAdapter == null) {
            episodeAdapter = new EpisodeAdapter(episodes, indexOfCurrentEpisodeData, season, null, activity);
            binding.rvEpisodes.setAdapter(episodeAdapter);
        } else {
            episodeAdapter.setEpisodes(episodes);
            episodeAdapter.setSelectedSeason(season);
            episodeAdapter.setSelectedIndex(indexOfCurrentEpisodeData);
            episodeAdapter.setWatchedIds(null);
            episodeAdapter.notifyItemRangeChanged(0, episodes.size());
        }

        // The scroll is posted so it runs on a later main-loop pass, after the adapter change has
        // been applied.
        binding.rvEpisodes.post(() -> scrollEpisodesTo(indexOfCurrentEpisodeData));

        // The click listener is set again on each call, so a recreated or reused adapter always
        // opens episodes through onEpisodeItemClick.
        episodeAdapter.setOnItemClickListener(this::onEpisodeItemClick);
        binding.tvSeason.setText(activity.getString(R.string.season) + " " + season);
        binding.tvEpisodes.setText(activity.getString(R.string.episodes) + " " + episodes.size());
    }

    public void setRelatedListener(RelatedListener listener) {
        this.relatedListener = listener;
    }

    public void setQualityListener(OnSourceSelectedListener listener) {
        qualityHelper.setListener(listener);
    }

    public void setSubtitleController(SubtitleController subtitleController) {
        this.subtitleController = subtitleController;
    }

    public void setPlayerListener(PlayerCallback playerListener) {
        this.playerCallback = playerListener;
    }

    /**
     * Finds the download task for this video and returns its file path only when the task is
     * finished. It also tells playerCallback about the local file. Any other state, or no task,
     * returns null.
     */
    public final String findCompletedDownload() {
        List<DownloadFile> files = downloadManager.queryDownloadTasks(false);
        if (files == null || files.isEmpty()) return null;

        DownloadFile result = Stream.of(files)
                .filter(this::isCurrentDownload)
                .findFirst()
                .orElse(null);

        // Status 46: download finished
        if (result != null && result.getStatus() == 46) {
            if (playerCallback != null) {
                playerCallback.onLocalFileFound(result.getFilePath());
            }
            return result.getFilePath();
        }

        return null;
    }

    public final boolean isCurrentDownload(DownloadFile file) {
        // For source type 3, files are matched by episode id, because videoId holds the episode at
        // that point. Other types match on the file's video id.
        return sourceType == 3 ? Integer.valueOf(videoId).equals(file.getEpisodeId()) : file.getVideoId() == videoId;
    }

    public final void onSettingClick(View view) {
        showSettingPopup();
    }

    public final void onNextClick(View view) {
        playNextEpisode();
    }

    public final void onRatioClick(View view) {
        showRatioDialog();
    }

    public final void onSubtitleClick(View view) {
        showAudioSubtitle();
    }

    public final void onEpisodeListClick(View view) {
        showEpisodeSelector();
    }

    public final void onQualityClick(View view) {
        toggleRatioPanel();
    }

    public final void onFullScreenClick(View view) {
        toggleFullScreen();
    }

    /**
     * A screen opened from downloads closes on back. Otherwise back only leaves fullscreen.
     */
    public final void onBackClick(View view) {
        if (fromDownload) {
            activity.finish();
        } else {
            exitFullScreen();
        }
    }

    /**
     * Seeks back 15 seconds, clamped at 0. From 10 s, rewind goes to 0.
     */
    public final void onRewindClick(View view) {
        int position = videoView.getCurrentPosition();
        videoView.seekTo(Math.max(position - 15000, 0));
    }

    /**
     * Seeks forward 15 seconds, clamped to the duration. From 5 s before the end, it stops exactly
     * at the end.
     */
    public final void onForwardClick(View view) {
        int position = videoView.getCurrentPosition();
        videoView.seekTo(Math.min(position + 15000, videoView.getDuration()));
    }

    /**
     * Same 15-second rewind as the portrait control, clamped at 0.
     */
    public final void onFullRewindClick(View view) {
        int position = videoView.getCurrentPosition();
        videoView.seekTo(Math.max(position - 15000, 0));
    }

    /**
     * Same 15-second forward step as the portrait control, clamped to the duration.
     */
    public final void onFullForwardClick(View view) {
        int position = videoView.getCurrentPosition();
        videoView.seekTo(Math.min(position + 15000, videoView.getDuration()));
    }

    /**
     * Controls are hidden before isLocked is set, because hideControls takes the locked branch
     * once the flag is on. toggleControls then shows the lock overlay and schedules its hide.
     */
    public final void onPlaybackToggleLock(View view) {
        hideControls();
        isLocked = true;
        binding.videoContainer.setScrollEnable(false);
        toggleControls();
    }

    public final void onSpeedButtonClick(View view) {
        toggleSpeedPanel();
    }

    /**
     * For source type 3 this opens the episode picker in download mode. Other types download the
     * whole video directly.
     */
    public final void onDownloadClick(View view) {
        if (videoInfo == null) return;

        if (videoInfo.getSourceType() == 3) {
            showEpisodePopup(true);
        } else {
            playOrDownload();
        }
    }

    public void playOrDownload() {
        // 46: finished, 45 and 47: paused, waiting to be resumed
        if (downloadState == 46) return;

        // A paused task is resumed instead of being queued again.
        if (downloadState == 45 || downloadState == 47) {
            downloadManager.resumeDownload(videoId);
            return;
        }

        // Off Wi-Fi, the user confirms in the mobile-network dialog before the same start path
        // runs.
        if (!AppUtils.isWifiConnected(activity)) {
            DownloadDialogs.showMobileNetworkDialog(activity, this::checkDownloadsAndStart);
        } else {
            checkDownloadsAndStart();
        }
    }

    /**
     * The "added" toast appears only when no task for this video exists yet. The button switches
     * to its preparing state before the URL is resolved on a background thread.
     */
    public final void checkDownloadsAndStart() {
        boolean existsDownload = false;
        List<DownloadFile> downloads = downloadManager.queryDownloadTasks(false);
        if (downloads != null && !downloads.isEmpty()) {
            for (DownloadFile item : downloads) {
                if (Objects.equals(item.getVideoId(), videoInfo.getId())) {
                    existsDownload = true;
                    break;
                }
            }

        }

        if (!existsDownload) {
            DialogHelper.showToastDialog(activity, activity.getString(R.string.add_download_list));
        }

        binding.ivDownload.setVisibility(View.GONE);
        binding.tvDownload.setText(activity.getString(R.string.preparing));
        binding.layoutDownloadProgress.setVisibility(View.GONE);

        new Thread(this::prepareDownloadAsync).start();
    }

    /**
     * The default source URL is resolved off the main thread. The task is then started on the UI
     * thread, where the permission request has to run.
     */
    public final void prepareDownloadAsync() {
        String url = CommonUtils.getDefaultSourceUrl(videoInfo.getVideoSources());
        String title = videoInfo.getTitle();
        String roles = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
        activity.runOnUiThread(() -> startDownloadTask(url, title, roles));
    }

    public final void startDownloadTask(String url, String title, String roles) {
        // On Android 13 and later, notification permission is requested with code 1001. The
        // download starts right away whatever the answer turns out to be.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001);
            }
        }
        downloadManager.startDownload(videoInfo, null, null, null, videoInfo.getRuntime(), url, null, title, roles);
    }

    public final void onDownloadAllClick(List<Integer> ids, View view) {
        downloadEpisodes(ids);
    }

    public void startDownloadBackground(List<Integer> selectedIds) {
        new Thread(() -> enqueueSelectedEpisodes(selectedIds)).start();
    }

    /**
     * For each id, this fetches the episode's sources and prefers the one flagged default, else
     * the first. It then looks up the episode in episodes to get its numbers and queues the
     * download on the UI thread. Ids without sources are skipped. The episode lookup's get() needs
     * the id to be present in episodes.
     */
    public final void enqueueSelectedEpisodes(List<Integer> ids) {
        for (int episodeId : ids) {
            List<CmsVideoSource> qualities = CommonUtils.getEpisodeSources(videoInfo.getId(), episodeId);
            if (qualities == null || qualities.isEmpty()) {
                continue;
            }

            CmsVideoSource quality = Stream.of(qualities).anyMatch(VideoController::isDefaultVideoSource)
                    ? Stream.of(qualities).filter(VideoController::isDefaultSourceOption).findFirst().get()
                    : qualities.get(0);
            String url = quality.getVideoSource();
            SeriesBean episodeData = Stream.of(episodes)
                    .filter(item -> isEpisodeOf(episodeId, item))
                    .findFirst()
                    .get();

            // A title "Show" with season 2 and episode 5 gives "ShowS2E5".
            String title = videoInfo.getTitle() + "S" + episodeData.getSeason_number() + "E" + episodeData.getEpisode_number();

            String roles = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
            activity.runOnUiThread(() -> enqueueDownload(episodeId, episodeData, url, title, roles));
        }
    }

    /**
     * This predicate and isDefaultSourceOption test the same flag. One drives anyMatch and the
     * other drives the filter, so the get() in the filter branch always finds an item.
     */
    public static boolean isDefaultVideoSource(CmsVideoSource item) {
        return item.getIsDefault() == 1;
    }

    public static boolean isDefaultSourceOption(CmsVideoSource item) {
        return item.getIsDefault() == 1;
    }

    public final void enqueueDownload(int episodeId, SeriesBean episodeInfo, String url, String title, String roles) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001);
            }
        }
        // Unlike the whole-video path, this passes the episode id, cover and runtime, with the
        // show title kept separate from the episode title.
        downloadManager.startDownload(videoInfo, episodeId, episodeInfo.getCover(), episodeInfo.getRuntime(), String.valueOf(episodeInfo.getRuntime()), url, videoInfo.getTitle(), title, roles);
    }

    public final void onQualityItemClick(View view, int position) {
        activity.runOnUiThread(() -> onQualitySelected(position));
    }

    /**
     * Switches the source through qualityHelper, then closes the popup through the same toggle
     * that opened it, so listShown stays in step.
     */
    public final void onQualitySelected(int position) {
        qualityHelper.selectSource(position);
        toggleRatioPanel();
    }

    /**
     * Page p covers positions p*20 to min(size, (p+1)*20) - 1. With 45 episodes, page 2 shows
     * positions 40 to 44.
     */
    public final void onEpisodePageClick(IndexedAdapter adapter, PopupEpisodeBinding binding, int currentIndex, boolean isDownload, View view, int position) {
        adapter.setSelectedPosition(position);
        showEpisodePage(binding.episodeGrid, binding.downloadSelectedButton, episodes.subList(position * 20, Math.min(episodes.size(), (position + 1) * 20)), currentIndex, position, isDownload);
    }

    public final void onDescriptionClick(View v) {
        TextView descriptionText = binding.tvDescription;
        // Toggles between a three-line preview and the full text.
        if (descriptionText.getMaxLines() == 3) {
            descriptionText.setMaxLines(Integer.MAX_VALUE);
        } else {
            descriptionText.setMaxLines(3);
        }
    }

    public final void onSeasonButtonClick(View view) {
        showSeasonPopup();
    }

    public final void onEpisodesClick(View view) {
        showEpisodePopup(false);
    }

    public final void onCastItemClick(View view, int p) {
        Intent intent = new Intent(activity, CastAndCrewDetailActivity.class);
        // The credit object is cast to Parcelable to go into the intent. The launcher passed to
        // initialize starts the detail screen.
        intent.putExtra("cast_crew", (Parcelable) castAndCrew.get(p));
        castLauncher.launch(intent);
    }

    public final void onRelatedVideoClick(View view, int p) {
        // Opening a related video is left to the listener. With none set, the click does nothing.
        if (relatedListener != null)
            relatedListener.openVideo(relatedList.get(p).getVideoId(), relatedList.get(p).getSourceType());
    }

    public final void onEpisodeItemClick(View v, int i) {
        // Selection moves only when a player callback exists to play the episode.
        if (playerCallback != null) {
            episodeAdapter.setSelectedIndex(i);
            playerCallback.playVideo(episodes.get(i).getVideoId());
        }
    }

    /**
     * Receives the picker's result. episodes is replaced with the picked season, and the season
     * number is read from the list's first entry, so the list must not be empty.
     */
    public final void onEpisodesPicked(List<SeriesBean> episodeList, int selectedEpisodeId) {
        episodes.clear();
        episodes.addAll(episodeList);
        setSeason(episodeList.get(0).getSeason_number());
        if (playerCallback != null)
            playerCallback.playVideo(selectedEpisodeId);
    }

    /**
     * Reports that arrive after the activity starts finishing are dropped. The view update is
     * posted to the UI thread.
     */
    public final void onDownloadProgressReport(int videoId, int status, int progress) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.runOnUiThread(() -> updateDownloadButton(videoId, status, progress));
    }

    @Override
    public void onProgress(int videoId, int status, int progress) {
        onDownloadProgressReport(videoId, status, progress);
    }

    /**
     * Holds the last status reported for the current videoId. It starts at 0, which matches none
     * of the states playOrDownload checks, so that method goes on to start a new download.
     */
    public int downloadState;

    /**
     * Reports for other ids are ignored. The downloading and paused branches return early and keep
     * the progress ring visible. Finished and any other status fall through to hide it.
     */
    public final void updateDownloadButton(int videoId, int status, int progress) {
        if (this.videoId != videoId) return;
        downloadState = status;
        // 46: finished; 42, 43, 44: downloading; 45, 47: paused
        if (status == 46) {
            binding.ivDownload.setImageResource(R.mipmap.downloaded);
            binding.ivDownload.setVisibility(View.VISIBLE);
            binding.tvDownload.setText(activity.getString(R.string.done));
        } else if (status == 42 || status == 44 || status == 43) {
            binding.ivDownload.setVisibility(View.GONE);
            binding.tvDownload.setText(activity.getString(R.string.downloading));
            binding.layoutDownloadProgress.setVisibility(View.VISIBLE);
            binding.ivDownloadProgressCenter.setPadding(8, 8, 8, 8);
            binding.ivDownloadProgressCenter.setImageResource(R.mipmap.download_start);
            binding.cpbDownloadProgress.setProgress(progress);
            return;
        } else if (status == 45 || status == 47) {
            binding.ivDownload.setVisibility(View.GONE);
            binding.tvDownload.setText(activity.getString(R.string.pause));
            binding.layoutDownloadProgress.setVisibility(View.VISIBLE);
            binding.ivDownloadProgressCenter.setPadding(5, 0, 0, 0);
            binding.ivDownloadProgressCenter.setImageResource(R.mipmap.download_pause);
            binding.cpbDownloadProgress.setProgress(progress);
            return;
        } else {
            binding.ivDownload.setImageResource(R.mipmap.icon_download_white);
            binding.ivDownload.setVisibility(View.VISIBLE);
        }

        binding.layoutDownloadProgress.setVisibility(View.GONE);
    }

    /**
     * Used on the download entry path. The resume position is read from the play record on a
     * background thread, then the source is set and playback starts on the UI thread.
     */
    public final void startPlaybackFromRecord(AppCompatActivity activity) {
        String selectRoles = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
        RecordEntity record = PlayRecordManager.getInstance(activity).getRecord(videoId, selectRoles);
        int seekTo = record != null ? record.getPlayTime() : 0;
        activity.runOnUiThread(() -> seekToPosition(seekTo));
    }

    public final void seekToPosition(int seekTo) {
        playerCallback.setPlaySource(seekTo, playUrl);
        playerCallback.startPlay();
    }

    public void setBackdrop(String url) {
        activity.runOnUiThread(() -> loadBackdropImage(url));
    }

    /**
     * "http" also matches "https". Paths under /storage and /data are treated as local files and
     * played as they are.
     */
    public boolean isDirectUrl(String url) {
        return url != null && !url.isEmpty() &&
                (url.startsWith("http") || url.startsWith("/storage") || url.startsWith("/data"));
    }

    /**
     * If the screen is going away, or the player's state is already above 1, nothing is loaded. An
     * empty path shows the bundled image. Remote paths skip the memory cache, use the disk cache
     * and decode as RGB_565, which takes two bytes per pixel instead of four.
     */
    public final void loadBackdropImage(String imagePath) {
        if (videoView == null) return;
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || videoView.getPlaybackState() > 1)
            return;
        if (imagePath == null || imagePath.isEmpty()) {
            videoView.setDrawableArtwork(AppCompatResources.getDrawable(activity, R.mipmap.bg_login));
        } else {
            RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_RGB_565);
            // Relative image paths are prefixed with the image host and a fixed size segment. Full
            // http URLs are used as they are.
            String fullUrl = imagePath.startsWith("http") ? imagePath : "https://image.tmdb.org/t/p/w500" + imagePath;
            Glide.with(activity).load(fullUrl).apply(options).into(new ArtworkTarget(this));
        }
    }

    /**
     * Reads the resume time, subtitle delay and decoder choice from the record for videoId, which
     * is the episode's id for source type 3. Sources come from the video info for type 2 and from
     * the episode lookup otherwise, and the default source becomes playUrl.
     */
    public final void loadPlaybackRecord() {
        String roles = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
        RecordEntity record = PlayRecordManager.getInstance(activity).getRecord(videoId, roles);
        playTime = record != null ? record.getPlayTime() : 0;
        subtitleDelay = record != null ? record.getSubtitleDelay() : null;
        hardwareDecode = (record != null && record.getHardwareDecode() != null) ? record.getHardwareDecode() : 1;
        List<CmsVideoSource> sources;
        if (sourceType == 2) {
            sources = videoInfo.getVideoSources();
        } else
            sources = CommonUtils.getEpisodeSources(videoInfo.getId(), currentEpisode.getVideoId());

        // qualityHelper gets the full source list, so the quality popup can later switch away from
        // the default.
        qualityHelper.setSources(sources);
        playUrl = CommonUtils.getDefaultSourceUrl(sources);
        activity.runOnUiThread(this::seekToRecord);
    }

    public final void seekToRecord() {
        if (playerCallback != null) {
            playerCallback.setPlaySource(playTime, playUrl);
        }
    }

    /**
     * Runs on the UI thread at the end of loadAndPlay. It starts playback, closes the loading
     * dialog and only then fills the detail views.
     */
    public final void onPlayerReady() {
        if (playerCallback != null)
            playerCallback.startPlay();
        LoadingDialogManager.getInstance().dismiss();
        refreshDetails();
    }

    public final void refreshDetails() {
        AutoSize.autoConvertDensityOfGlobal(activity);
        binding.tvTitle.setText(activity.getString(R.string.mobile_home));
        binding.videoTitle.setText(videoInfo.getTitle());
        // The backdrop path is preferred, with the wide backdrop as the fallback.
        backdropUrl = (videoInfo.getBackdropPath() != null && !videoInfo.getBackdropPath().isEmpty()) ? videoInfo.getBackdropPath() : videoInfo.getWideBackdropPath();
        // For any type other than 2, the fullscreen title gets an episode prefix: season 1,
        // episode 3 gives "S1.E3 · " followed by the title.
        setTitle(videoInfo.getSourceType() == 2 ? binding.videoTitle.getText().toString() : "S" + currentEpisode.getSeason_number() + ".E" + currentEpisode.getEpisode_number() + " · " + binding.videoTitle.getText().toString());
        // "7.46" becomes "7.5". Locale.ROOT keeps the dot separator. A null or non-numeric vote
        // average shows "0.0".
        try {
            float rating = Float.parseFloat(videoInfo.getVoteAverage());
            String formattedRating = String.format(Locale.ROOT, "%.1f", rating);
            binding.rating.setText(formattedRating);
        } catch (Exception ignored) {
            binding.rating.setText("0.0");
        }

        binding.tvDescription.setText(videoInfo.getDescription());
        // Only the text before the first '-' of the release date is shown.
        binding.videoReleaseDate.setText(videoInfo.getReleaseDate().split("-")[0]);
        binding.videoDuration.setText(AppUtils.formatDuration(videoInfo.getRuntime()));
        // An empty certificate falls back to a fixed label that depends on the source type.
        binding.videoCertification.setText(videoInfo.getCertificate() != null && !videoInfo.getCertificate().isEmpty() ? videoInfo.getCertificate() : (videoInfo.getSourceType() == 2 ? "PG" : "TV-PG"));
        // With episodes, the episode controls and strip are shown and selected. Without them, the
        // controller registers as download listener and reports any existing task so the button
        // shows its state at once.
        if (episodes.isEmpty() == false) {
            binding.controllerFull.getEpisode().setVisibility(View.VISIBLE);
            binding.controllerFull.getNext().setVisibility(View.VISIBLE);
            binding.llEpisodes.setVisibility(View.VISIBLE);
            binding.rvEpisodes.setVisibility(View.VISIBLE);
            setSeason(currentEpisode.getSeason_number());
        } else {
            binding.llEpisodes.setVisibility(View.GONE);
            binding.rvEpisodes.setVisibility(View.GONE);
            binding.controllerFull.getEpisode().setVisibility(View.GONE);
            binding.controllerFull.getNext().setVisibility(View.GONE);

            downloadManager.setListener(this);
            List<DownloadFile> downloads = downloadManager.queryDownloadTasks(false);
            if (downloads != null && !downloads.isEmpty()) {
                DownloadFile target = Stream.of(downloads)
                        .filter(this::isDownloadOfVideo)
                        .findFirst()
                        .orElse(null);

                if (target != null) {
                    onDownloadProgressReport(target.getVideoId(), target.getStatus(), target.getProgress());
                }
            }
        }

        updateInfoText();
        // The server icon is an identicon generated from the absolute hash of the IMDb id and
        // loaded as a data URI.
        String imdb = videoInfo.getImdbId() != null ? IdenticonUtils.toBase64Image(Math.abs(videoInfo.getImdbId().hashCode())) : null;
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;

        Glide.with(MyApplication.getAppContext())
                .load("data:image/png;base64," + imdb)
                .into(binding.ivServer);
        binding.tvCastAndCrew.setVisibility(castAndCrew != null && !castAndCrew.isEmpty() ? View.VISIBLE : View.GONE);
        binding.rvCastAndCrew.setVisibility(castAndCrew != null && !castAndCrew.isEmpty() ? View.VISIBLE : View.GONE);
        CreditsAdapter creditsAdapter = new CreditsAdapter(castAndCrew, activity);
        binding.rvCastAndCrew.setAdapter(creditsAdapter);
        creditsAdapter.setOnItemClickListener(this::onCastItemClick);
        // The ratio label comes from the saved ratio key, which defaults to 0. If no option
        // matches, the label is left as it was.
        Map<Integer, String> ratios = CommonUtils.getRatioOptions(activity);
        int ratio = PreferenceStore.getInstance().getInt("sp_vod_video_ratio", 0);
        for (Map.Entry<Integer, String> entry : ratios.entrySet()) {
            if (ratio == entry.getKey()) {
                binding.controllerFull.setRatioText(entry.getValue());
                break;
            }
        }

        // Related videos load last, once videoInfo and its tags are available.
        setupRelatedList(mediaKey, mediaSubKey);
    }

    public final boolean isDownloadOfVideo(DownloadFile file) {
        // The file's id is boxed, so equals compares values rather than references.
        return file.getVideoId().equals(videoId);
    }

    public final void updateSeasonVisibility() {
        // The season button is shown only when there is more than one season to choose from.
        binding.llSeason.setVisibility(seasons.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a file-name-like label from a fixed prefix, the channel, the update date and the
     * title. The date is updatedAt in seconds times 1000, formatted as yyyyMMdd. For source type
     * 3, season 1, episode 2 of "Show" ends in "Show_S1.E2.mp4". The duration row is reset to the
     * runtime, and FileSizeCallback may later put the size in front of it.
     */
    public final void updateInfoText() {
        String mediaType = AppConfig.getInstance().getChannel();
        String date = DateUtils.formatMillis(videoInfo.getUpdatedAt() * 1000L, "yyyyMMdd");
        String base = (sourceType == 3) ? videoInfo.getTitle() + "_S" + currentEpisode.getSeason_number() + ".E" + currentEpisode.getEpisode_number() : videoInfo.getTitle();
        base += ".mp4";
        binding.tvServerName.setText("spiderman_" + mediaType + "/" + date + "/" + base);
        binding.tvServerDuration.setText(AppUtils.formatRuntime(videoInfo.getRuntime()));
    }

    /**
     * Matches an episode by video id, although the parameter is named as an index.
     */
    public static boolean isEpisodeOf(int currentEpisodeIndex, SeriesBean item) {
        return item.getVideoId() == currentEpisodeIndex;
    }

    /**
     * Matches the episode whose video id equals the record's video id.
     */
    public static boolean isRecordEpisode(RecordEntity currentRecord, SeriesBean item) {
        return item.getVideoId() == currentRecord.getVideoId();
    }

    public final String seasonLabel(Integer item) {
        return activity.getString(R.string.season) + " " + item;
    }

    /**
     * Does nothing when there are fewer than two seasons. The current season is preselected by its
     * index in the sorted list and scrolled into view after layout.
     */
    public final void showSeasonPopup() {
        if (seasons == null || seasons.isEmpty() || seasons.size() == 1) return;
        AutoSize.autoConvertDensityOfGlobal(activity);
        PopupSeasonBinding seasonBinding = PopupSeasonBinding.inflate(activity.getLayoutInflater());
        PopupWindow popup = AppUtils.showBottomPopup(activity, seasonBinding.getRoot(), binding.videoContainer, AppUtils.dp2px(800.0F));
        seasonBinding.tvSeasonTitle.setText(activity.getString(R.string.choose_season));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        seasonBinding.rvSeason.setLayoutManager(layoutManager);
        int selected = seasons.indexOf(selectedSeason);
        BaseAdapter2 adapter = new FontListAdapter(Stream.of(seasons)
                .map(this::seasonLabel)
                .toList(), activity, selected);
        seasonBinding.rvSeason.setAdapter(adapter);
        if (selected != -1) {
            seasonBinding.rvSeason.post(() -> scrollSeasonTo(seasonBinding, selected));
        }
        adapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The default item handling runs first. The loader then stays visible until
                // showSeason either dismisses the popup or returns on an empty result.
                ItemEventDefaults.onItemClick(this, view, position);
                seasonBinding.flLoading.setVisibility(View.VISIBLE);
                // The season's episodes come from the server: fetched off the main thread.
                new Thread(() -> {
                    List<SeriesBean> list = CommonUtils.getEpisodes(videoInfo.getId(), null, seasons.get(position));
                    activity.runOnUiThread(() -> showSeason(list, seasons.get(position), popup));
                }).start();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemEventDefaults.onItemLongClick(this, view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                return ItemEventDefaults.onItemKey(this, view, keyCode, event, position);
            }

            @Override
            public void onItemFocusChange(View view, int position) {
                ItemEventDefaults.onItemFocusChange(this, view, position);
            }
        });
        // The close button dismisses the popup without changing the season.
        seasonBinding.ivSeasonClose.setOnClickListener(v -> dismissPopup(popup, v));
    }

    /**
     * An empty or null fetch returns without dismissing, so the popup stays open. Otherwise
     * episodes is replaced and the strip is rebuilt before the popup closes.
     */
    public final void showSeason(List<SeriesBean> list, int season, PopupWindow popup) {
        if (list == null || list.isEmpty()) return;
        episodes.clear();
        episodes.addAll(list);
        setSeason(season);
        popup.dismiss();
    }

    public static void scrollSeasonTo(PopupSeasonBinding seasonBinding, int selected) {
        seasonBinding.rvSeason.scrollToPosition(selected);
    }

    public static void dismissPopup(PopupWindow popup, View v) {
        popup.dismiss();
    }

    /**
     * currentIndex holds the episode number, not a list position. showEpisodePage matches it
     * against episode numbers on the page shown.
     */
    public final void showEpisodePopup(boolean isDownload) {
        int currentIndex = currentEpisode.getEpisode_number();
        AutoSize.autoConvertDensityOfGlobal(activity);
        PopupEpisodeBinding episodeBinding = PopupEpisodeBinding.inflate(activity.getLayoutInflater());
        LinearLayout contentView = episodeBinding.getRoot();
        // More than 24 episodes adds the page strip, and download mode adds the storage and
        // download bar. Each of these makes the popup taller.
        int heightPx = (episodes.size() > 24
                ? (isDownload ? 1215 : 1020)
                : (isDownload ? 1100 : 900));
        episodePopup = AppUtils.showBottomPopup(activity, contentView, binding.videoContainer, AppUtils.dp2px(heightPx));

        episodeBinding.titleText.setText(activity.getString(isDownload ? R.string.download : R.string.episodes));

        if (isDownload) {
            episodeBinding.downloadBar.setVisibility(View.VISIBLE);
            episodeBinding.storageText.setVisibility(View.VISIBLE);
            episodeBinding.downloadAllButton.setText(activity.getString(R.string.download_all));
            episodeBinding.downloadSelectedButton.setText(activity.getString(R.string.download_selected));
            String storageText = activity.getString(R.string.used)
                    .replace("{1}", AppUtils.getUsedStorage())
                    .replace("{2}", AppUtils.getTotalStorage());
            episodeBinding.storageText.setText(storageText);
            // Download-all queues every episode in the loaded season, not only the page on screen.
            episodeBinding.downloadAllButton.setOnClickListener(v -> {
                List<Integer> episodeIds = Stream.of(episodes).map(SeriesBean::getVideoId).toList();
                downloadEpisodes(episodeIds);
                episodePopup.dismiss();
            });
        } else {
            episodeBinding.downloadBar.setVisibility(View.GONE);
            episodeBinding.storageText.setVisibility(View.GONE);
        }

        int spanCount = 6;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridSpacingDecoration gridSpacingItemDecoration = new GridSpacingDecoration(6, 30, false);
        episodeBinding.episodeGrid.addItemDecoration(gridSpacingItemDecoration);
        episodeBinding.episodeGrid.setLayoutManager(gridLayoutManager);
        List<SeriesBean> displayList;
        RecyclerView targetRecycler;
        TextView selectionLabel;
        int page;
        // Long seasons are split into pages of 20 episodes
        if (episodes.size() > 24) {
            episodeBinding.pageList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            episodeBinding.pageList.setLayoutManager(layoutManager);
            episodeBinding.pageList.addItemDecoration(
                    new SpacingItemDecoration(
                            0,
                            0,
                            AppConfig.getInstance().getLocale().contains("ar") ? 30 : 0,
                            AppConfig.getInstance().getLocale().contains("ar") ? 0 : 30
                    )
            );
            List<String> labels = buildEpisodeRanges(episodes);
            int indexOfCurrentEpisodeData = Stream.of(episodes)
                    .map(SeriesBean::getVideoId).toList()
                    .indexOf(currentEpisode.getVideoId());
            // The page comes from the current episode's list position: position 27 gives page 1,
            // which shows positions 20 to 39.
            page = indexOfCurrentEpisodeData / 20;
            IndexedAdapter adapter = new IndexedAdapter(labels, page, activity);
            episodeBinding.pageList.setAdapter(adapter);
            int finalCurrentIndex = currentIndex;
            adapter.setOnItemClickListener((view, position) -> onEpisodePageClick(adapter, episodeBinding, finalCurrentIndex, isDownload, view, position));
            // The page strip, not the grid, is scrolled to the page that holds the current
            // episode.
            episodeBinding.pageList.post(() -> scrollEpisodeGrid(episodeBinding, indexOfCurrentEpisodeData));
            displayList = episodes.subList(page * 20, Math.min(episodes.size(), (page + 1) * 20));
            targetRecycler = episodeBinding.episodeGrid;
            selectionLabel = episodeBinding.downloadSelectedButton;
        } else {
            episodeBinding.pageList.setVisibility(View.GONE);
            targetRecycler = episodeBinding.episodeGrid;
            selectionLabel = episodeBinding.downloadSelectedButton;
            page = 0;
            displayList = episodes;
        }

        showEpisodePage(targetRecycler, selectionLabel, displayList, currentIndex, page, isDownload);
        episodeBinding.closeButton.setOnClickListener(v -> episodePopup.dismiss());
    }

    /**
     * Scrolls the page strip to the page that holds the index, so index 45 scrolls to page 2.
     */
    public static void scrollEpisodeGrid(PopupEpisodeBinding episodeBinding, int indexOfCurrentEpisodeData) {
        episodeBinding.pageList.scrollToPosition(indexOfCurrentEpisodeData / 20);
    }

    /**
     * Labels follow the map's iteration order. initialIndex is -1 when the saved ratio has no
     * label.
     */
    public void showRatioDialog() {
        Map<Integer, String> ratios = CommonUtils.getRatioOptions(activity);
        int savedRatio = PreferenceStore.getInstance().getInt("sp_vod_video_ratio", 0);
        List<String> labels = new ArrayList<>(ratios.values());
        int initialIndex = labels.indexOf(ratios.get(savedRatio));
        DialogHelper.showRatioDialog(activity, labels, initialIndex, which -> applyRatio(ratios, labels, which));
    }

    public final void applyRatio(Map<Integer, String> ratios, List<String> labels, int which) {
        // The key at the same position as the chosen label is used. This works because one map's
        // keySet and values iterate in the same order.
        int ratio = (int) ratios.keySet().toArray()[which];
        PreferenceStore.getInstance().putInt("sp_vod_video_ratio", ratio);
        binding.controllerFull.setRatioText(labels.get(which));
        videoView.setResizeMode(ratio);
    }

    /**
     * A delay of 0.5 shows "+ 0.5 s", -0.3 shows "- 0.3 s" and 0 shows " 0.0 s".
     */
    public final void updateDelayText(TextView tvProgress) {
        double delay = subtitleDelay == null ? 0 : subtitleDelay;
        String symbol = delay > 0 ? "+" : (delay == 0 ? "" : "-");
        tvProgress.setText(String.format("%s %s s", symbol, Math.abs(delay)));
    }

    /**
     * The value is rounded through a one-decimal format so that repeated 0.1 steps do not drift:
     * 0.30000000000000004 becomes 0.3. Locale.ROOT keeps a dot, which Double.valueOf can parse.
     */
    public final void onDelayDecrease(PopupVideoSettingBinding settingBinding, View v) {
        double current = subtitleDelay == null ? 0 : subtitleDelay;
        current -= 0.1;
        subtitleDelay = Double.valueOf(String.format(Locale.ROOT, "%.1f", current));
        updateDelayText(settingBinding.tvDelay);
    }

    /**
     * Uses the same one-decimal rounding as onDelayDecrease, so the value stays a clean tenth.
     */
    public final void onDelayIncrease(PopupVideoSettingBinding settingBinding, View v) {
        double current = subtitleDelay == null ? 0 : subtitleDelay;
        current += 0.1;
        subtitleDelay = Double.valueOf(String.format(Locale.ROOT, "%.1f", current));
        updateDelayText(settingBinding.tvDelay);
    }

    /**
     * Shows a bottom popup whose list setupSpeedList builds from qualityHelper's source names. Its
     * close button goes back through toggleRatioPanel.
     */
    public final void showRatioPopup() {
        hideControls();
        AutoSize.autoConvertDensityOfGlobal(activity);

        PopupQualityBinding qualityBinding = PopupQualityBinding.inflate(activity.getLayoutInflater());
        FrameLayout popupView = qualityBinding.getRoot();

        ratioPopup = AppUtils.showBottomPopup(activity, popupView, binding.videoContainer, AppUtils.dp2px(220.0F));

        setupSpeedList(qualityBinding.rvQuality);
        qualityBinding.ivSpeedClose.setOnClickListener(v -> toggleRatioPanel());
    }

    /**
     * listShown chooses the branch and flips on every call, so open and close have to go through
     * this method to stay paired.
     */
    public void toggleRatioPanel() {
        if (!listShown) {
            showRatioPopup();
        } else {
            dismissRatioPopup();
        }
        listShown = !listShown;
    }

    public final void dismissRatioPopup() {
        hideControls();
        if (ratioPopup != null && ratioPopup.isShowing()) {
            ratioPopup.dismiss();
        }
    }

    /**
     * Opens a focusable, full-height popup on the right side, 40% of the screen wide. The window
     * is dimmed to alpha 0.5 while it is shown and restored on dismiss.
     */
    public final void showSettingPopup() {
        hideControls();

        PopupVideoSettingBinding settingBinding = PopupVideoSettingBinding.inflate(activity.getLayoutInflater());
        int popupWidth = (int) (binding.getRoot().getResources().getDisplayMetrics().widthPixels * 0.4);
        PopupWindow popup = new PopupWindow(settingBinding.getRoot(), popupWidth, -1, true);

        popup.setAnimationStyle(R.style.PopupRightAnimation);
        popup.showAtLocation(binding.getRoot(), Gravity.END, 0, 0);

        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.5f;
        activity.getWindow().setAttributes(attributes);
        popup.setOnDismissListener(this::restoreWindowAlpha);

        settingBinding.getRoot().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN
        );

        updateDelayText(settingBinding.tvDelay);
        settingBinding.ibMinus.setOnClickListener(v -> onDelayDecrease(settingBinding, v));
        settingBinding.ibPlus.setOnClickListener(v -> onDelayIncrease(settingBinding, v));
        updateSubtitleSizeButtons(settingBinding);

        // The circle and the label for each size both save the same size value, so either one can
        // be tapped.
        settingBinding.viewSmall.setOnClickListener(v -> onSubtitleSizeSmall(settingBinding, v));
        settingBinding.tvSmall.setOnClickListener(v -> onSubtitleSizeTiny(settingBinding, v));
        settingBinding.viewMedium.setOnClickListener(v -> onSubtitleSizeMedium(settingBinding, v));
        settingBinding.tvMedium.setOnClickListener(v -> onSubtitleSizeNormal(settingBinding, v));
        settingBinding.viewLarge.setOnClickListener(v -> onSubtitleSizeLarge(settingBinding, v));
        settingBinding.tvLarge.setOnClickListener(v -> onSubtitleSizeHuge(settingBinding, v));

        boolean hasBackground = PreferenceStore.getInstance().getBoolean("flutter.subtitleBackground", false);
        settingBinding.ivSubtitleBg.setImageResource(hasBackground ? R.mipmap.switch_on : R.mipmap.switch_off);
        settingBinding.ivSubtitleBg.setOnClickListener(v -> onSubtitleBackgroundToggle(settingBinding, v));

        settingBinding.ivHardwareAcceleration.setImageResource(hardwareDecode == 1 ? R.mipmap.switch_on : R.mipmap.switch_off);
        settingBinding.ivHardwareAcceleration.setOnClickListener(v -> toggleHardwareDecode(settingBinding, v));
    }

    /**
     * Saves the small size, 0.04 of the video view's shorter side. On a 1080-pixel side that is
     * about 43 px before the sp conversion.
     */
    public final void onSubtitleSizeTiny(PopupVideoSettingBinding settingBinding, View v) {
        PreferenceStore.getInstance().putString("flutter.subtitleSize2", String.valueOf(0.04f));
        updateSubtitleSizeButtons(settingBinding);
        binding.subtitleViewVer.setTextSize(AppUtils.px2sp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.04f));
    }

    /**
     * Saves the small size, 0.04 of the shorter side, and resizes the subtitle at once.
     */
    public final void onSubtitleSizeSmall(PopupVideoSettingBinding settingBinding, View v) {
        PreferenceStore.getInstance().putString("flutter.subtitleSize2", String.valueOf(0.04f));
        updateSubtitleSizeButtons(settingBinding);
        binding.subtitleViewVer.setTextSize(AppUtils.px2sp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.04f));
    }

    /**
     * Saves the medium size, 0.053 of the shorter side, which is also the default.
     */
    public final void onSubtitleSizeMedium(PopupVideoSettingBinding settingBinding, View v) {
        PreferenceStore.getInstance().putString("flutter.subtitleSize2", String.valueOf(0.053f));
        updateSubtitleSizeButtons(settingBinding);
        binding.subtitleViewVer.setTextSize(AppUtils.px2sp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.053f));
    }

    /**
     * Saves the medium size, 0.053 of the shorter side, the same value as the circle control.
     */
    public final void onSubtitleSizeNormal(PopupVideoSettingBinding settingBinding, View v) {
        PreferenceStore.getInstance().putString("flutter.subtitleSize2", String.valueOf(0.053f));
        updateSubtitleSizeButtons(settingBinding);
        binding.subtitleViewVer.setTextSize(AppUtils.px2sp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.053f));
    }

    /**
     * Saves the large size, 0.067 of the shorter side.
     */
    public final void onSubtitleSizeLarge(PopupVideoSettingBinding settingBinding, View v) {
        PreferenceStore.getInstance().putString("flutter.subtitleSize2", String.valueOf(0.067f));
        updateSubtitleSizeButtons(settingBinding);
        binding.subtitleViewVer.setTextSize(AppUtils.px2sp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.067f));
    }

    /**
     * Saves the large size, 0.067 of the shorter side, the same value as the circle control.
     */
    public final void onSubtitleSizeHuge(PopupVideoSettingBinding settingBinding, View v) {
        PreferenceStore.getInstance().putString("flutter.subtitleSize2", String.valueOf(0.067f));
        updateSubtitleSizeButtons(settingBinding);
        binding.subtitleViewVer.setTextSize(AppUtils.px2sp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.067f));
    }

    /**
     * Comparing floats exactly works here because the stored strings come from String.valueOf of
     * these same float literals and parse back to identical values. An unparseable value falls
     * back to medium, and any unknown value selects large.
     */
    public final void updateSubtitleSizeButtons(PopupVideoSettingBinding settingBinding) {
        float size;
        try {
            size = Float.parseFloat(PreferenceStore.getInstance().getString("flutter.subtitleSize2", String.valueOf(0.053f)));
        } catch (Exception e) {
            VideoLog.error("setSubtitleSizeMode: " + e.getMessage());
            size = 0.053f;
        }
        if (size == 0.04f) {
            settingBinding.viewSmall.setBackgroundResource(R.drawable.shape_circle_subtitle_select);
            settingBinding.viewMedium.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            settingBinding.viewLarge.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            settingBinding.tvSmall.setTextColor(ContextCompat.getColor(activity, R.color.white));
            settingBinding.tvMedium.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            settingBinding.tvLarge.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
        } else if (size == 0.053f) {
            settingBinding.viewSmall.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            settingBinding.viewMedium.setBackgroundResource(R.drawable.shape_circle_subtitle_select);
            settingBinding.viewLarge.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            settingBinding.tvSmall.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            settingBinding.tvMedium.setTextColor(ContextCompat.getColor(activity, R.color.white));
            settingBinding.tvLarge.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
        } else {
            settingBinding.viewSmall.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            settingBinding.viewMedium.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            settingBinding.viewLarge.setBackgroundResource(R.drawable.shape_circle_subtitle_select);
            settingBinding.tvSmall.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            settingBinding.tvMedium.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            settingBinding.tvLarge.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
    }

    /**
     * Undoes the dimming applied in showSettingPopup, and runs when the settings popup is
     * dismissed.
     */
    public final void restoreWindowAlpha() {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * Flips the saved flag and applies the matching subtitle background at once, so the change is
     * visible without reopening.
     */
    public final void onSubtitleBackgroundToggle(PopupVideoSettingBinding settingBinding, View v) {
        if (PreferenceStore.getInstance().getBoolean("flutter.subtitleBackground", false)) {
            PreferenceStore.getInstance().putBoolean("flutter.subtitleBackground", false);
            settingBinding.ivSubtitleBg.setImageResource(R.mipmap.switch_off);
            binding.subtitleViewVer.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
        } else {
            PreferenceStore.getInstance().putBoolean("flutter.subtitleBackground", true);
            binding.subtitleViewVer.setBackgroundColor(ContextCompat.getColor(activity, R.color.subtitle_bg));
            settingBinding.ivSubtitleBg.setImageResource(R.mipmap.switch_on);
        }
    }

    /**
     * The new decoder choice goes to the player through playerCallback. Here it is only kept in
     * the field and shown on the switch.
     */
    public final void toggleHardwareDecode(PopupVideoSettingBinding settingBinding, View v) {
        hardwareDecode = (hardwareDecode == 1 ? 0 : 1);
        settingBinding.ivHardwareAcceleration.setImageResource(hardwareDecode == 1 ? R.mipmap.switch_on : R.mipmap.switch_off);
        if (playerCallback != null) {
            playerCallback.setHardwareDecode(hardwareDecode);
        }
    }

    /**
     * An empty selection is ignored. Off Wi-Fi, the dialog must be confirmed first. Both paths
     * dismiss episodePopup, so they expect the episode popup to be open.
     */
    public final void downloadEpisodes(List<Integer> selectedIds) {
        if (selectedIds == null || selectedIds.isEmpty()) return;

        if (!AppUtils.isWifiConnected(activity)) {
            DownloadDialogs.showMobileNetworkDialog(activity, () -> downloadAfterPermission(selectedIds));
        } else {
            startDownloadBackground(selectedIds);
            episodePopup.dismiss();
            DialogHelper.showToastDialog(activity, activity.getString(R.string.add_download_list));
        }
    }

    /**
     * Runs after the mobile-network dialog is confirmed, with the same steps as the Wi-Fi branch.
     */
    public final void downloadAfterPermission(List<Integer> selectedIds) {
        startDownloadBackground(selectedIds);
        episodePopup.dismiss();
        DialogHelper.showToastDialog(activity, activity.getString(R.string.add_download_list));
    }

    public final void scrollEpisodesTo(int i) {
        binding.rvEpisodes.scrollToPosition(i);
    }

    /**
     * Hides the controls, opens the speed bottom popup and wires its list and seek bar. Its close
     * button goes back through toggleSpeedPanel.
     */
    public final void showSpeedPopup() {
        hideControls();
        AutoSize.autoConvertDensityOfGlobal(activity);
        PopupSpeedBinding speedBinding = PopupSpeedBinding.inflate(activity.getLayoutInflater());
        FrameLayout popupView = speedBinding.getRoot();
        speedPopup = AppUtils.showBottomPopup(activity, popupView, binding.videoContainer, AppUtils.dp2px(220.0F));
        setupSpeedSelector(speedBinding.rvSpeed, speedBinding.seekSpeed);
        speedBinding.ivSpeedClose.setOnClickListener(this::onSpeedClose);
    }

    public final void onSpeedClose(View v) {
        toggleSpeedPanel();
    }

    public final void dismissSpeedPopup() {
        hideControls();
        if (speedPopup != null && speedPopup.isShowing()) {
            speedPopup.dismiss();
        }
    }

    /**
     * speedShown flips on every call, so the speed popup has to be opened and closed through this
     * method.
     */
    public void toggleSpeedPanel() {
        if (!speedShown) {
            showSpeedPopup();
        } else {
            dismissSpeedPopup();
        }
        speedShown = !speedShown;
    }

    /**
     * Lists qualityHelper's source names with the current one highlighted. A tap goes through
     * onQualityItemClick, which selects the source and closes the popup.
     */
    public void setupSpeedList(RecyclerView qualityRecycler) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        qualityRecycler.setLayoutManager(layoutManager);
        BoldSelectAdapter adapter = new BoldSelectAdapter(qualityHelper.getSourceNames(), qualityHelper.getSelectedIndex(), activity);
        qualityRecycler.setAdapter(adapter);
        qualityRecycler.setHasFixedSize(false);
        qualityRecycler.setAnimation(null);
        adapter.setOnItemClickListener(this::onQualityItemClick);
    }

    /**
     * Keeps the list and the seek bar in step. Tapping an item moves the bar, and that change also
     * fires onProgressChanged. Dragging the bar moves the list selection.
     */
    public void setupSpeedSelector(RecyclerView qualityRecycler, SeekBar seekBar) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        qualityRecycler.setLayoutManager(layoutManager);
        SpeedAdapter speedAdapter = new SpeedAdapter(AppUtils.getSpeedOptionsMultiline(), speedIndex, activity);
        qualityRecycler.setAdapter(speedAdapter);
        qualityRecycler.setHasFixedSize(false);
        qualityRecycler.setAnimation(null);
        speedAdapter.setOnItemClickListener((view, position) -> onSpeedSeek(seekBar, view, position));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                activity.runOnUiThread(() -> applySpeedIndex(progress, speedAdapter));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public final void applySpeedIndex(int progress, SpeedAdapter speedAdapter) {
                speedIndex = progress;
                speedAdapter.setSelectedPosition(progress);
                // The option text is turned into a rate: "1.5x" gives 1.5, and a trailing
                // "\nNormal" is removed before parsing.
                videoView.setSpeed(Float.parseFloat(AppUtils.getSpeedOptionsMultiline().get(progress).replace("x", "").replace("\nNormal", "")));
            }
        });
    }

    public final void onSpeedSeek(SeekBar seekBar, View v, int p) {
        activity.runOnUiThread(() -> applySpeed(p, seekBar));
    }

    /**
     * Uses the same parsing as applySpeedIndex, so the rate matches whether it was set from the
     * list or the bar.
     */
    public final void applySpeed(int p, SeekBar seekBar) {
        speedIndex = p;
        seekBar.setProgress(p);
        videoView.setSpeed(Float.parseFloat(AppUtils.getSpeedOptionsMultiline().get(p).replace("x", "").replace("\nNormal", "")));
    }

    /**
     * In download mode, episodes of this video that already have download tasks are pre-marked in
     * watchedIds. The highlighted item is found by episode number within this page, and is -1 when
     * the current episode is on another page. selectedIds starts empty for each page shown.
     */
    public final void showEpisodePage(RecyclerView episodeRecycler, TextView downloadSelectedText, List<SeriesBean> data, int currentIndex, int currentPage, boolean isDownload) {
        List<Integer> watchedIds = new ArrayList<>();
        if (isDownload) {
            List<DownloadFile> downloads = downloadManager.queryDownloadTasks(false);
            if (downloads != null && !downloads.isEmpty()) {
                for (DownloadFile file : downloads) {
                    if (Objects.equals(file.getVideoId(), videoInfo.getId())) {
                        watchedIds.add(file.getEpisodeId());
                    }
                }
            }
        }

        int selectedIndex = Stream.of(data)
                .map(SeriesBean::getEpisode_number).toList()
                .indexOf(currentIndex);

        EpisodeAdapter adapter = new EpisodeAdapter(data, selectedIndex, selectedSeason, watchedIds, activity);
        episodeRecycler.setAdapter(adapter);
        List<Integer> selectedIds = new ArrayList<>();
        downloadSelectedText.setOnClickListener(v -> onDownloadAllClick(selectedIds, v));
        adapter.setOnItemClickListener((view, position) -> onDownloadItemClick(isDownload, watchedIds, data, selectedIds, adapter, downloadSelectedText, currentPage, view, position));
    }

    /**
     * In download mode, an episode that is already marked is ignored. Otherwise it is marked,
     * added to the selection, and the button shows the count, such as "(3)". In play mode, the
     * page position maps back to the season list: page 1, position 3 gives 23.
     */
    public final void onDownloadItemClick(boolean isDownload, List<Integer> watchedIds, List<SeriesBean> data, List<Integer> selectedIds, EpisodeAdapter adapter, TextView downloadSelectedText, int currentPage, View view, int position) {
        if (isDownload) {
            if (watchedIds.contains(data.get(position).getVideoId()))
                return;
            watchedIds.add(data.get(position).getVideoId());
            selectedIds.add(data.get(position).getVideoId());
            adapter.setWatchedIds(watchedIds);
            downloadSelectedText.setText(activity.getString(R.string.download_selected) + "(" + selectedIds.size() + ")");
            downloadSelectedText.setBackgroundResource(R.drawable.shape_radius_red_select_12);
            downloadSelectedText.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            if (playerCallback != null) {
                adapter.setSelectedIndex(position);
                binding.rvEpisodes.scrollToPosition(currentPage * 20 + position);
                episodeAdapter.setSelectedIndex(currentPage * 20 + position);
                playerCallback.playVideo(data.get(position).getVideoId());
            }
            episodePopup.dismiss();
        }
    }

    /**
     * Builds one label for each page of 20. With 45 episodes numbered 1 to 45, totalPages is
     * (45+19)/20 = 3 and the labels are "1-20", "21-40" and "41-45". A final page holding a single
     * episode shows only its number.
     */
    public final List<String> buildEpisodeRanges(List<SeriesBean> episodeList) {
        List<String> ranges = new ArrayList<>();
        int totalEpisodes = episodeList.size();
        if (totalEpisodes == 0) return ranges;

        int totalPages = (totalEpisodes + 19) / 20;

        for (int i = 0; i < totalPages; i++) {
            int start = i * 20;
            int end = Math.min(start + 19, totalEpisodes - 1);
            int from = episodeList.get(start).getEpisode_number();
            int to = episodeList.get(end).getEpisode_number();
            String label = (start == end) ? String.valueOf(from) : from + "-" + to;
            ranges.add(label);
        }
        return ranges;
    }

    public String getCurrentSpeedLabel() {
        // Only the first line of a multi-line option is used, so "1.0x\nNormal" shows as "1.0x".
        return AppUtils.getSpeedOptionsMultiline().get(speedIndex).split("\n")[0];
    }


    /** Moves the seek bars and time labels to the player's position now (e.g. once prepared). */
    public final ProgressUpdater progressUpdater = () -> {
        portraitControl.updateProgress();
        fullControl.updateProgress();
    };

    /**
     * Has a single method, so progressUpdater above can be written as a lambda.
     */
    public interface ProgressUpdater {
        void refresh();
    }

    /** A paused player keeps its controls on screen. */
    public void onPlaybackPaused() {
        cancelHideControls();
    }

    /** Playing again, the controls hide after the usual delay. */
    public void onPlaybackResumed() {
        scheduleHideControls();
    }

    public void releaseViews() {
        portraitControl.startUpdating();
        fullControl.startUpdating();
    }

    /**
     * Returns the saved subtitle fraction, falling back to 0.053 when the value is missing or
     * cannot be parsed.
     */
    public float getSubtitleSize() {
        float size = 0.053f;
        try {
            size = Float.parseFloat(PreferenceStore.getInstance().getString("flutter.subtitleSize2", String.valueOf(0.053f)));
        } catch (Exception ignored) {
        }
        return size;
    }

    public void setTitle(String title) {
        fullControl.getTitle().setText(title);
    }

    /**
     * Shows the control layer for the current mode without scheduling an auto-hide, so it stays
     * up, as at the end of playback.
     */
    public void showFullControls() {
        if (isFullscreen) {
            fullControl.setVisibility(View.VISIBLE);
            fullControl.show();
        } else {
            portraitControl.setVisibility(View.VISIBLE);
            portraitControl.show();
        }
    }

    /**
     * When locked, only the lock overlay is hidden, and the method returns before cancelling any
     * pending hide. When unlocked, the pending hide is cancelled and the current mode's control is
     * hidden.
     */
    public void hideControls() {
        if (isLocked) {
            binding.frameLocked.setVisibility(View.GONE);
            return;
        }
        handler.removeCallbacks(hideControlsTask);
        if (isFullscreen) {
            fullControl.setVisibility(View.GONE);
            fullControl.hide();
        } else {
            portraitControl.setVisibility(View.GONE);
            portraitControl.hide();
        }
    }

    public void cancelHideControls() {
        handler.removeCallbacks(hideControlsTask);
    }

    /**
     * Removing the task before posting it keeps one pending hide, so each call restarts the
     * 5-second countdown.
     */
    public void scheduleHideControls() {
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);
    }

    /**
     * The hide is scheduled before either branch, so the lock overlay and the normal controls both
     * disappear after 5 seconds.
     */
    public void showControls() {
        scheduleHideControls();
        if (isLocked) {
            binding.frameLocked.setVisibility(View.VISIBLE);
            return;
        }
        if (isFullscreen) {
            fullControl.setVisibility(View.VISIBLE);
            fullControl.show();
        } else {
            portraitControl.setVisibility(View.VISIBLE);
            portraitControl.show();
        }
    }

    public void setPlayIcon(boolean playing) {
        int icon = playing ? R.mipmap.pause_circle : R.mipmap.play_circle;
        portraitControl.getBtnPlay().setImageDrawable(AppCompatResources.getDrawable(activity, icon));
        fullControl.getBtnPlay().setImageDrawable(AppCompatResources.getDrawable(activity, icon));
    }

    /**
     * When locked, this toggles only the lock overlay. When unlocked, it hides the current mode's
     * control if it is visible. Otherwise it shows the control only when the player's state is 3
     * or more.
     */
    public void toggleControls() {
        if (isLocked) {
            if (binding.frameLocked.getVisibility() == View.VISIBLE) {
                binding.frameLocked.setVisibility(View.GONE);
            } else {
                binding.frameLocked.setVisibility(View.VISIBLE);
                scheduleHideControls();
            }
            return;
        }

        boolean portraitVisible = portraitControl.getVisibility() == View.VISIBLE && !isFullscreen;
        boolean fullVisible = fullControl.getVisibility() == View.VISIBLE && isFullscreen;

        if (portraitVisible || fullVisible) {
            hideControls();
        } else if (videoView.getPlaybackState() >= 3) {
            showControls();
        }
    }

    public void toggleFullScreen() {
        if (isFullscreen) exitFullScreen();
        else enterFullScreen();
    }

    /**
     * Clears the lock, re-enables scrolling and then toggles, which shows the normal controls if
     * playback is far enough along.
     */
    public void unlockScreen() {
        binding.frameLocked.setVisibility(View.GONE);
        isLocked = false;
        binding.videoContainer.setScrollEnable(true);
        toggleControls();
    }

    /**
     * Forces landscape and hides the system bars. From API 30 this uses the insets controller,
     * with the bars showing briefly on swipe. Below that it uses the immersive-sticky flags. The
     * player then fills its parent and the portrait-only views are hidden.
     */
    public void enterFullScreen() {
        AutoSize.autoConvertDensityOfGlobal(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = activity.getWindow().getInsetsController();
            if (controller != null) {
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                controller.hide(WindowInsets.Type.systemBars());
            }
            activity.getWindow().setDecorFitsSystemWindows(false);
        } else {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        videoView.setLayoutParams(layoutParams);
        binding.videoFrame.setLayoutParams(layoutParams);
        portraitControl.setVisibility(View.GONE);
        binding.llInformation.setVisibility(View.GONE);
        binding.llToolbar.setVisibility(View.GONE);
        LinearLayout.LayoutParams playerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        binding.videoContainer.setLayoutParams(playerLayoutParams);
        // The subtitle is resized after 150 ms, so the video view has its new fullscreen size when
        // it is measured.
        videoView.postDelayed(this::resizeSubtitleForFullScreen, 150);
        isFullscreen = true;
    }

    /**
     * The subtitle size is the saved fraction of the shorter video side: 0.053 of 1080 px is about
     * 57 px, then converted to sp.
     */
    public final void resizeSubtitleForFullScreen() {
        binding.subtitleViewVer.setTextSize(AppUtils.px2sp(Math.min(videoView.getHeight(), videoView.getWidth()) * getSubtitleSize()));
    }

    /**
     * Returns to portrait with visible system bars. The player gets a 16:9 height from the shorter
     * screen side, in integer maths, so 1080 gives 1080*9/16 = 607.
     */
    public void exitFullScreen() {
        AutoSize.autoConvertDensityOfGlobal(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.black_1));
        int defaultHeight = Math.min(screenHeight, screenWidth) * 9 / 16;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                defaultHeight
        );
        videoView.setLayoutParams(layoutParams);
        // The same params object is also applied to videoFrame below, so the gravity set here
        // reaches both views.
        layoutParams.gravity = Gravity.CENTER;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = activity.getWindow().getInsetsController();
            if (controller != null) {
                controller.show(WindowInsets.Type.systemBars());
            }
            activity.getWindow().setDecorFitsSystemWindows(true);
        }
        binding.videoFrame.setLayoutParams(layoutParams);
        fullControl.setVisibility(View.GONE);
        binding.llToolbar.setVisibility(View.VISIBLE);
        binding.llInformation.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams playerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Math.min(screenHeight, screenWidth) * 9 / 16
        );
        binding.videoContainer.setLayoutParams(playerLayoutParams);
        // The subtitle is resized after the 150 ms delay, once the portrait size applies.
        videoView.postDelayed(this::resizeSubtitleForPortrait, 150);
        isFullscreen = false;
    }

    /**
     * Uses the same fraction as fullscreen, but against the smaller portrait video view.
     */
    public final void resizeSubtitleForPortrait() {
        binding.subtitleViewVer.setTextSize(AppUtils.px2sp(Math.min(videoView.getHeight(), videoView.getWidth()) * getSubtitleSize()));
    }

    /**
     * A null URL gives "". Direct URLs and local paths are used as they are. Next comes a finished
     * download with the same URL, and otherwise a new proxy URL from cacheManager.
     */
    public String resolvePlayUrl(String originalUrl) {
        if (originalUrl == null) return "";
        binding.controllerFull.getBtnAirplay().setVisibility(View.GONE);

        if (isDirectUrl(originalUrl)) {
            return originalUrl;
        }
        String downloadPath = findDownloadedPath(originalUrl);
        if (downloadPath != null) {
            return downloadPath;
        }

        return buildProxyUrl(originalUrl);
    }

    /**
     * Matches a task by download URL. Only a finished task gives a path, and that path is also
     * reported to playerCallback.
     */
    public final String findDownloadedPath(String originalUrl) {
        List<DownloadFile> downloads = downloadManager.queryDownloadTasks(false);
        if (downloads == null || downloads.isEmpty()) return null;
        DownloadFile match = Stream.of(downloads)
                .filter(item -> isSameDownloadUrl(originalUrl, item))
                .findFirst()
                .orElse(null);

        if (match != null && match.getStatus() == 46) {
            if (playerCallback != null) {
                playerCallback.onLocalFileFound(match.getFilePath());
            }
            return match.getFilePath();
        }

        return null;
    }

    public static boolean isSameDownloadUrl(String originalUrl, DownloadFile item) {
        return item.getDownloadUrl().equals(originalUrl);
    }

    public final String buildProxyUrl(String originalUrl) {
        // Release the previous proxy session before opening a new one
        if (sessionId != null && !sessionId.isEmpty()) {
            SdkManager.getInstance(activity).deletePlay(sessionId);
        }

        // Each proxied play gets a fresh random session id, which the next call uses to release
        // it.
        sessionId = UUID.randomUUID().toString();
        String proxyUrl = cacheManager.getPlayUrl(sessionId, originalUrl);
        // The size lookup targets the proxy URL, so its Content-Length header is what
        // FileSizeCallback shows.
        startFileSizeLookup(proxyUrl);
        return proxyUrl;
    }

    public final void startFileSizeLookup(String url) {
        new Thread(() -> fetchFileSize(url)).start();
    }

    /**
     * Asks HttpUtil for only the Content-Length header. FileSizeCallback formats the value and
     * shows it.
     */
    public final void fetchFileSize(String url) {
        HttpUtil.fetchHeader(url, "Content-Length", new FileSizeCallback(this));
    }

    /**
     * With no episodes, or at the last episode of the last season, playback stops and the controls
     * stay up. At the end of any other season, the next season loads and plays its first episode.
     * Otherwise the next list entry plays.
     */
    public void playNextEpisode() {
        if (episodes.isEmpty()) {
            setPlayIcon(false);
            showFullControls();
            return;
        }
        if (episodeIndex == episodes.size() - 1) {
            // Last episode of the season: continue with the next season
            if (selectedSeason == seasons.get(seasons.size() - 1)) {
                setPlayIcon(false);
                showFullControls();
                return;
            }
            // seasons is sorted ascending and the current season is not the last, so currentIndex
            // + 1 is a valid index.
            int currentIndex = seasons.indexOf(selectedSeason);
            loadSeasonAndPlay(seasons.get(currentIndex + 1), true);
            return;
        }

        SeriesBean next = episodes.get(episodeIndex + 1);
        if (playerCallback != null) playerCallback.playVideo(next.getVideoId());
    }

    /**
     * Mirrors playNextEpisode. At the first episode of a season it loads the previous season and
     * plays that season's last episode, and it stops at the first season.
     */
    public void playPreviousEpisode() {
        if (episodes.isEmpty()) {
            setPlayIcon(false);
            showFullControls();
            return;
        }

        if (episodeIndex == 0) {
            // First episode of the season: continue with the previous season
            if (selectedSeason == seasons.get(0)) {
                setPlayIcon(false);
                showFullControls();
                return;
            }

            // The current season is not the first, so currentIndex - 1 is a valid index in the
            // ascending list.
            int currentIndex = seasons.indexOf(selectedSeason);
            loadSeasonAndPlay(seasons.get(currentIndex - 1), false);
            return;
        }

        SeriesBean previous = episodes.get(episodeIndex - 1);
        if (playerCallback != null) playerCallback.playVideo(previous.getVideoId());
    }

    /**
     * Another season's episodes come from the server (and the play records), so they are fetched
     * off the main thread; then its first (or, going back, its last) episode plays.
     */
    public final void loadSeasonAndPlay(int season, boolean first) {
        binding.loading.setVisibility(View.VISIBLE);
        new Thread(() -> {
            List<SeriesBean> episodeList = CommonUtils.getEpisodes(videoInfo.getId(), null, season);
            activity.runOnUiThread(() -> playSeason(season, episodeList, first));
        }).start();
    }

    /**
     * An empty or failed fetch stops playback and shows the controls. Otherwise selectedSeason and
     * episodes are replaced before the chosen episode is played through playerCallback.
     */
    public final void playSeason(int season, List<SeriesBean> episodeList, boolean first) {
        binding.loading.setVisibility(View.GONE);
        if (episodeList == null || episodeList.isEmpty()) {
            setPlayIcon(false);
            showFullControls();
            return;
        }

        selectedSeason = season;
        episodes.clear();
        episodes.addAll(episodeList);
        SeriesBean episode = episodes.get(first ? 0 : episodes.size() - 1);
        if (playerCallback != null) playerCallback.playVideo(episode.getVideoId());
    }

    /**
     * With no episodes it only shows a toast. Otherwise auto-hide is cancelled and the picker
     * opens with the current season list, and the result comes back through onEpisodesPicked.
     */
    public final void showEpisodeSelector() {
        hideControls();
        if (episodes.isEmpty()) {
            Toast.makeText(activity, R.string.no_video_source, Toast.LENGTH_SHORT).show();
            return;
        }
        cancelHideControls();
        EpisodesActivity.start(activity, episodes, seasons, videoInfo.getId(), episodeIndex, this::onEpisodesPicked);
    }

    public final void showAudioSubtitle() {
        hideControls();
        // Reads the player's audio tracks now that it has them.
        playerHelper.refreshSelection();
        String audioTitle = activity.getString(R.string.audio);
        String subtitleTitle = activity.getString(R.string.subtitle);
        // The audio titles come from the refreshed tracks. A chosen subtitle goes to
        // subtitleController, and a chosen audio track is switched from the index that was
        // selected before.
        AudioAndSubtitleActivity.start(activity, audioTitle, subtitleTitle,
                Stream.of(playerHelper.getAudioTracks()).map(item -> ((AudioBean) item).getTitle()).toList(),
                subtitleController.getTitles(),
                playerHelper.getSelectedIndex(), subtitleController.getSelectedIndex(), new OnTrackSelectedListener() {
                    @Override
                    public void onSubtitleSelected(int position) {
                        subtitleController.selectSubtitleAt(position, false);
                    }

                    @Override
                    public void onAudioSelected(int position) {
                        AudioTrackManager helper = playerHelper;
                        helper.switchAudioTrack(helper.getAudioTracks(), playerHelper.getSelectedIndex(), position, true);
                    }
                });
    }

}
