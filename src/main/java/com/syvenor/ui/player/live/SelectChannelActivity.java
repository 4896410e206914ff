/*
 * Shows the channel picker that LivePlayActivity opens for a result, using the same
 * ChannelListHelper as ChannelListActivity but with 1 as the final argument. The screen is locked
 * to landscape, and once attached, the window is made full size and anchored to a bottom corner
 * chosen by the device language.
 */
package com.syvenor.ui.player.live;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.syvenor.utils.DeviceInfo;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LiveViewModel;

import ed.ChannelListHelper;

import hc.ChannelListBinding;

public class SelectChannelActivity extends BaseActivity<LiveViewModel, ChannelListBinding> {
    @Override
    public Class getViewModelClass() {
        return LiveViewModel.class;
    }

    @Override
    public void initView() {
        // The orientation is requested before the helper binds the list.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        (new ChannelListHelper()).bind(this, (LiveViewModel)this.viewModel, (ChannelListBinding)this.binding, 1);
    }

    @Override
    public ChannelListBinding createBinding() {
        return ChannelListBinding.inflate(this.getLayoutInflater());
    }

    /**
     * Runs after the window exists, so its layout params can be read. Bottom-start is chosen when
     * the language string contains "ar" (for example "ar" or "ar-SA"), and bottom-end otherwise.
     * updateViewLayout applies the gravity and the full-size width and height.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decor = getWindow().getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams)decor.getLayoutParams();
        // Right-to-left languages anchor the list on the other side
        if (DeviceInfo.getInstance().getLanguage().contains("ar")) {
            params.gravity = Gravity.START | Gravity.BOTTOM;
        } else {
            params.gravity = Gravity.END | Gravity.BOTTOM;
        }
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        WindowManager wm = getWindowManager();
        wm.updateViewLayout(decor, params);
    }
}
