/*
 * Guide screen that shows a fixed set of localized instruction texts and a back arrow that closes
 * it. beforeSetContentView removes the title bar, logs the screen view and hides the navigation
 * bar. createViewBinding supplies the inflated layout, and initView fills every text view from
 * string resources. It uses the plain BaseViewModel and keeps no data of its own.
 */
package com.syvenor.mobile;

import android.view.LayoutInflater;
import android.view.View;

import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.BaseViewModel;

import app.binding.AirplayGuideBinding;

public class AirplayGuideActivity extends BaseActivity<BaseViewModel, AirplayGuideBinding> {

    @Override
    public Class getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public void initView() {
        // The back arrow only finishes this activity, returning to the screen below it in the
        // task.
        binding.ivBack.setOnClickListener(view -> onBackClick(view));
        // Mirror the back arrow for right-to-left Arabic layouts
        if (AppConfig.getInstance().getLocale().contains("ar")) {
            binding.ivBack.setScaleX(-1.0F);
        }
        // Each text is resolved through getString, so it comes from the resource set of the
        // current locale configuration.
        binding.tvTitle.setText(getString(xyz.netfly.R.string.guide_title));
        binding.tvGuideDesc.setText(getString(xyz.netfly.R.string.guide_desc));
        binding.tvGuideSec1.setText(getString(xyz.netfly.R.string.guide_sec_1));
        binding.tvGuideSec2.setText(getString(xyz.netfly.R.string.guide_sec_2));
        binding.tvGuideSec3.setText(getString(xyz.netfly.R.string.guide_sec_3));
        binding.tvGuideSec4.setText(getString(xyz.netfly.R.string.guide_sec_4));
        binding.tvGuideThr1.setText(getString(xyz.netfly.R.string.guide_thr_1));
        binding.tvGuideThr2.setText(getString(xyz.netfly.R.string.guide_thr_2));
        binding.tvGuideThr3.setText(getString(xyz.netfly.R.string.guide_thr_3));
        binding.tvGuideThr4.setText(getString(xyz.netfly.R.string.guide_thr_4));
        binding.tvGuideThr5.setText(getString(xyz.netfly.R.string.guide_thr_5));
        binding.tvGuideThr6.setText(getString(xyz.netfly.R.string.guide_thr_6));
    }

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        // Feature 1 is Window.FEATURE_NO_TITLE; requestWindowFeature throws once content has been
        // added, so it must run before the layout is set.
        requestWindowFeature(1);
        AnalyticsLogger.logScreenView("MobileAirplayGuideActivity");
        AppUtils.hideNavigationBar(this);
    }

    @Override
    public AirplayGuideBinding createViewBinding() {
        return AirplayGuideBinding.inflate(LayoutInflater.from(this));
    }

    public final void onBackClick(View view) {
        finish();
    }
}
