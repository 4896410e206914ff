/*
 * A click listener that stores ten values when it is built and, on click, hands them with the
 * clicked view to DialogHelper.onSeasonPreviousClick; it holds no logic of its own. The fields are
 * final, so each instance is fixed to one position and flag.
 */
package com.syvenor.view;

import android.app.Activity;
import android.view.View;

import de.SeasonListener;

import app.binding.LayoutDialogSelectSeriesBinding;

import java.util.List;

public final class RenewalItemClickListener implements View.OnClickListener {
    public final int[] stringIds;
    public final int[] colorIds;
    public final List items;
    public final LayoutDialogSelectSeriesBinding binding;
    public final Activity activity;
    public final List priceList;
    public final int position;
    public final List list;
    public final int flag;
    public final SeasonListener listener;

    public RenewalItemClickListener(int[] stringIds, int[] colorIds, List items, LayoutDialogSelectSeriesBinding binding, Activity activity, List priceList, int position, List list, int flag, SeasonListener listener) {
        this.stringIds = stringIds;
        this.colorIds = colorIds;
        this.items = items;
        this.binding = binding;
        this.activity = activity;
        this.priceList = priceList;
        this.position = position;
        this.list = list;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // The arguments follow the constructor order, with the clicked view last. The arrays and
        // lists are held by reference, so changes made to them after construction are seen at
        // click time.
        DialogHelper.onSeasonPreviousClick(this.stringIds, this.colorIds, this.items, this.binding, this.activity, this.priceList, this.position, this.list, this.flag, this.listener, view);
    }
}
