/*
 * Binds search category rows with name, program count and, for category id -3 only, an icon that
 * switches between select and unselect images with focus. bindBinding casts and forwards to bind,
 * which sets the current state and installs a focus listener calling updateFocus. updateFocus
 * reports focus gain to listener and switches the title's selected state, the row background and
 * the -3 icon.
 */
package app.live.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.binding.SearchCategoryBinding;

import base.SingleTypeAdapter;

import com.syvenor.bean.LiveCategoryBean;

import java.util.List;

import xyz.netfly.R;

public class SearchCategoryAdapter extends SingleTypeAdapter {

    public SearchCategoryAdapter(List list, Activity activity) {
        super(list, activity);
    }

    @Override
    public void bindBinding(ViewBinding binding, Object item, int position) {
        bind((SearchCategoryBinding) binding, (LiveCategoryBean) item, position);
    }

    @Override
    public SearchCategoryBinding createBinding(ViewGroup parent) {
        return SearchCategoryBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    /**
     * Only the id -3 row has its icon swapped; other rows keep the icon hidden by bind.
     */
    public final void updateFocus(int position, LiveCategoryBean liveCategoryBean, SearchCategoryBinding binding, View view, boolean hasFocus) {
        if (hasFocus) {
            if (null != listener) {
                listener.onItemFocus(view, position);
            }
            if (liveCategoryBean.getCategoryId() == -3) {
                binding.icon.setImageResource(R.mipmap.live_search_select);
            }
            binding.title.setSelected(true);
            binding.getRoot().setBackgroundResource(R.drawable.shape_radius_red_select_12);
        } else {
            if (liveCategoryBean.getCategoryId() == -3) {
                binding.icon.setImageResource(R.mipmap.live_search_unselect);
            }
            binding.title.setSelected(false);
            binding.getRoot().setBackgroundResource(R.color.transparent);
        }

    }

    public void bind(SearchCategoryBinding binding, LiveCategoryBean liveCategoryBean, int position) {
        binding.title.setText(liveCategoryBean.getName());
        // Negative totals show empty text, so -1 gives "" while 0 gives "0".
        binding.count.setText(liveCategoryBean.getProgramTotal() >= 0 ? String.valueOf(liveCategoryBean.getProgramTotal()) : "");
        if (liveCategoryBean.getCategoryId() == -3) {
            binding.icon.setVisibility(View.VISIBLE);

            // Reading current focus lets a rebind of a focused row keep the select image.
            binding.icon.setImageResource(binding.getRoot().isFocused() ? R.mipmap.live_search_select : R.mipmap.live_search_unselect);
        } else {
            // Hiding the icon for other ids stops a reused -3 row from showing it.
            binding.icon.setVisibility(View.GONE);
        }
        binding.getRoot().setOnFocusChangeListener((view, hasFocus) -> {
            updateFocus(position, liveCategoryBean, binding, view, hasFocus);
        });
    }
}
