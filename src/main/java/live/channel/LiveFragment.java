/*
 * Shows live channels as vertical rows of category cards, all backed by one tagList that
 * TagAdapter reads as well. initViews builds headerBinding and tagAdapter, and initObservers uses
 * both, so it must run after initViews. initListeners fills three placeholder rows, asks the view
 * model for categories and hands the first value to onDataLoaded, which swaps in the real rows and
 * adds the footer. refreshFavoriteTag and refreshRecentTag then splice in a favorite row (id -1)
 * and a recent row (id -2) from PlayRecordManager, and onResume repeats this once data has loaded.
 * Back keys save focusedView and hand focus to the activity, and onPageShow restores it.
 */
package live.channel;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import com.syvenor.bean.LiveChannelBean;
import com.syvenor.bean.TagLive;
import com.syvenor.ui.live.tablet.ChannelListActivity;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.viewmodel.LiveViewModel;

import app.binding.FooterLiveBinding;
import app.binding.LiveFragmentBinding;

import playrecord.PlayRecordManager;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import xyz.netfly.R;

/**
 * 直播模块的主页面，按分类展示频道卡片，负责加载和展示直播内容。
 */
public class LiveFragment extends BaseFragment<LiveViewModel, LiveFragmentBinding> {


    /**
     * This is the same list object that TagAdapter holds, so each change here is followed by a
     * notify call on tagAdapter. List indexes match adapter positions while the adapter has no
     * header view.
     */
    public final List<TagLive> tagList = new ArrayList<>();
    /**
     * Inflated without a parent in initViews. Its root, which carries the all-channels button,
     * becomes the adapter's footer in onDataLoaded, and only when the loaded data is non-empty.
     */
    public FooterLiveBinding headerBinding;
    public TagAdapter tagAdapter;
    /**
     * Set only in onDataLoaded. Once true, initListeners and onResume only refresh the favorite and
     * recent rows instead of reloading.
     */
    public boolean dataLoaded = false;
    /**
     * The view to refocus on the next onPageShow. The back-key handlers set it, and restoreFocus
     * and isBackIntercepted clear it.
     */
    public View focusedView;


    @Override
    public Class<LiveViewModel> getViewModelClass() {
        return LiveViewModel.class;
    }

    @Override
    public void initListeners() {
        // Both checks are needed: if a load ended with no rows at all, tagList is empty and this
        // call reloads instead of only refreshing.
        if (!tagList.isEmpty() && dataLoaded) {
            refreshFavoriteTag();
            return;
        }

        binding.tvLiveEmpty.setVisibility(View.GONE);
        tagList.clear();
        // Three skeleton rows show while categories load, and the adapter switches to its loading
        // binding.
        fillPlaceholders();

        viewModel.loadCategories();
        // The observer is registered after the request. LiveData also delivers a value it already
        // holds once the observer becomes active, and onDataLoaded removes the observer after the
        // first value.
        viewModel.categoryLiveData.observe(getViewLifecycleOwner(), data -> onDataLoaded(data));
    }

    @Override
    public void initObservers() {
        headerBinding.tvAllChannel.setOnClickListener(this::openChannelList);
        headerBinding.tvAllChannel.setOnKeyListener(this::handleButtonKey);

        // Passes each vertical scroll delta to listener, when one is set.
        binding.rvTagVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (listener != null) {
                    listener.onContentScrolled(dy);
                }
            }
        });

        // Key events from channel cards reach handleChildKeyEvent with the row's adapter position
        // and the card index.
        tagAdapter.setKeyListener(this::handleChildKeyEvent);
    }

    @Override
    public void initViews() {
        AnalyticsLogger.logScreenView("LivePage");
        binding.rvTagVideos.setSelectedItemAtCentered(true);
        binding.rvTagVideos.setItemAnimator(null);

        // Created here because initObservers and onDataLoaded both use it.
        headerBinding = FooterLiveBinding.inflate(getLayoutInflater());

        // TagAdapter keeps this same list reference, so changes to tagList reach it once they are
        // notified.
        tagAdapter = new TagAdapter(requireActivity(), tagList);
        binding.rvTagVideos.setAdapter(tagAdapter);

        // On tablets the all-channels button is made unfocusable through CommonUtils.disableFocus
        // and gets a different background drawable.
        if (DeviceTypeDetector.getInstance().isTablet) {
            CommonUtils.disableFocus(headerBinding.tvAllChannel);
            headerBinding.tvAllChannel.setBackgroundResource(R.drawable.shape_login_select);
        }
    }

    @Override
    public boolean isBackIntercepted() {
        // When isAdded() is true, the list scrolls back to the top. focusedView is cleared so the next
        // onPageShow focuses row 0. The return value is always true unless binding is already
        // null.
        if (isAdded()) {
            if (binding == null) return false;
            binding.rvTagVideos.scrollToPosition(0);
            focusedView = null;
        }
        return true;
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // With no saved focus, this falls back to the view of the first row. findViewByPosition
        // returns null if that row isn't laid out yet, and then nothing is focused.
        if (this.focusedView == null) {
            RecyclerView.LayoutManager layoutManager = binding.rvTagVideos.getLayoutManager();
            Objects.requireNonNull(layoutManager);
            View view = layoutManager.findViewByPosition(0);
            if (view != null) {
                this.focusedView = view;
            }
        }
        if (focusedView != null) {
            // post runs restoreFocus later on the main thread instead of inside this callback.
            focusedView.post(this::restoreFocus);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Favorites and history are re-read from PlayRecordManager, so changes made while the page
        // was hidden show up.
        if (dataLoaded) {
            refreshFavoriteTag();
        }
    }

    @Override
    public LiveFragmentBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return LiveFragmentBinding.inflate(inflater, container, false);
    }

    private void openChannelList(View view) {
        startActivity(new Intent(requireContext(), ChannelListActivity.class));
    }

    /**
     * Key handler for the all-channels button. Back on key-down saves the button as focusedView
     * and hands focus to the activity. Down and forward keys are consumed only on key-down, so
     * focus can't leave the button that way while their key-up events pass through. Every other
     * key is left unconsumed.
     */
    private boolean handleButtonKey(View view, int keyCode, KeyEvent event) {
        if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            focusedView = view;
            if (activityListener != null) {
                activityListener.onFocusOut();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return event.getAction() == KeyEvent.ACTION_DOWN;
        } else if (CommonUtils.isForwardKey(keyCode)) {
            return event.getAction() == KeyEvent.ACTION_DOWN;
        }
        return false;
    }

    /**
     * One-shot: it clears focusedView after requesting focus, so a later onPageShow with no new
     * save falls back to row 0.
     */
    public final void restoreFocus() {
        if (focusedView != null) {
            focusedView.requestFocus();
        }
        focusedView = null;
    }

    /**
     * Example: 5 categories C0–C4 with 2 favorites and 3 history entries give [C0, favorite,
     * recent, C1, C2, C3, C4], with the footer as the eighth adapter item. With null or empty data
     * no footer is added, and the only rows are favorite and recent, if they exist.
     */
    public final void onDataLoaded(List<TagLive> data) {
        dataLoaded = true;
        tagList.clear();
        // Removes every observer this view lifecycle has on categoryLiveData, so later values
        // don't reload the list.
        viewModel.categoryLiveData.removeObservers(getViewLifecycleOwner());

        // Ends the placeholder loading mode. Since tagList was just cleared, this refresh binds no
        // rows.
        tagAdapter.setLoading(false);
        if (data == null || data.isEmpty()) {
            tagAdapter.setLoading(false);
        } else {
            tagList.addAll(data);
            tagAdapter.notifyDataSetChanged();
            tagAdapter.setFooterView(headerBinding.getRoot());
        }
        refreshFavoriteTag();
    }

    /**
     * tagCardPosition is the row's adapter position and channelPosition is the card index within
     * the row. Back on a row's first card saves focus and hands it to the activity, and up on the
     * first row calls listener.onReachTop. Both cases consume only key-down events; anything else
     * returns false.
     */
    public final boolean handleChildKeyEvent(View view, int keyCode, KeyEvent event, int tagCardPosition, int channelPosition) {
        if (channelPosition == 0 && CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            focusedView = view;
            if (activityListener != null) {
                activityListener.onFocusOut();
            }
            return true;
        } else if (tagCardPosition == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onReachTop();
            }
            return true;
        }
        return false;
    }

    public final boolean isFavoriteTag(TagLive tabCategory) {
        // The localized title and id -1 must both match, so a category that only shares the title
        // isn't treated as the favorite row.
        return tabCategory.getTagTitle().equals(getString(R.string.favorite)) && tabCategory.getTagId() == -1;
    }

    public final boolean isRecentTag(TagLive tabCategory) {
        // Same rule as isFavoriteTag, using the recent title and id -2.
        return tabCategory.getTagTitle().equals(getString(R.string.recent)) && tabCategory.getTagId() == -2;
    }

    /** Takes the first row that matches out of the list, if there is one. */
    private void removeTag(Predicate<TagLive> match) {
        for (int i = 0; i < tagList.size(); i++) {
            if (match.test(tagList.get(i))) {
                // The list index is passed straight to the adapter, which matches the adapter
                // position while the adapter has no header view.
                tagList.remove(i);
                tagAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * With no favorites, the favorite row is taken out. Otherwise it goes in as the only row into
     * an empty list, and otherwise at index 1. An existing favorite row is replaced in place. The
     * method always finishes by updating the recent row.
     */
    public final void refreshFavoriteTag() {
        // Read fresh on each call; null is handled like an empty list.
        List<LiveChannelBean> favorites = PlayRecordManager.getInstance(context).getFavoriteChannels();
        if (favorites == null || favorites.isEmpty()) {
            removeTag(this::isFavoriteTag);
            refreshRecentTag();
            return;
        }

        TagLive favoriteTag = new TagLive();
        favoriteTag.setTagId(-1);
        favoriteTag.setTagTitle(getString(R.string.favorite));
        favoriteTag.setVideoList(favorites);

        if (tagList.isEmpty()) {
            tagList.add(favoriteTag);
            // The favorite becomes the only row, and a recent row, if any, then goes after it at
            // index 1.
            tagAdapter.notifyDataSetChanged();
        } else {
            boolean exists = Stream.of(tagList).anyMatch(this::isFavoriteTag);
            if (exists) {
                for (int i = 0; i < tagList.size(); i++) {
                    TagLive tag = tagList.get(i);
                    if (tag.getTagTitle().equals(getString(R.string.favorite)) && tag.getTagId() == -1) {
                        tagList.set(i, favoriteTag);
                        tagAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else {
                // Index 1 keeps the first category on top: [A, B, C] becomes [A, favorite, B, C].
                tagList.add(1, favoriteTag);
                tagAdapter.notifyItemInserted(1);
            }
        }
        refreshRecentTag();
    }

    /**
     * With no history, the recent row is taken out and nothing is added. The empty text shows only when the list has no rows at
     * all.
     */
    public final void refreshRecentTag() {
        List<LiveChannelBean> recents = PlayRecordManager.getInstance(context).getHistoryChannels();
        if (recents == null || recents.isEmpty()) {
            removeTag(this::isRecentTag);
            // The empty text shows only when no rows remain after the removal; any category or
            // favorite row keeps it hidden.
            binding.tvLiveEmpty.setVisibility(tagList.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }

        TagLive recentTag = new TagLive();
        recentTag.setTagId(-2);
        recentTag.setTagTitle(getString(R.string.recent));
        recentTag.setVideoList(recents);

        // With no other rows, recent becomes the only row and nothing else is checked.
        if (tagList.isEmpty()) {
            tagList.add(recentTag);
            tagAdapter.notifyDataSetChanged();
            return;
        }

        boolean exists = Stream.of(tagList).anyMatch(this::isRecentTag);
        if (exists) {
            for (int i = 0; i < tagList.size(); i++) {
                TagLive tag = tagList.get(i);
                if (tag.getTagTitle().equals(getString(R.string.recent)) && tag.getTagId() == -2) {
                    tagList.set(i, recentTag);
                    tagAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            // 收藏在第二位时，最近观看排在收藏之后
            int insertPosition = tagList.size() > 1 && tagList.get(1).getTagTitle().equals(getString(R.string.favorite)) ? 2 : 1;
            // Examples: [A, favorite, B] gives position 2 and becomes [A, favorite, recent, B];
            // [A, B] gives position 1 and becomes [A, recent, B]; a single row [A] always gives
            // position 1.
            tagList.add(insertPosition, recentTag);
            tagAdapter.notifyItemInserted(insertPosition);
        }
    }

    /**
     * Builds three untitled rows of seven null cards each, which the adapter binds through
     * bindChannelList while loading. This can run before initViews: the list is still filled, and
     * the adapter is told only once it exists.
     */
    public final void fillPlaceholders() {
        tagList.clear();
        for (int i = 0; i < 3; i++) {
            TagLive placeholder = new TagLive();
            placeholder.setVideoList(new ArrayList<>());
            for (int j = 0; j < 7; j++) {
                placeholder.getVideoList().add(null);
            }
            tagList.add(placeholder);
        }

        if (tagAdapter == null) return;
        tagAdapter.setLoading(true);
        tagAdapter.notifyDataSetChanged();
    }
}
