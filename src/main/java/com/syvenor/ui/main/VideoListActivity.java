/*
 * Shows a paginated seven-column grid of movies (sourceType 2) or series, narrowed by six filter
 * chips: tag, region, order, year, network and audio. Loading is a chain: the view model loads
 * tags, then the category that supplies the other filter lists, and applyCategory resolves the
 * selected entries and requests page one through loadPage and fetchVideos. Each filter chip opens
 * a picker through its own result launcher, and onFilterSelected resets paging and reloads.
 * Scrolling near the end raises page and sets loading, so setVideos appends the result instead of
 * replacing the list. The page, loading, noMoreData and scrollPosition fields are shared by both
 * paths.
 */
package com.syvenor.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import adapters.RelatedVideoAdapter;

import callback.LaunchCallback;

import com.syvenor.data.db.bean.VideoCategory;
import com.syvenor.data.db.entity.CmsTags;
import com.syvenor.library_view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DisplayUtils;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.view.ActivityLauncher;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.VideoActionViewModel;

import databinding.ActivityVideoListBinding;
import databinding.LayoutVideoFilterBinding;

import event.DialogShownEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import listener.RecyclerItemListener;
import listener.RecyclerItemListenerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.netfly.R;

public class VideoListActivity extends BaseActivity<VideoActionViewModel, ActivityVideoListBinding> {
    /**
     * Defaults to 2 when the intent has no extra; it picks the title and hides the network chip
     * for movies.
     */
    public int sourceType; // 2: movies, otherwise series
    /**
     * Each index points into its matching list, and index 0 is the default choice, which
     * styleFilterItem draws gray; for tags, entry 0 is the synthetic entry added in
     * onTagListLoaded.
     */
    public int tagIndex = 0;
    public int regionIndex = 0;
    public int orderIndex = 0;
    public int yearIndex = 0;
    public int networkIndex = 0;
    public int audioIndex = 0;
    /**
     * Pages are 1-based, and 21 items fill three rows of the 7-column grid; a reply shorter than
     * pageSize marks the end of the data.
     */
    public int page = 1;
    public final int pageSize = 21;
    /**
     * Null until applyCategory runs, and loadPage does nothing while either is null.
     */
    public String minYear, maxYear;
    /**
     * loading is true only during a load-more page and is cleared in appendItems; noMoreData is
     * cleared by every filter change.
     */
    public boolean loading = false, noMoreData = false;
    public String regionValue;
    /**
     * These are untyped lists; videoList is the adapter's own list instance and holds null entries
     * while placeholders are shown.
     */
    public final List tagList = new ArrayList<>();
    public final List regionList = new ArrayList<>();
    public final List orderList = new ArrayList<>();
    public final List yearList = new ArrayList<>();
    public final List networkList = new ArrayList<>();
    public final List audioList = new ArrayList<>();
    public final List videoList = new ArrayList<>();
    public RelatedVideoAdapter adapter;
    public LayoutVideoFilterBinding views;
    /**
     * The sentinels -1, 0 and null mean the launching intent gave no value, so applyCategory picks
     * the first entry; a null audioValue means no audio filter.
     */
    public int categoryId = -1;
    public int networkId = 0;
    public String orderValue = null;
    public String audioValue = null;
    /**
     * The last grid position that got selection, reapplied after a reload or append so focus stays
     * in place.
     */
    public int scrollPosition = 0;

    /**
     * Each launcher is bound to one filter type by registerFilterResult, so its result goes to the
     * right branch of onFilterSelected.
     */
    public ActivityResultLauncher tagPicker;
    public ActivityResultLauncher regionPicker;
    public ActivityResultLauncher orderPicker;
    public ActivityResultLauncher yearPicker;
    public ActivityResultLauncher networkPicker;
    public ActivityResultLauncher audioPicker;

    private void onBackClick(View view) {
        finish();
    }

    private void onLoadMore() {
        if (loading || noMoreData) return;
        // A null first entry means placeholders are still shown, so page one has not arrived and
        // there is nothing to extend.
        if (videoList.isEmpty() || videoList.get(0) == null) return;
        page++;
        loading = true;
        loadPage();
    }

    /**
     * The tag id travels under the "categoryId" key read in initView; a null orderBy lets
     * applyCategory use the first order.
     */
    public static void launch(Context context, int sourceType, int tagId, int networkId, String orderBy) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("categoryId", tagId);
        intent.putExtra("networkId", networkId);
        intent.putExtra("orderBy", orderBy);
        context.startActivity(intent);
    }

    @Override
    public ActivityVideoListBinding inflateBinding() {
        return ActivityVideoListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The missing-extra defaults -1 and 0 are the sentinels that applyCategory replaces with
        // first-list entries.
        sourceType = getIntent().getIntExtra("sourceType", 2);
        categoryId = getIntent().getIntExtra("categoryId", -1);
        networkId = getIntent().getIntExtra("networkId", 0);
        orderValue = getIntent().getStringExtra("orderBy");
        views = binding.filterLayout;
        CommonUtils.setupPageLayout(this, binding.contentLayout, binding.maskView);

        if (sourceType == 2) {
            binding.titleText.setText(getString(R.string.search_movie));
        } else {
            binding.titleText.setText(getString(R.string.series));
        }

        // The span count must match the 7 passed to GridSpacingDecoration, or the spacing will not
        // line up with the columns.
        V7GridLayoutManager layoutManager = new V7GridLayoutManager(this, 7);
        views.recyclerView.setSelectedItemAtCentered(true);
        views.recyclerView.addItemDecoration(new GridSpacingDecoration(7, DisplayUtils.dpToPx(10.0F), false));
        views.recyclerView.setLayoutManager(layoutManager);
        views.recyclerView.setItemAnimator(null);
        // The adapter gets the same videoList instance, so every change to videoList below must be
        // followed by a notify call.
        adapter = new RelatedVideoAdapter(this, videoList, DisplayUtils.dpToPx(240.0F));
        views.recyclerView.setAdapter(adapter);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 2 take a whole row (all 7 spans); every other item takes one
                // cell.
                int itemViewType = adapter.getItemViewType(position);
                return (itemViewType == 2) ? layoutManager.getSpanCount() : 1;
            }
        });

        // AndroidX requires result launchers to be registered before the activity is started, so
        // this belongs in setup and not in a click handler.
        initLaunchers();
        // Shows 21 empty cells until the first page replaces them in setVideos.
        showPlaceholders();

        if (AppConfig.getInstance().touchMode) {
            CommonUtils.setupTouchItem(views.tagFilter);
            CommonUtils.setupTouchItem(views.regionFilter);
            CommonUtils.setupTouchItem(views.orderFilter);
            CommonUtils.setupTouchItem(views.yearFilter);
            CommonUtils.setupTouchItem(views.networkFilter);
            CommonUtils.setupTouchItem(views.audioFilter);
            binding.backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The lambda captures type, so one result handler serves all six pickers.
     */
    public final ActivityResultLauncher registerFilterResult(int type) {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                o -> onFilterResult(type, (ActivityResult) o));
    }


    public void initLaunchers() {
        tagPicker = registerFilterResult(CommonUtils.FILTER_TAG);
        yearPicker = registerFilterResult(CommonUtils.FILTER_YEAR);
        regionPicker = registerFilterResult(CommonUtils.FILTER_REGION);
        orderPicker = registerFilterResult(CommonUtils.FILTER_ORDER);
        networkPicker = registerFilterResult(CommonUtils.FILTER_NETWORK);
        audioPicker = registerFilterResult(CommonUtils.FILTER_AUDIO);
    }

    public final void onFilterResult(int type, ActivityResult result) {
        // Hides the mask that openFilterPicker showed, even when the picker was cancelled; a
        // missing selectIndex reads as 0.
        binding.maskView.setVisibility(View.GONE);
        if (result != null && result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            int selectIndex = data.getIntExtra("selectIndex", 0);
            onFilterSelected(type, selectIndex);
        }
    }

    @Override
    public Class<VideoActionViewModel> getViewModelClass() {
        return VideoActionViewModel.class;
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // Starts the tags, then category, then videos chain; each handler removes its own
        // observer, so each step runs once.
        viewModel.loadTags(sourceType);
        viewModel.tagsLiveData.observe(this, data -> onTagListLoaded((List) data));
    }

    public final void onTagListLoaded(List list) {
        // Removed first so a later emission cannot rebuild the lists or start a second category
        // load.
        viewModel.tagsLiveData.removeObservers(this);
        if (list != null) {
            tagList.clear();
            // Synthetic entry with id 0 at index 0, so choosing it sets categoryId to 0.
            tagList.add(new CmsTags(0, getString(R.string.filter), 0, 0, 0, 0, 0));
            tagList.addAll(list);
            // The category is requested only after tagList is filled, because applyCategory looks
            // the selected tag up in it.
            viewModel.loadCategory(this);
            viewModel.categoryLiveData.observe(this, x -> applyCategory((VideoCategory) x));
        }
    }

    // Build all filter lists and load results
    public final void applyCategory(VideoCategory category) {
        // The lists below are appended without clearing, so a second delivery would duplicate
        // every entry; removing the observer prevents that.
        viewModel.categoryLiveData.removeObservers(this);
        if (category != null) {
            // A null sub-list adds nothing here.
            regionList.addAll(category.getRegion() == null ? new ArrayList<>() : category.getRegion());
            orderList.addAll(category.getOrder() == null ? new ArrayList<>() : category.getOrder());
            yearList.addAll(category.getYear() == null ? new ArrayList<>() : category.getYear());
            networkList.addAll(category.getNetwork() == null ? new ArrayList<>() : category.getNetwork());

            // Resolve category id : default first tag
            if (categoryId > -1) {
                // Example: launched with tagId 5 where tag id 5 sits at index 3 gives tagIndex 3.
                // With no match, tagIndex stays 0 but categoryId keeps the passed id.
                for (Object o : tagList) {
                    CmsTags item = (CmsTags) o;
                    if (item.getId() == categoryId) {
                        tagIndex = tagList.indexOf(item);
                        break;
                    }
                }
            } else {
                tagIndex = 0;
                // This is the synthetic entry, so categoryId becomes 0.
                categoryId = ((CmsTags) tagList.get(0)).getId();
            }

            // Resolve network id : default first network
            if (networkId != 0) {
                // The same lookup by id; networkId 0 means none was passed, and loadPage refuses
                // to load with 0.
                for (Object o : networkList) {
                    VideoCategory.NetworkDTO item = (VideoCategory.NetworkDTO) o;
                    if (item.getId() == networkId) {
                        networkIndex = networkList.indexOf(item);
                        break;
                    }
                }
            } else {
                networkIndex = 0;
                networkId = ((VideoCategory.NetworkDTO) networkList.get(0)).getId();
            }

            // Resolve order : default first order
            if (orderValue != null) {
                // Orders are matched by their string value rather than by id.
                for (Object o : orderList) {
                    VideoCategory.OrderDTO item = (VideoCategory.OrderDTO) o;
                    if (item.getValue().equals(orderValue)) {
                        orderIndex = orderList.indexOf(item);
                        break;
                    }
                }
            } else {
                orderIndex = 0;
                orderValue = ((VideoCategory.OrderDTO) category.getOrder().get(0)).getValue();
            }

            // The fixed order matters: index 0 means all audio, and indexes 1 to 5 hold display
            // names that onFilterSelected turns back into codes with getCode.
            audioList.add(getString(R.string.all_audio));
            audioList.add(LanguageUtils.getInstance().getName("ENG"));
            audioList.add(LanguageUtils.getInstance().getName("SPA"));
            audioList.add(LanguageUtils.getInstance().getName("FRA"));
            audioList.add(LanguageUtils.getInstance().getName("ARA"));
            audioList.add(LanguageUtils.getInstance().getName("POR"));

            audioIndex = 0;

            // Region and year use entry 0 because regionIndex and yearIndex are still 0 at this
            // point.
            updateFilterLabels(
                    ((CmsTags) tagList.get(tagIndex)).getTitle(),
                    ((VideoCategory.RegionDTO) category.getRegion().get(0)).getLabel(),
                    ((VideoCategory.OrderDTO) category.getOrder().get(orderIndex)).getLabel(),
                    ((VideoCategory.YearDTO) category.getYear().get(0)).getValue(),
                    ((VideoCategory.NetworkDTO) category.getNetwork().get(networkIndex)).getValue(),
                    (String) audioList.get(audioIndex)
            );

            // This must follow index resolution, because the styling and focus listeners capture
            // the index values at bind time.
            bindFilterViews();
            minYear = ((VideoCategory.YearDTO) category.getYear().get(0)).getMin();
            maxYear = ((VideoCategory.YearDTO) category.getYear().get(0)).getMax();
            // These first-entry values, together with the resolved order and network, satisfy the
            // null checks in loadPage.
            regionValue = ((VideoCategory.RegionDTO) category.getRegion().get(0)).getValue();

            // Load Video List
            page = 1;
            // With page 1, loadPage resets loading and shows placeholders before fetching.
            loadPage();
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
        views.recyclerView.setOnLoadMoreListener(() -> onLoadMore());
        adapter.setOnItemListener(new RecyclerItemListener() {
            @Override
            public void onItemPreSelected(View view, int position) {
                RecyclerItemListenerHelper.onItemPreSelected(this, view, position);
            }

            @Override
            public void onItemSelected(View view, int position) {
                // Kept so appendItems and restoreScroll can reselect this cell.
                VideoListActivity.this.scrollPosition = position;
            }

            @Override
            public void onItemClick(View view, int position) {
                RecyclerItemListenerHelper.onItemClick(this, view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Swallow DPAD down near the end of the list while a page is loading
                if (loading && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // With 21 items, size - 8 is 13, so positions 14 to 20 (the final row of
                    // seven) swallow the key, and focus cannot run past the end before more items
                    // arrive.
                    if (position > videoList.size() - 8) {
                        return true;
                    }
                }
                // Other keys, and all keys while not loading, go to the shared helper.
                return RecyclerItemListenerHelper.onItemKey(this, view, keyCode, event, position);
            }
        });
    }

    public final void onTagClick(View view) {
        openFilterPicker(tagPicker, CommonUtils.FILTER_TAG, CommonUtils.tagLabels(tagList), tagIndex);
    }

    public final void onRegionClick(View view) {
        openFilterPicker(regionPicker, CommonUtils.FILTER_REGION, CommonUtils.regionLabels(regionList), regionIndex);
    }

    public final void onOrderClick(View view) {
        openFilterPicker(orderPicker, CommonUtils.FILTER_ORDER, CommonUtils.orderLabels(orderList), orderIndex);
    }

    public final void onYearClick(View view) {
        openFilterPicker(yearPicker, CommonUtils.FILTER_YEAR, CommonUtils.yearLabels(yearList), yearIndex);
    }

    public final void onNetworkClick(View view) {
        openFilterPicker(networkPicker, CommonUtils.FILTER_NETWORK, CommonUtils.networkLabels(networkList), networkIndex);
    }

    public final void onAudioClick(View view) {
        // audioList already holds display strings, so no label conversion is needed.
        openFilterPicker(audioPicker, CommonUtils.FILTER_AUDIO, audioList, audioIndex);
    }

    public final void openFilterPicker(ActivityResultLauncher launcher, int type, List list, int index) {
        CommonUtils.launchFilterPicker(this, launcher, type, list, index);
        // The mask stays up until onFilterResult hides it.
        binding.maskView.setVisibility(View.VISIBLE);
    }

    public final void onVideoListLoaded(List list) {
        setVideos(list);
        // Each fetchVideos adds a fresh observer, which is removed after its first delivery.
        viewModel.videosLiveData.removeObservers(this);
    }

    public final void onMoreLoaded(List list) {
        videoList.addAll(list);
        adapter.setLoadingMore(false);
        // Clears the footer and the recycler's load-more state before the new rows are announced
        // on the next frame.
        views.recyclerView.finishLoadMore();
        if (!videoList.isEmpty() && scrollPosition < videoList.size()) {
            views.recyclerView.post(() -> appendItems(list));
        }
    }

    public final void appendItems(List list) {
        // The insert starts at the old size; for example, 21 shown plus 21 new gives size 42 and
        // notifies 21 items inserted at 21.
        adapter.notifyItemRangeInserted(videoList.size() - list.size(), list.size());
        if (scrollPosition > 0) {
            views.recyclerView.setSelection(scrollPosition);
        }
        // Clearing loading here ends the load-more cycle, letting onLoadMore run again and DPAD
        // down pass on the last row.
        loading = false;
    }

    public final void restoreScroll() {
        // Only in TV mode: it reselects the saved cell, then makes the filter chips focusable 500
        // ms later.
        if (AppConfig.getInstance().tvMode) {
            views.recyclerView.setSelection(scrollPosition);
            new Handler().postDelayed(this::enableFocus, 500);
        }
    }

    public final void loadPage() {
        // Calls made before applyCategory has set all query values return without loading
        // anything.
        if (orderValue == null || regionValue == null || networkId == 0 || minYear == null || maxYear == null)
            return;
        if (page == 1) {
            // Page one replaces the grid, so any load-more state is dropped and placeholders are
            // shown; later pages only show the loading footer.
            loading = false;
            showPlaceholders();
        } else {
            adapter.setLoadingMore(true);
        }
        fetchVideos();
    }

    public final void fetchVideos() {
        // Passes the full current filter state; a null audioValue requests every audio language.
        viewModel.loadVideos(this, sourceType, categoryId, minYear, maxYear, regionValue, audioValue, networkId, orderValue, page, pageSize);
        viewModel.videosLiveData.observe(this, this::onVideoListLoaded);
    }

    public final boolean onFilterKey(View v, int keyCode, KeyEvent event) {
        // DPAD down on a chip moves focus to grid item 0 if its view is laid out; the key is
        // consumed even when that fails, so focus never moves by default navigation.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!videoList.isEmpty()) {
                View childAt = Objects.requireNonNull(views.recyclerView.getLayoutManager()).findViewByPosition(0);
                if (childAt != null) {
                    childAt.requestFocus();
                    views.recyclerView.scrollToPosition(0);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only without touch mode: Back from the grid, once real items are shown, moves focus to
        // the tag chip and scrolls to the top instead of leaving.
        if (!AppConfig.getInstance().touchMode) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (!videoList.isEmpty() && videoList.get(0) != null) {
                    // The audio chip is not in this check, so Back pressed there also moves focus
                    // to the tag chip.
                    if (!views.tagFilter.hasFocus()
                            && !views.regionFilter.hasFocus()
                            && !views.orderFilter.hasFocus()
                            && !views.yearFilter.hasFocus()
                            && !views.networkFilter.hasFocus()) {

                        views.tagFilter.requestFocus();
                        views.recyclerView.scrollToPosition(0);
                        return true;
                    }
                }
            }
        }
        // Back pressed on a listed chip, and every other key, falls through to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DialogShownEvent event) {
        // The sticky event is removed so it is not delivered again on the next register in
        // onStart.
        EventBus.getDefault().removeStickyEvent(event);
        ActivityLauncher.launch(this, new LaunchCallback(this));
    }

    public void updateFilterLabels(String tag, String region, String order, String year, String network, String audio) {
        views.tagText.setText(tag);
        // Tag and audio text are set as they are; the other four pass through localizeLabel.
        views.regionText.setText(CommonUtils.localizeLabel(this, region));
        views.orderText.setText(CommonUtils.localizeLabel(this, order));
        views.yearText.setText(CommonUtils.localizeLabel(this, year));
        views.networkText.setText(CommonUtils.localizeLabel(this, network));
        views.audioText.setText(audio);
    }

    public final void bindFilterViews() {
        if (sourceType == 2) {
            // For movies, the network chip is hidden, though it is still styled and wired below.
            views.networkFilter.setVisibility(View.GONE);
        }

        styleFilterItem(views.tagFilter, tagIndex, views.tagText, views.tagArrow);
        styleFilterItem(views.regionFilter, regionIndex, views.regionText, views.regionArrow);
        styleFilterItem(views.orderFilter, orderIndex, views.orderText, views.orderArrow);
        styleFilterItem(views.yearFilter, yearIndex, views.yearText, views.yearArrow);
        styleFilterItem(views.networkFilter, networkIndex, views.networkText, views.networkArrow);
        styleFilterItem(views.audioFilter, audioIndex, views.audioText, views.audioArrow);
        
        setFilterFocusListener(views.tagFilter, tagIndex, views.tagText, views.tagArrow);
        setFilterFocusListener(views.regionFilter, regionIndex, views.regionText, views.regionArrow);
        setFilterFocusListener(views.orderFilter, orderIndex, views.orderText, views.orderArrow);
        setFilterFocusListener(views.yearFilter, yearIndex, views.yearText, views.yearArrow);
        setFilterFocusListener(views.networkFilter, networkIndex, views.networkText, views.networkArrow);
        setFilterFocusListener(views.audioFilter, audioIndex, views.audioText, views.audioArrow);
        
        views.tagFilter.setOnClickListener(this::onTagClick);
        views.regionFilter.setOnClickListener(this::onRegionClick);
        views.orderFilter.setOnClickListener(this::onOrderClick);
        views.yearFilter.setOnClickListener(this::onYearClick);
        views.networkFilter.setOnClickListener(this::onNetworkClick);
        views.audioFilter.setOnClickListener(this::onAudioClick);

        views.tagFilter.setOnKeyListener(this::onFilterKey);
        views.regionFilter.setOnKeyListener(this::onFilterKey);
        views.orderFilter.setOnKeyListener(this::onFilterKey);
        views.yearFilter.setOnKeyListener(this::onFilterKey);
        views.networkFilter.setOnKeyListener(this::onFilterKey);
        views.audioFilter.setOnKeyListener(this::onFilterKey);
    }

    public void setFilterFocusListener(View view, int currentIndex, TextView textView, ImageView imageView) {
        // currentIndex is captured when the listener is set, so onFilterSelected sets it again
        // after each index change; otherwise losing focus would restyle with the old index.
        view.setOnFocusChangeListener((v, hasFocus) ->
                onFilterFocusChange(textView, imageView, view, currentIndex, v, hasFocus));
    }

    public final void onFilterFocusChange(TextView textView, ImageView imageView, View view, int currentIndex,
                                          View v, boolean hasFocus) {
        // A focused chip is always white; on blur it goes back to the style its index calls for.
        if (hasFocus) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
            imageView.setImageResource(R.mipmap.drop_down_white);
        } else {
            styleFilterItem(view, currentIndex, textView, imageView);
        }
    }

    public void onFilterSelected(int tag, int selectIndex) {
        if (tag == CommonUtils.FILTER_TAG) {
            // Picking the entry already selected does nothing and triggers no reload.
            if (tagIndex == selectIndex) return;
            tagIndex = selectIndex;
            setFilterFocusListener(views.tagFilter, tagIndex, views.tagText, views.tagArrow);
            categoryId = ((CmsTags) tagList.get(selectIndex)).getId();
            views.tagText.setText(((CmsTags) tagList.get(selectIndex)).getTitle());
            // Each filter change returns to page one, clears the end-of-data flag and forgets the
            // saved selection before reloading.
            page = 1;
            noMoreData = false;
            scrollPosition = 0;
            loadPage();
        }
        if (tag == CommonUtils.FILTER_REGION) {
            if (regionIndex == selectIndex) return;
            regionIndex = selectIndex;
            setFilterFocusListener(views.regionFilter, regionIndex, views.regionText, views.regionArrow);
            regionValue = ((VideoCategory.RegionDTO) regionList.get(selectIndex)).getValue();
            views.regionText.setText(((VideoCategory.RegionDTO) regionList.get(selectIndex)).getLabel());
            page = 1;
            noMoreData = false;
            scrollPosition = 0;
            loadPage();
        }
        if (tag == CommonUtils.FILTER_ORDER) {
            if (orderIndex == selectIndex) return;
            orderIndex = selectIndex;
            setFilterFocusListener(views.orderFilter, orderIndex, views.orderText, views.orderArrow);
            orderValue = ((VideoCategory.OrderDTO) orderList.get(selectIndex)).getValue();
            views.orderText.setText(((VideoCategory.OrderDTO) orderList.get(selectIndex)).getLabel());
            page = 1;
            noMoreData = false;
            scrollPosition = 0;
            loadPage();
        }
        if (tag == CommonUtils.FILTER_YEAR) {
            if (yearIndex == selectIndex) return;
            yearIndex = selectIndex;
            setFilterFocusListener(views.yearFilter, yearIndex, views.yearText, views.yearArrow);
            minYear = ((VideoCategory.YearDTO) yearList.get(selectIndex)).getMin();
            maxYear = ((VideoCategory.YearDTO) yearList.get(selectIndex)).getMax();
            views.yearText.setText(((VideoCategory.YearDTO) yearList.get(selectIndex)).getValue());
            page = 1;
            scrollPosition = 0;
            noMoreData = false;
            loadPage();
        }
        if (tag == CommonUtils.FILTER_NETWORK) {
            if (networkIndex == selectIndex) return;
            networkIndex = selectIndex;
            setFilterFocusListener(views.networkFilter, networkIndex, views.networkText, views.networkArrow);
            networkId = ((VideoCategory.NetworkDTO) networkList.get(selectIndex)).getId();
            views.networkText.setText(((VideoCategory.NetworkDTO) networkList.get(selectIndex)).getValue());
            page = 1;
            scrollPosition = 0;
            noMoreData = false;
            loadPage();
        }
        if (tag == CommonUtils.FILTER_AUDIO) {
            if (audioIndex == selectIndex) return;
            audioIndex = selectIndex;
            setFilterFocusListener(views.audioFilter, audioIndex, views.audioText, views.audioArrow);
            // Index 0 is "all audio", so no code is sent; any other index maps its display name
            // back through getCode.
            audioValue = selectIndex == 0 ? null : LanguageUtils.getInstance().getCode((String) audioList.get(selectIndex));
            views.audioText.setText((CharSequence) audioList.get(selectIndex));
            page = 1;
            scrollPosition = 0;
            noMoreData = false;
            loadPage();
        }
    }

    public final void styleFilterItem(View item, int index, TextView textView, ImageView imageView) {
        int bgRes;
        // Index 0 is the default choice and is drawn gray with selector_tag; any other index is
        // drawn white with selector_tag_white, so chips with a non-default choice stand out.
        if (index == 0) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.black_9));
            imageView.setImageResource(R.mipmap.drop_down_gray);
            bgRes = R.drawable.selector_tag;
        } else {
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
            imageView.setImageResource(R.mipmap.drop_down_white);
            bgRes = R.drawable.selector_tag_white;
        }
        item.setBackground(
                ResourcesCompat.getDrawable(getResources(), bgRes, null)
        );
    }

    public final void setVideos(List list) {
        CommonUtils.hideLoading();
        // Example: page 2 returns 15 of 21 items, so noMoreData becomes true and onLoadMore stops.
        // An empty reply also counts as the end.
        if (list.size() < pageSize) noMoreData = true;
        // A load-more result is appended after a 500 ms delay through onMoreLoaded; any other
        // result replaces the whole list, placeholders included.
        if (loading) {
            new Handler().postDelayed(() -> onMoreLoaded(list), 500);
        } else {
            adapter.setLoadingMore(false);
            views.recyclerView.finishLoadMore();
            videoList.clear();
            videoList.addAll(list);
            adapter.notifyDataSetChanged();
            if (!videoList.isEmpty() && scrollPosition < videoList.size()) {
                // The saved selection is restored on the next frame, after the grid has laid out
                // the new items.
                views.recyclerView.post(this::restoreScroll);
            }
        }
        // During the delayed append, videoList still holds the earlier pages, so the empty view
        // stays hidden.
        views.emptyView.setVisibility(videoList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // Null items are shown as loading placeholders
    public final void showPlaceholders() {
        videoList.clear();
        // 21 nulls, one per page slot; onLoadMore and onKeyDown read a null first entry as "still
        // loading".
        for (int i = 0; i < pageSize; i++) {
            videoList.add(null);
        }
        adapter.notifyDataSetChanged();
    }

    public final void enableFocus() {
        views.tagFilter.setFocusable(true);
        views.regionFilter.setFocusable(true);
        views.orderFilter.setFocusable(true);
        views.yearFilter.setFocusable(true);
        views.networkFilter.setFocusable(true);
        views.audioFilter.setFocusable(true);
        views.tagFilter.setFocusableInTouchMode(true);
        views.regionFilter.setFocusableInTouchMode(true);
        views.orderFilter.setFocusableInTouchMode(true);
        views.yearFilter.setFocusableInTouchMode(true);
        views.networkFilter.setFocusableInTouchMode(true);
        views.audioFilter.setFocusableInTouchMode(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to the start and stop pair, so events arrive only while the
        // activity is visible; a sticky event posted earlier is delivered when registering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
