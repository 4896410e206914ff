/*
 * Binds live category items to list rows and tracks one selected position, which, together with
 * focus, decides each row's background. Category id 0 shows a built-in "all" icon and a fixed
 * title, and id -1 shows the favorite icon. Any other category with a non-empty logo URL loads
 * that logo through Glide, wrapped in LogoModel and circle-cropped. When a logo URL containing
 * "turbo" either arrives from the network or fails to load, the last path segment of the URL is
 * passed to SdkManager.deleteDownload. setSelectedPosition notifies the old row and the new row,
 * so bindCategory redraws both backgrounds.
 */
package live.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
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
import com.syvenor.bean.LiveCategoryBean;

import app.api.SdkManager;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.Arrays;
import java.util.List;

import app.binding.PlayerGroupItemBinding;

import model.LogoModel;

import base.SingleTypeAdapter;

import xyz.netfly.R;

public class CategoryAdapter extends SingleTypeAdapter {
    /**
     * A value of -1 means nothing is selected, and setSelectedPosition then has no old row to
     * refresh.
     */
    public int selectedPosition = -1;

    public CategoryAdapter(List<?> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public void bindBinding(ViewBinding binding, Object item, int position) {
        bindCategory((PlayerGroupItemBinding) binding, (LiveCategoryBean) item, position);
    }

    @Override
    public PlayerGroupItemBinding createBinding(ViewGroup parent) {
        return PlayerGroupItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }
    /**
     * Runs from the focus listener that bindCategory attaches to each row. A row that gains focus
     * reports to the inherited listener, if one is set, and takes the focus shape. A row that
     * loses focus drops back to the selected shape if it is the selected position, otherwise to
     * transparent.
     */
    public final void onItemFocusChange(int position, PlayerGroupItemBinding binding, View v, boolean hasFocus) {
        if (hasFocus) {
            if(listener != null){
                listener.onItemFocused(v, position);
            }
            binding.getRoot().setBackgroundResource(R.drawable.shape_group_new_focus);
        } else {
            binding.getRoot().setBackgroundResource(selectedPosition == position ? R.drawable.shape_group_new : R.color.transparent);
        }
    }

    public void bindCategory(final PlayerGroupItemBinding binding, LiveCategoryBean category, int position) {
        binding.liveGroupTitle.setText(category.getName());
        binding.liveGroupContent.setText(category.getProgramTotal() > 0 ? String.valueOf(category.getProgramTotal()) : "");
        // Chooses the background from selection first, then focus: selected and focused gives the
        // focus shape, selected only gives the selected shape. An unselected row is set
        // transparent here even if it holds focus.
        binding.getRoot().setBackgroundResource(selectedPosition == position ? (binding.getRoot().isFocused() ? R.drawable.shape_group_new_focus : R.drawable.shape_group_new) : R.color.transparent);
        // Reattached on every bind so that a recycled view's listener captures the current
        // position and binding.
        binding.getRoot().setOnFocusChangeListener((view, hasFocus) -> {
            onItemFocusChange(position, binding, view, hasFocus);
        });
        // The transparent oval background combined with setClipToOutline clips the image to a
        // circle.
        final ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(Color.TRANSPARENT); // Set to transparent
        binding.liveGroupImage.setBackground(drawable);
        binding.liveGroupImage.setClipToOutline(true);
        // Cancels any Glide request still tied to this recycled ImageView, so a load started for
        // an earlier item cannot land after the new content is set.
        Glide.with(binding.liveGroupImage).clear(binding.liveGroupImage);
        // getCategoryId() is unboxed with intValue(), so a null id throws NullPointerException.
        if (category.getCategoryId().intValue() == 0) {
            binding.liveGroupImage.setImageResource(R.mipmap.group_all);
            // Replaces the category name set at the top of bindCategory with the string resource.
            binding.liveGroupTitle.setText(R.string.all_channels);

        } else if (category.getCategoryId().intValue() == -1) {
            binding.liveGroupImage.setImageResource(R.mipmap.live_icon_favorite);
        } else {
            // With a null or empty logo URL, no load is started for this row.
            if (category.getLogoUrl() != null && !category.getLogoUrl().isEmpty()) {
                LogoModel logoModel = new LogoModel(category.getLogoUrl());
                // Memory caching is skipped, but all disk caching is kept, and the result is
                // circle-cropped without animation.
                Glide.with(binding.liveGroupImage)
                        .load(logoModel)
                        .listener(new RequestListener<Drawable>(){
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return handleResourceReady(resource,model, target, dataSource, isFirstResource);
                            }

                            public boolean handleResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                // Runs only when the image came from REMOTE, that is, fetched
                                // rather than served from disk cache. Example: "a/b/logo.png?v=2"
                                // splits on "?" to "a/b/logo.png", then on "/" to a last segment
                                // of "logo.png", which becomes the id.
                                if(category.getLogoUrl().contains("turbo") && dataSource == DataSource.REMOTE){

                                    List<String> segments = Arrays.asList(category.getLogoUrl().split("\\?")[0].split("/"));
                                    String id = segments.get(segments.size() - 1);
                                    SdkManager.getInstance(activity).deleteDownload(id);
                                }
                                // Returning false lets Glide put the drawable into the target
                                // itself.
                                return false;
                            }
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @Nullable Target target, boolean isFirstResource) {
                                // Uses the same id extraction as handleResourceReady, but with no
                                // check on the data source.
                                if(category.getLogoUrl().contains("turbo")){

                                    List<String> segments = Arrays.asList(category.getLogoUrl().split("\\?")[0].split("/"));
                                    String id = segments.get(segments.size() - 1);
                                    SdkManager.getInstance(activity).deleteDownload(id);
                                }
                                // Returning false leaves Glide's normal failure handling on the
                                // target in place.
                                return false;
                            }
                        })
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleCrop())
                        .dontAnimate()
                        .into(binding.liveGroupImage);
            }


        }
    }

    /**
     * Stores the new position, then notifies the previous row (if any) and the new one so both
     * rebind. There is no range check, and passing the current position notifies that row twice.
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
