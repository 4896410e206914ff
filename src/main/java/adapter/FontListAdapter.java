/*
 * Shows strings in SizeItemBinding rows through the createBinding and bindBinding hooks of
 * SingleTypeAdapter. bindItem marks the row at selectedPosition as selected, then sets the text,
 * its colour and the Arial typeface from the assets.
 */
package adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.SizeItemBinding;

import base.SingleTypeAdapter;

import androidx.viewbinding.ViewBinding;

import java.util.List;

import xyz.netfly.R;

public class FontListAdapter extends SingleTypeAdapter<String, SizeItemBinding> {
    public int selectedPosition;
    
    public FontListAdapter(List<String> items, Activity activity, int selectedPosition) {
        super(items, activity);
        this.selectedPosition = selectedPosition;
    }
    
    @Override
    public SizeItemBinding createBinding(ViewGroup parent) {
        return SizeItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }
    
    @Override
    public void bindBinding(ViewBinding binder, String item, int position) {
        bindItem((SizeItemBinding) binder, item, position);
    }
    
    public void bindItem(SizeItemBinding binding, String item, int position) {
        boolean selected = position == selectedPosition;
        binding.getRoot().setSelected(selected);
        // Loaded from the app's assets on every bind. The path must exist in the packaged assets,
        // or createFromAsset throws.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "flutter_assets/assets/others/Arial.ttf");
        // The colour is read back from the selected state set just above, so it follows
        // selectedPosition.
        binding.tvSize.setTextColor(activity.getResources().getColor(binding.getRoot().isSelected() ? R.color.color_write : R.color.color_666));
        binding.tvSize.setTypeface(font);
        binding.tvSize.setText(item);
    }
}
