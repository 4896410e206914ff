/*
 * Lets the user pick one entry from a list of strings passed in the launching Intent, and returns
 * the chosen position to the caller as the "selectIndex" result extra. initData reads the list,
 * the preselected index and a network flag, then builds the adapter and scrolls to the preselected
 * entry. While started, the screen also listens on the message bus for a sticky dialog event,
 * which opens another screen with a dismiss callback.
 */
package com.syvenor.ui.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvenor.library_view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.utils.DisplayUtils;
import com.syvenor.view.ActivityLauncher;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.BaseViewModel;

import binding.ActivitySelectTagBinding;

import adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

import events.DialogShownEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.RecyclerItemListenerHelper;
import listener.RecyclerItemListener;

import bus.MessageBus;

import callbacks.TagDismissCallback;

import tags.TagAdapter;

public class SelectTagActivity extends BaseActivity<BaseViewModel, ActivitySelectTagBinding> {
    /**
     * -1 means no entry is preselected; scrollToSelected reads this field after initData has set
     * it from the Intent.
     */
    public int selectedIndex = -1;

    @Override
    public Class getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public void initData() {
        ArrayList<String> selectList = getIntent().getStringArrayListExtra("selectList");
        selectedIndex = getIntent().getIntExtra("selectIndex", -1);
        // The boolean is turned into 1 or 0 because TagAdapter receives this flag as an int.
        int isNetwork = getIntent().getBooleanExtra("isNetwork", false) ? 1 : 0;

        // Only network lists get a five-column grid with 10dp spacing; other lists keep the layout
        // manager the recycler view already has.
        if (isNetwork != 0) {
            V7GridLayoutManager gridLayoutManager = new V7GridLayoutManager(this, 5);
            binding.recyclerView.setLayoutManager(gridLayoutManager);
            binding.recyclerView.addItemDecoration(new GridSpacingDecoration(5, DisplayUtils.dpToPx(10f), true));
        }

        BaseRecyclerAdapter adapter = new TagAdapter(selectList, this, isNetwork, selectedIndex);
        binding.recyclerView.setAdapter(adapter);
        if (selectedIndex != -1) {
            // Posting defers the selection until the view has laid out the adapter's items; with
            // selectIndex 7 the list scrolls to item 7 on the next UI pass.
            binding.recyclerView.post(this::scrollToSelected);
        }

        adapter.setItemListener(new RecyclerItemListener() {
            @Override
            public boolean onItemKey(View view, int position, KeyEvent event, int stateIndex) {
                return RecyclerItemListenerHelper.onItemKey(this, view, position, event, stateIndex);
            }

            @Override
            public void onItemClick(View view, int position) {
                // A click ends the screen with RESULT_OK and the clicked position as
                // "selectIndex".
                Intent intent = new Intent();
                intent.putExtra("selectIndex", position);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemFocus(View view, int position) {
                RecyclerItemListenerHelper.onItemFocus(this, view, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                RecyclerItemListenerHelper.onItemLongClick(this, view, position);
            }

        });
    }

    @Override
    public void initWindow() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // A null animator turns off item change animations.
        binding.recyclerView.setSelectedItemAtCentered(true);
        binding.recyclerView.setItemAnimator(null);
    }

    @Override
    public ActivitySelectTagBinding createViewBinding() {
        return ActivitySelectTagBinding.inflate(getLayoutInflater());
    }


    public final void scrollToSelected() {
        binding.recyclerView.setSelection(selectedIndex);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowManager.LayoutParams lP = (WindowManager.LayoutParams) decorView.getLayoutParams();
        // Pinning the window to the top-left corner and sizing it to the display's pixel width and
        // height makes it cover the whole screen.
        lP.gravity = Gravity.START | Gravity.TOP;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        lP.width = width;
        lP.height = height;
        getWindowManager().updateViewLayout(decorView, lP);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back also reports RESULT_OK but attaches no Intent, so the caller gets OK with no
            // "selectIndex" extra.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits delivery to the started period; a
        // sticky event posted earlier is delivered as soon as this registers.
        MessageBus.getInstance().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DialogShownEvent event) {
        // Removing the sticky event stops it from being delivered again on the next onStart, which
        // would launch the screen a second time.
        MessageBus.getInstance().removeStickyEvent(event);
        ActivityLauncher.launch(this, new TagDismissCallback(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        MessageBus.getInstance().unregister(this);
    }
}
