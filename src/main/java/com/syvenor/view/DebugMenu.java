/*
 * Builds the app's settings dialog and its version/log dialog from static helpers that share no
 * instance state. showSettingsDialog fills each row from PreferenceStore and AppConfig, and each
 * row's click dismisses the settings dialog and opens a picker. Cancelling or selecting in the
 * picker shows the same settings dialog again, except when a new app language is picked, which
 * restarts the app at SplashActivity. A selection is written to PreferenceStore and copied into
 * the row's text. The static fields lastClickTime and clickCount count taps on the version button
 * across dialogs; ten quick taps open LogActivity.
 */
package com.syvenor.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import callback.CallbackHelper;
import listener.ChoiceListener;

import com.annimon.stream.Stream;
import com.syvenor.SplashActivity;
import com.syvenor.bean.LanguageConfig;
import com.syvenor.ui.log.LogActivity;
import com.syvenor.utils.ActivityTracker;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AsyncFileLogger;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DimenUtils;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.UpdateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.binding.LayoutDialogSettingBinding;
import app.binding.LogDialogBinding;

import xyz.netfly.R;

public abstract class DebugMenu {
    /**
     * Uptime in milliseconds of the previous version-button tap; the next tap compares against it
     * to decide whether the streak goes on. It is static, so the streak survives reopening the
     * dialog.
     */
    public static long lastClickTime = 0;
    /**
     * Taps in the current streak: set back to 1 after a gap over 1000 ms, and to 0 once it reaches
     * 10.
     */
    public static int clickCount = 0;

    /**
     * Logs the request, shows a loading toast and starts the upload. The success toast is then
     * scheduled 1500 ms later, without checking any result from uploadAllLogs.
     */
    public static void uploadLog(Activity activity, View view) {
        AsyncFileLogger.getInstance().logWithTag("LogUpload", "User initiated log upload");
        CommonUtils.showLoadingToast(activity);
        LogUploader.getInstance().uploadAllLogs();
        // A no-argument Handler posts to the calling thread's Looper, which is the main thread
        // here because this runs from a click listener.
        new Handler().postDelayed(() -> {
            showSubmitSuccess(activity);
        }, 1500);
    }


    /**
     * Example: taps at 0, 400 and 900 ms give counts 1, 2 and 3, and a tap at 2500 ms restarts the
     * count at 1. The tenth tap in a row, each within 1000 ms of the one before, opens LogActivity
     * and resets the count to 0.
     */
    public static void onVersionTap(Activity activity, View view) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime > 1000) {
            clickCount = 1;
        } else {
            clickCount++;
        }
        lastClickTime = SystemClock.uptimeMillis();

        if (clickCount == 10) {
            clickCount = 0;
            activity.startActivity(new Intent(activity, LogActivity.class));
        }
    }

    /**
     * Forwards a cancel of the version dialog to the caller's listener; the listener may be null.
     */
    public static void onFeedbackCancel(ChoiceListener dialog, DialogInterface d) {
        if (dialog != null) dialog.onCancel();
    }

    public static void checkUpdate(Activity activity, View view) {
        UpdateManager.getInstance().checkForUpdate(activity, true, true);
    }

    /**
     * The loading toast is dismissed first so the success message replaces it instead of stacking
     * on it.
     */
    public static void showSubmitSuccess(Activity activity) {
        CommonUtils.dismissToast();
        CommonUtils.showToastOnMainThread(activity,activity.getString(R.string.submit_success));
    }

    /**
     * Puts the activity window back to full alpha after showSettingsDialog dimmed it to 0.3; it is
     * wired to the settings dialog's cancel, not to its dismiss.
     */
    public static void restoreDim(Activity activity, DialogInterface d) {
        DimenUtils.setWindowAlpha(activity, 1f);
    }

    /**
     * The stored flag uses 1 for enabled, while the list puts enabled at index 0. So enable == 1
     * preselects 0, and choosing position 0 stores 1 (position 1 stores 0). dismiss() rather than
     * cancel() hides the settings dialog, so restoreDim does not run and the dim stays while the
     * picker is open.
     */
    public static void showSubtitleBgPicker(AlertDialog dialog, Activity activity, int enable, LayoutDialogSettingBinding binding, View v) {
        dialog.dismiss();
        List<String> options1 = new ArrayList<>();
        options1.add(activity.getString(R.string.enabled));
        options1.add(activity.getString(R.string.disabled));
        DialogHelper.showPickerDialogWithCancel(activity, false, options1, enable == 1 ? 0 : 1, new ChoiceListener() {
            @Override
            public void onCancel() {
                // On cancel the listener is passed to CallbackHelper.release before the settings
                // dialog is shown again.
                CallbackHelper.release(this);
                dialog.show();
            }

            @Override
            public void onSelect(int position) {
                dialog.show();
                PreferenceStore.getInstance().putInt("sp_subtitle_bg_enable", position == 0 ? 1 : 0);
                binding.tvSubtitleBg.setText(options1.get(position));
            }
        });
    }

    /**
     * The labels follow the map's iteration order. The preselected index is the position of the
     * label for the stored size. If that size is not a key, options.get gives null and indexOf
     * passes -1 to the picker.
     */
    public static void showSubtitleSizePicker(AlertDialog dialog, Map<Integer, String> options, int size, Activity activity, LayoutDialogSettingBinding b, View view) {
        dialog.dismiss();

        List<String> values = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : options.entrySet())
            values.add(entry.getValue());
        DialogHelper.showPickerDialogWithCancel(activity, false, values, values.indexOf(options.get(size)), new ChoiceListener() {
            @Override
            public void onCancel() {
                CallbackHelper.release(this);
                dialog.show();
            }

            @Override
            public void onSelect(int position) {
                dialog.show();
                // Maps the chosen label back to its size key by scanning the entries; the first
                // entry with an equal label wins.
                for (Map.Entry<Integer, String> entry : options.entrySet())
                    if (entry.getValue().equals(values.get(position))) {
                        PreferenceStore.getInstance().putInt("sp_subtitle_size", entry.getKey());
                        b.tvSubtitleSize.setText(entry.getValue());
                        break;
                    }
            }
        });
    }

    /**
     * selectedIndex is the app-language index that showSettingsDialog found. Picking the language
     * already in use only shows the settings dialog again. Any other choice stores its code under
     * sp_language, clears the tracked activities, and starts SplashActivity in a new, cleared task
     * before finishing this activity. The settings dialog is not shown again in that case.
     */
    public static void showAppLanguagePicker(AlertDialog dialog, List<LanguageConfig> languages, Activity activity, int selectedIndex, View v) {
        dialog.dismiss();
        DialogHelper.showPickerDialogWithCancel(activity, false, Stream.of(languages).map(LanguageConfig::getFullName).toList(), selectedIndex, new ChoiceListener() {
            @Override
            public void onCancel() {
                CallbackHelper.release(this);
                dialog.show();
            }

            @Override
            public void onSelect(int position) {
                if (AppConfig.getInstance().getLocale().equals(languages.get(position).getLanguageCode())) {
                    dialog.show();
                } else {
                    LanguageConfig newLangConfig = languages.get(position);
                    PreferenceStore.getInstance().putString("sp_language", newLangConfig.getLanguageCode());
                    ActivityTracker.getInstance().activities.clear();
                    Intent intent = new Intent(activity, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();

                }
            }
        });
    }

    /**
     * The options are the languages' full names with "others" appended last. The preselection is
     * the row's current label, or the last entry when that label matches no option. The chosen
     * display name is stored under flutter.spSubtitleLanguage, which showSettingsDialog reads back
     * as the row's text.
     */
    public static void showSubtitleLanguagePicker(AlertDialog dialog, List<LanguageConfig> languages, Activity activity, LayoutDialogSettingBinding binding, View v) {
        dialog.dismiss();
        List<String> options = Stream.of(languages).map(LanguageConfig::getFullName).toList();
        options.add(activity.getString(R.string.others));
        DialogHelper.showPickerDialogWithCancel(activity, false, options, options.indexOf(binding.tvSubtitleLanguage.getText().toString())==-1? options.size()-1:options.indexOf(binding.tvSubtitleLanguage.getText().toString()), new ChoiceListener() {
            @Override
            public void onCancel() {
                CallbackHelper.release(this);
                dialog.show();
            }

            @Override
            public void onSelect(int position) {
                dialog.show();
                PreferenceStore.getInstance().putString("flutter." + "spSubtitleLanguage", options.get(position));
                binding.tvSubtitleLanguage.setText(options.get(position));
            }
        });
    }

    /**
     * "original" is inserted at index 0, so language i appears at i + 1. The preselection is the
     * current label's index, which is -1 if the label is not in the list.
     */
    public static void showAudioLanguagePicker(AlertDialog dialog, List<LanguageConfig> languages, Activity activity, LayoutDialogSettingBinding b, View view) {
        dialog.dismiss();
        List<String> options = Stream.of(languages).map(LanguageConfig::getFullName).toList();
        options.add(0, activity.getString(R.string.original));
        DialogHelper.showPickerDialogWithCancel(activity, false, options, options.indexOf(b.tvAudioLanguage.getText().toString()), new ChoiceListener() {
            @Override
            public void onCancel() {
                CallbackHelper.release(this);
                dialog.show();
            }

            @Override
            public void onSelect(int position) {
                dialog.show();
                PreferenceStore.getInstance().putString("flutter." + "spAudioLanguage", options.get(position));
                b.tvAudioLanguage.setText(options.get(position));
            }
        });
    }

    /**
     * Hides the settings dialog and opens the version dialog. Cancelling the version dialog
     * reaches onCancel through onFeedbackCancel and shows the settings dialog again; onSelect does
     * nothing.
     */
    public static void showFeedbackDialog(AlertDialog dialog, Activity activity, View v) {
        dialog.dismiss();
        showVersionDialog(activity, new ChoiceListener() {
            @Override
            public void onCancel() {
                dialog.show();
            }

            @Override
            public void onSelect(int position) {

            }
        });
    }

    /**
     * Returns without showing anything when the activity is null, finishing or destroyed.
     * Otherwise the dialog is sized to 670×630 dp, converted to pixels, on the window that show()
     * has opened.
     */
    public static void showVersionDialog(Activity activity, ChoiceListener dialog) {
        LogDialogBinding binding;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        binding = LogDialogBinding.inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog logDialog = builder.create();
        logDialog.show();
        WindowManager.LayoutParams params = Objects.requireNonNull(logDialog.getWindow()).getAttributes();
        params.width = DimenUtils.dpToPx(670);
        params.height = DimenUtils.dpToPx(630);
        logDialog.getWindow().setAttributes(params);
        //隐藏导航栏
        logDialog
                .getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        logDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only a cancel (back key or outside touch) is forwarded to the caller's listener; a plain
        // dismiss is not.
        logDialog.setOnCancelListener((d) -> onFeedbackCancel(dialog, d));
        binding.versionText.setText("9.9.9");
        binding.androidIdText.setText(activity.getString(R.string.android_id) + " " + AppConfig.getInstance().getUserId());
        String dbVersion = AppConfig.getInstance().getDbVersion();
        binding.dbVersionText.setText(dbVersion);

        binding.checkUpdateButton.setOnClickListener((v) -> checkUpdate(activity, v));
        // Focus is requested in a posted runnable so it runs after the view is attached, which
        // gives D-pad users a starting button.
        binding.checkUpdateButton.post(() -> binding.checkUpdateButton.requestFocus());
        binding.uploadLogButton.setOnClickListener((v) -> uploadLog(activity, v));
        // Every tap on the version button feeds the shared counter in onVersionTap.
        binding.versionButton.setOnClickListener((v) -> onVersionTap(activity, v));
    }

    public static void showSettingsDialog(Activity activity) {
        LayoutDialogSettingBinding binding;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        binding = LayoutDialogSettingBinding.inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Dims the activity to 0.3 while settings are open; the cancel listener below sets it back
        // to 1.
        DimenUtils.setWindowAlpha(activity, 0.3f);
        dialog.setOnCancelListener((d) -> restoreDim(activity, d));
        WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.width = DimenUtils.dpToPx(670);
        params.height = DimenUtils.dpToPx(640);
        dialog.getWindow().setAttributes(params);
        //隐藏导航栏
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.layoutLanguage.post(() -> binding.layoutLanguage.requestFocus());
        List<LanguageConfig> languages = DimenUtils.getLanguageConfigs();
        String locale = AppConfig.getInstance().getLocale();
        // Mirrors every row arrow horizontally for any locale string that contains "ar".
        if (AppConfig.getInstance().getLocale().contains("ar")) {
            binding.arrowAbout.setScaleX(-1);
            binding.arrowAudioLanguage.setScaleX(-1);
            binding.arrowLanguage.setScaleX(-1);
            binding.arrowSubtitleBg.setScaleX(-1);
            binding.arrowSubtitleLanguage.setScaleX(-1);
            binding.arrowSubtitleSize.setScaleX(-1);
        }
        // Finds the first language whose code equals the current locale and falls back to index 0.
        // For example, with locale "fr" and no "fr" entry, the row shows the first language's
        // name. The fallback requires a non-empty list, because get(0) fails on an empty one.
        int index = -1;

        // 遍历找到匹配的语言代码
        for (LanguageConfig languageConfig : languages) {
            if (languageConfig.getLanguageCode().equals(locale)) {
                index = languages.indexOf(languageConfig);
                break; // 找到后退出循环
            }
        }
        if (index != -1) {
            binding.tvLanguage.setText(languages.get(index).getFullName());
        } else {
            binding.tvLanguage.setText(languages.get(0).getFullName());
            index = 0;
        }


        // With no stored subtitle language, the row shows the app language's full name.
        String subtitleLanguage = PreferenceStore.getInstance().getString("flutter.spSubtitleLanguage", null);
        if (subtitleLanguage == null)
            subtitleLanguage = languages.get(index).getFullName();
        binding.tvSubtitleLanguage.setText(subtitleLanguage);
        String audioLanguage = PreferenceStore.getInstance().getString("flutter.spAudioLanguage", null);
        if (audioLanguage == null)
            audioLanguage = activity.getString(R.string.original);
        binding.tvAudioLanguage.setText(audioLanguage);

        Map<Integer, String> subtitleSizeOptions = CommonUtils.getFontSizeOptions(activity);
        // With no stored size the key 48 is used; if 48 is not a key in the options map, the label
        // is null.
        int size = PreferenceStore.getInstance().getInt("sp_subtitle_size", 48);
        binding.tvSubtitleSize.setText(subtitleSizeOptions.get(size));
        // An unset flag reads as 0, so the background row shows "disabled".
        int unableSubtitleBg = PreferenceStore.getInstance().getInt("sp_subtitle_bg_enable", 0);
        binding.tvSubtitleBg.setText(activity.getString(unableSubtitleBg==1?R.string.enabled:R.string.disabled));
        binding.layoutSubtitleBg.setOnClickListener(v -> showSubtitleBgPicker(dialog, activity, unableSubtitleBg, binding, v));

        binding.layoutSubtitleSize.setOnClickListener(v -> showSubtitleSizePicker(dialog, subtitleSizeOptions, size, activity, binding, v));

        // Copy of index for the lambda, because index is reassigned above and a captured local
        // must be effectively final.
        int finalIndex = index;
        binding.layoutLanguage.setOnClickListener(v -> showAppLanguagePicker(dialog, languages, activity, finalIndex, v));

        binding.layoutSubtitleLanguage.setOnClickListener(v -> showSubtitleLanguagePicker(dialog, languages, activity, binding, v));

        binding.layoutAudioLanguage.setOnClickListener(v -> showAudioLanguagePicker(dialog, languages, activity, binding, v));

        binding.layoutAbout.setOnClickListener(v -> { //反馈
            showFeedbackDialog(dialog, activity, v);
        });
    }
}
