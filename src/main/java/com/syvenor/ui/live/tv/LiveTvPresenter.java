/*
 * Runs the live-TV channel panel: a category list shown one group at a time, a ViewPager2 of
 * channel pages for the chosen category, and a search view with history and paged results. Calls
 * must go in this order: init builds views and adapters, setListener installs the player callback,
 * and setData splits the categories, picks the starting one and loads its channels through
 * loadChannelGroup. loadChannelGroup fills the parallel lists channelLists and channelPages,
 * either from favorites and recents or asynchronously through the view model. A chosen channel is
 * reported through listener.onChannelSelected and copied into playlist, which getNextChannel and
 * getPreviousChannel walk. Focus moves are posted so that views are laid out first, and visible
 * rows get EPG titles from highlightVisibleChannels.
 */
package com.syvenor.ui.live.tv;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import listener.ItemEventDefaults;
import listener.ItemEventListener;

import com.syvenor.bean.LiveCategoryBean;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.bean.LiveEpgBean;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import com.syvenor.record.entity.LiveHistory;
import com.syvenor.ui.live.EpgManager;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DimenUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.view.VerticalSpaceDecoration;
import com.syvenor.viewmodel.LiveViewModel;

import app.api.ApiCallback;
import app.binding.ActivityLiveBinding;
import app.binding.ChannelsLeftBinding;
import app.binding.ChannelsRightBinding;
import app.binding.ChannelsSearchBinding;
import app.live.adapter.LiveChannelAdapter;
import app.live.adapter.NestedListAdapter;
import app.live.adapter.SearchCategoryAdapter;
import app.live.adapter.SearchHistoryAdapter;

import playrecord.PlayRecordManager;

import callback.PlayerCallback;

import com.annimon.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import xyz.netfly.R;

public class LiveTvPresenter {
    /**
     * Weak reference to the activity given to init. Each method that needs a Context, inflater or
     * LifecycleOwner reads it through get().
     */
    WeakReference activityRef;
    private ChannelPanelController parentCallback;
    private LiveViewModel viewModel;
    ActivityLiveBinding layout;
    PlayerCallback listener;
    /**
     * The playing channel. Its id marks the selected row in page adapters and anchors
     * getNextChannel and getPreviousChannel. ChannelPageListener reads it, so it is
     * package-visible.
     */
    LiveChannelBean currentChannel;
    /**
     * Categories from setData, split by CommonUtils.partitionList. Only one group is on screen at
     * a time. In group 0, slot 0 opens search (id -3), slot 1 is recents (-2), slot 2 is favorites
     * (-1) and slot 3 is the first regular category. loadFavorites, addRecentCategory and
     * restoreLastChannel index group 0 by these slots.
     */
    private final List<List<LiveCategoryBean>> categoryGroups = new ArrayList<>();
    /**
     * Backing list of categoryAdapter. It is refilled as a copy of
     * categoryGroups.get(selectedGroupIndex) whenever the group changes, followed by
     * notifyDataSetChanged.
     */
    private final List<LiveCategoryBean> displayedCategories = new ArrayList<>();
    private int selectedGroupIndex = 0;
    private RecyclerView categoryList;
    private NestedListAdapter channelPagerAdapter;
    private ViewPager2 categoryPager;
    private SearchCategoryAdapter categoryAdapter;
    /**
     * channelPages and channelLists run in parallel: entry i is the adapter and the channel list
     * for page i of categoryPager. loadChannelGroup clears and refills both together.
     */
    private final List<LiveChannelAdapter> channelPages = new ArrayList<>();
    private final List<List<LiveChannelBean>> channelLists = new ArrayList<>();
    /**
     * Copy of the page-list references in channelLists, taken when a channel is chosen. Zapping
     * with getNextChannel and getPreviousChannel therefore stays within the pages the channel was
     * picked from, even after another category is browsed.
     */
    private final List<List<LiveChannelBean>> playlist = new ArrayList<>();
    private ChannelsLeftBinding pageBinding;
    private ChannelsRightBinding categoryBinding;
    private SearchHistoryAdapter searchAdapter;
    private NestedListAdapter searchPagerAdapter;
    /**
     * Result pager of the search view. It is created only in setupSearchView, so it is null until
     * search has been opened once. ChannelPageListener reads it, so it is package-visible.
     */
    ViewPager2 channelPager;
    /**
     * Adapters for the search result pages, parallel to searchResults.
     */
    final List<LiveChannelAdapter> searchPages = new ArrayList<>();
    private final List<List<LiveChannelBean>> searchResults = new ArrayList<>();
    /**
     * Debounces category click and focus. removeCallbacksAndMessages(null) drops any pending load
     * before a new one is posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Position of the active category within displayedCategories. It starts at -1000 so that
     * setData can see that no initial category was found and fall back.
     */
    private int selectedCategoryIndex = -1000;
    /**
     * Id last passed to loadChannelGroup, used to skip loading the same category twice. The start
     * value -4 is none of the ids loadChannelGroup branches on.
     */
    private int currentCategoryType = -4;
    private final List<String> searchHistory = new ArrayList<>();
    ChannelsSearchBinding searchBinding;
    /**
     * Category to open first, given to init. In setData, -4 skips the lookup and starts on group
     * 0.
     */
    private int initialCategoryId = -1;
    private List<LiveChannelBean> favoriteChannels;
    /**
     * The same list objects given to setData. addRecentCategory and clearRecentCategory change
     * recentChannels in place, so the caller's list changes with it.
     */
    private List<LiveChannelBean> recentChannels;

    private final ViewPager2.OnPageChangeCallback channelPageListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // A page change can arrive while a new category is loading with cleared lists. Such
            // events are ignored.
            if (channelLists.isEmpty() || position < 0 || position >= channelLists.size() || channelPages.isEmpty()) {
                return;
            }
            // Posted so that the selected page is attached before its visible rows are read.
            // highlightPage checks again because a load may clear the lists before the runnable
            // runs.
            categoryPager.post(() -> this.highlightPage(position));
        }

        private void highlightPage(int position) {
            if (channelLists.isEmpty() || position >= channelLists.size() || channelPages.isEmpty()) {
                return;
            }
            highlightVisibleChannels(channelPages.get(position), categoryPager, channelLists.get(position));
        }
    };

    /**
     * Must run before setData: it sets activityRef, which setupCategoryList reads, and it creates
     * categoryAdapter and the channel pager adapter that setData and setupListeners use.
     */
    public void init(AppCompatActivity activity, LiveViewModel vm, ActivityLiveBinding layout, LiveChannelBean currentChannel, int initialCategoryId, ChannelPanelController parentCallback) {
        activityRef = new WeakReference<>(activity);
        this.parentCallback = parentCallback;
        viewModel = vm;
        this.layout = layout;
        this.currentChannel = currentChannel;
        this.initialCategoryId = initialCategoryId;
        pageBinding = ChannelsLeftBinding.inflate(activity.getLayoutInflater());
        categoryBinding = ChannelsRightBinding.inflate(activity.getLayoutInflater());
        categoryList = pageBinding.recyclerViewAlias;
        categoryPager = categoryBinding.pager;
        setupCategoryList();
    }

    public void setData(List categories, List favorites, List recentChannels) {
        this.favoriteChannels = favorites;
        this.recentChannels = recentChannels;
        categoryGroups.clear();
        displayedCategories.clear();
        categoryGroups.addAll(CommonUtils.partitionList(categories)); // 分组
        // With no categories, no item listeners are attached and no channels load.
        if (categoryGroups.isEmpty()) {
            return;
        }
        if (initialCategoryId != -4) {
            // Searches every group for initialCategoryId. The break leaves only the inner loop, so
            // a later group with the same id wins. With no match, selectedGroupIndex and
            // selectedCategoryIndex keep their earlier values, which are 0 and -1000 on the first
            // call.
            for (int groupIndex = 0; groupIndex < categoryGroups.size(); groupIndex++) {
                List<LiveCategoryBean> group = categoryGroups.get(groupIndex);
                for (int itemIndex = 0; itemIndex < group.size(); itemIndex++) {
                    if (group.get(itemIndex).getCategoryId() == initialCategoryId) {
                        selectedGroupIndex = groupIndex;
                        selectedCategoryIndex = itemIndex;
                        break;
                    }
                }
            }
        } else {
            selectedGroupIndex = 0;
        }
        displayedCategories.addAll(categoryGroups.get(selectedGroupIndex));
        categoryAdapter.notifyDataSetChanged();
        // Listeners are attached only after categories exist. Each setData call installs a new
        // listener on categoryAdapter.
        setupListeners();
        // With no channel given to init, the last watched channel is restored. Otherwise the
        // channel's category is loaded with isSplit true, so the pager jumps to the page that
        // holds the channel.
        if (currentChannel == null && !categoryGroups.isEmpty()) {
            restoreLastChannel(); // 初始化频道列表
        } else {
            // The lookup above set selectedCategoryIndex to a position in the shown group. A
            // channel whose category is not listed (none given, or hidden) gets the first regular
            // category (slot 3), or the last entry of a shorter list.
            if (selectedCategoryIndex < 0) {
                // For example, 8 displayed categories give min(3, 7) = 3, and 2 categories give
                // min(3, 1) = 1.
                selectedCategoryIndex = Math.min(3, displayedCategories.size() - 1);
            }
            // isInit true makes the load end by focusing the current channel's row through
            // refreshChannelPage.
            loadChannelGroup(displayedCategories.get(selectedCategoryIndex).getCategoryId(), true, true);
            if (listener != null) {
                listener.onChannelSelected(currentChannel);
            }
        }
    }

    private void restoreLastChannel() {
        List<LiveHistory> continueWatching = CommonUtils.getContinueWatching((Context) activityRef.get());
        if (continueWatching != null && !continueWatching.isEmpty()) {
            // Only the first continue-watching entry is used.
            LiveHistory lastChannel = continueWatching.get(0);
            // Builds a channel bean from the history fields so playback can start before any
            // category has loaded.
            currentChannel = new LiveChannelBean();
            currentChannel.setId(lastChannel.getChannelId());
            currentChannel.setCategoryId(lastChannel.getGroupId());
            currentChannel.setName(lastChannel.getTvgName());
            currentChannel.setLogo(lastChannel.getTvgLogo());
            currentChannel.setTurboUrl(lastChannel.getUrl());
            // Slot 1 of group 0 is recents. The -2 load shows page 0 of recents and, with isInit,
            // focuses the restored channel.
            selectedCategoryIndex = 1;
            loadChannelGroup(-2, true, false);
            CommonUtils.dismissToast();
            if (listener != null) {
                listener.onChannelSelected(currentChannel);
            }
            // The -2 branch fills channelLists synchronously, so the playlist can be copied right
            // after the load.
            playlist.clear();
            playlist.addAll(channelLists);
        } else {
            // Without history, loading starts on group 0 slot 3. Fewer than 4 displayed entries
            // means that slot does not exist. currentChannel is still null here, so
            // onChannelsLoaded adopts the first channel of that category.
            if (displayedCategories.size() < 4) {
                return;
            }
            loadChannelGroup(categoryGroups.get(0).get(3).getCategoryId(), true, false);
        }
    }

    private void setupCategoryList() {
        // 5 dp gap between category rows. The item animator is removed so that refilling the list
        // on a group change runs no change animations.
        VerticalSpaceDecoration verticalSpaceDecoration = new VerticalSpaceDecoration(DimenUtils.dpToPx(5.0F), 0, 0);
        categoryList.setItemAnimator(null);
        categoryList.addItemDecoration(verticalSpaceDecoration);
        categoryAdapter = new SearchCategoryAdapter(displayedCategories, (Activity) activityRef.get());
        categoryList.setAdapter(categoryAdapter);
        channelPagerAdapter = new NestedListAdapter(channelLists, (Activity) activityRef.get(), channelPages);
        categoryPager.setAdapter(channelPagerAdapter);
        // Child 0 of ViewPager2 is its internal RecyclerView. It is made unfocusable so that D-pad
        // focus lands on rows inside the pages and not on the pager.
        RecyclerView recyclerView = (RecyclerView) categoryPager.getChildAt(0);
        recyclerView.clearFocus();
        recyclerView.setFocusable(false);
        categoryPager.registerOnPageChangeCallback(channelPageListener);
    }

    private void setupListeners() {
        categoryAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Only the last click within 300 ms loads. For example, three quick clicks produce
                // one load, for the third category.
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(() -> onCategoryClicked(position), 300L);
            }

            @Override
            public void onItemFocus(View itemView, int position) {
                ItemEventDefaults.onItemFocus(this, itemView, position);
                // Slot 0 of group 0 is loaded only on click and not on focus, so moving over it
                // does not open the search view.
                if (selectedGroupIndex == 0 && position == 0) {
                    return;
                }
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(() -> onCategoryFocused(position), 300L);
            }

            @Override
            public void onItemDeselected(View view, int position) {
                ItemEventDefaults.onItemDeselected(this, view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Down on the last category: wrap to the next group of categories
                if (position == categoryAdapter.getItemCount() - 1 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Blocks focus from entering the current channel page while the category list
                    // is refilled. The forward-key branch turns it back on.
                    RecyclerView.ViewHolder viewHolder = ((RecyclerView) categoryPager.getChildAt(0)).findViewHolderForAdapterPosition(categoryPager.getCurrentItem());
                    if (viewHolder != null) {
                        ((TvRecyclerView) viewHolder.itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    }
                    // Wraps the groups: with 3 groups, index 2 goes back to 0.
                    if (selectedGroupIndex == categoryGroups.size() - 1) {
                        selectedGroupIndex = 0;
                    } else {
                        selectedGroupIndex++;
                    }
                    displayedCategories.clear();
                    displayedCategories.addAll(categoryGroups.get(selectedGroupIndex));
                    categoryAdapter.notifyDataSetChanged();
                    // Posted so the refilled adapter has bound its rows before row 0 of the
                    // category list is looked up and focused.
                    categoryList.post(() -> focusFirstChannelItem());
                    return true;
                }
                // Up on the first category: go to the previous group, or leave the list on the first group
                if (position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The first group has no previous group, so focus leaves the panel for the
                    // header view.
                    if (selectedGroupIndex == 0) {
                        layout.headerView.requestFocus();
                        return true;
                    }
                    RecyclerView.ViewHolder viewHolder2 = ((RecyclerView) categoryPager.getChildAt(0)).findViewHolderForAdapterPosition(categoryPager.getCurrentItem());
                    if (viewHolder2 != null) {
                        ((TvRecyclerView) viewHolder2.itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    }
                    selectedGroupIndex--;
                    view.clearFocus();
                    displayedCategories.clear();
                    displayedCategories.addAll(categoryGroups.get(selectedGroupIndex));
                    categoryAdapter.notifyDataSetChanged();
                    // The 100 ms delay gives the list time to lay out its last row. If that row
                    // still is not laid out, findViewByPosition returns null and focus does not
                    // move.
                    categoryList.postDelayed(() -> focusLastChannelItem(), 100L);
                    return true;
                }
                if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // With the search entry active, the forward key goes to the search field
                    // instead of a channel page.
                    if (selectedGroupIndex == 0 && selectedCategoryIndex == 0 && searchBinding != null) {
                        searchBinding.searchEdit.requestFocus();
                        return true;
                    }
                    RecyclerView.ViewHolder viewHolder3 = ((RecyclerView) categoryPager.getChildAt(0)).findViewHolderForAdapterPosition(categoryPager.getCurrentItem());
                    if (viewHolder3 != null) {
                        RecyclerView recyclerView = (RecyclerView) viewHolder3.itemView;
                        // Re-enables focus into the page, which the up and down branches blocked,
                        // then posts a focus request for its first row.
                        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        recyclerView.post(() -> focusFirstChild(recyclerView));
                    }
                    return true;
                }
                // Back is consumed here so it does not leave the category list.
                if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Focus moves to the menu view and the parent switches to
                // panel 0.
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    layout.menuView.requestFocus();
                    parentCallback.switchPanel(0);
                    return true;
                }
                return false;
            }

            private void onCategoryClicked(int index) {
                // Set before loading because the -1, -2 and -3 branches of loadChannelGroup
                // overwrite it with 2, 1 and 0.
                selectedCategoryIndex = index;
                loadChannelGroup(displayedCategories.get(index).getCategoryId(), false, false);
            }

            private void onCategoryFocused(int index) {
                selectedCategoryIndex = index;
                loadChannelGroup(displayedCategories.get(index).getCategoryId(), false, false);
            }

            private void focusFirstChild(RecyclerView recyclerView) {
                View firstChild = Objects.requireNonNull(recyclerView.getLayoutManager()).findViewByPosition(0);
                if (firstChild != null) {
                    firstChild.requestFocus();
                }
            }

            private void focusFirstChannelItem() {
                View firstChild = Objects.requireNonNull(categoryList.getLayoutManager()).findViewByPosition(0);
                if (firstChild != null) {
                    firstChild.requestFocus();
                }
            }

            private void focusLastChannelItem() {
                View lastChild = Objects.requireNonNull(categoryList.getLayoutManager()).findViewByPosition(categoryAdapter.getItemCount() - 1);
                if (lastChild != null) {
                    lastChild.requestFocus();
                }
            }
        });
    }

    private void loadChannelGroup(int categoryId, boolean isInit, boolean isSplit) {
        // Java evaluates the left operand first, so the old value is compared with categoryId and
        // then categoryId is stored. Calling twice with -2 therefore reloads nothing the second
        // time. The id is stored even when the load below stops early, for example on empty
        // favorites.
        if (currentCategoryType == (currentCategoryType = categoryId)) {
            return;
        }
        channelLists.clear();
        channelPages.clear();
        EpgManager.getInstance().reset();
        // Tells the pager that the old category's pages are gone before the lists are refilled.
        channelPagerAdapter.notifyDataSetChanged();
        // -3: search
        if (currentCategoryType == -3) {
            // The search view takes over contentContainer itself, so the channel pager is not
            // added back.
            selectedCategoryIndex = 0;
            setupSearchView();
            return;
        }
        // Puts the channel pager back into the container, replacing the search view if it was
        // shown.
        layout.contentContainer.removeAllViews();
        layout.contentContainer.addView(categoryBinding.getRoot());
        // -1: favorites
        if (currentCategoryType == -1) {
            // Empty favorites stop here after the clear above, which leaves the pager with no
            // pages.
            if (favoriteChannels.isEmpty()) return;
            channelLists.addAll(CommonUtils.partitionList(favoriteChannels)); // 分组
            for (List page : channelLists) {
                LiveChannelAdapter pageAdapter = new LiveChannelAdapter(page, (Activity) activityRef.get());
                channelPages.add(pageAdapter);
            }
            // Must follow adapter creation, because it walks channelPages to attach key and click
            // handling.
            bindChannelPages();
            channelPagerAdapter.notifyDataSetChanged();
            selectedCategoryIndex = 2;
            // isSplit jumps to the page that contains the playing channel. For example, with the
            // channel as the 3rd entry of page 1, the pager moves to page 1.
            if (isSplit) {
                if (currentChannel != null) {
                    for (int pageIndex = 0; pageIndex < channelLists.size(); pageIndex++) {
                        List list = channelLists.get(pageIndex);
                        for (int row = 0; row < list.size(); row++) {
                            if (Objects.equals(((LiveChannelBean) list.get(row)).getId(), currentChannel.getId())) {
                                categoryPager.setCurrentItem(pageIndex, false);
                                break;
                            }
                        }
                    }
                }
            } else if (categoryPager.getCurrentItem() != 0) {
                categoryPager.setCurrentItem(0, false);
            } else {
                categoryPager.post(() -> restoreFirstPage());
            }
            // The playing channel is marked on the page 0 adapter.
            channelPages.get(0).setSelectedChannel(currentChannel != null ? currentChannel.getId() : -1);
            if (isInit) {
                // Focuses the playing channel's row, or row 0 when it is not on the shown page.
                refreshChannelPage();
            }
            return;
        }
        // -2: recently watched
        if (currentCategoryType == -2) {
            if (recentChannels.isEmpty()) return;
            channelLists.addAll(CommonUtils.partitionList(recentChannels)); // 分组
            for (List page : channelLists) {
                LiveChannelAdapter pageAdapter = new LiveChannelAdapter(page, (Activity) activityRef.get());
                channelPages.add(pageAdapter);
            }
            bindChannelPages();
            channelPagerAdapter.notifyDataSetChanged();
            // Slot 1 of group 0 is recents.
            selectedCategoryIndex = 1;
            if (isSplit) {
                if (currentChannel != null) {
                    for (int pageIndex = 0; pageIndex < channelLists.size(); pageIndex++) {
                        List list = channelLists.get(pageIndex);
                        for (int row = 0; row < list.size(); row++) {
                            if (Objects.equals(((LiveChannelBean) list.get(row)).getId(), currentChannel.getId())) {
                                categoryPager.setCurrentItem(pageIndex, false);
                                break;
                            }
                        }
                    }
                }
            } else {
                channelPages.get(0).setSelectedChannel(currentChannel != null ? currentChannel.getId() : -1);
                if (categoryPager.getCurrentItem() != 0) {
                    categoryPager.setCurrentItem(0, false);
                } else {
                    // On page 0 the page-change callback will not fire, so the EPG refresh is
                    // posted directly.
                    categoryPager.post(() -> restoreSecondPage());
                }
            }
            if (isInit) {
                refreshChannelPage();
            }
            return;
        }
        // Regular categories load through the view model, and the result arrives in
        // onChannelsLoaded. The isSplit and isInit flags travel in the lambda.
        viewModel.loadCategoryChannels(currentCategoryType);
        viewModel.categoryChannelsLiveData.observe((LifecycleOwner) activityRef.get(), channels -> onChannelsLoaded(isSplit, isInit, (List) channels));
    }

    private void onChannelsLoaded(boolean isSplit, boolean isInit, List channels) {
        // Each loadChannelGroup call adds a new observer, so the observer is removed first to make
        // this a one-shot callback.
        viewModel.categoryChannelsLiveData.removeObservers((LifecycleOwner) activityRef.get());
        // With no channels, the pager stays empty from the clear in loadChannelGroup.
        if (channels == null || channels.isEmpty()) {
            return;
        }
        channelLists.addAll(CommonUtils.partitionList(channels)); // 分组
        for (List page : channelLists) {
            LiveChannelAdapter pageAdapter = new LiveChannelAdapter(page, (Activity) activityRef.get());
            channelPages.add(pageAdapter);
        }
        bindChannelPages();
        channelPagerAdapter.notifyDataSetChanged();
        // When nothing is playing yet, which is restoreLastChannel without history, the first
        // channel of the category is adopted, slot 3 is marked active and the listener starts
        // playback.
        if (currentChannel == null) {
            selectedCategoryIndex = 3;
            currentChannel = (LiveChannelBean) channels.get(0);
            playlist.clear();
            playlist.addAll(channelLists);
            if (listener != null) {
                listener.onChannelSelected(currentChannel);
            }
        }
        // Posted so the pager has bound its pages before focus and EPG work.
        categoryPager.post(() -> focusCurrentChannel(isSplit, isInit));
    }

    private void bindChannelPages() {
        for (int i = 0; i < channelPages.size(); i++) {
            // Captured per listener so that each handler knows its own page index in channelPages
            // and channelLists.
            final int page = i;
            LiveChannelAdapter pageAdapter = channelPages.get(i);
            pageAdapter.setItemListener(new ItemEventListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectChannel(position, pageAdapter, channelLists.get(page));
                }

                @Override
                public void onItemSelected(View view, int position) {
                    ItemEventDefaults.onItemSelected(this, view, position);
                }

                @Override
                public void onItemDeselected(View view, int position) {
                    ItemEventDefaults.onItemDeselected(this, view, position);
                }

                @Override
                public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                    if (keyCode == KeyEvent.KEYCODE_MENU) {
                        layout.menuView.requestFocus();
                        parentCallback.switchPanel(0);
                        return true;
                    }
                    // Down on the last channel: move to the next page, wrapping to the first
                    if (position == pageAdapter.getItemCount() - 1 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                        int targetPage;
                        // Wraps at the end: with 4 pages, page 3 goes to page 0.
                        if (page == channelPages.size() - 1) {
                            categoryPager.setCurrentItem(0, false);
                            targetPage = 0;
                        } else {
                            targetPage = page + 1;
                            categoryPager.setCurrentItem(targetPage, false);
                        }
                        // Guards against the pages being cleared by a reload in the meantime.
                        if (channelPages.isEmpty()) {
                            return true;
                        }
                        channelPages.get(targetPage).setSelectedChannel(currentChannel.getId());
                        // The first post waits for the pager to show the target page.
                        // scheduleFocusFirst then posts again on that page so its rows are laid
                        // out before one is focused.
                        categoryPager.post(() -> scheduleFocusFirst(targetPage));
                        return true;
                    }
                    // Up on the first channel: move to the previous page, wrapping to the last
                    if (position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Wraps at the start: with 3 pages, page 0 gives 3-1 = 2, and page 1 gives
                        // 0.
                        int targetPage = (page == 0 ? channelLists.size() : page) - 1;
                        categoryPager.setCurrentItem(targetPage, false);
                        if (channelPages.isEmpty()) {
                            return true;
                        }
                        channelPages.get(targetPage).setSelectedChannel(currentChannel.getId());
                        categoryPager.post(() -> scheduleFocusLast(targetPage));
                        return true;
                    }
                    return handleKeyEvent(keyCode, event);
                }

                private void scheduleFocusFirst(int targetPage) {
                    // A pager with no children has no internal RecyclerView to look the page up
                    // in.
                    if (categoryPager.getChildCount() == 0) return;
                    RecyclerView.ViewHolder viewHolder = ((RecyclerView) categoryPager.getChildAt(0)).findViewHolderForAdapterPosition(targetPage);
                    if (viewHolder != null) {
                        RecyclerView recyclerView2 = (RecyclerView) viewHolder.itemView;
                        recyclerView2.post(() -> focusFirstChild(targetPage, recyclerView2));
                    }
                }

                private void focusFirstChild(int targetPage, RecyclerView recyclerView) {
                    // Skips pages with no laid-out rows or no items, and the case where the pages
                    // were cleared after the posts.
                    if (recyclerView.getChildCount() == 0 || channelPages.isEmpty()
                            || channelPages.get(targetPage).getItemCount() == 0) {
                        return;
                    }
                    View firstChild = Objects.requireNonNull(recyclerView.getLayoutManager()).findViewByPosition(0);
                    if (firstChild != null) {
                        firstChild.requestFocus();
                    }
                }

                private void scheduleFocusLast(int targetPage) {
                    if (categoryPager.getChildCount() == 0) return;
                    RecyclerView.ViewHolder viewHolder = ((RecyclerView) categoryPager.getChildAt(0)).findViewHolderForAdapterPosition(targetPage);
                    if (viewHolder != null) {
                        RecyclerView recyclerView2 = (RecyclerView) viewHolder.itemView;
                        recyclerView2.post(() -> focusLastChild(targetPage, recyclerView2));
                    }
                }

                private void focusLastChild(int targetPage, RecyclerView recyclerView) {
                    if (channelPages.isEmpty() || channelPages.get(targetPage).getItemCount() == 0) {
                        return;
                    }
                    View lastChild = Objects.requireNonNull(recyclerView.getLayoutManager()).findViewByPosition(channelPages.get(targetPage).getItemCount() - 1);
                    if (lastChild != null) {
                        lastChild.requestFocus();
                    }
                }
            });
        }
    }

    /**
     * Package-visible so ChannelPageListener can call it for search results. The channel list is
     * the page the row belongs to, while playlist is refilled from channelLists, the category
     * pages.
     */
    void selectChannel(int itemIndex, LiveChannelAdapter pageAdapter, List<LiveChannelBean> channelList) {
        currentChannel = channelList.get(itemIndex);
        pageAdapter.setSelectedChannel(currentChannel.getId());
        if (channelList.get(itemIndex) == null) {
            return;
        }
        playlist.clear();
        playlist.addAll(channelLists);
        if (listener != null) {
            // Tells the player which channel to play.
            listener.onChannelSelected(channelList.get(itemIndex));
        }
    }

    private void restoreFirstPage() {
        if (!channelPages.isEmpty() && !channelLists.isEmpty()) {
            // Refreshes EPG titles on page 0 when the lists still hold it.
            highlightVisibleChannels(channelPages.get(0), categoryPager, channelLists.get(0));
        }
    }

    private void restoreSecondPage() {
        if (!channelPages.isEmpty() && !channelLists.isEmpty()) {
            // Refreshes EPG titles on page 0 when the lists still hold it.
            highlightVisibleChannels(channelPages.get(0), categoryPager, channelLists.get(0));
        }
    }

    // Shows the current EPG title for each visible channel, loading it when not cached yet
    private void highlightVisibleChannels(LiveChannelAdapter pageAdapter, ViewPager2 viewPager, List<LiveChannelBean> channelList) {
        // The pager's internal RecyclerView gives the holder for the current page. Its item view
        // is the page's TvRecyclerView of rows.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(viewPager.getCurrentItem());
        if (viewHolder == null) {
            return;
        }
        TvRecyclerView tvRecyclerView = (TvRecyclerView) viewHolder.itemView;
        LinearLayoutManager layoutManager = (LinearLayoutManager) tvRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Only visible rows are filled. For example, with rows 0 to 5 on screen, six channels are
        // processed.
        int startIndex = layoutManager.findFirstVisibleItemPosition();
        int endIndex = layoutManager.findLastVisibleItemPosition();
        // The layout manager reports -1 when nothing is laid out. The range must also fit inside
        // channelList before it is indexed.
        if (startIndex < 0 || endIndex < 0 || startIndex >= channelList.size() || endIndex >= channelList.size() || startIndex > endIndex) {
            return;
        }
        for (; startIndex <= endIndex; startIndex++) {
            // A non-empty extra holds a title already stored by setEpgTitle or setNoEpg, so only
            // the row is re-bound and nothing is fetched again.
            if (channelList.get(startIndex).getExtra() != null && !channelList.get(startIndex).getExtra().isEmpty()) {
                pageAdapter.refreshEpg(startIndex);
            } else {
                // The id is captured so the callback can find the channel again by id.
                int channelId = channelList.get(startIndex).getId();
                EpgManager.getInstance().getChannelEpg(channelId, new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        LiveEpgBean epg = (LiveEpgBean) result;
                        if (channelList.isEmpty() || activityRef.get() == null) {
                            return;
                        }
                        // Finds the channel by id in the page list. The update is dropped if the
                        // list is empty or the activity is gone.
                        LiveChannelBean matchedChannel = (LiveChannelBean) Stream.of(channelList).filter(o -> Objects.equals(((LiveChannelBean) o).getId(), channelId)).findFirstOrElse(null);
                        if (matchedChannel == null) {
                            return;
                        }
                        ((AppCompatActivity) activityRef.get()).runOnUiThread(() -> setEpgTitle(epg, matchedChannel, pageAdapter, channelList));
                    }


                    @Override
                    public void onError(String message) {
                        if (channelList.isEmpty() || activityRef.get() == null) {
                            return;
                        }
                        LiveChannelBean matchedChannel = (LiveChannelBean) Stream.of(channelList).filter(o -> Objects.equals(((LiveChannelBean) o).getId(), channelId)).findFirstOrElse(null);
                        if (matchedChannel == null) {
                            return;
                        }
                        ((AppCompatActivity) activityRef.get()).runOnUiThread(() -> setNoEpg(matchedChannel, pageAdapter, channelList));
                    }

                    private void setEpgTitle(LiveEpgBean epgProgram, LiveChannelBean targetChannel, LiveChannelAdapter pageAdapter, List channelList) {
                        // A null result stores the no-EPG text. Storing it in extra makes the next
                        // pass take the cached branch.
                        targetChannel.setExtra(epgProgram == null ? ((AppCompatActivity) activityRef.get()).getString(R.string.no_epg) : epgProgram.getTitle());
                        pageAdapter.refreshEpg(channelList.indexOf(targetChannel));
                    }

                    private void setNoEpg(LiveChannelBean targetChannel, LiveChannelAdapter pageAdapter, List channelList) {
                        targetChannel.setExtra(((AppCompatActivity) activityRef.get()).getString(R.string.no_epg));
                        pageAdapter.refreshEpg(channelList.indexOf(targetChannel));
                    }

                });
            }
        }
    }

    private void setupSearchView() {
        // The search view is inflated and wired only once. Later calls only reset visibility and
        // reload history.
        if (searchBinding == null) {
            searchBinding = ChannelsSearchBinding.inflate(((AppCompatActivity) activityRef.get()).getLayoutInflater());
            TvRecyclerView historyList = searchBinding.searchHistoryList;
            channelPager = searchBinding.searchResultPager;
            historyList.setSelectedItemAtCentered(true);
            historyList.setItemAnimator(null);
            VerticalSpaceDecoration verticalSpacing = new VerticalSpaceDecoration(DimenUtils.dpToPx(10.0F), 0, 0);
            historyList.addItemDecoration(verticalSpacing);
            searchAdapter = new SearchHistoryAdapter((Activity) activityRef.get(), searchHistory);
            historyList.setAdapter(searchAdapter);
            searchPagerAdapter = new NestedListAdapter(searchResults, (Activity) activityRef.get(), searchPages);
            channelPager.setAdapter(searchPagerAdapter);
            // The result pager's internal RecyclerView is made unfocusable, as in
            // setupCategoryList.
            RecyclerView pagerRecyclerView = (RecyclerView) channelPager.getChildAt(0);
            pagerRecyclerView.clearFocus();
            pagerRecyclerView.setFocusable(false);
            channelPager.registerOnPageChangeCallback(searchPageListener);
            searchAdapter.setItemListener(new ItemEventListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ItemEventDefaults.onItemClick(this, view, position);
                    // Puts the history entry into the search field, posts focus back to the field
                    // and searches with it.
                    String keyword = searchHistory.get(position);
                    searchBinding.searchEdit.setText(keyword);
                    searchBinding.searchEdit.post(this::requestSearchFocus);
                    performSearch();
                }

                @Override
                public void onItemSelected(View view, int position) {
                    ItemEventDefaults.onItemSelected(this, view, position);
                }

                @Override
                public void onItemDeselected(View view, int position) {
                    ItemEventDefaults.onItemDeselected(this, view, position);
                }

                @Override
                public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                    // The forward key is consumed on history rows.
                    if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    return ItemEventDefaults.onItemKey(this, view, keyCode, event, position);
                }

                private void requestSearchFocus() {
                    searchBinding.searchEdit.requestFocus();
                }
            });
            searchBinding.searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Clearing the search text switches back from results to history.
                    if (editable.length() == 0) {
                        searchBinding.searchHistoryTitle.setVisibility(View.VISIBLE);
                        searchBinding.searchHistoryList.setVisibility(View.VISIBLE);
                        searchBinding.searchResultPager.setVisibility(View.GONE);
                        searchBinding.searchResultTitle.setVisibility(View.GONE);
                        searchBinding.searchResultCount.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
            searchBinding.searchEdit.setOnEditorActionListener(this::onSearchEditorAction);
            searchBinding.searchEdit.setOnFocusChangeListener(this::onSearchFocusChange);
        }
        // Results stay hidden until a search returns.
        searchBinding.searchResultTitle.setVisibility(View.GONE);
        searchBinding.searchResultCount.setVisibility(View.GONE);
        searchBinding.searchResultPager.setVisibility(View.GONE);
        layout.contentContainer.removeAllViews();
        layout.contentContainer.addView(searchBinding.getRoot());
        List savedHistory = PreferenceStore.getInstance().getList("sp_search_history_live", String.class);
        if (savedHistory != null && !savedHistory.isEmpty()) {
            searchHistory.clear();
            // Shows at most the first 5 stored queries.
            searchHistory.addAll(savedHistory.subList(0, Math.min(savedHistory.size(), 5)));
            searchBinding.searchHistoryTitle.setVisibility(View.VISIBLE);
            searchBinding.searchHistoryList.setVisibility(View.VISIBLE);
        } else {
            searchBinding.searchHistoryTitle.setVisibility(View.GONE);
            searchBinding.searchHistoryList.setVisibility(View.GONE);
        }
        searchAdapter.notifyDataSetChanged();
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3: IME search action
        if (actionId == 3) {
            performSearch();
            return true;
        }
        return false;
    }

    private void performSearch() {
        String query = searchBinding.searchEdit.getText().toString();
        // An empty query is neither searched nor saved.
        if (query.isEmpty()) {
            return;
        }
        saveSearchHistory(query);
        // Hides the keyboard from whichever view currently has focus.
        InputMethodManager imm = (InputMethodManager) ((AppCompatActivity) activityRef.get()).getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && activityRef.get() != null && ((AppCompatActivity) activityRef.get()).getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(((AppCompatActivity) activityRef.get()).getCurrentFocus().getWindowToken(), 0);
        }
        viewModel.searchChannels(query);
        // One-shot observer, removed again in onSearchResults.
        viewModel.searchLiveData.observe((LifecycleOwner) activityRef.get(), results -> onSearchResults((List) results));
    }

    private void onSearchResults(List channelBeans) {
        // Removed first so this observer fires only for this search.
        viewModel.searchLiveData.removeObservers((LifecycleOwner) activityRef.get());
        searchBinding.searchHistoryTitle.setVisibility(View.GONE);
        searchBinding.searchHistoryList.setVisibility(View.GONE);
        searchBinding.searchResultPager.setVisibility(View.VISIBLE);
        searchBinding.searchResultTitle.setVisibility(View.VISIBLE);
        searchBinding.searchResultCount.setVisibility(View.VISIBLE);
        if (channelBeans != null && !channelBeans.isEmpty()) {
            // The count shows the total number of results, not the number of pages.
            searchBinding.searchResultCount.setText(String.valueOf(channelBeans.size()));
            searchResults.clear();
            searchPages.clear();
            searchResults.addAll(CommonUtils.partitionList(channelBeans, 8)); // 分组
            for (int page = 0; page < searchResults.size(); page++) {
                List pageChannels = searchResults.get(page);
                LiveChannelAdapter pageAdapter = new LiveChannelAdapter(pageChannels, (Activity) activityRef.get());
                searchPages.add(pageAdapter);
                // Each page gets a ChannelPageListener that knows its page index, which it needs
                // for its wrap logic.
                pageAdapter.setItemListener(new ChannelPageListener(this, pageAdapter, page, pageChannels));
            }
            searchPagerAdapter.notifyDataSetChanged();
            // Marks the current channel on page 0, the page the pager is reset to.
            searchPages.get(0).setSelectedChannel(currentChannel != null ? currentChannel.getId() : -1);
            // On page 0 the page-change callback will not fire, so the EPG refresh is posted
            // directly.
            if (channelPager.getCurrentItem() != 0) {
                channelPager.setCurrentItem(0, false);
            } else {
                channelPager.post(this::selectSearchFirst);
            }
        } else {
            // No results: the pager is emptied and the count shows 0, while the result area stays
            // visible.
            searchResults.clear();
            searchPages.clear();
            searchPagerAdapter.notifyDataSetChanged();
            searchBinding.searchResultCount.setText(String.valueOf(0));
        }
    }

    private void selectSearchFirst() {
        // Posted only from the non-empty branch of onSearchResults, where page 0 exists.
        highlightVisibleChannels(searchPages.get(0), channelPager, searchResults.get(0));
    }

    private final ViewPager2.OnPageChangeCallback searchPageListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Ignores page changes while the result lists are empty or shorter than the position.
            if (searchResults.isEmpty() || position < 0 || position >= searchResults.size() || searchPages.isEmpty()) {
                return;
            }
            channelPager.post(() -> highlightPage(position));
        }

        private void highlightPage(int position) {
            if (searchResults.isEmpty() || position >= searchResults.size() || searchPages.isEmpty()) {
                return;
            }
            highlightVisibleChannels(searchPages.get(position), channelPager, searchResults.get(position));
        }

    };

    private void onSearchFocusChange(View view, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) ((AppCompatActivity) activityRef.get()).getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            if (imm != null) {
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                imm.showSoftInput(searchBinding.searchEdit, 1);
            }
            return;
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchBinding.searchEdit.getWindowToken(), 0);
        }
    }

    private void saveSearchHistory(String query) {
        List searchRecords = PreferenceStore.getInstance().getList("sp_search_history_live", String.class);
        if (searchRecords == null) {
            searchRecords = new ArrayList<>();
        } else {
            // Moves a repeated query to the front instead of storing it twice.
            searchRecords.remove(query);
        }
        // For example, stored [a,b,c,d,e] plus query c gives [c,a,b,d,e]. Query f gives
        // [f,a,b,c,d,e], which the check below trims to [f,a,b,c,d].
        searchRecords.add(0, query);
        if (searchRecords.size() > 5) {
            searchRecords = searchRecords.subList(0, 5);
        }
        PreferenceStore.getInstance().putList("sp_search_history_live", searchRecords);
        // 8 is View.GONE. The history shows up once the first query is saved.
        if (searchBinding.searchHistoryTitle.getVisibility() == 8) {
            searchBinding.searchHistoryTitle.setVisibility(View.VISIBLE);
            searchBinding.searchHistoryList.setVisibility(View.VISIBLE);
        }
        searchHistory.clear();
        // After a save the on-screen history holds up to 3 entries, while setupSearchView loads up
        // to 5.
        searchHistory.addAll(searchRecords.subList(0, Math.min(searchRecords.size(), 3)));
        searchAdapter.notifyDataSetChanged();
    }

    boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With the search entry active, back returns to the search field. Otherwise focus goes
            // to the active category row. The key is consumed even when that row is not laid out
            // and focus cannot move.
            if (selectedGroupIndex == 0 && selectedCategoryIndex == 0) {
                if (searchBinding != null) {
                    searchBinding.searchEdit.requestFocus();
                    return true;
                }
            }
            View selectedItem = Objects.requireNonNull(categoryList.getLayoutManager()).findViewByPosition(selectedCategoryIndex);
            if (selectedItem != null) {
                selectedItem.requestFocus();
            }
            return true;
        }
        // Forward is passed to the listener and consumed even when no listener is set.
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onForwardKey();
            }
            return true;
        }
        return false;
    }

    public void loadFavorites() {
        // Reads favorites again so that the category row shows the current count.
        favoriteChannels = PlayRecordManager.getInstance((Context) activityRef.get()).getFavoriteChannels();
        LiveCategoryBean favoritesCategory = new LiveCategoryBean(-1, ((AppCompatActivity) activityRef.get()).getString(R.string.favorites), favoriteChannels.size());
        if (categoryGroups.isEmpty()) {
            return;
        }
        // Replaces slot 2 of group 0. The visible list is refilled only if group 0 is on screen;
        // otherwise the new entry appears when group 0 is shown again.
        categoryGroups.get(0).set(2, favoritesCategory);
        if (selectedGroupIndex == 0) {
            displayedCategories.clear();
            displayedCategories.addAll(categoryGroups.get(0));
            categoryAdapter.notifyDataSetChanged();
        }
    }

    public void addRecentCategory() {
        // Moves the playing channel to the front. For example, [X,Y,Z] with Y playing gives
        // [Y,X,Z], and W playing gives [W,X,Y,Z].
        LiveChannelBean existingChannel = (LiveChannelBean) Stream.of(recentChannels).filter(o -> isCurrentChannel((LiveChannelBean) o)).findFirstOrElse(null);
        if (existingChannel == null) {
            recentChannels.add(0, currentChannel);
        } else {
            recentChannels.remove(existingChannel);
            recentChannels.add(0, existingChannel);
        }
        LiveCategoryBean recentCategory = new LiveCategoryBean(-2, ((AppCompatActivity) activityRef.get()).getString(R.string.recent), recentChannels.size());
        if (categoryGroups.isEmpty()) {
            return;
        }
        // Replaces slot 1 of group 0 with the updated recents count.
        categoryGroups.get(0).set(1, recentCategory);
        if (selectedGroupIndex == 0) {
            displayedCategories.clear();
            displayedCategories.addAll(categoryGroups.get(0));
            categoryAdapter.notifyDataSetChanged();
        }
    }

    private boolean isCurrentChannel(LiveChannelBean channel) {
        return Objects.equals(channel.getId(), currentChannel.getId());
    }

    public void refreshChannelPage() {
        // With no pages loaded, recents are loaded first. loadChannelGroup skips this if -2 is
        // already the last loaded id.
        if (channelLists.isEmpty() || channelPages.isEmpty()) {
            loadChannelGroup(-2, false, false);
        }
        // Two posts, here and in focusChannelList, let the pager and then the page lay out before
        // a row is focused.
        categoryPager.post(() -> focusChannelList());
    }

    private void focusChannelList() {
        RecyclerView.ViewHolder viewHolder = ((RecyclerView) categoryPager.getChildAt(0)).findViewHolderForAdapterPosition(categoryPager.getCurrentItem());
        if (viewHolder == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) viewHolder.itemView;
        recyclerView.post(() -> focusSelectedChannel(recyclerView));
    }

    private void focusSelectedChannel(RecyclerView recyclerView) {
        // The current page can be past the end after a reload, so it is checked before indexing.
        if (channelLists.isEmpty() || categoryPager.getCurrentItem() >= channelLists.size()) {
            return;
        }
        // Focuses the playing channel's row on the current page, or row 0 when it is not on that
        // page.
        LiveChannelBean selectedChannel = (LiveChannelBean) Stream.of(channelLists.get(categoryPager.getCurrentItem())).filter(o -> matchesCurrentChannel((LiveChannelBean) o)).findFirstOrElse(null);
        int selectedPosition = 0;
        if (selectedChannel != null) {
            selectedPosition = channelLists.get(categoryPager.getCurrentItem()).indexOf(selectedChannel);
            if (selectedPosition < 0) {
                selectedPosition = 0;
            }
        }
        View targetItem = Objects.requireNonNull(recyclerView.getLayoutManager()).findViewByPosition(selectedPosition);
        if (targetItem != null) {
            targetItem.requestFocus();
        }
    }

    private boolean matchesCurrentChannel(LiveChannelBean channel) {
        return Objects.equals(channel.getId(), currentChannel.getId());
    }

    private void focusCurrentChannel(boolean isSplit, boolean isInit) {
        if (channelPages.isEmpty() || channelLists.isEmpty()) {
            return;
        }
        if (isSplit) {
            if (currentChannel != null) {
                // Finds the page that holds the playing channel. The break leaves only the inner
                // loop.
                for (int groupIndex = 0; groupIndex < channelLists.size(); groupIndex++) {
                    List<LiveChannelBean> channels = channelLists.get(groupIndex);
                    for (int channelIndex = 0; channelIndex < channels.size(); channelIndex++) {
                        if (Objects.equals(channels.get(channelIndex).getId(), currentChannel.getId())) {
                            categoryPager.setCurrentItem(groupIndex, false);
                            break;
                        }
                    }
                }
            }
        } else {
            // Marks the channel on the page now shown, then resets the pager to page 0.
            LiveChannelAdapter currentAdapter = channelPages.get(categoryPager.getCurrentItem());
            currentAdapter.setSelectedChannel(currentChannel != null ? currentChannel.getId() : -1);
            if (categoryPager.getCurrentItem() != 0) {
                categoryPager.setCurrentItem(0, false);
            } else {
                highlightVisibleChannels(channelPages.get(0), categoryPager, channelLists.get(0));
            }
        }
        if (isInit) {
            refreshChannelPage();
        }
    }

    /**
     * Steps to the earlier entry in playlist, wrapping backwards. For example, with [[A,B],[C,D]]:
     * from B it returns A, from C it returns B and from A it returns D. It returns null when the
     * playing channel is not in the playlist.
     */
    public LiveChannelBean getNextChannel() {
        if (playlist.isEmpty()) {
            return null;
        }
        for (int groupIndex = 0; groupIndex < playlist.size(); ++groupIndex) {
            List group = playlist.get(groupIndex);
            if (group.isEmpty()) continue;
            LiveChannelBean matchedChannel = (LiveChannelBean) Stream.of(group).filter(o -> matchesCurrentForNext((LiveChannelBean) o)).findFirstOrElse(null);
            if (matchedChannel != null) {
                int channelIndex = group.indexOf(matchedChannel);
                if (channelIndex > 0) {
                    return (LiveChannelBean) group.get(channelIndex - 1);
                } else {
                    List targetGroup;
                    if (groupIndex > 0) {
                        targetGroup = playlist.get(groupIndex - 1);
                        // When the neighbouring page is empty, the scan continues with the next
                        // page and returns null unless the channel is found again.
                        if (targetGroup.isEmpty()) continue;
                    } else {
                        targetGroup = playlist.get(playlist.size() - 1);
                        if (targetGroup.isEmpty()) continue;
                    }
                    return (LiveChannelBean) targetGroup.get(targetGroup.size() - 1);
                }
            }
        }
        return null;
    }

    private boolean matchesCurrentForNext(LiveChannelBean channel) {
        return Objects.equals(channel.getId(), currentChannel.getId());
    }

    /**
     * Mirror of getNextChannel, stepping to the later entry. With [[A,B],[C,D]]: from A it returns
     * B, from B it returns C and from D it returns A.
     */
    public LiveChannelBean getPreviousChannel() {
        if (playlist.isEmpty()) {
            return null;
        }
        for (int groupIndex = playlist.size() - 1; groupIndex >= 0; --groupIndex) {
            List group = playlist.get(groupIndex);
            if (group.isEmpty()) continue;
            LiveChannelBean matchedChannel = (LiveChannelBean) Stream.of(group).filter(o -> matchesCurrentForPrev((LiveChannelBean) o)).findFirstOrElse(null);
            if (matchedChannel != null) {
                int channelIndex = group.indexOf(matchedChannel);
                if (channelIndex < group.size() - 1) {
                    return (LiveChannelBean) group.get(channelIndex + 1);
                } else {
                    List targetGroup;
                    if (groupIndex < playlist.size() - 1) {
                        targetGroup = playlist.get(groupIndex + 1);
                        if (targetGroup.isEmpty()) continue;
                    } else {
                        targetGroup = playlist.get(0);
                        if (targetGroup.isEmpty()) continue;
                    }
                    return (LiveChannelBean) targetGroup.get(0);
                }
            }
        }
        return null;
    }

    private boolean matchesCurrentForPrev(LiveChannelBean channel) {
        return Objects.equals(channel.getId(), currentChannel.getId());
    }

    /**
     * Root of the category list layout.
     */
    public View getRootView() {
        return pageBinding.getRoot();
    }

    /**
     * Root of the channel pager layout, the same view that loadChannelGroup places in
     * contentContainer.
     */
    public View getSearchRootView() {
        return categoryBinding.getRoot();
    }

    /**
     * Focuses the first row of the group on screen. Nothing happens with no categories or when the
     * row is not laid out.
     */
    public void focusCategoryList() {
        if (categoryGroups.isEmpty()) {
            return;
        }
        View topItem = Objects.requireNonNull(categoryList.getLayoutManager()).findViewByPosition(0);
        if (topItem != null) {
            topItem.requestFocus();
        }
    }

    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    public void setCurrentChannel(LiveChannelBean channel) {
        currentChannel = channel;
        // A null channel only clears the current channel.
        if (channel == null) {
            return;
        }
        if (channelLists.isEmpty()) {
            return;
        }
        // Jumps to the page that holds the channel and marks it there. The break leaves only the
        // inner loop.
        for (int groupIndex = 0; groupIndex < channelLists.size(); groupIndex++) {
            List<LiveChannelBean> channels = channelLists.get(groupIndex);
            for (int channelIndex = 0; channelIndex < channels.size(); channelIndex++) {
                if (Objects.equals(channels.get(channelIndex).getId(), channel.getId())) {
                    categoryPager.setCurrentItem(groupIndex, false);
                    channelPages.get(groupIndex).setSelectedChannel(currentChannel.getId());
                    break;
                }
            }
        }
    }

    public void clearRecentCategory() {
        recentChannels.clear();
        // Rebuilds slot 1 of group 0 with a count of 0, and refreshes the visible list if group 0
        // is on screen.
        LiveCategoryBean recentCategory = new LiveCategoryBean(-2, ((AppCompatActivity) activityRef.get()).getString(R.string.recent), recentChannels.size());
        if (categoryGroups.isEmpty()) {
            return;
        }
        categoryGroups.get(0).set(1, recentCategory);
        if (selectedGroupIndex == 0) {
            displayedCategories.clear();
            displayedCategories.addAll(categoryGroups.get(0));
            categoryAdapter.notifyDataSetChanged();
        }
    }

}
