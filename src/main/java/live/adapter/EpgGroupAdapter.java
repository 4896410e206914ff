/*
 * Binds EPG date groups to rows whose root view is a text view showing the group's display name.
 * The group whose name matches the localized "today" string is shown bold in the main color. On
 * tablets, the row at selectedPosition also gets a dark background. setSelectedPosition notifies
 * the old row and the new row to redraw them.
 */
package live.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.syvenor.bean.EpgGroupBean;
import com.syvenor.utils.DeviceTypeDetector;

import java.util.List;

import app.binding.ItemEpgTitleBinding;

import base.SingleTypeAdapter;

import xyz.netfly.R;

public class EpgGroupAdapter extends SingleTypeAdapter {
    public int selectedPosition = -1;

    public EpgGroupAdapter(List<?> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public void bindBinding(ViewBinding binding, Object item, int position) {
        bindGroup((ItemEpgTitleBinding) binding, (EpgGroupBean) item, position);
    }

    @Override
    public ItemEpgTitleBinding createBinding(ViewGroup parent) {
        return ItemEpgTitleBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    public void bindGroup(ItemEpgTitleBinding binding, EpgGroupBean group, int position) {
        // The root view itself is the text view, so text and style are set on getRoot().
        binding.getRoot().setText(group.getShowName());
        // Compares against the localized string resource; a null show name would throw
        // NullPointerException here.
        if (group.getShowName().equals(activity.getString(R.string.today))) {
            binding.getRoot().setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            binding.getRoot().setTypeface(null, Typeface.BOLD);
        } else {
            binding.getRoot().setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            binding.getRoot().setTypeface(null, Typeface.NORMAL);
        }
        // On non-tablet devices the background is never touched, so selection has no visible
        // effect there.
        if (DeviceTypeDetector.getInstance().isTablet) {
            boolean isItemSelected = selectedPosition == position;
            int color = isItemSelected ? R.color.black_3 : R.color.transparent;
            binding.getRoot().setBackgroundResource(color);
        }

    }

    /**
     * Notifies the previously selected row, if any, and then the new one.
     */
    public void setSelectedPosition(int position) {
        int lastSelectedPosition = selectedPosition;
        selectedPosition = position;
        if (lastSelectedPosition > -1) {
            notifyItemChanged((lastSelectedPosition));
        }
        notifyItemChanged(position);
    }
}
