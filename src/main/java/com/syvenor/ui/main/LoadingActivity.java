/*
 * Shows a landscape loading screen whose percentage label is driven by sticky EventBus events,
 * then closes itself when an event reports completion. The activity listens only between onStart
 * and onStop. Each LoadingEvent either updates the label or, once finished, clears the sticky
 * event and finishes. onAttachedToWindow stretches the window to the display's pixel size,
 * anchored top-left.
 */
package com.syvenor.ui.main;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.VideoViewModel;

import gc.ActivityLoadingBinding;

import lc.LoadingEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class LoadingActivity extends BaseActivity<VideoViewModel, ActivityLoadingBinding> {

    /**
     * Sticky delivery hands over the last posted event as soon as onStart registers, so progress
     * sent earlier is not lost; MAIN mode is required because the handler touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onMessageEvent(LoadingEvent event) {
        if (!event.finished) {
            // A progress of 42 shows as "42%".
            binding.tvProgress.setText(event.progress + "%");
        } else {
            // Without removing it, the finished sticky event would be redelivered on the next
            // registration and close a new loading screen at once.
            EventBus.getDefault().removeStickyEvent(event);
            finish();
        }
    }

    @Override
    public Class getViewModelClass() {
        return VideoViewModel.class;
    }

    @Override
    public ActivityLoadingBinding inflateViewBinding() {
        return ActivityLoadingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initWindow() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // Forzar horizontal
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();

        params.gravity = Gravity.TOP | Gravity.START;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        params.width = width;
        params.height = height;

        getWindowManager().updateViewLayout(decorView, params);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
