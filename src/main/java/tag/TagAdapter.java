package tag;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.ItemTagBinding;

import base.SingleTypeAdapter;

import java.util.List;

import xyz.netfly.R;

/**
 * Entries of the filter picker (SelectTagActivity). Each entry is its text; in the network picker
 * a known network name is shown as its logo instead. The entry the caller had chosen is drawn in
 * main_color and bold. Clicks go to the listener with the entry's position.
 */
public class TagAdapter extends SingleTypeAdapter<String, ItemTagBinding> {
    public final boolean isNetwork;
    /** Position of the current choice, -1 for none. */
    public final int selectedIndex;

    public TagAdapter(List<String> items, Activity activity, boolean isNetwork, int selectedIndex) {
        super(items, activity);
        this.isNetwork = isNetwork;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public ItemTagBinding createBinding(ViewGroup parent) {
        return ItemTagBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ItemTagBinding binding, String item, int position) {
        int logo = isNetwork ? networkLogo(item) : 0;
        if (logo != 0) {
            binding.ivTag.setVisibility(View.VISIBLE);
            binding.ivTag.setImageResource(logo);
            binding.tvTag.setVisibility(View.GONE);
        } else {
            binding.ivTag.setVisibility(View.GONE);
            binding.tvTag.setVisibility(View.VISIBLE);
            binding.tvTag.setText(item);
        }
        boolean selected = position == selectedIndex;
        binding.tvTag.setTextColor(ContextCompat.getColor(activity, selected ? R.color.main_color : R.color.white));
        binding.tvTag.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        binding.getRoot().setBackgroundResource(R.drawable.selector_network);
    }

    /**
     * Logo of a network name (case ignored), 0 when there is none.
     */
    public static int networkLogo(String name) {
        if (name == null) return 0;
        if (name.equalsIgnoreCase("Netflix")) return R.mipmap.network_netflix;
        if (name.equalsIgnoreCase("Prime Video")) return R.mipmap.network_prime;
        if (name.equalsIgnoreCase("Disney+")) return R.mipmap.network_disney;
        if (name.equalsIgnoreCase("Apple TV+")) return R.mipmap.network_apple;
        if (name.equalsIgnoreCase("Hulu")) return R.mipmap.network_hulu;
        if (name.equalsIgnoreCase("HBOMAX")) return R.mipmap.network_hbo;
        return 0;
    }
}
