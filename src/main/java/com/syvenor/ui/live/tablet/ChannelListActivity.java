/*
 * Shows the tablet channel list. It inflates ChannelListBinding and hands the LiveViewModel and
 * binding to a CategoryChannelPanel. When request 100 returns RESULT_OK, it shows a loading toast
 * and starts CommonUtils.checkSubscription. A CheckResultHolder event arriving through EventBus
 * later dismisses that toast.
 */
package com.syvenor.ui.live.tablet;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.syvenor.utils.CommonUtils;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LiveViewModel;

import org.greenrobot.eventbus.EventBus;

import id.CategoryChannelPanel;

import app.binding.ChannelListBinding;

import model.CheckResultHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelListActivity extends BaseActivity<LiveViewModel, ChannelListBinding> {
    @Override
    public Class getViewModelClass() {
        return LiveViewModel.class;
    }

    /**
     * Sticky, so a CheckResultHolder posted while the activity was stopped is still delivered when
     * onStart registers again. The sticky event is not removed here, so every later onStart
     * dismisses the toast once more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CheckResultHolder result) {
        CommonUtils.dismissToast();
    }


    @Override
    public void initListeners() {
        new CategoryChannelPanel()
                .init(this, viewModel, binding, 0);
    }

    @Override
    public ChannelListBinding createViewBinding() {
        return ChannelListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode == 100 && resultCode == RESULT_OK) {
            CommonUtils.showLoadingToast(this);
            CommonUtils.checkSubscription(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the time the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


}
