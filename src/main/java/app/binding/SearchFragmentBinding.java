/*
 * Holds the views of R.layout.fragment_search: an input frame, history and suggestion sections,
 * four TvRecyclerView lists, and the views shown for an empty result. inflate builds the layout
 * and passes the root to bind. bind resolves fourteen child ids in alphabetical order of id name.
 * It then either constructs the binding or throws NullPointerException naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import xyz.netfly.R;

/**
 * Binding for R.layout.fragment_search, whose root is a HorizontalScrollView. getRoot and
 * resultScroll return that same root instance.
 */
public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final TextView clearHistoryButton;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final FrameLayout frameInput;

  @NonNull
  public final TextView historyTitle;

  /**
   * A scroll position or listener set through this field also applies to rootView, because no
   * separate view is created for it.
   */
  @NonNull
  public final HorizontalScrollView resultScroll;

  @NonNull
  public final ImageView emptySearchImage;

  @NonNull
  public final ConstraintLayout searchHistoryLayout;

  @NonNull
  public final ConstraintLayout suggestionLayout;

  /**
   * The four list fields are TvRecyclerView instances; bind's typed lookups cast to that class, so
   * a different list view under these ids fails with ClassCastException.
   */
  @NonNull
  public final TvRecyclerView searchHistoryList;

  @NonNull
  public final TvRecyclerView searchResultList;

  @NonNull
  public final TvRecyclerView searchResultTitleList;

  @NonNull
  public final TvRecyclerView suggestionList;

  @NonNull
  public final TextView suggestionTitle;

  @NonNull
  public final TextView tvNoTip;

  @NonNull
  public final TextView searchEmptyContentText;

  /**
   * Performs no checks; bind passes the root in twice, as rootView and as resultScroll, and only
   * bind ensures that no argument is null.
   */
  public SearchFragmentBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView clearHistoryButton, @NonNull ConstraintLayout emptyView,
      @NonNull FrameLayout frameInput, @NonNull TextView historyTitle,
      @NonNull HorizontalScrollView resultScroll, @NonNull ImageView emptySearchImage,
      @NonNull ConstraintLayout searchHistoryLayout, @NonNull ConstraintLayout suggestionLayout,
      @NonNull TvRecyclerView searchHistoryList, @NonNull TvRecyclerView searchResultList,
      @NonNull TvRecyclerView searchResultTitleList, @NonNull TvRecyclerView suggestionList,
      @NonNull TextView suggestionTitle, @NonNull TextView tvNoTip,
      @NonNull TextView searchEmptyContentText) {
    this.rootView = rootView;
    this.clearHistoryButton = clearHistoryButton;
    this.emptyView = emptyView;
    this.frameInput = frameInput;
    this.historyTitle = historyTitle;
    this.resultScroll = resultScroll;
    this.emptySearchImage = emptySearchImage;
    this.searchHistoryLayout = searchHistoryLayout;
    this.suggestionLayout = suggestionLayout;
    this.searchHistoryList = searchHistoryList;
    this.searchResultList = searchResultList;
    this.searchResultTitleList = searchResultTitleList;
    this.suggestionList = suggestionList;
    this.suggestionTitle = suggestionTitle;
    this.tvNoTip = tvNoTip;
    this.searchEmptyContentText = searchEmptyContentText;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached below, if at all, so bind
    // always receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first null lookup ends the sequence, so when several ids are missing only the earliest
      // in this order, starting with btn_clear_history, is reported.
      id = R.id.btn_clear_history;
      TextView clearHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (clearHistoryButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.frame_input;
      FrameLayout frameInput = ViewBindings.findChildViewById(rootView, id);
      if (frameInput == null) {
        break missingId;
      }

      id = R.id.history_title;
      TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      // The root view itself is also exposed as a separate field.
      HorizontalScrollView resultScroll = (HorizontalScrollView) rootView;

      // The cast just above runs partway through the sequence. A root of another type throws
      // ClassCastException there, after the first four lookups, and the remaining ones are never
      // tried. resultScroll has no id lookup, so it can never trigger the missing-view error.
      id = R.id.iv_search_empty;
      ImageView emptySearchImage = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchImage == null) {
        break missingId;
      }

      id = R.id.ll_search_history;
      ConstraintLayout searchHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryLayout == null) {
        break missingId;
      }

      id = R.id.ll_suggestion;
      ConstraintLayout suggestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionLayout == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      TvRecyclerView searchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryList == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      TvRecyclerView searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.rv_search_result_title;
      // rv_search_result and rv_search_result_title are separate ids of the same type. Exchanging
      // the two variables in the constructor call below would compile and silently swap the lists.
      TvRecyclerView searchResultTitleList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTitleList == null) {
        break missingId;
      }

      id = R.id.rv_suggestion;
      TvRecyclerView suggestionList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionList == null) {
        break missingId;
      }

      id = R.id.suggestion_title;
      TextView suggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_tip;
      TextView tvNoTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTip == null) {
        break missingId;
      }

      id = R.id.tv_search_empty_content;
      TextView searchEmptyContentText = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyContentText == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as resultScroll. Both casts target the same type,
      // so this one cannot fail once the earlier cast has passed.
      return new SearchFragmentBinding((HorizontalScrollView) rootView, clearHistoryButton, emptyView,
          frameInput, historyTitle, resultScroll, emptySearchImage, searchHistoryLayout, suggestionLayout,
          searchHistoryList, searchResultList, searchResultTitleList, suggestionList, suggestionTitle,
          tvNoTip, searchEmptyContentText);
    }
    // Reached only through a break; id still holds the failed lookup, and getResourceName turns it
    // into the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on failure; callers get either every view or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
