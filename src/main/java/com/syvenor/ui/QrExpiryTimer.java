package com.syvenor.ui;

import android.os.CountDownTimer;
import android.view.View;

// Ends the QR login when the code expires and shows the refresh button.
public class QrExpiryTimer extends CountDownTimer {

    private final NFLoginActivity activity;

    public QrExpiryTimer(NFLoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * Ticks are unused; only the end of the countdown matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Clearing the flag stops the poll loop at its next response and lets the refresh button
        // start a new QR login.
        NFLoginActivity.setQrLoading(activity, false);
        NFLoginActivity.getLoginBinding(activity).refreshButton.setVisibility(View.VISIBLE);
    }
}
