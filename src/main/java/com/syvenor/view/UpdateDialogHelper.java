/*
 * Shows an app-update prompt and then the download progress it starts. showUpdateDialog builds the
 * dialog, stores it in the dialog field and wires the confirm and cancel rows through click and
 * key listeners. Confirm calls startDownload, which swaps the buttons for a progress bar,
 * registers a callback with SdkManager and then calls UpdateManager.checkPendingInstall. Integer
 * callbacks update the percentage. A String callback is passed as a path to ApkInstaller.install
 * after dismissDialog. In forced mode the dialog cannot be cancelled and the cancel row is hidden.
 */
package com.syvenor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import listener.DialogListener;

import com.syvenor.utils.ApkInstaller;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.DimenUtils;
import com.syvenor.utils.UpdateManager;

import app.api.sdk.SdkManager;

import callbacks.ChannelCallback;

import app.binding.LayoutCustomUpdateDialogBinding;

import java.util.Objects;

import xyz.netfly.R;

public class UpdateDialogHelper {
    /**
     * The most recently shown dialog; dismissDialog and the download callbacks act on it, so a
     * second showUpdateDialog call on the same helper replaces the reference.
     */
    public AlertDialog dialog;


    public void showUpdateDialog(Activity activity, boolean isForce, String version, String content, DialogListener listener) {
        LayoutCustomUpdateDialogBinding binding = LayoutCustomUpdateDialogBinding.inflate(LayoutInflater.from(activity));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomUpdateDialog);
        builder.setView(binding.getRoot());
        // A forced update cannot be closed by the back key or an outside touch; the cancel row is
        // also hidden further down.
        builder.setCancelable(!isForce);
        dialog = builder.create();
        dialog.show();
        //获取dialog布局管理器
        WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.width = DimenUtils.dpToPx(720);//宽
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高
        //设置弹窗宽高
        dialog.getWindow().setAttributes(params);


        //隐藏导航栏
        dialog.getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        //取消背景
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        // Dims the activity to 0.4. The dismiss listener restores full alpha, which covers both a
        // cancel and a dismissDialog call.
        DimenUtils.setWindowAlpha(activity, 0.4f);
        dialog.setOnDismissListener(dialog1 -> {
            DimenUtils.setWindowAlpha(activity, 1f);
        });
        //设置文案
        if (isForce){
            binding.rlCancel.setVisibility(View.GONE);
            binding.vDialogLine.setVisibility(View.GONE);
        }
        if (content != null && !content.isEmpty()) {
            binding.tvDialogContent.setText(content);
        } else {
            binding.tvDialogContent.setText(activity.getApplicationContext().getString(R.string.app_update_content));
        }
        binding.tvCancel.setText(activity.getApplicationContext().getString(R.string.later));
        binding.tvConfirm.setText(activity.getApplicationContext().getString(R.string.app_update_btn));
        // The version is shown with a "V" prefix, so "2.1" becomes "V2.1".
        binding.tvDialogVersion.setText("V"+version);

        //焦点变化
        binding.rlCancel.setOnFocusChangeListener((v, hasFocus) -> {
            binding.tvCancel.setTextColor(ContextCompat.getColor(
                    activity,
                    hasFocus ? R.color.white : R.color.black
            ));
        });

        binding.rlConfirm.setOnFocusChangeListener((v, hasFocus) -> {
            binding.tvConfirm.setTextColor(ContextCompat.getColor(
                    activity,
                    hasFocus ? R.color.white : R.color.black
            ));
        });

        //按键监听
        binding.rlCancel.setOnKeyListener((v, keyCode, event) -> handleCancelKey(listener, v, keyCode, event));

        binding.rlConfirm.setOnKeyListener((v, keyCode, event) ->
                handleUpdateKey(binding,activity,isForce,v, keyCode, event));


        //设置背景
        binding.updateIcon.setImageResource(R.mipmap.update_icon);
        binding.rlCancel.setBackgroundResource(R.drawable.selector_dialog);
        binding.rlConfirm.setBackgroundResource(R.drawable.selector_dialog);
        // On tablets both rows go through CommonUtils.disableFocus. The confirm row then gets
        // fixed white text on the gold shape instead of the focus-driven colours set above.
        if (DeviceTypeDetector.getInstance().isTablet) {
            CommonUtils.disableFocus(binding.rlConfirm);
            CommonUtils.disableFocus(binding.rlCancel);
            binding.tvConfirm.setTextColor(ContextCompat.getColor(activity, R.color.white));
            binding.rlConfirm.setBackgroundResource(R.drawable.shape_radius_gold);
        }
        //点击取消按钮
        binding.rlCancel.setOnClickListener(
                v -> onLaterClick(listener, v)
        );
        //点击确认按钮
        binding.rlConfirm.setOnClickListener(v ->
                        onUpdateClick(binding,activity,v)
        );
        // The confirm row starts focused, so the D-pad centre key begins the download at once.
        binding.rlConfirm.requestFocus();
    }


    public final void onUpdateClick(LayoutCustomUpdateDialogBinding binding, Activity activity, View v) {
        startDownload(binding, activity);
    }

    public final void onLaterClick(DialogListener listener, View v) {
        dismissDialog();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * A centre-key press starts the download and consumes the key. A back-key press is also
     * consumed, whether or not the update is forced. Every other key or action returns false.
     */
    public final boolean handleUpdateKey(LayoutCustomUpdateDialogBinding binding, Activity activity, boolean isForce, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            startDownload(binding, activity);
            return true;
        } else if (isForce) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                //强制更新禁止返回键
                return true;
            }
        }else return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
        return false;
    }

    /**
     * A centre-key or back-key press on the cancel row dismisses the dialog, notifies the listener
     * and consumes the key; anything else is left to the system.
     */
    public final boolean handleCancelKey(DialogListener listener, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismissDialog();
            if (listener != null) {
                listener.onCancel();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismissDialog();
            if (listener != null) {
                listener.onCancel();
            }
            return true;
        }
        return false;
    }

    /**
     * Acts only while the dialog is showing: it unregisters the UpdateManager listener, then
     * dismisses. A second call does nothing.
     */
    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            UpdateManager.getInstance().unregisterListener();
            dialog.dismiss();
        }
    }

    /**
     * Shows 0% right away. The SdkManager callback is registered before checkPendingInstall, so a
     * callback that arrives during that call is handled.
     */
    public final void startDownload(LayoutCustomUpdateDialogBinding binding, Context context) {
        binding.llDialogBtn.setVisibility(View.GONE);
        binding.llDialogProgress.setVisibility(View.VISIBLE);
        binding.tvProgress.setText("0% "  + context.getApplicationContext().getString(R.string.updating));

        SdkManager.getInstance().setListener(new ChannelCallback() {
            @Override
            public void onLoading(String path) {

            }

            @Override
            public void onSuccess(Object progress) {
                // An Integer is a percentage: for example, 42 sets the bar to 42 and the label to
                // "42% " plus the updating text. A String is treated as a package path: the dialog
                // is dismissed and the path is passed to ApkInstaller.install.
                if (progress instanceof Integer) {
                    int val = (int) progress;
                    binding.pbProgress.setProgress(val);
                    binding.tvProgress.setText(val + "% "  + context.getApplicationContext().getString(R.string.updating));
                } else if (progress instanceof String) {
                    dismissDialog();
                    ApkInstaller.install(context, (String) progress);
                }
            }

            @Override
            public void onFailure(String message) {
                // Called on a download or executor thread, so the views are reset on the main one.
                binding.getRoot().post(() -> {
                    binding.llDialogProgress.setVisibility(View.GONE);
                    binding.llDialogBtn.setVisibility(View.VISIBLE);
                    binding.rlConfirm.requestFocus();
                });
            }
        });
        UpdateManager.getInstance().checkPendingInstall();
    }
}
