/*
 * Backs an AdapterView with ItemSelectBinding rows and reuses each row's binding through the
 * view's tag. getView puts a check icon and white text on the row at selectedPosition. It also
 * removes an "(AI)" marker from the label and shows a logo in its place. After the current pass,
 * it switches the row to right-to-left when the app locale contains "ar". setSelectedPosition
 * refreshes every row.
 */
package adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import app.binding.ItemSelectBinding;

import com.syvenor.utils.AppConfig;

import java.util.List;

import xyz.netfly.R;

public class LanguageListAdapter extends BaseAdapter {
    public final List<String> items;
    public final Activity activity;
    public int selectedPosition;
    /**
     * Holds the binding of the row that getView handled most recently. getView copies it into a
     * local variable before posting work, so the posted task acts on its own row.
     */
    public ItemSelectBinding binding;
    
    public LanguageListAdapter(List<String> items, Activity activity, int selectedPosition) {
        this.items = items;
        this.activity = activity;
        this.selectedPosition = selectedPosition;
    }
    
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            binding = ItemSelectBinding.inflate(LayoutInflater.from(activity), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemSelectBinding) convertView.getTag();
        }
        final ItemSelectBinding rowBinding = binding;
        // Posted, so the direction change runs from the row's message queue after the current
        // getView returns.
        rowBinding.getRoot().post(() -> applyRtl(rowBinding));
        
        boolean selected = position == selectedPosition;
        binding.getRoot().setSelected(selected);
        // Resource 0 clears the check image on rows that are not selected.
        binding.ivSelected.setImageResource(convertView.isSelected() ? R.mipmap.check : 0);
        // A label "English (AI)" is shown as "English", with the AI logo visible.
        binding.tvSubtitle.setText(items.get(position).replace("(AI)", "").trim());
        binding.ivAiLogo.setVisibility(items.get(position).contains("(AI)") ? View.VISIBLE : View.GONE);
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "flutter_assets/assets/others/Arial.ttf");
        binding.tvSubtitle.setTextColor(ContextCompat.getColor(activity, binding.getRoot().isSelected() ? R.color.color_write : R.color.color_666));
        binding.tvSubtitle.setTypeface(font);
        
        return convertView;
    }
    
    public final void applyRtl(ItemSelectBinding target) {
        String currentLocale = AppConfig.getInstance().getLocale();
        // Only sets right-to-left. For other locales, the row's direction is left as it already
        // is.
        if (currentLocale.contains("ar")) {
            target.getRoot().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            target.tvSubtitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        }
    }
}
