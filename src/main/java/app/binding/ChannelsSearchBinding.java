/*
 * Keeps typed references to the children of the layout_channels_search tree. Its ConstraintLayout
 * root holds a search EditText, a TvRecyclerView for history, title and count TextViews and a
 * ViewPager2 for results. Both inflate overloads build the tree and hand its root to bind. bind
 * finds each child by ID, then either throws on the first one absent or calls the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class ChannelsSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TvRecyclerView searchHistoryList;

  @NonNull
  public final TextView searchHistoryTitle;

  @NonNull
  public final TextView searchResultCount;

  @NonNull
  public final TextView searchResultTitle;

  @NonNull
  public final ViewPager2 searchResultPager;

  /**
   * Stores the references unchecked; bind is the path that makes sure none is null before this
   * runs.
   */
  public ChannelsSearchBinding(@NonNull ConstraintLayout rootView, @NonNull EditText searchEdit,
      @NonNull TvRecyclerView searchHistoryList, @NonNull TextView searchHistoryTitle,
      @NonNull TextView searchResultCount, @NonNull TextView searchResultTitle,
      @NonNull ViewPager2 searchResultPager) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.searchHistoryList = searchHistoryList;
    this.searchHistoryTitle = searchHistoryTitle;
    this.searchResultCount = searchResultCount;
    this.searchResultTitle = searchResultTitle;
    this.searchResultPager = searchResultPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to produce layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params. addView attaches the
    // view instead, and that call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_channels_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelsSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block.
    int id;
    // Lookups run in field order, so when several IDs are absent only the earliest one, such as
    // et_search, is reported.
    missingId: {
      id = R.id.et_search;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      TvRecyclerView searchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryList == null) {
        break missingId;
      }

      id = R.id.search_history_title;
      TextView searchHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTitle == null) {
        break missingId;
      }

      id = R.id.search_result_count;
      TextView searchResultCount = ViewBindings.findChildViewById(rootView, id);
      if (searchResultCount == null) {
        break missingId;
      }

      id = R.id.search_result_title;
      TextView searchResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTitle == null) {
        break missingId;
      }

      id = R.id.vp_search_result;
      ViewPager2 searchResultPager = ViewBindings.findChildViewById(rootView, id);
      if (searchResultPager == null) {
        break missingId;
      }

      // The cast runs after all six lookups, so a root of another type fails with
      // ClassCastException rather than the missing-ID message.
      return new ChannelsSearchBinding((ConstraintLayout) rootView, searchEdit, searchHistoryList,
          searchHistoryTitle, searchResultCount, searchResultTitle, searchResultPager);
    }
    // id still holds the ID that failed, and getResourceName turns it into package:id/entry form.
    // A missing pager therefore yields a message ending in id/vp_search_result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
