/*
 * Binds episode cards that show a cover image, a watch-progress bar and an "E<number>: <name>"
 * title; null entries are drawn as shimmer placeholders. When a card gains focus it shows the play
 * icon and highlights the container and title until focus leaves.
 */
package app.videoinfo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.binding.SeriesItemBinding;
import base.SingleTypeAdapter;

import com.syvenor.bean.SeriesBean;
import com.syvenor.utils.AppUtils;

import java.util.List;

import xyz.netfly.R;

public class SeriesAdapter extends SingleTypeAdapter {

    public SeriesAdapter(List list, Activity context) {
        super(list, context);
    }

    @Override
    public void bindBinding(ViewBinding binding, Object model, int position) {
        bindSeries((SeriesItemBinding) binding, (SeriesBean) model, position);
    }

    @Override
    public SeriesItemBinding createBinding(ViewGroup parent) {
        return SeriesItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    public void bindSeries(SeriesItemBinding binding, SeriesBean series, final int position) {

        // A null model clears the card to a shimmer placeholder and returns before the focus
        // listener is set. Any listener left from a previous bind is cleared first.
        if (series == null) {
            binding.getRoot().setOnFocusChangeListener(null);
            binding.cover.setShimmerImage();
            binding.progress.setProgress(0);
            binding.titleText.setText("");
            binding.titleText.setBackgroundResource(R.color.transparent);
            binding.playIcon.setVisibility(View.GONE);
            binding.container.setBackgroundResource(R.color.transparent);
            return;
        }

        // Restores the title background, which a placeholder bind on this recycled view may have
        // cleared to transparent.
        binding.titleText.setBackgroundResource(R.color.black_99);

        // Progress shows only once playback has started; for example, runtime 3600 with
        // currentDuration 900 fills a quarter of the bar.
        if (series.getCurrentDuration() > 0) {
            binding.progress.setMax(series.getRuntime());
            binding.progress.setProgress(series.getCurrentDuration());
        } else {
            // Reset explicitly because a recycled view may still hold an earlier item's progress.
            binding.progress.setProgress(0);
        }

        binding.playIcon.setBackgroundResource(R.mipmap.play_icon);

        // The listener captures position and calls the adapter's listener only when focus is
        // gained; losing focus returns the icon, container and title to their unfocused styling.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (listener != null) {
                    listener.onFocused(v, position);
                }
                binding.playIcon.setVisibility(View.VISIBLE);
                binding.container.setBackgroundResource(R.drawable.shape_main_3);
                binding.titleText.setSelected(true);
                binding.titleText.setBackgroundResource(R.drawable.shape_main_bottom);
            } else {
                binding.playIcon.setVisibility(View.GONE);
                binding.container.setBackgroundResource(R.color.transparent);
                binding.titleText.setSelected(false);
                binding.titleText.setBackgroundResource(R.drawable.shape_black_99_bottom);
            }
        });

        // Example: episode 3 named Pilot gives "E3: Pilot".
        binding.titleText.setText("E" + series.getEpisode_number() + ": " + series.getName());

        binding.cover.setImage(series.getCover(), AppUtils.dpToPx(10f), AppUtils.dpToPx(400f), AppUtils.dpToPx(225f));
    }
}
