/*
 * Drives the left-hand menu of a live TV screen. A two-tab header switches between a menu panel
 * and a channel panel. The menu panel holds a category visibility list, settings and QR codes; the
 * channel panel belongs to LiveTvPresenter. A small list shows the current and next EPG programme.
 * init must run first: it builds the bindings, selects the channel tab and loads categories
 * through LiveViewModel. Dialog choices come back through small listener classes, and category
 * edits or refreshes set pendingReload so the channel tab reloads the next time it is shown.
 */
package com.syvenor.ui.live.tv;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import listener.ItemEventListener;

import com.syvenor.bean.LiveCategoryBean;
import com.syvenor.bean.LiveChannelBean;
import com.syvenor.bean.LiveEpgBean;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.view.DialogHelper;
import com.syvenor.view.VerticalSpaceDecoration;
import com.syvenor.viewmodel.LiveViewModel;

import playrecord.PlayRecordManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import live.adapter.EpgListAdapter;

import app.binding.ActivityLiveBinding;
import app.binding.LiveMenuCategoryBinding;
import app.binding.LiveMenuFeedbackBinding;
import app.binding.LiveMenuLeftBinding;
import app.binding.LiveMenuSettingsBinding;

import app.live.adapter.CategoryAdapter;

import callback.PlayerCallback;

import xyz.netfly.R;

public class ChannelPanelController {

    /**
     * Held weakly; every UI access calls get() and casts the result to whichever activity or
     * context type it needs.
     */
    public WeakReference activityRef;
    private LiveViewModel viewModel;
    /**
     * Set by setCallback; every use checks for null, so menu-close and setting-change notices are
     * dropped until a callback is set.
     */
    private PlayerCallback callback;

    private ActivityLiveBinding mainBinding;
    private LiveMenuLeftBinding menuBinding;
    /**
     * Inflated in init: the category visibility list shown under the first menu entry.
     */
    private LiveMenuCategoryBinding channelsBinding;
    private LiveMenuSettingsBinding settingsBinding;
    /**
     * Inflated in init: the panel with QR images shown under the third menu entry.
     */
    private LiveMenuFeedbackBinding qrBinding;

    private TvRecyclerView categoryList;
    private TvRecyclerView channelList;
    /**
     * Owns the channel tab's views and data; this class only swaps its root views into the
     * containers and forwards data and the callback to it.
     */
    private final LiveTvPresenter sidePanel = new LiveTvPresenter();
    /**
     * Which header tab is shown: -1 before init, 0 for the menu panel, 1 for the channel panel;
     * starting at -1 makes the first switchPanel call always render.
     */
    private int tabIndex = -1;
    /**
     * Which menu entry fills the right container: 0 categories, 1 settings, 2 the QR panel;
     * updateTabSelection mirrors it into each entry's selected state.
     */
    private int panelIndex = 0;
    /**
     * Set after a category visibility change or a finished refresh; showChannelsPanel clears it
     * and reloads, so the channel panel picks up changes only when shown again.
     */
    public boolean pendingReload = false;

    private CategoryAdapter categoryAdapter;
    /**
     * Every loaded category, hidden ones included, backing the visibility menu so that hidden
     * categories can still be switched back on.
     */
    private final List categories = new ArrayList<>();
    List favorites = new ArrayList<>();
    List recentChannels = new ArrayList<>();
    private EpgListAdapter channelAdapter;
    /**
     * Holds at most two programmes, the one airing now and the one after it, as filled by
     * showEpgPrograms.
     */
    private final List epgList = new ArrayList<>();
    /**
     * Maps ratio setting values to display labels; the picker relies on the key order and the
     * entry order of this map matching, so that a list position maps back to a key.
     */
    private Map ratioMap;

    /**
     * Used on the home row: a back or forward key-down is consumed so focus cannot move sideways
     * off it, and other keys get default handling.
     */
    private static boolean isSelectOrBack(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) return true;
        else if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) return true;
        return false;
    }

    /**
     * The presenter adds its recent-channels category once playback is ready.
     */
    public void onPlayerPrepared() {
        sidePanel.addRecentCategory();
    }

    /**
     * Highlights the channel tab, then puts the presenter's category view on the left and its
     * search view on the right; a reload waiting from menu edits or a refresh runs here.
     */
    private void showChannelsPanel() {
        mainBinding.menuIndicator.setVisibility(View.GONE);
        mainBinding.channelsIndicator.setVisibility(View.VISIBLE);
        mainBinding.menuTabIcon.setImageResource(R.mipmap.live_menu_unselect);
        mainBinding.menuTabText.setTextColor(((AppCompatActivity) activityRef.get()).getResources().getColor(R.color.black_9));
        mainBinding.menuTabText.setTypeface(null, Typeface.NORMAL);
        mainBinding.channelsTabIcon.setImageResource(R.mipmap.live_channels_select);
        mainBinding.channelsTabText.setTextColor(((AppCompatActivity) activityRef.get()).getResources().getColor(R.color.white));
        mainBinding.channelsTabText.setTypeface(null, Typeface.BOLD);

        mainBinding.leftContainer.removeAllViews();
        mainBinding.leftContainer.addView(sidePanel.getRootView());
        mainBinding.rightContainer.removeAllViews();
        mainBinding.rightContainer.addView(sidePanel.getSearchRootView());

        if (pendingReload) {
            pendingReload = false;
            loadCategories();
        }
    }

    /**
     * Highlights the menu tab, then resets to the categories entry; the performClick on
     * categoryText runs onCategoryTabClick, which fills the right container with the visibility
     * list.
     */
    private void showMenuPanel() {
        mainBinding.menuIndicator.setVisibility(View.VISIBLE);
        mainBinding.channelsIndicator.setVisibility(View.GONE);
        mainBinding.menuTabIcon.setImageResource(R.mipmap.live_menu_select);
        mainBinding.menuTabText.setTextColor(((AppCompatActivity) activityRef.get()).getResources().getColor(R.color.white));
        mainBinding.menuTabText.setTypeface(null, Typeface.BOLD);
        mainBinding.channelsTabIcon.setImageResource(R.mipmap.live_channels_unselect);
        mainBinding.channelsTabText.setTextColor(((AppCompatActivity) activityRef.get()).getResources().getColor(R.color.black_9));
        mainBinding.channelsTabText.setTypeface(null, Typeface.NORMAL);

        panelIndex = 0;
        updateTabSelection();
        mainBinding.leftContainer.removeAllViews();
        mainBinding.leftContainer.addView(menuBinding.getRoot());
        menuBinding.categoryText.performClick();
    }

    public LiveTvPresenter getChannelNavigator() {
        return sidePanel;
    }

    /**
     * activityRef must be set first because later steps read it. setupRecyclerViews must come
     * before bindMenuListeners, which sets a listener on the category adapter it creates.
     */
    public void init(AppCompatActivity activity, LiveViewModel vm, ActivityLiveBinding binding,
              LiveChannelBean channel, int categoryId) {
        activityRef = new WeakReference<>(activity);
        viewModel = vm;
        channelList = binding.epgListView;
        mainBinding = binding;
        ratioMap = CommonUtils.getAspectRatioOptions(activity);
        sidePanel.init(activity, vm, binding, channel, categoryId, this);

        menuBinding = LiveMenuLeftBinding.inflate(activity.getLayoutInflater());
        channelsBinding = LiveMenuCategoryBinding.inflate(activity.getLayoutInflater());
        settingsBinding = LiveMenuSettingsBinding.inflate(activity.getLayoutInflater());
        qrBinding = LiveMenuFeedbackBinding.inflate(activity.getLayoutInflater());
        menuBinding.versionText.setText(activity.getString(R.string.version) + ": 9.9.9");
        categoryList = channelsBinding.menuCategoryList;
        // Brand checks pick the QR images; the second QR image and its caption are shown for just
        // one brand value and hidden for all others.
        if (!AppUtils.getBrand().equals("rogue")) qrBinding.qrTgImage.setImageResource(R.mipmap.qrcode);
        if (AppUtils.getBrand().equals("zoku")) {
            qrBinding.qrWhatsappImage.setImageResource(R.mipmap.qr_what);
            qrBinding.qrWhatsappImage.setVisibility(View.VISIBLE);
            qrBinding.whatsappText.setVisibility(View.VISIBLE);
        } else {
            qrBinding.qrWhatsappImage.setVisibility(View.GONE);
            qrBinding.whatsappText.setVisibility(View.GONE);
        }

        // Opens on the channel tab; because tabIndex is still -1, this switch always renders.
        switchPanel(1);
        setupRecyclerViews();
        loadCategories();
        bindTabListeners();
        bindMenuListeners();
    }

    /**
     * onCategoriesLoaded removes all observers after the first delivery, so each call handles one
     * result and repeated calls do not pile up observers.
     */
    public void loadCategories() {
        CommonUtils.showLoadingToast((Context) activityRef.get());
        viewModel.loadChannels();
        viewModel.channelLiveData.observe((LifecycleOwner) activityRef.get(), channels -> {
                    onCategoriesLoaded((List) channels);
                });
    }

    public void bindTabListeners() {
        mainBinding.menuTab.setOnClickListener(v -> onTabMenuClick(v));
        mainBinding.menuTab.setOnKeyListener((v, keyCode, event) -> onTabMenuKey(v, keyCode, event));
        mainBinding.channelsTab.setOnClickListener(v -> onChannelsTabClick(v));
        mainBinding.channelsTab.setOnKeyListener((v, keyCode, event) -> onChannelsTabKey(v, keyCode, event));
    }

    private void bindMenuListeners() {
        // A click toggles that category's visibility in LiveManager and redraws its row; the
        // channel panel is rebuilt only on its next showing, through pendingReload.
        categoryAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View v, int position) {
                LiveCategoryBean category = (LiveCategoryBean) categories.get(position);
                LiveManager.getInstance().toggleSelectedCategory(category.getCategoryId());
                categoryAdapter.notifyItemChanged(position);
                pendingReload = true;
            }

            @Override
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
                // Forward or hardware back closes the whole menu, and backward moves focus to the
                // categories entry. Down on the last row is swallowed so focus stays in the list,
                // and up on the first row goes to the menu tab.
                if ((CommonUtils.isForwardKey(keyCode) || keyCode == KeyEvent.KEYCODE_BACK)
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (callback != null) callback.closeMenu();
                    return true;
                } else if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    menuBinding.categoryText.requestFocus();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && position == categories.size() - 1) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && position == 0) {
                    mainBinding.menuTab.requestFocus();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_MENU
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Menu key makes every hidden category visible again
                    for (LiveCategoryBean category : (List<LiveCategoryBean>) categories) {
                        if (LiveManager.getInstance().isCategoryVisible(category.getCategoryId())) continue;
                        LiveManager.getInstance().toggleSelectedCategory(category.getCategoryId());
                        categoryAdapter.notifyItemChanged(categories.indexOf(category));
                        pendingReload = true;
                    }
                    return true;
                }
                return false;
            }
        });
        menuBinding.categoryText.setOnClickListener(v -> onCategoryTabClick(v));
        menuBinding.settingsText.setOnClickListener(v -> onSettingsTabClick(v));
        menuBinding.feedbackText.setOnClickListener(v -> onExtraTabClick(v));
        // The key handler is attached to the third entry, so down from it reaches the home row.
        menuBinding.feedbackText.setOnKeyListener((v, keyCode, event) -> onSettingsTabKey(v, keyCode, event));
        menuBinding.homeLayout.setOnClickListener(v -> onCloseClick(v));
        menuBinding.homeLayout.setOnFocusChangeListener((v, hasFocus) -> onSettingFocusChange(v, hasFocus));
        menuBinding.homeLayout.setOnKeyListener((v, keyCode, event) -> isSelectOrBack(v, keyCode, event));
        // Each settings row closes the menu on forward or back. The subtitle row, at the top, also
        // sends up to the menu tab, and the refresh row, at the bottom, swallows down.
        settingsBinding.layoutSubtitleEnable.setOnKeyListener((v, keyCode, event) -> onMenuKey(v, keyCode, event));
        settingsBinding.layoutSubtitleEnable.setOnClickListener(v -> showSubtitlePicker(v));
        settingsBinding.layoutScreenRatio.setOnKeyListener((v, keyCode, event) -> onPickerBackKey(v, keyCode, event));
        settingsBinding.layoutCleanHistory.setOnKeyListener((v, keyCode, event) -> onSettingsBackKey(v, keyCode, event));
        settingsBinding.layoutScreenRatio.setOnClickListener(v -> showRatioPicker(v));
        settingsBinding.layoutCleanHistory.setOnClickListener(v -> confirmClearChannels(v));
        settingsBinding.layoutRefresh.setOnClickListener(v -> confirmRefreshChannels(v));
        settingsBinding.layoutRefresh.setOnKeyListener((v, keyCode, event) -> onRefreshKey(v, keyCode, event));
    }

    private void setupRecyclerViews() {
        // The EPG list gets 10dp gaps and the category list 5dp; item animators are switched off
        // so notify calls redraw rows without animation.
        VerticalSpaceDecoration channelDecoration = new VerticalSpaceDecoration(AppUtils.dpToPx(10.0F), 0, 0);
        VerticalSpaceDecoration categoryDecoration = new VerticalSpaceDecoration(AppUtils.dpToPx(5.0F), 0, 0);
        categoryList.setSelectedItemAtCentered(true);
        categoryList.setItemAnimator(null);
        categoryList.addItemDecoration(categoryDecoration);
        categoryAdapter = new CategoryAdapter(categories, (Activity) activityRef.get());
        categoryList.setAdapter(categoryAdapter);
        channelList.setSelectedItemAtCentered(true);
        channelList.setItemAnimator(null);
        channelList.addItemDecoration(channelDecoration);
        channelAdapter = new EpgListAdapter(epgList, (Activity) activityRef.get());
        channelList.setAdapter(channelAdapter);
    }

    /**
     * A null or empty result returns after the toast and observer are cleared, leaving the
     * previous lists untouched. For categories A (visible) and B (hidden), the presenter gets
     * [search, recent, favorites, A] and categories becomes [A, B].
     */
    private void onCategoriesLoaded(List channels) {
        CommonUtils.dismissToast();
        viewModel.channelLiveData.removeObservers((LifecycleOwner) activityRef.get());
        if (channels == null || channels.isEmpty()) return;
        List copy = new ArrayList<>();
        // Ids -3, -2 and -1 mark the three built-in entries; the third argument is -1 for search
        // and the list size for recent and favorites.
        copy.add(0, new LiveCategoryBean(-3, ((AppCompatActivity) activityRef.get()).getString(R.string.search), -1));
        // The recentChannels and favorites fields are replaced by fresh lists, which the presenter
        // also receives through setData.
        recentChannels = PlayRecordManager.getInstance((Context) activityRef.get()).getHistoryChannels();
        copy.add(1, new LiveCategoryBean(-2, ((AppCompatActivity) activityRef.get()).getString(R.string.recent), recentChannels.size()));
        favorites = PlayRecordManager.getInstance((Context) activityRef.get()).getFavoriteChannels();
        copy.add(2, new LiveCategoryBean(-1, ((AppCompatActivity) activityRef.get()).getString(R.string.favorites), favorites.size()));
        categories.clear();
        for (LiveCategoryBean cat : (List<LiveCategoryBean>) channels) {
            // Each category is cloned separately for the presenter's list and for the full menu
            // list.
            if (LiveManager.getInstance().isCategoryVisible(cat.getCategoryId())) copy.add(cat.clone());
            categories.add(cat.clone());
        }
        sidePanel.setData(copy, favorites, recentChannels);
    }

    private void onTabMenuClick(View v) {
        switchPanel(0);
    }

    /**
     * Forward moves focus to the channel tab and switches to it; back is consumed because the menu
     * tab is the leftmost.
     */
    private boolean onTabMenuKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            mainBinding.channelsTab.requestFocus();
            switchPanel(1);
            return true;
        } else if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return false;
    }

    private void onChannelsTabClick(View v) {
        switchPanel(1);
    }

    /**
     * Back moves to the menu tab and switches to it; forward is consumed because this tab is the
     * rightmost; down goes into the presenter's category list.
     */
    private boolean onChannelsTabKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            mainBinding.menuTab.requestFocus();
            switchPanel(0);
            return true;
        } else if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            sidePanel.focusCategoryList();
            return true;
        }
        return false;
    }

    /**
     * The home label turns white while its row has focus, and the dimmer colour otherwise.
     */
    private void onSettingFocusChange(View v, boolean hasFocus) {
        menuBinding.homeText.setTextColor(((AppCompatActivity) activityRef.get()).getResources().getColor(hasFocus ? R.color.white : R.color.black_9));
    }

    private boolean onMenuKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            mainBinding.menuTab.requestFocus();
            return true;
        } else if ((CommonUtils.isForwardKey(keyCode) || keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (callback != null) callback.closeMenu();
            return true;
        }
        return false;
    }

    /**
     * Position 0 means enabled, matching the label order in showSubtitlePicker; the choice is
     * stored, shown on the row and then reported to the callback.
     */
    void applySubtitleSetting(List choices, int index)  {
        PreferenceStore.getInstance().putBoolean("sp_live_subtitle_enable", index == 0);
        settingsBinding.tvSubtitleEnable.setText((CharSequence) choices.get(index));
        if (callback != null) callback.onSubtitleSettingChanged();
    }

    private void showSubtitlePicker(View v) {
        List choices = new ArrayList<>();
        String enabled = ((AppCompatActivity) activityRef.get()).getString(R.string.enabled);
        String disabled = ((AppCompatActivity) activityRef.get()).getString(R.string.disabled);
        choices.add(enabled);
        choices.add(disabled);
        // Subtitles count as enabled when nothing is stored, so index 0 is preselected.
        boolean subEnabled = PreferenceStore.getInstance().getBoolean("sp_live_subtitle_enable", Boolean.TRUE);
        int selected = 0;
        if (!subEnabled) selected = 1;
        DialogHelper.showPickerDialog((Activity) activityRef.get(),
                choices, selected, new SubtitleChoiceListener(this, choices));
    }

    private boolean onPickerBackKey(View v, int keyCode, KeyEvent event) {
        if ((CommonUtils.isForwardKey(keyCode) || keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (callback != null) callback.closeMenu();
            return true;
        }
        return false;
    }

    private boolean onSettingsBackKey(View v, int keyCode, KeyEvent event) {
        if ((CommonUtils.isForwardKey(keyCode) || keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (callback != null) callback.closeMenu();
            return true;
        }
        return false;
    }

    /**
     * The chosen position picks a key by position from the key set; picking the second label
     * stores and reports the second key.
     */
    void applyVideoRatio(List choices, int index) {
        int ratioValue = ((Integer[]) ratioMap.keySet().toArray(new Integer[0]))[index];
        PreferenceStore.getInstance().putInt("sp_live_video_ratio", ratioValue);
        settingsBinding.tvScreenRatio.setText((CharSequence) choices.get(index));
        if (callback != null) callback.onVideoRatioChanged(((Integer[]) ratioMap.keySet().toArray(new Integer[0]))[index]);
    }

    private void showRatioPicker(View v) {
        List choices = new ArrayList<>();
        for(Map.Entry pair : (Set<Map.Entry>) ratioMap.entrySet()) choices.add((String)pair.getValue());
        // Defaults to 4 when unset; the preselection is the position of that value's label, or -1
        // if the map has no entry for it.
        int currentRatio = PreferenceStore.getInstance().getInt("sp_live_video_ratio", 4);
        int selected = choices.indexOf(ratioMap.get(currentRatio));
        DialogHelper.showPickerDialog((Activity) activityRef.get(),
                choices, selected, new RatioChoiceListener(this, choices));
    }

    /**
     * Runs when the clear prompt is confirmed, through ClearConfirmListener; the stored history,
     * the local list and the presenter's recent category are all cleared.
     */
    void clearRecentChannels() {
        PlayRecordManager.getInstance((Context) activityRef.get()).reinsertHistories();
        recentChannels.clear();
        sidePanel.clearRecentCategory();
    }

    private void confirmClearChannels(View v) {
        DialogHelper.showConfirmPrompt((Activity) activityRef.get(),
                ((AppCompatActivity) activityRef.get()).getString(R.string.clean_channel_tip),
                new ClearConfirmListener(this));
    }

    /**
     * Runs when the refresh prompt is confirmed; RefreshListener handles the result by dismissing
     * the toast and setting pendingReload, without reloading here.
     */
    void reloadChannels() {
        CommonUtils.showLoadingToast((Context) activityRef.get());
        LiveManager.getInstance().fetchCategories(new RefreshListener(this));
    }

    private void confirmRefreshChannels(View v) {
        DialogHelper.showConfirmPrompt((Activity) activityRef.get(),
                ((AppCompatActivity) activityRef.get()).getString(R.string.refresh_channel_tip),
                new RefreshConfirmListener(this));
    }

    private boolean onRefreshKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else if ((CommonUtils.isForwardKey(keyCode) || keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (callback != null) callback.closeMenu();
            return true;
        }
        return false;
    }

    /**
     * notifyDataSetChanged redraws every row so that visibility toggles made earlier show up.
     */
    private void onCategoryTabClick(View v) {
        panelIndex = 0;
        updateTabSelection();
        mainBinding.rightContainer.removeAllViews();
        mainBinding.rightContainer.addView(channelsBinding.getRoot());
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Both setting labels are read from preferences again each time this entry opens, using the
     * same defaults as the pickers: enabled, and ratio 4.
     */
    private void onSettingsTabClick(View v) {
        panelIndex = 1;
        updateTabSelection();
        mainBinding.rightContainer.removeAllViews();
        mainBinding.rightContainer.addView(settingsBinding.getRoot());

        String enabled = ((AppCompatActivity) activityRef.get()).getString(R.string.enabled);
        String disabled = ((AppCompatActivity) activityRef.get()).getString(R.string.disabled);
        boolean subEnabled = PreferenceStore.getInstance().getBoolean("sp_live_subtitle_enable", Boolean.TRUE);
        settingsBinding.tvSubtitleEnable.setText(subEnabled ? enabled: disabled);

        int ratio = PreferenceStore.getInstance().getInt("sp_live_video_ratio", 4);
        settingsBinding.tvScreenRatio.setText((CharSequence) ratioMap.get(ratio));
        // Mirror the arrows for right-to-left Arabic layouts
        if (AppConfig.getInstance().getLocale().contains("ar")) {
            settingsBinding.arrowCleanHistory.setScaleX(-1);
            settingsBinding.arrowRefresh.setScaleX(-1);
            settingsBinding.arrowScreenRatio.setScaleX(-1);
            settingsBinding.arrowSubtitle.setScaleX(-1);
        }
    }

    private void onExtraTabClick(View v) {
        panelIndex = 2;
        updateTabSelection();
        mainBinding.rightContainer.removeAllViews();
        mainBinding.rightContainer.addView(qrBinding.getRoot());
    }

    /**
     * Down moves to the home row; forward is swallowed only while the QR panel is shown, so focus
     * stays on the entry.
     */
    private boolean onSettingsTabKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            menuBinding.homeLayout.requestFocus();
            return true;
        } else if (CommonUtils.isForwardKey(keyCode)
                && event.getAction() == KeyEvent.ACTION_DOWN
                && panelIndex == 2) return true;
        return false;
    }

    /**
     * The home row finishes the whole activity rather than just closing the menu.
     */
    private void onCloseClick(View v) {
        ((AppCompatActivity) activityRef.get()).finish();
    }

    private void focusTabMenu() {
        mainBinding.menuTab.requestFocus();
    }

    /**
     * On the menu tab, post delays the focus request until the view's queued work has run;
     * otherwise the presenter refreshes its channel page.
     */
    public void restoreFocus() {
        if (tabIndex == 0) {
            mainBinding.menuTab.post(() -> focusTabMenu());
        } else {
            sidePanel.refreshChannelPage();
        }
    }

    public void refreshFavorites() {
        sidePanel.loadFavorites();
    }

    /**
     * The list is cleared first so old programmes never linger, and it hides when there are no
     * programmes or none is airing. With five programmes and index 2 airing, it shows 2 and 3; if
     * index 4 is airing, only 4 is shown.
     */
    public void showEpgPrograms(List programs, boolean show) {
        if (channelAdapter == null) return;
        epgList.clear();
        channelAdapter.notifyDataSetChanged();
        if (programs == null || programs.isEmpty()) {
            channelList.setVisibility(View.GONE);
            return;
        }
        // show only sets the first visibility; the list is hidden again below if nothing is
        // airing.
        channelList.setVisibility(show ? View.VISIBLE : View.GONE);
        LiveEpgBean nowProgram = null;
        for (LiveEpgBean prog : (List<LiveEpgBean>) programs) {
            // The first programme whose start-to-end span includes the current time wins.
            if (CommonUtils.isNowBetween(prog.getStartTime(), prog.getEndTime())) {
                nowProgram = prog;
                break;
            }
        }
        if (nowProgram == null) {
            channelList.setVisibility(View.GONE);
            return;
        }
        epgList.add(nowProgram);
        int index = programs.indexOf(nowProgram);
        if (index >= 0 && index < programs.size() - 1) {
            LiveEpgBean next = (LiveEpgBean) programs.get(index + 1);
            epgList.add(next);
        }
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the list again only if the last showEpgPrograms call left entries in it.
     */
    public void updateEpgVisibility() {
        channelList.setVisibility(epgList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void updateTabSelection() {
        menuBinding.categoryText.setSelected(panelIndex == 0);
        menuBinding.settingsText.setSelected(panelIndex == 1);
        menuBinding.feedbackText.setSelected(panelIndex == 2);
    }

    /**
     * The presenter gets the same callback, so both panels report to one player callback.
     */
    public void setCallback(PlayerCallback cb) {
        callback = cb;
        sidePanel.setListener(cb);
    }

    public void setCurrentChannel(LiveChannelBean ch) {
        sidePanel.setCurrentChannel(ch);
    }

    /**
     * Choosing the tab already shown does nothing, so containers are not rebuilt and the menu
     * entry is not reset to categories.
     */
    public void switchPanel(int index) {
        if (index == tabIndex) return;
        tabIndex = index;
        if (index == 0) showMenuPanel();
        else showChannelsPanel();
    }
}
