/*
 * Binds live channel history entries to item views showing the channel logo and name. Focus
 * changes report to the listener and highlight and scale the item; a click either reports a delete
 * when editMode is on or rebuilds a LiveChannelBean from the stored entry and starts playback.
 */
package app.history;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ItemLiveBinding;
import base.SingleTypeAdapter;

import com.syvenor.bean.LiveChannelBean;
import com.syvenor.record.entity.LiveHistory;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.ImageLoaderUtils;

import androidx.viewbinding.ViewBinding;

import java.util.List;

import xyz.netfly.R;

public class LiveHistoryAdapter extends SingleTypeAdapter {
    /**
     * Read at bind time for the delete overlay's visibility but at focus and click time for
     * behaviour, so changing it without rebinding leaves existing overlays as they were.
     */
    public boolean editMode = false;

    public LiveHistoryAdapter(List<LiveHistory> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public ItemLiveBinding createBinding(ViewGroup parent) {
        return ItemLiveBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindBinding(ViewBinding binding, Object item, int position) {
        bindItem((ItemLiveBinding) binding, (LiveHistory) item, position);
    }

    public void bindItem(ItemLiveBinding binding, LiveHistory item, int position) {
        binding.flDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        ImageLoaderUtils.loadImage(item.getTvgLogo(), binding.ivLogo, binding.ivBackdrop);
        binding.tvTitle.setText(item.getTvgName());
        // Both listeners capture position at bind time, which is why items after a removal must be
        // rebound.
        binding.getRoot().setOnFocusChangeListener((view, hasFocus) -> onItemFocusChange(position, binding, view, hasFocus));
        binding.getRoot().setOnClickListener(view -> onItemClick(position, item, view));
    }

    public final void onItemFocusChange(int position, ItemLiveBinding binding, View view, boolean hasFocus) {
        if (hasFocus) {
            if (listener != null) {
                listener.onItemFocus(view, position);
            }
            binding.tvTitle.setSelected(true);
            // Focused items get a white rounded background and a 1.07 scale; the delete overlay
            // scales with them only in edit mode, and losing focus reverses each step.
            binding.flContent.setBackgroundResource(R.drawable.shape_radius_white_4_12);
            CommonUtils.scaleViewTo(binding.flContent, 1.07f);
            if (editMode) {
                CommonUtils.scaleViewTo(binding.flDelete, 1.07f);
            }
        } else {
            binding.tvTitle.setSelected(false);
            binding.flContent.setBackgroundResource(R.color.transparent);
            CommonUtils.scaleViewUp(binding.flContent);
            if (editMode) {
                CommonUtils.scaleViewUp(binding.flDelete);
            }
        }
    }

    public final void onItemClick(int position, LiveHistory item, View view) {
        if (editMode) {
            if (listener != null) {
                // In edit mode a click only reports a delete; removal itself is left to the
                // listener.
                listener.onItemDelete(view, position);
            }
        } else {
            // The channel to play is rebuilt from the stored history fields, with the stored url
            // used as the turbo url.
            LiveChannelBean channelBean = new LiveChannelBean();
            channelBean.setId(item.getChannelId());
            channelBean.setCategoryId(item.getGroupId());
            channelBean.setName(item.getTvgName());
            channelBean.setLogo(item.getTvgLogo());
            channelBean.setTurboUrl(item.getUrl());
            channelBean.setExtra(item.getExtra());
            CommonUtils.playLiveChannel(activity, channelBean, -2);
        }
    }
}
