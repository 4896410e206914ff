/*
 * Builds two AI-related dialogs over an activity window dimmed to 0.5 alpha, and reports their
 * outcome to an optional DialogListener. The loading dialog is returned wrapped in a ProgressPopup
 * so the caller can close it; its dismiss listener restores alpha and reports onCancel. The
 * generating dialog asks for confirmation: its confirm button reports onConfirm and dismisses,
 * while back on that button or a cancel reports onCancel, and its dismiss listener only restores
 * alpha. Both dialogs show the type name, without "(AI)", in the main color between two localized
 * strings, and both enlarge their text and window when sizeFlag is set.
 */
package com.syvenor.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import listener.DialogListener;

import com.syvenor.utils.AppUtils;

import java.util.Objects;

import app.binding.AiLoadingBinding;
import app.binding.TransSubtitleDialogBinding;

import xyz.netfly.R;

public abstract class AiDialogs {

    /**
     * Dismiss listener of the loading dialog. It restores alpha first and then reports onCancel if
     * a callback was given.
     */
    public static void restoreWindowAndCallback(final Activity activity, final DialogListener callback, DialogInterface dialog) {
        AppUtils.setWindowAlpha(activity, 1.0f);
        if (callback != null) callback.onCancel();
    }

    /**
     * Only reports onCancel and leaves the alpha to the dismiss listener.
     */
    public static void invokeCancelCallback(DialogListener callback, DialogInterface dialog) {
        if (callback != null) callback.onCancel();
    }

    public static void restoreWindowBackground(Activity activity, DialogInterface dialog) {
        AppUtils.setWindowAlpha(activity, 1.0f);
    }

    /**
     * Reports onConfirm before dismissing. A plain dismiss does not fire the cancel listener, so a
     * confirm never also reports onCancel.
     */
    public static void dismissWithCallback(DialogListener callback, AlertDialog dialog, View v) {
        if (callback != null) callback.onConfirm();
        dialog.dismiss();
    }

    public static void invokeDismissCallback(DialogListener callback, DialogInterface dialog) {
        if (callback != null) callback.onCancel();
    }

    /**
     * Consumes back on the confirm button itself, reporting onCancel once and then dismissing
     * instead of cancelling, so the cancel listener does not run as well. Other keys return false
     * so that the center key still clicks.
     */
    public static boolean handleBackKey(DialogListener callback, AlertDialog dialog, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (callback != null) callback.onCancel();
            dialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Returns null when the activity cannot host the dialog, so callers must check for null.
     */
    public static ProgressPopup showAiLoadingDialog(Activity activity, boolean sizeFlag, String type, DialogListener callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return null;

        AiLoadingBinding loadingBinding = AiLoadingBinding.inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogWhite);
        builder.setView(loadingBinding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        SpannableStringBuilder subBuilder = new SpannableStringBuilder();
        String loadingHint1 = activity.getApplicationContext().getString(R.string.ai_sub_for);
        subBuilder.append(loadingHint1);
        subBuilder.append(" ");
        AppUtils.setWindowAlpha(activity, 0.5f);
        // Removes every literal "(AI)" from the type, so "Chinese(AI)" becomes "Chinese". The
        // color span then covers the whole remaining label.
        SpannableString aiLable = new SpannableString(type.replace("(AI)", ""));
        ForegroundColorSpan aiLableSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_color));
        aiLable.setSpan(aiLableSpan, 0, aiLable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subBuilder.append(aiLable);
        subBuilder.append(" ");
        String loadingHint2 = activity.getApplicationContext().getString(R.string.you_can_wait);
        subBuilder.append(loadingHint2);
        loadingBinding.tvContent.setText(subBuilder);

        // sizeFlag raises the text to 48 and 36 sp and the window from 680x400 to 800x460 dp.
        if (sizeFlag) {
            loadingBinding.tvTitle.setTextSize(48.0f);
            loadingBinding.tvContent.setTextSize(36.0f);
            loadingBinding.tvHint.setTextSize(36.0f);
        }
        loadingBinding.tvHint.setTextColor(ContextCompat.getColor(activity, R.color.main_color));

        // Dismissal restores the window alpha and reports onCancel. A cancel always ends in a
        // dismissal, so no cancel listener is set and onCancel is reported once.
        dialog.setOnDismissListener(dialogInterface -> restoreWindowAndCallback(activity, callback, dialogInterface));

        // 设置对话框的窗口大小
        WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.width = AppUtils.dpToPx(sizeFlag ? 800.0f : 680.0f);
        params.height = AppUtils.dpToPx(sizeFlag ? 460.0f : 400.0f);
        dialog.getWindow().setAttributes(params);
        // 设置为全屏
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        //设置背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The wrapper gives the caller both the dialog and its binding.
        return new ProgressPopup(dialog, loadingBinding);
    }

    public static void showAiGeneratingDialog(Activity activity, boolean sizeFlag, String type, DialogListener callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        TransSubtitleDialogBinding transBinding = TransSubtitleDialogBinding.inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogWhite);
        builder.setView(transBinding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        // 设置透明度
        AppUtils.setWindowAlpha(activity, 0.5f);
        // Here dismissal only restores alpha; the callback is reached through the confirm,
        // back-key and cancel paths.
        dialog.setOnDismissListener(dialogInterface -> restoreWindowBackground(activity, dialogInterface));

        SpannableStringBuilder subBuilder = new SpannableStringBuilder();
        String genAi = activity.getApplicationContext().getString(R.string.generate_ai);
        subBuilder.append(genAi);
        subBuilder.append(" ");
        SpannableString aiLable = new SpannableString(type.replace("(AI)", ""));
        ForegroundColorSpan aiLableSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_color));
        aiLable.setSpan(aiLableSpan, 0, aiLable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subBuilder.append(aiLable);
        subBuilder.append(" ? ");
        String takeALook = activity.getApplicationContext().getString(R.string.take_a_moment);
        subBuilder.append(takeALook);

        if (sizeFlag) {
            transBinding.tvTitle.setTextSize(48.0f);
            transBinding.tvContent.setTextSize(36.0f);
            transBinding.tvConfirm.setTextSize(36.0f);
        }
        transBinding.tvContent.setText(subBuilder);
        // The confirm button gets focus so that the center key clicks it and its key listener sees
        // back.
        transBinding.tvConfirm.requestFocus();
        transBinding.tvConfirm.setOnClickListener(v -> dismissWithCallback(callback, dialog, v));
        // A cancel from outside the button, such as back while it is unfocused or a touch outside,
        // reports onCancel without onConfirm.
        dialog.setOnCancelListener(dialogInterface -> invokeDismissCallback(callback, dialogInterface));
        transBinding.tvConfirm.setOnKeyListener((v, keyCode, event) -> handleBackKey(callback, dialog, v, keyCode, event));

        // 设置对话框的窗口大小
        WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.width = AppUtils.dpToPx(sizeFlag ? 800.0f : 680.0f);
        params.height = AppUtils.dpToPx(sizeFlag ? 460.0f : 400.0f);
        dialog.getWindow().setAttributes(params);
        // 设置为全屏
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        //设置背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
