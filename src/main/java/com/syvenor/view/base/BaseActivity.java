/*
 * Base for screens, typed by their ViewModel and view binding. attachBaseContext applies the saved
 * language, and getResources keeps the global density adjusted. onCreate first restarts the app
 * when the process was restarted or ActivityTracker's current id is -1. Otherwise it builds the
 * ViewModel and binding, sets the content view and calls the overridable hooks in a fixed order.
 * setRequestedOrientation is filtered on API 26 through a reflective check of the window style.
 */
package com.syvenor.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.syvenor.SplashActivity;
import com.syvenor.library_view.autosize.AutoSizeCompat;
import com.syvenor.utils.ActivityTracker;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.ProcessRestartHelper;
import com.syvenor.utils.SystemInfoUtils;
import com.syvenor.utils.VideoLog;
import com.syvenor.viewmodel.BaseViewModel;

import java.lang.reflect.Method;
import java.util.Locale;

public abstract class BaseActivity<BVM extends BaseViewModel, VB extends ViewBinding> extends AppCompatActivity {

    /**
     * Set in onCreate from createViewBinding and null before that; onCreate calls getRoot on it
     * directly, so a screen's override must return a non-null binding.
     */
    public VB binding;
    /** The same binding under the other name some screens use. */
    public VB viewBinding;
    /**
     * Obtained from a ViewModelProvider scoped to this activity, so the same instance is kept
     * across configuration changes of this screen.
     */
    public BVM viewModel;

    /**
     * Checks if the activity window is translucent or floating.
     *
     * @return True when the activity window is translucent or floating.
     */
    public static boolean isActivityTranslucentOrFloating(Activity activity) {
        boolean isTranslucentOrFloating = false;
        try {
            // The internal Window styleable array and the hidden ActivityInfo method are reached
            // by reflection; if either lookup or the invoke throws, the catch below logs it and
            // the method reports false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window")
                    .get(null);
            final TypedArray ta = activity.obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally so the TypedArray is released even when the invoke throws.
                ta.recycle();
            }
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
        }
        return isTranslucentOrFloating;
    }

    public final boolean isNoSelectionMade() {
        // onCreate treats a current id of -1 the same as a process restart.
        return ActivityTracker.getInstance().getCurrentId() == -1;
    }

    public void initViews(){}

    public void initData(){}

    // Other names of the same hooks in screens written against an older base: initView runs before
    // initListener / bindListeners there, and the window hooks run before the content view is set.
    public void initView() {
    }

    public void initListener() {
    }

    public void bindListeners() {
    }

    public void loadInitialData() {
    }

    public void initWindow() {
    }

    public void beforeSetContentView() {
    }

    /**
     * 按全局设计尺寸重新计算屏幕密度
     */
    public final void autoConvertDensity() {
        // super.getResources() is used because this class's getResources calls back into this
        // method; going through the override would re-enter it.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
    }

    public void preInit() {
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The stored language falls back to the system language tag, and only its first two
        // characters become the locale, e.g. "zh-CN" yields Locale "zh", so the value needs at
        // least two characters.
        String language = PreferenceStore.getInstance().getString("sp_language", SystemInfoUtils.getLanguageTag());
        Locale locale = new Locale(language.substring(0, 2));
        Configuration config = newBase.getResources().getConfiguration();
        config.setLocale(locale);
        // Wrapping the base context with the changed configuration makes resources loaded by this
        // activity use the chosen language.
        Context newCtx = newBase.createConfigurationContext(config);
        super.attachBaseContext(newCtx);
    }

    @Override
    public Resources getResources() {
        // runOnUiThread runs the conversion at once on the main thread and posts it from any other
        // thread, so a call from another thread may get resources before the conversion has run.
        runOnUiThread(this::autoConvertDensity);
        return super.getResources();
    }

    public VB createViewBinding() {
        return createBinding();
    }

    /** Other names of createViewBinding; a screen overrides one of the three. */
    public VB createBinding() {
        return inflateViewBinding();
    }

    public VB inflateViewBinding() {
        return null;
    }

    public abstract Class<BVM> getViewModelClass();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Checked before super.onCreate and every hook: any screen other than SplashActivity
        // restarts the app and stops here, while SplashActivity continues with the normal setup
        // below.
        if (ProcessRestartHelper.checkProcessRestarted() || isNoSelectionMade()) {
            if (!(this instanceof SplashActivity)) {
                CommonUtils.restartApp();
                return;
            }
        }
        // preInit runs before super.onCreate, ahead of any window or content setup.
        preInit();
        super.onCreate(savedInstanceState);
        boolean isPhone = DeviceTypeDetector.getInstance().isPhone;
        // 达到沉浸式效果
        if (!isPhone) {
            CommonUtils.setFullscreenWindow(this, null);
        }
        // The ViewModel and binding both exist before any hook runs, so every hook may use them.
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        binding = createViewBinding();
        viewBinding = binding;
        initWindow();
        beforeSetContentView();
        setContentView(binding.getRoot());
        initListeners();
        initView();
        initListener();
        bindListeners();
        initViews();
        // The data hooks run last, after every view and listener hook.
        initData();
        loadInitialData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initListeners() {
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 only, a translucent or floating window drops the request and keeps its current
        // orientation; every other level passes it on.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isActivityTranslucentOrFloating(this)) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
