package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.ItemLogBinding;
import base.SingleTypeAdapter;

import java.util.List;

/**
 * One row per line of a log file (LocalLogActivity).
 */
public class LogAdapter extends SingleTypeAdapter<String, ItemLogBinding> {

    public LogAdapter(List<String> lines, Activity activity) {
        super(lines, activity);
    }

    @Override
    public ItemLogBinding createBinding(ViewGroup parent) {
        return ItemLogBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    public void bindItem(ItemLogBinding binding, String line, int position) {
        binding.getRoot().setText(line);
    }
}
