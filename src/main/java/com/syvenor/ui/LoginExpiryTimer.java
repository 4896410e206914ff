/*
 * Times the lifetime of a LoginActivity QR code. Its ticks do nothing; when it finishes, it turns
 * polling off and shows the refresh button so a new code can be requested.
 */
package com.syvenor.ui;

import android.os.CountDownTimer;
import android.view.View;

public class LoginExpiryTimer extends CountDownTimer {

    private final LoginActivity activity;

    public LoginExpiryTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        LoginActivity.setPolling(this.activity, false);
        LoginActivity.getLoginPanel(this.activity).refreshQrButton.setVisibility(View.VISIBLE);
    }
}
