/*
 * Lists the folders of an SMB server so the user can pick entries and hand them to a scan.
 * initView reads the server name and builds the adapter over the shared items list, and both
 * initData and initListener use that adapter, so it must exist before they run. initData connects
 * with the credentials carried by the launching intent and fills items with the root listing.
 * Opening a folder pushes its entry onto pathStack and reloads items through loadFolder; going up
 * pops it and either reloads the new top or restores the root kept in serverEntity. Picks collect
 * in selectedItems until confirm passes them to ScratchUtils and closes the screen.
 */
package com.syvenor.ui.server;

import databinding.ActivitySmbFilesBinding;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.syvenor.bean.MediaServerEntity;
import com.syvenor.utils.AppConfig2;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DensityUtils;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.smb.ScratchUtils;
import com.syvenor.utils.smb.ServerRegistry;
import com.syvenor.view.VerticalSpaceDecoration;
import com.syvenor.viewmodel.ServerViewModel;

import listener.ItemEventListener;

import java.util.ArrayList;
import java.util.List;

import xyz.netfly.R;

public class SmbFilesActivity extends com.syvenor.view.base.BaseActivity<ServerViewModel, ActivitySmbFilesBinding> {

    /**
     * Each entry is added when its selected flag turns on and removed when it turns off. The list
     * outlives folder changes, so picks made in several folders are confirmed together.
     */
    public final List<MediaServerEntity.MediaServerItems> selectedItems = new ArrayList<>();

    public String serverName;

    /**
     * Root listing from the connect call. navigateUp and the back-key handler copy its items back
     * when pathStack empties, so it must be set before any folder is opened.
     */
    public MediaServerEntity serverEntity;

    // 文件列表数据
    public final List<MediaServerEntity.MediaServerItems> items = new ArrayList<>();

    // 当前浏览的路径栈(用于返回上级)
    public final List<MediaServerEntity.MediaServerItems> pathStack = new ArrayList<>();
    /**
     * Built in initView over the items list itself, so every listing refresh works by changing
     * items in place and calling notifyDataSetChanged.
     */
    public MediaItemAdapter adapter;


    @Override
    public ActivitySmbFilesBinding inflateViewBinding() {
        return ActivitySmbFilesBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<ServerViewModel> getViewModelClass() {
        return ServerViewModel.class;
    }


    @Override
    public void initData() {
        super.initData();

        // Both connect callbacks hide this again inside runOnUiThread, because they also touch
        // views.
        CommonUtils.showLoading(SmbFilesActivity.this);
        String smbUrl = getIntent().getStringExtra("baseUrl");

        String username = getIntent().getStringExtra("username");

        String password = getIntent().getStringExtra("password");
        String domain = getIntent().getStringExtra("domain");

        ServerRegistry smbServer = ServerRegistry.getInstance();
        // serverName here is the value initView read from the intent.
        smbServer.connect(smbUrl, username, password, domain, serverName, 2, new ServerRegistry.Listener() {
            @Override
            public void onSuccess(MediaServerEntity serverEntity) {
                runOnUiThread(() -> {
                    CommonUtils.hideLoading();
                    // A null entity or null item list counts as a failed connection: the error
                    // toast shows and the screen closes instead of showing an empty root.
                    if (serverEntity != null && serverEntity.getItems() != null) {
                        SmbFilesActivity.this.serverEntity = serverEntity;
                        // Cleared and refilled rather than replaced, because the adapter holds
                        // this same list object.
                        items.clear();
                        items.addAll(serverEntity.getItems());
                       adapter.notifyDataSetChanged();
                    } else {
                        CommonUtils.showToast(SmbFilesActivity.this, getString(R.string.smb_connection_failed));
                        SmbFilesActivity.this.finish();
                    }
                });
            }

            @Override
            public void onError(String message) {
                runOnUiThread(() -> {
                    CommonUtils.hideLoading();
                    VideoLog.logDebug("initServer error: " + message);

                    CommonUtils.showToast(SmbFilesActivity.this, getString(R.string.smb_connection_failed) + ": " + message);
                    SmbFilesActivity.this.finish();
                });
            }
        });
    }


    @Override
    public void initListener() {
        super.initListener();
        binding.btnBack.setOnClickListener(this::onBackClick);
        // The adapter's selection callback flips the item's flag and its membership in
        // selectedItems together.
        adapter.setOnItemSelectListener(item->{
            toggleSelection(item);
        });
        adapter.setOnItemEventListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemEventListener.super.onItemClick(view, position);
                MediaServerEntity.MediaServerItems item = items.get(position);
                // Taps on non-folder rows do nothing. In TV mode a folder opens; otherwise the tap
                // toggles its selection the same way toggleSelection does.
                if (item.isFolder()) {

                    if(AppConfig2.getInstance().tvMode) {
                        // 进入文件夹
                        pathStack.add(items.get(position));
                        loadFolder(item.getId(),item.getPath());
                    }else{
                        if (item.isSelected()) {
                            item.setSelected(false);
                            selectedItems.remove(item);
                        } else {
                            item.setSelected(true);
                            selectedItems.add(item);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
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
                // The confirm key on ACTION_DOWN opens a folder and is consumed even on a
                // non-folder row, so the default key handling never sees it.
                if (CommonUtils.isConfirmKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {

                    MediaServerEntity.MediaServerItems item = items.get(position);
                    if (item.isFolder()) {
                        pathStack.add(items.get(position));
                        loadFolder(item.getId(),item.getPath());
                    }
                    return true;
                }
                // Back inside the list mirrors navigateUp but stays on the screen at the root.
                // With stack [A, B] it pops B and reloads A; with stack [A] it pops A and restores
                // the serverEntity root.
                if(CommonUtils.isBackKey(keyCode) &&  event.getAction() == KeyEvent.ACTION_DOWN){
                    if (pathStack.isEmpty()) {
                        return true;
                    }
                    pathStack.remove(pathStack.size() - 1);
                    if (pathStack.isEmpty()) {
                        binding.tvTitle.setText(serverName);
                        items.clear();
                        items.addAll(serverEntity.getItems());
                        adapter.notifyDataSetChanged();
                    } else {
                        MediaServerEntity.MediaServerItems parent = pathStack.get(pathStack.size() - 1);
                        loadFolder(parent.getId(),parent.getPath());
                    }
                    return true;
                }

                return ItemEventListener.super.onItemKey(view, keyCode, event, position);
            }
        });
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void initView() {

        serverName = getIntent().getStringExtra("serverName");
        binding.tvTitle.setText(serverName);

        // A 1 dp gap between rows, with zero for the other two values.
        VerticalSpaceDecoration spacing = new VerticalSpaceDecoration(
                DensityUtils.dpToPx(1.0F),
                0,  0
        );
        binding.rvItems.addItemDecoration(spacing);

        adapter = new MediaItemAdapter(items,this);
        binding.rvItems.setAdapter(adapter);

        // TV mode shows the on-screen back button and gives the confirm button focus styling for
        // remote navigation.
        if (AppConfig2.getInstance().tvMode) {
            binding.btnBack.setVisibility(View.VISIBLE);
            CommonUtils.applyTvFocus(binding.btnConfirm);
            binding.btnConfirm.setBackgroundResource(R.drawable.shape_login_select);
        }

    }
    /**
     * Flips the selected flag and keeps selectedItems in step, so two calls on the same item
     * restore its original state. The whole list is redrawn afterwards.
     */
    public final void toggleSelection(MediaServerEntity.MediaServerItems item) {
        if (item.isSelected()) {
            item.setSelected(false);
            selectedItems.remove(item);
        } else {
            item.setSelected(true);
            selectedItems.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Lists one folder through ServerRegistry.browse and replaces items with the result; callers
     * push or pop pathStack first. The title drops one trailing slash: serverName "NAS" with
     * folderPath "movies/2020/" gives "NAS/movies/2020".
     */
    public final void loadFolder(String id,String folderPath) {

        CommonUtils.showLoading(SmbFilesActivity.this);

        ServerRegistry smbServer = ServerRegistry.getInstance();
        smbServer.browse(id,folderPath, new ServerRegistry.Listener() {

            @Override
            public void onSuccess(MediaServerEntity serverEntity) {
                runOnUiThread(() -> {
                    CommonUtils.hideLoading();
                    // If the result or its item list is null, the loading indicator still hides,
                    // but the title and the list stay as they were.
                    if (serverEntity != null && serverEntity.getItems() != null) {
                        binding.tvTitle.setText(serverName + "/" + ( folderPath.endsWith("/") ? folderPath.substring(0, folderPath.length()-1)  : folderPath ) );
                        items.clear();
                        items.addAll(serverEntity.getItems());
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(String message) {
                runOnUiThread(() -> {
                    CommonUtils.hideLoading();
                    // On error the title still moves to the folder and the list is emptied. The
                    // screen then shows that folder as empty, and pathStack already includes it.
                    binding.tvTitle.setText(serverName + "/" + ( folderPath.endsWith("/") ? folderPath.substring(0, folderPath.length()-1)  : folderPath ) );
                    items.clear();
                    adapter.notifyDataSetChanged();
                    VideoLog.logDebug("fetchMediaServerData error: "+ message);
                    CommonUtils.showToast(SmbFilesActivity.this, getString(R.string.smb_connection_failed) + ": " + message);

                });
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back climbs one level while pathStack is non-empty. Only at the root does it
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (navigateUp()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 返回上级目录
     */
    private boolean navigateUp() {
        // Returns false at the root so the caller can decide to leave. True means one level was
        // popped and the parent listing was restored or requested.
        if (pathStack.isEmpty()) {
            return false;
        }
        pathStack.remove(pathStack.size() - 1);
        if (pathStack.isEmpty()) {
            binding.tvTitle.setText(serverName);
            items.clear();
            items.addAll(serverEntity.getItems());
            adapter.notifyDataSetChanged();
        } else {
            MediaServerEntity.MediaServerItems parent = pathStack.get(pathStack.size() - 1);
            loadFolder(parent.getId(),parent.getPath());
        }
        return true;
    }

    /**
     * The on-screen back button climbs one level, or closes the screen when already at the root.
     */
    private void onBackClick(View v) {
        if (navigateUp()) {
            return;
        }
        finish();
    }

    private void onConfirmClick(View v) {
        // With nothing selected the screen stays open and shows a toast.
        if (selectedItems.isEmpty()) {
            CommonUtils.showToast(this, getString(R.string.no_items_selected));
            return;
        }
        // The scan is started asynchronously with the selection list, and the activity finishes
        // without waiting for it.
        ScratchUtils.getInstance().scanAsync(selectedItems);
        finish();
    }

    /**
     * Packs the connection details into extras that initView and initData read back. The caller is
     * finished, so leaving this screen does not return to it.
     */
    public static void start(Activity context,String name, String baseUrl, String username, String password, String domain) {
        Intent intent = new Intent(context, SmbFilesActivity.class);
        intent.putExtra("serverName", name);
        intent.putExtra("baseUrl", baseUrl);
        intent.putExtra("username", username);
        intent.putExtra("password", password);
        intent.putExtra("domain", domain);
        context.startActivity(intent);
        context.finish();
    }

}
