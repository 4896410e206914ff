/*
 * Shows tag labels as a focusable row and keeps one highlighted position. A label is white and
 * bold when it has focus or when its position equals selectedPosition; otherwise it is white_80
 * and normal. Gaining focus also reports the position to the item listener, which SearchFragment
 * uses to switch the grid. setSelectedPosition rebinds only the old and new rows.
 */
package app.search.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.ItemTagAltBinding;

import androidx.viewbinding.ViewBinding;

import base.SingleTypeAdapter;

import java.util.List;

import xyz.netfly.R;

public class TagAdapter extends SingleTypeAdapter<String, ItemTagAltBinding> {
    /**
     * -1 means no row is highlighted. bindItem compares each bound position with this value.
     */
    public int selectedPosition = -1;

    public TagAdapter(Activity activity, List<String> items) {
        super(items, activity);
    }

    @Override
    public void bindBinding(ViewBinding b, String item, int position) {
        bindItem((ItemTagAltBinding) b, item, position);
    }

    @Override
    public ItemTagAltBinding createBinding(ViewGroup parent) {
        return ItemTagAltBinding.inflate(LayoutInflater.from(context), parent, false);
    }

    /**
     * Losing focus always restores the plain style, even on the selected row, until that row is
     * rebound.
     */
    public final void onFocusChanged(ItemTagAltBinding binding, int position, View v, boolean hasFocus) {
        if (hasFocus) {
            binding.tagText.setTextColor(ContextCompat.getColor(this.context, R.color.white)); // Change text color with focus
            binding.tagText.setTypeface(null, Typeface.BOLD);
            if (listener != null) {
                listener.onItemFocus(v, position);
            }
        } else {
            binding.tagText.setTextColor(ContextCompat.getColor(this.context, R.color.white_80)); // Default color
            binding.tagText.setTypeface(null, Typeface.NORMAL);

        }
    }

    public void bindItem(ItemTagAltBinding binding, String item, int position) {
        binding.tagText.setText(item);
        if(position == this.selectedPosition){
            binding.tagText.setTextColor(ContextCompat.getColor(this.context, R.color.white));
            binding.tagText.setTypeface(null, Typeface.BOLD);
        }else{
            binding.tagText.setTextColor(ContextCompat.getColor(this.context, R.color.white_80));
            binding.tagText.setTypeface(null, Typeface.NORMAL);
        }
        // Set again on every bind, so the listener uses this row's binding and current position.
        binding.tagText.setOnFocusChangeListener((v, hasFocus) -> {
            this.onFocusChanged(binding, position, v, hasFocus);
        });
    }

    public void setSelectedPosition(int position) {
        int previousPosition = this.selectedPosition;
        this.selectedPosition = position;
        // A previous value of -1 is skipped because there is no row to redraw. For example, moving
        // from 2 to 0 rebinds rows 2 and 0.
        if (previousPosition > -1) {
            notifyItemChanged(previousPosition);
        }
        notifyItemChanged(position);
    }
}
