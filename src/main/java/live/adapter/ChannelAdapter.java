/*
 * Binds live channel items to rows that show a title and either a logo or an initial letter.
 * Selection and focus set the row background by the same rules as the category list. When a
 * channel has a logo URL, Glide loads it into a rounded, circle-cropped image; on success the
 * shimmer stops and hides. If the load fails, or the channel has no logo, the image is hidden and
 * a text view shows the first ASCII letter or digit of the name. setSelectedPosition notifies the
 * old row and the new row so both redraw.
 */
package live.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.syvenor.bean.LiveChannelBean;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.List;

import app.binding.PlayerChannelItemBinding;

import base.SingleTypeAdapter;

import xyz.netfly.R;

public class ChannelAdapter extends SingleTypeAdapter {
    /**
     * A value of -1 means no channel is selected.
     */
    public int selectedPosition = -1;

    public ChannelAdapter(List<?> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public void bindBinding(ViewBinding binding, Object item, int position) {
        bindChannel((PlayerChannelItemBinding) binding, (LiveChannelBean) item, position);
    }

    @Override
    public PlayerChannelItemBinding createBinding(ViewGroup parent) {
        return PlayerChannelItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    /**
     * Called from each row's focus listener. On gaining focus it notifies the inherited listener,
     * if set, and applies the focus shape. On losing focus it restores the selected shape or
     * transparent, depending on selectedPosition.
     */
    public final void onItemFocusChange(int position, PlayerChannelItemBinding binding, View v, boolean hasFocus) {
        if (hasFocus) {
            if(listener != null){
                listener.onItemFocused(v, position);
            }
            binding.getRoot().setBackgroundResource(R.drawable.shape_group_new_focus);
        } else {
            binding.getRoot().setBackgroundResource(selectedPosition == position ? R.drawable.shape_group_new : R.color.transparent);
        }
    }
    public void bindChannel(PlayerChannelItemBinding binding, LiveChannelBean channel, int position) {
        // A selected and focused row gets the focus shape, a selected row the selected shape, and
        // any other row transparent.
        binding.getRoot().setBackgroundResource(selectedPosition == position ? (binding.getRoot().isFocused() ? R.drawable.shape_group_new_focus : R.drawable.shape_group_new) : R.color.transparent);
        // Reattached on every bind so the lambda refers to this position and binding, not those of
        // an earlier item in a recycled view.
        binding.getRoot().setOnFocusChangeListener((view, hasFocus) -> {
            onItemFocusChange(position, binding, view, hasFocus);
        });
        binding.channelTitle.setText(channel.getName());

        // Shows the image and hides the text first, so a recycled row that last showed an initial
        // switches back to the image.
        if (channel.getLogo() != null && !channel.getLogo().isEmpty()) {
            binding.channelImage.setVisibility(View.VISIBLE);
            binding.channelImageText.setVisibility(View.GONE);
            // Every corner is rounded with size 12; the CircleCrop below also crops the bitmap
            // itself.
            ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel.Builder()
                    .setAllCorners(CornerFamily.ROUNDED, 12)
                    .build();
            binding.channelImage.setShapeAppearanceModel(shapeAppearanceModel);
            Glide.with(binding.channelImage)
                    .load(channel.getLogo())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return handleResourceReady(resource,model, target, dataSource, isFirstResource);
                        }

                        public boolean handleResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                            // The shimmer is stopped and hidden only on a successful load.
                            binding.channelImageShimmer.stopShimmer();
                            binding.channelImageShimmer.setVisibility(View.GONE);
                            // Sets the drawable directly; returning false means Glide also
                            // delivers it to the target.
                            binding.channelImage.setImageDrawable(resource);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, Target target, boolean isFirstResource) {
                            // Falls back to the initial-letter view through the static helper,
                            // which calls setInitialText on this adapter.
                            showPlaceholder(ChannelAdapter.this,binding, channel.getName());
                            return false;

                        }
                    })
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleCrop())
                    .dontAnimate()
                    .into(binding.channelImage);
        } else {
            // With no logo URL, Glide is not used at all and the row goes straight to the
            // initial-letter view.
            setInitialText(binding, channel.getName());
        }
    }
    /**
     * Stops the shimmer, hides the image and shows the text view. Example: "#1 News" becomes
     * "1News", so "1" is shown; a name with no ASCII letters or digits, such as "★★", shows an
     * empty text.
     */
    public final void setInitialText(PlayerChannelItemBinding binding, String name) {
        binding.channelImageShimmer.stopShimmer();
        binding.channelImage.setVisibility(View.GONE);
        binding.channelImageText.setVisibility(View.VISIBLE);
        // A null or empty name gives empty text rather than an exception.
        if (name == null || name.isEmpty()) {
            binding.channelImageText.setText("");
        } else {
            // Remove all non-alphanumeric characters and get the first character
            String alphaNumericName = name.replaceAll("[^a-zA-Z0-9]", "");
            String initialText = alphaNumericName.isEmpty() ? "" : alphaNumericName.substring(0, 1);
            binding.channelImageText.setText(initialText);
        }
    }
    /**
     * Static entry point that forwards to setInitialText on the given adapter.
     */
    public static void showPlaceholder(ChannelAdapter channelAdapter,PlayerChannelItemBinding binding , String name) {
        channelAdapter.setInitialText(binding, name);
    }

    /**
     * Notifies the old row, when one was selected, and then the new row so that both redraw their
     * backgrounds.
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
