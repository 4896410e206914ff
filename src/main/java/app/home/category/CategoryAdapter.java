/*
 * Binds the home page's row of category tabs, choosing the row layout by source type: type 5 rows
 * show only an image that swaps between selected and unselected artwork, and every other row shows
 * the category title as text. selectedPosition is the one piece of selection state.
 * setSelectedPosition changes it and rebinds the old and new rows, and bindCategory reads it to
 * style each row. Text rows also restyle themselves on focus changes and report focus to the
 * listener inherited from BaseAdapter2, which is how the hosting screen learns that the user moved
 * along the tabs.
 */
package app.home.category;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import base.BaseAdapter2;

import com.syvenor.bean.CmsCategory;

import app.binding.CategoryItemBinding;
import app.binding.CategoryKidItemBinding;

import java.util.List;

import xyz.netfly.R;

/**
 * HomePage 顶部栏目适配器 - 采用 ViewBinding 适配器
 */
public class CategoryAdapter extends BaseAdapter2<CmsCategory> {

    /**
     * 当前选中的位置
     */
    public int selectedPosition;

    /**
     * 分类适配器构造函数
     *
     * @param items            数据项列表
     * @param activity         Activity 上下文
     * @param initialSelection 初始选中位置
     */
    public CategoryAdapter(List<CmsCategory> items, Activity activity, int initialSelection) {
        super(items, activity);
        // No range check is made; an out-of-range index leaves every row drawn unselected until
        // setSelectedPosition is called.
        this.selectedPosition = initialSelection;
    }

    @Override
    public void bindData(BindingViewHolder holder, CmsCategory item, int position) {
        bindCategory(holder, item, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Source type 5 gets its own view type so it is inflated with the image-only kid layout;
        // every other type falls back to the base adapter's view type.
        int sourceType = items.get(position).getSourceType();
        if (sourceType == 5) {
            return 5;
        }
        return super.getItemViewType(position);
    }

    @Override
    public BindingViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BindingViewHolder holder;

        // The view type chosen here decides the holder class, and bindCategory later casts on the
        // same rule, so the two checks must stay in step or the cast fails.
        if (viewType == 5) {
            holder = new KidsViewHolder(
                    CategoryKidItemBinding.inflate(LayoutInflater.from(activity), parent, false)
            );
        } else {
            holder = new CategoryViewHolder(
                    CategoryItemBinding.inflate(LayoutInflater.from(activity), parent, false)
            );
        }

        return holder;
    }

    /**
     * 绑定栏目数据到视图
     */
    public void bindCategory(BindingViewHolder holder, CmsCategory category, int position) {

        // The kids row has no text and no focus listener; only its image shows selection, using
        // kids_select or kids_unselect.
        if (getItemViewType(position) == 5) {
            KidsViewHolder kidHolder = (KidsViewHolder) holder;
            ((CategoryKidItemBinding) kidHolder.binding).ivCategory.setImageResource(
                    selectedPosition == position ? R.mipmap.kids_select : R.mipmap.kids_unselect
            );
        } else {
            CategoryViewHolder catHolder = (CategoryViewHolder) holder;

            ((CategoryItemBinding) catHolder.binding).tvCategory.setTextSize(36);
            ((CategoryItemBinding) catHolder.binding).tvCategory.setText(category.getTitle());
            // Text colour depends on whether the row is focused at bind time, so a rebind while
            // focused keeps the focused look; the focus listener set next captures this bind's
            // position and is replaced on every rebind.
            updateTextStyle(catHolder, position);
            ((CategoryItemBinding) catHolder.binding).getRoot().setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(position, catHolder, v, hasFocus));
        }
    }

    /**
     * 处理焦点变化
     */
    public final void onFocusChanged(int position, CategoryViewHolder holder, View view, boolean hasFocus) {
        // Gaining focus reports to the listener first, then switches to the focus background with
        // black text; losing focus restores a transparent background with white text for the
        // selected tab or color_write_80 for the others. Bold marks the selected tab in both
        // cases.
        if (hasFocus) {
            if (listener != null) {
                listener.onItemFocused(view, position);
            }
            ((CategoryItemBinding) holder.binding).getRoot().setBackgroundResource(R.drawable.shape_category_focus);
            ((CategoryItemBinding) holder.binding).tvCategory.setTextColor(ContextCompat.getColor(activity, R.color.black));
            ((CategoryItemBinding) holder.binding).tvCategory.setTypeface(null, selectedPosition == position ? Typeface.BOLD : Typeface.NORMAL);
        } else {
            ((CategoryItemBinding) holder.binding).getRoot().setBackgroundResource(R.color.transparent);
            ((CategoryItemBinding) holder.binding).tvCategory.setTextColor(ContextCompat.getColor(activity, selectedPosition == position ? R.color.white : R.color.color_write_80));
            ((CategoryItemBinding) holder.binding).tvCategory.setTypeface(null, selectedPosition == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * 更新选中状态
     *
     * @param position 要选中的位置
     */
    public void setSelectedPosition(int position) {
        // Both the new and the old row are rebound so the old one loses its selected look; for
        // example, moving from 2 to 4 rebinds rows 4 and 2. Passing the current position just
        // rebinds that row twice.
        int oldSelected = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(position);
        notifyItemChanged(oldSelected);
    }

    /**
     * 更新文字显示状态
     */
    public final void updateTextStyle(CategoryViewHolder holder, int position) {
        if (selectedPosition == position) {
            ((CategoryItemBinding) holder.binding).tvCategory.setTextColor(ContextCompat.getColor(activity, ((CategoryItemBinding) holder.binding).getRoot().isFocused() ? R.color.black : R.color.white));
            ((CategoryItemBinding) holder.binding).tvCategory.setTypeface(null, Typeface.BOLD);
        } else {
            ((CategoryItemBinding) holder.binding).tvCategory.setTextColor(ContextCompat.getColor(activity, ((CategoryItemBinding) holder.binding).getRoot().isFocused() ? R.color.black : R.color.color_write_80));
            ((CategoryItemBinding) holder.binding).tvCategory.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * 栏目 ViewHolder 类
     */
    public static class CategoryViewHolder extends BindingViewHolder {
        public CategoryViewHolder(CategoryItemBinding binding) {
            super(binding);
        }
    }

    /**
     * 儿童栏目 ViewHolder 类
     */
    public static class KidsViewHolder extends BindingViewHolder {
        public KidsViewHolder(CategoryKidItemBinding binding) {
            super(binding);
        }
    }

}
