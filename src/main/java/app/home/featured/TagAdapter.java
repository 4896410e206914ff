/*
 * Binds CmsTags items into NetworkItemBinding rows as text-only entries showing each tag's title,
 * with the logo image hidden. Clicking a row opens a video list for that tag's id through
 * CommonUtils.openVideoList.
 */
package app.home.featured;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvenor.bean.CmsTags;
import com.syvenor.utils.CommonUtils;

import base.SingleTypeAdapter;

import androidx.viewbinding.ViewBinding;

import app.binding.NetworkItemBinding;

import java.util.List;

import xyz.netfly.R;

public class TagAdapter extends SingleTypeAdapter {

    public TagAdapter(List<CmsTags> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public NetworkItemBinding createBinding(ViewGroup parent) {
        return NetworkItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindBinding(ViewBinding binding, Object item, int position) {
        bindTag((NetworkItemBinding) binding, (CmsTags)item, position);
    }

    public final void onTagClick(CmsTags tag, View view) {
        // The tag id goes in the third argument with -1 in the fourth, the reverse of
        // NetworkAdapter's order.
        CommonUtils.openVideoList(activity,2, tag.getId(),-1, null);
    }

    public void bindTag(NetworkItemBinding itemBinding, CmsTags model, int index) {
        itemBinding.getRoot().setBackgroundResource(R.drawable.selector_network);
        // Unlike NetworkAdapter, every position, 0 included, shows the item's own title.
        itemBinding.itemImage.setVisibility(View.GONE);
        itemBinding.itemTitle.setVisibility(View.VISIBLE);
        itemBinding.itemTitle.setText(model.getTitle());

        itemBinding.getRoot().setOnClickListener(v -> onTagClick(model, v));
    }
}
