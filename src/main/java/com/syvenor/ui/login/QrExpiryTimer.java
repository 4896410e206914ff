/*
 * Counts down the lifetime of a displayed QR code. On finish it stops the owning activity's
 * polling and reveals its refresh icon.
 */
package com.syvenor.ui.login;

import android.os.CountDownTimer;
import android.view.View;

public class QrExpiryTimer extends CountDownTimer {

    /**
     * The activity whose flag and refresh icon are changed on expiry.
     */
    private final LoginActivity loginActivity;

    public QrExpiryTimer(LoginActivity loginActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.loginActivity = loginActivity;
    }

    /**
     * Ticks are ignored; only expiry matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    // The QR code has expired: stop polling and offer a refresh.
    @Override
    public void onFinish() {
        loginActivity.activeFlag = false;
        loginActivity.phonePanelBinding.ivQrRefresh.setVisibility(View.VISIBLE);
    }
}

/**
 * 5 分钟二维码过期计时器。
 * 过期时将 qrActive 设为 false 并显示手动刷新按钮。
 */
class NFQrExpiryTimer extends CountDownTimer {
    public final NFLoginActivity loginActivity;

    NFQrExpiryTimer(NFLoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.loginActivity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 每秒不更新 UI
    }

    @Override
    public void onFinish() {
        // Mirrors QrExpiryTimer, but changes NFLoginActivity's qrActive flag and loginBinding
        // instead.
        loginActivity.qrActive = false;
        loginActivity.loginBinding.ivQrRefresh.setVisibility(View.VISIBLE);
    }
}
