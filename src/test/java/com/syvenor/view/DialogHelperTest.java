package com.syvenor.view;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import xyz.netfly.R;

// The button that does a dialog's action reports onConfirm; the other one only closes it.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class DialogHelperTest {

    @Test
    public void actionButtonsReportConfirm() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int[] confirmed = {0};

        DialogHelper.showConfirmPrompt(activity, "Remove?", () -> confirmed[0]++);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.confirm), ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        prompt.findViewById(R.id.btn_confirm).performClick();
        assertEquals(0, confirmed[0]);
        DialogHelper.showConfirmPrompt(activity, "Remove?", () -> confirmed[0]++);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(1, confirmed[0]);

        DialogHelper.showExitDialog(activity, () -> confirmed[0]++);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.keep_watching), ((TextView) exit.findViewById(R.id.tv_confirm)).getText().toString());
        exit.findViewById(R.id.rl_confirm).performClick();
        assertEquals(1, confirmed[0]);
        DialogHelper.showExitDialog(activity, () -> confirmed[0]++);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_cancel).performClick();
        assertEquals(2, confirmed[0]);
    }
}
