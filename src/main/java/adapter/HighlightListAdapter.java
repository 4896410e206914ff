package adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.MobileSelectItemBinding;

import base.SingleTypeAdapter;

import d4.a_2;

import java.util.List;

import xyz.netfly.R;

public class HighlightListAdapter extends SingleTypeAdapter<String, MobileSelectItemBinding> {

    /**
     * Final, so the selection is fixed for the adapter's life. A new selection needs a new
     * adapter.
     */
    public final int selectedPosition;

    public HighlightListAdapter(List<String> items, Activity activity, int selectedPosition) {
        super(items, activity);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public MobileSelectItemBinding createBinding(ViewGroup parent) {
        return MobileSelectItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    public void bindBinding(a_2 binder, String item, int position) {
        // createBinding supplies this type, so the cast holds.
        bindItem((MobileSelectItemBinding) binder, item, position);
    }

    public void bindItem(MobileSelectItemBinding binging, String item, int position) {
        binging.itemText.setText(item);
        // Both branches reset the typeface and color, because reused rows keep their earlier
        // styling.
        if (position == selectedPosition) {
            binging.itemText.setTypeface(null, Typeface.BOLD);
            binging.itemText.setTextColor(ContextCompat.b(activity, R.color.main_color));
        } else {
            binging.itemText.setTypeface(null, Typeface.NORMAL);
            binging.itemText.setTextColor(ContextCompat.b(activity, R.color.white));
        }
        int count = getItemCount();
        // The divider is hidden only under the last row. Adding a row does not by itself rebind
        // the old last row.
        if (position == count - 1) {
            binging.bottomLine.setVisibility(View.GONE);
        } else {
            binging.bottomLine.setVisibility(View.VISIBLE);
        }
    }
}
