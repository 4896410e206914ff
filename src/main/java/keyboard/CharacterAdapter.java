package keyboard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import listener.ItemEventListener;

import xyz.netfly.R;

/**
 * Keys of the on-screen keyboard: one focusable square per character. Clicks, keys and focus
 * changes go to the item listener with the key's position.
 */
public class CharacterAdapter extends RecyclerView.Adapter<CharacterAdapter.KeyHolder> {
    public final Context context;
    public List<String> data = new ArrayList<>();
    public ItemEventListener listener;

    public CharacterAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        this.data = data != null ? data : new ArrayList<>();
    }

    public void setOnItemEventListener(ItemEventListener listener) {
        this.listener = listener;
    }

    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public KeyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView key = new TextView(context);
        key.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(64)));
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        key.setTextColor(context.getResources().getColor(R.color.white));
        key.setBackgroundResource(R.drawable.input_button_gray_bg);
        key.setFocusable(true);
        key.setClickable(true);
        KeyHolder holder = new KeyHolder(key);
        key.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, position);
            }
        });
        key.setOnKeyListener((v, keyCode, event) -> {
            int position = holder.getBindingAdapterPosition();
            return listener != null && position != RecyclerView.NO_POSITION
                    && listener.onItemKey(v, keyCode, event, position);
        });
        key.setOnFocusChangeListener((v, hasFocus) -> {
            int position = holder.getBindingAdapterPosition();
            if (listener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            if (hasFocus) {
                listener.onItemSelected(v, position);
            } else {
                listener.onItemUnselected(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull KeyHolder holder, int position) {
        holder.key.setText(data.get(position));
    }

    public static class KeyHolder extends RecyclerView.ViewHolder {
        public final TextView key;

        public KeyHolder(TextView key) {
            super(key);
            this.key = key;
        }
    }
}
