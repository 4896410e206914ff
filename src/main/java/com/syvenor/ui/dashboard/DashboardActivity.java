/*
 * Runs a two-page dashboard. initListeners splits the dashboard items into two rows shown in a
 * ViewPager2 and registers the login launcher. initViews observes the view model's two login
 * LiveData streams, and initData attaches key and click listeners. The header (avatar, user name,
 * remaining-time badge) is refreshed from preferences on resume and after a login result, and by
 * sticky EventBus events delivered between onStart and onStop. D-pad keys at the edge of a row
 * change the pager page and then move focus through nested RecyclerViews using chained post calls.
 */
package com.syvenor.ui.dashboard;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syvenor.bean.DashboardBean;
import com.syvenor.library_view.autosize.AutoSize;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.ApiDataCacheUtils;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.ExpiryCountdown;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.SupportCheck;
import com.syvenor.utils.UpdateManager;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.AccountDialogs;
import com.syvenor.view.DebugMenu;
import com.syvenor.view.DialogHelper;
import com.syvenor.viewmodel.SnLoginViewModel;

import app.api.ApiClient;
import app.binding.ActivityDashboardBinding;
import dashboard.CategoryRowAdapter;
import dashboard.DashboardAdapter;
import dashboard.DashboardNavigator;
import model.CheckResultHolder;
import model.ErrorEvent;
import model.LogoutEvent;
import model.TitleEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashboardActivity extends BaseActivity<SnLoginViewModel, ActivityDashboardBinding> {
    /**
     * Holds the two page lists. It is filled once in initListeners, and each entry is a subList
     * view of the list from getDashboardItems, so an entry's index here equals its pager adapter
     * position.
     */
    public final List<List<DashboardBean>> dashboardLists = new ArrayList<>();
    public ActivityResultLauncher<Intent> loginLauncher;
    /**
     * Timer that runs the periodic GC task started in initListeners; onDestroy cancels it.
     */
    public Timer refreshTimer;
    /**
     * Stays null until initListeners runs; updateLastUpdateTimes checks for that, but initData
     * does not.
     */
    public CategoryRowAdapter pagerAdapter;

    @Override
    public ActivityDashboardBinding createViewBinding() {
        return ActivityDashboardBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<SnLoginViewModel> getViewModelClass() {
        return SnLoginViewModel.class;
    }

    /**
     * Callback for loginLauncher. The global density is re-applied for every result code, but the
     * header is refreshed only on RESULT_OK.
     */
    private void handleLoginResult(ActivityResult result) {
        AutoSize.autoConvertDensityOfGlobal(this);
        if (result.getResultCode() == RESULT_OK) {
            CommonUtils.checkSubscription(this);

            binding.ivHeader.setImageResource(CommonUtils.getAvatarResource());
            // Uses the stored account name, or sp_unid if the account is null or empty, and shows
            // only the text before the first "@", or the whole string if it has none.
            String account = PreferenceStore.getInstance().getString("sp_account", "");
            if (account == null || account.isEmpty()) {
                account = PreferenceStore.getInstance().getString("sp_unid", "");
            }
            binding.tvUsername.setText(account.split("@")[0]);
        }
    }

    /**
     * Bound to ivSettings in initData.
     */
    public final void onHelpClick(View view) {
        DebugMenu.showSettingsDialog(this);
    }

    /**
     * Bound to ivHeader: a logged-in user gets the account dialog, and anyone else is sent to
     * login through loginLauncher, which must already be registered.
     */
    public final void onLoginButtonClick(View view) {
        if (CommonUtils.isLoggedIn()) {
            AccountDialogs.showAccountDialog(this);
        } else {
            loginLauncher.launch(CommonUtils.createLoginIntent(DashboardActivity.this));
        }
    }

    /**
     * Bound to ivSubscription: a logged-in user sees the subscription dialog, and a logged-out
     * user gets the same login flow as the header button.
     */
    public final void onLogoutButtonClick(View view) {
        if (CommonUtils.isLoggedIn()) {
            AccountDialogs.showSubscriptionDialog(DashboardActivity.this);
        } else {
            loginLauncher.launch(CommonUtils.createLoginIntent(DashboardActivity.this));
        }
    }

    public static void exitApp() {
        exitProcess();
    }

    /**
     * System.exit(0) ends the whole process at once, so activity callbacks such as onDestroy do
     * not run.
     */
    public static void exitProcess() {
        System.exit(0);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Get app info on startup
        ApiClient.getInstance().getAppInfo();

        viewModel.checkSnLogin();

        // Swaps the two indicator dots: page 0 makes dot 1 white, and any other position makes dot
        // 2 white.
        binding.vpDashboard.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    binding.ivDashDot1.setBackgroundResource(xyz.netfly.R.drawable.shape_dot_white);
                    binding.ivDashDot2.setBackgroundResource(xyz.netfly.R.drawable.shape_dot_666);
                } else {
                    binding.ivDashDot1.setBackgroundResource(xyz.netfly.R.drawable.shape_dot_666);
                    binding.ivDashDot2.setBackgroundResource(xyz.netfly.R.drawable.shape_dot_white);
                }
            }
        });

        // Both observers remove themselves on their first value (see updateLoginState and
        // onSessionChanged), so each one reacts only once per activity instance.
        viewModel.snLoginLiveData.observe(this, this::updateLoginState);
        viewModel.loadLoginState(this);

        viewModel.loginLiveData.observe(this, this::onSessionChanged);
    }

    /**
     * Removes the observers before doing anything else, so later emissions are ignored. The
     * subscription is rechecked whatever the state; a logged-out user sees the login label in
     * place of a name.
     */
    public final void updateLoginState(Boolean isLoggedIn) {
        viewModel.snLoginLiveData.removeObservers(this);
        CommonUtils.checkSubscription(this);
        if (isLoggedIn) {
            binding.ivHeader.setImageResource(CommonUtils.getAvatarResource());
            String account = PreferenceStore.getInstance().getString("sp_account", "");
            if (account == null || account.isEmpty()) {
                account = PreferenceStore.getInstance().getString("sp_unid", "");
            }

            binding.tvUsername.setText(account.split("@")[0]);
        } else {
            binding.ivHeader.setImageResource(CommonUtils.getAvatarResource());
            binding.tvUsername.setText(xyz.netfly.R.string.login);
        }
    }

    /**
     * Runs only for a true value. It refreshes row timestamps on the main thread, then starts
     * initAppServices on a new plain thread, so the support, update and token calls happen off the
     * UI thread.
     */
    public final void onSessionChanged(Boolean isLoggedIn) {
        viewModel.loginLiveData.removeObservers(this);
        if (!isLoggedIn) {
            return;
        }

        updateLastUpdateTimes();
        new Thread(this::initAppServices).start();
    }

    public final void initAppServices() {
        SupportCheck.recheckSupport(this);
        UpdateManager.getInstance().checkForUpdate(this, false, false);
        // The token is requested only if the user is still logged in when this background work
        // runs.
        if (CommonUtils.isLoggedIn()) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(DashboardActivity::uploadFcmToken);
        }
    }

    /**
     * A failed token task is dropped silently; on success the token is posted with a null second
     * argument.
     */
    public static void uploadFcmToken(Task<String> task) {
        if (!task.isSuccessful()) {
            return;
        }
        String token = task.getResult();

        ApiClient.getInstance().postDeviceToken(token, null);
    }

    /**
     * This sticky event is not removed, so it is delivered again each time onStart re-registers,
     * and the countdown is refreshed on every start.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckResultHolder result) {
        ExpiryCountdown.getInstance().updateCountdown(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ErrorEvent event) {
        throw null;
    }

    /**
     * Removing the sticky event means one title is applied only once and is not replayed on the
     * next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TitleEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        CommonUtils.setRatingBadge(binding.llRemainTime, binding.tvRemainTime, binding.tvTriangle, event.title);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        binding.ivHeader.setImageResource(CommonUtils.getAvatarResource());
        binding.tvUsername.setText(getString(xyz.netfly.R.string.login));
        binding.llRemainTime.setVisibility(View.GONE);
    }

    /**
     * Key listener passed to pagerAdapter in initData. Item 2 is the last of the three items on
     * page 0, so a forward key there moves to page 1, and DPAD_LEFT on page 1's first item moves
     * back. Only ACTION_DOWN events are handled; any other key returns false so normal focus
     * search applies.
     */
    public final boolean onPageKey(View view, int keyCode, KeyEvent event, int pageIndex, int itemIndex) {
        if (pageIndex == 0 && itemIndex == 2 && CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Makes the three header buttons non-focusable for 200 ms while the pager scrolls, so
            // focus cannot land on them during the transition.
            binding.ivHeader.setFocusable(false);
            binding.ivSubscription.setFocusable(false);
            binding.ivSettings.setFocusable(false);
            new Handler().postDelayed(this::enableFocusableButtons, 200);

            binding.vpDashboard.setCurrentItem(1, true);
            // Posting waits until the page change has been applied before focusSecondPage walks
            // the nested views.
            binding.vpDashboard.post(this::focusSecondPage);
            return true;
        }

        if (pageIndex == 1 && itemIndex == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.ivHeader.setFocusable(false);
            binding.ivSubscription.setFocusable(false);
            binding.ivSettings.setFocusable(false);
            new Handler().postDelayed(this::enableFocusableViews, 200);

            binding.vpDashboard.setCurrentItem(0, true);
            binding.vpDashboard.post(this::focusFirstPageItems);
            return true;
        }
        return false;
    }

    public final void enableFocusableButtons() {
        binding.ivHeader.setFocusable(true);
        binding.ivSubscription.setFocusable(true);
        binding.ivSettings.setFocusable(true);
    }

    public final void enableFocusableViews() {
        binding.ivHeader.setFocusable(true);
        binding.ivSubscription.setFocusable(true);
        binding.ivSettings.setFocusable(true);
    }

    /**
     * Child 0 of a ViewPager2 is its internal RecyclerView, and each page's itemView is cast here
     * to that row's own RecyclerView. Only page 0's row is focused, and only if its holder is
     * already bound.
     */
    private void focusFirstRow() {
        RecyclerView recyclerView = (RecyclerView) binding.vpDashboard.getChildAt(0);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder != null) {
            RecyclerView rv = (RecyclerView) holder.itemView;
            rv.post(() -> focusFirstItem(rv));
        }
    }

    public static void focusFirstItem(@NonNull RecyclerView rv) {
        // Uses the layout manager's adapter position 0 rather than a child index; this throws if
        // the row has no layout manager.
        View v = Objects.requireNonNull(rv.getLayoutManager()).findViewByPosition(0);
        if (v != null) {
            v.requestFocus();
        }
    }

    /**
     * Each nested post waits one more pass, so the row RecyclerView has laid out its children
     * before focus is requested.
     */
    public final void focusFirstPageItems() {
        RecyclerView recyclerView = (RecyclerView) binding.vpDashboard.getChildAt(0);
        if (recyclerView != null) {
            recyclerView.post(() -> focusFirstPageTwo(recyclerView));
        }
    }

    public static void focusFirstPageTwo(@NonNull RecyclerView rv) {
        // getChildAt uses the index among attached child views, not the adapter position. Child 0
        // is taken as page 0's row when returning from page 1.
        RecyclerView rvSlot = (RecyclerView) rv.getChildAt(0);
        if (rvSlot != null) {
            rvSlot.post(() -> focusItemAtIndex2(rvSlot));
        }
    }

    public static void focusItemAtIndex2(@NonNull RecyclerView rv) {
        // Index 2 is the last item on page 0, which returns focus to the item the user left from.
        View v = rv.getChildAt(2);
        if (v != null) {
            v.requestFocus();
        }
    }

    public final void focusSecondPage() {
        RecyclerView recyclerView = (RecyclerView) binding.vpDashboard.getChildAt(0);
        if (recyclerView != null) {
            recyclerView.post(() -> focusPageOneItem(recyclerView));
        }
    }

    public static void focusPageOneItem(@NonNull RecyclerView rv) {
        // Child 1 is taken as page 1's row, and its first attached child receives focus.
        RecyclerView rvSlot = (RecyclerView) rv.getChildAt(1);
        if (rvSlot != null) {
            rvSlot.post(() -> focusItemAtIndex0(rvSlot));
        }
    }

    public static void focusItemAtIndex0(@NonNull RecyclerView rv) {
        View v = rv.getChildAt(0);
        if (v != null) {
            v.requestFocus();
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Uses pagerAdapter, which initListeners creates, so initListeners must have run before
        // this or the call fails on null.
        pagerAdapter.setKeyListener((view, keyCode, event, pageIndex, itemIndex) -> onPageKey(view, keyCode, event, pageIndex, itemIndex));

        binding.ivSettings.setOnClickListener(DashboardActivity.this::onHelpClick);
        binding.ivHeader.setOnClickListener(this::onLoginButtonClick);
        binding.ivSubscription.setOnClickListener(this::onLogoutButtonClick);

        // A launcher entry (Watch Next, trending channel) names a video: the splash hands it on.
        int videoId = getIntent().getIntExtra("videoId", 0);
        // A videoId of 0 or less, including a missing extra, opens nothing; sourceType defaults to
        // 0.
        if (videoId > 0) {
            CommonUtils.openVideoInfo(this, videoId, getIntent().getIntExtra("sourceType", 0));
        }
    }

    @Override
    public void initListeners() {
        Map<String, Object> params = new HashMap<>();
        // Parameters for the open_app analytics event, logged each time this method runs.
        params.put("device_type", DeviceTypeDetector.getInstance().getDeviceType());
        params.put("flavor_name", AppUtils.getBrand());
        params.put("version_name", "9.9.9");
        params.put("android_id", AppConfig.getInstance().getUserId());
        AnalyticsLogger.logEvent("open_app", params);

        // Hide subscription and QR code for the rogue brand
        if (AppUtils.getBrand().equals("rogue")) {
            binding.ivSubscription.setVisibility(View.GONE);
            binding.ivQrCode.setVisibility(View.GONE);
        }

        // Force garbage collection every 5 seconds, starting after 10 seconds
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Runtime.getRuntime().gc();
                System.gc();
            }
        }, 10000, 5000);

        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why it is called during setup rather than on click.
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleLoginResult);

        // Split dashboard items into 2 sections
        List<DashboardBean> mDashBoardList = CommonUtils.getDashboardItems(this);
        // This needs at least three items: with seven, page 0 gets items 0–2 and page 1 gets items
        // 3–6. With fewer than three, subList throws IndexOutOfBoundsException.
        dashboardLists.add(mDashBoardList.subList(0, 3));
        dashboardLists.add(mDashBoardList.subList(3, mDashBoardList.size()));
        pagerAdapter = new CategoryRowAdapter(dashboardLists, this);
        binding.vpDashboard.setAdapter(pagerAdapter);

        // Disable focus on child RecyclerViews
        for (int i = 0; i < binding.vpDashboard.getChildCount(); i++) {
            // Each child of the ViewPager2 is cast to RecyclerView, which holds for its internal
            // pager view.
            RecyclerView rv = (RecyclerView) binding.vpDashboard.getChildAt(i);
            rv.clearFocus();
            rv.setFocusable(false);
        }

        CommonUtils.setPagerFlingDuration(binding.vpDashboard, 200);

        // Focusing is posted so that the pager has bound page 0 before its row is looked up.
        binding.vpDashboard.post(this::focusFirstRow);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Only ACTION_DOWN for BACK opens the exit dialog and consumes the key; all other
            // keys, and BACK with any other action, go to the superclass.
            case KeyEvent.KEYCODE_BACK -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    DialogHelper.showExitDialog(this, new DashboardNavigator());
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK triggers a subscription recheck; other results do
        // nothing here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            CommonUtils.checkSubscription(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events arrive only while the
        // activity is visible; sticky events posted meanwhile are delivered on the next register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isLoggedIn = CommonUtils.isLoggedIn();
        // The avatar is always refreshed, but the name is set only when logged in; a logged-out
        // label comes from updateLoginState or the LogoutEvent handler.
        binding.ivHeader.setImageResource(CommonUtils.getAvatarResource());
        if (isLoggedIn) {
            String account = PreferenceStore.getInstance().getString("sp_account", "");
            if (account == null || account.isEmpty()) {
                account = PreferenceStore.getInstance().getString("sp_unid", "");
            }

            binding.tvUsername.setText(account.split("@")[0]);
        }

        updateLastUpdateTimes();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Returns early until initListeners has filled the lists and created the adapter.
     */
    public final void updateLastUpdateTimes() {
        if (dashboardLists == null || dashboardLists.isEmpty() || pagerAdapter == null) {
            return;
        }
        // Use per-source fallback timestamps and update on the specific row's adapter
        long fileTime = LiveManager.getInstance().getFileLastModified();
        long cacheTime = ApiDataCacheUtils.getInstance().getLastModified();
        for (List<DashboardBean> dashboardBeans : dashboardLists) {
            for (DashboardBean dashboardBean : dashboardBeans) {
                // Each bean gets the file timestamp when its source type is 6, and the API cache
                // timestamp otherwise.
                long fallbackTime = (dashboardBean.getSourceType() == 6) ? fileTime : cacheTime;
                dashboardBean.setLastUpdateTime(fallbackTime);

                // Find the row adapter and update only this item
                RecyclerView pagerRv = (RecyclerView) binding.vpDashboard.getChildAt(0);
                if (pagerRv != null) {
                    // The row position is the index of the list in dashboardLists and the item
                    // position is the bean's index in that list. Rows whose holder is not bound
                    // are skipped, so only visible rows are redrawn.
                    RecyclerView.ViewHolder rowHolder = pagerRv.findViewHolderForAdapterPosition(dashboardLists.indexOf(dashboardBeans));
                    RecyclerView rowRv = rowHolder != null ? (RecyclerView) rowHolder.itemView : null;
                    if (rowRv != null && rowRv.getAdapter() != null) {
                        ((DashboardAdapter) rowRv.getAdapter()).refreshUpdateTime(dashboardBeans.indexOf(dashboardBean));
                    }
                }
            }
        }
    }
}
