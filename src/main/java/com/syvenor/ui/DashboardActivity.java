/*
 * Drives a two-page dashboard screen: a ViewPager2 whose pages are rows of dashboard items, plus
 * avatar, subscription and settings buttons above them. setupViews starts loading the config and
 * user info and observes the view model. The first config result refreshes item timestamps and
 * starts services on a background thread. initData splits the items into two rows, installs the
 * pager adapter and schedules initial focus; bindListeners dereferences pagerAdapter, which only
 * initData assigns, so initData must run first. D-pad keys switch pages through chains of posted
 * focus calls, and sticky EventBus events, received only between onStart and onStop, update the
 * account views.
 */
package com.syvenor.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syvenor.bean.DashboardBean;
import com.syvenor.data.AccountRepository;
import com.syvenor.library_view.autosize.AutoSize;
import com.syvenor.utils.ApiDataCacheUtils;
import com.syvenor.utils.AnalyticsTracker;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppInitializer;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceInfo;
import com.syvenor.utils.DialogManager;
import com.syvenor.utils.DisplayUtils;
import com.syvenor.utils.LiveManager;
import com.syvenor.utils.PrefsHelper;
import com.syvenor.utils.ServiceStarter;
import com.syvenor.view.ActivityLauncher;
import com.syvenor.view.SettingsDialog;
import com.syvenor.view.UserDialogs;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.DashboardViewModel;

import databinding.DashboardBinding;

import event.CheckResultEvent;
import event.DialogShownEvent;
import event.LoginStateEvent;
import event.ViewStateEvent;

import dialog.ExitConfirmDialog;

import adapter.DashboardPagerAdapter;
import adapter.DashboardRowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.netfly.R;

public class DashboardActivity extends BaseActivity<DashboardViewModel, DashboardBinding> {
    /**
     * Null until initData creates it, which refreshItemTimes checks before touching rows.
     */
    public DashboardPagerAdapter pagerAdapter;
    /**
     * Repeating timer started in initData and cancelled in onDestroy.
     */
    public Timer gcTimer;
    /**
     * Always two rows after initData: the first three dashboard items, then the rest, as subList
     * views of one list. A row's index here is also the child index used to find its RecyclerView
     * in refreshItemTimes.
     */
    public final List<List<DashboardBean>> dashboardRows = new ArrayList<>();
    /**
     * Registered in initData; avatar and subscription clicks use it to open login when signed out,
     * with the result going to handleLoginResult.
     */
    public ActivityResultLauncher<Intent> launcher;

    @Override
    public Class<DashboardViewModel> getViewModelClass() {
        return DashboardViewModel.class;
    }

    @Override
    public DashboardBinding inflateBinding() {
        return DashboardBinding.inflate(getLayoutInflater());
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // The repository is initialized before the view model starts loading config and user info.
        AccountRepository.getInstance().initialize();
        viewModel.loadConfig();

        // Drives the two indicator dots; any position other than 0 counts as the second page.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    binding.dotFirst.setBackgroundResource(R.drawable.shape_dot_white);
                    binding.dotSecond.setBackgroundResource(R.drawable.shape_dot_666);
                } else {
                    binding.dotFirst.setBackgroundResource(R.drawable.shape_dot_666);
                    binding.dotSecond.setBackgroundResource(R.drawable.shape_dot_white);
                }
            }
        });

        // Runs on every loginStatus emission, so the avatar and account text follow each change.
        viewModel.loginStatus.observe(this, loggedIn -> updateLoginState((Boolean) loggedIn));
        viewModel.loadUserInfo(this);
        // Handled once: onInitReady removes the observers on the first value.
        viewModel.configResult.observe(this, ready -> onInitReady((Boolean) ready));
    }

    /**
     * Both branches take the avatar from CommonUtils; only the text differs, stored account name
     * versus the login label.
     */
    public final void updateLoginState(Boolean loggedIn) {
        CommonUtils.refreshUserInfo(this);
        if (loggedIn) {
            binding.avatarView.setImageResource(CommonUtils.getAvatarRes());
            binding.accountText.setText(PrefsHelper.getInstance().getString("sp_account", ""));
        } else {
            binding.avatarView.setImageResource(CommonUtils.getAvatarRes());
            binding.accountText.setText(R.string.login);
        }
    }

    public final void onInitReady(Boolean configLoaded) {
        // Observers are removed before the flag is read, so a false result also ends config
        // callbacks and then skips timestamps and services.
        viewModel.configResult.removeObservers(this);
        if (!configLoaded) return;
        refreshItemTimes();
        // Service setup runs off the main thread; initServices touches no views.
        new Thread(this::initServices).start();
    }

    public final void initServices() {
        AppInitializer.init(this);
        ServiceStarter.getInstance().start(this, false, false);
        if (CommonUtils.isLoggedIn()) {
            // The push token is fetched only for signed-in users, and the completion listener
            // uploads it.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> uploadPushToken(task));
        }
    }

    public static void uploadPushToken(Task<String> task) {
        // A failed token task is dropped; nothing here retries it.
        if (!task.isSuccessful()) return;
        String token = task.getResult();
        AccountRepository.getInstance().updatePushToken(token, null);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Every item key event in the pager reaches handleDpadNavigation with its page and row
        // positions.
        pagerAdapter.setOnItemKeyListener((view, keyCode, event, position, childPosition) ->
                this.handleDpadNavigation(view, keyCode, event, position, childPosition));

        binding.settingsView.setOnClickListener(this::onSettingsClick);
        binding.avatarView.setOnClickListener(this::onAvatarClick);
        binding.subscriptionView.setOnClickListener(this::onSubscriptionClick);

        // Focus listeners swap each icon between its selected and unselected images.
        binding.settingsView.setOnFocusChangeListener(this::onSettingsFocusChange);
        binding.subscriptionView.setOnFocusChangeListener(this::onSubFocusChange);
    }

    // Moves between the two pager pages when the key leaves the edge row of a page.
    public final boolean handleDpadNavigation(View view, int keyCode, KeyEvent event, int pagerPosition, int rowPosition) {
        // Right key on row 2 of page 0 goes to page 1. Only ACTION_DOWN is matched, so the key
        // release does not switch again; returning true consumes the key.
        if (pagerPosition == 0 && rowPosition == 2 && CommonUtils.isRightKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The top buttons stop being focusable for 200 ms, matching the pager scroll duration,
            // so focus cannot land on them mid-scroll.
            disableOuterFocusable();
            new Handler().postDelayed(this::restoreFocusables, 200);
            binding.viewPager.setCurrentItem(1, true);
            // Focus goes to the first item of page 1 through posted steps, each waiting for
            // layout: inner RecyclerView, then page child 1, then its child 0.
            binding.viewPager.post(this::postFocusSecondRow);
            return true;
        }
        // Left key on row 0 of page 1 returns to page 0 and focuses its item 2, the last of the
        // three items placed there.
        if (pagerPosition == 1 && rowPosition == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            disableOuterFocusable();
            new Handler().postDelayed(this::restoreFocusablesLeft, 200);
            binding.viewPager.setCurrentItem(0, true);
            binding.viewPager.post(this::postFocusNextRow);
            return true;
        }
        // Other keys fall through to the default focus handling.
        return false;
    }

    private void disableOuterFocusable() {
        binding.avatarView.setFocusable(false);
        binding.subscriptionView.setFocusable(false);
        binding.settingsView.setFocusable(false);
    }

    public final void restoreFocusables() {
        binding.avatarView.setFocusable(true);
        binding.subscriptionView.setFocusable(true);
        binding.settingsView.setFocusable(true);
    }

    /**
     * Same effect as restoreFocusables, used on the leftward switch.
     */
    public final void restoreFocusablesLeft() {
        binding.avatarView.setFocusable(true);
        binding.subscriptionView.setFocusable(true);
        binding.settingsView.setFocusable(true);
    }

    public final void postFocusSecondRow() {
        // Child 0 of a ViewPager2 is its internal RecyclerView; its children are the attached page
        // views, ordered by layout, not by adapter position.
        RecyclerView pager = (RecyclerView) binding.viewPager.getChildAt(0);
        if (pager != null) pager.post(() -> postFocusChildAt0(pager));
    }

    public static void postFocusChildAt0(RecyclerView pager) {
        // Child 1 is the second attached page; null when it has not been laid out, and then
        // nothing is focused.
        RecyclerView row = (RecyclerView) pager.getChildAt(1);
        if (row != null) row.post(() -> focusChildAt0(row));
    }

    public static void focusChildAt0(RecyclerView row) {
        View child = row.getChildAt(0);
        if (child != null) child.requestFocus();
    }

    public final void postFocusNextRow() {
        RecyclerView pager = (RecyclerView) binding.viewPager.getChildAt(0);
        if (pager != null) pager.post(() -> postFocusChildAt2(pager));
    }

    public static void postFocusChildAt2(RecyclerView pager) {
        // Child 0 is the first attached page, which is page 0 after scrolling back.
        RecyclerView row = (RecyclerView) pager.getChildAt(0);
        if (row != null) row.post(() -> focusChildAt2(row));
    }

    public static void focusChildAt2(RecyclerView row) {
        // Index 2 is the third item, the last one in the first row.
        View child = row.getChildAt(2);
        if (child != null) child.requestFocus();
    }

    public final void onSettingsClick(View v) {
        SettingsDialog.show(this);
    }

    public final void onAvatarClick(View v) {
        // When signed out, both the avatar and the subscription button open the login screen
        // through launcher.
        if (CommonUtils.isLoggedIn()) UserDialogs.showAccount(this);
        else launcher.launch(CommonUtils.getLoginIntent(this));
    }

    public final void onSubscriptionClick(View v) {
        if (CommonUtils.isLoggedIn()) UserDialogs.showSubscription(this);
        else launcher.launch(CommonUtils.getLoginIntent(this));
    }

    public final void onSettingsFocusChange(View v, boolean hasFocus) {
        binding.settingsView.setImageResource(hasFocus ? R.mipmap.dash_setting_select : R.mipmap.dash_setting_unselect);
    }

    public final void onSubFocusChange(View v, boolean hasFocus) {
        binding.subscriptionView.setImageResource(hasFocus ? R.mipmap.dash_sub_select : R.mipmap.dash_sub_unselect);
    }

    /**
     * Stamps each item with a last update time and has its row adapter rebind it. Source type 6
     * items take the live cache timestamp and all others take the API cache time. Nothing happens
     * before initData fills the rows.
     */
    public final void refreshItemTimes() {
        if (dashboardRows == null || dashboardRows.isEmpty() || pagerAdapter == null) return;
        long cacheLastModified = LiveManager.getInstance().getCacheLastModified();
        long cacheUpdateTime = ApiDataCacheUtils.getInstance().getCacheUpdateTime();

        for (List<DashboardBean> beans : dashboardRows) {
            for (DashboardBean bean : beans) {
                if (bean.getSourceType() == 6) {
                    bean.setLastUpdateTime(cacheLastModified);
                } else {
                    bean.setLastUpdateTime(cacheUpdateTime);
                }
                // A row whose page view is not attached still gets the new time but is not redrawn
                // here.
                RecyclerView pager = (RecyclerView) binding.viewPager.getChildAt(0);
                if (pager != null) {
                    // The row's index in dashboardRows serves as the child index in the inner
                    // RecyclerView.
                    RecyclerView row = (RecyclerView) pager.getChildAt(dashboardRows.indexOf(beans));
                    if (row != null && row.getAdapter() != null) {
                        ((DashboardRowAdapter) row.getAdapter()).updateItem(beans.indexOf(bean));
                    }
                }
            }
        }
    }

    @Override
    public void initData() {
        // Logs an open-app analytics event with device type, flavor, version name and Android ID.
        Map<String, String> map = new HashMap<>();
        map.put("device_type", AppConfig.getInstance().getDeviceType());
        map.put("flavor_name", DisplayUtils.getFlavorName());
        map.put("version_name", "2.1.8");
        map.put("android_id", DeviceInfo.getInstance().getAndroidId());
        AnalyticsTracker.logEvent("open_app", map);

        // The rogue flavor hides the subscription button and its label.
        if (DisplayUtils.getFlavorName().equals("rogue")) {
            binding.subscriptionView.setVisibility(View.GONE);
            binding.subscriptionLabel.setVisibility(View.GONE);
        }

        // Requests garbage collection every 2 seconds, starting after 10 seconds.
        gcTimer = new Timer();
        gcTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Runtime.getRuntime().gc();
                System.gc();
            }
        }, 10000, 2000);

        // The activity result API accepts registration only before the activity is started, so
        // initData must run before onStart.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleLoginResult);

        // Needs at least three items or subList(0, 3) throws; for example seven items give rows of
        // three and four.
        List<DashboardBean> list = CommonUtils.getDashboardItems(this);
        dashboardRows.add(list.subList(0, 3));
        dashboardRows.add(list.subList(3, list.size()));
        pagerAdapter = new DashboardPagerAdapter(dashboardRows, this);
        binding.viewPager.setAdapter(pagerAdapter);

        // Right after setAdapter the ViewPager2's children are its own internal views; clearing
        // their focus leaves focus to the items inside.
        for (int i = 0; i < binding.viewPager.getChildCount(); i++) {
            RecyclerView row = (RecyclerView) binding.viewPager.getChildAt(i);
            row.clearFocus();
            row.setFocusable(false);
        }

        // The 200 ms scroll matches the 200 ms delay before the buttons become focusable again.
        CommonUtils.setScrollDuration(binding.viewPager, 200);
        // Posted so focus is requested after the pager's first layout.
        binding.viewPager.post(this::postFocusFirstItem);
    }

    public final void postFocusFirstItem() {
        // Adapter position 0 is page 0, whose itemView is itself a RecyclerView; a null holder
        // means that page is not bound yet and nothing is focused.
        RecyclerView row = (RecyclerView) binding.viewPager.getChildAt(0);
        RecyclerView.ViewHolder holder = row.findViewHolderForAdapterPosition(0);
        if (holder != null) {
            RecyclerView recyclerView = (RecyclerView) holder.itemView;
            recyclerView.post(() -> focusFirstItem(recyclerView));
        }
    }

    public static void focusFirstItem(RecyclerView rv) {
        // Unlike the getChildAt lookups above, this finds the item by adapter position.
        View child = rv.getLayoutManager().findViewByPosition(0);
        if (child != null) child.requestFocus();
    }

    /**
     * Reapplies AutoSize's global density after the login screen returns. On RESULT_OK the account
     * text shows the stored name up to the first '@', so "abc@x" shows "abc".
     */
    private void handleLoginResult(ActivityResult result) {
        AutoSize.autoConvertDensityOfGlobal(this);
        if (result.getResultCode() == RESULT_OK) {
            CommonUtils.refreshUserInfo(this);
            binding.avatarView.setImageResource(CommonUtils.getAvatarRes());
            binding.accountText.setText(PrefsHelper.getInstance().getString("sp_account", "").split("@")[0]);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(DialogShownEvent event) {
        // Removed first so that the next register in onStart does not show the dialog again.
        EventBus.getDefault().removeStickyEvent(event);
        DialogManager.getInstance().show(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CheckResultEvent event) {
        // A check result resets the views to the signed-out look and hides the info panel.
        EventBus.getDefault().removeStickyEvent(event);
        binding.avatarView.setImageResource(CommonUtils.getAvatarRes());
        binding.accountText.setText(getString(R.string.login));
        binding.infoLayout.setVisibility(View.GONE);
        CommonUtils.refreshUserInfo(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ViewStateEvent event) {
        // Consume the sticky event and refresh the account info views.
        EventBus.getDefault().removeStickyEvent(event);
        CommonUtils.showAccountInfo(binding.infoLayout, binding.infoTitle, binding.infoContent, event.info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(LoginStateEvent loginStateEvent) {
        // Reload the account info when the login state was updated.
        if (loginStateEvent.type == 2) {
            EventBus.getDefault().removeStickyEvent(loginStateEvent);
            viewModel.loadUserInfo(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 arrives through the older result callback, separate from launcher.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            CommonUtils.refreshUserInfo(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer's thread, so no GC requests continue after the activity is
        // destroyed.
        if (gcTimer != null) gcTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on ACTION_DOWN shows the exit confirmation dialog instead of finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityLauncher.showDialog(this, new ExitConfirmDialog());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean loggedIn = CommonUtils.isLoggedIn();
        binding.avatarView.setImageResource(CommonUtils.getAvatarRes());
        // Signed out, the text set elsewhere is left unchanged; signed in, it shows the stored
        // account up to the first '@'.
        if (loggedIn) binding.accountText.setText(PrefsHelper.getInstance().getString("sp_account", "").split("@")[0]);
        refreshItemTimes();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so sticky events posted while stopped
        // are delivered on return.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
