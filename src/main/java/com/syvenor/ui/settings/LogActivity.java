/*
 * Settings screen for logs and playback diagnostics. It shows the device id, flips a stored flag
 * for the live bitrate view, opens the local log viewer for one of two log types, and uploads logs
 * through the shared LogUploader. setupViews wires every control and registers one upload callback
 * that appends each outcome to logBuilder and redraws the whole text on the main thread. onDestroy
 * detaches that callback again.
 */
package com.syvenor.ui.settings;

import android.content.Intent;
import android.view.View;

import com.syvenor.ui.player.view.LocalLogActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceInfo;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.PrefsHelper;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.BaseViewModel;
import databinding.LogActivityBinding;

public class LogActivity extends BaseActivity<BaseViewModel, LogActivityBinding> {

    /**
     * Holds every upload outcome line for the life of this screen; each callback appends to it,
     * and the full text is redrawn each time.
     */
    public final StringBuilder logBuilder = new StringBuilder();

    @Override
    public LogActivityBinding inflateBinding() {
        return LogActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public void setupViews() {
        // Device id
        binding.powButton.setText(DeviceInfo.getInstance().getDeviceId());

        // Bitrate toggle
        boolean showBitrate = PrefsHelper.getInstance().getBoolean("flutter.spShowBitrate", false);
        // The label comes from the stored "flutter.spShowBitrate" value, false when unset, so the
        // button text matches the saved state when the screen opens.
        binding.btnBtrate.setText(showBitrate ? "Hide Live Bitrate" : "Show Live Bitrate");
        // The preference is read again at click time instead of reusing showBitrate, so repeated
        // clicks keep flipping from the latest stored value.
        binding.btnBtrate.setOnClickListener(v -> toggleBitrateView(
                PrefsHelper.getInstance().getBoolean("flutter.spShowBitrate", false), v));

        // Focus log input after 1 second on TV
        if (AppConfig.getInstance().isTvMode) {
            // On TV the log entry field gets focus after a 1000 ms delay rather than at once.
            binding.edUrl.postDelayed(this::focusLogInput, 1000);
        }

        // Log viewers
        binding.edUrl.setOnClickListener(this::openErrorLog);
        // Both fields open LocalLogActivity: edUrl passes logType 2 and etLog passes logType 1.
        binding.etLog.setOnClickListener(this::openRunLog);

        // Log uploader
        LogUploader.getInstance().setUploadCallback(new LogUploader.UploadCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                // Ends the loading indicator that uploadLogType0 or uploadLogType1 started.
                CommonUtils.hideLoading();
                logBuilder.append("Log file uploaded successfully: ").append(fileUrl).append("\n");
                // The uploader may report from a background thread, so the view update goes
                // through refreshLogOnUiThread rather than touching the TextView here.
                refreshLogOnUiThread();
            }

            @Override
            public void onFailure(String error) {
                CommonUtils.hideLoading();
                logBuilder.append("Failed to upload log file: ").append(error).append("\n");
                refreshLogOnUiThread();
            }
        });

        // btnSendErr uploads log type 0 and btnSendLog uploads type 1; both show a loading
        // indicator until the callback fires.
        binding.btnSendErr.setOnClickListener(this::uploadLogType0);
        binding.btnSendLog.setOnClickListener(this::uploadLogType1);

        // Hide log buttons if configured
        if (AppConfig.getInstance().isHideLogButtons) {
            // Hides both upload buttons and both viewer fields; the device id and bitrate button
            // stay visible.
            CommonUtils.hideView(binding.btnSendLog);
            CommonUtils.hideView(binding.etLog);
            CommonUtils.hideView(binding.btnSendErr);
            CommonUtils.hideView(binding.edUrl);
        }
    }

    /**
     * currentlyOn is the stored flag read at click time. The negation is saved first and then the
     * label and toast follow it. For example, stored false saves true and sets the label to "Hide
     * Live Bitrate".
     */
    private void toggleBitrateView(boolean currentlyOn, View v) {
        boolean newState = !currentlyOn;
        PrefsHelper.getInstance().putBoolean("flutter.spShowBitrate", newState);
        if (newState) {
            binding.btnBtrate.setText("Hide Live Bitrate");
            CommonUtils.showToast(this, "Live bitrate view will be shown");
        } else {
            binding.btnBtrate.setText("Show Live Bitrate");
            CommonUtils.showToast(this, "Live bitrate view will be hidden");
        }
    }

    private void focusLogInput() {
        binding.edUrl.requestFocus();
    }

    private void openErrorLog(View v) {
        Intent intent = new Intent(this, LocalLogActivity.class);
        intent.putExtra("logType", 2);
        startActivity(intent);
    }

    private void openRunLog(View v) {
        Intent intent = new Intent(this, LocalLogActivity.class);
        intent.putExtra("logType", 1);
        startActivity(intent);
    }

    /**
     * Loading stays visible until onSuccess or onFailure hides it.
     */
    private void uploadLogType0(View v) {
        CommonUtils.showLoading(this);
        LogUploader.getInstance().upload(0);
    }

    public final void uploadLogType1(View v) {
        CommonUtils.showLoading(this);
        LogUploader.getInstance().upload(1);
    }

    /**
     * Run UI update on the Main Thread
     */
    private void refreshLogOnUiThread() {
        // Posts the refresh to the main thread so it is safe to call from the uploader's thread.
        runOnUiThread(this::refreshLogView);
    }

    public final void refreshLogView() {
        // Replaces the whole text with the accumulated builder rather than appending to the view.
        binding.logMessages.setText(logBuilder.toString());
    }

    @Override
    public void onDestroy() {
        // Clears the callback on the shared uploader before teardown, because the registered
        // callback holds this activity's binding and logBuilder.
        LogUploader.getInstance().setUploadCallback(null);
        super.onDestroy();
    }
}
