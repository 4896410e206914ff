/*
 * Binds season entries into labeled rows with one selected index, and draws the selected row in
 * bold with a visible indicator. A focus listener restyles the label as focus moves, and bind sets
 * the starting text color, weight and indicator. setItemsFocusable changes focusability for all
 * rows on TV devices. setSelectedIndex rebinds the previous and the new row.
 */
package app.videoinfo.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import app.binding.SeasonItemBinding;
import base.SingleTypeAdapter;

import com.syvenor.bean.SeasonCollectionBean;
import com.syvenor.utils.DeviceTypeDetector;

import java.util.List;

import xyz.netfly.R;

public class SeasonAdapter extends SingleTypeAdapter {

    /**
     * Starts at 0, so the first season is drawn as selected until setSelectedIndex is called.
     */
    public int selectedIndex = 0;

    public boolean focusable = true;

    public SeasonAdapter(List list, Activity context) {
        super(list, context);
    }

    @Override
    public void bindBinding(ViewBinding binding, Object model, int position) {
        bindSeason((SeasonItemBinding) binding, (SeasonCollectionBean) model, position);
    }

    @Override
    public SeasonItemBinding createBinding(ViewGroup parent) {
        return SeasonItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    public void bindSeason(SeasonItemBinding binding, SeasonCollectionBean item, final int position) {

        // The label is the season string resource, a space and the season number, so number 2 ends
        // in " 2".
        binding.label.setText(activity.getApplicationContext().getString(R.string.season) + " " + item.getSeasonNumber());

        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (listener != null) {
                    listener.onFocused(v, position);
                }
                binding.label.setBackgroundResource(R.drawable.shape_category_focus);
                binding.label.setTextColor(ContextCompat.getColor(activity, R.color.black));
                binding.label.setTypeface(null, selectedIndex == position ? Typeface.BOLD : Typeface.NORMAL);
            } else {
                binding.label.setBackgroundResource(R.color.transparent);
                binding.label.setTextColor(ContextCompat.getColor(activity, selectedIndex == position ? R.color.white : R.color.black_9));
                binding.label.setTypeface(null, selectedIndex == position ? Typeface.BOLD : Typeface.NORMAL);
            }
        });

        // Focusability is set only on TV; on other devices the layout's own setting stays in
        // effect.
        if (DeviceTypeDetector.getInstance().isTv) {
            binding.getRoot().setFocusable(focusable);
            binding.getRoot().setFocusableInTouchMode(focusable);
        }

        // Selected row: black text if focused, white otherwise; every other row uses black_9.
        binding.label.setTextColor(ContextCompat.getColor(activity, selectedIndex == position ? (binding.getRoot().isFocused() ? R.color.black : R.color.white) : R.color.black_9));
        binding.label.setTypeface(null, selectedIndex == position ? Typeface.BOLD : Typeface.NORMAL);
        // INVISIBLE rather than GONE keeps the indicator's space, so rows keep the same layout
        // whether or not they are selected.
        binding.indicator.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
        binding.indicator.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_color));
    }

    public void setItemsFocusable(boolean focusable) {
        this.focusable = focusable;
        // A full data-set change rebinds every row so each one picks up the new focusable value.
        this.notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        int previousIndex = selectedIndex;
        this.selectedIndex = index;
        this.notifyItemChanged(previousIndex);
        this.notifyItemChanged(index);
    }
}
