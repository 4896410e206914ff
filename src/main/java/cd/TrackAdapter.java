package cd;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.ItemSelectBinding;
import hd.RecyclerAdapter;

import java.util.List;

import xyz.netfly.R;

/**
 * Rows of the audio or subtitle track picker (SelectActivity); the selected track has a check.
 */
public class TrackAdapter extends RecyclerAdapter<String, ItemSelectBinding> {
    // Row of the track in use.
    public int selectedIndex;

    public TrackAdapter(List<String> tracks, Activity activity, int selectedIndex) {
        super(tracks, activity);
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public ItemSelectBinding createBinding(ViewGroup parent) {
        ItemSelectBinding binding = ItemSelectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Rows take D-pad focus on a TV.
        binding.getRoot().setFocusable(true);
        return binding;
    }

    @Override
    public void bindItem(ItemSelectBinding binding, String track, int position) {
        boolean selected = position == selectedIndex;
        binding.getRoot().setSelected(selected);
        binding.ivSelected.setImageResource(selected ? R.mipmap.check : 0);
        // An "(AI)" track (machine-translated subtitle) shows the logo instead of the marker text.
        binding.tvSubtitle.setText(track.replace("(AI)", "").trim());
        binding.ivAiLogo.setVisibility(track.contains("(AI)") ? View.VISIBLE : View.GONE);
        binding.tvSubtitle.setTextColor(ContextCompat.getColor(activity, selected ? R.color.color_write : R.color.color_666));
    }
}
