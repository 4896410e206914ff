package app.recommend;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ItemRecordBinding;

import base.SingleTypeAdapter;

import com.syvenor.bean.MainRecordBean;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.ImageLoaderUtils;

import java.util.List;

import xyz.netfly.R;

/**
 * Cards of the recent row on the For You page. A record of type 2 is a VOD play record (poster
 * and progress bar); any other type is a live channel watched lately (channel logo). Clicks,
 * keys and long presses go to the listener; focus is reported as onItemFocus.
 */
public class RecordAdapter extends SingleTypeAdapter<MainRecordBean, ItemRecordBinding> {

    public RecordAdapter(List<MainRecordBean> records, Activity activity) {
        super(records, activity);
    }

    @Override
    public ItemRecordBinding createBinding(ViewGroup parent) {
        return ItemRecordBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ItemRecordBinding binding, MainRecordBean record, int position) {
        binding.flDelete.setVisibility(View.GONE);
        binding.tvVideoTitle.setText(record.getName());
        if (record.getType() == 2) {
            binding.flLiveLogo.setVisibility(View.GONE);
            binding.ivVideo.setVisibility(View.VISIBLE);
            binding.pbProgress.setVisibility(View.VISIBLE);
            // Bar range is the total time and its fill the last play time, as stored.
            binding.pbProgress.setMax(record.getTotalTime() == null ? 0 : record.getTotalTime());
            binding.pbProgress.setProgress(record.getPlayTime() == null ? 0 : record.getPlayTime());
            binding.ivVideo.setImage(record.getLogo(), AppUtils.dpToPx(12.0F), AppUtils.dpToPx(316.0F), AppUtils.dpToPx(180.0F));
        } else {
            binding.ivVideo.setVisibility(View.GONE);
            binding.pbProgress.setVisibility(View.GONE);
            binding.flLiveLogo.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImage(record.getLogo(), binding.ivLogo, binding.viewContent);
        }
        // Replaced on every bind, so it carries the current position.
        binding.getRoot().setOnFocusChangeListener((view, hasFocus) -> onItemFocusChange(position, binding, view, hasFocus));
    }

    /**
     * Focus selects the title and enlarges the card to 1.07 with a white frame; losing focus
     * undoes both.
     */
    public final void onItemFocusChange(int position, ItemRecordBinding binding, View view, boolean hasFocus) {
        binding.tvVideoTitle.setSelected(hasFocus);
        if (hasFocus) {
            if (listener != null) {
                listener.onItemFocus(view, position);
            }
            binding.getRoot().setBackgroundResource(R.drawable.shape_radius_white_4_12);
            CommonUtils.scaleViewTo(binding.getRoot(), 1.07f);
        } else {
            binding.getRoot().setBackgroundResource(R.color.transparent);
            CommonUtils.scaleViewUp(binding.getRoot());
        }
    }
}
