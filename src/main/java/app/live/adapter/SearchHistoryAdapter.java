/*
 * Shows past search strings, one per row, casting each item to String and writing it into
 * itemText. The same background resource is set on every bind, and no focus listener is installed
 * here.
 */
package app.live.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.binding.ItemHistoryBinding;

import base.SingleTypeAdapter;

import java.util.List;

import xyz.netfly.R;

public class SearchHistoryAdapter extends SingleTypeAdapter {

    /**
     * Takes activity before the list but hands them to the base constructor in list, activity
     * order.
     */
    public SearchHistoryAdapter(Activity activity, List list) {
        super(list, activity);
    }


    @Override
    public void bindBinding(ViewBinding binding, Object item, int position) {
        bind((ItemHistoryBinding) binding, (String) item, position);
    }

    @Override
    public ItemHistoryBinding createBinding(ViewGroup parent) {
        return ItemHistoryBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    public void bind(ItemHistoryBinding binding, String o, int position) {
        binding.itemText.setText(o);
        binding.getRoot().setBackgroundResource(R.drawable.selector_live_search_history);
    }
}
