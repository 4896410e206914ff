/*
 * Binds EPG entries to rows that show the start time in AM/PM form, the title and an optional
 * description. The row at selectedPosition is drawn in the main color with a red tag and the
 * channel icon. Every other row uses white or gray text, a gray tag and no icon.
 * setSelectedPosition notifies the old row and the new row so the highlight moves.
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

import app.binding.ItemEpgContentBinding;

import base.SingleTypeAdapter;

import xyz.netfly.R;

public class EpgAdapter extends SingleTypeAdapter {
    /**
     * A value of -1 means no entry is highlighted.
     */
    public int selectedPosition = -1;


    public EpgAdapter(List<?> items, Activity context) {
        super( items, context);
    }

    @Override
    public void bindBinding(ViewBinding binding, Object item, int position) {
        bindEpg((ItemEpgContentBinding) binding, (LiveEpgBean) item, position);
    }

    @Override
    public ItemEpgContentBinding createBinding(ViewGroup parent) {
        return ItemEpgContentBinding.inflate(LayoutInflater.from(activity),parent,false);

    }


    public void bindEpg(ItemEpgContentBinding binding, LiveEpgBean epg, int position) {

        binding.itemEpgTime.setText(CommonUtils.formatEpgTimeAmPm(epg.getStartTime()));
        binding.itemEpgTitle.setText(epg.getTitle());
        // A null or empty description hides the field, so a recycled row never shows the previous
        // entry's text.
        if (epg.getDescription() != null && !epg.getDescription().isEmpty()){
            binding.itemEpgDes.setVisibility(View.VISIBLE);
            binding.itemEpgDes.setText(epg.getDescription());
        }else {
            binding.itemEpgDes.setVisibility(View.GONE);

        }


        // Both branches set every color, tag and icon, so a recycled row cannot keep another
        // item's highlight.
        if (position == selectedPosition) {
            binding.itemEpgTime.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            binding.itemEpgTitle.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            binding.itemEpgDes.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            binding.itemViewEpgTag.setBackgroundResource(R.drawable.shape_epg_red);
            binding.ivEpgIcon.setImageResource(R.mipmap.channel_icon);
        } else {
            binding.itemEpgTime.setTextColor(ContextCompat.getColor(activity, R.color.white));
            binding.itemEpgTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
            binding.itemEpgDes.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            binding.itemViewEpgTag.setBackgroundResource(R.drawable.shape_epg_gray);
            // Resource id 0 clears the icon.
            binding.ivEpgIcon.setImageResource(0);
        }
    }

    /**
     * Notifies the previously selected row, if any, and then the new one so each rebinds with the
     * right colors.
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
