/*
 * Shows live channels with name, EPG text and logo, and tracks one selected channel by id in
 * selectedId. Full binds reach bind through bindBinding; partial refreshes use payloads, where
 * refreshEpg posts an "epg" payload for one position and bindPayload then rewrites only the EPG
 * text. setSelectedChannel stores the new id and notifies the old and new rows so bind redraws
 * their selected styling. Each row's focus listener calls updateFocus, which restyles the row from
 * focus and selectedId and reports focus gain to listener.
 */
package app.live.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.LiveChannelItemBinding;

import base.BaseAdapter2;
import base.SingleTypeAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.syvenor.bean.LiveChannelBean;

import java.util.List;

import com.annimon.stream.Stream;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import xyz.netfly.R;

public class LiveChannelAdapter extends SingleTypeAdapter {
    /**
     * -1 means nothing selected; setSelectedChannel refreshes no previous row while this is
     * negative.
     */
    public int selectedId = -1;

    public LiveChannelAdapter(List list, Activity activity) {
        super(list, activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // RecyclerView calls this overload with the payloads given to notifyItemChanged; an empty
        // list means a full rebind.
        bindPayload((BindingViewHolder) holder, position, payloads);
    }

    public void bindPayload(BaseAdapter2.BindingViewHolder holder, int position, List payloads) {
        // An empty list falls back to the base full bind; any non-empty list, such as "epg" from
        // refreshEpg, updates only the EPG text and leaves logo, title, colours and focus listener
        // as last bound. Payload contents are not inspected.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            LiveChannelBean publicTimelineBean = (LiveChannelBean) this.getItem(position);
            Object holderBinding = holder.binding;
            // A holder without a binding is left untouched.
            if (holderBinding != null) {
                LiveChannelItemBinding binding = (LiveChannelItemBinding) holderBinding;
                binding.liveChannelEpg.setText(publicTimelineBean.getExtra());
            }
        }
    }

    public void refreshEpg(int position) {
        // Out-of-range positions such as -1 or getItemCount() are ignored, so no notification is
        // posted for them.
        if (position < 0 || position >= getItemCount()) return;

        LiveChannelBean channel = (LiveChannelBean) getItem(position);
        if (channel != null) {
            // ✅ 这里传一个 payload，触发 bindPayload
            notifyItemChanged(position, "epg");
        }
    }

    @Override
    public void bindBinding(ViewBinding binding, Object item, int position) {
        bind((LiveChannelItemBinding) binding, (LiveChannelBean) item, position);
    }

    @Override
    public LiveChannelItemBinding createBinding(ViewGroup parent) {
        return LiveChannelItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    /**
     * Unfocused styling depends on selectedId: the selected row keeps the dark rounded background
     * and white title, other rows go transparent with a black_9 title, and the EPG text returns to
     * black_9 either way.
     */
    public final void updateFocus(int position, LiveChannelItemBinding binding, LiveChannelBean liveChannelBean, View view, boolean hasFocus) {
        if (hasFocus) {
            if (null != listener) {
                listener.onItemFocus(view, position);
            }
            binding.liveChannelTitle.setSelected(true);
            binding.getRoot().setBackgroundResource(R.drawable.shape_radius_red_select_12);
            binding.liveChannelTitle.setTextColor(activity.getResources().getColor(R.color.white));
            binding.liveChannelEpg.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            binding.liveChannelTitle.setSelected(false);
            binding.getRoot().setBackgroundResource(liveChannelBean.getId() == selectedId ? R.drawable.shape_radius_black3_12 : R.color.transparent);
            binding.liveChannelTitle.setTextColor(activity.getResources().getColor(liveChannelBean.getId() == selectedId ? R.color.white : R.color.black_9));
            binding.liveChannelEpg.setTextColor(activity.getResources().getColor(R.color.black_9));
        }
    }

    public void bind(LiveChannelItemBinding binding, LiveChannelBean liveChannelBean, int position) {
        {
            if (liveChannelBean.getId() == selectedId) {
                // Reading the current focus keeps the red highlight when the focused row is
                // rebound by setSelectedChannel; otherwise the selected row gets the dark
                // background.
                binding.getRoot().setBackgroundResource(binding.getRoot().isFocused() ? R.drawable.shape_radius_red_select_12 : R.drawable.shape_radius_black3_12);
                binding.liveChannelTitle.setTextColor(activity.getResources().getColor(R.color.white));

            } else {
                binding.getRoot().setBackgroundResource(R.color.transparent);

                binding.liveChannelTitle.setTextColor(activity.getResources().getColor(R.color.black_9));
            }
        }
        // Null or empty extra sets "", so a reused view does not keep another channel's EPG text.
        binding.liveChannelEpg.setText(liveChannelBean.getExtra() != null && !liveChannelBean.getExtra().isEmpty() ? liveChannelBean.getExtra() : "");
        binding.getRoot().setOnFocusChangeListener((view, hasFocus) -> {
            updateFocus(position, binding, liveChannelBean, view, hasFocus);
        });

        binding.liveChannelTitle.setText(liveChannelBean.getName());
        // With a logo the image is loaded; without one any pending Glide request and image are
        // cleared so a reused view shows no other channel's logo.
        if (liveChannelBean.getLogo() != null && !liveChannelBean.getLogo().isEmpty()) {
            // All four corners of the image view's shape are rounded with a 12-pixel radius.
            final ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel.Builder()
                    .setAllCorners(CornerFamily.ROUNDED, 12.0F)
                    .build();
            binding.liveChannelImage.setShapeAppearanceModel(shapeAppearanceModel);
            // The request skips the memory cache, stores all data on disk, prefers RGB_565
            // decoding (2 bytes per pixel instead of 4), applies a circle crop and no animation.
            Glide.with(binding.liveChannelImage)
                    .load(liveChannelBean.getLogo())
                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_RGB_565))
                    .addListener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            binding.liveChannelImage.setImageDrawable(resource);
                            // Returning false lets Glide also deliver the drawable to the target
                            // as usual.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide.
                            return false;
                        }
                    })
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleCrop())
                    .dontAnimate()
                    .into(binding.liveChannelImage);
        } else {
            Glide.with(binding.liveChannelImage).clear(binding.liveChannelImage);
            binding.liveChannelImage.setImageDrawable(null);
        }
    }

    /**
     * Example: moving from id 5 to id 8 notifies the first row with id 5 and the first row with id
     * 8; each rebind reads the new selectedId. An id not in items produces no notification for it.
     */
    public void setSelectedChannel(int channelId) {
        int previousId = selectedId;
        selectedId = channelId;

        // 刷新上一条
        if (previousId > -1) {
            LiveChannelBean oldItem = (LiveChannelBean) Stream.of(items)
                    .filter(s -> isChannelId(previousId, (LiveChannelBean) s))
                    .findFirst()
                    .orElse(null);

            if (oldItem != null) {
                int index = items.indexOf(oldItem);
                if (index >= 0) notifyItemChanged(index);
            }
        }

        // 刷新当前
        LiveChannelBean newItem = (LiveChannelBean) Stream.of(items)
                .filter(s -> isSameChannelId(channelId, (LiveChannelBean) s))
                .findFirst()
                .orElse(null);

        if (newItem != null) {
            int index = items.indexOf(newItem);
            if (index >= 0) notifyItemChanged(index);
        }
    }

    /**
     * Both helpers compare the channel's id with the given id; setSelectedChannel uses isChannelId
     * to find the previous row and isSameChannelId to find the new one.
     */
    public static boolean isSameChannelId(int channelId, LiveChannelBean s) {
        return s.getId() == channelId;
    }

    public static boolean isChannelId(int channelId, LiveChannelBean s) {
        return s.getId() == channelId;
    }

}
