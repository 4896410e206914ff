/*
 * Builds the kids page for D-pad navigation: a header view with a horizontal video row, a detail
 * panel for the focused video and a four-column topic grid, attached as the header of a
 * non-scrolling poster list inside a NestedScrollView. initListeners clears every list and starts
 * three one-shot loads from KidsViewModel. Each loaded callback removes its own observer, fills
 * its list and notifies its adapter, so pull-to-refresh can rerun the same path without stacking
 * observers. Key handlers send Back from edge items to the activity menu and save the focused view
 * in focusedView, so onPageShow can give focus back to it later.
 */
package app.kids;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseFragment;

import listener.ItemEventListener;

import app.binding.KidFragmentBinding;
import app.binding.KidsPageBinding;

import app.video.ui.TagAdapter;
import app.video.ui.VideoCardAdapter;

import com.syvenor.bean.KidTopic;
import com.syvenor.bean.TagVideo;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.bean.VideoJoin;
import com.syvenor.library_view.tvrecyclerview.V7LinearLayoutManager;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.HorizontalSpaceDecoration;
import com.syvenor.viewmodel.KidsViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import refresh.layout.RefreshLayout;

import xyz.netfly.R;

/**
 * Shows a video row, a topic grid and a poster list. The video row and topic grid live in
 * pageHeader, whose root is the header of the poster list.
 */
public class KidsPageFragment extends BaseFragment<KidsViewModel, KidFragmentBinding> {
    /**
     * Row data for videoAdapter; loadVideos fills it with ten null placeholders, and
     * onVideosLoaded replaces them with one VideoJoin per loaded video.
     */
    public final List<VideoJoin> joinList = new ArrayList<>();
    /**
     * Full beans in the same order as joinList, used to fill the detail panel for a focused card.
     */
    public final List<VideoInfoBean> videoList = new ArrayList<>();
    public final List<TagVideo> posterList = new ArrayList<>();
    public final List<KidTopic> topicList = new ArrayList<>();
    public VideoCardAdapter videoAdapter;
    public TagAdapter posterAdapter;
    public KidsPageBinding pageHeader;
    public KidsTopicAdapter topicAdapter;
    /**
     * View to refocus when the page is shown again; set when Back moves focus to the menu, and
     * cleared by restoreFocus and isBackIntercepted.
     */
    public View focusedView;
    /**
     * Video currently in the detail panel; showVideoInfo compares ids against it to skip redrawing
     * the same video.
     */
    public VideoInfoBean currentVideo;
    /**
     * Drawable resource ids, one per topic, shown by topicAdapter; refilled in place because the
     * adapter was built with this list.
     */
    public final List<Integer> topicIds = new ArrayList<>();
    /**
     * Last focused position in the video row, -1 until a card gains focus; Up from the topic grid
     * returns focus to it.
     */
    public int focusPosition = -1;

    /**
     * Clears the saved view after use, so the next onPageShow falls back to the first video card
     * unless Back has saved a new one.
     */
    private void restoreFocus() {
        if (focusedView != null) {
            focusedView.requestFocus();
        }
        focusedView = null;
    }

    @Override
    public void onPageShow() {
        // Tablets skip automatic focus handling.
        if (DeviceTypeDetector.getInstance().isTablet) return;
        if (focusedView == null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) pageHeader.rvVideos.getLayoutManager();
            if (layoutManager != null) {
                View firstChild = layoutManager.getChildAt(0);
                if (firstChild != null) {
                    // Stores the first card so the next onPageShow takes the restore path.
                    focusedView = firstChild;
                    firstChild.requestFocus();
                }
            }
        } else {
            // Deferred to the view's message queue rather than requested inside the show callback.
            focusedView.post(this::restoreFocus);
        }
    }

    @Override
    public Class<KidsViewModel> getViewModelClass() {
        return KidsViewModel.class;
    }

    @Override
    public void initListeners() {
        // Returns early when the fragment is not attached, because the loads below observe with
        // the view lifecycle owner.
        if (!isAdded()) return;
        // Clears first because the loaded callbacks append, so refreshed results replace the old
        // ones instead of extending them.
        clearData();
        loadVideos();
        observeTopics();
        observePosters();
    }

    /**
     * 观察海报 top video
     */
    public final void observePosters() {
        // Triggers the load before observing; onPostersLoaded unregisters after the first
        // delivery.
        viewModel.loadTopVideos();
        viewModel.topVideos.observe(getViewLifecycleOwner(), this::onPostersLoaded);
    }

    /**
     * 观察合集 topics
     */
    public final void observeTopics() {
        viewModel.loadKidTopics();
        viewModel.topics.observe(getViewLifecycleOwner(), this::onTopicsLoaded);
    }

    @Override
    public void initObservers() {
        // The poster list cannot scroll itself, so page scroll events come from this
        // NestedScrollView.
        binding.nsvKids.setOnScrollChangeListener(this::onScrolled);
        posterAdapter.setItemClickListener(this::onPosterSelected);
        topicAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Copies the topic's video id list into a new list when present; a null list is
                // passed on as null.
                CommonUtils.openVideoInfoDetail(requireActivity(), topicList.get(position).getVideoId(), topicList.get(position).getSourceType(), topicList.get(position).getName(), topicList.get(position).getVideoIds() == null ? null : new ArrayList<>(topicList.get(position).getVideoIds()), false);
            }

            @Override
            public void onItemFocused(View view, int position) {
                if (view != null) {
                    CommonUtils.scrollToViewWhenReady(binding.nsvKids, view);
                }
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent ev, int position) {
                // With four columns, positions 0 and 4 are the left edge of the first two rows;
                // Back there saves the view and moves focus to the menu.
                if ((position == 0 || position == 4) && CommonUtils.isBackKey(keyCode) && ev.getAction() == KeyEvent.ACTION_DOWN) {
                    focusedView = view;
                    if (activityListener != null) {
                        activityListener.focusMenu();
                    }
                    return true;
                } else if (position < 4 && keyCode == KeyEvent.KEYCODE_DPAD_UP && ev.getAction() == KeyEvent.ACTION_DOWN) {
                    View firstChild = Objects.requireNonNull(pageHeader.rvVideos.getLayoutManager()).findViewByPosition(focusPosition);
                    if (firstChild != null) {
                        firstChild.requestFocus();
                    } else {
                        // The card has no view, so the row is reset to its start and focus is
                        // retried after 200 ms.
                        pageHeader.rvVideos.scrollToPosition(0);
                        pageHeader.rvVideos.postDelayed(this::focusFirstTopic, 200);
                    }
                    return true;
                }
                return false;
            }

            // Falls back to the top bar when the first card still has no view after the delayed
            // retry.
            private void focusFirstTopic() {
                View firstView = Objects.requireNonNull(pageHeader.rvVideos.getLayoutManager()).findViewByPosition(0);
                if (firstView != null) {
                    firstView.requestFocus();
                } else {
                    if (listener != null) {
                        listener.requestTopFocus();
                    }
                }
            }
        });
        posterAdapter.setKeyListener(this::onPosterKey);
        binding.getRoot().addOnLayoutChangeListener(this::onLayoutChanged);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        videoAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemFocus(View view, int position) {
                // Focusing a card scrolls the page back to the top over 500 ms so the header stays
                // visible.
                binding.nsvKids.smoothScrollTo(0, 0, 500);
                focusPosition = position;
                // The listener is told of the content focus 300 ms later, after the scroll has
                // started.
                new Handler().postDelayed(this::notifyListener, 300);
                if (videoList.isEmpty()) return;
                // While only placeholders are loaded, videoList is empty and nothing is shown;
                // positions past the end wrap, e.g. position 9 with 7 videos shows index 2.
                showVideoInfo(videoList.get(position >= videoList.size() ? position % videoList.size() : position));
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Up hands focus to the top bar and rewinds the row to its first card, showing
                // that video's details; with no data the key is left unconsumed.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (listener != null) {
                        listener.requestTopFocus();
                    }
                    if (videoList.isEmpty()) return false;
                    pageHeader.rvVideos.scrollToPosition(0);
                    showVideoInfo(videoList.get(0));
                    return true;
                }
                // Back on the first card moves focus to the menu and remembers this card for
                // onPageShow.
                if (position == 0 && CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (activityListener != null) {
                        activityListener.focusMenu();
                    }
                    focusedView = view;
                    return true;
                }
                return false;
            }

            private void notifyListener() {
                if (listener != null) {
                    listener.onContentFocused();
                }
            }
        });
    }

    @Override
    public void initViews() {
        AnalyticsLogger.logScreenView("KidsPage");
        pageHeader = KidsPageBinding.inflate(getLayoutInflater());
        // Four spans, matching the 0/4 and below-4 position checks in the topic key handler.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(4, AppUtils.dpToPx(10), true);
        pageHeader.rvTopics.addItemDecoration(itemDecoration);
        pageHeader.rvTopics.setLayoutManager(gridLayoutManager);
        // Disabled so the outer NestedScrollView does the scrolling for the grid.
        pageHeader.rvTopics.setNestedScrollingEnabled(false);
        pageHeader.rvTopics.setItemAnimator(null);
        topicAdapter = new KidsTopicAdapter(topicIds, requireActivity(), AppUtils.dpToPx(376), AppUtils.dpToPx(230));
        pageHeader.rvTopics.setAdapter(topicAdapter);
        // Vertical scrolling is off, so the poster list is laid out inside the NestedScrollView,
        // which scrolls the whole page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.rvKids.setLayoutManager(layoutManager);
        posterAdapter = new TagAdapter(requireActivity(), posterList);
        binding.rvKids.setAdapter(posterAdapter);
        pageHeader.rvVideos.setSelectedItemAtCentered(true);
        HorizontalSpaceDecoration decoration = new HorizontalSpaceDecoration(AppUtils.dpToPx(10), 0, 0);
        pageHeader.rvVideos.addItemDecoration(decoration);
        // Video cards are 340 dp wide and read joinList, which may hold null placeholders.
        videoAdapter = new VideoCardAdapter(requireActivity(), joinList, AppUtils.dpToPx(340), true, true);
        pageHeader.rvVideos.setAdapter(videoAdapter);
        // The header is attached last, after its video row and topic grid are configured.
        posterAdapter.setHeaderView(pageHeader.getRoot());
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        // Closes any open refresh header or footer when the page is hidden.
        binding.refreshLayout.closeHeaderOrFooter();
    }

    @Override
    public boolean isBackIntercepted() {
        // Without a view there is nothing to scroll, and Back is not handled.
        if (binding == null) return false;
        binding.nsvKids.smoothScrollTo(0, 0, 500);
        // Returns true so Back is consumed after scrolling to the top and dropping the saved
        // focus.
        focusedView = null;
        return true;
    }

    public void clearData() {
        joinList.clear();
        videoList.clear();
        posterList.clear();
        topicList.clear();
        // Reset so the same-id check in showVideoInfo does not skip the first video after a
        // reload.
        currentVideo = null;
        topicIds.clear();
        // The header exists only after initViews, so on an earlier call only the lists are
        // cleared; videoAdapter is notified by loadVideos, which initListeners runs next.
        if (pageHeader != null) {
            pageHeader.skeletonBackdrop.setVisibility(View.VISIBLE);
            pageHeader.skeletonInfo.setVisibility(View.VISIBLE);
            pageHeader.skeletonTitle.setVisibility(View.VISIBLE);
            pageHeader.layoutVideoInfo.setVisibility(View.GONE);
            pageHeader.layoutVideoDetail.setVisibility(View.GONE);
            topicAdapter.notifyDataSetChanged();
            posterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下拉刷新
     */
    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reruns the whole clear-and-load sequence.
        initListeners();
    }

    @Override
    public KidFragmentBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return KidFragmentBinding.inflate(inflater, container, false);
    }

    /**
     * 合集数据加载成功
     */
    public final void onTopicsLoaded(List<KidTopic> list) {
        // One-shot observer, so a later refresh can register a fresh one without duplicates.
        viewModel.topics.removeObservers(getViewLifecycleOwner());
        topicList.addAll(list);
        topicIds.clear();
        for (KidTopic topic : topicList) {
            // Each topic contributes its resource id as the image the grid shows.
            topicIds.add(topic.getResourceId());
        }
        topicAdapter.notifyDataSetChanged();
    }

    /**
     * 海报数据加载成功
     */
    public final void onPostersLoaded(List<TagVideo> videoInfoBeans) {
        viewModel.topVideos.removeObservers(getViewLifecycleOwner());
        // Stops the refresh indicator even when the result is empty.
        binding.refreshLayout.finishRefresh();
        if (videoInfoBeans == null || videoInfoBeans.isEmpty()) return;
        posterList.addAll(videoInfoBeans);
        // All posters arrive in one batch, so load-more is switched off.
        binding.refreshLayout.setNoMoreData(true);
        if (DeviceTypeDetector.getInstance().isTv) {
            posterAdapter.setHasFooter(true);
        }
        posterAdapter.notifyDataSetChanged();
    }

    /**
     * 视频数据加载
     */
    public final void loadVideos() {
        // Ten null entries act as placeholder cards while the cached videos load.
        int size = 10;
        joinList.clear();
        for (int i = 0; i < size; i++) {
            joinList.add(null);
        }
        videoAdapter.notifyDataSetChanged();
        viewModel.loadCachedVideos();
        viewModel.cachedList.observe(getViewLifecycleOwner(), this::onVideosLoaded);
    }

    /**
     * 视频数据加载成功
     */
    public final void onVideosLoaded(List<VideoInfoBean> videoInfoBeans) {
        viewModel.cachedList.removeObservers(getViewLifecycleOwner());
        boolean videoFocused = false;
        // Before the data is replaced, checks whether any card in the row holds focus, so focus
        // can be moved to the first card afterwards.
        for (int i = 0; i < joinList.size(); i++) {
            V7LinearLayoutManager layoutManager = (V7LinearLayoutManager) pageHeader.rvVideos.getLayoutManager();
            if (layoutManager != null) {
                View child = layoutManager.findViewByPosition(i);
                if (child != null && child.hasFocus()) {
                    videoFocused = true;
                    break;
                }
            }
        }
        joinList.clear();
        for (VideoInfoBean detail : videoInfoBeans) {
            // Uses the wide backdrop when it is non-empty, otherwise the regular backdrop.
            VideoJoin join = new VideoJoin(detail.getId(), detail.getTitle(), detail.getWideBackdropPath() != null && !detail.getWideBackdropPath().isEmpty() ? detail.getWideBackdropPath() : detail.getBackdropPath(), detail.getSourceType(), detail.getUpdatedAt(), detail.getVoteAverage(), detail.getStatus());
            joinList.add(join);
        }
        videoList.clear();
        videoList.addAll(videoInfoBeans);
        videoAdapter.notifyDataSetChanged();
        if (videoFocused) {
            // Posted so the selection runs after this call returns, once the row has been given
            // the new items.
            pageHeader.rvVideos.post(this::scrollToFirst);
        }
        if (!videoList.isEmpty()) {
            // Fills the detail panel with the first video even when no card has focus.
            showVideoInfo(videoList.get(0));
        }
    }

    /**
     * 回到顶部
     */
    public final void scrollToFirst() {
        pageHeader.rvVideos.setSelection(0);
    }

    /**
     * 滚动事件
     */
    public final void onScrolled(@NonNull NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (listener != null) {
            // Passes the vertical delta, which is positive when scrolling down: scrollY 300 after
            // 250 gives 50.
            listener.onContentScrolled(scrollY - oldScrollY);
        }
    }

    /**
     * 海报gainFocus事件
     */
    public final void onPosterSelected(int rowPosition, View row, int itemPosition, View itemView) {
        CommonUtils.scrollToViewWhenReady(binding.nsvKids, itemView);
    }

    /**
     * 海报按键事件
     */
    public final boolean onPosterKey(View view, int keyCode, KeyEvent event, int rowPosition, int itemPosition) {
        // Back on the first poster of any row moves focus to the menu and saves this poster for
        // onPageShow.
        if (itemPosition == 0 && CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            focusedView = view;
            if (activityListener != null) {
                activityListener.focusMenu();
            }
            return true;
        }
        return false;
    }

    /**
     * 布局变化
     */
    public final void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only width changes count; the header's width is reset to MATCH_PARENT so it follows the
        // new width, e.g. a change from 1920 to 1280 pixels.
        if (right - left != oldRight - oldLeft) {
            ViewGroup.LayoutParams lp = pageHeader.getRoot().getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            pageHeader.getRoot().setLayoutParams(lp);
        }
    }

    /**
     * 展示标题
     */
    public final void showTitleText(VideoInfoBean newItem) {
        // Used as the logo loader's callback, replacing the logo with the plain title.
        pageHeader.ivLogo.setVisibility(View.GONE);
        pageHeader.tvTitle.setVisibility(View.VISIBLE);
        pageHeader.tvTitle.setText(newItem.getTitle());
    }

    /**
     * 展示当前选中视频信息
     */
    public final void showVideoInfo(VideoInfoBean newItem) {
        // Refocusing the card already shown returns early; newItem must not be null.
        if (currentVideo != null && currentVideo.getId().equals(newItem.getId())) return;
        currentVideo = newItem;
        // Real data hides the skeleton placeholders that clearData showed.
        pageHeader.skeletonBackdrop.setVisibility(View.GONE);
        pageHeader.skeletonInfo.setVisibility(View.GONE);
        pageHeader.skeletonTitle.setVisibility(View.GONE);
        pageHeader.layoutVideoInfo.setVisibility(View.VISIBLE);
        pageHeader.layoutVideoDetail.setVisibility(View.VISIBLE);
        // A substring check on the locale; a match mirrors the backdrop image and lays it out
        // right to left.
        if (AppConfig.getInstance().getLocale().contains("ar")) {
            pageHeader.ivBackdrop.getImageView().setScaleX(-1);
            pageHeader.ivBackdrop.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // 896 by 504 dp gives a 16:9 backdrop.
        pageHeader.ivBackdrop.setImage(newItem.getBackdropPath(), AppUtils.dpToPx(24), AppUtils.dpToPx(896), AppUtils.dpToPx(504));
        // The subtitle and audio icons are reset to grey before this video's tags are applied.
        pageHeader.ivSubtitle.setBackgroundResource(R.mipmap.subtitle_grey);
        pageHeader.ivAudio.setBackgroundResource(R.mipmap.audio_grey);
        String overview = newItem.getDescription();
        // Falls back to the default description when none is set or it is empty.
        pageHeader.tvDescription.setText(overview != null && !overview.isEmpty() ? overview : getString(R.string.default_description));
        CommonUtils.setYearText(pageHeader.tvReleaseYear, newItem.getReleaseDate());
        CommonUtils.setRatingText(pageHeader.tvCertificate, newItem.getCertificate(), newItem.getSourceType());
        CommonUtils.setLanguageLabels(pageHeader.tvLanguage);
        CommonUtils.setTagsText(requireActivity(), pageHeader.tvAudios, pageHeader.ivAudio, newItem.getAudios());
        pageHeader.tvRuntime.setText(AppUtils.formatMinutesToHours(newItem.getRuntime()));
        pageHeader.tvVoteAverage.setText(newItem.getVoteAverage());
        if (newItem.getLogo() != null && !newItem.getLogo().isEmpty()) {
            pageHeader.ivLogo.setVisibility(View.VISIBLE);
            String logo = newItem.getLogo();
            // Relative logo paths get the w500 image base prepended; other values are used
            // unchanged.
            if (logo.startsWith("/")) {
                logo = "https://image.tmdb.org/t/p/w500" + logo;
            }
            pageHeader.ivLogo.setImageNoBg(logo, ImageView.ScaleType.FIT_START, () -> showTitleText(newItem));
            // The title stays hidden while the logo is shown; showTitleText brings it back through
            // the callback.
            pageHeader.tvTitle.setVisibility(View.GONE);
        } else {
            pageHeader.ivLogo.setVisibility(View.GONE);
            pageHeader.tvTitle.setText(newItem.getTitle());
            pageHeader.tvTitle.setVisibility(View.VISIBLE);
        }
    }

}
