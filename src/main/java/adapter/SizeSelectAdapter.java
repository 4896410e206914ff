/*
 * Shows a list of strings, drawing the row at selectedPosition larger and in white and the others
 * smaller in color_666. Because selectedPosition is final, the highlight is fixed once the adapter
 * is built. Each holder's view is bound again on every bind, and clicks on the text go to the
 * listener with the position from bind time.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SizeItemBinding;

import com.syvenor.library_view.autosize.AutoSize;

import listener.OnItemClickListener;

import java.util.List;

import xyz.netfly.R;

public class SizeSelectAdapter extends RecyclerView.Adapter {

    public final List<String> items;
    public final Activity activity;
    public final int selectedPosition;
    public OnItemClickListener listener;
    /**
     * Overwritten by each newly inflated row. bindItem binds the holder's own view instead of
     * using this field.
     */
    public SizeItemBinding binding;

    public SizeSelectAdapter(List<String> items, int selectedPosition, Activity activity) {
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
        bindItem((SizeViewHolder) holder, position);
    }

    public void bindItem(SizeViewHolder holder, final int position) {
        // While this flag is false, RecyclerView does not reuse the holder for other positions.
        holder.setIsRecyclable(false);
        SizeItemBinding binding = SizeItemBinding.bind(holder.itemView);
        binding.tvSize.setText(items.get(position));
        boolean selected = position == selectedPosition;
        // TextView.setTextSize(float) takes scaled pixels, so the selected item is 36sp and the
        // rest are 32sp.
        binding.tvSize.setTextSize(selected ? 36 : 32);
        binding.tvSize.setTextColor(activity.getResources().getColor(selected ? android.R.color.white : R.color.color_666));
        binding.tvSize.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });

    }

    @Override
    public SizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        binding = SizeItemBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new SizeViewHolder(binding.getRoot());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class SizeViewHolder extends RecyclerView.ViewHolder {

        public SizeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
