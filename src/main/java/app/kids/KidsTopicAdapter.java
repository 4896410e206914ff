/*
 * Shows each topic in the kids grid as a fixed-size image whose item is a drawable resource id,
 * with the title view sized to match and kept hidden. On focus, the listener is told first, then
 * the tile gets a white border and is scaled; losing focus removes the padding and background
 * again.
 */
package app.kids;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.binding.ItemImageBinding;

import base.SingleTypeAdapter;

import com.syvenor.utils.CommonUtils;

import java.util.List;

import xyz.netfly.R;

public class KidsTopicAdapter extends SingleTypeAdapter<Integer, ItemImageBinding> {
    /**
     * Pixel width applied to both the image and the title of every item.
     */
    public final int itemWidth;
    public final int itemHeight;

    /**
     * posters is a raw list; the fragment passes its list of Integer resource ids.
     */
    public KidsTopicAdapter(List posters, Activity context, int itemWidth, int itemHeight) {
        super(posters, context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public ItemImageBinding createBinding(@NonNull ViewGroup parent) {
        return ItemImageBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ItemImageBinding binding, Integer item, int position) {
        ViewGroup.LayoutParams lp = binding.itemImage.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemHeight;
        binding.itemImage.setLayoutParams(lp);
        ViewGroup.LayoutParams lp2 = binding.tvVideoTitle.getLayoutParams();
        lp2.width = itemWidth;
        binding.tvVideoTitle.setLayoutParams(lp2);
        // The item is a drawable resource id, not an image path.
        binding.itemImage.setImageResource(item);
        binding.tvVideoTitle.setVisibility(View.GONE);
        // The position is captured at bind time and reported with each focus gain.
        binding.getRoot().setOnFocusChangeListener((v, b) -> onItemFocusChanged(position, binding, v, b));
    }

    public final void onItemFocusChanged(int position, ItemImageBinding binding, @NonNull View v, boolean focused) {
        if (focused) {
            if (listener != null) {
                listener.onItemFocused(v, position);
            }
            binding.itemImage.setBackgroundResource(R.drawable.shape_radius_white_4_24);
            // Five pixels of padding let the white background show as a border around the image.
            binding.itemImage.setPadding(5, 5, 5, 5);
            CommonUtils.scaleViewTo(binding.getRoot(), 1.07F);
        } else {
            // Removing the padding and making the background transparent takes the border away.
            binding.itemImage.setPadding(0, 0, 0, 0);
            binding.itemImage.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            CommonUtils.scaleViewUp(binding.getRoot());
        }
    }
}
