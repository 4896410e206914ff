/*
 * Hosts the channel picker that LivePlayActivity opens for a result: it locks the screen to
 * landscape, hands its view model and binding to a CategoryChannelPanel, and stretches its window
 * to fill the screen.
 */
package com.syvenor.ui.live.tablet;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.binding.ChannelListBinding;

import com.syvenor.utils.AppConfig;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LiveViewModel;

import id.CategoryChannelPanel;

public class SelectChannelActivity extends BaseActivity<LiveViewModel,ChannelListBinding> {
    @Override
    public Class<LiveViewModel> getViewModelClass() {
        return LiveViewModel.class;
    }

    @Override
    public void initListeners() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The panel receives this activity, its view model and binding; the activity keeps no
        // reference to it.
        new CategoryChannelPanel()
            .init(this, viewModel, binding, 1);

    }

    @Override
    public ChannelListBinding createViewBinding() {
        return ChannelListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams attributes = (WindowManager.LayoutParams) decorView.getLayoutParams();
        // A locale string containing "ar" anchors the window at the bottom start corner, any other
        // at the bottom end; width and height are then set to fill the screen and applied through
        // updateViewLayout.
        if(AppConfig.getInstance().getLocale().contains("ar")){
            attributes.gravity = Gravity.START | Gravity.BOTTOM;
        }else{
            attributes.gravity = Gravity.END | Gravity.BOTTOM;
        }

        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindowManager().updateViewLayout(decorView, attributes);



    }
}
