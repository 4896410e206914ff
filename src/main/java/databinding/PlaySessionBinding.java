package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * View binding for the {@code play_session} layout.
 */
public final class PlaySessionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvSentBytes;

  @NonNull
  public final TextView tvRecvBytes;

  @NonNull
  public final TextView tvBufferBytes;

  @NonNull
  public final TextView tvReqSched;

  @NonNull
  public final TextView tvPeers;

  @NonNull
  public final RecyclerView rvPeers;

  @NonNull
  public final TextView btnBack;

  public PlaySessionBinding(@NonNull FrameLayout rootView, @NonNull TextView tvSentBytes, @NonNull TextView tvRecvBytes, @NonNull TextView tvBufferBytes, @NonNull TextView tvReqSched, @NonNull TextView tvPeers, @NonNull RecyclerView rvPeers, @NonNull TextView btnBack) {
    this.rootView = rootView;
    this.tvSentBytes = tvSentBytes;
    this.tvRecvBytes = tvRecvBytes;
    this.tvBufferBytes = tvBufferBytes;
    this.tvReqSched = tvReqSched;
    this.tvPeers = tvPeers;
    this.rvPeers = rvPeers;
    this.btnBack = btnBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaySessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaySessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.play_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaySessionBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block with its id.
    int id;
    missingId: {
      id = R.id.tv_sent_bytes;
      TextView tvSentBytes = ViewBindings.findChildViewById(rootView, id);
      if (tvSentBytes == null) {
        break missingId;
      }

      id = R.id.tv_recv_bytes;
      TextView tvRecvBytes = ViewBindings.findChildViewById(rootView, id);
      if (tvRecvBytes == null) {
        break missingId;
      }

      id = R.id.tv_buffer_bytes;
      TextView tvBufferBytes = ViewBindings.findChildViewById(rootView, id);
      if (tvBufferBytes == null) {
        break missingId;
      }

      id = R.id.tv_req_sched;
      TextView tvReqSched = ViewBindings.findChildViewById(rootView, id);
      if (tvReqSched == null) {
        break missingId;
      }

      id = R.id.tv_peers;
      TextView tvPeers = ViewBindings.findChildViewById(rootView, id);
      if (tvPeers == null) {
        break missingId;
      }

      id = R.id.rv_peers;
      RecyclerView rvPeers = ViewBindings.findChildViewById(rootView, id);
      if (rvPeers == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      return new PlaySessionBinding((FrameLayout) rootView, tvSentBytes, tvRecvBytes, tvBufferBytes, tvReqSched, tvPeers, rvPeers, btnBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
