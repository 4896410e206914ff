/*
 * Shows a list of strings from the launching intent and returns the tapped position to the caller
 * as "selectIndex". With isNetwork set, the list becomes a five-column grid. A preselected index
 * is scrolled to after layout. Back and the TV-mode confirm button both return RESULT_OK without
 * data, so the caller must treat a missing index as no change. The window is stretched to the full
 * display, and a TagEvent delivered on the main thread opens a ConfirmDialog.
 */
package com.syvenor.ui.video_library;

import databinding.ActivitySelectTagBinding;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.syvenor.utils.AppConfig2;
import com.syvenor.utils.DensityUtils;
import com.syvenor.view.ConfirmDialog;
import com.syvenor.view.GridSpacingItemDecoration;
import com.syvenor.view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.viewmodel.ServerViewModel;

import event.TagEvent;

import gl.c_2;

import listener.ItemEventListener;

import java.util.ArrayList;

import tag.TagAdapter;
import tag.TagDialogListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectTagActivity extends com.syvenor.view.base.BaseActivity<ServerViewModel, ActivitySelectTagBinding> {

    /**
     * -1 means nothing is preselected. The value is passed to the adapter and also used as the
     * scroll target.
     */
    public int selectedIndex = -1;

    @Override
    public ActivitySelectTagBinding inflateBinding() {
        return ActivitySelectTagBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<ServerViewModel> getViewModelClass() {
        return ServerViewModel.class;
    }


    @Override
    public void initData() {
        ArrayList<String> selectList = getIntent().getStringArrayListExtra("selectList");

        // Falls back to -1 when the extra is absent, which skips the scroll below.
        selectedIndex =  getIntent().getIntExtra("selectIndex", -1);

        boolean showRateLayout =  getIntent().getBooleanExtra("isNetwork", false);

        // Only network lists get the grid manager with 10 dp spacing; otherwise rvTags keeps
        // whatever layout manager it already has.
        if (showRateLayout){
            V7GridLayoutManager gridLayoutManager = new V7GridLayoutManager(this, 5);
            binding.rvTags.setLayoutManager(gridLayoutManager);
            binding.rvTags.addItemDecoration(new GridSpacingItemDecoration(5, DensityUtils.dpToPx(10.0F), true));
        }

        TagAdapter exoAdapter = new TagAdapter(selectList, this,showRateLayout,selectedIndex);
        binding.rvTags.setAdapter(exoAdapter);

        if(selectedIndex != -1) {
            // Posted so the selection is applied once rvTags has its adapter and a layout pass,
            // not during initData.
            binding.rvTags.post(this::scrollToSelectedIndex);
        }

        exoAdapter.setOnItemEventListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The result carries the adapter position as an index into selectList, so tapping
                // the third tag returns 2.
                Intent data = new Intent();
                data.putExtra("selectIndex", position);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemEventListener.super.onItemLongClick(view, position);
            }

            @Override
            public void onItemChildClick(View view, int position) {
                ItemEventListener.super.onItemChildClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {

                return ItemEventListener.super.onItemKey(view, keyCode, event, position);
            }
        });

    }

    /**
     * Because initView enabled setSelectedItemAtCentered, the preselected item is brought to the
     * centre.
     */
    private void scrollToSelectedIndex() {
        binding.rvTags.setSelection(selectedIndex);
    }

    @Override
    public void initView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        binding.rvTags.setSelectedItemAtCentered(true);
        binding.rvTags.setItemAnimator(null);
        if(AppConfig2.getInstance().tvMode ) {
            binding.btnConfirm.setVisibility(View.VISIBLE);
            binding.btnConfirm.setOnClickListener(this::onConfirmClick);
        }
    }

    private void onConfirmClick(View v) {
        // Returns no data, which is the same outcome the back key produces.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Anchors the window at top-start and sizes it to the display's pixel metrics, so a
        // 1920x1080 display gives width 1920 and height 1080.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.TOP | Gravity.START;
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        int h = d.heightPixels;
        int w = d.widthPixels;
        p.width = w;
        p.height = h;
        getWindow().setAttributes(p);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back ends with RESULT_OK rather than a cancel, carries no selectIndex extra, and is
        // consumed.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sticky, so an event posted before this activity subscribes is still delivered. It runs on
     * the main thread because it opens a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(TagEvent event) {
        ConfirmDialog.show(this, new TagDialogListener(this));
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
