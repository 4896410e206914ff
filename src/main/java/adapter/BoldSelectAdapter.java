/*
 * Shows a list of strings in a RecyclerView, drawing the row at selectedPosition in bold white and
 * every other row in normal black_9. onCreateViewHolder inflates a ChoiceItemBinding row, and
 * bindItem binds that row's views again and sets its text and style. A click on the text goes to
 * the listener set through setOnItemClickListener, together with the position the row had when it
 * was bound.
 */
package adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ChoiceItemBinding;

import com.syvenor.library_view.autosize.AutoSize;

import listener.OnItemClickListener;

import java.util.List;

import xyz.netfly.R;

public class BoldSelectAdapter extends RecyclerView.Adapter {

    public final List<String> items;
    public final Activity activity;
    /**
     * Compared with each position while binding. No method here refreshes rows when this value
     * changes, so a caller that assigns it must notify the adapter itself.
     */
    public int selectedPosition;
    public OnItemClickListener listener;
    public ChoiceItemBinding binding;

    public BoldSelectAdapter(List<String> items, int selectedPosition, Activity activity) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.activity = activity;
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
        bindItem((ChoiceViewHolder) holder, position);
    }

    public void bindItem(ChoiceViewHolder holder, final int position) {
        // While this flag is false, RecyclerView keeps the holder and does not reuse it for other
        // positions.
        holder.setIsRecyclable(false);
        ChoiceItemBinding binding = ChoiceItemBinding.bind(holder.itemView);
        binding.tvChoice.setText(items.get(position));
        if (selectedPosition == position) {
            binding.tvChoice.setTextColor(activity.getResources().getColor(android.R.color.white));
            binding.tvChoice.setTypeface(null, Typeface.BOLD);
        } else {
            binding.tvChoice.setTextColor(activity.getResources().getColor(R.color.black_9));
            binding.tvChoice.setTypeface(null, Typeface.NORMAL);
        }
        // The lambda captures the position as it was at bind time. The listener is read only when
        // the click happens, so a listener set after binding still receives clicks.
        binding.tvChoice.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        binding = ChoiceItemBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new ChoiceViewHolder(binding.getRoot());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {

        public ChoiceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
