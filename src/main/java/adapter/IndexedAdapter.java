/*
 * Shows string labels in a list. The selected label gets a white rounded background with black
 * text, and the others get a black6 background with black_6 text. Clicks pass the position from
 * bind time to the listener. setSelectedPosition moves the highlight by rebinding only the
 * previous and the new row.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemEpisodesIndexBinding;

import com.syvenor.library_view.autosize.AutoSize;

import listener.OnItemClickListener;

import java.util.List;

import xyz.netfly.R;

public class IndexedAdapter extends RecyclerView.Adapter {
    
    public final List<String> items;
    public final Activity activity;
    /**
     * The constructor always replaces the initial 0 with its argument.
     */
    public int selectedPosition = 0;
    public OnItemClickListener listener;
    
    public IndexedAdapter(List<String> items, int selectedPosition, Activity activity) {
        this.items = items;
        this.activity = activity;
        this.selectedPosition = selectedPosition;
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }
    
    public void bindItem(ItemHolder holder, final int position) {
        holder.binding.tvIndex.setText(items.get(position));
        if (position == selectedPosition) {
            // Both branches set the background and the text colour, so a rebound row never keeps
            // the look of its previous state.
            holder.binding.getRoot().setBackgroundResource(R.drawable.shape_radius_white_8);
            holder.binding.tvIndex.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            holder.binding.getRoot().setBackgroundResource(R.drawable.shape_radius_black6_8);
            holder.binding.tvIndex.setTextColor(activity.getResources().getColor(R.color.black_6));
        }
        
        // The listener is read at click time, so setting it after binding still works. The
        // position is the one captured at bind time.
        holder.binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });
    }
    
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        ItemEpisodesIndexBinding binding = ItemEpisodesIndexBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new ItemHolder(binding);
    }
    
    /**
     * For example, moving from 0 to 3 notifies rows 0 and 3, and setting the same position
     * notifies nothing. The caller must pass an index that lies inside the list.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        if (oldPosition != position) {
            notifyItemChanged(oldPosition);
            notifyItemChanged(selectedPosition);
        }
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemEpisodesIndexBinding binding;
        
        public ItemHolder(ItemEpisodesIndexBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
