/*
 * Lists the servers returned by getServers(2) and lets the user add, open or delete them. It also
 * shows the progress of the scan run by the ScratchUtils singleton. Loading and deleting run on
 * one-off worker threads, which post list changes back to the UI thread, where servers, the
 * adapter's backing list, is changed. initListener registers a progress listener. Its callbacks
 * store the latest counts in fields and update either an inline banner (no servers) or the sync
 * button and popup. When the scan finishes, the listener reloads the list through initData. The
 * popup reads the stored counts when it opens, so it starts from the latest numbers.
 */
package com.syvenor.ui.server;

import databinding.SmbBinding;
import databinding.SmbSyncPopupBinding;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvenor.database.DatabaseHelper;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.utils.AppConfig2;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DensityUtils;
import com.syvenor.utils.smb.ScratchUtils;
import com.syvenor.view.ConfirmDialog;
import com.syvenor.view.VerticalSpaceDecoration;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.ServerViewModel;

import listener.ItemEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adapter.ServerAdapter;
import adapters.DeleteConfirmListener;

import xyz.netfly.R;

public class SmbActivity extends BaseActivity<ServerViewModel, SmbBinding> {

    /**
     * Backing list of the adapter; it is changed only on the UI thread.
     */
    public final List<ServerEntity> servers = new ArrayList<>();
    public ServerAdapter adapter;
    /**
     * Latest counts from the scan's progress callback, kept so showSyncPopup can show them when it
     * opens mid-scan.
     */
    public int syncFolderCount = 0;
    public int scanFileCount = 0;
    public int syncFileCount = 0;
    public PopupWindow syncPopup;
    /**
     * Text view inside the most recently opened popup. It stays null until the popup is first
     * shown, which updateProgressText checks before writing to it.
     */
    public TextView syncStatusView;

    /**
     * Runs on a worker thread. The list is cleared on the UI thread first because finishScan calls initData again,
     * and showServers only appends.
     */
    private void loadServers() {
        List<ServerEntity> modes = DatabaseHelper.getInstance().getServers(2);
        runOnUiThread(() -> {
            servers.clear();
            adapter.notifyDataSetChanged();
            showServers(modes);
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The popup opens only while a scan is running; otherwise the click does nothing.
     */
    private void onSyncClick(View v) {
        if (ScratchUtils.getInstance().scanning) {
            showSyncPopup();
        }
    }

    private void onAddClick(View v) {
        Intent intent = new Intent(this, SmbAddActivity.class);
        startActivity(intent);
    }

    @Override
    public SmbBinding createBinding() {
        return SmbBinding.inflate(getLayoutInflater());
    }

    /**
     * Null or empty input hides the list and the sync button and leaves servers as it was.
     */
    public final void showServers(List<ServerEntity> serverList) {
        if (serverList == null || serverList.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.sync.setVisibility(View.GONE);
        } else {
            servers.addAll(serverList);
            binding.recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes one row with an item-removal notice rather than a full refresh. When the last row
     * goes, the list and sync button are hidden, as in showServers.
     */
    public final void removeServerItem(int position) {
        servers.remove(position);
        adapter.notifyItemRemoved(position);
        if (servers.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.sync.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on a worker thread. The database delete happens first, and only after it returns is the
     * row removed on the UI thread.
     */
    public final void deleteServerFromDb(int position) {
        final ServerEntity server = servers.get(position);
        DatabaseHelper.getInstance().deleteServer(server);
        runOnUiThread(() -> {
            removeServerItem(position);
        });
    }

    /**
     * Single-use executor; shutdown lets the queued delete finish and then ends the thread.
     */
    public final void deleteServerAsync(int position) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            deleteServerFromDb(position);
        });
        executor.shutdown();
    }

    /**
     * Nothing is deleted here; the confirm listener is given the row position to act on.
     */
    public final void confirmDelete(View v, int position) {
        String message = getString(R.string.delete_smb_server_confirm);
        DeleteConfirmListener confirmListener = new DeleteConfirmListener(this, position);
        ConfirmDialog.show(this, message, confirmListener);
    }

    /**
     * Undoes the 0.5 dimming applied in showSyncPopup; it is registered as the popup's dismiss
     * listener.
     */
    public final void restoreWindowAlpha() {
        DensityUtils.setWindowAlpha(this, 1.0f);
    }

    public final void showSyncPopup() {
        SmbSyncPopupBinding SS = SmbSyncPopupBinding.inflate(getLayoutInflater());
        View contentView = SS.getRoot();
        // The popup is 400 x 240 dp, converted to pixels.
        int height = DensityUtils.dp(240);
        int width = DensityUtils.dp(400);

        syncStatusView = SS.progressText;

        // Seeds the text from the stored counts so the popup shows numbers before the next
        // progress callback arrives.
        syncStatusView.setText(getString(R.string.syncing_folders) + ": " + syncFolderCount + "\n" +
                getString(R.string.scanning_files) + ": " + scanFileCount + "\n" +
                getString(R.string.syncing_files) + ": " + syncFileCount);

        syncPopup = new PopupWindow(contentView, width, height);

        // Immersive and fullscreen flags on the popup's content keep the system bars hidden while
        // it shows.
        syncPopup.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        syncPopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        syncPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        syncPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Dims the activity window to half opacity while the popup is open.
        DensityUtils.setWindowAlpha(this, 0.5f);
        syncPopup.setOnDismissListener(this::restoreWindowAlpha);

        // This background replaces the black one set above. Together with focusable and
        // outside-touchable, a touch outside the popup dismisses it, which then restores the
        // window alpha.
        syncPopup.setBackgroundDrawable(new BitmapDrawable());
        syncPopup.setFocusable(true);
        syncPopup.setOutsideTouchable(true);

        // Slides the content down from one parent height above (Y from -1.0 to 0) over 200 ms,
        // speeding up as it moves.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        // Anchored to the top-end corner of the activity's root view, offset by 130 dp and 100 dp.
        syncPopup.showAtLocation(binding.getRoot(), Gravity.TOP | Gravity.END, DensityUtils.dp(130), DensityUtils.dp(100));
        contentView.startAnimation(animation);
    }

    @Override
    public Class<ServerViewModel> getViewModelClass() {
        return ServerViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();
        // Also called by finishScan. Each call uses a fresh executor that is shut down once its
        // load is queued.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(this::loadServers);
        executor.shutdown();
    }

    @Override
    public void initListener() {
        super.initListener();

        binding.back.setOnClickListener(this::onBackClick);
        binding.sync.setOnClickListener(this::onSyncClick);
        binding.add.setOnClickListener(this::onAddClick);

        // confirmDelete receives the clicked view and the row position.
        adapter.setOnDeleteListener(this::confirmDelete);
        adapter.setOnItemEventListener(new ItemEventListener() {
            @Override
            public void onItemClick(View v, int position) {
                ItemEventListener.super.onItemClick(v, position);
                Intent intent = new Intent(SmbActivity.this, ShowcaseListActivity.class);
                // Passes the server's id, which ShowcaseListActivity reads as its "serverId"
                // extra.
                intent.putExtra("serverId", servers.get(position).getId());
                startActivity(intent);
            }
        });

        // The listener is set on a shared singleton. Each callback hands its UI work to
        // runOnUiThread rather than touching views directly.
        ScratchUtils.getInstance().setProgressListener(new ScratchUtils.ProgressListener() {
            @Override
            public void onProgress(int syncFiles, int scanFiles, int syncFolders) {
                // The fields are written before the UI update is posted, so a popup opened later
                // starts from these counts.
                syncFileCount = syncFiles;
                scanFileCount = scanFiles;
                syncFolderCount = syncFolders;

                runOnUiThread(()-> updateProgressText(syncFolders, scanFiles, syncFiles));
            }
            @Override
            public void onFinished(long updateTime, int totalSync, int skipped) {
                runOnUiThread(this::finishScan);
            }

            public final void updateProgressText(int syncFolders, int scanFiles, int syncFiles) {
                // Keeps the screen on while progress arrives; finishScan and onDestroy clear the
                // flag.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // With no servers listed, progress goes to the inline banner on one line.
                // Otherwise it goes to the sync button and, if a popup has been opened, to the
                // popup's three-line text.
                if (servers.isEmpty()) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.syncingLayout.setVisibility(View.VISIBLE);
                    binding.syncingText.setText(getString(R.string.syncing_folders) + ": " + syncFolders + "     "
                            + getString(R.string.scanning_files) + ": " + scanFiles + "     "
                            + getString(R.string.syncing_files) + ": " + syncFiles);
                } else {
                    binding.sync.setVisibility(View.VISIBLE);
                    CommonUtils.showView(binding.sync);
                    if (syncStatusView == null) return;
                    syncStatusView.setText(getString(R.string.syncing_folders) + ": " + syncFolders + "\n" +
                            getString(R.string.scanning_files) + ": " + scanFiles + "\n" +
                            getString(R.string.syncing_files) + ": " + syncFiles);
                }
            }

            // Undoes the scanning UI, closes a popup that is still showing, then reloads the
            // servers from the database.
            public final void finishScan() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                binding.syncingLayout.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                CommonUtils.hideView(binding.sync);
                if (syncPopup != null && syncPopup.isShowing()) {
                    syncPopup.dismiss();
                }
                // initData's load clears servers before refilling it, so the list is rebuilt
                // rather than appended to.
                SmbActivity.this.initData();
            }
        });
    }

    @Override
    public void initView() {
        VerticalSpaceDecoration spacingDecoration = new VerticalSpaceDecoration(DensityUtils.dp(10), 0, 0);
        binding.recyclerView.addItemDecoration(spacingDecoration);
        // The adapter wraps servers itself, so later changes to that list only need a notify call.
        adapter = new ServerAdapter(servers, this);
        binding.recyclerView.setAdapter(adapter);
        // In TV mode the back button is shown and focus starts on the add button.
        if (AppConfig2.getInstance().tvMode) {
            binding.back.setVisibility(View.VISIBLE);
            CommonUtils.requestFocusView(binding.add);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the keep-screen-on flag in case the activity closes during a scan.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
