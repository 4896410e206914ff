/*
 * Shows a seven-column grid of video cards, filtered by genre, region, sort order, year, network
 * and audio language, with paging on scroll. Loading runs as a chain: initViews requests tags,
 * onTagsLoaded requests categories, and onCategoryLoaded sets the default filters and calls
 * loadVideos. Each LiveData observer is removed after its first delivery, so every request
 * attaches a new one. The filter pickers are started through activity-result launchers, and
 * applyFilterResult copies the chosen index into the matching filter state. A changed filter
 * resets paging and reloads from page 1, and handleVideoResult either replaces or appends the
 * list.
 */
package com.syvenor.ui.video_list;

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

import listener.ItemEventListener;

import com.syvenor.bean.CmsTags;
import com.syvenor.bean.VideoCategory;
import com.syvenor.library_view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.view.DialogHelper;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.VideoActionViewModel;

import ge.LoginExpiredListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.binding.ActivityVideoListBinding;
import app.binding.LayoutVideosBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.video.ui.VideoCardAdapter;

import model.LogoutEvent;

import refresh.layout.RefreshLayout;

import xyz.netfly.R;

/**
 * The screen's shared state lives in these fields: one index per filter into its list, the query
 * values derived from them, and the paging flags read by the refresh layout callbacks and the grid
 * key handlers.
 */
public class VideoListActivity extends BaseActivity<VideoActionViewModel, ActivityVideoListBinding> {
    private LayoutVideosBinding binding;

    /**
     * Each index points into its list below, and index 0 is the list's first entry;
     * updateFilterStyle draws a filter at index 0 in the grey default style.
     */
    public int tagIndex = 0;
    public int regionIndex = 0;
    public int orderIndex = 0;
    public int yearIndex = 0;
    public int networkIndex = 0;
    /**
     * Set from the chosen YearDTO's min and max; loadVideos sends no request while either is null.
     */
    public String yearMin;
    public String yearMax;
    /**
     * Null until onCategoryLoaded sets it from the first region, which keeps loadVideos from
     * requesting before categories exist.
     */
    public String regionValue;
    /**
     * One-based page number; every filter change and refresh resets it to 1, and only onLoadMore
     * increments it.
     */
    public int page = 1;
    /**
     * Three full rows of the seven-column grid; a page shorter than this marks the end of the
     * list, and showPlaceholders draws this many empty cards.
     */
    private final int pageSize = 21;
    /**
     * True from onLoadMore until the posted scrollAfterAppend runs; it blocks further load-more
     * calls and holds DPAD_DOWN on the last rows.
     */
    private boolean isLoadingMore = false;
    /**
     * Set when a page returns fewer than pageSize items; cleared on refresh and on every filter
     * change.
     */
    private boolean reachedEnd = false;

    /**
     * Filled by onTagsLoaded with a placeholder entry first, so tags holds one more entry than the
     * loaded list.
     */
    public final List<CmsTags> tags = new ArrayList<>();
    public final List<VideoCategory.RegionDTO> regions = new ArrayList<>();
    public final List<VideoCategory.OrderDTO> orders = new ArrayList<>();
    public final List<VideoCategory.YearDTO> years = new ArrayList<>();
    public final List<VideoCategory.NetworkDTO> networks = new ArrayList<>();

    private VideoCardAdapter adapter;
    /**
     * Read from the intent; value 2 shows the movie title and hides the network filter, and any
     * other value shows the series title.
     */
    private int sourceType;
    /**
     * Untyped list shared with the adapter; null entries are placeholder cards, and several checks
     * treat a null first item as "page 1 still loading".
     */
    private final List videos = new ArrayList<>();
    /**
     * -1 means no genre was passed in; onCategoryLoaded then takes the id of the first tag.
     */
    private int categoryId = -1;
    /**
     * 0 means no network was passed in; loadVideos sends no request while it stays 0.
     */
    private int networkId = 0;
    /**
     * Sort value sent to the server; null until given by the intent or taken from the first order
     * entry.
     */
    private String orderBy = null;

    /**
     * One launcher per filter picker; all are created in registerLaunchers from initListeners.
     */
    private ActivityResultLauncher tagLauncher;

    private ActivityResultLauncher regionLauncher;

    private ActivityResultLauncher orderLauncher;

    private ActivityResultLauncher yearLauncher;

    private ActivityResultLauncher networkLauncher;

    private ActivityResultLauncher languageLauncher;
    /**
     * Null means no language filter; it is set only when a language other than entry 0 is chosen.
     */
    private String languageCode = null;
    /**
     * Index into languages, whose entry 0 is the "all audio" label.
     */
    private int languageIndex = 0;
    private final List<String> languages = new ArrayList<>();
    /**
     * Last grid position that got focus; restored with setSelection after a load, and reset to 0
     * on refresh and on every filter change.
     */
    private int scrollPosition = 0;

    /**
     * The extra keys must match the ones read in initListeners; an orderBy of null lets
     * onCategoryLoaded choose the first sort order.
     */
    public static void start(Context context, int sourceType, int categoryId, int networkId, String orderBy) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("networkId", networkId);
        intent.putExtra("orderBy", orderBy);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        // Starts the loading chain: the tags result arrives in onTagsLoaded, which then requests
        // categories.
        super.initViews();
        viewModel.loadTagsAsync(sourceType);
        viewModel.cmsTagsLiveData.observe(this, this::onTagsLoaded);
    }

    @Override
    public void initData() {
        // Uses binding and adapter, which are assigned in initListeners, so this relies on
        // initListeners having run first.
        super.initData();
        viewBinding.ivBack.setOnClickListener(this::onBackClick);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        adapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemFocus(View itemView, int position) {
                // Focusing any of the last seven positions starts the next page early: with 21
                // items, 21 - 8 = 13, so positions 14 to 20 trigger it, which is exactly the last
                // row.
                scrollPosition = position;
                if (position > videos.size() - 8 && !isLoadingMore && !reachedEnd) {
                    binding.refreshLayout.autoLoadMore();
                }
            }

            // Returning true consumes the key, so focus stays put; any other case falls through to
            // the listener's default handling.
            @Override
            public boolean onItemKey(View itemView, int keyCode, KeyEvent event, int position) {
                // keep focus on the last rows while the next page is loading
                if (isLoadingMore && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN
                        && position > videos.size() - 8) {
                    return true;
                }
                // the grid has 7 columns; stop at the last one
                if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN
                        && position % 7 == 6) {
                    // For example position 13 gives 13 % 7 = 6, the rightmost card of the second
                    // row, so the forward key is consumed there and focus stays in that row.
                    return true;
                }
                return ItemEventListener.super.onItemKey(itemView, keyCode, event, position);
            }
        });
    }

    @Override
    public void initListeners() {
        // Defaults: source 2 (movie), categoryId -1 and networkId 0 mean no preset, so
        // onCategoryLoaded picks the first entries.
        sourceType = getIntent().getIntExtra("sourceType", 2);
        categoryId = getIntent().getIntExtra("categoryId", -1);
        networkId = getIntent().getIntExtra("networkId", 0);
        orderBy = getIntent().getStringExtra("orderBy");
        binding = viewBinding.layoutVideos;
        CommonUtils.setupBlurView(this, viewBinding.target, viewBinding.vShadowContent);

        // Source 2 also hides the network filter later in bindFilterViews.
        if (sourceType == 2) {
            viewBinding.tvTitle.setText(getString(R.string.search_movie));
        } else {
            viewBinding.tvTitle.setText(getString(R.string.series));
        }

        V7GridLayoutManager layoutManager = new V7GridLayoutManager(this, 7);
        binding.recyclerView.setSelectedItemAtCentered(true);
        // Spacing decoration and layout manager both use seven columns; the column checks in the
        // item key listener and pageSize rely on that count.
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(7, AppUtils.dpToPx(10.0F), false));
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(null);
        // The adapter holds the same videos list that handleVideoResult and showPlaceholders
        // change, so changes to that list reach the grid only through the notify calls made after
        // them.
        adapter = new VideoCardAdapter(this, videos, AppUtils.dpToPx(240.0F));
        binding.recyclerView.setAdapter(adapter);
        // Activity-result launchers must be registered before the activity is started, which is
        // why this happens during setup and not on click.
        registerLaunchers();
        // Fills the grid with pageSize null cards until the first page arrives.
        showPlaceholders();
        // On tablets the filter containers start with focus disabled, and a visible back arrow
        // replaces the remote's back key handling in onKeyDown.
        if (DeviceTypeDetector.getInstance().isTablet) {
            CommonUtils.disableFocus(binding.tagContainer);
            CommonUtils.disableFocus(binding.regionContainer);
            CommonUtils.disableFocus(binding.orderContainer);
            CommonUtils.disableFocus(binding.yearContainer);
            CommonUtils.disableFocus(binding.networkContainer);
            CommonUtils.disableFocus(binding.languageContainer);

            viewBinding.ivBack.setVisibility(View.VISIBLE);
            // Mirrors the back arrow for a locale string containing "ar", so it points the right
            // way in right-to-left layouts.
            if (AppConfig.getInstance().getLocale().contains("ar")) {
                viewBinding.ivBack.setScaleX(-1);
            }
        }
    }

    @Override
    public Class<VideoActionViewModel> getViewModelClass() {
        return VideoActionViewModel.class;
    }

    @Override
    public ActivityVideoListBinding createViewBinding() {
        return ActivityVideoListBinding.inflate(getLayoutInflater());
    }

    /**
     * Each picker is paired with a CommonUtils filter-type constant, and the same constant is used
     * in its click handler and in applyFilterResult. For example the region picker uses
     * filterTypeYear, and the filterTypeYear branch updates the region state, so the three places
     * must change together.
     */
    protected void registerLaunchers() {
        tagLauncher = registerFilterLauncher(CommonUtils.filterTypeGenre);
        yearLauncher = registerFilterLauncher(CommonUtils.filterTypeOrder);
        regionLauncher = registerFilterLauncher(CommonUtils.filterTypeYear);
        orderLauncher = registerFilterLauncher(CommonUtils.filterTypeRegion);
        networkLauncher = registerFilterLauncher(CommonUtils.filterTypeNetwork);
        languageLauncher = registerFilterLauncher(CommonUtils.filterTypeTag);
    }

    /**
     * The filterType captured by the callback routes the picker's result to the matching branch of
     * applyFilterResult.
     */
    private ActivityResultLauncher registerFilterLauncher(int filterType) {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onFilterResult(filterType, result));
    }

    /**
     * Runs once per tags load, since it removes its own observer first; the filter lists are
     * appended to, not cleared.
     */
    private void onCategoryLoaded(VideoCategory category) {
        viewModel.categoriesLiveData.removeObservers(this);
        if (category == null) {
            return;
        }

        // A null list from the category is treated as empty.
        regions.addAll(category.getRegion() == null ? new ArrayList<>() : category.getRegion());
        orders.addAll(category.getOrder() == null ? new ArrayList<>() : category.getOrder());
        years.addAll(category.getYear() == null ? new ArrayList<>() : category.getYear());
        networks.addAll(category.getNetwork() == null ? new ArrayList<>() : category.getNetwork());

        // A preset genre id is looked up in tags; if no tag matches, tagIndex keeps its previous
        // value, 0 on first load.
        if (categoryId > -1) {
            for (CmsTags tag : tags) {
                if (tag.getId() == categoryId) {
                    tagIndex = tags.indexOf(tag);
                    break;
                }
            }
        } else {
            tagIndex = 0;
            // tags always holds at least the placeholder entry added by onTagsLoaded, so index 0
            // exists and its id becomes the genre sent with the query.
            categoryId = tags.get(0).getId();
        }

        if (networkId != 0) {
            for (VideoCategory.NetworkDTO networkDTO : networks) {
                if (networkDTO.getId() == networkId) {
                    networkIndex = networks.indexOf(networkDTO);
                    break;
                }
            }
        } else {
            // With no preset network the first network is used, which gives loadVideos a nonzero
            // networkId.
            networkIndex = 0;
            networkId = networks.get(0).getId();
        }

        if (orderBy != null) {
            for (VideoCategory.OrderDTO orderDTO : orders) {
                if (orderDTO.getValue().equals(orderBy)) {
                    orderIndex = orders.indexOf(orderDTO);
                    break;
                }
            }
        } else {
            orderIndex = 0;
            // With no preset order the first order's value is used, so orderBy is never null after
            // this point.
            orderBy = category.getOrder().get(0).getValue();
        }

        // Entry 0 stands for all audio; applyFilterResult maps index 0 to a null languageCode and
        // other entries back through LanguageUtils.matchKey.
        languages.add(getString(R.string.all_audio));
        languages.add(LanguageUtils.getInstance().resolveAlias("ENG"));
        languages.add(LanguageUtils.getInstance().resolveAlias("SPA"));
        languages.add(LanguageUtils.getInstance().resolveAlias("FRA"));
        languages.add(LanguageUtils.getInstance().resolveAlias("ARA"));
        languages.add(LanguageUtils.getInstance().resolveAlias("POR"));
        languageIndex = 0;
        // Region and year always start at entry 0, while tag, order and network use the indexes
        // resolved above from the intent.
        bindFilterTexts(
                this.tags.get(tagIndex).getTitle(),
                category.getRegion().get(0).getLabel(),
                category.getOrder().get(orderIndex).getLabel(),
                category.getYear().get(0).getValue(),
                category.getNetwork().get(networkIndex).getValue(),
                languages.get(languageIndex));
        // Sets styles and focus, click and key listeners on the filter containers only once the
        // lists exist, so a click cannot open a picker with empty data.
        bindFilterViews();

        // These three values, with orderBy and networkId above, are the conditions loadVideos
        // checks, so this is the first point where a request can be sent.
        yearMin = category.getYear().get(0).getMin();
        yearMax = category.getYear().get(0).getMax();
        regionValue = category.getRegion().get(0).getValue();
        page = 1;
        loadVideos();
    }


    private void onTagsLoaded(List<CmsTags> loaded) {
        // Removed before anything else, so a later LiveData value cannot start a second categories
        // load.
        viewModel.cmsTagsLiveData.removeObservers(this);
        if (loaded == null) {
            return;
        }

        tags.clear();
        // Prepends a placeholder labelled with the filter string; it shifts every loaded tag's
        // index up by one, and it is the default genre in onCategoryLoaded.
        tags.add(new CmsTags(
                0, getString(R.string.filter), 0, 0, 0, 0, 0
        ));
        tags.addAll(loaded);
        // Categories are requested only after tags are stored, because onCategoryLoaded reads tags
        // to resolve the genre.
        viewModel.loadCategories(this);
        viewModel.categoriesLiveData.observe(this, this::onCategoryLoaded);
    }

    /**
     * Pull-to-refresh resets all paging state and reloads page 1, which redraws the placeholders.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        reachedEnd = false;
        isLoadingMore = false;
        scrollPosition = 0;
        loadVideos();
    }

    /**
     * Ignored while a page is in flight or after the last page.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (isLoadingMore || reachedEnd) {
            return;
        }

        // A null first item means placeholders are still showing, so page 1 has not arrived and
        // there is nothing to append to.
        if (videos.isEmpty() || videos.get(0) == null) {
            return;
        }

        // The page is incremented before the request, and isLoadingMore makes handleVideoResult
        // append this result instead of replacing the list.
        page++;
        isLoadingMore = true;
        loadVideos();
    }

    private void onVideosLoaded(List result) {
        handleVideoResult(result);
        // Removed after handling, so the next loadVideos call attaches a fresh observer and this
        // result is not handled again.
        viewModel.videoListLiveData.removeObservers(this);
    }

    private void onFilterResult(int filterType, ActivityResult result) {
        // Hides the shade shown by showFilterDialog, even when the picker was cancelled.
        viewBinding.vShadowContent.setVisibility(View.GONE);

        // A cancelled picker or one with no result data leaves all filters unchanged.
        if (result == null || result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }

        // A missing selectIndex extra reads as 0, the default entry.
        applyFilterResult(filterType, result.getData().getIntExtra("selectIndex", 0));
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Focus always shows white text and arrow; losing focus restores the style for the index
     * captured when the listener was bound.
     */
    private void onFocusChanged(TextView textView, ImageView arrowView, View container, int index, View view, boolean hasFocus) {
        if (hasFocus) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
            arrowView.setImageResource(R.mipmap.drop_down_white);
        } else {
            updateFilterStyle(container, index, textView, arrowView);
        }
    }

    /**
     * Uses the filterTypeYear constant for the region picker, matching the region launcher and the
     * filterTypeYear branch of applyFilterResult.
     */
    private void onRegionClick(View view) {
        showFilterDialog(regionLauncher, CommonUtils.filterTypeYear,
                CommonUtils.getRegionLabels(regions), regionIndex);
    }

    private void onOrderClick(View view) {
        showFilterDialog(orderLauncher, CommonUtils.filterTypeRegion,
                CommonUtils.getOrderLabels(orders), orderIndex);
    }

    private void onYearClick(View view) {
        showFilterDialog(yearLauncher, CommonUtils.filterTypeOrder,
                CommonUtils.getYearValues(years), yearIndex);
    }

    private void onNetworkClick(View view) {
        showFilterDialog(networkLauncher, CommonUtils.filterTypeNetwork,
                CommonUtils.getNetworkLogos(networks), networkIndex);
    }

    private void onLanguageClick(View view) {
        showFilterDialog(languageLauncher, CommonUtils.filterTypeTag, languages, languageIndex);
    }

    private void onTagClick(View view) {
        showFilterDialog(tagLauncher, CommonUtils.filterTypeGenre,
                CommonUtils.getTagTitles(tags), tagIndex);
    }

    /**
     * DPAD_DOWN on a filter container moves focus to the first grid card. The key is consumed even
     * when the list is empty, so focus stays on the filter row; other keys return false and get
     * default handling.
     */
    private boolean onKeyNavigate(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        if (!videos.isEmpty()) {
            // findViewByPosition returns null when card 0 is not laid out, in which case focus is
            // not moved.
            View firstChild = Objects.requireNonNull(binding.recyclerView.getLayoutManager()).findViewByPosition(0);
            if (firstChild != null) {
                firstChild.requestFocus();
                binding.recyclerView.scrollToPosition(0);
            }
        }
        return true;
    }

    /**
     * Shows the shade behind the picker; onFilterResult hides it again when the picker returns.
     */
    private void showFilterDialog(ActivityResultLauncher launcher, int filterType, List<?> data, int selectIndex) {
        CommonUtils.openTagSelector(this, launcher, filterType, data, selectIndex);
        viewBinding.vShadowContent.setVisibility(View.VISIBLE);
    }

    /**
     * The index is captured by value, so applyFilterResult binds this listener again after each
     * change; otherwise losing focus would restore the old index's style.
     */
    private void bindFocusListener(View container, int index, TextView text, ImageView arrow) {
        container.setOnFocusChangeListener((view, hasFocus) ->
                onFocusChanged(text, arrow, container, index, view, hasFocus));
    }

    /**
     * Called on TV 500 ms after page 1 is shown, making the filter containers focusable by key and
     * by touch.
     */
    private void enableFocusable() {
        binding.tagContainer.setFocusable(true);
        binding.regionContainer.setFocusable(true);
        binding.orderContainer.setFocusable(true);
        binding.yearContainer.setFocusable(true);
        binding.networkContainer.setFocusable(true);
        binding.languageContainer.setFocusable(true);

        binding.tagContainer.setFocusableInTouchMode(true);
        binding.regionContainer.setFocusableInTouchMode(true);
        binding.orderContainer.setFocusableInTouchMode(true);
        binding.yearContainer.setFocusableInTouchMode(true);
        binding.networkContainer.setFocusableInTouchMode(true);
        binding.languageContainer.setFocusableInTouchMode(true);
    }

    private void bindFilterViews() {
        // Source 2 has no network filter; the container is hidden but still gets its listeners
        // below.
        if (sourceType == 2) {
            binding.networkContainer.setVisibility(View.GONE);
        }

        // Styles come first, then focus listeners that restore them, then click handlers for the
        // pickers and DPAD_DOWN handlers that jump to the grid.
        updateFilterStyle(binding.tagContainer, tagIndex, binding.tagText, binding.tagArrow);
        updateFilterStyle(binding.regionContainer, regionIndex, binding.regionText, binding.regionArrow);
        updateFilterStyle(binding.orderContainer, orderIndex, binding.orderText, binding.orderArrow);
        updateFilterStyle(binding.yearContainer, yearIndex, binding.yearText, binding.yearArrow);
        updateFilterStyle(binding.networkContainer, networkIndex, binding.networkText, binding.networkArrow);
        updateFilterStyle(binding.languageContainer, languageIndex, binding.languageText, binding.languageArrow);

        bindFocusListener(binding.tagContainer, tagIndex, binding.tagText, binding.tagArrow);
        bindFocusListener(binding.regionContainer, regionIndex, binding.regionText, binding.regionArrow);
        bindFocusListener(binding.orderContainer, orderIndex, binding.orderText, binding.orderArrow);
        bindFocusListener(binding.yearContainer, yearIndex, binding.yearText, binding.yearArrow);
        bindFocusListener(binding.networkContainer, networkIndex, binding.networkText, binding.networkArrow);
        bindFocusListener(binding.languageContainer, languageIndex, binding.languageText, binding.languageArrow);

        binding.tagContainer.setOnClickListener(this::onTagClick);
        binding.regionContainer.setOnClickListener(this::onRegionClick);
        binding.orderContainer.setOnClickListener(this::onOrderClick);
        binding.yearContainer.setOnClickListener(this::onYearClick);
        binding.networkContainer.setOnClickListener(this::onNetworkClick);
        binding.languageContainer.setOnClickListener(this::onLanguageClick);

        binding.tagContainer.setOnKeyListener(this::onKeyNavigate);
        binding.regionContainer.setOnKeyListener(this::onKeyNavigate);
        binding.orderContainer.setOnKeyListener(this::onKeyNavigate);
        binding.yearContainer.setOnKeyListener(this::onKeyNavigate);
        binding.networkContainer.setOnKeyListener(this::onKeyNavigate);
        binding.languageContainer.setOnKeyListener(this::onKeyNavigate);
    }

    /**
     * Region, order, year and network labels go through CommonUtils.translateLabel; the tag title
     * and language label are shown as given.
     */
    protected void bindFilterTexts(String tagName, String regionText, String orderText, String yearText, String networkText, String languageText) {
        binding.tagText.setText(tagName);
        binding.regionText.setText(CommonUtils.translateLabel(this, regionText));
        binding.orderText.setText(CommonUtils.translateLabel(this, orderText));
        binding.yearText.setText(CommonUtils.translateLabel(this, yearText));
        binding.networkText.setText(CommonUtils.translateLabel(this, networkText));
        binding.languageText.setText(languageText);
    }

    /**
     * Each branch returns early when the picker returns the index already selected, so choosing
     * the same entry again sends no request. Otherwise it stores the index, binds the focus
     * listener again, updates the query value and label, resets paging and reloads page 1.
     */
    protected void applyFilterResult(int filterType, int index) {
        if (filterType == CommonUtils.filterTypeGenre) {
            if (tagIndex == index) {
                return;
            }

            tagIndex = index;
            // Bound again here because the focus listener captured the old index.
            bindFocusListener(binding.tagContainer, tagIndex, binding.tagText, binding.tagArrow);
            categoryId = tags.get(index).getId();
            binding.tagText.setText(tags.get(index).getTitle());
            page = 1;
            reachedEnd = false;
            scrollPosition = 0;
            loadVideos();
        }

        // The filterTypeYear constant selects the region branch here, matching onRegionClick.
        if (filterType == CommonUtils.filterTypeYear) {
            if (regionIndex == index) {
                return;
            }

            regionIndex = index;
            bindFocusListener(binding.regionContainer, regionIndex, binding.regionText, binding.regionArrow);
            regionValue = regions.get(index).getValue();
            binding.regionText.setText(regions.get(index).getLabel());
            page = 1;
            reachedEnd = false;
            scrollPosition = 0;
            loadVideos();
        }

        // The filterTypeRegion constant selects the sort-order branch, matching onOrderClick.
        if (filterType == CommonUtils.filterTypeRegion) {
            if (orderIndex == index) {
                return;
            }

            orderIndex = index;
            bindFocusListener(binding.orderContainer, orderIndex, binding.orderText, binding.orderArrow);
            orderBy = orders.get(index).getValue();
            binding.orderText.setText(orders.get(index).getLabel());
            page = 1;
            reachedEnd = false;
            scrollPosition = 0;
            loadVideos();
        }

        // The filterTypeOrder constant selects the year branch, which sets both ends of the year
        // range from the chosen entry.
        if (filterType == CommonUtils.filterTypeOrder) {
            if (yearIndex == index) {
                return;
            }

            yearIndex = index;
            bindFocusListener(binding.yearContainer, yearIndex, binding.yearText, binding.yearArrow);
            yearMin = years.get(index).getMin();
            yearMax = years.get(index).getMax();
            binding.yearText.setText(years.get(index).getValue());
            page = 1;
            scrollPosition = 0;
            reachedEnd = false;
            loadVideos();
        }

        if (filterType == CommonUtils.filterTypeNetwork) {
            if (networkIndex == index) {
                return;
            }

            networkIndex = index;
            bindFocusListener(binding.networkContainer, networkIndex, binding.networkText, binding.networkArrow);
            networkId = networks.get(index).getId();
            binding.networkText.setText(networks.get(index).getValue());
            page = 1;
            scrollPosition = 0;
            reachedEnd = false;
            loadVideos();
        }

        // The filterTypeTag constant selects the audio-language branch, matching onLanguageClick.
        if (filterType == CommonUtils.filterTypeTag) {
            if (languageIndex == index) {
                return;
            }

            languageIndex = index;
            bindFocusListener(binding.languageContainer, languageIndex, binding.languageText, binding.languageArrow);
            // Index 0 is "all audio" and clears the language filter; any other index turns the
            // shown label back into a language key.
            languageCode = index == 0 ? null : LanguageUtils.getInstance().matchKey(languages.get(index));
            binding.languageText.setText(languages.get(index));
            page = 1;
            scrollPosition = 0;
            reachedEnd = false;
            loadVideos();
        }
    }

    /**
     * Index 0 means the default entry, drawn in grey; any other selection is drawn in white so an
     * active filter stands out.
     */
    protected void updateFilterStyle(View container, int index, TextView text, ImageView arrow) {
        if (index == 0) {
            text.setTextColor(ContextCompat.getColor(this, R.color.black_9));
            arrow.setImageResource(R.mipmap.drop_down_gray);
            container.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.selector_tag, null));
        } else {
            text.setTextColor(ContextCompat.getColor(this, R.color.white));
            arrow.setImageResource(R.mipmap.drop_down_white);
            container.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.selector_tag_white, null));
        }
    }

    /**
     * Decides between appending a page and replacing the list using isLoadingMore, and derives the
     * end of the list from the result size.
     */
    private void handleVideoResult(List result) {
        CommonUtils.dismissToast();
        // For example, page 3 returning 10 items, fewer than 21, sets reachedEnd, and the refresh
        // layout is told there is no more data.
        if (result.size() < pageSize) {
            reachedEnd = true;
        }

        // isLoadingMore tells an appended page from a page-1 load, which clears it. After an append
        // it is cleared in scrollAfterAppend, so load-more stays blocked until that post runs.
        if (isLoadingMore) {
            // The items are added now, but the adapter is notified only in the posted
            // scrollAfterAppend, which computes the inserted range from the final size.
            videos.addAll(result);
            if (reachedEnd) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                binding.refreshLayout.finishLoadMore(500);
            }

            if (!videos.isEmpty() && scrollPosition < videos.size()) {
                binding.recyclerView.post(() -> scrollAfterAppend(result));
            }
        } else {
            // A page-1 result replaces the placeholders or the old list entirely, so a full
            // data-set change is notified.
            binding.refreshLayout.finishRefresh(500);
            videos.clear();
            videos.addAll(result);
            adapter.notifyDataSetChanged();

            if (!videos.isEmpty() && scrollPosition < videos.size()) {
                binding.recyclerView.post(this::restoreFocusAfterLoad);
            }
        }

        // The empty view shows only when the server returned nothing for page 1 and nothing is
        // appended.
        binding.emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Range start is the size minus the new items: 21 old plus 21 new gives size 42, so 21 items
     * are inserted from position 21.
     */
    private void scrollAfterAppend(List result) {
        adapter.notifyItemRangeInserted(videos.size() - result.size(), result.size());
        if (scrollPosition > 0) {
            binding.recyclerView.setSelection(scrollPosition);
        }

        // Cleared last, after the insert is notified, so a focus change during the insert cannot
        // start another load.
        isLoadingMore = false;
    }

    /**
     * Only on TV: brings the remembered position back into focus, then makes the filters focusable
     * after 500 ms.
     */
    private void restoreFocusAfterLoad() {
        if (DeviceTypeDetector.getInstance().isTV) {
            binding.recyclerView.setSelection(scrollPosition);
            new Handler().postDelayed(this::enableFocusable, 500);
        }
    }

    // fills the grid with empty cards while a page is loading
    private void showPlaceholders() {
        // Null entries also block onLoadMore and the back-key handling until real data replaces
        // them.
        videos.clear();
        for (int i = 0; i < pageSize; i++) {
            videos.add(null);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Sends no request until every required query value is set; before categories load,
     * regionValue and the year range are still null, so the call returns at once.
     */
    private void loadVideos() {
        if (orderBy == null || regionValue == null || networkId == 0 || yearMin == null || yearMax == null) {
            return;
        }

        // A page-1 load clears the load-more state and the no-more-data mark and shows
        // placeholders; later pages keep the current cards.
        if (page == 1) {
            isLoadingMore = false;
            binding.refreshLayout.resetNoMoreData();
            showPlaceholders();
        }

        viewModel.loadVideoList(this, sourceType, categoryId, yearMin, yearMax,
                regionValue, languageCode, networkId, orderBy, page, pageSize);
        // The observer is attached after the request and removed in onVideosLoaded once the result
        // is handled.
        viewModel.videoListLiveData.observe(this, this::onVideosLoaded);
    }

    /**
     * On non-tablet devices, BACK while a loaded grid card has focus returns focus to the genre
     * filter and scrolls to the top. The screen closes only when BACK is pressed with the tag,
     * region, order, year or network container focused, or while placeholders or an empty list
     * show.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!DeviceTypeDetector.getInstance().isTablet && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!videos.isEmpty() && videos.get(0) != null && !binding.tagContainer.hasFocus() &&
                    !binding.regionContainer.hasFocus() && !binding.orderContainer.hasFocus() &&
                    !binding.yearContainer.hasFocus() && !binding.networkContainer.hasFocus()) {
                binding.tagContainer.requestFocus();
                binding.recyclerView.scrollToPosition(0);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Registered only while started, so a LogoutEvent posted while stopped arrives through its
     * sticky delivery when the screen starts again.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky main-thread delivery lets a LogoutEvent posted earlier still open the login-expired
     * dialog on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent logoutEvent) {
        DialogHelper.showLoginExpiredDialog(this, new LoginExpiredListener(this));
    }
}
