/*
 * Binds live category rows into ItemLiveMenuCategoryBinding views, showing each category's name
 * and a checked or unchecked icon chosen by LiveManager's visibility flag for that category id.
 * RecyclerView binds enter through onBindViewHolder, which routes to bindItemAt so every holder is
 * marked non-recyclable after the base bind. bindBinding casts the binding and item and forwards
 * them to bind. bind installs a focus listener that calls updateFocus, which reports focus gain to
 * the shared listener and switches the title's selected state and the row background.
 */
package app.live.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.ItemLiveMenuCategoryBinding;

import base.SingleTypeAdapter;

import com.syvenor.bean.LiveCategoryBean;
import com.syvenor.ui.live.LiveManager;

import java.util.List;

import xyz.netfly.R;

public class CategoryAdapter extends SingleTypeAdapter {

    public CategoryAdapter(List list, Activity activity) {
        super(list, activity);
    }

    @Override
    public void bindItemAt(BindingViewHolder holder, int position) {
        super.bindItemAt(holder, position);
        // Runs after the base bind; with recycling off, RecyclerView will not reuse this holder
        // for another position.
        holder.setIsRecyclable(false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Overriding the entry point makes every bind pass through bindItemAt above and its
        // recycle flag.
        bindItemAt((BindingViewHolder) holder, position);
    }

    @Override
    public void bindBinding(ViewBinding binding, Object item, int position) {
        bind((ItemLiveMenuCategoryBinding) binding, (LiveCategoryBean) item, position);
    }

    @Override
    public ItemLiveMenuCategoryBinding createBinding(ViewGroup parent) {
        return ItemLiveMenuCategoryBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    /**
     * Focus gain calls the listener (when set) before styling with the red rounded background;
     * focus loss only restores a transparent background and sends no callback.
     */
    public final void updateFocus(int position, ItemLiveMenuCategoryBinding binding, View view, boolean hasFocus) {
        if (hasFocus) {
            if (null != listener) {
                listener.onItemFocus(view, position);
            }
            binding.liveGroupTitle.setSelected(true);
            binding.getRoot().setBackgroundResource(R.drawable.shape_radius_red_select_12);
        } else {
            binding.liveGroupTitle.setSelected(false);
            binding.getRoot().setBackgroundResource(R.color.transparent);
        }

    }

    public void bind(ItemLiveMenuCategoryBinding binding, LiveCategoryBean o, int position) {
        binding.liveGroupTitle.setText(o.getName());
            // Visible categories get category_check, hidden ones category_uncheck.
            binding.ivLiveGroupIcon.setImageResource(!LiveManager.getInstance().isCategoryVisible(o.getCategoryId()) ? R.mipmap.category_uncheck : R.mipmap.category_check);

            // The lambda captures this bind's position and binding, so a focus change reports the
            // position the row had when it was last bound.
            binding.getRoot().setOnFocusChangeListener((view, hasFocus) -> {
                updateFocus(position, binding, view, hasFocus);
            });
    }
}
