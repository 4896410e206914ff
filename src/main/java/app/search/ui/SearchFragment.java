/*
 * Drives a remote-friendly search page. An InputEnView keyboard reports typing and submits through
 * the InputListener callbacks. The view model fills LiveData with trending videos, suggestions and
 * search results, and results show as a tag row above a four-column video grid. The lists tags,
 * videos, tagNames, historyItems and suggestionItems are shared with the adapters, so each change
 * to them is followed by a notify call. The adapters are created in initViews and must exist
 * before initObservers attaches listeners to them. Each of the three observers removes itself when
 * its data arrives, and performSearch also drops the other two.
 */
package app.search.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SearchFragmentBinding;
import app.input.InputListener;
import callback.FocusCallback;
import listener.ItemEventListener;
import app.video.ui.VideoCardAdapter;

import base.BaseFragment;

import com.syvenor.bean.TagVideo;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.TelegramLogger;
import com.syvenor.utils.VideoLog;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.VerticalSpaceDecoration;
import com.syvenor.view.input.InputEnView;
import com.syvenor.viewmodel.SearchResultViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import xyz.netfly.R;

public class SearchFragment extends BaseFragment<SearchResultViewModel, SearchFragmentBinding> implements InputListener {

    /**
     * Result groups from the last search. tags.get(i) backs label i in tagNames and supplies the
     * grid's videos when that tag is picked. It is empty while trending videos are shown, and then
     * the tag listeners ignore clicks and focus.
     */
    public final List<TagVideo> tags = new ArrayList<>();
    /**
     * Raw type, because it is filled both from the untyped trending list and from each TagVideo's
     * video list; videoAdapter draws from it.
     */
    public final List videos = new ArrayList<>();
    /**
     * Labels drawn by tagAdapter. After a search, entry i names tags.get(i); in trending mode it
     * holds one trending label.
     */
    public final List<String> tagNames = new ArrayList<>();
    /**
     * At most the ten newest stored queries, newest first.
     */
    public final List<String> historyItems = new ArrayList<>();
    /**
     * Latest answer from the suggestion LiveData, drawn by suggestionAdapter and read by the
     * suggestion click listener.
     */
    public final List<String> suggestionItems = new ArrayList<>();
    public TagAdapter tagAdapter;
    public VideoCardAdapter videoAdapter;
    public HistoryAdapter historyAdapter;
    public HistoryAdapter suggestionAdapter;
    // View that gets the focus back when the page is shown again
    public View pendingFocusView;
    /**
     * Index into tags of the group shown in the grid, or -1 when none is chosen (at start and in
     * trending mode). The tag listeners return early when the same index arrives again.
     */
    public int selectedTag = -1;

    public InputEnView inputView;

    /**
     * Posted from onPageShow. The field is cleared so the next showing falls back to the keyboard
     * grid unless onInputFocused sets it again.
     */
    private void focusPendingView() {
        pendingFocusView.requestFocus();
        pendingFocusView = null;
    }

    /**
     * Observer for the trending list. It detaches itself before anything else, so later emissions
     * don't overwrite search results. A null or empty list leaves the screen as it was. Otherwise
     * the tag row holds only the trending label and the grid gets the first twenty videos; for
     * example, 35 trending items fill grid positions 0 to 19.
     */
    private void showTrending(List trending) {
        viewModel.videoListLiveData.removeObservers(this);
        if (trending != null && !trending.isEmpty()) {
            tags.clear();
            // With tags cleared and no selection, tag focus and click events do nothing, so the
            // trending grid stays in place.
            selectedTag = -1;
            tagNames.clear();
            tagNames.add(getString(R.string.trending));
            tagAdapter.notifyDataSetChanged();

            videos.clear();
            videos.addAll(trending.subList(0, Math.min(20, trending.size())));
            videoAdapter.notifyDataSetChanged();

            List tagsList = new ArrayList(trending);
            Collections.shuffle(tagsList);
        }
    }

    /**
     * Click handler for the clear button. It removes the stored list under the same key that
     * saveHistory and setupHistory use, then empties and hides the on-screen history. The next
     * saveHistory call shows the title, button and list again.
     */
    private void clearHistory(View v) {
        PreferenceStore.getInstance().remove("sp_search_history");
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        binding.historyTitle.setVisibility(View.GONE);
        binding.clearHistoryButton.setVisibility(View.GONE);
        binding.searchHistoryList.setVisibility(View.GONE);
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // A view recorded by onInputFocused gets the focus after the pending layout through post;
        // without one, the keyboard grid takes it.
        if (pendingFocusView != null) {
            pendingFocusView.post(this::focusPendingView);
        } else {
            inputView.requestGridFocus();
        }
    }

    @Override
    public Class<SearchResultViewModel> getViewModelClass() {
        return SearchResultViewModel.class;
    }

    /**
     * Starts the trending load and shows the answer through showTrending. onQueryChanged calls
     * this again when the query becomes empty, so trending videos return after the text is erased.
     */
    @Override
    public void initListeners() {
        binding.emptyView.setVisibility(View.GONE);
        viewModel.loadVideoList();
        // Registered after the load call. LiveData hands its current value to a newly added active
        // observer, so an answer that is already there still arrives.
        viewModel.videoListLiveData.observe(this, this::showTrending);
    }

    @Override
    public void initObservers() {
        videoAdapter.setItemListener(new ItemEventListener() {
            @Override
            public boolean onItemKey(View itemView, int keyCode, KeyEvent event, int position) {
                // Up from the first row moves the selection to the tag list
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position < 4 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Selecting selectedTag in the tag list sends the focus back to the tag whose
                    // videos fill the grid. Returning true stops the default focus search.
                    binding.searchResultTitleList.setSelection(selectedTag);
                    return true;
                }
                // From the first column, scroll the page back to its start
                if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position % 4 == 0) {
                    // The scroll is posted 50 ms later, and the key is not consumed, so other back
                    // handling still runs.
                    binding.resultScroll.postDelayed(this::scrollToStart, 50);
                }
                // Consumes Down on the last three positions so the focus stays in the grid; e.g.
                // with 10 videos, positions 7, 8 and 9.
                return (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position > videos.size() - 4) && event.getAction() == KeyEvent.ACTION_DOWN;
            }

            private void scrollToStart() {
                binding.resultScroll.smoothScrollTo(0, 0);
            }

            @Override
            public void onItemFocus(View v, int pos) {
                // Keeps the focused card centered in searchResultList as focus moves through the
                // grid.
                CommonUtils.scrollToPositionCentered(requireActivity(), binding.searchResultList, pos);
            }
        });
        tagAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Same steps as onItemFocus below. A repeated position, or an empty tags list in
                // trending mode, returns early. Otherwise the grid is refilled from the clicked
                // group's videos.
                ItemEventListener.super.onItemClick(itemView, pos);
                if (selectedTag == pos) {
                    return;
                }
                if (tags.isEmpty()) {
                    return;
                }
                videos.clear();
                selectedTag = pos;
                videos.addAll(tags.get(pos).getVideoList());
                videoAdapter.notifyDataSetChanged();

                if (DeviceTypeDetector.getInstance().isTablet) {
                    tagAdapter.setSelectedPosition(pos);
                }
            }

            @Override
            public void onItemFocus(View v, int pos) {
                // Focus alone switches the grid, so moving along the tag row previews each group.
                // For example, focus going from tag 0 to tag 1 replaces the grid with
                // tags.get(1)'s videos and sets selectedTag to 1.
                if (selectedTag == pos) {
                    return;
                }
                if (tags.isEmpty()) {
                    return;
                }
                videos.clear();
                selectedTag = pos;
                videos.addAll(tags.get(pos).getVideoList());
                videoAdapter.notifyDataSetChanged();

                // Tablets also get the highlighted label through setSelectedPosition, which
                // rebinds only the old and new tag rows.
                if (DeviceTypeDetector.getInstance().isTablet) {
                    tagAdapter.setSelectedPosition(pos);
                }
            }
        });
        historyAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Running a history entry again also moves it to the top of the stored history
                // through saveHistory.
                String keyword = historyItems.get(pos);
                performSearch(keyword);
            }
        });
        suggestionAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // A suggestion runs as a full search, the same path as a submitted query.
                String keyword = suggestionItems.get(pos);
                performSearch(keyword);
            }
        });
        // Empties the stored and shown history in one step.
        binding.clearHistoryButton.setOnClickListener(this::clearHistory);
    }

    @Override
    public void initViews() {
        AnalyticsLogger.logScreenView("SearchPage");
        binding.emptySearchImage.setVisibility(View.VISIBLE);
        // Every app brand except the one named here shows the qrcode mipmap in the empty-search
        // image.
        if (!AppUtils.getAppBrand().equals("rogue")) {
            binding.emptySearchImage.setImageResource(R.mipmap.qrcode);
        }

        // Any earlier input view is removed before a new one is added, so rebuilding the views
        // leaves a single keyboard that reports to this fragment.
        binding.frameInput.removeAllViews();
        inputView = new InputEnView(context);
        inputView.setOnInputListener(this);
        binding.frameInput.addView(inputView);

        // These four calls create the grid, tag, history and suggestion adapters that
        // initObservers later attaches listeners to.
        setupTags();
        setupHistory();
        setupEmptyHint();
        setupSuggestions();
    }

    /**
     * Puts the query at the top of the stored search history.
     *
     * @param query String value
     */
    public final void saveHistory(String query) {
        // Load existing search history
        List<String> sVideoList = PreferenceStore.getInstance().getList("sp_search_history", String.class);

        // Initialize the history list
        if (sVideoList == null) {
            // A null from getList means no history was ever stored. For an existing list, remove
            // drops the first earlier copy of the query so it moves up instead of repeating.
            sVideoList = new ArrayList<>();
        } else {
            // Remove the duplicate item if it exists
            sVideoList.remove(query);
        }
        // Add new search to the beginning of the list
        sVideoList.add(0, query);

        // Updated history
        PreferenceStore.getInstance().putList("sp_search_history", sVideoList);

        // Show History Title and History List if they were hidden
        if (binding.historyTitle.getVisibility() == View.GONE) {
            // Only the title's visibility is checked, because the button and list are shown or
            // hidden together with it.
            binding.historyTitle.setVisibility(View.VISIBLE);
            binding.clearHistoryButton.setVisibility(View.VISIBLE);
            binding.searchHistoryList.setVisibility(View.VISIBLE);
        }

        // Refresh history adapter data set (limited to 10 latest searches)
        historyItems.clear();
        // Storage keeps the whole list without a cap, while the screen shows at most ten entries.
        // For example, with stored [b, c] and query c, the list becomes [c, b].
        historyItems.addAll(sVideoList.subList(0, Math.min(sVideoList.size(), 10)));
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public SearchFragmentBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return SearchFragmentBinding.inflate(inflater, container, false);
    }

    // set up search screen message
    public final void setupEmptyHint() {
        // Builds the empty-state text from three string resources: the outer parts in color b1 and
        // the middle one, padded by a space on each side, in white.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();

        // First part
        SpannableString part1 = new SpannableString(getString(R.string.search_empty_2));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each color on its own part, so text appended after it
        // does not take that color.
        part1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.b1)), 0, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.append(part1);

        // Msg with spaces
        SpannableString part2 = new SpannableString(" " + getString(R.string.search_empty_3) + " ");
        part2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)), 0, part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.append(part2);

        // Last part
        SpannableString part3 = new SpannableString(getString(R.string.search_empty_4));
        part3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.b1)), 0, part3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.append(part3);

        binding.searchEmptyContentText.setText(spannableBuilder);
    }

    // set up the search history
    public final void setupHistory() {
        // Reads the stored history once, when the views are built. A null or empty list hides all
        // four history views; otherwise the ten newest entries are shown.
        List<String> sVideoList = PreferenceStore.getInstance().getList("sp_search_history", String.class);
        historyItems.clear();
        if (sVideoList != null && !sVideoList.isEmpty()) {
            // set latest 10 searches
            historyItems.addAll(sVideoList.subList(0, Math.min(sVideoList.size(), 10)));
            binding.historyTitle.setVisibility(View.VISIBLE);
            binding.clearHistoryButton.setVisibility(View.VISIBLE);
            binding.searchHistoryList.setVisibility(View.VISIBLE);
            binding.searchHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            binding.historyTitle.setVisibility(View.GONE);
            binding.clearHistoryButton.setVisibility(View.GONE);
            binding.searchHistoryList.setVisibility(View.GONE);
            binding.searchHistoryLayout.setVisibility(View.GONE);
        }

        // set up the list
        binding.searchHistoryList.setItemAnimator(null);
        // Adds 10 dp of spacing between history rows.
        binding.searchHistoryList.addItemDecoration(new VerticalSpaceDecoration(AppUtils.dpToPx(10.0F), 0, 0));

        // saveHistory and clearHistory later change historyItems and then notify this adapter.
        historyAdapter = new HistoryAdapter(requireActivity(), historyItems);
        binding.searchHistoryList.setAdapter(historyAdapter);
    }

    // called when keyboard input text changes.
    @Override
    public void onQueryChanged(String query) {
        // A query of exactly one space counts as empty, while other text, such as two spaces, asks
        // for suggestions. showSuggestions removes its observer after one answer, so the observer
        // is added again on every change.
        if (!query.isEmpty() && !query.equals(" ")) {
            // make search suggestions appear
            viewModel.loadRecommend(query);
            viewModel.recommendLiveData.observe(this, this::showSuggestions);
        } else {
            // On empty input the suggestions are hidden and history comes back. Trending videos
            // reload through initListeners.
            binding.suggestionLayout.setVisibility(View.GONE);
            binding.searchHistoryLayout.setVisibility(View.VISIBLE);
            if(viewModel.recommendLiveData != null) viewModel.recommendLiveData.removeObservers(this);
            initListeners();
        }
    }

    // set up the result grid and the tag list.
    public final void setupTags() {
        binding.searchResultList.setItemAnimator(null);
        // Four columns, which matches the constant 4 used by the video key listener for its
        // first-row and first-column checks.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        binding.searchResultList.addItemDecoration(new GridSpacingDecoration(4, AppUtils.dpToPx(30.0F), true));
        binding.searchResultList.setSelectedItemAtCentered(true);
        binding.searchResultList.setLayoutManager(layoutManager);

        // 250 dp, converted to pixels, is handed to VideoCardAdapter as its height value.
        int viewHeight = AppUtils.dpToPx(250.0F);
        videoAdapter = new VideoCardAdapter(requireActivity(), videos, viewHeight);
        binding.searchResultList.setAdapter(videoAdapter);
        videoAdapter.setFocusEnabled(true);

        binding.searchResultTitleList.setItemAnimator(null);
        // tagNames is shared with this adapter, so showTrending and showSearchResults change the
        // labels and then notify it.
        tagAdapter = new TagAdapter(requireActivity(), tagNames);
        binding.searchResultTitleList.setAdapter(tagAdapter);
    }

    // set up the suggestion list.
    public final void setupSuggestions() {
        binding.suggestionList.setItemAnimator(null);
        binding.suggestionList.setSelectedItemAtCentered(true);
        binding.suggestionList.addItemDecoration(new VerticalSpaceDecoration(AppUtils.dpToPx(10.0F), 0, 0));
        // Suggestions reuse HistoryAdapter, so they look like history rows. Their clicks go to
        // performSearch through the listener set in initObservers.
        suggestionAdapter = new HistoryAdapter(requireActivity(), suggestionItems);
        binding.suggestionList.setAdapter(suggestionAdapter);
    }

    // called when the search action is submitted.
    @Override

    public void onQuerySubmitted(String query) {
        // A lone space and the empty string both do nothing; any other text starts a search.
        if (query.equals(" ")) {
            return;
        }
        if (!query.isEmpty()) {
            performSearch(query);
        }
    }

    // Runs a search for the query and saves it to the history.
    public final void performSearch(String query) {
        // Save the search query to the history
        saveHistory(query);

        // Hides the soft keyboard from whichever view has focus. The step is skipped when there is
        // no service, activity or focused view.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getActivity() != null && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        // The loading toast is closed in showSearchResults by CommonUtils.dismissToast.
        CommonUtils.showLoadingToast(context);
        binding.emptyView.setVisibility(View.GONE);
        // The previous search's LiveData is let go, so its late answer is not shown.
        if(viewModel.searchResultLiveData != null) viewModel.searchResultLiveData.removeObservers(this);
        viewModel.search(query);
        // Dropping the suggestion and trending observers means a late answer from either cannot
        // replace the results screen.
        if(viewModel.recommendLiveData != null) viewModel.recommendLiveData.removeObservers(this);
        if(viewModel.videoListLiveData != null) viewModel.videoListLiveData.removeObservers(this);
        // showSearchResults removes this observer when its answer arrives, so each search adds
        // exactly one.
        viewModel.searchResultLiveData.observe(this, this::showSearchResults);
    }

    @Override
    public void onInputFocused(View v) {
        // Remembers the input view for onPageShow, then tells the activity, if a listener is set,
        // that the content area has the focus.
        pendingFocusView = v;
        FocusCallback callback = this.activityListener;
        if (callback != null) {
            callback.onContentFocused();
        }
    }

    @Override
    public boolean onKeyDownToList(View v) {
        // Handles Down pressed from the keyboard. While history is shown, false lets the default
        // focus search handle it. Otherwise suggestions take priority over results, and true means
        // the focus move happens on the next frame.
        if (binding.searchHistoryLayout.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (!suggestionItems.isEmpty()) {
            binding.suggestionList.post(this::focusFirstHistory);
            return true;
        } else if (!videos.isEmpty()) {
            binding.searchResultList.post(this::focusFirstVideo);
            return true;
        }
        return false;
    }

    public final void focusFirstVideo() {
        // Obtain a reference to the Recycler View's LayoutManager
        RecyclerView.LayoutManager layoutManager = binding.searchResultList.getLayoutManager();
        // findViewByPosition can still return null when item 0 is not laid out; then only the
        // scroll below runs.
        Objects.requireNonNull(layoutManager);

        // find the view of the first item
        View firstChild = layoutManager.findViewByPosition(0);
        if (firstChild != null) {
            firstChild.requestFocus();
        }
        binding.resultScroll.post(this::scrollTagsStart);
    }

    public final void scrollTagsStart() {
        // maxScrollX is the content width minus the viewport width, so the scroll reaches the far
        // right end. For example, 1800 - 1200 = 600.
        int maxScrollX = binding.resultScroll.getChildAt(0).getWidth() - binding.resultScroll.getWidth();
        binding.resultScroll.smoothScrollTo(maxScrollX, 0);
    }

    /*
     * Shows search suggestions. Moves the focus back to the list if one of its items had it.
     */
    public final void showSuggestions(List<String> suggestions) {
        // The observer is dropped at once, so each onQueryChanged call gets a single answer. A
        // null answer leaves the screen unchanged.
        viewModel.recommendLiveData.removeObservers(this);
        if (suggestions != null) {
            boolean isUserInteractingWithList = false;

            // The focus check has to run on the old rows, before suggestionItems is replaced and
            // the list is rebound.
            if (!suggestionItems.isEmpty()) {
                for (String item : suggestionItems) {
                    View view = binding.suggestionList.getLayoutManager().findViewByPosition(suggestionItems.indexOf(item));
                    if (view != null && view.hasFocus()) {
                        isUserInteractingWithList = true;
                        break;
                    }
                }
            }
            binding.suggestionLayout.setVisibility(View.VISIBLE);
            binding.searchHistoryLayout.setVisibility(View.GONE);

            // replace whole list
            suggestionItems.clear();
            suggestionItems.addAll(suggestions);
            suggestionAdapter.notifyDataSetChanged();
            if (suggestions.isEmpty()) {
                // An empty answer hides the suggestion layout again, and history stays hidden
                // until the query is cleared.
                binding.suggestionLayout.setVisibility(View.GONE);
            } else if (isUserInteractingWithList) {
                // If a suggestion row had focus, it moves to the new first row once layout has
                // run.
                binding.suggestionLayout.post(this::focusFirstSuggestion);
            }
        }
    }

    public final void focusFirstSuggestion() {
        // Returns without effect when row 0 is not laid out.
        View view = binding.suggestionList.getLayoutManager().findViewByPosition(0);
        if (view != null) {
            view.requestFocus();
        }
    }

    public final void focusFirstHistory() {
        // Focuses row 0 of suggestionList; onKeyDownToList posts it when suggestions exist.
        View view = binding.suggestionList.getLayoutManager().findViewByPosition(0);
        if (view != null) {
            view.requestFocus();
        }
    }

    public final void showSearchResults(List<TagVideo> results) {
        // Closes the loading toast shown by performSearch.
        CommonUtils.dismissToast();
        tags.clear();
        videos.clear();

        tagNames.clear();
        tagAdapter.notifyDataSetChanged();
        // Both lists are emptied and both adapters notified before results are checked, so an
        // empty answer leaves a blank tag row and grid.
        videoAdapter.notifyDataSetChanged();
        if (results != null && !results.isEmpty()) {
            tags.addAll(results);
            for (TagVideo t : tags) {
                // Tag ids map to labels: 1 all, 2 movies, 3 TV, and any other id the maybe label.
                // For example, ids [1, 3, 7] give all, TV, maybe.
                if (t.getTagId() == 1) {
                    tagNames.add(getString(R.string.all));
                } else if (t.getTagId() == 3) {
                    tagNames.add(getString(R.string.search_tv));
                } else if (t.getTagId() == 2) {
                    tagNames.add(getString(R.string.search_movie));
                } else {
                    tagNames.add(getString(R.string.search_maybe));
                }
            }
            tagAdapter.notifyDataSetChanged();

            // The first group is selected by default and its videos fill the grid.
            selectedTag = 0;
            if (DeviceTypeDetector.getInstance().isTablet) {
                tagAdapter.setSelectedPosition(0);
            }
            videos.addAll(tags.get(0).getVideoList());
            videoAdapter.notifyDataSetChanged();
            // Reset the grid selection and the scroll position
            binding.searchResultList.post(this::resetVideoSelection);
        } else {
            // Report the empty search in the background
            new Thread(this::reportSearchLog).start();
        }

        // The empty view follows tags, so it shows for both a null and an empty answer.
        binding.emptyView.setVisibility(tags.isEmpty() ? View.VISIBLE : View.GONE);
        // Removed after handling so later emissions don't redraw; performSearch adds a fresh
        // observer for each search.
        viewModel.searchResultLiveData.removeObservers(this);
    }

    public final void resetVideoSelection() {
        // Selects grid item 0, then on the next frame scrolls resultScroll to its far right end
        // using the same width formula as scrollTagsStart.
        binding.searchResultList.setSelection(0);
        binding.resultScroll.post(this::scrollTagsEnd);
    }

    public final void scrollTagsEnd() {
        int maxScrollX = binding.resultScroll.getChildAt(0).getWidth() - binding.resultScroll.getWidth();
        binding.resultScroll.smoothScrollTo(maxScrollX, 0);
    }

    /**
     * Runs on its own thread after an empty result. It builds one "key: value" line per entry, in
     * insertion order because of LinkedHashMap. The entries are the input text, a zero result
     * count, the locale, a time stamp labelled UTC, and the device class. The text then goes to
     * TelegramLogger.
     */
    public final void reportSearchLog() {
        try {
            Map<String, String> analyzeInfo = new LinkedHashMap<>();
            StringBuilder builder = new StringBuilder();

            analyzeInfo.put("\uD83D\uDD0DKeyword", inputView.getInputText());
            analyzeInfo.put("Result", "0 results");
            analyzeInfo.put("Language", AppConfig.getInstance().getLocale());
            analyzeInfo.put("Time", DateUtils.nowUtcFormatted("yyyy-MM-dd HH:mm:ss") + " [UTC]");
            // TV is checked first, then tablet, and any other device is reported as PHONE.
            analyzeInfo.put("Device", DeviceTypeDetector.getInstance().isTv ? "TV" : (DeviceTypeDetector.getInstance().isTablet ? "PAD" : "PHONE"));

            for (Map.Entry<String, String> entry : analyzeInfo.entrySet()) {
                builder.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
            }
            TelegramLogger.sendTelegramMessage(builder.toString());
        } catch (Exception e) {
            // Any exception is only logged, so a failed report ends quietly inside this thread.
            VideoLog.logError(e.getMessage());
        }
    }
}
