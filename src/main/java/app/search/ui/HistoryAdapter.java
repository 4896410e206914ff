/*
 * Shows a list of strings as plain text rows. The base adapter calls createBinding to inflate each
 * row and bindBinding to fill it. bindBinding casts the generic binding and passes it to bindText.
 * SearchFragment uses this class for both past searches and suggestions.
 */
package app.search.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.ItemHistoryBinding;

import androidx.viewbinding.ViewBinding;

import base.SingleTypeAdapter;

import java.util.List;

import xyz.netfly.R;

public class HistoryAdapter extends SingleTypeAdapter<String, ItemHistoryBinding> {

    public HistoryAdapter(Activity activity, List<String> items) {
        super(items, activity);
    }

    @Override
    public void bindBinding(ViewBinding b, String item, int position) {
        bindText((ItemHistoryBinding) b, item, position);
    }

    @Override
    public ItemHistoryBinding createBinding(ViewGroup parent) {
        return ItemHistoryBinding.inflate(LayoutInflater.from(context), parent, false);
    }

    /**
     * Sets the row text and the gray background on every bind, so a recycled row always ends up
     * with the same look.
     */
    public void bindText(ItemHistoryBinding binding, String item, int position) {
        binding.itemText.setText(item);
        binding.getRoot().setBackgroundResource(R.drawable.input_button_gray_bg);
    }
}
