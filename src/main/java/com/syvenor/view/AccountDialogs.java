/*
 * Builds the account and subscription dialogs and handles logout from the account dialog. Each
 * dialog dims the activity window to 0.3 alpha when shown and fills its views from values kept in
 * PreferenceStore: the account, the device id and the stored check result. The subscription dialog
 * shows a loading image and asks ApiClient for renewal data. RenewalCallback then switches to the
 * UI thread and either fills a sorted price list with a QR image or shows an empty state. In the
 * account dialog, MENU opens a confirmation whose listener calls back into logOut, which clears
 * the stored login keys, posts two EventBus events and dismisses the dialog.
 */
package com.syvenor.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvenor.bean.CheckResultBean;
import com.syvenor.bean.RenewalBean;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.SystemPropertyUtils;
import com.syvenor.utils.VideoLog;
import com.syvenor.utils.bean.BaseModel;

import app.subscription.PriceAdapter;

import listener.ItemEventListener;

import org.greenrobot.eventbus.EventBus;

import app.api.ApiCallback;
import app.api.ApiClient;

import base.BaseAdapter2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.binding.DialogUserBinding;
import app.binding.LayoutDialogSubscriptionBinding;

import model.CheckResultHolder;
import model.LogoutEvent;

import xyz.netfly.R;

public abstract class AccountDialogs {

    /**
     * Entry point for LogoutConfirmListener once the user confirms. All the work is done in
     * logOut.
     */
    public static void logOutAndDismiss(AlertDialog dialog) {
        logOut(dialog);
    }

    /**
     * Key listener for the account dialog's root view. It consumes only the ACTION_DOWN of MENU.
     * Every other key, and the MENU key-up, returns false so that back and D-pad keep their
     * default handling.
     */
    public static boolean onLogoutKey(final Activity activity, final AlertDialog dialog, View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                DialogHelper.showConfirmPrompt(activity,
                        activity.getString(R.string.log_out_tip),
                        new LogoutConfirmListener(dialog));
                return true;
            }
        }
        return false;
    }

    public static void showSubscriptionDialog(Activity activity) {
        // Skips the dialog when the activity can no longer host a window, since show() would fail
        // on a finishing or destroyed activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        LayoutDialogSubscriptionBinding subBinding = LayoutDialogSubscriptionBinding.inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        builder.setView(subBinding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        // 设置透明度
        AppUtils.setWindowAlpha(activity, 0.3f);
        // Only a cancel restores full alpha here. Because the dialog is cancelable, back or a
        // touch outside counts as a cancel.
        dialog.setOnCancelListener(dialogInterface -> restoreOnCancel(activity, dialogInterface));

        // 设置对话框的窗口大小
        WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        // The initial size is 1200x730 dp; the failure path in RenewalCallback shrinks the height
        // to 700 dp.
        params.width = AppUtils.dpToPx(1200.0f);
        params.height = AppUtils.dpToPx(730.0f);
        dialog.getWindow().setAttributes(params);
        // 设置为全屏
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        //设置背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Stays hidden until populateRenewal receives parsed renewal data and makes it visible.
        subBinding.layoutInfo.setVisibility(View.GONE);
        // This is null when nothing is stored, for example right after logOut removes the key.
        CheckResultBean checkResult = (CheckResultBean) PreferenceStore.getInstance().getObject("sp_check_result", CheckResultBean.class);

        if (checkResult != null) {
            // An expiry of 0 means no date: the text is empty and its title is hidden. Otherwise
            // the value is treated as seconds, and 1000L forces long arithmetic, so 1700000000
            // becomes 1700000000000 ms without int overflow before it is formatted as dd/MM/yyyy.
            if (checkResult.getExpiredAt() == 0) {
                subBinding.tvExpireDate.setText("");
                subBinding.tvExpireDateTitle.setVisibility(View.GONE);
            } else {
                subBinding.tvExpireDate.setText(DateUtils.formatMillis(checkResult.getExpiredAt() * 1000L, "dd/MM/yyyy"));
                subBinding.tvExpireDateTitle.setVisibility(View.VISIBLE);
            }
        }

        // Falls back to the stored device id when no account is saved.
        String userAccount = PreferenceStore.getInstance().getString("sp_account", "");
        if (userAccount.isEmpty()) {
            //使用设备唯一id
            userAccount = PreferenceStore.getInstance().getString("sp_unid", "");
        }
        // Shows only the part before the first '@', so "user@mail" becomes "user". A value without
        // '@', or an empty one, is shown whole, because split always returns at least one element.
        String subAccount = userAccount.split("@")[0];
        subBinding.tvSubscriptionTitle.setText(subAccount);

        subBinding.ivSubscriptionHeader.setImageResource(CommonUtils.getAvatarResource());
        // The loading image stays visible until RenewalCallback hides it on success, on a parse
        // error or on failure.
        subBinding.loadingImage.setVisibility(View.VISIBLE);
        // The callback keeps the activity, binding and dialog so it can update the views after the
        // asynchronous reply arrives.
        ApiClient.getInstance().getRenewal(new RenewalCallback(activity, subBinding, dialog));
    }

    public static void showAccountDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        DialogUserBinding userBinding = DialogUserBinding.inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        builder.setView(userBinding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        // 设置透明度
        AppUtils.setWindowAlpha(activity, 0.3f);

        // Unlike the subscription dialog, alpha is restored on any dismiss, including the dismiss
        // done by logOut.
        dialog.setOnDismissListener(dialogInterface -> restoreOnDismiss(activity, dialogInterface));

        // 设置对话框的窗口大小
        WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.width = AppUtils.dpToPx(1200.0f);
        params.height = AppUtils.dpToPx(600.0f);
        dialog.getWindow().setAttributes(params);
        // 设置为全屏
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        //设置背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Posted so the focus request runs after the root view is attached. The root must hold
        // focus for its key listener to see MENU.
        userBinding.getRoot().post(() -> requestFocusOnView(userBinding));

        userBinding.getRoot().setOnKeyListener((v, keyCode, event) -> onLogoutKey(activity, dialog, v, keyCode, event));

        userBinding.ivUserHeader.setImageResource(CommonUtils.getAvatarResource());
        // An empty value or the literal text "null" counts as missing. The device serial is tried
        // next, with the same checks, and an empty string is the last resort.
        String userId = PreferenceStore.getInstance().getString("sp_unid", "");


        if (userId.isEmpty() || userId.equals("null")) {
            userId = SystemPropertyUtils.getSerialNumber();
            if (userId == null || userId.isEmpty() || userId.equals("null")) {
                userId = "";
            }
        }

        userBinding.tvUserId.setText(userId);

        String account = PreferenceStore.getInstance().getString("sp_account", "");
        userBinding.tvAccount.setText(account);

        String nickName = account.split("@")[0];
        userBinding.tvUserName.setText(nickName);
        // The name collapses with GONE, while the account and its prefix use INVISIBLE, which
        // keeps their space in the layout when no account is stored.
        userBinding.tvUserName.setVisibility(account.isEmpty() ? View.GONE : View.VISIBLE);
        userBinding.tvAccount.setVisibility(account.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        userBinding.preAccount.setVisibility(account.isEmpty() ? View.INVISIBLE : View.VISIBLE);

        CheckResultBean checkResult = (CheckResultBean) PreferenceStore.getInstance().getObject("sp_check_result", CheckResultBean.class);
        if (checkResult != null) {

            // Only 1 selects the free-trial label; any other value shows annual VIP. When no check
            // result is stored, the plan also defaults to free trial.
            if (checkResult.getIsFreeTrial() == 1) {
                userBinding.tvPlan.setText(activity.getString(R.string.free_trial));
            } else {
                userBinding.tvPlan.setText(activity.getString(R.string.annual_vip));
            }
            if (checkResult.getExpiredAt() == 0) {
                userBinding.tvExpireDate.setText("");
            } else {
                userBinding.tvExpireDate.setText(DateUtils.formatMillis(checkResult.getExpiredAt() * 1000L, "dd/MM/yyyy"));
            }
        } else {
            userBinding.tvPlan.setText(activity.getString(R.string.free_trial));
        }
    }

    /**
     * Handles the renewal reply, which may arrive off the main thread. Parsing runs on the calling
     * thread, and every view change is posted with runOnUiThread.
     */
    private static final class RenewalCallback implements ApiCallback {
        private final Activity activity;
        private final LayoutDialogSubscriptionBinding binding;
        private final AlertDialog dialog;

        private RenewalCallback(Activity activity, LayoutDialogSubscriptionBinding binding, AlertDialog dialog) {
            this.activity = activity;
            this.binding = binding;
            this.dialog = dialog;
        }

        @Override
        public void onFailure(String errorMsg) {
            // On a network failure the window shrinks to 1200x700 dp, the loading image is hidden
            // and the no-content view is shown.
            activity.runOnUiThread(() -> showRenewalLayout(dialog, binding));
        }

        @Override
        public void onSuccess(Object object) {
            parseRenewal((BaseModel) object);
        }

        private static void showRenewalLayout(AlertDialog dialog, LayoutDialogSubscriptionBinding binding) {
            WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
            params.width = AppUtils.dpToPx(1200.0f);
            params.height = AppUtils.dpToPx(700.0f);
            dialog.getWindow().setAttributes(params);
            binding.loadingImage.setVisibility(View.GONE);
            binding.noContent.setVisibility(View.VISIBLE);
        }

        /**
         * The payload is serialized back to JSON and then parsed as RenewalBean, which turns the
         * untyped data into the bean. Any exception is logged and ends in the empty state. A null
         * bean leaves the views unchanged.
         */
        private void parseRenewal(BaseModel object) {
            try {
                String data = new Gson().toJson(object.getData());
                RenewalBean renewalBean = new Gson().fromJson(data, RenewalBean.class);
                if (renewalBean != null) {
                    activity.runOnUiThread(() -> populateRenewal(binding, renewalBean, activity));
                }
            } catch (Exception e) {
                VideoLog.logError(e.getMessage());
                VideoLog.logError("SubscriptionFragment parseRenewalError: " + e.getMessage());
                activity.runOnUiThread(() -> showEmptyState(binding));
            }
        }

        /**
         * Merges the price lists of every service, skipping null or empty ones. It sorts the
         * merged list and shows the first entry's QR image before the adapter is set up.
         */
        private void populateRenewal(LayoutDialogSubscriptionBinding binding, RenewalBean renewalBean, Activity activity) {
            binding.loadingImage.setVisibility(View.GONE);
            binding.tvSubscribeTip.setText(renewalBean.getTip());
            List<RenewalBean.ServiceListDTO.PriceListDTO> priceList = new ArrayList<>();
            for (RenewalBean.ServiceListDTO serviceListDTO : renewalBean.getServiceList()) {
                if (serviceListDTO.getPriceList() != null && !serviceListDTO.getPriceList().isEmpty()) {
                    priceList.addAll(serviceListDTO.getPriceList());
                }
            }
            if (!priceList.isEmpty()) {
                Collections.sort(priceList, RenewalCallback::comparePriceItems);
                binding.flSubscribeQr.setVisibility(View.VISIBLE);
                Glide.with(binding.ivSubscribeQr)
                        .load(priceList.get(0).getImgUrl())
                        .into(binding.ivSubscribeQr);
            }

            binding.layoutInfo.setVisibility(View.VISIBLE);
            // Position 0 is selected so that the highlighted row matches the QR image just loaded
            // from priceList.get(0).
            binding.rvSubscribe.setSelectedItemAtCentered(true);
            VerticalSpaceDecoration decoration = new VerticalSpaceDecoration(AppUtils.dpToPx(10.0f), 0, 0);
            binding.rvSubscribe.addItemDecoration(decoration);
            binding.rvSubscribe.setAnimation(null);

            BaseAdapter2 adapter = new PriceAdapter(activity, priceList);
            binding.rvSubscribe.setAdapter(adapter);
            binding.rvSubscribe.setSelection(0);
            // The listener gets the same sorted list that was passed to the adapter, so a focus
            // position indexes the same order.
            adapter.setItemListener(new PriceItemListener(priceList, binding));
        }

        /**
         * Same end state as onFailure, except that the window is not resized.
         */
        private void showEmptyState(LayoutDialogSubscriptionBinding binding) {
            binding.loadingImage.setVisibility(View.GONE);
            binding.noContent.setVisibility(View.VISIBLE);
        }

        // VIP entries first, then by the number in the name, highest first
        private static int comparePriceItems(RenewalBean.ServiceListDTO.PriceListDTO left, RenewalBean.ServiceListDTO.PriceListDTO right) {
            // Names are upper-cased so "vip" also matches, and a null name becomes "". A VIP entry
            // sorts before a non-VIP one. Between two of the same kind, Integer.compare(right,
            // left) orders them by the extracted number, highest first: if left yields 12 and
            // right 3, the result is negative and left comes first.
            String leftName = (left.getName() == null) ? "" : left.getName().toUpperCase();
            String rightName = (right.getName() == null) ? "" : right.getName().toUpperCase();
            boolean leftVip = leftName.contains("VIP");
            boolean rightVip = rightName.contains("VIP");

            if (leftVip && !rightVip) {
                return -1;
            }

            if (!leftVip && rightVip) {
                return 1;
            }

            int leftNumber = AppUtils.extractNumber(leftName);
            int rightNumber = AppUtils.extractNumber(rightName);
            return Integer.compare(rightNumber, leftNumber);
        }

        /**
         * When a price row takes focus, swaps the QR image for that row's image.
         */
        private final class PriceItemListener implements ItemEventListener {
            private final List priceList;
            private final LayoutDialogSubscriptionBinding binding;

            private PriceItemListener(List priceList, LayoutDialogSubscriptionBinding binding) {
                this.priceList = priceList;
                this.binding = binding;
            }

            @Override
            public void onItemFocus(View view, int position) {
                // A position at or past the end of the list is ignored, so the QR image keeps its
                // last value.
                if (!priceList.isEmpty()) {
                    if (position < priceList.size()) {
                        Glide.with(binding.ivSubscribeQr)
                                .load(((RenewalBean.ServiceListDTO.PriceListDTO) priceList.get(position)).getImgUrl())
                                .into(binding.ivSubscribeQr);
                    }
                }
            }
        }
    }

    /**
     * Requests focus on the account dialog's root so that its key listener can receive MENU.
     */
    public static void requestFocusOnView(DialogUserBinding userBinding) {
        userBinding.getRoot().requestFocus();
    }

    /**
     * Returns the activity window to full opacity after the dim applied when the dialog was shown.
     */
    public static void restoreOnCancel(Activity activity, DialogInterface dialog) {
        AppUtils.setWindowAlpha(activity, 1.0f);
    }

    public static void restoreOnDismiss(Activity activity, DialogInterface dialog) {
        AppUtils.setWindowAlpha(activity, 1.0f);
    }

    /**
     * Removes the five login-related keys before posting events, so subscribers that read
     * PreferenceStore already see the logged-out state. CheckResultHolder(null) is posted first,
     * then LogoutEvent. The final dismiss fires the account dialog's dismiss listener, which
     * restores the window alpha.
     */
    public static void logOut(AlertDialog dialog) {
        PreferenceStore.getInstance().remove("sp_unid");
        PreferenceStore.getInstance().remove("sp_check_result");
        PreferenceStore.getInstance().remove("sp_is_login_new");
        PreferenceStore.getInstance().remove("sp_account");
        PreferenceStore.getInstance().remove("sp_token");

        EventBus.getDefault().post(new CheckResultHolder(null));
        EventBus.getDefault().post(new LogoutEvent());
        dialog.dismiss();
    }
}
