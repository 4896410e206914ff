package peer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.ItemLogBinding;
import base.SingleTypeAdapter;

import com.syvenor.bean.SessionBean;
import com.syvenor.utils.AppUtils;

import java.util.List;

/**
 * One text row per node (peer or server) of a play session (PlaySessionActivity).
 */
public class PeerAdapter extends SingleTypeAdapter<SessionBean.NodesDTO, ItemLogBinding> {

    public PeerAdapter(List<SessionBean.NodesDTO> nodes, Activity activity) {
        super(nodes, activity);
    }

    @Override
    public ItemLogBinding createBinding(ViewGroup parent) {
        return ItemLogBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    public void bindItem(ItemLogBinding binding, SessionBean.NodesDTO node, int position) {
        // e.g. "cdn-1 http connected 1.2 MB 800 kbit/s"
        binding.getRoot().setText(node.getNodeId() + " " + node.getProtocol() + " " + node.getStatus() + " "
                + (node.getRecvBytes() != null ? AppUtils.formatFileSize(node.getRecvBytes()) : "-") + " "
                + (node.getCurSpeedBitps() != null ? node.getCurSpeedBitps() / 1000 + " kbit/s" : "-"));
    }
}
