/*
 * A lazily created singleton that holds one current full-screen loading dialog. The async methods
 * post to the main looper, so they can be called from any thread; the Now methods touch views
 * directly and belong on the main thread. Showing first dismisses a visible dialog, then creates,
 * shows and sizes a new one to 1920x1080 dp on a transparent background. Dismissing clears the
 * reference.
 */
package com.syvenor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.VideoLog;

import java.util.Objects;

import xyz.netfly.R;

/**
 * 用于显示和关闭 loading 进度条的工具类
 */

public class LoadingDialogManager {

    /**
     * Double-checked locking: volatile makes a fully constructed instance visible to threads that
     * skip the synchronized block.
     */
    public static volatile LoadingDialogManager instance;
    public AlertDialog dialog;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static LoadingDialogManager getInstance() {
        if (instance == null) {
            synchronized (LoadingDialogManager.class) {
                if (instance == null) {
                    instance = new LoadingDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 可在任意线程调用，自动切到主线程显示 loading
     */
    public void showLoadingAsync(Context context, String message) {
        mainHandler.post(() -> showLoadingNow(context, message));
    }

    /**
     * 可在任意线程调用，自动切到主线程关闭 loading
     */
    public void dismissLoadingAsync() {
        mainHandler.post(this::dismissLoadingNow);
    }

    public final void showLoadingNow(Context context, String message) {
        try {
            // Dismissing the old dialog first keeps only one visible. A previous dialog that is no
            // longer showing is simply replaced.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = createLoadingDialog(context, message);
            // A null context yields no dialog, leaving the field null after any previous dialog
            // was dismissed.
            if (dialog == null) return;
            dialog.show();
            applyFullScreenSize(dialog);
        } catch (Exception e) {
            VideoLog.logError(e.getMessage());
        }
    }

    public final void dismissLoadingNow() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                VideoLog.logError(e.getMessage());
            }
            // Cleared only when the dialog was showing. A dialog the user cancelled stays
            // referenced until the next show replaces it.
            dialog = null;
        }
    }

    public final AlertDialog createLoadingDialog(Context context, String message) {
        if (context == null) return null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomLoading);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_loading, null);
        TextView tvMsg = view.findViewById(R.id.progress_message);
        tvMsg.setText(message);
        builder.setView(view);
        builder.setCancelable(true);
        return builder.create();
    }

    public final void applyFullScreenSize(AlertDialog dialog) {
        WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.width = AppUtils.dpToPx(1920.0f);
        params.height = AppUtils.dpToPx(1080.0f);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
