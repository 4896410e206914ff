/*
 * Builds the expiry text from the stored check result and posts it as a sticky TitleEvent, so
 * subscribers that register later still get the latest value. Beyond ten days the text is empty,
 * and between one and ten days it shows whole days. In the last day, a one-second CountDownTimer
 * posts a running clock.
 */
package com.syvenor.utils;

import android.content.Context;
import android.os.CountDownTimer;

import com.syvenor.bean.CheckResultBean;

import model.TitleEvent;

import org.greenrobot.eventbus.EventBus;

import xyz.netfly.R;

public class ExpiryCountdown {
    public CountDownTimer timer;
    public String text;

    public static volatile ExpiryCountdown instance;

    public static ExpiryCountdown getInstance() {
        if (instance == null) {
            synchronized (ExpiryCountdown.class) {
                if (instance == null) {
                    instance = new ExpiryCountdown();
                }
            }
        }
        return instance;
    }

    public void updateCountdown(Context context) {
        double remainingDays = getRemainingDays();
        if (remainingDays <= 0.0) {
            String expiredDaysText = "0 " + context.getString(R.string.day);
            EventBus.getDefault().postSticky(new TitleEvent(expiredDaysText));
            return;
        } else if (remainingDays > 10) {
            text = "";
            EventBus.getDefault().postSticky(new TitleEvent(text));
            return;
        } else if (remainingDays > 1) {
            // The cast truncates, so 3.7 days shows " 3 days".
            text = " " + ((int) remainingDays) + " " + context.getString(R.string.days);
            EventBus.getDefault().postSticky(new TitleEvent(text));
            return;
        }

        // One timer per instance: later calls in the last day keep the running timer.
        if (timer != null) return;

        CheckResultBean checkResult = (CheckResultBean) PreferenceStore.getInstance().getObject("sp_check_result", CheckResultBean.class);
        int expiredAt = checkResult.getExpiredAt();
        int nowTs = checkResult.getNowTs();
        int remainingTime = expiredAt - nowTs;

        timer = new CountDownTimer(remainingTime * 1000L, 1000) {
            public void onTick(long millisUntilFinished) {
                // formatMillis formats in UTC from the epoch, so the remaining milliseconds read
                // as a clock; 5,400,000 gives "01:30:00".
                String formattedTime = DateUtils.formatMillis(millisUntilFinished, "HH:mm:ss");
                text = " " + formattedTime;
                EventBus.getDefault().postSticky(new TitleEvent(text));
            }

            public void onFinish() {
                text = "0 " + context.getString(R.string.day);
                timer.cancel();
            }
        }.start();
    }

    public double getRemainingDays() {
        CheckResultBean checkResult = (CheckResultBean) PreferenceStore.getInstance().getObject("sp_check_result", CheckResultBean.class);
        // A missing stored result counts as zero days, which updateCountdown treats as expired.
        // Both timestamps are in seconds, so 43,200 seconds left is 0.5 days.
        if (checkResult == null) return 0.0;
        return (checkResult.getExpiredAt() - checkResult.getNowTs()) / 86400.0;
    }
}
