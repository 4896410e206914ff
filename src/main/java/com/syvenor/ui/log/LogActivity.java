/*
 * Log screen with three jobs. It toggles a stored live-bitrate preference, opens LocalLogActivity
 * for the SDK or video log, and starts uploads through the LogUploader singleton. Upload results
 * come back through a listener registered in initListeners. They are appended to logBuffer and
 * posted to the UI thread for display. onDestroy clears the listener so the uploader stops calling
 * into this activity.
 */
package com.syvenor.ui.log;

import android.content.Intent;
import android.view.View;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.BaseViewModel;

import app.binding.LogActivityBinding;

public class LogActivity  extends BaseActivity<BaseViewModel, LogActivityBinding>{

    /**
     * Results accumulate and are never cleared, so each upload message appears below the earlier
     * ones for the life of the activity.
     */
    public final StringBuilder logBuffer = new StringBuilder();

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public LogActivityBinding createViewBinding() {
        return LogActivityBinding.inflate(getLayoutInflater());
    }

    public final void focusInput(){
        binding.sdkViewButton.requestFocus();
    }

    @Override
    public void initListeners() {

        binding.titleText.setText(AppConfig.getInstance().getUserId());
        // The key defaults to false when unset, so the first label reads "Show Live Bitrate".
        boolean isBitrateVisible = PreferenceStore.getInstance().getBoolean("flutter.spShowBitrate", Boolean.FALSE);

        if(isBitrateVisible){
            binding.bitrateText.setText("Hide Live Bitrate");
        }else  binding.bitrateText.setText("Show Live Bitrate");

        // The preference is read again at click time rather than captured once, so each click
        // flips whatever value is currently stored.
        binding.bitrateText.setOnClickListener(v -> toggleBitrate(
                PreferenceStore.getInstance().getBoolean("flutter.spShowBitrate", Boolean.FALSE), v));
        if(DeviceTypeDetector.getInstance().isTv){
            // On TV the SDK view button gets focus after a 1000 ms delay, posted on that view's
            // handler.
            binding.sdkViewButton.postDelayed(this::focusInput, 1000);
        }
        binding.sdkViewButton.setOnClickListener(this::openSdkLog);
        binding.appViewButton.setOnClickListener(this::openVideoLog);
        // Replaces any listener already set on the shared uploader; only one screen receives
        // results at a time.
        LogUploader.getInstance().setListener(new LogUploader.LogUploadListener() {
            @Override
            public void onUploadSuccess(String serverLogFilePath) {
                CommonUtils.dismissToast();
                logBuffer.append("Log file uploaded successfully: ").append(serverLogFilePath).append("\n");
                postUploadResult();
            }

            @Override
            public void onUploadFailure(String error) {
                CommonUtils.dismissToast();
                logBuffer.append("Failed to upload log file: ").append(error).append("\n");
                // Both callbacks dismiss the loading toast that the upload buttons showed and
                // route the text update through runOnUiThread.
                postUploadResult();
            }
        });
        binding.sdkUploadButton.setOnClickListener(this::uploadFirstLog);
        binding.appUploadButton.setOnClickListener(this::uploadSecondLog);

        // On tablets, focus is turned off for all four log buttons.
        if(DeviceTypeDetector.getInstance().isTablet){
            CommonUtils.disableFocus(binding.appUploadButton);
            CommonUtils.disableFocus(binding.appViewButton);
            CommonUtils.disableFocus(binding.sdkUploadButton);
            CommonUtils.disableFocus(binding.sdkViewButton);
        }
    }

    private void toggleBitrate(boolean isBitrateVisible, View v) {
        String s;
        // Inverts the value read at click time; for example, stored true becomes false and the
        // label changes to "Show Live Bitrate".
        isBitrateVisible = !isBitrateVisible;
        PreferenceStore.getInstance().putBoolean("flutter.spShowBitrate", isBitrateVisible);
        if(isBitrateVisible){
            binding.bitrateText.setText("Hide Live Bitrate");
            s = "Live bitrate view will be shown";
        } else {
            binding.bitrateText.setText("Show Live Bitrate");
            s = "Live bitrate view will be hidden";
        }
        CommonUtils.showToastOnMainThread(this, s);
    }

    private void openSdkLog(View v) {
        Intent intent = new Intent(this, LocalLogActivity.class);
        // LocalLogActivity maps logType 2 to sdk.log.
        intent.putExtra("logType", 2);
        startActivity(intent);
    }


    private void openVideoLog(View v) {
        Intent intent = new Intent(this, LocalLogActivity.class);
        // Value 1 makes LocalLogActivity read video.log.
        intent.putExtra("logType", 1);
        startActivity(intent);
    }

    private void uploadFirstLog(View v) {
        CommonUtils.showLoadingToast(this);
        // This passes 0 where uploadSecondLog passes 1; the outcome arrives through the listener
        // set in initListeners.
        LogUploader.getInstance().uploadIfDue(0);
    }

    public final void uploadSecondLog(View v) {
        CommonUtils.showLoadingToast(this);
        LogUploader.getInstance().uploadIfDue(1);
    }
    private void postUploadResult() {
        // Upload callbacks may run off the main thread, so the TextView update is posted to the UI
        // thread.
        runOnUiThread(this::updateLogText);
    }

    public final void updateLogText() {
        binding.logText.setText(logBuffer.toString());
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so later upload results do not reach this destroyed
        // activity's views.
        LogUploader.getInstance().setListener(null);
        super.onDestroy();
    }

}
