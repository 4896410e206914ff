package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvenor.database.entity.ServerEntity;

import java.util.List;

import base.SingleTypeAdapter;
import databinding.ItemServerBinding;
import listener.ItemEventListener;

/**
 * Rows of saved servers (SMB folders, IPTV playlists): name and address. The delete icon shows
 * only when a delete listener is set.
 */
public class ServerAdapter extends SingleTypeAdapter<ServerEntity, ItemServerBinding> {
    public OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        void onDelete(View v, int position);
    }

    public ServerAdapter(List<ServerEntity> list, Activity activity) {
        super(list, activity);
    }

    public void setOnItemEventListener(ItemEventListener listener) {
        setItemListener(listener);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public ItemServerBinding createBinding(ViewGroup parent) {
        return ItemServerBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ItemServerBinding binding, ServerEntity item, int position) {
        binding.tvName.setText(item.getServerName());
        binding.tvAddress.setText(item.getServerAddress() == null || item.getServerAddress().isEmpty() ? item.getPath() : item.getServerAddress() + item.getPath());
        binding.ivDelete.setVisibility(deleteListener == null ? View.GONE : View.VISIBLE);
        binding.ivDelete.setOnClickListener(v -> deleteListener.onDelete(v, position));
    }
}
