/*
 * Shows one kind of watch history, chosen by the "type" argument, split into two lists: items
 * updated today in a horizontal row (liveList) and older items in a five-column grid (recordList).
 * Live history arrives through the view model's firstList and movie or series records through its
 * secondList, and each observer is removed on its first delivery so the lists are built once per
 * load. Both bind methods attach the same focus, key and removal handling, which moves focus
 * between the two lists and hands it up to the top area or the menu through the base listeners.
 * Removing the last item of a list hides that list, and the shared empty view appears once both
 * lists are hidden.
 */
package app.history;

import android.os.BaseBundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.HistoryBinding;
import base.BaseFragment;
import listener.ItemEventListener;
import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import com.syvenor.library_view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.record.entity.LiveHistory;
import com.syvenor.record.entity.RecordEntity;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.view.DialogHelper;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.HorizontalSpaceDecoration;
import com.syvenor.viewmodel.CommonListViewModel;
import playrecord.PlayRecordManager;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import xyz.netfly.R;

public class HistoryFragment extends BaseFragment<CommonListViewModel, HistoryBinding> {
    /**
     * Read through isDeleteMode; when true, an item's delete callback removes it at once, while a
     * long press always goes through a confirm prompt first.
     */
    public boolean deleteMode = false;
    /**
     * Defaults to live history and is overwritten in initViews whenever a "type" argument is
     * present.
     */
    public String historyType = "history_live";
    /**
     * Target for the next onPageShow, which always clears it afterwards, so a stored view is
     * refocused at most once.
     */
    public View pendingFocusView;

    private boolean isDeleteMode() {
        return deleteMode;
    }

    @Override
    public HistoryBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return HistoryBinding.inflate(inflater, parent, false);
    }

    @Override
    public Class<CommonListViewModel> getViewModelClass() {
        return CommonListViewModel.class;
    }

    @Override
    public void initViews() {
        // With no arguments or no "type" string, nothing is logged or loaded.
        BaseBundle args = getArguments();
        String type = null;
        if (args != null) {
            type = args.getString("type");
        }
        if (type != null){
            // The raw type is embedded in the screen name, e.g. "history_movie" gives
            // "Historyhistory_moviePage".
            AnalyticsLogger.logScreenView("History" + type + "Page");
            historyType = type;
            switch (type) {
                case "history_live":
                    loadLiveHistory();
                    break;
                case "history_movie":
                case "history_series":
                    loadVodHistory(type);
                    break;
                // An unknown type is still stored in historyType and logged, but loads nothing.
                default:
                    break;
            }
        }
    }
    @Override
    public void onPageShow() {
        // With no stored view, focus goes to the first attached child of the today row if it is
        // visible, else of the older grid; getChildAt(0) can be null when no child is attached
        // yet, hence the checks.
        if (pendingFocusView == null) {
            if (binding.liveList.getVisibility() == View.VISIBLE) {
                pendingFocusView = binding.liveList.getChildAt(0);
                if (pendingFocusView != null) {
                    pendingFocusView.requestFocus();
                }
            }else if (binding.recordList.getVisibility() == View.VISIBLE) {
                pendingFocusView = binding.recordList.getChildAt(0);
                if (pendingFocusView != null) {
                    pendingFocusView.requestFocus();
                }
            }
        }else {
            pendingFocusView.requestFocus();
        }
        // Cleared on every path so a stored view is used for a single show only.
        pendingFocusView = null;
    }

    public final void loadLiveHistory() {
        // The load is started before observing; the observer is bound to this fragment and casts
        // the delivered value to a list of LiveHistory.
        viewModel.loadFirstList(requireActivity());
        viewModel.firstList.observe(this, o -> showLiveHistory((List<LiveHistory>) o));
    }

    public final void loadVodHistory(String type) {
        // The type is captured in the observer so showFilteredHistory knows whether to keep movies
        // or series.
        viewModel.loadSecondList(requireActivity());
        viewModel.secondList.observe(this, o -> showFilteredHistory(type, (List<RecordEntity>) o));
    }

    public final void showLiveHistory(List<LiveHistory> historyList) {
        // Dropping the observer on first delivery stops later updates from rebinding, which would
        // add another item decoration to each list every time.
        viewModel.firstList.removeObservers(this);
        if (historyList != null && !historyList.isEmpty()) {
            // Both bindings get the full list; each keeps only the items on its side of the
            // same-day test, so together they show the whole history.
            bindLiveList(historyList, true, binding.liveTitle, binding.liveList);
            bindLiveList(historyList, false, binding.recordTitle, binding.recordList);
        }else {
            // Null and empty results are treated alike.
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public final void showFilteredHistory(String type, List<RecordEntity> allHistory) {
        viewModel.secondList.removeObservers(this);
        if (allHistory != null && !allHistory.isEmpty()) {
            List<RecordEntity> filteredList = new ArrayList<>();
            for (RecordEntity item : allHistory) {
                // Series records need a positive seriesId, movies a null or zero one; e.g.
                // seriesId 12 is kept for series, null or 0 for movies, and a negative id is kept
                // for neither.
                if ((type.equals("history_series") && item.getSeriesId() != null && item.getSeriesId() > 0) ||
                        (type.equals("history_movie") && (item.getSeriesId() == null || item.getSeriesId() == 0))) {
                    filteredList.add(item);
                }
            }
            // Records can exist while none match the requested type, so emptiness is checked again
            // after filtering.
            if (filteredList.isEmpty()) {
                binding.emptyView.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.setVisibility(View.GONE);
                bindRecordList(filteredList, true, binding.liveTitle, binding.liveList);
                bindRecordList(filteredList, false, binding.recordTitle, binding.recordList);
            }
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    // isRecent selects the items updated today (horizontal row) or the older ones (five-column grid)
    public final void bindLiveList(List<LiveHistory> historyList, boolean isRecent, TextView titleText, TvRecyclerView recyclerView) {
        // Each update date is parsed with a millisecond pattern and kept when its same-day result
        // equals isRecent; an item updated earlier today lands in the row, one from yesterday in
        // the grid.
        List filteredItems = Stream.of(historyList)
                .filter(item -> isRecent == DateUtils.isSameDay(DateUtils.parseDate(((LiveHistory) item).getUpdateDate(),"yyyy-MM-dd HH:mm:ss.SSS")))
                .toList();

        if (!filteredItems.isEmpty()) {
            titleText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // Keeps the selected item centred as the list scrolls.
            recyclerView.setSelectedItemAtCentered(true);
            if (isRecent) {
                // The recent row keeps the layout manager it already has and only gains spacing
                // between items.
                recyclerView.addItemDecoration(new HorizontalSpaceDecoration(AppUtils.dpToPx(10.0F), AppUtils.dpToPx(0.0F), AppUtils.dpToPx(0.0F)));
            } else {
                // Vertical scrolling is turned off, so moving through older items relies on
                // binding.scrollView, which onItemFocus scrolls to the focused item.
                LinearLayoutManager gridLayoutManager = new V7GridLayoutManager(requireActivity(), 5) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.addItemDecoration(new GridSpacingDecoration(5, AppUtils.dpToPx(10.0F), false));
            }
            LiveHistoryAdapter adapter = new LiveHistoryAdapter(filteredItems, requireActivity());
            recyclerView.setAdapter(adapter);
            // The listener indexes filteredItems by adapter position, so the list and the adapter
            // must stay in the same order.
            adapter.setItemListener(new ItemEventListener() {
                @Override
                public void onItemFocus(View view, int position) {
                    CommonUtils.scrollToView(binding.scrollView, view);
                }

                @Override
                public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                    // Because && binds before ||, up leaves the list from any item of the recent
                    // row, or from the grid's first row (positions 0 to 4) only when the recent
                    // row is hidden; e.g. grid position 3 with the row hidden goes to the top,
                    // position 7 stays in the grid.
                    if ((isRecent || binding.liveList.getVisibility() == View.GONE && position < 5) && KeyEvent.KEYCODE_DPAD_UP == keyCode && event.getAction() == KeyEvent.ACTION_DOWN && listener != null) {
                        listener.requestTopFocus();
                        recyclerView.scrollToPosition(0);
                        return true;
                    }else if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (isRecent && position == 0) {
                            if (activityListener != null) {
                                activityListener.requestMenuFocus();
                            }
                        }else if (!isRecent && position % 5 == 0) {
                            if (activityListener != null) {
                                activityListener.requestMenuFocus();
                            }
                        }
                    }
                    // Down from any item of the recent row jumps to the grid's first child and
                    // consumes the key when the grid is visible; otherwise default handling
                    // applies.
                    if (isRecent && KeyEvent.KEYCODE_DPAD_DOWN == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (binding.recordList.getVisibility() == View.VISIBLE) {
                            View view1 = binding.recordList.getChildAt(0);
                            if (view1 != null) {
                                view1.requestFocus();
                            }
                            return true;
                        }
                        return ItemEventListener.super.onItemKey(view, keyCode, event, position);
                    }
                    return ItemEventListener.super.onItemKey(view, keyCode, event, position);
                }

                @Override
                public void onItemDelete(View view, int position) {
                    // The default callback runs first; the item is removed only in delete mode.
                    ItemEventListener.super.onItemDelete(view, position);
                    if (isDeleteMode()) {
                        removeHistoryItem((LiveHistory) filteredItems.get(position), filteredItems, position, adapter, titleText, recyclerView);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    LiveHistory history = (LiveHistory) filteredItems.get(position);
                    // The position captured at the long press is the one removed once the prompt
                    // is confirmed.
                    DialogHelper.showConfirmPrompt(requireActivity(), getString(R.string.remove_recent), () -> removeHistoryItem(history, filteredItems, position, adapter, titleText, recyclerView));
                }

                private void removeHistoryItem(LiveHistory history, List removeList, int position, LiveHistoryAdapter adapter, TextView emptyView, TvRecyclerView recyclerView) {
                    // The stored history entry is removed by id before the in-memory list and
                    // adapter are updated.
                    PlayRecordManager.getInstance(requireActivity()).removeHistory(history.getId());
                    removeList.remove(position);
                    adapter.notifyItemRemoved(position);
                    // Items after the removed one shift down, and their click and focus lambdas
                    // captured positions at bind time, so they are rebound; removing index 2 of 6
                    // leaves 5 items and rebinds positions 2 to 4, while removing the last item
                    // needs no rebind.
                    if (position != removeList.size()) {
                        adapter.notifyItemRangeChanged(position, removeList.size() - position);
                    }
                    // When a list empties, its title (passed in as emptyView) and the list hide,
                    // focus goes to the top, and the shared empty view shows if both lists are now
                    // hidden.
                    if (removeList.isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.requestTopFocus();
                        }
                        if (binding.liveList.getVisibility() == View.GONE && binding.recordList.getVisibility() == View.GONE) {
                            binding.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }else {
            // With no items on this side of the date split, the title and list are hidden.
            titleText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors bindLiveList for RecordEntity items shown through RecordAdapter; only the removal
     * call to PlayRecordManager differs.
     */
    public final void bindRecordList(List<RecordEntity> historyList, boolean isRecent, TextView titleText, TvRecyclerView recyclerView) {
        List filteredItems = Stream.of(historyList)
                .filter(item -> isRecent == DateUtils.isSameDay(DateUtils.parseDate(((RecordEntity) item).getUpdateDate(),"yyyy-MM-dd HH:mm:ss.SSS")))
                .toList();
        if (!filteredItems.isEmpty()) {
            titleText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setSelectedItemAtCentered(true);
            if (isRecent) {
                recyclerView.addItemDecoration(new HorizontalSpaceDecoration(AppUtils.dpToPx(10.0F), AppUtils.dpToPx(0.0F), AppUtils.dpToPx(0.0F)));
            } else {
                LinearLayoutManager gridLayoutManager = new V7GridLayoutManager(requireActivity(), 5) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.addItemDecoration(new GridSpacingDecoration(5, AppUtils.dpToPx(10.0F), false));
            }
            RecordAdapter adapter = new RecordAdapter(filteredItems, requireActivity());
            recyclerView.setAdapter(adapter);
            adapter.setItemListener(new ItemEventListener() {
                @Override
                public void onItemFocus(View view, int position) {
                    CommonUtils.scrollToView(binding.scrollView, view);
                }

                @Override
                public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                    // Same up-key rule as the live lists: the recent row always, the grid's
                    // positions 0 to 4 only when the recent row is hidden.
                    if ((isRecent || binding.liveList.getVisibility() == View.GONE && position < 5) && KeyEvent.KEYCODE_DPAD_UP == keyCode && event.getAction() == KeyEvent.ACTION_DOWN && listener != null) {
                        listener.requestTopFocus();
                        recyclerView.scrollToPosition(0);
                        return true;
                    }else if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (isRecent && position == 0) {
                            if (activityListener != null) {
                                activityListener.requestMenuFocus();
                            }
                        }else if (!isRecent && position % 5 == 0) {
                            if (activityListener != null) {
                                activityListener.requestMenuFocus();
                            }
                        }
                    }
                    // Down from the recent row moves focus into the grid when it is visible.
                    if (isRecent && KeyEvent.KEYCODE_DPAD_DOWN == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (binding.recordList.getVisibility() == View.VISIBLE) {
                            View view1 = binding.recordList.getChildAt(0);
                            if (view1 != null) {
                                view1.requestFocus();
                            }
                            return true;
                        }
                        return ItemEventListener.super.onItemKey(view, keyCode, event, position);
                    }
                    return ItemEventListener.super.onItemKey(view, keyCode, event, position);
                }

                @Override
                public void onItemDelete(View view, int position) {
                    ItemEventListener.super.onItemDelete(view, position);
                    if (isDeleteMode()) {
                        // Removal through a click happens only in delete mode.
                        removeHistoryItem((RecordEntity) filteredItems.get(position), filteredItems, position, adapter, titleText, recyclerView);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    RecordEntity entity = (RecordEntity) filteredItems.get(position);
                    // Long press always asks for confirmation, using the position captured at the
                    // press.
                    DialogHelper.showConfirmPrompt(requireActivity(), getString(R.string.remove_recent), () -> removeHistoryItem(entity, filteredItems, position, adapter, titleText, recyclerView));
                }

                private void removeHistoryItem(RecordEntity entity, List removeList, int position, RecordAdapter adapter, TextView emptyView, TvRecyclerView recyclerView) {
                    // The record is removed from storage by id before the list and adapter change.
                    PlayRecordManager.getInstance(requireActivity()).removeRecord(entity.getId());
                    removeList.remove(position);
                    adapter.notifyItemRemoved(position);
                    // Later items are rebound so their captured positions match their new indexes
                    // after the shift.
                    if (position != removeList.size()) {
                        adapter.notifyItemRangeChanged(position, removeList.size() - position);
                    }
                    // An emptied list hides its title and itself, and the shared empty view
                    // appears once both lists are hidden.
                    if (removeList.isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.requestTopFocus();
                        }
                        if (binding.liveList.getVisibility() == View.GONE && binding.recordList.getVisibility() == View.GONE) {
                            binding.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }else {
            titleText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
