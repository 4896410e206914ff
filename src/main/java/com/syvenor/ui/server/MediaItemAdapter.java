package com.syvenor.ui.server;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvenor.bean.MediaServerEntity;

import java.util.List;

import base.SingleTypeAdapter;
import databinding.ItemMediaFileBinding;
import listener.ItemEventListener;

/**
 * Rows of an SMB folder listing. The check mark of a folder toggles its selection for the scan.
 */
public class MediaItemAdapter extends SingleTypeAdapter<MediaServerEntity.MediaServerItems, ItemMediaFileBinding> {
    public OnItemSelectListener selectListener;

    public interface OnItemSelectListener {
        void onItemSelect(MediaServerEntity.MediaServerItems item);
    }

    public MediaItemAdapter(List<MediaServerEntity.MediaServerItems> list, Activity activity) {
        super(list, activity);
    }

    public void setOnItemEventListener(ItemEventListener listener) {
        setItemListener(listener);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public ItemMediaFileBinding createBinding(ViewGroup parent) {
        return ItemMediaFileBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ItemMediaFileBinding binding, MediaServerEntity.MediaServerItems item, int position) {
        binding.tvName.setText(item.getName());
        binding.ivIcon.setImageResource(item.isFolder() ? android.R.drawable.ic_menu_agenda : android.R.drawable.ic_menu_view);
        binding.ivCheck.setVisibility(item.isFolder() ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        binding.ivCheck.setImageResource(item.isSelected() ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        binding.ivCheck.setOnClickListener(v -> {
            if (selectListener != null) selectListener.onItemSelect(item);
        });
    }
}
