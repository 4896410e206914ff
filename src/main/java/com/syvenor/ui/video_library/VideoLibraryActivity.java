/*
 * Shows a seven-column grid of videos that can be narrowed by six filter chips (tag, region,
 * order, year, network, audio) and is loaded one page at a time. Startup runs in a fixed chain:
 * initView builds the grid and fills it with placeholders, initData requests the tags, applyTags
 * then requests the categories, and applyCategory picks the starting filter values and calls
 * loadVideos for page 1. A filter chip opens a picker activity, and the chosen index comes back
 * through onFilterResult, which updates the matching index and value fields and reloads from page
 * 1. The videos list, pageInfo and scrollPosition are shared by the adapter, the paging callbacks
 * and the key handlers, so they must stay in step.
 */
package com.syvenor.ui.video_library;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.bean.CmsTags;
import com.syvenor.bean.PageInfo;
import com.syvenor.bean.VideoCategory;
import com.syvenor.ui.main.adapter.HorizontalVideoAdapter;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.DensityUtils;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.DeviceConfig;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.GridSpacingItemDecoration;
import com.syvenor.view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.view.ConfirmDialog;
import com.syvenor.viewmodel.VideoActionViewModel;

import databinding.ActivityVideoLibraryBinding;
import databinding.VideoLibraryContentBinding;

import listener.ItemEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import callback.ConfirmCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tf.f_2;

import event.TagEvent;

public class VideoLibraryActivity extends BaseActivity<VideoActionViewModel, ActivityVideoLibraryBinding> {

    /**
     * Points at the content part of the activity binding and is set in initView, so any method
     * that uses the chips or the grid must run after initView.
     */
    public VideoLibraryContentBinding binding;

    /**
     * Wraps the videos list itself, so every change to that list must be followed by a notify call
     * on this adapter.
     */
    public HorizontalVideoAdapter adapter;
    
    // Filter indices
    public int tagIndex = 0;
    /**
     * Each index is the position currently selected in its own list, and 0 means the first entry,
     * which styleFilterChip draws in the unselected style.
     */
    public int regionIndex = 0;
    public int orderIndex = 0;
    public int yearIndex = 0;
    public int networkIndex = 0;
    public int audioIndex = 0;
    
    // Pagination
    public final PageInfo pageInfo = PageInfo.init(21);
    
    // Picker launchers
    public ActivityResultLauncher tagPicker;
    public ActivityResultLauncher yearPicker;
    public ActivityResultLauncher regionPicker;
    public ActivityResultLauncher orderPicker;
    public ActivityResultLauncher networkPicker;
    public ActivityResultLauncher audioPicker;
    
    // Data lists
    public final List<CmsTags> tags = new ArrayList<>();
    public final List<VideoCategory.RegionDTO> regions = new ArrayList<>();
    public final List<VideoCategory.OrderDTO> orders = new ArrayList<>();
    public final List<VideoCategory.YearDTO> years = new ArrayList<>();
    public final List<VideoCategory.NetworkDTO> networks = new ArrayList<>();
    public final List<String> audioLabels = new ArrayList<>();
    
    /**
     * Holds null entries while placeholders are shown, so a null first element means no real page
     * has been rendered yet.
     */
    public final List videos = new ArrayList<>();
    public int sourceType;
    /**
     * A value of -1 means no category was passed in, and applyCategory then replaces it with the
     * id of the leading tag entry.
     */
    public int categoryId = -1;
    /**
     * A value of 0 means no network was chosen, and loadVideos will not request anything while it
     * stays 0.
     */
    public int networkId = 0;
    public String minYear;
    public String maxYear;
    public String regionValue;
    public String orderValue = null;
    public String audioCode = null;
    /**
     * The grid position last selected, used to restore the selection after a page is rendered;
     * every filter change or refresh resets it to 0.
     */
    public int scrollPosition = 0;

    // Set while a new observer is attached, so the value the list already holds is skipped.
    private boolean skipCachedVideos = false;

    // The tag event last shown, so a sticky event delivered again on start is not shown twice.
    private TagEvent shownTagEvent;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The extra keys here must match the ones read back in initView.
     */
    public static void start(Context context, int sourceType, int categoryId, int networkId, String order) {
        Intent intent = new Intent(context, VideoLibraryActivity.class);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("networkId", networkId);
        intent.putExtra("orderBy", order);
        context.startActivity(intent);
    }

    @Override
    public ActivityVideoLibraryBinding createViewBinding() {
        return ActivityVideoLibraryBinding.inflate(getLayoutInflater());
    }

    /**
     * Each picker type gets its own launcher, and the lambda captures pickerType so onFilterResult
     * can tell which filter a result belongs to.
     */
    public final ActivityResultLauncher registerPicker(int pickerType) {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onFilterResult(pickerType, (ActivityResult) result));
    }

    public void registerPickers() {
        tagPicker = registerPicker(CommonUtils.PICKER_TAG);
        yearPicker = registerPicker(CommonUtils.PICKER_YEAR);
        regionPicker = registerPicker(CommonUtils.PICKER_REGION);
        orderPicker = registerPicker(CommonUtils.PICKER_ORDER);
        networkPicker = registerPicker(CommonUtils.PICKER_NETWORK);
        audioPicker = registerPicker(CommonUtils.PICKER_AUDIO);
    }

    /**
     * Shows the blur view behind the picker; onFilterResult hides it again whether or not a value
     * was picked.
     */
    public final void launchPicker(ActivityResultLauncher launcher, int pickerType, List items, int selected) {
        CommonUtils.showFilterPicker(this, launcher, pickerType, items, selected);
        viewBinding.blurView.setVisibility(View.VISIBLE);
    }

    @Override
    public Class getViewModelClass() { return VideoActionViewModel.class; }

    @Override
    public void initView() {
        // A missing sourceType defaults to 2, which gives the search_movie title and hides the
        // network chip in setupFilters.
        sourceType = getIntent().getIntExtra("sourceType", 2);
        categoryId = getIntent().getIntExtra("categoryId", -1);
        networkId = getIntent().getIntExtra("networkId", 0);
        orderValue = getIntent().getStringExtra("orderBy");
        binding = viewBinding.content;

        // Setup blur
        Drawable decor = getWindow().getDecorView().getBackground();
        viewBinding.blurView.d(viewBinding.rootLayout).d(10.0F).setFrameClearDrawable(decor);

        // Set title
        viewBinding.titleText.setText(getString(sourceType == 2 ? xyz.netfly.R.string.search_movie : xyz.netfly.R.string.series));

        // Setup grid
        V7GridLayoutManager layoutManager = new V7GridLayoutManager(this, 7);
        binding.recyclerView.setSelectedItemAtCentered(true);
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(7, DensityUtils.dp2px(10.0F), false));
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(null);
        adapter = new HorizontalVideoAdapter(this, videos, DensityUtils.dp2px(240.0F));
        binding.recyclerView.setAdapter(adapter);

        // Register pickers
        registerPickers();
        
        // Fills the grid with empty cells before any data arrives, which also makes onLoadMore and
        // the back-key handler treat the list as not loaded.
        showPlaceholders();

        // On phones the chips lose focus handling and a visible back button takes the place of the
        // remote's back key; it is mirrored when the language string contains "ar".
        if (DeviceConfig.getInstance().isPhone) {
            CommonUtils.disableFocus(binding.tagFilter);
            CommonUtils.disableFocus(binding.regionFilter);
            CommonUtils.disableFocus(binding.orderFilter);
            CommonUtils.disableFocus(binding.yearFilter);
            CommonUtils.disableFocus(binding.networkFilter);
            CommonUtils.disableFocus(binding.audioFilter);
            viewBinding.backButton.setVisibility(View.VISIBLE);
            if (AppConfig.getInstance().getLanguage().contains("ar")) {
                viewBinding.backButton.setScaleX(-1f);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Only tags are requested here; the category request waits until applyTags has the tags,
        // because applyCategory looks up the tag index in that list.
        viewModel.loadTags(sourceType);
        viewModel.tagList.d(this, response -> applyTags((List<CmsTags>) response));
    }

    /**
     * Rebuilds the tags list with a leading "filter" entry at index 0, so picker index 0 always
     * means the default tag and server tags start at index 1.
     */
    public final void applyTags(List<CmsTags> response) {
        viewModel.tagList.j(this);
        if (response == null) return;
        
        tags.clear();
        tags.add(new CmsTags(0, getString(xyz.netfly.R.string.filter), 0, 0, 0, 0, 0));
        tags.addAll(response);
        
        viewModel.loadCategory(this);
        viewModel.videoCategory.d(this, category -> applyCategory((VideoCategory) category));
    }

    /**
     * Copies the four category lists and stops unless all of them are non-empty, because the code
     * below reads element 0 of each one.
     */
    public final void applyCategory(VideoCategory category) {
        viewModel.videoCategory.j(this);
        if (category == null) return;

        // Parse categories
        regions.addAll(category.getRegion() == null ? new ArrayList<>() : category.getRegion());
        orders.addAll(category.getOrder() == null ? new ArrayList<>() : category.getOrder());
        years.addAll(category.getYear() == null ? new ArrayList<>() : category.getYear());
        networks.addAll(category.getNetwork() == null ? new ArrayList<>() : category.getNetwork());
        if (regions.isEmpty() || orders.isEmpty() || years.isEmpty() || networks.isEmpty()) return;

        // Set selected indices
        if (categoryId > -1) {
            for (CmsTags tag : tags) {
                if (tag.getId() == categoryId) {
                    tagIndex = tags.indexOf(tag);
                    break;
                }
            }
        } else {
            // With no category passed in (categoryId -1), the leading tag entry is selected and
            // its id is used for the request.
            tagIndex = 0;
            categoryId = tags.get(0).getId();
        }

        // The same lookup for networks, where 0 stands for "none given" and falls back to the
        // first network and its id.
        if (networkId != 0) {
            for (VideoCategory.NetworkDTO network : networks) {
                if (network.getId() == networkId) {
                    networkIndex = networks.indexOf(network);
                    break;
                }
            }
        } else {
            networkIndex = 0;
            networkId = networks.get(0).getId();
        }

        // The order is matched by its value string, and a null orderValue falls back to the first
        // order's value.
        if (orderValue != null) {
            for (VideoCategory.OrderDTO order : orders) {
                if (order.getValue().equals(orderValue)) {
                    orderIndex = orders.indexOf(order);
                    break;
                }
            }
        } else {
            orderIndex = 0;
            orderValue = category.getOrder().get(0).getValue();
        }

        // Setup audio labels
        audioLabels.add(getString(xyz.netfly.R.string.all_audio));
        audioLabels.add(LanguageUtils.getInstance().getLanguageName("ENG"));
        audioLabels.add(LanguageUtils.getInstance().getLanguageName("SPA"));
        audioLabels.add(LanguageUtils.getInstance().getLanguageName("FRA"));
        audioLabels.add(LanguageUtils.getInstance().getLanguageName("ARA"));
        audioLabels.add(LanguageUtils.getInstance().getLanguageName("POR"));
        audioIndex = 0;

        // Update UI
        setFilterLabels(
                tags.get(tagIndex).getTitle(),
                category.getRegion().get(0).getLabel(),
                category.getOrder().get(orderIndex).getLabel(),
                category.getYear().get(0).getValue(),
                category.getNetwork().get(networkIndex).getValue(),
                audioLabels.get(audioIndex)
        );

        setupFilters();

        // Load videos
        minYear = category.getYear().get(0).getMin();
        maxYear = category.getYear().get(0).getMax();
        regionValue = category.getRegion().get(0).getValue();
        pageInfo.setPage(1);
        loadVideos();
    }

    /**
     * Tag and audio labels are shown as they are, while the four category labels go through
     * CommonUtils.translate.
     */
    public void setFilterLabels(String tag, String region, String order, String year, 
                                 String network, String audio) {
        binding.tagText.setText(tag);
        binding.regionText.setText(CommonUtils.translate(this, region));
        binding.orderText.setText(CommonUtils.translate(this, order));
        binding.yearText.setText(CommonUtils.translate(this, year));
        binding.networkText.setText(CommonUtils.translate(this, network));
        binding.audioText.setText(audio);
    }

    /**
     * Must run after the indices are set, because both the styling and the focus listeners copy
     * the current index at call time.
     */
    public final void setupFilters() {
        if (sourceType == 2) {
            binding.networkFilter.setVisibility(View.GONE);
        }

        // Style filters
        styleFilterChip(binding.tagFilter, tagIndex, binding.tagText, binding.tagArrow);
        styleFilterChip(binding.regionFilter, regionIndex, binding.regionText, binding.regionArrow);
        styleFilterChip(binding.orderFilter, orderIndex, binding.orderText, binding.orderArrow);
        styleFilterChip(binding.yearFilter, yearIndex, binding.yearText, binding.yearArrow);
        styleFilterChip(binding.networkFilter, networkIndex, binding.networkText, binding.networkArrow);
        styleFilterChip(binding.audioFilter, audioIndex, binding.audioText, binding.audioArrow);

        // Set focus listeners
        setFilterFocusListener(binding.tagFilter, tagIndex, binding.tagText, binding.tagArrow);
        setFilterFocusListener(binding.regionFilter, regionIndex, binding.regionText, binding.regionArrow);
        setFilterFocusListener(binding.orderFilter, orderIndex, binding.orderText, binding.orderArrow);
        setFilterFocusListener(binding.yearFilter, yearIndex, binding.yearText, binding.yearArrow);
        setFilterFocusListener(binding.networkFilter, networkIndex, binding.networkText, binding.networkArrow);
        setFilterFocusListener(binding.audioFilter, audioIndex, binding.audioText, binding.audioArrow);

        // Set click listeners
        binding.tagFilter.setOnClickListener(v -> openTagPicker(v));
        binding.regionFilter.setOnClickListener(v -> openRegionPicker(v));
        binding.orderFilter.setOnClickListener(v -> openOrderPicker(v));
        binding.yearFilter.setOnClickListener(v -> openYearPicker(v));
        binding.networkFilter.setOnClickListener(v -> openNetworkPicker(v));
        binding.audioFilter.setOnClickListener(v -> openAudioPicker(v));

        // Set key listeners
        binding.tagFilter.setOnKeyListener((v, keyCode, event) -> onFilterKey(v, keyCode, event));
        binding.regionFilter.setOnKeyListener((v, keyCode, event) -> onFilterKey(v, keyCode, event));
        binding.orderFilter.setOnKeyListener((v, keyCode, event) -> onFilterKey(v, keyCode, event));
        binding.yearFilter.setOnKeyListener((v, keyCode, event) -> onFilterKey(v, keyCode, event));
        binding.networkFilter.setOnKeyListener((v, keyCode, event) -> onFilterKey(v, keyCode, event));
        binding.audioFilter.setOnKeyListener((v, keyCode, event) -> onFilterKey(v, keyCode, event));
    }

    /**
     * Index 0 is drawn with black_9 text and the selector_tag background, and any other index with
     * white text and selector_tag_white, so a chip stands out only when a non-default value is
     * chosen.
     */
    public final void styleFilterChip(View view, int index, TextView text, ImageView image) {
        if (index == 0) {
            text.setTextColor(ContextCompat.b(this, xyz.netfly.R.color.black_9));
            DensityUtils.setTintDrawable(image, xyz.netfly.R.drawable.drop_down, xyz.netfly.R.color.black_9);
            view.setBackground(ResourcesCompat.getDrawable(getResources(), xyz.netfly.R.drawable.selector_tag, null));
        } else {
            text.setTextColor(ContextCompat.b(this, xyz.netfly.R.color.white));
            DensityUtils.setTintDrawable(image, xyz.netfly.R.drawable.drop_down, xyz.netfly.R.color.white);
            view.setBackground(ResourcesCompat.getDrawable(getResources(), xyz.netfly.R.drawable.selector_tag_white, null));
        }
    }

    /**
     * The lambda keeps the index it was given, so this is called again whenever an index changes;
     * otherwise losing focus would restore the style for the old index.
     */
    public void setFilterFocusListener(View view, int index, TextView text, ImageView image) {
        view.setOnFocusChangeListener((v, hasFocus) -> updateFilterFocus(text, image, view, index, v, hasFocus));
    }

    /**
     * A focused chip always uses main_text, and losing focus restores the style that matches the
     * chip's index.
     */
    public final void updateFilterFocus(TextView text, ImageView image, View view, int index, View v, boolean hasFocus) {
        if (hasFocus) {
            text.setTextColor(ContextCompat.b(this, xyz.netfly.R.color.main_text));
            DensityUtils.setTintDrawable(image, xyz.netfly.R.drawable.drop_down, xyz.netfly.R.color.main_text);
        } else {
            styleFilterChip(view, index, text, image);
        }
    }

    // Moves focus from a filter chip down to the first grid item
    public final boolean onFilterKey(View v, int keyCode, KeyEvent event) {
        // Key code 20 is DPAD_DOWN and action 0 is ACTION_DOWN, so only the press of the down key
        // is handled, and it is consumed even when the list is empty.
        if (keyCode == 20 && event.getAction() == 0) {
            if (!videos.isEmpty()) {
                RecyclerView.LayoutManager layoutManager2 = binding.recyclerView.getLayoutManager();
                Objects.requireNonNull(layoutManager2);
                // findViewByPosition returns null if item 0 is not laid out, in which case focus
                // stays on the chip.
                View child = layoutManager2.findViewByPosition(0);
                if (child != null) {
                    child.requestFocus();
                    binding.recyclerView.scrollToPosition(0);
                }
            }
            return true;
        }
        return false;
    }

    public final void openRegionPicker(View view) {
        launchPicker(regionPicker, CommonUtils.PICKER_REGION, CommonUtils.getRegionLabels(regions), regionIndex);
    }

    public final void openOrderPicker(View view) {
        launchPicker(orderPicker, CommonUtils.PICKER_ORDER, CommonUtils.getOrderLabels(orders), orderIndex);
    }

    public final void openYearPicker(View view) {
        launchPicker(yearPicker, CommonUtils.PICKER_YEAR, CommonUtils.getYearLabels(years), yearIndex);
    }

    public final void openNetworkPicker(View view) {
        launchPicker(networkPicker, CommonUtils.PICKER_NETWORK, CommonUtils.getNetworkLabels(networks), networkIndex);
    }

    public final void openAudioPicker(View view) {
        launchPicker(audioPicker, CommonUtils.PICKER_AUDIO, audioLabels, audioIndex);
    }

    public final void openTagPicker(View view) {
        launchPicker(tagPicker, CommonUtils.PICKER_TAG, CommonUtils.getTagTitles(tags), tagIndex);
    }

    /**
     * The blur view is hidden first, so a cancelled picker or one that returns no data still
     * clears it.
     */
    public final void onFilterResult(int pickerType, ActivityResult result) {
        viewBinding.blurView.setVisibility(View.GONE);
        if (result == null || result.a() != android.app.Activity.RESULT_OK || result.getData() == null) return;

        // A result without "selectIndex" counts as index 0, the default entry of that filter.
        int selectIndex = result.getData().getIntExtra("selectIndex", 0);
        onFilterSelected(pickerType, selectIndex);
    }

    /**
     * Each branch does nothing when the same index is picked again; otherwise it stores the index,
     * re-binds the focus listener with it, updates the request value and label, and restarts
     * paging from page 1.
     */
    public void onFilterSelected(int pickerType, int selectIndex) {
        if (pickerType == CommonUtils.PICKER_TAG) {
            if (tagIndex == selectIndex) return;
            tagIndex = selectIndex;
            setFilterFocusListener(binding.tagFilter, selectIndex, binding.tagText, binding.tagArrow);
            categoryId = tags.get(selectIndex).getId();
            binding.tagText.setText(tags.get(selectIndex).getTitle());
            pageInfo.setPage(1);
            pageInfo.setHasMore(true);
            scrollPosition = 0;
            loadVideos();
        }

        if (pickerType == CommonUtils.PICKER_REGION) {
            if (regionIndex == selectIndex) return;
            regionIndex = selectIndex;
            setFilterFocusListener(binding.regionFilter, selectIndex, binding.regionText, binding.regionArrow);
            regionValue = regions.get(selectIndex).getValue();
            binding.regionText.setText(regions.get(selectIndex).getLabel());
            pageInfo.setPage(1);
            pageInfo.setHasMore(true);
            scrollPosition = 0;
            loadVideos();
        }

        if (pickerType == CommonUtils.PICKER_ORDER) {
            if (orderIndex == selectIndex) return;
            orderIndex = selectIndex;
            setFilterFocusListener(binding.orderFilter, selectIndex, binding.orderText, binding.orderArrow);
            orderValue = orders.get(selectIndex).getValue();
            binding.orderText.setText(orders.get(selectIndex).getLabel());
            pageInfo.setPage(1);
            pageInfo.setHasMore(true);
            scrollPosition = 0;
            loadVideos();
        }

        if (pickerType == CommonUtils.PICKER_YEAR) {
            if (yearIndex == selectIndex) return;
            yearIndex = selectIndex;
            setFilterFocusListener(binding.yearFilter, selectIndex, binding.yearText, binding.yearArrow);
            minYear = years.get(selectIndex).getMin();
            maxYear = years.get(selectIndex).getMax();
            binding.yearText.setText(years.get(selectIndex).getValue());
            pageInfo.setPage(1);
            pageInfo.setHasMore(true);
            scrollPosition = 0;
            loadVideos();
        }

        if (pickerType == CommonUtils.PICKER_NETWORK) {
            if (networkIndex == selectIndex) return;
            networkIndex = selectIndex;
            setFilterFocusListener(binding.networkFilter, selectIndex, binding.networkText, binding.networkArrow);
            networkId = networks.get(selectIndex).getId();
            binding.networkText.setText(networks.get(selectIndex).getValue());
            pageInfo.setPage(1);
            pageInfo.setHasMore(true);
            scrollPosition = 0;
            loadVideos();
        }

        if (pickerType == CommonUtils.PICKER_AUDIO) {
            if (audioIndex == selectIndex) return;
            audioIndex = selectIndex;
            setFilterFocusListener(binding.audioFilter, selectIndex, binding.audioText, binding.audioArrow);
            // Index 0 (all audio) sends no audio code; any other index maps its label back to a
            // code, e.g. index 1 gives the code for the "ENG" name.
            audioCode = selectIndex == 0 ? null : LanguageUtils.getInstance().getLanguageCode(audioLabels.get(selectIndex));
            binding.audioText.setText(audioLabels.get(selectIndex));
            pageInfo.setPage(1);
            pageInfo.setHasMore(true);
            scrollPosition = 0;
            loadVideos();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        viewBinding.backButton.setOnClickListener(v -> onBackClick(v));
        binding.refreshLayout.b0(layout -> onRefresh(layout));
        binding.refreshLayout.a0(layout -> onLoadMore(layout));
        // Drives paging from focus: selecting one of the last seven positions requests more, and
        // key presses at the grid's edges are held back.
        adapter.setOnItemEventListener(new ItemEventListener() {
            @Override
            public void onItemSelected(View view, int position) {
                scrollPosition = position;
                // With 21 items this fires for positions 14 to 20, the last row, and only while no
                // load is running and more pages are expected.
                if (position > videos.size() - 8 && !pageInfo.isLoading() && pageInfo.isHasMore()) {
                    binding.refreshLayout.z();
                }
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Hold focus on the last rows while the next page is loading
                if (pageInfo.isLoading() && keyCode == 20 && event.getAction() == 0 && position > videos.size() - 8) {
                    return true;
                }
                // Keep focus inside the grid at the last column
                if (CommonUtils.isRightKey(keyCode) && event.getAction() == 0 && position % 7 == 6) {
                    return true;
                }
                return ItemEventListener.super.onItemKey(view, keyCode, event, position);
            }
        });
    }

    /**
     * Clears the loading flag as well, so a refresh started during a page load is not blocked,
     * then reloads page 1.
     */
    public final void onRefresh(f_2 refreshLayout) {
        pageInfo.setPage(1);
        pageInfo.setHasMore(true);
        pageInfo.setLoading(false);
        scrollPosition = 0;
        loadVideos();
    }

    public final void onLoadMore(f_2 refreshLayout) {
        // A null first element means placeholders are still shown, so no next page is requested
        // before page 1 has rendered.
        if (!pageInfo.isLoading() && pageInfo.isHasMore() && !videos.isEmpty() && videos.get(0) != null) {
            pageInfo.setLoading(true);
            pageInfo.setPage(pageInfo.getPage() + 1);
            loadVideos();
        }
    }

    public final void loadVideos() {
        // Any call before applyCategory has filled these values returns here, including a refresh
        // started too early.
        if (orderValue == null || regionValue == null || networkId == 0 || minYear == null || maxYear == null) {
            return;
        }
        
        // Page 1 replaces the grid, so placeholders are shown while it loads; later pages keep the
        // current items.
        if (pageInfo.getPage() == 1) {
            binding.refreshLayout.W();
            showPlaceholders();
        }
        
        viewModel.loadVideos(this, sourceType, categoryId, 
                minYear, maxYear, regionValue, audioCode, networkId, orderValue, 
                pageInfo.getPage(), pageInfo.getPageSize());
        // The flag is true only during the observe call, so onVideosLoaded skips any value
        // delivered within that call and renders only values that arrive later.
        skipCachedVideos = true;
        viewModel.videoList.d(this, videos -> onVideosLoaded((List) videos));
        skipCachedVideos = false;
    }

    /**
     * Renders one result and then calls j on videoList, and loadVideos attaches the observer again
     * for the next request.
     */
    public final void onVideosLoaded(List videos) {
        if (skipCachedVideos) return;
        renderVideos(videos);
        viewModel.videoList.j(this);
    }

    /**
     * The loading flag is cleared before the null check, so a failed load still allows the next
     * page or a refresh.
     */
    public final void renderVideos(List videos) {
        CommonUtils.hideLoading();
        pageInfo.setLoading(false);
        if (videos == null) return;
        
        // A short page ends paging, e.g. 15 items against a page size of 21 sets hasMore to false.
        if (videos.size() < pageInfo.getPageSize()) {
            pageInfo.setHasMore(false);
        }
        
        // Later pages are appended and announced as an inserted range, while page 1 replaces the
        // placeholders and redraws the whole list.
        if (pageInfo.getPage() > 1) {
            this.videos.addAll(videos);

            if (!pageInfo.isHasMore()) {
                binding.refreshLayout.F();
            } else {
                binding.refreshLayout.D(500);
            }
            
            // The insert notice is posted, and onItemsInserted reads this.videos after the append,
            // so the start index is the old size.
            if (!this.videos.isEmpty() && scrollPosition < this.videos.size()) {
                binding.recyclerView.post(() -> onItemsInserted(videos));
            }
        } else {
            binding.refreshLayout.H(500);
            this.videos.clear();
            this.videos.addAll(videos);
            adapter.notifyDataSetChanged();
            
            if (!this.videos.isEmpty() && scrollPosition < this.videos.size()) {
                binding.recyclerView.post(() -> scheduleFocusRestore());
            }
        }
        
        // Evaluated after both branches, so the empty view shows only when page 1 returned
        // nothing.
        binding.emptyView.setVisibility(this.videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The start index is the new size minus the added count, e.g. 21 existing items plus 21 new
     * ones give an insert at 21 for 21 items.
     */
    public final void onItemsInserted(List videos) {
        adapter.notifyItemRangeInserted(this.videos.size() - videos.size(), videos.size());
        if (scrollPosition > 0) {
            binding.recyclerView.setSelection(scrollPosition);
        }
    }

    /**
     * Only TV builds restore the selection and make the chips focusable again after a 500 ms
     * delay.
     */
    public final void scheduleFocusRestore() {
        if (DeviceConfig.getInstance().isTv) {
            binding.recyclerView.setSelection(scrollPosition);
            new Handler().postDelayed(() -> makeFilterFocusable(), 500L);
        }
    }

    /**
     * Sets both flags on all six chips, in touch mode as well, so they can take focus again after
     * the grid is loaded.
     */
    public final void makeFilterFocusable() {
        binding.tagFilter.setFocusable(true);
        binding.regionFilter.setFocusable(true);
        binding.orderFilter.setFocusable(true);
        binding.yearFilter.setFocusable(true);
        binding.networkFilter.setFocusable(true);
        binding.audioFilter.setFocusable(true);
        binding.tagFilter.setFocusableInTouchMode(true);
        binding.regionFilter.setFocusableInTouchMode(true);
        binding.orderFilter.setFocusableInTouchMode(true);
        binding.yearFilter.setFocusableInTouchMode(true);
        binding.networkFilter.setFocusableInTouchMode(true);
        binding.audioFilter.setFocusableInTouchMode(true);
    }

    // Fills the grid with empty placeholder cells
    public final void showPlaceholders() {
        videos.clear();
        for (int i = 0; i < 21; i++) {
            videos.add(null);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is BACK; on non-phone devices it first moves focus from the grid back to the
        // tag chip, and a second press goes to the default handling.
        if (!DeviceConfig.getInstance().isPhone && keyCode == 4 && event.getAction() == 0) {
            // While only placeholders or no items are shown, back goes straight to the default
            // handling.
            if (videos.isEmpty() || videos.get(0) == null) {
                return super.onKeyDown(keyCode, event);
            }
            // Focus is moved only when none of the tag, region, order, year or network chips holds
            // it, and the grid scrolls to the top with it.
            if (!binding.tagFilter.hasFocus() && !binding.regionFilter.hasFocus() && !binding.orderFilter.hasFocus() && 
                !binding.yearFilter.hasFocus() && !binding.networkFilter.hasFocus()) {
                binding.tagFilter.requestFocus();
                binding.recyclerView.scrollToPosition(0);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().q(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().t(this);
    }

    /**
     * Sticky delivery can hand the same event object to this method again, so the identity check
     * lets each event object open the dialog only once, while a new event object opens it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(TagEvent event) {
        if (event == shownTagEvent) return;
        shownTagEvent = event;
        ConfirmDialog.show(this, new ConfirmCallback(this));
    }
}
