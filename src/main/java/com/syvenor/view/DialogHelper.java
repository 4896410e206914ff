/*
 * Builds and shows the app's modal dialogs for D-pad and touch use: exit, please-wait, activation,
 * login-expired, two kinds of picker, a season and episode list, QR, info, a single-action dialog,
 * a self-closing toast and a two-button confirm. Each show method inflates a view binding into an
 * AlertDialog, shows it, sizes its window from dp values, hides the system bars and hides them
 * again on any visibility change. Key, click, cancel and dismiss events go to small static
 * handlers, which report through the caller's listener and close the dialog. The season dialog
 * alone keeps shared state: one-element arrays shared by its arrow and key handlers, and the
 * static episodeThread, which lets only the newest background episode load fill the list.
 */
package com.syvenor.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.HighlightListAdapter;

import base.BaseAdapter2;

import app.binding.ConfirmDialogBinding;
import app.binding.DialogForgetPwdBinding;
import binding.LayoutDialogConfirmBinding;
import app.binding.LayoutDialogSelectBinding;
import app.binding.LayoutDialogSelectMobileBinding;
import app.binding.LayoutDialogSelectSeriesBinding;
import app.binding.LayoutExitDialogBinding;
import binding.LayoutInfoDialogBinding;
import binding.LayoutQrDialogBinding;
import app.binding.SuccessDialogBinding;

import com.syvenor.bean.SeriesBean;
import com.syvenor.library_view.autosize.AutoSize;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;

import episode.EpisodeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import listener.ChoiceListener;
import listener.DialogListener;
import listener.ItemEventDefaults;
import listener.ItemEventListener;
import listener.SeriesListener;

import xyz.netfly.R;

/**
 * Holds static helpers only. Each show method returns early for a finishing or destroyed activity,
 * dims the activity to 0.4 alpha while its dialog is up, and restores 1.0 in the dismiss listener.
 * In the two-button dialogs the button that does the dialog's action (exit anyway, the content
 * label of the confirm dialogs, the only button of single-button dialogs) reports
 * DialogListener.onConfirm, the other one onCancel.
 */
public abstract class DialogHelper {
    /**
     * Latest episode loader started by loadThread, shared by every season dialog. fetchEpisodes
     * compares its own thread with this field on the main thread and drops its result when they
     * differ, so only the newest season request fills the list.
     */
    public static Thread episodeThread;

    /**
     * Two-button exit prompt. rlConfirm, labelled keep watching, reports onCancel; rlCancel,
     * labelled exit anyway, reports onConfirm. Back on either button only dismisses and calls
     * nothing. itemClickListener is called without a null check, so it must be non-null.
     */
    public static void showExitDialog(final Activity activity, DialogListener itemClickListener) {
        // Returns before inflating when the activity is null, finishing or destroyed, because a
        // dialog can't be shown on such a window; the caller then gets no callback at all.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        //绑定自定义布局
        LayoutExitDialogBinding binding = LayoutExitDialogBinding.inflate(LayoutInflater.from(activity));

        //绑定dialog main color
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogTrans);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The activity is dimmed only after show; the dismiss listener below restores 1.0 however
        // the dialog closes, whether by button, back or cancel.
        AppUtils.setWindowAlpha(activity, 0.4f);
        alertDialog.setOnDismissListener(
                dialog -> restoreDimAfterExit(activity, dialog));

        // 可使用AutoSize进行尺寸适配
        WindowManager.LayoutParams p = Objects
                .requireNonNull(alertDialog.getWindow())
                .getAttributes();
        // Fixed 776 by 646 dp window, converted to pixels by AppUtils.dpToPx; the values take
        // effect only when written back with setAttributes.
        p.width = AppUtils.dpToPx(776);
        p.height = AppUtils.dpToPx(646);

        alertDialog.getWindow().setAttributes(p);
        final View decorView = alertDialog.getWindow().getDecorView();
        // Hides the navigation and status bars over the dialog; with immersive sticky a swipe
        // shows them only for a moment.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Any change in system UI visibility re-applies the same three flags, so bars brought back
        // by the system are hidden again.
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> applyExitUiFlags(decorView, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, visibility));
        // A fully transparent window background, so only the layout's own shapes are drawn around
        // the content.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        binding.viewBg.setBackgroundResource(R.drawable.shape_radius_exit_dialog);
        // Turns the background view from 0 to -6.24 degrees in 50 ms; the animator leaves the view
        // at its end value, so the card stays tilted.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(binding.viewBg, "rotation",
                0f, -6.24f);
        rotationAnim.setDuration(50);
        rotationAnim.start();

        // The question joins enjoying, a space, the app name, a question mark with a space, and
        // stay_for_more.
        binding.tvDialogContent.setText(activity.getResources().getString(R.string.enjoying) + " "
                + activity.getString(R.string.app_name) + "? "
                + activity.getResources().getString(R.string.stay_for_more));
        binding.tvConfirm.setText(activity.getResources().getString(R.string.keep_watching));
        binding.tvCancel.setText(activity.getResources().getString(R.string.exit_anyway));


        //设置两个item得焦点事件，并设置相应文字颜色为白色，那样在焦点改变时自动调用这个监听的回调
        binding.rlCancel.setOnFocusChangeListener((v, hasFocus) -> onExitConfirmFocusChange(binding, activity, v, hasFocus));
        // rlCancel's listener recolours tvCancel and rlConfirm's recolours tvConfirm: white while
        // focused, black otherwise.
        binding.rlConfirm.setOnFocusChangeListener((v, hasFocus) -> onExitCancelFocusChange(binding, activity, v, hasFocus));

        //设置按钮背景
        binding.rlCancel.setBackgroundResource(R.drawable.selector_dialog);
        binding.rlConfirm.setBackgroundResource(R.drawable.selector_dialog);

        //事件监听
        binding.rlCancel.setOnKeyListener((v, keyCode, event) -> onExitConfirmKey(binding, itemClickListener, alertDialog, v, keyCode, event));
        // Key listeners act only on ACTION_DOWN of center, left, right and back; clicks cover
        // touch. For each button the key path and the click path report the same listener method.
        binding.rlConfirm.setOnKeyListener((v, keyCode, event) -> onExitCancelKey(binding, itemClickListener, alertDialog, v, keyCode, event));
        binding.rlCancel.setOnClickListener(v -> onExitCancelClick(itemClickListener, alertDialog, v));
        binding.rlConfirm.setOnClickListener(v -> onExitConfirmClick(itemClickListener, alertDialog, v));

        // On tablets CommonUtils.disableFocus is applied to both buttons and keep watching gets a
        // fixed gold background with a white label in place of the focus-driven look.
        if (DeviceTypeDetector.getInstance().isTablet) {
            CommonUtils.disableFocus(binding.rlConfirm);
            CommonUtils.disableFocus(binding.rlCancel);
            binding.tvConfirm.setTextColor(ContextCompat.getColor(activity, R.color.white));
            binding.rlConfirm.setBackgroundResource(R.drawable.shape_radius_gold);
        }
        // Initial D-pad focus lands on keep watching, so pressing center without moving reports
        // onCancel.
        binding.rlConfirm.requestFocus();
    }

    /**
     * Dismiss listener of the exit dialog; puts the activity's window alpha back to 1.0 after the
     * 0.4 dim.
     */
    public static void restoreDimAfterExit(Activity activity, DialogInterface dialogInterface) {
        AppUtils.setWindowAlpha(activity, 1.0f);
    }

    /**
     * Writes desired back whatever visibility was reported, so a change that showed the bars is
     * undone.
     */
    public static void applyExitUiFlags(View decorView, int desired, int visibility) {
        decorView.setSystemUiVisibility(desired);
    }

    /**
     * Attached to rlCancel, the exit-anyway button; turns tvCancel white on gaining focus and
     * black on losing it.
     */
    public static void onExitConfirmFocusChange(LayoutExitDialogBinding binding, Activity activity, View v, boolean hasFocus) {
        binding.tvCancel.setTextColor(ContextCompat.getColor(activity,
                hasFocus ? R.color.white : R.color.black));
    }

    /**
     * Attached to rlConfirm, the keep-watching button; turns tvConfirm white on focus and black
     * otherwise.
     */
    public static void onExitCancelFocusChange(LayoutExitDialogBinding binding, Activity activity, View v, boolean hasFocus) {
        binding.tvConfirm.setTextColor(ContextCompat.getColor(activity,
                hasFocus ? R.color.white : R.color.black));
    }

    /**
     * Key listener of rlCancel (exit anyway). Center reports onConfirm and dismisses. Left or
     * right moves focus to rlConfirm, since with two buttons either direction leads to the other
     * one. Back dismisses without a callback. Other keys and key-up events return false so default
     * handling runs.
     */
    public static boolean onExitConfirmKey(LayoutExitDialogBinding binding, DialogListener itemClickListener,
                                           AlertDialog alertDialog, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlCancel.clearFocus();
            itemClickListener.onConfirm();
            alertDialog.dismiss();
            return true;
        }
        //如果按的左键，右键那就按照焦点移动
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlCancel.clearFocus();
            binding.rlConfirm.requestFocus();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlCancel.clearFocus();
            alertDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Key listener of rlConfirm (keep watching), the mirror of onExitConfirmKey: center reports
     * onCancel, left or right moves focus to rlCancel, back dismisses without a callback.
     */
    public static boolean onExitCancelKey(LayoutExitDialogBinding binding, DialogListener itemClickListener,
                                          AlertDialog alertDialog, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlConfirm.clearFocus();
            itemClickListener.onCancel();
            alertDialog.dismiss();
            return true;
        }
        //如果按的左键，右键那就按照焦点移动
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlConfirm.clearFocus();
            binding.rlCancel.requestFocus();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlConfirm.clearFocus();
            alertDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Click on rlConfirm, keep watching: reports onCancel, then dismisses.
     */
    public static void onExitConfirmClick(DialogListener itemClickListener, AlertDialog alertDialog, View v) {
        itemClickListener.onCancel();
        alertDialog.dismiss();
    }

    /**
     * Click on rlCancel, exit anyway: reports onConfirm, then dismisses.
     */
    public static void onExitCancelClick(DialogListener itemClickListener, AlertDialog alertDialog, View v) {
        itemClickListener.onConfirm();
        alertDialog.dismiss();
    }

    /**
     * Opens a confirm dialog where the confirm string labels btnCancel, which is focused first and
     * reports onConfirm, and the cancel string labels btnConfirm, which reports onCancel.
     * allowDismiss is true, so back dismisses from either button.
     */
    public static void showConfirmPrompt(Activity activity, String title, DialogListener itemClickListener) {
        showConfirmPromptWithLabels(activity, title, activity.getApplicationContext().getString(R.string.confirm),
                activity.getString(R.string.cancel), itemClickListener);
    }

    /**
     * Non-cancelable please-wait notice with a single got-it button, rlConfirm. It reports nothing
     * to the caller and closes only through its own button's center key or click.
     */
    public static void showWorking(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        //绑定自定义布局
        ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(LayoutInflater.from(activity));

        //绑定dialog main color
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogWhite);
        builder.setView(binding.getRoot());
        builder.setCancelable(false);//点击空白处不消失
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The dim is applied after show and undone by restoreDimAfterWorking on dismiss.
        AppUtils.setWindowAlpha(activity, 0.4f);
        alertDialog.setOnDismissListener(
                dialog -> restoreDimAfterWorking(activity, dialog));

        WindowManager.LayoutParams p = Objects
                .requireNonNull(alertDialog.getWindow())
                .getAttributes();
        p.width = AppUtils.dpToPx(640);
        p.height = AppUtils.dpToPx(384);

        alertDialog.getWindow().setAttributes(p);
        final View decorView = alertDialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> applyWorkingUiFlags(decorView, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, visibility));
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        binding.tvDialogTitle.setText(activity.getApplicationContext().getString(R.string.work_on_it));
        binding.tvDialogContent.setText(activity.getApplicationContext().getString(R.string.be_patient));
        binding.tvDialogContent.setTextColor(activity.getResources().getColor(R.color.black));
        binding.tvDialogTitle.setTextColor(activity.getResources().getColor(R.color.black));
        binding.tvConfirm.setText(activity.getApplicationContext().getString(R.string.got_it));
        // Hiding rlCancel leaves rlConfirm as the only button the user can reach.
        binding.rlCancel.setVisibility(View.GONE);

        binding.rlCancel.setOnKeyListener((v, keyCode, event) -> onWorkingConfirmKey(binding, alertDialog, v, keyCode, event));

        // rlConfirm's key handler: center dismisses, and back is consumed without dismissing.
        // Together with setCancelable(false) this keeps the notice up until the button itself is
        // used.
        binding.rlConfirm.setOnKeyListener((v, keyCode, event) -> onWorkingCancelKey(binding, alertDialog, v, keyCode, event));

        binding.rlCancel.setOnClickListener(v -> dismissWorkingConfirm(alertDialog, v));

        binding.rlConfirm.setOnClickListener(v -> dismissWorkingCancel(alertDialog, v));

        binding.rlConfirm.requestFocus();
        if (DeviceTypeDetector.getInstance().isTablet) {
            CommonUtils.disableFocus(binding.rlConfirm);
            CommonUtils.disableFocus(binding.rlCancel);
            binding.tvConfirm.setTextColor(ContextCompat.getColor(activity, R.color.white));
            binding.rlConfirm.setBackgroundResource(R.drawable.shape_radius_gold);
        }
    }

    /**
     * Dismiss listener of the please-wait notice; brings the activity's alpha back to 1.0.
     */
    public static void restoreDimAfterWorking(Activity activity, DialogInterface dialogInterface) {
        AppUtils.setWindowAlpha(activity, 1.0f);
    }

    /**
     * Same re-hiding of the system bars as applyExitUiFlags, for the please-wait notice.
     */
    public static void applyWorkingUiFlags(View decorView, int desired, int visibility) {
        decorView.setSystemUiVisibility(desired);
    }

    /**
     * Click on the hidden rlCancel of the please-wait notice: dismisses without a report.
     */
    public static void dismissWorkingConfirm(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Key listener of the hidden rlCancel: center or back dismisses, and left or right hands focus
     * to rlConfirm.
     */
    public static boolean onWorkingConfirmKey(ConfirmDialogBinding binding, AlertDialog alertDialog, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlCancel.clearFocus();
            alertDialog.dismiss();
            return true;
        }
        //如果按的左键，右键那就按照焦点移动
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlCancel.clearFocus();
            binding.rlConfirm.requestFocus();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlCancel.clearFocus();
            alertDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Click on rlConfirm, got it: dismisses without a report.
     */
    public static void dismissWorkingCancel(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Key listener of rlConfirm: center dismisses, and left or right clears its focus and requests
     * it for rlCancel. Back returns true without dismissing, so the key is used up and the notice
     * stays.
     */
    public static boolean onWorkingCancelKey(ConfirmDialogBinding binding, AlertDialog alertDialog, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlConfirm.clearFocus();
            alertDialog.dismiss();
            return true;
        }
        //如果按的左键，右键那就按照焦点移动
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlConfirm.clearFocus();
            binding.rlCancel.requestFocus();
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * Non-cancelable success notice. It shows a black congratulations title and a content line,
     * with a got-it button that closes it. Nothing is reported back, and it closes only through
     * that button.
     */
    public static void showActivationDialog(Activity activity, String content) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        //绑定自定义布局
        ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(LayoutInflater.from(activity));

        //绑定dialog main color
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogWhite);
        builder.setView(binding.getRoot());
        builder.setCancelable(false);//点击空白处不消失
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        AppUtils.setWindowAlpha(activity, 0.4f);
        alertDialog.setOnDismissListener(
                dialog -> restoreDimAfterActivation(activity, dialog));

        WindowManager.LayoutParams p = Objects
                .requireNonNull(alertDialog.getWindow())
                .getAttributes();
        p.width = AppUtils.dpToPx(640);
        p.height = AppUtils.dpToPx(384);

        alertDialog.getWindow().setAttributes(p);
        final View decorView = alertDialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> applyActivationUiFlags(decorView, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, visibility));
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // The title text and its black colour are set apart; the content line below is a spannable
        // with two coloured parts.
        binding.tvDialogTitle.setText(activity.getApplicationContext().getString(R.string.congratulations));
        //成功提示为黑色，后面的内容为主色
        SpannableStringBuilder text = new SpannableStringBuilder();
        SpannableString successPart = new SpannableString(activity.getApplicationContext()
                .getString(R.string.activation_success));
        // Exclusive-exclusive flags keep the span from growing over text inserted at its edges, so
        // when contentPart is appended the black colour stays on the success text alone.
        successPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0,
                successPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(successPart);
        // A leading space separates the two parts. For content "ABC" the line reads
        // activation_success followed by " ABC", and only " ABC" takes the main colour. A null
        // content gives the text " null" through string concatenation.
        SpannableString contentPart = new SpannableString(" " + content);
        contentPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_color)), 0,
                contentPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(contentPart);
        binding.tvDialogContent.setText(text);
        binding.tvDialogTitle.setTextColor(activity.getResources().getColor(R.color.black));
        binding.tvConfirm.setText(activity.getApplicationContext().getString(R.string.got_it));
        binding.rlCancel.setVisibility(View.GONE);

        // Both listeners are wired, but rlCancel is hidden, so in practice only rlConfirm's
        // handlers receive events.
        binding.rlCancel.setOnKeyListener((v, keyCode, event) -> onActivationCancelLayoutKey(binding, alertDialog, v, keyCode, event));

        binding.rlConfirm.setOnKeyListener((v, keyCode, event) -> onActivationConfirmLayoutKey(binding, alertDialog, v, keyCode, event));

        binding.rlCancel.setOnClickListener(v -> dismissActivationCancel(alertDialog, v));

        binding.rlConfirm.setOnClickListener(v -> dismissActivationConfirm(alertDialog, v));

        binding.rlConfirm.requestFocus();
        if (DeviceTypeDetector.getInstance().isTablet) {
            CommonUtils.disableFocus(binding.rlConfirm);
            CommonUtils.disableFocus(binding.rlCancel);
            binding.tvConfirm.setTextColor(ContextCompat.getColor(activity, R.color.white));
            binding.rlConfirm.setBackgroundResource(R.drawable.shape_radius_gold);
        }
    }

    /**
     * Dismiss listener of the activation notice; restores alpha 1.0.
     */
    public static void restoreDimAfterActivation(Activity activity, DialogInterface dialogInterface) {
        AppUtils.setWindowAlpha(activity, 1.0f);
    }

    /**
     * Same re-hiding of the system bars as applyExitUiFlags, for the activation notice.
     */
    public static void applyActivationUiFlags(View decorView, int desired, int visibility) {
        decorView.setSystemUiVisibility(desired);
    }

    /**
     * Key listener of the hidden rlCancel: center or back dismisses, and left or right moves focus
     * to rlConfirm.
     */
    public static boolean onActivationCancelLayoutKey(ConfirmDialogBinding binding, AlertDialog alertDialog, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlCancel.clearFocus();
            alertDialog.dismiss();
            return true;
        }
        //如果按的左键，右键那就按照焦点移动
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlCancel.clearFocus();
            binding.rlConfirm.requestFocus();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlCancel.clearFocus();
            alertDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Key listener of rlConfirm: center dismisses, and left or right moves focus toward rlCancel.
     * Back is consumed without dismissing, so the non-cancelable notice stays until its button is
     * used.
     */
    public static boolean onActivationConfirmLayoutKey(ConfirmDialogBinding binding, AlertDialog alertDialog, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlConfirm.clearFocus();
            alertDialog.dismiss();
            return true;
        }
        //如果按的左键，右键那就按照焦点移动
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.rlConfirm.clearFocus();
            binding.rlCancel.requestFocus();
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    public static void dismissActivationCancel(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    public static void dismissActivationConfirm(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Login-expired notice built on the confirm layout. btnConfirm is hidden, so btnCancel, which
     * reports onConfirm, is the single action. The builder is cancelable, but while btnCancel has
     * focus its key listener consumes back first, so back neither dismisses nor reports.
     */
    public static void showLoginExpiredDialog(Activity activity, DialogListener itemClickListener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        //绑定自定义布局
        LayoutDialogConfirmBinding binding = LayoutDialogConfirmBinding.inflate(LayoutInflater.from(activity));

        //绑定dialog main color
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogWhite);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        AppUtils.setWindowAlpha(activity, 0.4f);
        alertDialog.setOnDismissListener(
                dialog -> restoreDimAfterLogin(activity, dialog));

        // 可使用AutoSize进行尺寸适配
        WindowManager.LayoutParams p = Objects
                .requireNonNull(alertDialog.getWindow())
                .getAttributes();
        p.width = AppUtils.dpToPx(640);
        p.height = AppUtils.dpToPx(384);


        alertDialog.getWindow().setAttributes(p);
        final View decorView = alertDialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> applyLoginUiFlags(decorView, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, visibility));
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Title and message come from string resources; re_login goes into tvContent, the label of
        // btnCancel.
        binding.tvTitle.setText(activity.getApplicationContext().getString(R.string.login_expired));
        binding.tvTitle.setTextColor(activity.getResources().getColor(R.color.black));
        binding.tvContent.setText(activity.getApplicationContext().getString(R.string.re_login));
        // With btnConfirm gone, btnCancel and its re_login label are the only button left.
        binding.btnConfirm.setVisibility(View.GONE);


        binding.btnConfirm.setOnKeyListener((v, keyCode, event) -> onLoginConfirmKey(binding, itemClickListener, alertDialog, v, keyCode, event));

        binding.btnCancel.setOnKeyListener((v, keyCode, event) -> onLoginCancelKey(binding, itemClickListener, alertDialog, v, keyCode, event));

        binding.btnConfirm.setOnClickListener(v -> onLoginConfirmClick(itemClickListener, alertDialog, v));

        binding.btnCancel.setOnClickListener(v -> onLoginCancelClick(itemClickListener, alertDialog, v));

        binding.btnCancel.requestFocus();
        // Tablets disable focus on both buttons, give btnCancel a gold background and turn its
        // tvContent label white.
        if (DeviceTypeDetector.getInstance().isTablet) {
            CommonUtils.disableFocus(binding.btnCancel);
            CommonUtils.disableFocus(binding.btnConfirm);
            binding.tvContent.setTextColor(ContextCompat.getColor(activity, R.color.white));
            binding.btnCancel.setBackgroundResource(R.drawable.shape_radius_gold);

        }
    }

    /**
     * Dismiss listener of the login-expired notice; restores alpha 1.0.
     */
    public static void restoreDimAfterLogin(Activity activity, DialogInterface dialogInterface) {
        AppUtils.setWindowAlpha(activity, 1.0f);
    }

    /**
     * Same re-hiding of the system bars as applyExitUiFlags, for the login-expired notice.
     */
    public static void applyLoginUiFlags(View decorView, int desired, int visibility) {
        decorView.setSystemUiVisibility(desired);
    }

    /**
     * Key listener of the hidden btnConfirm: center reports onCancel and dismisses, left or right
     * moves focus to btnCancel, and back dismisses without a callback.
     */
    public static boolean onLoginConfirmKey(LayoutDialogConfirmBinding binding, DialogListener itemClickListener,
                                            AlertDialog alertDialog, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.btnConfirm.clearFocus();
            itemClickListener.onCancel();
            alertDialog.dismiss();
            return true;
        }
        //如果按的左键，右键那就按照焦点移动
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.btnConfirm.clearFocus();
            binding.btnCancel.requestFocus();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.btnConfirm.clearFocus();
            alertDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Key listener of btnCancel: center reports onConfirm and dismisses, and left or right moves
     * focus toward btnConfirm. Back returns true without dismissing, so it is consumed and the
     * dialog stays.
     */
    public static boolean onLoginCancelKey(LayoutDialogConfirmBinding binding, DialogListener itemClickListener,
                                           AlertDialog alertDialog, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.btnCancel.clearFocus();
            itemClickListener.onConfirm();
            alertDialog.dismiss();
            return true;
        }
        //如果按的左键，右键那就按照焦点移动
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.btnCancel.clearFocus();
            binding.btnConfirm.requestFocus();
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * Click on btnConfirm: reports onCancel, then dismisses.
     */
    public static void onLoginConfirmClick(DialogListener itemClickListener, AlertDialog alertDialog, View v) {
        itemClickListener.onCancel();
        alertDialog.dismiss();
    }

    /**
     * Click on btnCancel, the visible button: reports onConfirm, then dismisses.
     */
    public static void onLoginCancelClick(DialogListener itemClickListener, AlertDialog alertDialog, View v) {
        itemClickListener.onConfirm();
        alertDialog.dismiss();
    }

    /**
     * Single-choice list in a lightly dimmed window. Picking an item reports onSelect(position)
     * and dismisses. A cancel, for example by back, reports onCancel. The close icon only
     * dismisses, and plain dismiss does not fire the cancel listener, so that path reports
     * nothing.
     */
    public static void showRatioDialog(Activity activity, List<String> items, int selectedIndex, ChoiceListener mListener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        //绑定自定义布局
        LayoutDialogSelectMobileBinding binding = LayoutDialogSelectMobileBinding.inflate(LayoutInflater.from(activity));


        //绑定dialog main color
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogTrans);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        // Dims behind the dialog at 0.1 through the window, before show; the activity's alpha is
        // left alone, so no restoring dismiss listener is set.
        alertDialog.getWindow().setDimAmount(0.1f);
        alertDialog.show();

        WindowManager.LayoutParams p = Objects
                .requireNonNull(alertDialog.getWindow())
                .getAttributes();
        // Fixed 600 by 600 dp window; a long list scrolls inside it.
        p.width = AppUtils.dpToPx(600);
        p.height = AppUtils.dpToPx(600);

        alertDialog.getWindow().setAttributes(p);
        final View decorView = alertDialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> applyPickerUiFlags(decorView, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, visibility));
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        binding.rvSelect.setSelectedItemAtCentered(true);
        // With no item animator, highlight and data changes redraw without animations.
        binding.rvSelect.setItemAnimator(null);
        BaseAdapter2<String> adapter = new HighlightListAdapter(items, activity, selectedIndex);
        binding.rvSelect.setAdapter(adapter);

        // Set after show, but still before the user can cancel.
        alertDialog.setOnCancelListener(dialogInterface -> notifyPickerCancelled(mListener, dialogInterface));

        binding.ivClose.setOnClickListener(v -> dismissPicker(alertDialog, v));

        // Only clicks go beyond the defaults. mListener is called here without a null check, while
        // the cancel path in notifyPickerCancelled checks it.
        adapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemEventDefaults.onItemClick(this, view, position);
                mListener.onSelect(position);
                alertDialog.dismiss();
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                return ItemEventDefaults.onItemKey(this, view, keyCode, event, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemEventDefaults.onItemLongClick(this, view, position);
            }

            @Override
            public void onItemFocusChange(View view, int position) {
                ItemEventDefaults.onItemFocusChange(this, view, position);
            }
        });
    }

    /**
     * Same re-hiding of the system bars as applyExitUiFlags, for the ratio picker.
     */
    public static void applyPickerUiFlags(View decorView, int desired, int visibility) {
        decorView.setSystemUiVisibility(desired);
    }

    /**
     * Runs only when the dialog is cancelled, not on plain dismiss, so a pick or the close icon
     * never also reports onCancel. A null listener is skipped.
     */
    public static void notifyPickerCancelled(ChoiceListener mListener, DialogInterface dialogInterface) {
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    /**
     * The isShowing guard makes a repeated tap after the dialog has closed do nothing.
     */
    public static void dismissPicker(AlertDialog alertDialog, View v) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Picker that also dims the activity to 0.4 and restores it on dismiss; see
     * showPickerDialogWithCancel.
     */
    public static TopItemUpdater showPickerDialog(Activity activity, List<String> items,
                                                  int selectedIndex, ChoiceListener mListener) {
        return showPickerDialogWithCancel(activity, true, items, selectedIndex, mListener);
    }

    /**
     * Scrollable choice list at most 9 rows tall. showDimBgReset decides whether the activity is
     * dimmed to 0.4 and restored on dismiss; with false neither happens. Returns null when the
     * activity can't show a dialog, so callers must check the result. Otherwise it returns a
     * TopItemUpdater built from the dialog, the same items list and the adapter. A click or D-pad
     * center on an item reports onSelect and dismisses; a cancel reports onCancel.
     */
    public static TopItemUpdater showPickerDialogWithCancel(Activity activity, boolean showDimBgReset, List<String> items,
                                                            int selectedIndex, ChoiceListener mListener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        //绑定自定义布局
        LayoutDialogSelectBinding binding = LayoutDialogSelectBinding.inflate(LayoutInflater.from(activity));


        //绑定dialog main color
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The dim and its restoring dismiss listener are set together, so a false flag leaves no
        // listener that could raise alpha the caller set.
        if (showDimBgReset) {
            AppUtils.setWindowAlpha(activity, 0.4f);
            alertDialog.setOnDismissListener(
                    dialog -> restoreDimAfterPicker(activity, dialog));
        }

        final View decorView = Objects.requireNonNull(alertDialog.getWindow()).getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> applySelectableUiFlags(decorView, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, visibility));
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        binding.rvSelect.setSelectedItemAtCentered(true);
        binding.rvSelect.setItemAnimator(null);
        // Heights come from the row count: rows = min(items.size(), 9), each row dpToPx(80) px.
        // For example, 4 items on a phone give a list of 4 × dpToPx(80) and a window of that plus
        // dpToPx(140). With 15 items the list is capped at 9 rows and the rest scroll. An empty
        // items list gives a list of height zero.
        int visibleItemCount = 9;
        int rows = Math.min(items.size(), visibleItemCount);
        float itemHeight = AppUtils.dpToPx(80);
        WindowManager.LayoutParams p = Objects
                .requireNonNull(alertDialog.getWindow())
                .getAttributes();
        p.width = AppUtils.dpToPx(580);
        if (DeviceTypeDetector.getInstance().isTablet) {
            // Extra window height over the rows is 400/5 = 80 dp on tablets and 700/5 = 140 dp
            // otherwise.
            p.height = (int) (rows * itemHeight + AppUtils.dpToPx(400f / 5));
        } else {
            p.height = (int) (rows * itemHeight + AppUtils.dpToPx(700f / 5));
        }


        alertDialog.getWindow().setAttributes(p);

        ViewGroup.LayoutParams lp = binding.rvSelect.getLayoutParams();
        // The list gets exactly the rows' height; the rest of the window height is left for the
        // other views of the layout.
        lp.height = (int) (rows * itemHeight);
        binding.rvSelect.setLayoutParams(lp);


        TabAdapter adapter = new TabAdapter(items, activity);
        binding.rvSelect.setAdapter(adapter);
        // The highlight is set on the adapter first, and then the list is moved to that index.
        adapter.setSelectedPosition(selectedIndex);
        binding.rvSelect.setSelection(selectedIndex);

        alertDialog.setOnCancelListener(dialogInterface -> notifySelectableCancelled(mListener, dialogInterface));

        // Tablets hide llConfirm and show a close icon. The icon only dismisses, so it never
        // reports onCancel.
        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.llConfirm.setVisibility(View.GONE);
            binding.ivClose.setVisibility(View.VISIBLE);
            binding.ivClose.setOnClickListener(v -> dismissSelectable(alertDialog, v));
        }


        adapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemEventDefaults.onItemClick(this, view, position);
                mListener.onSelect(position);
                alertDialog.dismiss();
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // D-pad center on an item is handled here on key-down, reporting onSelect and
                // dismissing; other keys fall through to ItemEventDefaults.
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mListener.onSelect(position);
                    alertDialog.dismiss();
                    return true;
                }
                return ItemEventDefaults.onItemKey(this, view, keyCode, event, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemEventDefaults.onItemLongClick(this, view, position);
            }

            @Override
            public void onItemFocusChange(View view, int position) {
                ItemEventDefaults.onItemFocusChange(this, view, position);
            }
        });
        return new TopItemUpdater(alertDialog, items, adapter);
    }

    /**
     * Dismiss listener of the picker when showDimBgReset is true; restores alpha 1.0.
     */
    public static void restoreDimAfterPicker(Activity activity, DialogInterface dialogInterface) {
        AppUtils.setWindowAlpha(activity, 1.0f);
    }

    /**
     * Dismiss listener of the season dialog; restores alpha 1.0.
     */
    public static void restoreDimAfterSeason(Activity activity, DialogInterface dialogInterface) {
        AppUtils.setWindowAlpha(activity, 1.0f);
    }

    /**
     * Same re-hiding of the system bars as applyExitUiFlags, for the picker.
     */
    public static void applySelectableUiFlags(View decorView, int desired, int visibility) {
        decorView.setSystemUiVisibility(desired);
    }

    /**
     * Cancel listener of the picker: reports onCancel when a listener is given; a pick or the
     * tablet close icon dismisses without reaching it.
     */
    public static void notifySelectableCancelled(ChoiceListener mListener, DialogInterface dialogInterface) {
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    /**
     * The isShowing guard lets the tablet close icon be tapped again after the picker has closed
     * without effect.
     */
    public static void dismissSelectable(AlertDialog alertDialog, View v) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Episode list for one season, with arrows and back or forward keys to step through seasons.
     * seasons holds the season numbers in display order and seasonNumber must be one of them. list
     * is the opening season's episodes and pos is the current episode in it. A season change
     * clears the list and loads that season in the background through loadThread. Choosing an
     * episode reports onSeriesSelected(series, item) and dismisses; a cancel reports onCancel.
     */
    public static void showSeasonDialog(Activity activity, int contentId, List<Integer> seasons, int seasonNumber, List<SeriesBean> list, int pos, SeriesListener mListener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        //绑定自定义布局
        LayoutDialogSelectSeriesBinding binding = LayoutDialogSelectSeriesBinding.inflate(LayoutInflater.from(activity));


        //绑定dialog main color
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        AppUtils.setWindowAlpha(activity, 0.4f);
        alertDialog.setOnDismissListener(
                dialog -> restoreDimAfterSeason(activity, dialog));


        WindowManager.LayoutParams p = Objects
                .requireNonNull(alertDialog.getWindow())
                .getAttributes();
        p.width = AppUtils.dpToPx(720);
        p.height = AppUtils.dpToPx(868);

        alertDialog.getWindow().setAttributes(p);
        final View decorView = alertDialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> applySeasonUiFlags(decorView, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, visibility));
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));


        alertDialog.setOnCancelListener(dialogInterface -> notifySeasonCancelled(mListener, dialogInterface));


        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.llConfirm.setVisibility(View.GONE);
        }

        binding.rvEpisode.setSelectedItemAtCentered(true);
        binding.rvEpisode.setItemAnimator(null);
        // series is handed to the adapter and later cleared and refilled in place, with
        // notifyDataSetChanged after each refill. The caller's list is copied in once and
        // afterwards only read, by updateSeasonAfterLoad, to tell the opening season.
        final List<SeriesBean> series = new ArrayList<>();
        final EpisodeAdapter adapter = new EpisodeAdapter(series, activity);
        binding.rvEpisode.setAdapter(adapter);
        series.addAll(list);
        adapter.notifyDataSetChanged();

        adapter.setSelectedPosition(pos);
        // scrollToPositionWithOffset places episode pos 350 px below the list's top edge; without
        // a layout manager a plain scroll is used. About 500 ms later the row at pos is focused,
        // if it has been laid out by then.
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvEpisode.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(pos, 350);
        } else {
            binding.rvEpisode.scrollToPosition(pos);
        }

        //延迟自动选中坐标item得焦点
        binding.rvEpisode.postDelayed(() -> focusItemAtPosition(binding, pos), 500);


        // The one-element arrays let the lambdas and the anonymous listener share and change the
        // current season number (realNumber) and its index in seasons (temNumber); captured locals
        // must be effectively final, so plain ints could not be changed.
        final int[] realNumber = {seasonNumber};

        final int[] temNumber = {seasons.indexOf(seasonNumber)};
        binding.tvSeason.setText(activity.getApplicationContext().getString(R.string.season)
                + " " + realNumber[0]);
        // Arrows: a single season hides both. On the first season only next shows, on the last
        // only previous, otherwise both. For example, seasons [1, 2, 3] opened on 3 show only the
        // previous arrow.
        if (seasons.size() == 1) {
            binding.ivSeasonPre.setVisibility(View.GONE);
            binding.ivSeasonNext.setVisibility(View.GONE);
        } else {
            if (realNumber[0] == seasons.get(0)) {
                binding.ivSeasonPre.setVisibility(View.GONE);
                binding.ivSeasonNext.setVisibility(View.VISIBLE);
            } else if (realNumber[0] == seasons.get(seasons.size() - 1)) {
                binding.ivSeasonPre.setVisibility(View.VISIBLE);
                binding.ivSeasonNext.setVisibility(View.GONE);
            } else {
                binding.ivSeasonPre.setVisibility(View.VISIBLE);
                binding.ivSeasonNext.setVisibility(View.VISIBLE);
            }
        }
        // The arrow handlers and the key handler below share the same arrays, series and adapter,
        // so they always step from the same current season.
        binding.ivSeasonPre.setOnClickListener(
                v -> selectPreviousSeason(temNumber, realNumber, seasons, binding, activity, series, contentId, list,
                        pos, adapter, v));
        binding.ivSeasonNext.setOnClickListener(
                v -> selectNextSeason(temNumber, seasons, realNumber, binding, activity, series, contentId, list,
                        pos, adapter, v));


        adapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemEventDefaults.onItemClick(this, view, position);
                // The bounds check covers clicks that arrive while series is empty, between a
                // season change and the end of its load.
                if (position < 0 || position >= series.size()) {
                    return;
                }
                mListener.onSeriesSelected(series, series.get(position));
                alertDialog.dismiss();
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Up on the first row and down on the last are consumed, so D-pad focus can't
                // leave the list at its ends.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position == 0) return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position == series.size() - 1) return true;
                }
                // A key accepted by CommonUtils.isBackKey steps to the previous season, with the
                // same steps as selectPreviousSeason. On the first season the key is consumed and
                // nothing changes.
                if (CommonUtils.isBackKey(keyCode) &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (temNumber[0] == 0) {
                        return true;
                    } else {
                        //切换到上一季
                        temNumber[0] = temNumber[0] - 1;
                        realNumber[0] = seasons.get(temNumber[0]);
                        binding.tvSeason.setText(activity.getApplicationContext().getString(R.string.season)
                                + " " + realNumber[0]);
                        series.clear();
                        loadThread(contentId, realNumber[0], list, pos, activity, series, adapter, binding);
                        if (temNumber[0] == 0) {
                            binding.ivSeasonPre.setVisibility(View.GONE);
                        } else if (temNumber[0] == seasons.size() - 1) {
                            binding.ivSeasonPre.setVisibility(View.VISIBLE);
                            binding.ivSeasonNext.setVisibility(View.GONE);
                            return true;
                        } else {
                            binding.ivSeasonPre.setVisibility(View.VISIBLE);
                        }
                        binding.ivSeasonNext.setVisibility(View.VISIBLE);
                        return true;
                    }
                }
                // A key accepted by CommonUtils.isForwardKey steps to the next season, mirroring
                // selectNextSeason. On the last season the key is consumed and nothing changes.
                if (CommonUtils.isForwardKey(keyCode) &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (temNumber[0] == seasons.size() - 1) {
                        return true;
                    } else {
                        //切换到下一季
                        temNumber[0] = temNumber[0] + 1;
                        realNumber[0] = seasons.get(temNumber[0]);
                        binding.tvSeason.setText(activity.getApplicationContext().getString(R.string.season)
                                + " " + realNumber[0]);
                        series.clear();
                        loadThread(contentId, realNumber[0], list, pos, activity, series, adapter, binding);
                        if (temNumber[0] == 0) {
                            binding.ivSeasonPre.setVisibility(View.GONE);
                        } else if (temNumber[0] == seasons.size() - 1) {
                            binding.ivSeasonPre.setVisibility(View.VISIBLE);
                            binding.ivSeasonNext.setVisibility(View.GONE);
                            return true;
                        } else {
                            binding.ivSeasonPre.setVisibility(View.VISIBLE);
                        }
                        binding.ivSeasonNext.setVisibility(View.VISIBLE);
                        return true;
                    }
                }
                return ItemEventDefaults.onItemKey(this, view, keyCode, event, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemEventDefaults.onItemLongClick(this, view, position);
            }

            @Override
            public void onItemFocusChange(View view, int position) {
                ItemEventDefaults.onItemFocusChange(this, view, position);
            }
        });
    }

    /**
     * Same re-hiding of the system bars as applyExitUiFlags, for the season dialog.
     */
    public static void applySeasonUiFlags(View decorView, int desired, int visibility) {
        decorView.setSystemUiVisibility(desired);
    }

    /**
     * Cancel listener of the season dialog: reports onCancel when a listener is given; choosing an
     * episode dismisses without reaching it.
     */
    public static void notifySeasonCancelled(SeriesListener mListener, DialogInterface dialogInterface) {
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    /**
     * Focuses the row at adapter position pos only if it is laid out; findViewByPosition returns
     * null otherwise and nothing happens. A missing layout manager makes requireNonNull throw.
     */
    public static void focusItemAtPosition(LayoutDialogSelectSeriesBinding binding, int pos) {
        RecyclerView.LayoutManager layoutManager = binding.rvEpisode.getLayoutManager();
        Objects.requireNonNull(layoutManager);
        View view = layoutManager.findViewByPosition(pos);
        if (view != null) {
            view.requestFocus();
        }
    }

    /**
     * Focuses the first attached child, which after scrolling need not be adapter position 0; does
     * nothing when the list has no children.
     */
    public static void focusFirstChild(LayoutDialogSelectSeriesBinding binding) {
        View childAt = binding.rvEpisode.getChildAt(0);
        if (childAt != null) {
            childAt.requestFocus();
        }
    }

    /**
     * pos here is an index among attached child views, not an adapter position.
     */
    public static void focusChildAt(LayoutDialogSelectSeriesBinding binding, int pos) {
        View childAt = binding.rvEpisode.getChildAt(pos);
        if (childAt != null) {
            childAt.requestFocus();
        }
    }

    /**
     * Runs on the main thread after a season load. If the loaded season equals the season of the
     * caller's first episode, the opening position is selected and focused again. Otherwise the
     * selection is cleared with -1 and the first visible row is focused. For example, opened on
     * season 2 at position 5: switching to 3 selects nothing, and back to 2 selects 5. list must
     * be non-empty.
     */
    public static void updateSeasonAfterLoad(EpisodeAdapter adapter,
                                             int fTemNumber,
                                             List<SeriesBean> list,
                                             int position,
                                             final LayoutDialogSelectSeriesBinding binding) {
        adapter.notifyDataSetChanged();
        if ((fTemNumber == list.get(0).getSeason_number())) {
            adapter.setSelectedPosition(position);
            binding.rvEpisode.post(() -> focusItemAtPosition(binding, position));
        } else {
            adapter.setSelectedPosition(-1);
            binding.rvEpisode.post(() -> focusFirstChild(binding));
        }
    }

    /**
     * Runs on the loader thread started by loadThread: fetches the episodes of season fTemNumber
     * with their progress off the main thread, then posts the result.
     */
    public static void fetchEpisodes(int contentId,
                                     int fTemNumber,
                                     List<SeriesBean> series,
                                     Activity activity,
                                     EpisodeAdapter adapter,
                                     List<SeriesBean> list,
                                     int position,
                                     final LayoutDialogSelectSeriesBinding binding) {
        List<SeriesBean> serial = CommonUtils.getSeriesWithProgress(contentId, null,
                fTemNumber);
        // Captured before posting, because inside the posted block Thread.currentThread() would be
        // the main thread.
        final Thread loader = Thread.currentThread();
        // The adapter, its list and the views may only be touched on the main thread, so the
        // result and the refresh are handed back to it. A loader replaced by a newer one adds
        // nothing.
        activity.runOnUiThread(() -> {
            if (loader != episodeThread) {
                return;
            }
            // A null or empty result leaves series empty, but updateSeasonAfterLoad still runs, so
            // the list refreshes to show nothing.
            if (serial != null && !serial.isEmpty()) {
                series.addAll(serial);
            }
            updateSeasonAfterLoad(adapter, fTemNumber, list, position, binding);
        });
    }

    /**
     * Starts a new loader for season fTemNumber. The field is set before start, so inside the new
     * thread Thread.currentThread() matches episodeThread until a newer call replaces it, which is
     * what fetchEpisodes checks. All callers here run on the main thread, the same thread that
     * reads the field in that check.
     */
    public static void loadThread(int contentId, int fTemNumber, List<SeriesBean> list,
                                  int position, Activity activity, List<SeriesBean> series,
                                  EpisodeAdapter adapter, final LayoutDialogSelectSeriesBinding binding) {
        // Whether or not the old load stops on interrupt, any result it posts later is dropped by
        // the thread check in fetchEpisodes.
        if (episodeThread != null && episodeThread.isAlive()) {
            episodeThread.interrupt();
        }
        episodeThread = new Thread(() -> fetchEpisodes(contentId, fTemNumber, series, activity, adapter, list,
                position, binding));
        episodeThread.start();
    }

    /**
     * Dismiss listener of the toast; restores alpha 1.0.
     */
    public static void restoreDimAfterToast(Activity activity, DialogInterface dialogInterface) {
        AppUtils.setWindowAlpha(activity, 1.0f);
    }

    /**
     * Same re-hiding of the system bars as applyExitUiFlags, for the toast.
     */
    public static void applyToastUiFlags(View decorView, int desired, int visibility) {
        decorView.setSystemUiVisibility(desired);
    }

    /**
     * Timer callback; the isShowing guard leaves a toast the user already closed alone.
     */
    public static void dismissToast(AlertDialog alertDialog) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Next-season arrow. At the last index it does nothing. Otherwise it advances the index, shows
     * the new season number, clears the list and starts its load, then updates the arrows. For
     * example, seasons [1, 2, 3] at index 1 go to index 2 and season 3, with previous shown and
     * next hidden.
     */
    public static void selectNextSeason(int[] number, List<Integer> seasons, int[] realNumber,
                                        LayoutDialogSelectSeriesBinding binding,
                                        Activity activity, List<SeriesBean> series, int contentId,
                                        List<SeriesBean> list, int pos, EpisodeAdapter adapter, View next) {
        if (number[0] == seasons.size() - 1) {
            return;
        }
        //切换到下一季
        number[0] = number[0] + 1;
        realNumber[0] = seasons.get(number[0]);
        binding.tvSeason.setText(activity.getApplicationContext().getString(R.string.season)
                + " " + realNumber[0]);
        // Cleared first because fetchEpisodes only appends; without it the new season's episodes
        // would follow the old ones.
        series.clear();
        loadThread(contentId, realNumber[0], list, pos, activity, series, adapter, binding);

        if (number[0] == 0) {
            binding.ivSeasonPre.setVisibility(View.GONE);
        } else if (number[0] == seasons.size() - 1) {
            binding.ivSeasonPre.setVisibility(View.VISIBLE);
            binding.ivSeasonNext.setVisibility(View.GONE);
            return;
        } else {
            binding.ivSeasonPre.setVisibility(View.VISIBLE);
        }
        binding.ivSeasonNext.setVisibility(View.VISIBLE);
    }

    /**
     * Previous-season arrow, the mirror of selectNextSeason. For example, from index 1 of [1, 2,
     * 3] it moves to season 1, hides previous and, by falling through, shows next.
     */
    public static void selectPreviousSeason(int[] number, int[] realNumber, List<Integer> seasons,
                                            LayoutDialogSelectSeriesBinding finalBinding,
                                            Activity finalActivity, List<SeriesBean> series,
                                            int contentId, List<SeriesBean> list, int pos, EpisodeAdapter adapter, View v) {
        if (number[0] == 0) {
            return;
        }
        //切换到上一季
        number[0] = number[0] - 1;
        realNumber[0] = seasons.get(number[0]);
        finalBinding.tvSeason.setText(finalActivity.getApplicationContext().getString(R.string.season)
                + " " + realNumber[0]);
        // Cleared before the load for the same reason as in selectNextSeason: the loaded episodes
        // are appended.
        series.clear();
        loadThread(contentId, realNumber[0], list, pos, finalActivity, series, adapter, finalBinding);

        if (number[0] == 0) {
            finalBinding.ivSeasonPre.setVisibility(View.GONE);
        } else if (number[0] == seasons.size() - 1) {
            finalBinding.ivSeasonPre.setVisibility(View.VISIBLE);
            finalBinding.ivSeasonNext.setVisibility(View.GONE);
            return;
        } else {
            finalBinding.ivSeasonPre.setVisibility(View.VISIBLE);
        }
        finalBinding.ivSeasonNext.setVisibility(View.VISIBLE);
    }

    /**
     * Dismiss listener of the info panel; restores alpha 1.0.
     */
    public static void restoreDimAfterInfo(Activity activity, DialogInterface dialogInterface) {
        AppUtils.setWindowAlpha(activity, 1.0f);
    }

    /**
     * Same re-hiding of the system bars as applyExitUiFlags, for the info panel.
     */
    public static void applyInfoUiFlags(View decorView, int desired, int visibility) {
        decorView.setSystemUiVisibility(desired);
    }

    /**
     * OK button of the info panel on tablets; the isShowing guard makes a repeated tap do nothing.
     */
    public static void dismissInfo(AlertDialog alertDialog, View v) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Cancelable QR code notice that reports nothing. Tablets get a close icon.
     */
    public static void showQrCodeDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        //绑定自定义布局
        LayoutQrDialogBinding binding = LayoutQrDialogBinding.inflate(LayoutInflater.from(activity));


        //绑定dialog main color
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogWhite);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        AppUtils.setWindowAlpha(activity, 0.4f);
        alertDialog.setOnDismissListener(
                dialog -> restoreDimAfterQr(activity, dialog));

        // Any brand other than "rogue" gets the qrcode image, while "rogue" keeps whatever the
        // layout sets. Only "zoku" shows the help image and text.
        if (!AppUtils.getBrand().equals("rogue")) {
            binding.ivQrCode.setImageResource(R.mipmap.qrcode);
        }
        if (AppUtils.getBrand().equals("zoku")) {
            binding.ivHelp.setImageResource(R.mipmap.qr_what);
            binding.ivHelp.setVisibility(View.VISIBLE);
            binding.tvHelp.setVisibility(View.VISIBLE);
        } else {
            binding.ivHelp.setVisibility(View.GONE);
            binding.tvHelp.setVisibility(View.GONE);
        }

        // 可使用AutoSize进行尺寸适配
        WindowManager.LayoutParams p = Objects
                .requireNonNull(alertDialog.getWindow())
                .getAttributes();
        p.width = AppUtils.dpToPx(680);
        p.height = AppUtils.dpToPx(460);

        alertDialog.getWindow().setAttributes(p);
        final View decorView = alertDialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> applyQrUiFlags(decorView, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, visibility));
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.ivClose.setVisibility(View.VISIBLE);
            binding.ivClose.setOnClickListener(v -> dismissQrIfShowing(alertDialog, v));
        }
    }

    /**
     * Dismiss listener of the QR notice; restores alpha 1.0.
     */
    public static void restoreDimAfterQr(Activity activity, DialogInterface dialogInterface) {
        AppUtils.setWindowAlpha(activity, 1.0f);
    }

    /**
     * Same re-hiding of the system bars as applyExitUiFlags, for the QR notice.
     */
    public static void applyQrUiFlags(View decorView, int desired, int visibility) {
        decorView.setSystemUiVisibility(desired);
    }

    /**
     * Close icon of the QR notice on tablets; does nothing if the dialog has already closed.
     */
    public static void dismissQrIfShowing(AlertDialog alertDialog, View v) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Cancelable info panel, 1000 dp wide, whose height follows its content; it reports nothing.
     * content1 fills the subtitle row and content2 the footer row. Tablets get an OK button that
     * dismisses.
     */
    public static void showInfoDialog(Activity activity, String title, String content1,
                                String content2) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        //绑定自定义布局
        LayoutInfoDialogBinding binding = LayoutInfoDialogBinding.inflate(LayoutInflater.from(activity));


        //绑定dialog main color
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogInfo);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        AppUtils.setWindowAlpha(activity, 0.4f);
        alertDialog.setOnDismissListener(
                dialog -> restoreDimAfterInfo(activity, dialog));

        binding.tvTitle.setText(title);
        // Each optional row is hidden when its text is null or empty, so a call with only a title
        // shows just the title.
        if (content1 != null && !content1.isEmpty()) {
            binding.llSubtitle.setVisibility(View.VISIBLE);
            binding.tvSubtitle.setText(content1);
        } else {
            binding.llSubtitle.setVisibility(View.GONE);
        }
        if (content2 != null && !content2.isEmpty()) {
            binding.llFooter.setVisibility(View.VISIBLE);
            binding.tvFooter.setText(content2);
        } else {
            binding.llFooter.setVisibility(View.GONE);
        }

        // 可使用AutoSize进行尺寸适配
        WindowManager.LayoutParams p = Objects
                .requireNonNull(alertDialog.getWindow())
                .getAttributes();
        p.width = AppUtils.dpToPx(1000);
        // WRAP_CONTENT lets hidden rows shrink the window instead of leaving empty space.
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        alertDialog.getWindow().setAttributes(p);
        final View decorView = alertDialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> applyInfoUiFlags(decorView, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, visibility));
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.btnOk.setVisibility(View.VISIBLE);

            binding.btnOk.setOnClickListener(v -> dismissInfo(alertDialog, v));
        }
    }

    /**
     * Cancelable single-action dialog on the forget-password layout. tvConfirm, focused first,
     * reports onConfirm and dismisses. Back or a cancel only dismisses.
     */
    public static void showActionDialog(Activity activity, DialogListener itemClickListener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        DialogForgetPwdBinding binding = DialogForgetPwdBinding.inflate(LayoutInflater.from(activity));

        //绑定dialog main color
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogWhite);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        AppUtils.setWindowAlpha(activity, 0.4f);
        alertDialog.setOnDismissListener(
                dialog -> restoreDimAfterAction(activity, dialog));

        // 可使用AutoSize进行尺寸适配
        WindowManager.LayoutParams p = Objects
                .requireNonNull(alertDialog.getWindow())
                .getAttributes();
        p.width = AppUtils.dpToPx(680);
        p.height = AppUtils.dpToPx(580);

        alertDialog.getWindow().setAttributes(p);
        final View decorView = alertDialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> applyActionUiFlags(decorView, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, visibility));
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Focus starts on tvConfirm, so a D-pad user reaches the action without moving.
        binding.tvConfirm.requestFocus();

        binding.tvConfirm.setOnClickListener(v -> onActionClick(itemClickListener, alertDialog, v));

        // On tablets ivHelp becomes visible and acts as a close button that dismisses without
        // calling the listener.
        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.ivHelp.setVisibility(View.VISIBLE);
            binding.ivHelp.setOnClickListener(v -> dismissAction(alertDialog, v));
        }
    }

    /**
     * Dismiss listener of the action dialog; restores alpha 1.0.
     */
    public static void restoreDimAfterAction(Activity activity, DialogInterface dialogInterface) {
        AppUtils.setWindowAlpha(activity, 1.0f);
    }

    /**
     * Same re-hiding of the system bars as applyExitUiFlags, for the action dialog.
     */
    public static void applyActionUiFlags(View decorView, int desired, int visibility) {
        decorView.setSystemUiVisibility(desired);
    }

    public static void onActionClick(DialogListener itemClickListener, AlertDialog alertDialog, View v) {
        // itemClickListener may be null here, in which case the click only dismisses. The click
        // reports through onConfirm.
        if (itemClickListener != null) {
            itemClickListener.onConfirm();
        }
        alertDialog.dismiss();
    }

    /**
     * Closes the action dialog from ivHelp on tablets; the isShowing guard makes a repeated tap do
     * nothing.
     */
    public static void dismissAction(AlertDialog alertDialog, View v) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Brief success popup that closes itself after 2000 ms; the user can also cancel it earlier.
     * Global density is refreshed through AutoSize before the window size is set.
     */
    public static void showToastDialog(Activity activity, String content) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        //绑定自定义布局
        SuccessDialogBinding binding = SuccessDialogBinding.inflate(LayoutInflater.from(activity));


        //绑定dialog main color
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogWhite);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        AppUtils.setWindowAlpha(activity, 0.4f);
        alertDialog.setOnDismissListener(
                dialog -> restoreDimAfterToast(activity, dialog));

        //刷新全局密度适配
        AutoSize.autoConvertDensityOfGlobal(activity);

        // 可使用AutoSize进行尺寸适配
        WindowManager.LayoutParams p = Objects
                .requireNonNull(alertDialog.getWindow())
                .getAttributes();
        binding.ivSuccess.setImageResource(R.mipmap.success);

        // With content null the layout's default text stays and the window is 380 by 300 dp. With
        // content the window is 400 by 300 dp and the text size is set to 40, in sp as
        // TextView.setTextSize uses by default.
        if (content != null) {
            p.width = AppUtils.dpToPx(400);
            p.height = AppUtils.dpToPx(300);
            binding.tvSuccess.setTextSize(40);
        } else {
            p.width = AppUtils.dpToPx(380);
            p.height = AppUtils.dpToPx(300);
        }

        alertDialog.getWindow().setAttributes(p);
        final View decorView = alertDialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> applyToastUiFlags(decorView, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, visibility));
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        if (content != null) {
            binding.tvSuccess.setText(content);
        }
        // The Handler binds to the calling thread's looper, so the timed dismiss runs on that
        // thread 2000 ms after show.
        new Handler().postDelayed(() -> dismissToast(alertDialog), 2000);
    }

    /**
     * Dismiss listener of the confirm dialog; restores alpha 1.0.
     */
    public static void restoreDimAfterConfirm(Activity activity, DialogInterface dialogInterface) {
        AppUtils.setWindowAlpha(activity, 1.0f);
    }

    /**
     * Confirm dialog where back always dismisses; see showConfirmDialog.
     */
    public static void showConfirmPromptWithLabels(Activity activity, String title, String content, String confirmText, DialogListener itemClickListener) {
        showConfirmDialog(activity, title, content, confirmText, true, itemClickListener);
    }

    /**
     * Two-button confirm on the confirm layout. btnCancel is labelled with content and reports
     * onConfirm; btnConfirm is labelled with confirmText and reports onCancel; both dismiss. A
     * null or empty confirmText hides btnConfirm, leaving one button. allowDismiss decides only
     * whether back on btnCancel closes the dialog. itemClickListener is called without a null
     * check.
     */
    public static void showConfirmDialog(Activity activity, String title, String content, String confirmText, boolean allowDismiss, DialogListener itemClickListener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        //绑定自定义布局
        LayoutDialogConfirmBinding binding = LayoutDialogConfirmBinding.inflate(LayoutInflater.from(activity));

        //绑定dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        AppUtils.setWindowAlpha(activity, 0.4f);
        alertDialog.setOnDismissListener(
                dialog -> restoreDimAfterConfirm(activity, dialog));

        // 可使用AutoSize进行尺寸适配
        WindowManager.LayoutParams p = Objects
                .requireNonNull(alertDialog.getWindow())
                .getAttributes();
        p.width = AppUtils.dpToPx(640);
        p.height = AppUtils.dpToPx(384);

        alertDialog.getWindow().setAttributes(p);
        final View decorView = alertDialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> applyConfirmUiFlags(decorView, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, visibility));
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        binding.tvTitle.setText(title);
        binding.tvContent.setText(content);
        binding.btnConfirm.setBackgroundResource(R.drawable.selector_dialog);
        binding.btnCancel.setBackgroundResource(R.drawable.selector_dialog);
        // Only the label of btnConfirm depends on confirmText. An empty string is treated like
        // null, so "" hides the button rather than showing it blank.
        if (confirmText == null || confirmText.isEmpty()) {
            binding.btnConfirm.setVisibility(View.GONE);
        } else {
            binding.tvConfirm.setText(confirmText);
        }

        //事件监听
        binding.btnConfirm.setOnKeyListener((v, keyCode, event) ->
                onConfirmKey(binding, itemClickListener, alertDialog, v, keyCode, event));

        // allowDismiss is passed only to btnCancel's handler; back on btnConfirm always dismisses.
        binding.btnCancel.setOnKeyListener((v, keyCode, event) ->
                onCancelKey(binding, itemClickListener, alertDialog, allowDismiss, v, keyCode, event));

        binding.btnConfirm.setOnClickListener(v -> onConfirmClick(itemClickListener, alertDialog, v));

        binding.btnCancel.setOnClickListener(v -> onCancelClick(itemClickListener, alertDialog, v));

        // btnCancel (labelled with content) is focused first, so a center press without moving
        // reports onConfirm, the dialog's action.
        binding.btnCancel.requestFocus();
        // Tablets disable focus on both buttons and give btnCancel the red selected background in
        // place of the focus highlight.
        if (DeviceTypeDetector.getInstance().isTablet) {
            CommonUtils.disableFocus(binding.btnCancel);
            CommonUtils.disableFocus(binding.btnConfirm);
            binding.btnCancel.setBackgroundResource(R.drawable.shape_radius_red_select_24);
        }
    }

    /**
     * Same re-hiding of the system bars as applyExitUiFlags, for the confirm dialog.
     */
    public static void applyConfirmUiFlags(View decorView, int desired, int visibility) {
        decorView.setSystemUiVisibility(desired);
    }

    /**
     * Key listener of btnConfirm: center reports onCancel and dismisses, left or right moves focus
     * to btnCancel, and back dismisses without a callback whatever allowDismiss is.
     */
    public static boolean onConfirmKey(LayoutDialogConfirmBinding binding, DialogListener itemClickListener, AlertDialog alertDialog, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.btnConfirm.clearFocus();
            itemClickListener.onCancel();
            alertDialog.dismiss();
            return true;
        }
        //如果按的左键，右键那就按照焦点移动
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.btnConfirm.clearFocus();
            binding.btnCancel.requestFocus();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.btnConfirm.clearFocus();
            alertDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Key listener of btnCancel: center reports onConfirm and dismisses, and left or right moves
     * focus to btnConfirm. Back dismisses only when allowDismiss is true but is consumed either
     * way, so with false it does nothing.
     */
    public static boolean onCancelKey(LayoutDialogConfirmBinding binding, DialogListener itemClickListener, AlertDialog alertDialog, boolean allowDismiss, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.btnCancel.clearFocus();
            itemClickListener.onConfirm();
            alertDialog.dismiss();
            return true;
        }
        //如果按的左键，右键那就按照焦点移动
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.btnCancel.clearFocus();
            binding.btnConfirm.requestFocus();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (allowDismiss) {
                binding.btnCancel.clearFocus();
                alertDialog.dismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * Click on btnConfirm: reports onCancel, then dismisses.
     */
    public static void onConfirmClick(DialogListener itemClickListener, AlertDialog alertDialog, View v) {
        itemClickListener.onCancel();
        alertDialog.dismiss();
    }

    /**
     * Click on btnCancel, the content-labelled button: reports onConfirm, then dismisses.
     */
    public static void onCancelClick(DialogListener itemClickListener, AlertDialog alertDialog, View v) {
        itemClickListener.onConfirm();
        alertDialog.dismiss();
    }
}
