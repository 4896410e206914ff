/*
 * Binds EPG entries to focusable rows showing the start time in AM/PM form and the title. The
 * entry airing now, as decided by CommonUtils.isNowBetween on its start and end times, is drawn in
 * the main color with a visible live icon. Other entries have gray and white text with the icon
 * cleared and hidden. Focus switches the row background between the focus shape and transparent.
 */
package live.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.syvenor.bean.LiveEpgBean;
import com.syvenor.utils.CommonUtils;

import java.util.List;

import app.binding.LiveEpgItemBinding;

import base.SingleTypeAdapter;

import xyz.netfly.R;

public class LiveEpgAdapter extends SingleTypeAdapter {
    public int selectedPosition = -1;


    public LiveEpgAdapter(List<?> items, Activity context) {
        super(items, context);
    }

    @Override
    public void bindBinding(ViewBinding binding, Object item, int position) {
        bindEpg((LiveEpgItemBinding) binding, (LiveEpgBean) item, position);
    }

    @Override
    public LiveEpgItemBinding createBinding(ViewGroup parent) {
        return LiveEpgItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    /**
     * Unlike the category and channel adapters, a row that loses focus always goes back to
     * transparent, regardless of selection.
     */
    public final void onItemFocusChange(int position, LiveEpgItemBinding binding, View v, boolean hasFocus) {
        if (hasFocus) {
            if(listener != null){
                listener.onItemFocused(v, position);
            }
            binding.getRoot().setBackgroundResource(R.drawable.shape_group_new_focus);
        } else {
            binding.getRoot().setBackgroundResource(R.color.transparent);
        }
    }

    public void bindEpg(LiveEpgItemBinding binding, LiveEpgBean epg, int position) {
        binding.timeText.setText(CommonUtils.formatEpgTimeAmPm(epg.getStartTime()));
        binding.titleText.setText(epg.getTitle());
        // Reattached on every bind so the lambda uses this row's current position and binding.
        binding.getRoot().setOnFocusChangeListener((view, hasFocus) -> {
            onItemFocusChange(position, binding, view, hasFocus);
        });
        // Checks the current time at bind time, so the "now" highlight only changes when the row
        // is bound again.
        if (CommonUtils.isNowBetween(epg.getStartTime(), epg.getEndTime())) {
            binding.timeText.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            binding.titleText.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.iconImage.setImageResource(R.mipmap.epg_live);
        } else {
            binding.timeText.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            binding.titleText.setTextColor(ContextCompat.getColor(activity, R.color.white));
            // Resource id 0 clears the icon before it is hidden, so a recycled row does not keep
            // the live image.
            binding.iconImage.setImageResource(0);
            binding.iconImage.setVisibility(View.GONE);
        }
    }
}
