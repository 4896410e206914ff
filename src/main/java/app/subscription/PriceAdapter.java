/*
 * Binds the plan price rows of the subscription list and highlights one row: the row at
 * selectedIndex, or whichever row holds focus. Each bind sets the name and price text, turns the
 * marker triangle for Arabic locales, and installs a focus listener. That listener reports focus
 * to the item listener so the fragment can load the plan's QR image. setSelectedIndex redraws only
 * the old and new rows instead of the whole list.
 */
package app.subscription;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.binding.RenewalItemBinding;

import base.SingleTypeAdapter;

import com.syvenor.bean.RenewalBean;
import com.syvenor.utils.AppConfig;

import androidx.viewbinding.ViewBinding;

import java.util.List;

import xyz.netfly.R;

public class PriceAdapter extends SingleTypeAdapter {

    /**
     * Position of the highlighted row. It starts at 0, so the first plan is highlighted before any
     * choice is made.
     */
    public int selectedIndex = 0;

    public PriceAdapter(Activity activity, List list) {
        super(list,activity);
    }

    @Override
    public RenewalItemBinding createBinding(ViewGroup parent) {
        return RenewalItemBinding.inflate(activity.getLayoutInflater(), parent, false);
    }

    @Override
    public void bindBinding(ViewBinding binding, Object data, int position) {
        bindPrice((RenewalItemBinding) binding, (RenewalBean.ServiceListDTO.PriceListDTO)data, position);
    }

    public void bindPrice(RenewalItemBinding binding, RenewalBean.ServiceListDTO.PriceListDTO data, int position) {
        binding.tvRenewalPre.setText(data.getName());
        binding.tvRenewalAfter.setText(data.getPrice());

        String locale = AppConfig.getInstance().getLocale();
        // Any locale string containing "ar" gets direction 3 on the triangle.
        if(locale.contains("ar")){
            binding.triangle.setDirection(3);
        }

        if (selectedIndex == position) {
            binding.layoutSubscribe.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
            binding.triangle.setVisibility(View.VISIBLE);
        } else {
            binding.layoutSubscribe.setBackgroundResource(R.drawable.shape_radius_subs_unselect);
            binding.triangle.setVisibility(View.GONE);
        }

        binding.getRoot().setOnFocusChangeListener((view, hasFocus) -> onItemFocusChanged(binding, position, view, hasFocus));
    }

    public final void onItemFocusChanged(RenewalItemBinding binding, int position, View view, boolean hasFocus){
        // Focus gives the same look as selection. Losing focus removes the highlight even from the
        // row at selectedIndex, and that row is lit again only when it is next bound.
        if(hasFocus){
            if (listener!=null){
                listener.onItemFocused(binding.getRoot(), position);
            }
            binding.layoutSubscribe.setBackgroundResource(R.drawable.shape_radius_nf_login_24);
            binding.triangle.setVisibility(View.VISIBLE);
        } else {
            binding.layoutSubscribe.setBackgroundResource(R.drawable.shape_radius_subs_unselect);
            binding.triangle.setVisibility(View.GONE);
        }
    }

    public void setSelectedIndex(int index) {
        int previousIndex = selectedIndex;
        this.selectedIndex = index;
        // Nothing is redrawn when the index is unchanged. Otherwise both positions are rebound,
        // e.g. moving from 2 to 0 rebinds rows 2 and 0.
        if (previousIndex != selectedIndex) {
            notifyItemChanged(previousIndex);
            notifyItemChanged(selectedIndex);
        }
    }
}
