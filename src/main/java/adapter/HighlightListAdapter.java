/*
 * Shows a string list in SingleTypeAdapter rows, drawing the item at selectedPosition in bold
 * main_color and the others in normal white. selectedPosition is final, so the highlighted row
 * stays fixed for the adapter's life, and showing a different choice needs a new adapter.
 */
package adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.MobileSelectItemBinding;

import base.SingleTypeAdapter;

import androidx.viewbinding.ViewBinding;

import java.util.List;

import xyz.netfly.R;

public class HighlightListAdapter extends SingleTypeAdapter<String, MobileSelectItemBinding> {

    public final int selectedPosition;

    public HighlightListAdapter(List<String> items, Activity activity, int selectedPosition) {
        super(items, activity);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public MobileSelectItemBinding createBinding(ViewGroup parent) {
        // Inflates with the parent's context, while the colour lookups in bindItem use activity.
        return MobileSelectItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    public void bindBinding(ViewBinding binder, String item, int position) {
        bindItem((MobileSelectItemBinding) binder, item, position);
    }

    public void bindItem(MobileSelectItemBinding binging, String item, int position) {
        binging.tvItemText.setText(item);
        if (position == selectedPosition) {
            binging.tvItemText.setTypeface(null, Typeface.BOLD);
            binging.tvItemText.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
        } else {
            binging.tvItemText.setTypeface(null, Typeface.NORMAL);
            binging.tvItemText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
        int count = getItemCount();
        // Hides the bottom divider on the last row only. With three items, position 2 has no
        // divider and positions 0 and 1 show it.
        if (position == count - 1) {
            binging.lineBottom.setVisibility(View.GONE);
        } else {
            binging.lineBottom.setVisibility(View.VISIBLE);
        }
    }
}
