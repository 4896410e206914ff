package com.syvenor.mobile;

import android.view.LayoutInflater;
import android.view.View;

import com.syvenor.utils.LanguageManager;
import com.syvenor.utils.ScreenTracker;
import com.syvenor.utils.WindowUtils;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.DefaultViewModel;

import databinding.ActivityAirplayGuideBinding;

/**
 * Full-screen AirPlay guide with no title bar. Its only action is the back button.
 */
public class AirplayGuideActivity extends BaseActivity<DefaultViewModel, ActivityAirplayGuideBinding> {

    @Override
    public Class getViewModelClass() {
        return DefaultViewModel.class;
    }

    @Override
    public void initView() {
        binding.btnBack.setOnClickListener(view -> onBackClick(view));
        // Mirror the back arrow for right-to-left Arabic layouts
        if (LanguageManager.getInstance().getLanguage().contains("ar")) {
            binding.btnBack.setScaleX(-1.0F);
        }
        // Every label is filled from string resources here, which replaces any text set in the
        // layout.
        binding.tvTitle.setText(getString(xyz.netfly.R.string.guide_title));
        binding.tvDesc.setText(getString(xyz.netfly.R.string.guide_desc));
        binding.tvSec1.setText(getString(xyz.netfly.R.string.guide_sec_1));
        binding.tvSec2.setText(getString(xyz.netfly.R.string.guide_sec_2));
        binding.tvSec3.setText(getString(xyz.netfly.R.string.guide_sec_3));
        binding.tvSec4.setText(getString(xyz.netfly.R.string.guide_sec_4));
        binding.tvThr1.setText(getString(xyz.netfly.R.string.guide_thr_1));
        binding.tvThr2.setText(getString(xyz.netfly.R.string.guide_thr_2));
        binding.tvThr3.setText(getString(xyz.netfly.R.string.guide_thr_3));
        binding.tvThr4.setText(getString(xyz.netfly.R.string.guide_thr_4));
        binding.tvThr5.setText(getString(xyz.netfly.R.string.guide_thr_5));
        binding.tvThr6.setText(getString(xyz.netfly.R.string.guide_thr_6));
    }

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        // 1 is Window.FEATURE_NO_TITLE. Window features must be requested before the content view
        // is set, which is why this runs in this hook.
        requestWindowFeature(1);
        ScreenTracker.track("MobileAirplayGuideActivity");
        WindowUtils.applyFullScreen(this);
    }

    @Override
    public ActivityAirplayGuideBinding createViewBinding() {
        return ActivityAirplayGuideBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * Closes the screen without setting a result.
     */
    public final void onBackClick(View view) {
        finish();
    }
}
