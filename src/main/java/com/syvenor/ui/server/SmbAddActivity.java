/*
 * Collects a server's name, address, credentials and domain, and checks that name and address are
 * filled in. It then hands the values to SmbFilesActivity, with the address turned into an smb
 * URL. initView fills the input fields and starts a worker thread that reads the saved servers
 * from getServers(2). That result is posted back to give the name field a numbered default.
 */
package com.syvenor.ui.server;

import databinding.SmbAddBinding;

import android.view.View;

import com.syvenor.database.DatabaseHelper;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.utils.AppConfig2;
import com.syvenor.utils.CommonUtils;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.ServerViewModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import xyz.netfly.R;

public class SmbAddActivity extends BaseActivity<ServerViewModel, SmbAddBinding> {

    private void onBackClick(View v) {
        finish();
    }

    private void onConnectClick(View v) {
        // Each value is read with getInputText. Username, password and domain are passed on even
        // when empty.
        String name = binding.nameInput.getInputText();
        String address = binding.serverInput.getInputText();
        String username = binding.usernameInput.getInputText();
        String password = binding.passwordInput.getInputText();
        String domain = binding.domainInput.getInputText();

        // Checks run in order, so only the first empty required field is reported and focused.
        if (name.isEmpty()) {
            CommonUtils.showToast(this, getString(R.string.name) + " " + getString(R.string.required));
            binding.nameInput.requestInputFocus();
            return;
        }

        if (address.isEmpty()) {
            CommonUtils.showToast(this, getString(R.string.server) + " " + getString(R.string.required));
            binding.serverInput.requestInputFocus();
            return;
        }

        if (!address.endsWith("/")) {
            address = address + "/";
        }
        address = "smb://" + address;
        SmbFilesActivity.start(this, name, address, username, password, domain);
    }

    /**
     * Runs on the worker thread started in initView; only the UI update is posted back.
     */
    private void prepareDefaultName() {
        List<ServerEntity> modes = DatabaseHelper.getInstance().getServers(2);
        runOnUiThread(() -> {
            applyDefaultName(modes);
        });
    }

    /**
     * With no saved servers, the default is "My SMB Server". Otherwise the count plus one is
     * appended, e.g. two saved servers give "My SMB Server 3".
     */
    public final void applyDefaultName(List<ServerEntity> servers) {
        if (servers == null || servers.isEmpty()) {
            binding.nameInput.setupWithText(getString(R.string.name), true, getString(R.string.required), "My SMB Server", false);
        } else {
            binding.nameInput.setupWithText(getString(R.string.name), true, getString(R.string.required), "My SMB Server " + (servers.size() + 1), false);
        }
    }

    @Override
    public Class<ServerViewModel> getViewModelClass() {
        return ServerViewModel.class;
    }

    @Override
    public void initListener() {
        super.initListener();
        binding.back.setOnClickListener(this::onBackClick);
        binding.connect.setOnClickListener(this::onConnectClick);
    }

    @Override
    public void initView() {
        // The name field is set later by applyDefaultName, once the database read posts back; the
        // other fields are set right away.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(this::prepareDefaultName);
        executor.shutdown();
        binding.serverInput.setupWithText(getString(R.string.server), true, getString(R.string.server_hint), "192.168.0.49", false);
        binding.usernameInput.setupWithText(getString(R.string.username), false, getString(R.string.optional), "demo_user", false);
        binding.passwordInput.setupWithText(getString(R.string.password), false, getString(R.string.optional), "PASSWORD_PLACEHOLDER", true);
        binding.domainInput.setup(getString(R.string.domain), false, getString(R.string.optional));
        // In TV mode the back button is shown, focus starts on connect, and connect gets the
        // shape_login_select background.
        if (AppConfig2.getInstance().tvMode) {
            binding.back.setVisibility(View.VISIBLE);
            CommonUtils.requestFocusView(binding.connect);
            binding.connect.setBackgroundResource(R.drawable.shape_login_select);
        }
    }

    @Override
    public SmbAddBinding createBinding() {
        return SmbAddBinding.inflate(getLayoutInflater());
    }
}
