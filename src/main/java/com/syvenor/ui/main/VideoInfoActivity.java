/*
 * Shows the detail page of one video on a D-pad driven screen and starts its playback. initData
 * asks DetailViewModel for the video, and onVideoInfoLoaded fills the views in bindVideoInfo and
 * requests related videos. For sourceType 3 the page also builds season, episode-title and episode
 * rows. Their selection lives in viewModel.seriesInfo and is reloaded through loadSeries and
 * onSeriesListLoaded. Other types preload their one source on a worker thread. The LiveData
 * observers remove themselves once they handle a result, so each load is paired with a new observe
 * call, and the key handlers move focus between the description, the buttons and the rows by hand.
 */
package com.syvenor.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.syvenor.bean.CheckResultBean;
import com.syvenor.bean.SeasonCollectionBean;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.data.db.VideoJoin;
import com.syvenor.data.db.bean.SeriesBean;
import com.syvenor.data.db.entity.CmsCredits;
import com.syvenor.data.db.entity.CmsTags;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppLogger;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceInfo;
import com.syvenor.utils.DisplayUtils;
import com.syvenor.utils.ImageCache;
import com.syvenor.utils.PreVideoLoadUtils;
import com.syvenor.utils.PrefsHelper;
import com.syvenor.utils.TextJoinUtils;
import com.syvenor.view.ActivityLauncher;
import com.syvenor.view.SpaceItemDecoration;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.DetailViewModel;

import databinding.VideoInfoBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import event.CheckResultEvent;
import event.DialogShownEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.RecyclerItemListener;
import listener.RecyclerItemListenerHelper;

import database.AppDatabase;

import dialog.ExitDialogListener;

import adapter.EpisodeTitleAdapter;
import adapter.RelatedVideoAdapter;
import adapter.SeasonAdapter;
import adapter.SeriesAdapter;
import adapter.TagAdapter2;

import xyz.netfly.R;

public class VideoInfoActivity extends BaseActivity<DetailViewModel, VideoInfoBinding> {

    /**
     * Id of the episode whose sources the autoplay path in onSeriesListLoaded fetched.
     * startPlayback passes videoSource only when it plays this episode.
     */
    public int currentVideoId;
    /**
     * Read from the intent in initViews. A value of 2 plays the video by its own id and hides the
     * series layout; 3 sets up the season and episode rows.
     */
    public int sourceType;
    public VideoInfoBean videoInfo;
    /**
     * Source chosen by CommonUtils.getVideoSource. It is written by loadPlayInfo on a worker
     * thread or by the autoplay observer on the main thread, and startPlayback reads it on another
     * worker thread.
     */
    public String videoSource;
    public final List<VideoJoin> relatedList = new ArrayList<>();
    public RelatedVideoAdapter relatedAdapter;
    /**
     * Episodes of the current season and title range. While loading it holds five null
     * placeholders, so every reader skips nulls.
     */
    public final List<SeriesBean> seriesList = new ArrayList<>();
    public SeriesAdapter seriesAdapter;
    /**
     * When true, the next onResume skips the record refresh. onResume always clears the flag
     * afterwards.
     */
    public boolean skipResume = false;
    /**
     * Joined names passed to the description dialog. Each stays empty when the video has none.
     */
    public String actorsText = "";
    public String creatorsText = "";
    public SeasonAdapter seasonAdapter;
    /**
     * Refilled in place by setupSeasons and handed to seriesInfo. The season adapter is built over
     * this same list in initViews.
     */
    public List<SeasonCollectionBean> seasonList = new ArrayList<>();

    @Override
    public VideoInfoBinding inflateBinding() {
        return VideoInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<DetailViewModel> getViewModelClass() {
        return DetailViewModel.class;
    }

    @Override
    public void initData() {
        int videoId = getIntent().getIntExtra("videoId", 0);
        CommonUtils.showLoading(this);
        viewModel.loadVideoInfo(this, videoId, sourceType);
        viewModel.videoInfoData.observe(this, this::onVideoInfoLoaded);
    }

    @Override
    public void initViews() {
        // Set here because the setup below and later key handling depend on it.
        sourceType = getIntent().getIntExtra("sourceType", 0);
        binding.relatedRecycler.setSelectedItemAtCentered(true);
        binding.relatedRecycler.setAnimation(null);
        SpaceItemDecoration dividerItemDecoration = new SpaceItemDecoration(DisplayUtils.dp2px(10.0F), DisplayUtils.dp2px(95.0F), DisplayUtils.dp2px(95.0F));
        binding.relatedRecycler.addItemDecoration(dividerItemDecoration);
        relatedAdapter = new RelatedVideoAdapter(this, relatedList, DisplayUtils.dp2px(250.0F));
        binding.relatedRecycler.setAdapter(relatedAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        SpaceItemDecoration dividerItemDecoration2 = new SpaceItemDecoration(DisplayUtils.dp2px(10.0F), 0, 0);
        binding.tagRecycler.addItemDecoration(dividerItemDecoration2);
        binding.tagRecycler.setLayoutManager(manager);
        binding.seriesLayout.setVisibility(sourceType == 2 ? View.GONE : View.VISIBLE);
        // Series
        if (sourceType == 3) {
            binding.seasonRecycler.setSelectedItemAtCentered(true);
            binding.seasonRecycler.setAnimation(null);
            seasonAdapter = new SeasonAdapter(seasonList, this);
            binding.seasonRecycler.setAdapter(seasonAdapter);

            SpaceItemDecoration dividerItemDecoration1 = new SpaceItemDecoration(DisplayUtils.dp2px(10.0F), DisplayUtils.dp2px(95.0F), DisplayUtils.dp2px(95.0F));
            binding.episodeRecycler.addItemDecoration(dividerItemDecoration1);
            binding.episodeRecycler.setSelectedItemAtCentered(true);
            binding.episodeRecycler.setAnimation(null);
            seriesAdapter = new SeriesAdapter(seriesList, this);
            binding.episodeRecycler.setAdapter(seriesAdapter);
            SpaceItemDecoration dividerItemDecoration3 = new SpaceItemDecoration(DisplayUtils.dp2px(20.0F), DisplayUtils.dp2px(95.0F), DisplayUtils.dp2px(95.0F));
            binding.episodeTitleRecycler.addItemDecoration(dividerItemDecoration3);
            binding.episodeTitleRecycler.setSelectedItemAtCentered(true);
            binding.episodeTitleRecycler.setAnimation(null);
        }
        binding.playButton.setBackgroundResource(R.drawable.selector_button2);
        // For these two channel values the play button always shows watch_now with its icon. Other
        // channels decide from the check result cached in preferences.
        if (DisplayUtils.getChannel().equals("zoku") ||
                DisplayUtils.getChannel().equals("9998")) {
            binding.playText.setText(R.string.watch_now);
            binding.playIcon.setVisibility(View.VISIBLE);
        } else {
            CheckResultBean checkResultBean = (CheckResultBean) PrefsHelper.getInstance().getObject("sp_check_result",
                    CheckResultBean.class);
            // A missing check result, or one whose expiry time is earlier than its own current
            // timestamp, shows connect_to_play and hides the play icon.
            if (checkResultBean == null ||
                    checkResultBean.getExpiredAt() < checkResultBean.getNowTs()) {
                binding.playText.setText(R.string.connect_to_play);
                binding.playIcon.setVisibility(View.GONE);
            } else {
                binding.playText.setText(R.string.watch_now);
                binding.playIcon.setVisibility(View.VISIBLE);
            }
        }
        // Touch mode runs setupTouchButton on both buttons, shows the on-screen back button and
        // replaces the play background set above.
        if (AppConfig.getInstance().touchMode) {
            CommonUtils.setupTouchButton(binding.playButton);
            CommonUtils.setupTouchButton(binding.likeButton);
            binding.backButton.setVisibility(View.VISIBLE);
            binding.playButton.setBackgroundResource(R.drawable.shape_button_focus);
        }
    }

    @Override
    public void bindListeners() {
        binding.backButton.setOnClickListener(this::onBackClicked);

        // Both focus listeners scroll the page back to its top when the button gains focus.
        binding.playButton.setOnFocusChangeListener(this::onTitleFocusChange);

        binding.likeButton.setOnFocusChangeListener(this::onPosterFocusChange);

        binding.playButton.setOnKeyListener(this::onPlayKey);

        binding.descriptionLayout.setOnKeyListener(this::onDescKey);

        binding.likeButton.setOnKeyListener(this::onLikeKey);

        binding.playButton.setOnClickListener(this::onPlayClicked);

        binding.likeButton.setOnClickListener(this::onLikeClicked);

        relatedAdapter.setOnItemListener(new RecyclerItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This page finishes before the next detail page opens, and the search name and
                // search result ids from this intent are passed on unchanged.
                finish();
                CommonUtils.openVideoInfo(VideoInfoActivity.this, relatedList.get(position).getVideoId(),
                        relatedList.get(position).getSourceType(), getIntent().getStringExtra("searchName"),
                        getIntent().getIntegerArrayListExtra("searchVideoList"));
            }

            @Override
            public void onItemFocus(View view, int position) {
                // Only the first related item scrolls the page down, by as much as the scroll
                // view's own height.
                if (position == 0) {
                    binding.scrollView.smoothScrollTo(0, binding.scrollView.getHeight());
                }
            }

            @Override
            public void onItemSelected(View view, int position) {
                RecyclerItemListenerHelper.onItemSelected(this, view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                if (CommonUtils.isRightKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == relatedList.size() - 1) {
                    return true;
                }
                if (CommonUtils.isLeftKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) {
                    return true;
                }
                // Down is always consumed here, so focus never leaves the related row downward.
                // Other keys go to the shared helper.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return RecyclerItemListenerHelper.onItemKey(this, view, keyCode, event, position);
            }
        });

        // seriesAdapter exists only for sourceType 3.
        if (seriesAdapter != null) {
            seriesAdapter.setOnItemListener(new RecyclerItemListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Placeholder rows are null while episodes load, and clicking one does
                    // nothing.
                    if (seriesList.get(position) == null) return;
                    playEpisode(seriesList.indexOf(seriesList.get(position)));
                }

                @Override
                public void onItemFocus(View view, int position) {
                    CommonUtils.scrollToView(binding.scrollView, view);
                }

                @Override
                public void onItemSelected(View view, int position) {
                    RecyclerItemListenerHelper.onItemSelected(this, view, position);
                }

                @Override
                public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                    if (CommonUtils.isRightKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == seriesList.size() - 1) {
                        return true;
                    }
                    if (CommonUtils.isLeftKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) {
                        return true;
                    }
                    // up btn
                    if (viewModel.seriesInfo.getSeasonCollections() != null && !viewModel.seriesInfo.getSeasonCollections().isEmpty()) {
                        List<Integer> seasonList = Stream.of(viewModel.seriesInfo.getSeasonCollections()).map(SeasonCollectionBean::getSeasonNumber).toList();

                        List<String> titles = viewModel.seriesInfo.getEpisodeTitles();
                        int titleIndex = viewModel.seriesInfo.getEpisodeTitleIndex();
                        // One season with at most 20 episodes sends Up straight to the play
                        // button. For example, one season with 12 episodes focuses play and
                        // scrolls to the top.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN
                                && seasonList.size() == 1 && seriesList.size() <= 20) {
                            binding.playButton.requestFocus();
                            binding.scrollView.smoothScrollTo(0, 0);
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (titles.size() > 1) {
                                RecyclerView.LayoutManager layoutManager = binding.episodeTitleRecycler.getLayoutManager();
                                Objects.requireNonNull(layoutManager);
                                View item = layoutManager.findViewByPosition(titleIndex);
                                if (item != null) {
                                    item.requestFocus();
                                    return true;
                                }
                            } else if (seasonList.size() > 1) {
                                int index = seasonList.indexOf(viewModel.seriesInfo.getSeasonNumber());
                                RecyclerView.LayoutManager layoutManager = binding.seasonRecycler.getLayoutManager();
                                Objects.requireNonNull(layoutManager);
                                View itemView = layoutManager.findViewByPosition(index);
                                if (itemView != null) {
                                    itemView.requestFocus();
                                    return true;
                                }
                            } else {
                                binding.playButton.requestFocus();
                                binding.scrollView.smoothScrollTo(0, 0);
                                return true;
                            }
                        }
                    }

                    return false;
                }
            });
        }
    }

    /**
     * Right is swallowed. Up moves to the description box when it is focusable and is swallowed
     * either way. For a series, Down goes to the title row, the episode row or the season row.
     */
    public final boolean onLikeKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isRightKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.descriptionLayout.isFocusable()) {
                binding.descriptionLayout.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (sourceType == 3 && seriesList != null && viewModel.seriesInfo.getSeasonCollections() != null
                    && !viewModel.seriesInfo.getSeasonCollections().isEmpty()) {
                List<Integer> seasonList = Stream.of(viewModel.seriesInfo.getSeasonCollections()).map(SeasonCollectionBean::getSeasonNumber).toList();

                int titleIndex = viewModel.seriesInfo.getEpisodeTitleIndex();

                // With one season, Down picks the current title tab if that row is visible, else
                // the current episode. With several seasons it picks the current season tab. If
                // the target is not laid out, the key is not consumed.
                if (seasonList.size() == 1) {
                    if (binding.episodeTitleRecycler.getVisibility() == View.VISIBLE) {
                        RecyclerView.LayoutManager layoutManager = binding.episodeTitleRecycler.getLayoutManager();
                        Objects.requireNonNull(layoutManager);
                        View itemView = layoutManager.findViewByPosition(titleIndex);
                        if (itemView != null) {
                            itemView.requestFocus();
                            return true;
                        }
                    } else {
                        RecyclerView.LayoutManager layoutManager = binding.episodeRecycler.getLayoutManager();
                        Objects.requireNonNull(layoutManager);
                        View itemView = layoutManager.findViewByPosition(viewModel.seriesInfo.getEpisodeIndex());
                        if (itemView != null) {
                            itemView.requestFocus();
                            return true;
                        }
                    }
                } else {
                    int index = seasonList.indexOf(viewModel.seriesInfo.getSeasonNumber());
                    RecyclerView.LayoutManager layoutManager = binding.seasonRecycler.getLayoutManager();
                    Objects.requireNonNull(layoutManager);
                    View itemView = layoutManager.findViewByPosition(index);
                    if (itemView != null) {
                        itemView.requestFocus();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * From the description box only Down moves focus, to the play button. Left, Right and Up are
     * swallowed so focus stays put.
     */
    public final boolean onDescKey(View v, int keyCode, KeyEvent event) {
        if ((CommonUtils.isLeftKey(keyCode) || CommonUtils.isRightKey(keyCode)
                || keyCode == KeyEvent.KEYCODE_DPAD_UP) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.playButton.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Works like onLikeKey, except that Left is swallowed instead of Right. Up and Down follow the
     * same rules.
     */
    public final boolean onPlayKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isLeftKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.descriptionLayout.isFocusable()) {
                binding.descriptionLayout.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (sourceType == 3 && seriesList != null && viewModel.seriesInfo.getSeasonCollections() != null
                    && !viewModel.seriesInfo.getSeasonCollections().isEmpty()) {
                List<Integer> seasonList = Stream.of(viewModel.seriesInfo.getSeasonCollections()).map(SeasonCollectionBean::getSeasonNumber).toList();

                int titleIndex = viewModel.seriesInfo.getEpisodeTitleIndex();

                if (seasonList.size() == 1) {
                    if (binding.episodeTitleRecycler.getVisibility() == View.VISIBLE) {
                        RecyclerView.LayoutManager layoutManager = binding.episodeTitleRecycler.getLayoutManager();
                        Objects.requireNonNull(layoutManager);
                        View itemView = layoutManager.findViewByPosition(titleIndex);
                        if (itemView != null) {
                            itemView.requestFocus();
                            return true;
                        }
                    } else {
                        RecyclerView.LayoutManager layoutManager = binding.episodeRecycler.getLayoutManager();
                        Objects.requireNonNull(layoutManager);
                        View itemView = layoutManager.findViewByPosition(viewModel.seriesInfo.getEpisodeIndex());
                        if (itemView != null) {
                            itemView.requestFocus();
                            return true;
                        }
                    }
                } else {
                    int index = seasonList.indexOf(viewModel.seriesInfo.getSeasonNumber());
                    RecyclerView.LayoutManager layoutManager = binding.seasonRecycler.getLayoutManager();
                    Objects.requireNonNull(layoutManager);
                    View itemView = layoutManager.findViewByPosition(index);
                    if (itemView != null) {
                        itemView.requestFocus();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void onPosterFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.scrollView.smoothScrollTo(0, 0);
        }
    }

    public final void onTitleFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.scrollView.smoothScrollTo(0, 0);
        }
    }

    private void onLikeClicked(View v) {
        // toggleFavorite returns the new liked state, and that state picks the icon.
        boolean isLiked = CommonUtils.toggleFavorite(this, videoInfo);
        binding.likeButton.setImageResource(isLiked ? R.mipmap.icon_like : R.mipmap.icon_unlike);
    }

    private void onPlayClicked(View v) {
        // For sourceType 2, startPlayback does not read the index. For a series it plays the
        // current episode.
        playEpisode(viewModel.seriesInfo.getEpisodeIndex());
    }

    private void onBackClicked(View v) {
        finish();
    }

    public final void onSeriesListLoaded(boolean needLoadEpisodes, boolean autoPlay, List<SeriesBean> seriesBeanList) {
        // The observer is removed so the next loadSeries can attach its own, with its own flags.
        viewModel.seriesData.removeObservers(this);
        // A null result leaves the five placeholders in the list.
        if (seriesBeanList != null) {
            seriesList.clear();
            seriesList.addAll(seriesBeanList);

            int index;
            // Finds the position of the current season. If no collection matches, the first one is
            // used.
            SeasonCollectionBean collectionBean = Stream.of(viewModel.seriesInfo.getSeasonCollections())
                    .filter(this::isCurrentSeason).findFirst().orElse(viewModel.seriesInfo.getSeasonCollections().get(0));
            index = viewModel.seriesInfo.getSeasonCollections().indexOf(collectionBean);
            if (index == -1) {
                viewModel.seriesInfo.setSeasonNumber(viewModel.seriesInfo.getSeasonCollections().get(0).getSeasonNumber());
                index = 0;
            }
            seasonAdapter.setSelectedPosition(index);

            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.seasonRecycler.getLayoutManager();
            if (layoutManager != null) {
                // The offset is half of the row width minus 95dp. For example, a 1000px row with
                // 95dp at 190px gives 405px, which puts the selected tab near the middle.
                layoutManager.scrollToPositionWithOffset(index,
                        (binding.seasonRecycler.getWidth() - DisplayUtils.dp2px(95.0F)) / 2);
            } else {
                binding.seasonRecycler.scrollToPosition(index);
            }

            // Title tabs are rebuilt only when the caller asks, as after a season change. Picking
            // a title does not rebuild them.
            if (needLoadEpisodes) {
                setupEpisodeTitles();
            }
            seriesAdapter.notifyDataSetChanged();

            // Autoplay fetches sources for the current episode and records its id for
            // startPlayback. The episode index must lie within the loaded list.
            if (autoPlay) {
                SeriesBean seriesBean = seriesList.get(viewModel.seriesInfo.getEpisodeIndex());
                viewModel.loadEpisodeSources(videoInfo.getId(), seriesBean.getVideoId());
                currentVideoId = seriesBean.getVideoId();
                viewModel.sourceData.observe(this, sourceResultBeans -> {
                    viewModel.sourceData.removeObservers(this);
                    if (sourceResultBeans != null) {
                        videoSource = CommonUtils.getVideoSource(sourceResultBeans);
                        // playSeriesRecord reads the database, so it runs off the main thread.
                        new Thread(() -> playSeriesRecord(seriesBean)).start();
                    }
                });
            }
        }
    }

    public final boolean isCurrentSeason(SeasonCollectionBean it) {
        return it.getSeasonNumber() == viewModel.seriesInfo.getSeasonNumber();
    }

    /**
     * Runs on a worker thread from playEpisode because it reads the play record. A record supplies
     * the saved play time, subtitle delay and decode flag. Without one, playback starts at 0 with
     * decode flag 1 and no delay.
     */
    public final void startPlayback(int index) {
        AppDatabase db = AppDatabase.getInstance(getApplicationContext());
        RecordEntity record = db.findRecord(
                sourceType == 2 ? videoInfo.getId()
                        : seriesList.get(index).getVideoId(), "");
        int hardwareDecode;
        int currentDuration;
        Double subtitleDelay;
        if (record != null) {
            currentDuration = record.getPlayTime();
            subtitleDelay = record.getSubtitleDelay();
            hardwareDecode = record.getHardwareDecode();
        } else {
            currentDuration = 0;
            subtitleDelay = null;
            hardwareDecode = 1;
        }
        // player
        PreVideoLoadUtils.getInstance().videoInfo = videoInfo;
        // The fetched source is reused only for a single video or for the episode it was fetched
        // for. For example, currentVideoId 41 and a click on episode 42 passes an empty source.
        // The parent id is -1 for a single video and the series id for an episode.
        CommonUtils.startPlayer(this, (sourceType == 2 || seriesList.get(index).getVideoId() == currentVideoId) ?
                        videoSource : "",
                sourceType == 2 ? videoInfo.getId() : seriesList.get(index).getVideoId(),
                sourceType == 2 ? -1 : videoInfo.getId(), currentDuration, PreVideoLoadUtils.getInstance().getPreloadResult(), subtitleDelay, hardwareDecode);
    }

    /**
     * Shows five null placeholders, then asks for the episodes of the current title index and
     * observes seriesData. A new observer is first handed the value LiveData already holds, so a
     * non-null value equal to the one held before the call is skipped, and only a new result
     * reaches onSeriesListLoaded.
     */
    public final void loadSeries(boolean autoPlay, boolean needLoadEpisodes, boolean fromFirstEpisode) {
        seriesList.clear();
        // placeholders while the episodes load
        for (int i = 0; i < 5; i++) {
            seriesList.add(null);
        }
        seriesAdapter.notifyDataSetChanged();
        if (needLoadEpisodes) {
            // The title row stays hidden until setupEpisodeTitles rebuilds it after loading.
            binding.episodeTitleRecycler.setVisibility(View.GONE);
        }
        List<SeriesBean> previous = viewModel.seriesData.getValue();
        viewModel.loadEpisodes(
                this,
                videoInfo.getId(),
                viewModel.seriesInfo.getEpisodeTitleIndex() + 1, fromFirstEpisode);
        viewModel.seriesData.observe(this, data -> {
            if (data != null && data == previous) return;
            onSeriesListLoaded(needLoadEpisodes, autoPlay, data);
        });
    }

    public final void setupEpisodeTitles() {
        List<String> titles = viewModel.seriesInfo.getEpisodeTitles();
        int titleIndex = viewModel.seriesInfo.getEpisodeTitleIndex();
        // A -1 or out-of-range index falls back to 0 for scrolling. The adapter still gets the
        // stored index.
        if (titleIndex == -1 || titleIndex >= titles.size()) {
            titleIndex = 0;
        }
        // With zero or one title the row is hidden and no adapter is set.
        binding.episodeTitleRecycler.setVisibility(titles.size() > 1 ? View.VISIBLE : View.GONE);
        if (titles.size() > 1) {
            EpisodeTitleAdapter episodeTitleAdapter = new EpisodeTitleAdapter(
                    titles, this, viewModel.seriesInfo.getEpisodeTitleIndex());
            binding.episodeTitleRecycler.setAdapter(episodeTitleAdapter);

            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.episodeTitleRecycler.getLayoutManager();
            if (layoutManager != null) {
                // The offset is half the season row's width minus 100dp.
                layoutManager.scrollToPositionWithOffset(titleIndex,
                        (binding.seasonRecycler.getWidth() / 2 - DisplayUtils.dp2px(100.0F)));
            } else {
                binding.episodeTitleRecycler.scrollToPosition(titleIndex);
            }

            // Each rebuild makes a new adapter and listener, so the listener's titles always match
            // the shown tabs.
            episodeTitleAdapter.setOnItemListener(new EpisodeTitleListener(this, titles, episodeTitleAdapter));
        }
    }

    /**
     * Runs on a worker thread from startRecordRefresh. The records are read there; the episodes
     * are updated on the UI thread, which owns seriesList, and placeholders are skipped. Any
     * exception is printed and ends the refresh.
     */
    public final void loadSeriesRecords() {
        try {
            List<RecordEntity> records =
                    AppDatabase.getInstance(getApplicationContext()).findSeriesRecords(videoInfo.getId(), "");
            // With no records nothing changes.
            if (records == null || records.isEmpty()) return;
            runOnUiThread(() -> {
                try {
                    for (SeriesBean seriesBean : seriesList) {
                        if (seriesBean == null) continue;
                        // Each episode takes the first record with the same video id. Episodes
                        // without a record keep their current values.
                        RecordEntity seriesRecord = Stream.of(records)
                                .filter(it -> isSameVideo(seriesBean, it)).findFirst().orElse(null);
                        if (seriesRecord != null) {
                            seriesBean.setCurrentDuration(seriesRecord.getPlayTime());
                            seriesBean.setRuntime(seriesRecord.getTotalTime());
                            refreshSeriesItem(seriesBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSameVideo(SeriesBean seriesBean, RecordEntity it) {
        return it.getVideoId() == seriesBean.getVideoId();
    }

    public final void refreshSeriesItem(SeriesBean seriesBean) {
        // Redraws only this bean's row, found by its position in seriesList.
        seriesAdapter.notifyItemChanged(seriesList.indexOf(seriesBean));
    }

    /**
     * Runs on a worker thread. It sets the decode flag from the episode's record, or 1 without a
     * record, then preloads videoSource from the episode's current duration.
     */
    public final void playSeriesRecord(SeriesBean seriesBean) {
        RecordEntity record = AppDatabase.getInstance(getApplicationContext()).findRecord(
                seriesBean.getVideoId(), "");
        if (record != null) {
            PreVideoLoadUtils.getInstance().hardwareDecode = record.getHardwareDecode();
        } else {
            PreVideoLoadUtils.getInstance().hardwareDecode = 1;
        }
        PreVideoLoadUtils.getInstance().preload(videoSource, seriesBean.getCurrentDuration());
    }

    public final void onRelatedLoaded(List<VideoJoin> videoJoins) {
        // Removes the observer so each loadRelatedVideos call is handled once.
        viewModel.relatedData.removeObservers(this);
        if (videoJoins != null) {
            // Visibility is decided after the current video is filtered out.
            relatedList.clear();
            for (VideoJoin item : videoJoins) {
                // we don't show current video
                if (item.getVideoId() == videoInfo.getId()) continue;
                relatedList.add(item);
            }
            binding.relatedTitle.setVisibility(relatedList.isEmpty() ? View.GONE : View.VISIBLE);
            // Runs only for a non-null result. A null result leaves the list and the title as they
            // were.
            relatedAdapter.notifyDataSetChanged();
        }
    }

    public final void loadRelatedVideos() {
        // The search extras are simply passed on, and either may be absent from the intent.
        String searchName = getIntent().getStringExtra("searchName");
        ArrayList<Integer> searchVideos =
                getIntent().getIntegerArrayListExtra("searchVideoList");
        List<String> categoryIds = new ArrayList<>();
        // Related videos are looked up by the video's tag ids as strings. For example, tags 7 and
        // 12 give ["7", "12"]. Null tags are skipped.
        if (videoInfo.getTags() != null) {
            for (CmsTags cmsTags : videoInfo.getTags()) {
                if (cmsTags == null) continue;
                categoryIds.add(String.valueOf(cmsTags.getId()));
            }
        }
        viewModel.loadRelated(
                this,
                categoryIds, sourceType, searchName, searchVideos);
        viewModel.relatedData.observe(this, this::onRelatedLoaded);
    }

    public final void onVideoInfoLoaded(VideoInfoBean videoInfoBean) {
        // Removes the observer so this runs once for the load started in initData.
        viewModel.videoInfoData.removeObservers(this);
        CommonUtils.dismissLoading();
        if (videoInfoBean != null) {
            videoInfo = videoInfoBean;
            bindVideoInfo();
            loadRelatedVideos();
        } else {
            // Without a video the page has nothing to show, so a message dialog offers only an
            // exit through ExitDialogListener.
            ActivityLauncher.showMessageDialog(
                    this,
                    getString(R.string.no_video_source),
                    getString(R.string.exit),
                    "", false,
                    new ExitDialogListener(this));
        }
    }

    public final void bindVideoInfo() {
        // The load may finish after the page has closed, and then no views are bound.
        if (isDestroyed() || isFinishing()) return;

        AppLogger.getInstance().log("go video info page, videoId: "+ videoInfo.getId()
                + " , sourceType: "+ sourceType
                + " , imdbId: "+ videoInfo.getImdbId());
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
        // The play button gets the first focus, so D-pad navigation starts there.
        binding.playButton.requestFocus();
        boolean isLiked = CommonUtils.isFavorite(videoInfo.getId());
        binding.likeButton.setImageResource(isLiked ? R.mipmap.icon_like : R.mipmap.icon_unlike);
        binding.subtitleIcon.setBackgroundResource(R.mipmap.subtitle_grey);
        binding.audioIcon.setBackgroundResource(R.mipmap.audio_grey);

        // For Arabic, the title block uses the right-side background and end gravity.
        if (DeviceInfo.getInstance().getLanguage().equals("ar")) {
            binding.titleLayout.setBackgroundResource(R.drawable.shape_user_right);
            binding.titleText.setGravity(Gravity.END);
        }
        binding.titleText.setText(videoInfo.getTitle());
        binding.titleText.setSelected(true);
        binding.descriptionText.setText(videoInfo.getDescription() != null
                && !videoInfo.getDescription().isEmpty() ? videoInfo.getDescription()
                : getString(R.string.default_description));

        // The line count is only known after layout, so ellipsizing is posted to the view.
        binding.descriptionText.post(this::ellipsizeDescription);
        CommonUtils.setReleaseDate(binding.releaseDateText, videoInfo.getReleaseDate());
        CommonUtils.setCertificate(binding.certificateText, videoInfo.getCertificate(), videoInfo.getSourceType());
        CommonUtils.bindInfoText(binding.infoText);
        CommonUtils.setAudios(this, binding.audioText, binding.audioIcon, videoInfo.getAudios());

        if (videoInfo.getTags() == null || videoInfo.getTags().isEmpty()) {
            binding.tagRecycler.setVisibility(View.GONE);
        } else {
            binding.tagRecycler.setVisibility(View.VISIBLE);
            List<String> tags = new ArrayList<>();
            for (CmsTags cmsTags : videoInfo.getTags()) {
                if (cmsTags == null) continue;
                tags.add(cmsTags.getTitle());
            }
            TagAdapter2 tagAdapter = new TagAdapter2(this, tags);
            binding.tagRecycler.setAdapter(tagAdapter);
        }

        bindActors();
        bindCreators();

        // The key built here is hashed in loadPoster, and the cache read runs on a worker thread.
        String posterUrl = "0x"+videoInfo.getImdbId();
        new Thread(() -> loadPoster(posterUrl)).start();

        binding.updateText.setText(CommonUtils.formatImdbId(videoInfo.getImdbId())
                + " · " + DisplayUtils.formatUpdatedAt(this, videoInfo.getUpdatedAt()));
        binding.runtimeText.setText(DisplayUtils.formatRuntime(videoInfo.getRuntime()));
        binding.voteText.setText(videoInfo.getVoteAverage());
        // player
        if (sourceType == 3) {
            setupSeasons();
            loadSeries(true, true, true);
        } else {
            // A non-series video preloads its source off the main thread, since loadPlayInfo reads
            // the database.
            new Thread(this::loadPlayInfo).start();
        }
        // image
        binding.posterImage.setImage(videoInfo.getVideoPic(), DisplayUtils.dp2px(12.0F));
        binding.backdropImage.setImageNoBg(videoInfo.getBackdropPath(), ImageView.ScaleType.CENTER_CROP,
                null);
    }

    public final void setupSeasons() {
        seasonList.clear();
        // Sorts the video's own season list in place, so tabs appear in ascending order. For
        // example, [3, 1, 2] shows 1, 2, 3.
        Collections.sort(videoInfo.getSeasons());
        for (Integer it : videoInfo.getSeasons()) {
            SeasonCollectionBean seasonCollection = new SeasonCollectionBean();
            seasonCollection.setSeasonNumber(it);
            seasonList.add(seasonCollection);
        }
        viewModel.seriesInfo.setSeasonCollections(seasonList);
        // The video must have at least one season, because get(0) is read. The page opens on the
        // lowest season.
        viewModel.seriesInfo.setSeasonNumber(seasonList.get(0).getSeasonNumber());

        // The adapter is told whether more than one season exists.
        seasonAdapter.setMultiSeason(seasonList.size() > 1);
        seasonAdapter.setOnItemListener(new RecyclerItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a season resets the episode and title indexes to 0. It then reloads with
                // the title row rebuilt and no autoplay.
                viewModel.seriesInfo.setSeasonNumber(seasonList.get(position).getSeasonNumber());
                viewModel.seriesInfo.setEpisodeIndex(0);
                viewModel.seriesInfo.setEpisodeTitleIndex(0);
                seasonAdapter.setSelectedPosition(position);
                loadSeries(false, true, false);
            }

            @Override
            public void onItemFocus(View view, int position) {
                CommonUtils.scrollToView(binding.scrollView, view);
            }

            @Override
            public void onItemSelected(View view, int position) {
                RecyclerItemListenerHelper.onItemSelected(this, view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Right on the last season and Left on the first are consumed, so focus stays in
                // the row.
                if (CommonUtils.isRightKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN
                        && position == seasonList.size() - 1) {
                    return true;
                }
                if (CommonUtils.isLeftKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN
                        && position == 0) {
                    return true;
                }
                // Down goes to the current title tab when there are several titles. Otherwise the
                // key is not consumed and the default focus search runs.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    List<String> episodeTitles = viewModel.seriesInfo.getEpisodeTitles();
                    if (episodeTitles.size() > 1) {
                        RecyclerView.LayoutManager layoutManager = binding.episodeTitleRecycler.getLayoutManager();
                        Objects.requireNonNull(layoutManager);
                        View itemView = layoutManager.findViewByPosition(
                                viewModel.seriesInfo.getEpisodeTitleIndex());
                        if (itemView != null) {
                            itemView.requestFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    // 切换集落
    public final void playEpisode(int index) {
        // startPlayback reads the database, so each call runs on a new thread.
        new Thread(() -> startPlayback(index)).start();
    }

    /**
     * All three description handlers open the same dialog with the description and both joined
     * name lists.
     */
    public final void onActorsClick(View view) {
        ActivityLauncher.showDescriptionDialog(this, videoInfo.getDescription(), actorsText, creatorsText);
    }

    public final void onDescriptionClick(View view) {
        ActivityLauncher.showDescriptionDialog(this, videoInfo.getDescription(), actorsText, creatorsText);
    }

    public final void onCreatorsClick(View view) {
        ActivityLauncher.showDescriptionDialog(this, videoInfo.getDescription(), actorsText, creatorsText);
    }

    public final void bindActors() {
        if (videoInfo.getActors() == null || videoInfo.getActors().isEmpty()) {
            binding.actorsLabel.setVisibility(View.GONE);
            binding.actorsTextView.setVisibility(View.GONE);
        } else {
            binding.actorsLabel.setVisibility(View.VISIBLE);
            binding.actorsTextView.setVisibility(View.VISIBLE);
            // Names are joined with a comma and a space. For example, actors A and B give "A, B".
            actorsText = TextJoinUtils.join(Stream.of(videoInfo.getActors())
                            .map(CmsCredits::getName).toList(), ", ");
            binding.actorsTextView.setText(actorsText);
        }

        // Posted so that the line count exists when it is checked. This also runs when the view is
        // hidden.
        binding.actorsTextView.post(this::ellipsizeActors);
    }

    public final void bindCreators() {
        if (videoInfo.getCreators() == null
                || videoInfo.getCreators().isEmpty()) {
            binding.creatorsLabel.setVisibility(View.GONE);
            binding.creatorsTextView.setVisibility(View.GONE);
        } else {
            binding.creatorsLabel.setVisibility(View.VISIBLE);
            binding.creatorsTextView.setVisibility(View.VISIBLE);
            creatorsText = TextJoinUtils.join(Stream.of(videoInfo.getCreators())
                    .map(CmsCredits::getName).toList(), ", ");
            binding.creatorsTextView.setText(creatorsText);
        }

        // Posted for the same reason as the actors line.
        binding.creatorsTextView.post(this::ellipsizeCreators);
    }

    /**
     * Runs on a worker thread for non-series videos. It takes the saved play time and decode flag
     * from the record, or 0 and 1 without one, picks a source from the video's own source list and
     * preloads it from that time.
     */
    public final void loadPlayInfo() {
        // set hardware decode
        RecordEntity record = AppDatabase.getInstance(getApplicationContext()).findRecord(videoInfo.getId(), "");
        int currentDuration;
        if (record != null) {
            currentDuration = record.getPlayTime();
            PreVideoLoadUtils.getInstance().hardwareDecode = record.getHardwareDecode();
        } else {
            currentDuration = 0;
            PreVideoLoadUtils.getInstance().hardwareDecode = 1;
        }
        videoSource = CommonUtils.getVideoSource(videoInfo.getVideoSources());
        PreVideoLoadUtils.getInstance().preload(videoSource, currentDuration);
    }

    public final void ellipsizeActors() {
        // More than one line is cut to one with an ellipsis. Outside touch mode the description
        // box then becomes focusable, and a click on it opens the full text.
        if (binding.actorsTextView.getLineCount() > 1) {
            binding.actorsTextView.setMaxLines(1);
            binding.actorsTextView.setEllipsize(TextUtils.TruncateAt.END);

            if (!AppConfig.getInstance().touchMode) {
                binding.descriptionLayout.setFocusable(true);
                binding.descriptionLayout.setBackgroundResource(R.drawable.selector_des);
                binding.descriptionLayout.setFocusableInTouchMode(true);
            }
            binding.descriptionLayout.setOnClickListener(this::onActorsClick);
        }
    }

    public final void ellipsizeDescription() {
        // The description allows two lines before it is cut. The text is made visible whether or
        // not it is cut.
        if (binding.descriptionText.getLineCount() > 2) {
            binding.descriptionText.setMaxLines(2);
            binding.descriptionText.setEllipsize(TextUtils.TruncateAt.END);

            if (!AppConfig.getInstance().touchMode) {
                binding.descriptionLayout.setFocusable(true);
                binding.descriptionLayout.setBackgroundResource(R.drawable.selector_des);
                binding.descriptionLayout.setFocusableInTouchMode(true);
            }
            binding.descriptionLayout.setOnClickListener(this::onDescriptionClick);
        }
        binding.descriptionText.setVisibility(View.VISIBLE);
    }

    public final void ellipsizeCreators() {
        // Unlike the other two, this one makes the description box focusable in touch mode too.
        if (binding.creatorsTextView.getLineCount() > 1) {
            binding.creatorsTextView.setMaxLines(1);
            binding.creatorsTextView.setEllipsize(TextUtils.TruncateAt.END);

            binding.descriptionLayout.setFocusable(true);
            binding.descriptionLayout.setBackgroundResource(R.drawable.selector_des);
            binding.descriptionLayout.setFocusableInTouchMode(true);
            binding.descriptionLayout.setOnClickListener(this::onCreatorsClick);
        }
    }

    public final void loadPoster(String id) {
        // Runs on a worker thread. The cache is keyed by the absolute hash of the given string,
        // and a found bitmap is shown on the UI thread.
        Bitmap bitmap = ImageCache.getBitmap(Math.abs(id.hashCode()));
        if (bitmap != null) {
            runOnUiThread(() -> showBackdrop(bitmap));
        }
    }

    public final void showBackdrop(Bitmap bitmap) {
        binding.coverImage.setImageBitmap(bitmap);
    }

    /**
     * Delivered on the main thread. It dismisses the loading shown by onActivityResult and sets
     * the play label from the event's result, with the same rule as initViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckResultEvent event) {
        CommonUtils.dismissLoading();
        if (DisplayUtils.getChannel().equals("zoku") ||
                DisplayUtils.getChannel().equals("9998")) {
            binding.playText.setText(R.string.watch_now);
            binding.playIcon.setVisibility(View.VISIBLE);
        } else {
            if (event.result == null || event.result.getExpiredAt() < event.result.getNowTs()) {
                binding.playText.setText(R.string.connect_to_play);
                binding.playIcon.setVisibility(View.GONE);
            } else {
                binding.playText.setText(R.string.watch_now);
                binding.playIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sticky, so an event posted before this page registered in onStart is still delivered. It
     * shows the notice dialog with an exit listener.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DialogShownEvent event) {
        ActivityLauncher.showNoticeDialog(this, new ExitDialogListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with an OK result refreshes the account status, with loading shown
        // until the check-result handler dismisses it.
        if (requestCode == 100
                && resultCode == RESULT_OK) {
            CommonUtils.showLoading(this);
            CommonUtils.refreshAccountStatus(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the state this page filled in through PreVideoLoadUtils.
        PreVideoLoadUtils.getInstance().release();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For a series with loaded info, episodes re-read their play records on each resume unless
        // skipResume is set. The flag is reset every time.
        if (videoInfo != null && sourceType == 3 && !skipResume) {
            startRecordRefresh();
        }
        skipResume = false;
    }

    public final void startRecordRefresh() {
        new Thread(this::loadSeriesRecords).start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events reach this page only between onStart and onStop. Sticky events posted while it is
        // stopped arrive on the next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
