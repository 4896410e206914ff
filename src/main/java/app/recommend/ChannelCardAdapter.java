package app.recommend;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.TopChannelItemBinding;

import base.SingleTypeAdapter;

import com.syvenor.bean.LiveChannelBean;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;

import java.util.List;

import xyz.netfly.R;

/**
 * Live channel cards (logo and name): the hot channels on the For You page and the channel rows
 * of the live tab. A null item is a placeholder card while a row loads. Clicks and keys go to the
 * listener; focus is reported both as onItemFocus and as onItemSelected, the two names the hosts
 * listen to.
 */
public class ChannelCardAdapter extends SingleTypeAdapter<LiveChannelBean, TopChannelItemBinding> {

    public ChannelCardAdapter(List<LiveChannelBean> channels, Activity activity) {
        super(channels, activity);
    }

    @Override
    public TopChannelItemBinding createBinding(ViewGroup parent) {
        return TopChannelItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(TopChannelItemBinding binding, LiveChannelBean channel, int position) {
        if (channel == null) {
            binding.tvVideoTitle.setText("");
            binding.image.setShimmerImage();
            return;
        }
        binding.tvVideoTitle.setText(channel.getName());
        binding.image.setImage(channel.getLogo(), AppUtils.dpToPx(12.0F), AppUtils.dpToPx(250.0F), AppUtils.dpToPx(141.0F));
        binding.getRoot().setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(binding, position, view, hasFocus));
    }

    public final void onFocusChanged(TopChannelItemBinding binding, int position, View view, boolean hasFocus) {
        binding.tvVideoTitle.setSelected(hasFocus);
        if (hasFocus) {
            if (listener != null) {
                listener.onItemFocus(view, position);
                listener.onItemSelected(view, position);
            }
            binding.image.setBackgroundResource(R.drawable.shape_radius_white_4_12);
            CommonUtils.scaleViewTo(binding.getRoot(), 1.07F);
        } else {
            binding.image.setBackgroundResource(R.color.transparent);
            CommonUtils.scaleViewUp(binding.getRoot());
        }
    }
}
