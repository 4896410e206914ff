/*
 * Hosts the IPTV server screen: four stacked panels (empty, import, manual add and a five-column
 * server grid) that replace one another by 300 ms horizontal slides. initView must run before
 * initListener, since it assigns the panel and adapter fields that the listeners use. The servers
 * list is shared with the callback classes, which refill it from ServerManager and call
 * updateListVisibility. Imports come from the file picker, the manual form or ImportServer, whose
 * address is shown as a QR code. Back navigation, by key or by button, goes through goBack.
 */
package com.syvenor.ui.iptv;

import databinding.ActivityIptvBinding;
import databinding.IptvAddBinding;
import databinding.IptvEmptyBinding;
import databinding.IptvImportBinding;
import databinding.IptvListBinding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.syvenor.database.entity.ServerEntity;
import com.syvenor.utils.AppConfig2;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DensityUtils;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.ImportServer;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.library_view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.viewmodel.ServerViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adapter.ServerAdapter;

import manager.ServerManager;

import xyz.netfly.R;

public class IptvActivity extends BaseActivity<ServerViewModel, ActivityIptvBinding> {
    public IptvEmptyBinding emptyPanel;
    public IptvImportBinding importPanel;
    public IptvAddBinding addPanel;
    public IptvListBinding listPanel;
    /**
     * Backs the adapter and is changed in place by the callbacks and ServerDeleteListener; after
     * any change the adapter has to be notified, usually through updateListVisibility.
     */
    public final List<ServerEntity> servers = new ArrayList<>();
    public ServerAdapter adapter;

    /**
     * Assigned in initView; launching before that would dereference null.
     */
    public ActivityResultLauncher<Intent> filePicker;

    @Override
    public Class<ServerViewModel> getViewModelClass() {
        return ServerViewModel.class;
    }

    @Override
    public ActivityIptvBinding createViewBinding() {
        return ActivityIptvBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initListener() {
        super.initListener();

        // Each ImportServer delivery shows the loading indicator and starts an import whose
        // FileImportCallback slides the import panel away on success. This listener captures the
        // activity, and onDestroy stops the server.
        ImportServer.getInstance().setListener(new ImportServer.Listener() {
            @Override
            public void onReceiveUrl(String host, String data) {
                CommonUtils.showLoading(IptvActivity.this);
                ServerManager.getInstance().importFromUrl(host, data, new FileImportCallback(IptvActivity.this));
            }

            @Override
            public void onReceiveFile(File file) {
                CommonUtils.showLoading(IptvActivity.this);
                // File deliveries log the parse error before the usual hide-loading and toast.
                ServerManager.getInstance().importFromFile(file.getAbsolutePath(), new FileImportCallback(IptvActivity.this) {
                    @Override
                    public void onParseFailed(String error) {
                        VideoLog.logDebug("onReceiveFile onParseFailed: " + error);
                        super.onParseFailed(error);
                    }
                });
            }
        });

        // The on-screen back button follows the same path as the back key: step back one panel, or
        // finish when none is left.
        binding.backButton.setOnClickListener(this::onBackClicked);

        // A long click or the menu key on an item asks for confirmation and then deletes that
        // server.
        adapter.setOnItemEventListener(new ServerDeleteListener(this));

        // Focus changes swap the icon tint: black while focused, white otherwise.
        listPanel.addButton.setOnFocusChangeListener(this::onAddButtonFocusChanged);
        listPanel.refreshButton.setOnFocusChangeListener(this::onRefreshButtonFocusChanged);

        listPanel.addButton.setOnClickListener(this::showImportPanelFromList);
        listPanel.refreshButton.setOnClickListener(this::refreshServers);
        emptyPanel.addButton.setOnClickListener(this::showImportPanelFromEmpty);
        importPanel.fileButton.setOnClickListener(this::openFilePicker);
        importPanel.manualButton.setOnClickListener(this::showAddPanelFromImport);
        addPanel.submitButton.setOnClickListener(this::submitNewServer);
    }

    @Override
    public void initView() {
        emptyPanel = binding.emptyLayout;
        importPanel = binding.importLayout;
        addPanel = binding.addLayout;
        listPanel = binding.listLayout;

        // In touch mode the back button is shown and each panel button gets the touch styling.
        if (AppConfig2.getInstance().touchMode) {
            binding.backButton.setVisibility(View.VISIBLE);

            CommonUtils.applyTouchMode(listPanel.addButton);
            CommonUtils.applyTouchMode(listPanel.refreshButton);
            CommonUtils.applyTouchMode(emptyPanel.addButton);
            CommonUtils.applyTouchMode(importPanel.fileButton);
            CommonUtils.applyTouchMode(importPanel.manualButton);
            CommonUtils.applyTouchMode(addPanel.submitButton);

            addPanel.submitButton.setBackgroundResource(R.drawable.shape_login_select);
        }

        // The QR bitmap is built off the UI thread; loadQrCode posts the result back.
        new Thread(this::loadQrCode).start();

        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED and throws otherwise, so it happens here and not when the button is clicked.
        filePicker = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onFilePicked((ActivityResult) result)
        );

        // The spacing decoration is given the same five-column count as the layout manager.
        V7GridLayoutManager manager = new V7GridLayoutManager(this, 5);
        listPanel.recyclerView.setLayoutManager(manager);
        listPanel.recyclerView.addItemDecoration(new GridSpacingDecoration(5, 0, false));
        listPanel.recyclerView.setSelectedItemAtCentered(true);
        adapter = new ServerAdapter(servers, this);
        listPanel.recyclerView.setAdapter(adapter);

        // Seed the grid from ServerManager, then show either the list or the empty panel.
        servers.addAll(ServerManager.getInstance().getServers());
        updateListVisibility();
    }


    /**
     * Slide pattern used by every panel change: place the incoming panel one scaled 1920 width to
     * the right and make it visible. Then animate the outgoing panel to minus that width and the
     * incoming one to 0 at the same time. The outgoing panel is hidden and reset in its end
     * action, and focus moves when the incoming slide ends.
     */
    private void showImportPanelFromList(View view) {
        importPanel.getRoot().setTranslationX(DensityUtils.scale(1920));
        importPanel.getRoot().setVisibility(View.VISIBLE);
        listPanel.getRoot().animate().translationX(-DensityUtils.scale(1920))
                .setDuration(300)
                .withEndAction(this::hideListPanel)
                .start();
        importPanel.getRoot().animate().translationX(0)
                .setDuration(300)
                .withEndAction(this::focusImportFileButtonAfterSlide)
                .start();
    }

    /**
     * Same slide as showImportPanelFromList, but leaving from the empty panel.
     */
    public final void showImportPanelFromEmpty(View view) {
        importPanel.getRoot().setTranslationX(DensityUtils.scale(1920));
        importPanel.getRoot().setVisibility(View.VISIBLE);
        emptyPanel.getRoot().animate().translationX(-DensityUtils.scale(1920))
                .setDuration(300)
                .withEndAction(this::hideEmptyPanel)
                .start();
        importPanel.getRoot().animate().translationX(0)
                .setDuration(300)
                .withEndAction(this::focusImportFileButton)
                .start();
    }

    /**
     * The import panel leaves to the left and the add form enters from the right; goBack plays
     * this in reverse.
     */
    private void showAddPanelFromImport(View view) {
        addPanel.getRoot().setTranslationX(DensityUtils.scale(1920));
        addPanel.getRoot().setVisibility(View.VISIBLE);
        importPanel.getRoot().animate().translationX(-DensityUtils.scale(1920))
                .setDuration(300)
                .withEndAction(this::hideImportPanelAfterAddSlide)
                .start();
        addPanel.getRoot().animate().translationX(0)
                .setDuration(300)
                .withEndAction(this::focusAddNameField)
                .start();
    }

    public final void openFilePicker(View view) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                "application/vnd.apple.mpegurl",
                "application/x-mpegurl",
                "audio/mpegurl",
                "audio/x-mpegurl",
                "text/plain"
        });
        // The persistable grant flag is what lets onFilePicked take a persistable read permission
        // on the returned URI.
        intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        );

        filePicker.launch(intent);
    }

    public final void onFilePicked(ActivityResult result) {
        // A cancelled pick, or a result without a URI, does nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                // Throws SecurityException if the provider did not grant read access as
                // persistable.
                getContentResolver().takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                );
                // The import runs on a new thread, keeping path lookup and parsing off the UI
                // thread; the callback posts its outcome back to the main looper.
                new Thread(() -> importFromUri(uri)).start();
            }
        }
    }

    public final void importFromUri(Uri uri) {
        CommonUtils.showLoading(this);

        // DensityUtils.getPath turns the content URI into a path for importFromFile.
        String path = DensityUtils.getPath(this, uri);
        ServerManager.getInstance().importFromFile(path, new FileImportCallback(this));
    }

    public final void submitNewServer(View view) {
        // Fields are checked name first, then URL; the first empty one gets a hint toast and
        // focus, and the submit stops. Only a zero-length string fails, so a value of spaces
        // passes.
        if (addPanel.nameInput.getText().toString().isEmpty()) {
            CommonUtils.showToast(this, getString(R.string.name_hint));
            addPanel.nameInput.requestFocus();
            return;
        }
        if (addPanel.urlInput.getText().toString().isEmpty()) {
            CommonUtils.showToast(this, getString(R.string.url_hint));
            addPanel.urlInput.requestFocus();
            return;
        }
        CommonUtils.showLoading(this);
        // UrlImportCallback slides the add form away when the import succeeds.
        ServerManager.getInstance().importFromUrl(addPanel.nameInput.getText().toString(), addPanel.urlInput.getText().toString(), new UrlImportCallback(this));
    }

    private void onBackClicked(View view) {
        // Leave the screen only when there was no panel to step back from.
        if (!goBack()) {
            finish();
        }
    }

    public final void onAddButtonFocusChanged(View view, boolean hasFocus) {
        DensityUtils.tintIcon(
                listPanel.addButton,
                R.drawable.add,
                hasFocus ? R.color.black : R.color.white
        );
    }

    private void refreshServers(View view) {
        CommonUtils.showLoading(this);
        // ServerAddCallback reloads the grid in place, without any panel slide.
        ServerManager.getInstance().refresh(new ServerAddCallback(this));
    }

    public final void onRefreshButtonFocusChanged(View view, boolean hasFocus) {
        DensityUtils.tintIcon(
                listPanel.refreshButton,
                R.drawable.icon_refresh,
                hasFocus ? R.color.black : R.color.white
        );
    }

    public final void updateListVisibility() {
        // Empty list: hide the grid and focus the empty panel's add button. Otherwise show the
        // grid, reset both icons to the unfocused white tint and tell the adapter that everything
        // changed.
        if (servers == null || servers.isEmpty()) {
            listPanel.getRoot().setVisibility(View.GONE);
            emptyPanel.getRoot().setVisibility(View.VISIBLE);
            emptyPanel.addButton.requestFocus();
        } else {
            listPanel.getRoot().setVisibility(View.VISIBLE);
            emptyPanel.getRoot().setVisibility(View.GONE);
            DensityUtils.tintIcon(
                    listPanel.addButton,
                    R.drawable.add,
                    R.color.white
            );
            DensityUtils.tintIcon(
                    listPanel.refreshButton,
                    R.drawable.icon_refresh,
                    R.color.white
            );
            adapter.notifyDataSetChanged();

            // Posting waits until the grid has laid out; before then findViewByPosition returns
            // null and the focus call does nothing.
            listPanel.recyclerView.post(this::focusFirstServerItem);
        }
    }

    /**
     * The hide helpers run as slide end actions. They set GONE and reset translation to 0, because
     * updateListVisibility later shows panels by visibility alone, without setting any
     * translation.
     */
    public final void hideListPanel() {
        listPanel.getRoot().setVisibility(View.GONE);
        listPanel.getRoot().setTranslationX(0);
    }

    public final void hideEmptyPanel() {
        emptyPanel.getRoot().setVisibility(View.GONE);
        emptyPanel.getRoot().setTranslationX(0);
    }

    public final void hideImportPanelAfterSlide() {
        importPanel.getRoot().setVisibility(View.GONE);
        importPanel.getRoot().setTranslationX(0);
    }

    public final void hideImportPanelAfterAddSlide() {
        importPanel.getRoot().setVisibility(View.GONE);
        importPanel.getRoot().setTranslationX(0);
    }

    public final void hideAddPanel() {
        addPanel.getRoot().setVisibility(View.GONE);
        addPanel.getRoot().setTranslationX(0);
    }

    public final void focusEmptyButton() {
        emptyPanel.addButton.requestFocus();
    }

    public final void focusImportFileButton() {
        importPanel.fileButton.requestFocus();
    }

    public final void focusImportFileButtonAfterSlide() {
        importPanel.fileButton.requestFocus();
    }

    public final void focusAddNameField() {
        addPanel.nameInput.requestFocus();
    }

    public final void focusImportButton() {
        importPanel.manualButton.requestFocus();
    }

    /**
     * Focuses item 0 only if it is laid out; with an empty or not yet laid-out grid nothing
     * happens.
     */
    public final void focusFirstServer() {
        View firstItem = Objects.requireNonNull(listPanel.recyclerView.getLayoutManager())
                .findViewByPosition(0);
        if (firstItem != null) {
            firstItem.requestFocus();
        }
    }

    public final void focusFirstServerItem() {
        View firstItem = Objects.requireNonNull(listPanel.recyclerView.getLayoutManager())
                .findViewByPosition(0);
        if (firstItem != null) {
            firstItem.requestFocus();
        }
    }

    /**
     * Runs on the background thread started in initView. A 315 by 315 scaled QR code is built only
     * when ImportServer is running and reports a non-empty address, and it is then handed to the
     * UI thread.
     */
    public final void loadQrCode() {
        if (ImportServer.getInstance().isRunning()) {
            String token = ImportServer.getInstance().getAddress();
            if (token != null && !token.isEmpty()) {
                Bitmap bitmap = CommonUtils.createQrCode(
                        token,
                        DensityUtils.scale(315),
                        DensityUtils.scale(315)
                );
                runOnUiThread(() -> showQrCode(bitmap));
            }
        }
    }

    public final void showQrCode(Bitmap bitmap) {
        importPanel.qrImage.setImageBitmap(bitmap);
    }

    // Slides back one panel; returns false when there is no panel to go back from.
    public final boolean goBack() {
        // The add form is checked first because both panels can be visible during its slide, and
        // back from the form must return to the import panel. That panel re-enters from the left
        // with the manual button focused.
        if (addPanel.getRoot().getVisibility() == View.VISIBLE) {
            importPanel.getRoot().setTranslationX(-DensityUtils.scale(1920));
            importPanel.getRoot().setVisibility(View.VISIBLE);
            addPanel.getRoot().animate().translationX(DensityUtils.scale(1920))
                    .setDuration(300)
                    .withEndAction(this::hideAddPanel)
                    .start();
            importPanel.getRoot().animate().translationX(0)
                    .setDuration(300)
                    .withEndAction(this::focusImportButton)
                    .start();
            return true;
        }
        // From the import panel, that panel slides out to the right while the empty panel or the
        // grid enters from the left, chosen by whether servers is empty.
        if (importPanel.getRoot().getVisibility() == View.VISIBLE) {
            importPanel.getRoot().animate().translationX(DensityUtils.scale(1920))
                    .setDuration(300)
                    .withEndAction(this::hideImportPanelAfterSlide)
                    .start();
            if (servers.isEmpty()) {
                emptyPanel.getRoot().setVisibility(View.VISIBLE);
                emptyPanel.getRoot().setTranslationX(-DensityUtils.scale(1920));
                emptyPanel.getRoot().animate().translationX(0)
                        .setDuration(300)
                        .withEndAction(this::focusEmptyButton)
                        .start();
            } else {
                listPanel.getRoot().setVisibility(View.VISIBLE);
                listPanel.getRoot().setTranslationX(-DensityUtils.scale(1920));
                listPanel.getRoot().animate().translationX(0)
                        .setDuration(300)
                        .withEndAction(this::focusFirstServer)
                        .start();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops ImportServer, whose listener holds this activity.
        ImportServer.getInstance().stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is intercepted; when goBack has nothing to undo, the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (goBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
