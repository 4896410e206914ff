package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.syvenor.database.entity.ShowcaseItems;

import java.util.List;

import base.SingleTypeAdapter;
import databinding.ItemShowcaseBinding;
import listener.ItemEventListener;

/**
 * Poster cards of the titles found on a server.
 */
public class ShowcaseAdapter extends SingleTypeAdapter<ShowcaseItems, ItemShowcaseBinding> {

    public ShowcaseAdapter(List<ShowcaseItems> list, Activity activity) {
        super(list, activity);
    }

    public void setOnItemEventListener(ItemEventListener listener) {
        setItemListener(listener);
    }

    @Override
    public ItemShowcaseBinding createBinding(ViewGroup parent) {
        return ItemShowcaseBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ItemShowcaseBinding binding, ShowcaseItems item, int position) {
        binding.tvTitle.setText(item.getTitle());
        Glide.with(activity).load(item.getPosterPath()).into(binding.ivPoster);
    }
}
