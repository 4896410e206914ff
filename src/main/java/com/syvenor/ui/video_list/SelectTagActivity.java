/*
 * Shows a full-screen landscape picker over the strings passed in the "selectList" extra and
 * returns the tapped position as "selectIndex" with RESULT_OK. initViews reads the extras,
 * switches to a five-column grid only when "isNetwork" is set, and scrolls to any preselected
 * index after layout. The back key and the tablet-only close button also finish with RESULT_OK,
 * but with no extra. While started, the activity listens on EventBus for a LogoutEvent and shows a
 * login-expired dialog.
 */
package com.syvenor.ui.video_list;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import listener.ItemEventListener;

import com.syvenor.library_view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.DialogHelper;
import com.syvenor.viewmodel.BaseViewModel;

import tag.TagDialogCallback;
import tag.TagAdapter;

import java.util.ArrayList;

import app.binding.ActivitySelectTagBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import model.LogoutEvent;

public class SelectTagActivity extends BaseActivity<BaseViewModel, ActivitySelectTagBinding> {
    /**
     * -1 means nothing is preselected. The value is read from the "selectIndex" extra and used by
     * both the adapter and scrollToSelected.
     */
    public int selectedIndex = -1;

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public void initViews() {
        ArrayList<String> selectList = getIntent().getStringArrayListExtra("selectList");
        selectedIndex = getIntent().getIntExtra("selectIndex", -1);
        boolean isNetwork = getIntent().getBooleanExtra("isNetwork", false);

        if (isNetwork) {
            V7GridLayoutManager manager = new V7GridLayoutManager(this, 5); // 每行5个
            binding.rvSelectTag.setLayoutManager(manager);
            binding.rvSelectTag.addItemDecoration(new GridSpacingDecoration(5, AppUtils.dpToPx(10f), true));
        }

        TagAdapter adapter = new TagAdapter(selectList, this, isNetwork, selectedIndex);
        binding.rvSelectTag.setAdapter(adapter);

        if (selectedIndex != -1) {
            // Posting waits until the list has been laid out, so setSelection runs once item views
            // exist rather than on an empty list.
            binding.rvSelectTag.post(this::scrollToSelected);
        }

        adapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // position indexes into selectList, so the caller can look up the chosen string
                // from its own copy.
                intent.putExtra("selectIndex", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Because the subscription is sticky, a LogoutEvent posted before onStart registers this
     * activity is still delivered on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(LogoutEvent logoutEvent) {
        DialogHelper.showLoginExpiredDialog(this, new TagDialogCallback(this));
    }

    @Override
    public void initListeners() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        binding.rvSelectTag.setSelectedItemAtCentered(true);
        binding.rvSelectTag.setItemAnimator(null);

        // Only tablets get a visible close button; other devices leave through the back key.
        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.ivClose.setVisibility(View.VISIBLE);
            binding.ivClose.setOnClickListener(this::cancel);
        }
    }

    @Override
    public ActivitySelectTagBinding createViewBinding() {
        return ActivitySelectTagBinding.inflate(getLayoutInflater());
    }

    public final void scrollToSelected() {
        binding.rvSelectTag.setSelection(selectedIndex);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View view = getWindow().getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
        // The decor view is anchored at the top-left and sized to the full display metrics, so the
        // window covers the whole screen.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        layoutParams.width = width;
        layoutParams.height = height;

        getWindowManager().updateViewLayout(view, layoutParams);
    }

    private void cancel(View view) {
        // Same outcome as back: RESULT_OK with no data, unlike an item click.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with onStart, so the dialog is only raised while the
        // activity is visible.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                setResult(RESULT_OK);
                finish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
