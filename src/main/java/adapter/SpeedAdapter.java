package adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemSpeedBinding;

import com.syvenor.library_view.autosize.AutoSize;

import listener.OnItemClickListener;

import java.util.List;

import xyz.netfly.R;

/**
 * Playback speeds of the phone player's speed sheet ("1.0x\nNormal" style labels); the speed in
 * use is white and bold.
 */
public class SpeedAdapter extends RecyclerView.Adapter {

    public final List<String> items;
    public final Activity activity;
    public int selectedPosition;
    public OnItemClickListener listener;

    public SpeedAdapter(List<String> items, int selectedPosition, Activity activity) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    public void bindItem(ItemHolder holder, final int position) {
        holder.binding.tvSpeed.setText(items.get(position));
        boolean selected = position == selectedPosition;
        holder.binding.tvSpeed.setTextColor(activity.getResources().getColor(selected ? android.R.color.white : R.color.black_9));
        holder.binding.tvSpeed.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        return new ItemHolder(ItemSpeedBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    /**
     * Redraws the old and the new row (the seek bar moves the selection too).
     */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old != position) {
            notifyItemChanged(old);
            notifyItemChanged(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemSpeedBinding binding;

        public ItemHolder(ItemSpeedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
