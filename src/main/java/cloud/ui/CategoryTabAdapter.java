/*
 * Shows a list of strings as text tabs. The tab whose position equals selectedPosition is drawn
 * bold in the main color, and every other tab is drawn normal in black_9. A focus listener
 * installed at bind time restyles a tab whenever it gains or loses focus. setSelectedPosition
 * moves the highlight by rebinding only the old row and the new row.
 */
package cloud.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBinding;

import base.SingleTypeAdapter;

import java.util.List;

import app.binding.ItemTagAltBinding;

import xyz.netfly.R;

public class CategoryTabAdapter extends SingleTypeAdapter {
    /**
     * Index of the highlighted tab, compared against each bound position; it is never
     * range-checked, so a value outside the list simply highlights nothing.
     */
    public int selectedPosition;

    public CategoryTabAdapter(List list, Activity activity, int selectedPosition) {
        super(list, activity);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void bindBinding(ViewBinding viewBinding, Object item, int position) {
        bindTab((ItemTagAltBinding) viewBinding, (String) item, position);
    }

    @Override
    public ItemTagAltBinding createBinding(ViewGroup viewGroup) {
        return ItemTagAltBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
    }

    /**
     * A focused tab gets the focus shape and white text, unless it is the selected tab, which
     * keeps main_color. An unfocused tab gets a transparent background and black_9 text, and the
     * selected tab again keeps main_color.
     */
    public final void applyFocusStyle(TextView tab, int position, View view, boolean hasFocus) {
        int colorRes = R.color.main_color;
        if (hasFocus) {
            tab.setBackgroundResource(R.drawable.shape_category_focus2);
            if (position != this.selectedPosition) {
                colorRes = R.color.white;
            }
            tab.setTextColor(ContextCompat.getColor(this.activity, colorRes));
            return;
        }

        tab.setBackgroundResource(R.color.transparent);
        if (position != this.selectedPosition) {
            colorRes = R.color.black_9;
        }
        tab.setTextColor(ContextCompat.getColor(this.activity, colorRes));
    }

    public void bindTab(ItemTagAltBinding binding, String title, int position) {
        TextView tab = binding.getRoot();
        tab.setText(title);
        int typefaceStyle;
        if (position == this.selectedPosition) {
            tab.setTextColor(ContextCompat.getColor(this.activity, R.color.main_color));
            typefaceStyle = Typeface.BOLD;
        } else {
            tab.setTextColor(ContextCompat.getColor(this.activity, R.color.black_9));
            typefaceStyle = Typeface.NORMAL;
        }
        tab.setTypeface(null, typefaceStyle);
        // Size is set on every bind, so it overrides whatever the item layout declares.
        tab.setTextSize(36.0f);
        // The listener captures this tab and its position at bind time; each rebind replaces it,
        // so the position stays current after notifyItemChanged.
        tab.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                applyFocusStyle(tab, position, view, hasFocus);
            }
        });
    }

    /**
     * Both rows are notified so the old tab loses its highlight and the new one gains it; passing
     * the current position notifies the same row twice.
     */
    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }
}
