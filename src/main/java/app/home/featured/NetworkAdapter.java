/*
 * Binds a list of VideoCategory.NetworkDTO items into NetworkItemBinding rows, each showing either
 * a text label or a logo picked by the item's value. A click on any row, the first included, opens
 * a video list for that item's id through CommonUtils.openVideoList.
 */
package app.home.featured;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvenor.bean.VideoCategory;
import com.syvenor.utils.CommonUtils;

import base.SingleTypeAdapter;

import androidx.viewbinding.ViewBinding;

import app.binding.NetworkItemBinding;

import java.util.List;

import xyz.netfly.R;

public class NetworkAdapter extends SingleTypeAdapter {

    public NetworkAdapter(List<VideoCategory.NetworkDTO> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public NetworkItemBinding createBinding(ViewGroup parent) {
        return NetworkItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindBinding(ViewBinding binding, Object item, int position) {
        bindNetwork((NetworkItemBinding) binding, (VideoCategory.NetworkDTO)item, position);
    }

    public final void onNetworkClick(VideoCategory.NetworkDTO network, View view) {
        // The network id goes in the fourth argument with -1 in the third; TagAdapter fills these
        // two the other way round.
        CommonUtils.openVideoList(activity,3, -1, network.getId(),null);
    }

    public void bindNetwork(NetworkItemBinding itemBinding, VideoCategory.NetworkDTO model, int index) {
        itemBinding.getRoot().setBackgroundResource(R.drawable.selector_network);
        // Position 0 always shows the All_Network text, whatever the item holds, while its click
        // still uses that item's id; for example, a list whose first entry is Netflix shows a
        // label there, not the Netflix logo.
        if (index == 0) {
            itemBinding.itemImage.setVisibility(View.GONE);
            itemBinding.itemTitle.setVisibility(View.VISIBLE);
            itemBinding.itemTitle.setText(activity.getApplicationContext().getString(R.string.All_Network));
        }else{
            // Each branch sets both visibilities, so what a row shows depends only on its index,
            // not on what its views showed before.
            itemBinding.itemImage.setVisibility(View.VISIBLE);
            itemBinding.itemTitle.setVisibility(View.GONE);
            // Matching ignores case. An unmatched value clears the image, and a null value throws
            // here.
            if(model.getValue().equalsIgnoreCase("Netflix")){
                itemBinding.itemImage.setImageResource(R.mipmap.network_netflix);
            }else if(model.getValue().equalsIgnoreCase("Prime Video")){
                itemBinding.itemImage.setImageResource(R.mipmap.network_prime);
            }else if(model.getValue().equalsIgnoreCase("Disney+")){
                itemBinding.itemImage.setImageResource(R.mipmap.network_disney);
            }else if(model.getValue().equalsIgnoreCase("Apple TV+")){
                itemBinding.itemImage.setImageResource(R.mipmap.network_apple);
            }else if(model.getValue().equalsIgnoreCase("Hulu")){
                itemBinding.itemImage.setImageResource(R.mipmap.network_hulu);
            }else if(model.getValue().equalsIgnoreCase("HBOMAX")){
                itemBinding.itemImage.setImageResource(R.mipmap.network_hbo);
            }else{
                itemBinding.itemImage.setImageDrawable(null);
            }
        }

        // The listener captures this model, so each bind replaces the row's previous click target.
        itemBinding.getRoot().setOnClickListener(v -> onNetworkClick(model, v));
    }
}
