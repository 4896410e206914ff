/*
 * Binds episode title strings into focusable rows and tracks one selected index. Each row's look
 * depends on two things: whether it is the selected index and whether it has focus, and focus
 * styling wins. Bind sets the look once, and a focus listener redraws it on each focus change.
 * setSelectedIndex rebinds the old and new rows so both show the change.
 */
package app.videoinfo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import app.binding.ItemEpisodeTitleBinding;
import base.SingleTypeAdapter;

import java.util.List;

import xyz.netfly.R;

public class EpisodeTitleAdapter extends SingleTypeAdapter {

    /**
     * Position drawn as selected; it is not range-checked, so a value outside the list matches no
     * row.
     */
    public int selectedIndex;

    public EpisodeTitleAdapter(List list, Activity context, int selectedPosition) {
        super(list, context);
        this.selectedIndex = selectedPosition;
    }

    @Override
    public void bindBinding(ViewBinding binding, Object model, int position) {
        bindTitle((ItemEpisodeTitleBinding) binding, (String) model, position);
    }

    @Override
    public ItemEpisodeTitleBinding createBinding(ViewGroup parent) {
        return ItemEpisodeTitleBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    public void bindTitle(ItemEpisodeTitleBinding binding, String title, final int position) {

        binding.titleAlias.setText(title);

        // The listener captures this bind's position but reads selectedIndex when focus changes,
        // so a later selection change takes effect on the next focus change even before a rebind.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (listener != null) {
                    listener.onFocused(v, position);
                }
                binding.titleAlias.setBackgroundResource(R.drawable.shape_episode_title_focus);
                binding.titleAlias.setTextColor(ContextCompat.getColor(activity, R.color.black));
            } else {
                // 背景
                if (selectedIndex == position) {
                    binding.titleAlias.setBackgroundResource(R.drawable.shape_episode_title_selected);
                } else {
                    binding.titleAlias.setBackgroundResource(R.drawable.shape_episode_title_unfocus);
                }
                // 文字颜色
                if (selectedIndex == position) {
                    binding.titleAlias.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                } else {
                    binding.titleAlias.setTextColor(ContextCompat.getColor(activity, R.color.black_6));
                }
            }
        });

        // Sets the starting look, because the listener fires only on focus changes; a selected row
        // that already has focus gets the focus drawable.
        if (selectedIndex == position) {
            binding.titleAlias.setBackgroundResource(binding.getRoot().isFocused() ? R.drawable.shape_episode_title_focus : R.drawable.shape_episode_title_selected);
        } else {
            binding.titleAlias.setBackgroundResource(R.drawable.shape_episode_title_unfocus);
        }
        if (selectedIndex == position) {
            binding.titleAlias.setTextColor(ContextCompat.getColor(activity, binding.getRoot().isFocused() ? R.color.black : R.color.main_color));
        } else {
            binding.titleAlias.setTextColor(ContextCompat.getColor(activity, R.color.black_6));
        }
    }

    public void setSelectedIndex(int position) {
        // Example: moving from 2 to 5 rebinds rows 2 and 5; selecting the row that is already
        // selected notifies it twice.
        int previousIndex = selectedIndex;
        this.selectedIndex = position;
        this.notifyItemChanged(previousIndex);
        this.notifyItemChanged(position);
    }
}
