package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import xyz.netfly.R;

/**
 * View binding for the {@code history} layout.
 */
public final class HistoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TvRecyclerView liveList;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final TvRecyclerView recordList;

  @NonNull
  public final TextView recordTitle;

  @NonNull
  public final NestedScrollView scrollView;

  public HistoryBinding(@NonNull FrameLayout rootView, @NonNull View emptyView, @NonNull TvRecyclerView liveList, @NonNull TextView liveTitle, @NonNull TvRecyclerView recordList, @NonNull TextView recordTitle, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.liveList = liveList;
    this.liveTitle = liveTitle;
    this.recordList = recordList;
    this.recordTitle = recordTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block with its id.
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.live_list;
      TvRecyclerView liveList = ViewBindings.findChildViewById(rootView, id);
      if (liveList == null) {
        break missingId;
      }

      id = R.id.live_title;
      TextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.record_list;
      TvRecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.record_title;
      TextView recordTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new HistoryBinding((FrameLayout) rootView, emptyView, liveList, liveTitle, recordList, recordTitle, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
