/*
 * Hosts a channel list screen whose content is built entirely by ChannelListHelper in initView. It
 * refreshes settings and restarts the app on an OK result for request 100, and it reacts to a
 * sticky check-result event on the main thread.
 */
package com.syvenor.ui.player.live;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.syvenor.utils.CommonUtils;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LiveViewModel;

import ed.ChannelListHelper;

import hc.ChannelListBinding;

import mc.CheckResultEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qg.c_2;

public class ChannelListActivity extends BaseActivity<LiveViewModel, ChannelListBinding> {
    @Override
    public Class getViewModelClass() {
        return LiveViewModel.class;
    }

    /**
     * The subscription is sticky, so under EventBus rules an event posted before this subscriber
     * became active can still arrive. The event's contents are ignored and only the shared
     * check-result handling runs.
     */
    @Subscribe(
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(CheckResultEvent checkResultEvent) {
        CommonUtils.handleCheckResult();
    }

    @Override
    public void initView() {
        (new ChannelListHelper()).bind(this, (LiveViewModel)this.viewModel, (ChannelListBinding)this.binding, 0);
    }

    @Override
    public ChannelListBinding createBinding() {
        return ChannelListBinding.inflate(this.getLayoutInflater());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. Settings are refreshed before the restart so that the
        // restarted app reads the new values. Any other request or result code is ignored.
        if (requestCode == 100 && resultCode == -1) {
            CommonUtils.refreshSettings(this);
            CommonUtils.restartApp(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        c_2.c().q(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        c_2.c().t(this);
    }
}
