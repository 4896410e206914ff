package com.syvenor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.AppStart;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.bean.SeriesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.netfly.R;

// The button that does a dialog's action reports onConfirm; the other one only closes it.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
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

    // Next season empties the rows until its episodes arrive; a click on a row still on screen
    // then selects nothing and leaves the dialog open.
    @Test
    public void rowClickedWhileTheNextSeasonLoadsSelectsNothing() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<SeriesBean> season1 = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            SeriesBean episode = new SeriesBean(1001100 + i, "Episode " + i, "", "", 0, 0);
            episode.setSeason_number(1);
            season1.add(episode);
        }
        List<SeriesBean> selected = new ArrayList<>();
        DialogHelper.showSeasonDialog(activity, 1001, Arrays.asList(1, 2), 1, season1, 0, (list, episode) -> selected.add(episode));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View firstRow = AppStart.row((RecyclerView) dialog.findViewById(R.id.rv_episode), 0);
        dialog.findViewById(R.id.iv_season_next).performClick();
        firstRow.performClick();
        assertTrue(selected.isEmpty());
        assertTrue(dialog.isShowing());
    }
}
