package com.syvenor.ui.login;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 5 分钟二维码过期计时器。
 * 过期时将 qrActive 设为 false 并显示手动刷新按钮。
 */
public class QrExpiryTimer extends CountDownTimer {
    public final NFLoginActivity loginActivity;

    public QrExpiryTimer(NFLoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.loginActivity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 每秒不更新 UI
    }

    @Override
    public void onFinish() {
        // Clearing qrActive ends the poll retry chain and lets the refresh button, or a scan-tab
        // focus, start a new code.
        loginActivity.qrActive = false;
        loginActivity.loginBinding.ivQrRefresh.setVisibility(View.VISIBLE);
    }
}
