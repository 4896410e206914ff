/*
 * Binds playback records to item views showing a poster, title and watched-progress bar. Focus
 * changes report to the listener and highlight and scale the poster; a click either reports a
 * delete when editMode is on or resumes the video from its saved position with its stored subtitle
 * delay and decode setting.
 */
package app.history;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ItemRecordBinding;
import base.SingleTypeAdapter;

import com.syvenor.record.entity.RecordEntity;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;

import androidx.viewbinding.ViewBinding;

import java.util.List;

import xyz.netfly.R;

public class RecordAdapter extends SingleTypeAdapter {
    /**
     * Read at bind time for the delete overlay and at focus or click time for behaviour, so
     * toggling it needs a rebind to update overlays.
     */
    public boolean editMode = false;

    public RecordAdapter(List<RecordEntity> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public ItemRecordBinding createBinding(ViewGroup parent) {
        return ItemRecordBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindBinding(ViewBinding binding, Object item, int position) {
        bindItem((ItemRecordBinding) binding, (RecordEntity) item, position);
    }

    public void bindItem(ItemRecordBinding binding, RecordEntity item, int position) {
        binding.flDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Max is set before progress so the saved play time is measured against the total; e.g.
        // total 1800 and played 600 fill a third of the bar.
        binding.pbProgress.setMax(item.getTotalTime());
        binding.pbProgress.setProgress(item.getPlayTime());
        binding.ivVideo.setImage(item.getVideoPic(), AppUtils.dpToPx(12.0F), AppUtils.dpToPx(316.0F), AppUtils.dpToPx(180.0F));
        binding.tvVideoTitle.setText(item.getTitle());
        // Listeners capture position at bind time, so items must be rebound after earlier items
        // are removed.
        binding.getRoot().setOnFocusChangeListener((view, hasFocus) -> onItemFocusChange(position, binding, view, hasFocus));
        binding.getRoot().setOnClickListener(view -> onItemClick(position, item, view));
    }

    public final void onItemFocusChange(int position, ItemRecordBinding binding, View view, boolean hasFocus) {
        if (hasFocus) {
            if (listener != null) {
                listener.onItemFocus(view, position);
            }
            binding.tvVideoTitle.setSelected(true);
            // The focused poster gets a white rounded background and a 1.07 scale, with the delete
            // overlay scaled too in edit mode; blur reverses this.
            binding.ivVideo.setBackgroundResource(R.drawable.shape_radius_white_4_12);
            CommonUtils.scaleViewTo(binding.ivVideo, 1.07f);
            if (editMode) {
                CommonUtils.scaleViewTo(binding.flDelete, 1.07f);
            }
        } else {
            binding.tvVideoTitle.setSelected(false);
            binding.ivVideo.setBackgroundResource(R.color.transparent);
            CommonUtils.scaleViewUp(binding.ivVideo);
            if (editMode) {
                CommonUtils.scaleViewUp(binding.flDelete);
            }
        }
    }

    public final void onItemClick(int position, RecordEntity item, View view) {
        if (editMode) {
            if (listener != null) {
                listener.onItemDelete(view, position);
            }
        } else {
            // Playback resumes at the stored play time; the series id is passed through, so series
            // records keep their series context.
            CommonUtils.playVideo(activity, CommonUtils.selectDefaultSourceUrl(null), item.getVideoId(), item.getSeriesId(), item.getPlayTime(), null, item.getSubtitleDelay(), item.getHardwareDecode());
        }
    }
}
