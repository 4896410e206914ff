/*
 * Drives a recommendation screen with a banner for one random video, a recent-records row, a
 * live-channel row and a paged vertical list of tag video rows. initListeners, which
 * pull-to-refresh also calls, resets paging, shows a placeholder row before the first page
 * arrives, and then requests the banner video, the live channels and the first page of tag rows.
 * Each request asks the view model to load and then observes the matching LiveData, removing its
 * observer on the first delivery so that repeated calls do not stack observers. Load-more
 * increments the page and appends rows until a page comes back with fewer than three. Key and
 * focus listeners move D-pad focus between the banner, the rows and the activity menu, and
 * focusedView remembers which view should get focus back when the page is shown again.
 */
package app.recommend;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.ItemEventListener;

import com.syvenor.bean.CmsTags;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.bean.MainRecordBean;
import com.syvenor.bean.TagVideo;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.library_view.tvrecyclerview.V7LinearLayoutManager;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.HorizontalSpaceDecoration;
import com.syvenor.viewmodel.RecommendViewModel;

import app.binding.FragmentRecommendBinding;
import app.binding.HeaderForYouBinding;
import app.video.ui.StringListAdapter;
import app.video.ui.TagAdapter;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import xyz.netfly.R;

/**
 * Recommendation page showing a featured video banner, recent records, live channel cards and video tag rows.
 */
public class RecommendFragment extends BaseFragment<RecommendViewModel, FragmentRecommendBinding> {

    /**
     * TagVideo rows backing videoAdapter, which receives this same list in initViews, so every
     * update clears or adds in place and then notifies the adapter.
     */
    public final List videos = new ArrayList();
    /**
     * 1-based page number passed to loadTagVideos; reset to 1 by initListeners and incremented
     * before each load-more request.
     */
    public int page = 1;
    /**
     * Set by the load-more listener and read in loadVideos to choose between appending a page and
     * replacing all rows.
     */
    public boolean loadingMore = false;
    /**
     * Set when a load-more page returns fewer rows than requested; while true, item callbacks no
     * longer trigger autoLoadMore.
     */
    public boolean reachedEnd = false;
    public TagAdapter videoAdapter;
    /**
     * MainRecordBean items shown in rvRecent; RecordClickListener indexes this list by adapter
     * position and removes from it.
     */
    public final List records = new ArrayList();
    public RecordAdapter recordAdapter;
    /**
     * Becomes true once any tag page arrives, so later refreshes keep the current rows on screen
     * instead of the placeholder.
     */
    public boolean videosLoaded = false;
    /**
     * LiveChannelBean items shown in rvTopChannel; while non-empty, loadLiveChannels does nothing,
     * so a refresh keeps the existing channels.
     */
    public final List liveChannels = new ArrayList();
    public ChannelCardAdapter liveAdapter;
    /**
     * View to refocus on the next page show; set when Back hands focus to the menu, and cleared by
     * requestPendingFocus and isBackIntercepted.
     */
    public View focusedView;
    public HeaderForYouBinding header;
    /**
     * Banner video from randomVideoLive; null until the first delivery, so banner clicks do
     * nothing before then.
     */
    public VideoInfoBean currentVideo;

    /**
     * Replaces the rows with one TagVideo whose list holds seven nulls, giving the adapter seven
     * empty slots to draw while in loading mode. The rows are filled before the adapter null
     * check, so an adapter built later with this list still sees the placeholder.
     */
    private void showSkeleton() {
        videos.clear();
        TagVideo emptyTag = new TagVideo();
        emptyTag.setVideoList(new ArrayList());
        for (int i = 0; i < 7; i++) {
            emptyTag.getVideoList().add(null);
        }
        videos.add(emptyTag);
        TagAdapter tagAdapter = videoAdapter;
        if (tagAdapter == null) return;
        tagAdapter.setLoading(true);
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageShow() {
        // Tablets skip focus restoration entirely.
        if (DeviceTypeDetector.getInstance().isTablet) return;
        // With no saved target, the banner becomes the default focus target.
        if (focusedView == null) {
            focusedView = header.flContent;
        }
        // Posted so that the focus request runs after the work already queued on the view, not
        // inside page show itself.
        focusedView.post(this::requestPendingFocus);
    }

    @Override
    public Class<RecommendViewModel> getViewModelClass() {
        return RecommendViewModel.class;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Records are re-read each time the fragment becomes visible, as onResume also does.
        if (!hidden) {
            observeRecords();
        }
    }

    @Override
    public void initListeners() {
        // Returns early when not attached, because the loads below lead to requireActivity and
        // requireContext calls.
        if (!isAdded()) return;
        // Resetting paging and the no-more-data state lets a refresh start again from page 1 with
        // load-more enabled.
        page = 1;
        binding.refreshLayout.resetNoMoreData();
        loadingMore = false;
        reachedEnd = false;
        // The placeholder appears only before the first page ever arrives; later refreshes keep
        // the old rows until loadVideos replaces them.
        if (!videosLoaded) {
            showSkeleton();
        }
        loadVideoInfo();
        // The live-channel row is requested only when CommonUtils.isLiveDisabled returns false.
        if (!CommonUtils.isLiveDisabled()) {
            loadLiveChannels();
        }
        loadVideos();
    }

    @Override
    public void initObservers() {
        // Forwards the vertical scroll delta; for example, scrolling from 100 to 140 passes 40,
        // and scrolling back passes -40.
        binding.nestedScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (listener != null) {
                listener.onContentScroll(scrollY - oldScrollY);
            }
        });
        // Keys on tag row items: only Back on column 0 is handled, and every other key returns
        // false for default handling.
        videoAdapter.setKeyListener((child, keyCode, event, row, column) -> {
            // Back on the first column saves the card for later refocus
            // and is consumed even with no activity listener.
            if (column == 0 && CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                focusedView = child;
                if (activityListener != null) {
                    activityListener.requestMenuFocus();
                    return true;
                }
                return true;
            }
            return false;
        });
        // On each tag item callback, the recent and channel rows are reset to their first item,
        // load-more may start, and the item is scrolled into view inside nestedScroll.
        videoAdapter.setItemClickListener((rowPosition, row, itemPosition, itemView) -> {
            if (!records.isEmpty()) {
                header.rvRecent.smoothScrollToPosition(0);
            }
            if (!liveChannels.isEmpty()) {
                header.rvTopChannel.smoothScrollToPosition(0);
            }
            // With 6 rows, rowPosition 5 calls autoLoadMore, which fires the load-more listener
            // below, unless a load is pending or the end was reached.
            if (rowPosition == videos.size() - 1 && !loadingMore && !reachedEnd) {
                binding.refreshLayout.autoLoadMore();
            }
            CommonUtils.scrollToViewWhenReady(binding.nestedScroll, itemView);
        });
        // Banner keys: Up goes to the top bar, and Back saves the banner and goes to the menu. All
        // three cases here are consumed even when no listener is set.
        header.flContent.setOnKeyListener((v, keyCode, event) -> {
            // Up from the banner is always consumed.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (listener != null) {
                    listener.requestTopFocus();
                    return true;
                }
                return true;
            }
            if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                focusedView = header.flContent;
                if (activityListener != null) {
                    activityListener.requestMenuFocus();
                    return true;
                }
                return true;
            }
            // Keys matching CommonUtils.isForwardKey are swallowed on the banner.
            if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
            // Down jumps straight to the first tag row only when both the recent and channel rows
            // are empty; otherwise it returns false and normal focus search applies. It is
            // consumed even when row 0 is not laid out.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && records.isEmpty() && liveChannels.isEmpty()) {
                RecyclerView.LayoutManager tvLayoutManager = binding.recommendList.getLayoutManager();
                View firstChildTv = tvLayoutManager.findViewByPosition(0);
                if (firstChildTv != null) {
                    firstChildTv.requestFocus();
                    return true;
                }
                return true;
            }
            return false;
        });
        header.flContent.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Focusing the banner scrolls the page to the top and scales the banner to 1.02;
                // losing focus calls scaleViewUp on it.
                binding.nestedScroll.scrollTo(0, 0);
                CommonUtils.scaleViewTo(header.flContent, 1.02f);
            } else {
                CommonUtils.scaleViewUp(header.flContent);
            }
        });
        header.flContent.setOnClickListener(v -> {
            if (currentVideo != null) {
                CommonUtils.openVideoInfo(requireActivity(), currentVideo.getId(), currentVideo.getSourceType());
            }
        });
        // Pull-to-refresh reruns the whole load sequence in initListeners.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> initListeners());
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // page is incremented before loadVideos reads it, and loadingMore makes that result
            // append rather than replace.
            page++;
            loadingMore = true;
            loadVideos();
        });
    }

    @Override
    public void initViews() {
        AnalyticsLogger.logScreenView("RecommendPage");
        header = binding.headerForYou;
        // Vertical layout (orientation 1) with its own vertical scrolling disabled; the listeners
        // scroll the page through binding.nestedScroll instead.
        V7LinearLayoutManager mainLayoutManager = new V7LinearLayoutManager(getContext(), 1, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.recommendList.setLayoutManager(mainLayoutManager);
        // With no item animator, range inserts and full refreshes apply without animation.
        binding.recommendList.setItemAnimator(null);
        videoAdapter = new TagAdapter(requireActivity(), videos);
        binding.recommendList.setAdapter(videoAdapter);
        // Horizontal layout (orientation 0) with 10dp spacing for the banner's tag chips.
        LinearLayoutManager tagsLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        HorizontalSpaceDecoration tagsDecoration = new HorizontalSpaceDecoration(AppUtils.dpToPx(10.0f), 0, 0);
        header.rvTags.addItemDecoration(tagsDecoration);
        header.rvTags.setLayoutManager(tagsLayoutManager);
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        // Closes any open refresh header or footer when the page is hidden, but only while
        // attached.
        if (!isAdded()) return;
        binding.refreshLayout.closeHeaderOrFooter();
    }

    @Override
    public boolean isBackIntercepted() {
        // Returns true (Back consumed) when detached, false when the bindings are not ready, and
        // otherwise scrolls the banner into view, drops the saved focus target and consumes Back.
        if (!isAdded()) {
            return true;
        }
        if (binding == null || header == null) {
            return false;
        }
        CommonUtils.scrollToViewWhenReady(binding.nestedScroll, header.flContent);
        focusedView = null;
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        observeRecords();
    }

    public final void observeRecords() {
        // If a recent card holds focus, focus moves to the banner first, because the list below
        // may be replaced. findViewByPosition returns null for cards that are not laid out, so
        // those are skipped.
        if (!records.isEmpty()) {
            boolean isFocuseRecent = false;
            for (int i = 0; i < records.size(); i++) {
                View recentChild = header.rvRecent.getLayoutManager().findViewByPosition(i);
                if (recentChild != null && recentChild.hasFocus()) {
                    isFocuseRecent = true;
                }
            }
            if (isFocuseRecent) {
                header.flContent.requestFocus();
            }
        }
        viewModel.loadRecords(requireContext());
        // The observer is removed on the first delivery, so each call handles one result.
        viewModel.recordsLive.observe(this, list -> {
            viewModel.recordsLive.removeObservers(this);
            boolean same = false;
            // A null delivery changes nothing, but this call's observer is already removed.
            if (list == null) {
                return;
            }
            // An empty list clears the records and hides the whole section.
            if (list.isEmpty()) {
                records.clear();
                if (recordAdapter != null) {
                    recordAdapter.notifyDataSetChanged();
                }
                header.tvRecently.setVisibility(View.GONE);
                header.rvRecent.setVisibility(View.GONE);
                return;
            }
            // For example, old ids [4,7] with new ids [4,7] count as the same and nothing is
            // updated; new ids [7,4] differ at index 0 and replace the list; a size change always
            // replaces it.
            if (records.size() == list.size()) {
                // Unchanged when every record id matches in order
                same = true;
                for (int i2 = 0; i2 < records.size(); i2++) {
                    if (((MainRecordBean) records.get(i2)).getId() != ((MainRecordBean) list.get(i2)).getId()) {
                        same = false;
                        break;
                    }
                }
            }
            if (same) {
                return;
            }
            records.clear();
            records.addAll(list);
            if (!records.isEmpty()) {
                header.tvRecently.setVisibility(View.VISIBLE);
                header.rvRecent.setVisibility(View.VISIBLE);
                // The first non-empty delivery creates the adapter and adds the decoration once;
                // later deliveries only notify, so the decorations never accumulate.
                if (recordAdapter == null) {
                    header.rvRecent.setSelectedItemAtCentered(true);
                    HorizontalSpaceDecoration recordsDecoration = new HorizontalSpaceDecoration(AppUtils.dpToPx(10.0f), AppUtils.dpToPx(68.0f), AppUtils.dpToPx(68.0f));
                    header.rvRecent.addItemDecoration(recordsDecoration);
                    recordAdapter = new RecordAdapter(records, requireActivity());
                    header.rvRecent.setAdapter(recordAdapter);
                    bindRecordListener();
                } else {
                    recordAdapter.notifyDataSetChanged();
                }
            } else {
                header.tvRecently.setVisibility(View.GONE);
                header.rvRecent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public FragmentRecommendBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecommendBinding.inflate(inflater, container, false);
    }

    /**
     * The listener holds this fragment so it can read records and view model data, move focus, and
     * remove records.
     */
    public final void bindRecordListener() {
        recordAdapter.setItemListener(new RecordClickListener(this));
    }

    /**
     * Shows the channel row. The first call builds the decorated adapter over liveChannels with
     * its listener; later calls only notify, because the adapter shares that list.
     */
    public final void setupLiveAdapter() {
        header.rvTopChannel.setVisibility(View.VISIBLE);
        header.tvTopChannels.setVisibility(View.VISIBLE);
        if (liveAdapter == null) {
            header.rvTopChannel.setSelectedItemAtCentered(true);
            HorizontalSpaceDecoration liveDecoration = new HorizontalSpaceDecoration(AppUtils.dpToPx(10.0f), AppUtils.dpToPx(68.0f), AppUtils.dpToPx(68.0f));
            header.rvTopChannel.addItemDecoration(liveDecoration);
            liveAdapter = new ChannelCardAdapter(liveChannels, requireActivity());
            header.rvTopChannel.setAdapter(liveAdapter);
            liveAdapter.setItemListener(new ItemEventListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ItemEventListener.super.onItemClick(view, position);
                    // position indexes liveChannels, the list the adapter displays.
                    LiveChannelBean liveChannel = (LiveChannelBean) liveChannels.get(position);
                    CommonUtils.playLiveChannel(requireActivity(), liveChannel, liveChannel.getCategoryId());
                }

                @Override
                public void onItemFocus(View view, int position) {
                    ItemEventListener.super.onItemFocus(view, position);
                    CommonUtils.scrollToViewWhenReady(binding.nestedScroll, view);
                }

                @Override
                public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                    // Back on the first channel saves it as the focus target and goes to the menu;
                    // it is consumed either way.
                    if (position == 0 && CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        focusedView = view;
                        if (activityListener != null) {
                            activityListener.requestMenuFocus();
                            return true;
                        }
                        return true;
                    }
                    // Down from any channel goes to the first tag row, and is consumed even when
                    // that row is not laid out.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                        RecyclerView.LayoutManager tvLayoutManager = binding.recommendList.getLayoutManager();
                        View firstChildTv = tvLayoutManager.findViewByPosition(0);
                        if (firstChildTv != null) {
                            firstChildTv.requestFocus();
                            return true;
                        }
                        return true;
                    }
                    return ItemEventListener.super.onItemKey(view, keyCode, event, position);
                }
            });
            return;
        }
        liveAdapter.notifyDataSetChanged();
    }

    public final void loadLiveChannels() {
        // Channels are loaded at most once while the list stays non-empty.
        if (!liveChannels.isEmpty()) {
            return;
        }
        viewModel.loadLiveTags();
        viewModel.liveTagsLive.observe(this, list -> {
            viewModel.liveTagsLive.removeObservers(this);
            // A null or empty result leaves the channel list empty and requests a new random
            // banner video instead.
            if (list == null || list.isEmpty()) {
                loadVideoInfo();
                return;
            }
            liveChannels.clear();
            liveChannels.addAll(list);
            setupLiveAdapter();
        });
    }

    public final void loadVideoInfo() {
        // A null result leaves the previous banner and currentVideo unchanged.
        viewModel.loadRandomVideo();
        viewModel.randomVideoLive.observe(this, info -> {
            viewModel.randomVideoLive.removeObservers(this);
            if (info != null) {
                currentVideo = info;
                bindVideoInfo();
            }
        });
    }

    /**
     * Requires currentVideo to be non-null, which holds because it is only called right after
     * currentVideo is assigned. It swaps the skeleton views for the info block and fills it from
     * the video.
     */
    public final void bindVideoInfo() {
        header.ivBanner.setImage(currentVideo.getBackdropPath(), AppUtils.dpToPx(16.0f), AppUtils.dpToPx(960.0f), AppUtils.dpToPx(540.0f));
        // For locales containing "ar" the image is mirrored and the layout direction set to RTL.
        if (AppConfig.getInstance().getLocale().contains("ar")) {
            header.ivBanner.getImageView().setScaleX(-1.0f);
            header.ivBanner.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // On tablets, focus on the banner is disabled.
        if (DeviceTypeDetector.getInstance().isTablet) {
            CommonUtils.disableFocus(header.flContent);
        }
        header.shimmerViewContainer.setVisibility(View.GONE);
        header.llInfoSkeleton.setVisibility(View.GONE);
        header.llInfo.setVisibility(View.VISIBLE);
        header.ivSubtitle.setBackgroundResource(R.mipmap.subtitle_grey);
        header.ivAudio.setBackgroundResource(R.mipmap.audio_grey);
        // A null or empty description falls back to the default_description string.
        header.tvDescription.setText((currentVideo.getDescription() == null || currentVideo.getDescription().isEmpty()) ? getString(R.string.default_description) : currentVideo.getDescription());
        CommonUtils.setYearText(header.tvReleaseYear, currentVideo.getReleaseDate());
        CommonUtils.setRatingText(header.tvCertification, currentVideo.getCertificate(), currentVideo.getSourceType());
        CommonUtils.setLanguageLabels(header.tvSubtitle);
        CommonUtils.setTagsText(requireActivity(), header.tvAudio, header.ivAudio, currentVideo.getAudios());
        header.tvDuration.setText(AppUtils.formatMinutesToHours(currentVideo.getRuntime()));
        header.tvRating.setText(currentVideo.getVoteAverage());
        // Null tags are skipped and at most the first five titles are shown; for example, 8 tags
        // with one null give 7 titles, cut to subList(0, 5).
        if (currentVideo.getTags() != null && !currentVideo.getTags().isEmpty()) {
            header.rvTags.setVisibility(View.VISIBLE);
            List<String> tags = new ArrayList<>();
            for (CmsTags tag : currentVideo.getTags()) {
                if (tag != null) {
                    tags.add(tag.getTitle());
                }
            }
            StringListAdapter tagsAdapter = new StringListAdapter(requireActivity(), tags.subList(0, Math.min(tags.size(), 5)));
            header.rvTags.setAdapter(tagsAdapter);
        } else {
            header.rvTags.setVisibility(View.GONE);
        }
        if (currentVideo.getLogo() != null && !currentVideo.getLogo().isEmpty()) {
            header.ivLogo.setVisibility(View.VISIBLE);
            // A logo path starting with "/" gets a fixed image base URL prefixed, and anything
            // else is used as is; the callback swaps the logo for the text title.
            header.ivLogo.setImageNoBg(currentVideo.getLogo().startsWith("/") ? "https://image.tmdb.org/t/p/w500" + currentVideo.getLogo() : currentVideo.getLogo(), ImageView.ScaleType.FIT_START, () -> {
                header.ivLogo.setVisibility(View.GONE);
                header.tvTitle.setVisibility(View.VISIBLE);
                header.tvTitle.setText(currentVideo.getTitle());
            });
            // The text title stays hidden while a logo is set, and the return skips the no-logo
            // branch below.
            header.tvTitle.setVisibility(View.GONE);
            return;
        }
        header.ivLogo.setVisibility(View.GONE);
        header.tvTitle.setText(currentVideo.getTitle());
        header.tvTitle.setVisibility(View.VISIBLE);
    }

    public final void requestPendingFocus() {
        // The saved view is focused once and then cleared, so the next page show falls back to the
        // banner.
        if (focusedView != null) {
            focusedView.requestFocus();
        }
        focusedView = null;
    }

    public final void loadVideos() {
        // Three rows per page; a page with fewer rows marks the end of the list.
        final int pageSize = 3;
        viewModel.loadTagVideos(page, pageSize);
        viewModel.tagVideosLive.observe(getViewLifecycleOwner(), list -> {
            viewModel.tagVideosLive.removeObservers(getViewLifecycleOwner());
            // Null results are ignored, leaving the refresh or load-more indicator as it was.
            if (list == null) {
                return;
            }
            videosLoaded = true;
            if (loadingMore) {
                // For example, a load-more page with 2 rows sets reachedEnd and no-more-data, and
                // adds the footer on TV devices.
                if (list.size() < pageSize) {
                    reachedEnd = true;
                    binding.refreshLayout.setNoMoreData(true);
                    if (DeviceTypeDetector.getInstance().isTv) {
                        videoAdapter.setHasFooter(true);
                    }
                }
                // The load-more indicator is finished before the empty check, so it closes even
                // when nothing is appended.
                binding.refreshLayout.finishLoadMore(500);
                if (list.isEmpty()) return;
                loadingMore = false;
                videos.addAll(list);
                // With 3 old rows and 3 new ones the list holds 6 and the range starts at 3.
                videoAdapter.notifyItemRangeInserted(videos.size() - list.size(), list.size());
                return;
            }
            // Refresh path: leaves loading mode, replaces every row, and finishes the refresh
            // indicator.
            videoAdapter.setLoading(false);
            videos.clear();
            videos.addAll(list);
            videoAdapter.notifyDataSetChanged();
            binding.refreshLayout.finishRefresh(500);
        });
    }
}
