/*
 * Runs the main screen, which has a resizable side menu of nine navigation items and a container
 * that shows one page fragment at a time. Each page is added once, tagged with its tab name, and
 * after that is only hidden and shown. At startup the view model's auto-login and init run behind
 * a loading indicator until initReady delivers true. The screen then lands on the home tab and
 * starts update checks and push-token upload on a background thread. Clicks, D-pad keys, back
 * presses and EventBus events all move between tabs through the shared fields currentTab and
 * selectedNavView, followed by switchToCurrentTab. Touch resizing, the open and close animations
 * and focus handling all read and write drawerOpen.
 */
package com.syvenor.ui.main;

import app.list.SettingsFragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.api.ApiClient;
import app.binding.HomeActivityBinding;
import callback.FocusCallback;
import app.dialog.ExitCallback;
import app.history.HistoryPage;
import app.home.category.CategoryFragment;
import app.search.ui.SearchFragment;
import app.subscription.SubscriptionFragment;
import app.ui.mylist.MyListFragment;
import app.user.HelpFragment;
import app.user.UserFragment;

import base.BaseFragment;

import cloud.ui.CloudPage;

import com.google.firebase.messaging.FirebaseMessaging;
import com.syvenor.bean.CmsCategory;
import com.syvenor.library_view.autosize.AutoSize;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.SupportCheck;
import com.syvenor.utils.UpdateManager;
import com.syvenor.view.DialogHelper;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.AutoLoginViewModel;

import model.CheckResultHolder;
import model.ListChangedEvent;
import model.LogoutEvent;
import model.TextEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.android.gms.tasks.Task;

import xyz.netfly.R;

/**
 * The activity listens for keys, clicks and focus changes on every nav item. It implements
 * FocusCallback so that pages can hand focus back to the menu.
 */
public class HomeActivity extends BaseActivity<AutoLoginViewModel, HomeActivityBinding> implements View.OnKeyListener,
        View.OnClickListener, View.OnFocusChangeListener, FocusCallback {
    /**
     * Set true when an expand animation ends or when a drag passes 275dp, and false when a
     * collapse ends or a drag ends below that. expandDrawer and collapseDrawer return early on
     * this flag, so a flag that disagrees with the real width turns a toggle into a no-op.
     */
    public boolean drawerOpen = false;
    /**
     * Name of the page being shown, also used as its fragment tag. Values such as "home",
     * "history" and "my_list" must match the creation switch in switchToCurrentTab and the tag
     * lookups in onKeyDown and notifyTabShown.
     */
    public String currentTab = "home";
    /**
     * Registered in initListeners. It is launched when a login-only tab is chosen while logged
     * out, and on logout. Its result is handled by onLoginResult.
     */
    public ActivityResultLauncher loginLauncher;
    /**
     * The highlighted nav item. resetNavIcons reads its id to restore the unselected style, so it
     * must still point at the old item when that reset runs. It stays null until the first tab is
     * chosen, and while it is null onNavItemSelected ignores every item.
     */
    public View selectedNavView;
    /**
     * Tab committed by the last completed switchToCurrentTab. It starts empty while currentTab
     * starts as "home", so the first switch always runs.
     */
    public String lastTab = "";
    /**
     * Forces switchToCurrentTab to run even when the tab has not changed. Only the home branch
     * clears it, right before it calls the page's initListeners again.
     */
    public boolean needsTabReload = false; // 标记是否需要重新加载内容

    @Override
    public HomeActivityBinding createViewBinding() {
        return HomeActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen, so the name shown follows the stored account after
        // returning from other screens.
        boolean isLogin = CommonUtils.isLoggedIn();

        if (binding == null) {
            binding = HomeActivityBinding.inflate(getLayoutInflater());
        }

        if (isLogin) {
            // The label is the part of the stored account before the first "@", so "name@host"
            // shows as "name". An account without "@" is shown whole, and an account that is not
            // stored gives an empty label.
            binding.tvUser.setText(PreferenceStore.getInstance().getString(
                    "sp_account", "").split("@")[0]);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so the subscribers below get events only
        // while the screen is started. All four subscriptions are sticky, so the latest event of
        // each type is delivered again on every register unless something removes it. Only the
        // TextEvent and LogoutEvent handlers remove theirs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        super.initData();

        // 设置侧边栏拖动监听
        binding.sideMenu.setOnTouchListener((view, event) -> onDrawerTouch(view, event));

        // 设置菜单项点击事件
        binding.ivLogo.setOnClickListener(view -> onNavLogoClick(view));

        // Each of the nine items gets the same key, click and focus listeners. A new item also
        // needs entries in setFocusableAll, resetNavIcons, onNavItemSelected,
        // onMessageEvent(TextEvent) and focusCurrentTab.
        binding.llUser.setOnKeyListener(this);
        binding.llHistory.setOnKeyListener(this);
        binding.llSearch.setOnKeyListener(this);
        binding.llHome.setOnKeyListener(this);
        binding.llMyCloud.setOnKeyListener(this);
        binding.llSubscription.setOnKeyListener(this);
        binding.llMyList.setOnKeyListener(this);
        binding.llSetting.setOnKeyListener(this);
        binding.llHelp.setOnKeyListener(this);

        binding.llUser.setOnClickListener(this);
        binding.llHistory.setOnClickListener(this);
        binding.llSearch.setOnClickListener(this);
        binding.llHome.setOnClickListener(this);
        binding.llMyCloud.setOnClickListener(this);
        binding.llSubscription.setOnClickListener(this);
        binding.llMyList.setOnClickListener(this);
        binding.llSetting.setOnClickListener(this);
        binding.llHelp.setOnClickListener(this);

        binding.llUser.setOnFocusChangeListener(this);
        binding.llHistory.setOnFocusChangeListener(this);
        binding.llSearch.setOnFocusChangeListener(this);
        binding.llHome.setOnFocusChangeListener(this);
        binding.llMyCloud.setOnFocusChangeListener(this);
        binding.llSubscription.setOnFocusChangeListener(this);
        binding.llMyList.setOnFocusChangeListener(this);
        binding.llSetting.setOnFocusChangeListener(this);
        binding.llHelp.setOnFocusChangeListener(this);
    }

    @Override
    public Class getViewModelClass() {
        return AutoLoginViewModel.class;
    }

    @Override
    public void initViews() {
        super.initViews();

        // The nav items start unfocusable so that D-pad focus cannot reach the menu while the page
        // is loading. resetToHome makes them focusable again 2 seconds after it runs.
        setFocusableAll(false);

        // Limited mode skips API init and login and shows home at once. Otherwise the loading
        // indicator stays up until onInitReady receives true.
        if (CommonUtils.isLimitedMode()) {
            resetToHome();
        } else {
            String processingStr = getString(R.string.init);
            CommonUtils.showLoading(this, processingStr);
            ApiClient.getInstance().init();
            viewModel.autoLogin();
            // Both observers use this activity as the lifecycle owner. Each handler removes its
            // own observer, so only the first accepted value is acted on.
            viewModel.accountChecked.observe(this, aBoolean -> onAccountChecked((Boolean) aBoolean));
            viewModel.init(this);
            viewModel.initReady.observe(this, aBoolean -> onInitReady((Boolean) aBoolean));
        }
    }

    /**
     * Removes its observer on the first value, whatever that value is, and then refreshes the user
     * info.
     */
    public final void onAccountChecked(Boolean aBoolean) {
        viewModel.accountChecked.removeObservers(HomeActivity.this);
        CommonUtils.refreshUserInfo(HomeActivity.this);
    }

    public final void onInitReady(Boolean aBoolean) {
        // A false value leaves the observer attached and the loading indicator up. Startup
        // finishes only when a true value arrives.
        if (!aBoolean) {
            return;
        }

        viewModel.initReady.removeObservers(HomeActivity.this);

        CommonUtils.hideLoading();


        // 恢复主页
        resetToHome();

        // 启动服务和推送
        new Thread(() -> {
            // This runs after the home page has been shown, so the support check, update check and
            // token request never hold up the first screen.
            initServicesAndPush();
        }).start();

    }

    /**
     * Runs on the thread started in onInitReady. The FCM token is requested only when the user is
     * logged in, and its completion is handed to subscribeFcmTopic.
     */
    public final void initServicesAndPush() {
        SupportCheck.check(this);
        UpdateManager.getInstance().checkUpdate(this, false, false);

        if (CommonUtils.isLoggedIn()) {
            FirebaseMessaging.getInstance()
                    .getToken()
                    .addOnCompleteListener(task -> HomeActivity.subscribeFcmTopic(task));
        }
    }

    /**
     * Nothing is uploaded when the token task failed. Otherwise its result is sent with no
     * callback.
     */
    public static void subscribeFcmTopic(Task<String> task) {
        if (!task.isSuccessful()) {
            return;
        }
        final String token = task.getResult();
        ApiClient.getInstance().uploadPushToken(token, null);
    }

    /**
     * Uses the event only as a signal that the account check is done. It hides the loading
     * indicator and reloads the avatar and name label from stored state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CheckResultHolder checkResultHolder) {
        CommonUtils.hideLoading();
        binding.ivAvatar.setImageResource(CommonUtils.getAvatarRes());
        if (CommonUtils.isLoggedIn()) {
            binding.tvUser.setText(PreferenceStore.getInstance().getString("sp_account", "").split("@")[0]);
        }
    }

    /**
     * Resizes the menu by dragging. ACTION_DOWN records the raw X and the current width. Each
     * ACTION_MOVE sets the width to the start width plus the horizontal distance, clamped to
     * 170–380dp, and ACTION_UP snaps by the 275dp threshold. Example: starting 200dp wide and
     * dragging 100dp right gives 300dp, which is above 275, so the open logo shows and drawerOpen
     * becomes true. ACTION_DOWN must return true for the move and up events to arrive.
     */
    public final boolean onDrawerTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getRawX();
                touchStartWidth = binding.sideMenu.getWidth();
                return true;

            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - touchStartX;
                int newWidth = (int) (touchStartWidth + deltaX);

                // 限制最小最大宽度
                newWidth = Math.max(AppUtils.dp2px(170.0F), Math.min(AppUtils.dp2px(380.0F), newWidth));

                ViewGroup.LayoutParams params = binding.sideMenu.
                        getLayoutParams();
                params.width = newWidth;
                binding.sideMenu
                        .setLayoutParams(params);

                // 根据宽度切换 logo
                if (newWidth > AppUtils.dp2px(275.0F)) {
                    binding.ivLogo.setImageResource(R.mipmap.main_logo_open);
                } else {
                    binding.ivLogo.setImageResource(R.mipmap.main_logo_close);
                }

                drawerOpen = newWidth > AppUtils.dp2px(275.0F);
                return true;

            case MotionEvent.ACTION_UP:
                // ACTION_MOVE already set drawerOpen from the same 275dp threshold. The expand or
                // collapse call here therefore returns early in the usual case, and the menu keeps
                // the width the drag gave it.
                boolean shouldExpand = binding.sideMenu.getWidth() > AppUtils.dp2px(275.0F);
                if (shouldExpand) {
                    expandDrawer();
                } else {
                    collapseDrawer();
                }
                return true;
        }
        return false;
    }

    /**
     * The pointer's raw X and the menu width in pixels at ACTION_DOWN. Each move is measured from
     * these values, not from the previous move.
     */
    public float touchStartX;
    public float touchStartWidth;

    /**
     * Toggles by the flag, not by the measured width.
     */
    private void onNavLogoClick(View view){
        if (drawerOpen) {
            collapseDrawer();
        } else {
            expandDrawer();
        }
    }

    /**
     * Animates from 170 to 380dp over 300 ms, and always starts at 170 even after a drag made the
     * menu wider. drawerOpen becomes true only when the animation ends, so the logo and the flag
     * change together.
     */
    public final void expandDrawer() {
        if (drawerOpen) {
            return;
        }

        ValueAnimator anim = ValueAnimator.ofInt(170, 380);
        anim.setDuration(300);
        anim.addUpdateListener(a -> onDrawerExpandUpdate(a));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.ivLogo.setImageResource(R.mipmap.main_logo_open);
                drawerOpen = true;
            }
        });
        anim.start();
    }

    /**
     * The animator yields dp values, so each frame converts to pixels and reassigns the layout
     * params to request a new layout; for example, 275 becomes dp2px(275).
     */
    public final void onDrawerExpandUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = binding.sideMenu.getLayoutParams();
        params.width = AppUtils.dp2px(
                (Integer) animation.getAnimatedValue());
        binding.sideMenu.setLayoutParams(params);
    }

    /**
     * Mirror of expandDrawer: animates from 380 to 170dp in 300 ms and clears drawerOpen when the
     * animation ends. It does nothing while drawerOpen is false, including while an expand
     * animation is still running.
     */
    public final void collapseDrawer() {
        if (!drawerOpen) {
            return;
        }

        ValueAnimator anim = ValueAnimator.ofInt(380, 170);
        anim.setDuration(300);
        anim.addUpdateListener(a -> onDrawerCollapseUpdate(a));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.ivLogo.setImageResource(R.mipmap.main_logo_close);
                drawerOpen = false;
            }
        });
        anim.start();
    }

    /**
     * Same per-frame dp-to-pixel width update as onDrawerExpandUpdate, used for the collapse.
     */
    public final void onDrawerCollapseUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = binding.sideMenu.getLayoutParams();
        params.width = AppUtils.dp2px(
                (Integer) animation.getAnimatedValue());
        binding.sideMenu.setLayoutParams(params);
    }

    private void onLoginResult(ActivityResult result) {
        // The density conversion is reapplied for every result. Only RESULT_OK goes on to refresh
        // the user and return the menu to home; any other result leaves the current tab in place.
        AutoSize.autoConvertDensityOfGlobal(this);
        if (result.getResultCode() == RESULT_OK) {
            CommonUtils.refreshUserInfo(HomeActivity.this);
            binding.ivAvatar.setImageResource(CommonUtils.getAvatarRes());
            binding.tvUser.setText(PreferenceStore.getInstance().getString(
                    "sp_account", "").split("@")[0]);

            resetNavIcons();
            currentTab = "home";
            // selectedNavView moves to home only after resetNavIcons has cleared the old item's
            // style. If lastTab is already "home" and no reload is pending, switchToCurrentTab
            // does nothing and only notifyTabShown takes effect.
            selectedNavView = binding.llHome;
            setTabStyle(binding.tvHome,
                    R.color.main_color,
                    Typeface.BOLD);
            CommonUtils.setTabIcon(binding.ivHome, currentTab);
            switchToCurrentTab();
            notifyTabShown();
        }
    }

    /**
     * Runs for any result from the language screen. It repeats initViews, which outside limited
     * mode shows loading again, reruns init and auto-login, and adds fresh observers.
     */
    public final void onLanguageSelected(ActivityResult result) {
        initViews();
    }

    @Override
    public void initListeners() {
        // Limited mode hides the user, cloud, subscription and settings items, and the "zoku"
        // flavor below hides user, subscription and cloud. The focus handling in onKey depends on
        // which items remain visible.
        if (CommonUtils.isLimitedMode()) {
            binding.llUser.setVisibility(View.GONE);
            binding.llMyCloud.setVisibility(View.GONE);
            binding.llSubscription.setVisibility(View.GONE);
            binding.llSetting.setVisibility(View.GONE);
        } else {
            // After 10 s and then every 5 s, the timer thread asks the runtime for garbage
            // collection. onDestroy cancels the timer.
            gcTimer = new Timer();
            gcTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Runtime.getRuntime().gc();
                    System.gc();
                }
            }, 10000, 5000);

            // Parameters for the open_app analytics event, sent once each time this method runs
            // outside limited mode.
            Map param = new HashMap();
            param.put("device_type", DeviceTypeDetector.getInstance().getDeviceType());
            param.put("flavor_name", AppUtils.getFlavor());
            param.put("version_name", "9.9.9");
            param.put("android_id", AppConfig.getInstance().getAndroidId());
            AnalyticsLogger.logEvent("open_app", param);
        }

        if (AppUtils.getFlavor().equals("zoku")) {
            binding.llUser.setVisibility(View.GONE);
            binding.llSubscription.setVisibility(View.GONE);
            binding.llMyCloud.setVisibility(View.GONE);
        }


        // The logo starts in its closed form, matching drawerOpen's initial false.
        binding.ivLogo.setImageResource(R.mipmap.main_logo_close);
        // registerForActivityResult has to run before the activity reaches STARTED, which is why
        // both launchers are created here rather than when first needed.
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onLoginResult((ActivityResult) result));


        binding.ivAvatar.setImageResource(CommonUtils.getAvatarRes());

        //语言
        if (!CommonUtils.isLimitedMode()) {
            // The launcher is only kept locally. It opens the language screen when no language has
            // been saved, and its result reruns initViews.
            ActivityResultLauncher languageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onLanguageSelected((ActivityResult) result));

            // 判断是否需要选择语言
            String savedLanguage = PreferenceStore.getInstance().getString("sp_language", "");
            if (savedLanguage.isEmpty()) {
                Intent intent = new Intent(this, SetDefaultLanguageActivity.class);
                languageLauncher.launch(intent);
            }
        }
    }



    /**
     * Does nothing while selectedNavView is null or when the item is already selected. While
     * logged out, history (except on the "zoku" flavor), user and subscription open the login
     * screen and return early, so the old highlight stays. For other cases the new tab is shown
     * and styled first. resetNavIcons then clears the old item, which selectedNavView still names,
     * and finally selectedNavView moves to view.
     */
    public final void onNavItemSelected(View view) {
        if (selectedNavView != null && selectedNavView.getId() != view.getId()) {

            boolean isLogin = CommonUtils.isLoggedIn();

            switch (view.getId()) {
                case R.id.ll_setting:
                    currentTab = "setting";
                    switchToCurrentTab();
                    setTabStyle(binding.tvSetting,
                            R.color.main_color,
                            Typeface.BOLD);
                    CommonUtils.setTabIcon(binding.ivSetting, currentTab);
                    break;

                case R.id.ll_history:
                    if (!isLogin && !AppUtils.getFlavor().equals("zoku")) {
                        // 不登录，且不是 zoku 版本才拦截
                        Intent loginIntent = CommonUtils.getLoginIntent(this);
                        loginLauncher.launch(loginIntent);
                        return;
                    }

                    currentTab = "history";
                    switchToCurrentTab();
                    setTabStyle(binding.tvHistory,
                            R.color.main_color,
                            Typeface.BOLD);
                    CommonUtils.setTabIcon(binding.ivHistory, currentTab);

                    break;

                case R.id.ll_user:
                    if (!isLogin) {
                        Intent loginIntent = CommonUtils.getLoginIntent(this);
                        loginLauncher.launch(loginIntent);
                        return;
                    }
                    currentTab = "user";
                    setTabStyle(binding.tvUser,
                            R.color.main_color,
                            Typeface.BOLD);
                    switchToCurrentTab();
                    break;

                case R.id.ll_search:
                    currentTab = "search";
                    switchToCurrentTab();
                    setTabStyle(binding.tvSearch,
                            R.color.main_color,
                            Typeface.BOLD);
                    CommonUtils.setTabIcon(binding.ivSearch, currentTab);
                    break;

                case R.id.ll_home:
                    currentTab = "home";
                    switchToCurrentTab();
                    setTabStyle(binding.tvHome,
                            R.color.main_color,
                            Typeface.BOLD);
                    CommonUtils.setTabIcon(binding.ivHome, currentTab);
                    break;

                case R.id.ll_my_cloud:
                    currentTab = "cloud";
                    switchToCurrentTab();
                    setTabStyle(binding.tvMyCloud,
                            R.color.main_color,
                            Typeface.BOLD);
                    CommonUtils.setTabIcon(binding.ivMyCloud, currentTab);
                    break;

                case R.id.ll_subscription:
                    if (!isLogin) {
                        Intent loginIntent = CommonUtils.getLoginIntent(this);
                        loginLauncher.launch(loginIntent);
                        return;
                    }
                    currentTab = "subscription";
                    setTabStyle(binding.tvSubscription,
                            R.color.main_color,
                            Typeface.BOLD);
                    switchToCurrentTab();
                    CommonUtils.setTabIcon(binding.ivSubscription, currentTab);
                    break;

                case R.id.ll_my_list:
                    currentTab = "my_list";
                    switchToCurrentTab();
                    setTabStyle(binding.tvMyList,
                            R.color.main_color,
                            Typeface.BOLD);
                    CommonUtils.setTabIcon(binding.ivMyList, currentTab);
                    break;

                case R.id.ll_help:
                    currentTab = "help";
                    switchToCurrentTab();
                    setTabStyle(binding.tvHelp,
                            R.color.main_color,
                            Typeface.BOLD);
                    CommonUtils.setTabIcon(binding.ivHelp, currentTab);
                    break;

                // An id not listed here changes no tab, but still falls through to the reset,
                // which moves the highlight record to view.
                default:
                    break;
            }

            resetNavIcons();
            selectedNavView = view;
        }
    }

    /**
     * Restores the grey, normal-weight label and the unselected icon of whichever item
     * selectedNavView names; for the user item only the label is restyled. Callers must run this
     * before overwriting selectedNavView, or the old item stays highlighted.
     */
    public final void resetNavIcons() {
        if (selectedNavView == null) return;

        switch(selectedNavView.getId()) {
            case R.id.ll_user:
                setTabStyle(binding.tvUser,
                        R.color.black_6,
                        Typeface.NORMAL);
                break;

            case R.id.ll_search:
                setTabStyle(binding.tvSearch,
                        R.color.black_6,
                        Typeface.NORMAL);
                binding.ivSearch.setImageResource(R.mipmap.main_search_unselect);
                break;

            case R.id.ll_home:
                setTabStyle(binding.tvHome,
                        R.color.black_6,
                        Typeface.NORMAL);
                binding.ivHome.setImageResource(R.mipmap.main_home_unselect);
                break;

            case R.id.ll_history:
                setTabStyle(binding.tvHistory,
                        R.color.black_6,
                        Typeface.NORMAL);
                binding.ivHistory.setImageResource(R.mipmap.main_history_unselect);
                break;

            case R.id.ll_my_cloud:
                setTabStyle(binding.tvMyCloud,
                        R.color.black_6,
                        Typeface.NORMAL);
                binding.ivMyCloud.setImageResource(R.mipmap.main_cloud_unselect);
                break;

            case R.id.ll_subscription:
                setTabStyle(binding.tvSubscription,
                        R.color.black_6,
                        Typeface.NORMAL);
                binding.ivSubscription.setImageResource(R.mipmap.main_subscrition_unselect);
                break;

            case R.id.ll_my_list:
                setTabStyle(binding.tvMyList,
                        R.color.black_6,
                        Typeface.NORMAL);
                binding.ivMyList.setImageResource(R.mipmap.main_mylist_unselect);
                break;

            case R.id.ll_setting:
                setTabStyle(binding.tvSetting,
                        R.color.black_6,
                        Typeface.NORMAL);
                binding.ivSetting.setImageResource(R.mipmap.main_setting_unselect);
                break;

            case R.id.ll_help:
                setTabStyle(binding.tvHelp,
                        R.color.black_6,
                        Typeface.NORMAL);
                binding.ivHelp.setImageResource(R.mipmap.main_help_unselect);
                break;
        }
    }

    /**
     * Used after startup and in limited mode. The My List item is only made visible here, when the
     * list has entries. Hiding it again is left to the ListChangedEvent handler.
     */
    public final void resetToHome() {
        resetNavIcons();
        selectedNavView = binding.llHome;
        currentTab = "home";
        switchToCurrentTab();
        notifyTabShown();
        setTabStyle(binding.tvHome,
                R.color.main_color,
                Typeface.BOLD);
        CommonUtils.setTabIcon(binding.ivHome, currentTab);

        if (!CommonUtils.getMyList().isEmpty()) {
            binding.llMyList.setVisibility(View.VISIBLE);
        }

        // new Handler() binds to the calling thread's looper, which is the main thread for the
        // callers in this class, so enableFocusables runs on the UI thread 2000 ms later.
        new Handler().postDelayed(() -> enableFocusables(), 2000);
    }

    /**
     * Ends the whole process with status 0 through System.exit, without finishing activities.
     */
    public static void exitApp() {
        forceExit();
    }

    public static void forceExit() {
        System.exit(0);
    }

    /**
     * DPAD_UP on the search item in limited mode, where the user item is hidden, or on the user
     * item otherwise, is consumed. DPAD_DOWN on help is consumed too. This stops focus from
     * leaving the menu vertically at those items. Center selects on key down. Left acts on key up
     * and, while the drawer is closed, pulls focus back to the current tab's item. Right on key
     * down calls notifyTabShown. Other keys return false and get default handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isLimitedMode()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP &&
                    event.getAction() == KeyEvent.ACTION_DOWN &&
                    v.getId() == binding.llSearch.getId()) {
                return true;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP &&
                    event.getAction() == KeyEvent.ACTION_DOWN &&
                    v.getId() == binding.llUser.getId()) {
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.
                getAction() == KeyEvent.ACTION_DOWN &&
                v.getId() == binding.llHelp.getId()) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            onNavItemSelected(v);
            return true;
        } else if (CommonUtils.isLeftKey(keyCode) && event.getAction() == KeyEvent.ACTION_UP) {
            if (!drawerOpen) {
                focusCurrentTab();
            }
            return true;
        } else if (CommonUtils.isRightKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            notifyTabShown();
            return  true;
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The home page can take it first through isBackIntercepted. On
        // any other tab, back returns to home. On home, limited mode finishes the activity, and
        // otherwise the exit dialog opens.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Fragment 优先处理
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTab);
            // Only "home" is ever tagged with a CategoryFragment, so this check applies only on
            // the home tab.
            if (fragment instanceof CategoryFragment && ((CategoryFragment) fragment).isBackIntercepted()) {
                return true;
            }

            if (!Objects.equals(currentTab, "home")) {
                resetNavIcons();
                currentTab = "home";
                selectedNavView = binding.llHome;
                setTabStyle(binding.tvHome,
                        R.color.main_color,
                        Typeface.BOLD);
                CommonUtils.setTabIcon(binding.ivHome, currentTab);
                switchToCurrentTab();
                notifyTabShown();
            } else if (CommonUtils.isLimitedMode()) {
                finish();
            } else {
                DialogHelper.showExitDialog(this, new ExitCallback());
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clicking the item that is already selected toggles the drawer, and onNavItemSelected then
     * ignores it because the ids match. Clicking another item switches tabs and leaves the drawer
     * alone.
     */
    @Override
    public void onClick(View v) {
        if (selectedNavView == v) {
            if (!drawerOpen) {
                expandDrawer();
            } else {
                collapseDrawer();
            }
        }
        onNavItemSelected(v);
    }

    /**
     * Whenever focus reaches any nav item the drawer opens. Losing focus does not close it;
     * notifyTabShown does that.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            expandDrawer();
        }
    }

    public final void enableFocusables() {
        setFocusableAll(true);
    }

    /**
     * Enabling is skipped on phones, so the items stay unfocusable there after initViews.
     * Disabling always applies. Both plain focus and touch-mode focus are switched.
     */
    private void setFocusableAll(boolean focusable) {
        if (focusable && DeviceTypeDetector.getInstance().isPhone) {
            return;
        }

        binding.llUser.setFocusable(focusable);
        binding.llHistory.setFocusable(focusable);
        binding.llSearch.setFocusable(focusable);
        binding.llHome.setFocusable(focusable);
        binding.llMyCloud.setFocusable(focusable);
        binding.llSubscription.setFocusable(focusable);
        binding.llMyList.setFocusable(focusable);
        binding.llSetting.setFocusable(focusable);
        binding.llHelp.setFocusable(focusable);

        binding.llUser.setFocusableInTouchMode(focusable);
        binding.llHistory.setFocusableInTouchMode(focusable);
        binding.llSearch.setFocusableInTouchMode(focusable);
        binding.llHome.setFocusableInTouchMode(focusable);
        binding.llMyCloud.setFocusableInTouchMode(focusable);
        binding.llSubscription.setFocusableInTouchMode(focusable);
        binding.llMyList.setFocusableInTouchMode(focusable);
        binding.llSetting.setFocusableInTouchMode(focusable);
        binding.llHelp.setFocusableInTouchMode(focusable);
    }

    /**
     * Created only outside limited mode, which is why onDestroy checks it for null.
     */
    public Timer gcTimer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gcTimer != null) {
            gcTimer.cancel();
        }
    }

    /**
     * Resolves a colour resource id, not a colour value, and keeps the default font family with
     * the given style.
     */
    public final void setTabStyle(TextView textView, int color, int style) {
        textView.setTextColor(ContextCompat.getColor(this, color));
        textView.setTypeface(Typeface.DEFAULT, style);
    }

    /**
     * Hides every added fragment, then shows the one tagged currentTab, or creates one and adds it
     * to R.id.container under that tag. Hidden pages stay added, so their state survives tab
     * changes. The method returns early when the tab equals lastTab and no reload is pending, or
     * when the activity is finishing or destroyed. lastTab is updated only after a commit.
     */
    public final void switchToCurrentTab() {
        // 如果当前tab没变，且不需要重新加载，直接返回
        if (lastTab.equals(currentTab) && !needsTabReload) {
            return;
        }

        if (isFinishing() || isDestroyed()) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.
                beginTransaction();

        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }

        // 获取或创建当前 Fragment
        Fragment fragment = fragmentManager.findFragmentByTag(currentTab);
        // An existing page gets initListeners again only in these cases: home when its categories
        // are empty or a reload is pending, and my_list, subscription, history and setting. Cloud,
        // search, help and user are only shown.
        if (fragment != null) {
            transaction.show(fragment);
            transaction.commit();

            if (Objects.equals(currentTab, "home")) {
                CategoryFragment categoryFragment = (CategoryFragment) fragment;
                if (!categoryFragment.categories.isEmpty()) {
                    // The background follows the selected category: source type 5 uses the
                    // shadow_kid drawable and any other type uses bg_color. selectedIndex must be
                    // a valid index into categories.
                    int type = ((CmsCategory) categoryFragment.categories.get(categoryFragment.selectedIndex)).getSourceType();
                    setBackgroundRes(type == 5 ? R.drawable.shadow_kid : R.color.bg_color);
                    if (needsTabReload) {
                        needsTabReload = false;
                        categoryFragment.initListeners();
                    }
                } else {
                    categoryFragment.initListeners();
                }
            } else {
                setBackgroundRes(R.color.bg_color);

                BaseFragment baseFragment = (BaseFragment) fragment;
                if (Objects.equals(currentTab, "my_list") || Objects.equals(currentTab, "subscription") || Objects.equals(currentTab, "history") || Objects.equals(currentTab, "setting")) {
                    baseFragment.initListeners();
                }
            }
        } else {
            // The home page receives "sourceType" from the launching intent, with 1 when the
            // intent has none. A tab name not listed here leaves fragment null, and the method
            // returns before the commit. The hides are then dropped and lastTab stays as it was.
            switch (currentTab) {
                case "home":
                    fragment = new CategoryFragment();

                    Bundle bundle = new Bundle();
                    bundle.putInt("sourceType", getIntent().getIntExtra("sourceType", 1));
                    fragment.setArguments(bundle);
                    break;

                case "my_list":
                    fragment = new MyListFragment();
                    break;

                case "history":
                    fragment = new HistoryPage();
                    break;

                case "cloud":
                    fragment = new CloudPage();
                    break;

                case "search":
                    fragment = new SearchFragment();
                    break;

                case "subscription":
                    fragment = new SubscriptionFragment();
                    break;

                case "setting":
                    fragment = new SettingsFragment();
                    break;

                case "help":
                    fragment = new HelpFragment();
                    break;

                case "user":
                    fragment = new UserFragment();
                    break;
            }

            if (fragment == null) {
                return;
            }

            setBackgroundRes(R.color.bg_color);
            // Added under currentTab as tag, so later lookups by tab name find this instance
            // instead of creating another.
            transaction.add(R.id.container, fragment, currentTab);
            transaction.commit();
        }

        // Recorded only when a show or add was committed, which keeps the early-return check above
        // accurate.
        lastTab = currentTab;
    }

    @Override
    public void setBackgroundRes(int resId) {
        // Replaces the background of the whole layout root, so the menu and the page area change
        // together.
        binding.getRoot()
                .setBackgroundResource(resId);
    }

    /**
     * Collapses an open drawer, then calls onPageShow on the current page after 300 ms, the same
     * length as the collapse animation. Nothing happens while no fragment with that tag is found.
     */
    public final void notifyTabShown() {
        String fragmentTag = currentTab;
        BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager()
                .findFragmentByTag(fragmentTag);

        if (baseFragment == null) {
            return;
        }

        if (drawerOpen) collapseDrawer();

        new Handler().postDelayed(() -> {
            baseFragment.onPageShow();
        }, 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(TextEvent eventMessage) {
        // The sticky event is removed before handling, so each tab request is handled once and is
        // not replayed at the next onStart.
        EventBus.getDefault().removeStickyEvent(eventMessage);

        String controller = eventMessage.text;

        // Unlike onNavItemSelected, this path has no login check, and selectedNavView is set after
        // the switch. A name not listed below only clears the old highlight, and focus then goes
        // to the unchanged current tab.
        resetNavIcons();

        switch (controller) {
            case "history":
                currentTab = "history";
                switchToCurrentTab();
                setTabStyle(binding.tvHistory,
                        R.color.main_color,
                        Typeface.BOLD);
                CommonUtils.setTabIcon(binding.ivHistory, currentTab);
                selectedNavView = binding.llHistory;
                break;

            case "user":
                currentTab = "user";
                setTabStyle(binding.tvUser,
                        R.color.main_color,
                        Typeface.BOLD);
                switchToCurrentTab();
                selectedNavView = binding.llUser;
                break;

            case "search":
                currentTab = "search";
                switchToCurrentTab();
                setTabStyle(binding.tvSearch,
                        R.color.main_color,
                        Typeface.BOLD);
                CommonUtils.setTabIcon(binding.ivSearch, currentTab);
                selectedNavView = binding.llSearch;
                break;

            case "home":
                currentTab = "home";
                switchToCurrentTab();
                setTabStyle(binding.tvHome,
                        R.color.main_color,
                        Typeface.BOLD);
                CommonUtils.setTabIcon(binding.ivHome, currentTab);
                selectedNavView = binding.llHome;
                break;

            case "cloud":
                currentTab = "cloud";
                switchToCurrentTab();
                setTabStyle(binding.tvMyCloud,
                        R.color.main_color,
                        Typeface.BOLD);
                CommonUtils.setTabIcon(binding.ivMyCloud, currentTab);
                selectedNavView = binding.llMyCloud;
                break;

            case "subscription":
                currentTab = "subscription";
                setTabStyle(binding.tvSubscription,
                        R.color.main_color,
                        Typeface.BOLD);
                switchToCurrentTab();
                CommonUtils.setTabIcon(binding.ivSubscription, currentTab);
                selectedNavView = binding.llSubscription;
                break;

            case "my_list":
                currentTab = "my_list";
                switchToCurrentTab();
                setTabStyle(binding.tvMyList,
                        R.color.main_color,
                        Typeface.BOLD);
                CommonUtils.setTabIcon(binding.ivMyList, currentTab);
                selectedNavView = binding.llMyList;
                break;

            case "setting":
                currentTab = "setting";
                switchToCurrentTab();
                setTabStyle(binding.tvSetting,
                        R.color.main_color,
                        Typeface.BOLD);
                CommonUtils.setTabIcon(binding.ivSetting, currentTab);
                selectedNavView = binding.llSetting;
                break;

            case "help":
                currentTab = "help";
                switchToCurrentTab();
                setTabStyle(binding.tvHelp,
                        R.color.main_color,
                        Typeface.BOLD);
                CommonUtils.setTabIcon(binding.ivHelp, currentTab);
                selectedNavView = binding.llHelp;
                break;
        }

        focusCurrentTab();
    }

    /**
     * Focus requests are posted to the item's message queue instead of being made inline, so they
     * run after the current UI work. A tab name not listed here requests nothing.
     */
    public final void focusCurrentTab() {
        switch (currentTab) {
            case "history":
                binding.llHistory.post(() -> focusHistoryTab());
                break;

            case "user":
                binding.llUser.post(() -> focusUserTab());
                break;

            case "search":
                binding.llSearch.post(() -> focusSearchTab());
                break;

            case "home":
                binding.llHome.post(() -> focusHomeTab());
                break;

            case "cloud":
                binding.llMyCloud.post(() -> focusCloudTab());
                break;

            case "subscription":
                binding.llSubscription.post(() -> focusSubscriptionTab());
                break;

            case "my_list":
                binding.llMyList.post(() -> focusMyListTab());
                break;

            case "setting":
                binding.llSetting.post(() -> focusSettingTab());
                break;

            case "help":
                binding.llHelp.post(() -> focusHelpTab());
                break;
        }
    }

    /**
     * Pages call this, through the FocusCallback aliases below, to give focus back to the menu.
     * Focusing the item also fires onFocusChange, which opens the drawer, so the expandDrawer call
     * here covers items that already had focus.
     */
    @Override
    public void onTabsReady() {
        focusCurrentTab();
        expandDrawer();
    }

    // The pages ask for the side menu under these names; each is onTabsReady.
    @Override
    public void focusMenu() { onTabsReady(); }

    @Override
    public void requestMenuFocus() { onTabsReady(); }

    @Override
    public void showMenu() { onTabsReady(); }

    @Override
    public void onBack() { onTabsReady(); }

    @Override
    public void onFocusOut() { onTabsReady(); }

    @Override
    public void moveFocusOut() { onTabsReady(); }

    /**
     * requestFocus has no effect while the items are unfocusable, which is before enableFocusables
     * runs and always on phones.
     */
    public final void focusUserTab() {
        binding.llUser.requestFocus();
    }

    public final void focusHistoryTab() {
        binding.llHistory.requestFocus();
    }

    public final void focusSearchTab() {
        binding.llSearch.requestFocus();
    }

    public final void focusHomeTab() {
        binding.llHome.requestFocus();
    }

    public final void focusCloudTab() {
        binding.llMyCloud.requestFocus();
    }

    public final void focusSubscriptionTab() {
        binding.llSubscription.requestFocus();
    }

    public final void focusMyListTab() {
        binding.llMyList.requestFocus();
    }

    public final void focusSettingTab() {
        binding.llSetting.requestFocus();
    }

    public final void focusHelpTab() {
        binding.llHelp.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 100 with RESULT_OK is handled here. Results of the launchers
        // registered in initListeners go to their own callbacks instead.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            CommonUtils.handleActivityResult(this);
            CommonUtils.refreshUserInfo(HomeActivity.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(LogoutEvent eventMessage) {
        // Removed first so that a logout is handled once. After the label reset and the return to
        // home, login opens, and a successful login goes through onLoginResult.
        EventBus.getDefault().removeStickyEvent(eventMessage);

        binding.tvUser.setText(getString(R.string.login));

        // 退出登录跳转到home页
        resetNavIcons();
        currentTab = "home";
        switchToCurrentTab();
        setTabStyle(binding.tvHome,
                R.color.main_color,
                Typeface.BOLD);
        CommonUtils.setTabIcon(binding.ivHome, currentTab);
        selectedNavView = binding.llHome;
        focusCurrentTab();
        Intent loginIntent = CommonUtils.getLoginIntent(this);
        loginLauncher.launch(loginIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ListChangedEvent eventMessage) {
        // The event is not removed, so it is replayed at each onStart and the check runs again
        // against the current list. For example, if the item is visible and the list is now empty,
        // it is hidden and home is selected whatever tab was shown. If the item is hidden and the
        // list has 3 entries, it is shown and the tab does not change.
        List<?> videoList = CommonUtils.getMyList();
        boolean isShowTagPage = binding.llMyList.getVisibility() == View.VISIBLE;

        if (isShowTagPage && videoList.isEmpty()) {
            binding.llMyList.setVisibility(View.GONE);

            // 当用户待看列表是空的时候，自动回到home页面
            resetNavIcons();
            currentTab = "home";
            selectedNavView = binding.llHome;
            setTabStyle(binding.tvHome,
                    R.color.main_color,
                    Typeface.BOLD);
            CommonUtils.setTabIcon(binding.ivHome, currentTab);
            switchToCurrentTab();
            notifyTabShown();
        } else if (!isShowTagPage && !videoList.isEmpty()) {
            binding.llMyList.setVisibility(View.VISIBLE);
        }
    }
}
