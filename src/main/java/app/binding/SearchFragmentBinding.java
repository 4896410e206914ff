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
 * ideHvList return that same root instance.
 */
public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final TextView btnClearHistory;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final FrameLayout frameInput;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final HorizontalScrollView ideHvList;

  @NonNull
  public final ImageView ivSearchEmpty;

  @NonNull
  public final ConstraintLayout llSearchHistory;

  @NonNull
  public final ConstraintLayout llSuggestion;

  /**
   * The list fields use TvRecyclerView. Each lookup is assigned to that type, so the layout must
   * declare that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TvRecyclerView rvSearchHistory;

  @NonNull
  public final TvRecyclerView rvSearchResult;

  @NonNull
  public final TvRecyclerView rvSearchResultTitle;

  @NonNull
  public final TvRecyclerView rvSuggestion;

  @NonNull
  public final TextView suggestionTitle;

  @NonNull
  public final TextView tvNoTip;

  @NonNull
  public final TextView tvSearchEmptyContent;

  public SearchFragmentBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView btnClearHistory, @NonNull ConstraintLayout emptyView,
      @NonNull FrameLayout frameInput, @NonNull TextView historyTitle,
      @NonNull HorizontalScrollView ideHvList, @NonNull ImageView ivSearchEmpty,
      @NonNull ConstraintLayout llSearchHistory, @NonNull ConstraintLayout llSuggestion,
      @NonNull TvRecyclerView rvSearchHistory, @NonNull TvRecyclerView rvSearchResult,
      @NonNull TvRecyclerView rvSearchResultTitle, @NonNull TvRecyclerView rvSuggestion,
      @NonNull TextView suggestionTitle, @NonNull TextView tvNoTip,
      @NonNull TextView tvSearchEmptyContent) {
    this.rootView = rootView;
    this.btnClearHistory = btnClearHistory;
    this.emptyView = emptyView;
    this.frameInput = frameInput;
    this.historyTitle = historyTitle;
    this.ideHvList = ideHvList;
    this.ivSearchEmpty = ivSearchEmpty;
    this.llSearchHistory = llSearchHistory;
    this.llSuggestion = llSuggestion;
    this.rvSearchHistory = rvSearchHistory;
    this.rvSearchResult = rvSearchResult;
    this.rvSearchResultTitle = rvSearchResultTitle;
    this.rvSuggestion = rvSuggestion;
    this.suggestionTitle = suggestionTitle;
    this.tvNoTip = tvNoTip;
    this.tvSearchEmptyContent = tvSearchEmptyContent;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching and adds the root by hand, so bind sees the inflated root.
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so the error below can name the first absent
    // view.
    missingId: {
      id = R.id.btn_clear_history;
      TextView btnClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistory == null) {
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
      HorizontalScrollView ideHvList = (HorizontalScrollView) rootView;

      // The cast just above runs partway through the sequence. A root of another type throws
      // ClassCastException there, after the first four lookups, and the remaining ones are never
      // tried. ideHvList has no id lookup, so it can never trigger the missing-view error.
      id = R.id.iv_search_empty;
      ImageView ivSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchEmpty == null) {
        break missingId;
      }

      id = R.id.ll_search_history;
      ConstraintLayout llSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (llSearchHistory == null) {
        break missingId;
      }

      id = R.id.ll_suggestion;
      ConstraintLayout llSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (llSuggestion == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      TvRecyclerView rvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      TvRecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.rv_search_result_title;
      TvRecyclerView rvSearchResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResultTitle == null) {
        break missingId;
      }

      id = R.id.rv_suggestion;
      TvRecyclerView rvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestion == null) {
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
      TextView tvSearchEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmptyContent == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as ideHvList. Both casts target the same type,
      // so this one cannot fail once the earlier cast has passed.
      return new SearchFragmentBinding((HorizontalScrollView) rootView, btnClearHistory, emptyView,
          frameInput, historyTitle, ideHvList, ivSearchEmpty, llSearchHistory, llSuggestion,
          rvSearchHistory, rvSearchResult, rvSearchResultTitle, rvSuggestion, suggestionTitle,
          tvNoTip, tvSearchEmptyContent);
    }
    // Reached only through a break. getResourceName turns id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
