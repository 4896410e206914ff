/*
 * Shows a brand- and device-specific splash screen, then either installs a pending APK or runs the
 * one-time SDK setup and moves on to the next screen. preInit sets up device detection, the design
 * size and the orientation, and attachBaseContext applies the saved language before any view
 * exists. initListeners builds the splash look and starts a thread for config and startup logging.
 * onResume checks the network and then calls loadInstallPath, which either installs or calls
 * initializeAsync; that runs initSdks on an executor, which posts navigateNext back to the UI
 * thread. videoId and sourceType come from the launch or new intent and are passed on to the
 * dashboard.
 */
package com.syvenor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.binding.ActivitySplashBinding;
import app.api.SdkManager;
import app.update.DownloadReceiver;
import playrecord.PlayRecordManager;

import com.syvenor.library_view.autosize.AutoSizeConfig;
import com.syvenor.library_view.refresh.footer.ClassicsFooter;
import com.syvenor.library_view.refresh.hearder.MaterialHeader;
import com.syvenor.library_view.refresh.layout.SmartRefreshLayout;
import com.syvenor.ui.dashboard.DashboardActivity;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.ActivityTracker;
import com.syvenor.utils.ApkInstaller;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.AsyncFileLogger;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.NetworkUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.SystemInfoUtils;
import com.syvenor.utils.VideoLog;
import com.syvenor.view.DialogHelper;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.SplashViewModel;

import dialog.ExitDialogListener;

import refresh.layout.RefreshLayout;

import com.annimon.stream.Stream;

import pl.droidsonroids.gif.GifDrawable;

import xyz.netfly.R;

import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SplashActivity extends BaseActivity<SplashViewModel, ActivitySplashBinding> {
    /**
     * Both values default to 0 when the extra is missing; they are forwarded only when videoId is
     * positive.
     */
    public int videoId;
    public int sourceType;
    /**
     * Guards initializeAsync, since onResume can run more than once before navigation finishes
     * this activity.
     */
    private boolean initStarted;

    @Override
    public ActivitySplashBinding createViewBinding() {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<SplashViewModel> getViewModelClass() {
        return SplashViewModel.class;
    }

    @Override
    public void initListeners() {
        readIntentExtras(getIntent());
        ActivityTracker.getInstance().setCurrentId(1);

        // For the netfly brand on a non-TV device, the GIF is 70% of the shorter screen side wide
        // and keeps a 652:180 shape; on 1080x1920 that gives 756 wide and 756*180/652 = 208 high
        // (integer division).
        if (AppUtils.getBrand().equals("netfly") && !DeviceTypeDetector.getInstance().isTv) {
            binding.rootLayout.setBackgroundResource(!DeviceTypeDetector.getInstance().isPhone ? R.mipmap.bg_login : R.drawable.mobile_splash_background);
            ViewGroup.LayoutParams layoutParams = binding.splashGif.getLayoutParams();
            int width = (int) (Math.min(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels) * 0.7);
            layoutParams.width = width;
            layoutParams.height = width * 180 / 652;
            binding.splashGif.setLayoutParams(layoutParams);
            binding.splashGif.setVisibility(View.VISIBLE);
            // The loop count is set 500 ms later through playSplashGif, on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(this::playSplashGif, 500);
        } else {

            if (DeviceTypeDetector.getInstance().isPhone && AppUtils.getBrand().equals("zoku")) {
                binding.rootLayout.setBackgroundResource(R.drawable.mobile_splash_background);
                binding.splashImage.setVisibility(View.VISIBLE);
                binding.splashImage.setImageResource(R.mipmap.pic_zoku);
                binding.overlayView.setVisibility(View.VISIBLE);
            } else if (DeviceTypeDetector.getInstance().isPhone && AppUtils.getBrand().equals("rogue")) {
                binding.rootLayout.setBackgroundResource(R.drawable.mobile_splash_background);
                binding.splashImage.setVisibility(View.VISIBLE);
                binding.splashImage.setImageResource(R.mipmap.pic_rogue);
                binding.overlayView.setVisibility(View.VISIBLE);
            } else {
                // Any other brand or device combination shows only the version label.
                binding.versionText.setText(getString(R.string.version) + " 9.9.9");
            }
        }


        // Registers configureRefresh as the default setup for refresh layouts, so layouts inherit
        // this footer and header style.
        SmartRefreshLayout.setDefaultRefreshInitializer(SplashActivity::configureRefresh);
        // This thread runs on its own, apart from the SDK setup started in onResume; nothing in
        // this class orders the two.
        new Thread(this::startBackgroundTasks).start();
    }

    public static void configureRefresh(Context context, RefreshLayout refreshLayout) {
        refreshLayout.setEnableRefresh(true);
        // Load-more and its "no more" text apply only on tablets; elsewhere the footer text is
        // empty.
        refreshLayout.setEnableLoadMore(DeviceTypeDetector.getInstance().isTablet);
        ClassicsFooter footer = new ClassicsFooter(context);
        footer.setNoMoreText(DeviceTypeDetector.getInstance().isTablet ? context.getString(R.string.no_more) : "");
        // The footer is given a height of 120 dp, converted to pixels.
        refreshLayout.setRefreshFooter(footer, 0, AppUtils.dpToPx(120.0F));
        MaterialHeader header = new MaterialHeader(context);
        header.setStyle(0);
        header.setProgressColor(ContextCompat.getColor(context, R.color.main_color));
        header.setProgressBackgroundColor(ContextCompat.getColor(context, R.color.bg_color));
        refreshLayout.setRefreshHeader(header);
    }

    @Override
    public void preInit() {
        super.preInit();

        // Must run before the isPhone checks below and in isSpecialChannel, which read the
        // detector's flags.
        DeviceTypeDetector.getInstance().init(MyApplication.getAppContext());


        // When the tracker already holds more than one activity, the splash finishes at once and
        // skips all setup.
        if (ActivityTracker.getInstance().activities.size() > 1) {
            finish();
            return;
        }

        // Phones of the special brands get a black navigation bar and a portrait 1080x1920 dp
        // design; everything else gets a 1920x1080 dp design.
        if (DeviceTypeDetector.getInstance().isPhone && isSpecialChannel()) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.black));

            AutoSizeConfig.getInstance().setDesignWidthInDp(1080).setDesignHeightInDp(1920);
        } else {
            AutoSizeConfig.getInstance().setDesignWidthInDp(1920).setDesignHeightInDp(1080);
        }


        // Orientation follows the same test: portrait for special-channel phones, landscape
        // otherwise.
        if (isSpecialChannel()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public final void readIntentExtras(Intent intent) {
        if (intent != null) {
            videoId = intent.getIntExtra("videoId", 0);
            sourceType = intent.getIntExtra("sourceType", 0);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Uses the saved language tag, or the system tag when none is saved; only the first two
        // characters become the locale, so "zh-CN" gives "zh". The tag must have at least two
        // characters.
        String languageTag = PreferenceStore.getInstance().getString("sp_language", SystemInfoUtils.getLanguageTag());
        Locale newLocale = new Locale(languageTag.substring(0, 2));
        Configuration config = newBase.getResources().getConfiguration();
        config.setLocale(newLocale);
        Context newContext = newBase.createConfigurationContext(config);
        super.attachBaseContext(newContext);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        readIntentExtras(intent);
        VideoLog.logDebug("onNewIntent");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a network, only the exit dialog is shown and setup is skipped; the next resume
        // checks again.
        if (!CommonUtils.isNetworkAvailable()) {
            DialogHelper.showConfirmPromptWithLabels(this
                    , getString(R.string.network_error), getString(R.string.exit), null, new ExitDialogListener());
            return;
        }

        loadInstallPath();
    }

    /**
     * Both exit helpers end in System.exit(0), which stops the whole process.
     */
    public static void exitApp() {
        exitProcess();
    }

    public static void exitProcess() {
        System.exit(0);
    }

    public static void clearInstallPath() {
        PreferenceStore.getInstance().putString("sp_install_path", "");
    }

    public final void loadInstallPath() {
        // A stored path means an update APK is waiting. If the file exists it is installed instead
        // of starting up; if the file is gone, startup runs as usual.
        String installPath = PreferenceStore.getInstance().getString("sp_install_path", "");
        if (installPath.isEmpty()) {

            initializeAsync();
        } else {

            if (new File(installPath).exists()) {
                ApkInstaller.install(MyApplication.getAppContext(), installPath);
            } else {
                initializeAsync();
            }


            // The path is cleared on a background thread in both cases, so the next launch starts
            // up normally.
            new Thread(SplashActivity::clearInstallPath).start();
        }
    }

    public final void navigateNext() {
        // Special-channel phones open the Flutter MainActivity after 1.5 s. With blur enabled, the
        // dashboard opens at once with the video extras. Otherwise the home screen opens after 1.5
        // s.
        if (isSpecialChannel()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this::openMainActivity, 1500);
            return;
        }
        if (CommonUtils.isNetflyBlurEnabled()) {
            Intent intent = new Intent(this, DashboardActivity.class);
            if (videoId > 0) {
                intent.putExtra("videoId", videoId);
                intent.putExtra("sourceType", sourceType);
            }
            startActivity(intent);
            finish();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this::openHomeActivity, 1500);
        }
    }

    public final boolean isSpecialChannel() {
        // True only on a phone whose brand is netfly, zoku or rogue.
        return DeviceTypeDetector.getInstance().isPhone && (AppUtils.getBrand().equals("netfly") || AppUtils.getBrand().equals("zoku") || AppUtils.getBrand().equals("rogue"));
    }

    public final void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public final void openHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    public final void initSdks() {
        // Runs on the executor thread in this order: play records, download receiver, then the SDK
        // with the user id and server port. Navigation is posted to the UI thread only after all
        // three return.
        PlayRecordManager.getInstance(MyApplication.getAppContext()).initialize();
        DownloadReceiver.getInstance(MyApplication.getAppContext()).register();
        SdkManager.getInstance(MyApplication.getAppContext()).initSdk(AppConfig.getInstance().getUserId(), AppUtils.getServerPort(), false);
        runOnUiThread(this::navigateNext);
    }

    public final void playSplashGif() {
        // The cast requires the splash view's drawable to be a GifDrawable; a loop count of 1
        // makes it play once.
        GifDrawable drawable = (GifDrawable) binding.splashGif.getDrawable();
        drawable.setLoopCount(1);
    }

    public final void startBackgroundTasks() {
        // Clears the live categories, then initializes the app config with the brand, version and
        // package name before writing the startup banner.
        LiveManager.getInstance().clearCategories();
        AppConfig.getInstance().init(
                MyApplication.getAppContext(), AppUtils.getBrand(), "9.9.9", "xyz.netfly"
        );
        logStartupInfo();
    }

    public final void initializeAsync() {
        // Initialization runs once; a resume within the navigation delay does not start it again.
        if (initStarted) {
            return;
        }
        initStarted = true;
        // shutdown lets the already submitted task finish, and then the executor's thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(this::initSdks);
        executor.shutdown();
    }

    public final void logStartupInfo() {
        String[] lines = new String[]{
                "APP START"
                , "AndroidVersion: " + Build.VERSION.RELEASE
                , Build.MODEL + ", " + Build.BRAND
                , "macAddress: " + NetworkUtils.getWlanMacAddress()
                , "AppVersion: 2.2.0"
                , "ChannelName: netfly"
                , "AndroidId: " + AppConfig.getInstance().getUserId()
                , "LocalLanguage: " + AppUtils.getLanguageCode()
        };
        // The box is twice the longest line plus four characters wide. With a 20-character longest
        // line the border is (20+4)*2 = 48 stars.
        int maxLength = Stream.of(lines).mapToInt(String::length).max().orElse(0);
        int borderLength = (maxLength + 2 * 2) * 2;
        String border = String.join("", Collections.nCopies(borderLength, "*"));

        StringBuilder v = new StringBuilder("\n\n").append(border).append("\n");
        for (String l : lines) {
            // Each row is exactly borderLength wide: two edge stars plus padding plus the text. A
            // 10-character line gets 36 spaces, 18 on each side; when the padding is odd, the
            // extra space goes on the right.
            int padding = borderLength - l.length() - 2;
            int space0 = padding / 2;
            int space1 = padding - space0;
            String leftPad = String.join("", Collections.nCopies(space0, " "));
            String rightPad = String.join("", Collections.nCopies(space1, " "));
            v.append("*").append(leftPad).append(l).append(rightPad).append("*").append("\n");
        }
        v.append(border).append("\n");
        // The banner is logged with a null tag through the async file logger.
        AsyncFileLogger.getInstance().logWithTag(null, v.toString());
    }
}
