/*
 * Builds two dialogs from the same RetryDialogBinding layout. The first is a retry prompt with a
 * message and cancel and confirm buttons. The second is a feed dialog with fixed text and only
 * cancel. Both return early for a finishing or destroyed activity, show the dialog before sizing
 * its window in dp, and hide the navigation and status bars. Both show whatsappBtn and groupLinks
 * only when DimenUtils.getBrand() equals the literal checked. Button clicks go to the static
 * handlers, which dismiss the dialog and call RetryCallback or DimenUtils.
 */
package com.syvenor.mobile.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import databinding.RetryDialogBinding;

import retry.RetryCallback;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DimenUtils;

import java.util.Objects;

import xyz.netfly.R;

public abstract class RetryDialogs {
    /**
     * Wired to the cancel button of the retry dialog. It dismisses, then calls onRetry only when a
     * callback was given, so with a null callback the tap just closes the dialog.
     */
    public static void onRetryClicked(AlertDialog dialog, RetryCallback callback, View btnCancel) {
        dialog.dismiss();
        if (callback != null) callback.onRetry();
    }

    /**
     * Wired to the confirm button; onConfirm runs before the dismiss. Unlike the cancel path, the
     * callback is used without a null check, so a confirm tap needs a non-null callback.
     */
    public static void onRetryConfirmClicked(RetryCallback callback, AlertDialog dialog, View btnConfirm) {
        callback.onConfirm();
        dialog.dismiss();
    }

    /**
     * The retry and feed handler pairs make the same calls: left calls
     * DimenUtils.openTelegramGroup, right calls DimenUtils.openWhatsappGroup.
     */
    public static void onRetryLeftClick(View v) {
        DimenUtils.openTelegramGroup();
    }

    public static void onRetryRightClick(View v) {
        DimenUtils.openWhatsappGroup();
    }

    /**
     * Used by the feed dialog's cancel button; unlike onRetryClicked it involves no callback.
     */
    public static void onRetryCancelClicked(AlertDialog dialog, View btnCancel) {
        dialog.dismiss();
    }

    public static void onFeedLeftClick(View v) {
        DimenUtils.openTelegramGroup();
    }

    public static void onFeedRightClick(View v) {
        DimenUtils.openWhatsappGroup();
    }

    public static void showRetryDialog(Activity activity, String content, RetryCallback callback) {
        if (activity.isFinishing() || activity.isDestroyed()) return;

        RetryDialogBinding dialogBinding = RetryDialogBinding
                .inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.CustomDialogWhite);
        builder.setView(dialogBinding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        // Sized after show() to dpToPx(680) by dpToPx(580). The feed dialog keeps the width and
        // uses 460 dp for the height.
        WindowManager.LayoutParams params =
                Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.width = DimenUtils.dpToPx(680F);
        params.height = DimenUtils.dpToPx(580F);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        dialogBinding.tvMessage.setText(content);
        dialogBinding.btnCancel.setOnClickListener(v -> onRetryClicked(dialog, callback, v));
        // Any brand other than the literal hides whatsappBtn and groupLinks. telegramBtn gets its
        // listener in either case.
        if (DimenUtils.getBrand().equals("zoku")) {
            dialogBinding.whatsappBtn.setVisibility(View.VISIBLE);
            dialogBinding.groupLinks.setVisibility(View.VISIBLE);
        } else {
            dialogBinding.whatsappBtn.setVisibility(View.GONE);
            dialogBinding.groupLinks.setVisibility(View.GONE);
        }
        CommonUtils.disableFocus(dialogBinding.btnConfirm);
        dialogBinding.btnConfirm.setBackgroundResource(R.drawable.shape_radius_gold);
        dialogBinding.telegramBtn.setOnClickListener(RetryDialogs::onRetryLeftClick);
        dialogBinding.whatsappBtn.setOnClickListener(RetryDialogs::onRetryRightClick);
        dialogBinding.btnConfirm.setOnClickListener(v -> onRetryConfirmClicked(callback, dialog, v));
    }

    public static void showRetryDialogAsync(Activity activity, RetryCallback callback) {
        // runOnUiThread lets this be called from a worker thread. The message shown is always the
        // retry string resource.
        activity.runOnUiThread(() -> RetryDialogs.showRetryDialogIfAlive(activity, callback));
    }

    public static void showRetryDialogIfAlive(Activity activity, RetryCallback callback) {
        // Checked again because the activity can finish between posting and running;
        // showRetryDialog repeats the same check before building anything.
        if (activity.isFinishing() || activity.isDestroyed()) return;

        showRetryDialog(activity, activity.getString(R.string.retry), callback);
    }

    public static void showFeedDialog(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) return;

        RetryDialogBinding dialogBinding = RetryDialogBinding
                .inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.CustomDialogWhite);
        builder.setView(dialogBinding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        WindowManager.LayoutParams params =
                Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.width = DimenUtils.dpToPx(680F);
        params.height = DimenUtils.dpToPx(460F);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        // Same layout as the retry dialog, but confirm is hidden and cancel only dismisses, so
        // this dialog takes no callback.
        dialogBinding.btnConfirm.setVisibility(View.GONE);
        dialogBinding.tvFeedContent.setText(activity.getString(R.string.feed_content));
        dialogBinding.btnCancel.setOnClickListener(v -> onRetryCancelClicked(dialog, v));
        if (DimenUtils.getBrand().equals("zoku")) {
            dialogBinding.whatsappBtn.setVisibility(View.VISIBLE);
            dialogBinding.groupLinks.setVisibility(View.VISIBLE);
        } else {
            dialogBinding.whatsappBtn.setVisibility(View.GONE);
            dialogBinding.groupLinks.setVisibility(View.GONE);
        }
        CommonUtils.disableFocus(dialogBinding.btnConfirm);
        dialogBinding.telegramBtn.setOnClickListener(RetryDialogs::onFeedLeftClick);
        dialogBinding.whatsappBtn.setOnClickListener(RetryDialogs::onFeedRightClick);
        dialogBinding.btnConfirm.requestFocus();
    }
}
