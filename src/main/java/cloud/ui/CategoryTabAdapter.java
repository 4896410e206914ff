package cloud.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBinding;

import base.SingleTypeAdapter;

import java.util.List;

import app.binding.ItemTagBinding;

import xyz.netfly.R;

public class CategoryTabAdapter extends SingleTypeAdapter {
    /**
     * Index of the highlighted tab. A selected tab keeps main_color text whether or not it has
     * focus.
     */
    public int selectedPosition;

    public CategoryTabAdapter(List list, Activity activity, int i) {
        super(list, activity);
        this.selectedPosition = i;
    }

    @Override
    public void bindBinding(ViewBinding viewBinding, Object obj, int i) {
        bindTab((ItemTagBinding) viewBinding, (String) obj, i);
    }

    @Override
    public ItemTagBinding createBinding(ViewGroup viewGroup) {
        return ItemTagBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
    }

    /**
     * When focused, the tab gets the focus drawable with white text. Unfocused, it is transparent
     * with black_9 text. The selected tab uses main_color either way.
     */
    public final void applyFocusStyle(TextView b2, int i, View view, boolean z) {
        int i2 = R.color.main_color;
        if (z) {
            b2.setBackgroundResource(R.drawable.shape_category_focus2);
            Activity activity = this.activity;
            if (i != this.selectedPosition) {
                i2 = R.color.white;
            }
            b2.setTextColor(ContextCompat.getColor(activity, i2));
            return;
        }

        b2.setBackgroundResource(R.color.transparent);
        Activity activity = this.activity;
        if (i != this.selectedPosition) {
            i2 = R.color.black_9;
        }
        b2.setTextColor(ContextCompat.getColor(activity, i2));
    }

    public void bindTab(ItemTagBinding b2, String str, int i) {
        TextView b3 = b2.getRoot();
        b3.setText(str);
        // Typeface style 1 is bold for the selected tab and 0 is normal for the rest.
        int i2 = 1;
        if (i == this.selectedPosition) {
            b3.setTextColor(ContextCompat.getColor(this.activity, R.color.main_color));
            i2 = 1;
        } else {
            b3.setTextColor(ContextCompat.getColor(this.activity, R.color.black_9));
            i2 = 0;
        }
        b3.setTypeface(null, i2);
        b3.setTextSize(36.0f);
        b3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean z) {
                // The position captured at bind time is compared with selectedPosition when focus
                // changes.
                applyFocusStyle(b3, i, view, z);
            }
        });
    }

    /**
     * Both the old and the new position are rebound so the highlight moves. The same index is
     * simply rebound twice.
     */
    public void setSelectedPosition(int i) {
        int i2 = selectedPosition;
        this.selectedPosition = i;
        notifyItemChanged(i2);
        notifyItemChanged(i);
    }
}
