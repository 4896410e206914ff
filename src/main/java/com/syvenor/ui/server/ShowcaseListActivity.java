/*
 * Shows a seven-column grid of showcase items for one server, picked by the "serverId" intent
 * extra. initData shows a loading indicator and runs loadShowcaseItems on a one-off worker thread.
 * That method reads the server and its items from the database, replaces poster paths for type 99
 * items, and posts to the UI thread either the filling of items with an adapter refresh, or the
 * empty view. initListener needs the adapter that initView builds over the shared items list. Its
 * click handler opens PlayerActivity for type 99 items and VideoInfoActivity for all others.
 */
package com.syvenor.ui.server;

import databinding.ShowcaseListBinding;

import android.content.Intent;
import android.view.View;

import com.syvenor.database.DatabaseHelper;
import com.syvenor.database.entity.ResourceEntity;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.ui.player.PlayerActivity;
import com.syvenor.ui.video_info.VideoInfoActivity;
import com.syvenor.utils.AppConfig2;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DensityUtils;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.library_view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.viewmodel.ServerViewModel;

import listener.ItemEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adapters.ShowcaseAdapter;

public class ShowcaseListActivity extends BaseActivity<ServerViewModel, ShowcaseListBinding> {

    /**
     * Read from the "serverId" extra in initData; it is -1 when the extra is absent.
     */
    public int serverId;
    /**
     * Assigned on the loading worker thread. The UI-thread methods that read it run only from
     * tasks posted after that assignment.
     */
    public ServerEntity server;
    /**
     * Backing list shared with the adapter. It is only changed on the UI thread, so adapter
     * notifications match its contents.
     */
    public final List<ShowcaseItems> items = new ArrayList<>();
    public ShowcaseAdapter adapter;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public ShowcaseListBinding createBinding() {
        return ShowcaseListBinding.inflate(getLayoutInflater());
    }

    /**
     * Swaps the grid for the empty view when the server has no showcase items, but still titles
     * the screen with the server name.
     */
    public final void showEmptyView() {
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.title.setText(server.getServerName());
    }

    /**
     * A full data-set refresh, because items is filled by one bulk addAll rather than row by row.
     */
    public final void refreshView() {
        binding.title.setText(server.getServerName());
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the worker thread started in initData. It prepares the items there and posts both
     * filling items and refreshView to the UI thread.
     */
    public final void loadShowcaseItems() {
        server = DatabaseHelper.getInstance().getServer(serverId);
        List<ShowcaseItems> showcaseItems = DatabaseHelper.getInstance().getShowcaseItems(serverId);
        // The loading indicator is hidden on both the empty and the non-empty path, before any UI
        // update is posted.
        CommonUtils.hideLoading();
        if (showcaseItems == null || showcaseItems.isEmpty()) {
            runOnUiThread(this::showEmptyView);
        } else {
            // An item keeps its stored poster path unless it is type 99 and getResource returns a
            // non-null resource for its id. A type 99 item with no resource keeps its original
            // path.
            for (ShowcaseItems item : showcaseItems) {
                String path = item.getPosterPath();
                // Items of source type 99 take their poster from the linked resource
                if (item.getSourceType() == 99) {
                    ResourceEntity resource = DatabaseHelper.getInstance().getResource(item.getId());
                    if (resource != null) {
                        path = resource.getUrl();
                    }
                }
                item.setPosterPath(path);
            }
            // items is filled only here on the UI thread, since the adapter reads it there.
            runOnUiThread(() -> {
                items.addAll(showcaseItems);
                refreshView();
            });
        }
    }

    @Override
    public Class<ServerViewModel> getViewModelClass() {
        return ServerViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();
        serverId = getIntent().getIntExtra("serverId", -1);
        CommonUtils.showLoading(this);
        // A fresh single-thread executor per call. shutdown lets the queued load finish and then
        // ends the thread, so nothing is left to close later.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(this::loadShowcaseItems);
        executor.shutdown();
    }

    @Override
    public void initListener() {
        super.initListener();
        binding.back.setOnClickListener(this::onBackClick);
        // adapter is created in initView, so this must run after it or the call fails on a null
        // adapter.
        adapter.setOnItemEventListener(new ItemEventListener() {
            @Override
            public void onItemClick(View v, int position) {
                ItemEventListener.super.onItemClick(v, position);
                // position indexes the same items list that the adapter displays.
                ShowcaseItems showcaseItems = items.get(position);
                Intent intent;
                if (showcaseItems.getSourceType() == 99) {
                    intent = new Intent(ShowcaseListActivity.this, PlayerActivity.class);
                    intent.putExtra("showcaseEntity", showcaseItems);
                    // The player opens "url": a type 99 item's poster path holds its file's
                    // address (set in loadShowcaseItems).
                    intent.putExtra("url", showcaseItems.getPosterPath());
                    // The current time in milliseconds, so the value differs between launches.
                    intent.putExtra("unique_key", System.currentTimeMillis());
                } else {
                    intent = new Intent(ShowcaseListActivity.this, VideoInfoActivity.class);
                    intent.putExtra("showcaseEntity", showcaseItems);
                    // The page shows the title from its scan, without episode rows, and its Play
                    // opens the title's file as a type 99 item is opened here.
                    intent.putExtra("sourceType", 2);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        // Seven columns, matching the span count given to GridSpacingDecoration below.
        V7GridLayoutManager linearLayoutManager = new V7GridLayoutManager(this, 7);
        binding.recyclerView.setSelectedItemAtCentered(true);
        // 10 dp converted to pixels for the gap between grid cells.
        int spacing = DensityUtils.dp(10);
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(7, spacing, false));
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, notifyDataSetChanged redraws without change animations.
        binding.recyclerView.setItemAnimator(null);
        adapter = new ShowcaseAdapter(items, this);
        binding.recyclerView.setAdapter(adapter);
        // The back button is made visible only in TV mode.
        if (AppConfig2.getInstance().tvMode) {
            binding.back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the loading indicator in case the activity closes before loadShowcaseItems has
        // hidden it.
        CommonUtils.hideLoading();
    }
}
