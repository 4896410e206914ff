package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.TvSettingItemBinding;

import base.SingleTypeAdapter;

import com.syvenor.bean.PlayerSettingBean;

import listener.ItemEventListener;

import java.util.List;

/**
 * Rows of the TV player settings dialog: the setting's name and its current value. The dialog
 * changes a value with the up and down keys and applies all rows on enter.
 */
public class PlayerSettingAdapter extends SingleTypeAdapter<PlayerSettingBean, TvSettingItemBinding> {

    public PlayerSettingAdapter(List<PlayerSettingBean> list, Activity activity) {
        super(list, activity);
    }

    public void setItemEventListener(ItemEventListener listener) {
        setItemListener(listener);
    }

    @Override
    public TvSettingItemBinding createBinding(ViewGroup parent) {
        return TvSettingItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(TvSettingItemBinding binding, PlayerSettingBean item, int position) {
        binding.tvTip.setText(item.getName());
        binding.tvValue.setText(item.getDefaultValue());
        binding.getRoot().setFocusable(true);
    }
}
