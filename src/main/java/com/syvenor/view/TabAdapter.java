package com.syvenor.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import base.SingleTypeAdapter;

import com.syvenor.utils.AppUtils;

import java.util.List;

import xyz.netfly.R;

/**
 * Rows of the picker dialog: one focusable text row per option, 80 dp high (the height
 * DialogHelper sizes its window by). The selected row is bold and in the main colour.
 */
public class TabAdapter extends SingleTypeAdapter<String, ViewBinding> {
    // Row that shows as chosen; RecyclerView.NO_POSITION for none.
    public int selectedPosition = RecyclerView.NO_POSITION;

    public TabAdapter(List<String> items, Activity activity) {
        super(items, activity);
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old != RecyclerView.NO_POSITION) {
            notifyItemChanged(old);
        }
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        }
    }

    @Override
    public ViewBinding createBinding(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(80)));
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        row.setFocusable(true);
        row.setClickable(true);
        row.setBackgroundResource(R.drawable.selector_dialog_row);
        return () -> row;
    }

    @Override
    public void bindItem(ViewBinding binding, String item, int position) {
        TextView row = (TextView) binding.getRoot();
        row.setText(item);
        boolean selected = position == selectedPosition;
        row.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        row.setTextColor(ContextCompat.getColor(activity, selected ? R.color.main_color : R.color.white));
    }
}
