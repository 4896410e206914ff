/*
 * Runs a featured home screen: a vertical list of tag rows whose header holds a horizontal poster
 * strip, a detail panel for the focused poster, and a horizontal category strip. init stores the
 * view model, section type, views and callbacks, then builds the header and adapters and attaches
 * listeners. Rows, posters and categories arrive only through refreshAll, called from outside or
 * by pull-to-refresh, whose LiveData observers fill the shared lists that the adapters wrap. D-pad
 * key handlers move focus between the poster strip, the category strip and an outer navigation,
 * and focusedView remembers the view that focus should return to.
 */
package app.home.featured;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.ui.StringListAdapter;
import app.video.ui.VideoCardAdapter;

import base.SingleTypeAdapter;

import callback.FeaturedCallback;
import callback.FocusCallback;
import listener.ItemEventDefaults;
import listener.ItemEventListener;

import com.syvenor.bean.CmsTags;
import com.syvenor.bean.TagVideo;
import com.syvenor.bean.VideoCategory;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.bean.VideoJoin;
import com.syvenor.library_view.refresh.layout.SmartRefreshLayout;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.HorizontalSpaceDecoration;
import com.syvenor.viewmodel.VideoActionViewModel;

import refresh.layout.RefreshLayout;

import app.binding.FeaturedBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import xyz.netfly.R;

public class FeaturedPresenter {
    private FeaturedBinding binding;
    /**
     * Video shown in the detail panel; showDetails skips rebuilding when the next video has the
     * same id, and clearData resets it to null.
     */
    private VideoInfoBean currentVideo;
    /**
     * Filtered videos in the same order as joins, so a poster position maps to the video at the
     * same index.
     */
    private final List<VideoInfoBean> videos = new ArrayList<>();
    private VideoActionViewModel viewModel;
    /**
     * Backing list of posterAdapter; holds ten null entries until the first non-empty video list
     * replaces them.
     */
    private final List<VideoJoin> joins = new ArrayList<>();
    /**
     * Value 2 selects the CMS tag adapter and tag loading in setupCards; any other value selects
     * the network adapter. It is also passed to every load in refreshAll.
     */
    private int sectionType;
    private VideoCardAdapter posterAdapter;
    private final Fragment fragment;
    private app.video.ui.TagAdapter cardAdapter;
    /**
     * Backing list of the network adapter, filled by applyNetworks.
     */
    private final List<VideoCategory.NetworkDTO> networks = new ArrayList();
    /**
     * Backing list of the tag adapter used when sectionType is 2, filled by applyCmsTags.
     */
    private final List<CmsTags> tags = new ArrayList();
    private SingleTypeAdapter listAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list of cardAdapter; created in setupLayout and refilled by bindVideoList.
     */
    private List<TagVideo> items;
    /**
     * Position of the last focused poster, -1 until any poster gains focus; the up key in the
     * category strip uses it to send focus back.
     */
    private int selectedPosition = -1;
    private FeaturedCallback callback;
    private FocusCallback navigator;
    /**
     * View that gets focus back after focus was handed to the navigation; requestFocusPending
     * consumes it once.
     */
    private View focusedView;

    /**
     * Only stores the fragment; init must run before any other method, because views, adapters and
     * the view model stay null until then.
     */
    public FeaturedPresenter(Fragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Inflates the header binding and installs it as the header of the tag-row adapter, so the
     * posters, details and categories scroll together with the rows, then builds the poster strip.
     * If the fragment is not attached it returns before creating binding or adapters. Load-more is
     * disabled and the refresh header is set to 80.
     */
    private void setupLayout() {
        if (!fragment.isAdded()) {
            return;
        }
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setHeaderHeight(80);
        // Inflated without a parent; onLayoutChange later forces its width to MATCH_PARENT.
        binding = FeaturedBinding.inflate(fragment.getLayoutInflater());
        this.items = new ArrayList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.requireActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        cardAdapter = new app.video.ui.TagAdapter(fragment.requireActivity(), items);
        recyclerView.setAdapter(cardAdapter);
        cardAdapter.setHeaderView(binding.getRoot());
        setupPosters();
    }

    /**
     * 请求焦点，实现焦点回流
     */
    private void requestFocusPending() {
        // Clearing the field after the request means a saved view is refocused only once.
        if (focusedView != null) {
            focusedView.requestFocus();
        }
        focusedView = null;
    }

    /**
     * 将焦点聚焦到第一个元素组件上
     */
    private void focusFirstChild() {
        // getChildAt(0) is the first attached child of the poster strip, which after scrolling
        // need not be adapter position 0. focusedView is set and cleared within the same call, so
        // it ends null.
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.posterList.getLayoutManager();
        if (layoutManager != null) {
            View firstChild = layoutManager.getChildAt(0);
            if (firstChild != null) {
                focusedView = firstChild;
                firstChild.requestFocus();
                focusedView = null;
            }
        }
    }

    /**
     * 渲染列表数据
     */
    private void bindVideoList(List<TagVideo> items) {
        // Closes the refresh header after a 500 ms delay and marks that no more data will load,
        // since load-more is disabled.
        refreshLayout.finishRefresh(500);
        refreshLayout.setNoMoreData(true);

        if (DeviceTypeDetector.getInstance().isTv) {
            //默认选中
            cardAdapter.setDefaultSelected(true);
        }

        // The adapter is notified only when the list is replaced.
        if (items != null) {
            // A null list leaves the current cards untouched. A non-null list replaces them.
            this.items.clear();
            this.items.addAll(items);
            cardAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 绑定并处理电视网络数据
     */
    private void applyNetworks(VideoCategory categories) {
        // Removing the observer before applying means only one delivery per refreshAll call
        // reaches this method.
        viewModel.categoriesLiveData.removeObservers(fragment.getViewLifecycleOwner());
        if (categories != null) {
            networks.clear();
            // Keeps only the seven network values listed below, compared case-insensitively, in
            // the order the data gives them; clearing first keeps repeated refreshes from
            // duplicating entries.
            for (VideoCategory.NetworkDTO dto : categories.getNetwork()) {
                if (dto.getValue().equalsIgnoreCase("All Network") || dto.getValue().equalsIgnoreCase("Netflix") || dto.getValue().equalsIgnoreCase("Prime Video") || dto.getValue().equalsIgnoreCase("Disney+") || dto.getValue().equalsIgnoreCase("Apple TV+") || dto.getValue().equalsIgnoreCase("Hulu") || dto.getValue().equalsIgnoreCase("HBOMAX")) {
                    networks.add(dto);
                }
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 渲染海报列表
     */
    private void applyJoins(List<VideoInfoBean> videos) {
        // A null or empty list leaves the poster strip, including its null entries, as it is.
        if (videos != null && !videos.isEmpty()) {
            joins.clear();
            this.videos.clear();
            for (VideoInfoBean video : videos) {
                // Keeps a video only when it has a backdrop and a non-empty rating other than
                // "0.00"; for example rating "0.00" is dropped and "7.20" is kept. joins and
                // videos grow together, so index i in both refers to the same video.
                if (video.getBackdropPath() != null && !video.getBackdropPath().isEmpty() && video.getVoteAverage() != null && !video.getVoteAverage().isEmpty() && !video.getVoteAverage().equals("0.00")) {
                    VideoJoin join = new VideoJoin(
                            video.getId(),
                            video.getTitle(),
                            (video.getWideBackdropPath() != null && !video.getWideBackdropPath().isEmpty()) ? video.getWideBackdropPath() : video.getBackdropPath(),
                            video.getSourceType(),
                            video.getUpdatedAt(),
                            video.getVoteAverage(),
                            video.getStatus()
                    );
                    joins.add(join);
                    this.videos.add(video);
                }
            }
            posterAdapter.notifyDataSetChanged();
            // If every video was filtered out, joins is left empty and the detail panel keeps its
            // previous content.
            if (!this.videos.isEmpty()) {
                showDetails(this.videos.get(0));
            }
        }
    }

    private void onRefresh(RefreshLayout layout) {
        refreshAll();
    }

    /**
     * Registered as cardAdapter's click listener in bindListeners; scrolls the outer list so the
     * given item view is visible.
     */
    private void onItemFocus(int rowPosition, View row, int itemPosition, View itemView) {
        CommonUtils.scrollToView(fragment.requireActivity(), recyclerView, itemView);
    }

    /**
     * Left key down on the first item of a row saves that view and asks the navigation to take
     * focus; returning true consumes the event, while key-up and other keys pass through.
     */
    private boolean onItemKey(View view, int keyCode, KeyEvent event, int row, int pos) {
        if (pos == 0 && CommonUtils.isLeftKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            focusedView = view;
            if (navigator != null) {
                navigator.requestNavigationFocus();
            }
            return true;
        }
        return false;
    }

    /**
     * Listens to the outer list's parent and acts only when the width changed, keeping the header
     * at full width. Without layout params it creates them with the measured height, or
     * WRAP_CONTENT if nothing has been measured yet.
     */
    private void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (binding == null) {
            return;
        }
        View adView = binding.getRoot();
        if ((right - left) == (oldRight - oldLeft))
            return;
        ViewGroup.LayoutParams lp = adView.getLayoutParams();
        if (lp == null) {
            int h = (adView.getMeasuredHeight() > 0) ? adView.getMeasuredHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        }
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        adView.setLayoutParams(lp);
    }

    /**
     * 绑定并处理cms标签数据
     */
    private void applyCmsTags(List<CmsTags> data) {
        // Because the observer is removed before the list is filled, only the first delivery after
        // setupCards reaches the tag list.
        viewModel.cmsTagsLiveData.removeObservers(fragment.getViewLifecycleOwner());
        if (data != null) {
            // Prepends a synthetic entry titled with the "all" string before the delivered tags.
            this.tags.add(new CmsTags(0, fragment.getString(R.string.all), 0, 0, 0, 0, 0));
            this.tags.addAll(data);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passed to setImageNoBg as a callback in showDetails; when run it hides the logo view and
     * shows the plain title instead.
     */
    private void showLogo(VideoInfoBean video) {
        binding.logoImage.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.VISIBLE);
        binding.titleText.setText(video.getTitle());
    }

    /**
     * Resets the poster strip and the outer list to their start, shows the first video and forgets
     * any saved focus view. Does nothing before setup or while no video has loaded.
     */
    public void focusTop() {
        if (binding == null) {
            return;
        }
        if (videos.isEmpty()) {
            return;
        }
        focusedView = null;
        binding.posterList.scrollToPosition(0);
        showDetails(videos.get(0));
        recyclerView.scrollToPosition(0);
    }

    /**
     * Builds the poster strip with 10 dp spacing and 340 dp cards, then the category strip through
     * setupCards. Returns early when the fragment is detached.
     */
    private void setupPosters() {
        if (!fragment.isAdded()) {
            return;
        }
        binding.posterList.setSelectedItemAtCentered(true);
        var small_mediumSpace = new HorizontalSpaceDecoration(AppUtils.dp2px(10), 0, 0);
        binding.posterList.addItemDecoration(small_mediumSpace);
        posterAdapter = new VideoCardAdapter(fragment.requireActivity(), joins, AppUtils.dp2px(340), true, true);

        binding.posterList.setAdapter(posterAdapter);
        // With no item animator, notifyDataSetChanged refreshes posters without change animations.
        binding.posterList.setItemAnimator(null);

        // This horizontal layout manager and its spacing go to tagList, the strip of tag titles in
        // the detail panel.
        LinearLayoutManager poster = new LinearLayoutManager(fragment.requireActivity(), RecyclerView.HORIZONTAL, false);
        var cardSpace = new HorizontalSpaceDecoration(AppUtils.dp2px(10), 0, 0);
        binding.tagList.addItemDecoration(cardSpace);
        binding.tagList.setLayoutManager(poster);
        // Ten null entries fill the strip before data arrives; applyJoins clears them on its first
        // non-empty result.
        joins.clear();
        for (int i = 0; i < 10; i++) {
            joins.add(null);
        }
        posterAdapter.notifyDataSetChanged();

        posterAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View v, int pos) {
                ItemEventDefaults.onItemClick(this, v, pos);
            }

            @Override
            public void onItemFocus(View view, int pos) {
                // Scrolls the outer list to the top, records the position, and after 300 ms tells
                // the callback a poster was focused.
                recyclerView.scrollToPosition(0);
                selectedPosition = pos;
                new Handler().postDelayed(this::refocusTop, 300);
                if (videos.isEmpty()) {
                    return;
                }
                // Positions beyond the video count wrap around; for example position 12 with 10
                // videos shows videos[2]. While only the null entries exist, videos is empty and
                // the method has returned above.
                showDetails(videos.get(pos >= videos.size() ? pos % videos.size() : pos));
            }

            @Override
            public void onItemLongClick(View v, int pos) {
                ItemEventDefaults.onItemLongClick(this, v, pos);
            }

            @Override
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int pos) {
                //向上按压时，恢复posterList的scrollTo(0)
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Also asks the callback for top focus and shows the first video; the event is
                    // consumed.
                    if (callback != null) {
                        callback.requestTopFocus();
                    }
                    binding.posterList.scrollToPosition(0);
                    if (!videos.isEmpty()) {
                        showDetails(videos.get(0));
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //从海报列表走到下方分类列表的第一项上
                    binding.categoryList.setSelection(0);
                    // Consumed even though it only moves the category strip's selection to its
                    // first item.
                    return true;
                }
                // Left key down on the first poster saves the view for restoreFocus and hands
                // focus to the navigation.
                if (pos == 0 && CommonUtils.isLeftKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (navigator != null) {
                        navigator.requestNavigationFocus();
                    }
                    focusedView = v;
                    return true;
                }
                return false;
            }

            private void refocusTop() {
                if (callback != null) {
                    callback.onPosterFocused();
                }
            }
        });
        setupCards();
    }

    /**
     * Category strip uses 10 dp horizontal and 68 dp bottom spacing. Section type 2 shows CMS tags
     * and starts their async load here; other types show networks, which applyNetworks fills after
     * refreshAll.
     */
    private void setupCards() {
        var bottomSpace = AppUtils.dp2px(68);
        int horizontalSpace = AppUtils.dp2px(10);
        var cardSpace = new HorizontalSpaceDecoration(horizontalSpace, bottomSpace, bottomSpace);
        binding.categoryList.setSelectedItemAtCentered(true);
        binding.categoryList.addItemDecoration(cardSpace);
        if (sectionType == 2) {
            listAdapter = new TagAdapter(tags, fragment.requireActivity());
            binding.categoryList.setAdapter(listAdapter);
            viewModel.loadFilteredTagsAsync(sectionType);
            viewModel.cmsTagsLiveData.observe(fragment.getViewLifecycleOwner(),
                    this::applyCmsTags);
        } else {
            listAdapter = new NetworkAdapter(networks, fragment.requireActivity());
            binding.categoryList.setAdapter(listAdapter);
        }
        listAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View v, int pos) {
                ItemEventDefaults.onItemClick(this, v, pos);
            }

            @Override
            public void onItemFocused(View view, int pos) {
                // Scrolls the outer list so the focused category is visible.
                CommonUtils.scrollToView(fragment.requireActivity(), recyclerView, view);
            }

            @Override
            public void onItemLongClick(View v, int pos) {
                ItemEventDefaults.onItemLongClick(this, v, pos);
            }

            @Override
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int pos) {
                // Left key down on the first category saves the view and hands focus to the
                // navigation.
                if (pos == 0 && CommonUtils.isLeftKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    focusedView = v;
                    if (navigator != null) {
                        navigator.requestNavigationFocus();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //让其回流到海报列表，并聚焦到选中项
                    var lm = Objects.requireNonNull(binding.posterList.getLayoutManager());
                    // Returns null when selectedPosition is still -1 or that poster is not laid
                    // out; the strip then scrolls to the start and focuses position 0 after 200
                    // ms.
                    View holder = lm.findViewByPosition(selectedPosition);
                    if (holder != null) {
                        holder.requestFocus();
                    } else {
                        binding.posterList.scrollToPosition(0);
                        new Handler().postDelayed(this::focusFirstItem, 200);
                    }
                    return true;
                }
                return false;
            }

            private void focusFirstItem() {
                // If position 0 is still not laid out after the delay, the callback is asked for
                // top focus instead.
                View itemView = binding.posterList.getLayoutManager().findViewByPosition(0);
                if (itemView != null) {
                    itemView.requestFocus();
                } else {
                    if (callback != null) {
                        callback.requestTopFocus();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the detail panel only when the video's id differs from the one shown, so repeated
     * focus on the same poster does not reload images. It also hides the placeholder and loading
     * views that clearData shows.
     */
    private void showDetails(VideoInfoBean video) {
        if (!(currentVideo != null && currentVideo.getId().equals(video.getId()))) {
            binding.placeholderView.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.GONE);
            binding.detailsLayout.setVisibility(View.VISIBLE);
            binding.backdropImage.setVisibility(View.VISIBLE);
            binding.sectionTitle.setText(R.string.trending_now);
            currentVideo = video;
            binding.backdropImage.setImage(video.getBackdropPath());
            // Any locale containing "ar" mirrors the backdrop image horizontally and lays it out
            // right to left.
            if (AppConfig.getInstance().getLocale().contains("ar")) {
                binding.backdropImage.getImageView().setScaleX(-1);
                binding.backdropImage.setLayoutDirection(ViewGroup.LAYOUT_DIRECTION_RTL);
            }
            if (video.getTags() != null && !video.getTags().isEmpty()) {
                binding.tagList.setVisibility(View.VISIBLE);
                List<String> titles = new ArrayList<>();
                for (CmsTags tag : video.getTags()) {
                    if (tag != null) {
                        titles.add(tag.getTitle());
                    }
                }
                // Shows at most four tag titles, skipping null tags; for example six tags show the
                // first four.
                StringListAdapter sl = new StringListAdapter(fragment.requireActivity(), titles.subList(0, Math.min(titles.size(), 4)));
                binding.tagList.setAdapter(sl);
            } else {
                binding.tagList.setVisibility(View.GONE);
            }
            // Both icons are reset to grey before setAudios, which receives the audio icon and
            // text.
            binding.subtitleIcon.setBackgroundResource(R.mipmap.subtitle_grey);
            binding.audioIcon.setBackgroundResource(R.mipmap.audio_grey);

            // Falls back to the default description string when the description is null or empty.
            binding.descriptionText.setText(video.getDescription() != null && !video.getDescription().isEmpty() ? video.getDescription() : fragment.getString(R.string.default_description));

            CommonUtils.setReleaseDate(binding.releaseDateText, video.getReleaseDate());
            CommonUtils.setCertificate(binding.certificateText, video.getCertificate(), video.getSourceType());
            CommonUtils.setupBadge(binding.badgeView);
            CommonUtils.setAudios(fragment.requireActivity(), binding.audioText, binding.audioIcon, video.getAudios());

            binding.runtimeText.setText(AppUtils.formatRuntime(video.getRuntime()));
            binding.ratingText.setText(video.getVoteAverage());

            if (video.getLogo() != null && !video.getLogo().isEmpty()) {
                binding.logoImage.setVisibility(View.VISIBLE);
                String logoSrc;
                // A logo path starting with "/" is treated as a relative path and prefixed with
                // the image host's base URL; any other value is used as is.
                if (video.getLogo().startsWith("/")) {
                    logoSrc = "https://image.tmdb.org/t/p/w500" + video.getLogo();
                } else {
                    logoSrc = video.getLogo();
                }

                binding.logoImage.setImageNoBg(logoSrc, ImageView.ScaleType.FIT_START, () -> showLogo(video));
                // The plain title is hidden while the logo is shown; showLogo restores it when
                // setImageNoBg calls back.
                binding.titleText.setVisibility(View.GONE);
            } else {
                binding.logoImage.setVisibility(View.GONE);
                binding.titleText.setText(video.getTitle());
                binding.titleText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empties the data lists without notifying adapters, so callers must notify, as refreshAll
     * does. The networks and tags lists are not cleared here. The panel switches back to its
     * placeholder and loading state.
     */
    public void clearData() {
        joins.clear();
        currentVideo = null;
        videos.clear();
        items.clear();
        if (binding != null) {
            binding.placeholderView.setVisibility(View.VISIBLE);
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.detailsLayout.setVisibility(View.GONE);
            binding.backdropImage.setVisibility(View.GONE);
            binding.sectionTitle.setText("");
        }
    }

    /**
     * Posting defers the focus request until after pending layout. With a saved view it refocuses
     * that view; otherwise the request is posted on the outer list and focuses the first child of
     * the poster strip.
     */
    public void restoreFocus() {
        View view = focusedView != null
                ? focusedView : recyclerView;
        Runnable action = focusedView != null
                ? this::requestFocusPending
                : this::focusFirstChild;

        view.post(action);
    }

    /**
     * Fields must be assigned before setupLayout, which uses the refresh layout, list, view model
     * and section type; bindListeners runs last because it needs cardAdapter.
     */
    public void init(VideoActionViewModel viewModel, int sectionType, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, FeaturedCallback featCallback, FocusCallback focusCallback) {
        this.viewModel = viewModel;
        this.sectionType = sectionType;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.callback = featCallback;
        this.navigator = focusCallback;
        this.setupLayout();
        this.bindListeners();
    }

    /**
     * Clears data and notifies every adapter so the screen shows its empty state, then starts
     * three loads and observes their results. Each load starts before observing; LiveData still
     * delivers an already set value to a new observer once the owner is active.
     */
    public void refreshAll() {
        if (!fragment.isAdded()) {
            return;
        }
        clearData();
        if (posterAdapter != null) {
            posterAdapter.notifyDataSetChanged();
        }
        if (cardAdapter != null) {
            cardAdapter.notifyDataSetChanged();
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        viewModel.loadCachedTags(sectionType);
        viewModel.cachedTagsResult.observe(fragment.getViewLifecycleOwner(), this::bindVideoList);
        viewModel.loadCategories(fragment.getContext());
        viewModel.categoriesLiveData.observe(fragment.getViewLifecycleOwner(), this::applyNetworks);
        viewModel.loadCachedVideos(fragment.getContext(), sectionType);
        viewModel.categoryLiveData.observe(fragment.getViewLifecycleOwner(), this::applyJoins);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        cardAdapter.setItemClickListener(this::onItemFocus);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each vertical scroll delta is forwarded to the callback.
                super.onScrolled(recyclerView, dx, dy);
                if (callback != null) {
                    callback.onListScrolled(dy);
                }
            }
        });
        cardAdapter.setKeyListener(this::onItemKey);

        // The layout listener is added only when the outer list has a parent that is a View.
        View parent = recyclerView != null && (recyclerView.getParent() instanceof View) ? (View) recyclerView.getParent() : null;
        if (parent != null) {
            parent.addOnLayoutChangeListener(this::onLayoutChange);
        }
    }
}
