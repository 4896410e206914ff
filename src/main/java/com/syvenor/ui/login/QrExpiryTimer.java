package com.syvenor.ui.login;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Five-minute QR lifetime timer. Ticks are ignored; only onFinish acts, and it needs
 * phonePanelBinding assigned.
 */
public class QrExpiryTimer extends CountDownTimer {

    private final LoginActivity loginActivity;

    public QrExpiryTimer(LoginActivity loginActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.loginActivity = loginActivity;
    }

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
