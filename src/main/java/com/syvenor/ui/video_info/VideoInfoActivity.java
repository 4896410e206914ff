/*
 * Shows the detail page for one video. Its info comes from DetailViewModel, or is built from a
 * showcase extra, and is then bound as text, images, tags, credits and a related-video row. When
 * sourceType is 3, the page also builds season, episode-title and episode rows whose selection
 * lives in viewModel.episodeCollection, and a loaded episode list triggers a source lookup. Play
 * records are read on worker threads to label the play button, copy progress onto episodes and
 * preload a player. Results return through one-shot LiveData observers, and key handlers move
 * focus between the rows.
 */
package com.syvenor.ui.video_info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.ItemEventDefaults;
import listener.ItemEventListener;

import com.syvenor.bean.CheckResultBean;
import com.syvenor.bean.CmsCredits;
import com.syvenor.bean.CmsTags;
import com.syvenor.bean.SeasonCollectionBean;
import com.syvenor.bean.SeriesBean;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.bean.VideoJoin;
import com.syvenor.database.DatabaseHelper;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.ui.player.PlayerActivity;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.AsyncFileLogger;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.IdenticonUtils;
import com.syvenor.utils.PreVideoLoadUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.StringUtils;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.DialogHelper;
import com.syvenor.view.HorizontalSpaceDecoration;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.DetailViewModel;

import app.videoinfo.adapter.EpisodeTitleAdapter;
import app.videoinfo.adapter.SeasonAdapter;
import app.videoinfo.adapter.SeriesAdapter;
import app.videoinfo.adapter.VideoInfoCallback;

import app.video.ui.StringListAdapter;
import app.video.ui.VideoCardAdapter;

import app.binding.ActivityVideoInfoBinding;

import app.api.ApiClient;

import playrecord.PlayRecordManager;

import org.greenrobot.eventbus.EventBus;

import model.CheckResultHolder;
import model.LogoutEvent;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoInfoActivity extends BaseActivity<DetailViewModel, ActivityVideoInfoBinding> {
    /**
     * Related videos for the recommendation row. onJoinsLoaded fills this list without the current
     * video, and the row's click handler reads it by position.
     */
    public final List joinList = new ArrayList<>();
    public VideoInfoBean videoInfo;
    /**
     * Read from the "sourceType" extra in initListeners. A value of 3 enables the season and
     * episode rows, and a value of 2 hides the episode layout and plays by the video's own id.
     */
    public int sourceType;
    /**
     * Default source URL picked by CommonUtils.selectDefaultSourceUrl, either for the video
     * (loadResumeRecord) or for the episode whose sources were last loaded (onSeriesSources).
     * startPlayback passes it on only when it belongs to the video being played.
     */
    public String sourceUrl;
    /**
     * Video id of the episode whose sources onEpisodesLoaded requested. startPlayback compares
     * against it, and refreshPlayLabel looks up that episode's record.
     */
    public int playingVideoId;
    public VideoCardAdapter joinAdapter;
    public SeasonAdapter seasonAdapter;
    public SeriesAdapter seriesAdapter;
    /**
     * Episodes of the selected season and title. While they load, the list holds five null
     * placeholders, so readers skip or reject null entries.
     */
    public final List seriesList = new ArrayList<>();
    /**
     * When true, the next onResume skips the progress reload. onResume clears the flag every time,
     * so it affects one resume only.
     */
    public boolean skipResume = false;
    /**
     * Actor names joined with commas; the string stays empty until bindActors finds actors. It is
     * passed to the info dialog together with creatorNames.
     */
    public String actorNames = "";

    private void onPlayClick(View view) {
        // A showcase title skips the episode logic. The database lookup for its resource URL and
        // the player launch both run on a new thread, and unique_key gets the current time so each
        // launch carries a distinct value.
        if (showcase != null) {
            // As ShowcaseListActivity opens a type 99 title: the player gets the title's first file.
            new Thread(() -> startActivity(new Intent(this, PlayerActivity.class).putExtra("showcaseEntity", showcase)
                    .putExtra("url", DatabaseHelper.getInstance().getResource(showcase.getId()).getUrl())
                    .putExtra("unique_key", System.currentTimeMillis()))).start();
            return;
        }
        // Plays the stored episode index; with sourceType 2, startPlayback ignores the index and
        // plays the video itself.
        playEpisodeInBackground(viewModel.episodeCollection.getEpisodeIndex());
    }

    /**
     * A title of a local share (extra "showcaseEntity"), shown from its scan instead of the
     * catalogue; null for catalogue videos.
     */
    public ShowcaseItems showcase;

    public String creatorNames = "";
    /**
     * Shared with SeasonAdapter and handed to the view model, so setupSeasons clears and refills
     * this same list instead of replacing it.
     */
    public List seasonCollections = new ArrayList<>();
    /**
     * Set from the "isFromSearch" extra. When true, onVideoLoaded sends a TMDB report for the
     * loaded video.
     */
    public boolean fromSearch = false;


    private void onLikeClick(View view) {
        // toggleMyList returns the new state, and that state picks the filled or the empty like
        // icon.
        boolean isLiked = CommonUtils.toggleMyList(this, videoInfo);
        binding.likeButton.setImageResource(isLiked ? xyz.netfly.R.mipmap.icon_like : xyz.netfly.R.mipmap.icon_unlike);
    }

    /**
     * Links a play record to an episode by video id, unboxing the record's Integer id.
     */
    public static boolean matchesSeriesRecord(SeriesBean bean, RecordEntity record) {
        return record.getVideoId().intValue() == bean.getVideoId();
    }

    public final void refreshSeriesItem(SeriesBean bean) {
        // indexOf relies on SeriesBean equality to find the row, so only that row is redrawn
        // instead of the whole list.
        seriesAdapter.notifyItemChanged(seriesList.indexOf(bean));
    }

    /**
     * Runs on a worker thread (see startProgressLoad). Reads play records there, then on the UI
     * thread copies saved play time and total time onto matching episodes and refreshes each
     * changed row. A null or empty record list changes nothing; any exception is only logged.
     */
    public final void loadWatchProgress() {
        try {
            List records = PlayRecordManager.getInstance(getApplicationContext()).getRecords(videoInfo.getId(), "");
            if (records == null) {
                return;
            }
            if (records.isEmpty()) {
                return;
            }
            runOnUiThread(() -> {
                try {
                    Iterator iterator = seriesList.iterator();
                    while (iterator.hasNext()) {
                        SeriesBean data = (SeriesBean) iterator.next();
                        if (data == null) {
                            continue;
                        }
                        // Only the first record with the episode's video id is applied; null
                        // placeholders were skipped above.
                        RecordEntity playStatistics = (RecordEntity) Stream.of(records).filter(record -> matchesSeriesRecord(data, (RecordEntity) record)).findFirst().orElse(null);
                        if (playStatistics != null) {
                            data.setCurrentDuration(playStatistics.getPlayTime());
                            data.setRuntime(playStatistics.getTotalTime());
                            refreshSeriesItem(data);
                        }
                    }
                } catch (Exception e) {
                    VideoLog.logError(e.getMessage());
                }
            });
        }  catch (Exception e) {
            VideoLog.logError(e.getMessage());
        }
    }

    public final void onDescriptionClick(View view) {
        // Shows the full description together with the actor and creator names, which ellipsizing
        // may have cut.
        DialogHelper.showInfoDialog(this, videoInfo.getDescription(), actorNames, creatorNames);
    }

    public final void ellipsizeDescription() {
        // getLineCount is valid only after layout, which is why bindVideoInfo posts this call.
        // Example: a description laid out on 4 lines is cut to 2 with a trailing ellipsis and the
        // info block becomes clickable, while one of 2 lines or fewer stays as it is.
        if (binding.descriptionText.getLineCount() > 2) {
            binding.descriptionText.setMaxLines(2);
            binding.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
            // On tablets the block is not made focusable, but the click listener below is still
            // set.
            if (!DeviceTypeDetector.getInstance().isTablet) {
                binding.infoLayout.setFocusable(true);
                binding.infoLayout.setBackgroundResource(xyz.netfly.R.drawable.selector_des);
                binding.infoLayout.setFocusableInTouchMode(true);
            }
            VideoInfoActivity activity = this;
            binding.infoLayout.setOnClickListener(view -> activity.onDescriptionClick(view));
        }
        // Visibility is set after any truncation, in both cases.
        binding.descriptionText.setVisibility(View.VISIBLE);
    }

    public final void setBackdropBitmap(Bitmap bitmap) {
        binding.bitmapImage.setImageBitmap(bitmap);
    }

    public final void loadCachedImage(String path) {
        // Runs on a worker thread started by bindVideoInfo, seeded by the absolute hash of the
        // given string. A null bitmap leaves the backdrop unchanged; otherwise the image is set on
        // the UI thread.
        Bitmap bitmap = IdenticonUtils.decodeIdenticonBitmap(Math.abs(path.hashCode()));
        if (bitmap != null) {
            VideoInfoActivity activity = this;
            runOnUiThread(() -> activity.setBackdropBitmap(bitmap));
        }

    }

    /**
     * UI-thread target for loadResumeRecord.
     */
    public final void applyRecord(RecordEntity record) {
        updatePlayButton(record);
    }

    public final void loadResumeRecord() {
        // Runs on a worker thread, started by bindVideoInfo for every sourceType except 3. The
        // video's own record gives the resume position and decode type. Without a record, play
        // starts at 0 with decodeType 1.
        RecordEntity record = PlayRecordManager.getInstance(getApplicationContext())
                .getRecord(videoInfo.getId(), "");
        int playTime = 0;
        if (record != null) {
            playTime = record.getPlayTime();
            PreVideoLoadUtils.getInstance().decodeType = record.getHardwareDecode();
        } else {
            PreVideoLoadUtils.getInstance().decodeType = 1;
        }

        VideoInfoActivity activity = this;
        // record may be null here, and updatePlayButton then shows the watch-now label instead of
        // resume.
        runOnUiThread(() -> activity.applyRecord(record));
        sourceUrl = CommonUtils.selectDefaultSourceUrl(videoInfo.getVideoSources());
        // Preloads the chosen source at the resume position read above; onDestroy releases the
        // preloaded player.
        PreVideoLoadUtils.getInstance().preparePlayer(sourceUrl, playTime);
    }

    public final void startPlayback(int episodeIndex) {
        int recordVideoId;
        // Returns without playing when sourceType 2 has no info yet, or when sourceType 3 points
        // at an out-of-range, null or zero-id episode. Tapping a loading placeholder ends here,
        // because its entry is null.
        if (sourceType == 2 && videoInfo == null) {
            return;
        }
        if (sourceType == 3 && (seriesList.isEmpty() || episodeIndex < 0 || episodeIndex >= seriesList.size() ||  seriesList.get(episodeIndex) == null || ((SeriesBean) seriesList.get(episodeIndex)).getVideoId() == 0)) {
            return;
        }
        // Defaults used when no record exists: start at 0, no subtitle delay, hardware decode 1.
        int playTime = 0;
        Double subtitleDelay = null;
        PlayRecordManager manager = PlayRecordManager.getInstance(this.getApplicationContext());
        int hardwareDecode;
        // Every sourceType other than 2 takes the episode's video id, so the record and play id
        // come from the episode rather than the show.
        if (sourceType == 2) {
            recordVideoId = videoInfo.getId();
        } else {
            SeriesBean bean = (SeriesBean) seriesList.get(episodeIndex);
            recordVideoId = bean.getVideoId();
        }

        RecordEntity record = manager.getRecord(recordVideoId, "");
        if (record != null) {
            playTime = record.getPlayTime();
            subtitleDelay = record.getSubtitleDelay();
            hardwareDecode = record.getHardwareDecode();
        } else {
            hardwareDecode = 1;
        }

        PreVideoLoadUtils.getInstance().videoInfo = videoInfo;
        String localUrl = "";
        // The preloaded URL is passed on only when it belongs to this video. That is always the
        // case for sourceType 2; for an episode, only when it is the one whose sources were loaded
        // (playingVideoId). Otherwise an empty string is passed.
        if (sourceType == 2) {
            localUrl = sourceUrl;
        } else {
            SeriesBean seriesBean = (SeriesBean) seriesList.get(episodeIndex);
            if (seriesBean.getVideoId() == playingVideoId) {
                localUrl = sourceUrl;
            }
        }

        int playId;
        if (sourceType == 2) {
            playId = videoInfo.getId();
        } else {
            SeriesBean seriesBean = (SeriesBean) seriesList.get(episodeIndex);
            playId = seriesBean.getVideoId();
        }

        int parentId;
        // An episode carries the show's id as its parent, while the video itself uses -1.
        if (sourceType == 2) {
            parentId = -1;
        } else {
            parentId = videoInfo.getId();
        }

        // Called from the worker thread, passing PreVideoLoadUtils' current play id along with the
        // record values.
        CommonUtils.playVideo(this, localUrl, playId, parentId, playTime, PreVideoLoadUtils.getInstance().getPlayId(), subtitleDelay, hardwareDecode);
    }

    public final void setupEpisodeTitles() {
        // Called from onEpisodesLoaded when the title row is to be rebuilt.
        List<String> episodeTitles = viewModel.episodeCollection.getEpisodeTitles();
        int titleIndex = viewModel.episodeCollection.getEpisodeTitleIndex();
        // The clamped index only drives scrolling. An index of -1, or one past the end, scrolls to
        // the first title.
        if (titleIndex == -1 || titleIndex >= episodeTitles.size()) {
            titleIndex = 0;
        }

        // With one title or none the row is hidden, and no adapter or listener is built for it.
        binding.episodeTitleList.setVisibility(episodeTitles.size() <= 1 ? View.GONE : View.VISIBLE);
        if (episodeTitles.size() > 1) {
            EpisodeTitleAdapter adapter = new EpisodeTitleAdapter(episodeTitles, this, viewModel.episodeCollection.getEpisodeTitleIndex());
            binding.episodeTitleList.setAdapter(adapter);
            LinearLayoutManager lm = (LinearLayoutManager) binding.episodeTitleList.getLayoutManager();
            if (lm != null) {
                // Offset is half the season list's width minus 100 dp. Example: a 1000 px list
                // with 100 dp equal to 200 px gives 500 - 200 = 300 px.
                lm.scrollToPositionWithOffset(titleIndex, binding.seasonList.getWidth() / 2 -  AppUtils.dpToPx(100.0F));
            } else {
                binding.episodeTitleList.scrollToPosition(titleIndex);
            }

            // The listener gets the same title list and adapter, so it can check the last index
            // and move the selection.
            adapter.setItemListener(new EpisodeTitleListener(this, episodeTitles, adapter));
        }

    }

    public final void updatePlayButton(RecordEntity record) {
        // Only the two listed brands skip the stored check result and always show watch now or
        // resume.
        if (!AppUtils.getBrand().equals("zoku") && !AppUtils.getBrand().equals("9998")) {
            CheckResultBean result = (CheckResultBean)PreferenceStore.getInstance().getObject("sp_check_result", CheckResultBean.class);
            // With no stored check result, or an expiry not after its own "now" timestamp, the
            // connect label shows and the play icon hides. Example: expiredAt 100 with nowTs 100
            // counts as expired; 101 with 100 does not.
            if (result == null || result.getExpiredAt() <= result.getNowTs()) {
                binding.playText.setText(xyz.netfly.R.string.connect_to_play);
                binding.playIcon.setVisibility(View.GONE);
                return;
            }

            binding.playText.setText(record == null ? xyz.netfly.R.string.watch_now : xyz.netfly.R.string.resume);
        } else {
            binding.playText.setText(record == null ? xyz.netfly.R.string.watch_now : xyz.netfly.R.string.resume);
        }

        // Reached only after a watch or resume label was set, so the icon shows alongside it.
        binding.playIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Runs loadWatchProgress off the UI thread; onResume calls this for sourceType 3.
     */
    public final void startProgressLoad() {
        VideoInfoActivity activity = this;
        new Thread(() -> activity.loadWatchProgress()).start();
    }

    public final void setupSeasons() {
        // Sorts videoInfo's seasons in place and builds one collection per season number, in
        // ascending order. Example: seasons [3, 1, 2] become collections 1, 2, 3, and season 3 is
        // selected.
        seasonCollections.clear();
        Collections.sort(videoInfo.getSeasons());

        for (Integer seasonNumber : videoInfo.getSeasons()) {
            SeasonCollectionBean s = new SeasonCollectionBean();
            s.setSeasonNumber(seasonNumber);
            seasonCollections.add(s);
        }

        viewModel.episodeCollection.setSeasonCollections(seasonCollections);
        // The last, highest season is selected first. An empty season list would make this index
        // -1 and throw.
        viewModel.episodeCollection.setSeasonNumber(((SeasonCollectionBean)seasonCollections.get(seasonCollections.size() - 1)).getSeasonNumber());
        // With a single season the items are not focusable, so focus skips the season row.
        seasonAdapter.setItemsFocusable(seasonCollections.size() > 1);
        seasonAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a season restarts at its first episode and first title. It then reloads
                // with a rebuilt title row but without fetching sources.
                viewModel.episodeCollection.setSeasonNumber(((SeasonCollectionBean) seasonCollections.get(position)).getSeasonNumber());
                viewModel.episodeCollection.setEpisodeIndex(0);
                viewModel.episodeCollection.setEpisodeTitleIndex(0);
                seasonAdapter.setSelectedIndex(position);
                loadEpisodes(false, true, false);
            }

            @Override
            public void onFocused(View view, int position) {
                CommonUtils.scrollToViewWhenReady(binding.scroll, view);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemEventDefaults.onItemLongClick(this, view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Forward on the last season and back on the first are consumed, so focus stays in
                // the row.
                if (!CommonUtils.isForwardKey(keyCode) || event.getAction() != KeyEvent.ACTION_DOWN || position != seasonCollections.size() - 1) {
                    if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) {
                        return true;
                    } else {
                        // Down moves to the selected title only when there is more than one title.
                        // Otherwise, or when that title is not laid out, false leaves the move to
                        // the default focus search.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && viewModel.episodeCollection.getEpisodeTitles() != null && viewModel.episodeCollection.getEpisodeTitles().size() > 1) {
                            RecyclerView.LayoutManager layoutManager = binding.episodeTitleList.getLayoutManager();
                            Objects.requireNonNull(layoutManager);
                            View childAt = layoutManager.findViewByPosition(viewModel.episodeCollection.getEpisodeTitleIndex());
                            if (childAt != null) {
                                childAt.requestFocus();
                                return true;
                            }
                        }
                        return false;
                    }
                } else {
                    return true;
                }
            }
        });
    }

    public final void bindVideoInfo() {
        // Info arrives from a LiveData observer or straight from initViews; nothing is bound once
        // the activity is finishing or destroyed.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        AsyncFileLogger.getInstance().logInfo("go video info page, videoId: " + videoInfo.getId() + " , sourceType: " + sourceType + " , imdbId: " + videoInfo.getImdbId());
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
        // Focus starts on the play button each time the info is bound.
        binding.playButton.requestFocus();
        boolean isLiked = CommonUtils.isInMyList(videoInfo.getId());
        binding.likeButton.setImageResource(isLiked ? xyz.netfly.R.mipmap.icon_like : xyz.netfly.R.mipmap.icon_unlike);
        binding.subtitleIcon.setBackgroundResource(xyz.netfly.R.mipmap.subtitle_grey);
        binding.audioIcon.setBackgroundResource(xyz.netfly.R.mipmap.audio_grey);
        // Only the exact locale "ar" gets this panel background, whereas initListeners uses
        // contains("ar") for the back button.
        if (AppConfig.getInstance().getLocale().equals("ar")) {
            binding.infoPanel.setBackgroundResource(xyz.netfly.R.drawable.shape_user_right);
        }

        binding.titleText.setText(videoInfo.getTitle());
        binding.titleText.setSelected(true);
        // A null or empty description falls back to the default_description string.
        binding.descriptionText.setText(videoInfo.getDescription() != null && !videoInfo.getDescription().isEmpty() ? videoInfo.getDescription() : getString(xyz.netfly.R.string.default_description));
        // Posted so that ellipsizeDescription runs after layout, when getLineCount is valid.
        binding.descriptionText.post(() -> { ellipsizeDescription(); });
        CommonUtils.setYearText(binding.yearText, videoInfo.getReleaseDate());
        CommonUtils.setRatingText(binding.certificateText, videoInfo.getCertificate(), videoInfo.getSourceType());
        CommonUtils.setLanguageLabels(binding.languageText);
        CommonUtils.setTagsTextWithMore(this, binding.audioText, binding.audioIcon, videoInfo.getAudios(), false);
        if (videoInfo.getTags() != null && !videoInfo.getTags().isEmpty()) {
            binding.tagList.setVisibility(View.VISIBLE);
            List<String> titles = new ArrayList<>();

            for (CmsTags tag : videoInfo.getTags()) {
                // Null tags are skipped, and the row shows tag titles in tag order.
                if (tag != null) {
                    titles.add(tag.getTitle());
                }
            }

            StringListAdapter tagAdapter = new StringListAdapter(this, titles);
            binding.tagList.setAdapter(tagAdapter);
        } else {
            binding.tagList.setVisibility(View.GONE);
        }

        bindActors();
        bindCreators();

        // This prefixed id string only seeds the identicon in loadCachedImage, which runs on a new
        // thread.
        String imdbId = "0x" + videoInfo.getImdbId();
        new Thread(() -> {
            loadCachedImage(imdbId);
        }).start();

        // The id is masked by CommonUtils.maskName and joined to the relative update time with a
        // middle dot.
        binding.updateText.setText(CommonUtils.maskName(videoInfo.getImdbId()) + " \u00b7 " + AppUtils.formatRelativeTime(this, videoInfo.getUpdatedAt()));
        binding.runtimeText.setText(AppUtils.formatMinutesToHours(videoInfo.getRuntime()));
        binding.voteText.setText(videoInfo.getVoteAverage());
        // Season-based videos fetch episodes first, and source and record loading start later from
        // onEpisodesLoaded. Other videos read their resume record on a worker thread straight
        // away.
        if (sourceType == 3) {
            setupSeasons();
            loadEpisodes(true, true, true);
        } else {
            new Thread(() -> loadResumeRecord()).start();
        }

        binding.posterImage.setImage(videoInfo.getVideoPic(), AppUtils.dpToPx(12.0F), AppUtils.dpToPx(440.0F), AppUtils.dpToPx(660.0F));
        binding.backdropImage.setImageNoBg(videoInfo.getBackdropPath(), ImageView.ScaleType.CENTER_CROP, null);
    }

    /**
     * startPlayback reads the play-record store, so every play request runs it on a new thread.
     */
    public final void playEpisodeInBackground(int episodeIndex) {
        VideoInfoActivity activity = this;
        new Thread(() -> activity.startPlayback(episodeIndex)).start();
    }

    public final void loadJoins() {
        // The search extras are forwarded to the view model with the tag ids. Null tags are
        // skipped, and a null tag list sends an empty one.
        String searchName = this.getIntent().getStringExtra("searchName");
        ArrayList<Integer> searchVideoList = this.getIntent().getIntegerArrayListExtra("searchVideoList");
        List<String> tags = new ArrayList<>();

        if (videoInfo.getTags() != null) {
            for (CmsTags tag : videoInfo.getTags()) {
                if (tag != null) {
                    tags.add(String.valueOf(tag.getId()));
                }
            }
        }

        viewModel.loadVideoJoins(this, tags, sourceType, searchName, searchVideoList);
        // Each call adds an observer, and onJoinsLoaded removes it on the first delivery.
        viewModel.joinLiveData.observe(this, joins -> onJoinsLoaded((List) joins));
    }

    @Override
    public Class getViewModelClass() {
        return DetailViewModel.class;
    }

    @Override
    public ActivityVideoInfoBinding createViewBinding() {
        return ActivityVideoInfoBinding.inflate(getLayoutInflater());
    }

    /**
     * The actor label and text show only for a non-empty list, and ellipsizeActors is posted so it
     * runs after layout. With no actors, actorNames keeps its previous value.
     */
    public final void bindActors() {
        if (videoInfo.getActors() != null && !videoInfo.getActors().isEmpty()) {
            binding.actorsLabel.setVisibility(View.VISIBLE);
            binding.actorsText.setVisibility(View.VISIBLE);
            List<String> names = Stream.of(videoInfo.getActors()).map(credit -> ((CmsCredits) credit).getName()).toList();
            actorNames = StringUtils.join(names, ", ");
            binding.actorsText.setText(actorNames);
        } else {
            binding.actorsLabel.setVisibility(View.GONE);
            binding.actorsText.setVisibility(View.GONE);
        }

        binding.actorsText.post(() -> ellipsizeActors());
    }

    /**
     * Same steps as bindActors, applied to the creators and filling creatorNames.
     */
    public final void bindCreators() {
        if (videoInfo.getCreators() != null && !videoInfo.getCreators().isEmpty()) {
            binding.creatorsLabel.setVisibility(View.VISIBLE);
            binding.creatorsText.setVisibility(View.VISIBLE);
            List<String> names = Stream.of(videoInfo.getCreators()).map(credit -> ((CmsCredits) credit).getName()).toList();
            creatorNames = StringUtils.join(names, ", ");
            binding.creatorsText.setText(creatorNames);
        } else {
            binding.creatorsLabel.setVisibility(View.GONE);
            binding.creatorsText.setVisibility(View.GONE);
        }

        binding.creatorsText.post(() -> ellipsizeCreators());
    }

    public final void loadEpisodes(boolean loadSources, boolean refreshTitles, boolean isFirstLoad) {
        seriesList.clear();

        // Placeholder items shown while the episodes load
        for (int i = 0; i < 5; ++i) {
            seriesList.add( null);
        }

        seriesAdapter.notifyDataSetChanged();
        // Once hidden here, the title row stays hidden until setupEpisodeTitles shows it again.
        if (refreshTitles) {
            binding.episodeTitleList.setVisibility(View.GONE);
        }

        // The title index is sent one-based, so index 0 is sent as 1; isFirstLoad is passed
        // through unchanged.
        viewModel.loadEpisodes(this, videoInfo.getId(), viewModel.episodeCollection.getEpisodeTitleIndex() + 1, isFirstLoad);
        // Each call adds an observer, which onEpisodesLoaded removes on the first result, passing
        // on the two flags captured here.
        viewModel.videoListLiveData.observe(this, episodes -> onEpisodesLoaded(refreshTitles, loadSources, (List) episodes));
    }

    /**
     * One-shot observer: removing it stops later postings from being reapplied. Visibility follows
     * the list after the current video is filtered out. A null result leaves the row unchanged.
     */
    public final void onJoinsLoaded(List joins) {
        viewModel.joinLiveData.removeObservers(this);
        if (joins != null) {
            joinList.clear();
            Iterator iterator = joins.iterator();

            while (iterator.hasNext()) {
                VideoJoin join = (VideoJoin) iterator.next();
                // Drops the current video by comparing unboxed ids, so the page never lists itself
                // among its recommendations.
                if (join.getVideoId() != videoInfo.getId().intValue()) {
                    joinList.add(join);
                }
            }

            binding.recommendLayout.setVisibility(joinList.isEmpty() ? View.GONE : View.VISIBLE);
            joinAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Opens the same dialog as onDescriptionClick.
     */
    public final void onActorsTextClick(View view) {
        DialogHelper.showInfoDialog(this, videoInfo.getDescription(), actorNames, creatorNames);
    }

    public final void ellipsizeActors() {
        // Runs after layout, posted from bindActors. Text of more than one line is cut to a single
        // ellipsized line and the info block becomes clickable. Each ellipsize method sets a
        // listener that opens the same dialog, so the order in which they run makes no difference.
        if (binding.actorsText.getLineCount() > 1) {
            binding.actorsText.setMaxLines(1);
            binding.actorsText.setEllipsize(TextUtils.TruncateAt.END);
            if (!DeviceTypeDetector.getInstance().isTablet) {
                binding.infoLayout.setFocusable(true);
                binding.infoLayout.setBackgroundResource(xyz.netfly.R.drawable.selector_des);
                binding.infoLayout.setFocusableInTouchMode(true);
            }

            VideoInfoActivity activity = this;
            binding.infoLayout.setOnClickListener(view -> activity.onActorsTextClick(view));
        }

    }

    public final void onCreatorsTextClick(View view) {
        DialogHelper.showInfoDialog(this, videoInfo.getDescription(), actorNames, creatorNames);
    }

    public final void ellipsizeCreators() {
        // Same truncation as ellipsizeActors, applied to the creators line.
        if (binding.creatorsText.getLineCount() > 1) {
            binding.creatorsText.setMaxLines(1);
            binding.creatorsText.setEllipsize(TextUtils.TruncateAt.END);
            binding.infoLayout.setFocusable(true);
            binding.infoLayout.setBackgroundResource(xyz.netfly.R.drawable.selector_des);
            binding.infoLayout.setFocusableInTouchMode(true);
            VideoInfoActivity activity = this;
            binding.infoLayout.setOnClickListener(view -> activity.onCreatorsTextClick(view));
        }

    }

    private void fetchTmdbDetails() {
        // Called on a worker thread from onVideoLoaded when fromSearch is set; the result of the
        // call is not used here.
        ApiClient.getInstance().reportTmdbSearch(videoInfo.getTmdbId(), sourceType);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void initViews() {
        // Without a videoId extra, the id is 0.
        int videoId = getIntent().getIntExtra("videoId", 0);
        showcase = (ShowcaseItems) getIntent().getSerializableExtra("showcaseEntity");
        // A showcase extra skips the network request: a VideoInfoBean with id 0 is filled from the
        // showcase fields and bound directly.
        if (showcase != null) {
            VideoInfoBean info = new VideoInfoBean();
            info.setId(0);
            info.setTitle(showcase.getTitle());
            info.setVideoPic(showcase.getPosterPath());
            info.setBackdropPath(showcase.getBackdropPath());
            info.setReleaseDate(showcase.getReleaseDate());
            info.setUpdatedAt(showcase.getUpdatedAt());
            info.setTmdbId(showcase.getTmdbId());
            info.setSourceType(showcase.getSourceType());
            onVideoLoaded(info);
            return;
        }
        // onVideoLoaded dismisses this toast and removes the observer after the first value.
        CommonUtils.showLoadingToast(this);
        viewModel.loadVideoInfo(this, videoId, sourceType);
        viewModel.infoLiveData.observe(this, info -> onVideoLoaded((VideoInfoBean) info));
    }

    public final void onVideoLoaded(VideoInfoBean videoInfo) {
        // The observer is removed first, so a later posting does not bind the page again.
        viewModel.infoLiveData.removeObservers(this);
        CommonUtils.dismissToast();
        if (videoInfo != null) {
            this.videoInfo = videoInfo;
            // The TMDB report runs on its own thread and does not hold up binding.
            if(fromSearch){
                VideoInfoActivity activity = this;
                new Thread(() -> activity.fetchTmdbDetails()).start();
            }
            bindVideoInfo();
            loadJoins();
        } else {
            // With no info, a confirm dialog with an exit button appears, and VideoInfoCallback
            // handles the answer.
            DialogHelper.showConfirmDialog(this, getString(xyz.netfly.R.string.no_video_source), getString(xyz.netfly.R.string.exit), "", false, new VideoInfoCallback(this));
        }

    }

    /**
     * Compares season numbers, to find the selected season in onEpisodesLoaded.
     */
    public final boolean matchesSelectedSeason(SeasonCollectionBean season) {
        return season.getSeasonNumber() == viewModel.episodeCollection.getSeasonNumber();
    }

    @Override
    public void initData() {
        // joinAdapter must already exist here, so initListeners has to run before this method.
        binding.backButton.setOnClickListener(view -> onBackClick(view));
        binding.playButton.setOnFocusChangeListener((view, hasFocus) -> onPlayFocusChange(view, hasFocus));
        binding.likeButton.setOnFocusChangeListener((view, hasFocus) -> onLikeFocusChange(view, hasFocus));
        binding.playButton.setOnKeyListener((view, keyCode, event) -> onPlayKey(view, keyCode, event));
        binding.infoLayout.setOnKeyListener((view, keyCode, event) -> onDescriptionKey(view, keyCode, event));
        binding.likeButton.setOnKeyListener((view, keyCode, event) -> onLikeKey(view, keyCode, event));
        binding.playButton.setOnClickListener(view -> onPlayClick(view));
        binding.likeButton.setOnClickListener(view -> onLikeClick(view));
        joinAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This page finishes before the related video's detail page opens, and the search
                // extras carry over to it.
                finish();
                CommonUtils.openVideoInfoDetail(VideoInfoActivity.this, ((VideoJoin)joinList.get(position)).getVideoId(), ((VideoJoin)joinList.get(position)).getSourceType(), getIntent().getStringExtra("searchName"), getIntent().getIntegerArrayListExtra("searchVideoList"), false);
            }

            @Override
            public void onItemFocus(View view, int position) {
                // Focusing the first related item scrolls toward the bottom by the scroll view's
                // own height.
                if (position == 0) {
                    binding.scroll.smoothScrollTo(0, binding.scroll.getHeight());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemEventDefaults.onItemLongClick(this, view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Forward on the last item, back on the first, and every down press are consumed,
                // keeping focus in this bottom row. Other keys go to ItemEventDefaults.
                if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == joinList.size() - 1) {
                    return true;
                } else if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                } else {
                    return ItemEventDefaults.onItemKey(this, view, keyCode, event, position);
                }
            }
        });
        // seriesAdapter exists only when initListeners saw sourceType 3.
        if (seriesAdapter != null) {
            seriesAdapter.setItemListener(new ItemEventListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // indexOf returns the first equal element, which is this position unless an
                    // earlier entry equals it.
                    int index = seriesList.indexOf(seriesList.get(position));
                    playEpisodeInBackground(index);
                }

                @Override
                public void onFocused(View view, int position) {
                    CommonUtils.scrollToViewWhenReady(binding.scroll, view);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    ItemEventDefaults.onItemLongClick(this, view, position);
                }

                @Override
                public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
                    // Forward on the last episode and back on the first are consumed. Other keys
                    // are routed only when season collections exist.
                    if (!CommonUtils.isForwardKey(keyCode) || event.getAction() != KeyEvent.ACTION_DOWN || position != seriesList.size() - 1) {
                        if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) {
                            return true;
                        } else if (viewModel.episodeCollection.getSeasonCollections() != null && !viewModel.episodeCollection.getSeasonCollections().isEmpty()) {
                            List seasonNumbers = Stream.of(viewModel.episodeCollection.getSeasonCollections()).map(season -> ((SeasonCollectionBean) season).getSeasonNumber()).toList();
                            List<String> list = viewModel.episodeCollection.getEpisodeTitles();
                            int currentTitleIndex = viewModel.episodeCollection.getEpisodeTitleIndex();
                            View child;
                            RecyclerView.LayoutManager layoutManager;
                            // Up with one season and at most 20 episodes goes to the play button.
                            // Otherwise it goes to the current title if there are several titles,
                            // else to the selected season if there are several, else to the play
                            // button. Example: one season, 30 episodes and 2 titles lead to the
                            // title row, while one season, 30 episodes and 1 title lead to the
                            // play button.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN && seasonNumbers.size() == 1 && seriesList.size() <= 20) {
                                binding.playButton.requestFocus();
                                binding.scroll.smoothScrollTo(0, 0);
                                return true;
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                                if (list.size() > 1) {
                                    layoutManager = binding.episodeTitleList.getLayoutManager();
                                    Objects.requireNonNull(layoutManager);
                                    child = layoutManager.findViewByPosition(currentTitleIndex);
                                    // A title or season item that is not laid out returns false,
                                    // leaving the key to the default focus search.
                                    if (child != null) {
                                        child.requestFocus();
                                        return true;
                                    } else {
                                        return false;
                                    }
                                } else if (seasonNumbers.size() > 1) {
                                    int seasonIndex = seasonNumbers.indexOf(viewModel.episodeCollection.getSeasonNumber());
                                    layoutManager = binding.seasonList.getLayoutManager();
                                    Objects.requireNonNull(layoutManager);
                                    child = layoutManager.findViewByPosition(seasonIndex);
                                    if (child != null) {
                                        child.requestFocus();
                                        return true;
                                    } else {
                                        return false;
                                    }
                                } else {
                                    binding.playButton.requestFocus();
                                    binding.scroll.smoothScrollTo(0, 0);
                                    return true;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return true;
                    }
                }
            });
        }

    }

    @Override
    public void initListeners() {
        // sourceType decides below which adapters exist, and later methods read the stored value.
        sourceType = getIntent().getIntExtra("sourceType", 0);
        fromSearch = getIntent().getBooleanExtra("isFromSearch", false);
        binding.recommendList.setSelectedItemAtCentered(true);
        binding.recommendList.setAnimation(null);
        HorizontalSpaceDecoration decoration = new HorizontalSpaceDecoration(AppUtils.dpToPx(10.0F), AppUtils.dpToPx(95.0F), AppUtils.dpToPx(95.0F));
        binding.recommendList.addItemDecoration(decoration);
        // Cards are 250 dp wide, converted to pixels; the episode row reuses the same spacing
        // values as this row.
        joinAdapter = new VideoCardAdapter(this, joinList, AppUtils.dpToPx(250.0F));
        binding.recommendList.setAdapter(joinAdapter);
        LinearLayoutManager manager = (new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        HorizontalSpaceDecoration spaceDecoration = new HorizontalSpaceDecoration(AppUtils.dpToPx(10.0F), 0, 0);
        binding.tagList.addItemDecoration(spaceDecoration);
        binding.tagList.setLayoutManager(manager);
        // The episode area shows for every sourceType except 2, but its adapters are built only
        // for 3.
        binding.episodeLayout.setVisibility(sourceType == 2 ? View.GONE : View.VISIBLE);
        if (sourceType == 3) {
            binding.seasonList.setSelectedItemAtCentered(true);
            binding.seasonList.setAnimation(null);
            seasonAdapter = new SeasonAdapter(seasonCollections, this);
            binding.seasonList.setAdapter(seasonAdapter);
            HorizontalSpaceDecoration episodeDecoration = new HorizontalSpaceDecoration(AppUtils.dpToPx(10.0F), AppUtils.dpToPx(95.0F), AppUtils.dpToPx(95.0F));
            binding.episodeList.addItemDecoration(episodeDecoration);
            binding.episodeList.setSelectedItemAtCentered(true);
            binding.episodeList.setAnimation(null);
            seriesAdapter = new SeriesAdapter(seriesList, this);
            binding.episodeList.setAdapter(seriesAdapter);
            HorizontalSpaceDecoration titleDecoration = new HorizontalSpaceDecoration(AppUtils.dpToPx(20.0F), AppUtils.dpToPx(95.0F), AppUtils.dpToPx(95.0F));
            binding.episodeTitleList.addItemDecoration(titleDecoration);
            binding.episodeTitleList.setSelectedItemAtCentered(true);
            binding.episodeTitleList.setAnimation(null);
        }

        binding.playButton.setBackgroundResource(xyz.netfly.R.drawable.selector_button2);
        // On tablets the play and like buttons lose focus handling and the back button shows.
        // setScaleX(-1) mirrors the back button horizontally for locales containing "ar".
        if (DeviceTypeDetector.getInstance().isTablet) {
            CommonUtils.disableFocus(binding.playButton);
            CommonUtils.disableFocus(binding.likeButton);
            binding.backButton.setVisibility(View.VISIBLE);
            if (AppConfig.getInstance().getLocale().contains("ar")) {
                binding.backButton.setScaleX(-1.0F);
            }

            binding.playButton.setBackgroundResource(xyz.netfly.R.drawable.shape_button_focus);
        }

    }

    /**
     * UI-thread target for loadSeriesPlayback.
     */
    public final void updatePlayButtonFromRecord(RecordEntity record) {
        updatePlayButton(record);
    }

    public final void loadSeriesPlayback(SeriesBean seriesBean) {
        // Runs on a worker thread started by onSeriesSources. The episode's record sets the decode
        // type (1 without a record). Preloading starts at the episode's current duration, which
        // loadWatchProgress copies from play records.
        RecordEntity record = PlayRecordManager.getInstance(this.getApplicationContext())
                .getRecord(seriesBean.getVideoId(), "");
        PreVideoLoadUtils.getInstance().decodeType = record != null ? record.getHardwareDecode().intValue() : 1;
        VideoInfoActivity activity = this;
        runOnUiThread(() -> activity.updatePlayButtonFromRecord(record));
        PreVideoLoadUtils.getInstance().preparePlayer(sourceUrl, seriesBean.getCurrentDuration());
    }

    public final void onSeriesSources(SeriesBean seriesBean, List sources) {
        // The observer is removed before use, so later postings are ignored. A null source list
        // leaves sourceUrl and the preload untouched.
        viewModel.sourceLiveData.removeObservers(this);
        if (sources != null) {
            sourceUrl = CommonUtils.selectDefaultSourceUrl(sources);

            VideoInfoActivity activity = this;
            // The record lookup and the preload both run off the UI thread.
            new Thread(() -> activity.loadSeriesPlayback(seriesBean)).start();
        }
    }

    public final void onEpisodesLoaded(boolean refreshTitles, boolean loadSources, List<SeriesBean> episodes) {
        // The observer is removed before handling, so only the first result of a load is applied.
        // A null list leaves the placeholders in place.
        viewModel.videoListLiveData.removeObservers(this);
        if (episodes != null) {
            seriesList.clear();
            seriesList.addAll(episodes);
            // At least one season collection is required, because orElse's fallback get(0) is
            // evaluated before the search runs. A season number that matches no collection selects
            // the first one.
            SeasonCollectionBean seasonCollection = (SeasonCollectionBean) Stream.of(viewModel.episodeCollection.getSeasonCollections())
                    .filter(season -> this.matchesSelectedSeason((SeasonCollectionBean) season))
                    .findFirst()
                    .orElse((SeasonCollectionBean) viewModel.episodeCollection.getSeasonCollections().get(0));

            int index = viewModel.episodeCollection.getSeasonCollections().indexOf(seasonCollection);
            if (index == -1) {
                index = 0;
                viewModel.episodeCollection.setSeasonNumber(viewModel.episodeCollection.getSeasonCollections().get(0).getSeasonNumber());
            }

            seasonAdapter.setSelectedIndex(index);
            LinearLayoutManager lm = (LinearLayoutManager)binding.seasonList.getLayoutManager();
            if (lm != null) {
                // This offset puts a 95 dp wide item in the middle of the list. Example: a 1000 px
                // list with 95 dp equal to 190 px gives (1000 - 190) / 2 = 405 px.
                lm.scrollToPositionWithOffset(index, (binding.seasonList.getWidth() - AppUtils.dpToPx(95.0F)) / 2);
            } else {
                binding.seasonList.scrollToPosition(index);
            }

            // Titles are rebuilt only when the caller asks, as on the first load or a season
            // change.
            if (refreshTitles) {
                setupEpisodeTitles();
            }

            seriesAdapter.notifyDataSetChanged();
            if (loadSources) {
                // The stored episode index must lie within the new list. playingVideoId is set
                // before the sources arrive, so startPlayback and refreshPlayLabel already treat
                // this episode as the loaded one.
                SeriesBean seriesBean = (SeriesBean)seriesList.get(viewModel.episodeCollection.getEpisodeIndex());
                viewModel.loadVideoSources(videoInfo.getId(), seriesBean.getVideoId());
                playingVideoId = seriesBean.getVideoId();
                // The episode is captured here and handed to onSeriesSources together with the
                // result.
                viewModel.sourceLiveData.observe(this, sources -> onSeriesSources(seriesBean, (List) sources));
            }
        }

    }

    public final void onPlayFocusChange(View view, boolean hasFocus) {
        // Focusing play, or like below, scrolls the page back to the top.
        if (hasFocus) {
            binding.scroll.smoothScrollTo(0, 0);
        }

    }

    public final void onLikeFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.scroll.smoothScrollTo(0, 0);
        }

    }

    public final boolean onPlayKey(View view, int keyCode, KeyEvent event) {
        // Back is consumed, keeping focus on the play button.
        if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else {
            // Up moves to the info block only when an ellipsize method made it focusable, and is
            // consumed either way.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (binding.infoLayout.isFocusable()) {
                    binding.infoLayout.requestFocus();
                }

                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && sourceType == 3 && seriesList != null && viewModel.episodeCollection.getSeasonCollections() != null && !viewModel.episodeCollection.getSeasonCollections().isEmpty()) {
                List<Integer> seasonNumbers = Stream.of(viewModel.episodeCollection.getSeasonCollections()).map(season -> ((SeasonCollectionBean) season).getSeasonNumber()).toList();
                int titleIndex = viewModel.episodeCollection.getEpisodeTitleIndex();
                if (seasonNumbers.size() == 1) {
                    if (binding.episodeTitleList.getVisibility() == View.VISIBLE) {
                        RecyclerView.LayoutManager lm = binding.episodeTitleList.getLayoutManager();
                        Objects.requireNonNull(lm);
                        View child = lm.findViewByPosition(titleIndex);
                        if (child != null) {
                            child.requestFocus();
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        RecyclerView.LayoutManager lm = binding.episodeList.getLayoutManager();
                        Objects.requireNonNull(lm);
                        View child = lm.findViewByPosition(viewModel.episodeCollection.getEpisodeIndex());
                        if (child != null) {
                            child.requestFocus();
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else {
                    int seasonIndex = seasonNumbers.indexOf(viewModel.episodeCollection.getSeasonNumber());
                    RecyclerView.LayoutManager lm = binding.seasonList.getLayoutManager();
                    Objects.requireNonNull(lm);
                    View child = lm.findViewByPosition(seasonIndex);
                    if (child != null) {
                        child.requestFocus();
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
    }

    public final boolean onDescriptionKey(View view, int keyCode, KeyEvent event) {
        // Left, right and up are consumed so focus stays on the block, and
        // down returns to play.
        if ((CommonUtils.isBackKey(keyCode) || CommonUtils.isForwardKey(keyCode) || keyCode == KeyEvent.KEYCODE_DPAD_UP) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.playButton.requestFocus();
            return true;
        } else {
            return false;
        }
    }

    public final boolean onLikeKey(View view, int keyCode, KeyEvent event) {
        // Routing matches onPlayKey, except forward is consumed and
        // back is not.
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.infoLayout.isFocusable()) {
                binding.infoLayout.requestFocus();
            }

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && sourceType == 3 && seriesList != null && viewModel.episodeCollection.getSeasonCollections() != null && !viewModel.episodeCollection.getSeasonCollections().isEmpty()) {
            List<Integer> seasonNumbers = Stream.of(viewModel.episodeCollection.getSeasonCollections()).map(season -> ((SeasonCollectionBean) season).getSeasonNumber()).toList();
            int titleIndex = viewModel.episodeCollection.getEpisodeTitleIndex();
            if (seasonNumbers.size() == 1) {
                if (binding.episodeTitleList.getVisibility() == View.VISIBLE) {
                    RecyclerView.LayoutManager lm = binding.episodeTitleList.getLayoutManager();
                    Objects.requireNonNull(lm);
                    View child = lm.findViewByPosition(titleIndex);
                    if (child != null) {
                        child.requestFocus();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    RecyclerView.LayoutManager lm = binding.episodeList.getLayoutManager();
                    Objects.requireNonNull(lm);
                    View child = lm.findViewByPosition(viewModel.episodeCollection.getEpisodeIndex());
                    if (child != null) {
                        child.requestFocus();
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                int seasonIndex = seasonNumbers.indexOf(viewModel.episodeCollection.getSeasonNumber());
                RecyclerView.LayoutManager lm = binding.seasonList.getLayoutManager();
                Objects.requireNonNull(lm);
                View child = lm.findViewByPosition(seasonIndex);
                if (child != null) {
                    child.requestFocus();
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Sticky, so a logout event posted before registration in onStart is still delivered, and the
     * dialog opens on the main thread.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(LogoutEvent event) {
        DialogHelper.showLoginExpiredDialog(this, new VideoInfoCallback(this));
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(CheckResultHolder holder) {
        // Dismisses any loading toast, then recomputes the play label from records on a new
        // thread.
        CommonUtils.dismissToast();
        new Thread(() -> refreshPlayLabel()).start();
    }

    private void refreshPlayLabel() {
        // Season-based videos read the record of the episode whose sources were loaded. A null
        // videoInfo gives a null record, and the label is still updated.
        RecordEntity record = videoInfo == null ? null : PlayRecordManager.getInstance(getApplicationContext())
                .getRecord(sourceType == 3 ? playingVideoId : videoInfo.getId(), "");
        runOnUiThread(() -> updatePlayButton(record));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is Activity.RESULT_OK. Request 100 returning OK shows the loading
        // toast and checks the subscription again; other results are ignored.
        if (requestCode == 100 && resultCode == -1) {
            CommonUtils.showLoadingToast(this);
            CommonUtils.checkSubscription(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player preloaded by loadResumeRecord or loadSeriesPlayback.
        PreVideoLoadUtils.getInstance().release();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress reloads on every resume of a sourceType 3 page once info is bound, unless
        // skipResume is set; the flag is cleared afterwards.
        if (videoInfo != null && sourceType == 3 && !skipResume) {
            startProgressLoad();
        }

        skipResume = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events arrive only while the page is
        // started, and the sticky logout event is delivered on registering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
