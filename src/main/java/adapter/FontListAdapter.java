package adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.SizeItemBinding;

import base.SingleTypeAdapter;

import d4.a_2;

import java.util.List;

import xyz.netfly.R;

public class FontListAdapter extends SingleTypeAdapter<String, SizeItemBinding> {
    /**
     * There is no notify when this changes. Rows show a new value only when they are next bound.
     */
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
    public void bindBinding(a_2 binder, String item, int position) {
        bindItem((SizeItemBinding) binder, item, position);
    }
    
    public void bindItem(SizeItemBinding binding, String item, int position) {
        boolean selected = position == selectedPosition;
        // The selected state set here is read back on the next lines for the text color.
        binding.c().setSelected(selected);
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "flutter_assets/assets/others/Arial.ttf");
        binding.tvSize.setTextColor(activity.getResources().getColor(binding.c().isSelected() ? R.color.color_write : R.color.color_666));
        binding.tvSize.setTypeface(font);
        binding.tvSize.setText(item);
    }
}
